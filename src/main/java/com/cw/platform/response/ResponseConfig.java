/*
 * Holds client configuration values: pay, login, account, update and support addresses, a rate and
 * currency, ad slot data and several flags. Its String form lets the whole object travel as one
 * line of text. toString writes each scalar field as key=value with the pairs joined by ~, and the
 * String constructor first runs the no-argument constructor for defaults, then splits that text
 * and assigns each known key to its field. The two lists, msgPayBillRecords and payTypeRecords,
 * are reached only through their setters and are not part of the text form, so an object rebuilt
 * from text has both lists null.
 */
package com.cw.platform.response;

import com.cw.platform.model.FeeCode;
import com.cw.platform.model.TypeInfo;
import com.cw.platform.util.StringUtils;

import java.util.List;

public class ResponseConfig extends BaseResponse {

	private String content;// 声明

	private String payUrl;// 支付地址

	private String loginUrl;// 登陆地址

	private String accountUrl;// 个人中心地址

	private String downloadUrl;// 下载地址

	/**
	 * Written in Float's own text form, for example 2.5, which Float.parseFloat in the String
	 * constructor reads back to the same value.
	 */
	private float rate;// 比率

	private String currency;// 虚拟币

	/**
	 * Its key in the text form is serverFlag in camel case, as with updateUrl and updateFlag; keys
	 * are compared with equals, so a key written as serverflag would not match.
	 */
	private boolean serverFlag;// 更换服

	private String updateUrl;// 更新地址

	/**
	 * Read back with Integer.parseInt, so the text must be a plain whole number such as 1.
	 */
	private int updateFlag;// 是否更新

	private String tipInfo;// 计费提示语
	private String msgUrl;// 短信支付地址

	private int customAmtFlag;// 自定义金额支付标志

	private String adsId;// 广告位ID

	private String adsKey;// 广告位Key

	private int adsFlag;// 广告开启标志

	private String servicePhone;// 客服电话
	private String rechargeUrl;// 充值提额地址
	private String forumUrl;// 论坛地址
	private String helpUrl;// 帮助中心地址
	private String officialUrl;// 官网地址
	private String syncLoginUrl;// 同步登录地址
	private boolean buoyFlag;// 是否显示浮标
	private boolean logFlag;// 是否上传错误日志
	private boolean payDiscountFlag;// 支付优惠标签
	private int spMaxBill;//短代最高消费


	/** 分享图片 **/
	private String shareImage;

	/** 自定义金额的最小值 **/
	private float leastCustomBill = 0;

	/** 短信支付列表 **/
	private List<FeeCode> msgPayBillRecords;

	/** 支付的方式记录 **/
	private List<TypeInfo> payTypeRecords;

	/**
	 * Unset String fields are written as the text null, and booleans as true or false. No value
	 * may contain ~, because the parser splits on it and the rest of that value would be taken as
	 * a separate pair.
	 */
	@Override
	public String toString() {
		// Keys here must match the keys read by the String constructor, or a round trip loses the
		// field.
		return "content=" + content + "~payurl=" + payUrl + "~loginurl=" + loginUrl + "~accounturl=" + accountUrl
				+ "~downloadurl=" + downloadUrl + "~rate=" + rate + "~currency=" + currency + "~serverFlag="
				+ serverFlag + "~updateUrl=" + updateUrl + "~updateFlag=" + updateFlag + "~tipinfo=" + tipInfo
				+ "~shareimage=" + shareImage + "~leastcustombill=" + String.valueOf(leastCustomBill)
				+ "~servicephone=" + servicePhone + "~rechargeurl=" + rechargeUrl + "~bbsurl=" + forumUrl
				+ "~helpurl=" + helpUrl + "~weburl=" + officialUrl + "~buoyflag=" + buoyFlag + "~logflag="
				+ logFlag + "~paydiscountflag=" + payDiscountFlag + "~syncloginurl=" + syncLoginUrl + "~mu=" + msgUrl 
				+ "~customamtflag=" + customAmtFlag + "~ap=" + adsId + "~ak=" + adsKey + "~es=" + adsFlag + "~spmaxbill=" + spMaxBill;
	}

