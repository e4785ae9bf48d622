/*
 * Builds, in code, a popup inside this RelativeLayout: a dialog panel holding a title, a hint
 * line, a password field, a hidden error label and a wide confirm button, plus a separate close
 * image that overlaps the panel's top-left corner. The init method runs once, from the
 * one-argument constructor. It first picks a set of dp offsets from the screen width, then creates
 * and adds the views in order. The panel's holder and the close image's holder are both added
 * straight to this RelativeLayout with no positioning rules, so both start at its top-left corner,
 * and only their dp margins place them relative to each other. Callers reach the created controls
 * through the getters, and init sets no listeners.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.MaxLengthFilter;

public class PasswordPopupView extends RelativeLayout {
    /** 密码输入框 */
    private EditText pwdEt;
    /** 确定按钮 */
    private Button sureBtn;
    /** 返回按钮 */
    private Button leftBtn;
    /** 密码错误提示框 */
    private TextView pwdErrorTv;
    /** 密码提示提示框 */
    private TextView phoneTipTv;
    /** 标题文本 */
    private TextView titleTv;
    /** 返回按钮关闭 */
    private ImageView backIv;

    /**
     * Calls only the superclass constructor, so no children are created and the getters return
     * null.
     */
    public PasswordPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Builds the popup at once through init, so the getters return live views as soon as
     * construction returns.
     */
    public PasswordPopupView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // 获取屏幕宽度
        int width = ScreenUtil.getWidth(context);
        // 获取屏幕高度
        int height = ScreenUtil.getHeight(context);
        
        Logger.i("1111111111111111", "width="+width);
        Logger.i("1111111111111111", "height="+height);
        // These are the dp defaults for widths not matched below. For example, a 720-pixel-wide
        // screen gets a 10dp side offset, a 50dp top offset, a 50-by-50 close image, a 10dp gap
        // above the hint and confirm rows, and a 25dp inset for the inner rows. backOffest stays 0
        // in every branch.
        int popupLeft = 10;
        int popupTop = 50;
        int backHeight = 50;
        int backWidth = 50;
        int backOffest = 0;
        int titleHeight = 10;
        int titleWidth = 25;
        int popupWidth = 45;
        // 根据屏幕宽度调整边距
        if ((800 == width) || (854 == width)) {
            // Widths 800 and 854 push the panel in to a 120dp offset and shrink the gaps above the
            // hint and confirm rows to 5dp.
            popupLeft = 120;
            popupTop = 50;
            backHeight = 50;
            backWidth = 50;
            titleHeight = 5;
            titleWidth = 25;
            popupWidth = 45;
        } else if ((960 == width) && (640 == ScreenUtil.getHeight(context))) {
            popupLeft = 10;
            popupTop = 50;
            backHeight = 50;
            backWidth = 50;
            titleHeight = 10;
            titleWidth = 25;
            popupWidth = 45;
        } else if (960 == width) {
            popupLeft = 10;
            popupTop = 50;
            backHeight = 50;
            backWidth = 50;
            titleHeight = 10;
            titleWidth = 25;
            popupWidth = 45;
        } else if (width >= 1280) {
            // Widths of 1280 or more use a 5dp side offset and a 70dp top offset. These range
            // checks come after the exact-width ones, so a width of 960 never reaches them.
            popupLeft = 5;
            popupTop = 70;
            backHeight = 50;
            backWidth = 50;
            titleHeight = 10;
            titleWidth = 25;
            popupWidth = 50;
        } else if (width <= 480) {
            // Widths of 480 or less use a 100dp side offset and a 5dp title gap.
            popupLeft = 100;
            popupTop = 50;
            backHeight = 50;
            backWidth = 50;
            titleHeight = 5;
            titleWidth = 25;
            popupWidth = 35;
        }
        // 设置View的背景色
        setBackgroundColor(0x00000000);

        // 弹出框最外层Layout
        LinearLayout bodyFl = new LinearLayout(context);
        // The outer holder wraps its content. Added to this RelativeLayout without rules, it sits
        // at the top-left corner, and the panel inside is placed by margins alone.
        LinearLayout.LayoutParams lpBody = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bodyFl.setLayoutParams(lpBody);
        bodyFl.setOrientation(LinearLayout.HORIZONTAL);
        addView(bodyFl);

        // 弹出框Layout
        LinearLayout popUpLayout = new LinearLayout(context);
        LinearLayout.LayoutParams popUpLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The panel is inset 15dp further left and down than the close image. At a width of 800
        // the panel starts at 135dp left and 65dp down, while the image starts at 120dp and 50dp.
        // The 50dp image therefore reaches 170dp and 100dp, overlapping the panel's corner by 35dp
        // each way.
        popUpLayoutParams.leftMargin = DensityUtil.dip2px(context, 15
                + popupLeft);
        popUpLayoutParams.rightMargin = DensityUtil.dip2px(context, popupLeft);
        popUpLayoutParams.topMargin = DensityUtil.dip2px(context, 15 + popupTop);

        popUpLayout.setLayoutParams(popUpLayoutParams);
        popUpLayout.setBackgroundResource(DrawableIds.dialogBg);
        popUpLayout.setOrientation(LinearLayout.VERTICAL);
        bodyFl.addView(popUpLayout);

        // 上方标题
        // 标题Layout,居中
        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // titleWidth gives the title, hint, password, error and confirm rows the same side inset,
        // so their edges line up inside the panel.
        titleLayoutParams.leftMargin = DensityUtil.dip2px(context, titleWidth);
        titleLayoutParams.rightMargin = DensityUtil
                .dip2px(context, titleWidth);
        titleLayout.setLayoutParams(titleLayoutParams);
        titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        popUpLayout.addView(titleLayout);

        titleTv = new TextView(context);
        LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        titleTv.setLayoutParams(titleTvParams);
        titleTv.setTextColor(0xFFFFFFFF);
        titleTv.setTextSize(20);
        titleTv.setText(context.getString(
                StringIds.tipPhoneRegister).toString());
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        titleLayout.addView(titleTv);

        LinearLayout phoneTipLayout;
        phoneTipLayout = new LinearLayout(context);
        LinearLayout.LayoutParams phoneTipLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneTipLayoutParams.leftMargin = DensityUtil.dip2px(context,
                titleWidth);
        phoneTipLayoutParams.rightMargin = DensityUtil.dip2px(context,
                titleWidth);
        // The titleHeight gap is used above the hint row and above the confirm row. The password
        // row uses a fixed 20dp gap instead.
        phoneTipLayoutParams.topMargin = DensityUtil.dip2px(context,
                titleHeight);

        phoneTipLayout.setLayoutParams(phoneTipLayoutParams);
        phoneTipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneTipLayout.setOrientation(LinearLayout.HORIZONTAL);
        popUpLayout.addView(phoneTipLayout);

        phoneTipTv = new TextView(context);
        LinearLayout.LayoutParams phoneTipTvParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        phoneTipTv.setLayoutParams(phoneTipTvParams);
        phoneTipTv.setTextColor(0xFF959395);
        phoneTipTv.setTextSize(16);
        phoneTipTv.setText(context.getString(
                StringIds.tipRetrievePwdFromPhone).toString());
        phoneTipTv.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneTipLayout.addView(phoneTipTv);

        LinearLayout phoneLayout = new LinearLayout(context);
        LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneLayoutParams.leftMargin = DensityUtil.dip2px(context, titleWidth);
        phoneLayoutParams.rightMargin = DensityUtil.dip2px(context, titleWidth);
        phoneLayoutParams.topMargin = DensityUtil.dip2px(context, 20);

        phoneLayout.setLayoutParams(phoneLayoutParams);
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setOrientation(LinearLayout.VERTICAL);
        popUpLayout.addView(phoneLayout);

        // 密码输入框
        pwdEt = new EditText(context);
        LinearLayout.LayoutParams pwdEtParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Any height of 480 or more gives a 30dp field, for example 800 gives 30dp. Heights below
        // 480 reach the innermost branch and get 28dp.
        if (height >= 480) {
            pwdEtParams.height = DensityUtil.dip2px(context, 30);
        } else {
            if ((800 == height) || (854 == height)) {
                pwdEtParams.height = DensityUtil.dip2px(context, 34);
            } else{
                if (height < 480) {
                    pwdEtParams.height = DensityUtil.dip2px(context, 28);
                }
            }
        }
        pwdEt.setLayoutParams(pwdEtParams);
        pwdEt.setHint(StringIds.tipInputPwd);
        pwdEt.setBackgroundResource(DrawableIds.inputEt);
        // The password icon is drawn as the field's left compound drawable, so it scrolls and pads
        // with the text instead of needing its own ImageView.
        pwdEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.pwdTip, 0,
                0, 0);
        pwdEt.setGravity(Gravity.CENTER_VERTICAL);
        pwdEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);// 内容距离他四个边边距
        pwdEt.setSingleLine(true);// 设置输入框为单行显示
        // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD makes the field mask typed
        // characters.
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
        pwdEt.setTextSize(14);
        pwdEt.setTextColor(0xFF000000);

        // 设置光标位置
        Editable etext = pwdEt.getText();
        // Moves the cursor to the end of the current text. The field is still empty at this point,
        // so the cursor lands at position 0.
        Selection.setSelection(etext, etext.length());

        phoneLayout.addView(pwdEt);

        // 错误提示框Layout
        LinearLayout phoneErrorLayout = new LinearLayout(context);
        LinearLayout.LayoutParams phoneErrorLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneErrorLayoutParams.leftMargin = DensityUtil.dip2px(context,
                titleWidth);
        phoneErrorLayoutParams.rightMargin = DensityUtil.dip2px(context,
                titleWidth);

        phoneErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneErrorLayout.setLayoutParams(phoneErrorLayoutParams);
        popUpLayout.addView(phoneErrorLayout);

        // 错误提示框
        pwdErrorTv = new TextView(context);
        LinearLayout.LayoutParams phoneErrorTvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The error label starts INVISIBLE rather than GONE, so its row keeps its height and
        // showing an error later does not push the confirm button down.
        pwdErrorTv.setVisibility(INVISIBLE);
        pwdErrorTv.setLayoutParams(phoneErrorTvParams);
        pwdErrorTv.setTextColor(0xFFFF0000);
        pwdErrorTv.setTextSize(16);
        pwdErrorTv.setText("account TEST");
        pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
        phoneErrorLayout.addView(pwdErrorTv);

        // 确定按钮Layout
        RelativeLayout sureLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams sureLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sureLayoutParams.leftMargin = DensityUtil.dip2px(context, titleWidth);
        sureLayoutParams.rightMargin = DensityUtil.dip2px(context, titleWidth);
        sureLayoutParams.topMargin = DensityUtil.dip2px(context, titleHeight);
        sureLayoutParams.bottomMargin = DensityUtil.dip2px(context, 15);

        sureLayout.setLayoutParams(sureLayoutParams);
        popUpLayout.addView(sureLayout);

        // 确定按钮
        sureBtn = new Button(context);
        // The confirm button is fixed at 280dp by 40dp whatever the screen width, and is centred
        // within its row.
        RelativeLayout.LayoutParams sureBtnParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 280), DensityUtil.dip2px(context,
                        40));
        sureBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sureBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sureBtn.setLayoutParams(sureBtnParams);
        sureBtn.setBackgroundResource(DrawableIds.greenBtn);
        sureBtn.setTextColor(0xFFFFFFFF);
        sureBtn.setTextSize(16);
        sureBtn.setText(StringIds.tipPhoneRegisterButton);
        sureLayout.addView(sureBtn);

        // 返回键Layout
        LinearLayout backLayout = new LinearLayout(context);
        // This holder is added after the panel's holder, so RelativeLayout draws the close image
        // above the panel where the two overlap.
        LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backLayout.setLayoutParams(backLayoutParams);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(backLayout);

        // 返回键
        backIv = new ImageView(context);
        LinearLayout.LayoutParams backIvParams = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, backWidth),
                DensityUtil.dip2px(context, backHeight));
        // backOffest is 0, so the image's top-left is exactly at popupLeft and popupTop. For
        // example, the defaults put it at 10dp and 50dp.
        backIvParams.leftMargin = DensityUtil.dip2px(context, popupLeft
                + backOffest);
        backIvParams.topMargin = DensityUtil.dip2px(context, popupTop
                + backOffest);
        backIv.setLayoutParams(backIvParams);
        backIv.setBackgroundResource(DrawableIds.dialogBackBtn);
        backIv.setLayoutParams(backIvParams);
        backLayout.addView(backIv);

    }

    public EditText getPwdEt() {
        return pwdEt;
    }

    public Button getSureBtn() {
        return sureBtn;
    }

    public Button getLeftBtn() {
        return leftBtn;
    }

    public TextView getPwdErrorTv() {
        return pwdErrorTv;
    }

    public TextView getPhoneTipTv() {
        return phoneTipTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * init attaches no click handling to the close image, so any closing behaviour must be wired
     * through this getter.
     */
    public ImageView getBackIv() {
        return backIv;
    }
}
