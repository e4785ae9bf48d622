/*
 * Runs the first step of password recovery: the user enters an account name and phone, requests an
 * SMS code of the forget type, then submits it for verification. A successful verification opens
 * `PlResetPwdActivity` with the account, phone and code as extras. A code request starts a
 * countdown thread whose ticks reach `handler`, which shows a remaining-time label and greys the
 * button. The thread and task are static and are reattached in `onCreate` while still alive.
 */
package com.cw.platform.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.CountdownTask;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.BindValidateCodeResponse;
import com.cw.platform.response.BindValidateCodeResponse.BindValidateCodeType;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;
import com.cw.platform.ui.AccountPhoneCodeView;

/**
 * 忘记密码首页
 */
public class PlForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 倒数计时器消息
	 */
	private static final int MSG_TICK = 0x90;
	
	/**
	 * 主界面view
	 */
	private AccountPhoneCodeView view;

	/**
	 * 用户名
	 */
	private String username;
	
	/**
	 * 手机号码
	 */
	private String phone;
	
	/**
	 * 验证码
	 */
	private String code;
	
	/**
	 * 当前剩余时间
	 */
	private int countdown = 0;

	/**
	 * 定时器线程
	 */
	private static Thread timerThread ;

	/**
	 * 定时任务
	 */
	private static CountdownTask countdownTask;

	/**
	 * Handler created on the main thread. arg1 is the remaining count: above 0 it shows the tick
	 * label and greys the button; at 0 or less it hides the label and restores the green clickable
	 * button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_TICK: {
					countdown = msg.arg1;
					if (countdown > 0) {
						view.getCodeBtn().setClickable(false);
						view.getCodeBtn().setBackgroundResource(ResourceLoader.DrawableIds.greyBg);
						view.getTickTv().setVisibility(View.VISIBLE);
						view.getTickTv().setText(
								getResources().getString(
										ResourceLoader.StringIds.leftTimeTip, 
										String.valueOf(countdown)));
					} else {
						view.getCodeBtn().setClickable(true);
						view.getCodeBtn().setBackgroundResource(ResourceLoader.DrawableIds.greenBtn);
						view.getTickTv().setVisibility(View.INVISIBLE);
					}
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//FLAG_FULLSCREEN,全屏显示，不要顶部的那个蓝色条状
		view = new AccountPhoneCodeView(this);
		setContentView(view);
		
		bindListeners();
		
		// Points a still-running countdown from an earlier instance at this handler, so later
		// ticks update this view.
		if(timerThread!=null&& timerThread.isAlive()){
			view.getCodeBtn().setClickable(false);
			view.getCodeBtn().setBackgroundResource(ResourceLoader.DrawableIds.greyBg);
			countdownTask.setHandler(handler);
		}
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		view.getLeftBtn().setOnClickListener(this);
		view.getSureBtn().setOnClickListener(this);
		view.getCodeBtn().setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if(ClickUtils.isFastClick()){
			return;
		}
		hideKeyboard();
		if (v.equals(view.getLeftBtn())) {
			// Both the left button and the back key return to the login screen.
			startActivityInGroup(PlForgetPwdActivity.this, PlLoginActivity.class);
		} else if (v.equals(view.getCodeBtn())) {
			requestSmsCode();
		} else if (v.equals(view.getSureBtn())) {
			submit();
		}

	}

	/**
	 * 请求短信验证码
	 */
	private void requestSmsCode() {
		// Progress is shown first and dismissed if validation fails. The code button is not
		// disabled here; only the countdown ticks disable it.
		showProgress(null);
		if (!validateInput(false)) {
			dismissDialogs();
			return;
		}
		
		// Passes 0 and an empty string as user id and session, together with the typed account
		// name and phone.
		PlatformApi.sendPhoneCode(this,0L,"",username,phone,BindValidateCodeType.forget,new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						if (response instanceof BindValidateCodeResponse) {
							showMessageDialog(getString(ResourceLoader.StringIds.tipSecurityCode).toString());
							// The countdown starts only when the response is a
							// `BindValidateCodeResponse`. Each start replaces the static task and
							// thread.
							countdownTask = new CountdownTask(handler, 60, MSG_TICK);
							timerThread = new Thread(countdownTask);
							timerThread.start();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						// Only the error code decides the message shown; the server text is not
						// used.
						showErrorDialog(errorCode);
					}
				});
	}

	/**
	 * 验证填写资料
	 */
	private void submit() {
		// Unlike the code request, no progress dialog is shown here.
		if (!validateInput(true)) {
			return;
		}
		
		// On success, the screen moves to reset on the UI thread. The extras carry the values
		// captured by `validateInput` under the keys "intent_username", "intent_phone" and
		// "intent_validatecode".
		PlatformApi.verifyResetCode(PlForgetPwdActivity.this, username, phone, code, new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Bundle extras = new Bundle();
								extras.putString("intent_username", username);
								extras.putString("intent_phone", phone);
								extras.putString("intent_validatecode", code);
								startActivityInGroup(PlForgetPwdActivity.this, PlResetPwdActivity.class, extras);
							}
						});
					}

					@Override
					public void onFail(int errorCode, String msg) {
						showErrorDialog(errorCode);
					}
				});
	}

	/**
	 * 验证必输项，是否有空项，格式是否正确
	 * 
	 * @param hasCode
	 *            是否带验证码
	 */
	private boolean validateInput(boolean hasCode) {
		// Reads all three fields into the instance fields used by the requests. Checks run in this
		// order: account, phone present, phone format (11 digits), then the code if hasCode. Each
		// failure shows a dialog with "." appended and returns false.
		username = view.getAccountEt().getText().toString();
		phone = view.getPhoneEt().getText().toString();
		code = view.getCodeEt().getText().toString();
		if (StringUtils.isEmpty(username)) {
			showMessageDialog(new StringBuilder(getString(ResourceLoader.StringIds.tipInputAccountName).toString()).append(".").toString());
			return false;
		}
		if (StringUtils.isEmpty(phone)) {
			showMessageDialog(new StringBuilder(getString(ResourceLoader.StringIds.inputPhone).toString()).append(".").toString());
			return false;
		}

		if (11 != phone.length() || !TextUtils.isDigitsOnly(phone)) {
			showMessageDialog(new StringBuilder(getString(ResourceLoader.StringIds.tipPhoneNumFormatError).toString()).append(".").toString());
			return false;
		} else {
			if (hasCode) {
				if (StringUtils.isEmpty(code)) {
					showMessageDialog(new StringBuilder(getString(ResourceLoader.StringIds.tipInputSecurityCode).toString()).append(".").toString());
					return false;
				}
				
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press (repeat count 0) goes to login and is consumed; everything else
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			startActivityInGroup(PlForgetPwdActivity.this, PlLoginActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by any view hide the keyboard.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
