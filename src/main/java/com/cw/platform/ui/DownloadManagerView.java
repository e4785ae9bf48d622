/*
 * Builds the download-management screen in code as a vertical column: a title bar 40 tall on top
 * and an expandable list filling the rest. Only the one-argument constructor runs init; the other
 * leaves getDownLoadElv returning null. Callers attach an adapter and listeners to the list they
 * get from getDownLoadElv.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.widget.TitleBar;

public class DownloadManagerView extends LinearLayout {

    private ExpandableListView downLoadElv; // 下载管理列表

    public DownloadManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadManagerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.setBackgroundColor(0xffdfdfdf);
        setOrientation(LinearLayout.VERTICAL);

        TitleBar barView = new TitleBar(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 40));
        barView.setLayoutParams(titleParams);
        // INVISIBLE rather than GONE hides the side buttons while keeping their space in the bar.
        barView.getLeftBtn().setVisibility(View.INVISIBLE);
        barView.getTitleTv().setText("下载管理");
        barView.getRightBtn().setVisibility(View.INVISIBLE);
        addView(barView);

        downLoadElv = new ExpandableListView(context);
        LinearLayout.LayoutParams lvParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        downLoadElv.setLayoutParams(lvParams);
        downLoadElv.setBackgroundColor(Color.TRANSPARENT);
        // A zero cache colour hint, together with the transparent background, stops the list from
        // painting a solid colour behind rows while it scrolls.
        downLoadElv.setCacheColorHint(0);
        downLoadElv.setDivider(context.getResources().getDrawable(
                DrawableIds.splitLine));
        downLoadElv.setDividerHeight(DensityUtil.dip2px(context, 2));
        downLoadElv.setSelector(android.R.color.transparent);
        downLoadElv.setChildDivider(context.getResources().getDrawable(
                DrawableIds.splitLine));
        downLoadElv.setVerticalFadingEdgeEnabled(false);
        // A null group indicator removes the default expand arrow, so group rows have to show
        // their expanded state themselves.
        downLoadElv.setGroupIndicator(null);
        downLoadElv.setFocusable(false);
        addView(downLoadElv);
    }

    public ExpandableListView getDownLoadElv() {
        return downLoadElv;
    }

}
