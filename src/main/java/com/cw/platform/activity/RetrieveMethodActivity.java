/*
 * Offers the password-recovery choice between phone and mail. It reuses AccountRecoveryLayout with
 * relabelled buttons, the forgotten-password title and the visible customer-service text. The
 * button got from getforgetAccountBtn is the phone option and opens ForgetPwdActivity. The one
 * from getforgetPwdBtn is the mail option and opens ForgetPwdMailActivity. This screen stays open
 * underneath either of them.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.ui.AccountRecoveryLayout;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ResourceLoader;

/**
 * RetrieveMethodActivity 找回密码选择界面 邮箱还是手机
 */
public class RetrieveMethodActivity extends BaseActivity implements
		View.OnClickListener {

	private AccountRecoveryLayout methodView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		methodView = new AccountRecoveryLayout(this);
		methodView.getforgetAccountBtn().setText(
				getString(ResourceLoader.StringIds.tipRetrieveFromPhone)
						.toString());
		methodView.getforgetPwdBtn().setText(
				getString(ResourceLoader.StringIds.tipRetrieveFromMail)
						.toString());
		methodView.gettitleTv().setText(
				getString(ResourceLoader.StringIds.forgetPwd).toString());
		// The customer-service text is made visible here, which RetrieveActivity's use of the same
		// layout does not do.
		methodView.getcallServiceTv().setVisibility(View.VISIBLE);
		setContentView(methodView);
		bindListeners();
	}

	private void bindListeners() {
		methodView.getBackBtn().setOnClickListener(this);
		methodView.getforgetAccountBtn().setOnClickListener(this);
		methodView.getforgetPwdBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick()) {
			return;
		}
		hideKeyboard();
		if (v.equals(methodView.getBackBtn())) {
			finish();
		} else if (v.equals(methodView.getforgetAccountBtn())) {
			// No extras are attached, so ForgetPwdActivity gets no EXTRA_ACTIVE value from this
			// launch, unlike the launch from SwitchAccountActivity.
			startActivity(new Intent(RetrieveMethodActivity.this,
					ForgetPwdActivity.class));
		} else if (v.equals(methodView.getforgetPwdBtn())) {
			startActivity(new Intent(RetrieveMethodActivity.this,
					ForgetPwdMailActivity.class));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key closes the screen; auto-repeats go to the default
		// handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 触发点击事件，隐藏软件盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
