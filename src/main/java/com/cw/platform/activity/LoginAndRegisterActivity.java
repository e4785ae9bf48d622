/*
 * Runs a two-tab login and register screen inside an activity group, with custom header views
 * standing in for the TabHost's own tab widgets. The left tab opens AccountActivity when a saved
 * username, a saved password and a cached session id all exist, and LoginActivity otherwise; the
 * right tab always opens RegisterActivity. onCreate reads the saved credentials and the
 * INTENT_ACTIVE extra, binds the headers, then init opens the database and tries an automatic
 * login; updateTabs clears and rebuilds both tabs. Login results come back through onRefresh,
 * which this activity receives as the RefreshNotifier recommend listener. The static loginNotified
 * flag is shared with exitSession, which calls the game's login listener only while it is false.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.DownloadRepository;
import com.cw.platform.api.DownloadTaskManager;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.RefreshNotifier;
import com.cw.platform.api.RefreshNotifier.RefreshListener;
import com.cw.platform.api.RefreshNotifier.RefreshType;
import com.cw.platform.api.ScreenReceiver;
import com.cw.platform.base.BaseActivityGroup;
import com.cw.platform.floating.FloatViewManager;
import com.cw.platform.floating.MessageDialog;
import com.cw.platform.http.ImageLoader;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.storage.DatabaseManager;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;

/**
 * 登录和注册的Tab界面
 */
