/*
 * Logs in with another account. validateInput checks the typed account and password, then
 * attemptLogin sends them to PlatformApi.loginWithAccount. A successful ResponseLogin updates
 * PrefsStore and AccountCache. handleLoginResponse then builds a CwLogin, which the Handler
 * delivers to the platform login listener before finishing the screen. The screen also shows a
 * customer-service number that opens the dialer when a SIM card is present, a link into
 * ForgetPwdActivity, and back navigation to LoginAndRegisterActivity.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.SwitchAccountView;

/**
 * 切换账号登陆界面
 * 
 */
public class SwitchAccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Bundle keys for the username and password fields. They are written in onSaveInstanceState
	 * and read back in onCreate.
	 */
	public final static String EXTRA_SAVE_USERNAME = "save_username";
	public final static String EXTRA_SAVE_PWD = "save_pwd";
	private SwitchAccountView loginView;
	private String username;
	private String password;
	private String servicePhone;

	private LinearLayout popUpLayout;// 最外包裹布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (savedInstanceState != null) {
			username = savedInstanceState.getString(EXTRA_SAVE_USERNAME);
			password = savedInstanceState.getString(EXTRA_SAVE_PWD);
		}
		loginView = new SwitchAccountView(this);
		setContentView(loginView);

		// A screen height of 480 or less gives the outer layout an explicit height of screen
		// height minus 40; for example, 480 gives 440.
		if (ScreenUtil.getHeight(this) <= 480) {
			popUpLayout = loginView.getPopUpLayout();
			ViewGroup.LayoutParams linearParams = popUpLayout.getLayoutParams();
			linearParams.height = ScreenUtil.getHeight(this) - 40;
			popUpLayout.setLayoutParams(linearParams);
		}

		
		// An empty service phone from the init info is replaced by a fixed fallback, so both the
		// text and the dial Intent always have a number.
		servicePhone = AccountCache.getInitInfo(this).getServicePhone();
		if (StringUtils.isEmpty(servicePhone)) {
			servicePhone = "000-00000000";
		}
		SpannableString content = new SpannableString("客服：" + servicePhone);
		// The spans start at index 3 because the prefix "客服：" has three characters. A 12-character
		// number gets underline and colour on indices 3 to 15, which covers only the number.
		content.setSpan(new UnderlineSpan(), 3, 3 + servicePhone.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.setSpan(new ForegroundColorSpan(Color.parseColor("#FEEA11")), 3, 3 + servicePhone.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		loginView.getCallServiceTv().setText(content);

		bindListeners();
	}

	private void bindListeners() {
		loginView.getBackBtn().setOnClickListener(this);
		loginView.getRegisterBtn().setOnClickListener(this);
		loginView.getForgetTv().setOnClickListener(this);
		loginView.getCallServiceTv().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick()) {
			return;
		}
		hideKeyboard();
		if (v.equals(loginView.getBackBtn())) {
			
			startActivity(new Intent(SwitchAccountActivity.this, LoginAndRegisterActivity.class));
			finish();
		} else if (v.equals(loginView.getRegisterBtn())) {
			attemptLogin();
		} else if (v.equals(loginView.getCallServiceTv())) 
		{
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			// Without a SIM card, only a toast is shown.
			if(ScreenUtil.hasSimCard(this)){
				Uri uri = Uri.parse("tel:" + servicePhone);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(it);
			}else{
				showToast("请插入SIM卡!");
			}
		} 
		else if (v.equals(loginView.getForgetTv())) {
			// Marks the route as "switchAccount" under the same key that ResetPwdActivity uses
			// when it returns to ForgetPwdActivity.
			Bundle bundle = new Bundle();
			bundle.putString(ResetPwdActivity.EXTRA_ACTIVE, "switchAccount");// 标识当前页面为切换账号时找回密码界面

			Intent intent = new Intent(SwitchAccountActivity.this,
					ForgetPwdActivity.class);

			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}

	/** 登录 */
	private void attemptLogin() {
		// These locals shadow the username and password fields. The callback captures the typed
		// values, not the fields.
		String username = loginView.getAccountEt().getText().toString();
		String pwd = loginView.getPwdEt().getText().toString();

		if (!validateInput(username, pwd)) {
			return;
		}

		loginView.getPwdErrorTv().setVisibility(View.INVISIBLE);
		showProgress(getResources().getString(
				ResourceLoader.StringIds.logining).toString());

		String serverId = "0";
		PlatformApi.loginWithAccount(this, username, pwd, serverId, 1,
				new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						// The typed account is saved as the username on every success. The
						// password is stored only when the "isSave" preference is true.
						PrefsStore.getInstance(SwitchAccountActivity.this)
								.saveString(
										"username",
										username);
						if (PrefsStore.getInstance(SwitchAccountActivity.this)
								.getBoolean(
										"isSave",
										false)) {
							PrefsStore
									.getInstance(SwitchAccountActivity.this)
									.saveString(
											"password",
											pwd);
						}

						if (response instanceof ResponseLogin) {
							ResponseLogin responseLogin = (ResponseLogin) response;

							// For a ResponseLogin, the username key is overwritten with the
							// username from the login held in AccountCache. The response itself
							// goes on to handleLoginResponse.
							ResponseLogin login = AccountCache.getLogin(SwitchAccountActivity.this);
							PrefsStore
									.getInstance(SwitchAccountActivity.this)
									.saveString(
											"username",
											login.getUsername());

							login.setUsername(login.getUsername());

							AccountCache.saveLogin(SwitchAccountActivity.this, login);

							// 打印登录数据
							Logger.info(
									"SwitchAccountActivity",
									"登录数据=" + login.toString());

							handleLoginResponse(responseLogin);
						}

					}

					@Override
					public void onFail(int errorCode, String responseMsg) {
						dismissDialogs();
						// For ErrorCodes.ERROR_INPUT, the password field is cleared on the UI
						// thread and the account text is left in place. The error dialog is shown
						// in every failure case.
						if (ErrorCodes.ERROR_INPUT == errorCode) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									loginView.getPwdEt().setText("");

								}
							});
						}
						showErrorDialog(errorCode);
					}

				});
	}

	/**
	 * Returns true only when every check passes. Checks run in order and the first failure sets
	 * the single message: empty account, account under 6 characters, empty password, password
	 * under 6, then any character above 255. For example, account "abcdef" with password "12345"
	 * shows "密码不能小于6位.".
	 */
	private boolean validateInput(String account, String pwd) {
		boolean flag = true;
		String tip = "";
		if (StringUtils.isEmpty(account)) {
			tip = "账号不能为空.";
			flag = false;
		} else if (account.length() < 6) {
			tip = "账号不能小于6位.";
			flag = false;
		} else if (StringUtils.isEmpty(pwd)) {
			tip = "密码不能为空.";

			flag = false;
		} else if (pwd.length() < 6) {
			tip = "密码不能小于6位.";
			flag = false;
		}

		if (flag) {
			char[] arr = pwd.toCharArray();
			for (char c : arr) {
				if (c > 255) {
					tip = "密码格式错误.";
					flag = false;
					break;
				}
			}
		}
		if (!flag) {
			loginView.getPwdErrorTv().setVisibility(View.VISIBLE);
			loginView.getPwdErrorTv().setText(tip);
		}
		return flag;
	}

	/**
	 * The Handler binds to the looper of the thread that constructs the activity, so the listener
	 * callback and finish() run there. Every message is treated as a completed login, whatever its
	 * what value.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CwLogin cwLogin = (CwLogin) msg.obj;
			CwPlatform.getInstance().getLoginListener().callback(cwLogin);
			finish();
		}
	};

	private void handleLoginResponse(BaseResponse response) {
		if (response instanceof ResponseLogin) {
			ResponseLogin login = (ResponseLogin) response;

			// With no login listener registered, nothing is sent and the screen stays open after a
			// successful login. Constants.hasNetworkPermission is set only on this path.
			if (CwPlatform.getInstance().getLoginListener() != null) {
				CwLogin cwLogin = new CwLogin();
				cwLogin.setOpenId(login.getOpenid());
				cwLogin.setToken(login.getToken());
				cwLogin.setUsername(login.getUsername());
				Constants.hasNetworkPermission = true;
				Message msg = handler.obtainMessage();// 更新UI
				msg.what = 0;
				msg.obj = cwLogin;
				handler.sendMessage(msg);

			}

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(EXTRA_SAVE_USERNAME, username);
		outState.putString(EXTRA_SAVE_PWD, password);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the on-screen back button: reopens LoginAndRegisterActivity and finishes, but
		// only on the first press of the key.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			
			startActivity(new Intent(SwitchAccountActivity.this, LoginAndRegisterActivity.class));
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
