package com.cw.platform.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.cw.platform.SdkHarness;

import java.util.List;

/** What the account screens' tests share: the codes the stand-in sends, the dialogs' buttons. */
abstract class AccountScreens extends SdkHarness {

	/** presses the button that asks for a code and returns the code the stand-in then sent to the phone or mail box */
	String requestCode(Activity screen, String button, String to) throws Exception {
		// Counted before the tap, so a code sent earlier to the same address is not taken for the
		// new one.
		int before = server.platform.messagesTo(to).size();
		tap(screen, button);
		List<String> sent = eventually(() -> server.platform.messagesTo(to).size() > before ? server.platform.messagesTo(to) : null);
		// Every non-digit is removed from the last message, e.g. "code 4821." gives "4821"; any
		// other digits in the message would be kept too.
		return sent.get(sent.size() - 1).replaceAll("\\D", "");
	}

	/** taps the dialog's button */
	static void answer(Dialog dialog, String button) {
		// Unlike tap, this does not reset the SDK's tap timer.
		viewsWithText(dialog.getWindow().getDecorView(), button).get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

}
