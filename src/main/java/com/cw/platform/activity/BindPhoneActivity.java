/*
 * Runs the screen that binds a phone number to the logged-in account, then hands the login back to
 * the platform's login listener. Requesting a code checks that the number is 11 digits, asks the
 * server to text a code, and starts a 60-second countdown that the handler shows on the code
 * button. Confirming sends the number and the code for verification; the type is unbind when
 * phoneBound is true, otherwise bind. A successful verify flips phoneBound and saves the updated
 * cached login. It then posts a CwLogin through loginHandler, which calls the listener and
 * finishes. The right button and the back key report the same login without binding.
 */
package com.cw.platform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.CountdownTask;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.BindValidateCodeResponse;
import com.cw.platform.response.BindValidateCodeResponse.BindValidateCodeType;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.BindPhoneView;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = BindPhoneActivity.class.getSimpleName();

	public static final String EXTRA_PAGE = "intent_page";

	private static final int MSG_COUNTDOWN = 128;
	private static final int MSG_COUNTDOWN_DONE = 129;

	public static final int REQUEST_BIND = 130;

	private BindPhoneView phoneView;

	private String phoneNumber;
	private String verifyCode;
	private String serviceTel;
	/**
	 * Starts false, so requests go out as bind; it changes only after a successful verify.
	 */
	private boolean phoneBound;

	private int countdownSeconds = 0;
	/**
	 * Static so a running countdown outlives the activity; onCreate reattaches to it while it is
	 * alive.
	 */
	private static Thread countdownThread;
	/**
	 * Kept static next to the thread so a new instance can redirect its ticks with setHandler.
	 */
	private static CountdownTask countdownTimer;

	protected int pageState = 0;
	protected String preActivity="";
  private boolean keepOpen=false;
	private LinearLayout popUpLayout;
	/**
	 * arg1 carries the seconds left. While positive, the code button is disabled and shows the
	 * count on a grey background. At zero or below, it is clickable again with its normal
	 * background, its "get code" label and white text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_COUNTDOWN:
				countdownSeconds = msg.arg1;
				if (countdownSeconds > 0) {
					phoneView.getCodeBtn().setClickable(false);
					 phoneView.getCodeBtn().setBackgroundResource(ResourceLoader.DrawableIds.greyBg);
					 phoneView.getCodeBtn().setTextColor(0xFF2364A5);
					 phoneView.getCodeBtn().setText(
					 getResources().getString(
					 ResourceLoader.StringIds.leftTimeTip,
					 String.valueOf(countdownSeconds)));
				} else {
					phoneView.getCodeBtn().setClickable(true);
					phoneView.getCodeBtn().setBackgroundResource(ResourceLoader.DrawableIds.getCodeBtn);
					phoneView.getCodeBtn().setText(getResources().getString(ResourceLoader.StringIds.getCode));
					phoneView.getCodeBtn().setTextColor(Color.WHITE);
				}
				break;
			// Rebuilds the tip text and re-enables the confirm button.
			case MSG_COUNTDOWN_DONE:
				initViews();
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
		if(getIntent()!=null){
            preActivity=getIntent().getStringExtra("preActivity");
        }
		phoneView = new BindPhoneView(this);
		setContentView(phoneView);
		
		// Only screens whose reported height is at most 480 get the fixed panel height; taller
		// screens keep the layout's own height.
		if (ScreenUtil.getHeight(this) <= 480) {
			popUpLayout = phoneView.getPopUpLayout();
			ViewGroup.LayoutParams linearParams = popUpLayout.getLayoutParams(); //取控件当前的布局参数 
			linearParams.height = ScreenUtil.getHeight(this) - 40;  // 控件的高设为屏幕高度减40 
			popUpLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件     
			}
		initViews();
		bindListeners();

		// A countdown from an earlier instance is still running. The button is locked now, and
		// later ticks go to this instance's handler.
		if (countdownThread != null && countdownThread.isAlive()) {
			phoneView.getCodeBtn().setClickable(false);
			phoneView.getCodeBtn().setBackgroundResource(ResourceLoader.DrawableIds.greyBg);
			phoneView.getCodeBtn().setTextColor(0xFFCECECE);
			countdownTimer.setHandler(handler);
		}
	}

	/**
	 * The service number comes from the cached init info, and a fixed number is used when it is
	 * empty. The number is underlined and coloured. It becomes a tel: link only when
	 * ScreenUtil.canCall is true, and LinkMovementMethod makes that link react to taps.
	 */
	private void initViews() {
		phoneView.getSureBtn().setClickable(true); 
		serviceTel = AccountCache.getInitInfo(this).getServicePhone();
		Logger.info(TAG,"account call=" + AccountCache.getInitInfo(this).getServicePhone());
		if(StringUtils.isEmpty(serviceTel)){
			serviceTel="000-00000000";
		}
		// All three spans run from 66 to 66 + serviceTel.length(). With a 12-character number that
		// is offsets 66 to 78, ending exactly at the closing full stop. Any text added before the
		// number would shift every span off it.
		SpannableString ss = new SpannableString("温馨提示：\n1.手机仅作为身份验证，不收取任何费用，请放心使用。\n2.本公司承诺保障你的隐私，不会泄露你的手机号码。\n3.客服电话：" + serviceTel + "。");
		// the service number starts at offset 66 of the tip text
		ss.setSpan(new UnderlineSpan(), 66,66 + serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xFFFEEA11), 66,	66 + serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(ScreenUtil.canCall(this)){
			ss.setSpan(new URLSpan("tel:" + serviceTel), 66,66 + serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		phoneView.getOtherTv().setMovementMethod(LinkMovementMethod.getInstance());
		phoneView.getOtherTv().setText(ss);

	}

	private void bindListeners() {
		phoneView.getRightBtn().setOnClickListener(this);
		phoneView.getSureBtn().setOnClickListener(this);
		phoneView.getCodeBtn().setOnClickListener(this);
	}

	/**
	 * Passes the CwLogin in msg.obj to the platform login listener, then finishes; msg.what is
	 * ignored. Every poster here checks that the listener is non-null first.
	 */
	final Handler loginHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			CwLogin cwLogin = (CwLogin) msg.obj;
			CwPlatform.getInstance().getLoginListener().callback(cwLogin);
			finish();
		}
	};
	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick()) {
			return;
		}

		hideKeyboard();
		// Reports the current cached login to the listener without binding; with no listener the
		// tap does nothing.
		if (v.equals(phoneView.getRightBtn())) {
			if (CwPlatform.getInstance().getLoginListener() != null) {

				ResponseLogin wePlayLogin = AccountCache.getLogin(this);
				CwLogin cwLogin = new CwLogin();
				cwLogin.setOpenId(wePlayLogin.getOpenid());
				cwLogin.setToken(wePlayLogin.getToken());
				cwLogin.setUsername(wePlayLogin.getUsername());
				Message msg = loginHandler.obtainMessage();
				msg.what = 0;
				msg.obj = cwLogin;
				loginHandler.sendMessage(msg);
			}
		} else if (v.equals(phoneView.getCodeBtn())) {
			requestPhoneCode();
		} else if (v.equals(phoneView.getSureBtn())) {
			doBind();
		}
	}

	/**
	 * The code button is disabled up front so a second tap cannot start another request. Both
	 * failure paths turn it back on, and after a BindValidateCodeResponse the countdown ticks take
	 * over its state.
	 */
	private void requestPhoneCode() {
		phoneView.getCodeBtn().setClickable(false);
		showProgress(null);

		if (!validateInput(false)) {
			dismissDialogs();
			phoneView.getCodeBtn().setClickable(true);
			return;
		}

		phoneView.getPwdErrorTv().setVisibility(View.INVISIBLE);

		// Asks for an unbind code once phoneBound is true, otherwise for a bind code.
		BindValidateCodeType type = phoneBound ? BindValidateCodeType.unbind
				: BindValidateCodeType.bind;

		PrefsStore.getInstance(this).saveString("phone_bind_code",
				"");

		PlatformApi.sendPhoneCode(this,AccountCache.getLogin(this).getUserId(),AccountCache.getLogin(this).getSessionId(),AccountCache.getLogin(this).getUsername(), phoneNumber, type,
				new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();

						if (response instanceof BindValidateCodeResponse) {

							// start the 60-second resend countdown
							countdownTimer = new CountdownTask(handler, 60,
									MSG_COUNTDOWN);
							countdownThread = new Thread(countdownTimer);
							countdownThread.start();
							
							// The toast is posted through runOnUiThread rather than shown directly
							// from the callback.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									Toast.makeText(BindPhoneActivity.this, "短信已发送！", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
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
						showTipDialog(tip);
						phoneView.getCodeBtn().setClickable(true);
					}

				});
	}

	/**
	 * The confirm button is disabled for the duration of the request. It is re-enabled on a
	 * validation failure or a server failure and left disabled on success.
	 */
	private void doBind() {
		phoneView.getSureBtn().setClickable(false);
		showProgress(null);

		if (!validateInput(true)) {
			dismissDialogs();
			phoneView.getSureBtn().setClickable(true);
			return;
		}

		phoneView.getPwdErrorTv().setVisibility(View.INVISIBLE);

		BindValidateCodeType type = phoneBound ? BindValidateCodeType.unbind
				: BindValidateCodeType.bind;

		PlatformApi.verifyPhoneCode(this,AccountCache.getLogin(this).getUserId(), AccountCache.getLogin(this).getSessionId(), AccountCache.getLogin(this).getUsername(),
				phoneNumber, type, verifyCode, new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();

						ResponseLogin wePlayLogin = AccountCache.getLogin(BindPhoneActivity.this);
						PrefsStore.getInstance(
								BindPhoneActivity.this).getString(
								"phone_bind_code", "");
						// Flipping, rather than setting to true, lets one path record either
						// outcome. Starting from false, a verified bind makes it true and stores
						// the number; starting from true, the stored phone is cleared instead.
						phoneBound = !phoneBound;
						wePlayLogin.setBandPhoneFlag(phoneBound);
						wePlayLogin.setPhone(phoneNumber);
						String tip = "已经成功绑定手机";
						if (phoneBound) {
							wePlayLogin.setPhone(phoneNumber);
							tip = "账号" + wePlayLogin.getUsername()
									+ "已经成功绑定\n手机" + phoneNumber;
						} else {
							tip = "账号" + wePlayLogin.getUsername()
									+ "已经成功解除\n绑定手机";
							wePlayLogin.setPhone("");
						}
						AccountCache.saveLogin(BindPhoneActivity.this, wePlayLogin);
						// Only the static reference is cleared while the thread runs; the thread
						// is not interrupted here, and a later onCreate then finds no running
						// countdown.
						if (countdownThread != null
								&& countdownThread.isAlive())
							countdownThread = null;
						// With a listener, the refreshed login goes out through loginHandler,
						// which also finishes the activity; without one, the screen stays open.
						if (CwPlatform.getInstance().getLoginListener() != null) {
							CwLogin cwLogin = new CwLogin();
							cwLogin.setOpenId(wePlayLogin.getOpenid());
							cwLogin.setToken(wePlayLogin.getToken());
							cwLogin.setUsername(wePlayLogin.getUsername());

							Message msg = loginHandler.obtainMessage();
							msg.what = 0;
							msg.obj = cwLogin;
							loginHandler.sendMessage(msg);
						}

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
						showTipDialog(tip);
						phoneView.getSureBtn().setClickable(true);
					}

				});
	}

	/**
	 * Copies both fields, then checks in order: the number is non-empty, the number is exactly 11
	 * characters and all digits, and, when isCheck is true, the code is non-empty. All messages go
	 * to the same error label. For example, "1234567890" (10 digits) fails the second check, while
	 * "12345678901" passes it.
	 */
	private boolean validateInput(boolean isCheck) {
		phoneNumber = phoneView.getPhoneEt().getText().toString();
		verifyCode = phoneView.getCodeEt().getText().toString();
		boolean flag = true;
		if (StringUtils.isEmpty(phoneNumber)) {
			flag = false;
			phoneView.getPwdErrorTv().setVisibility(View.VISIBLE);
			phoneView.getPwdErrorTv()
					.setText(ResourceLoader.StringIds.inputPhone);
			return flag;
		}

		if (!(11 == (phoneNumber.length()) && TextUtils
				.isDigitsOnly(phoneNumber))) {
			flag = false;
			phoneView.getPwdErrorTv().setVisibility(View.VISIBLE);
			phoneView.getPwdErrorTv().setText(
					ResourceLoader.StringIds.tipPhoneNumFormatError);
			return flag;
		}

		if (flag && isCheck) {
			if (StringUtils.isEmpty(verifyCode)) {
				flag = false;
				phoneView.getPwdErrorTv().setVisibility(View.VISIBLE);
				phoneView.getPwdErrorTv().setText(
						ResourceLoader.StringIds.tipInputSecurityCode);
				return flag;
			}

		}
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is always consumed. With a listener, it reports the cached login
		// directly rather than through loginHandler, then finishes. Without a listener, the press
		// does nothing, so back cannot leave this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (CwPlatform.getInstance().getLoginListener() != null) {

				ResponseLogin wePlayLogin = AccountCache.getLogin(this);
				CwLogin cwLogin = new CwLogin();
				cwLogin.setOpenId(wePlayLogin.getOpenid());
				cwLogin.setToken(wePlayLogin.getToken());
				cwLogin.setUsername(wePlayLogin.getUsername());

				CwPlatform.getInstance().getLoginListener().callback(cwLogin);
				finish();
			}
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
