/*
 * Drives the account centre and the screens a game starts on its own under Robolectric, checking
 * what each screen shows or sends to the harness's server. Most tests log a player in, open a
 * screen, wait for its views to fill, then compare them with the records in server.platform. page
 * re-fetches the URL and form body that a screen's WebView was last given, so its HTML can be read
 * without a browser. Some tests change server data between steps to reach error branches. order
 * seeds pay records before the records screen asks for them.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.cw.platform.PostingWebView;
import com.cw.platform.SdkHarness;
import com.cw.platform.api.AccountCache;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.ui.ServerSelectView;
import com.cw.platform.util.ErrorCodes;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.Platform;
import standin.PlatformServer;

/**
 * The account centre from enterCwPlatformView and the floating button (web tabs, gift packets), and
 * the centre's screens the game starts itself: pay records, the server picker, about.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformCentreTest extends SdkHarness {

	@Test
	public void centreTabsHandTheirWebViewsTheStandInsPages() throws Exception {
		CwLogin login = login("player1", "secret1");
		CwPlatform.getInstance().enterCwPlatformView(game);
		PlatformActivity centre = opened(game, PlatformActivity.class);
		// The first tab's page must contain the logged-in player's openId, which shows that the
		// request carried the session's identity.
		assertTrue(page(centre.getCurrentActivity()).contains("消息中心</h3><p>protocol 10000，应用 10001，用户 " + login.getOpenId()));
		tap(centre, "帮助");
		// A tab switch replaces getCurrentActivity, so page is read again from the new child
		// screen rather than the first one.
		assertTrue(page(centre.getCurrentActivity()).contains("帮助中心</h3><p>protocol 10003，应用 10001，用户 " + login.getOpenId()));
		tap(centre, "论坛");
		assertTrue(page(centre.getCurrentActivity()).contains("欢迎 player1"));
		// the other versions of the forum and help screens, as the game starts them
		for (Class<? extends Activity> screen : new Class[] { PlForumActivity.class, PlHelpActivity.class }) {
			// These screens are started straight from the game, without the tab host, and must
			// still load their pages.
			game.startActivity(new Intent(game, screen));
			assertTrue(page(opened(game, screen)).contains(screen == PlForumActivity.class ? "欢迎 player1" : "帮助中心"));
		}
	}

	@Test
	public void theCentreOpensOnTheTabTheFloatingMenuAsksFor() throws Exception {
		login("player1", "secret1");
		// The extra's value "help" picks the starting tab; setup() runs create, start and resume,
		// so getCurrentActivity is already set when it is read.
		Intent help = new Intent(game, PlatformActivity.class).putExtra(PlatformActivity.EXTRA_INTENT_ACTIVE, "help");
		assertTrue(Robolectric.buildActivity(PlatformActivity.class, help).setup().get().getCurrentActivity() instanceof HelpActivity);
	}

	@Test
	public void packetTabGivesOneOfTheStandInsCodesToCopy() throws Exception {
		// The first gift is the one tapped later; its given map is read after the claim to learn
		// which code the server handed this player.
		Platform.Gift gift = server.platform.gifts.get(0);
		CwLogin login = login("player1", "secret1");
		CwPlatform.getInstance().enterCwPlatformView(game);
		PlatformActivity centre = opened(game, PlatformActivity.class);
		tap(centre, "礼包");
		Activity packets = centre.getCurrentActivity();
		// The gift list loads in the background, so the test waits for the gift's name before
		// tapping.
		eventually(() -> !viewsWithText(packets.getWindow().getDecorView(), gift.name).isEmpty());
		tap(packets, "领取");
		PacketCopyActivity copy = opened(packets, PacketCopyActivity.class);
		tap(copy, "复 制");
		// given is keyed by the player's numeric openId; a null code means the claim never reached
		// the server.
		String code = gift.given.get(Long.valueOf(login.getOpenId()));
		assertNotNull(code);
		// The copy button must put exactly the issued code on the clipboard.
		assertEquals(code, ((ClipboardManager) copy.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());
	}

	@Test
	public void packetErrorPaths() throws Exception {
		login("player1", "secret1");
		CwPlatform.getInstance().enterCwPlatformView(game);
		PlatformActivity centre = opened(game, PlatformActivity.class);
		// a pack the list offers whose codes are gone when it is taken: a message, no code
		tap(centre, "礼包");
		Activity packets = centre.getCurrentActivity();
		// The stock is emptied only after a claim button is drawn, so the list still offers the
		// pack while the claim fails.
		eventually(() -> !viewsWithText(packets.getWindow().getDecorView(), "领取").isEmpty());
		server.platform.gifts.get(0).stock.clear();
		tap(packets, "领取");
		// The expected text is the SDK's own message for ERROR_GIFT_EMPTY, looked up the same way
		// the SDK maps error codes to strings.
		String told = game.getString(ErrorCodes.getErrorMessageId(Platform.ERROR_GIFT_EMPTY));
		eventually(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& told.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// No started activity means the copy screen never opened after the failed claim.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// no packs at all: the gift centre's "all claimed" page in the tab
		server.platform.gifts.clear();
		// Leaving the tab and coming back makes the packet tab load again against the now empty
		// gift list.
		tap(centre, "消息");
		tap(centre, "礼包");
		eventually(() -> centre.getCurrentActivity() instanceof PlPacketDefaultActivity);
		assertEquals(1, viewsWithText(centre.getCurrentActivity().getWindow().getDecorView(), "亲，今天的礼包已领取完了！").size());
	}

	@Test
	public void payRecordsListTheStandInsOrdersAndDeleteTheMarkedOne() throws Exception {
		login("player1", "secret1");
		// Two orders with different numbers let the test check that only the marked one is
		// removed.
		Platform.Order kept = order("20260101000001"), gone = order("20260101000002");
		game.startActivity(new Intent(game, PayRecordActivity.class));
		PayRecordActivity records = opened(game, PayRecordActivity.class);
		View shown = records.getWindow().getDecorView();
		eventually(() -> viewsWithText(shown, "订单号：" + gone.orderNum).size() == 1);
		tap(records, "编辑");
		tap(records, "订单号：" + gone.orderNum);
		// The delete label counts the marked rows, so "(1)" confirms that exactly one row was
		// selected.
		tap(records, "删除(1)");
		// In this confirmation dialog the negative button is the one that goes ahead with the
		// deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		eventually(() -> viewsWithText(shown, "订单号：" + gone.orderNum).isEmpty());
		// The deleted flags on the server's Order objects show that the delete request reached the
		// server, not just the list.
		assertTrue(gone.deleted);
		assertFalse(kept.deleted);
		assertEquals(1, viewsWithText(shown, "订单号：" + kept.orderNum).size());
	}

	@Test
	public void payRecordsTellAnEndedSession() throws Exception {
		login("player1", "secret1");
		// An empty session on the server's account makes the records request fail with
		// ERROR_USER_LOGIN.
		server.platform.accounts.get("player1").session = "";
		game.startActivity(new Intent(game, PayRecordActivity.class));
		opened(game, PayRecordActivity.class);
		String told = game.getString(ErrorCodes.getErrorMessageId(Platform.ERROR_USER_LOGIN));
		eventually(() -> ShadowDialog.getLatestDialog() != null
				&& viewsWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), told).size() == 1);
	}

	@Test
	public void channelPickerShowsTheStandInsAreasAndKeepsThePick() throws Exception {
		init(PlatformServer.DEFAULT_SIGN_KEY);
		// With the cached channels cleared, the picker has to fetch the areas from the server.
		AccountCache.setChannels(null);
		game.startActivity(new Intent(game, ChannelActivity.class));
		ChannelActivity picker = opened(game, ChannelActivity.class);
		ServerSelectView shown = find(picker.getWindow().getDecorView(), ServerSelectView.class);
		eventually(() -> viewsWithText(shown, "雷霆(火爆)").size() == 1);
		((ShadowAdapterView<?>) Shadow.extract(shown.getAreaLv())).clickFirstItemContainingText("网通一区");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, viewsWithText(shown, "青龙(流畅)").size());
		tap(picker, "完成");
		// Pressing the finish button stores the selected server in AccountCache, which the game
		// reads back through getCurServer.
		assertEquals("201", AccountCache.getChannels().getCurServer().getId());
		assertEquals(ChannelActivity.RESULT_CHANNEL_SELECTED, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void aboutGoesBackToTheLoginScreen() throws Exception {
		init(PlatformServer.DEFAULT_SIGN_KEY);
		game.startActivity(new Intent(game, AboutActivity.class));
		AboutActivity about = opened(game, AboutActivity.class);
		assertEquals(1, viewsWithText(about.getWindow().getDecorView(), "示例游戏平台\nV1.3.0版本").size());
		// The back key goes straight to onKeyDown; the screen must start the login screen and
		// finish itself.
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(LoginAndRegisterActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertTrue(about.isFinishing());
	}

	/** an order the stand-in recorded for player1 */
	private Platform.Order order(String number) {
		Platform.Order order = new Platform.Order();
		order.orderNum = number;
		order.time = "2026-01-01 10:00:00";
		// userId is copied from player1's account so that the records request for that player
		// returns the order; orders is keyed by the order number.
		order.userId = server.platform.accounts.get("player1").userId;
		order.payType = 1;
		order.bill = 1000;
		server.platform.orders.put(number, order);
		return order;
	}

	/** the page the screen's WebView was given, fetched from the stand-in as the WebView would */
	private static String page(Activity screen) throws Exception {
		PostingWebView shadow = posting(screen);
		HttpURLConnection http = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
		// When the WebView was given a POST body, it is sent again as a url-encoded form so the
		// server sees the same request; otherwise a plain GET is made.
		if (shadow.posted != null) {
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = http.getOutputStream()) {
				out.write(shadow.posted);
			}
		}
		try (InputStream in = http.getInputStream()) {
			// The reply is decoded as UTF-8 so the Chinese text in the assertions compares equal.
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
