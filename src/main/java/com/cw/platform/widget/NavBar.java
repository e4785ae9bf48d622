/*
 * Builds a three-part navigation bar in code: a back button pinned left, a centred title and a
 * small close button pinned right. Each child is positioned by RelativeLayout rules and sized in
 * dp converted through DensityUtil. Only the single-argument constructor runs init, so only bars
 * made that way have children. Callers then take the views from the getters to change text or
 * attach listeners.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;

public class NavBar extends RelativeLayout {
	private Button leftBtn;
	private TextView titleTv;
	private Button rightBtn;

	/**
	 * Does not call init, so a bar made through this constructor or the two-argument one has no
	 * child views and every getter returns null.
	 */
	public NavBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NavBar(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Adds the children in the order left button, title, right button; RelativeLayout places them
	 * by their rules, not by this order.
	 */
	private void init(Context context) {
		setBackgroundResource(ResourceLoader.DrawableIds.plTopBg);
		leftBtn = new Button(context);
		LayoutParams leftBtnParams = new LayoutParams((int) DensityUtil.dip2px(
				context, 60), (int) DensityUtil.dip2px(context, 25));
		leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
		leftBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
		leftBtnParams.leftMargin = (int) DensityUtil.dip2px(context, 5);
		leftBtn.setLayoutParams(leftBtnParams);
		leftBtn.setBackgroundResource(ResourceLoader.DrawableIds.platformTitleBackBtn);
		leftBtn.setTextColor((int) 0xFF0066FF);
		leftBtn.setText(context.getString(ResourceLoader.StringIds.back)
				.toString());
		// Raw pixel padding, unlike the dp-converted sizes around it, so the text inset does not
		// scale with screen density.
		leftBtn.setPadding(25, 0, 0, 0);
		leftBtn.setTextSize(16);
		leftBtn.setMinWidth((int) DensityUtil.dip2px(context, 60));
		addView(leftBtn);

		titleTv = new TextView(context);
		LayoutParams titleTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		titleTv.setLayoutParams(titleTvParams);
		titleTv.setTextColor((int) 0xFF0066FF);
		titleTv.setTextSize(18);
		titleTv.setText("登陆");
		addView(titleTv);

		rightBtn = new Button(context);
		LayoutParams rightParams = new LayoutParams((int) DensityUtil.dip2px(
				context, 25), (int) DensityUtil.dip2px(context, 25));
		rightParams.rightMargin = (int) DensityUtil
				.dip2px(context, 10);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
		rightBtn.setLayoutParams(rightParams);
		rightBtn.setMinWidth((int) DensityUtil.dip2px(context, 70));
		rightBtn.setBackgroundResource(ResourceLoader.DrawableIds.platformCloseBtn);
		addView(rightBtn);
	}

	public Button getLeftBtn() {
		return this.leftBtn;
	}

	public TextView getTitleTv() {
		return this.titleTv;
	}

	public Button getRightBtn() {
		return this.rightBtn;
	}
}
