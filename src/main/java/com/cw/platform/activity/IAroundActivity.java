package com.cw.platform.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.IAround;
import com.cw.platform.oauth.IAroundAuth;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.SystemUtils;
import com.cw.platform.widget.WebPageView2;

/**
 * <p>
 * 遇见第三方登录页面
 * </p>
 */
public class IAroundActivity extends BaseActivity implements
		View.OnClickListener {

	protected static final String TAG = IAroundActivity.class.getSimpleName();
	/**
	 * Result code set together with the IAround extra when the caller waits for a result.
	 */
	public static final int RESULT_LOGIN = 0x100;
	public static final String IAROUND_KEY = "iaround";
	public static final String FROM_PAGE_KEY = "from_page";

	/**
	 * The fromPage value meaning the caller waits for a result. Any other value, including the
	 * default 0, routes to PlLoginActivity in the activity group.
	 */
	public static final int FROM_PAGE_RETURN = 1;

	private int fromPage = 0;

	private WebPageView2 layout;
	private WebView webView;
	private ProgressDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Logger.info(TAG, "onCreate");
		if (null != getIntent()) {
			fromPage = getIntent().getIntExtra(FROM_PAGE_KEY, 0);
		}

		layout = new WebPageView2(this);
		setContentView(layout);
		initViews();
	}

	private void initViews() {
		// 标题
		layout.getContentTv().setText("第三方登录");

		// 返回按钮
		layout.getBackBtn().setOnClickListener(this);

		webView = layout.getWebView();
		webView.requestFocus(130);
		webView.getSettings().setAppCacheEnabled(false);
		webView.setWebViewClient(new AroundWebViewClient());
		loadingDialog = new ProgressDialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage("加载中...");
		// Any key on the dialog dismisses it through onBack. Returning false still lets the dialog
		// handle the key itself.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				onBack();
				return false;
			}
		});

		webView.loadUrl(IAroundAuth.getLoginUrl());
	}

	protected void onBack() {
		// Errors from dismiss are ignored, so the key handler never throws.
		try {
			loadingDialog.dismiss();
		} catch (Exception e) {
			;
		}

	}

	@Override
	protected void onDestroy() {
		Logger.info(TAG, "onDestroyonDestroy");
		// Dismissing the dialog and clearing the field means the client's later null checks skip
		// it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		exit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled here. Repeat events from holding back fall through to
		// the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			exit();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void exit() {
		// Stopping the load and hiding the view halts the page before leaving.
		if (webView != null) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
		}

		Toast.makeText(
				this,
				ResourceLoader.StringIds.operationCanceled,
				Toast.LENGTH_SHORT).show();
		if (FROM_PAGE_RETURN == fromPage) {// 从loginactivity返回
			finish();
		} else {// 从activtitygroup来
			startActivityInGroup(this, PlLoginActivity.class);
		}
	}

	private class AroundWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.info(TAG, url.split("\\?")[0]);
			// The provider's mobile android.html page is hidden and starts no loading dialog.
			if (url.equals("http://www.iaround.com/m/android.html")) {
				view.setVisibility(View.INVISIBLE);
			} else {
				// Without a connection, the view loads "error", shows a toast and is hidden. The
				// GONE check makes this happen once, because later page starts find the view
				// already gone.
				if (SystemUtils.isConnectInternet(IAroundActivity.this)) {
					if (loadingDialog != null) {
						loadingDialog.show();
					}
					super.onPageStarted(view, url, favicon);
				} else if (view.getVisibility() != View.GONE) {
					view.loadUrl("error");
					showToast("网络不可用，请检查.");
					view.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.info(TAG, url.split("\\?")[0]);
			super.onPageFinished(view, url);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.info(TAG, url.split("\\?")[0]);
			// Returning false lets the WebView load this page itself while it stays invisible.
			if (url.equals("http://www.iaround.com/m/android.html")) {
				view.setVisibility(View.INVISIBLE);
				return false;
			} else if (url.startsWith("http://www.iaround.com")) { // 授权回调地址
				// Any other URL with this prefix is treated as the authorization redirect. The
				// dialog is closed, the view is hidden and the query is parsed, while false still
				// lets the WebView load the URL.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				view.setVisibility(View.INVISIBLE);

				Logger.info(TAG, "遇见授权=" + url.split("\\?")[0]);
				handleAuthCallback(url);

				return false;
			}
			// Other links load in this same WebView, and true marks them as handled.
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();
		}

		/**
		 * 处理授权成功后回调的页面
		 * 
		 * @param url
		 */
		private void handleAuthCallback(String url) {
			// indexOf returns -1 when there is no '?', so adding 1 gives 0 and the whole URL is
			// parsed as the query.
			String substring = url.substring(url.indexOf('?') + 1);
			String[] split = substring.split("&");
			IAround iAround = new IAround();
			for (String str : split) {
				// Each pair must split into exactly two parts. a=b=c gives three, and openid=
				// gives one because split drops the trailing empty string. Either case stops the
				// loop and keeps only the fields read so far.
				String[] data = str.split("=");
				if (data.length != 2) {
					// 该数据不符合要求，跳出，按错误处理
					break;
				}
				if ("openid".equals(data[0])) {
					iAround.setOpenid(data[1]);
				} else if ("access_token".equals(data[0])) {
					iAround.setToken(data[1]);
				} else if ("expires_in".equals(data[0])) {
					// A non-numeric expires_in makes Long.parseLong throw NumberFormatException.
					iAround.setExpires(Long.parseLong(data[1]));
				} else if ("state".equals(data[0])) {
					iAround.setState(data[1]);
				} else if ("error".equals(data[0])) {
					iAround.setError(data[1]);
				} else if ("error_description".equals(data[0])) {
					iAround.setErrorDesc(data[1]);
				}
			}

			// Records when the callback was parsed, in milliseconds since the epoch.
			iAround.setTimestamp(System.currentTimeMillis());

			// Copied into a final local so that the anonymous Runnable can capture it.
			final IAround ia = iAround;
			// The result is posted to the UI thread, where setResult, finish or the group
			// navigation then runs.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Bundle data = new Bundle();
					data.putParcelable(IAROUND_KEY, ia);

					if (FROM_PAGE_RETURN == fromPage) {// 从loginactivity返回
						Intent i = new Intent();
						i.putExtras(data);
						setResult(RESULT_LOGIN, i);
						finish();
					} else {// 从activtitygroup来
						startActivityInGroup(IAroundActivity.this,
								PlLoginActivity.class, data);
					}
				}
			});

		}
	}

}
