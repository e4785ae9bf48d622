/*
 * Offers a choice between phone registration and quick registration by reusing the
 * account-recovery layout. Its two buttons are relabelled, and the bar, title and service-call
 * text are hidden. Taps start PhoneRegisterActivity, QuickRegisterActivity, or RetrieveActivity
 * for the back button, without finishing this screen, so back returns here. The hardware back key
 * instead cancels the login flow and finishes.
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
import com.cw.platform.floating.FloatViewManager;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.ui.AccountRecoveryLayout;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;

public class RegisterMethodActivity extends BaseActivity implements View.OnClickListener {

	private AccountRecoveryLayout registerMethodView;//用于找回账号、密码的布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		registerMethodView = new AccountRecoveryLayout(this);	
		// The buttons keep their forget-account and forget-password getter names. onClick routes
		// the first to phone registration and the second to quick registration.
		registerMethodView.getforgetAccountBtn().setText(getString(ResourceLoader.StringIds.tipPhoneRegister).toString());
		registerMethodView.getforgetPwdBtn().setText(getString(ResourceLoader.StringIds.quickRegister).toString());
		registerMethodView.getBarView().setVisibility(View.GONE);
		registerMethodView.gettitleTv().setVisibility(View.GONE);
		registerMethodView.getcallServiceTv().setVisibility(View.GONE);
		setContentView(registerMethodView);
		bindListeners();
	}
    private void bindListeners(){
    	registerMethodView.getBackBtn().setOnClickListener(this);
    	registerMethodView.getforgetAccountBtn().setOnClickListener(this);
    	registerMethodView.getforgetPwdBtn().setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before the keyboard is hidden or any activity is started.
		if (ClickUtils.isFastClick()) {
			return;
		}
		hideKeyboard();
		if (v.equals(registerMethodView.getBackBtn())) {
			startActivity(new Intent(this, RetrieveActivity.class));
		} else if (v.equals(registerMethodView.getforgetAccountBtn())) {
			startActivity(new Intent(this, PhoneRegisterActivity.class));
		} else if (v.equals(registerMethodView.getforgetPwdBtn())) {
			startActivity(new Intent(this, QuickRegisterActivity.class));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {// 点击返回按钮
			// Same exit path as the register form: the cancel listener gets CW_CANCEL_LOGIN, and
			// the floating view is recycled when isBuoyFlag is set.
			if (CwPlatform.getInstance().getCancelLogListener() != null) {
				CwPlatform.getInstance().getCancelLogListener().callback(CwErrorCode.CW_CANCEL_LOGIN);
			}
			if(AccountCache.getInitInfo(this).isBuoyFlag()){
				FloatViewManager.getInstance(this).recycle();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by any view hide the soft keyboard before the default handling
		// runs.
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
