/*
 * Builds a grey, vertical screen in code. At the top is a NavBar, 40 high, titled 礼包中心, with its
 * left button hidden and its right button shown. Below it is a blue, centred message saying
 * today's gifts have all been claimed. Callers use the two getters to wire the bar's buttons or to
 * replace the message.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ScreenUtil;

public class GiftCenterView extends LinearLayout {

	private NavBar barView; // 标题栏
	private TextView tipTv;	// 提示信息

	public GiftCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GiftCenterView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// 按屏幕尺寸计算的布局参数（当前未使用）
				int height=ScreenUtil.getHeight(context);
				int marginsBetween = 10;
				int btnHeight = 60;
				int BUTTON_W = 130;

				if(height==800||height==854){
					marginsBetween=15;
					btnHeight = 60;
					BUTTON_W = 115;

				}else if(height==960){
					if(640==ScreenUtil.getWidth(context)){
						marginsBetween=15;
						btnHeight = 55;
						BUTTON_W = 100;
					}else{
						btnHeight = 65;
						marginsBetween=18;
						BUTTON_W = 140;
					}
				}else if(height>=1280){
					btnHeight = 75;
					marginsBetween=22;
					BUTTON_W = 150;
				}  else if(height==480){
					btnHeight = 50;
					marginsBetween=50;
					BUTTON_W = 125;
				}
		setBackgroundColor(0xffdfdfdf);
		setOrientation(LinearLayout.VERTICAL);

		// addView turns these RelativeLayout params into LinearLayout params, keeping the full
		// width and the dip2px-scaled height of 40.
		barView = new NavBar(context);
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(barParams);
		Button leftBtn = barView.getLeftBtn();
		// INVISIBLE still reserves the button's space in the bar, unlike GONE.
		leftBtn.setVisibility(View.INVISIBLE);
		TextView titleTv = barView.getTitleTv();
		titleTv.setText("礼包中心");
		Button rightBtn = barView.getRightBtn();
		rightBtn.setVisibility(View.VISIBLE);
		addView(barView);

		tipTv = new TextView(context);
		// Matching the parent's height gives the message all the space below the bar, so CENTER
		// gravity places it in the middle of that area.
		LayoutParams tipTvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tipTv.setLayoutParams(tipTvParams);
		tipTv.setLineSpacing(0f, 1.7f);
		tipTv.setTextColor(0xff0066ff);
		tipTv.setTextScaleX(1f);
		tipTv.setTextSize(16);
		tipTv.setGravity(Gravity.CENTER);
		tipTv.setText("亲，今天的礼包已领取完了！");


		addView(tipTv);
	}

	/**
	 * Lets callers swap the message text, for example when gifts are still available.
	 */
	public TextView getTipTv() {
		return tipTv;
	}

	public NavBar getBarView() {
		return barView;
	}
}
