package com.cw.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cw.platform.activity.BindMailActivity;
import com.cw.platform.activity.BindPhoneActivity;
import com.cw.platform.activity.ForgetPwdActivity;
import com.cw.platform.activity.ForgetPwdMailActivity;
import com.cw.platform.activity.LoginAndRegisterActivity;
import com.cw.platform.activity.PlBindPhoneActivity;
import com.cw.platform.activity.PlForgetPwdActivity;
import com.cw.platform.activity.UnBindMailActivity;
import com.cw.platform.activity.UnBindPhoneActivity;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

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
		// The cached preferences object is dropped, so no saved state carries over from an earlier
		// test.
		Field prefs = PrefsStore.class.getDeclaredField("instance");
		prefs.setAccessible(true);
		prefs.set(null, null);
		// Also run before each test, so no test starts with a countdown left by whatever ran
		// earlier in this JVM.
		stopCountdowns();
		server = PlatformServer.startDefault();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup runs create, start and resume, so the game is a resumed activity.
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		stopCountdowns();
	}

	/** no code screen still counts down from an earlier test (they keep the countdown in a static thread) */
	private static void stopCountdowns() throws Exception {
		// Any new code screen that keeps its countdown in a static Thread must be added to this
		// list.
		for (Class<?> screen : new Class<?>[] { BindPhoneActivity.class, ForgetPwdActivity.class, ForgetPwdMailActivity.class,
				PlForgetPwdActivity.class, PlBindPhoneActivity.class, BindMailActivity.class, UnBindMailActivity.class,
				UnBindPhoneActivity.class }) {
			for (Field field : screen.getDeclaredFields()) {
				// Every static Thread field is taken, whatever its name.
				if (field.getType() == Thread.class && Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					Thread countdown = (Thread) field.get(null);
					if (countdown != null) {
						// interrupt only asks the thread to stop. The field is cleared anyway, so
						// the next screen starts a fresh thread.
						countdown.interrupt();
					}
					field.set(null, null);
				}
			}
		}
	}

	/** initSDK as a game calls it; returns the code its listener got */
	protected int init(String signkey) throws Exception {
		// The listener may be called on another thread; the blocking queue hands the code over
		// safely.
		BlockingQueue<Integer> codes = new LinkedBlockingQueue<Integer>();
		CwPlatform.getInstance().initSDK(game, PlatformServer.DEFAULT_APP_ID, signkey, 1, "p01", codes::add);
		return await(codes);
	}

	/**
	 * init, then logs in on the SDK's login screen as a player does (the account is made on the
	 * stand-in first if it has none); returns what the game's login listener got
	 */
	protected CwLogin login(String username, String password) throws Exception {
		// The account is added only when missing. An account a test made first keeps its own
		// fields, and its password must match the one given here.
		if (!server.platform.accounts.containsKey(username)) {
			server.platform.addAccount(username, password);
		}
		BlockingQueue<CwLogin> logins = new LinkedBlockingQueue<CwLogin>();
		// Set before init and the login screen, so no callback can come first.
		CwPlatform.getInstance().setLoginListener(logins::add);
		init(PlatformServer.DEFAULT_SIGN_KEY);
		CwPlatform.getInstance().cwLoginView(game);
		LoginAndRegisterActivity screen = opened(game, LoginAndRegisterActivity.class);
		screen.findViewById(ResourceLoader.ViewIds.plTabManagerLayout).performClick();
		// Fields are counted among those shown: 0 takes the account, 1 the password.
		type(screen, 0, username);
		type(screen, 1, password);
		tap(screen, "登录");
		return await(logins);
	}

	/** the next value the queue gets within 10 s, running the main looper meanwhile */
	protected static <T> T await(BlockingQueue<T> queue) throws Exception {
		// poll gives null while the queue is empty, so eventually keeps waiting.
		return eventually(queue::poll);
	}

	/**
	 * waits up to 10 s for the probe to give a value (not null, not false), running the main
	 * looper between tries; the main looper's clock moves on with the wait
	 */
	protected static <T> T eventually(Callable<T> probe) throws Exception {
		// 200 tries of 50 ms looper time plus a 50 ms real sleep each: about 10 s on both clocks.
		for (int i = 0; i < 200; i++) {
			// Runs tasks due within the next 50 ms of looper time, so delayed posts such as
			// countdown ticks fire while waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			T value = probe.call();
			// Boolean.FALSE counts as no value, so a probe like isFinishing can be waited on.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			// Real time lets the server and the SDK's background threads make progress.
			Thread.sleep(50);
		}
		throw new AssertionError("nothing within 10 s");
	}

	/** the shown views whose text is the given one */
	protected static List<View> viewsWithText(View view, String text) {
		List<View> found = new ArrayList<View>();
		// The text must match exactly. isShown leaves out views under a hidden parent.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(viewsWithText(((ViewGroup) view).getChildAt(i), text));
			}
		}
		return found;
	}

	/**
	 * taps the shown view with the given text, a second after the last tap: the first such view
	 * that listens for clicks, else the clickable view around the first (the SDK drops taps less
	 * than half a second apart: the last one is put back in the past)
	 */
	protected static void tap(Activity activity, String text) throws Exception {
		List<View> views = viewsWithText(activity.getWindow().getDecorView(), text);
		assertFalse("no view \"" + text + "\"", views.isEmpty());
		View view = views.get(0);
		for (View v : views) {
			if (v.hasOnClickListeners()) {
				view = v;
				break;
			}
		}
		// Climbs to the nearest ancestor that listens for clicks. If none does, it ends at the
		// root and taps that.
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		// Without this, a dropped tap would surface only as a timeout further on.
		lastClick.set(null, 0L);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		view.performClick();
		// idle runs what the click posted now, not delayed tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the first view of the type in the tree, or null */
	protected static <V> V find(View view, Class<V> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// Depth first, parent before children. Hidden views count here, unlike in viewsWithText.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			V found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** the shadow of the screen's web view, which keeps what it was given */
	protected static PostingWebView posting(Activity screen) {
		// The result is a PostingWebView only when the test runs with that shadow set up for
		// WebView.
		return Shadow.extract(find(screen.getWindow().getDecorView(), WebView.class));
	}

	/** the shown dialog that holds the text, within 10 s */
	protected static Dialog dialog(String text) throws Exception {
		return eventually(() -> {
			// Only the latest dialog is checked; an older dialog still showing the text is not
			// found.
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && !viewsWithText(d.getWindow().getDecorView(), text).isEmpty() ? d : null;
		});
	}

	/** whether the screen shows the text */
	protected static boolean shows(Activity screen, String text) {
		return !viewsWithText(screen.getWindow().getDecorView(), text).isEmpty();
	}

	/** types into the n-th shown text field of the screen */
	protected static void type(Activity activity, int n, String text) {
		List<EditText> fields = new ArrayList<EditText>();
		collectFields(activity.getWindow().getDecorView(), fields);
		// n counts shown fields in tree order; there must be more than n of them.
		fields.get(n).setText(text);
	}

	private static void collectFields(View view, List<EditText> fields) {
		if (view instanceof EditText && view.isShown()) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectFields(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	/** the SDK screen the activity started last, created and shown */
	protected static <A extends Activity> A opened(Activity from, Class<A> screen) throws Exception {
		// getNextStartedActivity takes the intent off the queue, so each started screen is seen
		// once.
		Intent intent = eventually(() -> shadowOf(from).getNextStartedActivity());
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built here from the intent; it is not the instance the SDK would have
		// started.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
