/*
 * Runs a screen that binds a phone number to the logged-in account or, if the cached login already
 * says one is bound, unbinds it. The code button checks the phone number and requests an SMS code
 * for the current mode. On success it starts a countdown thread whose ticks reach `handler` and
 * grey out the button. The confirm button checks the phone and code and calls
 * `PlatformApi.verifyPhoneCode`; on success it flips the cached bind flag and phone, saves the
 * login, refreshes the labels and shows a dialog that leads back to account settings. The timer
 * thread and task are static, so `onCreate` reattaches a countdown that is still alive to the new
 * instance's handler.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.CountdownTask;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.BindValidateCodeResponse;
import com.cw.platform.response.BindValidateCodeResponse.BindValidateCodeType;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.BindPhoneView2;

/**
 * 绑定手机activity
 */
public class PlBindPhoneActivity extends BaseActivity implements View.OnClickListener {
	
	protected static final String TAG = PlBindPhoneActivity.class.getSimpleName();

	/**
	 * 传递参数键和值
	 */
	public static final String PAGE_EXTRA = "intent_page";
	
	/**
	 * 倒数计时器消息
	 */
	private static final int MSG_TICK = 128;
	
	/**
	 * 刷新绑定状态消息
	 */
	private static final int MSG_UNBIND_DONE = 129;
	
	/**
	 * 請求綁定手機號碼標識
	 */
	public static final int REQUEST_BIND = 0x82;

	/**
	 * 绑定手机界面
	 */
	private BindPhoneView2 view;
	
	/**
	 * 手机号码
	 */
	private String phone;
	
	/**
	 * 验证码
	 */
	private String code;
	
	/**
	 * 是否已经绑定
	 */
	private boolean bound;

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
	 * 页面状态
	 */
	protected int pageState = 0;
	
	/**
	 * Filled from the intent's "preActivity" extra in `onCreate`; it becomes null when that extra
	 * is absent.
	 */
	protected String previousActivity = "";
	

	/**
	 * 待响应状态
	 */
	private boolean pendingRequest = false;

