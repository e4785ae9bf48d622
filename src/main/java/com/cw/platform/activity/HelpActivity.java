/*
 * Shows the platform help page in a full-screen WebView and passes the user's identity in an
 * encrypted query string. onCreate registers the activity and calls initViews, which builds the
 * page, installs a WebView client and then loads the help URL. The plain parameters carry protocol
 * 10003, the app id from Constants, the logged-in user id and fixed screenOrientation and AppStore
 * values. They are encrypted with the init info's content key and appended after '?'. tel: links
 * go to the dialer only when a SIM card is present; other links stay inside the WebView.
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
import com.cw.platform.util.Constants;
import com.cw.platform.util.Crypto;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.WebPageView2;

public class HelpActivity extends BaseActivity {

	private static final String TAG = HelpActivity.class.getSimpleName();
	public static final String EXTRA_URL = "url";

	private WebPageView2 layout;
	private WebView webView;
	private Button backButton;
	private Button actionButton;
	private String encryptedParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (ResourceLoader.LayoutIds.activityPlatform == 0) {
			ResourceLoader.init(this);
		}
		// If ResourceLoader cannot supply a positive layout id, finish is called, but onCreate
		// still continues to the end.
		if (ResourceLoader.LayoutIds.activityPlatform <= 0) {
			finish();
		}
		ActivityStack.register(this);
		initViews();
		setContentView(layout);
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.unregister(this);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViews() {
		layout = new WebPageView2(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		layout.getContentTv().setText(
				ResourceLoader.StringIds.platformCenterHelp);

		backButton = layout.getBackBtn();

		webView = layout.getWebView();

		String helpUrl = AccountCache.getInitInfo(this).getHelpUrl();
		String userid = String.valueOf(AccountCache.getLogin(this).getUserId());
		// Example: appid 7 and userid 42 give
		// protocol=10003&appid=7&userid=42&screenOrientation=0&AppStore=0 before encryption.
		String content = "protocol=10003&appid=" + Constants.userId + "&userid="
				+ userid + "&screenOrientation=0" + "&AppStore=0";

		Log.i(TAG, "help content=" + content);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				// Phone links are never handed to the WebView. With a SIM card they go to
				// whichever app handles ACTION_VIEW for the tel: URI; otherwise a toast asks for a
				// SIM. Both paths return true.
				if (url.startsWith("tel:")) {
					if (ScreenUtil.hasSimCard(HelpActivity.this)) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					} else {
						showToast("请插入SIM卡!");
					}
					return true;
				} else {
					// Any other link loads in this same WebView, not in an outside browser.
					view.loadUrl(url);
					return true;
				}

			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				handler.cancel(); // 拒绝无效证书
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);

			}
		});

		// If encryption throws, encryptedParams stays null and string concatenation puts the text
		// null after '?'.
		try {

			encryptedParams = Crypto.Encrypt(content, AccountCache.getInitInfo(
					this).getContent());

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "help =" + helpUrl + "?" + encryptedParams);

		// The cipher text is appended as is, so the whole query after '?' is one encrypted string
		// rather than name=value pairs.
		webView.loadUrl(helpUrl + "?" + encryptedParams);
	}
}
