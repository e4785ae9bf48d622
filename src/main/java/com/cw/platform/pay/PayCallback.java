/*
 * Reports a payment request's outcome: a result object, or an error code and message.
 */
package com.cw.platform.pay;

public interface PayCallback {
    
    void onSuccess(Object result);
    
    void onFail(int errorCode, String msg);

}
