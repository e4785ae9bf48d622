/*
 * The tick calls onTick and then reposts itself after interval. running is checked before and
 * after onTick, so calling stop() inside onTick ends the cycle.
 */
package com.cw.platform.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的重复定时器，每个周期调用一次 onTick
 */
public abstract class CwTimer {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private int interval;

	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (running) {
				onTick(CwTimer.this);
				if (running) {
					handler.postDelayed(this, interval);
				}
			}
		}
	};

	public abstract void onTick(CwTimer timer);

	/**
	 * 每 ms 毫秒触发一次
	 */
	public void startTimer(int ms) {
		interval = ms;
		running = true;
		// Removing the pending tick first keeps a restart from running two chains. The first tick
		// fires after ms, not immediately.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, ms);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}
}
