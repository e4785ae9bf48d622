/*
 * Builds, in code, an update prompt: a framed panel with a title bar, a scrollable text area for
 * the update notes, a download section with a status line and a horizontal progress bar, and a
 * bottom row of up to three buttons. init builds all the children, and only the one-argument
 * constructor calls it; the other two constructors only call super. The layout sets just the
 * starting state, with the left and right buttons shown and the centre button and download section
 * gone. The getters let the caller fill in the text, switch those visibilities and move the
 * progress bar. Fixed view IDs let RelativeLayout rules place one child relative to another.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.TitleBar;

public class UpdateDialogLayout extends RelativeLayout{
	private ProgressBar downloadBar;
	private TextView updateContentTv;
	private TextView tipTv;
	private Button leftBtn,centerBtn,rightBtn;
	private LinearLayout progressLayout;
	/**
	 * updateBarId goes on the title bar and is the anchor of the progress section's BELOW rule, so
	 * the bar must keep this id for that rule to place it; tipTvId goes on the download status
	 * text.
	 */
	private static final int updateBarId=0x600;
	private static final int tipTvId=0x601;
	public UpdateDialogLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UpdateDialogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpdateDialogLayout(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context){
        int width = ScreenUtil.getWidth(context);
         //根据屏幕宽度调整边距
         int margin=35,width_margin=10,up_margin=20;
         // Logs both screen dimensions under the tag "update", querying ScreenUtil again instead
         // of reusing width.
         Logger.i("update", "height =" + ScreenUtil.getHeight(context));
         Logger.i("update", "width =" + ScreenUtil.getWidth(context));
            // Every branch assigns the same values as the defaults, so any width yields 10 dp side
            // margins, 35 dp top and bottom margins and 20 dp above the title bar.
            if(width == 800 || width == 854){
            	width_margin=10;
            	margin = 35;
            	up_margin=20;
            }else if (width == 960 && 640 == ScreenUtil.getHeight(context)) {
            	width_margin=10;
            	margin = 35;
            	up_margin=20;
            }else if (width == 960) {
            	width_margin=10;
            	margin = 35;
            	up_margin=20;
            }else if (width >= 1280) {
            	width_margin=10;
            	margin = 35;
            	up_margin=20;
            }else if (width == 480) {
            	width_margin=10;
            	margin = 35;
            	up_margin=20;
            }else if (width < 480) {
            	width_margin=10;
            	margin = 35;
            	up_margin=20;
            }
		RelativeLayout innerLayout=new RelativeLayout(context);
		// The inner panel fills this view minus its margins and is centred, e.g. 10 dp on each
		// side and 35 dp at top and bottom with the current values.
		LayoutParams innerLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		innerLayoutParams.leftMargin = DensityUtil.dip2px(context, width_margin);
		innerLayoutParams.rightMargin = DensityUtil.dip2px(context, width_margin);
		innerLayoutParams.topMargin = DensityUtil.dip2px(context, margin);
		innerLayoutParams.bottomMargin = DensityUtil.dip2px(context, margin);
		innerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		innerLayout.setGravity(Gravity.CENTER_VERTICAL);
		innerLayout.setLayoutParams(innerLayoutParams);
	    innerLayout.setBackgroundResource(DrawableIds.platformBg);
	    addView(innerLayout);
			
	    TitleBar barView = new TitleBar(context);
		LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		// Places the title bar up_margin (20 dp) below the top edge of the inner panel.
		titleParams.setMargins(0, DensityUtil.dip2px(context, up_margin), 0, 0);
		barView.setLayoutParams(titleParams);
		// Both side buttons are hidden, and the title is a fixed literal rather than a string
		// resource.
		barView.getLeftBtn().setVisibility(View.INVISIBLE);
		barView.getRightBtn().setVisibility(View.INVISIBLE);
		barView.getTitleTv().setText("更新");
		barView.setId(updateBarId);
		innerLayout.addView(barView);
		
		ScrollView scrollView = new ScrollView(context);
		LayoutParams scrollViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Centred in the panel, with a top margin of 30 + 35 = 65 dp and a bottom margin of 50 +
		// 35 = 85 dp, which leaves space for the title bar above and the button row below.
		scrollViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		scrollViewParams.leftMargin = DensityUtil.dip2px(context, 20);
		scrollViewParams.rightMargin = DensityUtil.dip2px(context, 20);
		scrollViewParams.topMargin = DensityUtil.dip2px(context, 30 + margin);
		scrollViewParams.bottomMargin = DensityUtil.dip2px(context, 50 + margin);
		scrollView.setLayoutParams(scrollViewParams);
		innerLayout.addView(scrollView);
		
		updateContentTv = new TextView(context);
		// ScrollView is a FrameLayout that takes a single child, so the text view gets FrameLayout
		// params and scrolls as one block when the notes are long.
		FrameLayout.LayoutParams updateContentTvParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		updateContentTv.setLayoutParams(updateContentTvParams);
		updateContentTv.setTextColor(0xffd6d1a7);
		updateContentTv.setTextSize(18);
		updateContentTv.setGravity(Gravity.CENTER);
		scrollView.addView(updateContentTv);
		
		progressLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams progressLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		progressLayoutParams.leftMargin = DensityUtil.dip2px(context, 10);
		progressLayoutParams.rightMargin = DensityUtil.dip2px(context, 10);
		progressLayoutParams.topMargin = DensityUtil.dip2px(context, 15);
		// Anchored 15 dp below the title bar through its id; GONE means it takes no space until a
		// caller shows it.
		progressLayoutParams.addRule(RelativeLayout.BELOW, updateBarId);
		progressLayout.setLayoutParams(progressLayoutParams);
		progressLayout.setOrientation(LinearLayout.VERTICAL);
		progressLayout.setVisibility(View.GONE);
		innerLayout.addView(progressLayout);
		
	    tipTv = new TextView(context);
		LinearLayout.LayoutParams tipTvParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tipTvParams.bottomMargin=DensityUtil.dip2px(context, 10);
		tipTv.setGravity(Gravity.CENTER);
		tipTv.setLayoutParams(tipTvParams);
		tipTv.setTextColor(0xffd6d1a7);
		// Starts with a fixed downloading message that a caller can replace through getTipTv.
		tipTv.setText("下载中...");
		tipTv.setId(tipTvId);
		tipTv.setTextSize(18);
		progressLayout.addView(tipTv);
		
		FrameLayout downloadBarLayout=new FrameLayout(context);
		LinearLayout.LayoutParams downloadFlParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		downloadFlParams.leftMargin = DensityUtil.dip2px(context, 30);
		downloadFlParams.rightMargin= DensityUtil.dip2px(context, 30);
		downloadBarLayout.setLayoutParams(downloadFlParams);
		progressLayout.addView(downloadBarLayout);
		
		// Passing progressBarStyleHorizontal as the default style attribute turns this into a
		// horizontal bar instead of the default spinner.
		downloadBar = new ProgressBar(context, null,android.R.attr.progressBarStyleHorizontal);
		FrameLayout.LayoutParams downloadParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,DensityUtil.dip2px(context, 20));
		// The custom drawable replaces the bar's standard track and fill.
		downloadBar.setProgressDrawable(context.getResources().getDrawable(DrawableIds.customPb));
		// With a maximum of 100, progress values read as percentages, e.g. setProgress(45) fills
		// 45% of the bar; setIndeterminate(false) makes the bar show that value.
		downloadBar.setMax(100);
		downloadBar.setIndeterminate(false);
		downloadBar.setLayoutParams(downloadParams);
		downloadBarLayout.addView(downloadBar);
		
		RelativeLayout bottomLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
		// A 40 dp button row pinned to the panel's bottom edge, 20 dp up from it and inset 15 dp
		// on each side.
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayoutParams.bottomMargin = DensityUtil.dip2px(context,20);
		bottomLayoutParams.leftMargin = DensityUtil.dip2px(context, 15);
		bottomLayoutParams.rightMargin= DensityUtil.dip2px(context, 15);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		innerLayout.addView(bottomLayout);
		
		    leftBtn=new Button(context);
			// The left button (yes) is aligned to the row's left edge and the right button (no) to
			// its right edge; each of the three buttons is a fixed 100 by 40 dp.
			leftBtn.setText("是");
			RelativeLayout.LayoutParams leftBtnParams=new LayoutParams(DensityUtil.dip2px(context, 100),
					DensityUtil.dip2px(context, 40));
			leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			leftBtn.setLayoutParams(leftBtnParams);
			leftBtn.setBackgroundResource(DrawableIds.redBtn);
			leftBtn.setTextColor(0xffffffff);
			leftBtn.setTextSize(18);
			bottomLayout.addView(leftBtn);
			
			centerBtn=new Button(context);
			centerBtn.setText("确定");
			RelativeLayout.LayoutParams centerBtnParams=new LayoutParams(DensityUtil.dip2px(context, 100),
					DensityUtil.dip2px(context, 40));
			centerBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			centerBtn.setLayoutParams(centerBtnParams);
			// The centre confirm button starts GONE; callers show it when a single-choice prompt
			// is needed, and it is centred between the other two positions.
			centerBtn.setVisibility(View.GONE);
			centerBtn.setBackgroundResource(DrawableIds.tipDialogBtn);
			centerBtn.setTextColor(0xffffffff);
			centerBtn.setTextSize(18);
			bottomLayout.addView(centerBtn);
			
			rightBtn=new Button(context);
			rightBtn.setText("否");
			RelativeLayout.LayoutParams rightBtnParams=new LayoutParams(DensityUtil.dip2px(context, 100),
					DensityUtil.dip2px(context, 40));
			rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightBtn.setLayoutParams(rightBtnParams);
			rightBtn.setBackgroundResource(DrawableIds.tipDialogBtn);
			rightBtn.setTextColor(0xffffffff);
			rightBtn.setTextSize(18);
			bottomLayout.addView(rightBtn);
	}
	public TextView getUpdateContentTv() {
		return updateContentTv;
	}
	public ProgressBar getDownloadBar() {
		return downloadBar;
	}
	public TextView getTipTv() {
		return tipTv;
	}

	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getCenterBtn() {
		return centerBtn;
	}

	public Button getRightBtn() {
		return rightBtn;
	}
	/**
	 * Exposes the whole download container, so one visibility change shows or hides both the
	 * status text and the progress bar.
	 */
	public LinearLayout getProgressLayout() {
		return progressLayout;
	}
	
}
