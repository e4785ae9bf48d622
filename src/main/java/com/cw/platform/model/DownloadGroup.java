/*
 * Groups a list of download tasks with a separate count. The count is stored on its own and is
 * never derived from the list size.
 */
package com.cw.platform.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表的一组 (下载中 / 已完成)
 */
public class DownloadGroup {
	// 下载页先建空组，读库完成前下载线程的进度消息即可到达
	private List<DownloadTask> downloads = new ArrayList<DownloadTask>();
	/**
	 * Defaults to 0 regardless of how many tasks the list holds.
	 */
	private int count;

	public List<DownloadTask> getDownloads() {
		return downloads;
	}

	public void setDownloads(List<DownloadTask> downloads) {
		this.downloads = downloads;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
