/*
 * Builds a fixed about screen in code. It stacks four parts vertically: a title bar, a row with
 * the logo beside the platform name and version, a block of developer and contact lines, and a
 * tappable hotline number. The one-argument constructor creates every view in init. Only the title
 * bar is kept in a field, and getBarView hands it out to callers. Every dip size goes through
 * DensityUtil.dip2px before it is used.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.widget.TitleBar;

/**
 * 关于视图组件
 */
public class AboutView extends LinearLayout {
	
	/**
	 * Kept as a field so that getBarView can return the title bar after construction.
	 */
	private TitleBar titleBar;
	
    public AboutView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    /**
     * Builds the whole view tree at once through init.
     */
    public AboutView(Context context){
        super(context);
        init(context);
    }
    
    private void init(Context context) {
    	setBackgroundColor(0xffdfdfdf);
    	setOrientation(VERTICAL);
    	
    	titleBar = new TitleBar(context);
    	// Because the class extends LinearLayout, LayoutParams here resolves to
    	// LinearLayout.LayoutParams; the bar spans the full width at a fixed 40 dip height.
    	LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
    	titleBar.setLayoutParams(titleParams);
    	titleBar.getTitleTv().setText("关于");
    	// INVISIBLE rather than GONE, so the right button is hidden but still takes up its space
    	// in the bar.
    	titleBar.getRightBtn().setVisibility(INVISIBLE);
    	addView(titleBar);
    	
    	// Horizontal row with the logo on the left and the name and version text filling the rest
    	// of the width.
    	LinearLayout iconLaout = new LinearLayout(context);
        LayoutParams iconLParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        iconLaout.setOrientation(LinearLayout.HORIZONTAL);
        iconLaout.setLayoutParams(iconLParams);
        
		ImageView iconIv = new ImageView(context); 
		LayoutParams iconParams = new LayoutParams(DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context, 100));
		iconParams.leftMargin = DensityUtil.dip2px(context, 35);
		iconParams.rightMargin = DensityUtil.dip2px(context, 20);
		iconParams.topMargin = DensityUtil.dip2px(context, 25);
		iconIv.setLayoutParams(iconParams);
		iconIv.setImageResource(DrawableIds.logo);
		iconIv.setLayoutParams(iconParams);
		iconIv.setScaleType(ScaleType.FIT_CENTER);
		iconLaout.addView(iconIv);
		//设置平台名称和版本
		TextView nameVersionTv = new TextView(context);
		LayoutParams nameVersionParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		nameVersionParams.leftMargin = DensityUtil.dip2px(context, 35);
		nameVersionParams.topMargin =  DensityUtil.dip2px(context, 25);
		nameVersionTv.setLayoutParams(nameVersionParams);
		// Adds no fixed extra spacing but multiplies the line height by 1.7, which spreads out the
		// two lines of the text below.
		nameVersionTv.setLineSpacing(0, 1.7f);
		nameVersionTv.setTextColor(0xff676767);
		nameVersionTv.setTextScaleX(1);
		// The size is in sp, the TextView default unit, so it follows the user's font scale.
		nameVersionTv.setTextSize(15);
		nameVersionTv.setText("示例游戏平台\nV1.3.0版本");
		iconLaout.addView(nameVersionTv);
		addView(iconLaout);
		//设置开发商、游戏平台、客服邮箱
		TextView detailTv = new TextView(context);
		LayoutParams detailParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		detailParams.leftMargin =  DensityUtil.dip2px(context, 35);
		detailParams.topMargin =  DensityUtil.dip2px(context, 10);
		detailTv.setLayoutParams(detailParams);
		detailTv.setTextColor(0xff676767);
		detailTv.setLineSpacing(0, 1.5f);
		detailTv.setTextScaleX(1);
		detailTv.setTextSize(15);
		detailTv.setText("开发商：示例网络科技有限公司\n示例平台：www.platform.example\n客服邮箱：support@platform.example");
		addView(detailTv);
		//设置客服电话
		TextView callServiceTv = new TextView(context);
		LayoutParams callServiceTvParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		callServiceTvParams.leftMargin = DensityUtil.dip2px(context, 35);
		callServiceTv.setLayoutParams(callServiceTvParams);
		callServiceTv.setTextColor(0xff676767);
		// The label before the number is five characters long (four characters plus a full-width
		// colon), so indices 5 to 17 cover the twelve characters of the number up to the end of
		// the string.
		SpannableString ss = new SpannableString("客服电话：010-12345678");
		ss.setSpan(new UnderlineSpan(), 5, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xff959395), 5, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The tel: URL makes a tap on the span fire an ACTION_VIEW intent for that number, which
		// usually opens the dialer.
		ss.setSpan(new URLSpan("tel:01012345678"), 5, 17,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		callServiceTv.setTextSize(15);
		callServiceTv.setText(ss);
		// Without LinkMovementMethod the URLSpan is drawn, but taps on it do nothing.
		callServiceTv.setMovementMethod(LinkMovementMethod.getInstance()); 
		callServiceTv.setGravity(Gravity.LEFT);
		addView(callServiceTv);
    }

	public TitleBar getBarView() {
		return titleBar;
	}
}
