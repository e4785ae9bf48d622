/*
 * Builds a row view: an inner RelativeLayout with margins on three sides holding one single-line
 * black 20-size TextView for a name. Callers set the text through getNameTv and can restyle or
 * attach click handling to the row through getContentLayout.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;

public class NameItemView extends RelativeLayout {
    private TextView nameTv;
    private RelativeLayout contentLayout;

    /**
     * Both attribute constructors skip init, so the getters return null for instances created
     * through them.
     */
    public NameItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NameItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {

        contentLayout = new RelativeLayout(context);
        LayoutParams nameLParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins go through dip2px, so they scale with screen density.
        nameLParams.leftMargin = DensityUtil.dip2px(context, 10);
        nameLParams.topMargin = DensityUtil.dip2px(context, 10);
        nameLParams.bottomMargin = DensityUtil.dip2px(context, 10);
        contentLayout.setLayoutParams(nameLParams);

        nameTv = new TextView(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are set as raw values without dip2px, so on dense screens they look
        // smaller than the margins of the inner layout.
        nameParams.leftMargin = 10;
        nameParams.topMargin = 10;
        nameParams.bottomMargin = 10;
        nameTv.setLayoutParams(nameParams);
        // Single-line display keeps every row the same height, however long the name is.
        nameTv.setSingleLine(true);
        nameTv.setTextColor(Color.BLACK);
        nameTv.setTextSize(20);
        contentLayout.addView(nameTv);
        addView(contentLayout);
    }

    public TextView getNameTv() {
        return nameTv;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }
}
