/*
 * Builds a page screen with a NavBar on top and, below it, a frame that fills the remaining height
 * with a thin progress strip stacked above a WebView. A WebChromeClient stretches the strip in
 * proportion to load progress, using a screen width captured once during setup, and hides it when
 * loading is not in progress. The getters give callers the web view to load pages, the bar's right
 * button as a back button, and the bar's title text.
 */
package com.cw.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;

public class WebPageView2 extends LinearLayout {

    private Button backBtn;
    private WebView webView;
    private TextView progressTv;
    private TextView contentTv;
    private NavBar barView;

    /**
     * Both constructors build the same views through setupViews.
     */
    public WebPageView2(Context paramAttributeSet) {
        super(paramAttributeSet);
        setupViews(paramAttributeSet);
    }

    public WebPageView2(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        setupViews(paramContext);
    }

    private void setupViews(Context paramContext) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xffdfdfdf);
        final int width = getScreenWidth(paramContext);

        // title layout
        barView = new NavBar(paramContext);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(paramContext, 40));
        barView.setLayoutParams(titleParams);
        // INVISIBLE hides the left button but keeps its slot in the bar.
        barView.getLeftBtn().setVisibility(INVISIBLE);
        // The bar's right button is exposed as the back button.
        backBtn = barView.getRightBtn();
        contentTv = barView.getTitleTv();
        addView(barView);

        // body layout
        FrameLayout bodyFl = new FrameLayout(paramContext);
        // Zero height with weight 1 makes the body take all vertical space left after the 40-dip
        // bar.
        LinearLayout.LayoutParams lpBody = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
        lpBody.weight = 1;
        bodyFl.setLayoutParams(lpBody);
        addView(bodyFl);

        LinearLayout llBody = new LinearLayout(paramContext);
        llBody.setOrientation(LinearLayout.VERTICAL);
        llBody.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        bodyFl.addView(llBody);

        progressTv = new TextView(paramContext);
        // The strip is full width and 5 raw pixels high; the first progress callback replaces this
        // width.
        progressTv.setLayoutParams(new LinearLayout.LayoutParams(-1, 5));
        progressTv.setBackgroundColor(0xff33ff33);
        llBody.addView(progressTv);
        progressTv.setVisibility(View.GONE);

        // web view
        webView = new WebView(paramContext);
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        webView.setLayoutParams(webParams);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript and DOM storage are enabled for pages that need them; saving form data and
        // passwords is turned off.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);

        // progress bar width follows the page load progress
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                LinearLayout.LayoutParams lpProgress = (LayoutParams) progressTv.getLayoutParams();
                // Multiplying before dividing keeps integer precision: a width of 1080 at 45%
                // gives 1080 * 45 / 100 = 486 px. If getScreenWidth returned 0, the strip stays
                // zero width.
                lpProgress.width = width * newProgress / 100;
                progressTv.setLayoutParams(lpProgress);
                // The strip shows only strictly between 0 and 100, so it disappears once the page
                // reports completion.
                if (newProgress > 0 && newProgress < 100) {
                    progressTv.setVisibility(View.VISIBLE);
                } else {
                    progressTv.setVisibility(View.GONE);
                }
            }
        };
        webView.setWebChromeClient(wvcc);
        llBody.addView(webView);

        LinearLayout llShadow = new LinearLayout(paramContext);
        llShadow.setBackgroundColor(0xffdfdfdf);
        FrameLayout.LayoutParams lpShadow = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        llShadow.setLayoutParams(lpShadow);
        // This overlay is added after the content stack, so it draws above it at the top of the
        // frame.
        bodyFl.addView(llShadow);
    }

    /**
     * Returns the default display's width in pixels, or 0 when the context is not an Activity or
     * it has no window manager.
     */
    private int getScreenWidth(Context paramContext) {
        DisplayMetrics dm = new DisplayMetrics();
        if (!(paramContext instanceof Activity)) {
            return 0;
        }
        WindowManager wm = ((Activity) paramContext).getWindowManager();
        if (wm == null) {
            return 0;
        }
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;

    }

    public Button getBackBtn() {
        return backBtn;
    }

    public WebView getWebView() {
        return webView;
    }

    public TextView getProgressTv() {
        return progressTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public NavBar getBarView() {
        return barView;
    }

}
