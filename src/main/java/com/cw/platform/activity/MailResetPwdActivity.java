/*
 * Handles the last step of resetting a password by email: the username, the mail address and the
 * validation code arrive as intent extras, and the user types a new password twice.
 * submitNewPassword checks both fields locally, shows one error label at a time, then calls
 * PlatformApi.resetEmailPassword. On success it clears the stored mail code, adjusts the saved
 * username and password, and offers a dialog that returns to LoginAndRegisterActivity. The left
 * button and the Back key both go back to ForgetPwdActivity.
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

import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.ResetPasswordView;

/**
 * 邮箱重设密码填新密码二次确认界面
 */
public class MailResetPwdActivity extends BaseActivity implements View.OnClickListener {

    /** 用户名 */
    public static final String INTENT_USERNAME = "intent_username";
    /** 邮箱 */
    public static final String INTENT_MAIL = "intent_mail";
    /** 邮箱验证码 */
    public static final String INTENT_VALIDATECODE = "intent_validatecode";
    /** 重设密码 */
    private ResetPasswordView resetPasswordView;

    /**
     * Filled by readIntent from the extras; the reset request sends all three, so each must be
     * non-empty.
     */
    private String username;
    private String mail;
    private String validateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        resetPasswordView = new ResetPasswordView(this);
        setContentView(resetPasswordView);
        resetPasswordView.getLeftBtn().setOnClickListener(this);
        resetPasswordView.getSureBtn().setOnClickListener(this);
        // Runs after the view is built, so the activity can still finish before the user sees the
        // form.
        readIntent();
    }

    /** 得到Intent传的字符串 */
    private void readIntent() {
        Intent intent = getIntent();
        // 如果Intent为空，直接finish
        if (intent == null) {
            finish();
        }

        username = intent.getStringExtra(INTENT_USERNAME);
        mail = intent.getStringExtra(INTENT_MAIL);
        validateCode = intent.getStringExtra(INTENT_VALIDATECODE);
        // 判断是否必要参数为空，为空直接finish
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(mail)
                || StringUtils.isEmpty(validateCode)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are ignored, so the reset request isn't sent twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        // Behaves like the Back key: it opens ForgetPwdActivity and closes this screen.
        if (v.equals(resetPasswordView.getLeftBtn())) {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            startActivity(intent);
            finish();
        } else if (v.equals(resetPasswordView.getSureBtn())) {
            submitNewPassword();
        }
    }

    // 提交新的密码
    private void submitNewPassword() {
        final String newpassword = resetPasswordView.getNewPwdEt().getText().toString();
        String renewpassword = resetPasswordView.getRenewPwdEt().getText().toString();
        // Checks run in this order and stop at the first failure: new password empty, shorter than
        // 6, confirmation empty, the two differ, or a character above 255. For example, "abc12"
        // fails on length, while "abcdef" with "abcdeg" fails on the mismatch.
        if (StringUtils.isEmpty(newpassword)) {
            // Only the label for the failing field is shown, and the other is hidden, so a stale
            // message never stays beside a new one.
            resetPasswordView.getpwdErrorTv().setVisibility(View.VISIBLE);
            resetPasswordView.getresetErrorTv().setVisibility(View.INVISIBLE);
            resetPasswordView.getpwdErrorTv().setText(ResourceLoader.StringIds.tipResetPwdNull);
            return;
        } else if (newpassword.length() < 6) {
            resetPasswordView.getpwdErrorTv().setVisibility(View.VISIBLE);
            resetPasswordView.getresetErrorTv().setVisibility(View.INVISIBLE);
            resetPasswordView.getpwdErrorTv().setText(
                    ResourceLoader.StringIds.tipResetPwdLengthError);
            return;
        } else {
            if (StringUtils.isEmpty(renewpassword)) {
                resetPasswordView.getpwdErrorTv().setVisibility(View.INVISIBLE);
                resetPasswordView.getresetErrorTv().setVisibility(View.VISIBLE);
                resetPasswordView.getresetErrorTv().setText(ResourceLoader.StringIds.tipResetPwdInputAgain);
                return;
            } else if (!(newpassword).equals(renewpassword)) {
                resetPasswordView.getpwdErrorTv().setVisibility(View.INVISIBLE);
                resetPasswordView.getresetErrorTv().setVisibility(View.VISIBLE);
                resetPasswordView.getresetErrorTv().setText(ResourceLoader.StringIds.tipResetPwdError);
                return;
            } else {
                char[] pwds = newpassword.toCharArray();
                for (char c : pwds) {
                    // Any character above code 255 is rejected, so a password containing, for
                    // example, a CJK character fails here even when both entries match.
                    if (c > 255) {
                        resetPasswordView.getpwdErrorTv().setVisibility(View.VISIBLE);
                        resetPasswordView.getresetErrorTv().setVisibility(View.INVISIBLE);
                        resetPasswordView.getpwdErrorTv().setText(ResourceLoader.StringIds.tipPwdFormatError);
                        return;
                    }
                }
            }
        }
        // Both labels are hidden once every check passes, before the request starts.
        resetPasswordView.getpwdErrorTv().setVisibility(View.INVISIBLE);
        resetPasswordView.getresetErrorTv().setVisibility(View.INVISIBLE);
        // 提交密码
        showProgress(null);
        PlatformApi.resetEmailPassword(this, username, mail, validateCode, newpassword,
                new ResultCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The dialog is dismissed first; the preference and dialog work is then
                        // posted to the UI thread.
                        dismissDialogs();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 清掉暂存的验证码
                                PrefsStore.getInstance(MailResetPwdActivity.this).saveString(
                                        "mail_pwd_code", "");
                                // 保证有用户名，不为空
                                String saveAccount = PrefsStore.getInstance(
                                        MailResetPwdActivity.this).getString("username", "");
                                // saveAccount keeps its old value, so when it was empty the
                                // comparison below compares "" with username, and the password
                                // stays as stored.
                                if (StringUtils.isEmpty(saveAccount)) {
                                    PrefsStore.getInstance(MailResetPwdActivity.this).saveString(
                                            "username", username);
                                }
                                // 如果是当前账户，清空保存的密码
                                if (saveAccount.equalsIgnoreCase(username)) {
                                    PrefsStore.getInstance(MailResetPwdActivity.this).saveString(
                                            "password", "");
                                }
                                showTitledDialog(
                                        getString(ResourceLoader.StringIds.promt).toString(),
                                        getString(ResourceLoader.StringIds.tipResetPwdSuccessful)
                                                .toString(),
                                        getString(ResourceLoader.StringIds.tipGoBackLogin)
                                                .toString(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent startIntent = new Intent();
                                                // 清除登录界面及以后的所有界面
                                                startIntent
                                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startIntent.setClass(MailResetPwdActivity.this,
                                                        LoginAndRegisterActivity.class);// 返回登录界面
                                                startActivity(startIntent);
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
                        // Shows the error dialog for the server's error code; the form keeps what
                        // the user typed, so they can try again.
                        showErrorDialog(errorCode);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first press event of the Back key navigates; repeated events while the key
            // is held, and all other keys, go to the default handling.
            if (event.getRepeatCount() == 0) {
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // A touch outside the input fields closes the soft keyboard.
        hideKeyboard();
        return super.onTouchEvent(paramMotionEvent);
    }

}
