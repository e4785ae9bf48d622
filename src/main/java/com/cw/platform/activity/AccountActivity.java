/*
 * Shows the signed-in account screen with the saved username, unread-message state and a service
 * phone link. Its buttons lead to switching accounts, password recovery, the platform screen or
 * phone binding, or finish login. Finishing login builds a CwLogin from the cached ResponseLogin,
 * passes it to the platform's login listener and closes the screen. Third-party sign-in for
 * IAround, Weibo and QQ follows one path: an authorization screen returns a credential to
 * onActivityResult, which checks and stores it; the provider's user info is then fetched and a
 * platform login request is sent with a server id. Back presses report a cancelled login to the
 * cancel listener.
 */
package com.cw.platform.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.RefreshNotifier;
import com.cw.platform.api.RefreshNotifier.RefreshListener;
import com.cw.platform.api.RefreshNotifier.RefreshType;
import com.cw.platform.api.ServerIdResolver;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.floating.FloatViewManager;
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
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.LoginView;

public class AccountActivity extends BaseActivity  implements View.OnClickListener, RefreshListener{
	
	private static final String TAG=AccountActivity.class.getSimpleName();
	
	/**
	 * Extra key passed to ForgetPwdActivity; the value "account" is put under it when the
	 * forgotten-password link is used here.
	 */
	public static final String EXTRA_ACTIVE = "intent_active";

	private boolean pendingCheck;
	/**
	 * Dialog title and button text, assigned only in onCreate's auto-login-disabled branch;
	 * dialogTitle is reused by the login-type choice dialogs.
	 */
	private String dialogTitle, dialogButtonText;

	/**
	 * Copied from the cached login's isBandPhoneFlag; together with sessionInfo.isBindPhoneFlag it
	 * decides whether the confirm button goes to phone binding.
	 */
	private boolean isPhoneBound;
	/**
	 * Cached login read in showAccountInfo; its openid, token and username feed the CwLogin sent
	 * when the user confirms.
	 */
	private ResponseLogin sessionInfo;
	/**
	 * Number shown in the service link and dialled on tap; it is not empty after showAccountInfo
	 * because of the fallback there.
	 */
	private String serviceTel;
	private String pendingToken;
	private LoginView accountLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		accountLayout = new LoginView(this);
		setContentView(accountLayout);
		
		showAccountInfo();
				
		bindClickListeners();
				
