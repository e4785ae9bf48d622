/*
 * Drives the screen for removing the phone number bound to the logged-in account, in two steps.
 * Tapping the code view asks PlatformApi to send an unbind code and starts a 60-second countdown
 * thread whose ticks arrive through the handler and lock the code view until they reach zero.
 * Tapping the confirm button sends the typed code for verification. On success it clears the phone
 * in the cached login and, after a dialog, returns to one of two account-security screens chosen
 * by preActivity. The countdown task and thread are static, so a recreated instance reattaches to
 * a countdown that is still running.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.VerifyCodeLayout;

/**
 * 解绑手机输入界面
 */
public class UnBindPhoneActivity extends BaseActivity implements View.OnClickListener
{
    protected static final String TAG = UnBindPhoneActivity.class.getSimpleName();

    /**
     * Intent extra key exposed to other classes; this class reads its caller from the
     * "preActivity" extra instead.
     */
    public static final String INTENT_PAGE = "intent_page";

    /**
     * 倒计时消息
     */
    private static final int MSG_COUNTDOWN_TICK = 128;
    /**
     * Handled by re-running initViews, which refreshes the title and the masked phone tip.
     */
    private static final int MSG_COUNTDOWN_DONE = 129;
    public static final int MSG_COUNTDOWN_RESET = 130;

    /**
     * Layout built in code that owns every widget used here; onClick tells the clicks apart by
     * comparing against its views.
     */
    private VerifyCodeLayout bindView;

    /**
     * Read from the cached login in initViews, shown masked, and passed unmasked to both the send
     * and verify requests.
     */
    private String phoneNumber;
    /**
     * 输入的验证码
     */
    private String inputCode;

    /**
     * 剩余的时间
     **/
    private int countdownSeconds = 0;
    /**
     * 点击获取验证码之后的60秒倒计时线程
     */
    private static Thread codeThread;

    /**
     * 获取验证码之后的60秒倒计时task
     */
    private static CountdownTask countdownTask;

    protected int unbindStep = 0;


    /**
     * Compared against "AccountSecurityActivity" to choose where to return; any other value leads
     * to PlAccountSecurityActivity.
     */
    protected String preActivity;//标记上个activity

    /**
     * Written into the cached login on a successful unbind; the success path sets it to false
     * before using it.
     */
    private boolean phoneBound;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android only accepts window feature requests before content is added, so this must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        if (getIntent() != null)
            preActivity = getIntent().getStringExtra("preActivity");

        bindView = new VerifyCodeLayout(this);
        setContentView(bindView);

        initViews();
        bindListeners();

