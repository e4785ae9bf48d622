/*
 * Builds, in code, one row for an app list: an icon on the left, a name and version line with a
 * description under it to the icon's right, and a download image pinned to the right edge. init
 * creates every child and keeps it in a field. The getters hand those views out so a caller can
 * set their content. The row keeps no state beyond these references.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;

public class AppInfoItemLayout extends RelativeLayout {

    /**
     * View id given to the icon so the content column can be placed with RIGHT_OF. It only has to
     * differ from the ids of the other children of leftLayout.
     */
    private static final int ICON_ID = 0x10;
    
    private static final int CONTENT_ID = 0x11;
    
    /**
     * Holds the icon and the text column. It fills the row width minus a right margin, so the text
     * stops before downIv.
     */
    private RelativeLayout leftLayout;

    private ImageView appIconIv; //应用图标

    private TextView nameTv; //应用名称

    private TextView versionTv; //应用版本

    private ImageView downIv; //下载按钮

    private TextView detailTv; //应用描述信息

    /**
     * The attribute constructors do not call init, so a row inflated from XML has no children and
     * every getter returns null. Only the Context constructor builds the row.
     */
    public AppInfoItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppInfoItemLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        leftLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The 75 dp reserved on the right covers downIv's 70 dp width plus its 1 dp right margin,
        // leaving a 4 dp gap between the text and the button.
        leftLayoutParams.rightMargin = DensityUtil.dip2px(context, 75);
        leftLayout.setLayoutParams(leftLayoutParams);
        // image view
        appIconIv = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 56),
                DensityUtil.dip2px(context, 56));
        // With 15 dp on each side, the icon column is 15 + 56 + 15 = 86 dp wide. With 10 dp above
        // and below, the row is at least 10 + 56 + 10 = 76 dp tall.
        iconParams.leftMargin = DensityUtil.dip2px(context, 15);
        iconParams.rightMargin = DensityUtil.dip2px(context, 15);
        iconParams.topMargin = DensityUtil.dip2px(context, 10);
        iconParams.bottomMargin = DensityUtil.dip2px(context, 10);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        appIconIv.setLayoutParams(iconParams);
        appIconIv.setImageResource(DrawableIds.defaultApp);
        // Setting this id is what lets contentParams below resolve RIGHT_OF to the icon, since
        // RelativeLayout looks the id up among its children when it lays out.
        appIconIv.setId(ICON_ID);
        leftLayout.addView(appIconIv);
        LinearLayout contentLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Starts the column just past the icon's right margin, 86 dp from leftLayout's left edge.
        contentParams.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(CONTENT_ID);
        // name and version
        LinearLayout nameLayout = new LinearLayout(context);
        LinearLayout.LayoutParams nameLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameLayout.setLayoutParams(nameLParams);
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
        nameTv = new TextView(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameTv.setLayoutParams(nameParams);
        // Capped at 250 dp and kept to one line, so a long name leaves room for the version text
        // in the same horizontal row.
        nameTv.setMaxWidth(DensityUtil.dip2px(context, 250));
        nameTv.setSingleLine(true);
        nameTv.setTextColor(Color.BLACK);
        nameTv.setTextSize(16);
        nameLayout.addView(nameTv);
        versionTv = new TextView(context);
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        versionParams.leftMargin = DensityUtil.dip2px(context, 15);
        versionTv.setLayoutParams(versionParams);
        versionTv.setSingleLine(true);
        versionTv.setTextColor(0xff676767);
        nameLayout.addView(versionTv);
        contentLayout.addView(nameLayout);
        //detail
        detailTv = new TextView(context);
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailTv.setLayoutParams(detailParams);
        // Limited to two lines and cut with an ellipsis at the end, which bounds the row height
        // whatever the text length.
        detailTv.setMaxLines(2);
        detailTv.setTextColor(0xff676767);
        detailTv.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(detailTv);
        leftLayout.addView(contentLayout);
        addView(leftLayout);
        downIv = new ImageView(context);
        RelativeLayout.LayoutParams downParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 70),
                DensityUtil.dip2px(context, 70));
        // Pinned right and centred vertically. At 70 dp it is slightly shorter than the 76 dp
        // minimum row height set by the icon.
        downParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        downParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        downParams.rightMargin = DensityUtil.dip2px(context, 1);
        downParams.bottomMargin = DensityUtil.dip2px(context, 10);
        downIv.setLayoutParams(downParams);
        downIv.setImageResource(DrawableIds.downBtn);
        addView(downIv);
    }

    public ImageView getAppIconIv() {
        return appIconIv;
    }

    public TextView getNameTv() {
        return nameTv;
    }

    public TextView getVersionTv() {
        return versionTv;
    }

    public ImageView getDownIv() {
        return downIv;
    }

    public TextView getDetailTv() {
        return detailTv;
    }
    
    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }
}
