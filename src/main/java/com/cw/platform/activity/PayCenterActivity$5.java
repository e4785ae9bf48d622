/*
 * Receives the result of a payment request and hands a ResponsePay to the activity method that
 * matches its pay partner: shenzhoufu goes to payByRequest, yeepay and whyeepay go to
 * payByFeeRequest, and any other partner is dropped.
 */
package com.cw.platform.activity;

import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponsePay;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.model.PayType;

class PayCenterActivity$5 implements ResultCallback {
    final PayCenterActivity activity;

    PayCenterActivity$5(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Success responses of any other class are ignored, and no dialog is dismissed.
        if (!(response instanceof ResponsePay))
            return;
        ResponsePay mResponsePay = (ResponsePay) response;
        switch (PayType.fromString(mResponsePay.getPayPartner())) {
            case shenzhoufu:
                activity.payByRequest(mResponsePay);
                break;
            case yeepay:
                activity.payByFeeRequest((ResponsePay) response);
                break;
            case whyeepay:
                activity.payByFeeRequest(mResponsePay);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        // On failure, the open dialogs are closed, and the error code is mapped to a string
        // resource that is shown as a message.
        activity.dismissDialogs();
        activity.showMessageDialog(activity.getString(ErrorCodes.getErrorMessageId(errorCode)).toString());
    }
}
