package com.cw.platform.model;

/**
 * 代表支付项实体
 */
public class PayItem {

	/**
	 * Plain data holder. Setters store values as given, with no null or range check. Unset ints
	 * read 0 and payType reads null.
	 */
	private String name; // 支付项名称

	private String title; // Title信息

	private int imageId; // 图标资源Id

	private PayType payType; // 支付项支付方式

	private String btnText; // 按钮文字信息

	private int btnId; // 按钮Id值

	/**
	 * isBtnEnable() returns false until setBtnEnable(true) is called.
	 */
	private boolean btnEnable;

	/**
	 * 取得名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getBtnText() {
		return btnText;
	}

	/**
	 * 设置按钮文字
	 * 
	 * @param btnText
	 */
	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	/**
	 * 取得标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 取得图标Id
	 */
	public int getImageId() {
		return imageId;
	}

	/**
	 * 设置图标Id
	 * 
	 * @param imageId
	 */
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	/**
	 * 取得支付方式
	 */
	public PayType getPayType() {
		return payType;
	}

	/**
	 * 设置支付方式
	 * 
	 * @param payType
	 */
	public void setPayType(PayType payType) {
		this.payType = payType;
	}

	/**
	 * 取得按钮Id
	 */
	public int getBtnId() {
		return btnId;
	}

	/**
	 * 设置按钮Id
	 * 
	 * @param btnId
	 */
	public void setBtnId(int btnId) {
		this.btnId = btnId;
	}

	/**
	 * 判断按钮是否可用
	 */
	public boolean isBtnEnable() {
		return btnEnable;
	}

	/**
	 * 设置按钮是否可用
	 * 
	 * @param btnEnable
	 */
	public void setBtnEnable(boolean btnEnable) {
		this.btnEnable = btnEnable;
	}

}
