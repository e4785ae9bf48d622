/*
 * Runs the screen that removes the email bound to the logged-in account. It shows the address
 * partly masked and asks the server to email an unbind code. It then sends the typed code for
 * checking; on success it clears the email and bound flag in the cached login and returns to one
 * of two account-security screens, picked by the "preActivity" extra. The countdown thread and
 * task are static fields, so a countdown started by one instance is still visible to a later
 * instance, which points it at its own handler.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.CountdownTask;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.response.ValidateCodeResponse;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.VerifyCodeLayout;

/**
 * 解绑邮箱
 *
 */
public class UnBindMailActivity extends BaseActivity implements
		View.OnClickListener {
	protected static final String TAG = UnBindMailActivity.class.getSimpleName();
	public static final String EXTRA_PAGE = "intent_page";
	private VerifyCodeLayout bindingView;
	/**
	 * Seconds left, copied from the arg1 of the latest MSG_COUNTDOWN message.
	 */
	private int countdownSeconds = 0;
	private String email;
	private String inputCode;
	private static final int MSG_COUNTDOWN = 128;
	private static final int MSG_REFRESH_VIEW = 129;
	public static final int MSG_UNBIND_DONE = 130;
	/** 启动倒计时任务的线程 */
	private static Thread countdownThread = null;
	/** 倒计时任务 */
	private static CountdownTask countdownTask = null;
	protected int retryCount = 0;
	/**
	 * Set to false after a successful unbind, then copied into the cached login's bound-mail flag.
	 */
	private boolean mailBound;
	/**
	 * Compared with "AccountSecurityActivity" to choose which security screen the back key and the
	 * success dialog open.
	 */
	protected String preActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (getIntent() != null) {
			preActivity = getIntent().getStringExtra(
					"preActivity");
		}
		bindingView = new VerifyCodeLayout(this);
		setContentView(bindingView);
			// Reads the email from the cached login, so the login must hold an address containing
			// "@".
			showMaskedEmail();

		bindListeners();

		// A countdown may still be running from an earlier instance. Its ticks are redirected to
		// this handler, and the code button is disabled and greyed at once rather than waiting for
		// the next tick.
		if (countdownThread != null && countdownThread.isAlive()) {
			bindingView.getCodeTv().setClickable(false);
			bindingView.getCodeTv().setTextColor(0xffcecece);
			countdownTask.setHandler(handler);
		}
	}

	private void showMaskedEmail() {
		email = AccountCache
				.getLogin(this).getEmail();
		String[] strarray = email.split("@");
		bindingView.getTitleTv().setText(
				ResourceLoader.StringIds.tipRemoveBindMail);
		bindingView.getPhoneTipTv().setText((getString(ResourceLoader.StringIds.tipUnbindMailAccountShow))
				+ StringUtils.maskString(strarray[0], 2, strarray[0].length()-2)
				+ "@"
				+ strarray[1]);
	}

	/**
	 * OnClick监听
	 */
	private void bindListeners() {
		bindingView.getSureBtn().setOnClickListener(this);
		bindingView.getBackIv().setOnClickListener(this);
		bindingView.getCodeTv().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps that come too soon after the previous one are dropped, so one press cannot send two
		// requests.
		if (ClickUtils.isFastClick()) {
			return;
		}

		hideKeyboard();
		if (v.equals(bindingView.getBackIv())) {
			finish();
		} else if (v.equals(bindingView.getCodeTv())) {
			sendUnbindCode();

		} else if (v.equals(bindingView.getSureBtn())) {
			verifyAndUnbind();
		}
	}

	/**
	 * 发送验证码
	 */
	private void sendUnbindCode() {
		// The progress dialog is shown before validation, so every early return must dismiss it.
		showProgress(null);
		// With false, checkInput only stores the field text and always passes, so a code can be
		// requested with the field empty.
		if (!checkInput(false)) {
			dismissDialogs();
			return;
		}
		bindingView.getCodeErrorTv().setVisibility(View.INVISIBLE);
		ValidateCodeResponse.ValidateCodeType type = ValidateCodeResponse.ValidateCodeType.unbind;
		// Clears the stored "phone_bind_code" value before a new code is requested.
		PrefsStore.getInstance(this).saveString(
				"phone_bind_code", "");
		PlatformApi.sendEmailCode(
				this,
				AccountCache.getLogin(this)
						.getUserId(), AccountCache
						.getLogin(this)
						.getSessionId(),
				AccountCache.getLogin(this)
						.getUsername(), email, type, new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						// The 60-second countdown starts only when the response is a
						// ValidateCodeResponse. Its ticks arrive as MSG_COUNTDOWN messages on the
						// handler.
						if (response instanceof ValidateCodeResponse) {
							String[] strTemp = email.split("@");
							showMessageDialog(getResources()
									.getString(
											ResourceLoader.StringIds.bindMailGetCodeSuccess,
											new Object[] { (StringUtils
													.maskString(strTemp[0], 2,
															strTemp[0]
																	.length() - 2)
													+ "@" + strTemp[1]) })
									.toString());
							//启动倒计时线程
							countdownTask = new CountdownTask(handler,
									60,
									MSG_COUNTDOWN);
							// The new thread replaces the static reference that onCreate checks
							// with isAlive.
							countdownThread = new Thread(countdownTask);
							countdownThread.start();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						// This error code closes the progress dialog and returns without showing
						// any message.
						if(ErrorCodes.ERROR_PHONE_CORRECT_UNBIND == errorCode){
							return;
						}
						String tip = "";
						// Shows the server's message when there is one; otherwise shows the local
						// text mapped from the error code.
						if (StringUtils.isEmpty(msg)) {
							tip = (getString(ErrorCodes
									.getErrorMessageId(errorCode)).toString());
						} else {
							tip = msg;
						}
						// 弹出错误框
						showMessageDialog(tip);
					}

				});
	}

	private void verifyAndUnbind() {
		showProgress(null);
		// With true, an empty code shows the inline error text and stops before any request is
		// made.
		if (!checkInput(true)) {
			dismissDialogs();
			return;
		}
		bindingView.getCodeErrorTv().setVisibility(View.INVISIBLE);
		ValidateCodeResponse.ValidateCodeType type = ValidateCodeResponse.ValidateCodeType.unbind;
		PlatformApi.verifyEmailCode(
				this,
				AccountCache.getLogin(this)
						.getUserId(), AccountCache
						.getLogin(this)
						.getSessionId(),
				AccountCache.getLogin(this)
						.getUsername(), email, type, inputCode,
				new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						final ResponseLogin wePlayLogin = AccountCache
								.getLogin(UnBindMailActivity.this);
						PrefsStore store = PrefsStore
								.getInstance(UnBindMailActivity.this);
						store.getString("mail_bind_code", "");
						// Updates the cached login by clearing the bound flag and the email, then
						// saves it so other screens read the unbound state.
						mailBound = false;
						wePlayLogin.setBandMailFlag(mailBound);
						String tip = getString(
								ResourceLoader.StringIds.tipUnbindMailSuccess)
								.toString();
						final String msg = tip;
						wePlayLogin.setEmail("");
						AccountCache.saveLogin(UnBindMailActivity.this, wePlayLogin);
						// The success dialog is shown on the UI thread. Its button opens the
						// chosen security screen with NEW_TASK and CLEAR_TOP, closes the dialog
						// and finishes this screen.
						UnBindMailActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showTitledDialog(
										getString(ResourceLoader.StringIds.promt)
												.toString(),
										msg,
										getString(ResourceLoader.StringIds.sure)
												.toString(),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// "AccountSecurityActivity" returns to
												// AccountSecurityActivity; any other value goes to
												// PlAccountSecurityActivity.
												if (preActivity.
														equals("AccountSecurityActivity")){
													Intent startIntent = new Intent();
													startIntent
															.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
																	| Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startIntent
															.setClass(
																	UnBindMailActivity.this,
																	AccountSecurityActivity.class);
													startActivity(startIntent);
												} else {
													Intent startIntent = new Intent();
													startIntent
															.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
																	| Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startIntent
															.setClass(
																	UnBindMailActivity.this,
																	PlAccountSecurityActivity.class);
													startActivity(startIntent);
												}
												dialog.dismiss();
												finish();
											}
										});

							}
						});
					}
					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						String tip = "";
						if (StringUtils.isEmpty(msg)) {
							tip = (getString(ErrorCodes
									.getErrorMessageId(errorCode)).toString());
						} else {
							tip = msg;
						}
						// 弹出错误框
						showMessageDialog(tip);
					}

				});
	}

	private boolean checkInput(boolean isCheck) {
		// Always saves the field text into inputCode, which verifyAndUnbind sends to the server.
		inputCode = bindingView.getCodeEt().getText().toString();
		if (isCheck) {
			if (StringUtils.isEmpty(inputCode)) {
				bindingView.getCodeErrorTv().setVisibility(View.VISIBLE);
				bindingView.getCodeErrorTv().setText(
						ResourceLoader.StringIds.tipInputSecurityCode);
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is handled. It opens the same screen the
		// success dialog would, finishes, and consumes the event; all other keys go to the
		// superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode
				&& event.getRepeatCount() == 0) {
			if (preActivity.equals("AccountSecurityActivity")) {
				Intent startIntent = new Intent();
				startIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startIntent.setClass(this,
						AccountSecurityActivity.class);
				startActivity(startIntent);
			} else {
				Intent startIntent = new Intent();
				startIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startIntent.setClass(this,
						PlAccountSecurityActivity.class);
				startActivity(startIntent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the thread that created the activity, so countdown ticks posted from the worker
	 * thread can safely update views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_COUNTDOWN:
				countdownSeconds = msg.arg1;
				// While seconds remain, the code button stays disabled and grey and the tick text
				// shows the remaining count. At zero or below, the button becomes clickable and
				// blue again and the tick text is hidden.
				if (countdownSeconds > 0) {
					bindingView.getCodeTv().setClickable(false);
					bindingView.getCodeTv().setTextColor(0xffcecece);
						bindingView.getTickTv().setVisibility(View.VISIBLE);
						bindingView
								.getTickTv()
								.setText(
										getResources()
												.getString(
														ResourceLoader.StringIds.leftTimeTip,
														new Object[] { (String.valueOf(countdownSeconds)) }));
				} else {
					bindingView.getCodeTv().setClickable(true);
					bindingView.getCodeTv().setTextColor(0xff2364a5);
						bindingView.getTickTv().setVisibility(View.INVISIBLE);
				}
				break;
			case MSG_REFRESH_VIEW:
				// Reads the cached email again and redraws the masked address.
				showMaskedEmail();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity itself hides the soft keyboard before normal
		// handling.
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
