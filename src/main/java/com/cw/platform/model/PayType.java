/*
 * Lists payment methods with integer codes; fromName turns a numeric string back into a constant.
 */
package com.cw.platform.model;

/**
 * 充值方式
 */
public enum PayType {
	none(0), // 无
	alipay(1), // 支付宝
	tenpay(2), // 财付通
	shenzhoufu(3), // 神州付
	yeepay(4), // 易宝
    whalipay(16),  // 支付宝微动
    whtenpay(17), // 财付通微动
    whyeepay(18);  // 易宝微动

    int type = 0;

    private PayType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Parses the string with Integer.parseInt, so null or non-numeric text throws
     * NumberFormatException, and numbers without a case yield none. Example: "16" gives whalipay,
     * "5" gives none.
     */
    public static PayType fromName(String name) {
        int type = Integer.parseInt(name);
        switch (type) {
            case 1: 
                return alipay;
            case 16: 
                return whalipay;
            case 2:
                return tenpay;
            case 17:
                return whtenpay;
            case 3:
                return shenzhoufu;
            case 4:
                return yeepay;
            case 18:
                return whyeepay;
                
        }

        return PayType.none;
    }
}
