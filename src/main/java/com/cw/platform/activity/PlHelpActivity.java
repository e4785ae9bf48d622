/*
 * Shows the help page in a full-screen WebView and gives a button that opens the phone dialer.
 * onCreate makes sure resource ids are loaded and registers with ActivityStack. It then builds the
 * WebPageView in initWebView, and only after that binds the call button, because callButton is
 * read from the view that initWebView creates. onDestroy unregisters the activity.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.cw.platform.base.BaseActivity;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.widget.WebPageView;

/** 帮助页面的html显示 */
public class PlHelpActivity extends BaseActivity {

	private static final String TAG = PlHelpActivity.class.getSimpleName();
	public static final String URL_KEY = "url";
	private WebPageView helpView;
	private WebView webView;
	private Button callButton;
	private Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A layout id of 0 means ResourceLoader has not been set up yet, so it is loaded from this
		// context; if the id is still not positive afterwards, the activity is finished.
		if (ResourceLoader.LayoutIds.activityPlatform == 0) {
			ResourceLoader.init(this);
		}
		if (ResourceLoader.LayoutIds.activityPlatform <= 0) {
			finish();
		}
		ActivityStack.register(this);// 注册到堆栈管理器
		initWebView();
		setContentView(helpView);
		bindCallButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.unregister(this);// 从堆栈管理器注销
	}

	/**
	 * 拨打客服电话
	 */
	private void bindCallButton() {

		callButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialer opens only when isSimReady returns true; otherwise a dialog asks the
				// user to insert a SIM card.
				if (isSimReady()) {
					Intent intent = new Intent();
					// 系统默认的action，用来打开默认的电话界面
					intent.setAction(Intent.ACTION_DIAL);
					// 参数是发送给拨号程序的数据内容
					intent.setData(Uri.parse("tel:" + "02000000000"));
					startActivity(intent);
				} else {
					showMessageDialog(getString(ResourceLoader.StringIds.tipInsertSimCard).toString());
				}
			}
		});
	}

	private void initWebView() {
		helpView = new WebPageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		helpView.setLayoutParams(params);
		helpView.getBarView().setVisibility(View.GONE);

		// callButton must be taken here, before bindCallButton runs in onCreate, or that method
		// would find the field still null.
		callButton = helpView.getCallBtn();

		webView = helpView.getWebView();
		// The page address comes from the init info cached by AccountCache, not from the starting
		// intent.
		String url = AccountCache.getInitInfo(this).getHelpUrl();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				// 在当前WebView内加载链接
				view.loadUrl(url);
				// Loading the link in this view and returning true keeps every navigation inside
				// the WebView instead of handing it to another app.
				return true;// 是否截取链接
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				// Cancelling the handler stops loading a page whose certificate check failed; the
				// error is only logged.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
			}
		});
		webView.loadUrl(url);
	}
}
