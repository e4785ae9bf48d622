/*
 * Keeps a static list of live activities so they can all be closed at once. BaseActivity and
 * BaseActivityGroup add themselves in onCreate and remove themselves in onDestroy. finishAll
 * finishes each top-level activity that is not already finishing.
 */
package com.cw.platform.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static List<Activity> activities = new ArrayList<Activity>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 销毁栈中所有activity, Group中的Activity不作处理
     */
    public static void finishAll() {
        for (Activity activity : activities) {
        	if (!activity.isChild() && !activity.isFinishing()) {
        		activity.finish();
        	}
        }
    }
}
