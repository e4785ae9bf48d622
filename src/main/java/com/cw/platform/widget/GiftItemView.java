/*
 * Lays out one horizontal row: an icon with a 20 left inset, then a text label 10 further right.
 * Both sit inside an inner layout that fills the row. Callers fill the icon and text through the
 * getters.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

/**
 * 图标加文字的条目布局
 * 
 */
public class GiftItemView extends LinearLayout {
	private LinearLayout typeLayout;
	private TextView contentTv;
	private ImageView contentIv;

	public GiftItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GiftItemView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化布局
	 * 
	 * @param context
	 *            the context to use
	 */
	private void init(Context context) {
		
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);
		
		
		
		// 条目内容布局
		typeLayout = new LinearLayout(context);
		// The icon and text go into typeLayout rather than directly into this view; getTpyeLayout
		// exposes it for styling the whole row.
		LayoutParams typeLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		typeLayout.setGravity(Gravity.CENTER_VERTICAL);
		typeLayout.setLayoutParams(typeLayoutParams);
		addView(typeLayout);
		
		// ----------------图标-----------------
		contentIv = new ImageView(context);
		LayoutParams contentIvParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentIvParams.leftMargin = DensityUtil.dip2px(context, 20);
		contentIv.setLayoutParams(contentIvParams);
		typeLayout.addView(contentIv);

		// -----------------文字-----------------
		contentTv = new TextView(context);
		// The fixed height of 40 (dip2px-scaled) and CENTER_VERTICAL gravity keep the label
		// centred beside the icon.
		LayoutParams contentTvParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				DensityUtil.dip2px(context, 40));
		contentTvParams.leftMargin = DensityUtil.dip2px(context, 10);
		contentTv.setLayoutParams(contentTvParams);
		contentTv.setGravity(Gravity.CENTER_VERTICAL);
		contentTv.setTextSize(16);
		contentTv.setTextColor(0xff525252);
		typeLayout.addView(contentTv);
	}

	public TextView getContentTv() {
		return contentTv;
	}

	public ImageView getContentIv() {
		return contentIv;
	}


	public LinearLayout getTpyeLayout() {
		return typeLayout;
	}


}
