/*
 * Stand-in for the share SDK's result callback (the share SDK is not available here):
 * 200 shared, 101 failed, 100 cancelled.
 */
package com.example.ewansocialsdk.open;

public interface EwanSocialCallbackListener {

	void callback(int resultState);
}
