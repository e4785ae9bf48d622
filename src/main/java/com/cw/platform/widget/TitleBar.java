/*
 * Builds a title bar in code inside one full-size inner RelativeLayout: a back button at the left,
 * a centred title flanked by two decorative icons, and a close button at the right. The icons
 * anchor to the title through its fixed id. On narrow screens the icon spacing and the back
 * button's minimum width shrink. Only the single-argument constructor builds anything, and callers
 * reach the views through the getters.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;

public class TitleBar extends RelativeLayout {
	/**
	 * Fixed ids let rules inside the inner layout anchor to these views; the title's id is what
	 * the two icons' LEFT_OF and RIGHT_OF rules refer to.
	 */
	private static final int leftBtnId = 264;
	private static final int titleTvId = 265;

	private Button leftBtn;
	private TextView titleTv;
	private Button rightBtn;

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		int width = ScreenUtil.getWidth(context);
		// marginBetween is used as raw pixels in the icon margins and btnwidth as dp; e.g. a
		// 480-wide screen or an exactly 960x640 one gets 5 and 40, while a 720-wide one keeps 30
		// and 60.
		int marginBetween = 30;
		int btnwidth=60;
		// tighter spacing and narrower button on small screens
		if (width <= 480
				|| (width ==  960 && (640 == ScreenUtil
						.getHeight(context)))) {
			marginBetween = 5;
			btnwidth=40;
		}

		RelativeLayout bgLayout = new RelativeLayout(context);
		LayoutParams bgLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		bgLayout.setLayoutParams(bgLayoutParams);

		leftBtn = new Button(context);
		LayoutParams leftParams = new LayoutParams(
				(int) DensityUtil.dip2px(context, 70),
				(int) DensityUtil.dip2px(context, 25));
		leftParams.leftMargin = (int) DensityUtil.dip2px(context, 5);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftBtn.setLayoutParams(leftParams);
		leftBtn.setBackgroundResource(ResourceLoader.DrawableIds.backBtn);
		leftBtn.setText(ResourceLoader.StringIds.back);
		leftBtn.setPadding(10, 0, 0, 0);
		leftBtn.setMinWidth((int) DensityUtil.dip2px(context, 70));
		leftBtn.setTextColor(0xFFD6D1A7);
		leftBtn.setId(leftBtnId);
		leftBtn.setTextSize(16f);
		// This second minimum-width call replaces the 70dp one set above, so the effective minimum
		// is btnwidth dp (60, or 40 on small screens).
		leftBtn.setMinWidth((int) DensityUtil.dip2px(context, btnwidth));
		bgLayout.addView(leftBtn);

		titleTv = new TextView(context);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTv.setLayoutParams(titleParams);
		titleTv.setTextSize(18f);
		titleTv.setTextColor(0xFFFDAE13);
		titleTv.setGravity(14);
		titleTv.setId(titleTvId);
		bgLayout.addView(titleTv);

		ImageView leftIv = new ImageView(context);
		LayoutParams leftIvParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftIvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// LEFT_OF the title's id keeps the icon just left of the centred title whatever its width;
		// the right icon mirrors this with RIGHT_OF, so each sits marginBetween pixels from the
		// title.
		leftIvParams.addRule(RelativeLayout.LEFT_OF, titleTvId);
		leftIvParams.setMargins(0, 0, marginBetween, 0);
		leftIv.setLayoutParams(leftIvParams);
		leftIv.setBackgroundResource(ResourceLoader.DrawableIds.titleLeftIcon);
		bgLayout.addView(leftIv);

		ImageView rightIv = new ImageView(context);
		LayoutParams rightIvParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightIvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightIvParams.addRule(RelativeLayout.RIGHT_OF, titleTvId);
		rightIvParams.setMargins(marginBetween, 0, 0, 0);
		rightIv.setLayoutParams(rightIvParams);
		rightIv.setBackgroundResource(ResourceLoader.DrawableIds.titleRightIcon);
		bgLayout.addView(rightIv);

		rightBtn = new Button(context);
		LayoutParams rightParams = new LayoutParams((int) DensityUtil.dip2px(
				context, 25), (int) DensityUtil.dip2px(context, 25));
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.ALIGN_TOP, TRUE);
		rightBtn.setLayoutParams(rightParams);
		rightBtn.setMinWidth((int) DensityUtil.dip2px(context, 70));
		rightBtn.setBackgroundResource(ResourceLoader.DrawableIds.closeBtn);
		rightBtn.setShadowLayer(1, 0, 1, 0xFF76E2F6);
		rightBtn.setTextColor((int) 0xFF013C6B);
		bgLayout.addView(rightBtn);

		// Only the inner layout is added to the bar itself, so all the rules above resolve against
		// that inner layout.
		addView(bgLayout);

	}

	public Button getLeftBtn() {
		return this.leftBtn;
	}

	public Button getRightBtn() {
		return this.rightBtn;
	}

	public TextView getTitleTv() {
		return this.titleTv;
	}
}