	/**
	 * Created on the main thread with the no-argument constructor, so it runs messages on that
	 * thread. This lets the countdown thread post ticks that safely touch the views. `MSG_TICK`
	 * carries the remaining count in arg1, and `MSG_UNBIND_DONE` rebuilds the labels for the new
	 * bind state.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_TICK: {
					// For example, arg1 = 45 keeps the button disabled and grey, with
					// `leftTimeTip` formatted with "45"; the branch below runs once arg1 reaches 0
					// or less.
					countdown = msg.arg1;
					if (countdown > 0) {
						view.getCodeBtn().setClickable(false);
						view.getCodeBtn().setBackgroundResource(ResourceLoader.DrawableIds.greyBg);
						view.getCodeBtn().setTextColor(0xff2364a5);
						view.getCodeBtn().setText(getResources().getString(ResourceLoader.StringIds.leftTimeTip, String.valueOf(countdown)));
					} else {
						// The countdown is over, so the button becomes clickable again and gets
						// back its blue background, white text and "get code" label.
						view.getCodeBtn().setClickable(true);
						view.getCodeBtn().setBackgroundResource(ResourceLoader.DrawableIds.blueBigBtn);
						view.getCodeBtn().setText(getResources().getString(ResourceLoader.StringIds.getCode));
						view.getCodeBtn().setTextColor(0xffffffff);
					}
					break;
				}
				case MSG_UNBIND_DONE:
					// Sent after a successful verify, so the title, safety level and confirm text
					// switch to the opposite mode.
					refreshBindState();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// `requestWindowFeature` must come before `setContentView`, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//FLAG_FULLSCREEN,全屏显示，不要顶部的那个蓝色条状
		//初始化页面来源
        if (getIntent() != null) {
        	previousActivity = getIntent().getStringExtra("preActivity");
		}

		view = new BindPhoneView2(this);
		setContentView(view);

		// Needs `view` to be set, because it writes the title, account and level labels.
		refreshBindState();

		bindListeners();
		// A countdown started by an earlier instance may still be running. Its task is pointed at
		// this handler so that later ticks update this view. Until the next tick, the button only
		// shows the grey background and lighter text colour set here.
		if(timerThread!=null&& timerThread.isAlive()){
			view.getCodeBtn().setClickable(false);
			view.getCodeBtn().setBackgroundResource(ResourceLoader.DrawableIds.greyBg);
			view.getCodeBtn().setTextColor(0xffcecece);
			countdownTask.setHandler(handler);
		}
	}

	/**
	 * 更新绑定状态
	 */
	private void refreshBindState() {
		// Mode is read from the cached login each time, so it follows the value saved in `doBind`.
		bound = AccountCache.getLogin(this).isBandPhoneFlag();
		String username = PrefsStore.getInstance(this).getString("username", "");
		if (bound){
			if(AccountCache.getLogin(PlBindPhoneActivity.this).getPhone()!=null){
				// Masks the number by keeping the first three and the last three characters. For
				// example, "13812345678" becomes "138*****678". This assumes the stored phone has
				// at least 11 characters.
				String showPhone = AccountCache.getLogin(PlBindPhoneActivity.this).getPhone().substring(0,3)+"*****"+AccountCache.getLogin(PlBindPhoneActivity.this).getPhone().substring(8,11);
				view.getPwdErrorTv().setText("你已绑定手机号码："+showPhone);
			}else{
				view.getPwdErrorTv().setText("");
			}
			view.getBarView().getTitleTv().setText("解除绑定");
			SpannableString accoutInfo = new SpannableString("账号："+username);
			// The span starts at 3, the length of the "账号：" prefix, so only the username is
			// coloured. For example, username "abc" gives span 3..6.
			accoutInfo.setSpan(new ForegroundColorSpan(0xff0066ff), 3, username.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.getNameTv().setText(accoutInfo);
			SpannableString levelInfo = new SpannableString("账号安全级别：安全");
			// Offsets 7..9 cover "安全", which comes after the 7-character prefix "账号安全级别：".
			levelInfo.setSpan(new ForegroundColorSpan(0xff0066ff), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.getLevelTv().setText(levelInfo);
			view.getSureBtn().setText("解除绑定");
		} else{
			view.getBarView().getTitleTv().setText("绑定手机");
			SpannableString accoutInfo = new SpannableString("账号："+username);
			accoutInfo.setSpan(new ForegroundColorSpan(0xff0066ff), 3, username.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.getNameTv().setText(accoutInfo);
			SpannableString levelInfo = new SpannableString("账号安全级别：高风险");
			// Offsets 7..10 cover "高风险", shown in red when no phone is bound.
			levelInfo.setSpan(new ForegroundColorSpan(0xffff0000), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.getLevelTv().setText(levelInfo);
			view.getSureBtn().setText("立即绑定");
		}
		
		// `doBind` disables the confirm button when it starts. Re-enabling it here, after
		// `MSG_UNBIND_DONE`, lets the user act again in the new mode.
		view.getSureBtn().setClickable(true);
		setInputsEnabled(true);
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
	public void onClick(View v) {
		// Taps that `ClickUtils` judges too quick are dropped before any request starts.
		if(ClickUtils.isFastClick()){
			return;
		}
		hideKeyboard();
		if (v.equals(view.getLeftBtn())) {
			// The left bar button goes to account settings instead of finishing the activity.
			startActivityInGroup(PlBindPhoneActivity.this, AccountSettingActivity.class);
		} else if (v.equals(view.getCodeBtn())) {
			requestSmsCode();
		} else if (v.equals(view.getSureBtn())) {
			doBind();
		} 
	}

	/**
	 * 请求短信验证码
	 */
	private void requestSmsCode() {
		// The button is disabled and progress is shown before validation, so repeat taps can't
		// send a second request. Both are undone when validation fails.
		view.getCodeBtn().setClickable(false);
		showProgress(null);
		if (!validateInput(false)) {
			dismissDialogs();
			view.getCodeBtn().setClickable(true);
			Logger.info("111111111111", "2232132232");
			return;
		}else{
			view.getPwdErrorTv().setVisibility(View.INVISIBLE);
		}
		
		// When a phone is already bound, the code is requested for unbinding; otherwise it is
		// requested for binding.
		BindValidateCodeType type = bound ? BindValidateCodeType.unbind : BindValidateCodeType.bind;
		// Empties the stored "phone_bind_code" before each request.
		PrefsStore.getInstance(this).saveString("phone_bind_code", "");
		PlatformApi.sendPhoneCode(this, AccountCache.getLogin(this).getUserId(), AccountCache.getLogin(this).getSessionId(), AccountCache.getLogin(this).getUsername(), phone, type,
				new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						if (response instanceof BindValidateCodeResponse) {
							showMessageDialog(getResources().getString(ResourceLoader.StringIds.bindPhoneGetCodeSuccess, phone).toString());
							// Each successful send replaces the static task and thread. The button
							// is not re-enabled here; it stays disabled from the start of the
							// request until the ticks count down to zero.
							countdownTask = new CountdownTask(handler, 60, MSG_TICK);
							timerThread = new Thread(countdownTask);
							timerThread.start();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						// The server's message is shown when it is non-empty; otherwise the text
						// comes from `ErrorCodes` for the error code.
						String tip = "";
						if (StringUtils.isEmpty(msg))
							tip = getString(ErrorCodes.getErrorMessageId(errorCode)).toString();
						else
							tip = msg;
						showMessageDialog(tip);
						// Re-enabled only on failure, so the user can try again.
						view.getCodeBtn().setClickable(true);
					}
				});
	}

	/**
	 * 绑定手机
	 */
	private void doBind() {
		// Same guard as the code request: the confirm button is disabled and progress shown, and
		// both are undone if validation fails.
		view.getSureBtn().setClickable(false);
		showProgress(null);
		if (!validateInput(true)) {
			dismissDialogs();
			view.getSureBtn().setClickable(true);
			return;
		}else{
			view.getPwdErrorTv().setVisibility(View.INVISIBLE);
		}
		
		BindValidateCodeType type = bound ? BindValidateCodeType.unbind : BindValidateCodeType.bind;
		// The mode is the one chosen before the flip below, and it must match the type used when
		// the code was requested.
		PlatformApi.verifyPhoneCode(this, AccountCache.getLogin(this).getUserId(), AccountCache.getLogin(this).getSessionId(), AccountCache.getLogin(this).getUsername(), phone, type, code,
				new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						ResponseLogin wePlayLogin = AccountCache.getLogin(PlBindPhoneActivity.this);
						final String emailCode = PrefsStore.getInstance(PlBindPhoneActivity.this).getString("phone_bind_code", "");
						// A verified bind sets the flag to true, and a verified unbind sets it to
						// false.
						bound = !bound;
						wePlayLogin.setBandPhoneFlag(bound);
						// The number ends up as the entered phone when now bound, but the else
						// branch overwrites it with "" after an unbind.
						wePlayLogin.setPhone(phone);
						String tip = "已经成功绑定手机";
						if (bound) {
							wePlayLogin.setPhone(phone);
							tip = "账号" + wePlayLogin.getUsername() + "已经成功绑定\n手机" + phone;
						} else {
							tip = "账号" + wePlayLogin.getUsername() + "已经成功解除\n绑定手机";
							wePlayLogin.setPhone("");
						}
						// Must be saved before `MSG_UNBIND_DONE` is handled, because
						// `refreshBindState` reads the flag back from `AccountCache`.
						AccountCache.saveLogin(PlBindPhoneActivity.this, wePlayLogin);
						handler.sendEmptyMessage(MSG_UNBIND_DONE);
						final String msg = tip;
						// The dialog is posted to the UI thread. Its confirm button leads back to
						// account settings.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showDialog(msg, "确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Clearing the static reference makes a later `onCreate`
										// skip reattaching, even though the thread itself keeps
										// running.
										if(timerThread!=null&& timerThread.isAlive()){
											timerThread=null;
										}
										startActivityInGroup(PlBindPhoneActivity.this, AccountSettingActivity.class);
									}
								});
							}
						});
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();

