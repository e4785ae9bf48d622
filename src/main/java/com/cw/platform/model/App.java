/*
 * A plain bean for a recommended app: an int id plus name, description, version, icon URL and
 * download URL. There is no validation, and each field stays 0 or null until its setter runs.
 */
package com.cw.platform.model;

/**
 * 推荐应用
 */
public class App {
	private int id;
	private String name;
	private String description;
	private String version;
	private String iconUrl;
	private String downloadUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
