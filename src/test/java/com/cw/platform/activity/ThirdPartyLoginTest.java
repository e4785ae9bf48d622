/*
 * Takes each third-party login button through its authorisation screen against the harness's
 * server. The button opens the service's screen, approve asks the server for the redirect the
 * service would send, and the test passes that redirect to the screen's WebViewClient so the SDK
 * returns to PlLoginActivity and logs in. Logins reach the logins queue through the listener that
 * loginScreen registers before init. Tests then match the login to the account the server created
 * under a service prefix plus the openid or uid. The last test starts PlLoginActivity with a
 * refused token and expects the iAround screen to open again.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.cw.platform.SdkHarness;
import com.cw.platform.model.IAround;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.ui.LoginView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.Platform;
import standin.PlatformServer;

/**
 * Third-party login from the login screen with the iAround, Weibo and QQ buttons
 * (PlLoginActivity): the service's page, its redirect, the token, the platform login.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends SdkHarness {

	/**
	 * Receives every CwLogin the SDK reports; await blocks on it so the checks wait for the login
	 * that runs in the background.
	 */
	private final BlockingQueue<CwLogin> logins = new LinkedBlockingQueue<CwLogin>();

	@Test
	public void iAroundRedirectLogsInAndTheGameGetsTheAccount() throws Exception {
		WebView page = authPage(loginScreen().getIaroundIv(), IAroundActivity.class);
		String redirect = approve(page);
		// The iAround screen handles its redirect in shouldOverrideUrlLoading rather than in
		// onPageStarted.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
		opened(activityOf(page), PlLoginActivity.class);
		CwLogin login = await(logins);
		Platform.Account account = server.platform.accounts.get("iaround_" + Uri.parse(redirect).getQueryParameter("openid"));
		assertEquals(String.valueOf(account.userId), login.getOpenId());
	}

	@Test
	public void qqRedirectLogsInAndTheGameGetsTheAccount() throws Exception {
		WebView page = authPage(loginScreen().getQqIv(), QQActivity.class);
		String success = approve(page);
		shadowOf(page).getWebViewClient().onPageStarted(page, success, null);
		shadowOf(page).getWebViewClient().onPageStarted(page, "auth://tauth.qq.com/", null);
		opened(activityOf(page), PlLoginActivity.class);
		CwLogin login = await(logins);
		// The openid is cut out of the redirect, e.g. "...?openid=ab12&x=1" gives "ab12".
		String openid = success.replaceAll(".*openid=(\\w+).*", "$1");
		assertEquals(String.valueOf(server.platform.accounts.get("qq_" + openid).userId), login.getOpenId());
	}

	@Test
	public void weiboRedirectLogsTheAccountIn() throws Exception {
		WebView page = authPage(loginScreen().getWeiboIv(), WeiboActivity.class);
		String redirect = approve(page);
		shadowOf(page).getWebViewClient().onPageStarted(page, redirect, null);
		opened(activityOf(page), PlLoginActivity.class);
		// Weibo registers no listener here, so the test polls the server until the account exists
		// and holds a non-empty session.
		String uid = redirect.replaceAll(".*uid=(\\d+).*", "$1");
		eventually(() -> server.platform.accounts.containsKey("weibo_" + uid)
				&& !server.platform.accounts.get("weibo_" + uid).session.isEmpty());
	}

	@Test
	public void anIAroundTokenTheServiceRefusesSendsThePlayerBackToItsPage() throws Exception {
		CwPlatform.getInstance().setLoginListener(logins::add);
		init(PlatformServer.DEFAULT_SIGN_KEY);
		IAround stale = new IAround();
		stale.setOpenid("someone");
		stale.setToken("expired");
		// The refused IAround token is handed over in the "iaround" extra, the same way the
		// authorisation screen passes it.
		PlLoginActivity login = Robolectric.buildActivity(PlLoginActivity.class,
				new Intent().putExtra("iaround", stale)).setup().get();
		opened(login, IAroundActivity.class);
		assertTrue(logins.isEmpty());
	}

	/** the login screen with the third-party buttons, as the game opens it after init */
	private LoginView loginScreen() throws Exception {
		// The listener is set before init so that no login report is missed.
		CwPlatform.getInstance().setLoginListener(logins::add);
		init(PlatformServer.DEFAULT_SIGN_KEY);
		// loginView is private, so it is read by reflection from the set-up activity.
		return ReflectionHelpers.getField(Robolectric.buildActivity(PlLoginActivity.class).setup().get(), "loginView");
	}

	/** taps the service's button; the web view of the authorisation screen it opens */
	private static WebView authPage(View button, Class<? extends Activity> screen) throws Exception {
		button.performClick();
		// The button's context is the login activity, so opened looks for the screen that activity
		// started; the first WebView in that screen's view tree is returned.
		return find(opened((Activity) button.getContext(), screen).getWindow().getDecorView(), WebView.class);
	}

	private static Activity activityOf(WebView page) {
		return (Activity) page.getContext();
	}

	/** the player approves on the service's page: where the service sends the web view next */
	private static String approve(WebView page) throws Exception {
		Uri authorize = Uri.parse(shadowOf(page).getLastLoadedUrl());
		URL approve = new URL(authorize.getScheme() + "://" + authorize.getHost() + authorize.getPath() + "/approve?redirect_uri="
				+ URLEncoder.encode(authorize.getQueryParameter("redirect_uri"), "UTF-8") + "&user=player");
		HttpURLConnection conn = (HttpURLConnection) approve.openConnection();
		// Redirects are not followed, so the Location header can be returned instead of fetched;
		// the 302 check fails if the server refuses the approval.
		conn.setInstanceFollowRedirects(false);
		assertEquals(302, conn.getResponseCode());
		return conn.getHeaderField("Location");
	}
}
