/*
 * Hosts the platform center as an activity group. A TabHost has five tabs, and each tab runs a
 * child activity: message, account, forum, packet and help, at indices 0 to 4 in that order. The
 * tab bar is a set of separate layouts that are styled by hand to mark the selected tab. onCreate
 * sets a full-screen window, reads the requested tab from EXTRA_INTENT_ACTIVE, and builds the
 * views and tabs. It then opens the database, clears downloads and tries an auto login from saved
 * preferences. Clicks and restored state go through selectTab, and the static loggedIn flag and
 * RefreshNotifier listener share login state.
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
import android.widget.TextView;
import android.widget.Toast;

import com.cw.platform.base.BaseActivityGroup;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.DownloadRepository;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.RefreshNotifier;
import com.cw.platform.api.ScreenReceiver;
import com.cw.platform.http.ImageLoader;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.storage.DatabaseManager;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

/**
 * 具体流程:<br>
 * 1)先初始化Sdk<br>
 * 2)初始化布局,设置全屏<br>
 * 3)设置根布局,该布局由一个TabHot,和多个TabSpace组成.<br>
 * 4)初始化各个TabSpace,给TabSpace的布局中添加事件监听<br>
 */
public class PlatformActivity extends BaseActivityGroup implements
        View.OnClickListener, RefreshNotifier.RefreshListener {
    private static final String TAG = PlatformActivity.class.getSimpleName();
    // tab 事件
    private static final String TAB_KEY = "tab";
    /**
     * Tags of the five tab specs; selectTab switches by these tags while other code switches by
     * index, so both depend on the order in which initTabs adds them.
     */
    private static final String TAB_FORUM = "tab_forum";
    private static final String TAB_PACKET = "tab_packet";
    private static final String TAB_ACCOUNT = "tab_account";
    private static final String TAB_HELP = "tab_help";
    private static final String TAB_MSG = "tab_msg";

    private TabHost tabHost;

    /**
     * Tab bar cells; each has a background, an icon and a label, which resetTabStyles and
     * selectTab restyle together.
     */
    private LinearLayout accountTab;
    private LinearLayout forumTab;
    private LinearLayout packetTab;
    private LinearLayout helpTab;
    private LinearLayout msgTab;

    private ImageView accountIcon;
    private ImageView forumIcon;
    private ImageView packetIcon;
    private ImageView helpIcon;
    private ImageView msgIcon;

    private TextView accountLabel;
    private TextView forumLabel;
    private TextView packetLabel;
    private TextView helpLabel;
    private TextView msgLabel;

    private ImageView headerIcon;
    private Button actionButton;

    private ProgressDialog progressDialog;
    // Intent
    private Intent packetIntent;

    /**
     * Tab requested by the caller: "account" or "help" pick those tabs, and any other value or
     * null falls back to the message tab.
     */
    private String activeTab;
    /**
     * Intent extra key read in onCreate to fill activeTab.
     */
    public static final String EXTRA_INTENT_ACTIVE = "intent_active";

    private ScreenReceiver screenOffReceiver;

    /**
     * Static, so it outlives this instance; initData resets it to false and autoLogin sets it true
     * only when a session id is already cached.
     */
    public static boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, as Android only accepts window features before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // When auto login is switched off, dialog 0 is shown, and its only button finishes this
        // activity; autoLogin also returns early in that case.
        if (!Constants.autoLoginEnabled) {
            showDialog(0);
        }

        setContentView(ResourceLoader.LayoutIds.activityPlatformCenter);

        tabHost = (TabHost) findViewById(ResourceLoader.ViewIds.tabTh);
        // Setup with the local activity manager is required for tabs whose content is an Intent,
        // which is how every tab here is built.
        tabHost.setup(getLocalActivityManager());

        // The "msg" default is replaced by the extra, which is null when absent; every later use
        // checks for null and treats it as the message tab.
        activeTab = "msg";
        Intent intent = getIntent();
        if (intent != null) {
            activeTab = intent.getStringExtra(EXTRA_INTENT_ACTIVE);
        }

        // Views must be found before initCurrentTab styles them, and tabs must exist before
        // initData, since a failed auto login switches tabs.
        initViews();
        initCurrentTab();

        initData();

        registerScreenOffReceiver();
    }

    /**
     * 找到tab 控件
     */
    private void initViews() {
        // All five layouts share this activity as click listener, and onClick tells them apart by
        // identity.
        msgTab = (LinearLayout) findViewById(ResourceLoader.ViewIds.plTabMsgLayout);
        accountTab = (LinearLayout) findViewById(ResourceLoader.ViewIds.plTabAccountLayout);
        forumTab = (LinearLayout) findViewById(ResourceLoader.ViewIds.plTabForumLayout);
        packetTab = (LinearLayout) findViewById(ResourceLoader.ViewIds.plTabPacketLayout);
        helpTab = (LinearLayout) findViewById(ResourceLoader.ViewIds.plTabHelpLayout);

        msgIcon = (ImageView) findViewById(ResourceLoader.ViewIds.plTabMsgIv);
        accountIcon = (ImageView) findViewById(ResourceLoader.ViewIds.plTabAccountIv);
        forumIcon = (ImageView) findViewById(ResourceLoader.ViewIds.plTabForumIv);
        packetIcon = (ImageView) findViewById(ResourceLoader.ViewIds.plTabPacketIv);
        helpIcon = (ImageView) findViewById(ResourceLoader.ViewIds.plTabHelpIv);

        msgLabel = (TextView) findViewById(ResourceLoader.ViewIds.plTabMsgTv);
        accountLabel = (TextView) findViewById(ResourceLoader.ViewIds.plTabAccountTv);
        forumLabel = (TextView) findViewById(ResourceLoader.ViewIds.plTabForumTv);
        packetLabel = (TextView) findViewById(ResourceLoader.ViewIds.plTabPacketTv);
        helpLabel = (TextView) findViewById(ResourceLoader.ViewIds.plTabHelpTv);
        // listener
        msgTab.setOnClickListener(this);
        accountTab.setOnClickListener(this);
        helpTab.setOnClickListener(this);
        forumTab.setOnClickListener(this);
        packetTab.setOnClickListener(this);
    }

    private void initData() {
        // Reset on each create because the flag is static and may still hold the value from an
        // earlier instance.
        loggedIn = false;

        DatabaseManager.getInstance(this).open();// 数据库
        DownloadRepository.getInstance(this).clearDownloads();

        // Registers this activity for onRefresh; onDestroy clears it again with null.
        RefreshNotifier.setRecommendListener(PlatformActivity.this);

        // Built before autoLogin, which shows it, and not cancelable, so the user cannot dismiss
        // it while the request runs; only the login callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(ResourceLoader.StringIds.autoLogining).toString());
        progressDialog.setCancelable(false);

        // 自动登陆
        autoLogin();
    }

    /**
     * 初始化各个TabSpace
     */
    private void initTabs() {
        // Tabs are added as msg, account, forum, packet, help, giving indices 0 to 4 that
        // selectTab, onSaveInstanceState and the failed-login path rely on. Every indicator uses
        // the same label and icon resources, because the visible tab bar is the separate layouts.
        initPacketIntent();
        // 加入消息页面
        tabHost.addTab(createTabSpec(TAB_MSG, ResourceLoader.StringIds.back, ResourceLoader.DrawableIds.icLauncher,
                new Intent(this, MessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        // 加入账号页面
        tabHost.addTab(createTabSpec(TAB_ACCOUNT, ResourceLoader.StringIds.back, ResourceLoader.DrawableIds.icLauncher,
                new Intent(this, AccountSettingActivity.class)));
        // 加入论坛页面
        tabHost.addTab(createTabSpec(TAB_FORUM, ResourceLoader.StringIds.back, ResourceLoader.DrawableIds.icLauncher,
                new Intent(this, ForumActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        // 加入福利页面
        tabHost.addTab(createTabSpec(TAB_PACKET, ResourceLoader.StringIds.back, ResourceLoader.DrawableIds.icLauncher,
                packetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        // 加入帮助页面
        tabHost.addTab(createTabSpec(TAB_HELP, ResourceLoader.StringIds.back, ResourceLoader.DrawableIds.icLauncher,
                new Intent(this, HelpActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        // Maps activeTab to an index: "account" gives 1, "help" gives 4, and anything else or null
        // gives 0, matching the indicator styled in initCurrentTab.
        if (activeTab != null) {
            if (activeTab.equals("account")) {
                tabHost.setCurrentTab(1);
            } else if (activeTab.equals("help")) {
                tabHost.setCurrentTab(4);
            } else {
                tabHost.setCurrentTab(0);
            }
        } else {
            tabHost.setCurrentTab(0);
        }
    }

    /**
     * 初始化福利Intent
     */
    private void initPacketIntent() {
        packetIntent = new Intent(this, PlPacketActivity.class);
    }

    /**
     * 创建一个TabSpec
     */
    private TabHost.TabSpec createTabSpec(String tag, int resLabel,
                                          int resIcon, Intent content) {
        // The tag set here is what setCurrentTabByTag looks up later.
        TabHost.TabSpec tempSpec = tabHost.newTabSpec(tag);
        tempSpec.setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
        return tempSpec;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registrations from initData and onCreate; unregisterReceiver needs the same
        // receiver instance that was registered.
        RefreshNotifier.setRecommendListener(null);
        unregisterReceiver(screenOffReceiver);
        ImageLoader.getInstance().clearCache();
    }

    /**
     * 恢复所有tabSpace的样式
     */
    private void resetTabStyles() {
        // Every cell returns to the normal background, icon and grey label (0xff666666) before one
        // is highlighted, so only one tab appears selected.
        msgTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemNor);
        accountTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemNor);
        helpTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemNor);
        forumTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemNor);
        packetTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemNor);

        msgIcon.setImageResource(ResourceLoader.DrawableIds.tabMsgNor);
        accountIcon.setImageResource(ResourceLoader.DrawableIds.tabAccountNor);
        forumIcon.setImageResource(ResourceLoader.DrawableIds.tabForumNor);
        packetIcon.setImageResource(ResourceLoader.DrawableIds.tabPacketNor);
        helpIcon.setImageResource(ResourceLoader.DrawableIds.tabHelpNor);

        msgLabel.setTextColor(0xff666666);
        accountLabel.setTextColor(0xff666666);
        forumLabel.setTextColor(0xff666666);
        packetLabel.setTextColor(0xff666666);
        helpLabel.setTextColor(0xff666666);
    }

    /**
     * 根据选中的Tab,设置背景等信息.同时还把TabSpace中的内容设置为当前TabSpace对应的Activity
     */
    private void selectTab(int tab) {
        // The index must match the add order in initTabs; an index outside 0 to 4 leaves every
        // cell unstyled and the current tab unchanged. Selected labels turn white (0xffffffff).
        resetTabStyles();
        switch (tab) {
            case 0:
                tabHost.setCurrentTabByTag(TAB_MSG);
                msgTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemSel);
                msgIcon.setImageResource(ResourceLoader.DrawableIds.tabMsgSel);
                msgLabel.setTextColor(0xffffffff);
                break;
            case 1:
                tabHost.setCurrentTabByTag(TAB_ACCOUNT);
                accountTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemSel);
                accountIcon.setImageResource(ResourceLoader.DrawableIds.tabAccountSel);
                accountLabel.setTextColor(0xffffffff);
                break;
            case 2:
                tabHost.setCurrentTabByTag(TAB_FORUM);
                forumTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemSel);
                forumIcon.setImageResource(ResourceLoader.DrawableIds.tabForumSel);
                forumLabel.setTextColor(0xffffffff);
                break;
            case 3:
                tabHost.setCurrentTabByTag(TAB_PACKET);
                packetIcon.setImageResource(ResourceLoader.DrawableIds.tabPacketSel);
                packetTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemSel);
                packetLabel.setTextColor(0xffffffff);
                break;
            case 4:
                tabHost.setCurrentTabByTag(TAB_HELP);
                helpTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemSel);
                helpIcon.setImageResource(ResourceLoader.DrawableIds.tabHelpSel);
                helpLabel.setTextColor(0xffffffff);
                break;
        }
    }

    public void onClick(View v) {
        // Views are compared against the five tab layouts; a click from any other view does
        // nothing.
        if (v.equals(msgTab)) {
            selectTab(0);
        } else if (v.equals(accountTab)) {
            selectTab(1);
        } else if (v.equals(forumTab)) {
            selectTab(2);
        } else if (v.equals(packetTab)) {
            selectTab(3);
        } else if (v.equals(helpTab)) {
            selectTab(4);
        }
    }

    public static void prepare(Context context) {
    }

    /**
     * Highlights the indicator for activeTab and sets its label text, then builds the tabs, and
     * initTabs picks the matching current tab.
     */
    public void initCurrentTab() {
        resetTabStyles();
        tabHost.setCurrentTabByTag(TAB_MSG);

        if (activeTab != null) {
            if (activeTab.equals("account")) {
                accountTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemSel);
                accountLabel.setTextColor(0xffffffff);
                accountIcon.setImageResource(ResourceLoader.DrawableIds.tabAccountSel);
                accountLabel.setText("账号");
            } else if (activeTab.equals("help")) {
                helpTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemSel);
                helpLabel.setTextColor(0xffffffff);
                helpIcon.setImageResource(ResourceLoader.DrawableIds.tabHelpSel);
                helpLabel.setText("帮助");
            } else {
                msgTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemSel);
                msgLabel.setTextColor(0xffffffff);
                msgIcon.setImageResource(ResourceLoader.DrawableIds.tabMsgSel);
                msgLabel.setText("消息");
            }
        } else {
            msgTab.setBackgroundResource(ResourceLoader.DrawableIds.tabItemSel);
            msgLabel.setTextColor(0xffffffff);
            msgIcon.setImageResource(ResourceLoader.DrawableIds.tabMsgSel);
            msgLabel.setText("消息");
        }

        initTabs();
    }

    private void doNothing() {
        // do nothing!!
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Each of these stops the attempt without a request: auto login off, a session already
        // cached, an empty saved login type, a type other than chuangwan, a password that was not
        // saved, or an empty username or password.
        if (!Constants.autoLoginEnabled) {
            Logger.info(TAG, "初始化失败，不再自动登录");
            return;
        }

        // A cached session id counts as logged in, so listeners are told the login state changed
        // and loggedIn is set without any request.
        if (!StringUtils.isEmpty(AccountCache.getLogin(this).getSessionId())) {
            RefreshNotifier
                    .notifyRecommendRefresh(RefreshNotifier.RefreshType.tab_log_change);
            Logger.info(TAG, "已经登录，不再自动登录");
            loggedIn = true;
            return;
        }
        // 之前的登录方式
        final String loginTypeStr = PrefsStore.getInstance(this).getString(
                "login_type", "none");
        if (StringUtils.isEmpty(loginTypeStr)) {
            Logger.info(TAG, "上次登录" + loginTypeStr + "，不再自动登录");
            return;
        }

        // 只有这种登录方式才自动登录
        if (ResponseLogin.LoginType.chuangwan.equals(ResponseLogin.LoginType.parse(loginTypeStr))) {
            boolean isSave = PrefsStore.getInstance(this).getBoolean(
                    "isSave", false);
            if (isSave) {
                final String pwd = PrefsStore.getInstance(this).getString(
                        "password", "");
                final String username = PrefsStore.getInstance(this).getString(
                        "username", "");
                // The server id defaults to "0" when none was saved.
                final String serverId = PrefsStore.getInstance(this).getString(
                        "appserver_id", "0");
                if (StringUtils.isEmpty(username) || StringUtils.isEmpty(pwd)) {
                    return;
                }

                if (progressDialog != null) {
                    progressDialog.show();
                }
                PlatformApi.loginWithAccount(
                        this,
                        username,
                        pwd,
                        serverId,
                        0,
                        new ResultCallback() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // The cached login is updated with the username used here and
                                // saved back before listeners hear of the login change.
                                ResponseLogin wePlayLogin = AccountCache
                                        .getLogin(PlatformActivity.this);
                                wePlayLogin.setUsername(username);
                                AccountCache.saveLogin(PlatformActivity.this,
                                        wePlayLogin);

                                RefreshNotifier
                                        .notifyRecommendRefresh(RefreshNotifier.RefreshType.tab_log_change);
                            }

                            @Override
                            public void onFail(final int errorCode, String msg) {
                                // Dialogs, toasts and tab changes touch views, so the failure
                                // handling is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        // Invalid input clears the saved password, so the next
                                        // start stops at the empty-password check. It then jumps
                                        // to index 2, the forum tab, and sends tab_log_err. Other
                                        // codes open a managed dialog whose id is the error code,
                                        // and onCreateDialog looks up its text.
                                        if (ErrorCodes.ERROR_INPUT == errorCode) {
                                            PrefsStore
                                                    .getInstance(
                                                            PlatformActivity.this)
                                                    .saveString(
                                                            "password",
                                                            "");
                                            Toast.makeText(
                                                    PlatformActivity.this,
                                                    getString(
                                                            ResourceLoader.StringIds.tipErrorInput).toString(),
                                                    Toast.LENGTH_LONG).show();
                                            tabHost.setCurrentTab(2);
                                            selectTab(2);
                                            RefreshNotifier
                                                    .notifyAutoLogRefresh(RefreshNotifier.RefreshType.tab_log_err);
                                        } else {
                                            showDialog(errorCode);
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    }

    // 刷新回调
    @Override
    public void onRefresh(RefreshNotifier.RefreshType refreshType) {
        // Whatever refresh type arrives, the same tip_bind log refresh is forwarded on the UI
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Logger.info("Testing", "onRefreshed tip_bind");
                RefreshNotifier
                        .notifyLogRefresh(RefreshNotifier.RefreshType.tip_bind);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Android's managed dialogs call this once per id and reuse the result. Id 0 is the
        // not-cancelable initialization failure, whose button finishes the activity; every other
        // id is an error code that ErrorCodes maps to a message.
        AlertDialog.Builder builder = null;
        switch (id) {
            case 0:
                builder = new AlertDialog.Builder(this)
                        .setIcon(ResourceLoader.DrawableIds.info)
                        .setTitle(ResourceLoader.StringIds.promt)
                        .setMessage(
                                getString(ResourceLoader.StringIds.initFail).toString())
                        .setCancelable(false)
                        .setPositiveButton(
                                getString(ResourceLoader.StringIds.sure).toString(),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        PlatformActivity.this.finish();
                                    }
                                });
                break;

            default:
                builder = new AlertDialog.Builder(this)
                        .setIcon(ResourceLoader.DrawableIds.info)
                        .setTitle(ResourceLoader.StringIds.promt)
                        .setMessage(ErrorCodes.getErrorMessageId(id).intValue())
                        .setCancelable(true)
                        .setPositiveButton(
                                getString(ResourceLoader.StringIds.sure).toString(),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                break;
        }
        return builder.create();
    }

    /**
     * Reports the given type with the cached user id; success and failure are only logged.
     */
    private void sendStatistics(String type) {
        // 发送统计信息
        PlatformApi.bindAccountType(this, AccountCache.getLogin(this)
                .getUserId(), type, new ResultCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                Logger.info("Testing", "sendStatisticsInfo successful!");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.info("Testing", "sendStatisticsInfo fail!");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the child activity shown in the current tab, and its return value is
        // returned here, so back handling is decided there.
        return getCurrentActivity().onKeyDown(keyCode, event);
    }

    private void registerScreenOffReceiver() {
        // Listens for screen-off broadcasts until onDestroy unregisters this receiver.
        screenOffReceiver = new ScreenReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, intentFilter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.info(TAG, "恢复资源");
        // Restores the tab saved by onSaveInstanceState, or index 1 (account) when none was saved,
        // and restyles the tab bar to match.
        if (tabHost != null) {
            selectTab(savedInstanceState.getInt(TAB_KEY, 1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved value is an index, so it depends on the add order in initTabs.
        int index = tabHost.getCurrentTab();
        outState.putInt(TAB_KEY, index);
        Logger.info(TAG, "保存资源");
    }

}
