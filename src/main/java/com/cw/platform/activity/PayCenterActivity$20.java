/*
 * Handles the confirm dialog's button by dispatching on the activity's current payType. cmcc,
 * ctcc, cucc, jcard, whcmcc, whcucc and whjcard go to submitCardPay, and the other listed types go
 * to submitPay. Any type not listed, such as mycard, mycardPayCard or manualcharge, submits
 * nothing.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;

/**
 * 提交充值
 */
class PayCenterActivity$20 implements DialogInterface.OnClickListener {
    final PayCenterActivity activity;

    PayCenterActivity$20(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any dialog button wired to this listener submits.
        switch (activity.payType) {
            case alipay:
                activity.submitPay();
                break;
            case tenpay:
                activity.submitPay();
                break;
            case unionpay:
                activity.submitPay();
                break;
            case savecard:
                activity.submitPay();
                break;
            case creditcard:
                activity.submitPay();
                break;
            case msgPaycharge:
                activity.submitPay();
                break;
            case mo9:
                activity.submitPay();
                break;
            // When cmcc, ctcc, cucc, whcmcc or whcucc is picked in the type list, cardNo and
            // cardPwd are reset to empty before this point.
            case cmcc:
                activity.submitCardPay();
                break;
            case ctcc:
                activity.submitCardPay();
                break;
            case cucc:
                activity.submitCardPay();
                break;
            case jcard:
                activity.submitCardPay();
                break;
            case whalipay:
                activity.submitPay();
                break;
            case whtenpay:
                activity.submitPay();
                break;
            case whunionpay:
                activity.submitPay();
                break;
            case whcreditcard:
                activity.submitPay();
                break;
            case whcmcc:
                activity.submitCardPay();
                break;
            case whcucc:
                activity.submitCardPay();
                break;
            case whjcard:
                activity.submitCardPay();
                break;
            case alipaysdk:
                activity.submitPay();
                break;
            default:
                break;
        }
    }
}
