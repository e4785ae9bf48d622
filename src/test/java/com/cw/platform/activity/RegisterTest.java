/*
 * Covers making accounts. The paths are the register screen from cwRegisterView, quick register,
 * the older PlRegisterActivity and registering by text message. Each is checked against
 * server.platform.accounts and the CwLogin the game receives in logins. Accounts the Platform
 * names itself (100008 and 130002) are "ew" plus a number from 100000 to 999999, so tests match
 * them by prefix or look them up by the login's username.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.cw.platform.SdkHarness;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ResourceLoader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import standin.Platform;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends SdkHarness {

	/**
	 * Filled by the login listener each path installs before init.
	 */
	private final BlockingQueue<CwLogin> logins = new LinkedBlockingQueue<CwLogin>();

	@Test
	public void registerMakesTheAccountAndTheGameGetsItAfterThePhoneStep() throws Exception {
		RegisterActivity register = registerScreen();
		// the agreement box draws its check, so the player sees it is ticked
		assertNotNull(find(register.getWindow().getDecorView(), CheckBox.class).getButtonDrawable());
		type(register, 0, "newplayer");
		type(register, 1, "secret9");
		tap(register, "注册");
		BindPhoneActivity bind = opened(register, BindPhoneActivity.class);
		// Backing out of the phone step skips binding; the game still gets the login.
		bind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		CwLogin login = await(logins);
		assertEquals("newplayer", login.getUsername());
		// loginReply makes the token equal to the new account's session.
		assertEquals(server.platform.accounts.get("newplayer").session, login.getToken());
		assertEquals("secret9", server.platform.accounts.get("newplayer").password);
	}

	@Test
	public void shortInputShowsTheCodesMessageAndAnExistingAccountTheServersError() throws Exception {
		server.platform.addAccount("taken1", "secret1");
		RegisterActivity register = registerScreen();
		type(register, 0, "player");
		// "123" has three characters, so the SDK's six-character rule shows its message and the
		// register protocol 100002 is never sent.
		type(register, 1, "123");
		tap(register, "注册");
		assertTrue(shows(register, "密码不能小于6位."));
		assertFalse(server.platform.received.contains(100002));

		type(register, 0, "taken1");
		type(register, 1, "secret1");
		tap(register, "注册");
		// An existing name makes 100002 fail with ERROR_EXIST_USERNAME and this text; no login
		// reaches the game.
		dialog("账号已存在");
		assertTrue(logins.isEmpty());
	}

	@Test
	public void quickRegisterMakesTheAccountOnTheDeviceAndRegistersIt() throws Exception {
		RegisterActivity register = registerScreen();
		tap(register, register.getString(ResourceLoader.StringIds.tipQuickReg));
		QuickRegisterActivity quick = opened(register, QuickRegisterActivity.class);
		assertNotNull(find(quick.getWindow().getDecorView(), CheckBox.class).getButtonDrawable());
		tap(quick, "注册");
		CwLogin login = await(logins);
		// 100008 names accounts "ew" plus six digits and retries until the name is free.
		assertTrue(login.getUsername().startsWith("ew"));
		assertTrue(server.platform.accounts.containsKey(login.getUsername()));
	}

	@Test
	public void theOlderRegisterScreenRegistersAndQuickRegistersWithTheServersAccount() throws Exception {
		CwPlatform.getInstance().setLoginListener(logins::add);
		init(PlatformServer.DEFAULT_SIGN_KEY);
		PlRegisterActivity register = Robolectric.buildActivity(PlRegisterActivity.class).setup().get();
		type(register, 0, "oldstyle");
		type(register, 1, "secret8");
		type(register, 2, "secret9");
		tap(register, register.getString(ResourceLoader.StringIds.tipFinishAndLogin));
		// The repeat differs from the password, so the screen stops with its own message.
		dialog("重复密码不一致.");
		type(register, 2, "secret8");
		tap(register, register.getString(ResourceLoader.StringIds.tipFinishAndLogin));
		assertEquals("oldstyle", await(logins).getUsername());
		assertTrue(server.platform.accounts.containsKey("oldstyle"));
		assertTrue(register.isFinishing());

		register = Robolectric.buildActivity(PlRegisterActivity.class).setup().get();
		tap(register, register.getString(ResourceLoader.StringIds.quickRegister));
		// accounts is a LinkedHashMap in insertion order, and "oldstyle" was created first in this
		// test, so index 1 is the quick-registered account once 100008 has arrived.
		Platform.Account made = eventually(() -> server.platform.received.contains(100008)
				? server.platform.accounts.values().toArray(new Platform.Account[0])[1] : null);
		// The dialog text is rebuilt from that account. Its password is six hex characters (three
		// random bytes), which the 100008 reply also sends back.
		String shown = "你的账号为：" + made.username + "\n你的密码为：" + made.password + "\n\n请保存好您的账号和密码";
		AlertDialog dialog = eventually(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && shown.equals(shadowOf(d).getMessage().toString()) ? d : null;
		});
		// Clicking the dialog's negative button is what lets the login reach the game.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(made.username, await(logins).getUsername());
	}

	@Test
	public void phoneRegisterTextsTheServersMessageAndCompletesTheAccount() throws Exception {
		CwPlatform.getInstance().setLoginListener(logins::add);
		init(PlatformServer.DEFAULT_SIGN_KEY);
		RegisterMethodActivity method = Robolectric.buildActivity(RegisterMethodActivity.class).setup().get();
		tap(method, method.getString(ResourceLoader.StringIds.tipPhoneRegister));
		PhoneRegisterActivity phone = opened(method, PhoneRegisterActivity.class);
		type(phone, 0, "secret7");
		tap(phone, phone.getString(ResourceLoader.StringIds.tipPhoneRegisterButton));
		// Robolectric's SmsManager shadow keeps the last text sent; it is polled until the screen
		// has sent one.
		ShadowSmsManager.TextSmsParams sms = eventually(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		// 1069000012 is the spnumber the 130001 reply gives.
		assertEquals("1069000012", sms.getDestinationAddress());
		// the radio reports the message sent
		sms.getSentIntent().send(phone, Activity.RESULT_OK, null);
		CwLogin login = await(logins);
		// 130002 accepts each content string once and stores the password it was sent.
		assertEquals("secret7", server.platform.accounts.get(login.getUsername()).password);
	}

	private RegisterActivity registerScreen() throws Exception {
		// Listener, then init, then cwRegisterView: the screen needs the init, and the listener
		// must be in place before any login.
		CwPlatform.getInstance().setLoginListener(logins::add);
		init(PlatformServer.DEFAULT_SIGN_KEY);
		CwPlatform.getInstance().cwRegisterView(game);
		return opened(game, RegisterActivity.class);
	}
}
