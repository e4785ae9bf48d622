/*
 * Starts a PlatformServer on the port given by the http.proxyPort property, with the example app
 * id mapped to the default sign key, and launches GameActivity with a sign key taken from a
 * property. After tapping init, it polls for whichever comes first: an "init: " line in the
 * activity's results, a started activity, an alert dialog, or a ten-second deadline. It reports
 * the outcome, and on success it also taps login. The server is stopped in a finally block, so a
 * failing run still releases the port.
 */
package com.cw.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cw.platform.open.CwErrorCode;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Platform;
import standin.PlatformServer;

/**
 * Runs the example game under Robolectric against the stand-in server on the proxy port: taps
 * "init", prints what the init listener got and which SDK screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		PlatformServer server = new PlatformServer(Integer.getInteger("http.proxyPort"),
				Collections.singletonMap(GameActivity.APP_ID, PlatformServer.DEFAULT_SIGN_KEY));
		// The server's update behaviour comes from the example.update property, with "none" as the
		// default.
		server.platform.update = Platform.Update.valueOf(System.getProperty("example.update", "none"));
		server.start();
		try {
			// When example.signkey is set, the activity can be given a sign key that differs from
			// the one registered with the server.
			Intent intent = new Intent().putExtra(GameActivity.EXTRA_SIGN_KEY,
					System.getProperty("example.signkey", PlatformServer.DEFAULT_SIGN_KEY));
			GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
			tap(game, "init");
			long end = System.currentTimeMillis() + 10000;
			Intent screen = null;
			AlertDialog dialog = null;
			// Each pass sleeps 50 ms so SDK threads can progress, then idles the main looper so
			// work posted by runOnUiThread reaches the results view.
			while (System.currentTimeMillis() < end && !game.results().contains("init: ") && screen == null && dialog == null) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				screen = shadowOf(game).getNextStartedActivity();
				dialog = ShadowAlertDialog.getLatestAlertDialog();
			}
			if (game.results().contains("init: ")) {
				// (?s) lets .* cross newlines, and the greedy prefix selects the last "init: "
				// line; for example "init: 0\n" yields 0.
				int code = Integer.parseInt(game.results().replaceAll("(?s).*init: (\\d+).*", "$1"));
				System.out.println("init -> " + code + " " + name(code));
				if (code == CwErrorCode.CW_SUCCESS) {
					tap(game, "login");
					// tap has already idled the looper, so any activity started by the login click
					// is queued here.
					screen = shadowOf(game).getNextStartedActivity();
				}
			} else if (dialog != null) {
				System.out.println("init -> update dialog: "
						+ ((TextView) dialog.findViewById(android.R.id.message)).getText());
			} else if (screen == null) {
				System.out.println("init -> no answer within 10 s");
			}
			if (screen != null) {
				System.out.println("SDK screen opened: " + screen.getComponent().getClassName());
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Finds the button by its tag, which GameActivity.addButton sets to the label, clicks it, and
	 * runs the queued main-looper work.
	 */
	private static void tap(GameActivity game, String button) {
		game.getWindow().getDecorView().findViewWithTag(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reverse lookup over CwErrorCode's public fields: returns the name of the first field whose
	 * int value equals code, or an empty string if none matches.
	 */
	private static String name(int code) throws IllegalAccessException {
		for (Field f : CwErrorCode.class.getFields()) {
			if (f.getInt(null) == code) {
				return f.getName();
			}
		}
		return "";
	}
}
