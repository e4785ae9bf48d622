/*
 * Wraps the list of BillingRecord pay points; the getter returns the stored list itself, so caller
 * changes show here.
 */
package com.cw.platform.response;

import com.cw.platform.model.BillingRecord;

import java.util.List;

/**
 * 支付点列表
 *
 */
public class ResponsePayPoints extends BaseResponse {
	private List<BillingRecord> payPoints;
	
	public List<BillingRecord> getPayPoints() {
		return payPoints;
	}

	public void setPayPoints(List<BillingRecord> payPoints) {
		this.payPoints = payPoints;
	}

}
