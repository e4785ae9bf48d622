/*
 * Covers getting back a password or an account name. The paths are by phone from the login
 * screen's link, through the RetrieveActivity screens, through the grouped Pl screens hosted in an
 * ActivityGroup, and the errors on each. Each test seeds an Account with a bound phone or mail,
 * because the Platform sends a forget code (type "2") only to an address some account owns. The
 * test then reads the code back with requestCode and checks the stored password or the outbox.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.FrameLayout;

import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ResourceLoader;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Platform;
import standin.PlatformServer;

/** Password and account recovery, by phone from the login screen and through the recovery screens. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest extends AccountScreens {

	private static final String PHONE = "13800138000";

	/**
	 * Clicks the login tab and returns the same screen so the call can wrap opened.
	 */
	private static LoginAndRegisterActivity loginTab(LoginAndRegisterActivity screen) {
		screen.findViewById(ResourceLoader.ViewIds.plTabManagerLayout).performClick();
		return screen;
	}

	@Test
	public void forgottenPasswordIsResetByPhone() throws Exception {
		Platform.Account account = server.platform.addAccount("player1", "secret1");
		// Without this phone, the type "2" code request fails with "该手机号未绑定此账号".
		account.phone = PHONE;
		BlockingQueue<CwLogin> logins = new LinkedBlockingQueue<CwLogin>();
		// The listener is set before init so the final login is caught.
		CwPlatform.getInstance().setLoginListener(logins::add);
		init(PlatformServer.DEFAULT_SIGN_KEY);
		CwPlatform.getInstance().cwLoginView(game);
		LoginAndRegisterActivity login = loginTab(opened(game, LoginAndRegisterActivity.class));
		tap(login, "忘记密码");
		ForgetPwdActivity forget = opened(login, ForgetPwdActivity.class);
		type(forget, 0, PHONE);
		type(forget, 1, requestCode(forget, "获取验证码", PHONE));
		tap(forget, "提交");
		ResetPwdActivity reset = opened(forget, ResetPwdActivity.class);
		type(reset, 0, "newpass1");
		type(reset, 1, "newpass1");
		// The button label is matched with the inner spaces it is shown with.
		tap(reset, "确        定");
		answer(dialog("重置密码成功."), "确定");
		// The 100019 reset checks the code under "phone:2:" plus the number, sets newpassword and
		// removes the code.
		assertEquals("newpass1", account.password);

		login = loginTab(opened(reset, LoginAndRegisterActivity.class));
		type(login, 0, "player1");
		type(login, 1, "secret1");
		tap(login, "登录");
		// The old password no longer matches, so the Platform answers 100003 with "账号或密码错误".
		answer(dialog("账号或密码错误"), "确定");
		type(login, 1, "newpass1");
		tap(login, "登录");
		assertEquals("player1", await(logins).getUsername());
	}

	@Test
	public void passwordIsResetByMailThroughTheRecoveryScreens() throws Exception {
		Platform.Account account = server.platform.addAccount("player2", "secret2");
		account.email = "p2@example.com";
		init(PlatformServer.DEFAULT_SIGN_KEY);
		RetrieveActivity retrieve = Robolectric.buildActivity(RetrieveActivity.class).setup().get();
		tap(retrieve, "忘记密码");
		RetrieveMethodActivity method = opened(retrieve, RetrieveMethodActivity.class);
		tap(method, "通过手机找回");
		opened(method, ForgetPwdActivity.class); // started without a mode, as this starter does
		tap(method, "通过邮箱找回");
		ForgetPwdMailActivity forget = opened(method, ForgetPwdMailActivity.class);
		type(forget, 0, "player2");
		type(forget, 1, "p2@example.com");
		// A mail code is filed under "mail:2:" plus the address; the username typed in field 0
		// must own that address.
		type(forget, 2, requestCode(forget, "获取验证码", "p2@example.com"));
		tap(forget, "下一步");
		MailResetPwdActivity reset = opened(forget, MailResetPwdActivity.class);
		type(reset, 0, "newpass2");
		type(reset, 1, "newpass2");
		tap(reset, "确        定");
		answer(dialog("密码重置成功，请重新登录"), "返回登录");
		opened(reset, LoginAndRegisterActivity.class);
		assertEquals("newpass2", account.password);
	}

	@Test
	public void accountNameIsSentToTheBoundPhoneOrMail() throws Exception {
		Platform.Account account = server.platform.addAccount("player3", "secret3");
		account.phone = PHONE;
		account.email = "p3@example.com";
		init(PlatformServer.DEFAULT_SIGN_KEY);
		RetrieveActivity retrieve = Robolectric.buildActivity(RetrieveActivity.class).setup().get();
		tap(retrieve, "忘记账号");
		RetrieveAccountMethodActivity method = opened(retrieve, RetrieveAccountMethodActivity.class);
		tap(method, "通过手机找回");
		ForgetAccountActivity byPhone = opened(method, ForgetAccountActivity.class);
		type(byPhone, 0, PHONE);
		tap(byPhone, "下一步");
		answer(dialog("账号信息已发送到手机" + PHONE), "返回登录");
		// Exactly one message reaches PHONE: the account-name reply from 130003 sends no code, and
		// no code was requested for this number in this test.
		assertEquals(Arrays.asList("您的账号是 player3"), server.platform.messagesTo(PHONE));

		tap(method, "通过邮箱找回");
		ForgetAccountMailActivity byMail = opened(method, ForgetAccountMailActivity.class);
		type(byMail, 0, "p3@example.com");
		tap(byMail, "下一步");
		answer(dialog("账号信息已发送到邮箱p3@example.com"), "返回登录");
		// The mail path (130008) sends the same text to the bound address.
		assertEquals(Arrays.asList("您的账号是 player3"), server.platform.messagesTo("p3@example.com"));
	}

	@Test
	public void groupedForgetAndResetScreensResetThePassword() throws Exception {
		Platform.Account account = server.platform.addAccount("player4", "secret4");
		account.phone = PHONE;
		init(PlatformServer.DEFAULT_SIGN_KEY);
		// the screens switch with startActivityInGroup: a game hosts them in an ActivityGroup
		ActivityGroup host = Robolectric.buildActivity(ActivityGroup.class).setup().get();
		FrameLayout content = new FrameLayout(host);
		content.setId(android.R.id.tabcontent);
		host.setContentView(content);
		// LocalActivityManager starts the first screen inside the host, and its decor view is
		// added so its views sit in the host's window.
		content.addView(host.getLocalActivityManager().startActivity("PlForgetPwdActivity",
				new Intent(host, PlForgetPwdActivity.class)).getDecorView());
		Activity forget = host.getCurrentActivity();
		// Fields are 0 the username, 1 the phone and 2 the code; the username must own the phone
		// for the code to be sent.
		type(forget, 0, "player4");
		type(forget, 1, PHONE);
		type(forget, 2, requestCode(forget, "获取验证码", PHONE));
		tap(forget, "确定");
		// The group swaps its current activity in place, so the reset screen is polled for rather
		// than taken as started.
		Activity reset = eventually(() -> host.getCurrentActivity() instanceof PlResetPwdActivity ? host.getCurrentActivity() : null);
		type(reset, 0, "newpass4");
		type(reset, 1, "newpass4");
		tap(reset, "完成");
		answer(dialog("密码修改成功"), "确定");
		// After the success dialog the group shows PlLoginActivity.
		assertTrue(host.getCurrentActivity() instanceof PlLoginActivity);
		assertEquals("newpass4", account.password);
	}

	@Test
	public void otherMethodOffersTheServiceNumber() throws Exception {
		init(PlatformServer.DEFAULT_SIGN_KEY);
		// Started with intent_active set to "account", as the login screen's link starts it.
		Intent fromLogin = new Intent(game, ForgetPwdActivity.class).putExtra("intent_active", "account");
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, fromLogin).setup().get();
		tap(forget, "其它方式");
		FindPwdOtherMethodActivity other = opened(forget, FindPwdOtherMethodActivity.class);
		// The number in the label is the servicephone of the Platform's init reply.
		tap(other, "客服热线：4008123456");
		// getNextStartedActivity takes the intent the tap started; it must be a dial intent for
		// that number.
		Intent dial = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008123456", dial.getDataString());
	}

	@Test
	public void recoveryShowsWhatIsWrong() throws Exception {
		server.platform.addAccount("player5", "secret5").phone = PHONE;
		init(PlatformServer.DEFAULT_SIGN_KEY);
		Intent fromLogin = new Intent(game, ForgetPwdActivity.class).putExtra("intent_active", "account");
		// a phone no account is bound to: the stand-in's message
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, fromLogin).setup().get();
		// This number is bound to no account, so the type "2" code request fails with
		// ERROR_PHONE_CORRECT_FGT.
		type(forget, 0, "13900139000");
		tap(forget, "获取验证码");
		answer(dialog("该手机号未绑定此账号"), "确定");
		// a wrong code: the stand-in's check
		type(forget, 0, PHONE);
		String code = requestCode(forget, "获取验证码", PHONE);
		// Codes are 10000 to 99999. Whichever code was sent, the typed value differs from it:
		// 54321 is used when the code is 12345, and 12345 otherwise.
		type(forget, 1, code.equals("12345") ? "54321" : "12345");
		tap(forget, "提交");
		dialog("验证码错误");
		// No screen was started, so the flow stayed on the forget screen.
		assertNull(shadowOf(forget).getNextStartedActivity());

		ForgetAccountActivity account = Robolectric.buildActivity(ForgetAccountActivity.class).setup().get();
		type(account, 0, "13900139000");
		tap(account, "下一步");
		// The account-name request (130003) for an unbound number fails with ERROR_UNBIND_PHONE
		// and this text.
		answer(dialog("该手机号未绑定账号"), "确定");

		// Extras as the mail step hands them on; the code is never checked, because the mismatch
		// stops the request first.
		Intent fromMail = new Intent().putExtra("intent_username", "player5").putExtra("intent_mail", "p5@example.com")
				.putExtra("intent_validatecode", "12345");
		MailResetPwdActivity reset = Robolectric.buildActivity(MailResetPwdActivity.class, fromMail).setup().get();
		type(reset, 0, "newpass5");
		type(reset, 1, "newpass6");
		tap(reset, "确        定");
		assertTrue(shows(reset, "两次输入的密码不一致"));
		// The password is unchanged, since the mismatch was caught on the screen.
		assertEquals("secret5", server.platform.accounts.get("player5").password);
	}
}
