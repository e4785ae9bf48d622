/*
 * Lays out in code a vertical page: a navigation bar at the top, a web view filling the middle and
 * a call button at the bottom. The middle is a FrameLayout that stacks a thin green progress strip
 * above the WebView, with an overlay layer drawn on top of both. The chrome client resizes the
 * strip as a page loads, measured against a screen width read once while the view is built.
 * Callers load content and attach click handling through the getters.
 */
package com.cw.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;

public class WebPageView extends LinearLayout {
	private NavBar barView;
	private TextView contentTv, progressTv;
	private Button callBtn, backBtn;
	private WebView webView;
	
	public WebPageView(Context context) {
		super(context);
		initView(context);
	}

	public WebPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setBackgroundColor(0xFFE9EAEB);
		
		// The width is read once here and captured by the progress callback, so the strip scales
		// against this value even if the window size changes later.
		final int width = getWindowWidth(context);

		barView = new NavBar(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(titleParams);
		// INVISIBLE keeps the right button's space in the bar, unlike GONE.
		barView.getRightBtn().setVisibility(View.INVISIBLE);
		backBtn = barView.getLeftBtn();
		contentTv = barView.getTitleTv();
		this.addView(barView);
		
		FrameLayout bodyFl = new FrameLayout(context);
		// A height of 0 with weight 1 lets the body take exactly the space left after the bar and
		// the call button are measured. This keeps the button on screen however tall the page is.
		LinearLayout.LayoutParams lpBody = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0);
		lpBody.weight = 1;
		bodyFl.setLayoutParams(lpBody);
		this.addView(bodyFl);
		
		LinearLayout llBody = new LinearLayout(context);
		llBody.setOrientation(LinearLayout.VERTICAL);
		llBody.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		bodyFl.addView(llBody);

		progressTv = new TextView(context);
		// The strip is 5 raw pixels tall, not converted through DensityUtil, and starts GONE until
		// loading reports progress.
		progressTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
		progressTv.setBackgroundColor(0xFF33FF33);
		llBody.addView(progressTv);
		progressTv.setVisibility(View.GONE);

		webView = new WebView(context);
		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webParams);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);

		// 关闭内置缩放控件
		webView.getSettings().setBuiltInZoomControls(false);

		webView.getSettings().setJavaScriptEnabled(true);

		// 开启DOM存储
		webView.getSettings().setDomStorageEnabled(true);

		// 不保存密码
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		
		WebChromeClient client = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				LinearLayout.LayoutParams lpProgress = (LinearLayout.LayoutParams) progressTv
						.getLayoutParams();
				// The strip's width is proportional to load progress. On a screen 1080 pixels
				// wide, 40 percent gives 1080 * 40 / 100 = 432 pixels. Multiplying before dividing
				// keeps integer division from rounding the result to 0.
				lpProgress.width = width * newProgress / 100;
				progressTv.setLayoutParams(lpProgress);
				// The strip shows only while progress is strictly between 0 and 100, so a finished
				// page hides it.
				if (newProgress > 0 && newProgress < 100) {
					progressTv.setVisibility(View.VISIBLE);
				} else {
					progressTv.setVisibility(View.GONE);
				}
			}
		};
		webView.setWebChromeClient(client);
		llBody.addView(webView);

		LinearLayout llShadow = new LinearLayout(context);
		llShadow.setBackgroundColor(0xFFE9EAEB);
		llShadow.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Added after llBody, so the FrameLayout draws it above the web content, starting at the
		// top edge.
		bodyFl.addView(llShadow);

		callBtn = new Button(context);
		LinearLayout.LayoutParams forgetAccountBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 40));
		forgetAccountBtnParams.topMargin = DensityUtil.dip2px(context, 30);
		forgetAccountBtnParams.bottomMargin = DensityUtil.dip2px(context, 30);
		forgetAccountBtnParams.leftMargin = DensityUtil.dip2px(context, 70);
		forgetAccountBtnParams.rightMargin = DensityUtil.dip2px(context, 70);
		callBtn.setLayoutParams(forgetAccountBtnParams);
		callBtn.setBackgroundColor(Color.BLACK);
		callBtn.setBackgroundResource(DrawableIds.greenBtn);
		callBtn.setText(StringIds.tipCallCustomerService);
		callBtn.setTextColor(Color.WHITE);
		callBtn.setTextSize(18);
		// Added to this view rather than to the body, so it stays below the weighted body at the
		// bottom of the column.
		this.addView(callBtn);
	}
	
	/**
	 * Returns 0 when the context is not an Activity or has no WindowManager; in that case the
	 * progress strip always computes a width of 0.
	 */
	private int getWindowWidth( Context context ){
		DisplayMetrics dm = new DisplayMetrics();
		if(!(context instanceof Activity)){
			return 0;
		}
		WindowManager wm = ((Activity)context).getWindowManager();
		if(wm==null){
			return 0;
		}
		wm.getDefaultDisplay().getMetrics(dm);
		
		return dm.widthPixels;
	}

	public Button getBackBtn() {
		return backBtn;
	}
	
	public WebView getWebView() {
		return webView;
	}
	
	public TextView getProgressTv() {
		return progressTv;
	}

	public TextView getContentTv() {
		return contentTv;
	}

	public Button getCallBtn() {
		return callBtn;
	}

	public NavBar getBarView() {
		return barView;
	}
	

}
