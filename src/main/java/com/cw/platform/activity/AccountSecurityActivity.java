/*
 * Shows a full-screen account security page whose two buttons either bind or unbind the phone
 * number and the mail address, depending on flags read from the cached login. updateButtons sets
 * the button labels from those flags and stores the flags in fields. onClick reads the same fields
 * to choose which of four bind or unbind screens to start, each tagged with a preActivity extra
 * naming this screen. Every tap first passes a fast-click guard and hides the keyboard; the back
 * button and the back key only finish the activity.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.ui.AccountRecoveryLayout;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ResourceLoader;

/**
 * 账号安全
 */
public class AccountSecurityActivity extends BaseActivity implements android.view.View.OnClickListener {

	/**
	 * Screen for binding or unbinding phone and mail; button labels and targets depend on the
	 * bound state read at creation and on resume.
	 */
	private AccountRecoveryLayout layout;
	private boolean phoneBound;
	private boolean mailBound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, or Android throws when
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layout = new AccountRecoveryLayout(this);
		setContentView(layout);
		updateButtons();
		bindClickListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateButtons();
	}

	private void bindClickListeners() {
		layout.getBackBtn().setOnClickListener(this);
		layout.getforgetAccountBtn().setOnClickListener(this);
		layout.getforgetPwdBtn().setOnClickListener(this);
	}

	private void updateButtons() {
		// Flags are read in onCreate and again in onResume, so returning from a bind screen
		// refreshes the labels and targets.
		phoneBound = AccountCache.getLogin(this).isBandPhoneFlag();
		mailBound = AccountCache.getLogin(this).isBandMailFlag();
		if (phoneBound) {
			layout.getforgetAccountBtn().setText(getString(ResourceLoader.StringIds.tipRemoveBindPhoneNum).toString());
		} else {
			layout.getforgetAccountBtn().setText(getString(ResourceLoader.StringIds.tipBindPhoneNum).toString());
		}
		if (mailBound) {
			layout.getforgetPwdBtn().setText(getString(ResourceLoader.StringIds.tipRemoveBindMail).toString());
		} else {
			layout.getforgetPwdBtn().setText(getString(ResourceLoader.StringIds.tipBindMail).toString());
		}
		layout.gettitleTv().setText(getString(ResourceLoader.StringIds.tipAccountSecurity).toString());
		// The service-call text is hidden on every refresh, not only at creation.
		layout.getcallServiceTv().setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickUtils judges too close to the previous one are dropped.
		if (ClickUtils.isFastClick()) {
			return;
		}
		hideKeyboard();
		if (v.equals(layout.getBackBtn())) {
			finish();
		} else if (v.equals(layout.getforgetAccountBtn())) {
			// Uses the flag stored by the last updateButtons call, so the target always matches
			// the label the user saw.
			if (phoneBound) { // 解绑手机
				Intent i = new Intent(this, UnBindPhoneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("preActivity", "AccountSecurityActivity");
				i.putExtras(bundle);
				startActivity(i);
			} else {
				Intent i = new Intent(this, BindPhoneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("preActivity", "AccountSecurityActivity");
				i.putExtras(bundle);
				startActivity(i);
			}
		} else if (v.equals(layout.getforgetPwdBtn())) {
			if (mailBound) { // 解绑邮箱
				Intent i = new Intent(this, UnBindMailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("preActivity", "AccountSecurityActivity");
				i.putExtras(bundle);
				startActivity(i);
			} else {
				Intent i = new Intent(this, BindMailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("preActivity", "AccountSecurityActivity");
				i.putExtras(bundle);
				startActivity(i);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held key finishes the screen; returning true consumes it so
		// the base class does not handle it too.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumed reach here and close the soft keyboard.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
