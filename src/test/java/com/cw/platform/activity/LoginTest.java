/*
 * Exercises login through CwPlatform against server.platform. reopen replays a game start:
 * listener, init with the default sign key, then cwLoginView. Every CwLogin handed to the game
 * lands in logins, so tests await it or check it is empty. Once an account has logged in, the next
 * reopen shows the AccountActivity card, which card polls for.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.cw.platform.SdkHarness;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ResourceLoader;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Platform;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkHarness {

	/**
	 * Filled by the login listener that reopen installs before init; it stays empty when a login
	 * fails.
	 */
	private final BlockingQueue<CwLogin> logins = new LinkedBlockingQueue<CwLogin>();

	@Test
	public void loginThenTheNextOpenLogsInByItselfAndEnterGameHandsTheAccountOn() throws Exception {
		Platform.Account account = server.platform.addAccount("player1", "secret1");
		CwLogin login = login("player1", "secret1");
		assertEquals("player1", login.getUsername());
		// loginReply sends the userId as text for openid and the fresh session as both sessionid
		// and token.
		assertEquals(String.valueOf(account.userId), login.getOpenId());
		assertEquals(account.session, login.getToken());

		AccountActivity card = card(reopen());
		tap(card, "进入游戏");
		login = await(logins);
		assertEquals("player1", login.getUsername());
		assertEquals(account.session, login.getToken());
	}

	@Test
	public void aServerThatAsksForAPhoneHasItBoundBeforeTheGameGetsTheLogin() throws Exception {
		// With askPhone set, loginReply's bv is 1 while the account has no phone, so the SDK must
		// bind one before it hands the login on.
		server.platform.askPhone = true;
		login("player2", "secret2");
		AccountActivity card = card(reopen());
		tap(card, "进入游戏");
		BindPhoneActivity bind = opened(card, BindPhoneActivity.class);
		type(bind, 0, "13800138000");
		tap(bind, bind.getString(ResourceLoader.StringIds.getCode));
		// sendCode files a bind code (type "1") under "phone:1:" plus the number; this key is
		// polled until that code exists.
		String code = eventually(() -> server.platform.codes.get("phone:1:13800138000"));
		type(bind, 1, code);
		tap(bind, "立即绑定");
		// The game gets the login only after the bind succeeds.
		assertEquals("player2", await(logins).getUsername());
		assertEquals("13800138000", server.platform.accounts.get("player2").phone);
	}

	@Test
	public void anEmptyFieldSendsNothingAndAWrongPasswordShowsTheServersError() throws Exception {
		server.platform.addAccount("player3", "secret3");
		LoginAndRegisterActivity screen = loginTab();
		// Only the password is typed; field 0, the account name, stays empty.
		type(screen, 1, "secret3");
		tap(screen, "登录");
		assertTrue(shows(screen, screen.getString(ResourceLoader.StringIds.tipAccountCannotBeEmpty)));
		// 100003 is the Platform's login protocol, so its absence shows the empty-field check
		// stopped the request on the device.
		assertFalse(server.platform.received.contains(100003));

		type(screen, 0, "player3");
		type(screen, 1, "wrong3");
		tap(screen, "登录");
		String error = screen.getString(ResourceLoader.StringIds.tipErrorInput);
		// The Platform answers a bad password with ERROR_INPUT; the test expects the SDK's own
		// tipErrorInput text in the dialog.
		dialog(error);
		assertTrue(logins.isEmpty());
	}

	@Test
	public void switchAccountLogsInTheOtherAccount() throws Exception {
		server.platform.addAccount("player5", "secret5");
		login("player4", "secret4");
		AccountActivity card = card(reopen());
		tap(card, "切换账号");
		SwitchAccountActivity other = opened(card, SwitchAccountActivity.class);
		type(other, 0, "player5");
		type(other, 1, "secret5");
		tap(other, "登录");
		assertEquals("player5", await(logins).getUsername());
	}

	@Test
	public void theForgottenPasswordLinkOpensRecoveryAndClosingTheScreenCancels() throws Exception {
		BlockingQueue<Integer> cancels = new LinkedBlockingQueue<Integer>();
		CwPlatform.getInstance().setCancelLogListener(cancels::add);
		LoginAndRegisterActivity screen = loginTab();
		tap(screen, "忘记密码");
		opened(screen, ForgetPwdActivity.class);
		screen = reopen();
		screen.findViewById(ResourceLoader.ViewIds.plCloseIv).performClick();
		// The cancel listener is handed 103 when the close icon ends the screen.
		assertEquals(103, (int) await(cancels));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aLoginScreenBroughtBackBeforeInitOffersAButtonThatClosesIt() throws Exception {
		// a new process: Android restores the screen before the game has called init
		Constants.autoLoginEnabled = false;
		// Both restorable screen classes are checked the same way: a 提示 dialog appears and its
		// negative button closes the screen.
		for (Class<? extends Activity> type : Arrays.asList(LoginActivity.class, AccountActivity.class)) {
			Activity screen = Robolectric.buildActivity(type).setup().get();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("提示", shadowOf(dialog).getTitle().toString());
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			// Idling the main looper runs the work the click posted before isFinishing is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screen.isFinishing());
		}
	}

	/** the login tab of the login screen, after init */
	private LoginAndRegisterActivity loginTab() throws Exception {
		LoginAndRegisterActivity screen = reopen();
		// Selects the login tab, whose fields are 0 the account name and 1 the password.
		screen.findViewById(ResourceLoader.ViewIds.plTabManagerLayout).performClick();
		return screen;
	}

	/** the game starts again: init, then the login screen */
	private LoginAndRegisterActivity reopen() throws Exception {
		// The listener is set before init and cwLoginView so no login can arrive unseen.
		CwPlatform.getInstance().setLoginListener(logins::add);
		init(PlatformServer.DEFAULT_SIGN_KEY);
		CwPlatform.getInstance().cwLoginView(game);
		return opened(game, LoginAndRegisterActivity.class);
	}

	/** the logged-in card the login screen shows once it has logged in by itself */
	private static AccountActivity card(LoginAndRegisterActivity screen) throws Exception {
		return eventually(() -> screen.getCurrentActivity() instanceof AccountActivity
				? (AccountActivity) screen.getCurrentActivity() : null);
	}
}
