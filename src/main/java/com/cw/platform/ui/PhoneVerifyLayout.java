/*
 * Builds, in code, a dialog-style panel where a phone number and a numeric code are entered. It
 * holds a title, a tip line, the phone field, an underlined get-code label, a tick text, the code
 * field, two error lines and a submit button, with a back image laid over the panel's top-left
 * corner. init first picks margins and the back area's size from the screen height, then builds
 * the view tree top to bottom inside one vertical panel. The error lines and the tick text start
 * INVISIBLE. The getters expose the views so a caller can read input, attach listeners and show
 * those hidden lines.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.MaxLengthFilter;

public class PhoneVerifyLayout extends RelativeLayout {

    private EditText accountEt; //account

    private EditText phoneEt;   //输入手机号

    private TextView tickTv;    //提示时间

    private TextView codeTv;    //提示获取验证码

    private EditText codeEt;    //输入验证码

    private Button sureBtn;    //确定按钮
    
    private TextView phoneErrorTv; //输入手机号错误信息
    
    private TextView codeErrorTv; //验证码错误信息
    
    private TextView phoneTipTv; //提示输入手机号
    
    private TextView titleTv; //标题

    private ImageView backIv;   //后退按钮

    private static final int MAX_LIMIT = 256;
    
    /**
     * Only the Context constructor runs init. A layout built through this one has no children, and
     * every getter returns null.
     */
    public PhoneVerifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneVerifyLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The screen height picks four dp values: marginBetween for side margins, marginTop for
        // the top offset, backHeight for the back area and backOffest for nudging the back image.
        // A height that matches no branch, such as 720, keeps the defaults 15, 40, 92 and 0.
        int height = ScreenUtil.getHeight(context);
        int marginBetween = 15;
        int marginTop = 40;
        int backHeight = 92;
        int backOffest = 0;
        // Matches are exact. 800 and 854 get the widest side margin, 25 dp, and the only non-zero
        // back offset, 5 dp, while a height such as 850 falls through to the defaults.
        if (height == 800 || height == 854) {
            marginBetween = 25;
            marginTop = 35;
            backHeight = 80;
            backOffest = 5;
        } else if (height == 960 && 640 == ScreenUtil.getWidth(context)) {
            marginBetween = 15;
            marginTop = 30;
            backHeight = 87;
            backOffest = 0;
        } else if (height == 960) {
            marginBetween = 15;
            marginTop = 40;
            backHeight = 87;
            backOffest = 0;
        } else if (height >= 1280) {
            marginBetween = 15;
            marginTop = 65;
            backHeight = 110;
            backOffest = 0;
        } else if (height <= 480) {
            marginBetween = 10;
            marginTop = 30;
            backHeight = 82;
            backOffest = 0;
        }
        // The root stays transparent, so only the panel background and the back image are drawn
        // and whatever lies behind shows through the margins.
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams lp = null;
        LinearLayout bodyFl = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyFl.setLayoutParams(lp);
        bodyFl.setOrientation(LinearLayout.HORIZONTAL);
        // bodyFl and backLayout are added to this RelativeLayout with no position rules, so both
        // anchor at its top-left corner. backLayout, added last, is drawn over the panel.
        addView(bodyFl);
        LinearLayout popUpLayout = new LinearLayout(context);
        LinearLayout.LayoutParams popUpLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The panel sits 15 dp right of and below the back image, which is placed at marginBetween
        // + backOffest and marginTop + backOffest. With the defaults, the panel corner is at 30,
        // 55 dp and the image at 15, 40 dp, so the image overlaps the corner. For 800 or 854, the
        // 5 dp offset narrows the gap to 10 dp.
        popUpLayoutParams.leftMargin = DensityUtil.dip2px(context, 15 + marginBetween);
        popUpLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
        popUpLayoutParams.topMargin = DensityUtil.dip2px(context, marginTop + 15);
        popUpLayout.setLayoutParams(popUpLayoutParams);
        // The panel wraps its content, so its width comes from its widest row, such as the 280 dp
        // button row plus its marginBetween margins.
        popUpLayout.setBackgroundResource(DrawableIds.dialogBg);
        popUpLayout.setOrientation(LinearLayout.VERTICAL);
        bodyFl.addView(popUpLayout);
        // Every row below except codeTipLayout, which has only a left margin, gets marginBetween
        // on both sides. Changing marginBetween moves all the row edges together.
        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
        titleLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
        titleLayout.setLayoutParams(titleLayoutParams);
        titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        popUpLayout.addView(titleLayout);
        titleTv = new TextView(context);
        LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTv.setLayoutParams(titleTvParams);
        titleTv.setTextColor(0xffffffff);
        titleTv.setTextSize(18);
        titleTv.setText(context.getString(StringIds.tipPhoneRegister).toString());
        // The title is centred twice: its wrapper centres children horizontally, and the view
        // itself fills the width with centred gravity.
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        titleLayout.addView(titleTv);
        // phone tip
        LinearLayout phoneTipLayout = new LinearLayout(context);
        LinearLayout.LayoutParams phoneTipLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneTipLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
        phoneTipLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
        phoneTipLayoutParams.topMargin = DensityUtil.dip2px(context, 15);
        phoneTipLayout.setLayoutParams(phoneTipLayoutParams);
        phoneTipLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneTipLayout.setOrientation(LinearLayout.HORIZONTAL);
        popUpLayout.addView(phoneTipLayout);
        phoneTipTv = new TextView(context);
        LinearLayout.LayoutParams phoneTipTvParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneTipTvParams.leftMargin = DensityUtil.dip2px(context, 10);
        phoneTipTv.setLayoutParams(phoneTipTvParams);
        phoneTipTv.setTextColor(0xff959495);
        phoneTipTv.setTextSize(16);
        phoneTipTv.setText(context.getString(StringIds.tipRetrievePwdFromPhone).toString());
        // The tip fills its row and centres its text, with an extra 10 dp left margin inside the
        // row's own margins.
        phoneTipTv.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneTipLayout.addView(phoneTipTv);
        // phone
        LinearLayout phoneLayout = new LinearLayout(context);
        LinearLayout.LayoutParams phoneLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
        phoneLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
        phoneLayout.setLayoutParams(phoneLayoutParams);
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setOrientation(LinearLayout.VERTICAL);
        popUpLayout.addView(phoneLayout);
        phoneEt = new EditText(context);
        LinearLayout.LayoutParams phoneEtParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneEtParams.topMargin = DensityUtil.dip2px(context, 20);
        phoneEt.setLayoutParams(phoneEtParams);
        phoneEt.setBackgroundResource(DrawableIds.inputEt);
        phoneEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.phoneTip, 0, 0, 0);
        phoneEt.setHint(context.getString(StringIds.tipInputBindPhoneNum).toString());
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        // setFilters replaces the field's filter list with just MaxLengthFilter(20). Any further
        // filter has to be placed in this same array.
        InputFilter[] filtersAccount = new InputFilter[1];
        filtersAccount[0] = new MaxLengthFilter(20);
        phoneEt.setFilters(filtersAccount);
        phoneEt.setTextSize(14);
        // Must come after setBackgroundResource, which can reset padding from the drawable. It
        // leaves 6 dp on the left and none on the other sides.
        phoneEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
        phoneEt.setSingleLine(true);
        phoneEt.setTextColor(Color.BLACK);
        phoneLayout.addView(phoneEt);
        // 输入手机号错误信息
        LinearLayout phoneErrorLayout = new LinearLayout(context);
        LinearLayout.LayoutParams phoneErrorLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
        phoneErrorLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
        phoneErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneErrorLayout.setLayoutParams(phoneErrorLayoutParams);
        popUpLayout.addView(phoneErrorLayout);
        phoneErrorTv = new TextView(context);
        LinearLayout.LayoutParams phoneErrorTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // INVISIBLE rather than GONE keeps the error line's height reserved, so showing a message
        // later does not shift the rows below it.
        phoneErrorTv.setVisibility(INVISIBLE);
        phoneErrorTv.setLayoutParams(phoneErrorTvParams);
        phoneErrorTv.setTextColor(Color.RED);
        phoneErrorTv.setTextSize(16);
        phoneErrorTv.setText("account TEST");
        phoneErrorTv.setGravity(Gravity.CENTER_VERTICAL);
        phoneErrorLayout.addView(phoneErrorTv);
        // get code
        RelativeLayout getCodeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams getCodeLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        getCodeLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
        getCodeLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
        getCodeLayout.setLayoutParams(getCodeLayoutParams);
        popUpLayout.addView(getCodeLayout);
        codeTv = new TextView(context);
        RelativeLayout.LayoutParams codeTvParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 120),
                DensityUtil.dip2px(context, 40));
        // A 120 by 40 dp TextView pinned to the right of its row with right-aligned text. No click
        // handling is set here.
        codeTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        codeTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeTv.setLayoutParams(codeTvParams);
        codeTv.setText(context.getString(StringIds.getCode).toString());
        codeTv.setTextColor(Color.WHITE);
        codeTv.setTextSize(18);
        codeTv.setGravity(Gravity.RIGHT);
        // Underlines the label by setting the paint flags directly.
        codeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        getCodeLayout.addView(codeTv);
        // code tip
        LinearLayout codeTipLayout = new LinearLayout(context);
        LinearLayout.LayoutParams codeTipLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        codeTipLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
        codeTipLayout.setLayoutParams(codeTipLayoutParams);
        codeTipLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeTipLayout.setOrientation(LinearLayout.HORIZONTAL);
        popUpLayout.addView(codeTipLayout);
        // 时间
        tickTv = new TextView(context);
        LinearLayout.LayoutParams tickTvParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        tickTv.setLayoutParams(tickTvParams);
        tickTv.setGravity(Gravity.CENTER_VERTICAL);
        tickTv.setText(context.getString(StringIds.phoneTime).toString());
        tickTv.setTextColor(0xff2364a5);
        tickTv.setTextSize(16);
        // Like the error lines, the tick text starts INVISIBLE and keeps its height, so the code
        // field below does not move when it is shown.
        tickTv.setVisibility(INVISIBLE);
        codeTipLayout.addView(tickTv);
        LinearLayout codeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams codeLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        codeLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
        codeLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
        codeLayout.setLayoutParams(codeLayoutParams);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        popUpLayout.addView(codeLayout);
        codeEt = new EditText(context);
        LinearLayout.LayoutParams codeEtParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        codeEt.setLayoutParams(codeEtParams);
        codeEt.setBackgroundResource(DrawableIds.inputEt);
        codeEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.phoneCodeTip, 0, 0, 0);
        codeEt.setHint(context.getString(StringIds.inputCode).toString());
        // Brings up a number keyboard. The only filter is MaxLengthFilter(5), which replaces any
        // earlier filter list.
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filtersPwd = new InputFilter[1];
        filtersPwd[0] = new MaxLengthFilter(5);
        codeEt.setFilters(filtersPwd);
        codeEt.setTextSize(14);
        codeEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
        codeEt.setSingleLine(true);
        codeEt.setTextColor(Color.BLACK);
        codeLayout.addView(codeEt);
        //验证码错误信息
        LinearLayout codeErrorLayout = new LinearLayout(context);
        LinearLayout.LayoutParams codeErrorLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        codeErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
        codeErrorLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
        codeErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeErrorLayout.setLayoutParams(codeErrorLayoutParams);
        popUpLayout.addView(codeErrorLayout);
        codeErrorTv = new TextView(context);
        LinearLayout.LayoutParams codeErrorTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        codeErrorTv.setVisibility(INVISIBLE);
        codeErrorTv.setLayoutParams(codeErrorTvParams);
        codeErrorTv.setTextColor(Color.RED);
        codeErrorTv.setTextSize(16);
        codeErrorTv.setText("account TEST");
        codeErrorTv.setGravity(Gravity.CENTER_VERTICAL);
        codeErrorLayout.addView(codeErrorTv);
        // 确定按钮
        RelativeLayout sureLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams sureLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        sureLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
        sureLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
        sureLayoutParams.topMargin = DensityUtil.dip2px(context, 20);
        // The 20 dp above and below sets the space between the last error line and the button, and
        // between the button and the panel's bottom edge.
        sureLayoutParams.bottomMargin = DensityUtil.dip2px(context, 20);
        sureLayout.setLayoutParams(sureLayoutParams);
        popUpLayout.addView(sureLayout);
        sureBtn = new Button(context);
        RelativeLayout.LayoutParams sureBtnParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 280),
                DensityUtil.dip2px(context, 40));
        sureBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sureBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sureBtn.setLayoutParams(sureBtnParams);
        sureBtn.setBackgroundResource(DrawableIds.greenBtn);
        sureBtn.setTextColor(Color.WHITE);
        sureBtn.setTextSize(18);
        // setText with an int loads that string resource, whereas the other labels go through
        // context.getString.
        sureBtn.setText(StringIds.tipSubmit);
        sureLayout.addView(sureBtn);
        // 后退按钮
        LinearLayout backLayout = new LinearLayout(context);
        // The back area is 65 dp wide and backHeight tall, from the screen-height branch. backIv
        // inside it is WRAP_CONTENT, so the drawable's own size decides the image size.
        LinearLayout.LayoutParams backLayoutParams =new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 65),DensityUtil.dip2px(context, backHeight));
        backLayout.setLayoutParams(backLayoutParams);
        backLayout.setGravity(Gravity.LEFT);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(backLayout);
        backIv = new ImageView(context);
        LinearLayout.LayoutParams backIvParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Uses the same marginBetween and marginTop as the panel, so the image follows the panel
        // when those values change. backOffest is added only here.
        backIvParams.leftMargin = DensityUtil.dip2px(context,marginBetween + backOffest);
        backIvParams.topMargin = DensityUtil.dip2px(context,marginTop + backOffest);
        backIv.setLayoutParams(backIvParams);
        backIv.setBackgroundResource(DrawableIds.dialogBackBtn);
        backIv.setLayoutParams(backIvParams);
        backLayout.addView(backIv);
    }

    public EditText getAccountEt() {
        return accountEt;
    }

    /**
     * Each getter returns the view built in init, or null when the layout came from the attribute
     * constructor.
     */
    public EditText getPhoneEt() {
        return phoneEt;
    }

    public TextView getTickTv() {
        return tickTv;
    }

    public TextView getCodeTv() {
        return codeTv;
    }

    public EditText getCodeEt() {
        return codeEt;
    }

    public Button getSureBtn() {
        return sureBtn;
    }

    public TextView getPhoneErrorTv() {
        return phoneErrorTv;
    }

    public TextView getCodeErrorTv() {
        return codeErrorTv;
    }

    public TextView getPhoneTipTv() {
        return phoneTipTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public ImageView getBackIv() {
        return backIv;
    }
}
