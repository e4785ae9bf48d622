/*
 * Returns bitmaps for image URLs from one of two process-wide maps, or else downloads them on a
 * five-thread pool and hands the result to an ImageLoadCallback. The cache flag picks the map:
 * true stores downloads in a map of strong references, false in a map of soft references the
 * garbage collector may clear. Lookups in loadImage and writes by the workers both hold the shared
 * static lock. On a miss, loadImage returns null at once, and a successful download arrives later
 * through the callback.
 */
package com.cw.platform.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.cw.platform.net.ImageLoadCallback;
import com.cw.platform.util.Logger;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载器	
 * 
 */
public class ImageLoader {
	protected static final String TAG = ImageLoader.class.getSimpleName();
	
	private static ImageLoader instance= null;
	/**
	 * Soft references may be cleared under memory pressure, so an entry can exist while its get()
	 * returns null.
	 */
	private  HashMap<String, SoftReference<Bitmap>> memoryCache= new HashMap<String, SoftReference<Bitmap>>();
	
	//强引用缓存的图片
	private HashMap<String, Bitmap> diskCache = new HashMap<String, Bitmap>();
	/**
	 * A random UUID string created once when the class loads; it serves only as the monitor for
	 * both maps.
	 */
	private static final Object lock = createUniqueId();
	/**
	 * At most five downloads run at the same time; further requests wait in the pool's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	public static synchronized Object createUniqueId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized ImageLoader getInstance() {//单实例
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	private ImageLoader() {
	}

	/**
	 * With cache true, the strong map is checked first and then the soft map; with cache false,
	 * only the soft map is checked. A returned bitmap means a hit and no callback is made; null
	 * means a download was queued.
	 */
	public Bitmap loadImage(final ImageView imageView, final String photoUrl,
			final long id, final boolean cache,
			final ImageLoadCallback imagecallback) {
		synchronized (lock) {
			Bitmap avatarBmp = null;
			if (cache == true) {
				Logger.d(TAG, "从硬缓存里拿图片=" + photoUrl);
				avatarBmp = diskCache.get(photoUrl);
				if (avatarBmp != null) {
					Logger.d(TAG, "从硬缓存里拿到图片=" + photoUrl);
					return avatarBmp;
				}
			}

			// If the soft reference was cleared, avatarBmp stays null and the code falls through
			// to a download.
			if (memoryCache.get(photoUrl) != null) {
				Logger.d(TAG, "从缓存里拿图片=" + photoUrl);
				avatarBmp = memoryCache.get(photoUrl).get();
			}

			if (avatarBmp != null) {
				return avatarBmp;
			}
			try {
				// 如果没有找到图片,需要下载图片, 实例一个Handler用来接收下载完图片后发送来的消息并且更新到UI上

				final android.os.Handler handler = new android.os.Handler() {
					// The Handler is created on the thread calling loadImage, so onImageLoaded
					// runs on that thread's looper, not on the worker thread.
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						imagecallback.onImageLoaded((Bitmap) msg.obj,
								imageView, id);
					}
				};
				// 在新线程里下载图片
				executor.execute(new Runnable() {
					@Override
					public void run() {
						// downloadBitmap returns null on any error or undecodable data; in that
						// case nothing is cached and no callback fires.
						Bitmap bitmap = downloadBitmap(photoUrl);
						// 下载成功才缓存并通知
						if (bitmap != null) {
							Logger.d(TAG, "从网络里拿图片=" + photoUrl);
							synchronized (lock) {
								if (cache == true) {
									Logger.d(TAG, "从硬缓存里设置图片=" + photoUrl);
									// The worker threads write the maps under the same lock as
									// the lookups in loadImage.
									diskCache.put(photoUrl, bitmap);
								} else {
									memoryCache.put(photoUrl,
											new SoftReference<Bitmap>(bitmap));
								}
							}
							// 下载完成后发送消息到handler里
							Message message = handler.obtainMessage(0, bitmap);
							// The bitmap travels as msg.obj and is cast back in handleMessage.
							handler.sendMessage(message);
						}
					}
				});
			} catch (Exception e) {
			}
			// Null tells the caller that the image is not ready yet, and that a successful
			// download will be delivered through the callback.
			return null;
		}
	}

	// 请求url取得数据流并生成图片
	public Bitmap downloadBitmap(String url) {
		try {
			Logger.i(TAG, "请求图片地址=" + url);
			// Any failure, from a malformed URL to a connection error, is caught below, logged,
			// and turned into a null return.
			URL myurl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, so the result
			// can be null without an exception.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception ex) {
			Logger.i(TAG, "请求图片地址出错=" + ex.getMessage());
		}
		return null;
	}

	/**
	 * Returns the live map itself, not a copy.
	 */
	public HashMap<String, SoftReference<Bitmap>> getMemoryCache() {
		return memoryCache;
	}

	/**
	 * Empties both maps; the next loadImage for any URL starts a new download.
	 */
	public void clearCache() {
		memoryCache.clear();
		diskCache.clear();
	}
}
