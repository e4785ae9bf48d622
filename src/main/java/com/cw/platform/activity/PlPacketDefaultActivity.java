/*
 * A full-screen activity without a title bar that shows a GiftCenterView and finishes when the
 * right button of that view's bar is clicked.
 */
package com.cw.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.widget.GiftCenterView;

/**
 * 礼包中心：没有可领取的礼包
 */
public class PlPacketDefaultActivity extends BaseActivity implements View.OnClickListener {

	private GiftCenterView giftView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		giftView = new GiftCenterView(this);
		setContentView(giftView);
		giftView.getBarView().getRightBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the bar's right button closes the screen; other clicks routed here are ignored.
		if (v.equals(giftView.getBarView().getRightBtn())) {
			finish();
		}
	}
}
