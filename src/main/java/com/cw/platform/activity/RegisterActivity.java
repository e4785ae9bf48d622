/*
 * Collects an account name and password, checks them locally, and submits them with
 * PlatformApi.loginWithUsername while a progress dialog shows. On success it stores the username,
 * and the password when "isSave" is set, resets the bind-phone prompt flag, sets
 * Constants.registerSuccess and moves to BindPhoneActivity. On failure it shows the server
 * message. The agreement checkbox feeds the agreed flag read by validateInput, and the
 * quick-register link hands over to QuickRegisterActivity.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.AccountCache;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.floating.FloatViewManager;
import com.cw.platform.widget.LoginView3;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.response.QuickRegisterResponse;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.Constants;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Bundle keys under which onSaveInstanceState stores the username and password fields and
	 * onCreate reads them back.
	 */
	public static final String KEY_SAVE_USERNAME = "save_username";
	public static final String KEY_SAVE_PWD = "save_pwd";

	private LoginView3 registerView;
	private String username;
	private String password;
	/**
	 * agreed is a boxed Boolean that onCreate sets to true before listeners are bound.
	 * validateInput unboxes it, so it must not be null when the register button is pressed.
	 */
	private Boolean agreed;
	private boolean hasBoundPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏

		if(savedInstanceState!=null){
			username = savedInstanceState.getString(KEY_SAVE_USERNAME);
			password = savedInstanceState.getString(KEY_SAVE_PWD);
		}
		registerView = new LoginView3(this);
		this.setContentView(registerView);
		agreed = true;
		hasBoundPhone = AccountCache.getLogin(this).isBandPhoneFlag();
		bindListeners();
	}

	private void bindListeners() {
		registerView.getRegisterBtn().setOnClickListener(this);
		registerView.getQuickRegTv().setOnClickListener(this);
		// Tapping the linked words opens a dialog with the agreement title and text. Its one
		// confirm button dismisses it; the second button has an empty label and no listener.
		ClickableSpan agreementSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				showIconDialog(0, getResources().getString(ResourceLoader.StringIds.titleAgreement), getResources().getString(ResourceLoader.StringIds.userAgreementContent), "确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "", null);
			}
		};

		SpannableString ss = new SpannableString(getResources().getString(ResourceLoader.StringIds.userAgreement));
		// Characters 11 to 14 of the agreement string (end 15 is exclusive) are coloured,
		// underlined and made clickable. setSpan throws if the resource text is shorter than 15
		// characters.
		ss.setSpan(new ForegroundColorSpan(0xFFFEEA11), 11, 15, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), 11, 15, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(agreementSpan, 11, 15, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		registerView.getRemeberTv().setText(ss);
		// setMovementMethod turns on focusable, clickable and long-clickable. The three calls
		// after it turn them off again, so their order matters. Taps on the span still reach
		// LinkMovementMethod.
		registerView.getRemeberTv().setMovementMethod(LinkMovementMethod.getInstance());
		registerView.getRemeberTv().setFocusable(false);
		registerView.getRemeberTv().setClickable(false);
		registerView.getRemeberTv().setLongClickable(false);
		
		registerView.getAccountCb().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Mirrors the checkbox into agreed, which validateInput checks first.
				if (!isChecked){
					agreed = false;
				}
				else 
					agreed = true;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Taps that ClickUtils.isFastClick reports as too quick are ignored before the keyboard is
		// hidden or any request starts.
		if(ClickUtils.isFastClick()){
			return;
		}
		hideKeyboard();
		if(v.equals(registerView.getRegisterBtn())){
			doRegister();
		}else if(v.equals(registerView.getQuickRegTv())){
			startActivity(new Intent(this, QuickRegisterActivity.class));
			finish();
		}
		
	}
	
	private void doRegister(){
		final String username = registerView.getAccountEt().getText().toString();
		final String pwd = registerView.getPwdEt().getText().toString();
		if (!validateInput(username,pwd)) {
			return;
		}
		registerView.getPwdErrorTv().setVisibility(View.INVISIBLE);
		// The progress dialog opens before the request, and both callbacks call dismissDialogs
		// first.
		showProgress(getString(ResourceLoader.StringIds.tipRegistering).toString());
		
		PlatformApi.loginWithUsername(this, username, pwd, new ResultCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialogs();
				if(response instanceof ResponseLogin){
					ResponseLogin responseWePlayLogin = (ResponseLogin) response;
					
					// Resetting tip_bind_phone lets RecommendActivity show its bind-phone prompt
					// again after this login.
					PrefsStore.getInstance(RegisterActivity.this).saveBoolean("tip_bind_phone", false);

					PrefsStore.getInstance(RegisterActivity.this).saveString("username", username);
					// The username is always saved; the password only when the "isSave" preference
					// is on.
					if (PrefsStore.getInstance(RegisterActivity.this).getBoolean("isSave", false)) {
						PrefsStore.getInstance(RegisterActivity.this).saveString("password", pwd);	
					}
					ResponseLogin wePlayLogin = AccountCache.getLogin(RegisterActivity.this);
					wePlayLogin.setUsername(wePlayLogin.getUsername());
					AccountCache.saveLogin(RegisterActivity.this, wePlayLogin);
					// registerSuccess is set before switching to BindPhoneActivity, and finish
					// removes this form from the back stack.
					Constants.registerSuccess = true;
					startActivity(new Intent(RegisterActivity.this, BindPhoneActivity.class));
					finish();
				}
			}
			
			@Override
			public void onFail(int errorCode, final String msg) {
				dismissDialogs();
				// The message from the failure callback is shown unchanged.
				showTipDialog(msg);
			}
		});
	}
	
	/**
	 * Builds a ResponseLogin from a quick-register result, with phone and mail bindings false and
	 * login type chuangwan, and saves it in AccountCache. It passes the open id, token and
	 * username to the platform login listener when one is set, then finishes.
	 */
	private void saveQuickRegister(QuickRegisterResponse quickRegister){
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
		AccountCache.saveLogin(this, responseWePlayLogin);
		
		if (CwPlatform.getInstance().getLoginListener() != null) {
			CwLogin cwLogin = new CwLogin();
			cwLogin.setOpenId(responseWePlayLogin.getOpenid());
			cwLogin.setToken(responseWePlayLogin.getToken());
			cwLogin.setUsername(responseWePlayLogin.getUsername());
			CwPlatform.getInstance().getLoginListener().callback(cwLogin);
		}
		finish();
	}
	
	private boolean validateInput(String account,String pwd){
		boolean flag = true;
		// Checks run in a fixed order and each failure overwrites tip, so only the last failing
		// check's message shows. For example, an unchecked agreement with a 4-character account
		// shows the account-length message.
		String tip = "";
		if (!agreed) {
			flag = false;
			tip = "注册必须同意用户协议";
		}
		if(StringUtils.isEmpty(account)){
			flag = false;
			tip = "账号不能为空.";
		} else if(account.length()<6){
			flag = false;
			tip = "账号不能小于6位.";
		} else if(StringUtils.isEmpty(pwd)){
			flag = false;
			tip = "密码不能为空.";
		} else if(pwd.length()<6){
			flag = false;
			tip = "密码不能小于6位.";
		}
		// The character scan runs only when every earlier check passed.
		if(flag){
			//检查是否含有汉字等非单字节字符
			for(char c:pwd.toCharArray()){
				// Any char above 255 fails the password, so a Chinese character is rejected while
				// Latin-1 symbols pass.
				if(c>255){
					flag = false;
					tip = "密码格式错误.";
					break;
				}
			}
		}
		// One error view shows every validation message; doRegister hides it again once the input
		// passes.
		if(!flag){
			registerView.getPwdErrorTv().setVisibility(View.VISIBLE);
			registerView.getPwdErrorTv().setText(tip);
		}
		return flag;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the username and password fields so onCreate can restore them after the activity
		// is recreated.
		outState.putString(KEY_SAVE_USERNAME, username);
		outState.putString(KEY_SAVE_PWD, password);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {// 点击返回按钮
			// Back reports CW_CANCEL_LOGIN to the cancel listener if one is set, recycles the
			// floating view when the init info's buoy flag is on, then finishes and consumes the
			// key.
			if (CwPlatform.getInstance().getCancelLogListener() != null) {
				CwPlatform.getInstance().getCancelLogListener().callback(CwErrorCode.CW_CANCEL_LOGIN);
			}
			if(AccountCache.getInitInfo(this).isBuoyFlag()){
				FloatViewManager.getInstance(this).recycle();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent runs only for touches no view consumed, so tapping empty space
		// hides the soft keyboard.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