		// With auto-login disabled, a dialog shows the init failure text, and its single button
		// dismisses the dialog and finishes the activity.
		if(!Constants.autoLoginEnabled){
			dialogTitle = getString(ResourceLoader.StringIds.promt).toString();
			dialogButtonText = getString(ResourceLoader.StringIds.sure).toString();
			showAlertDialogCompat(false, 0, dialogTitle, getString(ResourceLoader.StringIds.initFail).toString(),
					dialogButtonText, new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}, "", null);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the auto-login listener held by RefreshNotifier before the activity is torn down.
		RefreshNotifier.clearAutoLogListener();
		super.onDestroy();
	}
	
	/**
	 * Reads the username from preferences and the login and init info from AccountCache, then
	 * fills the account, message and service phone views. The coloured span covers the whole
	 * username and is zero-length when no username is saved.
	 */
	private void showAccountInfo() {
		String username=PrefsStore.getInstance(this).getString("username", "");
		sessionInfo = AccountCache.getLogin(AccountActivity.this);
		Logger.info(TAG, "account info");
		int msgNum=sessionInfo.getMsgNum();
		Logger.info(TAG, "msgNum="+msgNum);
		SpannableString accoutinfo = new SpannableString(username);
		accoutinfo.setSpan(new ForegroundColorSpan(
                0xFFFEEA11), 0, username.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountLayout.getAccountTv().setText(accoutinfo);
		// With no unread messages the message view is hidden and the global hasNetworkPermission
		// flag is set; otherwise the view stays visible with empty text.
		if (msgNum <= 0) {
			Constants.hasNetworkPermission=true;
			accountLayout.getMessageTv().setVisibility(View.GONE);
		} else {
			accountLayout.getMessageTv().setText("");
		}
		isPhoneBound = AccountCache.getLogin(this).isBandPhoneFlag();
		serviceTel = AccountCache.getInitInfo(this).getServicePhone();
		Logger.info(TAG, "account call="+AccountCache.getInitInfo(this).getServicePhone());
		// An empty service number falls back to a fixed default string, so the link and the dial
		// intent always have text.
		if(StringUtils.isEmpty(serviceTel)){
			serviceTel="000-00000000";
		}
		SpannableString s2 = new SpannableString("客服："+serviceTel);  
        // Both spans start at index 3, right after the three-character label prefix, and cover
        // only the number. For a number "12345" the full text is 8 characters long, and the spans
        // run over [3, 8).
        s2.setSpan(new UnderlineSpan(), 3, serviceTel.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(0xFFFEEA11), 3, serviceTel.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountLayout.getCallServiceTv().setText(s2);
      
	}

	private void bindClickListeners() {
		accountLayout.getChangeTv().setOnClickListener(this);
		accountLayout.getForgetTv().setOnClickListener(this);
		accountLayout.getLogoIv().setOnClickListener(this);
		accountLayout.getRegisterBtn().setOnClickListener(this);
		accountLayout.getCallServiceTv().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive too soon after a previous tap are dropped before any navigation runs.
		if(ClickUtils.isFastClick()) return;
		hideKeyboard();
		if (v.equals(accountLayout.getChangeTv())) {
			startActivity(new Intent(this, SwitchAccountActivity.class));
			finish();
		} else if (v.equals(accountLayout.getForgetTv())) {
			Bundle bundle = new Bundle();
			bundle.putString(EXTRA_ACTIVE, "account");
			Intent intent = new Intent(this, ForgetPwdActivity.class); 
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else if (v.equals(accountLayout.getLogoIv())) {
			hideKeyboard();
			// Opening the platform screen counts as reading messages: the local count is zeroed
			// and the badge hidden, while this activity stays open underneath.
			sessionInfo.setMsgNum(0);
			accountLayout.getMessageTv().setVisibility(View.INVISIBLE);
			Constants.hasNetworkPermission=true;
			startActivity(new Intent(this, PlatformActivity.class));
		} else if (v.equals(accountLayout.getRegisterBtn())) {
			// Phone binding comes first only when the login demands it and no phone is bound;
			// otherwise login completes. Without a login listener nothing happens and the screen
			// stays open.
			if(sessionInfo.isBindPhoneFlag()&&!isPhoneBound){
				startActivity(new Intent(this, BindPhoneActivity.class));			
				finish();
			}else{					
				if (CwPlatform.getInstance().getLoginListener() != null) {
				   CwLogin login = new CwLogin();
				   login.setOpenId(sessionInfo.getOpenid());
				   login.setToken(sessionInfo.getToken());
				   login.setUsername(sessionInfo.getUsername());
				   CwPlatform.getInstance().getLoginListener().callback(login);
				   finish();
				}
			}

		}else if (v.equals(accountLayout.getCallServiceTv())) {
			// Dialling needs a SIM card; ACTION_DIAL with a tel: URI opens the dialer with the
			// number filled in instead of calling directly.
			if(!ScreenUtil.hasSimCard(this)){
				showToast("请插入SIM卡!");
			}else{
				Uri uri=Uri.parse("tel:"+serviceTel);
				Intent intent = new Intent("android.intent.action.DIAL",uri);
				startActivity(intent);
			}
		}
	}

	private void placeholder(){}
	
	/**
	 * An empty token stops with a toast. Otherwise a null login is saved (the casts select the
	 * Context, ResponseLogin overload), IAround user info is requested, and on success a platform
	 * login is sent with the chosen server id.
	 */
	private void loginWithIAround(final IAround iAround){
		String token=iAround.getToken();
		if(StringUtils.isEmpty(token)){
			showToast(getString(ResourceLoader.StringIds.tipErrorAppidOauth).toString());
			return;
		}
		AccountCache.saveLogin((Context) this, (ResponseLogin) null);
		showProgress(getString(ResourceLoader.StringIds.tipGetPersonalInfo).toString());
		IAroundAuth.requestUserInfo(this, iAround, new AuthCallback(){
			@Override
			public void onSuccess(Object obj) {
				AccountActivity.this.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						showProgress(getString(ResourceLoader.StringIds.logining).toString());
					}
				});
				// The server id starts at "0"; the current server from the cached channels wins,
				// then the channels' default. With no channels cached, "0" is both saved as
				// appserver_id and sent.
				String uid="0";
				ResponseChannels channels = AccountCache.getChannels();
				if(channels!=null&&channels.getCurServer()!=null){
					uid = channels.getCurServer().getId();
				}else if(channels!=null){
					uid = channels.getDefaultServerId();
				}
				PrefsStore.getInstance(AccountActivity.this).saveString("appserver_id", String.valueOf(uid));
				PlatformApi.loginWithIaround(AccountActivity.this, iAround.getOpenid(), iAround.getToken(),
						String.valueOf(uid), 1, new ResultCallback(){
							@Override
							public void onSuccess(BaseResponse response) {
								dismissDialogs();
								if(response instanceof ResponseLogin) {
									handleLoginResponse(response);
								}
							}
							@Override
							public void onFail(int code, String msg) {
								Logger.info(TAG, "遇见登录失败");
								// A failed platform login drops the cached account data before the
								// error dialog is shown.
								AccountCache.clearCache(AccountActivity.this);
								dismissDialogs();
								showErrorDialog(code);
							}
					
				});
			}
			@Override
			public void onFail(final int code, String msg) {
				Logger.info(TAG, "获取个人信息失败" + code);
				AccountCache.clearCache(AccountActivity.this);
				dismissDialogs();
				// Code 200006 sends the user back to IAround authorization without checking a
				// stored credential. Other failures show the server message if there is one, else
				// the dialog for the code.
				if(200006==code){
					startIAroundAuth(false);
				}else if(!StringUtils.isEmpty(msg)){
					showMessageDialog(msg);
				}else{
					showErrorDialog(code);
				}
			}
		});
	}

	/**
	 * With ckeckExpires set, a stored IAround credential with enough lifetime left can be reused:
	 * the user chooses direct login or switching accounts. No stored credential, too little time
	 * left or ckeckExpires false all open IAroundActivity.
	 */
	private void startIAroundAuth(boolean ckeckExpires){
		Logger.info(TAG, "进入遇见授权");
		if(ckeckExpires){
			String iaroundStr = PrefsStore.getInstance(this).getString("login_iaround", "");
			if(StringUtils.isEmpty(iaroundStr)){
				startActivityInGroup(this, IAroundActivity.class);
			}else{
				final IAround iAround = new IAround(iaroundStr);
				long timestamp = iAround.getTimestamp();
				long expires = iAround.getExpires();
				long now = System.currentTimeMillis();
				// Remaining time is timestamp plus expires minus now; 13 hours left gives
				// 46,800,000, above the 43,200,000 limit, so the choice dialog appears, while 11
				// hours goes straight to authorization.
				long d = timestamp + expires - now;
				// more than twelve hours left
				if(d > 43200000L){
					showIconDialog(0, dialogTitle, getString(ResourceLoader.StringIds.tipSelectLoginType).toString(), getString(ResourceLoader.StringIds.directLogin).toString(),
							new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									loginWithIAround(iAround);
								}}, getString(ResourceLoader.StringIds.tipSwitchAccount).toString(),
							new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivityInGroup(AccountActivity.this, IAroundActivity.class);
								}
							});
				}else{
					startActivityInGroup(this, IAroundActivity.class);
				}
			}
		}else{
			startActivityInGroup(this, IAroundActivity.class);
		}
	}
	
	/**
	 * Works like the IAround path, but the user info must be a WeiboInfo with a positive id before
	 * the platform login is sent, and the server id comes from ServerIdResolver.
	 */
	private void loginWithWeibo(final Weibo weibo){
		String token = weibo.getToken();
		if(StringUtils.isEmpty(token)){
			showToast(getString(ResourceLoader.StringIds.tipErrorAppidOauth).toString());
			return;
		}
		AccountCache.saveLogin((Context) this, (ResponseLogin) null);
		showProgress(getString(ResourceLoader.StringIds.tipGetWeiboPersonalInfo).toString());
		WeiboAuth.requestUserInfo(this, weibo, new AuthCallback(){
			@Override
			public void onSuccess(Object obj) {
				if(obj instanceof WeiboInfo){
					WeiboInfo weiboInfo = (WeiboInfo) obj;
					if(weiboInfo.getId() > 0){
						showProgress(getString(ResourceLoader.StringIds.logining).toString());
						String uid = ServerIdResolver.getInstance().resolveServerId(AccountActivity.this);
						PlatformApi.loginWithWeibo(AccountActivity.this, weibo.getUid(), weibo.getToken(),
								uid, 1, new ResultCallback(){
									@Override
									public void onSuccess(BaseResponse response) {
										dismissDialogs();
										// On success this broadcasts an account change and,
										// like the QQ and IAround paths, hands the login to
										// the login listener.
										notifyAccountChanged();
										handleLoginResponse(response);
									}
									@Override
									public void onFail(int code, String msg) {
										dismissDialogs();
										showErrorDialog(code);
									}
							
						});					
					}else{
						// A non-positive id ends the attempt; the Weibo error text is shown when
						// present, else the generic login failure text.
						if(!StringUtils.isEmpty(weiboInfo.getError())){
							dismissDialogs();
							showMessageDialog(weiboInfo.getError());
						}else{
							dismissDialogs();
							showMessageDialog(getString(ResourceLoader.StringIds.loginFail).toString());
						}
					}
				}
			}
			@Override
			public void onFail(int code, String msg) {
				Logger.info(TAG, "获取个人信息失败" + code);
				dismissDialogs();
				showErrorDialog(code);
			}
		});
	}

	/**
	 * Like the IAround check, but any remaining time (d > 0) is enough to offer direct login; with
	 * ckeckExpires false this method does nothing.
	 */
	private void startWeiboAuth(boolean ckeckExpires){
		Logger.info(TAG, "进入新浪授权");
		if(ckeckExpires){
			String weiboStr = PrefsStore.getInstance(this).getString("login_weibo", "");
			if(StringUtils.isEmpty(weiboStr)){
				startActivityInGroup(this, WeiboActivity.class);
			}else{
				final Weibo weibo = new Weibo(weiboStr);
				long timestamp = weibo.getTimestamp();
				long expires = weibo.getExpiresIn();
				long now = System.currentTimeMillis();
				// With both values in milliseconds, a credential stored one minute ago with
				// expiresIn 3,600,000 leaves 3,540,000, so direct login is offered.
				long d = expires - now + timestamp;
				if(d > 0){
					showIconDialog(0, dialogTitle, getString(ResourceLoader.StringIds.tipSelectLoginType).toString(), getString(ResourceLoader.StringIds.directLogin).toString(),
							new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									loginWithWeibo(weibo);
								}}, getString(ResourceLoader.StringIds.tipSwitchAccount).toString(),
							new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivityInGroup(AccountActivity.this, WeiboActivity.class);
								}
							});
				}else{
					startActivityInGroup(this, WeiboActivity.class);
				}
			}
		}
	}

	/**
	 * QQ sign-in follows the same steps; the platform login is sent only when the user info is a
	 * QQInfo. A failed user-info request clears the cache, while a failed platform login only
	 * shows the error.
	 */
	private void loginWithQQ(final QQ qq){
		String token = qq.getAccessToken();
		if(StringUtils.isEmpty(token)){
			showToast(getString(ResourceLoader.StringIds.tipErrorAppidOauth).toString());
			return;
		}
		AccountCache.saveLogin((Context) this, (ResponseLogin) null);
		showProgress(getString(ResourceLoader.StringIds.tipGetPersonalInfo).toString());
		QQAuth.requestUserInfo(this, qq, new AuthCallback(){
			@Override
			public void onSuccess(Object obj) {
				AccountActivity.this.showProgress(getString(ResourceLoader.StringIds.logining).toString());
				if(obj instanceof QQInfo){
					String uid = ServerIdResolver.getInstance().resolveServerId(AccountActivity.this);
					PlatformApi.loginWithQq(AccountActivity.this, qq.getOpenid(), qq.getAccessToken(),
							uid, 1, new ResultCallback(){
								@Override
								public void onSuccess(BaseResponse response) {
									dismissDialogs();
									handleLoginResponse(response); 
								}
								@Override
								public void onFail(int code, String msg) {
									dismissDialogs();
									showErrorDialog(code);
								}
							});
				}
			}
			@Override
			public void onFail(int code, String msg) {
				Logger.info(TAG, "获取QQ个人信息失败" + code);
				AccountCache.clearCache(AccountActivity.this);
				dismissDialogs();
				showErrorDialog(code);
			}
		});
	}
	
	/**
	 * Broadcasts a tab_log_change refresh through RefreshNotifier; the Weibo success path is the
	 * one caller here.
	 */
	private void notifyAccountChanged(){
		RefreshNotifier.notifyRecommendRefresh(RefreshType.tab_log_change);
	}
	
	/**
	 * Shared end of the third-party logins: a ResponseLogin becomes a CwLogin for the login
	 * listener, and the screen finishes. Any other response type, or no listener, leaves the
	 * screen open.
	 */
	private void handleLoginResponse(BaseResponse response) {
		if(response instanceof ResponseLogin) {
			ResponseLogin login = (ResponseLogin) response;

			if (CwPlatform.getInstance().getLoginListener() != null) {
			   CwLogin cwLogin = new CwLogin();
			   cwLogin.setOpenId(login.getOpenid());
			   cwLogin.setToken(login.getToken());
			   cwLogin.setUsername(login.getUsername());
			   CwPlatform.getInstance().getLoginListener().callback(cwLogin);
			   finish();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch uses the result code set by the authorization screen, not the request code.
		// IAround and Weibo credentials are saved to preferences as strings before login, so the
		// start…Auth methods can rebuild them; QQ credentials are not stored.
		switch (resultCode) {
		case IAroundActivity.RESULT_LOGIN:
			IAround iAround = data.getParcelableExtra("iaround");
			if(StringUtils.isEmpty(iAround.getToken())){
				String msg = getResources().getString(ResourceLoader.StringIds.loginIaroundErr);
				// The detailed message is used only when both the error and its description are
				// present.
				if(!StringUtils.isEmpty(iAround.getError()) && !StringUtils.isEmpty(iAround.getErrorDesc())){
					msg = getResources().getString(ResourceLoader.StringIds.loginIaroundErrDesc, iAround.getErrorDesc());
				}
				showMessageDialog(msg);
				break;
			}
			PrefsStore.getInstance(this).saveString("login_iaround", iAround.toString());
			loginWithIAround(iAround);
			break;
		case WeiboActivity.RESULT_WEIBO_LOGIN:
			Weibo weibo = data.getParcelableExtra("weibo");
			if(weibo == null || StringUtils.isEmpty(weibo.getToken())){
				showMessageDialog(getString(ResourceLoader.StringIds.loginSinaErr).toString());
				break;
			}
			PrefsStore.getInstance(this).saveString("login_weibo", weibo.toString());
			loginWithWeibo(weibo);
			break;
		case QQActivity.RESULT_LOGIN_OK:
			QQ qq = data.getParcelableExtra("qq");
			if(qq == null || StringUtils.isEmpty(qq.getAccessToken())){
				showMessageDialog(getString(ResourceLoader.StringIds.loginQqErr).toString());
				break;
			}
			loginWithQQ(qq);
			break;
		}
	}

	private boolean validateLogin(String account, String pwd){
		boolean flag = true;
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			if(event.getRepeatCount() == 0){
               // A single back press reports CW_CANCEL_LOGIN to the cancel listener if one is set,
               // removes the floating view when the init info enables it, and closes the screen.
               if(CwPlatform.getInstance().getCancelLogListener()!=null){
            	   CwPlatform.getInstance().getCancelLogListener().callback(CwErrorCode.CW_CANCEL_LOGIN);
               }
				if (AccountCache.getInitInfo(AccountActivity.this).isBuoyFlag()) {
					FloatViewManager floatViewManager = FloatViewManager
							.getInstance(AccountActivity.this);
					floatViewManager.recycle();
				}

				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh(RefreshType refreshType) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
					accountLayout.getPwdEt().setText("");
			}
		});
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touching outside the inputs hides the soft keyboard before normal touch handling.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
