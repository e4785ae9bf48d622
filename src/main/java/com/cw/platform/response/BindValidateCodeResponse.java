/*
 * Carries a validation code and defines the code types, mapping unbind, bind and forget to the
 * text codes 0, 1 and 2.
 */
package com.cw.platform.response;

public class BindValidateCodeResponse extends BaseResponse {
	public enum BindValidateCodeType {
		/**
		 * 绑定手机的短信类型
		 */
		unbind("0"), bind("1"), forget("2");
		private String type;

		BindValidateCodeType(String type) {
			this.type = type;
		}

		/**
		 * Returns the code text; for example, bind gives 1.
		 */
		public String getType() {
			return type;
		}
	}

	private String validateCode;// 验证码

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validatecode) {
		this.validateCode = validatecode;
	}
}
