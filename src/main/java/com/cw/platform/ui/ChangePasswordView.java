/*
 * Builds a password-reset screen entirely in code: a vertical column holding a NavBar title bar,
 * then two rows, each an icon followed by a masked text field for the new password and its
 * repetition. Both constructors run init, which first picks margins from the screen height and
 * then adds children in top-to-bottom order, so the order of the addView calls is the order on
 * screen. The NavBar's two buttons and the two EditTexts are kept in fields and handed out through
 * getters. This class attaches no listeners and does not check the entered text.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.MaxLengthFilter;
import com.cw.platform.widget.NavBar;

public class ChangePasswordView extends LinearLayout {

	/**
	 * Both buttons belong to the NavBar and are fetched from it in init rather than created here;
	 * this view only keeps references to them.
	 */
	private Button leftBtn;
	private Button finishBtn;
	private EditText newPwdEt;
	private EditText renewPwdEt;

	public ChangePasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChangePasswordView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Adds children on every call, so it must run once per instance, which is what the two
	 * constructors do.
	 */
	private void init(Context context) {
		// Defaults apply when the height matches no branch below; for example, a height of 1024
		// keeps hMargin 30 and lMargin 60. hMargin is the side margin of each row and lMargin the
		// gap above the first row.
		int hMargin = 30;
		int lMargin = 60; //添加margin
		
		int height = ScreenUtil.getHeight(context);
		// Heights are matched exactly, so the 960-high, 640-wide case must be tested before the
		// plain 960 case or it could never be reached. 960 by 640 gives 25 and 20, while any other
		// 960 width gives 40 and 60.
		if(height == 800 || height == 854)
        {
			hMargin = 30;
			lMargin = 50;
        }else if(height == 960 && 640 == ScreenUtil.getWidth(context))
        {
        	hMargin = 25;
        	lMargin = 20;
        }else if(height == 960){
        	hMargin = 40;
        	lMargin = 60;
        }else if(height >= 1280){
        	hMargin = 50;
        	lMargin = 70;
        }else if(height <=480){
        	hMargin =25;
        	lMargin = 40;
        }
		// setBackgroundColor takes a packed ARGB colour int, so this negative literal is a colour
		// value, not a resource id.
		this.setBackgroundColor(-2105377);
		this.setOrientation(LinearLayout.VERTICAL);
		//标题
		NavBar barView = new NavBar(context); // 标题
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(titleParams);
		// The left button is exposed through getLeftBtn so that click handling can be attached
		// outside this class.
		leftBtn = barView.getLeftBtn();
		barView.getTitleTv().setText(StringIds.titleResetPwd);// 标题名称
		finishBtn = barView.getRightBtn();
		
		finishBtn.setText(StringIds.finish);
		this.addView(barView);
		//主体
		//1、新密码
		LinearLayout newPwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  newPwdLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the first row gets the height-dependent top margin; the second row uses a fixed 30
		// below it.
		newPwdLayoutParams.topMargin = DensityUtil.dip2px(context, lMargin);
		newPwdLayoutParams.leftMargin = DensityUtil.dip2px(context, hMargin);
		newPwdLayoutParams.rightMargin = DensityUtil.dip2px(context, hMargin);
		newPwdLayout.setLayoutParams(newPwdLayoutParams);
		newPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		newPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(newPwdLayout);
		//新密码前的标识
		ImageView newPwdIv = new ImageView(context);
		LinearLayout.LayoutParams newPwdTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		newPwdTvParams.rightMargin = DensityUtil.dip2px(context, 10);
		newPwdIv.setLayoutParams(newPwdTvParams);
		newPwdIv.setImageResource(DrawableIds.pwdTip);
		newPwdLayout.addView(newPwdIv);
		//新密码的输入
		newPwdEt = new EditText(context);
		LinearLayout.LayoutParams newPwdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		newPwdEt.setLayoutParams(newPwdParams);
		newPwdEt.setHint(StringIds.tipResetPwdFormat);
		newPwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
		newPwdEt.setSingleLine(true);
		newPwdEt.setTextSize(14);
		// The password variation only takes effect together with TYPE_CLASS_TEXT, which is why
		// both bits are ORed; the typed characters are then shown masked.
		newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// setFilters replaces the whole filter list, so the MaxLengthFilter built with 20 is this
		// field's only input filter.
		newPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		newPwdEt.setTextColor(Color.BLACK);
		newPwdLayout.addView(newPwdEt);

		//2、密码
		LinearLayout renewPwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  renewPwdLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		renewPwdLayoutParams.leftMargin = DensityUtil.dip2px(context, hMargin);
		renewPwdLayoutParams.rightMargin = DensityUtil.dip2px(context, hMargin);
		// A fixed top gap of 30 here, independent of the screen-height table above.
		renewPwdLayoutParams.topMargin = DensityUtil.dip2px(context, 30);
		renewPwdLayout.setLayoutParams(renewPwdLayoutParams);
		
		renewPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		renewPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(renewPwdLayout);
		//pwd前的标识
		ImageView renewPwdIv = new ImageView(context);
		LinearLayout.LayoutParams renewPwdTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		renewPwdTvParams.rightMargin = DensityUtil.dip2px(context, 10);
		renewPwdIv.setLayoutParams(renewPwdTvParams);
		renewPwdIv.setImageResource(DrawableIds.repwdTip);
		renewPwdLayout.addView(renewPwdIv);
		//pwd的输入
		renewPwdEt = new EditText(context);
		LinearLayout.LayoutParams renewPwdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		renewPwdEt.setLayoutParams(renewPwdParams);
		// Configured the same way as newPwdEt apart from the hint and icon; the two texts are not
		// compared anywhere in this class.
		renewPwdEt.setHint(StringIds.tipInputRenewPwd);
		renewPwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
		renewPwdEt.setSingleLine(true);
		renewPwdEt.setTextSize(14);
		renewPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		renewPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		renewPwdEt.setTextColor(Color.BLACK);
		renewPwdLayout.addView(renewPwdEt);
	}

	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getFinishBtn() {
		return finishBtn;
	}

	/**
	 * Callers read the typed passwords from these fields; no length or equality check happens
	 * here.
	 */
	public EditText getNewPwdEt() {
		return newPwdEt;
	}

	public EditText getRenewPwdEt() {
		return renewPwdEt;
	}
}
