/*
 * Shows a quick-registration screen whose account and password fields are pre-filled with
 * generated credentials, kept in Constants.currentOpenId and Constants.currentToken so that a
 * recreated screen reuses the same pair. Pressing register validates the fields locally and then
 * logs in with them through PlatformApi.loginWithUsername. On success it stores the account in
 * PrefsStore and AccountCache, clears the shared pair, and passes a CwLogin to the platform login
 * listener through the handler, which then closes the screen. On failure it shows a tip and also
 * clears the pair. Both back paths return to LoginAndRegisterActivity.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.security.SecureRandom;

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
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.RegisterView;

/**
 * 快速注册类
 */
public class QuickRegisterActivity extends BaseActivity implements
		View.OnClickListener {

	private RegisterView registerView;
	/**
	 * 用户输入的账号
	 */
	private String username;
	/**
	 * 用户输入的密码
	 */
	private String password;

	/**
	 * 弹出框
	 */
	private LinearLayout popUpLayout;

	/**
	 * 协议标识
	 */
	private Boolean agreeChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		registerView = new RegisterView(this);

		// On short screens the popup is shrunk to fit, e.g. a height of 480 gives a popup 440
		// high.
		if (ScreenUtil.getHeight(this) <= 480) {
			popUpLayout = registerView.getPopUpLayout();
			ViewGroup.LayoutParams linearParams = popUpLayout.getLayoutParams(); // 取弹出框当前的布局参数
			linearParams.height = ScreenUtil.getHeight(this) - 40;// 弹出框的高设为屏幕高度减40
			popUpLayout.setLayoutParams(linearParams);
		}

		// New credentials are generated only when either shared value is empty; otherwise the pair
		// from an earlier creation is shown again.
		if (StringUtils.isEmpty(Constants.currentOpenId)
				|| StringUtils.isEmpty(Constants.currentToken)) {
			long currentTime = System.currentTimeMillis();
			String time = String.valueOf(currentTime);
			Log.i("testing", "time=" + time);
			// For a 13-digit millisecond time, substring(9) keeps its last 4 digits, so the name
			// is "ew", then 2 random characters, those 4 digits and 2 more random characters: 10
			// characters in all.
			username = "ew" + StringUtils.randomLetterOrDigit()
					+ StringUtils.randomLetterOrDigit()
					+ time.substring(9, time.length())
					+ StringUtils.randomLetterOrDigit()
					+ StringUtils.randomLetterOrDigit();
			// 密码使用安全随机数生成
			SecureRandom random = new SecureRandom();
			StringBuilder pwdBuilder = new StringBuilder("ew");
			// The loop runs from 5 up to the length of the time string, so a 13-digit time adds 8
			// random digits after "ew", giving a 10-character password that passes the 6-character
			// minimum.
			for (int i = 5; i < time.length(); i++) {
				pwdBuilder.append(random.nextInt(10));
			}
			password = pwdBuilder.toString();
			Constants.currentOpenId = username;
			Constants.currentToken = password;
		}

		registerView.getAccountEt().setText(Constants.currentOpenId);
		registerView.getPwdEt().setText(Constants.currentToken);

		setContentView(registerView);
		agreeChecked = true;
		setupListeners();
	}

	// ================================== 绑定事件 =================================
	private void setupListeners() {
		// 导航栏按钮
		registerView.getBackBtn().setOnClickListener(this);
		registerView.getRegisterBtn().setOnClickListener(this);

		// 为协议设置超链接
		ClickableSpan clickableAgreement = new ClickableSpan() {

			@Override
			public void onClick(View widget) {

				showIconDialog(
						0,
						getResources()
								.getString(ResourceLoader.StringIds.titleAgreement),
						getResources()
								.getString(
										ResourceLoader.StringIds.userAgreementContent),
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}, "", null);

			}
		};

		SpannableString ss = new SpannableString(getResources().getString(
				ResourceLoader.StringIds.userAgreement));
		// The colour, underline and click spans all cover characters 11 to 14 of the agreement
		// text, so that string must be at least 15 characters long or setSpan throws.
		ss.setSpan(new ForegroundColorSpan(0xFFFEEA11), 11, 15,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 设置下划线
		ss.setSpan(new UnderlineSpan(), 11, 15,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(clickableAgreement, 11, 15,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		registerView.getRemeberTv().setText(ss);

		// LinkMovementMethod is what routes taps on the text to the ClickableSpan that opens the
		// agreement dialog.
		registerView.getRemeberTv().setMovementMethod(
				LinkMovementMethod.getInstance());

		// 去掉点击事件后的高亮状态
		registerView.getRemeberTv().setFocusable(false);
		// 设置相应的，View的Clickable，LongCLickable为false
		registerView.getRemeberTv().setClickable(false);
		registerView.getRemeberTv().setLongClickable(false);

		// agreeChecked starts true in onCreate and afterwards mirrors the checkbox; validateInput
		// reads it.
		registerView.getAccountCb().setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							agreeChecked = false;
						} else {
							agreeChecked = true;
						}
					}
				});

	}

	/**
	 * 所有按钮的点击事件
	 */
	@Override
	public void onClick(View v) {

		// Rapid repeated taps are dropped so that register is not started twice.
		if (ClickUtils.isFastClick()) {
			return;
		}

		hideKeyboard();
		if (v.equals(registerView.getBackBtn())) {
			// The back button tags the intent with intent_active=quickReg; the hardware back key
			// in onKeyDown starts the same screen without this extra.
			Bundle extras = new Bundle();
			extras.putString("intent_active", "quickReg");
			Intent resetIntent = new Intent(this, LoginAndRegisterActivity.class);
			resetIntent.putExtras(extras);
			startActivity(resetIntent);
			finish();
		} else if (v.equals(registerView.getRegisterBtn())) {
			register();
		}
	}

	/**
	 * Delivers the login result to the platform listener and closes the screen; register only
	 * posts to it when that listener is non-null.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			CwLogin cwLogin = (CwLogin) msg.obj;
			CwPlatform.getInstance().getLoginListener().callback(cwLogin);
			finish();
		}
	};

	/**
	 * The progress dialog is shown before validation, so every exit path, including failed
	 * validation, must dismiss it.
	 */
	private void register() {

		// 显示进度条
		showProgress(null);

		// 是否通过本地验证
		if (!validateInput(false)) {
			dismissDialogs();
			return;
		}
		registerView.getPwdErrorTv().setVisibility(View.INVISIBLE);

		// The fields are read again here, so a user who edited the generated values registers with
		// the edited text.
		username = registerView.getAccountEt().getText().toString();
		password = registerView.getPwdEt().getText().toString();

		PlatformApi.loginWithUsername(this, username, password,
				new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {

						dismissDialogs();

						if (response instanceof ResponseLogin) {
							ResponseLogin responseWePlayLogin = (ResponseLogin) response;

							// The bind-phone tip flag is reset and the username stored. The
							// password is stored only when the isSave preference is already true.
							PrefsStore.getInstance(QuickRegisterActivity.this)
									.saveBoolean("tip_bind_phone",
											false);

							PrefsStore.getInstance(QuickRegisterActivity.this)
									.saveString("username",
											username);

							if (PrefsStore.getInstance(
									QuickRegisterActivity.this).getBoolean(
									"isSave", false)) {

								PrefsStore.getInstance(
										QuickRegisterActivity.this).saveString(
										"password", password);
							}

							// The cached login record only gets its username updated here; the
							// other fields come from whatever AccountCache already holds.
							ResponseLogin wePlayLogin = AccountCache
									.getLogin(QuickRegisterActivity.this);
							wePlayLogin.setUsername(username);
							AccountCache.saveLogin(QuickRegisterActivity.this,
									wePlayLogin);

							// Clearing the shared pair makes the next onCreate generate fresh
							// credentials instead of reusing ones that are now registered.
							Constants.currentToken = "";
							Constants.currentOpenId = "";

							// If no login listener is set, the screen is not finished here and
							// stays open after a successful login.
							if (CwPlatform.getInstance().getLoginListener() != null) {
								CwLogin cwLogin = new CwLogin();
								cwLogin.setOpenId(responseWePlayLogin
										.getOpenid());
								cwLogin.setToken(responseWePlayLogin.getToken());
								cwLogin.setUsername(responseWePlayLogin
										.getUsername());
								Constants.hasNetworkPermission = true;
								Message msg = handler.obtainMessage();
								msg.what = 0;
								msg.obj = cwLogin;
								handler.sendMessage(msg);
							}
						}

					}

					@Override
					public void onFail(int errorCode, String msg) {

						dismissDialogs();
						String tip = "";
						// The server message is preferred; only an empty one falls back to the
						// text looked up from the error code.
						if (StringUtils.isEmpty(msg)) {
							tip = getString(
									ErrorCodes.getErrorMessageId(errorCode))
									.toString();
						} else {
							tip = msg;
						}
						showTipDialog(tip);
						// The pair is cleared on failure too, so a later opening of this screen
						// offers newly generated credentials.
						Constants.currentToken = "";
						Constants.currentOpenId = "";
					}
				});
	}

	/**
	 * 验证用户输入内容
	 * 
	 * @param needCode
	 *            是否需要验证码
	 */
	private boolean validateInput(boolean needCode) {
		boolean flag = true;
		String tip = "";

		// 输入密码
		password = registerView.getPwdEt().getText().toString();
		username = registerView.getAccountEt().getText().toString();

		// The agreement check comes first, but a later account or password failure overwrites its
		// tip. For example, with the box unchecked and the account "abc", the tip reads 账号不能小于6位
		// while flag is still false.
		if (!agreeChecked) {
			tip = "注册必须同意用户协议";
			flag = false;
		}

		// Account and password are checked in order, and only the first failing rule sets the tip.
		if (StringUtils.isEmpty(username)) {
			tip = "账号不能为空.";
			flag = false;
		} else if (username.length() < 6) {
			tip = "账号不能小于6位.";
			flag = false;
		} else if (StringUtils.isEmpty(password)) {
			tip = "密码不能为空.";
			flag = false;
		} else if (password.length() < 6) {
			tip = "密码不能小于6位.";
			flag = false;
		}

		// The character scan runs only when every earlier check passed. Any character above 255,
		// such as a Chinese character, rejects the password.
		if (flag) {
			// 判断密码是否包含非单字节字符
			char[] pwds = password.toCharArray();
			for (char c : pwds) {
				if (c > 255) {
					tip = "密码格式错误.";
					flag = false;
					break;
				}
			}
		}

		if (!flag) {
			registerView.getPwdErrorTv().setVisibility(View.VISIBLE);
			registerView.getPwdErrorTv().setText(tip);
		}

		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press of the back key is handled here; auto-repeated presses go to the
		// default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			startActivity(new Intent(QuickRegisterActivity.this,
					LoginAndRegisterActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the input fields close the soft keyboard.
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
