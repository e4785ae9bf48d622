/*
 * Turns a pack list reply into a ResponsePackets holding one Packet per element of the gifts
 * array, each filled with id, name, icon URL, description and an integer flag. Status 200 ends in
 * onSuccess. Other statuses pass only the error code to onFail with an empty message, and JSON
 * failures report ERROR_JSON_PARSE. Nothing is cached, unlike the billing and cooperation
 * handlers.
 */
package com.cw.platform.net;

import com.cw.platform.model.Packet;
import com.cw.platform.response.ResponsePackets;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包列表返回值处理类
 */
public class PacketListHandler implements ResultListener {

	/** 回调接口 */
	private ResultCallback callback;

	/**
	 * 构造函数
	 * 
	 * @param callback
	 *            回调接口
	 */
	public PacketListHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);

			int status = jsonObj.getInt("status");
			ResponsePackets packetList = new ResponsePackets();
			packetList.setStatus(status);
			if (200 == status) {
				List<Packet> packetLists = new ArrayList<Packet>();
				Packet gifts = null;
				JSONObject recordObj = null;
				// An empty gifts array still succeeds with an empty list; a missing one throws
				// JSONException.
				JSONArray recordArr = jsonObj.getJSONArray("gifts");
				for (int i = 0; i < recordArr.length(); i++) {
					gifts = new Packet();
					// getJSONObject throws if an element is not an object, which aborts the whole
					// list rather than skipping that entry.
					recordObj = recordArr.getJSONObject(i);

					gifts.setPacketId(JsonUtils.getString(recordObj,
							"giftpackid"));
					gifts.setName(JsonUtils.getString(recordObj, "packname"));
					gifts.setIconUrl(JsonUtils.getString(recordObj, "iconurl"));
					gifts.setDescription(JsonUtils.getString(recordObj,
							"content"));
					// flag is the only numeric field here; the others are copied as strings.
					gifts.setFlag(JsonUtils.getInt(recordObj, "flag"));
					packetLists.add(gifts);

				}
				packetList.setPackets(packetLists);
				this.callback.onSuccess(packetList);

			} else {
				packetList.setError(jsonObj.getInt("error"));
				this.callback.onFail(packetList.getError(), "");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			this.callback.onFail(ErrorCodes.ERROR_JSON_PARSE,
					e.getMessage());
		}
	}

	@Override
	public void onException(int errorCode, Exception e) {
		this.callback.onFail(errorCode, e.getMessage());
	}

}
