package com.cw.platform.model;

import java.util.List;

/**
 * 下载列表的一组 (下载中 / 已完成)
 */
public class DownloadGroup {
	private List<DownloadTask> downloads;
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
