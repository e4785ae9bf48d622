/*
 * Parses a plain-text payment reply of newline-separated key=value lines into a PayResponse and
 * reports it to a PayCallback. Five keys are recognized. An empty reply or any unrecognized key
 * ends in onFail(0, ""); otherwise onSuccess receives the filled PayResponse.
 */
package com.cw.platform.pay;

import com.cw.platform.net.ResultListener;
import com.cw.platform.util.StringUtils;

public class PayResponseParser implements ResultListener {
	
	private PayCallback callback;
	
	public PayResponseParser(PayCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onComplete(String ret, Object attr) {
		// An empty or null body fails before any parsing.
		if(StringUtils.isEmpty(ret)) {
			callback.onFail(0, "");
			return;
		}
		
		PayResponse submitRet = new PayResponse();
				
		// split drops trailing empty strings, so a body of just "\n" gives an empty array and
		// reaches the failure branch below. Lines ending in "\r" keep the "\r" in their values.
		String[] params = ret.split("\n");
		String key = null;
		String valuse = null;
		
		if(params == null || params.length == 0) {
			callback.onFail(0, "");
			return;
		}
		else {
			for(int i = 0;i < params.length;i++) {
				// 每行形如 "key=value"
				int j = params[i].indexOf("=");
				// Lines without "=" are skipped, not treated as errors.
				if(j < 0) {
					continue;
				}
				
				//分解字串
				key = params[i].substring(0, j);
				// Splits only at the first "=", so "hmac=a=b" gives key "hmac" and value "a=b".
				valuse = params[i].substring(j + 1);
				
				if(key.equals("r0_Cmd")) {
					submitRet.setCmd(valuse);
				}
				else if(key.equals("r1_Code")) {
					submitRet.setCode(valuse);
				}
				else if(key.equals("r6_Order")) {
					submitRet.setOrder(valuse);
				}
				else if(key.equals("rq_ReturnMsg")) {
					submitRet.setReturnMsg(valuse);
				}
				else if(key.equals("hmac")) {
					submitRet.setHmac(valuse);
				}
				else {
					// A single unrecognized key rejects the whole reply, even if the other lines
					// were valid.
					callback.onFail(0, "");
					return;
				}
			}
		}
		
		// Success does not require every key; fields missing from the reply remain null.
		callback.onSuccess(submitRet);
	}
	
	@Override
	public void onException(int errorCode, Exception e) {
		callback.onFail(errorCode, e.getMessage());
	}

}
