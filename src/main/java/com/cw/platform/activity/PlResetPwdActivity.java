/*
 * Lets a user set a new password after verification. The username, phone and validation code come
 * from intent extras, and the activity finishes if any is empty. The finish button validates the
 * two password fields and calls PlatformApi.resetPassword. On success it clears stored credentials
 * and routes to PlLoginActivity through a dialog, while the left button and the back key return to
 * PlForgetPwdActivity.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.ui.ChangePasswordView;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

public class PlResetPwdActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Extra keys the starting activity must fill; all three are required.
	 */
	public static final String EXTRA_USERNAME = "intent_username";
	public static final String EXTRA_PHONE = "intent_phone";
	public static final String EXTRA_VALIDATE_CODE = "intent_validatecode";
	
	private ChangePasswordView resetView;
	private String username;
	private String phone;
	private String validateCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		resetView = new ChangePasswordView(this);
		setContentView(resetView);
		resetView.getLeftBtn().setOnClickListener(this);
		resetView.getFinishBtn().setOnClickListener(this);
		// Runs after the listeners are attached, so a missing extra ends the activity only after
		// the view is built.
		readIntentArgs();
	}
	
	private void readIntentArgs() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		username = intent.getStringExtra(EXTRA_USERNAME);
		phone = intent.getStringExtra(EXTRA_PHONE);
		validateCode = intent.getStringExtra(EXTRA_VALIDATE_CODE);
		if (StringUtils.isEmpty(username) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(validateCode)) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick()) {
			return;
		}
		// The keyboard is hidden before either action so it does not cover the next screen or
		// dialog.
		hideKeyboard();
		if (v.equals(resetView.getLeftBtn())) {
			startActivityInGroup(this, PlForgetPwdActivity.class);
		}
		else if (v.equals(resetView.getFinishBtn())) {
			submitNewPassword();
		}
	}

	/**
	 * 提交新密码
	 */
	private void submitNewPassword() {
		String newpassword = resetView.getNewPwdEt().getText().toString();
		String renewpassword = resetView.getRenewPwdEt().getText().toString();
		// Checks run in order: empty, shorter than 6 characters (for example "abc12", with 5, is
		// rejected), empty confirmation, mismatch. The first failure is shown and the method
		// returns.
		if(StringUtils.isEmpty(newpassword)){
			showMessageDialog(getString(ResourceLoader.StringIds.tipResetPwdNull).toString() + ".");
			return;
		}
		else if (newpassword.length() < 6) {
			showMessageDialog(getString(ResourceLoader.StringIds.tipResetPwdLengthError).toString() + ".");
			return;
		}
		else if(StringUtils.isEmpty(renewpassword)){
			showMessageDialog(getString(ResourceLoader.StringIds.tipResetPwdInputAgain).toString() + ".");
			return;
		}
		else if(!newpassword.equals(renewpassword)){
			showMessageDialog(getString(ResourceLoader.StringIds.tipResetPwdError).toString() + ".");
			return;
		}
		// Any character above 0xFF is rejected, so only Latin-1 passes: 'é' (0xE9) is allowed, a
		// CJK character is not.
		char[] ch1 = newpassword.toCharArray();
		for (char ch : ch1) {
			if (ch > 0xFF) {
				showMessageDialog(getString(ResourceLoader.StringIds.tipPwdFormatError).toString());
				return;
			}
		}
		
		showProgress(null);
		PlatformApi.resetPassword(this, username, phone, validateCode, newpassword, new ResultCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialogs();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The stored phone verification code is cleared once it has been used.
						PrefsStore.getInstance(PlResetPwdActivity.this).saveString("phone_pwd_code", "");
						
						String saveAccount = PrefsStore.getInstance(PlResetPwdActivity.this).getString("username", "");
						// A remembered password is cleared only when the saved username matches
						// the reset one, ignoring case.
						if (saveAccount.equalsIgnoreCase(username)){
							PrefsStore.getInstance(PlResetPwdActivity.this).saveString("password", "");
						}
						showTitledDialog(getString(ResourceLoader.StringIds.promt).toString(), 
								getString(ResourceLoader.StringIds.tipResetPwdSuccess).toString(),
								getString(ResourceLoader.StringIds.sure).toString(), 
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The login screen opens only when the user taps the dialog's
								// button.
								startActivityInGroup(PlResetPwdActivity.this, PlLoginActivity.class);
							}
						});
					}
				});
			}
			
			@Override
			public void onFail(int code, String msg) {
				dismissDialogs();
				showErrorDialog(code);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Do not exit.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivityInGroup(this, PlForgetPwdActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch outside the input fields hides the keyboard and is then handled as usual.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
