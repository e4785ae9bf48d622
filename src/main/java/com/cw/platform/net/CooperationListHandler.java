/*
 * Parses the cooperation list reply into a ResponsePartners of CooperationRecord entries and
 * reports it to the callback. For status 200, each element of the cooperation array yields an id
 * and a name. The decoded reply is cached with AccountCache.savePartnerList, and then onSuccess is
 * called. Any other status sends the error field to onFail with an empty message, and JSON errors
 * become ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import android.content.Context;

import com.cw.platform.api.AccountCache;
import com.cw.platform.model.CooperationRecord;
import com.cw.platform.response.ResponsePartners;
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
 * partners返回值处理类
 */
public class CooperationListHandler implements ResultListener {

	/** 回调接口 */
	private ResultCallback callback;
	/**
	 * Needed only for AccountCache.savePartnerList.
	 */
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param callback
	 *            回调接口
	 */
	public CooperationListHandler(Context context, ResultCallback callback) {
		this.context = context;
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
			ResponsePartners payPoint = new ResponsePartners();
			payPoint.setStatus(status);
			if (200 == status) {
				List<CooperationRecord> payRecords = new ArrayList<CooperationRecord>();
				CooperationRecord record = null;
				JSONObject recordObj = null;
				// A 200 reply without a cooperation array throws JSONException, so nothing is
				// cached and the callback receives ERROR_JSON_PARSE.
				JSONArray recordArr = jsonObj.getJSONArray("cooperation");
				for (int i = 0; i < recordArr.length(); i++) {
					record = new CooperationRecord();
					recordObj = recordArr.getJSONObject(i);

					record.setCooperationId(JsonUtils.getString(recordObj,
							"cooperationid"));
					record.setCooperationName(JsonUtils.getString(recordObj,
							"cooperationname"));
					payRecords.add(record);
				}
				payPoint.setPartners(payRecords);
				
				// Caches the full decoded reply text before onSuccess runs, so the cache holds it
				// even if the callback throws.
				AccountCache.savePartnerList(context, ret);

				this.callback.onSuccess(payPoint);

			} else {
				payPoint.setError(jsonObj.getInt("error"));
				this.callback.onFail(payPoint.getError(), "");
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
