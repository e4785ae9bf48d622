package com.cw.platform.model;

/**
 * Holds a single fee code value.
 */
public class FeeCode {

	private int feeCode;

	/**
	 * @return the feeCode
	 */
	public int getFeeCode() {
		return feeCode;
	}

	/**
	 * @param feeCode
	 *            the feeCode to set
	 */
	public void setFeeCode(int feeCode) {
		this.feeCode = feeCode;
	}

}
