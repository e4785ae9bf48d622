/*
 * Keeps one process-wide manager that owns a single FloatView and a periodic timer deciding
 * whether the button may be seen. getInstance() works only on the main thread. show() creates and
 * attaches the FloatView once and starts the timer, whose ticks hide the button when
 * isGameCovered() finds another app or a listed activity on top and show it otherwise. hide()
 * stops the timer and hides the button; recycle() stops it, detaches the window and clears the
 * singleton so the next getInstance() builds a fresh manager.
 */
package com.cw.platform.floating;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.cw.platform.open.CwFloatPlace;
import com.cw.platform.util.CwTimer;
import com.cw.platform.util.Logger;

import java.util.List;

public class FloatViewManager implements View.OnClickListener {

    /**
     * Simple class-name fragments; a top activity of this package whose class name contains one of
     * them counts as covering the game.
     */
    private String[] activityNames;

    private FloatView floatView;
    /**
     * Static, so it stays set after recycle() and is replaced only when a new manager is
     * constructed; FloatView.show() casts it to Activity.
     */
    private static Context mContext;

    private static FloatViewManager instance;

    private CwTimer lightTimer;

    //获取实例，仅限主线程
    public static FloatViewManager getInstance(final Context context) {
        // Returns null instead of an instance off the main thread, so callers must null-check the
        // result.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return null;
        }

        // The first context wins: later calls with another context get the existing manager until
        // recycle() clears it.
        if (instance == null) {
            instance = new FloatViewManager(context);
        }

        return instance;
    }

    private FloatViewManager(Context context) {
        mContext = context;
        activityNames = new String[]{
                "AccountManagementActivity",
                "AccountSecurityActivity",
                "AliPayActivity",
                "BindMailActivity",
                "BindPhoneActivity",
                "ChangePwdActivity",
                "ChannelActivity",
                "DownloadActivity",
                "ForgetAccountActivity",
                "ForgetAccountMailActivity",
                "ForgetPwdActivity",
                "ForgetPwdMailActivity",
                "ForumActivity",
                "HelpActivity",
                "LoginActivity",
                "LoginAndRegisterActivity",
                "MailResetPwdActivity",
                "PayCardActivity",
                "PayCenterActivity",
                "PayManualActivity",
                "PayNetActivity",
                "PayRecordActivity",
                "PhoneRegisterActivity",
                "PlAccountManagementActivity",
                "PlAccountSecurityActivity",
                "PlatformActivity",
                "PlForgetPwdActivity",
                "PlLoginActivity",
                "PlRegisterActivity",
                "PlResetPwdActivity",
                "PlShareActivity",
                "QQActivity",
                "QqAuthorizeActivity",
                "QqReAddActivity",
                "QuickRegisterActivity",
                "RecommendActivity",
                "RegisterActivity",
                "RegisterMethodActivity",
                "ResetPwdActivity",
                "RetrieveAccountMethodActivity",
                "RetrieveActivity",
                "RetrieveMethodActivity",
                "RegisterActivity",
                "RegisterMethodActivity",
                "ShareEditActivity",
                "TenpayActivity",
                "UnBindMailActivity",
                "UnBindPhoneActivity",
                "WeiboActivity",
                "WeixinShareEditActivity",
                "WXEntryActivity",
                "PayMyCardActivity",
                "PayMyCardPartnerListActivity",
                "Mo9PayActivity",
                "PacketCopyActivity",
                "PayCenterWithNoSelectActivity",
                "PlPacketActivity",
                "PlPacketDefaultActivity",
                "SwitchAccountActivity",
                "UpdateActivity",
                "FindPwdOtherMethodActivity",

                "PayActivity",
                "ShareBoardActivity",
                "ShareEditActivity",
                "ShareShowPicActivity",
                "AuthActivity",
                "ShowLoadingActivity",
                "ActionActivity",
                "WXEntryActivity",
                "WXCallbackActivity",
                "Authorize",
                "ShowLoadingActivity",
                "AssistActivity",
                "ImageActivity",
                "ImageActivity",
                "EwanShareScrShotDialog"};
    }

    /**
     * 在指定位置显示
     *
     * @param floatPlace
     */
    public void show(CwFloatPlace floatPlace) {
        Logger.info("FloatViewManager", "show1111111111111111");

        // The FloatView is built and attached only once; a second show() with another floatPlace
        // does not move the button.
        if (floatView == null) {
            Logger.info("FloatViewManager", "show2222222222222222");
            floatView = new FloatView(mContext);
            floatView.show(mContext, floatPlace);
            floatView.setFloatShown(true);
        }

        // Started only once; since each tick decides visibility again, a setFloatHidden(false)
        // from elsewhere is reversed on the next tick while the game is covered.
        if (lightTimer == null) {
            lightTimer = new CwTimer() {
                @Override
                public void onTick(CwTimer timer) {
                    // Guards ticks that arrive after floatView was cleared by recycle().
                    if (mContext != null && floatView != null) {
                        // 顶层为其他应用或平台界面时隐藏小球
                        if (isGameCovered(mContext)) {
                            Logger.info("FloatViewManager", "show555555");
                            floatView.setFloatHidden(true);
                        } else {
                            Logger.info("FloatViewManager", "show6666666");
                            floatView.setFloatHidden(false);
                        }

                    } else {
                        Logger.info("FloatViewManager", "mContext null");
                    }
                }
            };
            lightTimer.startTimer(500);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        // 停止检查顶层界面的定时器，否则下一次检查又会显示小球；再次 show 时重新开始
        if (lightTimer != null) {
            lightTimer.stop();
            lightTimer = null;
        }
        if (floatView != null) {
            floatView.setFloatHidden(true);
        }
    }

    /**
     * 回收浮窗资源
     */
    public void recycle() {
        // The timer is stopped before the window is detached and floatView cleared, so no later
        // tick reaches the dropped FloatView through this manager.
        if (lightTimer != null) {
            Logger.info("testing", "mLightTimer stop");
            lightTimer.stop();
            lightTimer = null;
        }
        if (floatView != null) {
            Logger.info("testing", "showFloat flase");
            floatView.setFloatShown(false);
            floatView = null;
        }

        //释放掉实例，悬浮窗再被调用时，可以重新获取实例对象。
        instance = null;
    }

    /**
     * 展示显示悬浮窗
     */
    public void showFloatView() {
        // Only changes visibility; while the timer runs, the next tick decides again.
        if (floatView != null) {
            floatView.setFloatHidden(false);
        }
    }

    /**
     * 设置是否可以弹出
     *
     * @param isShow
     */
    public void setPopupEnabled(boolean isShow) {
        // Requires show() to have run with no recycle() since, because floatView is dereferenced
        // without a check.
        floatView.setPopupAllowed(isShow);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     *@description 是否隐藏悬浮窗
     *@return 顶层为其他应用或平台界面时返回true
     */
    protected boolean isGameCovered(Context context) {
        // A fragment matches when it occurs past the first character of the full class name, e.g.
        // com.cw.platform.activity.PlatformActivity contains PlatformActivity at a positive index
        // and returns true; another package returns true; no task info returns false.
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            ComponentName topActivity = tasksInfo.get(0).topActivity;
            if (packageName.equals(topActivity.getPackageName())) {
                for (String actvityName : activityNames) {
                    if (topActivity.getClassName().indexOf(actvityName) > 0) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


}
