/*
 * Registers an account by phone: after a local password check it asks the platform for a number
 * and message text, sends that text as an SMS, and waits for the system's sent-result broadcast.
 * On a successful send the handler waits one second and then submits the same text with the typed
 * password to bind the phone. On success it stores the returned credentials, turns the
 * registration response into a login record, notifies the host's login listener if one is set, and
 * closes. The field content carries the message text from the first request to the second, so
 * registerWithSms depends on sendRegisterSms having stored it first.
 */
package com.cw.platform.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.QuickRegisterResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.response.ResponseSpNumber;
import com.cw.platform.ui.PasswordPopupView;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

public class PhoneRegisterActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Supplies the password field, its error label, the tip text and the back and confirm controls
	 * used throughout this screen.
	 */
	private PasswordPopupView registerView;
	/**
	 * Both start empty; password is read from the field, then both are replaced by the server's
	 * values after a successful bind.
	 */
	private String username;
	private String password;
	/**
	 * Message text returned by fetchPhoneBindInfo; it is sent by SMS and then passed again to
	 * bindPhoneNumber, so both steps see the same value.
	 */
	private String content;

	/**
	 * Shared by the PendingIntent in sendRegisterSms and the IntentFilter in onCreate; if the two
	 * strings differ, the sent result never reaches the receiver.
	 */
	final String sendSuccessAction = "SEND_SUCCESS_ACITON";
	SmsSentReceiver smsSentReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		registerView = new PasswordPopupView(this);

		registerView.getPhoneTipTv().setText(
				ResourceLoader.StringIds.tipPhoneRegisterContent);

		setContentView(registerView);

		bindListeners();

		smsSentReceiver = new SmsSentReceiver();
		// One receiver is registered for the screen's lifetime and handles every send until
		// onDestroy unregisters it.
		registerReceiver(smsSentReceiver, new IntentFilter(sendSuccessAction));
	}

	private void bindListeners() {
		registerView.getBackIv().setOnClickListener(this);
		registerView.getSureBtn().setOnClickListener(this);
	}

	class SmsSentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// getResultCode holds the outcome the SMS service set on the sent broadcast; RESULT_OK
			// means the message left the device, and any other code ends the flow with a failure
			// dialog.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				// Registration starts 1000 ms later through the handler; the empty Message only
				// triggers handleMessage.
				handler.sendMessageDelayed(new Message(), 1000);
				break;
			default:
				dismissDialogs();
				showMessageDialog(getString(
						ResourceLoader.StringIds.tipSendSmsFail).toString());
				break;
			}

		}

	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread; it ignores the message
	 * contents and just closes the dialogs and registers.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialogs();
			registerWithSms();
		}

	};

	@Override
	public void onClick(View v) {

		// Ignores rapid repeat taps so one press cannot start two SMS sends.
		if (ClickUtils.isFastClick()) {
			return;
		}

		hideKeyboard();

		if (v.equals(registerView.getBackIv())) {
			finish();
		} else if (v.equals(registerView.getSureBtn())) {
			sendRegisterSms();
		}

	}

	/**
	 * 发送注册手机短信
	 */
	private void sendRegisterSms() {
		// The loading dialog stays up across the request and the SMS send; it closes on a failed
		// check, a failed request, a failed send, or in the handler just before registration.
		showLoadingDialog(null);
		// The flag argument is not read by checkPassword; on failure it has already shown its own
		// error text.
		if (!checkPassword(false)) {
			dismissDialogs();
			return;
		}
		registerView.getPwdErrorTv().setVisibility(View.INVISIBLE);
		PlatformApi.fetchPhoneBindInfo(this, new ResultCallback() {

			@Override
			public void onSuccess(final BaseResponse response) {
				Log.i("testing", "11111111111111111111111");

				if (response instanceof ResponseSpNumber) {
					ResponseSpNumber phoneRegContent = (ResponseSpNumber) response;
					Log.i("testing", "num=" + phoneRegContent.getSpNumber());
					Log.i("testing", "content=" + phoneRegContent.getContent());

					content = phoneRegContent.getContent();
					SmsManager sm = SmsManager.getDefault();
					// Request code 0 and flags 0; the broadcast fires with sendSuccessAction once
					// the SMS service has tried to send, and SmsSentReceiver reads its result
					// code.
					PendingIntent sentIntent = PendingIntent.getBroadcast(
							PhoneRegisterActivity.this, 0, new Intent(
									sendSuccessAction), 0);

					// A null service-centre address uses the default one, and no delivery intent
					// is given, so only the sent status is tracked.
					sm.sendTextMessage(phoneRegContent.getSpNumber(), null,
							phoneRegContent.getContent(), sentIntent, null);
				}

			}

			@Override
			public void onFail(int errorCode, String msg) {
				dismissDialogs();
				String tip = "";

				// A non-empty server message is shown as is; otherwise the local text mapped from
				// errorCode is used.
				if (StringUtils.isEmpty(msg)) {
					tip = getString(
							ErrorCodes.getErrorMessageId(

							errorCode)).toString();
				} else {
					tip = msg;
				}
				showMessageDialog(tip);
			}
		});
	}

	/**
	 * 短信发送成功后，提交密码完成手机注册
	 */
	private void registerWithSms() {
		showProgress(null);
		// Read again at this point, so the password submitted is whatever the field holds after
		// the SMS was sent.
		password = registerView.getPwdEt().getText().toString();
		Log.i("testing", "content= " + content);
		PlatformApi.bindPhoneNumber(this, content, password,
				new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						if (response instanceof QuickRegisterResponse) {
							QuickRegisterResponse quickPhoneRegister = (QuickRegisterResponse) response;
							username = quickPhoneRegister.getUsername();
							password = quickPhoneRegister.getPassword();
							// Setting tip_bind_phone to true keeps
							// PlAccountManagementActivity.showBindPhoneTip from prompting, since
							// it only prompts while this flag is false.
							PrefsStore.getInstance(PhoneRegisterActivity.this)
									.saveBoolean("tip_bind_phone", true);
							PrefsStore.getInstance(PhoneRegisterActivity.this)
									.saveString("username", username);
							PrefsStore.getInstance(PhoneRegisterActivity.this)
									.saveString("password", password);
							loginAfterRegister(quickPhoneRegister);
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						String tip = "";
						if (StringUtils.isEmpty(msg)) {
							tip = getString(
									ErrorCodes.getErrorMessageId(

									errorCode)).toString();
						} else {
							tip = msg;
						}
						showMessageDialog(tip);
					}
				});
	}

	/**
	 * Copies the registration response field by field into a login record, so the new account
	 * counts as logged in without a separate login request.
	 */
	private void loginAfterRegister(QuickRegisterResponse quickRegister) {

		ResponseLogin responseWePlayLogin = new ResponseLogin();

		responseWePlayLogin.setUserId(quickRegister.getUserId());
		responseWePlayLogin.setAppServer(quickRegister.getAppServer());
		responseWePlayLogin.setAppPort(quickRegister.getAppPort());
		responseWePlayLogin.setSessionId(quickRegister.getSessionId());
		responseWePlayLogin.setToken(quickRegister.getToken());
		// The phone flag is true because the account was just created through a phone bind; the
		// mail flag starts false.
		responseWePlayLogin.setBandPhoneFlag(true);
		responseWePlayLogin.setBandMailFlag(false);

		responseWePlayLogin.setIconUrl(quickRegister.getIconUrl());
		responseWePlayLogin.setPhone(quickRegister.getPhone());
		responseWePlayLogin.setEmail(quickRegister.getEmail());
		responseWePlayLogin.setOpenid(quickRegister.getOpenid());
		responseWePlayLogin.setTimestamp(quickRegister.getTimestamp());
		responseWePlayLogin.setSign(quickRegister.getSign());
		responseWePlayLogin.setUsername(quickRegister.getUsername());
		responseWePlayLogin.setLoginType(ResponseLogin.LoginType.chuangwan);

		// 登录后的事情
		AccountCache.saveLogin(this, responseWePlayLogin);

		// The listener is optional; without one the login is only cached, and the screen still
		// closes below.
		if (CwPlatform.getInstance().getLoginListener() != null) {
			CwLogin cwLogin = new CwLogin();
			cwLogin.setOpenId(responseWePlayLogin.getOpenid());
			cwLogin.setToken(responseWePlayLogin.getToken());
			cwLogin.setUsername(responseWePlayLogin.getUsername());
			CwPlatform.getInstance().getLoginListener().callback(cwLogin);
		}

		finish();
	}

	/**
	 * Checks run in order and the first failure shows its message and returns false: empty, then
	 * shorter than 6 characters, then any character above 255. For example "abc" fails on length,
	 * "abcdef" passes, and a six-character string containing a CJK character fails the format
	 * check.
	 */
	private boolean checkPassword(boolean hasCode) {
		String pwd = registerView.getPwdEt().getText().toString();
		if (StringUtils.isEmpty(pwd)) {
			registerView.getPwdErrorTv().setVisibility(View.VISIBLE);
			registerView.getPwdErrorTv().setText(
					ResourceLoader.StringIds.tipPwdCannotBeEmpty);
			return false;
		}
		if (pwd.length() < 6) {
			registerView.getPwdErrorTv().setVisibility(View.VISIBLE);
			registerView.getPwdErrorTv().setText(
					ResourceLoader.StringIds.tipPwdInputError);

			return false;

		}

		for (char c : pwd.toCharArray()) {
			// Only characters with codes 0 to 255 are accepted.
			if (c > 255) {
				registerView.getPwdErrorTv().setVisibility(View.VISIBLE);
				registerView.getPwdErrorTv().setText(
						ResourceLoader.StringIds.tipPwdFormatError);
				return false;

			}
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against onCreate having ended before the receiver was created.
		if (smsSentReceiver != null) {
			unregisterReceiver(smsSentReceiver);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that no view consumes reach here and close the soft keyboard.
		hideKeyboard();

		return super.onTouchEvent(event);
	}

}
