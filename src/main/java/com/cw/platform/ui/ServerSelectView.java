/*
 * Lays out a server picker screen in code. A title bar is pinned to the top with a left button and
 * a right button relabelled as done. Below it sit two side-by-side columns, each with a small icon
 * and caption over a ListView. This view creates both lists empty; callers supply adapters and
 * click handlers through the getters. The outer margins and the gap between the columns are chosen
 * once in init from the screen width and stay fixed for the life of the view.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.TitleBar;

/**
 * 服务器选择视图组件
 */
public class ServerSelectView extends RelativeLayout {
	
	/**
	 * Fixed id given to the title bar so the content layout can be placed BELOW it, since
	 * RelativeLayout rules find siblings by id.
	 */
	private static final int TITLE_BAR_ID = 2304;
	
	private Button leftBtn;
	private Button okBtn;
	private ListView areaLv;
	private ListView serverLv;
	
    public ServerSelectView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    public ServerSelectView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    
    public ServerSelectView(Context context){
        super(context);
        init(context);
    }
    
    private void init(Context context) {
    	// Width as reported by ScreenUtil.getWidth. Only the exact matches and the two range tests
    	// below replace the default values.
    	int width = ScreenUtil.getWidth(context);
    	//默认值
    	int marginWidth = 60; 
    	int centerMargin = 10; 
    	// Three widths match exactly; the other two branches test ranges. For example, a width of
    	// 1024 matches no branch and keeps 60 and 10, while 854 gives 60 and 15. Only widths of
    	// 1280 or more and 480 or less take the open-ended branches.
    	if(width == 800 || width == 854){              //480P
    		marginWidth = 60;
    		centerMargin = 15;
    	}else if(width == 960){                         //540P
    		marginWidth = 70;
    		centerMargin = 20;
    	}else if(width >= 1280){                        //720P及以上
    		marginWidth = 80;
    		centerMargin = 30;
    	}else if(width <= 480){                         //320P
    		marginWidth = 45;
    		centerMargin = 10;
    	}
    	setBackgroundColor(0xffdfdfdf);
    	
    	TitleBar barView = new TitleBar(context);
    	RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
    	// -1 is RelativeLayout.TRUE, the value that switches on a rule that has no anchor view.
    	titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
    	barView.setLayoutParams(titleParams);
    	leftBtn = barView.getLeftBtn();
    	okBtn = barView.getRightBtn();
    	okBtn.setText("完成");
    	barView.getTitleTv().setText("选择服务器");
    	// Without this id the BELOW rule on the content layout would find no matching sibling, and
    	// the content would overlap the bar at the top.
    	barView.setId(TITLE_BAR_ID);
    	addView(barView);
    	
    	//标题栏以下的内容布局
    	LinearLayout contentLayout = new LinearLayout(context);
        // Inside this RelativeLayout subclass, plain LayoutParams means
        // RelativeLayout.LayoutParams, which is what makes addRule available here.
        LayoutParams contentLayoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentLayoutParam.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
        contentLayoutParam.topMargin = DensityUtil.dip2px(context, 5);
        contentLayoutParam.leftMargin = DensityUtil.dip2px(context, marginWidth);
        contentLayoutParam.rightMargin = DensityUtil.dip2px(context, marginWidth);
        // The 25 dip bottom margin keeps the lists clear of the bottom edge, and the equal left
        // and right margins center the two columns.
        contentLayoutParam.bottomMargin = DensityUtil.dip2px(context, 25);
        contentLayout.setLayoutParams(contentLayoutParam);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(contentLayout);
        //左侧布局
        LinearLayout leftLayout = new LinearLayout(context);
        // Both columns ask for FILL_PARENT width, so LinearLayout first measures each at the full
        // row width W and then shares out the negative leftover by weight. Ignoring margins, the
        // left column ends up at W minus 5/8 of W, about 3/8 of the row, and the right column at
        // about 5/8.
        LinearLayout.LayoutParams leftLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        leftLayoutParam.weight = 5;
        // This right margin and the right column's left margin both use centerMargin, so the gap
        // between the lists is twice that value, for example 30 dip when centerMargin is 15.
        leftLayoutParam.rightMargin = DensityUtil.dip2px(context, centerMargin);
        leftLayout.setLayoutParams(leftLayoutParam);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(leftLayout);
        //左侧顶部区布局
        LinearLayout leftTopLayout = new LinearLayout(context);
        LinearLayout.LayoutParams leftTopLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        leftTopLayoutParam.bottomMargin = DensityUtil.dip2px(context, 5);
        leftTopLayout.setLayoutParams(leftTopLayoutParam);
        leftTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity aligns the icon and the caption along their bottom edges, just above the
        // list.
        leftTopLayout.setGravity(Gravity.BOTTOM);
        leftLayout.addView(leftTopLayout);
        //left icon
        ImageView leftIv = new ImageView(context);
        LinearLayout.LayoutParams leftIvParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));
        leftIv.setLayoutParams(leftIvParam);
        leftIv.setImageResource(DrawableIds.serviceChannel);
        leftTopLayout.addView(leftIv);
        //left tv
        TextView leftTv = new TextView(context);
        LinearLayout.LayoutParams leftTvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 40));
        leftTvParam.leftMargin = DensityUtil.dip2px(context, 5);
        leftTv.setLayoutParams(leftTvParam);
        leftTv.setText("区");
        leftTv.setGravity(Gravity.BOTTOM);
        leftTv.setTextColor(0xff676767);
        leftTopLayout.addView(leftTv);
        //left list view
        areaLv = new ListView(context);
        // A FILL_PARENT height in the vertical column lets the list take all the space left under
        // the header row.
        LinearLayout.LayoutParams areaLvParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        areaLv.setLayoutParams(areaLvParam);
        areaLv.setBackgroundResource(DrawableIds.whiteBg);
        // A cache color hint of zero stops the list from painting a solid color over the white
        // background while it scrolls.
        areaLv.setCacheColorHint(0);
        areaLv.setDivider(null);
        // With a transparent selector, pressed rows get no highlight from the list itself.
        areaLv.setSelector(android.R.color.transparent);
        areaLv.setScrollbarFadingEnabled(true);
        areaLv.setVerticalScrollBarEnabled(true);
        // In NORMAL transcript mode, the list scrolls to the newest item when its data changes,
        // but only if the last item was already visible.
        areaLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        leftLayout.addView(areaLv);
        //右侧布局
        LinearLayout rightLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rightLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rightLayoutParam.weight = 3;
        rightLayoutParam.leftMargin = DensityUtil.dip2px(context, centerMargin);
        rightLayout.setLayoutParams(rightLayoutParam);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(rightLayout);
        //右侧顶部区布局
        LinearLayout rightTopLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rightTopLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        rightTopLayoutParam.bottomMargin = DensityUtil.dip2px(context, 5);
        rightTopLayout.setLayoutParams(rightTopLayoutParam);
        rightTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightTopLayout.setGravity(Gravity.BOTTOM);
        rightLayout.addView(rightTopLayout);
        //right icon
        ImageView rightIv = new ImageView(context);
        LinearLayout.LayoutParams rightIvParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));
        rightIv.setLayoutParams(rightIvParam);
        rightIv.setImageResource(DrawableIds.serviceTip);
        rightTopLayout.addView(rightIv);
        //right tv
        TextView rightTv = new TextView(context);
        LinearLayout.LayoutParams rightTvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 40));
        rightTvParam.leftMargin = DensityUtil.dip2px(context, 5);
        rightTv.setLayoutParams(rightTvParam);
        rightTv.setText("服务器");
        rightTv.setGravity(Gravity.BOTTOM);
        rightTv.setTextColor(0xff676767);
        rightTopLayout.addView(rightTv);
        //right list view
        serverLv = new ListView(context);
        LinearLayout.LayoutParams serverLvParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        serverLv.setLayoutParams(serverLvParam);
        serverLv.setBackgroundResource(DrawableIds.whiteBg);
        serverLv.setCacheColorHint(0);
        serverLv.setDivider(null);
        serverLv.setSelector(android.R.color.transparent);
        serverLv.setScrollbarFadingEnabled(true);
        serverLv.setVerticalScrollBarEnabled(true);
        serverLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        rightLayout.addView(serverLv);
    }

	public Button getLeftBtn() {
		return leftBtn;
	}

	/**
	 * The title bar's right button, relabelled as done; no click listener is set here.
	 */
	public Button getOkBtn() {
		return okBtn;
	}

	public ListView getAreaLv() {
		return areaLv;
	}

	public ListView getServerLv() {
		return serverLv;
	}

    
}
