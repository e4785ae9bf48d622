/*
 * Confirm handler of a dialog that sends the activity's current payType to submitOnlinePay or
 * submitCardPay, by group.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;

class PayCenterWithNoSelectActivity$12 implements
			DialogInterface.OnClickListener {

		final PayCenterWithNoSelectActivity activity;

		PayCenterWithNoSelectActivity$12(PayCenterWithNoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Types in neither group, such as manualcharge, fall to default, so confirming submits
			// nothing.
			switch (activity.payType) {
			// 在线支付
			case alipay:
			case tenpay:
			case unionpay:
			case savecard:
			case creditcard:
			case mo9:
			case whalipay:
			case whtenpay:
			case whunionpay:
			case whcreditcard:
			case alipaysdk:
				activity.submitOnlinePay();
				break;

			// 卡类支付
			case cmcc:
			case ctcc:
			case cucc:
			case jcard:
			case whcmcc:
			case whcucc:
			case whjcard:
				activity.submitCardPay();
				break;

			default:
				break;
			}
		}
	}
