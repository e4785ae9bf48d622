/*
 * Shows a full-screen update prompt driven by the init info in AccountCache, and runs the update
 * download through DownloadTaskManager. A small state machine (updateState) decides both what
 * refreshViewForState shows and what onClick does, so every state change is followed by a refresh.
 * Download progress and completion arrive as messages on the handler, which turns them into
 * progress-bar updates and, on completion, an APK install. The state, the downloading flag and the
 * percentage are saved across recreation and restored in onCreate.
 */
package com.cw.platform.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.DownloadTaskManager;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.model.DownloadTask.DownloadState;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.ui.UpdateDialogLayout;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.SystemUtils;

import java.io.File;

/**
 * 更新的主界面
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Bundle keys for the three values written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_SAVE_PAGE = "save_page";
    private static final String KEY_SAVE_DOWN = "save_down";
    private static final String KEY_SAVE_DOWN_POS = "save_down_pos";

    private UpdateDialogLayout updateView;

    /**
     * Starts at sureDown, the first prompt; onClick moves it to downling, then cancelDown or exit.
     */
    private UpdateState updateState = UpdateState.sureDown;

    /**
     * 是否正在下载
     */
    private boolean downloading;

    /**
     * 下载的进度
     */
    private float downloadPercent;

    /**
     * 下载状态
     * 
     */
    enum UpdateState
    {
        /**
         * sureDown asks to update now or exit/later, downling shows progress, cancelDown confirms
         * quitting, exit waits for a final confirm.
         */
        sureDown, // 更新
        downling, // 下载中
        cancelDown, // 取消
        exit; // 退出
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        updateView = new UpdateDialogLayout(this);
        setContentView(updateView);

        // The saved page name is always written by onSaveInstanceState, so valueOf gets a valid
        // constant whenever a bundle is present.
        updateState = UpdateState.sureDown;
        if (savedInstanceState != null)
        {
            String curType = savedInstanceState.getString(KEY_SAVE_PAGE);
            updateState = UpdateState.valueOf(curType);
            downloading = savedInstanceState.getBoolean(KEY_SAVE_DOWN);
            downloadPercent = savedInstanceState.getFloat(KEY_SAVE_DOWN_POS);
        }

        // Runs after any restored state is applied, so the first refresh already shows the
        // restored page.
        bindListeners();
    }

    private void bindListeners()
    {
        // Lays out buttons and text for the current state before the click listeners are attached.
        refreshViewForState();

        if (downloading)
        {
            // After recreation the running task still posts to the old handler, so the new handler
            // is registered to receive its progress messages.
            DownloadTaskManager.getInstance().updateHandler(handler);
        }

        // All three buttons share this listener; onClick tells them apart by view and by
        // updateState.
        updateView.getLeftBtn().setOnClickListener(this);
        updateView.getCenterBtn().setOnClickListener(this);
        updateView.getRightBtn().setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The first back press is consumed and nothing happens, so the prompt cannot be dismissed
        // with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startDownload()
    {
        // The handler is registered before the task starts, so the earliest progress messages
        // reach this screen.
        DownloadTaskManager.getInstance().updateHandler(handler);

        DownloadTask downLoad = new DownloadTask();

        // A fixed id of 1 is used for the single update task; the URL comes from the cached init
        // info.
        downLoad.setId(1L);

        downLoad.setUrl(AccountCache.getInitInfo(this).getUpdateUrl());
        downLoad.setState(DownloadState.wait);

        DownloadTaskManager.getInstance().startTask(downLoad, this);
    }

    @Override
    public void onClick(View v)
    {
        // The same click means different things per state; in downling only the center cancel
        // button is visible, so any click opens the cancel prompt.
        switch (updateState)
        {
        case sureDown:
            // With an update flag other than 1 or 2 the left button does nothing here, and
            // refreshViewForState leaves its text unset.
            if (v.equals(updateView.getLeftBtn()))
            {
                // 退出游戏
                if (AccountCache.getInitInfo(this).getUpdateFlag() == 1)
                {
                    exit();
                }
                else if (AccountCache.getInitInfo(this).getUpdateFlag() == 2)
                { // 稍后更新
                    // For an optional update the init listener gets 200 and the screen closes, so
                    // the game can continue without updating.
                    CwPlatform.getInstance().getInitListener().callback(200);
                    finish();
                }
            }
            else if (v.equals(updateView.getRightBtn()))
            {
                // The state changes and the view refreshes before the download starts, so the
                // progress layout is already showing when messages arrive.
                updateState = UpdateState.downling;
                refreshViewForState();

                startDownload();
            }
            break;
        case downling:
            // 提示取消更新
            updateState = UpdateState.cancelDown;
            // The download is not stopped here; it keeps running while the user decides.
            refreshViewForState();
            break;
        case cancelDown:
            if (v.equals(updateView.getLeftBtn()))
            {
                // 退出游戏
                DownloadTaskManager.getInstance().stopTask(null);
                exit();
            }
            else if (v.equals(updateView.getRightBtn()))
            {
                // 继续下载
                updateState = UpdateState.downling;
                // Returns to the progress view without calling startDownload again.
                refreshViewForState();
            }
            break;
        case exit:
            // 退出游戏
            exit();
            break;
        default:
            break;
        }
    }

    /**
     * 退出游戏
     */
    @SuppressWarnings("deprecation")
    private void exit()
    {

        // On API levels above 7 it goes to the home screen and then ends the process with
        // System.exit(0); on older levels it calls ActivityManager.restartPackage on this package
        // instead.
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion > 7)
        {

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            System.exit(0);
        }
        else
        {

            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }
    }

    /**
     * 刷新view
     */
    private void refreshViewForState()
    {
        // Each case sets visibility for all three buttons, the text view and the progress layout,
        // so a view left visible by the previous state is hidden.
        switch (updateState)
        {
        case sureDown: // 确定下载
            if (AccountCache.getInitInfo(this).getUpdateFlag() == 1)
            { // 退出游戏
                updateView.getLeftBtn().setText("退出游戏");
                updateView.getLeftBtn().setBackgroundResource(ResourceLoader.DrawableIds.redBtn);
            }
            else if (AccountCache.getInitInfo(this).getUpdateFlag() == 2)
            { // 稍后更新
                updateView.getLeftBtn().setText("稍后更新");
                updateView.getLeftBtn().setBackgroundResource(ResourceLoader.DrawableIds.redBtn);
            }

            updateView.getRightBtn().setText("立即更新");
            updateView.getRightBtn().setBackgroundResource(ResourceLoader.DrawableIds.tipDialogBtn);

            updateView.getLeftBtn().setVisibility(View.VISIBLE);
            updateView.getRightBtn().setVisibility(View.VISIBLE);
            updateView.getCenterBtn().setVisibility(View.GONE);

            updateView.getProgressLayout().setVisibility(View.GONE);
            updateView.getUpdateContentTv().setVisibility(View.VISIBLE);
            updateView.getUpdateContentTv().setText(AccountCache.getInitInfo(this).getTipInfo());

            break;
        case downling: // 正在更新
            updateView.getUpdateContentTv().setVisibility(View.GONE);
            updateView.getProgressLayout().setVisibility(View.VISIBLE);

            updateView.getLeftBtn().setVisibility(View.GONE);
            updateView.getRightBtn().setVisibility(View.GONE);
            updateView.getCenterBtn().setVisibility(View.VISIBLE);
            updateView.getCenterBtn().setText("取消");
            updateView.getCenterBtn().setBackgroundResource(ResourceLoader.DrawableIds.tipDialogBtn);
            break;
        case cancelDown: // 取消更新
            updateView.getLeftBtn().setText("退出游戏");
            updateView.getLeftBtn().setBackgroundResource(ResourceLoader.DrawableIds.redBtn);
            // The right button becomes a "no" that resumes the download, and the left one quits.
            updateView.getRightBtn().setBackgroundResource(ResourceLoader.DrawableIds.tipDialogBtn);

            updateView.getLeftBtn().setVisibility(View.VISIBLE);
            updateView.getCenterBtn().setVisibility(View.GONE);
            updateView.getRightBtn().setVisibility(View.VISIBLE);

            updateView.getUpdateContentTv().setVisibility(View.VISIBLE);
            updateView.getUpdateContentTv().setText("取消下载并退出游戏？");

            updateView.getRightBtn().setText("否");

            updateView.getProgressLayout().setVisibility(View.GONE);

            break;
        case exit:
            updateView.getProgressLayout().setVisibility(View.GONE);

            updateView.getLeftBtn().setVisibility(View.GONE);
            updateView.getRightBtn().setVisibility(View.GONE);
            updateView.getCenterBtn().setVisibility(View.VISIBLE);
            updateView.getUpdateContentTv().setVisibility(View.VISIBLE);

            // Reached after a completed download; the only button left exits the game.
            updateView.getCenterBtn().setText("确认");
            updateView.getUpdateContentTv().setText("点击确认后将会退出游戏。");
            break;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so messages are delivered on the thread
     * that creates the activity and can touch the views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
            case 49: // 更新下载
                downloading = true;
                DownloadTask backDownLoad = (DownloadTask) msg.obj;
                // The raw downloaded size is set first, so the bar has a value even when the total
                // size is not yet known.
                updateView.getDownloadBar().setProgress((int) backDownLoad.getDownloadedSize());
                if (backDownLoad.getTotalSize() > 0)
                {
                    updateView.getDownloadBar().setMax((int) backDownLoad.getTotalSize());

                    // Example: 512 of 2048 bytes gives 0.25; the bar's max is 2048 and its
                    // progress 512, and downloadPercent becomes round(250) / 10 = 25.0, shown as
                    // "25.0%".
                    float curPercent = (float) backDownLoad.getDownloadedSize() / backDownLoad.getTotalSize();
                    updateView.getDownloadBar().setProgress(
                                    (int) (curPercent * updateView.getDownloadBar().getMax()));

                    downloadPercent = Math.round(curPercent * 1000) / 10f;
                    updateView.getTipTv().setText(
                                    getResources().getString(StringIds.updateing, new StringBuilder(String.valueOf(String.valueOf(downloadPercent))).append("%").toString()));
                }
                else
                {
                    // A total of zero or less means the size is unknown, so the bar and text show
                    // 0.0% and no division happens.
                    updateView.getDownloadBar().setProgress(0);
                    updateView.getTipTv().setText(getResources().getString(StringIds.updateing, "0.0%"));
                }
                break;
            case 50: // 下载完成
                downloading = true;
                DownloadTask finishDownLoad = (DownloadTask) msg.obj;
                updateView.getDownloadBar().setMax(100);
                updateView.getDownloadBar().setProgress(100);
                updateView.getTipTv().setText(getResources().getString(StringIds.updateing,"100.0%"));
                // Completion switches to the exit page before the install starts, so returning
                // from the installer leaves only the confirm-and-exit button.
                updateState = UpdateState.exit;
                refreshViewForState();
                // The installed file is looked up as DOWNLOAD_DIR plus the platform file separator
                // plus the name DownloadTaskManager gives this task.
                String fileName = DownloadTaskManager.getFileName(finishDownLoad);

                // 安装程序
                File downloadFile = new File(new StringBuilder(String.valueOf(Constants.DOWNLOAD_DIR)).append(System.getProperty("file.separator"))
                                .append(fileName).toString());
                // If the file is gone, only a log line is written and the screen stays on the exit
                // page.
                if (downloadFile.exists())
                {
                    SystemUtils.installApk(UpdateActivity.this, downloadFile.getPath());
                }
                else
                {
                    Logger.info("install", "安装文件已不存在.");
                }
                break;
            case 54: // 下载失败
                // Only the tip text changes; the state stays downling, so the next click still
                // opens the cancel prompt.
                updateView.getTipTv().setText("下载中断了，请检查网络后，重新进入游戏。");
                break;
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The enum name is stored so that valueOf in onCreate can restore it; the percentage is
        // kept but not shown again until the next progress message.
        outState.putString(KEY_SAVE_PAGE, updateState.name());
        outState.putBoolean(KEY_SAVE_DOWN, downloading);
        outState.putFloat(KEY_SAVE_DOWN_POS, downloadPercent);
        super.onSaveInstanceState(outState);
    }

}
