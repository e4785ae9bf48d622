/*
 * Builds a share-target panel in code: a vertical column holding a tip line, then a row of three
 * icon-and-label columns, then a second row with one more column. Both constructors run init,
 * which picks the column spacing from the screen height and then adds children in on-screen order.
 * The four icons and the tip text are kept in fields, and the icons are exposed through getters.
 * This class sets no click listeners.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;

/**
 * 分享
 *
 */
public class ThirdPartyLoginView extends LinearLayout {

	private Button leftBtn;
	private Button finishBtn;
	/**
	 * The icons for the four share entries, each the top child of its own vertical column; the
	 * labels beneath them are local variables and not kept.
	 */
	private ImageView sinaIv;
	private ImageView chatIv;
	private ImageView qqIv;
	private ImageView friendIv;
	/**
	 * The tip line shown above the icon rows, filled from a string id in init.
	 */
	private TextView tipTv;
	private TextView hintTv;

	public ThirdPartyLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ThirdPartyLoginView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Adds every child on each call, so it runs once per instance from the constructors.
	 */
	private void init(Context context) {
		// hMargin is the left gap before the second and third columns of the first row. A height
		// such as 1024 matches no branch and keeps 30.
		int hMargin = 30;
		int lMargin = 60; //添加margin
		
		int height = ScreenUtil.getHeight(context);
		// Exact comparisons again, so the 960-by-640 test must precede the plain 960 test to be
		// reachable. 960 by 640 gives an hMargin of 10, other 960 widths give 25, and heights of
		// 1280 or more give 35.
		if(height == 800 || height == 854)
        {
			hMargin = 15;
			lMargin = 50;
        }else if(height == 960 && 640 == ScreenUtil.getWidth(context))
        {
        	hMargin = 10;
        	lMargin = 20;
        }else if(height == 960){
        	hMargin = 25;
        	lMargin = 60;
        }else if(height >= 1280){
        	hMargin = 35;
        	lMargin = 70;
        }else if(height <=480){
        	hMargin =10;
        	lMargin = 40;
        }
		// A packed ARGB colour int passed directly, not a resource id.
		this.setBackgroundColor(-2105377);
		this.setOrientation(LinearLayout.VERTICAL);
		
		//1、提示
		LinearLayout tipLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  tipLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// The tip row uses fixed margins (20 top, 20 left, 10 right) that do not depend on the
		// screen table.
		tipLayoutParams.topMargin = DensityUtil.dip2px(context, 20);
		tipLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		tipLayoutParams.rightMargin = DensityUtil.dip2px(context, 10);

		tipLayout.setLayoutParams(tipLayoutParams);
		tipLayout.setOrientation(LinearLayout.HORIZONTAL);
		tipLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(tipLayout); 
		tipTv = new TextView(context);
		LinearLayout.LayoutParams tipTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipTv.setLayoutParams(tipTvParams);
		tipTv.setText(StringIds.tipTransmitShare);
		tipTv.setTextSize(16);
		tipTv.setTextColor(Color.BLACK);
		tipLayout.addView(tipTv);
		
		
		// A horizontal row of three columns. Its fixed left margin of 20 matches the second row's,
		// so the first column of each row lines up.
		LinearLayout firstLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  firstLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		firstLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		firstLayoutParams.topMargin = DensityUtil.dip2px(context, 30);
		firstLayout.setLayoutParams(firstLayoutParams);
		firstLayout.setOrientation(LinearLayout.HORIZONTAL);
		firstLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(firstLayout);
		//1.2、第一布局
		LinearLayout sinaLayout = new LinearLayout(context);
		LinearLayout.LayoutParams sinaLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// The first column gets no left margin of its own; the row's margin alone places it.
		sinaLayout.setLayoutParams(sinaLayoutParams);
		sinaLayout.setOrientation(LinearLayout.VERTICAL);
		firstLayout.addView(sinaLayout);
		//sina图标
		sinaIv = new ImageView(context);
		LinearLayout.LayoutParams sinaIvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		sinaIv.setLayoutParams(sinaIvParams);
		sinaIv.setImageResource(DrawableIds.shareSinaBtn);		
		sinaLayout.addView(sinaIv);
		//sina微博
		TextView sinaTv = new TextView(context);
		LinearLayout.LayoutParams sinaTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// The sina and qq labels are shifted 10 right of their icons, while the chat label is
		// centred horizontally instead. Each label is MATCH_PARENT, so it spans the width of its
		// column.
		sinaTvParams.leftMargin = DensityUtil.dip2px(context, 10);
		sinaTv.setLayoutParams(sinaTvParams);
		sinaTv.setTextColor(Color.BLACK);
		sinaTv.setTextSize(16);
		sinaTv.setText(context.getString(StringIds.platformCenterShareSina).toString());
		sinaTv.setGravity(Gravity.CENTER_VERTICAL);
		sinaLayout.addView(sinaTv);
		
		//2、微信
		LinearLayout chatLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  chatLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the second and third columns receive hMargin, so it sets the spacing between
		// columns; for example, on an 800-high screen each gap is 15 before dip2px.
		chatLayoutParams.leftMargin = DensityUtil.dip2px(context, hMargin);
		chatLayout.setLayoutParams(chatLayoutParams);
		chatLayout.setGravity(Gravity.LEFT);
		chatLayout.setOrientation(LinearLayout.VERTICAL);
		firstLayout.addView(chatLayout);
		//微信图标
		chatIv = new ImageView(context);
		LinearLayout.LayoutParams chatIvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		chatIv.setLayoutParams(chatIvParams);
		chatIv.setImageResource(DrawableIds.shareChatBtn);
		chatLayout.addView(chatIv);
		//微信
		TextView chatTv = new TextView(context);
		LinearLayout.LayoutParams chatTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);		
		chatTv.setLayoutParams(chatTvParams);
		chatTv.setTextColor(Color.BLACK);
		chatTv.setTextSize(16);
		chatTv.setText(context.getString(StringIds.platformCenterShareChat).toString());
		chatTv.setGravity(Gravity.CENTER_HORIZONTAL);
		chatLayout.addView(chatTv);
		
