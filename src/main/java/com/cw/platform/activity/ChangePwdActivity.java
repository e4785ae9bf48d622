/*
 * Lets a signed-in user change their password. ChangePasswordView collects the old, new and
 * repeated passwords, validateInputs checks them locally, and submitChange sends the change using
 * the cached login. On success an alert is shown; when the isSave flag is set, the stored password
 * is replaced before returning to AccountSettingActivity. On failure an error dialog for the code
 * is shown. The password fields are filled by validateInputs and read afterwards by submitChange
 * and the success dialog, so validation must run first. The inputs are disabled while paused and
 * re-enabled on start, restart and resume.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.ChangePasswordView;

/**
 * 修改密码页面
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	private ChangePasswordView passwordView;

	/**
	 * Filled from the edit texts on each validateInputs call; newPassword is read again by the
	 * success dialog when it updates the stored password.
	 */
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//去掉窗口标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//全屏显示
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		passwordView = new ChangePasswordView(this);
		//加载布局
		setContentView(passwordView);

		//绑定监听器
		bindListeners();
		
		setInputsEnabled(true);
		
	}

	/**
	 * @Title: bindListeners 
	 * @Description: 绑定监听器 
	 * @return void
	 */
	private void bindListeners() {
		passwordView.getLeftBtn().setOnClickListener(this);//返回按钮
		passwordView.getSureBtn().setOnClickListener(this);//确定按钮
	}
	
	@Override
	public void onClick(View v) {	
		
		// Ignores a click that ClickUtils reports as coming too fast after the previous one, so a
		// double tap cannot submit twice.
		if (ClickUtils.isFastClick()) {
			return;
		}

		if (v.equals(passwordView.getLeftBtn())) {//返回
			startActivityInGroup(this, AccountSettingActivity.class);//跳转账号管理页面
		} else if (v.equals(passwordView.getSureBtn())) {//确定
			submitChange();
		}
	}


	/**  
	 * @Title: submitChange 
	 * @Description: 提交申请修改密码
	 * @return void
	 */
	private void submitChange() {
		
		// The progress dialog appears before validation, so each exit must dismiss it: the
		// validation-failure return below and both request callbacks.
		showProgress(null);

		if (!validateInputs()) {
			dismissDialogs();
			return;
		}

		// Hides a tip left over from an earlier failed attempt.
		passwordView.getAccountTipTv().setVisibility(View.INVISIBLE);
		
		//登录信息 
		final ResponseLogin wePlayLogin = AccountCache.getLogin(this);
		
        // Sends the cached login's user id (as a string), session id and username together with
        // the validated old and new passwords.
        PlatformApi.changePassword(this, String.valueOf(wePlayLogin.getUserId()),wePlayLogin.getSessionId(),
        												wePlayLogin.getUsername(), oldPassword, newPassword, new ResultCallback() {

			@Override
			public void onSuccess(BaseResponse response) {
				
				dismissDialogs();
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						showAlertDialogCompat(false, 0, "提示", "修改密码成功.", "确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								// Only when isSave is true is the stored password replaced, which
								// keeps the stored-password check in validateInputs matching the
								// new password next time.
								if (PrefsStore.getInstance(ChangePwdActivity.this).getBoolean("isSave", false)) {
									//如果点击保存账号和密码，则在修改密码成功后即时更新
									PrefsStore.getInstance(ChangePwdActivity.this).saveString("password", newPassword);
								}
								
								startActivityInGroup(ChangePwdActivity.this, AccountSettingActivity.class);//跳转账号管理页面
							}
						}, "", null);
					}
				});
				
			}
			
			@Override
			public void onFail(int code, String message) {
				
				dismissDialogs();
				
				showErrorDialog(code);
			}
			
			
		});

	}

	/**
	 * 校验输入
	 * 
	 * @return
	 */
	private boolean validateInputs() {

		boolean validatePass = true;  		//判断是否通过校验
		String tip = "";  					//校验失败的原因

		// Stored password, compared with the typed old password only when isSave is true and this
		// value is not empty.
		String pwd = PrefsStore.getInstance(this).getString("password", "");
		oldPassword = passwordView.getOldPwdEt().getText().toString();
		newPassword = passwordView.getNewPwdEt().getText().toString();
		confirmPassword = passwordView.getRenewPwdEt().getText().toString();
		
		//校验旧密码、新密码、确认密码长度
		if (StringUtils.isEmpty(oldPassword)) {
			// The first failing rule wins and sets the one tip shown, in this order: old empty,
			// old shorter than 6, new empty, new shorter than 6, repeat empty, mismatch with
			// stored password, new differing from repeat.
			tip = "请输入旧密码";
			validatePass = false;
		} else if (oldPassword.length() < 6) {
			tip = "旧密码不能小于6位";
			validatePass = false;
		} else if (StringUtils.isEmpty(newPassword)) {
			tip = "请输入新密码";
			validatePass = false;
		} else if (newPassword.length() < 6) {
			tip = "新密码不能小于6位";
			validatePass = false;
		} else if (StringUtils.isEmpty(confirmPassword)) {
			tip = "请重复输入新密码";
			validatePass = false;
		}  else if (PrefsStore.getInstance(this).getBoolean("isSave", false)
				&& !StringUtils.isEmpty(pwd) && !oldPassword.equals(pwd)) {
			// For example, with isSave true, stored "abc123" and typed "abc124", validation stops
			// here even if both new entries match.
			tip = "原始密码错误";
			validatePass = false;
		} else if (!newPassword.equals(confirmPassword)) {
			tip = "重复密码不一致";
			validatePass = false;
		}
		

		//填写的密码里面是否有其他字符
		if (validatePass) {
			// Any char above 0xFF, such as a Chinese character, fails; only values 0 to 255 pass.
			for (char c : oldPassword.toCharArray()) {
				if (c > 0xFF) {
					tip = "旧密码格式错误";
					validatePass = false;
					break;
				}
			}
		}

		if (validatePass) {
			// Checking confirmPassword covers the new password too, because the chain above
			// already required the two to be equal.
			for (char c : confirmPassword.toCharArray()) {
				if (c > 0xFF) {
					tip = "新密码格式错误";
					validatePass = false;
					break;
				}
			}
		}
		
		// Runs last, after length and character checks pass; for example, old and new both
		// "abc123" fails here.
		if (validatePass && oldPassword.equals(newPassword)) {
			tip = "新密码不能与旧密码相同";
			validatePass = false;
		}

		// The tip is shown only on failure; a passing result leaves it hidden as set by
		// submitChange.
		if (!validatePass) {
			passwordView.getAccountTipTv().setVisibility(View.VISIBLE);
			passwordView.getAccountTipTv().setText(tip);
		}

		return validatePass;
	}

	/**
	 * 设置输入框是否可用
	 * 
	 * @param res
	 *            true可用 false禁用
	 */
	private void setInputsEnabled(boolean res) {

		// Sets both clickable and enabled on all three password fields.
		passwordView.getOldPwdEt().setClickable(res);
		passwordView.getNewPwdEt().setClickable(res);
		passwordView.getRenewPwdEt().setClickable(res);
		passwordView.getOldPwdEt().setEnabled(res);
		passwordView.getNewPwdEt().setEnabled(res);
		passwordView.getRenewPwdEt().setEnabled(res);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first Back press, not an auto-repeat, returns to account settings through
		// startActivityInGroup instead of the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			startActivityInGroup(this, AccountSettingActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);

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

		// Disabled while paused; onStart, onRestart and onResume each re-enable the fields, so
		// they are usable whenever the screen is visible.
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
		
		Logger.info("test", "start onDestroy~~~");

	}
	
}
