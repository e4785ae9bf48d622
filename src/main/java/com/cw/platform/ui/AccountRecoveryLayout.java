/*
 * Builds, in code, a vertical screen with two recovery choices: a navigation bar on top, then a
 * padded column with a recover-account button and a recover-password button, then a call-service
 * line holding a tappable phone link. The side padding and vertical gaps are chosen once from the
 * screen width while the one-argument constructor runs. The two-argument constructor only calls
 * super and adds no children, which leaves every field null. No click behaviour is set here; the
 * getters hand the bar, buttons and text views to the caller after construction.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.NavBar;

public class AccountRecoveryLayout extends LinearLayout{
	/**
	 * Filled only by init; backBtn and titleTv are the NavBar's own child views, not new ones.
	 */
	private Button forgetPwdBtn,forgetAccountBtn,backBtn;
	private TextView callServiceTv,titleTv;
	private NavBar barView;
	public AccountRecoveryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AccountRecoveryLayout(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context){
		// The branches below compare these screen values exactly, while the margins they choose
		// are dp values converted later by dip2px.
		int width = ScreenUtil.getWidth(context);
		int height = ScreenUtil.getHeight(context);
		Logger.i("1111111111111111", "width=" + width);
		Logger.i("1111111111111111", "height=" + height);
		//根据屏幕宽度调整边距
		int  margin=40, tvMargin = 15,btnPadding = 140;
		// Checks run top to bottom: 800 or 854 gives 70/30/170 is wrong order, so read as
		// margin/tvMargin/btnPadding: 800 or 854 gives 60/30/170, 960 gives 70/30/190 whatever the
		// height, 1280 and up gives 70/40/210, 480 gives 50/25/140, and any other width, e.g. 720,
		// keeps the defaults 40/15/140.
		if(width == 800 || width == 854){
			margin = 60;
			tvMargin = 30;
			btnPadding = 170;
		}else if (width == 960 && 640 == ScreenUtil.getHeight(context)) {
			margin = 70;
			tvMargin = 30;
			btnPadding = 190;
		}else if (width == 960) {
			margin = 70;
			tvMargin = 30;
			btnPadding = 190;
		}else if (width >= 1280) {
			margin = 70;
			tvMargin = 40;
			btnPadding = 210;
		}else if (width == 480) {
			margin = 50;
			tvMargin = 25;
			btnPadding = 140;
		}
		setBackgroundColor(android.graphics.Color.TRANSPARENT);
		setOrientation(VERTICAL);
		//标题部分
		barView = new NavBar(context);
		// The bar's height is a fixed 40 dp converted to pixels for the current density.
		LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT,DensityUtil.dip2px(context,40));
		barView.setLayoutParams(titleParams);
		backBtn = barView.getLeftBtn();
		titleTv = barView.getTitleTv();
		barView.getLeftBtn().setTextSize(14);
		// INVISIBLE hides the right button but keeps its space in the bar, unlike GONE.
		barView.getRightBtn().setVisibility(View.INVISIBLE);
		barView.getTitleTv().setText(context.getString(StringIds.tipRetrieveAccountInfo).toString());
		addView(barView);

		//整体主内容部分
		LinearLayout btnLayout = new LinearLayout(context);
		LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// btnPadding insets the whole button column on both sides, e.g. 210 dp per side at width
		// 1280, so both buttons share that width.
		btnLayoutParams.leftMargin = DensityUtil.dip2px(context, btnPadding);
		btnLayoutParams.rightMargin = DensityUtil.dip2px(context, btnPadding);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		btnLayout.setOrientation(VERTICAL);
		addView(btnLayout);
        
		//找回账号
        forgetAccountBtn = new Button(context);
        LayoutParams forgetAccountBtnParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40f));
        // margin is the gap above each of the two buttons, so it also separates them from each
        // other.
        forgetAccountBtnParams.topMargin = DensityUtil.dip2px(context, margin);
        forgetAccountBtn.setLayoutParams(forgetAccountBtnParams);
        forgetAccountBtn.setBackgroundResource(DrawableIds.greenBtn);
        forgetAccountBtn.setText(context.getString(StringIds.forgetAccount).toString());
        forgetAccountBtn.setTextColor(android.graphics.Color.WHITE);
        forgetAccountBtn.setTextSize(18);
        btnLayout.addView(forgetAccountBtn);

        //找回密码
        forgetPwdBtn = new Button(context);
        LayoutParams forgetPwdBtnParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40f));
        forgetPwdBtnParams.topMargin = DensityUtil.dip2px(context, margin);
        forgetPwdBtn.setLayoutParams(forgetPwdBtnParams);
        forgetPwdBtn.setBackgroundResource(DrawableIds.blueBigBtn);
        forgetPwdBtn.setText(context.getString(StringIds.forgetPwd).toString());
        forgetPwdBtn.setTextColor(android.graphics.Color.WHITE);
        forgetPwdBtn.setTextSize(18);
        btnLayout.addView(forgetPwdBtn);
        
        //请致电服务热线
        callServiceTv = new TextView(context);
        LayoutParams callServiceTvParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        callServiceTvParams.topMargin = DensityUtil.dip2px(context, tvMargin);
        // INVISIBLE keeps the line's height and its tvMargin gap in the layout but draws nothing
        // until a caller makes it visible.
        callServiceTv.setVisibility(View.INVISIBLE);
        callServiceTv.setLayoutParams(callServiceTvParams);
        callServiceTv.setTextColor(0xff959395);
        
        SpannableString ss = new SpannableString(context.getString(StringIds.tipCallService).toString());
		// The three spans cover characters 10 to 13 of the tipCallService text, adding underline,
		// blue colour and a tel: link over the same range; the string must be at least 14
		// characters long or setSpan throws IndexOutOfBoundsException.
		ss.setSpan(new UnderlineSpan(), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xff2364a5), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new URLSpan("tel:02000000000"), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        callServiceTv.setTextSize(16);
        callServiceTv.setText(ss);
        // Without LinkMovementMethod, taps on the URLSpan would not open the link.
        callServiceTv.setMovementMethod(LinkMovementMethod.getInstance());
        callServiceTv.setGravity(Gravity.CENTER_HORIZONTAL);
        // Added to the outer layout rather than btnLayout, so the line gets no btnPadding inset
        // and is centred across the full width.
        addView(callServiceTv);
        

	}
	/**
	 * This is the NavBar's left button, so listeners set on it act on the bar's own control.
	 */
	public Button getBackBtn() {
		return backBtn;
	}
	public Button getforgetAccountBtn() {
		return forgetAccountBtn;
	}
	public Button getforgetPwdBtn() {
		return forgetPwdBtn;
	}
	public TextView getcallServiceTv() {
		return callServiceTv;
	}
	public TextView gettitleTv() {
		return titleTv;
	}
	public NavBar getBarView() {
		return barView;
	}
}
