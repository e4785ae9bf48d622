/*
 * A mutable download record identified by its database id. Equality and hashing use only that id,
 * so separate copies of one record compare equal even when progress or state differ. The state
 * starts as none, and DownloadState.parse turns a stored name back into a state.
 */
package com.cw.platform.model;

/**
 * 下载任务实体
 */
public class DownloadTask {

	/**
	 * 下载状态
	 */
	public enum DownloadState {
		/**
		 * Each constant carries a display label. parse matches the constant name (for example
		 * "stop"), not the label.
		 */
		none("未下载"), wait("等待中"), start("下载中"), stop("已暂停"), finish("已完成");

		private final String label;

		DownloadState(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		/**
		 * 未知名称或 null 返回 none
		 */
		public static DownloadState parse(String name) {
			try {
				// valueOf throws NullPointerException for null and IllegalArgumentException for
				// unknown names. Both are caught here.
				return valueOf(name);
			} catch (Exception e) {
				return none;
			}
		}
	}

	/**
	 * Tasks never given an id all keep 0 and therefore compare equal.
	 */
	private long id;
	private long appId;
	private String name;
	private String version;
	private String iconUrl;
	private String url;
	private long totalSize;
	private long downloadedSize;
	private long finishTime;
	private DownloadState state = DownloadState.none;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * 下载地址
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public long getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	public DownloadState getState() {
		return state;
	}

	public void setState(DownloadState state) {
		this.state = state;
	}

	/**
	 * 同一条下载记录 (数据库 id) 即同一任务：列表、下载线程和任务表各持一份
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof DownloadTask && ((DownloadTask) o).id == id;
	}

	@Override
	public int hashCode() {
		// XORs the high and low 32 bits of id, consistent with equals; for example, id 1 hashes to
		// 1.
		return (int) (id ^ (id >>> 32));
	}

	/**
	 * 文件被删除后，已下载的大小归零
	 */
	public void deleteFile() {
		// Only the counter changes: state and totalSize are untouched, and no file is touched
		// here.
		downloadedSize = 0;
	}
}
