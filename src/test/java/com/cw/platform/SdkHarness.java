package com.cw.platform;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.PrefsStore;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import standin.PlatformServer;

/**
 * Starts the stand-in platform server on a free port, points the JVM's proxy at it and gives the
 * tests a game activity; the SDK's process-wide preferences start fresh, as in a new process.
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
}
