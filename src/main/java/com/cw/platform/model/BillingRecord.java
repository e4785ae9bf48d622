/*
 * Keeps a code, a name and an int price. Only the price can be read back.
 */
package com.cw.platform.model;

/**
 * MyCard 支付点
 */
public class BillingRecord {
	private String code;
	private String name;
	/** 金额 */
	private int price;

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
