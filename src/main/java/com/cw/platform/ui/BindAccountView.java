/*
 * Builds, entirely in code, a vertical form with a navigation bar, a tip line, an account field, a
 * mail field, a "get code" link, a countdown line, a numeric code field and a next-step button,
 * each input followed by a red error label. Sizes and margins are picked once from the screen
 * width and height at construction, then passed through DensityUtil.dip2px for every child. The
 * view attaches no listeners and runs no checks itself. The getters expose the widgets so the
 * owning screen can read input, handle clicks, and show the error and countdown labels, which
 * start invisible.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.LayoutIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ResourceLoader.ViewIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.MaxLengthFilter;
import com.cw.platform.widget.NavBar;

/**
 * @descrip 绑定邮箱view
 */
public class BindAccountView extends LinearLayout {
    private Button leftBtn; //左侧按钮
    private EditText accountEt; //账号输入框
    private TextView codeTv; //获取验证码
    private TextView accountErrorTv; //账号错误提示
    private EditText mailEt; //邮箱输入框
    private TextView mailErrorTv; //邮箱错误提示
    private TextView codeErrorTv; //验证码错误提示
    private EditText codeEt; //验证码
    private Button sureBtn; //下一步
    private TextView tickTv; //延时提示框
    private TextView mailTipTv; //提示框
    private TextView titleTv; //标题

    /**
     * Calls only the superclass constructor, so no children are built and every getter returns
     * null for an instance created this way.
     */
    public BindAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the full form through init, so this is the constructor that yields a usable view.
     */
    public BindAccountView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // Defaults below apply to any width that matches none of the branches; for example, a
        // width of 1024 keeps btnWidth 120, btnHeight 40, paddingWidth 80 and zero spacing.
        int btnWidth = 120;
        int btnHeight = 40;
        int space = 0;
        int paddingWidth = 80;
        int paddingHeight = 0;
        int width = ScreenUtil.getWidth(context);
        int height = ScreenUtil.getHeight(context);
        // Widths are matched against exact values from ScreenUtil.getWidth, so the order matters:
        // the 960-by-640 case is tested before plain 960, and 960 is handled before the open-ended
        // >= 1280 branch. For example, 960x640 gives paddingWidth 170, space 5 and paddingHeight
        // 10, while 960 with any other height gives 160, 5 and 15.
        if (width == 800 || width == 854) {
            btnWidth = 160;
            btnHeight = 30;
            paddingWidth = 120;
        } else if (width == 960 && 640 == ScreenUtil.getHeight(context)) {
            btnWidth = 210;
            btnHeight = 40;
            paddingWidth = 170;
            space = 5;
            paddingHeight = 10;
        } else if (width == 960) {
            btnWidth = 200;
            btnHeight = 40;
            paddingWidth = 160;
            space = 5;
            paddingHeight = 15;
        } else if (width >= 1280) {
            btnWidth = 210;
            btnHeight = 40;
            paddingWidth = 170;
            paddingHeight = 30;
            space = 8;
        } else if (width == 480) {
            space = 0;
            paddingHeight = 0;
            btnWidth = 140;
            btnHeight = 30;
            paddingWidth = 100;
        }

        // Vertical orientation stacks every row added below in the order of the addView calls, so
        // moving a block changes its on-screen position.
        setBackgroundColor(0xffdfdfdf);
        setOrientation(LinearLayout.VERTICAL);
        // ---------------------标题区域---------------------
        NavBar barView = new NavBar(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
        barView.setLayoutParams(titleParams);
        // leftBtn and titleTv are kept from the bar so the getters can hand them out; the right
        // button is hidden but stays in the bar's layout.
        leftBtn = barView.getLeftBtn();
        titleTv = barView.getTitleTv();
        barView.getRightBtn().setVisibility(View.INVISIBLE);
        barView.getTitleTv().setText(context.getString(StringIds.forgetPwd).toString());
        addView(barView);


        LinearLayout mailTipLayout = new LinearLayout(context);
        LayoutParams mailTipLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // paddingWidth drives the side margins of nearly every row, so one width branch sets the
        // horizontal inset of the whole form.
        mailTipLayoutParams.leftMargin = DensityUtil.dip2px(context, paddingWidth);
        mailTipLayoutParams.rightMargin = DensityUtil.dip2px(context, paddingWidth);
        mailTipLayoutParams.topMargin = DensityUtil.dip2px(context, paddingHeight);
        mailTipLayout.setLayoutParams(mailTipLayoutParams);
        mailTipLayout.setGravity(Gravity.CENTER_VERTICAL);
        mailTipLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mailTipLayout);

