/*
 * Shows a list of apps with icon, name, version and description, and turns a tap on a row's
 * download button into a queued download task. getView binds each row and loads icons
 * asynchronously, tagging the icon view with the app id so a late result lands only on the
 * matching row. A tap needs a login token, saves the memory-cached icon to disk, then calls
 * startDownload. startDownload checks limits and duplicates, asks the platform for the real
 * download URL and records a task in the download repository. Progress and results reach the UI
 * only as integer messages sent to the handler, and downloadIdle allows one request in flight at a
 * time.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.DownloadRepository;
import com.cw.platform.api.DownloadTaskManager;
import com.cw.platform.api.ImageDiskCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.RefreshNotifier;
import com.cw.platform.http.HttpClient;
import com.cw.platform.http.ImageLoader;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseAppUrl;
import com.cw.platform.model.App;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.net.ImageLoadCallback;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.ui.AppInfoItemLayout;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 应用列表适配器
 * 
 */
public class AppListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Receives every UI signal from this adapter as a message code: showMessage sends 38 with
	 * text, the loading indicator is opened with 39 and closed with 40.
	 */
	private Handler handler;

	private List<App> apps;

	private ImageLoader imageLoader;

	/**
	 * Writes a bitmap taken from the loader's memory cache to disk under its icon URL when the
	 * user starts a download.
	 */
	private ImageDiskCache iconSaver;

	/**
	 * Guards the body of startDownload; together with downloadIdle it lets only one download
	 * request be prepared at a time.
	 */
	private Object lock = new Object();

	/** 下载进行状态，条件变量 */
	private AtomicBoolean downloadIdle = new AtomicBoolean(true);

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param handler
	 * @param apps
	 */
	public AppListAdapter(Context context, Handler handler, List<App> apps) {
		this.context = context;
		this.handler = handler;
		this.apps = apps;

		// Shared loader instance, so the memory cache read back in the download click handler is
		// the one that icon loading fills.
		this.imageLoader = ImageLoader.getInstance();
		this.iconSaver = new ImageDiskCache();

	}

	/**
	 * 更新显示数据
	 * 
	 * @param apps
	 */
	public void setApps(List<App> apps) {
		this.apps = apps;
		// notifyDataSetChanged makes the list call getCount and getView again against the new
		// list.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of a NullPointerException, so setApps(null) empties
		// the list.
		if (apps != null && !apps.isEmpty()) {
			return apps.size();
		}
		return 0;
	}

	public App getApp(int position) {
		return apps.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 左侧区域的空点击响应
	 * 
	 */
	private View.OnClickListener noClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * 列表项控件
	 * 
	 */
	final class AppViewHolder {
		public ImageView appIconIv;
		public TextView nameTv;
		public TextView versionTv;
		public TextView descriptionTv;
		public ImageView downIv;
		public RelativeLayout leftLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder viewHolder = null;

		// A new row is built only when there is no view to recycle; the holder is kept in the
		// view's tag so recycled rows skip the child lookups.
		if (convertView == null) {
			viewHolder = new AppViewHolder();
			AppInfoItemLayout itemLayout = new AppInfoItemLayout(context);
			viewHolder.appIconIv = itemLayout.getAppIconIv();
			viewHolder.nameTv = itemLayout.getNameTv();
			viewHolder.versionTv = itemLayout.getVersionTv();
			viewHolder.descriptionTv = itemLayout.getDetailTv();
			viewHolder.downIv = itemLayout.getDownIv();
			viewHolder.leftLayout = itemLayout.getLeftLayout();
			convertView = itemLayout;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppViewHolder) convertView.getTag();
		}

		final App app = getApp(position);
		viewHolder.nameTv.setText(app.getName());
		viewHolder.descriptionTv.setText(app.getDescription());
		viewHolder.versionTv.setText("版本" + app.getVersion());
		// The default icon is set first so a recycled row never keeps the previous app's image
		// while the new one loads.
		viewHolder.appIconIv
				.setImageResource(ResourceLoader.DrawableIds.defaultApp);
		// The app id in the tag marks which app the icon view currently shows; the load callback
		// compares against it.
		viewHolder.appIconIv.setTag(app.getId());
		if (!StringUtils.isEmpty(app.getIconUrl())) {
			Bitmap avararBmp = imageLoader.loadImage(viewHolder.appIconIv,
					app.getIconUrl(), app.getId(), false, new ImageLoadCallback() {

						@Override
						public void onImageLoaded(Bitmap imageBitmap,
								ImageView imageView, long dataId) {
							// The row may have been recycled for another app before the image
							// arrived; if app id 7 was requested and the tag is now 9, the bitmap
							// is dropped.
							if (imageView != null
									&& dataId == (Integer) imageView.getTag()) {
								imageView.setImageBitmap(imageBitmap);
							}
						}
					});

			// A non-null return is shown at once; otherwise the callback above sets the image when
			// it arrives.
			if (avararBmp != null) {
				viewHolder.appIconIv.setImageBitmap(avararBmp);
			}
		}

		viewHolder.downIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a login token, message 37 is sent and no download is attempted.
				if (StringUtils.isEmpty(AccountCache.getLogin(context).getToken())) {
					// 需要登录
					handler.sendEmptyMessage(37);
				} else {

					// 将已缓存的图标保存到本地
					if (imageLoader.getMemoryCache() != null) {

						// The icon is saved only when the memory cache holds an entry for this URL
						// and that entry's get() still yields a bitmap.
						if (imageLoader.getMemoryCache().get(app.getIconUrl()) != null) {
							Bitmap bitMap = imageLoader.getMemoryCache()
									.get(app.getIconUrl()).get();
							if (bitMap != null) {
								iconSaver
										.saveBitmap(
												imageLoader.getMemoryCache()
														.get(app.getIconUrl()).get(),
												app.getIconUrl());
							}
						}
					}

					// If a request is already in progress, startDownload returns at once without
					// any message.
					startDownload(app);

				}
			}
		});

		// Attaching the empty listener makes the left area clickable, so taps there are taken by
		// this handler and do nothing.
		viewHolder.leftLayout.setOnClickListener(noClickListener);

		return convertView;
	}

	/**
	 * 启动下载新任务
	 * 
	 */
	private void startDownload(final App app) {
		// Checked before taking the lock so a second tap during a pending request returns
		// silently.
		if (!downloadIdle.get()) {
			return;
		}
		synchronized (lock) {

			// Reset to true on the early exits below and in the callbacks, which is what lets the
			// next tap proceed.
			downloadIdle.set(false);
			// 发送开启加载框消息
			handler.sendEmptyMessage(39);

			if (app == null || app.getId() < 0) {
				Logger.info("download", "下载数据出错...");
				showMessage("数据出错.");
				handler.sendEmptyMessage(40);
				downloadIdle.set(true);
				return;
			}

			// With five or more tasks already in the repository a new one is refused; a count of 5
			// fails this check.
			int downCount = DownloadRepository.getInstance(context)
					.countDownloads();
			if (downCount >= 5) {
				showMessage("已达下载任务最大数.");
				handler.sendEmptyMessage(40);
				downloadIdle.set(true);
				return;
			}

			// An app whose id is already in the repository is not queued twice.
			if (DownloadRepository.getInstance(context).hasAppId(app.getId())) {
				Logger.info("download", "任务已存在...");
				showMessage("任务已存在.");
				handler.sendEmptyMessage(40);
				downloadIdle.set(true);
				return;
			}

			// Asynchronous: the lock is released as soon as this call returns, but downloadIdle
			// stays false until a callback sets it back.
			PlatformApi.verifySession(context,
					AccountCache.getLogin(context).getUserId(), AccountCache
							.getLogin(context).getToken(), app.getId(),
					app.getDownloadUrl(), new ResultCallback() {

						@Override
						public void onSuccess(BaseResponse result) {
							if (result instanceof ResponseAppUrl) {
								ResponseAppUrl product = (ResponseAppUrl) result;
								// The duplicate and count checks are repeated against the returned
								// app id and the current repository state, which can change while
								// the request is pending.
								if (DownloadRepository.getInstance(context)
										.hasAppId(product.getAppId())) {
									Logger.info("download", "任务已存在,取消...");
									handler.sendEmptyMessage(40);
									downloadIdle.set(true);
									return;
								}
								int downCount = DownloadRepository.getInstance(
										context).countDownloads();
								if (downCount >= 5) {
									showMessage("已达下载任务最大数.");
									Logger.info("download", "已达下载任务最大数.取消...");
									handler.sendEmptyMessage(40);
									downloadIdle.set(true);
									return;
								}
								try {
									// Asks for the size of the resource at the returned URL; a
									// malformed URL or a network error lands in the catch block
									// below.
									long fileSize = HttpClient
											.getContentLength(new URL(product.getUrl()));
									// 插入数据库一条记录
									DownloadTask task = new DownloadTask();
									task.setIconUrl(app.getIconUrl());
									task.setName(app.getName());
									task.setState(DownloadTask.DownloadState.wait);
									task.setVersion(app.getVersion());
									task.setTotalSize(fileSize);
									task.setUrl(product.getUrl());
									task.setAppId(app.getId());
									task.setDownloadedSize(0L);
									// A positive row id means the insert succeeded; the id is
									// copied onto the task before it is handed to the task
									// manager.
									long processId = DownloadRepository
											.getInstance(context).insert(task);// 插入数据库
									if (processId > 0) {
										task.setId(processId);
										task.setState(DownloadTask.DownloadState.wait);
										// 加入下载队列

										DownloadTaskManager.getInstance().startTask(
												task, context);
										// 发送任务加入成功消息
										handler.sendEmptyMessage(36);

									} else {
										Logger.info("download", "插入数据库失败");
									}
								} catch (Exception e) {
									Logger.warn("download", "下载地址出错="
											+ e.getMessage());
									showMessage("下载失败.");
								}

								// Reached after success, a failed insert or an exception alike, so
								// in all three cases the flag and loading indicator are reset and
								// the download-count tab is refreshed.
								downloadIdle.set(true);
								handler.sendEmptyMessage(40);
								// 发送通知更新下载任务数
								RefreshNotifier
										.notifyRecommendRefresh(RefreshNotifier.RefreshType.tab_down_count);
							}
						}

						@Override
						public void onFail(int code, String desc) {
							// Shows the same failure text whatever code and desc hold.
							showMessage("下载失败.");
							// 发送消息，删除加载动画
							handler.sendEmptyMessage(40);
							downloadIdle.set(true);
						}
					});
		}
	}

	/**
	 * 提示信息
	 * 
	 * @param info
	 */
	private void showMessage(String info) {
		// Message 38 carries the text to display in obj; obtainMessage takes the message from the
		// handler's pool.
		Message msg = handler
				.obtainMessage(38);
		msg.what = 38;
		msg.obj = info;
		handler.sendMessage(msg);
	}

}
