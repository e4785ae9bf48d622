/*
 * Builds, in code, a 270 dp wide dialog panel holding four share icons, each stacked above a white
 * label, arranged as two horizontal rows of two. The first row holds the Sina and QQ entries and
 * the second the chat and friend entries, with fixed dp margins placing each icon and label. The
 * panel's side and top margins are chosen once from the screen height while the one-argument
 * constructor runs; the two-argument constructor only calls super and builds nothing. Only the
 * four ImageViews are kept in fields and exposed by getters; the labels and row containers are
 * locals that cannot be reached after init.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;

public class ThirdPartyLoginLayout extends RelativeLayout {
	// 新浪微博,qq,微信群,微信朋友
	private ImageView sinaIv, qqIv, chatIv, friendIv;

	public ThirdPartyLoginLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThirdPartyLoginLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The local named width holds the screen height, and each branch below compares that
		// height; only the second branch also looks at the real screen width.
		int width = ScreenUtil.getHeight(context);
		//根据屏幕高度调整边距
		int margin = 30, tvMargin = 40;
		// Branches run in order, giving margin/tvMargin: height 800 or 854 gives 25/35, 960 with
		// width 640 gives 18/30, any other 960 gives 30/40, 1280 and up gives 40/65, 480 or less
		// gives 20/30, and any other height, e.g. 720, keeps the defaults 30/40.
		if (width == 800 || width == 854) {
			margin = 25;
			tvMargin = 35;
		} else if (width == 960 && 640 == ScreenUtil.getWidth(context)) {
			margin = 18;
			tvMargin = 30;
		} else if (width == 960) {
			margin = 30;
			tvMargin = 40;
		} else if (width >= 1280) {
			margin = 40;
			tvMargin = 65;
		} else if (width <= 480) {
			margin = 20;
			tvMargin = 30;
		}
		setBackgroundColor(android.graphics.Color.TRANSPARENT);
		LinearLayout popUpLayout = new LinearLayout(context);
		// The panel width is a fixed 270 dp on every screen; the chosen margins only shift the
		// panel, they do not resize it.
		LinearLayout.LayoutParams popUpLayoutParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 270), LayoutParams.WRAP_CONTENT);
		popUpLayoutParams.leftMargin = DensityUtil.dip2px(context, margin);
		popUpLayoutParams.rightMargin = DensityUtil.dip2px(context, margin);
		// The top gap is tvMargin plus 15 dp, e.g. height 1280 gives 65 + 15 = 80 dp above the
		// panel.
		popUpLayoutParams.topMargin = DensityUtil.dip2px(context, tvMargin + 15);
		popUpLayout.setLayoutParams(popUpLayoutParams);
		popUpLayout.setBackgroundResource(DrawableIds.platformCenterDialogBg);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);
		addView(popUpLayout);

		// Top row: horizontal, so the Sina and QQ columns sit side by side.
		LinearLayout firstLayout = new LinearLayout(context);
		LayoutParams firstLayoutParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		firstLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		firstLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		firstLayout.setLayoutParams(firstLayoutParam);
		firstLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(firstLayout);

		// Each entry is a vertical LinearLayout holding its icon first and its label underneath.
		LinearLayout sinaLayout = new LinearLayout(context);
		LinearLayout.LayoutParams sinaLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		sinaLayout.setLayoutParams(sinaLayoutParams);
		sinaLayout.setOrientation(LinearLayout.VERTICAL);
		firstLayout.addView(sinaLayout);

		sinaIv = new ImageView(context);
		LinearLayout.LayoutParams sinaIvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The Sina icon is inset 20 dp and its label 30 dp, so the label starts 10 dp further
		// right than the icon.
		sinaIvParams.leftMargin = DensityUtil
				.dip2px(context, 20);
		sinaIv.setLayoutParams(sinaIvParams);
		sinaIv.setImageResource(DrawableIds.shareSinaBtn);
		sinaLayout.addView(sinaIv);

		TextView sinaTv = new TextView(context);
		LinearLayout.LayoutParams sinaTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		sinaTvParams.leftMargin = DensityUtil.dip2px(context, 30);
		sinaTv.setLayoutParams(sinaTvParams);
		sinaTv.setTextColor(android.graphics.Color.WHITE);
		sinaTv.setTextSize(16);
		sinaTv.setText(context.getString(
				StringIds.platformCenterShareSina).toString());
		sinaTv.setGravity(Gravity.CENTER_VERTICAL);
		sinaLayout.addView(sinaTv);

		LinearLayout qqLayout = new LinearLayout(context);
		LinearLayout.LayoutParams qqLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		qqLayout.setLayoutParams(qqLayoutParams);
		qqLayout.setOrientation(LinearLayout.VERTICAL);
		qqLayout.setGravity(Gravity.CENTER_VERTICAL);
		firstLayout.addView(qqLayout);

		qqIv = new ImageView(context);
		LinearLayout.LayoutParams qqIvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The QQ icon has 40 dp on the left and 20 dp on the right; its label uses 50 and 20,
		// again 10 dp further in on the left than the icon.
		qqIvParams.leftMargin = DensityUtil.dip2px(context, 40);
		qqIvParams.rightMargin = DensityUtil.dip2px(context, 20);
		qqIv.setLayoutParams(qqIvParams);
		qqIv.setImageResource(DrawableIds.shareQqBtn);
		qqLayout.addView(qqIv);

		TextView qqTv = new TextView(context);
		LinearLayout.LayoutParams qqTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		qqTvParams.leftMargin = DensityUtil.dip2px(context, 50);
		qqTvParams.rightMargin = DensityUtil.dip2px(context, 20);
		qqTv.setLayoutParams(qqTvParams);
		qqTv.setTextColor(android.graphics.Color.WHITE);
		qqTv.setTextSize(16);
		qqTv.setText(context.getString(
				StringIds.platformCenterShareQq).toString());
		sinaTv.setGravity(Gravity.CENTER_VERTICAL);
		qqLayout.addView(qqTv);

		// Second row, built the same way as the first, holding the chat and friend columns.
		LinearLayout secondLayout = new LinearLayout(context);
		LayoutParams secondLayoutParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		secondLayoutParam.topMargin = DensityUtil.dip2px(context, 10);
		secondLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		secondLayout.setLayoutParams(secondLayoutParam);
		secondLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(secondLayout);

		LinearLayout chatLayout = new LinearLayout(context);
		LinearLayout.LayoutParams chatLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		chatLayout.setLayoutParams(chatLayoutParams);
		chatLayout.setGravity(Gravity.LEFT);
		chatLayout.setOrientation(LinearLayout.VERTICAL);
		secondLayout.addView(chatLayout);

		chatIv = new ImageView(context);
		LinearLayout.LayoutParams chatIvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Chat icon is inset 20 dp and its label 23 dp, a 3 dp shift rather than the 10 dp used in
		// the first row.
		chatIvParams.leftMargin = DensityUtil.dip2px(context, 20);
		chatIv.setLayoutParams(chatIvParams);
		chatIv.setImageResource(DrawableIds.shareChatBtn);
		chatLayout.addView(chatIv);

		TextView chatTv = new TextView(context);
		LinearLayout.LayoutParams chatTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		chatTvParams.leftMargin = DensityUtil.dip2px(context, 23);
		chatTv.setLayoutParams(chatTvParams);
		chatTv.setTextColor(android.graphics.Color.WHITE);
		chatTv.setTextSize(16);
		chatTv.setText(context.getString(
				StringIds.platformCenterShareChat).toString());
		chatTv.setGravity(Gravity.CENTER_HORIZONTAL);
		chatLayout.addView(chatTv);

		LinearLayout friendLayout = new LinearLayout(context);
		LinearLayout.LayoutParams friendLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The friend column aligns its children to the right, while the chat column aligns them to
		// the left.
		friendLayout.setGravity(Gravity.RIGHT);
		friendLayout.setOrientation(LinearLayout.VERTICAL);
		friendLayout.setLayoutParams(friendLayoutParams);
		secondLayout.addView(friendLayout);

		friendIv = new ImageView(context);
		LinearLayout.LayoutParams friendIvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Friend icon uses 40 dp left and 20 dp right; its label is shifted to 58 dp on the left
		// with the same 20 dp on the right.
		friendIvParams.leftMargin = DensityUtil.dip2px(context, 40);
		friendIvParams.rightMargin = DensityUtil.dip2px(context, 20);
		friendIv.setLayoutParams(friendIvParams);
		friendIv.setImageResource(DrawableIds.shareFriendBtn);
		friendLayout.addView(friendIv);

		TextView friendTv = new TextView(context);
		LinearLayout.LayoutParams friendTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		friendTvParams.leftMargin = DensityUtil.dip2px(context, 58);
		friendTvParams.rightMargin = DensityUtil.dip2px(context, 20);
		friendTv.setLayoutParams(friendTvParams);
		friendTv.setTextColor(android.graphics.Color.WHITE);
		friendTv.setTextSize(16);
		friendTv.setText(context.getString(
				StringIds.platformCenterShareFriend).toString());
		friendTv.setGravity(Gravity.CENTER_VERTICAL);
		friendLayout.addView(friendTv);
	}

	/**
	 * The four icon getters are the only access callers have to views built in init.
	 */
	public ImageView getSinaIv() {
		return sinaIv;
	}

	public ImageView getQqIv() {
		return qqIv;
	}

	public ImageView getChatIv() {
		return chatIv;
	}

	public ImageView getFriendIv() {
		return friendIv;
	}

}
