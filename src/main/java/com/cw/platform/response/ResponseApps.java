/*
 * Carries one page of App records together with the total page count; the list is stored and
 * returned as the same reference.
 */
package com.cw.platform.response;

import com.cw.platform.model.App;

import java.util.List;

public class ResponseApps extends BaseResponse {
	private int totalPage;// 总页数
	private List<App> apps;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<App> getApps() {
		return apps;
	}

	public void setApps(List<App> apps) {
		this.apps = apps;
	}
}
