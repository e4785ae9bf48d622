/*
 * Holds one static listener for each of three refresh channels (recommend, log and auto-log) and
 * forwards a RefreshType to it. Each set call replaces the previous listener, and each clear call
 * drops it. Every notify method reads its listener once and, if one is set, calls onRefresh on a
 * newly started thread. Listeners therefore run off the caller's thread and must switch threads
 * themselves for UI work.
 */
package com.cw.platform.api;

import java.util.ArrayList;
import java.util.List;

public class RefreshNotifier {

    /**
     * Names which refresh happened; DownloadTask sends tab_down_count through
     * notifyRecommendRefresh after each download attempt.
     */
    public enum RefreshType {
        tab_recommend, 
        tab_log_change, 
        tab_log_err,
        tab_down_count,
        tip_bind;
    }

    // 监听器集合
    protected static List<RefreshListener> listeners = new ArrayList<RefreshListener>();
    private static RefreshListener recommendListener = null;
    private static RefreshListener logListener = null;
    private static RefreshListener autoLogListener = null;

    public static void setAutoLogListener(RefreshListener listener) {
        autoLogListener = listener;
    }

    public static void clearAutoLogListener() {
        autoLogListener = null;
    }

    public static void setRecommendListener(RefreshListener listener) {
        recommendListener = listener;
    }

    public static void clearRecommendListener() {
        recommendListener = null;
    }

    public static void setLogListener(RefreshListener listener) {
        logListener = listener;
    }

    public static void clearLogListener() {
        logListener = null;
    }

    /**
     * Returns at once; several quick calls start several threads whose onRefresh calls may run in
     * any order.
     */
    public static void notifyRecommendRefresh(final RefreshType refreshType) {
        final RefreshListener listener = recommendListener;
        if (listener != null) {
            new Thread() {
                @Override
                public void run() {
                    // The listener is captured before the thread starts, so clearing the field in
                    // between does not affect this call.
                    listener.onRefresh(refreshType);
                };
            }.start();
        }
    }

    public static void notifyLogRefresh(final RefreshType refreshType) {    	
        final RefreshListener listener = logListener;
        if (listener != null) {
            new Thread() {
                @Override
                public void run() {
                    listener.onRefresh(refreshType);
                };
            }.start();
        }
    }

    public static void notifyAutoLogRefresh(final RefreshType refreshType) {
        final RefreshListener listener = autoLogListener;
        if (listener != null) {
            new Thread() {
                @Override
                public void run() {
                    listener.onRefresh(refreshType);
                };
            }.start();
        }
    }

    public interface RefreshListener {
        void onRefresh(RefreshType refreshType);
    }
    
}
