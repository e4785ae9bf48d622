/*
 * Serves bitmaps for image views from three layers: an in-memory map, the disk cache, and a
 * download through the http ImageLoader singleton. loadImage returns a bitmap at once when the map
 * has it. Otherwise it queues a lookup on a pool of five threads and returns null, and the found
 * bitmap later reaches the callback through a Handler.
 */
package com.cw.platform.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.cw.platform.net.ImageLoadCallback;
import com.cw.platform.util.Logger;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	protected static final String TAG = com.cw.platform.http.ImageLoader
			.class.getSimpleName();
	private HashMap<String, Bitmap> memoryCache;
	/**
	 * A static lock shared by every instance, so loadImage calls from all loaders run one at a
	 * time; only the map check and the queuing are inside it, not the loading.
	 */
	private static final Object lock = newLockToken();
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	private ImageDiskCache diskCache;

	public static synchronized Object newLockToken() {
		return UUID.randomUUID().toString();
	}

	public ImageLoader() {
		memoryCache = new HashMap<String, Bitmap>();
		diskCache = new ImageDiskCache();
	}

	public Bitmap getCachedBitmap(String photoUrl) {
		Bitmap avatarBmp = null;
		if (memoryCache.get(photoUrl) != null) {
			avatarBmp = memoryCache.get(photoUrl);
		}
		return avatarBmp;
	}

	// 加载图片，未缓存时异步加载并通过回调返回
	public Bitmap loadImage(final ImageView imageView, final String photoUrl,
			final long id, final ImageLoadCallback imagecallback) {
		synchronized (lock) {
			// 如果缓存过就会从缓存中取出数据
			Bitmap avatarBmp = null;
			if (memoryCache.get(photoUrl) != null) {
				avatarBmp = memoryCache.get(photoUrl);
			}
			if (avatarBmp != null)
				return avatarBmp;

			try {
				// Handler() binds to the Looper of the thread calling loadImage, so that thread
				// must have one, and onImageLoaded runs there.
				final Handler handler = new Handler() {

					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						imagecallback.onImageLoaded((Bitmap) msg.obj,
								imageView, id);
					}
				};
				executor.execute(new Runnable() {

					@Override
					public void run() {
						Bitmap tempBmp = diskCache.loadBitmap(photoUrl);
						if (tempBmp != null) {
							Logger.i(TAG, "查找到本地图片");
							memoryCache.put(photoUrl, tempBmp);
							Message message = handler.obtainMessage(0, tempBmp);
							handler.sendMessage(message);
						} else {
							tempBmp = com.cw.platform.http.ImageLoader
									.getInstance().downloadBitmap(photoUrl);
							// When neither disk nor network yields a bitmap, no message is sent
							// and the callback is never called.
							if (tempBmp != null) {
								Logger.i(TAG, "查找到网络图片");
								memoryCache.put(photoUrl, tempBmp);
								diskCache.saveBitmap(tempBmp, photoUrl);
								Message message = handler.obtainMessage(0,
										tempBmp);
								handler.sendMessage(message);
							}
						}
					}
				});
			} catch (Exception e) {
			}
			return null;
		}
	}
}
