/*
 * Builds, in code, a phone-binding dialog. A transparent outer layout holds an inset panel
 * containing a TitleBar, a safety notice, a row pairing the phone input with the get-code button,
 * a row pairing the code input with the bind button, and a line for extra text. Only the
 * single-argument constructor runs init; the constructors that take attributes call the superclass
 * alone. init picks all sizes from the screen dimensions first, and the getters let outside code
 * read the typed phone and code and respond to taps on the buttons.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;

/**
 * 绑定手机号码页面
 * 
 */
public class BindPhoneView extends LinearLayout {

	private Button rightBtn; // 标题栏右侧按钮
	private EditText accountEt; // 用户信息账户名
	private EditText phoneEt; // 手机号
	private TextView tickTv; // 倒计时
	private Button codeBtn; // 获取验证码按钮
	private EditText codeEt; // 验证码
	private Button sureBtn; // 立即绑定按钮
	private TextView phoneErrorTv; // 手机号错误提示信息
	private TextView pwdErrorTv; // 安全提示信息
	private TextView codeErrorTv; // 验证码错误提示信息
	private TextView accountErrorTv; // 账户错误提示信息
	private TextView phoneTipTv; // 获取验证码动态时提示信息
	private TextView otherTv; // 其他信息
	private TextView titleTv; // 标题
	private LinearLayout popUpLayout; // 弹出来的布局

	private static final int BIND_VIEW_ID = 0x10a;

	public BindPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BindPhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public BindPhoneView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Three sizes drive the layout: marginBetween is the gap between each input and its button,
	 * mergerTop is the vertical spacing between rows, and btnHeight is the height of the inputs
	 * and buttons. The branch order works as in the account screen: exact sizes are tested before
	 * broad ones, so a 1280x800 screen gets 20, 20 and 55, and widths without a branch keep the
	 * 480 values.
	 */
	private void init(Context context) {
		ScreenUtil.getHeight(context);
		int width = ScreenUtil.getWidth(context);

		int marginBetween = 10;
		int mergerTop = 5;
		int btnHeight = 30;

		if (width == 800 || width == 854) {
			marginBetween = 20;
			mergerTop = 10;
			btnHeight = 45;
		} else if (width == 960 && 640 == ScreenUtil.getHeight(context)) {
			marginBetween = 10;
			mergerTop = 10;
			btnHeight = 35;
		} else if (width == 960) {
			marginBetween = 20;
			mergerTop = 18;
			btnHeight = 40;
		} else if (width == 1280 && 720 == ScreenUtil.getHeight(context)) {
			marginBetween = 20;
			mergerTop = 15;
			btnHeight = 50;
		} else if (width == 1920 && 1080 == ScreenUtil.getHeight(context)) {
			marginBetween = 20;
			mergerTop = 18;
			btnHeight = 40;
		} else if (width >= 1280) {
			marginBetween = 20;
			mergerTop = 20;
			btnHeight = 55;
		} else if (width == 480) {
			marginBetween = 10;
			mergerTop = 5;
			btnHeight = 30;
		}

		// The outer view is transparent, and the panel is inset 75 dp on each side and 25 dp at
		// the top and bottom, so whatever lies behind shows around it.
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setOrientation(LinearLayout.VERTICAL);
		popUpLayout = new LinearLayout(context);
		LinearLayout.LayoutParams popUpLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popUpLayoutParams.leftMargin = DensityUtil.dip2px(context, 75);
		popUpLayoutParams.rightMargin = DensityUtil.dip2px(context, 75);
		popUpLayoutParams.topMargin = DensityUtil.dip2px(context, 25);
		popUpLayoutParams.bottomMargin = DensityUtil.dip2px(context, 25);
		popUpLayout.setLayoutParams(popUpLayoutParams);
		popUpLayout.setBackgroundResource(DrawableIds.platformBg);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(popUpLayout);

		// 标题
		TitleBar barView = new TitleBar(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
		titleParams.topMargin = DensityUtil.dip2px(context, 15);
		barView.setLayoutParams(titleParams);
		// The right button is kept so getRightBtn can expose it. The left button is GONE, which
		// removes its space from the bar.
		rightBtn = barView.getRightBtn();
		barView.getLeftBtn().setVisibility(View.GONE);
		// 修改标题
		barView.getTitleTv().setText("账号绑定");
		popUpLayout.addView(barView);

		LinearLayout pwdErrorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdErrorLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pwdErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		// Integer division halves the spacing above the notice: the default 5 gives 2 dp, and 18
		// gives 9 dp.
		pwdErrorLayoutParams.topMargin = DensityUtil
				.dip2px(context, (mergerTop / 2));
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
		popUpLayout.addView(pwdErrorLayout);

		// 安全提示信息
		pwdErrorTv = new TextView(context);
		LinearLayout.LayoutParams pwdErrorTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pwdErrorTv.setLayoutParams(pwdErrorTvParams);
		pwdErrorTv.setTextColor(0xfffeea11);
		pwdErrorTv.setTextSize(14);
		pwdErrorTv.setText("你当前账号安全系数较低，建议绑定手机！");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorTv.setVisibility(View.VISIBLE);
		pwdErrorLayout.addView(pwdErrorTv);

		LinearLayout phoneLayout = new LinearLayout(context);
		LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		phoneLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		phoneLayoutParams.rightMargin = DensityUtil.dip2px(context, 20);
		phoneLayout.setLayoutParams(phoneLayoutParams);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(phoneLayout);

		// 手机号
		phoneEt = new EditText(context);
		LinearLayout.LayoutParams phoneEtParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, btnHeight));
		// Both children of the row are FILL_PARENT, so LinearLayout splits the negative leftover
		// by weight. As a result, the weight-1 input comes out about twice as wide as the weight-2
		// button. For a 300-pixel row with no margin, the input gets 300 - 300/3 = 200 and the
		// button gets 100.
		phoneEtParams.weight = 1;
		phoneEt.setLayoutParams(phoneEtParams);
		phoneEt.setBackgroundResource(DrawableIds.inputEt);
		phoneEt.setHint(context.getString(StringIds.inputPhone).toString());
		phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		// setFilters replaces any existing filters on the field. The phone field gets a
		// MaxLengthFilter built with 11 and a numeric keyboard, and the code field below gets one
		// built with 5.
		phoneEt.setFilters(new InputFilter[] { new MaxLengthFilter(11) });
		phoneEt.setTextSize(14);
		phoneEt.setPadding(DensityUtil.dip2px(context, 5), 0, 0, 0);
		phoneEt.setSingleLine(true);
		phoneEt.setTextColor(0xff000000);
		phoneLayout.addView(phoneEt);

