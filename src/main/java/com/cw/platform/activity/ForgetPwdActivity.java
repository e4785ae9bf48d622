/*
 * Runs the forgot-password step by phone. It checks that the phone number is 11 digits, requests a
 * code, and runs a 60-second countdown that locks the get-code button. It then verifies the
 * entered code and hands the phone, code and activation mode to ResetPwdActivity. The countdown
 * thread and task are static, so a recreated instance can find a running countdown and reattach
 * its own handler in onCreate. Going back, by the left button or the back key, opens
 * LoginAndRegisterActivity when the "intent_active" extra is "account", otherwise
 * SwitchAccountActivity.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cw.platform.api.CountdownTask;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.BindValidateCodeResponse;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.ForgetPwdView;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends BaseActivity implements OnClickListener {

	/**
	 * The message what code that the countdown task is built with; the handler ignores any other
	 * code.
	 */
	private static final int COUNTDOWN_WHAT = 0x90;
	public static final String EXTRA_ACTIVE = "intent_active";
	private String phoneInput;
	private String codeInput;
	private Intent backIntent;
	// 激活方式
	private String activeMode;
	/**
	 * Seconds left, copied from msg.arg1 of each countdown message.
	 */
	private int remainingSeconds = 0;

	/**
	 * Static, so these outlive one activity instance; onCreate checks that the thread is alive and
	 * points the task at the new handler.
	 */
	private static Thread countdownThread;
	private static CountdownTask countdownTask;
	private ForgetPwdView contentView;
	/**
	 * Created with the no-argument constructor on the activity's thread, so handleMessage runs
	 * there and may update views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case COUNTDOWN_WHAT:
				remainingSeconds = msg.arg1;
				// While seconds remain, the button is disabled, grey and shows the count; at zero
				// or below it is clickable again with white text and the get-code label, e.g. arg1
				// = 0 restores it.
				if (remainingSeconds > 0) {
					// 不可用,改变背景颜色，否则改变背景颜色.
					contentView.getCodeBtn().setClickable(false);
					contentView.getCodeBtn().setTextColor(0xff2364a5);
					contentView.getCodeBtn().setBackgroundResource(
							DrawableIds.getCodeBtnGray);

					contentView.getCodeBtn().setText(
							getResources().getString(StringIds.leftTimeTip,
									String.valueOf(remainingSeconds)));
				} else {
					contentView.getCodeBtn().setClickable(true);
					contentView.getCodeBtn().setTextColor(0xffffffff);
					contentView.getCodeBtn().setBackgroundResource(
							DrawableIds.getCodeBtn);
					contentView.getCodeBtn().setText(
							getResources().getString(StringIds.getCode));
				}
				break;
			default:
				break;
			}
		}
	};
	
	private LinearLayout popUpContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		contentView = new ForgetPwdView(this);
		setContentView(contentView);
		bindClickListeners();
		
		// On screens 480 px tall or less, the popup height is capped at the screen height minus
		// 40, e.g. 480 gives 440.
		if(ScreenUtil.getHeight(this)<=480){
			popUpContainer = contentView.getPopUpLayout();
			ViewGroup.LayoutParams linearParams = popUpContainer
					.getLayoutParams();
			linearParams.height = ScreenUtil.getHeight(this)-40;// 小屏幕上限制弹出框高度
			popUpContainer.setLayoutParams(linearParams);
		}
		
		// Only the disabled look is restored here; the countdown label appears with the next
		// message the task sends to the new handler.
		if (countdownThread != null && countdownThread.isAlive()) {
			contentView.getCodeBtn().setClickable(false);
			contentView.getCodeBtn().setTextColor(0xff2364a5);
			contentView.getCodeBtn().setBackgroundResource(
					DrawableIds.getCodeBtnGray);

			countdownTask.setHandler(handler);
		}

		Intent intent = getIntent();
		if (intent != null) {
			activeMode = intent.getStringExtra(EXTRA_ACTIVE);
			// Any other value, including a missing extra (null), selects SwitchAccountActivity.
			if ("account".equals(activeMode)) {
				backIntent = new Intent(this, LoginAndRegisterActivity.class);
			} else {
				backIntent = new Intent(this, SwitchAccountActivity.class);
			}
		}
	}

	private void bindClickListeners() {
		contentView.getLeftBtn().setOnClickListener(this);
		contentView.getSureBtn().setOnClickListener(this);
		contentView.getCodeBtn().setOnClickListener(this);
		contentView.getOtherTv().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are dropped before anything else, so a double tap cannot send two
		// code requests.
		if (ClickUtils.isFastClick()) {
			return;
		}

		hideKeyboard();
		if (v.equals(contentView.getLeftBtn())) {
			startActivity(backIntent);
			finish();
		} else if (v.equals(contentView.getCodeBtn())) {
			sendCode();
		} else if (v.equals(contentView.getSureBtn())) {
			verifyCode();
		} else if (v.equals(contentView.getOtherTv())) {
			Bundle bundle = new Bundle();
			// Forwards activeMode under the same key that this screen reads.
			bundle.putString(EXTRA_ACTIVE, activeMode);
			Intent intent = new Intent(this, FindPwdOtherMethodActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}

	private void sendCode() {
		// The progress dialog opens before validation, so a failed check must dismiss it.
		showProgress(null);// loading...
		if (!validateInput(false)) {
			dismissDialogs();
			return;
		}

		contentView.getPwdErrorTv().setVisibility(View.INVISIBLE);
		
		// Request type is forget; the other arguments are 0L and empty strings.
		PlatformApi.sendPhoneCode(this, 0L, "", "", phoneInput, BindValidateCodeResponse.BindValidateCodeType.forget,
				new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						// The countdown starts only for a BindValidateCodeResponse; any other
						// success type just closes the dialog.
						if (response instanceof BindValidateCodeResponse) {
							
							showTipDialog(getString(StringIds.tipSecurityCode).toString());
							// Each successful send creates a new task and thread, starting from 60
							// seconds.
							countdownTask = new CountdownTask(handler,
									60, COUNTDOWN_WHAT);
							countdownThread = new Thread(countdownTask);
							countdownThread.start();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						String tip = "";
						// The server message is preferred; if it is empty, the error code is
						// mapped to a string resource.
						if(StringUtils.isEmpty(msg)){
							tip = getString(ErrorCodes.getErrorMessageId(errorCode).intValue()).toString();
						}else{
							tip = msg;
						}
						showTipDialog(tip);
					}
				});

	}

	private void verifyCode() {
		// Unlike sendCode, no progress dialog is shown here.
		if (!validateInput(true)) {
			return;
		}

		contentView.getPwdErrorTv().setVisibility(View.INVISIBLE);

		PlatformApi.verifyResetCode(this, "", phoneInput,
				codeInput, new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						// Navigation is posted with runOnUiThread, so it runs on the UI thread
						// whichever thread delivers the callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Bundle bundle = new Bundle();
								bundle.putString("intent_username",
										"");
								bundle.putString("intent_phone",
										phoneInput);
								bundle.putString("intent_validatecode",
										codeInput);
								bundle.putString("intent_active",
										activeMode);
								Intent intent = new Intent(
										ForgetPwdActivity.this,
										ResetPwdActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
						});
					}

					@Override
					public void onFail(int errorCode, String msg) {
						String tip = "";
						if(StringUtils.isEmpty(msg)){
							tip = getString(ErrorCodes.getErrorMessageId(errorCode).intValue()).toString();
						}else{
							tip = msg;
						}
						showTipDialog(tip);
					}
				});
	}

	/**
	 * 验证输入，validCode: true验证验证码，false不验证验证码
	 */
	private boolean validateInput(boolean validCode) {
		// Both fields are reread on every call, so phoneInput and codeInput hold the current text
		// for the callbacks that use them.
		phoneInput = contentView.getPhoneEt().getText().toString();
		codeInput = contentView.getCodeEt().getText().toString();
		if (StringUtils.isEmpty(phoneInput)) {
			contentView.getPwdErrorTv().setVisibility(View.VISIBLE);
			contentView.getPwdErrorTv().setText(StringIds.inputPhone);
			return false;
		}

		// The number must be exactly 11 characters, all digits; a 10-digit number or one with a
		// dash fails.
		if ((11 != phoneInput.length())
				|| !TextUtils.isDigitsOnly(phoneInput)) {
			contentView.getPwdErrorTv().setVisibility(View.VISIBLE);
			contentView.getPwdErrorTv().setText(
					StringIds.tipPhoneNumFormatError);
			return false;
		}

		if (validCode) {
			// The code is only checked for being non-empty; its length and format are not checked
			// here.
			if (StringUtils.isEmpty(codeInput)) {
				contentView.getPwdErrorTv().setVisibility(View.VISIBLE);
				contentView.getPwdErrorTv().setText(
						StringIds.tipInputSecurityCode);
				return false;
			}

		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first key-down of a back press and consumes it by returning true.
		if (KeyEvent.KEYCODE_BACK == keyCode
				&& event.getRepeatCount() == 0) {
			startActivity(backIntent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch not consumed by a child view hides the keyboard before default handling.
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
