/*
 * Drives an expandable list of downloads with exactly two groups: group 0 is headed as downloads
 * in progress and group 1 as finished downloads, each holding DownloadTask children. A child row
 * shows the task's name, version, state label, icon and progress. Its buttons post messages to the
 * supplied Handler or act through the shared DownloadTaskManager via DownloadClickListener. One
 * child at a time can be selected; the selection is stored as a group/child index pair, and the
 * selected row reveals its delete layer. The handler is also handed to the manager at
 * construction.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.api.DownloadTaskManager;
import com.cw.platform.api.ImageLoader;
import com.cw.platform.model.DownloadGroup;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.net.ImageLoadCallback;
import com.cw.platform.ui.DownloadGroupView;
import com.cw.platform.ui.DownloadItemView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

import java.util.List;

/**
 * 下载列表适配器
 */
public class DownloadListAdapter extends BaseExpandableListAdapter {
	private List<DownloadGroup> downloadItems;   // 下载元素的列表
	private ImageLoader downloader; //自动下载图片
	/**
	 * Together with selectedChild, -1 here means no row is selected.
	 */
	private int selectedGroup = -1; // 选中的分组
	private int selectedChild = -1; // 选中的元素
	/**
	 * context, handler and downloadManager are not private so DownloadClickListener can reach them
	 * directly through its adapter reference.
	 */
	Context context; 
	protected Handler handler;
	DownloadTaskManager downloadManager;

	public DownloadListAdapter(Context context, Handler handler, List<DownloadGroup> downLoadItems) {
		this.context = context;
		this.downloadItems = downLoadItems;
		this.handler = handler;
		downloader = new ImageLoader(); // 自动下载图片
		// The adapter uses the manager's shared instance rather than its own, and passes it this
		// adapter's handler.
		downloadManager = DownloadTaskManager.getInstance();
		downloadManager.updateHandler(handler);
	}
	
	public void setDownloadItems(List<DownloadGroup> downLoadItems) {
		this.downloadItems = downLoadItems;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// The group count is fixed at two, so downloadItems must hold entries at indexes 0 and 1;
		// getGroupView reads both directly.
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if ((downloadItems.get(groupPosition).getDownloads() == null)
				|| (downloadItems.get(groupPosition).getDownloads().isEmpty())) {
			return 0;
		}
		return downloadItems.get(groupPosition).getDownloads().size();
	}

	public DownloadGroup getGroupItem(int groupPosition) {
		return downloadItems.get(groupPosition);
	}