		codeBtn = new Button(context);
		LinearLayout.LayoutParams codeBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, btnHeight));
		codeBtnParams.weight = 2;
		codeBtnParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
		codeBtn.setLayoutParams(codeBtnParams);
		codeBtn.setBackgroundResource(DrawableIds.getCodeBtn);
		codeBtn.setText(context.getString(StringIds.getCode).toString());
		codeBtn.setTextColor(0xffffffff);
		codeBtn.setTextSize(14);
		codeBtn.setGravity(Gravity.CENTER);
		phoneLayout.addView(codeBtn);

		LinearLayout codeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		codeLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		codeLayoutParams.rightMargin = DensityUtil.dip2px(context, 20);
		// Only this row and the extra-text row get mergerTop above them; the phone row sits
		// directly under the notice.
		codeLayoutParams.topMargin = DensityUtil.dip2px(context, mergerTop);
		codeLayout.setLayoutParams(codeLayoutParams);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(codeLayout);

		// 验证码
		codeEt = new EditText(context);
		LinearLayout.LayoutParams codeEtParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, btnHeight));
		codeEtParams.weight = 1;
		codeEt.setLayoutParams(codeEtParams);
		codeEt.setBackgroundResource(DrawableIds.inputEt);
		codeEt.setHint(context.getString(StringIds.inputCode).toString());
		codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEt.setFilters(new InputFilter[] { new MaxLengthFilter(5) });
		codeEt.setTextSize(14);
		codeEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
		codeEt.setSingleLine(true);
		codeEt.setTextColor(0xff000000);
		codeLayout.addView(codeEt);

		// 按钮
		sureBtn = new Button(context);
		LinearLayout.LayoutParams sureBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, btnHeight));
		// This row has the same structure, margins and weights as the phone row, so the bind
		// button has the same width as the get-code button and sits directly below it.
		sureBtnParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
		sureBtnParams.weight = 2;
		sureBtn.setLayoutParams(sureBtnParams);
		sureBtn.setBackgroundResource(DrawableIds.getCodeBtn);
		sureBtn.setText("立即绑定");
		sureBtn.setTextColor(0xffffffff);
		sureBtn.setTextSize(14);
		codeLayout.addView(sureBtn);

		LinearLayout otherLayout = new LinearLayout(context);
		LinearLayout.LayoutParams otherLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The extra-text row uses marginBetween instead of a fixed 20 dp, so its inset is 10 dp on
		// the default layout and 20 dp on the larger branches.
		otherLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
		otherLayoutParams.rightMargin = DensityUtil.dip2px(context,
				marginBetween);
		otherLayoutParams.topMargin = DensityUtil.dip2px(context, mergerTop);
		otherLayout.setGravity(Gravity.LEFT);
		otherLayout.setLayoutParams(otherLayoutParams);
		popUpLayout.addView(otherLayout);

		// 其他信息
		otherTv = new TextView(context);
		LinearLayout.LayoutParams otherTvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The label starts with no text; outside code fills it through getOtherTv.
		otherTv.setLayoutParams(otherTvParams);
		otherTv.setTextSize(12);
		otherTv.setTextColor(0xffd6d1a7);
		otherTv.setGravity(Gravity.LEFT);
		otherLayout.addView(otherTv);
	}

	/**
	 * The title bar's right button is the only bar control exposed. The left button is already
	 * GONE, so outside code can use this one to close or leave the dialog.
	 */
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

	public Button getCodeBtn() {
		return codeBtn;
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

	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}

	public TextView getOtherTv() {
		return otherTv;
	}
}
