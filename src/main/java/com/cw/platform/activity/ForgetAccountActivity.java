/*
 * Lets a user recover a forgotten account by phone number, reusing BindAccountView with the mail
 * and code widgets hidden. Tapping the confirm button runs submitAccount, which validates the
 * input into accountInput and then passes it to PlatformApi.requestPhoneCode. The asynchronous
 * callback reads that same field to format its success text. On success, a confirm dialog leads
 * back to LoginAndRegisterActivity. On failure, the server message, or a message mapped from the
 * error code, is shown, and the left button simply closes the screen.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.CountdownTask;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.StringUtils;
import com.cw.platform.ui.BindAccountView;
import com.cw.platform.widget.MaxLengthFilter;

public class ForgetAccountActivity extends BaseActivity implements OnClickListener{

	private static final int COUNTDOWN_WHAT = 0x90;

	private String username;

	/**
	 * Set by validateAccountInput and read later by the success callback, so validation must run
	 * before the request is sent.
	 */
	private String accountInput;

	private String pendingCode;

	private int remainingSeconds = 0;

	private static Thread countdownThread;
	private static CountdownTask countdownTask;

	private BindAccountView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		contentView = new BindAccountView(this);
		contentView.getMailTipTv().setText(StringIds.tipRetrieveAccountFromPhone);
		contentView.getTitleTv().setText(StringIds.titleRetrieveAccount);
		contentView.getAccountEt().setCompoundDrawablesWithIntrinsicBounds(DrawableIds.phoneTip, 0, 0, 0);
		contentView.getAccountEt().setHint(StringIds.inputPhone);
		contentView.getAccountEt().setInputType(InputType.TYPE_CLASS_PHONE);
		// Caps typing at 20 characters, while validation still demands exactly 11 digits.
		contentView.getAccountEt().setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		contentView.getAccountEt().setTextSize(14);
		contentView.getAccountEt().setPadding(DensityUtil.dip2px(this, 6), 0, 0, 0);
		contentView.getAccountEt().setSingleLine(true);
		// The mail field is made invisible rather than gone, so it keeps its space in the layout,
		// unlike the code widgets below.
		contentView.getMailEt().setVisibility(View.INVISIBLE);
		contentView.getmailErrorTv().setVisibility(View.INVISIBLE);
		contentView.getcodeTv().setVisibility(View.GONE);
		contentView.getTickTv().setVisibility(View.GONE);
		contentView.getCodeEt().setVisibility(View.GONE);
		contentView.getcodeErrorTv().setVisibility(View.GONE);
		setContentView(contentView);
		bindClickListeners();
	}


	private void bindClickListeners() {
		contentView.getLeftBtn().setOnClickListener(this);
		contentView.getSureBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ignores rapid repeat taps so a double tap cannot submit the request twice.
		if (ClickUtils.isFastClick()) {
			return;
		}
		hideKeyboard();
		if (v.equals(contentView.getLeftBtn())) {
			finish();
		} else if (v.equals(contentView.getSureBtn())) {
			submitAccount();
		}
	}

	private void submitAccount() {
		// The progress dialog opens before validation, so the failing branch below has to dismiss
		// it again.
		showProgress(null);// loading...
		if (!validateAccountInput(false)) {
			dismissDialogs();
			return;
		}
		
		// Clears any error text left from an earlier failed attempt once the input passes.
		contentView.getaccountErrorTv().setVisibility(View.INVISIBLE);
		
		PlatformApi.requestPhoneCode(this, accountInput,
				new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						// 验证通过,提示用户...
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Runs inside runOnUiThread so the dialog is built on the main
								// thread whatever thread delivers the callback; the string
								// resource takes the phone number as its format argument.
								String tip = getResources().getString(StringIds.tipRetrieveAccountByPhoneSuccess,accountInput).toString();
								showConfirmDialog(tip, getString(StringIds.tipGoBackLogin).toString(), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										Intent intent = new Intent();
										// NEW_TASK with CLEAR_TOP reuses an existing
										// LoginAndRegisterActivity in the task and removes the
										// activities above it; this screen then finishes as well.
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.setClass(ForgetAccountActivity.this, LoginAndRegisterActivity.class);
										startActivity(intent);
										dialog.dismiss();
										finish();
									}
								});
							}
						});
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						String tip = "";
						// A non-empty server message is shown as is; otherwise ErrorCodes maps the
						// code to a string resource.
						if(StringUtils.isEmpty(msg)){
							tip = getString(ErrorCodes.getErrorMessageId(errorCode).intValue()).toString();
						}else{
							tip = msg;
						}
						showMessageDialog(tip);
					}
				});

	}

	/**
	 * 验证输入的手机号
	 */
	private boolean validateAccountInput(boolean validCode) {
		// Checks run in order: empty input shows the enter-phone hint, and anything that is not
		// exactly 11 digits shows the format error. For example, 13800138000 passes, 1380013800
		// fails on length, and 138-0013-800 fails the digit check.
		accountInput = contentView.getAccountEt().getText().toString();
		if (StringUtils.isEmpty(accountInput)) {
			contentView.getaccountErrorTv().setVisibility(View.VISIBLE);
			contentView.getaccountErrorTv().setText(StringIds.inputPhone);
			return false;
		}

		if ((11 != accountInput.length())
				|| !TextUtils.isDigitsOnly(accountInput)) {
			contentView.getaccountErrorTv().setVisibility(View.VISIBLE);
			contentView.getaccountErrorTv().setText(StringIds.tipPhoneNumFormatError);
			return false;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touching outside the inputs hides the soft keyboard before normal touch handling.
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
