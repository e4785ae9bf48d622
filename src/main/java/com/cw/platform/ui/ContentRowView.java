/*
 * A single full-width text row: a horizontal LinearLayout holding one padded grey TextView, which
 * callers fill through getContentTv. Both constructors run init, so the row works when inflated
 * from XML as well as when created in code.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;

/**
 * 标签内容视图组件
 */
public class ContentRowView extends LinearLayout {
	
	private TextView contentTv;

    public ContentRowView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    
    public ContentRowView(Context context){
        super(context);
        init(context);
    }
    
    private void init(Context context) {
    	 setOrientation(LinearLayout.HORIZONTAL);
    	 
    	 contentTv = new TextView(context);
    	 LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	 contentTv.setLayoutParams(layoutParams);
    	 // Padding is 10 dip on the left and right and 6 dip on the top and bottom. It sits inside
    	 // the text view, so it adds to the row's wrapped height.
    	 contentTv.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 6)
    			 , DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 6));
    	 contentTv.setTextSize(14);
    	 contentTv.setTextColor(0xff676767);
    	 addView(contentTv);
    }

	public TextView getContentTv() {
		return contentTv;
	}
    
}
