/*
 * Draws a transparent outer view holding a fixed-size panel that shows a gift redemption code.
 * From top to bottom the panel holds a close button at the top-right, a title flanked by two
 * images, a two-colour hint, and a row with a read-only numeric code field beside a copy button.
 * The screen height chosen at the start of init sets the gap before the copy button. No click
 * listeners are set here; callers fetch the close and copy buttons and the code field through
 * getters and drive them.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.cw.platform.util.ScreenUtil;

public class GiftCodePopup extends LinearLayout {
    /**
     * Id given to the title so the two side images can be placed LEFT_OF and RIGHT_OF it; it must
     * stay unique among that RelativeLayout's children.
     */
    private static final int TITLE_ID = 0x109;
    private static final int SECOND_ID = 0x10a;
    private Button rightBtn;
    private EditText accountEt; // 用户名输入框
    private EditText phoneEt; // 手机号码输入框
    private TextView tickTv;
    private Button copyBtn;
    private EditText codeEt;

    private Button closeBtn; // 关闭按钮
    private TextView phoneErrorTv;
    private TextView codeErrorTv; // 验证码错误提示
    private TextView accountErrorTv, titleTv;
    private TextView phoneTipTv;

    private LinearLayout popUpLayout;
    private TextView tipTv;
    private TextView otherTv;

    public GiftCodePopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public GiftCodePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor calls init; the two that take an AttributeSet leave the popup with no
     * children.
     */
    public GiftCodePopup(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        // Screen height picks the left margin of the copy-button column. 800 or 854 gives 20; 960
        // gives 25 when the width is 640 and 35 otherwise; 1280 or more gives 45. Any other
        // height, such as 720 or 480, keeps 20. btnHeight is 45 on every path and sizes both the
        // code field and the copy button.
        int height = ScreenUtil.getHeight(context);
        int margins = 20;
        int btnHeight=45;

        if (height == 800 || height == 854) {
            margins = 20;
        } else if (height == 960) {

            if (640 == ScreenUtil.getWidth(context)) {
                margins = 25;

            } else {
                margins = 35;
            }
        } else if (height >= 1280) {
            margins = 45;
        } else if (height <= 480) {
            margins = 20;
            btnHeight = 45;

        }
        // With the outer view transparent, only the panel's background drawable reads as the
        // dialog.
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.VERTICAL);

        // 新建一个弹出框布局
        popUpLayout = new LinearLayout(context);
        // Fixed 300 by 230 panel (dip2px-scaled) with 40 at each side and 25 above and below.
        // Every later row is added to this panel, not to the outer view, so all rows must fit
        // inside its 230 height.
        LayoutParams popUpLayoutParams = new LayoutParams(
                DensityUtil.dip2px(context, 300),
                DensityUtil.dip2px(context, 230));
        popUpLayoutParams.leftMargin = DensityUtil.dip2px(context, 40);
        popUpLayoutParams.rightMargin = DensityUtil.dip2px(context, 40);
        popUpLayoutParams.topMargin = DensityUtil.dip2px(context, 25);
        popUpLayoutParams.bottomMargin = DensityUtil.dip2px(context, 25);
        popUpLayout.setLayoutParams(popUpLayoutParams);
        popUpLayout.setBackgroundResource(DrawableIds.packetCopyBg);
        popUpLayout.setOrientation(LinearLayout.VERTICAL);
        addView(popUpLayout);

        // 关闭提示按钮
        LinearLayout closeLayout = new LinearLayout(context);
        LayoutParams closeLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // RIGHT gravity pushes the 25-square close button to the panel's top-right corner.
        closeLayout.setGravity(Gravity.RIGHT);
        closeLayout.setLayoutParams(closeLayoutParams);
        popUpLayout.addView(closeLayout);
        // 关闭提示按钮
        closeBtn = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, 25),
                DensityUtil.dip2px(context, 25));
        closeBtn.setLayoutParams(lp);
        closeBtn.setBackgroundResource(DrawableIds.platformCloseBtn);
        closeLayout.addView(closeBtn);

        // 标题
        RelativeLayout tipLayout = new RelativeLayout(context);
        LayoutParams tipLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 30));

        tipLayout.setLayoutParams(tipLayoutParams);
        popUpLayout.addView(tipLayout);
        {
            titleTv = new TextView(context);
            RelativeLayout.LayoutParams tipTvParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tipTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleTv.setLayoutParams(tipTvParams);
            titleTv.setText("领取礼包兑换码");
            titleTv.setTextSize(18);
            titleTv.setTextColor(0xff0066ff);
            // The id is set before the side images are added, because their LEFT_OF and RIGHT_OF
            // rules refer to it.
            titleTv.setId(TITLE_ID);
            tipLayout.addView(titleTv);

            ImageView leftIv = new ImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 75), RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.LEFT_OF, TITLE_ID);
            // setMargins takes raw pixels, not dip2px-scaled values, so this offset changes in
            // size with screen density, as does the one on the right image.
            params.setMargins(0, 20, 10, 0);
            leftIv.setLayoutParams(params);
            leftIv.setBackgroundResource(DrawableIds.copyTitleLeft);
            tipLayout.addView(leftIv);

            ImageView rightIv = new ImageView(context);
            RelativeLayout.LayoutParams params_ = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 75), RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_.addRule(RelativeLayout.CENTER_VERTICAL);
            params_.addRule(RelativeLayout.RIGHT_OF, TITLE_ID);
            params_.setMargins(10, 20, 0, 0);
            rightIv.setLayoutParams(params_);
            rightIv.setBackgroundResource(DrawableIds.copyTitleRight);
            tipLayout.addView(rightIv);

        }

        {
            // ----------------提示-----------------
            LayoutParams pLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            pLayoutParams.leftMargin = DensityUtil.dip2px(context, 5);
            pLayoutParams.rightMargin = DensityUtil.dip2px(context, 5);
            pLayoutParams.topMargin = DensityUtil.dip2px(context, 10);
            LinearLayout tipLayout1 = new LinearLayout(context);
            tipLayout1.setGravity(Gravity.CENTER_VERTICAL);
            tipLayout1.setLayoutParams(pLayoutParams);
            popUpLayout.addView(tipLayout1);

            tipTv = new TextView(context);
            LayoutParams nameTvParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tipTv.setLayoutParams(nameTvParams);
            tipTv.setGravity(Gravity.CENTER_VERTICAL);
            tipTv.setTextSize(14);
            tipTv.setTextColor(0xff666666);
            tipLayout1.addView(tipTv);
            // The two spans index into this exact string. Span 2 to 6 colours “复制” including its
            // quotes. Span 29 to 42 runs from 注 to the final 次, covering the whole note after the
            // blank line. Editing the text means recounting both ranges, because setSpan throws
            // when an end lies beyond the text length.
            SpannableString ss = new SpannableString("点击“复制”按钮，复制以下礼包兑换码并回到游戏中兑换。\n\n注：每个兑换码只能使用一次");
            ss.setSpan(new ForegroundColorSpan(0xff0066ff), 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(0xff0066ff), 29, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipTv.setText(ss);

        }

        // --------------------兑换码输入框--------------------

        LayoutParams ppLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ppLayoutParams.leftMargin = DensityUtil.dip2px(context, 5);
        ppLayoutParams.rightMargin = DensityUtil.dip2px(context, 5);
        // A top margin of 30 separates the code row from the hint above it.
        ppLayoutParams.topMargin = DensityUtil.dip2px(context, 30);
        LinearLayout codeLayout = new LinearLayout(context);
        codeLayout.setLayoutParams(ppLayoutParams);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        popUpLayout.addView(codeLayout);

        codeEt = new EditText(context);
        // 180 wide and btnHeight tall; the copy column added next in this horizontal row gets the
        // width that remains.
        LayoutParams accountEtParams = new LayoutParams(
                DensityUtil.dip2px(context, 180),
                DensityUtil.dip2px(context, btnHeight));
        codeEt.setLayoutParams(accountEtParams);
        codeEt.setBackgroundResource(DrawableIds.pwdInputEg);
        // Numeric input type, but focus, clicks and long clicks are all switched off, so the user
        // cannot edit or select the text; the code is put in through getCodeEt.
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setTextSize(14);
        codeEt.setSingleLine(true);
        codeEt.setTextColor(Color.BLACK);
        codeEt.setFocusable(false);
        codeEt.setClickable(false);
        codeEt.setLongClickable(false);
        codeLayout.addView(codeEt);


        {
            // -----------------复制按钮-----------------

            LayoutParams dilBtnLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The margin chosen from the screen height above sets the gap between the code field
            // and the button column.
            dilBtnLayoutParams.leftMargin = DensityUtil.dip2px(context, margins);

            LinearLayout dialogOperationLayout = new LinearLayout(context);
            dialogOperationLayout.setLayoutParams(dilBtnLayoutParams);
            dialogOperationLayout.setGravity(Gravity.CENTER_VERTICAL);
            dialogOperationLayout.setOrientation(LinearLayout.VERTICAL);
            codeLayout.addView(dialogOperationLayout);


            copyBtn = new Button(context);
            // MATCH_PARENT makes the button as wide as its column, which itself fills what the
            // 180-wide field leaves in the row.
            LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, btnHeight));

            copyBtn.setLayoutParams(okParams);
            copyBtn.setBackgroundResource(DrawableIds.tipDialogBtn);
            copyBtn.setText("复 制");
            copyBtn.setTextColor(Color.WHITE);
            copyBtn.setTextSize(16);
            dialogOperationLayout.addView(copyBtn);
        }
    }

    public Button getRightBtn() {
        return rightBtn;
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
     * The popup sets no listeners itself, so the copy action and the close action must be attached
     * through this getter and getCloseBtn.
     */
    public Button getCopyBtn() {
        return copyBtn;
    }

    public EditText getCodeEt() {
        return codeEt;
    }

    public Button getCloseBtn() {
        return closeBtn;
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

    /**
     * Exposed so callers can change the title text; the side images stay anchored to it through
     * TITLE_ID.
     */
    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Gives access to the fixed-size panel, for example to change its background or add rows.
     */
    public LinearLayout getPopUpLayout() {
        return popUpLayout;
    }

    public TextView getTipTv() {
        return tipTv;
    }

    public TextView getOtherTv() {
        return otherTv;
    }
}
