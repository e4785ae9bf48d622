/*
 * Caps the input length through InputFilter.LengthFilter and adds no behaviour of its own.
 */
package com.cw.platform.widget;

import android.text.InputFilter;

/**
 * 限制输入框最多 max 个字符
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

	public MaxLengthFilter(int max) {
		super(max);
	}
}
