/*
 * Adapts a ResultListener to a PayCallback for servers that reply with a bare integer. A
 * successful body becomes onSuccess with that integer, and every failure becomes onFail.
 */
package com.cw.platform.pay;

import com.cw.platform.net.ResultListener;

public class PayCallbackAdapter implements ResultListener {

    private PayCallback callback;

    public PayCallbackAdapter(PayCallback callBack) {
        callback = callBack;
    }

    @Override
    public void onComplete(String ret, Object obj) {
        try {
            // The body must be an integer: "1" gives onSuccess(1), while "ok" throws
            // NumberFormatException and gives onFail(0, message). An exception thrown inside
            // onSuccess is also routed to onFail.
            callback.onSuccess(Integer.parseInt(ret));
        } catch (Exception e) {
            callback.onFail(0, e.getMessage());
        }
    }

    @Override
    public void onException(int errorCode, Exception ex) {
        callback.onFail(errorCode, ex.getMessage());
    }
}
