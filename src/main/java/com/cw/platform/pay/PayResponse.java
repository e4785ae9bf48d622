/*
 * Holds the five fields PayResponseParser reads from a key=value reply. Each setter's parameter is
 * named after its wire key, and toString writes the fields back in that key=value form. Fields
 * that were never set stay null.
 */
package com.cw.platform.pay;

public class PayResponse {
	
	/**r0_Cmd*/
	private String cmd;
	
	/**返回码*/
	private String code;
	
	/**订单号*/
	private String order;
	
	/**返回码描述*/
	private String returnMsg;
	
    
	/**
	 * 摘要
	 */
	private String hmac;

    
	public String getCmd() {
		return cmd;
	}

	public void setCmd(String r0_Cmd) {
		this.cmd = r0_Cmd;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String r1_Code) {
		this.code = r1_Code;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String r6_Order) {
		this.order = r6_Order;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String rq_ReturnMsg) {
		this.returnMsg = rq_ReturnMsg;
	}

	public String getHmac() {
		return hmac;
	}

	public void setHmac(String hmac) {
		this.hmac = hmac;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		
		buffer.append("r0_Cmd");
		buffer.append("=");
		buffer.append(this.cmd);
		buffer.append("|");

		buffer.append("r1_Code");
		buffer.append("=");
		buffer.append(this.code);
		buffer.append("|");

		
		buffer.append("r6_Order");
		buffer.append("=");
		buffer.append(this.order);
		buffer.append("|");
		
		buffer.append("rq_ReturnMsg");
		buffer.append("=");
		buffer.append(this.returnMsg);
		buffer.append("|");
		
		buffer.append("hmac");
		buffer.append("=");
		buffer.append(this.hmac);
		
		return buffer.toString();
	}
}