        // codeThread and countdownTask are static, so they outlive a destroyed instance. If a
        // countdown is still running, the code view is locked here and the task is pointed at this
        // instance's handler so later ticks update the new views.
        if (codeThread != null && codeThread.isAlive())
        {
            bindView.getCodeTv().setClickable(false);
            bindView.getCodeTv().setTextColor(0xffcecece);
            countdownTask.setHandler(handler);
        }
    }

    private void initViews()
    {
        bindView.getTitleTv().setText(StringIds.tipRemoveBindPhoneNum);
        // The phone comes from AccountCache, so a re-run of initViews reflects any saved change to
        // the login.
        phoneNumber = AccountCache.getLogin(this).getPhone();
        // Builds the tip from the localized prefix plus StringUtils.maskString(phoneNumber, 4, 4).
        bindView.getPhoneTipTv().setText(new StringBuilder(getString(StringIds.tipUnbindPhoneNumShow).toString()).append(StringUtils.maskString(phoneNumber, 4, 4)).toString());
    }

    private void bindListeners()
    {
        bindView.getSureBtn().setOnClickListener(this);
        bindView.getBackIv().setOnClickListener(this);
        bindView.getCodeTv().setOnClickListener(this);
    }

    /**
     * Created with the no-argument constructor during construction, so it binds to the main looper
     * and its message handling may touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
            case MSG_COUNTDOWN_TICK:
                // arg1 carries the seconds left. With arg1 = 45 the code view stays unclickable
                // and the tick label shows 45; with arg1 = 0 the code view becomes clickable again
                // and the label is hidden.
                countdownSeconds = msg.arg1;
                if (countdownSeconds > 0)
                {
                    bindView.getCodeTv().setClickable(false);
                    bindView.getCodeTv().setTextColor(0xffcecece);
                    bindView.getTickTv().setVisibility(View.VISIBLE);
                    bindView.getTickTv().setText(getResources().getString(StringIds.leftTimeTip, String.valueOf(countdownSeconds)));
                }
                else
                {
                    bindView.getCodeTv().setClickable(true);
                    bindView.getCodeTv().setTextColor(0xff2364a5);
                    bindView.getTickTv().setVisibility(View.INVISIBLE);
                }
                break;
            case MSG_COUNTDOWN_DONE:
                initViews();
                break;
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        // Rapid repeated taps are dropped before any dialog or request is started.
        if (ClickUtils.isFastClick())
            return;
        hideKeyboard();
        if (v.equals(bindView.getBackIv()))
        {
            finish();
        }
        else if (v.equals(bindView.getCodeTv()))
        {
            // 发送验证码
            sendUnbindCode();
        }
        else if (v.equals(bindView.getSureBtn()))
        {
            // 确认解绑
            confirmUnbind();
        }
    }

    /**
     * 发送解除绑定验证码
     */
    private void sendUnbindCode()
    {
        showProgress(null);
        // With false, validateInput only refreshes inputCode and skips the empty-code check, so a
        // code can be requested before anything is typed.
        if (!validateInput(false))
        {
            dismissDialogs();
            return;
        }
        bindView.getCodeErrorTv().setVisibility(View.INVISIBLE);

        BindValidateCodeType type = BindValidateCodeType.unbind;
        // Clears the stored "phone_bind_code" value before a new code is requested.
        PrefsStore.getInstance(this).saveString("phone_bind_code", "");
        PlatformApi.sendPhoneCode(
                        this,
                        AccountCache.getLogin(this).getUserId(),
                        AccountCache.getLogin(this).getSessionId(),
                        AccountCache.getLogin(this).getUsername(),
                        phoneNumber, type, new ResultCallback() {
                            @Override
                            public void onSuccess(BaseResponse response)
                            {
                                dismissDialogs();
                                // Only a BindValidateCodeResponse shows the success message and
                                // starts the countdown; any other response type only dismisses the
                                // progress dialog.
                                if (response instanceof BindValidateCodeResponse)
                                {

                                    showMessageDialog(getResources().getString(StringIds.bindMailGetCodeSuccess,
                                                    StringUtils.maskString(phoneNumber, 4, 4)).toString());

                                    // 启动倒计时
                                    countdownTask = new CountdownTask(handler, 60,
                                                    MSG_COUNTDOWN_TICK);
                                    codeThread = new Thread(countdownTask);
                                    codeThread.start();
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String msg)
                            {
                                dismissDialogs();
                                // This error code ends silently after the progress dialog is
                                // closed, with no message shown.
                                if (ErrorCodes.ERROR_PHONE_CORRECT_UNBIND == errorCode)
                                {
                                    return;
                                }
                                // Prefers the server's message; if it is empty, the error code is
                                // mapped to a local string through ErrorCodes.
                                String tip = "";
                                if (StringUtils.isEmpty(msg))
                                    tip = getString(ErrorCodes.getErrorMessageId(errorCode)).toString();

                                else
                                    tip = msg;

                                showMessageDialog(tip);
                            }
                        });
    }

    /**
     * 确认解绑
     */
    private void confirmUnbind()
    {
        showProgress(null);

        // With true, an empty code shows the inline error label, and the progress dialog shown
        // just before is dismissed.
        if (!validateInput(true))
        {
            dismissDialogs();
            return;
        }
        bindView.getCodeErrorTv().setVisibility(View.INVISIBLE);
        BindValidateCodeType type = BindValidateCodeType.unbind;
        PlatformApi.verifyPhoneCode(
                        this,
                        AccountCache.getLogin(this).getUserId(),
                        AccountCache.getLogin(this).getSessionId(),
                        AccountCache.getLogin(this).getUsername(),
                        phoneNumber, type, inputCode, new ResultCallback() {
                            @Override
                            public void onSuccess(BaseResponse response)
                            {
                                dismissDialogs();
                                // On success the cached login is changed in place and then saved,
                                // so later reads through AccountCache see the account with no
                                // bound phone.
                                ResponseLogin wePlayLogin = AccountCache.getLogin(UnBindPhoneActivity.this);
                                PrefsStore.getInstance(UnBindPhoneActivity.this).getString("phone_bind_code", "");

                                phoneBound = false;
                                wePlayLogin.setBandPhoneFlag(phoneBound);
                                String tip = getString(StringIds.tipUnbindPhoneSuccess).toString();
                                // phoneBound was set to false just above, so this path writes an
                                // empty phone.
                                if (phoneBound) { // 绑定
                                    wePlayLogin.setPhone(phoneNumber);
                                }
                                else
                                {
                                    wePlayLogin.setPhone("");
                                }
                                AccountCache.saveLogin(UnBindPhoneActivity.this, wePlayLogin);

                                final String msg = tip;
                                // runOnUiThread makes the dialog be shown on the main thread,
                                // whichever thread delivers the callback.
                                runOnUiThread(new Runnable() {
                                    public void run()
                                    {
                                        showTitledDialog(getString(StringIds.promt).toString(), msg, getString(StringIds.sure).toString(),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which)
                                                            {
                                                                // Same routing as the back key:
                                                                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                                                                // instance of the target screen and clears
                                                                // activities above it. This screen then finishes
                                                                // after the dialog is dismissed.
                                                                if (preActivity.equals("AccountSecurityActivity"))
                                                                {
                                                                    Intent startIntent = new Intent();
                                                                    startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    startIntent.setClass(UnBindPhoneActivity.this,
                                                                                    AccountSecurityActivity.class);
                                                                    startActivity(startIntent);
                                                                }
                                                                else
                                                                {
                                                                    // 打开平台账号安全界面
                                                                    Intent startIntent1 = new Intent();
                                                                    startIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    startIntent1.setClass(UnBindPhoneActivity.this,
                                                                                    PlAccountSecurityActivity.class);
                                                                    startActivity(startIntent1);
                                                                }

                                                                dialog.dismiss();
                                                                finish();
                                                            }
                                                        });
                                    };
                                });
                            }

                            @Override
                            public void onFail(int errorCode, String msg)
                            {
                                dismissDialogs();
                                String tip = "";
                                // Same message choice as in sendUnbindCode: the server text if
                                // present, otherwise the localized text for the error code.
                                if (StringUtils.isEmpty(msg))
                                    tip = getString(ErrorCodes.getErrorMessageId(errorCode)).toString();

                                else
                                    tip = msg;

                                showMessageDialog(tip);
                            }
                        });
    }

    /**
     * 校验输入
     */
    private boolean validateInput(boolean isCheck)
    {
        // inputCode is refreshed on every call, even when nothing is checked, so confirmUnbind
        // always sends the current text of the field.
        inputCode = bindView.getCodeEt().getText().toString();

        if (isCheck)
        {
            if (StringUtils.isEmpty(inputCode))
            {
                bindView.getCodeErrorTv().setVisibility(View.VISIBLE);
                bindView.getCodeErrorTv().setText(StringIds.tipInputSecurityCode);

                return false;
            }
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back-key event is handled; auto-repeats while the key is held go to the
        // default handling. The chosen security screen is opened, this screen is finished, and
        // returning true stops the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            if (preActivity.equals("AccountSecurityActivity"))
            {
                Intent startIntent = new Intent();
                startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.setClass(UnBindPhoneActivity.this, AccountSecurityActivity.class);
                startActivity(startIntent);
            }
            else
            {
                // 打开平台账号安全界面
                Intent startIntent1 = new Intent();
                startIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent1.setClass(UnBindPhoneActivity.this, PlAccountSecurityActivity.class);
                startActivity(startIntent1);
            }

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A touch that reaches the activity closes the soft keyboard before the default touch
        // handling runs.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

}
