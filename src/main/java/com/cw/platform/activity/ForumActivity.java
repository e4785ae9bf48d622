/*
 * Shows the platform's forum in a full-screen WebView and signs the user in by POSTing encrypted
 * credentials. onCreate joins the stored username, the password and the sync-login URL, encrypts
 * the result into content, and then calls initViews. initViews builds the page, installs the
 * WebView client and posts content to the forum URL. content must be filled before initViews runs,
 * because the POST body is built from it.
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

public class ForumActivity extends Activity {

	private static final String TAG = ForumActivity.class.getSimpleName();
	public static final String EXTRA_URL = "url";

	private WebPageView2 layout;
	private WebView webView;

	private Button backButton;

	String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A zero layout id means ResourceLoader has not been initialised yet. If the id is still
		// not positive after init, the activity is closed.
		if (ResourceLoader.LayoutIds.activityPlatform == 0) {
			ResourceLoader.init(this);
		}
		if (ResourceLoader.LayoutIds.activityPlatform <= 0) {
			// finish only schedules the close, so the rest of onCreate still runs.
			finish();
		}
		ActivityStack.register(this);

		try {
			String encodeStr = "";
			// The plain text is username|password|syncLoginUrl. A missing preference becomes an
			// empty string, so with no stored login it is two bars followed by the URL.
			encodeStr = PrefsStore.getInstance(this)
					.getString("username", "")
					+ "|"
					+ PrefsStore.getInstance(this).getString(
							"password", "")
					+ "|"
					+ AccountCache.getInitInfo(this).getSyncLoginUrl();
			// The key is the init info's content value. If any step throws, content stays empty
			// and the forum still receives a POST with an empty value.
			content = Crypto.Encrypt(encodeStr, AccountCache.getInitInfo(this)
					.getContent());
			Logger.info(TAG, "forum content=" + content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initViews();
		setContentView(layout);
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the register call made in onCreate.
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
				ResourceLoader.StringIds.platformCenterForum);

		backButton = layout.getBackBtn();

		webView = layout.getWebView();

		String url = AccountCache.getInitInfo(this).getForumUrl();
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				// Every link loads in this same WebView, and returning true marks the navigation
				// as handled here.
				view.loadUrl(url);
				return true;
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

		Log.i("testing", "content=" + content);
		Log.i("testing", "payUrl=" + url);
		Log.i("testing", "contentbyte=" + content.getBytes());
		// The body becomes a single form field; an encrypted value ABC is sent as content=ABC.
		// getBytes uses the platform default charset.
		content = "content=" + content;
		webView.postUrl(url, content.getBytes());
	}
}