public class LoginAndRegisterActivity extends BaseActivityGroup implements
        View.OnClickListener, RefreshListener {

    private static final String TAG = LoginAndRegisterActivity.class.getSimpleName();

    private static final String TAB_RECOMMEND = "tab_recommend";
    private static final String TAB_DOWNLOAD = "tab_download";
    /**
     * Tags passed to setCurrentTabByTag: TAB_ACCOUNT is the left tab, whose content is
     * loginIntent, and TAB_REGISTER is the right one; setupTabs adds them in that order, so they
     * are indexes 0 and 1.
     */
    private static final String TAB_ACCOUNT = "tab_account";
    private static final String TAB_REGISTER = "tab_register";
    /**
     * The clickable left header and its label; selectTab and updateTabs restyle the label to mark
     * it as the selected tab.
     */
    private LinearLayout plTabManagerLayout;
    private TextView plTabManagerTv;
    private LinearLayout plTabRegisterLayout;
    private TextView plTabRegisterTv;
    private LinearLayout platformTabBg;// 登录注册界面的整个背景
    private ImageView iconManager;
    private ImageView iconRegister;
    private ImageView plCloseIv; // 关闭按钮
    /**
     * Its content activities run in this group's local activity manager, which is attached in
     * onCreate before any tab is added.
     */
    TabHost tabHost;
    private Button actionButton;
    /**
     * Non-cancelable dialog shown only while the automatic login request is pending; both result
     * callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Read from PrefsStore only once, in onCreate, so chooseTabIntent and updateTabs use these
     * copies even if the stored values change later.
     */
    private String savedUsername;
    private String savedPassword;
    // 左侧Tab（登录或帐号管理）的Intent
    private Intent loginIntent;
    private ScreenReceiver screenReceiver;
    // 登录变化通知标记
    public static boolean loginNotified;

    /**
     * Bundle key holding the current tab index, which is 0 or 1 because of the order the tabs are
     * added.
     */
    private static final String KEY_TAB = "tab";
    /**
     * Any non-null value under this extra makes setupTabs open the register tab and updateTabs
     * highlight the register header.
     */
    public static final String INTENT_ACTIVE = "intent_active";
    /** 显示帐号管理还是注册的Tab */
    private String activeMode = "";

    /**
     * 这是一个会被Activity框架调用的方法，当一个Activity被创建时必然会执行这个方法，通过这个方法将这个Activity的相关信息也进行初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Constants.autoLoginEnabled false means initialization failed, so dialog 0 is shown;
        // pressing its only button finishes the activity.
        if (!Constants.autoLoginEnabled) {
            Logger.info(TAG, "OnCreate");
            showDialog(0);
        }

        setContentView(ResourceLoader.LayoutIds.activityPlatform);
        // 小屏手机调整Tab背景的高度
        if (ScreenUtil.getHeight(this) <= 480) {
            platformTabBg = (LinearLayout) findViewById(ResourceLoader.ViewIds.platformTabBg);
            android.view.ViewGroup.LayoutParams linearParams = platformTabBg.getLayoutParams();
            Logger.info(TAG, "getHeight=" + ScreenUtil.getHeight(this));
            // Applies only to screens 480 px high or less, and leaves 40 px free; for example, a
            // height of 480 gives a background of 440.
            linearParams.height = ScreenUtil.getHeight(this) - 40;
            Logger.info(TAG, "height=" + linearParams.height);
            platformTabBg.setLayoutParams(linearParams);
        }
        activeMode = "login";
        // Written on every creation, so autoLogin's isSave check, which defaults to false, always
        // finds true afterwards.
        PrefsStore.getInstance(this).saveBoolean("isSave", true);

        tabHost = (TabHost) findViewById(ResourceLoader.ViewIds.tabTh);

        // TabHost needs the local activity manager before tabs whose content is an Intent can be
        // added; setupTabs adds only that kind.
        tabHost.setup(this.getLocalActivityManager());
        savedUsername = PrefsStore.getInstance(this).getString("username", "");
        savedPassword = PrefsStore.getInstance(this).getString("password", "");

        // 判断是否强制显示帐号界面
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent has no such extra, getStringExtra returns null and overwrites the
            // "login" default set above; launch() starts the activity this way.
            activeMode = intent.getStringExtra(INTENT_ACTIVE);
            Logger.info(TAG, "curContext=" + activeMode);
        }

        // Must run before init, because init calls autoLogin, and most of its paths call
        // updateTabs, which uses the header text views bound here.
        findViews();

        // 初始化界面、数据等
        init();
        // 注册关屏广播接收者
        registerScreenReceiver();

        // Runs even after autoLogin has already rebuilt the tabs; because updateTabs clears all
        // tabs first, the tabs are never added twice.
        updateTabs();
    }

    /**
     * Binds the two header layouts and the close icon, and sends all three clicks to onClick.
     */
    private void findViews() {
        plTabManagerLayout = (LinearLayout) findViewById(ResourceLoader.ViewIds.plTabManagerLayout);
        plTabRegisterLayout = (LinearLayout) findViewById(ResourceLoader.ViewIds.plTabRegisterLayout);
        plCloseIv = (ImageView) findViewById(ResourceLoader.ViewIds.plCloseIv);
        plTabManagerTv = (TextView) findViewById(ResourceLoader.ViewIds.plTabManagerTv);
        plTabRegisterTv = (TextView) findViewById(ResourceLoader.ViewIds.plTabRegisterTv);
        plTabManagerLayout.setOnClickListener(this);
        plTabRegisterLayout.setOnClickListener(this);
        plCloseIv.setOnClickListener(this);
    }

    private void init() {
        // Cleared on each creation, so exitSession may call the login listener again for this new
        // instance.
        loginNotified = false;
        // 首次打开activity时,打开数据库
        DatabaseManager.getInstance(this).open();
        // 清除所有下载历史记录
        DownloadRepository.getInstance(this).clearDownloads();

        // Registers this activity so that RefreshNotifier.notifyRecommendRefresh reaches
        // onRefresh; onDestroy sets the listener back to null.
        RefreshNotifier.setRecommendListener((RefreshListener) this);
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("自动登录中...");
        // Cannot be cancelled by the user; only the login callbacks close it.
        progressDialog.setCancelable(false);

        autoLogin();
    }

    /**
     * Adds the left tab (login or account) and then the right tab (register), and picks the
     * starting tab; callers clear the TabHost before calling it.
     */
    private void setupTabs() {
        chooseTabIntent();
        if (tabHost == null) {
            System.err.println("tabHost is null");
        }
        // addFlags changes loginIntent itself, and chooseTabIntent has just created it again, so
        // the flag is set on a fresh Intent each time.
        tabHost.addTab(createTabSpec(TAB_ACCOUNT, ResourceLoader.StringIds.back,
                ResourceLoader.DrawableIds.icLauncher, loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(createTabSpec(TAB_REGISTER, ResourceLoader.StringIds.back,
                ResourceLoader.DrawableIds.icLauncher, new Intent(this, RegisterActivity.class)));
        // Opens the register tab when no username is saved or an INTENT_ACTIVE value was given;
        // for example, launch() with saved username "abc" leaves activeMode null, so tab 0 opens.
        if (StringUtils.isEmpty(savedUsername) || activeMode != null) {
            Logger.info(TAG, "tabHost.setCurrentTab(1)");
            tabHost.setCurrentTab(1);
        } else {
            tabHost.setCurrentTab(0);
        }
    }

    // 根据用户是否登陆动态的设置Intent
    private void chooseTabIntent() {
        // All three values must be non-empty for the account tab; a saved account without a cached
        // session id still gets LoginActivity.
        if (!StringUtils.isEmpty(savedUsername) && !StringUtils.isEmpty(savedPassword)
                && !StringUtils.isEmpty(AccountCache.getLogin(this).getSessionId())) {
            // 此时左侧Tab为帐号管理
            loginIntent = new Intent(this, AccountActivity.class);
        } else {
            // 此时左侧Tab为登录界面
            loginIntent = new Intent(this, LoginActivity.class);
        }
    }

    // 创建TabSpec
    private TabSpec createTabSpec(String tag, int labelResId, int iconDrawId, Intent content) {
        // Both tabs use the same label and icon, since the visible headers are the separate custom
        // views bound in findViews.
        TabSpec tempSpec = tabHost.newTabSpec(tag);
        tempSpec.setIndicator(getString(labelResId), getResources().getDrawable(iconDrawId))
                .setContent(content);
        return tempSpec;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so that later refresh notifications don't reach this destroyed
        // activity.
        RefreshNotifier.setRecommendListener((RefreshListener) null);

        // 注销关屏广播接收者
        unregisterReceiver(screenReceiver);

        // 清除缓存图片
        ImageLoader.getInstance().clearCache();
    }

    /** 重置两个Tab标题的背景和文字颜色 */
    private void resetTabStyles() {
        // Puts both headers into the unselected background and text colour; callers then highlight
        // one header with the selected pair.
        plTabManagerTv.setBackgroundResource(ResourceLoader.DrawableIds.tabLoginNor);
        plTabRegisterTv.setBackgroundResource(ResourceLoader.DrawableIds.tabLoginNor);
        plTabManagerTv.setTextColor(0xff9eb472);
        plTabRegisterTv.setTextColor(0xff9eb472);
    }

    /**
     * 选中指定的Tab并高亮其标题
     * @param tab 0=左边的,1=右边的
     */
    private void selectTab(int tab) {
        // An index other than 0 or 1 only resets both headers and leaves the current tab
        // unchanged.
        resetTabStyles();
        switch (tab) {
            case 0: // 左边
                tabHost.setCurrentTabByTag(TAB_ACCOUNT);
                plTabManagerTv.setBackgroundResource(ResourceLoader.DrawableIds.tabLoginSel);
                plTabManagerTv.setTextColor(0xfffeea11);
                break;
            case 1: // 右边
                tabHost.setCurrentTabByTag(TAB_REGISTER);
                plTabRegisterTv.setBackgroundResource(ResourceLoader.DrawableIds.tabLoginSel);
                plTabRegisterTv.setTextColor(0xfffeea11);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The three click targets are compared by identity with the views bound in findViews.
        if (v.equals(plTabManagerLayout)) {
            selectTab(0);
        } else if (v.equals(plTabRegisterLayout)) {
            selectTab(1);
        } else if (v.equals(plCloseIv)) {
            // Reports CW_CANCEL_LOGIN to the game's cancel listener, if one is set, before the
            // float view is recycled and the activity closes.
            if (CwPlatform.getInstance().getCancelLogListener() != null) {
                CwPlatform.getInstance().getCancelLogListener()
                        .callback(CwErrorCode.CW_CANCEL_LOGIN);
            }
            // 只有当前显示用户中心悬浮按钮时，退出时才会回收
            if (AccountCache.getInitInfo(this).isBuoyFlag()) {
                FloatViewManager.getInstance(this).recycle();
            }
            finish();
        }
    }

    /**
     * 打开登录注册界面
     */
    public static void launch(Context context) {
        // No INTENT_ACTIVE extra is added, so the new instance has a null activeMode and may open
        // on the left tab.
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    // 通知登录回调，并停止下载、清理下载记录、关闭数据库
    public static void exitSession(Context context) {
        // Calls the game's login listener only when this activity has not already reported the
        // login, a listener exists, and a session id is cached; the listener receives the cached
        // open id, token and username.
        if (!loginNotified && CwPlatform.getInstance().getLoginListener() != null
                && !StringUtils.isEmpty(AccountCache.getLogin(context).getSessionId())) {
            CwLogin cwLogin = new CwLogin();
            cwLogin.setOpenId(AccountCache.getLogin(context).getOpenid());
            cwLogin.setToken(AccountCache.getLogin(context).getToken());
            cwLogin.setUsername(AccountCache.getLogin(context).getUsername());
            CwPlatform.getInstance().getLoginListener().callback(cwLogin);
        }
        // The cleanup runs on a new background thread, so the caller returns at once; the three
        // steps run in order on that thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 停止所有下载任务
                DownloadTaskManager.getInstance().stopTask(null);
                // 清除所有下载历史记录
                DownloadRepository.getInstance(context).clearDownloads();
                // 关闭数据库
                DatabaseManager.getInstance(context).close();
            }
        }.start();
    }

    /**
     * updateTabs(根据登陆情况更新界面)
     */
    public void updateTabs() {
        // Highlights the left header only when a username is saved and no INTENT_ACTIVE value was
        // given; otherwise it highlights the register header. Which tab opens is then decided
        // again by setupTabs after the rebuild.
        if (!StringUtils.isEmpty(savedUsername) && activeMode == null) {
            resetTabStyles();
            tabHost.setCurrentTabByTag(TAB_ACCOUNT);
            plTabManagerTv.setBackgroundResource(ResourceLoader.DrawableIds.tabLoginSel);
            plTabManagerTv.setTextColor(0xfffeea11);
            plTabManagerTv.setText("登录");

        } else {
            Logger.info(TAG, "reloadView(1)");

            resetTabStyles();
            tabHost.setCurrentTabByTag(TAB_ACCOUNT);
            plTabRegisterTv.setBackgroundResource(ResourceLoader.DrawableIds.tabLoginSel);
            plTabRegisterTv.setTextColor(0xfffeea11);
            plTabRegisterTv.setText("注册");
        }
        chooseTabIntent();
        // setupTabs adds both tabs again, so any existing tabs are cleared first.
        tabHost.clearAllTabs();
        setupTabs();
    }

    private void placeholder() {

    }

    /**
     * autoLogin(自动登陆)
     */
    private void autoLogin() {
        // 初始化未成功时，不做自动登录操作
        if (!Constants.autoLoginEnabled) {
            // Even without an automatic login, the tabs are still built so that the screen behind
            // the init-failure dialog has content.
            Logger.info(TAG, "初始化失败，不再自动登录");
            updateTabs();
            return;
        }
        // 1.如果已经登录，则不做自动登录
        if (!StringUtils.isEmpty(AccountCache.getLogin(this).getSessionId())) {
            Logger.info(TAG, "已经登录，不再自动登录");
            // Marks the login as already reported so that exitSession won't call the game's login
            // listener a second time; the return skips updateTabs, but onCreate calls it
            // afterwards.
            loginNotified = true;
            return;
        }
        // Falls back to the chuangwan type when nothing was stored, so a first run still reaches
        // the saved-password check.
        String loginTypeStr = PrefsStore.getInstance(this).getString("login_type",
                ResponseLogin.LoginType.chuangwan.name());
        if (StringUtils.isEmpty(loginTypeStr)) {
            Logger.info(TAG, "上次登录" + loginTypeStr + "，不再自动登录");
            return;
        }
        ResponseLogin.LoginType loginType = ResponseLogin.LoginType.parse(loginTypeStr);
        // 2.如果上次登陆的方式不是创玩游戏，则不做自动登录
        if (ResponseLogin.LoginType.chuangwan.equals(loginType)) {
            // 3.查看isSave是否为true,默认为false
            boolean isSave = PrefsStore.getInstance(this).getBoolean("isSave", false);
            // 4.是否记住密码
            if (isSave) {
                final String pwd = PrefsStore.getInstance(this).getString("password", "");
                Logger.info(TAG, "PASSWORD=" + (StringUtils.isEmpty(pwd) ? "" : "******"));
                final String username = PrefsStore.getInstance(this).getString("username", "");
                Logger.info(TAG, "USERNAME=" + username);
                String serverId = PrefsStore.getInstance(this).getString("appserver_id", "0");
                // Both saved values must be non-empty; clearing the stored password, as the
                // reset-password and wrong-input paths do, turns automatic login off.
                if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(pwd)) {
                    if (progressDialog != null)
                        progressDialog.show();
                    // The request runs asynchronously: execution continues straight to the
                    // updateTabs call at the end of this method, so the tabs are built before the
                    // result arrives.
                    PlatformApi.loginWithAccount(this, username, pwd, serverId, 0,
                            new ResultCallback() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    // Gets the cached login record, writes the submitted username
                                    // into it and saves it back.
                                    ResponseLogin loginInfo = AccountCache
                                            .getLogin(LoginAndRegisterActivity.this);
                                    loginInfo.setUsername(username);
                                    Logger.info(TAG, "MsgNum=" + loginInfo.getMsgNum());
                                    AccountCache.saveLogin(LoginAndRegisterActivity.this, loginInfo);
                                    // 清空上传oppenID
                                    Constants.currentToken = "";
                                    Constants.currentOpenId = "";
                                    // 显示账号管理界面
                                    RefreshNotifier
                                            .notifyRecommendRefresh(RefreshNotifier.RefreshType.tab_log_change);
                                }

                                @Override
                                public void onFail(int errorCode, String msg) {
                                    // Moves to the UI thread because this callback touches the
                                    // dialogs and the TabHost.
                                    LoginAndRegisterActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog.isShowing())
                                                progressDialog.dismiss();
                                            // 清空上传oppenID
                                            Constants.currentToken = "";
                                            Constants.currentOpenId = "";
                                            // On ERROR_INPUT the stored password is cleared, so
                                            // autoLogin won't retry it next time; the left tab is
                                            // selected with no error dialog.
                                            if (ErrorCodes.ERROR_INPUT == errorCode) {
                                                // 清除用户密码，不弹出错误提示框
                                                PrefsStore.getInstance(
                                                        LoginAndRegisterActivity.this)
                                                        .saveString("password", "");
                                                tabHost.setCurrentTab(0);
                                                selectTab(0);
                                                RefreshNotifier
                                                        .notifyLogRefresh(RefreshNotifier.RefreshType.tab_log_change);
                                            } else {
                                                // For any other error, a dialog shows the message
                                                // that ErrorCodes maps to the error code, and the
                                                // tabs are rebuilt.
                                                showDialogWithButton(
                                                        getString(ResourceLoader.StringIds.promt)
                                                                .toString(),
                                                        getString(
                                                                ErrorCodes
                                                                        .getErrorMessageId(errorCode))
                                                                .toString(),
                                                        "确定",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                updateTabs();
                                            }
                                        }
                                    });
                                }
                            });
                } else {
                    updateTabs();
                }
            }
        }
        updateTabs();
    }

    /**
     * onRefresh(刷新界面)
     * @param refreshType 刷新类型
     * @see com.cw.platform.api.RefreshNotifier.RefreshListener#onRefresh(com.cw.platform.api.RefreshNotifier.RefreshType)
     */
    @Override
    public void onRefresh(final RefreshType refreshType) {
        // Posted to the UI thread because RefreshNotifier callers, such as the login callbacks,
        // may run on other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (refreshType) {
                    case tab_log_change:
                        // Both branches rebuild the tabs through updateTabs, which clears them
                        // first. They differ only in the tab index set beforehand.
                        tabHost.setCurrentTab(0);
                        updateTabs();
                        break;
                    default:
                        tabHost.setCurrentTab(1);
                        updateTabs();
                        break;
                }
            }
        });
    }

    /*
     * 异常提示框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 0 reports the init failure: it cannot be cancelled, and its button finishes the
        // activity. Any other id is treated as an error code, its message comes from ErrorCodes,
        // and its button only closes the dialog.
        AlertDialog.Builder builder = null;
        switch (id) {
            case 0:
                builder = new AlertDialog.Builder(this)
                        .setIcon(ResourceLoader.DrawableIds.info)
                        .setTitle(ResourceLoader.StringIds.promt)
                        .setMessage(getString(ResourceLoader.StringIds.initFail).toString())
                        .setCancelable(false)
                        .setPositiveButton(
                                getString(ResourceLoader.StringIds.sure).toString(),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        LoginAndRegisterActivity.this.finish();
                                    }
                                });
                break;
            default:
                builder = new AlertDialog.Builder(this)
                        .setIcon(ResourceLoader.DrawableIds.info)
                        .setTitle(ResourceLoader.StringIds.promt)
                        .setMessage(ErrorCodes.getErrorMessageId(id))
                        .setCancelable(true)
                        .setPositiveButton(
                                getString(ResourceLoader.StringIds.sure).toString(),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                });
                break;
        }
        return builder.create();
    }

    /*
     * 按键交给当前Tab的Activity处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 只有当前显示用户中心悬浮按钮时，退出时才会回收
        if (AccountCache.getInitInfo(this).isBuoyFlag()) {
            // This runs for every key, not only Back, before the key is passed on.
            FloatViewManager.getInstance(this).recycle();
        }
        // getCurrentActivity is the activity of the selected tab, so its onKeyDown decides whether
        // the key is consumed.
        return getCurrentActivity().onKeyDown(keyCode, event);
    }

    /**
     * showDialogWithButton(带确认键的Dialog)
     * @param title 标题
     * @param text 内容
     * @param positiveText 确定
     * @param positive 确定事件
     */
    public void showDialogWithButton(String title, String text, String positiveText,
            DialogInterface.OnClickListener positive) {
        // Builds a new MessageDialog each time it is called; the automatic-login failure path uses
        // it to show server errors.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(text);
        builder.setTitle(title);
        builder.setPositiveButton(positiveText, positive);
        builder.create().show();
    }

    /**
     * registerScreenReceiver(注册关屏广播接收者)
     * @return void
     */
    private void registerScreenReceiver() {
        // Listens only for ACTION_SCREEN_OFF; the receiver stored here is the one onDestroy
        // unregisters.
        screenReceiver = new ScreenReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // 关屏事件
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // 注册关屏广播接收者
        registerReceiver(screenReceiver, intentFilter);
    }

    /*
     * 恢复保存的Tab标签状态
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.info(TAG, "恢复资源");

        if (tabHost != null) {
            // Defaults to 1, the register tab, when no index was saved; this runs after onCreate,
            // so it overrides the header highlight that updateTabs set.
            selectTab(savedInstanceState.getInt(KEY_TAB, 1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The index matches selectTab's argument, because the account tab is added first and the
        // register tab second.
        int index = tabHost.getCurrentTab();
        outState.putInt(KEY_TAB, index);
        Logger.info(TAG, "保存资源");
    }

}
