/*
 * Carries a validation code and defines the code types, mapping unbind, bind and forget to the
 * text codes 0, 1 and 2.
 */
package com.cw.platform.response;

public class ValidateCodeResponse extends BaseResponse {
	public enum ValidateCodeType {
		/**
		 * 绑定手机的短信类型
		 */
		unbind("0"), bind("1"), forget("2");
		private String type;

		ValidateCodeType(String type) {
			this.type = type;
		}

		/**
		 * Returns the code text; for example, forget gives 2.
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