        mailTipTv = new TextView(context);
        LayoutParams mailTipTvParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mailTipTvParams.leftMargin = DensityUtil.dip2px(context, 10);
        mailTipTv.setLayoutParams(mailTipTvParams);
        mailTipTv.setTextColor(0xff959495);
        mailTipTv.setTextSize(16);
        mailTipTv.setText(context.getString(StringIds.tipRetrievePwdFromMail).toString());
        mailTipTv.setGravity(Gravity.CENTER_VERTICAL);
        mailTipLayout.addView(mailTipTv);

        //--------------------------------------------account-------------------------
        LinearLayout accountLayout = new LinearLayout(context);
        LayoutParams accountLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The extra 10 on the left matches the 10-unit leftMargin that the mail and code fields
        // set on their own params, so the inflated account field lines up with them.
        accountLayoutParams.leftMargin = DensityUtil.dip2px(context, paddingWidth + 10);
        accountLayoutParams.rightMargin = DensityUtil.dip2px(context, paddingWidth);
        accountLayout.setLayoutParams(accountLayoutParams);
        accountLayout.setGravity(Gravity.CENTER_VERTICAL);
        accountLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(accountLayout);

        // The account field comes from an inflated layout rather than being built here, so
        // accountEt must exist under ViewIds.loginAccountEt in that layout or the cast target is
        // null.
        LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.inputEtLayout, null, false);
        LayoutParams accountParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Heights of 480 or more give a 28-unit field and anything below 480 gives 26; the same
        // rule is repeated for the mail and code fields so the three inputs share one height.
        if (height >= 480) {
            accountParams.height = DensityUtil.dip2px(context, 28);
        } else {
            if (800 == height || 854 == height) {
                accountParams.height = DensityUtil.dip2px(context, 40);
            } else if (height < 480) {
                accountParams.height = DensityUtil.dip2px(context, 26);
            }
        }

        outLayout.setLayoutParams(accountParams);
        accountEt = (EditText) outLayout.findViewById(ViewIds.loginAccountEt);
        accountEt.setTextColor(Color.BLACK);
        accountLayout.addView(outLayout);
        //-----------------------------accounterror-------------------------
        LinearLayout accountErrorLayout = new LinearLayout(context);
        LayoutParams accountErrorLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        accountErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, paddingWidth);
        accountErrorLayoutParams.rightMargin = DensityUtil.dip2px(context, paddingWidth);
        accountErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
        accountErrorLayout.setLayoutParams(accountErrorLayoutParams);
        addView(accountErrorLayout);

        accountErrorTv = new TextView(context);
        LayoutParams phoneErrorTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneErrorTvParams.leftMargin = DensityUtil.dip2px(context, 10);
        // INVISIBLE rather than GONE keeps the label's space reserved, so showing an error later
        // does not shift the rows beneath it.
        accountErrorTv.setVisibility(View.INVISIBLE);
        accountErrorTv.setLayoutParams(phoneErrorTvParams);
        accountErrorTv.setTextColor(Color.RED);
        accountErrorTv.setTextSize(16);
        // Placeholder text that callers are expected to replace before making the label visible.
        accountErrorTv.setText("account TEST");
        accountErrorTv.setGravity(Gravity.CENTER_VERTICAL);
        accountErrorLayout.addView(accountErrorTv);
        //--------------------------------mail-----------------------
        LinearLayout inputMailLayout = new LinearLayout(context);
        LayoutParams inputMailLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        inputMailLayoutParams.leftMargin = DensityUtil.dip2px(context, paddingWidth);
        inputMailLayoutParams.rightMargin = DensityUtil.dip2px(context, paddingWidth);
        // space is nonzero only for widths of 960 and above, adding a gap above the mail row on
        // larger screens.
        inputMailLayoutParams.topMargin = DensityUtil.dip2px(context, space);
        inputMailLayout.setLayoutParams(inputMailLayoutParams);
        inputMailLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputMailLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(inputMailLayout);

        mailEt = new EditText(context);
        LayoutParams mailEtParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mailEtParams.leftMargin = DensityUtil.dip2px(context, 10);
        if (height >= 480) {
            mailEtParams.height = DensityUtil.dip2px(context, 28);
        } else {
            if (800 == height || 854 == height) {
                mailEtParams.height = DensityUtil.dip2px(context, 40);
            } else if (height < 480) {
                mailEtParams.height = DensityUtil.dip2px(context, 26);
            }
        }
        mailEt.setLayoutParams(mailEtParams);
        mailEt.setBackgroundResource(DrawableIds.inputEt);
        // Puts the DrawableIds.phoneTip icon inside the left edge of the field; the 6-unit left
        // padding below keeps typed text close to it.
        mailEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.phoneTip, 0, 0, 0);
        mailEt.setHint(context.getString(StringIds.tipMailAccount).toString());
        mailEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mailEt.setTextSize(14);
        mailEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
        mailEt.setSingleLine(true);
        mailEt.setTextColor(Color.BLACK);
        inputMailLayout.addView(mailEt);
        //-----------------------------maileror-------------------------
        LinearLayout mailErrorLayout = new LinearLayout(context);
        LayoutParams mailErrorLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mailErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, paddingWidth);
        mailErrorLayoutParams.rightMargin = DensityUtil.dip2px(context, paddingWidth);
        mailErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
        mailErrorLayout.setLayoutParams(mailErrorLayoutParams);
        addView(mailErrorLayout);

        mailErrorTv = new TextView(context);
        LayoutParams mailErrorTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mailErrorTvParams.leftMargin = DensityUtil.dip2px(context, 10);
        mailErrorTv.setVisibility(View.INVISIBLE);
        mailErrorTv.setLayoutParams(mailErrorTvParams);
        mailErrorTv.setTextColor(Color.RED);
        mailErrorTv.setTextSize(16);
        mailErrorTv.setText("account TEST");
        mailErrorTv.setGravity(Gravity.CENTER_VERTICAL);
        mailErrorLayout.addView(mailErrorTv);
        //----------------------------------获取验证码------------------------
        RelativeLayout getCodeLayout = new RelativeLayout(context);
        LayoutParams getCodeLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        getCodeLayoutParams.leftMargin = DensityUtil.dip2px(context, paddingWidth);
        getCodeLayoutParams.rightMargin = DensityUtil.dip2px(context, paddingWidth);
        getCodeLayout.setLayoutParams(getCodeLayoutParams);
        addView(getCodeLayout);

        codeTv = new TextView(context);
        // Fixed 120-by-40 box anchored to the right edge of a full-width row, with right gravity,
        // so the link text sits flush with the right margin of the fields above.
        RelativeLayout.LayoutParams codeTvParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context, 40));
        codeTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        codeTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeTv.setLayoutParams(codeTvParams);
        codeTv.setText(context.getString(StringIds.getCode).toString());
        codeTv.setTextColor(0xff2364a5);
        codeTv.setTextSize(18);
        codeTv.setGravity(Gravity.RIGHT);
        getCodeLayout.addView(codeTv);
        //----------------------------------时间区域-----------------------
        LinearLayout codeTipLayout = new LinearLayout(context);
        LayoutParams codeTipLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        codeTipLayoutParams.leftMargin = DensityUtil.dip2px(context, paddingWidth);
        // This row sets only a left margin, unlike the neighbouring rows, so the countdown text
        // can extend to the right edge.
        codeTipLayout.setLayoutParams(codeTipLayoutParams);
        codeTipLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeTipLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(codeTipLayout);

        tickTv = new TextView(context);
        LayoutParams tickTvParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        tickTvParams.leftMargin = DensityUtil.dip2px(context, 10);
        tickTv.setLayoutParams(tickTvParams);
        tickTv.setGravity(Gravity.CENTER_VERTICAL);
        tickTv.setText(context.getString(StringIds.phoneTime).toString());
        tickTv.setTextColor(0xff2364a5);
        tickTv.setTextSize(16);
        // Hidden at first; the countdown text is shown and updated by whoever holds getTickTv, and
        // INVISIBLE keeps its row height fixed.
        tickTv.setVisibility(View.INVISIBLE);
        codeTipLayout.addView(tickTv);

        LinearLayout codeLayout = new LinearLayout(context);
        LayoutParams codeLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        codeLayoutParams.leftMargin = DensityUtil.dip2px(context, paddingWidth);
        codeLayoutParams.rightMargin = DensityUtil.dip2px(context, paddingWidth);
        codeLayout.setLayoutParams(codeLayoutParams);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(codeLayout);
        //---------------------------code---------------------------------
        codeEt = new EditText(context);
        LayoutParams codeEtParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        codeEtParams.leftMargin = DensityUtil.dip2px(context, 10);
        if (height >= 480) {
            codeEtParams.height = DensityUtil.dip2px(context, 28);
        } else {
            if (800 == height || 854 == height) {
                codeEtParams.height = DensityUtil.dip2px(context, 40);
            } else if (height < 480) {
                codeEtParams.height = DensityUtil.dip2px(context, 26);
            }
        }
        codeEt.setLayoutParams(codeEtParams);
        codeEt.setBackgroundResource(DrawableIds.inputEt);
        codeEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.phoneCodeTip, 0, 0, 0);
        codeEt.setHint(context.getString(StringIds.inputCode).toString());
        // Numeric input class brings up a number keyboard, and the single MaxLengthFilter set
        // here, built with 5, replaces any filters the field had before.
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setFilters(new InputFilter[]{new MaxLengthFilter(5)});
        codeEt.setTextSize(14);
        codeEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
        codeEt.setSingleLine(true);
        codeEt.setTextColor(Color.BLACK);
        codeLayout.addView(codeEt);
        //-----------------------------codeerror-------------------------
        LinearLayout codeErrorLayout = new LinearLayout(context);
        LayoutParams codeErrorLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        codeErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, paddingWidth);
        codeErrorLayoutParams.rightMargin = DensityUtil.dip2px(context, paddingWidth);
        codeErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeErrorLayout.setLayoutParams(codeErrorLayoutParams);
        addView(codeErrorLayout);

        codeErrorTv = new TextView(context);
        LayoutParams codeErrorTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        codeErrorTvParams.leftMargin = DensityUtil.dip2px(context, 10);
        codeErrorTv.setVisibility(View.INVISIBLE);
        codeErrorTv.setLayoutParams(codeErrorTvParams);
        codeErrorTv.setTextColor(Color.RED);
        codeErrorTv.setTextSize(16);
        codeErrorTv.setText("account TEST");
        codeErrorTv.setGravity(Gravity.CENTER_VERTICAL);
        codeErrorLayout.addView(codeErrorTv);

        RelativeLayout sureLayout = new RelativeLayout(context);
        LayoutParams sureLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The button row is inset by btnWidth on both sides, while the button itself is a fixed
        // 260 wide and centred; for a width of 800 that is a 160-unit inset each side and a
        // 30-unit-tall button.
        sureLayoutParams.leftMargin = DensityUtil.dip2px(context, btnWidth);
        sureLayoutParams.rightMargin = DensityUtil.dip2px(context, btnWidth);
        sureLayoutParams.topMargin = DensityUtil.dip2px(context, space);
        sureLayout.setLayoutParams(sureLayoutParams);
        addView(sureLayout);
