/*
 * Parses the billing list reply into a ResponsePayPoints of BillingRecord entries and hands it to
 * the callback. On status 200, each element of the billing array becomes a record with code, price
 * and name. The decoded reply text is then cached through AccountCache.savePayPoint, and only
 * after that is onSuccess called. Other statuses report the error field with an empty message, and
 * JSON errors map to ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import android.content.Context;

import com.cw.platform.api.AccountCache;
import com.cw.platform.model.BillingRecord;
import com.cw.platform.response.ResponsePayPoints;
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
 * PayPoints返回值处理类
 */
public class BillingListHandler implements ResultListener {

	/** 回调接口 */
	private ResultCallback callback;
	/**
	 * Used only to store the decoded reply in AccountCache.
	 */
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param callback
	 *            回调接口
	 */
	public BillingListHandler(Context context, ResultCallback callback) {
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
			ResponsePayPoints payPoint = new ResponsePayPoints();
			payPoint.setStatus(status);
			if (200 == status) {
				List<BillingRecord> payRecords = new ArrayList<BillingRecord>();
				BillingRecord record = null;
				JSONObject recordObj = null;
				JSONArray recordArr = jsonObj.getJSONArray("billing");
				for (int i = 0; i < recordArr.length(); i++) {
					record = new BillingRecord();
					recordObj = recordArr.getJSONObject(i);

					record.setCode(JsonUtils.getString(recordObj, "code"));
					// price arrives as a string and must parse as a decimal int, e.g. "600"
					// becomes 600.
					record.setPrice(Integer.parseInt(JsonUtils.getString(
							recordObj, "price")));
					record.setName(JsonUtils.getString(recordObj, "name"));
					payRecords.add(record);
				}
				payPoint.setPayPoints(payRecords);
				
				// The stored text is the whole decoded reply, not the parsed list, and it is saved
				// before onSuccess runs.
				AccountCache.savePayPoint(context, ret);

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
