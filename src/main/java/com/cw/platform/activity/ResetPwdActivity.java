/*
 * Collects a new password twice, checks it locally, and sends it to PlatformApi.resetPassword
 * along with the username, phone number and validation code taken from the launching Intent.
 * onCreate builds a ResetPasswordView, shrinks its outer layout on short screens, wires the two
 * buttons and reads the extras. The confirm button runs submitNewPassword. The left button and the
 * hardware back key both reopen ForgetPwdActivity with the same activeFlag. On success, PrefsStore
 * is updated and a dialog leads on to LoginAndRegisterActivity.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.ResetPasswordView;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra keys. SwitchAccountActivity also writes EXTRA_ACTIVE when it opens
	 * ForgetPwdActivity, so changing a key string changes what those screens exchange.
	 */
	public static final String EXTRA_USERNAME = "intent_username";
	public static final String EXTRA_PHONE = "intent_phone";
	public static final String EXTRA_VALIDATE_CODE = "intent_validatecode";
	public static final String EXTRA_ACTIVE = "intent_active";
	private ResetPasswordView contentView;
	private String username;
	private String phone;
	private String validateCode;

	/**
	 * Never read here except to be forwarded, unchanged, in the Intent back to ForgetPwdActivity.
	 */
	private String activeFlag;// 标识当前重置密码activity 所对应的找回方式
	private LinearLayout popUpLayout;// 最外包裹布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		contentView = new ResetPasswordView(this);
		setContentView(contentView);

		// A screen height of 480 or less gives the outer layout an explicit height of screen
		// height minus 40; for example, 480 gives 440.
		if (ScreenUtil.getHeight(this) <= 480) {
			popUpLayout = contentView.getPopUpLayout();
			ViewGroup.LayoutParams linearParams = popUpLayout.getLayoutParams();
			linearParams.height = ScreenUtil.getHeight(this) - 40;
			popUpLayout.setLayoutParams(linearParams);
		}

		contentView.getLeftBtn().setOnClickListener(this);// 左侧按钮
		contentView.getSureBtn().setOnClickListener(this);// 确定按钮

		// Extras are read after the view and listeners exist. A finish() inside only schedules
		// closing, so onCreate still returns normally.
		loadIntentExtras();
	}

	@SuppressWarnings("static-access")
	private void loadIntentExtras() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		username = intent.getStringExtra(EXTRA_USERNAME);
		phone = intent.getStringExtra(EXTRA_PHONE);
		validateCode = intent.getStringExtra(EXTRA_VALIDATE_CODE);
		activeFlag = intent.getStringExtra(EXTRA_ACTIVE);

		// Phone and validation code are both required for the reset request, so an empty value for
		// either closes the screen. Username is not checked.
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(validateCode)) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		// A click that ClickUtils reports as too fast is dropped, so a double tap cannot start two
		// activities or two reset requests.
		if (ClickUtils.isFastClick()) {
			return;
		}
		hideKeyboard();
		// The left button steps back in the flow the same way the back key does: it reopens
		// ForgetPwdActivity with the recovery route and finishes this screen.
		if (v.equals(contentView.getLeftBtn())) {
			Bundle bundle = new Bundle();
			bundle.putString(EXTRA_ACTIVE, activeFlag);// 标识当前重置密码activity
																			// 所对应的找回方式

			Intent intent = new Intent(ResetPwdActivity.this,
					ForgetPwdActivity.class);

			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else if (v.equals(contentView.getSureBtn())) {
			submitNewPassword();
		}
	}

	private void submitNewPassword() {

		String newpassword = contentView.getNewPwdEt().getText().toString();
		String renewpassword = contentView.getRenewPwdEt().getText()
				.toString();

		// Checks run in a fixed order and stop at the first failure, showing its message in the
		// shared error text: empty, shorter than 6, empty confirmation, mismatch, then character
		// range. For example, "abc" fails on length before the confirmation is looked at.
		if (StringUtils.isEmpty(newpassword)) {
			contentView.getpwdErrorTv().setVisibility(View.VISIBLE);
			contentView.getpwdErrorTv().setText(
					ResourceLoader.StringIds.tipResetPwdNull);
			return;
		}

		if (newpassword.length() < 6) {
			contentView.getpwdErrorTv().setVisibility(View.VISIBLE);
			contentView.getpwdErrorTv().setText(
					ResourceLoader.StringIds.tipResetPwdLengthError);
			return;
		}

		if (StringUtils.isEmpty(renewpassword)) {
			contentView.getpwdErrorTv().setVisibility(View.VISIBLE);
			contentView.getpwdErrorTv().setText(
					ResourceLoader.StringIds.tipResetPwdInputAgain);
			return;
		}

		if (!newpassword.equals(renewpassword)) {
			contentView.getpwdErrorTv().setVisibility(View.VISIBLE);
			contentView.getpwdErrorTv().setText(
					ResourceLoader.StringIds.tipResetPwdError);
			return;
		}

		// Any character above 255 rejects the password, so a Chinese character fails even when the
		// length is valid.
		char[] arr = newpassword.toCharArray();
		for (char c : arr) {
			if (c > 255) {
				contentView.getpwdErrorTv().setVisibility(View.VISIBLE);
				contentView.getpwdErrorTv().setText(
						ResourceLoader.StringIds.tipPwdFormatError);
				return;
			}
		}

		// INVISIBLE rather than GONE keeps the error text's space in the layout once all checks
		// pass.
		contentView.getpwdErrorTv().setVisibility(View.INVISIBLE);

		// The progress dialog opened here is dismissed in both onSuccess and onFail.
		showProgress(null);
		PlatformApi.resetPassword(this, username, phone, validateCode,
				newpassword, new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Blanks the stored "phone_pwd_code" and "password" values and
								// stores the phone number under "username", the same key
								// SwitchAccountActivity writes after a login.
								PrefsStore.getInstance(ResetPwdActivity.this)
										.saveString(
												"phone_pwd_code", "");
								PrefsStore.getInstance(ResetPwdActivity.this)
										.saveString("username", phone);
								PrefsStore.getInstance(ResetPwdActivity.this)
										.saveString("password", "");
								showTitledDialog(
										"提示",
										"重置密码成功.",
										"确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											
												// The screen moves to LoginAndRegisterActivity and
												// closes only after the user confirms the success
												// dialog.
												startActivity(new Intent(ResetPwdActivity.this, LoginAndRegisterActivity.class));
												finish();
											}
										});
							}
						});
						
					}

					@Override
					public void onFail(int errorCode, String responseMsg) {
						// On failure the form and the typed passwords stay as they are; only the
						// error dialog for errorCode is shown.
						dismissDialogs();
						showErrorDialog(errorCode);
					}

				});

	}

	// 点击手机上的返回键,返回当前activity 对应的上一层界面
	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press navigates; auto-repeats of a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Bundle bundle = new Bundle();
			bundle.putString(EXTRA_ACTIVE, activeFlag);// 标识当前重置密码activity
																			// 所对应的找回方式
			Intent intent = new Intent(ResetPwdActivity.this,
					ForgetPwdActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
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
