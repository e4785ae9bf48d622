/*
 * Six float button anchors: the left or right edge, each at top, middle or bottom.
 */
package com.cw.platform.open;

/**
 * 悬浮按钮位置
 */
public enum CwFloatPlace {
	left_top, left_mid, left_bottom, right_top, right_mid, right_bottom
}
