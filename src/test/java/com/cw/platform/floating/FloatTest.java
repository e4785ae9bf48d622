/*
 * Checks the floating button that the SDK adds to the game's window manager. It tests where each
 * CwFloatPlace puts the button, that the button needs a logged-in session, and that its menu items
 * open PlatformActivity on the matching tab. It also tests that the button hides when another app
 * is on top or when the game hides it. ball finds the button among the views Robolectric recorded
 * on the window manager, onTop sets the running task list, and tick advances the main looper
 * between checks.
 */
package com.cw.platform.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cw.platform.SdkHarness;
import com.cw.platform.activity.PlatformActivity;
import com.cw.platform.open.CwFloatPlace;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ResourceLoader;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class FloatTest extends SdkHarness {

	/**
	 * CwPlatform is a singleton, so every test talks to the same instance.
	 */
	private final CwPlatform sdk = CwPlatform.getInstance();

	@Test
	public void theBallShowsOnlyWithASessionAtEachPlaceAndItsMenuOpensTheCentreTabs() throws Exception {
		init(PlatformServer.DEFAULT_SIGN_KEY);
		sdk.cwShowFloat(game, CwFloatPlace.left_top);
		// Before any login, showing the button adds no view at all.
		assertNull(ball());

		login("player1", "secret1");
		int w = game.getResources().getDisplayMetrics().widthPixels, h = game.getResources().getDisplayMetrics().heightPixels;
		// Rows are picked by ordinal, so they must follow CwFloatPlace's declaration order; x is 0
		// or the screen width, and y is 0, half the height or the full height.
		int[][] at = { { 0, 0 }, { 0, h / 2 }, { 0, h }, { w, 0 }, { w, h / 2 }, { w, h } };
		for (CwFloatPlace place : CwFloatPlace.values()) {
			sdk.cwShowFloat(game, place);
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball().getLayoutParams();
			assertEquals(place.name(), at[place.ordinal()][0], params.x);
			assertEquals(place.name(), at[place.ordinal()][1], params.y);
			// Recycling removes the view, so ball() returns null and the next place starts from
			// nothing.
			sdk.cwRecycleFloat();
			assertNull(ball());
		}

		String[][] items = { { "account", "suspensionAccount" }, { "msg", "suspensionMessage" }, { "help", "suspensionHelp" } };
		for (CwFloatPlace place : new CwFloatPlace[] { CwFloatPlace.left_mid, CwFloatPlace.right_mid }) {
			sdk.cwShowFloat(game, place);
			for (String[] item : items) {
				// The first click opens the menu. The item's id is read by reflection from the
				// field named item[1] + side, e.g. "suspensionHelp" + "LeftLayout", because each
				// side has its own layout.
				ball().performClick();
				String side = place == CwFloatPlace.left_mid ? "LeftLayout" : "RightLayout";
				ball().findViewById(ResourceLoader.ViewIds.class.getField(item[1] + side).getInt(null)).performClick();
				Intent opened = shadowOf(game).getNextStartedActivity();
				assertEquals(PlatformActivity.class.getName(), opened.getComponent().getClassName());
				// The extra holds the tab key that the centre reads to choose its starting tab.
				assertEquals(item[0], opened.getStringExtra(FloatView.INTENT_ACTIVE));
			}
			sdk.cwRecycleFloat();
		}
	}

	@Test
	public void theBallHidesUnderOtherAppsAndWhenTheGameHidesIt() throws Exception {
		login("player2", "secret2");
		sdk.cwShowFloat(game, CwFloatPlace.right_bottom);
		// With another package's activity on top, the button must be gone after a tick.
		onTop("com.other.app", "com.other.app.Main");
		tick();
		assertEquals(View.GONE, ball().getVisibility());
		onTop(game.getPackageName(), game.getClass().getName());
		tick();
		assertEquals(View.VISIBLE, ball().getVisibility());

		// cwHideFloat only hides the view, which stays on the window manager; showing it again
		// makes it visible.
		sdk.cwHideFloat();
		tick();
		assertEquals(View.GONE, ball().getVisibility());
		sdk.cwShowFloat(game, CwFloatPlace.right_bottom);
		tick();
		assertEquals(View.VISIBLE, ball().getVisibility());
	}

	/** the floating button's view on the game's window manager, or null */
	private LinearLayout ball() {
		// The first LinearLayout on the window manager is taken as the button; null when none is
		// attached.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (view instanceof LinearLayout) {
				return (LinearLayout) view;
			}
		}
		return null;
	}

	private void onTop(String packageName, String activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, activity);
		// Replaces the running task list with this single task.
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** a check of the top screen comes round */
	private static void tick() {
		// Moves the main looper's clock forward 600 ms, running any tasks posted for that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}
}
