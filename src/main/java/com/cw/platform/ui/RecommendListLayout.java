/*
 * Builds, in code, a screen with a 40 dp title bar above a list that fills the remaining height.
 * init styles both, and the getters return them so a caller can attach data and listeners.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.ColorIds;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.widget.TitleBar;

public class RecommendListLayout extends LinearLayout {

    private TitleBar barView;

    private ListView recommendLv;

    /**
     * Only the Context constructor runs init. From this one, both getters return null.
     */
    public RecommendListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendListLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(ColorIds.background);
        setOrientation(LinearLayout.VERTICAL);
        barView = new TitleBar(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
        barView.setLayoutParams(titleParams);
        // INVISIBLE keeps the left button's space, so the bar's other parts stay where they would
        // be if it were shown.
        barView.getLeftBtn().setVisibility(INVISIBLE);
        barView.getRightBtn().setText("关于");
        barView.getTitleTv().setText("精品推荐");
        addView(barView);
        recommendLv = new ListView(context);
        LayoutParams lvParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        recommendLv.setLayoutParams(lvParams);
        recommendLv.setBackgroundColor(Color.TRANSPARENT);
        // The background and the cache colour hint are both transparent, so the parent's
        // background shows behind the rows, including while scrolling.
        recommendLv.setCacheColorHint(Color.TRANSPARENT);
        recommendLv.setDivider(context.getResources().getDrawable(DrawableIds.splitLine));
        recommendLv.setDividerHeight(DensityUtil.dip2px(context, 2));
        recommendLv.setSelector(android.R.color.transparent);
        recommendLv.setScrollbarFadingEnabled(true);
        recommendLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        // Blocking descendant focus stops focusable views inside a row from taking the touch, so
        // the list's own item clicks still fire.
        recommendLv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        addView(recommendLv);
    }

    public TitleBar getBarView() {
        return barView;
    }

    public ListView getRecommendLv() {
        return recommendLv;
    }
}
