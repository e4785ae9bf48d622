/*
 * Holds one order row as strings: status, order number, creation time, bill number and pay type.
 * Equality and hashing depend only on orderNum. Two objects with the same number therefore count
 * as one in a HashSet or as a map key, even if their status or time differ.
 */
package com.cw.platform.model;

public class OrderInfo {

	// 订单状态
	private String orderStatus;
	// 订单号码
	private String orderNum;
	// 创建时间
	private String dataTime;

	// 账单号
	private String bill;
	
	private String payType;
	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getDataTime() {
		return dataTime;
	}

	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}
	
	

	
	/**
	 * @return the payType
	 */
	public String getPayType() {
		return payType;
	}

	/**
	 * @param payType the payType to set
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	/* （非 Javadoc）
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Uses the 31-multiplier pattern over one field. A null orderNum gives 31 * 1 + 0 = 31,
		// which agrees with equals treating two null numbers as equal.
		int result = 1;
		result = prime * result + ((orderNum == null) ? 0 : orderNum.hashCode());
		return result;
	}

	/* （非 Javadoc）
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OrderInfo other = (OrderInfo) obj;
		if (orderNum == null) {
			if (other.orderNum != null)
				return false;
		} else if (!orderNum.equals(other.orderNum))
			return false;
		return true;
	}

}
