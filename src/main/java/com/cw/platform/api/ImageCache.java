/*
 * Caches bitmaps as PNG files on external storage. Each file name is the URL's bytes run through
 * ByteEncoder plus the URL's extension, placed in a directory chosen by type under
 * Constants.SDK_ROOT_DIR, so the same URL and type always map to the same path. loadImage reads
 * only from the type 3 directory, while saveBitmap writes to whichever type it is given.
 */
package com.cw.platform.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.cw.platform.util.ByteEncoder;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {
	private static final String TAG = ImageCache.class.getSimpleName();
	private static ImageCache instance;

	private ImageCache() {
	}

	public synchronized static ImageCache getInstance() {
		if(instance == null) {
			instance = new ImageCache();
		}
		
		return instance;
	}

	public Bitmap loadImage(String url){
		String path = getCachePath(url,3);
		File imgFile = new File(path);
		
		if(imgFile.exists()){
			Logger.debug(TAG, "\u4ece\u6587\u4ef6\u91cc\u62ff\u56fe\u7247="+url);
			 BitmapFactory.Options options = new BitmapFactory.Options();
			 // RGB_565 uses two bytes per pixel instead of four, and purgeable lets the decoded
			 // pixels be reclaimed under memory pressure.
			 options.inPurgeable = true;
			 options.inPreferredConfig = Bitmap.Config.RGB_565;
			 Bitmap bmp = null;
			 try {
				 bmp = BitmapFactory.decodeFile(path,options);
			 } catch (OutOfMemoryError e) {
				 Logger.debug(TAG, e.getMessage());
				 return null;
			 }
			// A file that fails to decode is deleted, so a later saveBitmap writes it again
			// instead of returning the broken file.
			if(bmp==null){
				imgFile.delete();
			}
			return bmp;
		}

		return null;
	}

	public static String getCachePath(String url,int type){
		return getCacheDir(type)+"/"+getFileNameFromUrl(url);
	}
	
	
	/**
	 * save bitmap to cache dir
	 * 
	 * @param bm
	 * @param url
	 */
	public String saveBitmap(Bitmap bm, String url,int type) {

		if (bm == null) {
			Logger.warn(TAG, " trying to save null bitmap");
			return null;
		};
		
		File imgFile = new File(getCachePath(url,type));
		// An existing file is returned as is, so an image saved once is never rewritten for the
		// same URL and type.
		if(imgFile.exists()){
			return imgFile.getPath();
		}
		Log.i("", "---\u4fdd\u5b58\u56fe\u7247\u6587\u4ef6\u8def\u5f84:"+imgFile.getPath());
		FileOutputStream fos = null;
		try {
			imgFile.createNewFile();
			fos = new FileOutputStream(imgFile);

			// PNG is lossless, so the quality value of 100 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			return imgFile.getPath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Logger.warn(TAG, "FileNotFoundException");
		} catch (IOException e) {
			e.printStackTrace();
			Logger.warn(TAG, "IOException");
		}
		return null;

	}
	/**
	 * 删除指定文件
	 */
	private boolean deleteFile(String filePath) {
		File file = new File(filePath);

		if (!file.exists()) {
			return false;
		} else {
			if (file.isFile()) {
				return file.delete();
			}
		}
		return false;
	}
	public static String getFileNameFromUrl(String url) {
		// The text from the last dot is kept as the extension when that dot comes after the last
		// slash; otherwise no extension is added.
		int dot = url.lastIndexOf(".");
		String extension = dot > url.lastIndexOf("/") ? url.substring(dot, url.length()) : "";

		// getBytes uses the platform default charset, so for non-ASCII URLs the encoded name
		// depends on that charset.
		byte[] buf = url.getBytes();
		String encoded = String.valueOf(ByteEncoder.encode(buf));
		return encoded + extension;
	}

	/**
	 * 
	 * @return cache dir, with /small for type 2 or /share for type 3
	 */
	public static String getCacheDir(int type) {
		String fileNames = "";

		// Without mounted storage the directory is "", so getCachePath yields a path of the form
		// /name at the file-system root.
		if (!existSD())
			return fileNames;
		
		String key = Constants.SDK_ROOT_DIR;
		// A leading /mnt is removed, for example /mnt/sdcard/sdk becomes /sdcard/sdk;
		// substring(0,4) needs the root to be at least four characters long.
		String sd = key.substring(0,4);
		if(sd.equals("/mnt")) {
			key = key.replace("/mnt", "");
		}
		fileNames = key;

		Log.i("", "\u7de9\u5b58\u76ee\u9304\u6587\u4ef6\u593e\uff1a"+fileNames.toString());
		
		// Type 2 appends /small and type 3 appends /share; any other type uses the root itself.
		// The directory is created if it is missing.
		if (type == 2) {
			fileNames =fileNames+"/small";
		}
		if (type == 3) {
			fileNames =fileNames+"/share";
		}
		File sdkDir = new File(fileNames);
		if(!sdkDir.exists()){
			sdkDir.mkdirs();
		}
		return fileNames;

	}
	public static boolean existSD() {
		// MEDIA_MOUNTED means the storage is mounted with read and write access.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 当外存不存在或状态不是读写状态
			Logger.warn(TAG, "\u6ca1\u6709\u52a0\u8f7d\u7684SD\u5361");
			return false;
		}
		return true;
	}
}
