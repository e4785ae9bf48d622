/*
 * Shows the account management screen, whose buttons go back, open password change or account
 * security, or start logout. Logout is confirmed in a yes/no dialog, then sends the cached user id
 * and session id to the platform. On success it clears AccountCache and PlatformActivity.loggedIn
 * and shows a notice whose OK button tells the logout listener, removes the floating view when
 * enabled, finishes every stacked activity and may end the process. A refresh notification can
 * show a one-time prompt to bind a phone.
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
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.RefreshNotifier.RefreshListener;
import com.cw.platform.api.RefreshNotifier.RefreshType;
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
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.AccountSecurityView;

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener, RefreshListener{
	

	/**
	 * Dialog texts loaded once in init from string resources and reused by the logout dialogs.
	 */
	private String dialogTitle, confirmButtonText, cancelButtonText, okButtonText;
	private AccountSecurityView accountLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		accountLayout = new AccountSecurityView(this);
		setContentView(accountLayout);
		init();
		bindClickListeners();
	}
	
	private void init(){
		dialogTitle = getResources().getString(StringIds.promt).toString();
		confirmButtonText = getResources().getString(StringIds.yes).toString();
		cancelButtonText = getResources().getString(StringIds.no).toString();
		okButtonText = getResources().getString(StringIds.sure).toString();
	}

	private void bindClickListeners() {
		accountLayout.getBackBtn().setOnClickListener(this);
		accountLayout.getChangPwdBtn().setOnClickListener(this);
		accountLayout.getSecurityBtn().setOnClickListener(this);
		accountLayout.getLogoutBtn().setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if(ClickUtils.isFastClick()) return;
		hideKeyboard();
		if (v.equals(accountLayout.getBackBtn())) {
			finish();
		} else if (v.equals(accountLayout.getChangPwdBtn())) {
			startActivity(new Intent(this, ChangePwdActivity.class));
		} else if (v.equals(accountLayout.getSecurityBtn())) {
			startActivity(new Intent(this, AccountSecurityActivity.class));
		} else if (v.equals(accountLayout.getLogoutBtn())) {
			// Logout starts only after the user confirms; the no button just dismisses the dialog.
			showAlertDialogCompat(false, 0, dialogTitle, getString(StringIds.tipAnswerLogout).toString(),
					confirmButtonText, new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							logout();
						}
					}, cancelButtonText, new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * Progress is shown while logoutUser runs. On failure, the server message is shown, or the
	 * text mapped from the error code when that message is empty.
	 */
	private void logout(){
		showProgress(getResources().getString(StringIds.tipLogouting).toString());
		PlatformApi.logoutUser(AccountManagementActivity.this,
				AccountCache.getLogin(this).getUserId(), AccountCache.getLogin(this).getSessionId(),
				new ResultCallback(){
					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						// The cache and the loggedIn flag are reset before the notice appears, so
						// the local logout holds even if the notice is never confirmed; the notice
						// itself is posted to the UI thread.
						AccountCache.clearCache(AccountManagementActivity.this);
						PlatformActivity.loggedIn = false;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showTitledDialog(dialogTitle, getResources().getString(StringIds.tipLogoutSeccessful).toString(),
										okButtonText, new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog, int which) {
												if (CwPlatform.getInstance().getLogoutListener()!=null) {
													Logger.info("testing", "CW_LOGOUT");
													CwPlatform.getInstance().getLogoutListener().callback(CwErrorCode.CW_LOGOUT);
												}
												if (AccountCache.getInitInfo(AccountManagementActivity.this).isBuoyFlag()) {
													Logger.info("testing", "float hide!!");
													FloatViewManager floatViewManager = FloatViewManager.getInstance(AccountManagementActivity.this);
													floatViewManager.recycle();
												}

												// The force-exit flag is read first, then all
												// stacked activities are finished. When the flag is
												// set, exit() runs, and on its System.exit branch
												// control never returns to dismiss the dialog.
												boolean exitFlag=CwPlatform.getInstance().isForceExit();
												ActivityStack.finishAll();
												if(exitFlag){
													Logger.info("testing", "force exit");
													exit();
												}
												dialog.dismiss();
											}
								});
							}
						});
		
					}
					@Override
					public void onFail(int code, String msg) {
						dismissDialogs();
						String message = "";
						if(StringUtils.isEmpty(msg)){
							message = getString(ErrorCodes.getErrorMessageId(code)).toString();
						}else{
							message = msg;
						}
						showTipDialog(message);
					}
				});
	}
	/**
	 * On SDK versions above 7 this brings the home screen forward and then terminates the process
	 * with status 1; on older versions it asks ActivityManager to restart the package.
	 */
	private void exit(){
		int currentapiVersion=android.os.Build.VERSION.SDK_INT;  
		 if (currentapiVersion>7)  
		 {  
		     Intent startMain = new Intent(Intent.ACTION_MAIN);   
		            startMain.addCategory(Intent.CATEGORY_HOME);   
		            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
		            startActivity(startMain);   
		            System.exit(1);   
		 } 
		 else
		 {    
		     ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
		     am.restartPackage(getPackageName());  
		 } 

	}
	
	/**
	 * Shows the bind-phone prompt only when tip_bind_phone is false, the cached login has no bound
	 * phone and the login type is chuangwan. The flag is saved before the dialog appears, so
	 * choosing later still counts as shown and the prompt does not return.
	 */
	private void checkBindPhoneTip(){
		Logger.info("Testing", "tipBind111111111111111111");
		boolean tipBind = PrefsStore.getInstance(this).getBoolean("tip_bind_phone", false);
		Logger.info("Testing", "tipBind="+tipBind);
		if(!tipBind && !AccountCache.getLogin(this).isBandPhoneFlag()
							&& ResponseLogin.LoginType.chuangwan.equals(AccountCache.getLogin(this).getLoginType()) ){
			PrefsStore.getInstance(this).saveBoolean("tip_bind_phone", true);
			String tip = getResources().getString(StringIds.tipBindInfo).toString();
			showAlertDialogCompat(false, 0, getResources().getString(StringIds.promt).toString(),
					tip, getResources().getString(StringIds.tipBindImmediately).toString(),
					new android.content.DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startActivity(new Intent(AccountManagementActivity.this, BindPhoneActivity.class));
						}
			
					}, getResources().getString(StringIds.tipBindLater).toString(), 
					new android.content.DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
											
						}
						
					});
		
		}
	}
	/**
	 * A first back press closes this screen; repeated events from a held key fall through to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			if(event.getRepeatCount() == 0){
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh(RefreshType refreshType) {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Logger.info("Testing", "onRefreshed do tip_bind()");
				checkBindPhoneTip();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}	
}
