/*
 * Runs app downloads one at a time on a single-thread executor. A map links each DownloadTask
 * model to the runnable DownloadTask of this package that serves it, so that runnable can later be
 * paused, removed or given a new Handler. Pausing or removing clears the runnable's running flag
 * and takes it out of the executor queue. stopTask does this for every mapped task, shuts the pool
 * down and empties the map, and startTask builds a new pool when it finds the old one shut down.
 * Static helpers derive the apk file name, prepare the download directory and read a remote file
 * size.
 */
package com.cw.platform.api;

import android.content.Context;
import android.os.Handler;

import com.cw.platform.http.HttpClient;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.StringUtils;
import com.cw.platform.util.SystemUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadTaskManager {

	private static final String TAG = DownloadTaskManager.class.getSimpleName();

	public static final String APK_SUFFIX = ".apk";
	public static final int BYTE_SIZE = 8192;

	private static DownloadTaskManager instance;
	/**
	 * Keyed by the model object, so pause, remove and stop find a runnable only when given a key
	 * equal to the one passed to startTask.
	 */
	private static Map<DownloadTask, com.cw.platform.api.DownloadTask> taskMap;

	private Handler handler;
	protected ThreadPoolExecutor executor;

	private DownloadTaskManager() {
		// One worker and an unbounded queue, so every waiting task in taskMap eventually runs.
		executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		// After shutdown, new submissions are dropped silently; startTask avoids that by replacing
		// a shut-down pool first.
		executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());

		taskMap = new HashMap<DownloadTask, com.cw.platform.api.DownloadTask>();
	}

	public static synchronized DownloadTaskManager getInstance() {
		if (instance == null) {
			instance = new DownloadTaskManager();
		}

		return instance;
	}

	public synchronized void updateHandler(Handler handler) {
		// Stored for tasks started later and pushed to every task already in the map.
		this.handler = handler;
		if (taskMap.isEmpty()) {
			return;
		}
		Iterator<Map.Entry<DownloadTask, com.cw.platform.api.DownloadTask>> it = taskMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<DownloadTask, com.cw.platform.api.DownloadTask> entry = it.next();
			com.cw.platform.api.DownloadTask curTask = entry.getValue();
			curTask.setHandler(handler);
		}
	}

	/**
	 * start download task
	 */
	public synchronized void startTask(DownloadTask downLoad, Context context) {
		Logger.info(TAG, "\u5f00\u542f\u65b0\u4efb\u52a1");
		if (executor.isShutdown()) {
			Logger.info(TAG, "\u4e0a\u4e00\u6b21\u7ec8\u6b62\u4efb\u52a1\uff0c\u91cd\u65b0\u5f00\u542f\u7ebf\u7a0b\u6c60");
			executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
			executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
		}

		com.cw.platform.api.DownloadTask newTask = new com.cw.platform.api.DownloadTask(downLoad, context, handler, true);
		// Starting the same model again replaces its map entry with the new runnable.
		taskMap.put(downLoad, newTask);
		executor.execute(newTask);
	}

	/**
	 * remove download task
	 */
	public synchronized void removeTask(DownloadTask downLoad) {
		if (taskMap.isEmpty()) {
			return;
		}

		com.cw.platform.api.DownloadTask taskRun = taskMap.remove(downLoad);
		if (taskRun != null) {
			Logger.error(TAG, "\u4efb\u52a1\u5df2\u79fb\u9664:appName" + downLoad.getName() + "\u4efb\u52a1\u6570\uff1a" + taskMap.size());
			taskRun.setRunning(false);
			taskMap.remove(taskRun);
			// ThreadPoolExecutor.remove only takes out a runnable still waiting in the queue; one
			// already running depends on its cleared running flag.
			executor.remove(taskRun);
		}
	}

	/**
	 * pause download task
	 */
	public synchronized void pauseTask(DownloadTask downLoad) {
		if (downLoad == null) {
			Logger.info(TAG, "pauseTask \u4efb\u52a1\u4e3a\u7a7a");
			return;
		}

		com.cw.platform.api.DownloadTask taskRun = taskMap.remove(downLoad);
		if (taskRun != null) {
			Logger.info(TAG, "pauseTask \u8fdb\u5165");
			taskRun.setRunning(false);
			executor.remove(taskRun);
		}
	}

	/**
	 * stop download task
	 */
	public synchronized List<Runnable> stopTask(DownloadTask downLoad) {
		pauseTask(downLoad);
		com.cw.platform.api.DownloadTask task;
		Collection<com.cw.platform.api.DownloadTask> tasks = taskMap.values();
		Iterator<com.cw.platform.api.DownloadTask> taskIt = tasks.iterator();
		while (taskIt.hasNext()) {
			task = taskIt.next();
			Logger.info(TAG, "stopTask \u904d\u5386" + task.isRunning());
			task.setRunning(false);
		}
		// shutdown blocks new submissions, and awaitTermination then waits at most one second for
		// the running task to end.
		executor.shutdown();
		try {
			executor.awaitTermination(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			executor.shutdownNow();
			e.printStackTrace();
		}

		if (taskMap != null) {
			taskMap.clear();
		}
		// Returns the runnables that were queued but never started, since shutdownNow drains them
		// from the queue.
		return executor.shutdownNow();
	}

	public static String getFileName(DownloadTask downLoad) {
		String url = downLoad.getUrl();

		if (StringUtils.isEmpty(url)) {
			Logger.warn(TAG, "\u4e0b\u8f7d\u5730\u5740\u4e3a\u7a7a");
			return null;
		}

		// Example: .../game.apk gives game and then game.apk, while .../dl?id=5 has no suffix and
		// becomes dl?id=5.apk, so every non-null result ends in .apk.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		if (fileName.endsWith(APK_SUFFIX)) {
			fileName = fileName.substring(0, fileName.length() - APK_SUFFIX.length());
			Logger.info(TAG, "\u622a\u53d6\u540d\u5b57=" + fileName);
		}

		fileName += APK_SUFFIX;

		Logger.info(TAG, "\u6700\u7ec8\u6587\u4ef6\u540d=" + fileName);

		return fileName;
	}

	public static boolean ensureDownloadDir() {
		// True when the directory already exists or mkdirs creates it; false when no SD card is
		// mounted.
		if (SystemUtils.existSD()) {
			File apkDownloadDir = new File(Constants.DOWNLOAD_DIR);
			if (!apkDownloadDir.exists()) {
				return apkDownloadDir.mkdirs();
			} else {
				return true;
			}
		}

		return false;
	}

	public static long getRemoteFileSize(String remoteUrl) {
		try {
			return HttpClient.getContentLength(new URL(remoteUrl));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// -2 marks a malformed URL; every other result comes straight from
			// HttpClient.getContentLength.
			return -2;
		}
	}
}
