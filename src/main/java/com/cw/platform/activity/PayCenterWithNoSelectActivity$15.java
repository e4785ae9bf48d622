/*
 * Result callback for the pay request. On success with a ResponsePay, the order's pay partner
 * decides the next submit step. On failure, it closes the activity's dialogs and shows the message
 * for the error code.
 */
package com.cw.platform.activity;

import com.cw.platform.model.PayType;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponsePay;
import com.cw.platform.util.ErrorCodes;

/**
	 * 支付业务监听
	 */
	class PayCenterWithNoSelectActivity$15 implements ResultCallback {
		final PayCenterWithNoSelectActivity activity;

		PayCenterWithNoSelectActivity$15(PayCenterWithNoSelectActivity activity) {
			this.activity = activity;
		}

		// 支付业务请求成功
		@Override
		public void onSuccess(BaseResponse response) {
			// Responses of any other type are ignored, and no dialog is closed.
			if (response instanceof ResponsePay) {
				ResponsePay order = (ResponsePay) response;
				// Shenzhoufu orders go to submitPayOrder, yeepay and whyeepay orders to
				// submitCheckedOrder, and other partners do nothing.
				switch (PayType.fromPartner(order.getPayPartner())) {
				// 神州付
				case shenzhoufu:
					activity.submitPayOrder(order);
					break;

				// 易宝
				case yeepay:
				case whyeepay:
					activity.submitCheckedOrder(order);
					break;

				default:
					break;
				}
			}
		}

		// 支付业务请求失败
		@Override
		public void onFail(int errorCode, String decr) {
			activity.dismissDialogs();
			// ErrorCodes maps the code to a string resource id, which getString loads.
			activity.showMessageDialog(activity.getString(ErrorCodes.getErrorMessageId(errorCode)).toString());
		}
	}
