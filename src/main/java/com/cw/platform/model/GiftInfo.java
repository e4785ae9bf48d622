/*
 * Holds one gift-packet campaign entry: its id, name, icon URL, description text and an integer
 * flag for whether it can be claimed. It offers plain getters and setters with no validation, and
 * it has the same fields as Packet but is not Parcelable.
 */
package com.cw.platform.model;

public class GiftInfo {
    private String giftPacketId;    //大礼包活动Id
    private String packetName;      //礼包名称
    private String iconUrl;         //礼包图标url
    private String content;         //活动内容描述
    private int flag;               //是否可领取标志

	public String getGiftPacketId() {
		return giftPacketId;
	}

	public void setGiftPacketId(String giftPacketid) {
		this.giftPacketId = giftPacketid;
	}
	
	public String getPacketName() {
		return packetName;
	}
	
	public void setPacketName(String packetName) {
		this.packetName = packetName;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
