/*
 * Builds, in code, a vertical form inside this LinearLayout: a navigation bar, an account row, a
 * phone row, a row holding a countdown label and a get-code button, a verification-code row, and a
 * confirm button. The init method runs once, from the one-argument constructor. It first picks
 * side and top spacing from the screen height. It then creates each row and adds it from top to
 * bottom, so the order of the addView calls is the on-screen order. The created controls are kept
 * in fields and returned by the getters, and init sets no listeners, so callers must attach all
 * behaviour through those getters.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class AccountPhoneCodeView extends LinearLayout {
	/** 返回按钮 */
	private Button leftBtn;
	/** 输入用户名 */
	private EditText accountEt;
	/** 输入手机号 */
	private EditText phoneEt;
	/** 获取手机验证码时倒计时 */
	private TextView tickTv;
	/** 获取验证码按钮 */
	private Button codeBtn;
	/** 手机验证码 */
	private EditText codeEt;
	/** 确定按钮 */
	private Button sureBtn;

	/**
	 * Calls only the superclass constructor, so no children are created and every getter returns
	 * null.
	 */
	public AccountPhoneCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the whole form at once through init, so the getters return live views as soon as
	 * construction returns.
	 */
	public AccountPhoneCodeView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// 获取屏幕高度
		int height = ScreenUtil.getHeight(context);

		// These are the dp defaults for any height not matched below. For example, a
		// 1024-pixel-high screen keeps 30 for the side margins and 40 for the gaps between rows.
		int leftMargin = 30;
		int topHeight = 40;

		// 根据屏幕高度调整边距
		if ((800 == height) || (854 == height)) {
			// Heights 800 and 854 are exact matches only, so 801 does not land here and falls
			// through to the range tests, which leave it on the defaults.
			leftMargin = 25;
			topHeight = 30;
		} else if (height == 960) {
			// At height 960, a width of 640 selects the tightest spacing (20/20), and any other
			// width uses 30/35.
			if (640 == ScreenUtil.getWidth(context)) {
				leftMargin = 20;
				topHeight = 20;
			} else {
				leftMargin = 30;
				topHeight = 35;
			}

		} else if (height >= 1280) {
			// The range checks come after the exact matches. Heights of 1280 and up get 40/60, and
			// heights of 480 or less get 20/25.
			leftMargin = 40;
			topHeight = 60;
		} else if (height <= 480) {
			leftMargin = 20;
			topHeight = 25;
		}
		// 设置View的背景色
		setBackgroundColor(0xFFDFDFDF);
		// 设置为竖直排布
		setOrientation(LinearLayout.VERTICAL);

		// 标题栏
		NavBar barView = new NavBar(context);
		// The navigation bar spans the full width and is given the dip2px value of 40 as its fixed
		// height.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(titleParams);
		// Only the left button is kept in a field. The right button is made INVISIBLE, which hides
		// it but still reserves its space in the bar.
		leftBtn = barView.getLeftBtn();
		barView.getRightBtn().setVisibility(INVISIBLE);
		barView.getTitleTv().setText("test");
		addView(barView);

		// 账号Layout
		LinearLayout accountLayout = new LinearLayout(context);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// The left and right margins both use leftMargin, so the row is inset evenly on both
		// sides. The phone, get-code, code and confirm rows repeat the same side margins.
		accountLayoutParams.leftMargin = DensityUtil.dip2px(context,
				leftMargin);
		accountLayoutParams.rightMargin = DensityUtil.dip2px(context,
				leftMargin);
		accountLayoutParams.topMargin = DensityUtil.dip2px(context, topHeight);

		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(accountLayout);

		// 账号图标
		ImageView accountIv = new ImageView(context);
		LinearLayout.LayoutParams accountIvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountIvParams.rightMargin = DensityUtil.dip2px(context, 10);
		accountIv.setLayoutParams(accountIvParams);
		accountIv.setImageResource(DrawableIds.accountTip);
		accountLayout.addView(accountIv);

		// 账号输入框
		LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(LayoutIds.inputEtLayout, null, false);
		// The account field comes from an inflated layout rather than being built in code. It was
		// inflated with a null root, so it carries no layout params of its own, and the
		// accountParams set here are the ones that apply.
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Only heights 480, 800 and 854 fix the field's height (34dp for 480, 36dp for 800 and
		// 854). Every other height keeps WRAP_CONTENT.
		if (480 == height) {
			accountParams.height = DensityUtil.dip2px(context, 34);
		} else if ((800 == height) || (854 == height)) {
			accountParams.height = DensityUtil.dip2px(context, 36);
		} 
		outLayout.setLayoutParams(accountParams);
		// The lookup searches only the inflated layout. That layout must contain a view with the
		// loginAccountEt id; otherwise accountEt is null and setTextColor below throws.
		accountEt = (EditText) outLayout.findViewById(ViewIds.loginAccountEt);
		accountEt.setTextColor(0xFF000000);

		accountLayout.addView(outLayout);

		// 手机号Layout
		LinearLayout phoneLayout = new LinearLayout(context);
		LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneLayoutParams.leftMargin = DensityUtil.dip2px(context, leftMargin);
		phoneLayoutParams.rightMargin = DensityUtil.dip2px(context, leftMargin);
		phoneLayoutParams.topMargin = DensityUtil.dip2px(context, topHeight);

		phoneLayout.setLayoutParams(phoneLayoutParams);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(phoneLayout);

		// 手机号图标
		ImageView phoneIv = new ImageView(context);
		// These are RelativeLayout params on a child of a LinearLayout. LinearLayout converts them
		// to its own params type when the view is added, keeping the WRAP_CONTENT sizes.
		RelativeLayout.LayoutParams phoneIvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		phoneIv.setLayoutParams(phoneIvParams);
		phoneIv.setImageResource(DrawableIds.phoneTip);
		phoneLayout.addView(phoneIv);

		// 手机号输入框
		phoneEt = new EditText(context);
		LinearLayout.LayoutParams phoneEtParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneEtParams.leftMargin = DensityUtil.dip2px(context, 10);
		phoneEt.setLayoutParams(phoneEtParams);
		phoneEt.setBackgroundResource(DrawableIds.inputEt);

		phoneEt.setHint(StringIds.inputPhone);
		// TYPE_CLASS_PHONE brings up the phone keypad, and the value 20 given to MaxLengthFilter
		// bounds how long the entry can get.
		phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		phoneEt.setTextSize(14);
		// 内容距离他四个边边距
		phoneEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
		// 设置输入框为单行显示
		phoneEt.setSingleLine(true);
		phoneEt.setTextColor(0xFF000000);
		phoneLayout.addView(phoneEt);

		// 获取验证码Layout
		RelativeLayout getCodeLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams getCodeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getCodeLayoutParams.leftMargin = DensityUtil.dip2px(context, leftMargin);
		getCodeLayoutParams.rightMargin = DensityUtil.dip2px(context,
				leftMargin);
		// This row and the confirm row use topHeight - 15 so they sit closer to the row above.
		// With the defaults that is 40 - 15 = 25dp; with the 960-by-640 setting it is 20 - 15 =
		// 5dp.
		getCodeLayoutParams.topMargin = DensityUtil.dip2px(context,
				topHeight - 15);

		getCodeLayout.setLayoutParams(getCodeLayoutParams);
		addView(getCodeLayout);

		// 获取验证码倒计时
		tickTv = new TextView(context);
		RelativeLayout.LayoutParams tickTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The countdown label spans its row but keeps a 130dp right margin. That clears the 120dp
		// get-code button at the right edge with 10dp to spare, and right gravity puts the text
		// just left of the button.
		tickTvParams.rightMargin = DensityUtil.dip2px(context, 130);
		tickTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tickTv.setLayoutParams(tickTvParams);
		tickTv.setGravity(Gravity.RIGHT);
		tickTv.setText(StringIds.phoneTime);
		tickTv.setTextColor(0xFF2364A5);
		tickTv.setTextSize(16);
		// The label starts INVISIBLE, so it keeps its place in the row but draws nothing until a
		// caller changes its visibility.
		tickTv.setVisibility(INVISIBLE);
		getCodeLayout.addView(tickTv);

		// 获取验证码按钮
		codeBtn = new Button(context);
		// The get-code button has a fixed size of 120dp by 40dp and is pinned to the right edge,
		// independent of the screen-based spacing above.
		RelativeLayout.LayoutParams codeBtnParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context,
						40));
		codeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeBtn.setLayoutParams(codeBtnParams);
		codeBtn.setBackgroundResource(DrawableIds.greenBtn);
		codeBtn.setText(StringIds.getCode);
		codeBtn.setTextColor(0xFFFFFFFF);
		codeBtn.setTextSize(16);
		getCodeLayout.addView(codeBtn);

		// 手机验证码Layout
		LinearLayout codeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		codeLayoutParams.leftMargin = DensityUtil.dip2px(context, leftMargin);
		codeLayoutParams.rightMargin = DensityUtil.dip2px(context, leftMargin);
		codeLayoutParams.topMargin = DensityUtil.dip2px(context, topHeight);

		codeLayout.setLayoutParams(codeLayoutParams);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(codeLayout);

		// 手机验证码图标
		ImageView codeIv = new ImageView(context);
		RelativeLayout.LayoutParams codeIvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		codeIv.setLayoutParams(codeIvParams);
		codeIv.setImageResource(DrawableIds.phoneCodeTip);
		codeLayout.addView(codeIv);

		// 手机验证码输入框
		codeEt = new EditText(context);
		LinearLayout.LayoutParams codeEtParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		codeEtParams.leftMargin = DensityUtil.dip2px(context, 10);
		codeEt.setLayoutParams(codeEtParams);
		codeEt.setBackgroundResource(DrawableIds.inputEt);

		codeEt.setHint(StringIds.tipInputPhoneSecurityCode);
		codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The code field accepts digits only, and 5 is the bound given to MaxLengthFilter.
		codeEt.setFilters(new InputFilter[] { new MaxLengthFilter(5) });
		codeEt.setTextSize(14);
		// 内容距离他四个边边距
		codeEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
		// 设置输入框为单行显示
		codeEt.setSingleLine(true);
		codeEt.setTextColor(0xFF000000);
		codeLayout.addView(codeEt);

		// 确定按钮Layout
		RelativeLayout sureLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams sureLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sureLayoutParams.leftMargin = DensityUtil.dip2px(context, leftMargin);
		sureLayoutParams.rightMargin = DensityUtil.dip2px(context, leftMargin);
		// The gap uses the same topHeight - 15 as the get-code row, so the confirm row sits as
		// close to the code row as the get-code row does to the phone row.
		sureLayoutParams.topMargin = DensityUtil.dip2px(context, topHeight - 15);

		sureLayout.setLayoutParams(sureLayoutParams);
		addView(sureLayout);

		// 确定按钮
		sureBtn = new Button(context);
		RelativeLayout.LayoutParams sureBtnParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context,
						40));
		// Same size and right alignment as the get-code button, so the two buttons line up
		// vertically at the right edge.
		sureBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sureBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sureBtn.setLayoutParams(sureBtnParams);
		sureBtn.setBackgroundResource(DrawableIds.blueBigBtn);
		sureBtn.setTextColor(0xFFFFFFFF);
		sureBtn.setTextSize(16);
		sureBtn.setText(StringIds.sure);
		sureLayout.addView(sureBtn);
	}

	/**
	 * This and the other getters return the instances stored by init. They are null when the view
	 * was built through the AttributeSet constructor.
	 */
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

	public Button getLeftBtn() {
		return leftBtn;
	}
}
