package com.cw.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric keeps TabHost's tabs to itself and can't start an ActivityGroup's embedded
 * activities (LocalActivityManager goes through ActivityThread). These shadows put the real
 * TabHost back and start the embedded activities through Robolectric, with their group as parent,
 * so the SDK's tab groups (LoginAndRegisterActivity, PlatformActivity) run as on a device.
 */
public final class GroupShadows {

	private GroupShadows() {
	}

	/**
	 * An empty shadow overrides nothing, so the real TabHost code runs.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class EmbeddedActivities {

		@RealObject
		private LocalActivityManager real;

		/**
		 * Keyed by the id the group passes, so each id has one live activity. Insertion order sets
		 * the order removeAllActivities destroys them in.
		 */
		private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<String, ActivityController<? extends Activity>>();

		/** as the real one: the same intent without CLEAR_TOP resumes the running activity, else a new one replaces it */
		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// The group activity that owns this manager. The field is private, so it is read by
			// reflection.
			Activity parent = ReflectionHelpers.getField(real, "mParent");
			ActivityController<? extends Activity> running = started.get(id);
			// filterEquals ignores extras, so an intent that differs only in extras resumes the
			// running activity.
			if (running != null && running.getIntent().filterEquals(intent)
					&& (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
				((ShadowActivityGroup) shadowOf(parent)).setCurrentActivity(running.get());
				return running.get().getWindow();
			}
			if (running != null) {
				// The old activity under this id is fully destroyed before its replacement is
				// built, so two never live under one id.
				running.pause().stop().destroy();
			}
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			// Set before create, so onCreate already sees its parent.
			shadowOf(controller.get()).setParent(parent);
			controller.create();
			// finish() and startActivity() of an embedded activity go through its parent
			ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
			// null: there is no saved state to restore.
			controller.start().postCreate(null).resume();
			started.put(id, controller);
			((ShadowActivityGroup) shadowOf(parent)).setCurrentActivity(controller.get());
			return controller.get().getWindow();
		}

		@Implementation
		protected void removeAllActivities() {
			// Clearing the map afterwards means a later start under the same id builds a new
			// activity.
			for (ActivityController<? extends Activity> controller : started.values()) {
				controller.pause().stop().destroy();
			}
			started.clear();
		}
	}
}
