/*
 * Adds an upload url, a path and a file name to the inherited status and error fields.
 */
package com.cw.platform.response;

/**
 * 头像上传信息：上传地址、路径与文件名
 */
public class AvatarInfo extends BaseResponse {
	private String url;
	private String path;
	private String fileName;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 文件名
	 */
	public String dn() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
