/*
 * Drives the account screens under Robolectric against the in-memory Platform in server.platform.
 * Each test adds an Account, logs in, walks the screens through the helpers inherited from
 * AccountScreens, and then reads that Account's fields to see what the server stored. Screens
 * inside the platform centre are read through PlatformActivity.getCurrentActivity with current.
 * The older screens are built directly and followed with opened.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ResourceLoader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Platform;

/** Account security: the account centre's tab, and the older account screens a game can start. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends AccountScreens {

	/**
	 * An eleven-digit number used as both the bind target and the code address. The Platform files
	 * codes under "phone:type:number", so requestCode must be given this same value.
	 */
	private static final String PHONE = "13800138000";

	/** the account tab of the platform centre, after login */
	private PlatformActivity accountCentre() throws Exception {
		CwPlatform.getInstance().enterCwPlatformView(game);
		PlatformActivity centre = opened(game, PlatformActivity.class);
		// The account tab's content is read from the centre's getCurrentActivity, so the wait
		// polls that rather than a started activity.
		centre.findViewById(ResourceLoader.ViewIds.plTabAccountLayout).performClick();
		current(centre, AccountSettingActivity.class);
		return centre;
	}

	/** the screen the centre shows, once it is of the class */
	private static <A> A current(PlatformActivity centre, Class<A> screen) throws Exception {
		// The lambda gives null while the centre shows any other screen, and the cast screen once
		// it is of the asked class.
		return eventually(() -> screen.isInstance(centre.getCurrentActivity()) ? screen.cast(centre.getCurrentActivity()) : null);
	}

	@Test
	public void accountCentreChangesPasswordBindsPhoneAndLogsOut() throws Exception {
		Platform.Account account = server.platform.addAccount("player1", "secret1");
		login("player1", "secret1");
		PlatformActivity centre = accountCentre();
		changePassword(centre, "secret1", "newpass1");
		answer(dialog("修改密码成功."), "确定");
		// account is the very object Platform.accounts holds (create returns what it stores), so
		// the 100014 handler writing newpassword is visible here.
		assertEquals("newpass1", account.password);

		tap(centre.getCurrentActivity(), "账号安全绑定");
		PlBindPhoneActivity bind = current(centre, PlBindPhoneActivity.class);
		type(bind, 0, PHONE);
		type(bind, 1, requestCode(bind, "获取验证码", PHONE));
		tap(bind, "立即绑定");
		answer(dialog("账号player1已经成功绑定\n手机" + PHONE), "确定");
		// A bind code (type "1") that matches sets the Account's phone to the number and removes
		// the code from Platform.codes.
		assertEquals(PHONE, account.phone);
		assertTrue(shows(centre.getCurrentActivity(), "安全"));

		// The logout listener's argument is queued, so the code the SDK passes can be awaited
		// after the dialogs.
		BlockingQueue<Integer> logouts = new LinkedBlockingQueue<Integer>();
		CwPlatform.getInstance().setLogoutListener(logouts::add);
		CwPlatform.getInstance().setForceExit(false);
		tap(centre.getCurrentActivity(), "退出");
		answer(dialog("确定退出登录?"), "是");
		answer(dialog("退出成功."), "确定");
		assertEquals(104, (int) await(logouts));
		// The Platform's 100013 handler clears the session, which is what marks the account as
		// logged out.
		assertEquals("", account.session);
		assertTrue(centre.isFinishing());
	}

	@Test
	public void olderScreensBindAndUnbindMailAndPhone() throws Exception {
		Platform.Account account = server.platform.addAccount("player2", "secret2");
		// The phone is bound up front because the Platform's unbind code (type "0") is sent only
		// when the number equals the account's bound phone; otherwise the reply is "与绑定的不一致".
		account.phone = PHONE;
		login("player2", "secret2");
		// Built directly rather than started by the game; it relies on the session that login left
		// on the account.
		AccountManagementActivity management = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
		tap(management, "账号安全");
		AccountSecurityActivity security = opened(management, AccountSecurityActivity.class);
		tap(security, "绑定邮箱");
		BindMailActivity bindMail = opened(security, BindMailActivity.class);
		type(bindMail, 0, "p2@example.com");
		type(bindMail, 1, requestCode(bindMail, "获取验证码", "p2@example.com"));
		tap(bindMail, "提交");
		answer(dialog("绑定成功"), "确定");
		assertEquals("p2@example.com", account.email);

		// After a bind the flow returns to AccountSecurityActivity, so the next screen is taken as
		// started from bindMail.
		security = opened(bindMail, AccountSecurityActivity.class);
		tap(security, "解绑邮箱");
		UnBindMailActivity unbindMail = opened(security, UnBindMailActivity.class);
		type(unbindMail, 0, requestCode(unbindMail, "获取验证码", "p2@example.com"));
		tap(unbindMail, "提交");
		answer(dialog("邮箱解绑成功"), "确定");
		// An unbind code (type "0") that matches stores "" instead of the address, which is how
		// the mail is cleared.
		assertEquals("", account.email);

		security = opened(unbindMail, AccountSecurityActivity.class);
		tap(security, "解绑手机");
		UnBindPhoneActivity unbindPhone = opened(security, UnBindPhoneActivity.class);
		type(unbindPhone, 0, requestCode(unbindPhone, "获取验证码", PHONE));
		tap(unbindPhone, "提交");
		answer(dialog("手机解绑成功"), "确定");
		assertEquals("", account.phone);
		security = opened(unbindPhone, AccountSecurityActivity.class);
		// With both phone and mail cleared, both bind entries are offered again.
		assertTrue(shows(security, "绑定手机") && shows(security, "绑定邮箱"));
	}

	@Test
	public void olderPlatformScreensBindAPhone() throws Exception {
		Platform.Account account = server.platform.addAccount("player3", "secret3");
		login("player3", "secret3");
		PlAccountManagementActivity management = Robolectric.buildActivity(PlAccountManagementActivity.class).setup().get();
		tap(management, "账号安全");
		PlAccountSecurityActivity security = opened(management, PlAccountSecurityActivity.class);
		tap(security, "绑定手机");
		BindPhoneActivity bind = opened(security, BindPhoneActivity.class);
		type(bind, 0, PHONE);
		type(bind, 1, requestCode(bind, "获取验证码", PHONE));
		tap(bind, "立即绑定");
		// This older bind screen signals success by finishing rather than with a dialog, so the
		// test waits for isFinishing before reading the phone.
		eventually(bind::isFinishing);
		assertEquals(PHONE, account.phone);
	}

	@Test
	public void accountCentreShowsWhatIsWrong() throws Exception {
		Platform.Account account = server.platform.addAccount("player4", "secret4");
		login("player4", "secret4");
		PlatformActivity centre = accountCentre();
		// the old password the SDK saved no longer holds on the stand-in
		account.password = "changed4";
		ChangePwdActivity change = changePassword(centre, "secret4", "newpass4");
		answer(dialog("原密码错误"), "确定");
		assertEquals("changed4", account.password);

		tap(change, "返回");
		tap(current(centre, AccountSettingActivity.class), "账号安全绑定");
		PlBindPhoneActivity bind = current(centre, PlBindPhoneActivity.class);
		type(bind, 0, PHONE);
		String code = requestCode(bind, "获取验证码", PHONE);
		// Platform codes are 10000 to 99999. Whichever code was sent, the typed value differs from
		// it: 54321 is used when the code is 12345, and 12345 otherwise.
		type(bind, 1, code.equals("12345") ? "54321" : "12345");
		tap(bind, "立即绑定");
		dialog("验证码错误");
		// A failed code check returns before the account is touched, so the phone stays empty.
		assertEquals("", account.phone);

		// a session the stand-in has ended
		account.session = "";
		tap(bind, "返回");
		tap(current(centre, AccountSettingActivity.class), "退出");
		answer(dialog("确定退出登录?"), "是");
		answer(dialog("请重新登录"), "确定");
		assertFalse(centre.isFinishing());
	}

	/** change password from the account tab: the old one, the new one twice, submit */
	private static ChangePwdActivity changePassword(PlatformActivity centre, String old, String now) throws Exception {
		// Fields are 0 the old password, 1 the new one and 2 its repeat. The change screen is
		// returned so a caller can tap 返回 after a failure.
		tap(centre.getCurrentActivity(), "修改密码");
		ChangePwdActivity change = current(centre, ChangePwdActivity.class);
		type(change, 0, old);
		type(change, 1, now);
		type(change, 2, now);
		tap(change, "提交");
		return change;
	}
}
