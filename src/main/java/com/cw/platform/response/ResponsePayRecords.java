/*
 * Wraps a list of OrderInfo pay records, stored and returned as the same list reference.
 */
package com.cw.platform.response;

import com.cw.platform.model.OrderInfo;

import java.util.List;

public class ResponsePayRecords extends BaseResponse {
	private List<OrderInfo> payRecords;

	public List<OrderInfo> getPayRecords() {
		return payRecords;
	}

	public void setPayRecords(List<OrderInfo> payRecords) {
		this.payRecords = payRecords;
	}
}
