/*
 * When the screen turns off, calls DownloadTaskManager.stopTask with null and then clears the
 * DownloadRepository downloads on a new thread, so onReceive returns at once; other broadcasts are
 * ignored.
 */
package com.cw.platform.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cw.platform.util.Logger;

public class ScreenReceiver extends BroadcastReceiver {
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Logger.i("ScreenReceiver", "屏幕关闭");
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    DownloadTaskManager.getInstance().stopTask(null);
                    DownloadRepository.getInstance(context).clearDownloads();
                }
            }.start();
        }
    }
}
