package com.cw.platform.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.QQ;
import com.cw.platform.oauth.QQAuth;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;
import com.cw.platform.util.SystemUtils;
import com.cw.platform.widget.WebPageView2;

/**
 * QQ第三方授权页面
 */
public class QQActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = QQActivity.class.getSimpleName();
	
	private WebPageView2 contentView;
	
	public static final int RESULT_LOGIN_OK = 768;

	public final static String EXTRA_QQ = "qq";

	public final static String EXTRA_FROM_PAGE = "from_page";
	
	/**
	 * The caller passes this in EXTRA_FROM_PAGE to get the result back; the default 0 navigates to
	 * PlLoginActivity instead.
	 */
	public final static int FROM_PAGE_FOR_RESULT = 1;

	private WebView webView;

	private int fromPage = 0;
	
	private ProgressDialog progressDialog;

	private QQ qq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (getIntent() != null) {
			fromPage = getIntent().getIntExtra(EXTRA_FROM_PAGE, 0);
		}
		
		contentView = new WebPageView2(this);
		setContentView(contentView);
		
		initWebView();
	}

	private void initWebView() {

		// 设置标题
		contentView.getContentTv().setText("第三方登录");
		webView = contentView.getWebView();
		// 得到焦点
		webView.requestFocus(View.FOCUS_DOWN);

		// 新建progress
		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("加载中...");
		// Any key on the dialog dismisses it, and returning false lets the key be handled further.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				onBack();
				return false;
			}
		});

		// 设置返回事件
		contentView.getBackBtn().setOnClickListener(this);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the part before '#' is logged, leaving out the fragment that carries the
				// login fields.
				Logger.info(TAG, "shouldOverrideUrlLoading====" + url.split("#")[0]);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Logger.info(TAG, "onPageFinished====" + url.split("#")[0]);
				super.onPageFinished(view, url);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onPageStarted(WebView view, final String url,
					Bitmap favicon) {
				// With no connection the page is hidden once; the GONE check keeps later page
				// starts from repeating the error load and toast.
				if (SystemUtils.isConnectInternet(QQActivity.this)) {
					if (progressDialog != null) {
						progressDialog.show();
					}
					Logger.info(TAG, "onPageStarted====" + url.split("#")[0]);
					if (url.contains("openid")) {
						parseLoginResult(url);
					} else if (url.startsWith("auth://tauth.qq.com/")) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						view.setVisibility(View.INVISIBLE);
						view.stopLoading();
						runOnUiThread(new Runnable() {
							public void run() {
								Bundle extras = new Bundle();
								extras.putParcelable(EXTRA_QQ, qq);

								if (FROM_PAGE_FOR_RESULT == fromPage) {

									Intent loginIntent = new Intent();
									loginIntent.putExtras(extras);
									QQActivity.this.setResult(RESULT_LOGIN_OK,
											loginIntent);
									finish();
								} else {
									startActivityInGroup(QQActivity.this,PlLoginActivity.class, extras);
								}

							}
						});
						return;
					}
					super.onPageStarted(view, url, favicon);
				} else if (view.getVisibility() != View.GONE) {
					view.setVisibility(View.GONE);
					view.loadUrl("error");
					showToast("网络不可用，请检查.");
				}
			}
		});

		webView.loadUrl(QQAuth.getQqAuthUrl());

	}

	/**
	 * QQ登录成功后的webview的响应
	 */
	private void parseLoginResult(String url) {
		// Skips '#' and the character after it; with no '#', indexOf gives -1 and parsing starts
		// at index 1.
		String params = url.substring(url.indexOf('#') + 2);

		// Parses only once per activity, so a later openid URL keeps the first result.
		if (qq == null && !StringUtils.isEmpty(params)) {
			Logger.info(TAG, "QQ需要解释的数据");
			String[] arr = params.split("&");
			qq = new QQ();
			// Fields are key=value pairs split on '&'. The loop stops at the first pair without
			// exactly one '=', and unknown keys are ignored. Example: "openid=ab&expires_in=60"
			// sets openid "ab" and expiresIn 60.
			l: for (String item : arr) {
				String[] data = item.split("=");
				if (data.length != 2) {
					break l;
				}
				if ("openid".equals(data[0])) {
					qq.setOpenid(data[1]);
				} else if ("access_token".equals(data[0])) {
					qq.setAccessToken(data[1]);
				} else if ("key".equals(data[0])) {
					qq.setKey(data[1]);
				} else if ("expires_in".equals(data[0])) {
					qq.setExpiresIn(StringUtils.parseLong(data[1]));
				}
			}
			Logger.error(TAG, qq.toString());
		}
	}

	protected void onBack() {
		// Dismiss errors are swallowed, including a null dialog after onDestroy.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			// Do nothing
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared so that WebView callbacks after destruction skip the dialog through their null
		// checks.
		progressDialog = null;
		super.onDestroy();
	}

	public void onClick(View v) {
		exit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled; repeats from a held key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			exit();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void exit() {
		// Loading is stopped and the page hidden before leaving.
		if (webView != null) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
		}
		Toast.makeText(this, ResourceLoader.StringIds.operationCanceled, Toast.LENGTH_SHORT).show();
		if (FROM_PAGE_FOR_RESULT == fromPage) {
			finish();
		} else {
			startActivityInGroup(QQActivity.this,PlLoginActivity.class);
		}
	}
}
