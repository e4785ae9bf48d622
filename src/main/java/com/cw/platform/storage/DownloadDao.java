/*
 * Stores download tasks as rows of the "download" table, keyed by an autoincrement _id, and offers
 * insert, lookup, update and delete through the shared DatabaseManager connection. Status is kept
 * as the DownloadState enum name, which is how the queries tell finished, waiting and other tasks
 * apart. insert, delete, queryUnfinished and queryByAppId open the database when needed.
 * queryByType, update and markWaitingAsStopped return null or false if it is not yet open, so one
 * of the former methods or DatabaseManager.open must run first.
 */
package com.cw.platform.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cw.platform.model.DownloadTask.DownloadState;
import com.cw.platform.util.Logger;

/**
 * 下载任务数据访问类
 */
public class DownloadDao {

	/**
	 * 数据库表名
	 */
	public static final String TABLE_NAME = "download";

	/**
	 * 数据库字段 _id标识
	 */
	public static final String COLUMN_ID = "_id";
	/** 游戏图标地址 */
	public static final String COLUMN_ICON_URL = "icon_url";
	/** 应用名字 */
	public static final String COLUMN_NAME = "name";
	/** 版本号 */
	public static final String COLUMN_VERSION = "version";
	/** 应用下载地址 */
	public static final String COLUMN_APK_URL = "apk_url";
	/** 应用总大小 */
	public static final String COLUMN_TOTAL = "total";
	/** 应用下载的大小 */
	public static final String COLUMN_CURRENT = "current";
	/** 下载状态 */
	public static final String COLUMN_STATUS = "status";
	/** 应用ID */
	public static final String COLUMN_APP_ID = "app_id";
	/** 游戏下载完成时的时间 */
	public static final String COLUMN_FINISH_TIME = "finish_time";

	/**
	 * 生成数据库表的sql语句
	 */
	public static String CREATE_TABLE_SQL = new StringBuffer()
			.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
			.append("(").append(COLUMN_ID)
			.append(" INTEGER PRIMARY KEY AUTOINCREMENT,") // 标识主键
			.append(COLUMN_ICON_URL).append(" TEXT,").append(COLUMN_NAME)
			.append(" TEXT,").append(COLUMN_VERSION).append(" VARCHAR(100),")
			.append(COLUMN_APK_URL).append(" TEXT,").append(COLUMN_TOTAL)
			.append(" INTEGER,").append(COLUMN_CURRENT).append(" INTEGER,")
			.append(COLUMN_APP_ID).append(" INTEGER,")
			.append(COLUMN_FINISH_TIME).append(" INTEGER,")
			.append(COLUMN_STATUS).append(" VARCHAR(100)").append(")")
			.toString();

	private static DownloadDao instance;

	private Context mContext;

