/*
 * Runs password recovery by email. The user enters an account name and a mailbox, asks for a code
 * to be mailed, then submits that code. A successful check passes the name, mailbox and code to
 * MailResetPwdActivity and closes this screen. validateInput copies the three fields into instance
 * fields that both network calls read, so it must run before each request. A 60-second countdown
 * on a background thread posts tick messages to the handler, which keeps the get-code text
 * disabled until the count reaches zero.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.CountdownTask;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ValidateCodeResponse;
import com.cw.platform.ui.BindAccountView;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

/**
 * 邮箱找回密码
 */
public class ForgetPwdMailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * The `what` value given to CountdownTask for its tick messages; the handler updates views
     * only for messages carrying this value.
     */
    private static final int COUNTDOWN_MSG = 144; // 倒计时消息

    // UI references.
    private BindAccountView forgetView;

    // 用户
    private String username;
    // 邮箱
    private String mail;
    // 验证码
    private String validateCode;

    /**
     * Latest remaining seconds, copied from each tick's arg1.
     */
    private int countdown = 0; // 等待时间秒数
    /**
     * Static, so the thread and task outlive one activity instance; a recreated activity can find
     * a running countdown in onCreate and attach to it.
     */
    private static Thread countdownThread;
    private static CountdownTask countdownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        forgetView = new BindAccountView(this);
        setContentView(forgetView);
        forgetView.getTitleTv().setText(ResourceLoader.StringIds.titleRetrievePwd);
        bindListeners();
        // When a countdown from an earlier instance is still alive, this disables the get-code
        // text at once and points the task at this instance's handler. Otherwise the remaining
        // ticks would update the old instance's views.
        if (countdownThread != null && countdownThread.isAlive()) {
            forgetView.getcodeTv().setClickable(false);
            forgetView.getcodeTv().setTextColor(Color.parseColor("#959395"));
            countdownTask.setHandler(handler);
        }
    }

    private void bindListeners() {
        forgetView.getLeftBtn().setOnClickListener(this);
        forgetView.getSureBtn().setOnClickListener(this);
        forgetView.getcodeTv().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored entirely, so one tap cannot fire two requests.
        if (ClickUtils.isFastClick()) {
            return;
        }
        hideKeyboard();

        if (v.equals(forgetView.getLeftBtn())) {// 返回
            finish();
        } else if (v.equals(forgetView.getcodeTv())) { // 获取验证码
            sendMailCode();
        } else if (v.equals(forgetView.getSureBtn())) { // 验证
            verifyMailCode();
        }
    }

    /**
     * 获取验证码
     */
    private void sendMailCode() {
        // The progress dialog opens before validation, so every early return must dismiss it.
        showProgress(null);
        if (!validateInput(false)) {
            dismissDialogs();
            return;
        }

        // Reached only after validation passes, so any error label from an earlier failed attempt
        // is cleared.
        forgetView.getmailErrorTv().setVisibility(View.INVISIBLE);
        forgetView.getcodeErrorTv().setVisibility(View.INVISIBLE);
        forgetView.getaccountErrorTv().setVisibility(View.INVISIBLE);

        PlatformApi.sendEmailCode(this, 0L, "", username, mail, ValidateCodeResponse.ValidateCodeType.forget, new ResultCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                dismissDialogs();
                // Only a ValidateCodeResponse shows the tip and starts the countdown; any other
                // success type just closes the progress dialog.
                if (response instanceof ValidateCodeResponse) {
                    showMessageDialog(getString(ResourceLoader.StringIds.tipSecurityCode)
                            .toString());

                    // Counts down from 60 seconds. The handler reads each remaining value from
                    // arg1 and re-enables the get-code text once it is no longer positive. The new
                    // task and thread replace the static references.
                    countdownTask = new CountdownTask(handler, 60,
                            COUNTDOWN_MSG);
                    countdownThread = new Thread(
                            countdownTask);
                    countdownThread.start();

                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissDialogs();
                // The server's message is preferred; when it is empty, a localized text is looked
                // up from the error code.
                String tip = "";
                if (StringUtils.isEmpty(msg)) {
                    tip = getString(ErrorCodes.getErrorMessageId(errorCode)).toString();
                } else {
                    tip = msg;
                }
                showMessageDialog(tip);
            }
        });
    }

    /**
     * 发送验证码并验证
     */
    private void verifyMailCode() {

        // Unlike sendMailCode, no progress dialog is shown here, so none needs dismissing on
        // failure.
        if (!validateInput(true)) {
            return;
        }

        forgetView.getmailErrorTv().setVisibility(View.INVISIBLE);
        forgetView.getcodeErrorTv().setVisibility(View.INVISIBLE);
        forgetView.getaccountErrorTv().setVisibility(View.INVISIBLE);

        PlatformApi.verifyEmailForReset(this, username, mail, validateCode, new ResultCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                // Posted with runOnUiThread so the next screen starts, and this one finishes, on
                // the main thread whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The values sent are the ones validateInput stored, so they match what
                        // was verified.
                        Bundle extras = new Bundle();
                        extras.putString("intent_username", username);
                        extras.putString("intent_mail", mail);
                        extras.putString("intent_validatecode", validateCode);
                        Intent intent = new Intent(ForgetPwdMailActivity.this, MailResetPwdActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String msg) {
                String tip = "";
                if (StringUtils.isEmpty(msg)) {
                    tip = getString(ErrorCodes.getErrorMessageId(errorCode)).toString();
                } else {
                    tip = msg;
                }
                showMessageDialog(tip);
            }

        });

    }

    /**
     * Built when the activity is created, so it handles messages on the main thread's looper and
     * may touch the views directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNTDOWN_MSG:
                    countdown = msg.arg1;
                    // While seconds remain, the get-code text stays disabled and grey and the
                    // remaining time is shown. At zero it becomes clickable again in link blue and
                    // the tick text is hidden.
                    if (countdown > 0) { // 等待启动定时器
                        forgetView.getcodeTv().setClickable(false);
                        forgetView.getcodeTv().setTextColor(Color.parseColor("#959395"));
                        forgetView.getTickTv().setVisibility(View.VISIBLE);
                        forgetView.getTickTv().setText(getResources().getString(ResourceLoader.StringIds.leftTimeTip,String.valueOf(countdown)));
                    } else {
                        forgetView.getcodeTv().setClickable(true);
                        forgetView.getcodeTv().setTextColor(Color.parseColor("#2364A5"));
                        forgetView.getTickTv().setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * 验证input
     */
    private boolean validateInput(boolean hasCode) {

        // All three fields are read even when the code is not checked, so the stored values always
        // match the current input.
        username = forgetView.getAccountEt().getText().toString();
        mail = forgetView.getMailEt().getText().toString();
        validateCode = forgetView.getCodeEt().getText().toString();

        // 用户名
        if (StringUtils.isEmpty(username)) {
            forgetView.getmailErrorTv().setVisibility(View.INVISIBLE);
            forgetView.getcodeErrorTv().setVisibility(View.INVISIBLE);
            forgetView.getaccountErrorTv().setVisibility(View.VISIBLE);
            forgetView.getaccountErrorTv().setText(ResourceLoader.StringIds.tipInputAccountName);
            return false;
        } else if (username.length() < 6) {
            forgetView.getmailErrorTv().setVisibility(View.INVISIBLE);
            forgetView.getcodeErrorTv().setVisibility(View.INVISIBLE);
            forgetView.getaccountErrorTv().setVisibility(View.VISIBLE);
            forgetView.getaccountErrorTv().setText(ResourceLoader.StringIds.tipAccountInputError);
            return false;
        }

        // A mailbox must be non-empty and pass StringUtils.isEmail; the two cases show different
        // tips.
        if (StringUtils.isEmpty(mail)) {
            forgetView.getaccountErrorTv().setVisibility(View.INVISIBLE);
            forgetView.getcodeErrorTv().setVisibility(View.INVISIBLE);
            forgetView.getmailErrorTv().setVisibility(View.VISIBLE);
            forgetView.getmailErrorTv().setText(ResourceLoader.StringIds.tipInputMailAccountName);
            return false;
        } else if (!StringUtils.isEmail(mail)) {
            forgetView.getaccountErrorTv().setVisibility(View.INVISIBLE);
            forgetView.getcodeErrorTv().setVisibility(View.INVISIBLE);
            forgetView.getmailErrorTv().setVisibility(View.VISIBLE);
            forgetView.getmailErrorTv().setText(ResourceLoader.StringIds.tipInputMailAccountFormatError);
            return false;
        }

        // The code is checked only when verifying, and only for emptiness.
        if (hasCode) {
            if (StringUtils.isEmpty(validateCode)) {
                forgetView.getaccountErrorTv().setVisibility(View.INVISIBLE);
                forgetView.getmailErrorTv().setVisibility(View.INVISIBLE);
                forgetView.getcodeErrorTv().setVisibility(View.VISIBLE);
                forgetView.getcodeErrorTv().setText(ResourceLoader.StringIds.tipInputSecurityCode);
                return false;
            } else {
            }
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the background hides the keyboard before normal touch handling runs.
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
