/*
 * Builds a draggable overlay button through WindowManager and swaps it for a three-item menu when
 * tapped. show() measures the screen, fills one LayoutParams object, builds the logo layout with
 * its touch and click handlers, and has initMenu() inflate two menu layouts. The window is
 * attached only when setFloatShown(true) is called, so show() must run first. A drag moves the
 * window and snaps it to the nearer side on release, storing that side in rightSide;
 * refreshFloatLayout() reads rightSide and expanded to pick what floatLayout holds.
 * setFloatHidden() toggles visibility and can schedule a one-shot delayed message that clears
 * handlerBusy.
 */
package com.cw.platform.floating;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cw.platform.activity.PlatformActivity;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.open.CwFloatPlace;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.Constants;
import com.cw.platform.util.CwTimer;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

import java.util.List;

public class FloatView {

    /**
     * Extra key under which each menu item passes "account", "msg" or "help" to PlatformActivity.
     */
    public final static String INTENT_ACTIVE = "intent_active";

    /**
     * Screen size in pixels, read once in show() before initPosition(); x = width is the snap
     * target for the right side and y = height is used for bottom placements.
     */
    private int width;
    private int height;

    /**
     * True while a menu layout, not the logo, is the content of floatLayout; flipped by taps and
     * menu item clicks, and cleared when a drag starts on an open menu.
     */
    private boolean expanded = false;

    private Context mContext;
    private WindowManager windowManager;
    /**
     * Window parameters built in show(); setFloatShown(true) attaches floatLayout with these.
     */
    private LayoutParams viewParams;
    private LayoutParams floatParams;
    private Activity activity;

    private CwTimer lightTimer;
    private CwTimer popupTimer;
    /**
     * Set through setPopupAllowed(); setFloatHidden(false) clears it when it schedules the delayed
     * message, so each enabling yields at most one message.
     */
    private boolean popupAllowed = false;
    /**
     * True from scheduling the 3 s message until the handler runs or hidePopup() resets it.
     */
    private boolean handlerBusy = false;

    private LinearLayout menuLayout;
    private LinearLayout accountItem;
    private LinearLayout messageItem;
    private LinearLayout helpItem;

    private LinearLayout expandedMenuLayout;
    private LinearLayout expandedAccountItem;
    private LinearLayout expandedMessageItem;
    private LinearLayout expandedHelpItem;

    private LinearLayout floatLayout;
    private ImageView logoImage;
    private ImageView messageIcon;
    private ImageView accountIcon;
    private ImageView helpIcon;
    private ImageView expandedMessageIcon;
    private ImageView expandedAccountIcon;
    private ImageView expandedHelpIcon;

    /**
     * Touch point inside the view at ACTION_DOWN, subtracted from raw coordinates while dragging
     * so the same point of the button stays under the finger.
     */
    private float touchDownX;
    private float touchDownY;
    private float rawX;
    private float rawY;

    /**
     * Screen position at ACTION_DOWN; later moves are measured against it to tell a drag from a
     * tap.
     */
    private float startRawX;
    private float startRawY;

    /**
     * When true, refreshFloatLayout() shows expandedMenuLayout and pins x to width; when false it
     * shows menuLayout at the current x.
     */
    private boolean rightSide;

    public FloatView(Context context) {
        this.mContext = context;
    }