	private DownloadDao(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Created on the first call; the Context from that call is used for every later database
	 * access.
	 */
	public synchronized static DownloadDao getInstance(Context context) {
		if (null == instance) {
			instance = new DownloadDao(context);
		}
		return instance;
	}

	/**
	 * 在数据库中增加一条信息
	 */
	public long insert(ContentValues initialValues) {
		// Opens the database on demand before inserting; SQLiteDatabase.insert gives -1 on
		// failure.
		if (!DatabaseManager.getInstance(mContext).isOpen()) {
			DatabaseManager.getInstance(mContext).open();
		}
		return DatabaseManager.getInstance(mContext).getDatabase()
				.insert(TABLE_NAME, COLUMN_ID, initialValues);
	}

	/**
	 * 按下载状态查询数据
	 */
	public Cursor queryByType(DownloadState downType) {
		if (!DatabaseManager.getInstance(mContext).isOpen()) {
			return null;
		}
		String selectSql = "";
		// Only finish selects finished rows, newest finish_time first. Every other state,
		// whichever is passed, and a null state all select every unfinished row in insertion
		// order.
		if (DownloadState.finish.equals(downType)) {
			selectSql = new StringBuilder().append("SELECT * FROM ")
					.append(TABLE_NAME).append(" WHERE ").append(COLUMN_STATUS)
					.append(" = '").append(downType.name()).append("' ")
					.append("ORDER BY ").append(COLUMN_FINISH_TIME)
					.append(" DESC").toString();
		} else {
			// Rows whose status is NULL are excluded as well, because SQL's <> comparison with
			// NULL is never true.
			selectSql = new StringBuilder().append("SELECT * FROM ")
					.append(TABLE_NAME).append(" WHERE ").append(COLUMN_STATUS)
					.append(" <> '").append(DownloadState.finish.name())
					.append("' ").append("ORDER BY ").append(COLUMN_ID)
					.append(" ASC").toString();
		}

		Logger.info("selectSql", selectSql);

		// The caller owns the returned Cursor and is responsible for closing it.
		return DatabaseManager.getInstance(mContext).getDatabase()
				.rawQuery(selectSql, null);
	}

	public Cursor queryUnfinished() {
		if (!DatabaseManager.getInstance(mContext).isOpen()) {
			DatabaseManager.getInstance(mContext).open();
		}
		// Only _id is selected, so no other column can be read from this cursor.
		String selectSql = new StringBuilder().append("SELECT ")
				.append(COLUMN_ID).append(" FROM ").append(TABLE_NAME)
				.append(" WHERE ").append(COLUMN_STATUS).append(" <> '")
				.append(DownloadState.finish.name()).append("'").toString();
		return DatabaseManager.getInstance(mContext).getDatabase()
				.rawQuery(selectSql, null);
	}

	/**
	 * 根据id删除一条信息
	 */
	public boolean delete(long id) {
		boolean isDelete = false;
		if (!DatabaseManager.getInstance(mContext).isOpen()) {
			DatabaseManager.getInstance(mContext).open();
		}
		// The row is matched by _id through a bound argument. True means at least one row was
		// removed; false means no row had that id.
		if (DatabaseManager.getInstance(mContext)
				.getDatabase()
				.delete(TABLE_NAME, COLUMN_ID + " = ?",
						new String[] { String.valueOf(id) }) > 0) {
			isDelete = true;
		}
		return isDelete;
	}

	/**
	 * 修改数据库中的一条数据
	 */
	public boolean update(ContentValues initialValues, long id) {
		if (!DatabaseManager.getInstance(mContext).isOpen()) {
			return false;
		}
		// Returns false both when no row has that id and when the database is closed, so callers
		// cannot tell the two apart.
		if (DatabaseManager.getInstance(mContext)
				.getDatabase()
				.update(TABLE_NAME, initialValues, COLUMN_ID + " = ?",
						new String[] { String.valueOf(id) }) > 0) {
			return true;
		}
		return false;
	}

	public Cursor queryByAppId(int id) {
		if (!DatabaseManager.getInstance(mContext).isOpen()) {
			DatabaseManager.getInstance(mContext).open();
		}
		StringBuffer sql = new StringBuffer();
		// The id is an int appended directly, so no quoting is needed; an empty cursor means no
		// task exists for that app.
		sql.append("SELECT ").append(DownloadDao.COLUMN_ID).append(" FROM ")
				.append(DownloadDao.TABLE_NAME).append(" WHERE ")
				.append(DownloadDao.COLUMN_APP_ID).append("=").append(id);
		Logger.info("sql", "has=" + sql.toString());
		return DatabaseManager.getInstance(mContext).getDatabase()
				.rawQuery(sql.toString(), null);
	}

	/**
	 * 标记所有等待下载的任务为停止
	 */
	public boolean markWaitingAsStopped() {
		if (!DatabaseManager.getInstance(mContext).isOpen()) {
			return false;
		}
		// Every row in the wait state becomes stop in one statement. False means none were waiting
		// or the database was closed.
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_STATUS, DownloadState.stop.name());
		if (DatabaseManager.getInstance(mContext)
				.getDatabase()
				.update(TABLE_NAME, initialValues, COLUMN_STATUS + " = ?",
						new String[] { DownloadState.wait.name() }) > 0) {
			return true;
		}
		return false;
	}
}
