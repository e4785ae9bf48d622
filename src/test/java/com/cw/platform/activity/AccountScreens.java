package com.cw.platform.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.cw.platform.SdkHarness;
import com.cw.platform.util.ClickUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** What the account screens' tests share: the player's taps, the codes the stand-in sends, the dialogs shown. */
abstract class AccountScreens extends SdkHarness {

	/** each test starts as a new process would: no code screen still counts down from an earlier test */
	@Before
	@After
	public void stopCountdowns() throws Exception {
		for (Class<?> screen : new Class<?>[] { ForgetPwdActivity.class, ForgetPwdMailActivity.class, PlForgetPwdActivity.class,
				PlBindPhoneActivity.class, BindMailActivity.class, UnBindMailActivity.class, UnBindPhoneActivity.class }) {
			for (Field field : screen.getDeclaredFields()) {
				if (field.getType() == Thread.class && Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					Thread countdown = (Thread) field.get(null);
					if (countdown != null) {
						countdown.interrupt();
					}
					field.set(null, null);
				}
			}
		}
	}

	/** a tap as the player makes it: ClickUtils keeps the wall clock, which the harness's clock does not move */
	static void press(Activity screen, String text) throws Exception {
		Field last = ClickUtils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.set(null, 0L);
		tap(screen, text);
	}

	/** presses the button that asks for a code and returns the code the stand-in then sent to the phone or mail box */
	String requestCode(Activity screen, String button, String to) throws Exception {
		int before = server.platform.messagesTo(to).size();
		press(screen, button);
		List<String> sent = eventually(() -> server.platform.messagesTo(to).size() > before ? server.platform.messagesTo(to) : null);
		return sent.get(sent.size() - 1).replaceAll("\\D", "");
	}

	/** the shown dialog that holds the text */
	static Dialog dialog(String text) throws Exception {
		return eventually(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && !viewsWithText(d.getWindow().getDecorView(), text).isEmpty() ? d : null;
		});
	}

	/** taps the dialog's button */
	static void answer(Dialog dialog, String button) {
		viewsWithText(dialog.getWindow().getDecorView(), button).get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** whether the screen shows the text */
	static boolean shows(Activity screen, String text) {
		return !viewsWithText(screen.getWindow().getDecorView(), text).isEmpty();
	}
}
