/*
 * Builds, in code, the row for one download entry: an app icon, a column with name and version, a
 * progress bar with overlaid text, size and status labels, a right-hand image, and a delete strip
 * with a button. Every child is created once in init and exposed through getters so the code using
 * the row can fill text, progress and images and attach click handlers. Only the one-argument
 * constructor runs init; the other two leave every field null. The content column is anchored to
 * the icon by id, and its right margin keeps it clear of the right-hand image.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;

public class DownloadItemView extends RelativeLayout {

    private ImageView appIconIv; // 图标
    private TextView nameTv; // 名称
    private TextView versionTv; // 版本号
    private ProgressBar downloadBar; // 下载量
    private FrameLayout downloadBarLayout;
    private TextView curDownTv; // 当前下载/当前总量
    private TextView sizeTv; // 文件尺寸
    private TextView statusTv; // 下载状态
    private ImageView downTypeIv; // 下载分类图标
    private RelativeLayout downLoadDelLayout; // 删除操作布局
    private Button downloadDelBtn;
    private RelativeLayout leftLayout; // 左布局

    /**
     * Ids for the icon and the content column so that sibling views can use RIGHT_OF and BELOW
     * rules against them.
     */
    private static final int ICON_VIEW_ID = 0x300;
    private static final int CONTENT_VIEW_ID = 0x301;

    public ImageView getAppIconIv() {
        return appIconIv;
    }

    public TextView getNameTv() {
        return nameTv;
    }

    public TextView getVersionTv() {
        return versionTv;
    }

    public ProgressBar getDownloadBar() {
        return downloadBar;
    }

    public FrameLayout getDownloadBarLayout() {
        return downloadBarLayout;
    }

    public TextView getCurDownTv() {
        return curDownTv;
    }

    public TextView getSizeTv() {
        return sizeTv;
    }

    public TextView getStatusTv() {
        return statusTv;
    }

    public ImageView getDownTypeIv() {
        return downTypeIv;
    }

    public RelativeLayout getDownLoadDelLayout() {
        return downLoadDelLayout;
    }

    public Button getDownloadDelBtn() {
        return downloadDelBtn;
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public DownloadItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(0xffdfdfdf);

        // Fixed-height block, 76 through dip2px and full width, that holds the icon and the
        // content column; the delete strip's top margin is measured against this height.
        leftLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 76));
        leftLayout.setLayoutParams(leftLayoutParams);

        appIconIv = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 64), DensityUtil.dip2px(context,
                        64));
        // The 24 margins on both sides of the 64-square icon leave a 24 gap between the icon and
        // the content column that is placed RIGHT_OF it.
        iconParams.leftMargin = DensityUtil.dip2px(context, 24);
        iconParams.rightMargin = DensityUtil.dip2px(context, 24);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appIconIv.setLayoutParams(iconParams);
        appIconIv.setImageResource(DrawableIds.defaultApp);
        appIconIv.setId(ICON_VIEW_ID);
        leftLayout.addView(appIconIv);

        LinearLayout contentLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A right margin of 75 leaves room for the 56-wide downTypeIv pinned to the row's right
        // edge, so long text and the bar do not run under that image.
        contentParams.rightMargin = DensityUtil.dip2px(context, 75);
        contentParams.topMargin = DensityUtil.dip2px(context, 9);
        contentParams.bottomMargin = DensityUtil.dip2px(context, 3);
        contentParams.addRule(RelativeLayout.RIGHT_OF, ICON_VIEW_ID);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(CONTENT_VIEW_ID);
        // Gravity CENTER_VERTICAL centers the three stacked rows (name, bar, status) in the column
        // when together they are shorter than it.
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout nameLayout = new LinearLayout(context);
        LinearLayout.LayoutParams nameLParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameLParams.bottomMargin = DensityUtil.dip2px(context, 3);
        nameLayout.setLayoutParams(nameLParams);
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);

        nameTv = new TextView(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameTv.setLayoutParams(nameParams);
        // Single line with a 250 cap keeps a long name from pushing the version label out of the
        // row.
        nameTv.setMaxWidth(DensityUtil.dip2px(context, 250));
        nameTv.setSingleLine(true);
        nameTv.setTextSize(14);
        nameTv.setTextColor(Color.BLACK);
        nameLayout.addView(nameTv);

        versionTv = new TextView(context);
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        versionParams.leftMargin = DensityUtil.dip2px(context, 15);
        versionTv.setLayoutParams(versionParams);
        versionTv.setSingleLine(true);
        versionTv.setTextColor(0xff676767);
        nameLayout.addView(versionTv);

        contentLayout.addView(nameLayout);

        downloadBarLayout = new FrameLayout(context);
        LinearLayout.LayoutParams downloadFlParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        downloadBarLayout.setLayoutParams(downloadFlParams);

        // Passing progressBarStyleHorizontal as the style attribute gives a horizontal bar instead
        // of the default circular spinner.
        downloadBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        android.widget.FrameLayout.LayoutParams downloadParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        downloadBar.setProgressDrawable(context.getResources().getDrawable(
                DrawableIds.customPb));

        // Progress runs from 0 to 100, so callers pass a percentage; for example, 512 of 2048
        // bytes done is set as 25.
        downloadBar.setMax(100);
        downloadBar.setIndeterminate(false);
        downloadBar.setLayoutParams(downloadParams);
        downloadBarLayout.addView(downloadBar);

        // Added after the bar into the same FrameLayout, so it is drawn on top of the bar, with
        // its text centered over it.
        curDownTv = new TextView(context);
        FrameLayout.LayoutParams curDownTvParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        curDownTv.setLayoutParams(curDownTvParams);
        curDownTv.setGravity(Gravity.CENTER);
        curDownTv.setTextColor(Color.BLACK);
        downloadBarLayout.addView(curDownTv);
        contentLayout.addView(downloadBarLayout);

        RelativeLayout statusLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams statusRlParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        statusLayout.setLayoutParams(statusRlParams);

        sizeTv = new TextView(context);
        RelativeLayout.LayoutParams sizeTvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        sizeTv.setLayoutParams(sizeTvParams);
        sizeTv.setSingleLine(true);
        sizeTv.setTextColor(0xff676767);
        statusLayout.addView(sizeTv);

        statusTv = new TextView(context);
        RelativeLayout.LayoutParams statusTvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 equals RelativeLayout.TRUE, so the status label is centered across the row while
        // sizeTv, which has no rules, stays at the left.
        statusTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        statusTv.setLayoutParams(statusTvParams);
        statusTv.setSingleLine(true);
        statusTv.setTextColor(0xff676767);
        statusLayout.addView(statusTv);

        contentLayout.addView(statusLayout);
        leftLayout.addView(contentLayout);

        addView(leftLayout);

        // Right-aligned and as tall as the row; padding of 15 on three sides and 10 at the bottom
        // shrinks the drawn image inside its 56 width.
        downTypeIv = new ImageView(context);
        RelativeLayout.LayoutParams downTypeIvParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 56),
                LayoutParams.MATCH_PARENT);
        downTypeIvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        downTypeIv.setLayoutParams(downTypeIvParams);
        downTypeIv.setImageResource(DrawableIds.downDelBtn);
        downTypeIv.setPadding(DensityUtil.dip2px(context, 15),
                DensityUtil.dip2px(context, 15),
                DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context,
                        10));
        addView(downTypeIv);

        View bottomView = new View(context);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1));
        bottomParams.addRule(RelativeLayout.BELOW, ICON_VIEW_ID);
        bottomView.setLayoutParams(bottomParams);
        addView(bottomView);

        // Delete strip 60 tall whose 72 top margin starts it near the bottom of the 76 upper
        // block, so it appears under the icon and text. Its visibility is not changed here, so it
        // shows unless the code using the row hides it.
        downLoadDelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams downLoadingDelLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 60));
        downLoadingDelLayoutParams.topMargin = DensityUtil.dip2px(context, 72);
        downLoadDelLayout.setLayoutParams(downLoadingDelLayoutParams);
        downLoadDelLayout.setBackgroundResource(DrawableIds.downDelBg);

        downloadDelBtn = new Button(context);
        RelativeLayout.LayoutParams downLoadingDelBtnParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 48),
                DensityUtil.dip2px(context, 30));
        // A 48 by 30 button pinned right inside the strip, with 8 top and 20 right margins;
        // callers attach the delete action through getDownloadDelBtn.
        downLoadingDelBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        downLoadingDelBtnParams.topMargin = DensityUtil.dip2px(context, 8);
        downLoadingDelBtnParams.rightMargin = DensityUtil.dip2px(context, 20);
        downloadDelBtn.setLayoutParams(downLoadingDelBtnParams);
        downloadDelBtn.setText("删除");
        downloadDelBtn.setBackgroundResource(DrawableIds.downDelBtn);
        downLoadDelLayout.addView(downloadDelBtn);
        addView(downLoadDelLayout);

    }
}
