/*
 * Hosts a payment web page in a full-screen WebView built from intent extras: the target URL,
 * parameters, HTTP method, synchronous callback URL and order number. When a navigation hits the
 * callback URL, that URL is reported to the server against the order, the pay result listener
 * receives CW_PAY_FINISH and the screen closes. The back button or back key instead reports
 * CW_CANCEL_PAY. Every close path also calls exit, which finishes all registered activities only
 * when Constants.debugFlag is set.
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
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.widget.WebPageView2;

import java.io.UnsupportedEncodingException;

/**
 * 支付宝支付
 */
public class AliPayActivity extends Activity {

	private static final String TAG =  AliPayActivity.class.getSimpleName();
	
	/**
	 * 请求地址
	 */
	public static final String EXTRA_URL = "url";
	/**
	 * 请求参数
	 */
	public static final String EXTRA_PARAM = "param";
	/**
	 * 同步回调地址
	 */
	public static final String EXTRA_CALLBACK = "callback";
	
	/**订单号*/
	public static final String EXTRA_ORDER_NO = "orderno";
	
	/**访问方式*/
	public static final String EXTRA_METHOD = "method";
	
	private WebView webView;
	
	private WebPageView2 contentLayout;
	
	private Button backBtn;
	
	/**同步回调地址*/
	private String callbackUrl;
	
	/**订单号*/
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 加载布局
		if (ResourceLoader.LayoutIds.activityPayCenter == 0) {
			ResourceLoader.init(this);
		}
		if (ResourceLoader.LayoutIds.activityPayCenter > 0) {
		} else {
			finish();
			exit();
		}
		// Registered here and unregistered in onDestroy so ActivityStack.finishAll can close this
		// screen too.
		ActivityStack.register(this);
		initView();
		setContentView(contentLayout);
		bindBackButton();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.unregister(this);
		// exit runs on every destroy, so in debug mode closing this page also closes every
		// registered activity.
		exit();
	}

	private void bindBackButton() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CwPlatform.getInstance().getPayResultListener() != null) {
					CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_CANCEL_PAY);
				}
				finish();
				exit();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		contentLayout = new WebPageView2(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		contentLayout.setLayoutParams(params);
		contentLayout.getContentTv().setText("");
		backBtn = contentLayout.getBackBtn();
		webView = contentLayout.getWebView();
		String payUrl = getIntent().getStringExtra(EXTRA_URL);
		String param = getIntent().getStringExtra(EXTRA_PARAM);
		callbackUrl = getIntent().getStringExtra(EXTRA_CALLBACK);
		orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
		String method = (String) getIntent().getStringExtra(EXTRA_METHOD);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading="
						+ url);
				String cb = callbackUrl;
				// A URL matches when it begins with the callback URL, such as the callback plus a
				// query string, or when it is contained in the callback, such as a shorter prefix
				// of it.
				if (url.startsWith(cb) || callbackUrl.contains(url)) {
					reportResult(url);
					// 跳转到同步回调地址时关闭页面
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (CwPlatform.getInstance().getPayResultListener() != null) {
								CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_PAY_FINISH);
							}
							finish();
							exit();
						}
					});
				    // The matched URL is left to the WebView's default handling while the close is
				    // queued; any other URL is loaded explicitly into this same WebView.
				    return super.shouldOverrideUrlLoading(view, url);
				} else {
					view.loadUrl(url);
				    return true;
				}
			}
			
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				// Any certificate error cancels the load rather than proceeding.
				handler.cancel();
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted="
						+ url);
				super.onPageStarted(view, url, favicon);
			}
		});
		// Method must be non-null; "get" appends param as a query string, anything else POSTs the
		// param string as the UTF-8 request body.
		if (method.toLowerCase().equals("get")) {
			webView.loadUrl(payUrl + "?" + param);
		} else {
			try {
				webView.postUrl(payUrl, param.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends the full callback URL as the payment result for orderNo; both callbacks are empty, so
	 * the outcome has no effect on this screen.
	 */
	public void reportResult(String result) {
	    PlatformApi.reportPayment(this, 
		    AccountCache.getLogin(this).getUserId(), 
		    AccountCache.getLogin(this).getToken(), 
		    AccountCache.getServerId(),
			orderNo, 
		    result, 
		    new ResultCallback() {
			    @Override
				public void onSuccess(BaseResponse result) {}
				@Override
				public void onFail(int errorCode, String msg) {}
		    });
	}
	
	private void exit() {
		// Outside debug mode this does nothing, and closing the page relies on finish alone.
		if (Constants.debugFlag) {
			runOnUiThread(new Runnable() {
				public void run() {
					ActivityStack.finishAll();
				}
			});
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the other screens, every back key event, including repeats, reports a cancelled
		// payment before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (CwPlatform.getInstance().getPayResultListener() != null) {
				CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_CANCEL_PAY);
			}
			finish();
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
