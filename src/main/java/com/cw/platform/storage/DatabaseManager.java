/*
 * Holds one process-wide SQLiteDatabase for the "changwan.db" file, opened lazily through an inner
 * SQLiteOpenHelper. On first creation that helper builds the download table from DownloadDao.
 * Callers must call open before getDatabase returns anything but null, and close leaves the
 * connection open.
 */
package com.cw.platform.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 
 * 数据访问类，单例模式，负责访问数据库,对外提供访问接口
 */  
public class DatabaseManager {
	public static DatabaseManager instance;

	/**
	 * The Context from the first call is kept for the life of the singleton; later contexts are
	 * ignored.
	 */
	public static DatabaseManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if(instance == null) {
					instance = new DatabaseManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 数据库名称
	 */
    public final static String DATABASE_NAME = "changwan.db";  
    /**
     * 数据库版本号
     */
    public final static int DATABASE_VERSION = 1;
	/**
	 * 数据库实例
	 */
	private SQLiteDatabase database = null;  
	
	private DatabaseHelper dbHelper = null;
	
	private Context mContext = null;
	
	/** 
	 * 构造函数，单例模式，不允许外界调用
	 */  
	private DatabaseManager(Context context) {  
		this.mContext = context;
	}  
  
	/** 
	 * 关闭数据库，当前不执行任何操作
	 */  
	public void close() {  
	}  
  
	/** 
	 * 打开数据库
	 */  
	public void open() {
		if ((database != null && database.isOpen())) {
            return;
        }
        // Reached when no database exists or the previous one is no longer open; a fresh helper is
        // built each time.
        dbHelper = new DatabaseHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            // If the writable open throws, for example when storage is full, the read-only handle
            // is used instead, and later writes through it will fail.
            database = dbHelper.getReadableDatabase();
        }
	}
	
	public boolean isOpen() {
		if (database != null && database.isOpen()) {
            return true;
        }
		return false;
	}
	
	/** 
	 * 得到数据库对象 
	 */  
	public SQLiteDatabase getDatabase() {  
		return database;  
	}  
	
	/**
	 * 数据库创建帮助类
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        	db.execSQL(DownloadDao.CREATE_TABLE_SQL);  
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        	
        }
	}
}
