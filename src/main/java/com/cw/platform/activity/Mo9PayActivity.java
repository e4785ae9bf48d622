/*
 * Hosts a full-screen payment web page whose URL, parameter string, callback URL, order number and
 * HTTP method arrive as intent extras. initViews builds the WebPageView2 layout and loads the page
 * by GET, with the parameters appended as a query, or by POST, with them as the body. Each
 * navigation is checked: a URL matching the callback URL is sent to the server through
 * reportResult, a registered pay-result listener is told CW_PAY_FINISH, and the screen closes,
 * while any other URL is loaded in the same WebView. The back button and the back key tell a
 * registered listener CW_CANCEL_PAY and close the screen. exit runs after each close and in
 * onDestroy, but it acts only when the debug flag is set.
 */
package com.cw.platform.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.ActivityStack;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.widget.WebPageView2;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;

import java.io.UnsupportedEncodingException;

public class Mo9PayActivity extends Activity{
	private static final String TAG = Mo9PayActivity.class.getSimpleName();
	public static final String KEY_URL = "url", KEY_PARAM = "param", KEY_CALLBACK = "callback",KEY_ORDER_NO="orderno",KEY_METHOD="method";
	private WebView webView;
	private WebPageView2 payLayout;
	private Button backButton;
	private String callbackUrl,orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A zero layout id means ResourceLoader has not resolved its ids yet, so it is initialised
		// from this context before the check below.
		if (ResourceLoader.LayoutIds.activityPayCenter == 0) {
			ResourceLoader.init(this);
		}

		// If the ids still cannot be resolved, the screen is closed.
		if (ResourceLoader.LayoutIds.activityPayCenter <= 0) {
			finish();
			exit();
		}

		// Registering here lets ActivityStack.finishAll in exit close this screen; onDestroy
		// unregisters it.
		ActivityStack.register(this);
		initViews();
		setContentView(payLayout);
		bindBackButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.unregister(this);
		exit();
	}

	private void bindBackButton() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 105 is reported when the page is closed, 106 when the callback url is reached
				if (CwPlatform.getInstance().getPayResultListener() != null) {
					CwPlatform.getInstance().getPayResultListener()
							.callback(CwErrorCode.CW_CANCEL_PAY);
				}
				finish();
				exit();
			}
		});
	}

	private void initViews() {
		payLayout = new WebPageView2(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		payLayout.setLayoutParams(params);
		payLayout.getContentTv().setText("");
		backButton = payLayout.getBackBtn();
		webView = payLayout.getWebView();
		
		final String payUrl = getIntent().getStringExtra(KEY_URL);
		String param = getIntent().getStringExtra(KEY_PARAM);
		callbackUrl = getIntent().getStringExtra(KEY_CALLBACK);
		orderNo=getIntent().getStringExtra(KEY_ORDER_NO);
		String method = getIntent().getStringExtra(KEY_METHOD);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				// A URL counts as the callback when it begins with callbackUrl or is a substring
				// of it. With callbackUrl X/cb, the URL X/cb?r=1 matches by prefix and X/c matches
				// by containment.
				if (url.startsWith(callbackUrl) || callbackUrl.contains(url)) {
					reportResult(url);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (CwPlatform.getInstance().getPayResultListener() != null) {
								CwPlatform.getInstance().getPayResultListener()
										.callback(CwErrorCode.CW_PAY_FINISH);
							}
							finish();
							exit();
						}
					});
					// The default WebViewClient result is false, so the WebView still loads the
					// callback URL itself while the activity finishes.
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					// Other URLs are loaded explicitly in this WebView, and returning true tells
					// it the load is already handled.
					view.loadUrl(url);
					return true;
				}
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				Log.i(TAG, "error=" + error.toString());
				// Cancelling makes the WebView abort any page whose certificate check fails
				// instead of proceeding.
				handler.cancel();
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
			}
		});
		// The method is compared case-insensitively, so get or GET both append param after a
		// question mark; every other value is posted.
		if(method.toLowerCase().equals("get")){
			webView.loadUrl(payUrl+"?"+param);
		}else{
			try {
				// The param string is sent as the form body as is, the same way the GET path
				// appends it, so its '&' and '=' separators are kept.
				webView.postUrl(payUrl, param.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void reportResult(final String url) {
		// Sends the current login's user id and session id, the cached server id, this order
		// number and the callback URL that was hit. Both result callbacks are empty, so neither
		// outcome changes what the screen does.
		PlatformApi.reportPayment(this, AccountCache.getLogin(this).getUserId(), AccountCache.getLogin(this).getSessionId(), AccountCache.getServerId(), 
				orderNo, url, new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse base) {
					}
					@Override
					public void onFail(int errorCode, String errorMsg) {
					}
		});
	}

	private void exit() {
		// When Constants.debugFlag is set, every registered activity is closed on the UI thread;
		// otherwise this does nothing.
		if (Constants.debugFlag) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ActivityStack.finishAll();
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the back button: it reports a cancel to a registered listener,
		// closes the screen and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (CwPlatform.getInstance().getPayResultListener() != null) {
				CwPlatform.getInstance().getPayResultListener()
						.callback(CwErrorCode.CW_CANCEL_PAY);
			}
			finish();
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
