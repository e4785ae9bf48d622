/*
 * Builds a vertical page in code. A NavBar sits on top, with its left button exposed as a back
 * button and its right button hidden. Below it a weighted body stacks a thin green progress strip
 * over a WebView. The strip's width follows page-load progress as a share of the screen width,
 * which is read once at construction. A grey layer is placed over the body in a FrameLayout.
 * Callers load pages and set the title through the getters.
 */
package com.cw.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

/**
 * 通用webview UI封装
 * 
 */
public class WebPageView3 extends LinearLayout {
	private Button backBtn;
	private WebView webView;
	private TextView progressTv;
	private TextView titleTv;

	public WebPageView3(Context context) {
		super(context);

		setupLayout(context);
	}

	public WebPageView3(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupLayout(context);
	}

	private void setupLayout(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// 设置UI背景色
		setBackgroundColor(0xffdfdfdf);

		// Read once and made final so the anonymous client can capture it; a later change in
		// screen width does not update it.
		final int width = getScreenWidth(context);

		// ------------------标题布局控件------------------
		NavBar barView = new NavBar(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(titleParams);
		Button rightBtn = barView.getRightBtn();
		// The right bar button is hidden; the left one is kept as backBtn for callers to attach
		// navigation.
		rightBtn.setVisibility(View.INVISIBLE);
		backBtn = barView.getLeftBtn();
		titleTv = barView.getTitleTv();
		addView(barView);

		FrameLayout bodyFl = new FrameLayout(context);
		// A height of 0 with weight 1 makes the body take all the height left below the bar.
		LayoutParams lpBody = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lpBody.weight = 1f;
		bodyFl.setLayoutParams(lpBody);

		addView(bodyFl);

		LinearLayout llBody = new LinearLayout(context);
		llBody.setOrientation(LinearLayout.VERTICAL);
		llBody.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		bodyFl.addView(llBody);

		// ------------------进度条布局控件------------------
		progressTv = new TextView(context);
		progressTv.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, 5));
		progressTv.setBackgroundColor(0xff33ff33);
		llBody.addView(progressTv);

		progressTv.setVisibility(View.GONE);

		// ------------------webView布局控件------------------

		webView = new WebView(context);
		LayoutParams webParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webParams);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript and DOM storage are enabled for loaded pages, while saving of form data and
		// passwords is turned off.
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		// Every request from this WebView sends this fixed agent string instead of the default
		// one.
		webView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Android; iPad; U; CPU OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334b Safari/531.21.10");

		WebChromeClient client = new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				LayoutParams lpProgress = (LayoutParams)progressTv.getLayoutParams();
				// Multiplying before dividing keeps integer precision. For example, 1080 pixels at
				// 40 percent gives 43200/100 = 432, while dividing first would give 0. A width of
				// 0 from getScreenWidth leaves the strip empty.
				lpProgress.width = width*newProgress/100;
				progressTv.setLayoutParams(lpProgress);
				
				// The strip shows only between 1 and 99 percent, so it disappears both before
				// loading starts and once the page finishes.
				if(newProgress > 0 && newProgress < 100){
					progressTv.setVisibility(View.VISIBLE);
				}else{
					progressTv.setVisibility(View.GONE);
				}
			}

		};

		webView.setWebChromeClient(client);
		llBody.addView(webView);

		

		LinearLayout llShadow = new LinearLayout(context);
		llShadow.setBackgroundColor(0xffdfdfdf);
		llShadow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Added after llBody, so the FrameLayout draws it on top of the progress strip and
		// WebView.
		bodyFl.addView(llShadow);
	}

	@SuppressWarnings("deprecation")
	private int getScreenWidth(Context context){
		DisplayMetrics dm = new DisplayMetrics();  
		if(context instanceof Activity){
			WindowManager wm = ((Activity)context).getWindowManager();
			if(wm == null) return 0;
			wm.getDefaultDisplay().getMetrics(dm);
		}else{
			return 0;
		}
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
	
	/**
	 * Despite its name, this returns the bar's title view, which callers use to show the page
	 * title.
	 */
	public TextView getContentTv() {
		return titleTv;
	}
}
