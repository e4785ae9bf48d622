/*
 * Builds a phone-binding screen entirely in code as a vertical stack: a nav bar titled "账号绑定", an
 * account row with avatar, account name and security level, a warning line, a phone field beside a
 * get-code button, a code field beside a bind button, and a two-point notice. All sizes come from
 * one table lookup on the screen size at the start of init, then feed every row below. The view
 * has no behavior of its own; outside code reaches the child views through the getters to attach
 * listeners and read input. Only the Context constructor runs init.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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

/**
 * Each field that init assigns holds a child it created, so callers reach those views through
 * getters instead of looking them up by id.
 */
public class BindPhoneView2 extends LinearLayout {

    private NavBar barView;

    private Button leftBtn;
    private EditText accountEt;// 账号输入框
    private EditText phoneEt;
    private TextView tickTv;
    private Button codeBtn;
    private EditText codeEt;
    private Button sureBtn;
    private TextView phoneErrorTv;
    private TextView codeErrorTv;
    private TextView accountErrorTv;
    private TextView phoneTipTv;
    private TextView titleTv;
    private LinearLayout popUpLayout;


    /**
     * AVATAR_ID (512) and NAME_ID (513) are view ids used only as anchors for RelativeLayout
     * rules, so they must stay distinct within the account row.
     */
    private static final int BIND_VIEW_ID = (1 << 8) + 10;
    private static final int AVATAR_ID = (1 << 9);
    private static final int NAME_ID = (1 << 9) + 1;
    private TextView pwdErrorTv;
    private TextView otherTv;
    private TextView levelTv;
    private TextView nameTv;

    public BindPhoneView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public BindPhoneView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the full child tree; the two attribute-set constructors above skip init, so their
     * fields stay unassigned.
     */
    public BindPhoneView2(Context context) {
        super(context);
        init(context);
    }

