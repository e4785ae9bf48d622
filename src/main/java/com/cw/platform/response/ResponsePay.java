/*
 * Carries the data for a placed pay order: the address to call, the HTTP method, the order number,
 * a sign key, a parameter string, the pay partner and a callback address. Each field is set and
 * read through plain accessors, with no checks on the values.
 */
package com.cw.platform.response;

/**
 * 支付后的订单信息
 *
 *
 */
public class ResponsePay extends BaseResponse {
	private String url;
	/**
	 * Holds the method name as plain text; nothing here limits it to post or get.
	 */
	private String method;// (post/get)

	private String orderNum;//String,订单号
    private String signKey;//String, 支付key
    private String parameter;//String,字符串参数

    private String payPartner;// 支付合作方

    private String callback;//String,回调地址

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String ordernum) {
		this.orderNum = ordernum;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setSignKey(String signkey) {
		this.signKey = signkey;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getPayPartner() {
		return payPartner;
	}

	public void setPayPartner(String payPartner) {
		this.payPartner = payPartner;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	/**
	 * Lists the fields in brackets, labelling orderNum and signKey as ordernum and signkey.
	 * Callback is left out, and nothing in this class parses the text back.
	 */
	@Override
	public String toString() {
		return "ResponsePay [url=" + url + ", method=" + method + ", ordernum=" + orderNum + ", signkey=" + signKey
				+ ", parameter=" + parameter + ", payPartner=" + payPartner + "]";
	}
	
}