	/**
	 * Pairs are handled left to right, so a key that appears twice keeps its last value, and
	 * unknown keys or pieces without = are skipped. Float.parseFloat and Integer.parseInt throw
	 * NumberFormatException on text such as rate=abc, and that exception leaves the constructor.
	 * Boolean.parseBoolean gives true only for true in any letter case and false for anything
	 * else.
	 */
	public ResponseConfig(String initStr) {
		this();// 执行此方法，下面为重新赋值
		// When StringUtils.isEmpty reports the input as empty, the object keeps the defaults,
		// including leastCustomBill at 0.
		if (StringUtils.isEmpty(initStr)) {
			return;
		}
		// Example: "payurl=pay?a=1~rate=2.5~currency=" gives three pieces. The first sets payUrl
		// to pay?a=1, the second sets rate to 2.5, and the third has an empty value, so currency
		// stays null.
		String[] arrs = initStr.split("~");
		for (String str : arrs) {
			// Only the first "=" separates key and value, so a value such as a URL with query
			// parameters keeps its own "=" characters.
			String[] kv = str.split("=", 2);
			// Pairs with an empty value ("key=") are ignored, leaving the
			// default.
			if (kv.length == 2 && kv[1].length() > 0) {
				if ("content".equals(kv[0])) {
					this.content = kv[1];
				} else if ("loginurl".equals(kv[0])) {
					this.loginUrl = kv[1];
				} else if ("payurl".equals(kv[0])) {
					this.payUrl = kv[1];
				} else if ("accounturl".equals(kv[0])) {
					this.accountUrl = kv[1];
				} else if ("downloadurl".equals(kv[0])) {
					this.downloadUrl = kv[1];
				} else if ("servicephone".equals(kv[0])) {
					this.servicePhone = kv[1];
				} else if ("syncloginurl".equals(kv[0])) {
					this.syncLoginUrl = kv[1];
				} else if ("rate".equals(kv[0])) {
					// A value such as 1e2 is also accepted and gives 100.0, because parseFloat
					// reads the exponent form.
					this.rate = Float.parseFloat(kv[1]);
				} else if ("currency".equals(kv[0])) {
					this.currency = kv[1];
				} else if ("serverFlag".equals(kv[0])) {
					// A value such as yes or 1 sets false, not true.
					this.serverFlag = Boolean.parseBoolean(kv[1]);
				} else if ("updateUrl".equals(kv[0])) {
					this.updateUrl = kv[1];
				} else if ("updateFlag".equals(kv[0])) {
					this.updateFlag = Integer.parseInt(kv[1]);
				} else if ("tipinfo".equals(kv[0])) {
					this.tipInfo = kv[1];
				}else if("shareimage".equals(kv[0])){
					this.shareImage = kv[1];
				}else if("leastcustombill".equals(kv[0])){
					// Left at its initial 0 when the key is absent or its value is empty.
					this.leastCustomBill = Float.parseFloat(kv[1]);
				}else if("rechargeurl".equals(kv[0])){
					this.rechargeUrl = kv[1];
				}else if("bbsurl".equals(kv[0])){
					this.forumUrl = kv[1];
				}else if("helpurl".equals(kv[0])){
					this.helpUrl = kv[1];
				}else if("weburl".equals(kv[0])){
					this.officialUrl = kv[1];
				}else if("mu".equals(kv[0])){
					// The short key mu carries msgUrl and must match the mu written by toString.
					this.msgUrl = kv[1];
				}else if("buoyflag".equals(kv[0])){
					this.buoyFlag = Boolean.parseBoolean(kv[1]);
				}else if("logflag".equals(kv[0])){
					this.logFlag = Boolean.parseBoolean(kv[1]);
				}else if("paydiscountflag".equals(kv[0])){
					this.payDiscountFlag = Boolean.parseBoolean(kv[1]);
				}else if("customamtflag".equals(kv[0])){
					this.customAmtFlag  = Integer.parseInt(kv[1]);
				}else if("ap".equals(kv[0])){
					// The short keys ap, ak and es carry adsId, adsKey and adsFlag; renaming one
					// here without changing toString loses that field on a round trip.
					this.adsId = kv[1];
				}else if("ak".equals(kv[0])){
					this.adsKey = kv[1];
				}else if("es".equals(kv[0])){
					this.adsFlag = Integer.parseInt(kv[1]);
				} else if ("spmaxbill".equals(kv[0])) {
					// Like the other int keys, a value outside the int range, such as 3000000000,
					// throws NumberFormatException.
					this.spMaxBill = Integer.parseInt(kv[1]);
				}

			}
		}
	}

