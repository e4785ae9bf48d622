/*
 * Wraps a list of CooperationRecord entries as partners; the setter keeps the caller's list
 * reference, not a copy.
 */
package com.cw.platform.response;

import com.cw.platform.model.CooperationRecord;

import java.util.List;

public class ResponsePartners extends BaseResponse{
	private List<CooperationRecord> partners ;

	public List<CooperationRecord> getPartners() {
		return partners;
	}

	public void setPartners(List<CooperationRecord> partnerList) {
		this.partners = partnerList;
	}
}
