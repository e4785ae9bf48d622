/*
 * Builds a vertical tab cell in code: an icon area with a small count badge pinned to its
 * top-right corner, and a label underneath. The badge image and its number start hidden. Callers
 * set the icon, label and badge through the getters. The class keeps no state beyond the child
 * views it creates.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;

/**
 * banner界面
 *
 */
public class AccountTabView extends LinearLayout {
	
	/** banner图标区域布局 */
	private RelativeLayout iconLayout;
	/** banner图标*/
	private ImageView iconIv;
	/** banner显示在tablayout的标签名 */
	private TextView tabNameTv;
	/** banner提示信息图标 */
	private ImageView countIv;
	/** banner提示的数字相关区域布局 */
	private RelativeLayout countLayout;
	/** banner提示的数字 */
	private TextView countTv;

	
	/**
	 * Both constructors call init, so the child views exist whether the view is created in code or
	 * inflated from a layout.
	 */
	public AccountTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountTabView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始布局加载
     * @param context 上下文对象
     */
    private void init(Context context) {
    	//标签界面为竖直布局
    	setOrientation(LinearLayout.VERTICAL);
    	
    	// The icon area is 60 by 40 with a 17 left margin, all scaled through DensityUtil.dip2px;
    	// the label below uses the same width and margin so the two stay in one column.
    	iconLayout = new RelativeLayout(context);
        LayoutParams iconLayoutParams = new LayoutParams(DensityUtil.dip2px(context, 60), DensityUtil.dip2px(context, 40));
        iconLayoutParams.leftMargin = DensityUtil.dip2px(context, 17);
        iconLayout.setLayoutParams(iconLayoutParams);
        
        
        iconIv = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));
        // -1 is RelativeLayout.TRUE, so this turns the rule on; the 40 wide icon is centered in
        // the 60 wide area, leaving 10 free on each side.
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        iconIv.setLayoutParams(iconParams);
        iconLayout.addView(iconIv);
        
        countLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams countLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25));
        // The 25 by 25 badge box sits against the right edge, 3 down from the top; because it is
        // added to iconLayout after iconIv, it draws over the icon.
        countLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        countLayoutParams.topMargin = DensityUtil.dip2px(context, 3);
        countLayout.setLayoutParams(countLayoutParams);
        
        countIv = new ImageView(context);
        RelativeLayout.LayoutParams countIvParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25));
        countIv.setLayoutParams(countIvParams);
        countIv.setImageResource(ResourceLoader.DrawableIds.tipCount);
        countIv.setVisibility(View.GONE);
        countLayout.addView(countIv);
        
        countTv = new TextView(context);
        RelativeLayout.LayoutParams countTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        countTvParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        countTv.setLayoutParams(countTvParams);
        countTv.setTextColor(0xFFFFFFFF);
        // countTv is added after countIv in the same 25 by 25 box and is centered both ways, so
        // the white number draws on top of the badge image; both start GONE until a caller shows
        // them.
        countTv.setVisibility(View.GONE);
        
        countLayout.addView(countTv);
        iconLayout.addView(countLayout);
        addView(iconLayout);
        
        tabNameTv = new TextView(context);
        LayoutParams tabNameParams = new LayoutParams(DensityUtil.dip2px(context, 60), LayoutParams.WRAP_CONTENT);
        tabNameParams.leftMargin = DensityUtil.dip2px(context, 17);
        tabNameParams.topMargin = DensityUtil.dip2px(context, 5);
        tabNameParams.bottomMargin = DensityUtil.dip2px(context, 2);
        tabNameTv.setLayoutParams(tabNameParams);
        // Label text is centered within the fixed 60 wide box, matching the icon area above it.
        tabNameTv.setGravity(Gravity.CENTER_HORIZONTAL);
        tabNameTv.setTextColor(0xFF2364A5);
        addView(tabNameTv);
        
    }

	/**
	 * These getters return the live child views, so callers change text, images and visibility
	 * directly on them.
	 */
	public ImageView getCountIv() {
		return countIv;
	}

	public ImageView getIconIv() {
		return iconIv;
	}

	public TextView getTabNameTv() {
		return tabNameTv;
	}

	public RelativeLayout getIconLayout() {
		return iconLayout;
	}

	public TextView getCountTv() {
		return countTv;
	}

	public RelativeLayout getCountLayout() {
		return countLayout;
	}
	
}
