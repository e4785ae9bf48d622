/*
 * Holds login data: user identity, app server address and port, session, binding flags, login
 * type, profile details and check values such as timestamp, sign and token. It converts this data
 * to and from text in which pairs are joined by &. toString writes every field in a fixed order,
 * and the String constructor parses that text back, skipping empty values and the text null that
 * toString writes for unset strings. LoginType.parse turns the login type text back into the enum
 * and falls back to none instead of throwing.
 */
package com.cw.platform.response;

import com.cw.platform.util.StringUtils;

public class ResponseLogin extends BaseResponse {
	private long userId;// 用户id
	private String username;// 用户名
	private String appServer;// app服务器ip
	private int appPort;// 应用端口
	private String sessionId;// 获取sessionId
	private boolean bandPhoneFlag;// true 已绑定手机号 ，其他未绑定
	private boolean bandMailFlag;// true 已绑定邮箱 ，其他未绑定
	private String openid;// 第三方openId

	/**
	 * Lists the login sources; none is both the field's starting value and the result for any text
	 * that parse cannot match.
	 */
	public enum LoginType {
		none, chuangwan, iaround, qq, weibo;

		/**
		 * valueOf needs the exact constant name, so qq gives qq. QQ, an unknown name or a null
		 * name throws inside valueOf, and the catch turns that into none.
		 */
		public static LoginType parse(String name) {
			try {
				return valueOf(name);
			} catch (Exception e) {
				return none;
			}
		}
	}

	/**
	 * Starts as none, which toString writes as the text none and parse reads back as none.
	 */
	private LoginType loginType = LoginType.none;// 登录方式
	private String iconUrl;// 头像网址
	private String phone;// 手机号
	private String email;// 邮箱
	private String nickName;// 昵称

	private long timestamp;// 校验使用
	private String sign;// 返回的签名
	private String token;// 校验token

	/**
	 * A field separate from bandPhoneFlag; in the text form it travels under the key bv, and
	 * msgNum travels under mn.
	 */
	private boolean bindPhoneFlag;//是否绑定过手机号
	private int msgNum;//消息数

	/**
	 * The keys must match those the String constructor reads. loginType prints as its constant
	 * name, and unset strings print as null. No value may contain &, or the parser splits it into
	 * separate pairs.
	 */
	@Override
	public String toString() {
		return "userId=" + userId + "&username=" + username + "&appServer=" + appServer
				+ "&appPort=" + appPort + "&sessionId=" + sessionId + "&bandPhoneFlag=" + bandPhoneFlag
				+ "&bandMailFlag=" + bandMailFlag + "&openid=" + openid  
				+"&loginType="+loginType + "&iconUrl=" + iconUrl + "&phone=" + phone + "&email=" + email
				+ "&nickName=" + nickName + "&timestamp=" + timestamp + "&sign=" + sign 
				+ "&bv=" + bindPhoneFlag + "&mn=" + msgNum +"&token=" + token;
	}

	/**
	 * Pieces without =, with an empty value, or with an unknown key are skipped, and a repeated
	 * key keeps its last value. Example: "userId=42&loginType=qq&phone=null&mn=x" sets userId to
	 * 42 and loginType to qq and leaves phone null; Integer.parseInt then throws
	 * NumberFormatException on x, and that exception leaves the constructor.
	 */
	public ResponseLogin(String login) {
		this();// 执行此方法，下面为重新赋值
		// When StringUtils.isEmpty reports the input as empty, every field keeps the no-argument
		// defaults.
		if (StringUtils.isEmpty(login)) {
			return;
		}
		String[] arrs = login.split("&");
		for (String str : arrs) {
			// Only the first "=" separates key and value, so a value that contains "=", such as an
			// icon URL with query parameters or a Base64 sign with padding, is kept whole.
			String[] kv = str.split("=", 2);
			if (kv.length == 2 && kv[1].length() > 0) {
				// This check runs before any key is matched, so no parse method receives the text
				// null; for example, timestamp=null leaves 0 instead of making Long.parseLong
				// throw.
				if ("null".equals(kv[1])) {
					continue;// toString 中未设置的字段，保持默认值
				}
				if ("userId".equals(kv[0])) {
					this.userId = Long.parseLong(kv[1]);
				} else if ("username".equals(kv[0])) {
					this.username = kv[1];
				} else if ("appServer".equals(kv[0])) {
					this.appServer = kv[1];
				} else if ("appPort".equals(kv[0])) {
					this.appPort = Integer.parseInt(kv[1]);
				} else if ("sessionId".equals(kv[0])) {
					this.sessionId = kv[1];
				} else if ("bandPhoneFlag".equals(kv[0])) {
					// Boolean.parseBoolean gives true only for true in any letter case; any other
					// text gives false.
					this.bandPhoneFlag = Boolean.parseBoolean(kv[1]);
				} else if ("bandMailFlag".equals(kv[0])) {
					this.bandMailFlag = Boolean.parseBoolean(kv[1]);
				} else if ("openid".equals(kv[0])) {
					this.openid = kv[1];
				} else if ("loginType".equals(kv[0])) {
					// Unlike the numeric keys, a bad value here never throws; it becomes none.
					this.loginType = LoginType.parse(kv[1]);
				} else if ("iconUrl".equals(kv[0])) {
					this.iconUrl = kv[1];
				} else if ("phone".equals(kv[0])) {
					this.phone = kv[1];
				} else if ("email".equals(kv[0])) {
					this.email = kv[1];
				} else if ("nickName".equals(kv[0])) {
					this.nickName = kv[1];
				} else if ("timestamp".equals(kv[0])) {
					this.timestamp = Long.parseLong(kv[1]);
				} else if ("sign".equals(kv[0])) {
					this.sign = kv[1];
				} else if ("bv".equals(kv[0])) {
					this.bindPhoneFlag = Boolean.parseBoolean(kv[1]);
				} else if ("mn".equals(kv[0])) {
					this.msgNum = Integer.parseInt(kv[1]);
				}else if ("token".equals(kv[0])) {
					this.token = kv[1];
				}

			}
		}
	}

	/**
	 * Leaves numbers at 0, flags false, strings null and loginType none; the String constructor
	 * builds on this state.
	 */
	public ResponseLogin() {
		super();
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAppServer() {
		return appServer;
	}

	public void setAppServer(String appServer) {
		this.appServer = appServer;
	}

	public int getAppPort() {
		return appPort;
	}

	public void setAppPort(int appPort) {
		this.appPort = appPort;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isBandPhoneFlag() {
		return bandPhoneFlag;
	}

	public void setBandPhoneFlag(boolean bandPhoneFlag) {
		this.bandPhoneFlag = bandPhoneFlag;
	}

	public boolean isBandMailFlag() {
		return bandMailFlag;
	}

	public void setBandMailFlag(boolean bandMailFlag) {
		this.bandMailFlag = bandMailFlag;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public void setLoginType(LoginType loginType) {
		this.loginType = loginType;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isBindPhoneFlag() {
		return bindPhoneFlag;
	}

	public void setBindPhoneFlag(boolean bindPhoneFlag) {
		this.bindPhoneFlag = bindPhoneFlag;
	}

	public int getMsgNum() {
		return msgNum;
	}

	public void setMsgNum(int msgNum) {
		this.msgNum = msgNum;
	}

}
