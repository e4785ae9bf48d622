/*
 * Lazily created singleton that picks the server id. When the init info has the server flag, it
 * takes the current server's id from the cached channels, or else the channels' default id, and
 * saves it under appserver_id. Without the flag it returns 0 and saves nothing.
 */
package com.cw.platform.api;

import android.content.Context;

import com.cw.platform.response.ResponseChannels;
import com.cw.platform.util.PrefsStore;

public class ServerIdResolver {

	private static ServerIdResolver instance;

	private ServerIdResolver() {

	}

	// 单例
	public synchronized static ServerIdResolver getInstance() {
		if (instance == null) {
			instance = new ServerIdResolver();
		}
		return instance;
	}

	/**
	 * 获取serverId
	 * 
	 * @param context
	 * @return
	 */
	public String resolveServerId(Context context) {
		String serverId = "0";
		// 先判断应用信息是否初始化
		if (AccountCache.getInitInfo(context).isServerFlag()) {
			
			// 应用初始化,在频道缓存中获取
			ResponseChannels channels = AccountCache.getChannels();
			if (channels != null && channels.getCurServer() != null) {
				serverId = channels.getCurServer().getId(); // 当前服id
			} else {
				serverId = AccountCache.getChannels().getDefaultServerId(); // 默认服id
			}
			PrefsStore.getInstance(context).saveString(
					"appserver_id", String.valueOf(serverId));
		}
		return serverId;
	}
}
