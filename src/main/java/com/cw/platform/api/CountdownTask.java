/*
 * Counts down once per second on the thread that runs it and posts each remaining value to a
 * Handler as arg1 under a fixed what code, then posts one closing message with arg1 0.
 */
package com.cw.platform.api;

import android.os.Handler;
import android.os.Message;

public class CountdownTask implements Runnable {

    private Handler mHandler;
	private int remainingSeconds;
	private int what;

	public CountdownTask(Handler mHandler, int tickTime, int what) {
        this.mHandler = mHandler;
		this.remainingSeconds = tickTime;
		this.what = what;
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void run() {

		// For a tickTime of 3 the messages carry 2, 1, 0 and then the closing 0, so 0 arrives
		// twice. A tickTime of 0 or less sends only the closing 0.
		while (this.remainingSeconds > 0) {
            try {
                Thread.sleep(1000);
				remainingSeconds--;
				{
                    Message msg = mHandler.obtainMessage(); 
					msg.arg1 = remainingSeconds;
					msg.what = what;
                    mHandler.sendMessage(msg); 
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // 出错的时候，计数设为0，结束循环
				this.remainingSeconds = 0;
			}
		}
		{
			Message msg = mHandler.obtainMessage();
			msg.arg1 = 0;
			msg.what = what;
			mHandler.sendMessage(msg);
		}
    }

}