		//3、qq
		LinearLayout qqLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  qqLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// The same hMargin as the chat column, so both gaps in the row are equal.
		qqLayoutParams.leftMargin = DensityUtil.dip2px(context, hMargin);
		qqLayout.setLayoutParams(qqLayoutParams);
		qqLayout.setOrientation(LinearLayout.VERTICAL);	
		qqLayout.setGravity(Gravity.CENTER_VERTICAL);
		firstLayout.addView(qqLayout);
		
		qqIv = new ImageView(context);
		LinearLayout.LayoutParams qqIvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);		
		qqIv.setLayoutParams(qqIvParams);
		qqIv.setImageResource(DrawableIds.shareQqBtn);
		qqLayout.addView(qqIv);
		//qq
		TextView qqTv = new TextView(context);
		LinearLayout.LayoutParams qqTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		qqTvParams.leftMargin = DensityUtil.dip2px(context, 10);
		qqTv.setLayoutParams(qqTvParams);
		qqTv.setTextColor(Color.BLACK);
		qqTv.setTextSize(16);
		qqTv.setText(context.getString(StringIds.platformCenterShareQq).toString());
		qqTv.setGravity(Gravity.CENTER_VERTICAL);
		qqLayout.addView(qqTv);
		
		//2、第二行
		LinearLayout secondLayout = new LinearLayout(context);
		// The second row holds a single vertical column. Its top margin of 30 matches the first
		// row's gap below the tip.
		LinearLayout.LayoutParams  secondLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		secondLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		secondLayoutParams.topMargin = DensityUtil.dip2px(context, 30);
		secondLayout.setLayoutParams(secondLayoutParams);
		secondLayout.setOrientation(LinearLayout.VERTICAL);	
		secondLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(secondLayout);
		//2.1布局
		LinearLayout friendLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  friendLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		friendLayout.setGravity(Gravity.CENTER_VERTICAL);
		friendLayout.setOrientation(LinearLayout.VERTICAL);
		friendLayout.setLayoutParams(friendLayoutParams);
		secondLayout.addView(friendLayout);
		//朋友圈
		friendIv = new ImageView(context);
		LinearLayout.LayoutParams friendIvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		friendIv.setLayoutParams(friendIvParams);
		friendIv.setImageResource(DrawableIds.shareFriendBtn);
		friendLayout.addView(friendIv);
		//朋友圈
		TextView friendTv = new TextView(context);
		LinearLayout.LayoutParams friendTvparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The friend label is WRAP_CONTENT with a left offset of 15, unlike the MATCH_PARENT
		// labels of the first row.
		friendTvparams.leftMargin = DensityUtil.dip2px(context, 15);
		friendTv.setLayoutParams(friendTvparams);
		friendTv.setTextColor(Color.BLACK);
		friendTv.setTextSize(16);
		friendTv.setText(context.getString(StringIds.platformCenterShareFriend).toString());
		friendLayout.addView(friendTv);
	}

	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getFinishBtn() {
		return finishBtn;
	}

	/**
	 * The icon getters return the ImageViews created in init, so they are non-null once
	 * construction finishes; this class registers no click handling on them.
	 */
	public ImageView getSinaIv() {
		return sinaIv;
	}

	public ImageView getChatIv() {
		return chatIv;
	}

	public ImageView getQqIv() {
		return qqIv;
	}

	public ImageView getFriendIv() {
		return friendIv;
	}
}
