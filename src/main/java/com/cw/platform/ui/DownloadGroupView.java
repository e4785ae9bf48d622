/*
 * Builds, in code, the header row for a group of download entries: a status icon on the left, a
 * name label to its right, and an expand/collapse icon pinned to the right edge, all centered
 * vertically. Only the one-argument constructor calls init, so a view made through the
 * AttributeSet constructor has no children and its getters return null. Callers fill the row
 * through the getters, setting the name text and the right-hand icon's image.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;

public class DownloadGroupView extends RelativeLayout {

    private TextView nameTv; // 名称
    private ImageView expendIv; // 收缩图标
    private ImageView titleTipIv;// 任务标题图标

    /**
     * Id given to the left icon so the name label's RIGHT_OF rule can find it; the id set on the
     * icon and the id used in the rule must stay equal.
     */
    private static final int TITLE_TIP_ID = 0x700;

    public TextView getNameTv() {
        return nameTv;
    }

    public ImageView getExpendIv() {
        return expendIv;
    }

    public ImageView getTitleTipIv() {
        return titleTipIv;
    }

    public DownloadGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadGroupView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(DrawableIds.downItemBg);

        // 任务标题图标
        titleTipIv = new ImageView(context);
        RelativeLayout.LayoutParams titleTipIvParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleTipIvParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        titleTipIvParams.leftMargin = DensityUtil.dip2px(context, 10);
        titleTipIv.setLayoutParams(titleTipIvParams);
        // Setting this id is what lets the RIGHT_OF rule on nameParams resolve; without it the
        // label would sit at the left edge on top of the icon.
        titleTipIv.setId(TITLE_TIP_ID);
        titleTipIv.setImageResource(DrawableIds.downloadIng);
        addView(titleTipIv);

        // 名称
        nameTv = new TextView(context);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = DensityUtil.dip2px(context, 10);
        nameParams.bottomMargin = DensityUtil.dip2px(context, 10);
        nameParams.leftMargin = DensityUtil.dip2px(context, 5);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        // The label is placed after the icon's 10 left margin plus its own 5 left margin, both
        // passed through dip2px, so the text starts just right of the icon.
        nameParams.addRule(RelativeLayout.RIGHT_OF, TITLE_TIP_ID);
        nameTv.setLayoutParams(nameParams);
        nameTv.setTextColor(0xff676767);
        nameTv.setTextSize(16);
        addView(nameTv);

        // 展开收缩图标
        expendIv = new ImageView(context);
        RelativeLayout.LayoutParams expendParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        expendParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        expendParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        expendParams.rightMargin = DensityUtil.dip2px(context, 10);
        expendIv.setLayoutParams(expendParams);
        // No image is set here, so this icon stays empty until a caller sets one through
        // getExpendIv.
        addView(expendIv);
    }

}