    /**
     * Picks four sizes in dip from the screen size, then adds each row in order, because a
     * vertical LinearLayout stacks children in the order they are added.
     */
    private void init(Context context) {
        // Defaults of 45/40/10/10 for cell height, button height, top margin and side margin hold
        // for any size the chain below does not match, e.g. a width of 720.
        int width = ScreenUtil.getWidth(context);
        int celHeight = 45;
        int btnHeight = 40;
        int marginTop = 10;
        int marginBetween = 10;
        // Branches are tried top to bottom and the first match wins, so an 854-wide screen gets
        // cell 50, button 35, margins 10 and 20.
        if (width == 800 || width == 854) {
            celHeight = 50;
            marginTop = 10;
            btnHeight = 35;
            marginBetween = 20;
        } else if (width == 960 && 640 == ScreenUtil.getHeight(context)) {
            celHeight = 50;
            marginTop = 10;
            btnHeight = 40;
            marginBetween = 20;
        } else if (width == 960) {
            celHeight = 60;
            marginTop = 10;
            btnHeight = 40;
            marginBetween = 20;
        } else if (width == 1280 && 720 == ScreenUtil.getHeight(context)) {
            celHeight = 70;
            marginTop = 10;
            btnHeight = 40;
        } else if (width == 1920 && 1080 == ScreenUtil.getHeight(context)) {
            celHeight = 60;
            marginTop = 10;
            btnHeight = 40;
            marginBetween = 20;
        } else if (width >= 1280) {
            celHeight = 70;
            marginTop = 20;
            btnHeight = 55;
            marginBetween = 40;
        } else if (width == 480) {
            celHeight = 45;
            marginTop = 10;
            btnHeight = 40;
            marginBetween = 10;
        }
        setBackgroundColor(0xffdfdfdf);
        setOrientation(VERTICAL);

        // 1、添加标题栏
        barView = new NavBar(context);
        // The bar's 40 dip height is fixed and does not follow the size table.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 40));
        barView.setLayoutParams(titleParams);
        leftBtn = barView.getLeftBtn();
        // INVISIBLE rather than GONE keeps the right button's space in the bar's layout while
        // hiding it.
        barView.getRightBtn().setVisibility(View.INVISIBLE);
        barView.getTitleTv().setText("账号绑定");
        addView(barView);

        // 2.账号信息栏
        RelativeLayout accountLayout = new RelativeLayout(context);
        // The account row is exactly one cell high, with the table's side margin on both ends.
        LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, celHeight));
        accountLayoutParams.leftMargin = DensityUtil.dip2px(context,
                marginBetween);
        accountLayoutParams.rightMargin = DensityUtil.dip2px(context,
                marginBetween);
        accountLayout.setLayoutParams(accountLayoutParams);
        accountLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 2.1用户头像
        ImageView avatarIv = new ImageView(context);
        // The avatar is a square of celHeight minus 5 dip, e.g. 40 dip at the default 45.
        RelativeLayout.LayoutParams avatarIvParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, celHeight - 5),
                DensityUtil.dip2px(context, celHeight - 5));
        avatarIvParams.topMargin = DensityUtil.dip2px(context, 5);
        avatarIvParams.bottomMargin = DensityUtil.dip2px(context, 5);
        avatarIvParams.leftMargin = DensityUtil.dip2px(context, 2);
        avatarIvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        avatarIv.setLayoutParams(avatarIvParams);
        avatarIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        avatarIv.setImageResource(DrawableIds.personAvatarDefault);
        avatarIv.setId(AVATAR_ID);
        accountLayout.addView(avatarIv);
        // 2.2账号信息栏 竖向水平布局
        RelativeLayout infoLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Placing the info block right of AVATAR_ID depends on the avatar having received that id
        // before the layout pass.
        infoLayoutParams.addRule(RelativeLayout.RIGHT_OF, AVATAR_ID);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setLayoutParams(infoLayoutParams);
        accountLayout.addView(infoLayout);
        // 账号
        nameTv = new TextView(context);
        RelativeLayout.LayoutParams nameTvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameTvParams.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        nameTvParams.leftMargin = DensityUtil.dip2px(context, 10);
        nameTvParams.rightMargin = DensityUtil.dip2px(context, 10);
        nameTv.setLayoutParams(nameTvParams);
        // Placeholder account text; callers replace it through getNameTv.
        nameTv.setText("账号：sampleuser0001");
        nameTv.setSingleLine(true);
        // A single line capped at 150 dip with an end ellipsis keeps a long account name from
        // pushing the level line or widening the row.
        nameTv.setMaxWidth(DensityUtil.dip2px(context, 150));
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setTextColor(0xff676767);
        nameTv.setId(NAME_ID);
        infoLayout.addView(nameTv);
        // 安全级别
        levelTv = new TextView(context);
        RelativeLayout.LayoutParams levelTvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // BELOW NAME_ID stacks the security level under the account name inside the info block.
        levelTvParams.addRule(RelativeLayout.BELOW, NAME_ID);
        levelTvParams.leftMargin = DensityUtil.dip2px(context, 10);
        levelTvParams.rightMargin = DensityUtil.dip2px(context, 10);
        levelTv.setLayoutParams(levelTvParams);
        levelTv.setText("账号安全级别：高风险");
        levelTv.setSingleLine(true);
        levelTv.setMaxWidth(DensityUtil.dip2px(context, 150));
        levelTv.setEllipsize(TextUtils.TruncateAt.END);
        levelTv.setTextColor(0xff676767);
        infoLayout.addView(levelTv);
        addView(accountLayout);

        // 3、添加安全提示
        LinearLayout pwdErrorLayout = new LinearLayout(context);
        LinearLayout.LayoutParams pwdErrorLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The same 75 dip side margins are used by the warning, phone, code and notice rows so
        // their edges line up.
        pwdErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, 75);
        pwdErrorLayoutParams.rightMargin = DensityUtil.dip2px(context, 75);
        pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
        pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
        addView(pwdErrorLayout);
        pwdErrorTv = new TextView(context);
        LinearLayout.LayoutParams pwdErrorTvParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        pwdErrorTv.setLayoutParams(pwdErrorTvParams);
        pwdErrorTv.setTextColor(0xff000000);
        pwdErrorTv.setTextSize(14);
        pwdErrorTv.setText("你当前账号安全系数较低，建议绑定手机！");
        pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
        pwdErrorTv.setVisibility(View.VISIBLE);
        pwdErrorLayout.addView(pwdErrorTv);

        // 4、手机+验证码按钮
        LinearLayout phoneLayout = new LinearLayout(context);
        LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        phoneLayoutParams.leftMargin = DensityUtil.dip2px(context, 75);
        phoneLayoutParams.rightMargin = DensityUtil.dip2px(context, 75);
        phoneLayout.setLayoutParams(phoneLayoutParams);
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(phoneLayout);
        // 4.1手机号输入框
        phoneEt = new EditText(context);
        // Both children of this row use MATCH_PARENT width with weights 1 and 2; LinearLayout then
        // shares the negative leftover space by weight, so the field ends up about two thirds of
        // the row and the button about one third, less the button's margin.
        LinearLayout.LayoutParams phoneEtParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, btnHeight));
        phoneEtParams.weight = 1;
        phoneEt.setLayoutParams(phoneEtParams);
        phoneEt.setBackgroundResource(DrawableIds.pwdInputEg);
        phoneEt.setHint(context.getString(StringIds.inputPhone)
                .toString());
        // TYPE_CLASS_NUMBER brings up a numeric keyboard for the phone number.
        phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 设置最大输入长度
        phoneEt.setFilters(new InputFilter[] {
                new MaxLengthFilter(11)
        });
        // 输入文字位置
        phoneEt.setTextSize(14);
        phoneEt.setPadding(DensityUtil.dip2px(context, 5), 0, 0,
                0);
        phoneEt.setSingleLine(true);
        phoneEt.setTextColor(0xff000000);
        phoneLayout.addView(phoneEt);
        // 4.2验证码按钮
        codeBtn = new Button(context);
        // Same MATCH_PARENT plus weight 2 arrangement as the phone row, so this button takes the
        // smaller share.
        LinearLayout.LayoutParams codeBtnParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, btnHeight));
        codeBtnParams.leftMargin = DensityUtil.dip2px(context,
                marginBetween);
        codeBtnParams.weight = 2;
        codeBtn.setLayoutParams(codeBtnParams);
        codeBtn.setBackgroundResource(DrawableIds.blueBigBtn);
        codeBtn.setText(context.getString(StringIds.getCode).toString());
        codeBtn.setTextColor(0xffffffff);
        codeBtn.setTextSize(14);
        codeBtn.setGravity(Gravity.CENTER);
        phoneLayout.addView(codeBtn);

        // 5.验证码输入框+确定按钮
        LinearLayout codeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        codeLayoutParams.leftMargin = DensityUtil.dip2px(context, 75);
        codeLayoutParams.rightMargin = DensityUtil.dip2px(context, 75);
        // marginTop from the size table spaces this row from the phone row; the phone row itself
        // gets no top margin.
        codeLayoutParams.topMargin = DensityUtil.dip2px(context,
                marginTop);
        codeLayout.setLayoutParams(codeLayoutParams);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(codeLayout);
        // 5.1验证码输入框
        codeEt = new EditText(context);
        LinearLayout.LayoutParams codeEtParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, btnHeight));
        codeEtParams.weight = 1;
        codeEt.setLayoutParams(codeEtParams);
        codeEt.setBackgroundResource(DrawableIds.pwdInputEg);
        codeEt.setHint(context.getString(StringIds.inputCode)
                .toString());
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code field's filter is built with 5, a tighter cap than the phone field's 11.
        codeEt.setFilters(new InputFilter[] {
                new MaxLengthFilter(5)
        });
        // 输入文字位置
        codeEt.setTextSize(14);
        codeEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
        codeEt.setSingleLine(true);
        codeEt.setTextColor(0xff000000);
        codeLayout.addView(codeEt);

        // 5.2立即绑定按钮
        sureBtn = new Button(context);
        // Weight 2 with the code field's weight 1 gives this row the same split as the phone row,
        // so both buttons line up in one column.
        LinearLayout.LayoutParams sureBtnParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, btnHeight));
        sureBtnParams.leftMargin = DensityUtil.dip2px(context,
                marginBetween);
        sureBtnParams.weight = 2;
        sureBtn.setLayoutParams(sureBtnParams);
        sureBtn.setBackgroundResource(DrawableIds.blueBigBtn);
        sureBtn.setText("立即绑定");
        sureBtn.setTextColor(0xffffffff);
        sureBtn.setTextSize(14);
        codeLayout.addView(sureBtn);

        // 5.5增添填写框尾部提示
        LinearLayout otherLayout = new LinearLayout(context);
        LinearLayout.LayoutParams otherLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        otherLayoutParams.leftMargin = DensityUtil.dip2px(context, 75);
        otherLayoutParams.rightMargin = DensityUtil.dip2px(context, 75);
        otherLayoutParams.topMargin = DensityUtil.dip2px(context,
                marginTop);
        // Gravity RIGHT has little effect here because the notice text fills the row's width; the
        // text's own LEFT gravity decides alignment.
        otherLayout.setGravity(Gravity.RIGHT);
        otherLayout.setLayoutParams(otherLayoutParams);
        addView(otherLayout);
        otherTv = new TextView(context);
        LinearLayout.LayoutParams otherTvParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        otherTv.setLayoutParams(otherTvParams);
        // The newlines split the notice into a heading and two numbered points, shown at 12 sp
        // below the form.
        SpannableString ss = new SpannableString(
        "温馨提示：\n1.手机仅作为身份验证，不收取任何费用，请放心使用。\n2.本公司承诺保障你的隐私，不会泄露你的手机号码。");
        otherTv.setText(ss);
        otherTv.setTextSize(12);
        otherTv.setTextColor(0xff000000);
        otherTv.setMovementMethod(LinkMovementMethod.getInstance());
        otherTv.setGravity(Gravity.LEFT);
        otherLayout.addView(otherTv);

    }

    /**
     * Returns the nav bar's left button, taken from NavBar in init; null if init did not run.
     */
    public Button getLeftBtn() {
        return leftBtn;
    }

    public EditText getAccountEt() {
        return accountEt;
    }

    public EditText getPhoneEt() {
        return phoneEt;
    }

    public TextView getTickTv() {
        return tickTv;
    }

    /**
     * Returns the get-code button; callers attach the request for a code here and read the number
     * from getPhoneEt.
     */
    public Button getCodeBtn() {
        return codeBtn;
    }

    public EditText getCodeEt() {
        return codeEt;
    }

    /**
     * Returns the bind button; callers read getPhoneEt and getCodeEt when it is pressed.
     */
    public Button getSureBtn() {
        return sureBtn;
    }

    public TextView getPhoneErrorTv() {
        return phoneErrorTv;
    }

    public TextView getcodeErrorTv() {
        return codeErrorTv;
    }

    public TextView getAccountErrorTv() {
        return accountErrorTv;
    }

    public TextView getphoneTipTv() {
        return phoneTipTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public LinearLayout getPopUpLayout() {
        return popUpLayout;
    }

    /**
     * Returns the warning line, which init makes visible with a fixed default message that callers
     * may replace.
     */
    public TextView getPwdErrorTv() {
        return pwdErrorTv;
    }

    public TextView getOtherTv() {
        return otherTv;
    }

    /**
     * Returns the security-level line, whose text init fills with a placeholder level.
     */
    public TextView getLevelTv() {
        return levelTv;
    }

    /**
     * Returns the NavBar built in init, for access to parts beyond the left button, such as its
     * title.
     */
    public NavBar getBarView() {
        return barView;
    }

    public TextView getNameTv() {
        return nameTv;
    }
}
