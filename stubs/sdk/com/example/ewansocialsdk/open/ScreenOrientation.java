/*
 * Stand-in for the share SDK's screen orientation setting (the share SDK is not available here).
 */
package com.example.ewansocialsdk.open;

public enum ScreenOrientation {
	horizontal
}
