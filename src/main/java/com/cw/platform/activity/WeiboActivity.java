/*
 * Runs the Weibo OAuth login in a full-screen WebView and turns the redirect's fragment parameters
 * into a Weibo model. onCreate builds the WebPageView2 layout. initViews loads the auth URL
 * through WeiboWebViewClient, which hands sms: links to the messaging app, shows a progress dialog
 * while pages load and catches the redirect prefix. handleRedirectUrl parses the fragment and,
 * depending on fromPage, either returns the result to the caller or switches to PlLoginActivity.
 * The back key and the back button both go through exit, which makes the same fromPage choice
 * without a result.
 */
package com.cw.platform.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.Weibo;
import com.cw.platform.oauth.WeiboAuth;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ResourceLoader.LayoutIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.StringUtils;
import com.cw.platform.util.SystemUtils;
import com.cw.platform.widget.WebPageView2;

public class WeiboActivity extends BaseActivity {
	private static final String TAG = WeiboActivity.class.getSimpleName();
	/**
	 * Result code passed to setResult, together with the parsed Weibo, when the activity finishes
	 * back to its caller.
	 */
	public static final int RESULT_WEIBO_LOGIN = 0x200;
	public static final String WEIBO_EXTRA = "weibo";
	public static final String FROM_PAGE = "from_page";
	/**
	 * FROM_PAGE value meaning the caller wants a result through setResult. Any other value,
	 * including the default 0, makes both success and cancel switch to PlLoginActivity instead.
	 */
	public static final int DEFAULT_PAGE_FLAG = 1;
	private WebView webView;
	private WebPageView2 layout;
	private Button backButton;
	private int fromPage = 0;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (LayoutIds.activityPayCenter == 0) {
			// 资源加载类初始化
			ResourceLoader.init(this);
		}
		// finish only schedules closing, so the rest of onCreate still runs and builds the views.
		if (LayoutIds.activityPayCenter <= 0) {
			finish();
		}
		if (getIntent() != null) {
			fromPage = getIntent().getIntExtra(FROM_PAGE, 0);
		}
		// initViews must run before bindListeners, because bindListeners uses backButton and
		// progressDialog, which initViews sets.
		layout = new WebPageView2(this);
		setContentView(layout);
		initViews();
		bindListeners();
	}

	/**
	 * Called for any key pressed while the loading dialog has focus. Exceptions from dismiss are
	 * swallowed, including the one raised when progressDialog was already nulled by onDestroy.
	 */
	protected void onBack() {
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Nulled so that late WebViewClient callbacks, which check for null, stop touching the
		// dialog.
		progressDialog = null;
	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		// Returning false lets the dialog still run its own key handling after onBack has
		// dismissed it.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				onBack();
				return false;
			}
		});
	}

	private void initViews() {
		layout.getContentTv().setText("第三方登录");
		backButton = layout.getBackBtn();
		webView = layout.getWebView();
		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("加载中...");
		webView.requestFocus(130);
		webView.setWebViewClient(new WeiboWebViewClient());
		// The URL is loaded only after the client is set, so the first page start already goes
		// through the progress and redirect handling.
		webView.loadUrl(WeiboAuth.getWeiboAuthUrl());
	}

	private class WeiboWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only the part before '#' is logged, so the fragment that handleRedirectUrl reads
			// access_token from never reaches the logs.
			Logger.debug("Weibo-WebView", "Redirect URL: " + url.split("#")[0]);
			Logger.info(TAG, "url=" + url.split("#")[0]);
			// sms: links open the messaging app with a preset body, and returning true keeps the
			// WebView from trying to load them.
			if (url.startsWith("sms:")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra(
						"sms_body",
						"我正在使用@示例应用 分享游戏到新浪微博，还是挺简单方便滴，独乐乐不如众乐乐，分享好游戏也是快乐。");
				startActivity(intent);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.info(TAG, "onPageStarted=" + url.split("#")[0]);
			// At the redirect prefix the page is hidden and loading stopped, and the token is
			// taken from the URL itself. The return skips the progress dialog for this page.
			if (url.startsWith("http://sdk.sample.example")) {
				view.setVisibility(View.INVISIBLE);
				view.stopLoading();
				handleRedirectUrl(url);
				return;
			}
			// When the logout page starts, the auth URL is loaded again so the user lands back on
			// the login form. The method then continues to the progress handling.
			if (url.contains("http://api.weibo.cn/interface/f/login/logout.php")) {
				view.loadUrl(WeiboAuth.getWeiboAuthUrl());
			}
			super.onPageStarted(view, url, favicon);
			if (SystemUtils.isConnectInternet(WeiboActivity.this)) {
				if (null != progressDialog) {
					progressDialog.show();
				}
			} else if (view.getVisibility() != View.GONE) {
				// Without a network the view loads a dummy URL once and is hidden, so that URL's own
				// start does not load it again. onPageFinished makes it visible again.
				view.loadUrl("error");
				showToast("网络不可用，请检查.");
				view.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.debug(TAG, "onPageFinished URL: " + url.split("#")[0]);
			super.onPageFinished(view, url);
			if ((null != progressDialog) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Uses the webView field, which is the same view that initViews attached this client
			// to.
			webView.setVisibility(View.VISIBLE);
		}

		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels the load instead of proceeding.
			handler.cancel();
		}
	}

	/**
	 * Example: "…#access_token=abc&expires_in=3600&uid=42" gives token "abc", expiresIn 3600000
	 * and uid 42. Without a '#', indexOf returns -1, so params becomes the whole URL rather than
	 * an empty string.
	 */
	private void handleRedirectUrl(String url) {
		final String reHandler = "#";
		String params = url.substring(url.indexOf(reHandler) + 1);
		if (StringUtils.isEmpty(params)) {
			return;
		}
		String[] array = params.split("&");
		final Weibo wb = new Weibo();
		for (String value : array) {
			String[] valueArray = value.split("=");
			// A piece that does not split into exactly two parts, such as "flag" or "a=b=c", stops
			// the loop. Later pairs are ignored and their fields stay unset.
			if (valueArray.length != 2) {
				break;
			}
			if ("access_token".equals(valueArray[0])) {
				wb.setToken(valueArray[1]);
			} else if ("remind_in".equals(valueArray[0])) {
				long v = StringUtils.parseLong(valueArray[1]);
				// Seconds are converted to milliseconds, so remind_in=60 is stored as 60000.
				wb.setRemindIn(v * 1000);
			} else if ("expires_in".equals(valueArray[0])) {
				long v = StringUtils.parseLong(valueArray[1]);
				wb.setExpiresIn(v * 1000);
			} else if ("uid".equals(valueArray[0])) {
				long v = StringUtils.parseLong(valueArray[1]);
				wb.setUid(v);
			}
		}
		// Records when the token arrived, in the same millisecond unit as the converted durations.
		wb.setTimestamp(System.currentTimeMillis());
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bundle b = new Bundle();
				b.putParcelable(WEIBO_EXTRA, wb);
				// The Weibo travels as a parcelable under WEIBO_EXTRA, either as the activity
				// result or as extras for PlLoginActivity.
				if (DEFAULT_PAGE_FLAG == fromPage) {
					Intent i = new Intent();
					i.putExtras(b);
					setResult(RESULT_WEIBO_LOGIN, i);
					finish();
				} else {
					startActivityInGroup(WeiboActivity.this,
							PlLoginActivity.class, b);
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled and consumed. Repeats from a held key fall through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the page before leaving. On the finish branch setResult is never called, so the caller
	 * receives the default canceled result and no Weibo.
	 */
	private void exit() {
		if (null != webView) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
		}
		Toast.makeText(this, StringIds.operationCanceled, Toast.LENGTH_SHORT)
				.show();
		if (DEFAULT_PAGE_FLAG == fromPage) {
			finish();
		} else {
			startActivityInGroup(WeiboActivity.this, PlLoginActivity.class);
		}
	}
}
