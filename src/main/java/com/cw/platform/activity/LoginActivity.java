/*
 * Presents a full-screen account and password login form and signs the user in through
 * PlatformApi, with alternative flows for iAround, Sina Weibo and QQ authorization. Each flow
 * shows a progress dialog and calls a platform login method with a callback. On success it usually
 * hands a ResponseLogin to handleLoginResponse, which builds a CwLogin for the platform's login
 * listener and closes the screen; failures show an error dialog. Tokens from the authorization
 * screens arrive through onActivityResult, and iAround and Weibo tokens are kept as strings in
 * PrefsStore so the check methods can offer a direct login while they stay valid.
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
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.LoginView2;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RefreshNotifier.RefreshListener {

    private String pendingAccount;// 保存的账号
    /**
     * Owns every input and label on the screen; all handlers reach widgets through it, so it is
     * created in onCreate before any helper runs.
     */
    private LoginView2 loginView;

    private boolean autoLoginEnabled;// 自动登录开关
    // tab客服电话
    private String serviceTel;

    /**
     * Set only in onCreate's init-failure branch, then reused as the title of the direct-login
     * choice dialogs.
     */
    private String dialogTitle;
    private String dialogMessage;

    private static final String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or Android throws; with the flags,
        // the window is full screen with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loginView = new LoginView2(this);
        setContentView(loginView);

        // Both helpers read widgets from loginView, so they must run after setContentView.
        fillSavedLoginInfo();// 填充保存的账号密码
        bindClickListeners();// 为控件添加点击监听
        // When Constants.autoLoginEnabled is false, an init-failure dialog is shown whose confirm
        // button dismisses it and finishes the activity, so the form is never used.
        if (!Constants.autoLoginEnabled) {
            // 错误dialog
            dialogTitle = getString(ResourceLoader.StringIds.promt).toString();
            dialogMessage = getString(ResourceLoader.StringIds.sure).toString();
            showAlertDialogCompat(false, 0, dialogTitle,
                    getString(ResourceLoader.StringIds.initFail).toString(), dialogMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LoginActivity.this.finish();
                        }
                    }, "", null);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears RefreshNotifier's auto-login listener before the activity is torn down.
        RefreshNotifier.clearAutoLogListener();
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    private void fillSavedLoginInfo() {
        // When nothing has been saved, both fields start empty.
        String username = PrefsStore.getInstance(this).getString("username", "");
        String pwd = PrefsStore.getInstance(this).getString("password", "");
        loginView.getAccountEt().setText(username);
        loginView.getPwdEt().setText(pwd);

        // 设置客服电话
        serviceTel = AccountCache.getInitInfo(this).getServicePhone();
        // Falls back to a fixed placeholder number when the init info has none, so the label and
        // the dial intent always have text.
        if (StringUtils.isEmpty(serviceTel)) {
            serviceTel = "000-00000000";
        }
        // 客服前拼接字符“客服：”
        SpannableString ss = new SpannableString("客服：" + serviceTel);
        // The prefix "客服：" is three characters long, so both spans cover exactly the number. With
        // the 12-character fallback they run from index 3 to 15, which is the full length of the
        // text.
        ss.setSpan(new UnderlineSpan(), 3, serviceTel.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(0xFFFEEA11), 3, serviceTel.length() + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginView.getCallServiceTv().setText(ss);
    }

    private void bindClickListeners() {
        // The register button acts as the login button; all three views share this activity's
        // onClick.
        loginView.getRegisterBtn().setOnClickListener(this);// 登陆按钮
        loginView.getForgetTv().setOnClickListener(this);
        loginView.getCallServiceTv().setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {

        // 过滤掉多次点击
        if (ClickUtils.isFastClick()) return;

        // Each accepted click first hides the soft keyboard, whichever view was tapped.
        hideKeyboard();
        if (v.equals(loginView.getRegisterBtn())) {
            doLogin();
        } else if (v.equals(loginView.getForgetTv())) {
            // Opens ForgetPwdActivity with intent_active set to "account", then finishes, so going
            // back from there does not return to this form.
            Bundle bundle = new Bundle();
            bundle.putString("intent_active", "account");
            Intent intentToAccountCenter = new Intent(this, ForgetPwdActivity.class);
            intentToAccountCenter.putExtras(bundle);
            startActivity(intentToAccountCenter);
            finish();
        } else if (v.equals(loginView.getCallServiceTv())) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call;
            // without a SIM card a toast is shown instead.
            if (ScreenUtil.hasSimCard(this)) {
                // 打电话
                Uri uri = Uri.parse("tel:" + serviceTel);
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(it);
            } else {
                // 提示插入SIM卡,部分平板无法打电话
                showToast("请插入SIM卡!");
            }
        }
    }

    private void doLogin() {

        final String username = loginView.getAccountEt().getText().toString();
        final String pwd = loginView.getPwdEt().getText().toString();

        // Returns with the error label already shown when validation fails; nothing is saved and
        // no request is made.
        if (!validateCredentials(username, pwd)) return;
        // Hides the error label once validation passes; only validateCredentials shows it.
        loginView.getPwdErrorTv().setVisibility(View.INVISIBLE);
        showProgress(getResources().getString(ResourceLoader.StringIds.logining).toString());
        // The username is saved before the request, so it is kept even if the login fails.
        PrefsStore.getInstance(this).saveString("username", username);

        // 调用登录接口
        String serverId = "0";

        // Account login always uses server id "0" and the fixed value 1, unlike the third-party
        // flows, which look up a server id.
        PlatformApi.loginWithAccount(this, username, pwd, serverId, 1, new ResultCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                dismissDialogs();
                PrefsStore.getInstance(LoginActivity.this).saveString("username", username);
                // The password is written only when the "isSave" preference is true; otherwise any
                // earlier saved password is left as it was.
                if (PrefsStore.getInstance(LoginActivity.this).getBoolean("isSave", false)) {
                    PrefsStore.getInstance(LoginActivity.this).saveString("password", pwd);
                }
                if (response instanceof ResponseLogin) {
                    ResponseLogin login = (ResponseLogin) response;
                    ResponseLogin wePlayLogin = AccountCache.getLogin(LoginActivity.this);
                    // Replaces the typed username saved just above with the username of the login
                    // held in AccountCache, then writes that object back.
                    PrefsStore.getInstance(LoginActivity.this).saveString("username", wePlayLogin.getUsername());
                    wePlayLogin.setUsername(wePlayLogin.getUsername());
                    AccountCache.saveLogin(LoginActivity.this, wePlayLogin);
                    Logger.info(TAG, "登录数据=" + wePlayLogin.getUsername());
                    // handleLoginResponse receives the response itself, not the cached login
                    // object.
                    handleLoginResponse(login);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Every failure clears the cached account data before any dialog is shown.
                AccountCache.clearCache(LoginActivity.this);
                dismissDialogs();
                // Only an input error wipes the saved and displayed password; other errors keep
                // it. The field is cleared through runOnUiThread, so the edit happens on the main
                // thread whatever thread the callback uses.
                if (ErrorCodes.ERROR_INPUT == errorCode) {
                    // 输入信息错误处理
                    PrefsStore.getInstance(LoginActivity.this).saveString("password", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginView.getPwdEt().setText("");
                        }
                    });
                }
                showErrorDialog(errorCode);
            }

        });
    }

    /**
     * 使用遇见授权信息登录
     * 
     * @param iAround
     */
    private void loginWithIAround(final IAround iAround) {
        // Data without a token is rejected with a toast before any cache change or network call.
        if (StringUtils.isEmpty(iAround.getToken())) {
            showToast(getString(ResourceLoader.StringIds.tipErrorAppidOauth).toString());
            return;
        }
        // 请先清空cache里面的登录信息
        AccountCache.saveLogin((Context) this, (ResponseLogin) null);

        showProgress(getString(ResourceLoader.StringIds.tipGetPersonalInfo).toString());
        // 正确,当调用查询个人信息失败时,access_token无效的标准
        IAroundAuth.requestUserInfo(this, iAround, new AuthCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The progress text is switched on the UI thread before the platform login starts.
                LoginActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showProgress(getString(ResourceLoader.StringIds.logining).toString());
                    }
                });
                // The server id falls back in order: the channels' current server id, then the
                // channels' default id, then "0" when no channels are cached. The chosen id is
                // also stored under appserver_id.
                String serverId = "0";
                ResponseChannels channels = AccountCache.getChannels();
                if (channels!=null && channels.getCurServer() != null){
                    serverId = channels.getCurServer().getId();
                } else if (channels != null) {
                    serverId = channels.getDefaultServerId();
                }
                PrefsStore.getInstance(LoginActivity.this).saveString("appserver_id", String.valueOf(serverId));
                // 对接平台
                PlatformApi.loginWithIaround(LoginActivity.this, iAround.getOpenid(), iAround.getToken(), String.valueOf(serverId), 1, new ResultCallback() {

                            @Override
                            public void onSuccess(BaseResponse response) {
                                dismissDialogs();

                                // Only a ResponseLogin is passed on, and handleLoginResponse
                                // checks the type again.
                                if (response instanceof ResponseLogin) {
                                    handleLoginResponse(response);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                Logger.info(TAG, "遇见登录失败");
                                // Platform login failure clears the cache, just as a failure of
                                // the user-info step does.
                                AccountCache.clearCache(LoginActivity.this);
                                dismissDialogs();
                                showErrorDialog(errorCode);
                            }
                });
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.info(TAG, "获取个人信息失败" + errorCode);
                AccountCache.clearCache(LoginActivity.this);
                dismissDialogs();
                // 直接调用checkIAroundAuth(false) 重新授权
                if (200006 == errorCode) {
                    checkIAroundAuth(false);
                } else
                    // 否则直接提示错误
                    if (!StringUtils.isEmpty(msg)) {
                        showTipDialog(msg);
                    } else {
                        showErrorDialog(errorCode);
                    }
            }
        });
    }

    /**
     * 判断遇见是否已经授权，否则返回授权界面
     * 
     * @param ckeckExpires
     */
    private void checkIAroundAuth(boolean ckeckExpires) {
        Logger.info(TAG, "进入遇见授权");
        // With ckeckExpires false the saved token is ignored and IAroundActivity is always opened.
        if (ckeckExpires) {
            String iaroundStr = PrefsStore.getInstance(LoginActivity.this).getString("login_iaround", "");
            if (StringUtils.isEmpty(iaroundStr)) {
                startActivityInGroup(LoginActivity.this, IAroundActivity.class);
            } else {
                final IAround iAround = new IAround(iaroundStr);
                // Remaining lifetime is timestamp plus expires minus now, in milliseconds. Direct
                // login is offered only above 43,200,000 ms: 50,000,000 ms left shows the choice
                // dialog, while 40,000,000 ms opens IAroundActivity.
                long leftTime = iAround.getTimestamp() + iAround.getExpires() - System.currentTimeMillis();
                // 授权剩余时间超过12小时才可直接登录
                if (leftTime > 3600 * 1000 * 12) {
                    // "Direct login" reuses the saved iAround token; "switch account" opens
                    // IAroundActivity for a new authorization.
                    showIconDialog(0, dialogTitle, getString(ResourceLoader.StringIds.tipSelectLoginType).toString(),
                            getString(ResourceLoader.StringIds.directLogin).toString(), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loginWithIAround(iAround);
                                }
                            }, getString(ResourceLoader.StringIds.tipSwitchAccount).toString(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityInGroup(LoginActivity.this, IAroundActivity.class);
                                }
                            });
                } else {
                    startActivityInGroup(LoginActivity.this, IAroundActivity.class);
                }
            }

        } else {
            startActivityInGroup(LoginActivity.this, IAroundActivity.class);
        }

    }

    /**
     * 使用新浪微博授权信息登录
     * 
     * @param weibo
     */
    private void loginWithWeibo(final Weibo weibo) {
        // Same token guard and cache reset as the iAround flow.
        if (StringUtils.isEmpty(weibo.getToken())) {
            showToast(getString(ResourceLoader.StringIds.tipErrorAppidOauth).toString());
            return;
        }
        // 请先清空cache里面的登录信息
        AccountCache.saveLogin((Context) this, (ResponseLogin) null);

        showProgress(getString(ResourceLoader.StringIds.tipGetWeiboPersonalInfo).toString());
        // 正确,当调用查询个人信息失败时,access_token无效的标准
        WeiboAuth.requestUserInfo(this, weibo, new AuthCallback() {

            @Override
            public void onSuccess(Object obj) {

                if (obj instanceof WeiboInfo) {
                    WeiboInfo weiboInfo = (WeiboInfo) obj;
                    // 判断id是否大于0
                    if (weiboInfo.getId() > 0) {
                        // A positive id counts as valid user info; the server id comes from
                        // ServerIdResolver rather than being fixed at "0".
                        showProgress(getString(ResourceLoader.StringIds.logining).toString());
                        String serverId = ServerIdResolver.getInstance().resolveServerId(LoginActivity.this);
                        // 对接平台
                        PlatformApi.loginWithWeibo(LoginActivity.this, weibo.getUid(), weibo.getToken(), serverId,
                                1, new ResultCallback() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                // Weibo success does not go through handleLoginResponse. It
                                // dismisses the progress dialog and sends tab_log_change through
                                // RefreshNotifier instead, so this screen stays open.
                                dismissDialogs();
                                notifyTabChange();
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                dismissDialogs();
                                showErrorDialog(errorCode);
                            }

                        });

                    } else if (!StringUtils.isEmpty(weiboInfo.getError())) {
                        dismissDialogs();
                        showTipDialog(weiboInfo.getError());
                    } else {
                        dismissDialogs();
                        showTipDialog(getString(ResourceLoader.StringIds.tipGetWeiboInfoFail).toString());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Unlike the iAround and QQ flows, this failure path leaves AccountCache
                // untouched.
                Logger.info(TAG, "获取个人信息失败" + errorCode);
                dismissDialogs();
                showErrorDialog(errorCode);

            }
        });
    }

    /**
     * 判断新浪微博是否授权
     */
    private void checkWeiboAuth(boolean ckeckExpires) {
        Logger.info(TAG, "进入新浪授权");
        // The method acts only when ckeckExpires is true; with false it does nothing.
        if (ckeckExpires) {
            String weiboStr = PrefsStore.getInstance(LoginActivity.this).getString("login_weibo", "");
            if (StringUtils.isEmpty(weiboStr)) {
                startActivityInGroup(LoginActivity.this, WeiboActivity.class);
            } else {
                final Weibo weibo = new Weibo(weiboStr);
                long leftTime = weibo.getTimestamp() + weibo.getExpiresIn() - System.currentTimeMillis();
                // Any positive remaining time (timestamp plus expiresIn minus now) allows the
                // direct-login offer, so even 1,000 ms left qualifies, unlike the 12-hour margin
                // used for iAround.
                if (leftTime > 0) {
                    showIconDialog(0, dialogTitle, getString(ResourceLoader.StringIds.tipSelectLoginType).toString(),
                            getString(ResourceLoader.StringIds.directLogin).toString(), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loginWithWeibo(weibo);
                                }
                            }, getString(ResourceLoader.StringIds.tipSwitchAccount).toString(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityInGroup(LoginActivity.this, WeiboActivity.class);
                                }
                            });
                } else {
                    startActivityInGroup(LoginActivity.this, WeiboActivity.class);
                }
            }
        }
    }

    /**
     * QQ授权
     * 
     * @param qq
     */
    private void loginWithQQ(final QQ qq) {

        // Same token guard and cache reset as the other third-party flows.
        if (StringUtils.isEmpty(qq.getAccessToken())) {
            showToast(getString(ResourceLoader.StringIds.tipErrorAppidOauth).toString());
            return;
        }
        // 请先清空cache里面的登录信息
        AccountCache.saveLogin((Context) this, (ResponseLogin) null);

        showProgress(getString(ResourceLoader.StringIds.tipGetPersonalInfo).toString());
        // 正确,当调用查询个人信息失败时,access_token无效的标准
        QQAuth.requestUserInfo(this, qq, new AuthCallback() {

            @Override
            public void onSuccess(Object obj) {
                // The progress text changes before the type check. Only a QQInfo result leads on
                // to the platform login.
                showProgress(getString(ResourceLoader.StringIds.logining).toString());
                if (obj instanceof QQInfo) {
                    // The server id comes from ServerIdResolver, as in the Weibo flow.
                    String serverId = ServerIdResolver.getInstance().resolveServerId(LoginActivity.this);
                    // 对接平台
                    PlatformApi.loginWithQq(LoginActivity.this, qq.getOpenid(), qq.getAccessToken(), serverId, 1, new ResultCallback() {

                        @Override
                        public void onSuccess(BaseResponse response) {
                            dismissDialogs();
                            // handleLoginResponse ignores any response that is not a
                            // ResponseLogin.
                            handleLoginResponse(response);
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            dismissDialogs();
                            showErrorDialog(errorCode);
                        }

                    });

                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.info(TAG, "获取QQ个人信息失败" + errorCode);
                // A failure to get QQ user info clears the cached account data before the error
                // dialog.
                AccountCache.clearCache(LoginActivity.this);
                dismissDialogs();
                showErrorDialog(errorCode);
            }
        });
    }

    /**
     * 通知切换登录标签
     */
    @SuppressWarnings("deprecation")
    private void notifyTabChange() {
        RefreshNotifier.notifyLogRefresh(RefreshNotifier.RefreshType.tab_log_change);
    }

    private void handleLoginResponse(BaseResponse response) {
        if (response instanceof ResponseLogin) {
            ResponseLogin login = (ResponseLogin) response;

            // Only when a login listener is registered does the activity hand it a CwLogin
            // carrying openid, token and username and then finish. Without a listener the screen
            // stays open. hasNetworkPermission is set just before the callback.
            if (CwPlatform.getInstance().getLoginListener() != null) {
                CwLogin cwLogin = new CwLogin();
                cwLogin.setOpenId(login.getOpenid());
                cwLogin.setToken(login.getToken());
                cwLogin.setUsername(login.getUsername());
                Constants.hasNetworkPermission = true;
                CwPlatform.getInstance().getLoginListener().callback(cwLogin);
                finish();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String tip = "";
        // Branches on resultCode, not requestCode. Each child activity's result constant selects
        // the flow, and data must carry the matching parcelable extra.
        switch (resultCode) {
        case QQActivity.RESULT_LOGIN_OK:
            QQ qq = data.getParcelableExtra("qq");
            // A missing QQ extra or an empty token shows the QQ error tip instead of logging in.
            if (qq == null || StringUtils.isEmpty(qq.getAccessToken())) {
                showTipDialog(getString(ResourceLoader.StringIds.loginQqErr).toString());
            } else {
                loginWithQQ(qq);
            }
            break;
        case WeiboActivity.RESULT_WEIBO_LOGIN:
            Weibo weibo = data.getParcelableExtra("weibo");
            if (weibo == null || StringUtils.isEmpty(weibo.getToken())) {
                showTipDialog(getString(ResourceLoader.StringIds.loginSinaErr).toString());
            } else {
                // 直接授权成功
                PrefsStore.getInstance(LoginActivity.this).saveString("login_weibo", weibo.toString());
                loginWithWeibo(weibo);
            }
            break;
        case IAroundActivity.RESULT_LOGIN:
            IAround iAround = data.getParcelableExtra("iaround");
            // 登陆成功
            if (!StringUtils.isEmpty(iAround.getToken())) {
                // Stored the same way for checkIAroundAuth before the login starts.
                PrefsStore.getInstance(LoginActivity.this).saveString("login_iaround", iAround.toString());
                loginWithIAround(iAround);
            } else {
                // 登陆失败
                tip = getResources().getString(ResourceLoader.StringIds.loginIaroundErr);
                if (!StringUtils.isEmpty(iAround.getError()) && !StringUtils.isEmpty(iAround.getErrorDesc())) {
                    tip = getResources().getString(ResourceLoader.StringIds.loginIaroundErrDesc,
                            iAround.getErrorDesc());
                }
                showTipDialog(tip);
            }
            break;

        default:
            break;
        }
    }

    /***
     * 校验账号和密码，不合法时显示提示
     * 账号和密码至少6位
     * 
     * @param username
     * @param pwd
     * @return 是否合法
     */
    private boolean validateCredentials(String username, String pwd) {
        // Checks run in order and the first failure sets the tip: empty account, account under 6
        // characters, empty password, password under 6 characters. For example, "abc12" with
        // "secret1" fails on account length.
        String tip = "";
        boolean flag = true;

        if (StringUtils.isEmpty(username)) {
            // 用户名不可为空
            tip = getResources().getString(ResourceLoader.StringIds.tipAccountCannotBeEmpty).toString();
            flag = false;
        } else if (username.length() < 6) {
            tip = getResources().getString(ResourceLoader.StringIds.tipAccountInputError).toString();
            flag = false;
        } else if (StringUtils.isEmpty(pwd)) {
            // 密码不可为空
            tip = getResources().getString(ResourceLoader.StringIds.tipPwdCannotBeEmpty).toString();
            flag = false;
        } else if (pwd.length() < 6) {
            tip = getResources().getString(ResourceLoader.StringIds.tipPwdInputError).toString();
            flag = false;
        }

        if (flag) {
            // 密码只能包含单字节字符
            char[] cs = pwd.toCharArray();
            for (char c : cs) {
                if (c > 255) {
                    tip = getResources().getString(ResourceLoader.StringIds.tipPwdFormatError).toString();
                    flag = false;
                    break;
                }
            }
        }

        // Every failure is shown in the password error label, whichever field caused it.
        if (!flag) {
            loginView.getPwdErrorTv().setVisibility(View.VISIBLE);
            loginView.getPwdErrorTv().setText(tip);
        }
        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled here. Held-key repeats and every
        // other key go to super.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            // logout for callback
            if (CwPlatform.getInstance().getCancelLogListener() != null) {
                // The cancel listener gets CW_CANCEL_LOGIN before the float view is recycled and
                // the activity finishes. Returning true consumes the event.
                CwPlatform.getInstance().getCancelLogListener().callback(CwErrorCode.CW_CANCEL_LOGIN);
            }
            // recycle float
            if (AccountCache.getInitInfo(this).isBuoyFlag()) {
                // The float view is recycled only when the init info's buoy flag is set.
                FloatViewManager.getInstance(this).recycle();
            }
            // finish login activity
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onRefresh(RefreshNotifier.RefreshType refreshType) {
        // runOnUiThread makes the password edit happen on the main thread, whatever thread calls
        // onRefresh.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginView.getPwdEt().setText("");
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes reach here and hide the keyboard; the event is still
        // passed to super.
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
