/*
 * Shows download tasks in an expandable list of two groups: index 0 holds tasks still downloading
 * and index 1 holds finished ones. Each onResume reloads both groups from DownloadRepository on a
 * background thread, which posts MSG_LOAD_DATA to the handler. The handler, also given to the
 * adapter, applies progress, completion, stop and removal messages on the main thread by editing
 * the group lists and resetting the adapter's items. dataLock is held during the repository read
 * and during completion, removal and stop edits, so these do not interleave. Deletion asks for
 * confirmation, then pauses the task and deletes files and the record off the main thread.
 */
package com.cw.platform.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.cw.platform.adapter.DownloadListAdapter;
import com.cw.platform.api.DownloadRepository;
import com.cw.platform.api.DownloadTaskManager;
import com.cw.platform.api.RefreshNotifier;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.DownloadGroup;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.ui.DeleteConfirmView;
import com.cw.platform.ui.DownloadManagerView;
import com.cw.platform.util.Constants;
import com.cw.platform.util.FileUtils;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 下载页面
 */
public class DownloadActivity extends BaseActivity {

	/** 自身tag */
	private static final String TAG = DownloadActivity.class.getSimpleName();

	/** 消息：载入数据 */
	private static final int MSG_LOAD_DATA = 0x30;
	/** 消息：下载刷新 */
	public static final int MSG_REFRESH = 0x31;
	/** 消息：下载完成 */
	public static final int MSG_COMPLETE = 0x32;
	/** 消息：删除下载项 */
	public static final int MSG_DELETE = 0x33;
	/** 消息：从数据库中删除下载项后刷新列表 */
	public static final int MSG_REMOVE = 0x35;
	/** 消息：停止下载 */
	public static final int MSG_STOP = 0x36;
	/** 消息：停止下载 */
	public static final int MSG_STOP_ALT = 0x37;
	/** 消息：滚动到列表末尾 */
	public static final int MSG_SCROLL_TO_END = 0x38;

	private DownloadManagerView view;

	/** 下载列表adapter */
	private DownloadListAdapter downloadAdapter;
	/** 下载列表elv */
	private ExpandableListView downloadList;
	/** 下载中对象列表数据 */
	private List<DownloadGroup> groups;

	/** 最近刷新的下载项 */
	private DownloadTask pendingDownload;

	// 用来限制直接加载和下载完成的数据同步情况
	private final ReentrantLock dataLock = new ReentrantLock();

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_LOAD_DATA: {
				// Only a two-group result is accepted; anything else leaves the current groups in
				// place.
				final List<DownloadGroup> items = (List<DownloadGroup>) msg.obj;
				if (items == null || items.size() != 2) {
					return;
				}
				groups = items;
				downloadAdapter.setDownloadItems(groups);
			}
				break;
			case MSG_REFRESH:// 下载刷新
				// isLocked reports a hold by any thread, so a progress update during a reload or
				// another edit is dropped instead of waiting.
				if (!dataLock.isLocked()) {
					Logger.info(TAG, "下载刷新");
					pendingDownload = (DownloadTask) msg.obj;
					// 刷新正在下载的数据
					final List<DownloadTask> downLoads = groups.get(0).getDownloads();
					for (int i = 0; i < downLoads.size(); i++) {
						// Replaces the matching entry (by equals) with the message's object so the
						// adapter shows its latest progress; a task not found in group 0 changes
						// nothing.
						if (downLoads.get(i).equals(pendingDownload)) {
							downLoads.set(i, pendingDownload);
							Logger.info(TAG, "正在下载长度：" + downLoads.size());
						}
					}
					groups.get(0).setDownloads(downLoads);
					downloadAdapter.setDownloadItems(groups);
				}
				break;
			case MSG_COMPLETE://下载完成
				// On the main thread this waits until a background reload releases the lock.
				dataLock.lock();
				try {
					Logger.info(TAG, "0下载完成");
					final DownloadTask curDownload = (DownloadTask) msg.obj;
					Logger.info(TAG, curDownload.toString());

					// 将该数据从正在下载列表中移除
					final List<DownloadTask> downLoads = groups.get(0).getDownloads();
					// The count is reset and the task added to the finished group whether or not
					// it was found in the downloading list.
					if (downLoads.remove(curDownload)) {
						Logger.info(TAG, "正在下载移除" + downLoads.size());
					}
					groups.get(0).setCount(downLoads.size());
					groups.get(0).setDownloads(downLoads);

					// 将该数据加入到下载完成的最上端
					final List<DownloadTask> downLoadeds = groups.get(1).getDownloads();
					// Inserted at index 0 so the newest finished task appears first.
					downLoadeds.add(0, curDownload);
					Logger.info(TAG, "下载完成数" + downLoadeds.size());
					groups.get(1).setDownloads(downLoadeds);

					// 更新下载任务数目
					groups.get(1).setCount(downLoadeds.size());
					downloadAdapter.setDownloadItems(groups);
				}finally {
					// 通知刷新下载数目
					RefreshNotifier.notifyRecommendRefresh(RefreshNotifier.RefreshType.tab_down_count);
					// The refresh notice and the unlock sit in finally, so both run even if moving
					// the task throws.
					dataLock.unlock();	
				}

