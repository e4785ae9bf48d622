/*
 * Turns a JSON reply string into a ResponsePayPoints whose list holds one BillingRecord per
 * element of the billing array, but only when status is 200. Any other status, and any JSON parse
 * failure (caught and printed), gives null.
 */
package com.cw.platform.api;

import java.util.ArrayList;
import java.util.List;

import com.cw.platform.model.BillingRecord;
import com.cw.platform.response.ResponsePayPoints;
import com.cw.platform.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingParser {

	/**
	 * 服务返回数据解析
	 * @param ret
	 * @return ResponsePayPoints 解析数据实体
	 */
	public static ResponsePayPoints parseBillingResponse(String ret) {
		try {
			JSONObject jsonObj = new JSONObject(ret);
			int status = jsonObj.getInt("status");
			ResponsePayPoints payPoint = new ResponsePayPoints();
			payPoint.setStatus(status);

			if (200 == status) {
				List<BillingRecord> payRecords = new ArrayList<BillingRecord>();
				BillingRecord record = null;
				JSONObject recordObj = null;

				// A 200 reply with no billing array throws JSONException here, so the caller gets
				// null; an empty array gives an empty list.
				JSONArray recordArr = jsonObj.getJSONArray("billing");
				for (int i = 0; i < recordArr.length(); i++) {
					record = new BillingRecord();
					recordObj = recordArr.getJSONObject(i);
					record.setCode(JsonUtils.getString(recordObj, "code"));
					// price arrives as a string and is parsed to int; a non-numeric value throws
					// NumberFormatException, which the JSONException catch does not take, so it
					// leaves the method.
					record.setPrice(Integer.parseInt(JsonUtils.getString(recordObj, "price")));
					record.setName(JsonUtils.getString(recordObj, "name"));

					payRecords.add(record);
				}
				payPoint.setPayPoints(payRecords);

			} else {
				payPoint.setError(jsonObj.getInt("error"));
				return null;
			}
			return payPoint;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