//---------------------------确认按钮--------------------------------
        sureBtn = new Button(context);
        RelativeLayout.LayoutParams sureBtnParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 260), DensityUtil.dip2px(context, btnHeight));
        sureBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sureBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sureBtn.setLayoutParams(sureBtnParams);
        sureBtn.setBackgroundResource(DrawableIds.greenBtn);
        sureBtn.setTextColor(Color.WHITE);
        sureBtn.setTextSize(18);
        // setText with an int looks the text up as a string resource id, unlike the other labels,
        // which pass already-resolved strings.
        sureBtn.setText(StringIds.tipNextStep);
        sureLayout.addView(sureBtn);
    }

    /**
     * Getters hand out the widgets created in init so the owning screen can attach listeners, read
     * input and toggle labels.
     */
    public EditText getAccountEt() {
        return accountEt;
    }

    public EditText getMailEt() {
        return mailEt;
    }

    public TextView getTickTv() {
        return tickTv;
    }

    public TextView getcodeTv() {
        return codeTv;
    }

    public EditText getCodeEt() {
        return codeEt;
    }

    public Button getSureBtn() {
        return sureBtn;
    }

    public Button getLeftBtn() {
        return leftBtn;
    }

    public TextView getaccountErrorTv() {
        return accountErrorTv;
    }

    public TextView getmailErrorTv() {
        return mailErrorTv;
    }

    public TextView getcodeErrorTv() {
        return codeErrorTv;
    }

    public TextView getMailTipTv() {
        return mailTipTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }
}