	/**
	 * Leaves strings and lists null, numbers 0 and flags false, apart from the initialized
	 * leastCustomBill; the String constructor starts from this state.
	 */
	public ResponseConfig() {

	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show in this object.
	 */
	public List<TypeInfo> getPayTypeRecords() {
		return payTypeRecords;
	}

	public void setPayTypeRecords(List<TypeInfo> payTypeRecords) {
		this.payTypeRecords = payTypeRecords;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String strShareImage) {
		this.shareImage = strShareImage;
	}

	public float getLeastCustomBill() {
		return leastCustomBill;
	}

	public void setLeastCustomBill(float fleastcustombill) {
		this.leastCustomBill = fleastcustombill;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payurl) {
		this.payUrl = payurl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginurl) {
		this.loginUrl = loginurl;
	}

	public String getAccountUrl() {
		return accountUrl;
	}

	public void setAccountUrl(String accounturl) {
		this.accountUrl = accounturl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadurl) {
		this.downloadUrl = downloadurl;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public boolean isServerFlag() {
		return serverFlag;
	}

	public void setServerFlag(boolean serverFlag) {
		this.serverFlag = serverFlag;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}

	public int getCustomAmtFlag() {
		return customAmtFlag;
	}

	public void setCustomAmtFlag(int customamtFlag) {
		this.customAmtFlag = customamtFlag;
	}

	public String getTipInfo() {
		return tipInfo;
	}

	public void setTipInfo(String tipinfo) {
		this.tipInfo = tipinfo;
	}

	public String getAdsId() {
		return adsId;
	}

	public void setAdsId(String adsId) {
		this.adsId = adsId;
	}

	public String getAdsKey() {
		return adsKey;
	}

	public void setAdsKey(String adsKey) {
		this.adsKey = adsKey;
	}

	public int getAdsFlag() {
		return adsFlag;
	}

	public void setAdsFlag(int adsFlag) {
		this.adsFlag = adsFlag;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String strServicePhone) {
		this.servicePhone = strServicePhone;
	}

	public String getRechargeUrl() {
		return rechargeUrl;
	}

	public void setRechargeUrl(String strRechargeUrl) {
		this.rechargeUrl = strRechargeUrl;
	}

	public String getForumUrl() {
		return forumUrl;
	}

	public void setForumUrl(String strForumUrl) {
		this.forumUrl = strForumUrl;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	public void setHelpUrl(String strHelpUrl) {
		this.helpUrl = strHelpUrl;
	}

	public String getMsgUrl() {
		return msgUrl;
	}

	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}

	public String getOfficialUrl() {
		return officialUrl;
	}

	public void setOfficialUrl(String strOfficialUrl) {
		this.officialUrl = strOfficialUrl;
	}

	public String getSyncLoginUrl() {
		return syncLoginUrl;
	}

	public void setSyncLoginUrl(String strSyncloginurl) {
		this.syncLoginUrl = strSyncloginurl;
	}

	public boolean isBuoyFlag() {
		return buoyFlag;
	}

	public void setBuoyFlag(boolean buoyFlag) {
		this.buoyFlag = buoyFlag;
	}

	public boolean isLogFlag() {
		return logFlag;
	}

	public void setLogFlag(boolean logFlag) {
		this.logFlag = logFlag;
	}

	public boolean isPayDiscountFlag() {
		return payDiscountFlag;
	}

	public void setPayDiscountFlag(boolean payDiscountFlag) {
		this.payDiscountFlag = payDiscountFlag;
	}

	public int getSpMaxBill() {
		return spMaxBill;
	}

	public void setSpMaxBill(int spMaxBill) {
		this.spMaxBill = spMaxBill;
	}

	public List<FeeCode> getMsgPayBillRecords() {
		return msgPayBillRecords;
	}

	public void setMsgPayBillRecords(List<FeeCode> msgPayBillRecords) {
		this.msgPayBillRecords = msgPayBillRecords;
	}

}
