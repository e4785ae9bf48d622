package com.cw.platform;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.PrefsStore;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import standin.PlatformServer;

/**
 * Starts the stand-in platform server on a free port, points the JVM's proxy at it and gives the
 * tests a game activity on a device with an SD card; the SDK's process-wide preferences start fresh, as in a new process.
 */
public abstract class SdkHarness {

	protected PlatformServer server;

	protected Activity game;

	@Before
	public void startServer() throws Exception {
		Field prefs = PrefsStore.class.getDeclaredField("instance");
		prefs.setAccessible(true);
		prefs.set(null, null);
		server = PlatformServer.startDefault();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** initSDK as a game calls it; returns the code its listener got */
	protected int init(String signkey) throws InterruptedException {
		BlockingQueue<Integer> codes = new LinkedBlockingQueue<Integer>();
		CwPlatform.getInstance().initSDK(game, PlatformServer.DEFAULT_APP_ID, signkey, 1, "p01", codes::add);
		return await(codes);
	}

	protected static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
		T value = queue.poll(10, TimeUnit.SECONDS);
		assertNotNull("no result within 10 s", value);
		return value;
	}

	/** waits up to 10 s for the probe to give a value (not null, not false), running the main looper between tries */
	protected static <T> T eventually(Callable<T> probe) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = probe.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing within 10 s");
	}

	/** the shown view whose text is the given one */
	protected static View viewWithText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** taps the shown view with the given text */
	protected static void tap(Activity activity, String text) {
		View view = viewWithText(activity.getWindow().getDecorView(), text);
		assertNotNull("no view \"" + text + "\"", view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
