/*
 * Runs the account sign-up screen. It builds a RegisterView and sends its three buttons to one of
 * three actions: returning to PlLoginActivity, a quick registration in which the server supplies
 * the credentials, or a username and password registration. Both registration paths write the
 * username to PrefsStore, and the password only when the "isSave" preference is true. Both then
 * store a ResponseLogin through AccountCache, hand a CwLogin to the platform's login listener if
 * one is set, and finish the activity. The quick-register credentials are kept in fields so that
 * onSaveInstanceState and onCreate can carry them across a recreation.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.RefreshNotifier;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.QuickRegisterResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.ui.RegisterView;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

public class PlRegisterActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Bundle keys shared by onSaveInstanceState and onCreate for the quick-register username and
	 * password.
	 */
	public static final String EXTRA_SAVE_USERNAME = "save_username";
	public static final String EXTRA_SAVE_PWD = "save_pwd";

	private RegisterView registerView;
	/**
	 * Filled only by a successful quick registration; register() works with its own locals and
	 * leaves these fields unchanged.
	 */
	private String username;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls come ahead of
		// building the view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// On a fresh start savedInstanceState is null, so both fields stay null until
		// quickRegister fills them.
		if (savedInstanceState != null) {
			username = savedInstanceState.getString(EXTRA_SAVE_USERNAME);
			password = savedInstanceState.getString(EXTRA_SAVE_PWD);
		}
		registerView = new RegisterView(this);
		setContentView(registerView);
		
		bindListeners();
	}
	
	private void bindListeners() {
		registerView.getBackBtn().setOnClickListener(this);
		registerView.getRegisterBtn().setOnClickListener(this);
		registerView.getLoginBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, even for a view that matches none of the branches
		// below.
		hideKeyboard();
		// Buttons are matched against the view's own getters; note that the login button leads to
		// register() and the register button to quickRegister().
		if (v.equals(registerView.getBackBtn())) {
			startActivityInGroup(this, PlLoginActivity.class);
		}
		else if (v.equals(registerView.getRegisterBtn())) {
			quickRegister();
		}
		else if (v.equals(registerView.getLoginBtn())){
			register();
		}
	}

	/**
	 * 用户名注册
	 */
	private void register() {
		final String username = registerView.getAccountEt().getText().toString();
		final String pwd = registerView.getPwdEt().getText().toString();
		String pwd2 = registerView.getRepwdEt().getText().toString();
		// When validateInput returns false it has already shown the reason, so this only stops.
		if (!validateInput(username, pwd, pwd2)) {
			return;
		}
		showProgress(getString(ResourceLoader.StringIds.tipRegistering).toString());
		PlatformApi.loginWithUsername(this, username, pwd, new ResultCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialogs();
				// A response of any other type is ignored: the progress dialog is gone but the
				// activity stays open.
				if (response instanceof ResponseLogin) {
					PrefsStore.getInstance(PlRegisterActivity.this).saveBoolean("tip_bind_phone", false);
					PrefsStore.getInstance(PlRegisterActivity.this).saveString("username", username);
					if (PrefsStore.getInstance(PlRegisterActivity.this).getBoolean("isSave", false)){
						PrefsStore.getInstance(PlRegisterActivity.this).saveString("password", pwd);
					}
					// The cached login is read back rather than built here, and only its username
					// is replaced before it is saved again.
					ResponseLogin wePlayLogin = AccountCache.getLogin(PlRegisterActivity.this);
					wePlayLogin.setUsername(username);
					AccountCache.saveLogin(PlRegisterActivity.this, wePlayLogin);
					
					// Tells listening screens that the logged-in account changed.
					RefreshNotifier.notifyRecommendRefresh(RefreshNotifier.RefreshType.tab_log_change);

					// the game gets the new account, as after a quick register
					if (CwPlatform.getInstance().getLoginListener() != null) {
						CwLogin cwLogin = new CwLogin();
						cwLogin.setOpenId(wePlayLogin.getOpenid());
						cwLogin.setToken(wePlayLogin.getToken());
						cwLogin.setUsername(wePlayLogin.getUsername());
						CwPlatform.getInstance().getLoginListener().callback(cwLogin);
					}
					finish();
				}
			}
			@Override
			public void onFail(int code, String msg) {
				dismissDialogs();
				showErrorDialog(code);
			}
		});
	}

	/**
	 * 用户名注册验证
	 */
	private boolean validateInput(String account, String pwd, String repwd) {
		// Checks run in order and only the first failure sets msg; e.g. account "abc" stops at the
		// length check even if the two passwords also differ.
		boolean isValidate = true;
		String msg = "";
		if (StringUtils.isEmpty(account)) {
			msg = "账号不能为空.";
			isValidate = false;
		}
		else if (account.length() < 6) {
			msg = "账号不能小于6位.";
			isValidate = false;
		}
		else if (StringUtils.isEmpty(pwd)) {
			msg = "密码不能为空.";
			isValidate = false;
		}
		else if (pwd.length() < 6) {
			msg = "密码不能小于6位.";
			isValidate = false;
		}
		else if (StringUtils.isEmpty(repwd)) {
			msg = "请重复输入密码.";
			isValidate = false;
		}
		else if (!pwd.equals(repwd)) {
			msg = "重复密码不一致.";
			isValidate = false;
		}
		// Reached only when every earlier check passed; any password char above 0xFF, i.e. outside
		// the Latin-1 range such as a CJK character, rejects it.
		if (isValidate) {
			char[] ch1 = pwd.toCharArray();
			for (char ch : ch1) {
				if (ch > 0xFF) {
					msg = "密码格式错误.";
					isValidate = false;
					break;
				}
			}
		}
		// One dialog shows the single failure message chosen above.
		if (!isValidate) {
			showMessageDialog(msg);
		}
		return isValidate;
	}

	/**
	 * 快速注册
	 */
	private void quickRegister() {
		showProgress(null);
		PlatformApi.fetchUserInfo(this, new ResultCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialogs();
				if (response instanceof QuickRegisterResponse) {
					final QuickRegisterResponse quickRegister = (QuickRegisterResponse) response;
					// Stored in fields, not locals, so onSaveInstanceState can keep them while the
					// credentials dialog is still open.
					username = quickRegister.getUsername();
					password = quickRegister.getPassword();
					
					PrefsStore.getInstance(PlRegisterActivity.this).saveBoolean("tip_bind_phone", false);
					PrefsStore.getInstance(PlRegisterActivity.this).saveString("username", username);
					if (PrefsStore.getInstance(PlRegisterActivity.this).getBoolean("isSave", false)){
						PrefsStore.getInstance(PlRegisterActivity.this).saveString("password", password);
					}

					// runOnUiThread makes sure the dialog is built on the main thread, running it
					// at once if the callback is already there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String msg = "你的账号为：" + username + "\n" +
									  	 "你的密码为：" + password + "\n" +
									  	 "\n请保存好您的账号和密码";
							// Saving the login and informing the game happen only from this
							// dialog's button, so nothing is reported until the user confirms
							// seeing the credentials.
							showAlertDialogCompat(false, 0, 
									getString(ResourceLoader.StringIds.promt).toString(), 
									msg,
									getString(ResourceLoader.StringIds.tipFinishAndLogin).toString(), new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											finishQuickRegister(quickRegister);
										}
									}, "", null);
						}
					});
				}
			}
			@Override
			public void onFail(int code, String msg) {
				dismissDialogs();
				showErrorDialog(code);
			}
		});
	}

	/**
	 * 快速注册结果
	 */
	private void finishQuickRegister(final QuickRegisterResponse quickRegister) {
		// Copies the quick-register response into a login record; the phone and mail bind flags
		// are forced to false and the login type is fixed to chuangwan.
		ResponseLogin responseWePlayLogin = new ResponseLogin();
		responseWePlayLogin.setUserId(quickRegister.getUserId());
		responseWePlayLogin.setAppServer(quickRegister.getAppServer());
		responseWePlayLogin.setAppPort(quickRegister.getAppPort());
		responseWePlayLogin.setSessionId(quickRegister.getSessionId());
		responseWePlayLogin.setToken(quickRegister.getToken());
		responseWePlayLogin.setBandPhoneFlag(false);
		responseWePlayLogin.setBandMailFlag(false);
		responseWePlayLogin.setIconUrl(quickRegister.getIconUrl());
		responseWePlayLogin.setPhone(quickRegister.getPhone());
		responseWePlayLogin.setEmail(quickRegister.getEmail());
		responseWePlayLogin.setOpenid(quickRegister.getOpenid());
		responseWePlayLogin.setTimestamp(quickRegister.getTimestamp());
		responseWePlayLogin.setSign(quickRegister.getSign());
		responseWePlayLogin.setUsername(quickRegister.getUsername());
		responseWePlayLogin.setLoginType(ResponseLogin.LoginType.chuangwan);
		// The record is stored before the listener is called and before finish().
		AccountCache.saveLogin(this, responseWePlayLogin);
		
		// fire login successfuly event.
		if (CwPlatform.getInstance().getLoginListener() != null) {
			CwLogin cwLogin = new CwLogin();
			cwLogin.setOpenId(responseWePlayLogin.getOpenid());
			cwLogin.setToken(responseWePlayLogin.getToken());
			cwLogin.setUsername(responseWePlayLogin.getUsername());
			CwPlatform.getInstance().getLoginListener().callback(cwLogin);
		}
		
		finish();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both values are null unless a quick registration succeeded in this instance or in the
		// one it was restored from.
		outState.putString(EXTRA_SAVE_USERNAME, username);
		outState.putString(EXTRA_SAVE_PWD, password);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press (repeat count 0) is handled, switching to the login screen
		// instead of closing; repeats from a held key fall through to the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			startActivityInGroup(this, PlLoginActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity itself first dismisses the keyboard, then default
		// handling continues.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
