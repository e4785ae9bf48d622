/*
 * Shows the platform message page in a WebView inside WebPageView2. setupWebView builds a query
 * string from the app id, the logged-in user id and fixed parameters, encrypts it with
 * Crypto.Encrypt using the init info's content as the key, and loads the init info's message URL
 * with that result appended after "?". The activity registers with ActivityStack on creation and
 * unregisters on destroy; the page's back button finishes it.
 */
package com.cw.platform.activity;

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
import com.cw.platform.base.BaseActivity;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Crypto;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.widget.WebPageView2;

public class MessageActivity extends BaseActivity {

    private static final String TAG = MessageActivity.class.getSimpleName();

    public static final String URL = "url";

    private WebView webView;

    private WebPageView2 webPageView;

    private Button backBtn;

    private Button extraBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A layout id of 0 means ResourceLoader was not yet initialized in this process, so it is
        // initialized once here; an id still at 0 or below ends the activity.
        if (ResourceLoader.LayoutIds.activityPlatform == 0) {
            ResourceLoader.init(this);
        }
        if (ResourceLoader.LayoutIds.activityPlatform <= 0) {
            finish();
        }
        // Paired with the unregister call in onDestroy.
        ActivityStack.register(this);
        setupWebView();
        setContentView(webPageView);
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.unregister(this);
    }

    /**
     * The encrypted query string; setupWebView assigns it before the URL is loaded.
     */
    private String encryptedParams;

    private void bindClickListeners() {
        // The page's back button simply closes the activity.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupWebView() {
        webPageView = new WebPageView2(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        webPageView.setLayoutParams(params);
        webPageView.getContentTv().setText("消息");
        backBtn = webPageView.getBackBtn();
        webView = webPageView.getWebView();
        String payUrl = AccountCache.getInitInfo(this).getMsgUrl();
        // The plain query string that is encrypted before it is sent; the user id comes from the
        // cached login, so a user must be logged in for it to have a value.
        String content = "protocol=10000&appid=" + Constants.userId + "&userid="
                + AccountCache.getLogin(this).getUserId() + "&screenOrientation=0";

        Log.i(TAG, "Msg content=" + content);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i(TAG, "error=" + error.toString());
                // Cancelling refuses the page whenever its certificate fails checking, so the page
                // is not shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.info(TAG, "onPageStarted=" + url);
                super.onPageStarted(view, url, favicon);
            }

        });

        try {
            // The key is the content field of the cached init info; an exception is only printed.
            encryptedParams = Crypto.Encrypt(content, AccountCache.getInitInfo(this).getContent());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Log.i(TAG, "Msg =" + payUrl + "?" + encryptedParams);

        // The encrypted string is the whole query, appended after "?" to the message URL.
        webView.loadUrl(payUrl + "?" + encryptedParams);

    }
}
