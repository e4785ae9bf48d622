/*
 * Turns a JSON reply string into a ResponsePartners listing one CooperationRecord per element of
 * the cooperation array, reading each entry's cooperationid and cooperationname. Only status 200
 * yields an object; any other status, and any JSON parse failure (caught and printed), gives null.
 */
package com.cw.platform.api;

import java.util.ArrayList;
import java.util.List;

import com.cw.platform.model.CooperationRecord;
import com.cw.platform.response.ResponsePartners;
import com.cw.platform.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CooperationParser {

	/**
	 * 服务返回数据解析
	 * @param ret
	 * @return ResponsePartners 解析数据实体
	 */
	public static ResponsePartners parseCooperationResponse(String ret) {
		try {
			JSONObject jsonObj = new JSONObject(ret);
			int status = jsonObj.getInt("status");
			ResponsePartners payPoint = new ResponsePartners();
			payPoint.setStatus(status);

			if (200 == status) {
				List<CooperationRecord> payRecords = new ArrayList<CooperationRecord>();
				CooperationRecord record = null;
				JSONObject recordObj = null;

				// A 200 reply without a cooperation array throws JSONException here, so the caller
				// gets null rather than an empty list; an empty array gives an empty list.
				JSONArray recordArr = jsonObj.getJSONArray("cooperation");
				for (int i = 0; i < recordArr.length(); i++) {
					record = new CooperationRecord();
					recordObj = recordArr.getJSONObject(i);
					record.setCooperationId(JsonUtils.getString(recordObj, "cooperationid"));
					record.setCooperationName(JsonUtils.getString(recordObj, "cooperationname"));
					
					payRecords.add(record);
				}
				payPoint.setPartners(payRecords);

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
