/*
 * Runs the screen where a logged-in user binds an email address to the account. It reuses the
 * phone verification layout, restyled with email hints, icons and filters. Tapping the code link
 * checks the address, asks the server to mail a code, and starts a 60-second resend countdown; its
 * ticks come back through the handler, which greys out the link and shows the seconds left.
 * Tapping confirm checks the address and code and asks the server to verify them. On success the
 * cached login is marked mail-bound and saved, and a dialog returns to one of two security
 * screens, chosen by the preActivity extra.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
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
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.response.ValidateCodeResponse;
import com.cw.platform.response.ValidateCodeResponse.ValidateCodeType;
import com.cw.platform.ui.PhoneVerifyLayout;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

public class BindMailActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = BindMailActivity.class.getSimpleName();

	public static final String EXTRA_PAGE = "intent_page";

	private static final int MSG_COUNTDOWN = 128;
	private static final int MSG_COUNTDOWN_DONE = 129;

	public static final int REQUEST_BIND = 130;

	private PhoneVerifyLayout mailView;

	private String email;
	private String verifyCode;
	private boolean emailBound;

	/**
	 * Last tick value received from the countdown; only the handler writes it.
	 */
	private int countdownSeconds = 0;
	/**
	 * Static, so a running countdown outlives this activity instance; onCreate checks isAlive to
	 * decide whether to lock the code link at once.
	 */
	private static Thread countdownThread;
	/**
	 * Kept static next to the thread so that a new instance can give it its own handler through
	 * setHandler.
	 */
	private static CountdownTask countdownTimer;

	protected int pageState = 0;
	protected String preActivity;

	/**
	 * arg1 carries the seconds left. While it is above zero, the code link is disabled and greyed
	 * (0xFFCECECE) and the time is shown. At zero or below, the link turns clickable and blue
	 * again, and the tick text is hidden but keeps its space.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_COUNTDOWN:
				countdownSeconds = msg.arg1;
				if (countdownSeconds > 0) {
					mailView.getCodeTv().setClickable(false);
					mailView.getCodeTv().setTextColor(0xFFCECECE);
					mailView.getTickTv().setVisibility(View.VISIBLE);
					mailView.getTickTv().setText(
							getResources().getString(
									ResourceLoader.StringIds.leftTimeTip,
									String.valueOf(countdownSeconds)));
				} else {
					mailView.getCodeTv().setClickable(true);
					mailView.getCodeTv().setTextColor(0xFF2364A5);
					mailView.getTickTv().setVisibility(View.INVISIBLE);
				}
				break;
			// Reapplies the email styling to both input fields.
			case MSG_COUNTDOWN_DONE:
				initInputViews();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 移除标题栏 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/* 移除通知栏 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mailView = new PhoneVerifyLayout(this);
		setContentView(mailView);
        // preActivity stays null when the extra is absent, which sends both exit paths to
        // PlAccountSecurityActivity.
        if(getIntent()!=null){
        preActivity=getIntent().getStringExtra("preActivity");
        }
		// Styling runs before the countdown check below, so a running countdown can still override
		// the code link state.
		initInputViews();
		bindListeners();

		// A countdown from an earlier instance is still running. The link is locked now rather
		// than at the next tick, and the ticks are redirected to this instance's handler so they
		// update these views.
		if (countdownThread != null && countdownThread.isAlive()) {
			mailView.getCodeTv().setClickable(false);
			mailView.getCodeTv().setTextColor(0xFFCECECE);
			countdownTimer.setHandler(handler);
		}
	}

	/**
	 * Turns the generic phone form into an email form. The first field takes single-line text up
	 * to 60 characters behind a mail icon. The code field takes digits only, at most 5. Both get
	 * 6dp left padding.
	 */
	private void initInputViews() {
		mailView.getPhoneTipTv().setVisibility(View.GONE);
		mailView.getTitleTv().setText(ResourceLoader.StringIds.tipBindMail);
		mailView.getPhoneEt().setBackgroundResource(
				ResourceLoader.DrawableIds.inputEt);
		mailView.getPhoneEt().setCompoundDrawablesWithIntrinsicBounds(
				ResourceLoader.DrawableIds.mailTip, 0, 0, 0);
		mailView.getPhoneEt().setHint(ResourceLoader.StringIds.tipInputBindMail);
		mailView.getPhoneEt().setInputType(InputType.TYPE_CLASS_TEXT);
		mailView.getPhoneEt().setTextSize(14);
		mailView.getPhoneEt().setPadding(DensityUtil.dip2px(this, 6), 0, 0, 0);
		mailView.getPhoneEt().setSingleLine();
		mailView.getPhoneEt().setTextColor(Color.BLACK);
		mailView.getPhoneEt().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(60) });

		mailView.getCodeEt().setCompoundDrawablesWithIntrinsicBounds(
				ResourceLoader.DrawableIds.mailCodeTip, 0, 0, 0);
		mailView.getCodeEt().setHint(ResourceLoader.StringIds.inputCode);
		mailView.getCodeEt().setInputType(InputType.TYPE_CLASS_NUMBER);
		mailView.getCodeEt().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(5) });
		mailView.getCodeEt().setTextSize(14);
		mailView.getCodeEt().setPadding(DensityUtil.dip2px(this, 6), 0, 0, 0);
		mailView.getCodeEt().setSingleLine();
		mailView.getCodeEt().setTextColor(Color.BLACK);
	}

	private void bindListeners() {
		mailView.getSureBtn().setOnClickListener(this);
		mailView.getBackIv().setOnClickListener(this);
		mailView.getCodeTv().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped before anything else, so a double tap cannot send two
		// code requests or two bind requests.
		if (ClickUtils.isFastClick()) {
			return;
		}

		hideKeyboard();
		if (v.equals(mailView.getBackIv())) {
			finish();
		} else if (v.equals(mailView.getCodeTv())) {
			requestMailCode();
		} else if (v.equals(mailView.getSureBtn())) {
			doBind();
		}
	}

	/**
	 * Validates only the address (isCheck false), since no code is needed yet. On failure the
	 * progress dialog closes and the error text set by validateInput stays on screen.
	 */
	private void requestMailCode() {
		showProgress(null);

		if (!validateInput(false)) {
			dismissDialogs();
			return;
		}

		// Clears error labels left from an earlier attempt once the input passes.
		mailView.getCodeErrorTv().setVisibility(View.INVISIBLE);
		mailView.getPhoneErrorTv().setVisibility(View.INVISIBLE);

		ValidateCodeType type = ValidateCodeType.bind;

		// Resets the stored mail_bind_code entry to empty before each new request.
		PrefsStore.getInstance(this).saveString("mail_bind_code",
				"");

		// User id, session id and username all come from the cached login, which the code assumes
		// is present.
		PlatformApi.sendEmailCode(this, AccountCache.getLogin(this).getUserId(), AccountCache.getLogin(this).getSessionId(), AccountCache.getLogin(this).getUsername(),
				email, type, new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();

						// Only a ValidateCodeResponse counts as sent. Any other response type just
						// closes the progress dialog, with no message and no countdown.
						if (response instanceof ValidateCodeResponse) {
							showMessageDialog(getResources().getString(
									ResourceLoader.StringIds.bindMailGetCodeSuccess,
									email).toString());

							// start the 60-second resend countdown
							countdownTimer = new CountdownTask(handler, 60,
									MSG_COUNTDOWN);
							// Replaces the static references on each send, so the newest countdown
							// is the one a recreated activity reattaches to.
							countdownThread = new Thread(countdownTimer);
							countdownThread.start();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						// This error code is treated as an expected outcome and shows nothing.
						if (ErrorCodes.ERROR_PHONE_CORRECT_UNBIND == errorCode) {// 正确异常不提示
							return;
						}
						String tip = "";
						// A non-empty server message wins; otherwise the text comes from the local
						// table keyed by the error code.
						if (StringUtils.isEmpty(msg)) {
							tip = getString(
									ErrorCodes.getErrorMessageId(errorCode))
									.toString();
						} else {
							tip = msg;
						}
						showMessageDialog(tip);
					}

				});
	}

	/**
	 * Follows the same path as requesting a code, but with isCheck true, so the code field must
	 * also be non-empty. Its length and digit-only input are limited only by the field's filters.
	 */
	private void doBind() {
		showProgress(null);

		if (!validateInput(true)) {
			dismissDialogs();
			return;
		}

		mailView.getCodeErrorTv().setVisibility(View.INVISIBLE);
		mailView.getPhoneErrorTv().setVisibility(View.INVISIBLE);

		ValidateCodeType type = ValidateCodeType.bind;

		// email and verifyCode were filled by validateInput just above, so they match what the
		// user sees.
		PlatformApi.verifyEmailCode(this, AccountCache.getLogin(this).getUserId(),AccountCache.getLogin(this).getSessionId(),  AccountCache.getLogin(this).getUsername(),
				email, type, verifyCode, new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();

						ResponseLogin wePlayLogin = AccountCache.getLogin(BindMailActivity.this);
						PrefsStore.getInstance(
								BindMailActivity.this).getString(
								"mail_bind_code", "");
						// The cached login is updated in place and saved, so screens that read
						// AccountCache see the bound flag and the new address.
						emailBound = true;
						wePlayLogin.setBandMailFlag(emailBound);
						wePlayLogin.setEmail(email);
						AccountCache.saveLogin(BindMailActivity.this, wePlayLogin);

						final String msg = getString(ResourceLoader.StringIds.tipBindSuccess)
								.toString();
						// The dialog is the only way out on success; the activity stays open until
						// its button is pressed.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								showTitledDialog(getString(
										ResourceLoader.StringIds.promt)
										.toString(), msg,
										getString(
												ResourceLoader.StringIds.sure)
												.toString(),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// NEW_TASK with CLEAR_TOP brings an existing
												// instance of the target forward and removes the
												// activities above it.
												if("AccountSecurityActivity".equals(preActivity)){
												Intent startIntent = new Intent();
												startIntent
														.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
																| Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startIntent
														.setClass(
																BindMailActivity.this,
																AccountSecurityActivity.class);
												startActivity(startIntent);
												}else{
													Intent startIntent = new Intent();
													startIntent
															.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
																	| Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startIntent
															.setClass(
																	BindMailActivity.this,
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
							tip = getString(
									ErrorCodes.getErrorMessageId(errorCode))
									.toString();
						} else {
							tip = msg;
						}
						showMessageDialog(tip);
					}

				});

	}

	/**
	 * Copies both fields into email and verifyCode on every call, then checks in order: the
	 * address is non-empty, the address has a valid format, and, only when isCheck is true, the
	 * code is non-empty. The first failure shows its message and returns false. For example, "abc"
	 * with isCheck false fails the format check and the code is never looked at.
	 */
	private boolean validateInput(boolean isCheck) {
		email = mailView.getPhoneEt().getText().toString();
		verifyCode = mailView.getCodeEt().getText().toString();

		if (StringUtils.isEmpty(email)) {
			mailView.getPhoneErrorTv().setVisibility(View.VISIBLE);
			mailView.getPhoneErrorTv().setText(
					ResourceLoader.StringIds.tipInputMailAccountName);
			return false;
		}

		if (!StringUtils.isEmail(email)) {
			mailView.getPhoneErrorTv().setVisibility(View.VISIBLE);
			mailView.getPhoneErrorTv().setText(
					ResourceLoader.StringIds.tipInputMailAccountFormatError);
			return false;
		}

		if (isCheck) {
			if (StringUtils.isEmpty(verifyCode)) {
				// Hides the address error so that only the code error shows.
				mailView.getPhoneErrorTv().setVisibility(View.INVISIBLE);
				mailView.getCodeErrorTv().setVisibility(View.VISIBLE);
				mailView.getCodeErrorTv().setText(
						ResourceLoader.StringIds.tipInputSecurityCode);
				return false;
			}

		}
		return true;
	}

	/**
	 * The first back press (repeat count 0) is consumed. It opens the same security screen the
	 * success dialog would pick, then closes this one. Held-key repeats and other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if("AccountSecurityActivity".equals(preActivity)){
			Intent startIntent = new Intent();
			startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startIntent.setClass(this, AccountSecurityActivity.class);
			startActivity(startIntent);
			}else{
				Intent startIntent = new Intent();
				startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startIntent.setClass(this, PlAccountSecurityActivity.class);
				startActivity(startIntent);
			}
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Touches that no child view consumes close the soft keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
