/*
 * Singleton that maps download records between DownloadTask objects and rows of the download
 * table, leaving the SQL to DownloadDao and database opening to DatabaseManager. Writes go through
 * toContentValues, and queryByStatus rebuilds tasks column by column, with status stored as the
 * enum name. getDownloadItems groups unfinished and finished tasks, and insert rejects a second
 * row for the same app id. Every public method is synchronized on the one instance, which keeps
 * the first Context it was given.
 */
package com.cw.platform.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cw.platform.model.DownloadGroup;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.storage.DatabaseManager;
import com.cw.platform.storage.DownloadDao;
import com.cw.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadRepository {
	private static DownloadRepository instance;

	private Context context;

	private DownloadRepository(Context context) {
		this.context = context;
	}

	public synchronized static DownloadRepository getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadRepository(context);
		}

		return instance;
	}

	public synchronized long insert(DownloadTask downLoad) {
		// The app id is narrowed to int for the lookup; a matching row makes insert return -1
		// without writing anything.
		boolean isExist = hasAppId((int) downLoad.getAppId());
		if (isExist) {
			Logger.info("DownloadManager", "\u63d2\u5165\u65f6\u5df2\u7ecf\u5b58\u5728\u8be5ID");
			return -1;
		}
		ContentValues initialValues = toContentValues(downLoad);

		return DownloadDao.getInstance(this.context).insert(initialValues);
	}

	public synchronized List<DownloadGroup> getDownloadItems() {
		List<DownloadGroup> downLoadItems = new ArrayList<DownloadGroup>();
		// Group 0 holds tasks in state none and group 1 finished tasks; each count equals its list
		// size, 0 for an empty list.
		List<DownloadTask> downLoadings = DownloadRepository.getInstance(context).queryByStatus(DownloadTask.DownloadState.none);

		DownloadGroup downLoadItem = new DownloadGroup();
		if (downLoadings.isEmpty()) {
			downLoadItem.setCount(0);
		} else {
			downLoadItem.setCount(downLoadings.size());
		}
		downLoadItem.setDownloads(downLoadings);
		downLoadItems.add(downLoadItem);

		// 下载完了的app
		downLoadItem = new DownloadGroup();
		List<DownloadTask> downLoadeds = DownloadRepository.getInstance(context).queryByStatus(DownloadTask.DownloadState.finish);

		if (downLoadeds.isEmpty()) {
			downLoadItem.setCount(0);
		} else {
			downLoadItem.setCount(downLoadeds.size());
		}
		downLoadItem.setDownloads(downLoadeds);
		downLoadItems.add(downLoadItem);
		return downLoadItems;
	}

	public synchronized List<DownloadTask> queryByStatus(DownloadTask.DownloadState downType) {
		List<DownloadTask> downLoads = new ArrayList<DownloadTask>();
		Cursor cursor = DownloadDao.getInstance(context).queryByType(downType);
		// A null cursor yields an empty list; otherwise every row becomes a new task, and the
		// cursor is closed once all rows are read.
		if (null != cursor) {
			DownloadTask downLoad = null;
			while (cursor.moveToNext()) {
				downLoad = new DownloadTask();
				downLoad.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				downLoad.setDownloadedSize(cursor.getLong(cursor.getColumnIndex("current")));
				downLoad.setTotalSize(cursor.getLong(cursor.getColumnIndex("total")));
				downLoad.setAppId(cursor.getLong(cursor.getColumnIndex("app_id")));
				downLoad.setFinishTime(cursor.getLong(cursor.getColumnIndex("finish_time")));
				// toContentValues stores status as the enum name, and parse turns that text back
				// into a state.
				downLoad.setState(DownloadTask.DownloadState.parse(cursor.getString(cursor.getColumnIndex("status"))));
				downLoad.setUrl(cursor.getString(cursor.getColumnIndex("apk_url")));
				downLoad.setIconUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
				downLoad.setName(cursor.getString(cursor.getColumnIndex("name")));
				downLoad.setVersion(cursor.getString(cursor.getColumnIndex("version")));
				downLoads.add(downLoad);
			}

			cursor.close();
			return downLoads;
		}

		return downLoads;
	}

	public synchronized int countDownloads() {
		boolean isOpen = DatabaseManager.getInstance(context).isOpen();
		// Opens the database if needed and leaves it open afterwards, unlike update.
		if (!isOpen) {
			DatabaseManager.getInstance(context).open();
		}
		Cursor cursor = DownloadDao.getInstance(context).queryUnfinished();
		if (null != cursor) {
			int downloadCounts = cursor.getCount();
			cursor.close();
			return downloadCounts;
		}
		return 0;
	}

	public synchronized void clearDownloads() {
		boolean isOpen = DatabaseManager.getInstance(context).isOpen();
		// With the database closed nothing is marked; otherwise the DAO moves waiting rows to
		// stopped.
		if (!isOpen) {
			return;
		}
		DownloadDao.getInstance(context).markWaitingAsStopped();
	}

	public synchronized boolean deleteById(long id) {
		return DownloadDao.getInstance(context).delete(id);
	}

	public synchronized boolean update(DownloadTask downLoad) {
		boolean flag = false;
		// Remembers whether the database was already open, so it closes it again only when this
		// call opened it and leaves a caller's open database untouched.
		boolean isOpen = DatabaseManager.getInstance(context).isOpen();
		if (!isOpen) {
			DatabaseManager.getInstance(context).open();
		}
		ContentValues initialValues = toContentValues(downLoad);
		flag = DownloadDao.getInstance(context).update(initialValues, downLoad.getId());
		if (!isOpen) {
			DatabaseManager.getInstance(context).close();
		}
		return flag;
	}

	public synchronized boolean hasAppId(int appID) {
		Cursor cursor = DownloadDao.getInstance(context).queryByAppId(appID);
		// True when at least one row has this app id.
		if (null != cursor && cursor.getCount() > 0) {
			cursor.close();

			return true;
		}

		return false;
	}

	private ContentValues toContentValues(DownloadTask downLoad) {
		// The row id is not written, so insert gets its id from the database and update addresses
		// the row by getId instead.
		ContentValues initialValues = new ContentValues();

		initialValues.put("icon_url", downLoad.getIconUrl());
		initialValues.put("name", downLoad.getName());
		initialValues.put("version", downLoad.getVersion());
		initialValues.put("total", downLoad.getTotalSize());
		initialValues.put("current", downLoad.getDownloadedSize());

		initialValues.put("app_id", downLoad.getAppId());
		initialValues.put("finish_time", downLoad.getFinishTime());

		initialValues.put("apk_url", downLoad.getUrl());

		initialValues.put("status", downLoad.getState().name());
		return initialValues;
	}
}
