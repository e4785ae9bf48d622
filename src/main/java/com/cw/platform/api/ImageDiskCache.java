/*
 * Keeps bitmaps as JPEG files on external storage, one per URL, named by encoding the URL bytes
 * with ByteEncoder and adding .cache. Loading a file refreshes its modified time, so that time
 * marks recent use. trimCache, run once from the constructor, sorts by that time and deletes the
 * oldest files when the cache is too big or free space is low. Saving is skipped when free space
 * is under the threshold or the file already exists.
 */
package com.cw.platform.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.cw.platform.util.ByteEncoder;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class ImageDiskCache {
	private static final String TAG = ImageDiskCache.class.getSimpleName();

	private static final int FREE_SPACE_LIMIT_MB = 10; // megabytes
	private static final int MAX_CACHE_BYTES = 1 * 1024 * 1024;
	private static final int FREE_SPACE_THRESHOLD_MB = 10;
	private static final String CACHE_SUFFIX = ".cache";
	/**
	 * Seven days in milliseconds, 604800000, which fits in an int; read only by deleteIfExpired.
	 */
	private static final long CACHE_EXPIRE_MS = 7 * 24 * 60 * 60 * 1000;
	private static final String CACHE_DIR_PATH = "/data/imgCache/"; // 缓存目录

	public ImageDiskCache() {
		trimCache(getDirectory());
	}

	public Bitmap loadBitmap(String url) {
		String filePath = getDirectory()
				+ ImageDiskCache.toCacheFileName(url);
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}

		Logger.d(TAG, "从文件里拿图片=" + url);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		// RGB_565 takes two bytes per pixel instead of four. A file that fails to decode is
		// deleted and null returned, so ImageLoader falls back to the network for it.
		Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
		if (bmp != null) {
			touchFile(filePath);
			return bmp;
		}

		file.delete();
		return null;
	}

	public void saveBitmap(Bitmap bm, String url) {
		if (bm == null) {
			Logger.w(TAG, " trying to save null bitmap");
			return;
		}

		double freeSdMB = getFreeSpaceMB();
		if (this.FREE_SPACE_THRESHOLD_MB > freeSdMB) {
			Logger.w(TAG, "Low free space on sd, do not cache");
			return;
		}

		String filePath = ImageDiskCache.toCacheFileName(url);
		// 首先检查一下图片是否已经存在，有则不存
		File file = new File(getDirectory() + filePath);
		// An existing file is kept as is, so a newer bitmap for the same URL never replaces it.
		if (file.exists()) {
			return;
		}
		// 没有则开始存储
		try {
			file.createNewFile();
			OutputStream outStream = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
			Logger.i(TAG, "Image saved to sd success");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Logger.w(TAG, "FileNotFoundException");
		} catch (IOException e) {
			e.printStackTrace();
			Logger.w(TAG, "IOException");
		}
	}

	private int getFreeSpaceMB() {
		// not exact
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Available blocks times block size, divided by 1 MiB and truncated; for example 2560
		// blocks of 4096 bytes give 10.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize()) / (double) (1024 * 1024);
		return (int) sdFreeMB;
	}

	private boolean touchFile(String filePath) {
		File file = new File(filePath);
		long newModifiedTime = System.currentTimeMillis();
		return file.setLastModified(newModifiedTime);
	}

	/**
	 * clear cache, if reach limitation
	 * 
	 * @param cacheDir
	 */
	private synchronized void trimCache(String cacheDir) {
		File dir = new File(cacheDir);
		File[] files = dir.listFiles();
		if (null == files) {
			return;
		}
		if (files.length < 1) {
			return;
		}

		int dirSize = 0;
		for (int i = 0; i < files.length; i++) {
			if (!files[i].getName().contains(CACHE_SUFFIX))
				continue;

			dirSize += files[i].length();
		}

		// 10485760 is 10 MiB; only .cache files count toward the sum.
		if (dirSize > 10485760
				|| FREE_SPACE_THRESHOLD_MB > getFreeSpaceMB()) {
			// 删除最早修改的一部分缓存文件
			int removeFactor = (int) (0.4 * files.length + 1);
			Arrays.sort(files, new ModifiedTimeComparator());
			Logger.i(TAG, "Clear some expiredcache files ");
			for (int i = 0; i < removeFactor; i++) {
				if (!files[i].getName().contains(CACHE_SUFFIX))
					continue;
				files[i].delete();
			}
		}
	}

	public void deleteIfExpired(String dir, String filename) {
		File file = new File(dir, filename);
		if (System.currentTimeMillis() - file.lastModified() > CACHE_EXPIRE_MS) {
			Logger.i(TAG, "Clear some expiredcache files ");
			 file.delete();
		}
	}

	/**
	 * Orders files by ascending last-modified time, so the least recently used come first.
	 */
	class ModifiedTimeComparator implements Comparator<File> {
		public int compare(File arg0, File arg1) {
			if (arg0.lastModified() > arg1.lastModified()) {
				return 1;
			} else if (arg0.lastModified() == arg1.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

	public static String toCacheFileName(String url) {
		url = String.valueOf(ByteEncoder.encode(url.getBytes()));
		return url + CACHE_SUFFIX;
	}

	/**
	 * Returns the empty string when no card is mounted. Otherwise it strips a leading /mnt from
	 * the path and creates the directory on first use.
	 */
	private String getDirectory() {
		if (!existSD()) {
			return "";
		}
		String dir = Constants.SDK_ROOT_DIR + CACHE_DIR_PATH;
		String substr = dir.substring(0, 4);
		if (substr.equals("/mnt")) {
			dir = dir.replace("/mnt", "");
		}
		File defaultDir = new File(dir);
		if (!defaultDir.exists()) {
			defaultDir.mkdirs();
		}
		return dir;
	}

	public static boolean existSD() {
		if (!android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {
			Logger.w(TAG, "没有加载的SD卡");
			return false;
		}
		return true;
	}
}
