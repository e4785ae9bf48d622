/*
 * Shows an account screen with change-password, security and logout buttons. Logout asks for
 * confirmation, calls the server with the cached user id and session id, clears the cache and
 * resets PlatformActivity.loggedIn, then shows a notice. Tapping it notifies the logout listener,
 * recycles the floating view when the init info enables it, finishes every activity through
 * ActivityStack, and exits the process when force exit is set. When onRefresh is called, the
 * screen may prompt once to bind a phone.
 */
package com.cw.platform.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.RefreshNotifier;
import com.cw.platform.base.ActivityStack;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.floating.FloatViewManager;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.AccountSecurityView;

/**
 * 账号管理界面
 */
public class PlAccountManagementActivity extends BaseActivity implements
		OnClickListener, RefreshNotifier.RefreshListener {

	/**
	 * Provides the three action buttons and a bar that onCreate hides.
	 */
	private AccountSecurityView accountView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		accountView = new AccountSecurityView(this);

		setContentView(accountView);

		accountView.getBarView().setVisibility(View.GONE);
		bindListeners();
	}

	private void bindListeners() {
		accountView.getChangPwdBtn().setOnClickListener(this);
		accountView.getSecurityBtn().setOnClickListener(this);
		accountView.getLogoutBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (ClickUtils.isFastClick()) {
			return;
		}

		hideKeyboard();

		if (v.equals(accountView.getChangPwdBtn())) {
			startActivity(new Intent(this, ChangePwdActivity.class));
		} else if (v.equals(accountView.getSecurityBtn())) {
			startActivity(new Intent(this, PlAccountSecurityActivity.class));
		} else if (v.equals(accountView.getLogoutBtn())) {

			// Logout proceeds only through the yes button; the no button just closes the dialog.
			showAlertDialogCompat(
					false,
					0,
					getString(ResourceLoader.StringIds.tipNotice).toString(),
					getString(ResourceLoader.StringIds.tipAnswerLogout)
							.toString(),
					getString(ResourceLoader.StringIds.yes).toString(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							logout();
						}
					},
					getString(ResourceLoader.StringIds.no).toString(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}

	}

	/**
	 * 注销当前账号
	 */
	private void logout() {

		showProgress(getString(ResourceLoader.StringIds.tipLogouting)
				.toString());
		// Sends the user id and session id from the cached login record.
		PlatformApi.logoutUser(this, AccountCache.getLogin(this).getUserId(),
				AccountCache.getLogin(this).getSessionId(),
				new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();

						// Local state is logged out before the notice appears, so it stays cleared
						// even if the user never taps the dialog.
						AccountCache.clearCache(
								PlAccountManagementActivity.this);
						PlatformActivity.loggedIn = false;
						// The notice is shown through runOnUiThread, which runs at once when
						// already on the UI thread and otherwise posts to it.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								showTitledDialog(
										getString(
												ResourceLoader.StringIds.tipNotice)
												.toString(),
										getString(
												ResourceLoader.StringIds.tipLogoutSeccessful)
												.toString(),
										getString(
												ResourceLoader.StringIds.sure)
												.toString(),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												if (CwPlatform.getInstance()
														.getLogoutListener() != null) {
													CwPlatform
															.getInstance()
															.getLogoutListener()
															.callback(CwErrorCode.CW_LOGOUT);
												}

												// Read before the activities are finished, and used
												// after finishAll to decide whether to exit.
												boolean exitFlag = CwPlatform
														.getInstance()
														.isForceExit();

												// The floating view is recycled only when the init
												// info's buoy flag is set.
												if (AccountCache
														.getInitInfo(
																PlAccountManagementActivity.this)
														.isBuoyFlag()) {
													Logger.info("testing",
															"platform float hide!!");
													FloatViewManager
															.getInstance(
																	PlAccountManagementActivity.this)
															.recycle();
												}

												// Closes every activity held by ActivityStack, this
												// one included; the process exit follows only in
												// force-exit mode.
												ActivityStack.finishAll();

												if (exitFlag) {
													Logger.info("testing",
															"platform force exit");
													exit();
												}

												dialog.dismiss();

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
	 * Above API 7 (ECLAIR_MR1, Android 2.1) it brings the home screen forward and then ends the
	 * process with status 1; on 7 and below it uses ActivityManager.restartPackage instead.
	 */
	private void exit() {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		if (currentVersion > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			System.exit(1);
		} else {// android2.1
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		}
	}

	/**
	 * Prompts only when tip_bind_phone is false, the cached login has no bound phone and its login
	 * type is chuangwan; for instance a chuangwan account with no phone and the flag unset gets
	 * one prompt, after which the flag blocks any repeat.
	 */
	private void showBindPhoneTip() {
		Logger.info("Testing", "tipBind111111111111111111");
		boolean tipBind = PrefsStore.getInstance(this).getBoolean(
				"tip_bind_phone", false);
		Logger.info("Testing", "tipBind=" + tipBind);
		if (!tipBind && !AccountCache.getLogin(this).isBandPhoneFlag()
				&& ResponseLogin.LoginType.chuangwan.equals(AccountCache
						.getLogin(this).getLoginType())) {
			// The flag is stored before the dialog opens, so choosing either bind now or later
			// counts as having been prompted.
			PrefsStore.getInstance(this).saveBoolean("tip_bind_phone", true);
			Logger.info("Testing", "tipBind22222222222222222222222");

			String tip = getString(ResourceLoader.StringIds.tipBindInfo)
					.toString();

			showAlertDialogCompat(
					false,
					0,
					getString(ResourceLoader.StringIds.promt)
							.toString(),
					tip,
					getString(ResourceLoader.StringIds.tipBindImmediately)
							.toString(), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startActivity(new Intent(
									PlAccountManagementActivity.this,
									BindPhoneActivity.class));
						}
					},
					getString(ResourceLoader.StringIds.tipBindLater)
							.toString(), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first key-down of a held back key closes the screen.
		if (KeyEvent.KEYCODE_BACK == keyCode
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onRefresh(RefreshNotifier.RefreshType refreshType) {

		// Moved to the UI thread because showBindPhoneTip shows a dialog.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.info("Testing", "onRefreshed do tip_bind()");
				showBindPhoneTip();
			}
		});
	}

}