				break;
			case MSG_DELETE:{// 删除任务
				Logger.info(TAG, "删除任务");
				final DownloadTask delDownload = (DownloadTask) msg.obj;
				// deleteTask only opens the confirmation dialog; the actual removal from the list
				// comes later as MSG_REMOVE from its worker thread.
				deleteTask(delDownload);
			}
			break;
			case MSG_REMOVE:{// 从列表中移除已删除的任务
				dataLock.lock();
				try {
					final DownloadTask refreshDownload = (DownloadTask) msg.obj;
					// The task's state picks the group: finish means group 1, and any other state
					// means group 0.
					if (refreshDownload.getState().equals(DownloadTask.DownloadState.finish)) {// 若已完成
						Logger.info(TAG, "从完成任务中删除任务");
						final List<DownloadTask> refresheds = groups.get(1).getDownloads();
						refresheds.remove(refreshDownload);
						groups.get(1).setDownloads(refresheds);
						groups.get(1).setCount(refresheds.size());
					} else {
						Logger.info(TAG, "从正在下载任务中删除任务");// 未完成
						final List<DownloadTask> refresheds = groups.get(0).getDownloads();
						refresheds.remove(refreshDownload);
						groups.get(0).setDownloads(refresheds);
						groups.get(0).setCount(refresheds.size());
					}
					downloadAdapter.setDownloadItems(groups);
				} finally{
					dataLock.unlock();
				}
			}
			break;
			case MSG_STOP:// 停止下载
			case MSG_STOP_ALT:
			{
				Logger.info(TAG, "停止下载。。。。55");
				dataLock.lock();
				try{
					final DownloadTask stopDownload = (DownloadTask) msg.obj;
					final List<DownloadTask> stops = groups.get(0).getDownloads();
					for (int i = 0; i < stops.size(); i++) {
						// Only the first match is replaced and its progress written to the
						// repository; the adapter is reset even when nothing matched.
						if (stops.get(i).equals(stopDownload)) {
							stops.set(i, stopDownload);
							DownloadRepository.getInstance(DownloadActivity.this).update(stopDownload);// 更新数据库进度
							break;
						}
					}
					groups.get(0).setDownloads(stops);
					downloadAdapter.setDownloadItems(groups);
				} finally {
					dataLock.unlock();
				}
			}
			break;
			case MSG_SCROLL_TO_END:
				if (groups != null) {
					// Total rows are downloading plus finished; for example, 3 and 2 give
					// setSelection(4). A null finished list forces the count to 0, so nothing
					// scrolls.
					int count = groups.get(0).getDownloads() == null ? 0 : groups.get(0).getDownloads().size();
					if (groups.get(1).getDownloads() == null) {
						count = 0;
					} else {
						count += groups.get(1).getDownloads().size();
					}
					if (count != 0) {
						downloadList.setSelection(count-1);
					}
				}
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		//去掉标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏显示
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		view = new DownloadManagerView(this);
		//加载布局
		setContentView(view);