    /**
     * 显示悬浮窗
     *
     * @param mContext
     * @param floatPlace 在手机上的位置
     */
    public void show(Context mContext, CwFloatPlace floatPlace) {
        // The context must be an Activity or this cast throws ClassCastException; the activity
        // builds every view and is the key for AccountCache lookups.
        activity = (Activity) mContext;
        // With Constants.vibrateEnabled the window uses the activity's WindowManager and
        // TYPE_APPLICATION; otherwise it uses the application context's WindowManager and
        // TYPE_PHONE, a system overlay type.
        if (Constants.vibrateEnabled) {
            Logger.info("float", "manualShowFloat!!!111111");
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        } else {
            Logger.info("float", "autoShowFloat!!!111111111");
            windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        DisplayMetrics display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);
        width = display.widthPixels;
        height = display.heightPixels;

        viewParams = new LayoutParams();
        if (Constants.vibrateEnabled) {
            Logger.info("float", "manualShowFloat!!!");
            viewParams.type = LayoutParams.TYPE_APPLICATION;
        } else {
            Logger.info("float", "autoShowFloat!!!");
            viewParams.type = LayoutParams.TYPE_PHONE;
        }
        viewParams.format = PixelFormat.TRANSLUCENT;
        // 不抢占焦点
        viewParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        viewParams.flags |= LayoutParams.FLAG_FULLSCREEN;
        // LEFT | TOP gravity makes x and y offsets of the window's top-left corner from the
        // screen's top-left corner.
        viewParams.gravity = Gravity.LEFT | Gravity.TOP;
        viewParams.width = LayoutParams.WRAP_CONTENT;
        viewParams.height = LayoutParams.WRAP_CONTENT;
        initPosition(floatPlace);
        // Alias, not a copy: every later edit through floatParams also changes viewParams, which
        // setFloatShown(true) passes to addView.
        floatParams = viewParams;

        floatLayout = new LinearLayout(activity);
        logoImage = new ImageView(activity);
        // The normal logo drawable depends on Constants.hasNetworkPermission; the same choice
        // picks the pressed drawable on ACTION_DOWN.
        if (Constants.hasNetworkPermission) {
            logoImage.setImageResource(ResourceLoader.DrawableIds.gameCenterNor);
        } else {
            logoImage.setImageResource(ResourceLoader.DrawableIds.gameCenterMarkNor);
        }
        floatLayout.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture flag: set once a move passes the 10 px threshold, read on ACTION_UP to
            // decide whether the gesture counts as a click.
            boolean moved = false;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Raw coordinates are stored for every event before the switch, so each branch
                // works with the current finger position.
                rawX = event.getRawX();
                rawY = event.getRawY();

                switch (action) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        startRawX = rawX;
                        startRawY = rawY;
                        moved = false;
                        if (Constants.hasNetworkPermission) {
                            logoImage.setImageResource(ResourceLoader.DrawableIds.gameCenterSel);
                        } else {
                            logoImage.setImageResource(ResourceLoader.DrawableIds.gameCenterMarkSel);
                        }
                        break;
                    //松开
                    case MotionEvent.ACTION_UP:
                        // Snap to the nearer side: with width 1080 the midpoint is 540, so a
                        // release at x = 600 goes to x = 1080 and the right side, while x = 540 or
                        // less goes to 0 and the left side.
                        if (width / 2 < floatParams.x) {
                            floatParams.x = width;
                            setRightSide(true);
                        } else {
                            floatParams.x = 0;
                            setRightSide(false);
                        }
                        if (Constants.hasNetworkPermission) {
                            logoImage.setImageResource(ResourceLoader.DrawableIds.gameCenterNor);
                        } else {
                            logoImage.setImageResource(ResourceLoader.DrawableIds.gameCenterMarkNor);
                        }
                        windowManager.updateViewLayout(floatLayout, floatParams);
                        // onTouch returns true for every event, so the click listener is never
                        // triggered by the view itself; a release without a drag calls
                        // performClick() to run it.
                        if (!moved) {
                            floatLayout.performClick();
                        }
                        moved = false;
                        break;
                    //滑动
                    case MotionEvent.ACTION_MOVE:
                        // If the finger returns within 10 px of the down point on both axes, moved
                        // is reset and the window stays put, so the gesture can still end as a
                        // tap.
                        if (Math.abs(startRawX - rawX) >= 10 || Math.abs(startRawY - rawY) >= 10) {
                            // Subtracting the down offset places the window's top-left so the
                            // touched point stays under the finger.
                            floatParams.x = (int) (rawX - touchDownX);
                            floatParams.y = (int) (rawY - touchDownY);
                            moved = true;
                            //如果是展开状态
                            if (expanded) {
                                expanded = !expanded;
                                floatLayout.removeAllViews();
                                windowManager.removeViewImmediate(floatLayout);
                                logoImage.setImageResource(ResourceLoader.DrawableIds.gameCenterNor);
                                floatLayout.addView(logoImage, 0);
                                if (isRightSide()) {
                                    floatParams.x = width;
                                }
                                windowManager.addView(floatLayout, floatParams);
                            }
                        } else {
                            moved = false;
                        }
                        // Pushes the current floatParams on every move event, whether or not they
                        // changed.
                        windowManager.updateViewLayout(floatLayout, floatParams);
                        break;
                }
                return true;
            }
        });
        // Reached only through performClick() from ACTION_UP; each tap flips between logo and
        // menu.
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                refreshFloatLayout();
            }
        });
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        floatLayout.addView(logoImage, imageLayoutParams);
        // Must run after activity is set above, since both menu layouts are inflated from it.
        initMenu();
    }

    /**
     * Inflates both menu layouts once and wires three items on each; every item starts
     * PlatformActivity with INTENT_ACTIVE naming its section and then collapses the menu back to
     * the logo through refreshFloatLayout().
     */
    private void initMenu() {
        // Inflated without a parent; they appear only when refreshFloatLayout() adds one of them
        // to floatLayout.
        menuLayout = (LinearLayout) LayoutInflater.from(activity).inflate(ResourceLoader.LayoutIds.suspensionWindowLeftView, null, false);
        expandedMenuLayout = (LinearLayout) LayoutInflater.from(activity).inflate(ResourceLoader.LayoutIds.suspensionWindowRightView, null, false);

        messageIcon = (ImageView) menuLayout.findViewById(ResourceLoader.ViewIds.suspensionMessageLeftIv);
        expandedMessageIcon = (ImageView) expandedMenuLayout.findViewById(ResourceLoader.ViewIds.suspensionMessageRightIv);

        accountItem = (LinearLayout) menuLayout.findViewById(ResourceLoader.ViewIds.suspensionAccountLeftLayout);
        messageItem = (LinearLayout) menuLayout.findViewById(ResourceLoader.ViewIds.suspensionMessageLeftLayout);
        helpItem = (LinearLayout) menuLayout.findViewById(ResourceLoader.ViewIds.suspensionHelpLeftLayout);

        expandedAccountItem = (LinearLayout) expandedMenuLayout.findViewById(ResourceLoader.ViewIds.suspensionAccountRightLayout);
        expandedMessageItem = (LinearLayout) expandedMenuLayout.findViewById(ResourceLoader.ViewIds.suspensionMessageRightLayout);
        expandedHelpItem = (LinearLayout) expandedMenuLayout.findViewById(ResourceLoader.ViewIds.suspensionHelpRightLayout);

        //设置控件的响应事件
        //从左侧展开的菜单的监听事件
        accountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString(INTENT_ACTIVE, "account");
                Intent intent = new Intent(mContext, PlatformActivity.class);
                intent.putExtras(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                // 关闭浮窗
                expanded = !expanded;
                refreshFloatLayout();
            }
        });
        messageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString(INTENT_ACTIVE, "msg");
                Intent intent = new Intent(mContext, PlatformActivity.class);
                intent.putExtras(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                // 关闭浮窗
                expanded = !expanded;
                refreshFloatLayout();
            }
        });
        helpItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString(INTENT_ACTIVE, "help");
                Intent intent = new Intent(mContext, PlatformActivity.class);
                intent.putExtras(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                // 关闭浮窗
                expanded = !expanded;
                refreshFloatLayout();
            }
        });
        //从右侧展开的菜单的监听事件
        expandedAccountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString(INTENT_ACTIVE, "account");
                Intent intent = new Intent(mContext, PlatformActivity.class);
                intent.putExtras(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                // 关闭浮窗
                expanded = !expanded;
                refreshFloatLayout();
            }
        });
        expandedMessageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString(INTENT_ACTIVE, "msg");
                Intent intent = new Intent(mContext, PlatformActivity.class);
                intent.putExtras(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                // 关闭浮窗
                expanded = !expanded;
                refreshFloatLayout();
            }
        });
        expandedHelpItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString(INTENT_ACTIVE, "help");
                Intent intent = new Intent(mContext, PlatformActivity.class);
                intent.putExtras(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                // 关闭浮窗
                expanded = !expanded;
                refreshFloatLayout();
            }
        });
    }

    /**
     * Each true must be paired with one false: WindowManager rejects adding a view that is already
     * attached and removing one that is not.
     */
    public void setFloatShown(boolean visiable) {
        if (visiable) {
            windowManager.addView(floatLayout, viewParams);
        } else {
            windowManager.removeView(floatLayout);
        }
    }

    /**
     * Built on the thread that constructs FloatView, which needs a Looper; it only clears
     * handlerBusy when the delayed message from setFloatHidden() arrives.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerBusy = false;
            Logger.info("testing", "handler end");
        }
    };

    /**
     * Changes only the visibility of floatLayout while the window stays attached, then pushes
     * floatParams, so the window must be attached when this is called.
     */
    public void setFloatHidden(boolean hidden) {
        Logger.info("testing111111111111111", "hidden=" + hidden);

        if (hidden) {
            floatLayout.setVisibility(View.GONE);
            Logger.info("testing111111111111111", "setFloatVisibility2222222");
        } else {
            floatLayout.setVisibility(View.VISIBLE);
            Logger.info("testing111111111111111", "setFloatVisibility33333333333");
            // The 3 s message is scheduled only for a non-empty session id of the chuangwan login
            // type with isBandPhoneFlag() false, and only while popupAllowed is set.
            if (!StringUtils.isEmpty(AccountCache.getLogin(activity).getSessionId())
                    && popupAllowed
                    && !AccountCache.getLogin(activity).isBandPhoneFlag()
                    && ResponseLogin.LoginType.chuangwan.equals(AccountCache.getLogin(activity).getLoginType())) {

                popupAllowed = false;
                handlerBusy = true;
                handler.sendMessageDelayed(new Message(), 3000);// 3s
            }
        }
        windowManager.updateViewLayout(floatLayout, floatParams);

    }

    /**
     * Stops and drops popupTimer if present and resets both popup flags; a message still pending
     * then only clears handlerBusy again.
     */
    public void hidePopup() {
        if (popupTimer != null) {
            Logger.info("testing", "mPopupTimer stop");
            popupTimer.stop();
            popupTimer = null;
        }
        popupAllowed = false;
        handlerBusy = false;
    }

    public void setPopupAllowed(boolean isShow) {
        popupAllowed = isShow;
    }

    /**
     * Returns true when the foreground task's top activity belongs to another package, false when
     * it belongs to this package or no task is reported.
     */
    protected boolean isOtherAppOnTop(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            ComponentName topActivity = tasksInfo.get(0).topActivity;
            if (packageName.equals(topActivity.getPackageName())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the window for the current expanded and rightSide pair: each branch empties
     * floatLayout, removes the window immediately, adds the logo or one menu layout, then re-adds
     * the window with floatParams.
     */
    private void refreshFloatLayout() {
        if (isRightSide()) {
            if (expanded) {
                floatLayout.removeAllViews();
                windowManager.removeViewImmediate(floatLayout);
                floatLayout.addView(expandedMenuLayout);
                int[] a = new int[2];
                expandedMenuLayout.getLocationOnScreen(a);
                System.out.println("((int)params.x)=" + floatParams.x);
                System.out.println("((int)a.[0])=" + a[0]);
                System.out.println("((int)a.[1])=" + a[1]);
                // Keeps the right-side menu pinned to x = width.
                floatParams.x = width;
                if (Constants.hasNetworkPermission) {
                    expandedMessageIcon.setImageResource(ResourceLoader.DrawableIds.messageBtn);
                } else {
                    expandedMessageIcon.setImageResource(ResourceLoader.DrawableIds.messageMarkBtn);
                }
                // Sets the shared Constants flag, so every later expansion and every logo drawable
                // choice in show()'s listeners takes the true branch.
                Constants.hasNetworkPermission = true;
                windowManager.addView(floatLayout, floatParams);
            } else {
                floatLayout.removeAllViews();
                windowManager.removeViewImmediate(floatLayout);
                logoImage.setImageResource(ResourceLoader.DrawableIds.gameCenterNor);
                // The collapsed logo always uses gameCenterNor here, whatever hasNetworkPermission
                // holds.
                floatLayout.addView(logoImage, 0);
                windowManager.addView(floatLayout, floatParams);
            }
        } else {
            if (expanded) {
                if (Constants.hasNetworkPermission) {
                    messageIcon.setImageResource(ResourceLoader.DrawableIds.messageBtn);
                } else {
                    messageIcon.setImageResource(ResourceLoader.DrawableIds.messageMarkBtn);
                }
                Constants.hasNetworkPermission = true;
                floatLayout.removeAllViews();
                windowManager.removeViewImmediate(floatLayout);
                floatLayout.addView(menuLayout);
                windowManager.addView(floatLayout, floatParams);
            } else {
                System.out.println("right hide");
                floatLayout.removeAllViews();
                windowManager.removeViewImmediate(floatLayout);
                logoImage.setImageResource(ResourceLoader.DrawableIds.gameCenterNor);
                floatLayout.addView(logoImage, 0);
                windowManager.addView(floatLayout, floatParams);
            }
        }
    }

    /**
     * 发送统计信息
     *
     * @param menuType 按钮类型
     */
    private void sendStatistics(String menuType) {
        PlatformApi.bindAccountType(activity, AccountCache.getLogin(activity).getUserId(), menuType,
                new ResultCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                Logger.info("Testing", "sendStatisticsInfo successful!");
            }

            @Override
            public void onFail(int code, String message) {
                Logger.info("Testing", "sendStatisticsInfo fail!");
            }
        });
    }

    /**
     * 根据传入的位置信息，在屏幕上显示
     *
     * @param floatPlace 位置信息
     */
    private void initPosition(CwFloatPlace floatPlace) {
        // Maps each CwFloatPlace to an edge position; on a 1080 x 1920 screen left_mid gives (0,
        // 960) and right_top gives (1080, 0), and any other value, null included, falls to (1080,
        // 1920).
        if (floatPlace == CwFloatPlace.left_top) {
            viewParams.x = 0;
            viewParams.y = 0;
        } else if (floatPlace == CwFloatPlace.left_mid) {
            viewParams.x = 0;
            viewParams.y = height / 2;
        } else if (floatPlace == CwFloatPlace.left_bottom) {
            viewParams.x = 0;
            viewParams.y = height;
        } else if (floatPlace == CwFloatPlace.right_top) {
            viewParams.x = width;
            viewParams.y = 0;
        } else if (floatPlace == CwFloatPlace.right_mid) {
            viewParams.x = width;
            viewParams.y = height / 2;
        } else {
            // 默认右下角
            viewParams.x = width;
            viewParams.y = height;
        }
        // 靠右时菜单向左展开
        setRightSide(viewParams.x > 0);
    }

    /**
     * Only records the side; the window does not move until a drag or refreshFloatLayout() uses
     * it.
     */
    public void setRightSide(boolean rightSide) {
        this.rightSide = rightSide;
    }

    public boolean isRightSide() {
        return rightSide;
    }
}