						String tip = "";
						if (StringUtils.isEmpty(msg))
							tip = getString(ErrorCodes.getErrorMessageId(errorCode)).toString();
						else
							tip = msg;
						showMessageDialog(tip);
						// On failure, the confirm button is re-enabled and the bind state stays
						// unchanged.
						view.getSureBtn().setClickable(true);
					}
				});
	}

	/**
	 * 验证输入 是否有必输字段没填写，或者格式不对
	 * 
	 * @param hasCode
	 *            是否带验证码
	 */
	private boolean validateInput(boolean hasCode) {
		boolean flag = true;
		// Stores the typed values in `phone` and `code`, which the callers then send. Checks run
		// in order and stop at the first failure, shown in red in the error text view.
		phone = view.getPhoneEt().getText().toString();
		code = view.getCodeEt().getText().toString();
		
		if(StringUtils.isEmpty(phone)){
			view.getPwdErrorTv().setVisibility(View.VISIBLE);
			view.getPwdErrorTv().setTextColor(0xffff0000);
			view.getPwdErrorTv().setText(ResourceLoader.StringIds.inputPhone);
			return false;
		}else{
			// Needs exactly 11 digits. For example, "1381234567" (10 characters) or "1381234567a"
			// is rejected.
			if (11 != phone.length() || !TextUtils.isDigitsOnly(phone)) {
				view.getPwdErrorTv().setVisibility(View.VISIBLE);
				view.getPwdErrorTv().setTextColor(0xffff0000);
				view.getPwdErrorTv().setText(ResourceLoader.StringIds.tipPhoneNumFormatError);
				return false;
			}
		}
		
		// The code is checked only for the confirm path (hasCode true). Requesting an SMS code
		// needs just the phone.
		if (flag && hasCode) {
			if (StringUtils.isEmpty(code)) {
				view.getPwdErrorTv().setVisibility(View.VISIBLE);
				view.getPwdErrorTv().setTextColor(0xffff0000);
				view.getPwdErrorTv().setText(ResourceLoader.StringIds.tipInputSecurityCode);
				return false;
			}

		}
		return true;
	}

	/**
	 * 设置是否可以输入
	 */
	private void setInputsEnabled(boolean flag){
		// Both clickable and enabled are toggled, so the fields can neither take focus nor take
		// text while disabled.
		view.getPhoneEt().setClickable(flag);
		view.getCodeEt().setClickable(flag);
		view.getPhoneEt().setEnabled(flag);
		view.getCodeEt().setEnabled(flag);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setInputsEnabled(true);
		Logger.info("test", "start onStart~~~");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		setInputsEnabled(true);
		Logger.info("test", "start onRestart~~~");
	}

	@Override
	protected void onResume() {
		super.onResume();
		setInputsEnabled(true);
		Logger.info("test", "start onResume~~~");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Inputs are disabled while paused and enabled again in `onStart`, `onRestart` and
		// `onResume`.
		setInputsEnabled(false);
		Logger.info("test", "start onPause~~~");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.info("test", "start onStop~~~");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(TAG,"销毁手机绑定界面onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) goes to account settings and is consumed;
		// held-key repeats and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			startActivityInGroup(PlBindPhoneActivity.this, AccountSettingActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Called only for touches that no view consumes, so tapping empty space hides the
		// keyboard.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
