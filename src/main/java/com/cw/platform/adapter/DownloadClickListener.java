/*
 * Handles taps on a download row's action icon by moving its task between states through the
 * adapter's shared DownloadTaskManager and Handler. A waiting task is removed and marked stopped,
 * a running one is paused, a stopped one is queued again, and a finished one is installed from the
 * download directory if its file is still present.
 */
package com.cw.platform.adapter;

import android.os.Message;
import android.view.View;

import com.cw.platform.api.DownloadTaskManager;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.SystemUtils;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
	private final DownloadTask downLoad;
	final DownloadListAdapter adapter;
	
	DownloadClickListener(DownloadListAdapter adapter, DownloadTask downLoad) {
		this.adapter = adapter;
		this.downLoad = downLoad;
	}
	
	@Override
	public void onClick(View v) {
		switch (downLoad.getState()) {
		case wait:
			adapter.downloadManager.removeTask(downLoad);
			downLoad.setState(DownloadTask.DownloadState.stop);
			// Message 54 carries the task object, so the handler receives the task that has just
			// gone from wait to stop.
			Message msgwait = adapter.handler.obtainMessage(54);
			msgwait.obj = downLoad;
			msgwait.what = 54;
			adapter.handler.sendMessage(msgwait);
			break;
		case start:
			adapter.downloadManager.pauseTask(downLoad);
			break;
		case stop:
			// The state is set to wait before startTask is called, and message 55 then passes the
			// same task to the handler.
			downLoad.setState(DownloadTask.DownloadState.wait);
			adapter.downloadManager.startTask(downLoad, adapter.context);
			Message msg = adapter.handler.obtainMessage(55);
			msg.obj = downLoad;
			msg.what = 55;
			adapter.handler.sendMessage(msg);
			break;
		case finish:
			String fileName = DownloadTaskManager.getFileName(downLoad);
			File downloadFile = new File(
					Constants.DOWNLOAD_DIR + System.getProperty("file.separator") + fileName);
			// If the finished file is gone, the listener only logs and returns, so no install is
			// attempted.
			if (!downloadFile.exists()) {
				Logger.info("install", "安装文件已不存在.");
				return;
			}
			SystemUtils.installApk(adapter.context, downloadFile.getPath());
			break;
		default:
			break;
		}
	}
}
