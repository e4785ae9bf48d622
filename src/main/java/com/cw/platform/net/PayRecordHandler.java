/*
 * Converts a payment record reply into a ResponsePayRecords made of OrderInfo entries, one per
 * element of the record array. Each entry copies status, ordernum, datetime, bill and paytype as
 * strings. Status 200 is reported through onSuccess, other statuses through onFail with the error
 * code and an empty message, and unparseable JSON as ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import com.cw.platform.model.OrderInfo;
import com.cw.platform.response.ResponsePayRecords;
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
 * 充值记录返回值处理类
 */
public class PayRecordHandler implements ResultListener {

	/** 回调接口 */
	private ResultCallback callback;

	/**
	 * 构造函数
	 * 
	 * @param callback
	 *            回调接口
	 */
	public PayRecordHandler(ResultCallback callback) {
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

			// This top-level status decides success; the per-record status read below belongs to
			// each order and does not affect the branch.
			int status = jsonObj.getInt("status");
			ResponsePayRecords payRecord = new ResponsePayRecords();
			payRecord.setStatus(status);

			if (200 == status) {
				List<OrderInfo> payRecords = new ArrayList<OrderInfo>();
				OrderInfo record = null;
				JSONObject recordObj = null;
				JSONArray recordArr = jsonObj.getJSONArray("record");
				for (int i = 0; i < recordArr.length(); i++) {
					record = new OrderInfo();
					recordObj = recordArr.getJSONObject(i);

					// The order status stays a string as given in the reply, with no numeric
					// parse.
					record.setOrderStatus(JsonUtils.getString(recordObj,
							"status"));
					record.setOrderNum(JsonUtils.getString(recordObj,
							"ordernum"));
					record.setDataTime(JsonUtils.getString(recordObj,
							"datetime"));
					record.setBill(JsonUtils.getString(recordObj,
							"bill"));
					record.setPayType(JsonUtils.getString(recordObj,
							"paytype"));
					payRecords.add(record);
				}
				payRecord.setPayRecords(payRecords);

				this.callback.onSuccess(payRecord);

			} else {
				payRecord.setError(jsonObj.getInt("error"));
				// Only error is required for a failed reply; no message is read.
				this.callback.onFail(payRecord.getError(), "");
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
