package com.cw.platform;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView shadow keeps no POST: this one keeps the last POST's address (as the last
 * loaded URL) and body, so a test can see what the SDK's pay and forum pages send.
 */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {

	/** the body of the last POST */
	public byte[] posted;

	@Implementation
	protected void postUrl(String url, byte[] data) {
		// loadUrl records the address, so the shadow's last loaded URL is the POST target.
		loadUrl(url);
		// The caller's array is kept as it is; it is not copied.
		posted = data;
	}
}
