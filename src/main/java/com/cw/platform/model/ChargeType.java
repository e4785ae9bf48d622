/*
 * Enumerates recharge channels, each paired with a fixed integer code that getType exposes and
 * fromType maps back to a constant. getDisplayName turns a constant into the label shown to users,
 * and several channel variants share one label. The codes are not contiguous (6, 9 to 12 and 20
 * are skipped), so both lookups go through explicit switches rather than ordinal positions.
 */
package com.cw.platform.model;

/**
 * 充值方式
 */
public enum ChargeType {
    // 常用充值类型
    none(0),        // 无
    alipay(1),      // 支付宝
    tenpay(2),      // 财付通
    cmcc(3),        // 移动全球通话费支付
    ctcc(4),        // 电信贝壳币话费支付
    cucc(5),        // 联通话费支付
    jcard(7),       // 骏卡支付
    unionpay(8),    // 银联卡
    savecard(13),   // 储蓄卡
    creditcard(14), // 信用卡
    mycard(15),     // mycard金流
    mycardPayCard(16),// mycard点卡
    phonePaycharge(17),// 话费支付
    msgPaycharge(18),// 短信支付
    mo9(19),        // 先玩后付
    whalipay(21),   // 支付宝微动
    whtenpay(22),   // 财付通微动
    whcmcc(23),     // 移动话费微动支付
    whcucc(24),     // 联通话费微动支付
    whjcard(25),    // 骏卡支付
    whunionpay(26), // 银联卡微动
    whcreditcard(27), // 信用卡微动
    sinapay(28),      //新浪充值
    alipaysdk(29),         //快支付(支付宝sdk)
    // 其它充值方式 
    manualcharge(98), // 人工充值
    callcs(99),       // 致电客服
    typemax(100);

    /**
     * Numeric code given in each constant's declaration; fromType is its inverse for the codes it
     * lists.
     */
    int type = 0;

    private ChargeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
    
    /**
     * Maps a stored numeric code back to its constant with one case per code. Any number without a
     * case, for example 0, 6 or 100, yields none instead of throwing, so callers get none for
     * every code they cannot resolve. Example: 21 returns whalipay, 20 returns none.
     */
    public static ChargeType fromType(int type) {
        switch (type) {
            case 29: 
                return alipaysdk;
            case 1: 
                return alipay;
            case 21: 
                return whalipay;
            case 2:
                return tenpay;
            case 22:
                return whtenpay;
            case 3:
                return cmcc;
            case 23:
                return whcmcc;
            case 28:
                return sinapay;
            case 4:
                return ctcc;
            case 5:
                return cucc;
            case 24:
                return whcucc;
            case 7:
                return jcard;
            case 25:
                return whjcard;
            case 8:
                return unionpay;
            case 26:
                return whunionpay;
            case 13:
                return savecard;
            case 14:
                return creditcard;
            case 27:
                return whcreditcard;
            case 15:
                return mycard;
            case 16:
                return mycardPayCard;
            case 17:
                return phonePaycharge;
            case 18:
                return msgPaycharge;
            case 19:
                return mo9;
            case 98:
                return manualcharge;
            case 99:
                return callcs;
        }

        return ChargeType.none;
    }
    
    // 充值方式显示名称
    public static String getDisplayName(ChargeType type) {
        // Fall-through cases let channel variants share one label, as alipaysdk, alipay and
        // whalipay do. Constants with no case of their own, such as whcmcc, sinapay or typemax,
        // reach default. A null argument throws NullPointerException, since switching on an enum
        // reads its ordinal.
        switch (type) {
            case alipaysdk:
            case alipay:
            case whalipay:
                return "支付宝";

            case tenpay:
            case whtenpay:
                return "财付通";

            case cmcc:
                return "";
            case ctcc:
                return "";
            case cucc:
                return "";
            case jcard:
                return "";
            case unionpay:
            case whunionpay:
                return "银联卡";

            case savecard:
                return "储蓄卡";
                
            case creditcard:
            case whcreditcard:
                return "信用卡";
                
            case mycard:
                return "mycard金流";
            case mycardPayCard:
                return "mycard点卡";
            case phonePaycharge:
                return "话费支付";
            case msgPaycharge:
                return "短信支付";
            case mo9:
                return "先玩后付";
            case manualcharge:
                return "人工充值";
            case callcs:
                return "联系客服";
            default:
                return ""; 
        }
    }

}
