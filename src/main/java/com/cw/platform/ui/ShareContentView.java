/*
 * Builds a vertical share screen in code: a navigation bar on top, then a square image and a
 * multi-line edit box prefilled with share text containing the app's label. Margins and the edit
 * box height are chosen from the screen height. Callers reach the bar's buttons, title, image and
 * edit box through getters to attach listeners and set content.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.widget.MaxLengthFilter;
import com.cw.platform.widget.NavBar;

public class ShareContentView extends LinearLayout {

	private Button backBtn;
	private NavBar barView;
	private ImageView picImage;
	private Button shareBtn;
	private TextView titleTv;
	private TextView subTitleTv;
	private Button extraBtnA;
	private Button extraBtnB;
	private EditText contentEdit;

	/**
	 * Does not call init, so a view created this way has no children and every getter returns
	 * null.
	 */
	public ShareContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShareContentView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Screen size is read first because the edit box's side margins and height, set below, depend
	 * on it.
	 */
	private void init(Context context) {
		int height =ScreenUtil.getHeight(context);
		int marginBetween=30;
		int marginTop=40;
		int btnMargin=60;
		// Each of these ranges picks its own values: 800 or 854, 960 (split again by a 640 width),
		// 1280 and above, and 480 or below. Any other height keeps the defaults of 30, 40 and 60.
		// Example: a height of 1280 sets marginBetween to 45, which later becomes left and right
		// margins of dip2px(45).
		if(height==800||height==854){
			marginBetween=30;
			marginTop=50;
			btnMargin=60;
		}else if(height==960){
			if(640==ScreenUtil.getWidth(context)){
				marginBetween=25;
				marginTop=30;
				btnMargin=60;
			}else {
				marginBetween=35;
				marginTop=60;
				btnMargin=65;
			} 
		}else if(height>=1280){
			marginBetween=45;
			marginTop=75;
			btnMargin=80;
		}else if(height<=480){
			marginBetween=25;
			marginTop=40;
			btnMargin=50;
		}
		// App label from the package manager, filled into the tipShareContent string that becomes
		// the default share text.
		String labelName=context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		Logger.info("testing", "labelName = "+labelName);
		setBackgroundColor(0xffdfdfdf);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL); 
		
		barView = new NavBar(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(titleParams);
		// backBtn, shareBtn and titleTv are the bar's own views, so text or listeners set through
		// the getters change what the bar shows.
		backBtn = barView.getLeftBtn();
		shareBtn = barView.getRightBtn();
		titleTv = barView.getTitleTv();
		barView.getLeftBtn().setTextSize(14);
		barView.getRightBtn().setTextSize(14);
		barView.getTitleTv().setText(context.getString(StringIds.tipRetrieveAccountInfo).toString());
		addView(barView);
		
		picImage= new ImageView(context);
		LinearLayout.LayoutParams picIvParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 150),DensityUtil.dip2px(context, 150));
		picIvParams.topMargin= DensityUtil.dip2px(context, 20);
		picImage.setLayoutParams(picIvParams);
		picImage.setScaleType(ScaleType.FIT_CENTER);
		addView(picImage);

		contentEdit = new EditText(context);
		LinearLayout.LayoutParams conentTvParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 150));
		// The height starts at 150 dp; only screen heights 800 and 854 raise it to 170, and the
		// 480-or-below branch sets the same 150 again.
		if (480 >= height) {
			conentTvParams.height = DensityUtil.dip2px(context, 150);
		} else if (800 == height
				|| 854 == height) {
			conentTvParams.height = DensityUtil.dip2px(context, 170);
		} 
		conentTvParams.leftMargin=DensityUtil.dip2px(context, marginBetween);
		conentTvParams.rightMargin=DensityUtil.dip2px(context, marginBetween);
		conentTvParams.topMargin = DensityUtil.dip2px(context, 20);
		contentEdit.setLayoutParams(conentTvParams);
		contentEdit.setBackgroundResource(DrawableIds.inputEt);
		contentEdit.setText(context.getString(StringIds.tipShareContent,labelName).toString());
		contentEdit.setSingleLine(false);
		contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		contentEdit.setTextSize(18);
		// The multi-line text class together with setSingleLine(false) lets the share text wrap
		// over several lines; the MaxLengthFilter on the next line is built with 140.
		contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		contentEdit.setFilters(new InputFilter[] { new MaxLengthFilter(140) });
		contentEdit.setTextColor(0xff000000);
		addView(contentEdit); 

	}

	/**
	 * @return the backBtn
	 */
	public Button getBackBtn() {
		return backBtn;
	}

	/**
	 * @return the titleTv
	 */
	public TextView getTitleTv() {
		return titleTv;
	}

	public NavBar getBarView() {
		return barView;
	}

	/**
	 * @return the shareBtn
	 */
	public Button getShareBtn() {
		return shareBtn;
	}

	/**
	 * @return the picIv
	 */
	public ImageView getPicIv() {
		return picImage;
	}

	/**
	 * @return the conentTv
	 */
	public EditText getConentTv() {
		// Returns the editable share text box created in init.
		return contentEdit;
	}

}
