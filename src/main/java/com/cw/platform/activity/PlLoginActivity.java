/*
 * Runs the login screen: account and password login, plus three authorisation flows (IAround,
 * Weibo, QQ) that each fetch user info first and then log in to the platform. A flow can start
 * from intent extras at creation, from the result of the matching auth activity in
 * onActivityResult, or from a token saved in PrefsStore. Every successful platform login goes
 * through handleLoginResponse, which, when a login listener is registered, hands it a CwLogin and
 * closes the screen. Failures show an error dialog, and some also clear AccountCache. The activity
 * is the auto-login refresh listener from loadSavedAccount until onDestroy.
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
import android.widget.CompoundButton;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.RefreshNotifier;
import com.cw.platform.api.RefreshNotifier.RefreshListener;
import com.cw.platform.api.RefreshNotifier.RefreshType;
import com.cw.platform.api.ServerIdResolver;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.IAround;
import com.cw.platform.model.QQ;
import com.cw.platform.model.Weibo;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.oauth.AuthCallback;
import com.cw.platform.oauth.IAroundAuth;
import com.cw.platform.oauth.QQAuth;
import com.cw.platform.oauth.QQInfo;
import com.cw.platform.oauth.WeiboAuth;
import com.cw.platform.oauth.WeiboInfo;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseChannels;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.ui.LoginView;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

public class PlLoginActivity extends BaseActivity implements View.OnClickListener, RefreshListener {

	private static final String TAG = PlLoginActivity.class.getSimpleName();
	private boolean rememberPassword;
	/**
	 * Title and button text for dialogs, filled by loadSavedAccount.
	 */
	private String dialogTitle;
	private String dialogMessage;

	private LoginView loginView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loginView = new LoginView(this);

		setContentView(loginView);
		// loadSavedAccount must run before the init-fail dialog below, because it fills
		// dialogTitle and dialogMessage, which that dialog uses.
		loadSavedAccount();
		bindListeners();
		// When auto login is off in Constants, a dialog reports the init failure, and its button
		// dismisses it and finishes the activity.
		if (!Constants.autoLoginEnabled) {
			showAlertDialogCompat(false, 0, dialogTitle, getString(ResourceLoader.StringIds.initFail).toString(), dialogMessage, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					finish();
				}
			}, "", null);
		}

		// Extras are checked in the order IAround, Weibo, QQ, and only the first non-null one is
		// used. An object without a token shows that flow's error message instead of logging in.
		// IAround and Weibo objects are saved to PrefsStore so authIAround and authWeibo can later
		// offer direct login; QQ is not saved.
		if (getIntent() != null) {
			IAround iaround = getIntent().getParcelableExtra("iaround");
			Weibo weibo = getIntent().getParcelableExtra("weibo");
			QQ qq = getIntent().getParcelableExtra("qq");
			if (iaround != null) {
				Logger.info(TAG, "授权资料" + iaround.getOpenid());
				if (!StringUtils.isEmpty(iaround.getToken())) {
					PrefsStore.getInstance(this).saveString("login_iaround", iaround.toString());
					loginWithIAround(iaround);
				} else {
					String errMsgString = getResources().getString(ResourceLoader.StringIds.loginIaroundErr);
					// The detailed message is used only when both the error and its description
					// are non-empty.
					if (!StringUtils.isEmpty(iaround.getError()) && !StringUtils.isEmpty(iaround.getErrorDesc())) {
						errMsgString = getResources().getString(ResourceLoader.StringIds.loginIaroundErrDesc, iaround.getErrorDesc());
					}
					showMessageDialog(errMsgString);
				}
			} else if (weibo != null) {
				if (weibo != null && !StringUtils.isEmpty(weibo.getToken())) {
					PrefsStore.getInstance(this).saveString("login_weibo", weibo.toString());
					loginWithWeibo(weibo);
				} else {
					showMessageDialog(getResources().getString(ResourceLoader.StringIds.loginSinaErr).toString());
				}
			} else if (qq != null) {
				if (qq != null && !StringUtils.isEmpty(qq.getAccessToken())) {
					loginWithQQ(qq);
				} else {
					showMessageDialog(getResources().getString(ResourceLoader.StringIds.loginQqErr).toString());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The auto-login listener is cleared so RefreshNotifier no longer calls back into this
		// activity after it is gone.
		RefreshNotifier.clearAutoLogListener();
		super.onDestroy();
	}

	/**
	 * <p>
	 * Description Get account from SharedPreferences.
	 * </p>
	 */
	private void loadSavedAccount() {

		// 如果偏好设定里面不存在记住密码，那么记住密码默认打钩
		if (!PrefsStore.getInstance(this).hasKey("isSave")) {
			PrefsStore.getInstance(this).saveBoolean("isSave", true);
		}
		// The key is seeded just above, so the false default is returned only if no value was
		// stored; a stored false comes back as itself.
		rememberPassword = PrefsStore.getInstance(this).getBoolean("isSave", false);

		String username = PrefsStore.getInstance(this).getString("username", "");
		String password = PrefsStore.getInstance(this).getString("password", "");

		loginView.getAccountEt().setText(username);
		loginView.getPwdEt().setText(password);

		dialogTitle = getString(ResourceLoader.StringIds.promt).toString();
		dialogMessage = getString(ResourceLoader.StringIds.sure).toString();

		// Registering here lets onRefresh clear the password field.
		RefreshNotifier.setAutoLogListener(this);
	}

	private void bindListeners() {
		loginView.getLoginBtn().setOnClickListener(this);
		loginView.getForgetPwdTv().setOnClickListener(this);
		loginView.getIaroundIv().setOnClickListener(this);
		loginView.getWeiboIv().setOnClickListener(this);
		loginView.getQqIv().setOnClickListener(this);
		loginView.getAccountCb().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Unchecking the box also wipes the stored password at once, so loadSavedAccount
				// will put an empty password in the field next time.
				PrefsStore.getInstance(PlLoginActivity.this).saveBoolean("isSave", arg1);
				if (!arg1) {
					PrefsStore.getInstance(PlLoginActivity.this).saveString("password", "");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		if (v.equals(loginView.getLoginBtn())) {
			submitLogin();
		} else if (v.equals(loginView.getForgetPwdTv())) {
			hideKeyboard();
			startActivity(new Intent(this, RetrieveActivity.class));
		} else if (v.equals(loginView.getIaroundIv())) {
			authIAround(true);
		} else if (v.equals(loginView.getWeiboIv())) {
			authWeibo(true);
		} else if (v.equals(loginView.getQqIv())) {
			// QQ has no saved-token shortcut: it always opens QQActivity, whose result returns
			// through onActivityResult.
			startActivityInGroup(this, QQActivity.class);
		}
	}

	/**
	 * 提交登录
	 */
	private void submitLogin() {

		final String username = loginView.getAccountEt().getText().toString();
		final String password = loginView.getPwdEt().getText().toString();
		// validateInput has already shown its own error text, so this returns without a dialog.
		if (!validateInput(username, password)) {
			return;
		}

		loginView.getAccountErrorTv().setVisibility(View.INVISIBLE);
		loginView.getPwdErrorTv().setVisibility(View.INVISIBLE);

		showProgress(getResources().getString(ResourceLoader.StringIds.logining).toString());

		// The username is stored before the request, so it is kept even if login fails; on success
		// it is stored again.
		PrefsStore.getInstance(this).saveString("username", username);

		// Account login always uses server id "0", while the Weibo and QQ flows ask
		// ServerIdResolver.
		final String serverId = "0";

		PlatformApi.loginWithAccount(this, username, password, serverId, 1, new ResultCallback() {

			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialogs();

				PrefsStore.getInstance(PlLoginActivity.this).saveString("username", username);
				if (PrefsStore.getInstance(PlLoginActivity.this).getBoolean("isSave", false)) {
					// The password is stored only when the remember flag in PrefsStore is set at
					// the moment the response arrives.
					PrefsStore.getInstance(PlLoginActivity.this).saveString("password", password);
				}
				if (response instanceof ResponseLogin) {
					ResponseLogin loginResponse = (ResponseLogin) response;
					// The typed username is written into the login cached in AccountCache, which
					// is saved back; handleLoginResponse still receives the response object
					// itself.
					ResponseLogin loginRes = AccountCache.getLogin(PlLoginActivity.this);
					loginRes.setUsername(username);
					AccountCache.saveLogin(PlLoginActivity.this, loginRes);
					Logger.info(TAG, "登录数据=" + loginRes.toString());
					handleLoginResponse(loginResponse);
				}
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				AccountCache.clearCache(PlLoginActivity.this);
				dismissDialogs();

				if (ErrorCodes.ERROR_INPUT == errorCode) {
					// 输入错误时清空保存的密码
					PrefsStore.getInstance(PlLoginActivity.this).saveString("password", "");
					// setText goes through runOnUiThread because this callback is not assumed to
					// run on the UI thread.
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
	 * 授权登陆
	 * 
	 * @param iAround
	 */
	private void loginWithIAround(final IAround iAround) {
		if (StringUtils.isEmpty(iAround.getToken())) {
			showToast(getString(ResourceLoader.StringIds.tipErrorAppidOauth).toString());
			return;
		}
		AccountCache.saveLogin(PlLoginActivity.this, (ResponseLogin) null);
		showProgress(getString(ResourceLoader.StringIds.tipGetPersonalInfo).toString());

		IAroundAuth.requestUserInfo(PlLoginActivity.this, iAround, new AuthCallback() {

			@Override
			public void onSuccess(Object object) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showProgress(getString(ResourceLoader.StringIds.logining).toString());

					}
				});

				// The server id falls back in steps: the current server of the cached channels,
				// else their default server id, else "0". For example, no cached channels gives
				// "0". The chosen id is also stored as appserver_id.
				String serverId = "0";
				ResponseChannels channel = AccountCache.getChannels();
				if (channel != null && channel.getCurServer() != null) {
					serverId = channel.getCurServer().getId();
				} else if (channel != null) {
					serverId = channel.getDefaultServerId();
				}

				PrefsStore.getInstance(PlLoginActivity.this).saveString("appserver_id", String.valueOf(serverId));
				PlatformApi.loginWithIaround(PlLoginActivity.this, iAround.getOpenid(), iAround.getToken(), String.valueOf(serverId), 1,
						new ResultCallback() {

							@Override
							public void onSuccess(BaseResponse response) {
								dismissDialogs();
								if (response instanceof ResponseLogin) {
									handleLoginResponse(response);
								}
							}

							@Override
							public void onFail(int errorCode, String msg) {
								Logger.info(TAG, "遇见登录失败");
								AccountCache.clearCache(PlLoginActivity.this);
								dismissDialogs();
								showErrorDialog(errorCode);
							}

						});
			}

			@Override
			public void onFail(int errorCode, String msg) {
				Logger.info(TAG, "获取个人信息失败" + errorCode);
				AccountCache.clearCache(PlLoginActivity.this);
				dismissDialogs();
				// 遇见要求重新登陆
				if (200006 == errorCode) {
					// Calling with false skips the saved token and opens IAroundActivity directly
					// for a fresh authorisation.
					authIAround(false);
				} else if (!StringUtils.isEmpty(msg)) {
					showMessageDialog(msg);
				} else {
					showErrorDialog(errorCode);
				}
			}
		});
	}

	/**
	 * 进入授权
	 */
	private void authIAround(boolean ckeckExpires) {
		Logger.info(TAG, "进入遇见授权");
		// With ckeckExpires true, a saved IAround token may be reused when it has enough time
		// left; otherwise, or when nothing is saved, IAroundActivity is opened.
		if (ckeckExpires) {
			String userInfoStr = PrefsStore.getInstance(PlLoginActivity.this).getString("login_iaround", "");
			if (StringUtils.isEmpty(userInfoStr)) {
				startActivityInGroup(this, IAroundActivity.class);
			} else {
				final IAround iAround = new IAround(userInfoStr);
				// Remaining lifetime is timestamp plus expires minus now, compared in
				// milliseconds. For example, a token saved with expires of 86,400,000 and checked
				// 10 hours later has 14 hours left, which is above 43,200,000, so the choice
				// dialog appears.
				long time = iAround.getTimestamp() + iAround.getExpires() - System.currentTimeMillis();
				// more than 12 hours left before expiry
				if (time > 12 * 60 * 60 * 1000) {
					// The dialog offers direct login with the saved token or switching to a new
					// authorisation in IAroundActivity.
					showIconDialog(0, dialogTitle, getString(ResourceLoader.StringIds.tipSelectLoginType).toString(),
							getString(ResourceLoader.StringIds.directLogin).toString(), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									loginWithIAround(iAround);
								}

							}, getString(ResourceLoader.StringIds.tipSwitchAccount).toString(), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									startActivityInGroup(PlLoginActivity.this, IAroundActivity.class);
								}
							});
				} else {
					startActivityInGroup(this, IAroundActivity.class);
				}
			}
		} else {
			startActivityInGroup(this, IAroundActivity.class);
		}
	}

	/**
	 * 微博授权登陆
	 */
	private void loginWithWeibo(final Weibo weibo) {
		if (StringUtils.isEmpty(weibo.getToken())) {
			showToast(getString(ResourceLoader.StringIds.tipErrorAppidOauth).toString());
			return;
		}
		AccountCache.saveLogin(PlLoginActivity.this, (ResponseLogin) null);
		showProgress(getString(ResourceLoader.StringIds.tipGetWeiboPersonalInfo).toString());
		WeiboAuth.requestUserInfo(PlLoginActivity.this, weibo, new AuthCallback() {

			@Override
			public void onSuccess(Object object) {
				// A WeiboInfo with a positive id counts as valid user info. Otherwise its own
				// error text is shown, or the generic login-fail text when that is empty.
				if (object instanceof WeiboInfo) {
					WeiboInfo weiboInfo = (WeiboInfo) object;
					if (weiboInfo.getId() > 0) {
						showProgress(getString(ResourceLoader.StringIds.logining).toString());
						final String serverId = ServerIdResolver.getInstance().resolveServerId(PlLoginActivity.this);
						PlatformApi.loginWithWeibo(PlLoginActivity.this, weibo.getUid(), weibo.getToken(), serverId, 1, new ResultCallback() {

							@Override
							public void onSuccess(BaseResponse response) {
								dismissDialogs();
								// Only the Weibo flow notifies the login tab change before
								// handling the response.
								PlLoginActivity.this.notifyLoginTabChange();
								handleLoginResponse(response);
							}

							@Override
							public void onFail(int errorCode, String message) {
								dismissDialogs();
								showErrorDialog(errorCode);
							}
						});
					} else {
						if (!StringUtils.isEmpty(weiboInfo.getError())) {
							dismissDialogs();
							showMessageDialog(weiboInfo.getError());
						} else {
							dismissDialogs();
							showMessageDialog(getString(ResourceLoader.StringIds.loginFail).toString());
						}
					}
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				Logger.info(TAG, "获取个人信息失败" + errorCode);
				dismissDialogs();
				showErrorDialog(errorCode);
			}
		});

	}

	/**
	 * 进入微博授权
	 */
	private void authWeibo(boolean ckeckExpires) {
		Logger.info(TAG, "进入新浪授权");
		if (ckeckExpires) {
			String userInfoString = PrefsStore.getInstance(PlLoginActivity.this).getString("login_weibo", "");
			if (StringUtils.isEmpty(userInfoString)) {
				startActivityInGroup(this, WeiboActivity.class);
			} else {
				final Weibo weibo = new Weibo(userInfoString);
				// Unlike IAround, any positive remaining time offers direct login with the saved
				// Weibo token.
				long time = weibo.getTimestamp() + weibo.getExpiresIn() - System.currentTimeMillis();
				if (time > 0) {
					showIconDialog(0, dialogTitle, getString(ResourceLoader.StringIds.tipSelectLoginType).toString(),
							getString(ResourceLoader.StringIds.directLogin).toString(), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									loginWithWeibo(weibo);
								}
							}, getString(ResourceLoader.StringIds.tipSwitchAccount).toString(), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									startActivityInGroup(PlLoginActivity.this, WeiboActivity.class);
								}
							});
				} else {
					startActivityInGroup(this, WeiboActivity.class);
				}

			}
		}
	}

	private void loginWithQQ(final QQ qq) {
		if (StringUtils.isEmpty(qq.getAccessToken())) {
			showToast(getString(ResourceLoader.StringIds.tipErrorAppidOauth).toString());
			return;
		}
		AccountCache.saveLogin(PlLoginActivity.this, (ResponseLogin) null);
		showProgress(getString(ResourceLoader.StringIds.tipGetPersonalInfo).toString());
		QQAuth.requestUserInfo(PlLoginActivity.this, qq, new AuthCallback() {

			@Override
			public void onSuccess(Object object) {
				// The progress text switches to logging in before the result type is checked; the
				// platform login runs only for a QQInfo result.
				showProgress(getString(ResourceLoader.StringIds.logining).toString());
				if (object instanceof QQInfo) {
					final String serverId = ServerIdResolver.getInstance().resolveServerId(PlLoginActivity.this);
					PlatformApi.loginWithQq(PlLoginActivity.this, qq.getOpenid(), qq.getAccessToken(), serverId, 1, new ResultCallback() {

						@Override
						public void onSuccess(BaseResponse response) {
							dismissDialogs();
							handleLoginResponse(response);
						}

						@Override
						public void onFail(int errorCode, String message) {
							dismissDialogs();
							showErrorDialog(errorCode);
						}
					});
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				Logger.info(TAG, "获取QQ个人信息失败" + errorCode);
				AccountCache.clearCache(PlLoginActivity.this);
				dismissDialogs();
				showErrorDialog(errorCode);
			}
		});
	}

	/**
	 * 通知改变登录标签页
	 */
	private void notifyLoginTabChange() {
		RefreshNotifier.notifyRecommendRefresh(RefreshType.tab_log_change);
	}

	/**
	 * 登录成功返回
	 * 
	 * @param response
	 */
	private void handleLoginResponse(BaseResponse response) {
		if (response instanceof ResponseLogin) {
			ResponseLogin loginResponse = (ResponseLogin) response;
			// Without a registered login listener, the response is not passed on and the activity
			// stays open.
			if (CwPlatform.getInstance().getLoginListener() != null) {
				CwLogin cwLogin = new CwLogin();
				cwLogin.setOpenId(loginResponse.getOpenid());
				cwLogin.setToken(loginResponse.getToken());
				cwLogin.setUsername(loginResponse.getUsername());
				CwPlatform.getInstance().getLoginListener().callback(cwLogin);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode: each auth activity returns its own result
		// constant, with the parceled token in data under the matching key.
		switch (resultCode) {
		// from weibo
		case WeiboActivity.RESULT_WEIBO_LOGIN:
			Weibo weibo = data.getParcelableExtra("weibo");
			if (weibo != null && !StringUtils.isEmpty(weibo.getToken())) {
				// The Weibo object is saved so authWeibo can offer direct login next time.
				PrefsStore.getInstance(this).saveString("login_weibo", weibo.toString());
				loginWithWeibo(weibo);
			} else {
				showMessageDialog(getString(ResourceLoader.StringIds.loginSinaErr).toString());
			}
			break;
		case IAroundActivity.RESULT_LOGIN:
			IAround iAround = data.getParcelableExtra("iaround");
			if (!StringUtils.isEmpty(iAround.getToken())) {
				// The IAround object is saved so authIAround can check its expiry on the next tap.
				PrefsStore.getInstance(this).saveString("login_iaround", iAround.toString());
				loginWithIAround(iAround);
			} else {
				String errMsgString = getResources().getString(ResourceLoader.StringIds.loginIaroundErr);
				if (!StringUtils.isEmpty(iAround.getError()) && !StringUtils.isEmpty(iAround.getErrorDesc())) {
					errMsgString = getResources().getString(ResourceLoader.StringIds.loginIaroundErrDesc, iAround.getErrorDesc());
				}
				showMessageDialog(errMsgString);
			}
			break;
		case QQActivity.RESULT_LOGIN_OK:
			QQ qq = data.getParcelableExtra("qq");
			if (qq != null && !StringUtils.isEmpty(qq.getAccessToken())) {
				loginWithQQ(qq);
			} else {
				showMessageDialog(getString(ResourceLoader.StringIds.loginQqErr).toString());
			}
			break;
		}
	}

	/**
	 * Checks run in order: empty account, account shorter than 6, empty password, password shorter
	 * than 6; the first failure sets the message and which label shows it.
	 */
	private boolean validateInput(String username, String password) {
		String errorMessage = "";
		boolean isInputOk = true;
		boolean isAccountError = true;
		if (StringUtils.isEmpty(username)) {
			isAccountError = true;
			errorMessage = getResources().getString(ResourceLoader.StringIds.tipAccountCannotBeEmpty).toString();
			isInputOk = false;
		} else if (username.length() < 6) {
			isAccountError = true;
			errorMessage = getResources().getString(ResourceLoader.StringIds.tipAccountInputError).toString();
			isInputOk = false;
		} else if (StringUtils.isEmpty(password)) {
			isAccountError = false;
			errorMessage = getResources().getString(ResourceLoader.StringIds.tipPwdCannotBeEmpty).toString();
			isInputOk = false;
		} else if (password.length() < 6) {
			isAccountError = false;
			errorMessage = getResources().getString(ResourceLoader.StringIds.tipPwdInputError).toString();
			isInputOk = false;
		}
		if (isInputOk) {
			// Each password char must be a letter, digit or underscore, and at most 255. For
			// example, "abc_123" passes, "abc-123" fails at '-', and "密码1234" fails because those
			// letters are above 255.
			for (char c : password.toCharArray()) {
				if ((!Character.isLetterOrDigit(c) && '_' != c) || c > 255) {
					isAccountError = false;
					errorMessage = getResources().getString(ResourceLoader.StringIds.tipPwdFormatError).toString();
					isInputOk = false;
					break;
				}
			}
		}
		if (!isInputOk) {
			// Only one error label is visible at a time: the account label for account errors,
			// otherwise the password label.
			if (isAccountError) {
				loginView.getAccountErrorTv().setVisibility(View.VISIBLE);
				loginView.getPwdErrorTv().setVisibility(View.INVISIBLE);
				loginView.getAccountErrorTv().setText(errorMessage);
			} else {
				loginView.getPwdErrorTv().setVisibility(View.VISIBLE);
				loginView.getAccountErrorTv().setVisibility(View.INVISIBLE);
				loginView.getPwdErrorTv().setText(errorMessage);
			}
		}
		return isInputOk;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On the first back press, the cancel listener, if any, gets CW_CANCEL_LOGIN before the
		// screen closes; repeated key events go to the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {

			if (CwPlatform.getInstance().getCancelLogListener() != null) {
				CwPlatform.getInstance().getCancelLogListener().callback(CwErrorCode.CW_CANCEL_LOGIN);
			}
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh(RefreshType refreshType) {
		// Any refresh type clears the password field; runOnUiThread is used because the notifier's
		// thread is not assumed to be the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loginView.getPwdEt().setText("");
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touching outside the inputs hides the keyboard before the default touch handling runs.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
