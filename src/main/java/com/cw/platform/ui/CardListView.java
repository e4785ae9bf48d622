/*
 * Builds a vertical screen with a navigation bar titled "MyCard" and a full-height list below it.
 * The left bar button is shown and the right one hidden. No adapter or listener is set here, so
 * the caller gets the list and bar through the getters and fills them.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.ColorIds;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.widget.NavBar;

public class CardListView extends LinearLayout {
    private NavBar barView;
    private ListView partnerLv;

    /**
     * Builds no children, so both getters return null for an instance made this way.
     */
    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        setBackgroundResource(ColorIds.background);
        setOrientation(LinearLayout.VERTICAL);

//------------------------------标题区域--------------------------------------
        barView = new NavBar(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
        barView.setLayoutParams(titleParams);
        barView.getLeftBtn().setVisibility(View.VISIBLE);
        barView.getRightBtn().setVisibility(View.INVISIBLE);
        barView.getTitleTv().setText("MyCard");
        addView(barView);
//---------------------------------列表----------------------------------------
        partnerLv = new ListView(context);
        // FILL_PARENT height lets the list take all space left below the 40-unit bar.
        LayoutParams lvParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        partnerLv.setLayoutParams(lvParams);

        partnerLv.setBackgroundColor(Color.TRANSPARENT);
        // A transparent cache color hint together with the transparent background lets this
        // layout's background show through while the list scrolls.
        partnerLv.setCacheColorHint(Color.TRANSPARENT);
        partnerLv.setDivider(context.getResources().getDrawable(DrawableIds.splitLine));
        partnerLv.setDividerHeight(DensityUtil.dip2px(context, 2));
        // Transparent selector removes the visible highlight on pressed rows.
        partnerLv.setSelector(android.R.color.transparent);

        partnerLv.setScrollbarFadingEnabled(true);
        // With transcript mode disabled, the list does not jump to the bottom when its data
        // changes.
        partnerLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);

        addView(partnerLv);
    }

    public NavBar getBarView() {
        return barView;
    }

    public ListView getMyCardPartnerLv() {
        return partnerLv;
    }
}