	public DownloadTask getChildItem(int groupPosition, int childPosition) {
		// Entries of getDownloads are cast to DownloadTask, so every entry in a group's list must
		// be one.
		return (DownloadTask) downloadItems.get(groupPosition).getDownloads().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		if ((downloadItems == null) || (downloadItems.isEmpty())) {
			return 0;
		}
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		if ((downloadItems.get(groupPosition).getDownloads() == null)
				|| (downloadItems.get(groupPosition).getDownloads().isEmpty())) {
			return 0;
		}
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View layoutView = null;
		GroupHolder holder = null;
		if (convertView == null) {
			holder = new GroupHolder();
			DownloadGroupView groupItem = new DownloadGroupView(context);
			holder.titleLayout = null;
			holder.titleTipView = groupItem.getTitleTipIv();
			holder.nameView = groupItem.getNameTv();
			holder.expandView = groupItem.getExpendIv();
			layoutView = groupItem;
			layoutView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
			layoutView = convertView;
		}

		// The arrow is set on every bind because a recycled header may have last shown the other
		// expansion state.
		if (isExpanded) { // 设置展开/收起图标
			holder.expandView
					.setBackgroundResource(ResourceLoader.DrawableIds.triangleUp);
		} else {
			holder.expandView
					.setBackgroundResource(ResourceLoader.DrawableIds.triangleDown);
		}

		if (0 == groupPosition) {
			holder.titleTipView
					.setImageResource(ResourceLoader.DrawableIds.downloadIng);
			// The header text comes from a string resource formatted with that group's count.
			holder.nameView.setText(context.getResources().getString(
					ResourceLoader.StringIds.downloading,
					getGroupItem(0).getCount()));
		} else if (1 == groupPosition) {
			holder.titleTipView
					.setImageResource(ResourceLoader.DrawableIds.downloadFinished);
			holder.nameView.setText(context.getResources().getString(
					ResourceLoader.StringIds.downloadFinish,
					getGroupItem(1).getCount()));
		}
		
		return layoutView;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition,	boolean isLastChild, View convertView, ViewGroup parent) {
		View layoutView = null;
		ChildHolder holder = null;
		if (convertView == null) {
			holder = new ChildHolder();
			DownloadItemView childItem = new DownloadItemView(context);
			holder.iconView = childItem.getAppIconIv();
			holder.nameView = childItem.getNameTv();
			holder.versionView = childItem.getVersionTv();
			holder.progressBar = childItem.getDownloadBar();
			holder.progressLayout = childItem.getDownloadBarLayout();
			holder.percentView = childItem.getCurDownTv();
			holder.sizeView = childItem.getSizeTv();
			holder.statusView = childItem.getStatusTv();
			holder.downTypeView = childItem.getDownTypeIv();
			holder.delLayout = childItem.getDownLoadDelLayout();
			holder.leftLayout = childItem.getLeftLayout();
			holder.delButton = childItem.getDownloadDelBtn();
			layoutView = childItem;
			layoutView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
			layoutView = convertView;
		}
		// The delete layer is hidden on every bind and shown again further down only for the
		// selected row; without this, a recycled row would keep a layer opened for another task.
		holder.delLayout.setVisibility(View.GONE);
		final DownloadTask downLoad = getChildItem(groupPosition, childPosition);
		holder.nameView.setText(downLoad.getName());
		holder.versionView.setText("版本 " + downLoad.getVersion());
		holder.statusView.setText(downLoad.getState().getLabel());
		holder.iconView.setImageResource(ResourceLoader.DrawableIds.defaultApp);	
		// The tag holds the task id so the image callback can check whether this view still shows
		// the same task.
		holder.iconView.setTag(downLoad.getId());
		if (!StringUtils.isEmpty(downLoad.getIconUrl())) {
			Bitmap avararBmp = downloader.loadImage(holder.iconView,
					downLoad.getIconUrl(), downLoad.getId(),
					new ImageLoadCallback() {
						@Override
						public void onImageLoaded(Bitmap imageBitmap,
								ImageView imageView, long id) {
							if (imageView == null) {
								return;
							}
							// By the time the image arrives, a recycled ImageView may show another
							// task; the rounded bitmap is applied only when the view's tag still
							// equals the id that was requested, so a late image does not land on
							// the wrong row.
							if (id == (Long) imageView.getTag()) {
								imageBitmap = DensityUtil.toRoundCorner(
										imageBitmap, 10);
								imageView.setImageBitmap(imageBitmap);
							}
						}
					});
			// A non-null return is shown at once, rounded with radius 10 like the callback path;
			// otherwise the default icon stays until the callback runs.
			if (avararBmp != null) {
				avararBmp = DensityUtil.toRoundCorner(avararBmp, 10);
				holder.iconView.setImageBitmap(avararBmp);
			}
		}
		// Skipped when the total size is zero or less, which avoids dividing by zero; the row then
		// shows empty progress.
		if (downLoad.getTotalSize() > 0) {
			// Example: 512 of 2048 bytes gives 0.25, so with a bar maximum of 100 the progress is
			// 25.
			float curPercent = (float) downLoad.getDownloadedSize()
					/ (float) downLoad.getTotalSize();
			holder.progressBar.setProgress((int) (curPercent * holder.progressBar.getMax()));
			// Rounds to one decimal place: 1 of 3 bytes gives 0.3333, times 1000 is 333.3, which
			// rounds to 333, and dividing by 10 gives "33.3%".
			holder.percentView.setText(String.valueOf(Math.round(curPercent * 1000) / 10f) + "%");
			String size = StringUtils.convertSpace(downLoad.getDownloadedSize()) + "/" + StringUtils.convertSpace(downLoad.getTotalSize());
			holder.sizeView.setText(size);
		} else {
			holder.progressBar.setProgress(0);
			holder.percentView.setText("");
			holder.sizeView.setText("");
		}
		
		if ((selectedGroup == groupPosition) && (selectedChild == childPosition)) {
			holder.delLayout.setVisibility(View.VISIBLE);
		}
		// The views are made visible again on every bind because the finish case below hides them
		// and rows are recycled across states.
		holder.progressLayout.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.statusView.setVisibility(View.VISIBLE);
		holder.percentView.setVisibility(View.VISIBLE);
		holder.versionView.setVisibility(View.VISIBLE);
		switch (downLoad.getState()) {
		case wait:
			holder.downTypeView.setImageResource(ResourceLoader.DrawableIds.downWaitBtn);
			break;
		case start:
			holder.downTypeView.setImageResource(ResourceLoader.DrawableIds.downStartBtn);
			break;
		case stop:
			holder.downTypeView.setImageResource(ResourceLoader.DrawableIds.downStopBtn);
			break;
		// Finished rows hide the progress parts, show the install icon, and put the version and
		// total size together into the size view.
		case finish:
			holder.progressBar.setVisibility(View.INVISIBLE);
			holder.statusView.setVisibility(View.GONE);
			holder.percentView.setVisibility(View.INVISIBLE);
			holder.versionView.setVisibility(View.INVISIBLE);
			holder.progressLayout.setVisibility(View.GONE);
			holder.downTypeView.setImageResource(ResourceLoader.DrawableIds.apkInstallBtn);
			String finishSize = downLoad.getVersion() + " | " + StringUtils.convertSpace(downLoad.getTotalSize());
			holder.sizeView.setText("版本 " + finishSize);
			break;
		default:
			break;
		}
		// A new listener is attached on each bind so the icon always acts on the task the row
		// currently shows.
		holder.downTypeView.setOnClickListener(new DownloadClickListener(this, downLoad));

		holder.leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.info("elv", groupPosition + "-" + childPosition);
				// Tapping the row that is already selected clears the selection; tapping any other
				// row selects it instead.
				if ((groupPosition == selectedGroup) && (childPosition == selectedChild)) {
					setSelectedPosition(-1, -1);
				} else {
					setSelectedPosition(groupPosition, childPosition);
				}
				
				// A tap on the last child of the finished group also sends empty message 56 to the
				// handler.
				if ((groupPosition == 1) && (childPosition == (getChildrenCount(1) - 1))) {
					handler.sendEmptyMessage(56);
				}
			}
		});
		
		holder.delButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete button sends message 51 with the row's task as its object.
				Message msg = handler.obtainMessage(51);
				msg.what = 51;
				msg.obj = downLoad;
				handler.sendMessage(msg);
			}
		});
		
		return layoutView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public DownloadTaskManager getDownloadManager() {
		return downloadManager;
	}

	/**
	 * The notify call makes every visible row rebind, so the delete layer moves to the newly
	 * selected row or disappears when both indexes are -1.
	 */
	public void setSelectedPosition(int selGroup, int selChild) {
		selectedGroup = selGroup;
		selectedChild = selChild;
		notifyDataSetChanged();
	}
	
	public int getSelectedGroup() {
		return selectedGroup;
	}
	
	public int getSelectedChild() {
		return selectedChild;
	}

	final class ChildHolder {
		ImageView iconView;
		TextView nameView;
		TextView versionView; // 版本号
		ProgressBar progressBar;   // 下载进度
		FrameLayout progressLayout;   // 下载进度
		TextView percentView; //下载进度百分比
		TextView sizeView;  //下载大小
		TextView statusView; // 显示状态的文字
		ImageView downTypeView;
		RelativeLayout delLayout; //删除层
		RelativeLayout leftLayout; //左下载层
		Button delButton;

	}

	static final class GroupHolder {
		RelativeLayout titleLayout;
		ImageView titleTipView;
		TextView nameView;
		ImageView expandView; // 展开/收起图标
	}

	@Override
	public Object getChild(int i, int i1) {
		return this.getChildItem(i, i1);
	}

	@Override
	public Object getGroup(int i) {
		return this.getGroupItem(i);
	}
}