		//初始化数据
		initData();

	}

	/** 
	 * @Title: initData 
	 * @Description: 初始化数据
	 */
	private void initData() {

		//初始化下载list
		groups = new ArrayList<DownloadGroup>(2);
		// Two empty groups with count 0 are created before the adapter, so handler messages can
		// index groups 0 and 1 before the first load arrives.
		DownloadGroup downloadingItem = new DownloadGroup();
		downloadingItem.setCount(0);
		groups.add(downloadingItem);
		downloadingItem = new DownloadGroup();
		downloadingItem.setCount(0);
		groups.add(downloadingItem);

		downloadList = view.getDownLoadElv();
		downloadAdapter = new DownloadListAdapter(this, handler, groups);
		downloadList.setAdapter(downloadAdapter);

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Reloads on every resume, so coming back to the screen picks up repository changes.
		loadDownloads();

	}


	/**
	 * 按下返回键的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			// The first Back press, not an auto-repeat, prepares PlatformActivity and finishes
			// instead of the default handling.
			PlatformActivity.prepare(this);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 载入下载列表数据
	 */
	private void loadDownloads() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// The lock covers only the repository read and the posting; MSG_LOAD_DATA is later
				// applied on the main thread without it.
				dataLock.lock();
				try {
					final List<DownloadGroup> items = DownloadRepository.getInstance(DownloadActivity.this).getDownloadItems();
					final Message msg = handler.obtainMessage(MSG_LOAD_DATA);
					msg.obj = items;
					msg.what = MSG_LOAD_DATA;
					handler.sendMessage(msg);
				} finally {
					dataLock.unlock();
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 删除下载项任务
	 * 
	 * @param delDownLoad
	 */
	private void deleteTask(final DownloadTask delDownLoad) {

		// 删除确认对话框
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//删除确认view，包括文字、按钮
		DeleteConfirmView deleteTipView = new DeleteConfirmView(this);	
		// Read later on the worker thread to decide whether the downloaded files are deleted as
		// well.
		final CheckBox box = deleteTipView.getCheckBox();
		builder.setTitle("提示");
		builder.setIcon(ResourceLoader.DrawableIds.info);
		builder.setView(deleteTipView);

		final AlertDialog ad = builder.create();
		ad.setCancelable(false);

		// The button labelled cancel only closes the dialog; the one labelled confirm performs the
		// deletion.
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog,
							final int whichButton) {

					}
				});
		builder.setNegativeButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog,
							final int whichButton) {

						new Thread() {
							@Override
							public void run() {
								super.run();
								// A running task is paused first, so the download stops before its
								// file and record are removed.
								if (delDownLoad.getState() == DownloadTask.DownloadState.start) {
									Logger.info(TAG, "先暂停下载再删除=" + delDownLoad.getName());
									DownloadTaskManager.getInstance().pauseTask(delDownLoad);
								}
								if (box.isChecked()) {
									Logger.info(TAG, "同时删除文件");
									// Deletes through the task, then also removes the path built
									// from DOWNLOAD_DIR, the system file separator and the name
									// from DownloadTaskManager.
									delDownLoad.deleteFile();
									String fileName = DownloadTaskManager.getFileName(delDownLoad);// 文件名字
									String path = Constants.DOWNLOAD_DIR
											+ System.getProperty("file.separator")
											+ fileName;
									FileUtils.deleteFile(path);// 删除文件
								}
								// 删除数据库记录
								final boolean flag = DownloadRepository.getInstance(DownloadActivity.this).deleteById(delDownLoad.getId());
								// On success only this task is removed through MSG_REMOVE; on
								// failure the whole list is reloaded so the screen matches the
								// repository.
								if (flag) {// 若删除成功
									// 通知刷新下载数目
									RefreshNotifier.notifyRecommendRefresh(RefreshNotifier.RefreshType.tab_down_count);
									final Message msg = handler.obtainMessage(MSG_REMOVE);
									msg.obj = delDownLoad;
									msg.what = MSG_REMOVE;
									handler.sendMessage(msg);
								} else {
									// 通知刷新下载数目
									RefreshNotifier.notifyRecommendRefresh(RefreshNotifier.RefreshType.tab_down_count);
									// 重新载入数据
									loadDownloads();
									Logger.info(TAG, "数据库记录删除失败");
								}

							}
						}.start();

					}
				});
		builder.show();

	}


}
