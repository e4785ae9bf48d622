/*
 * Shows a payment web page in a full-screen WebView and turns its navigation into pay results for
 * the platform. onCreate calls initViews, which reads the intent extras, builds the WebPageView2
 * layout and loads the page by GET or POST; bindListeners then wires the back button. A URL
 * starting with the callback URL is reported through reportPayment, sends CW_PAY_FINISH to the
 * pay-result listener and closes the page. When the title is "MyCard", two fixed result prefixes
 * post message 0 or 1 to resultHandler, which shows a dialog whose button closes the page. The
 * back button and the back key both send CW_CANCEL_PAY, and the activity stays registered with
 * ActivityStack until onDestroy.
 */
package com.cw.platform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.cw.platform.base.ActivityStack;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.WebPageView2;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;

/**
 * 财付通使用的页面
 */

public class TenpayActivity extends Activity {
	/**
	 * Keys of the intent extras read in initViews; KEY_METHOD is always used directly, and
	 * KEY_PARAM is used in both branches, so callers must supply them.
	 */
	public static final String KEY_URL = "url";
	public static final String KEY_PARAM = "param";
	public static final String KEY_CALLBACK = "callback";
	public static final String KEY_ORDER_NO = "orderno";
	public static final String KEY_METHOD = "method";
	public static final String KEY_TITLE_NAME = "titlename";
	private WebView webView;
	/**
	 * Prefix that marks the end of payment; if it is null or empty, the prefix check in
	 * shouldOverrideUrlLoading is skipped.
	 */
	private String callbackUrl;
	private Button backButton;
	private WebPageView2 contentLayout;
	private String orderNo;
	/**
	 * Used both as the header text and as the switch for the MyCard result prefixes.
	 */
	private String titleName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, so the title bar is removed first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ActivityStack.register(this);

		initViews();
		// initViews creates contentLayout and backButton, so it must run before setContentView and
		// bindListeners.
		setContentView(contentLayout);
		bindListeners();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.unregister(this);
	}

	/**
	 * OnClick监听
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is optional; cancel is only sent when one is set, but the page
				// closes either way.
				if (CwPlatform.getInstance().getPayResultListener() != null) {
					CwPlatform.getInstance().getPayResultListener()
							.callback(CwErrorCode.CW_CANCEL_PAY);
				}
				finish();
			}
		});
	}

	private void initViews(){
		String url = getIntent().getStringExtra(KEY_URL);
		String param = getIntent().getStringExtra(KEY_PARAM);
		callbackUrl = getIntent().getStringExtra(KEY_CALLBACK);
		orderNo = getIntent().getStringExtra(KEY_ORDER_NO);
		String method = getIntent().getStringExtra(KEY_METHOD);
		titleName = getIntent().getStringExtra(KEY_TITLE_NAME);

		contentLayout = new WebPageView2(this);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		contentLayout.setLayoutParams(llParams);
		contentLayout.getContentTv().setText(titleName);
		backButton = contentLayout.getBackBtn();
		webView = contentLayout.getWebView();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The callback check runs first, so a callback URL is reported even on a MyCard
				// page.
				if (!StringUtils.isEmpty(callbackUrl)
						&& url.startsWith(callbackUrl)) {
					reportResult(url);
					if (CwPlatform.getInstance().getPayResultListener() != null) {
						CwPlatform.getInstance().getPayResultListener()
								.callback(CwErrorCode.CW_PAY_FINISH);
					}
					finish();
					return false;
				}
				Logger.info("1111", url);
				// On MyCard pages, the success prefix posts message 0 and the failure prefix posts
				// message 1 instead of being loaded.
				if ("MyCard".equals(titleName)) {
					if (url.startsWith("http://success.cw")) {
						resultHandler.sendEmptyMessage(0);
						return false;
					} else if (url.startsWith("http://fail.cw")) {
						resultHandler.sendEmptyMessage(1);
						return false;
					}
				}
				// Other URLs are loaded here and true is returned, so the WebView does not also
				// load them itself.
				view.loadUrl(url);
				return true;
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.i("alipay", "error=" + error.toString());
				// cancel stops the load on any certificate error instead of proceeding.
				handler.cancel();
			}
		});

		Logger.info("1111", "url = " + url);
		Logger.info("1111", "param = " + param);
		Logger.info("1111", "method = " + method);
		// Example: method "GET", url "u" and param "a=1" load "u?a=1"; any other method posts the
		// bytes of param to url as given.
		if(method.toLowerCase().equals("get")){
			webView.loadUrl(url + "?" + param);
		}else{
			webView.postUrl(url, param.getBytes());
		}
	}
	/**
	 * 付款结果的处理Handler，Message.what为0是支付完成，1为支付未完成
	 */
	Handler resultHandler = new Handler() {
		AlertDialog.Builder dialogBuilder = null;
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 0 joins a fixed notice with the service phone from the cached init info; the
			// dialog cannot be cancelled, so only its button closes the page.
			case 0:
				// 支付完成
				dialogBuilder = new AlertDialog.Builder(TenpayActivity.this)
				.setTitle(ResourceLoader.StringIds.promt)
				.setMessage(
						"若1-5分钟内没到账，请致电客服"
								+  AccountCache.getInitInfo(TenpayActivity.this)
								.getServicePhone()).setCancelable(false)
								.setPositiveButton(
										getString(ResourceLoader.StringIds.sure)
										.toString(),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												finish();
											}
										});
				dialogBuilder.create().show();
				break;
			// Message 1 shows the fixed failure text, and its button also closes the page.
			case 1:
				// 支付未完成
				dialogBuilder = new AlertDialog.Builder(TenpayActivity.this)
				.setTitle(ResourceLoader.StringIds.promt)
				.setMessage(
						getString(ResourceLoader.StringIds.tipTenpayPayFail)
								.toString()).setCancelable(false)
								.setPositiveButton(
										getString(ResourceLoader.StringIds.sure)
										.toString(),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												finish();
											}
										});
				dialogBuilder.create().show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Sends the user id, session id and server id from AccountCache with the order number and the
	 * full callback URL; both callbacks are empty, so the report's outcome never changes what the
	 * page does.
	 */
	protected void reportResult(String result) {
		PlatformApi.reportPayment(
				this,
				AccountCache.getLogin(this).getUserId(),
				AccountCache.getLogin(this).getSessionId(),
				AccountCache.getServerId(),
				orderNo,
				result, new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
					}

					@Override
					public void onFail(int errorCode, String msg) {

					}

				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the back button and returns true to consume the event; other
		// keys get the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (CwPlatform.getInstance().getPayResultListener() != null) {
				CwPlatform.getInstance().getPayResultListener()
						.callback(CwErrorCode.CW_CANCEL_PAY);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
