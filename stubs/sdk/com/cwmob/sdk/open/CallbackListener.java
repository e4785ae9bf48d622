/*
 * Stand-in for the ads SDK's callback interface (the ads SDK is not available here).
 */
package com.cwmob.sdk.open;

public interface CallbackListener {

	void callback(int state, String param);
}
