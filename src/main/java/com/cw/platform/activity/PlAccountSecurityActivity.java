/*
 * Account security screen that reads the phone-bound and mail-bound flags from the cached login
 * once, in onCreate. It labels two buttons from those flags and sends each to the bind or unbind
 * activity for phone or mail, passing a preActivity extra that names this screen. The flags are
 * not re-read later, so the labels and targets reflect the state when the screen was created.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.ui.AccountRecoveryLayout;

public class PlAccountSecurityActivity extends BaseActivity implements
		OnClickListener {

	private AccountRecoveryLayout securityView;

	/**
	 * Snapshot taken in refreshButtonTexts; onClick uses the same snapshot, so each button's label
	 * and its target always agree.
	 */
	private boolean isPhoneBound;
	private boolean isMailBound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		securityView = new AccountRecoveryLayout(this);
		setContentView(securityView);

		// Must run before any click, because onClick relies on the flags it sets.
		refreshButtonTexts();
		bindListeners();
	}

	private void bindListeners() {
		securityView.getBackBtn().setOnClickListener(this);
		// Here forgetAccountBtn drives phone binding and forgetPwdBtn drives mail binding,
		// whatever their names suggest.
		securityView.getforgetAccountBtn().setOnClickListener(this);
		securityView.getforgetPwdBtn().setOnClickListener(this);
	}

	private void refreshButtonTexts() {
		isPhoneBound = AccountCache.getLogin(this).isBandPhoneFlag();
		isMailBound = AccountCache.getLogin(this).isBandMailFlag();

		if (isPhoneBound) {
			securityView.getforgetAccountBtn().setText(
					getString(ResourceLoader.StringIds.tipRemoveBindPhoneNum)
							.toString());
		} else {
			securityView.getforgetAccountBtn().setText(
					getString(ResourceLoader.StringIds.tipBindPhoneNum)
							.toString());
		}

		if (isMailBound) {
			securityView.getforgetPwdBtn().setText(
					getString(ResourceLoader.StringIds.tipRemoveBindMail)
							.toString());
		} else {

			securityView.getforgetPwdBtn().setText(
					getString(ResourceLoader.StringIds.tipBindMail)
							.toString());
		}

		securityView.gettitleTv().setText(
				getString(ResourceLoader.StringIds.tipAccountSecurity)
						.toString());

		// The service-contact text is hidden on this screen.
		securityView.getcallServiceTv().setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick()) {
			return;
		}

		hideKeyboard();

		if (v.equals(securityView.getBackBtn())) {
			finish();
		} else if (v.equals(securityView.getforgetAccountBtn())) {
			// Each of the four branches passes the same preActivity extra with this screen's name.
			if (isPhoneBound) {
				Intent i = new Intent(this, UnBindPhoneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("preActivity",
						"PlAccountSecurityActivity");
				i.putExtras(bundle);
				startActivity(i);
			} else {
				Intent i = new Intent(this, BindPhoneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("preActivity",
						"PlAccountSecurityActivity");
				i.putExtras(bundle);
				startActivity(i);
			}
		} else if (v.equals(securityView.getforgetPwdBtn())) {

			if (isMailBound) {
				Intent i = new Intent(this, UnBindMailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("preActivity",
						"PlAccountSecurityActivity");
				i.putExtras(bundle);
				startActivity(i);
			} else {
				Intent i = new Intent(this, BindMailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("preActivity",
						"PlAccountSecurityActivity");
				i.putExtras(bundle);
				startActivity(i);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a held back key closes the screen.
		if (KeyEvent.KEYCODE_BACK == keyCode
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches no view consumes close the soft keyboard.
		hideKeyboard();

		return super.onTouchEvent(event);
	}
}
