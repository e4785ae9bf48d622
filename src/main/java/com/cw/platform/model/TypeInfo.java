/*
 * Describes a recharge type by id, name and exchange rate. Equality and hash code depend only on
 * typeName, so entries with the same name but a different id or rate compare equal and collapse in
 * hash collections. Setting the name or the rate also logs the new value through Logger.info.
 */
package com.cw.platform.model;

import com.cw.platform.util.Logger;

public class TypeInfo {

	private int typeId;
	private String typeName; // 充值类型
	private float rate;// 汇率
	
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int iTypeID) {
		this.typeId = iTypeID;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String strTypeName) {
		Logger.info("setStrTypeName", "strTypeName = "+strTypeName);
		this.typeName = strTypeName;
	}
	public float getRate() {
		return rate;
	}
	public void setRate(float fRate) {
		Logger.info("setfRate", "fRate = "+fRate);
		this.rate = fRate;
	}
	
	/* （非 Javadoc）
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null typeName hashes to 31, consistent with equals treating two null names as equal.
		result = prime * result + ((typeName == null) ? 0 : typeName.hashCode());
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
		TypeInfo other = (TypeInfo) obj;
		if (typeName == null) {
			if (other.typeName != null)
				return false;
		} else if (!typeName.equals(other.typeName))
			return false;
		return true;
	}
	
	
	
	
	
}
