/*
 * Fills its parent with a weighted body holding a thin green progress strip above a WebView, with
 * no title bar. A WebChromeClient resizes the strip to the share of screen width matching load
 * progress, and hides it unless loading is under way. A grey layer is drawn over the body. Callers
 * reach the WebView and the strip through the two getters.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用webview UI封装
 * 
 */
public class WebPanelView extends LinearLayout {
	private WebView webView;
	private TextView progressTv;

	public WebPanelView(Context context) {
		super(context);

		setupLayout(context);
	}

	public WebPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupLayout(context);
	}

	private void setupLayout(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// 设置UI背景色
		setBackgroundColor(0xffdfdfdf);

		// Captured once for the progress client below; a width of 0 keeps the strip at zero width.
		final int width = getScreenWidth(context);

		

		FrameLayout bodyFl = new FrameLayout(context);
		// A height of 0 with weight 1 lets the body take the whole height of this view.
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
		// 5 raw pixels tall and hidden until the first progress update between 1 and 99.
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
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		// Every request carries this fixed agent string in place of the WebView default.
		webView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Android; iPad; U; CPU OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334b Safari/531.21.10");

		WebChromeClient client = new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				LayoutParams lpProgress = (LayoutParams)progressTv.getLayoutParams();
				// For example, a 720-pixel width at 75 percent gives 720*75/100 = 540 pixels; the
				// multiplication comes first so integer division does not round it to 0.
				lpProgress.width = width*newProgress/100;
				progressTv.setLayoutParams(lpProgress);
				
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
		// As the later child of the FrameLayout, this layer is drawn over llBody.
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
	
	

	public WebView getWebView() {
		return webView;
	}

	public TextView getProgressTv() {
		return progressTv;
	}
	
	
}
