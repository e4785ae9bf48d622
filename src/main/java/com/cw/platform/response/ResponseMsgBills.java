/*
 * Wraps a list of MsgBillList records; the setter stores the caller's list reference as given,
 * without copying.
 */
package com.cw.platform.response;

import com.cw.platform.model.MsgBillList;

import java.util.List;

public class ResponseMsgBills extends BaseResponse {
	private List<MsgBillList> msgBillLists;

	public List<MsgBillList> getMsgBillLists() {
		return msgBillLists;
	}

	public void setMsgBillLists(List<MsgBillList> msgBillLists) {
		this.msgBillLists = msgBillLists;
	}

}
