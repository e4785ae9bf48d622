/*
 * Shows the forum as a full-screen web page without a title bar and signs the user in by posting
 * their saved login. onCreate makes sure layout resources are loaded, registers the activity with
 * the shared activity stack, joins the stored username, password and sync-login address, and
 * encrypts that string with a key from the cached init info. initWebView then builds the page
 * view, hides its bar, keeps navigation inside the WebView and posts the encrypted text to the
 * forum address. onDestroy removes the activity from the stack.
 */
package com.cw.platform.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cw.platform.api.AccountCache;
import com.cw.platform.base.ActivityStack;
import com.cw.platform.util.Crypto;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.widget.WebPageView2;

/**
 * 论坛webview
 */
public class PlForumActivity extends Activity {
	private static final String TAG = PlForumActivity.class.getSimpleName();

	/**
	 * 页面地址
	 */
	public static final String EXTRA_URL = "url";
	
	/** 内容view */
	private WebView webView;
	/** 页面view */
	private WebPageView2 contentView;
	/** 关闭按钮 */
	private Button closeButton;

	/**
	 * Starts empty, so if an exception is thrown before assignment the post below still sends a
	 * field with no value.
	 */
	String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//FLAG_FULLSCREEN,全屏显示，不要顶部的那个蓝色条状
		if(ResourceLoader.LayoutIds.activityPlatform==0){
			ResourceLoader.init(this);
		}
		// A value still zero or below after init means the layout ids were not found; finish() is
		// requested, but the rest of onCreate still runs.
		if(ResourceLoader.LayoutIds.activityPlatform<=0){
			finish();
		}
		ActivityStack.register(this);
		StringBuilder urBuilder = new StringBuilder();
		try {
			// Fields are joined as username, password, sync-login address with "|" between them;
			// missing preferences become empty strings.
			urBuilder.append(PrefsStore.getInstance(this).getString("username", ""))
			.append("|").append(PrefsStore.getInstance(this).getString("password", ""))
			.append("|").append(AccountCache.getInitInfo(this).getSyncLoginUrl());
			Logger.info(TAG,"forum request");
			content = Crypto.Encrypt(urBuilder.toString(), AccountCache.getInitInfo(this).getContent());
		} catch (Exception e) {
			// A failure only prints the stack trace and leaves content unchanged.
			e.printStackTrace();
		}
		
		initWebView();
		setContentView(contentView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.unregister(this);
	}
	
	/**
	 * 初始化论坛网页控件
	 */
	private void initWebView() {
		contentView = new WebPageView2(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(params);
		// Hides the bar so only the web content is shown.
		contentView.getBarView().setVisibility(View.GONE);
		webView = contentView.getWebView();
		String payUrl = AccountCache.getInitInfo(PlForumActivity.this).getForumUrl();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG,"shouldOverrideUrlLoading="+url);
				// Every link loads in this same WebView, and returning true stops the system from
				// opening another app.
				view.loadUrl(url);
	            return true;
	        }
			@Override
			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				Logger.info(TAG,"onPageStarted="+url);
				super.onPageStarted(view, url, favicon);
			};
			
			@Override
	        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        	Log.i(TAG,"error="+error.toString());
	            // Cancelling refuses to load the page on any certificate error instead of
	            // proceeding.
	            handler.cancel();
	        }
		});
		Log.i("testing","contentbyte="+content.getBytes());
		// Turns the value into a form body with a single field, for example "content=" followed by
		// the encrypted text.
		content= "content="+content;
		webView.postUrl(payUrl, content.getBytes());
	}

}
