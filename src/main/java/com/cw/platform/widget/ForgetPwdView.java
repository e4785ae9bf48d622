/*
 * Builds, entirely in code, a transparent container holding one bordered popup panel for
 * recovering a password by phone. The panel holds a title bar, a hidden yellow message line, a
 * phone field beside a get-code button, a code field beside a submit button, and a line of hint
 * text. init picks spacing and control height from the screen width, then creates and nests each
 * view in display order, since LinearLayout stacks children in the order they are added. No
 * listeners are set here; callers reach the controls through the getters and attach behavior
 * themselves.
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
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;

public class ForgetPwdView extends LinearLayout {
	private LinearLayout popUpLayout;
	/**
	 * Views that callers need after construction are kept in fields so the getters below can hand
	 * them out.
	 */
	private EditText accountEt, phoneEt, codeEt;
	private TextView pwdErrorTv,phoneErrorTv, codeErrorTv, accountErrorTv, phoneTipTv ,titleTv, tickTv ,otherTv;
	private Button codeBtn, sureBtn, leftBtn;

	public ForgetPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ForgetPwdView(Context context) {
		super(context);
		// The whole view tree is built here, so the controls init creates are ready for the
		// getters as soon as this constructor returns.
		init(context);
	}

	private void init(final Context context) {
		ScreenUtil.getHeight(context);
		// Only the exact widths tested below get special sizing. Any other width, such as 720,
		// keeps the defaults of a 5 dp side margin, a 10 dp row gap and 30 dp controls.
		int width = ScreenUtil.getWidth(context);

		int btnHeight = 30;
		int mMargin = 5;
		int mHeightMargin = 10;

		// 按屏幕宽度调整间距和按钮高度
		if (width == 800 || width == 854) {
			mMargin = 20;
			mHeightMargin = 13;
			btnHeight = 40;
		} else if (width == 960
				&& 640 == ScreenUtil.getHeight(context)) {
			// The 960 by 640 case is tested before the plain 960 case, so it gets a narrower 10 dp
			// side margin with 13 dp gaps. Any other height at width 960 falls through to 20 and
			// 20.
			mMargin = 10;
			mHeightMargin = 13;
			btnHeight = 40;
		} else if (width == 960) {
			mMargin = 20;
			mHeightMargin = 20;
			btnHeight = 40;
		} else if (width >= 1280) {
			mMargin = 20;
			mHeightMargin = 20;
			// Any width of 1280 or more, such as 1920, lands here and gets the tallest controls at
			// 50 dp.
			btnHeight = 50;
		} else if (width == 480) {
			mMargin = 5;
			mHeightMargin = 10;
			btnHeight = 30;
		}

		// 背景设置透明
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setOrientation(LinearLayout.VERTICAL);

		// 弹出背景
		popUpLayout = new LinearLayout(context);
		// The panel fills this container minus fixed insets of 75 dp at each side and 25 dp above
		// and below; these insets do not follow the width table.
		LinearLayout.LayoutParams popUpLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popUpLayoutParams.leftMargin = DensityUtil.dip2px(context, 75);
		popUpLayoutParams.rightMargin = DensityUtil.dip2px(context, 75);
		popUpLayoutParams.topMargin = DensityUtil.dip2px(context, 25);
		popUpLayoutParams.bottomMargin = DensityUtil.dip2px(context, 25);
		popUpLayout.setLayoutParams(popUpLayoutParams);
		popUpLayout.setBackgroundResource(DrawableIds.platformBg);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);

		this.addView(popUpLayout);

		TitleBar barView = new TitleBar(context);
		LayoutParams titleParams = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 40));
		titleParams.topMargin = DensityUtil.dip2px(context, 15);
		barView.setLayoutParams(titleParams);
		// The title bar supplies the back button kept in leftBtn. Its right button is set to GONE,
		// so it takes no space in the bar.
		leftBtn = barView.getLeftBtn();
		barView.getTitleTv().setText("找回密码");
		barView.getRightBtn().setVisibility(View.GONE);
		popUpLayout.addView(barView);

		LinearLayout pwdErrorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdErrorLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pwdErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, mMargin);
		// Only half the row gap sits above the message line; with a gap of 13, integer division
		// gives 6 dp.
		pwdErrorLayoutParams.topMargin = DensityUtil.dip2px(context, mHeightMargin / 2);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
		popUpLayout.addView(pwdErrorLayout);

		// Account Label
		pwdErrorTv = new TextView(context);
		LinearLayout.LayoutParams pwdErrorTvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pwdErrorTv.setLayoutParams(pwdErrorTvParams);
		pwdErrorTv.setTextColor(0xFFFEEA11); // 黄色
		pwdErrorTv.setTextSize(14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		// INVISIBLE rather than GONE keeps the line's height reserved, so revealing a message
		// later does not push the rows below it down.
		pwdErrorTv.setVisibility(View.INVISIBLE);
		pwdErrorLayout.addView(pwdErrorTv);

		LinearLayout phoneLayout = new LinearLayout(context);
		LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneLayoutParams.leftMargin = DensityUtil.dip2px(context, mMargin);
		phoneLayoutParams.rightMargin = DensityUtil.dip2px(context, mMargin);
		phoneLayout.setLayoutParams(phoneLayoutParams);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(phoneLayout);

		// Phone EditText
		phoneEt = new EditText(context);
		LinearLayout.LayoutParams phoneEtParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
						context, btnHeight));
		// Both the field and the button use MATCH_PARENT widths. LinearLayout therefore shares out
		// a negative leftover by weight, so the field with weight 1 ends up at roughly two thirds
		// of the row and the button with weight 2 at roughly one third.
		phoneEtParams.weight = 1;
		phoneEt.setLayoutParams(phoneEtParams);
		phoneEt.setBackgroundResource(DrawableIds.inputEt);
		phoneEt.setHint(context.getString(StringIds.inputPhone).toString());
		phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER); // 数字
		// The field accepts digits only, and what is typed passes through a MaxLengthFilter built
		// from 11.
		phoneEt.setFilters(new InputFilter[] { new MaxLengthFilter(11) });
		phoneEt.setTextSize(14);
		phoneEt.setPadding(DensityUtil.dip2px(context, 5), 0, 0, 0);
		phoneEt.setSingleLine(true);
		phoneEt.setTextColor(Color.BLACK);
		phoneLayout.addView(phoneEt);

		// Code Btn
		codeBtn = new Button(context);
		LinearLayout.LayoutParams codeBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
						context, btnHeight));
		// The 20 dp gap between field and button is fixed and does not change with screen size.
		codeBtnParams.leftMargin = DensityUtil.dip2px(context, 20);
		codeBtnParams.weight = 2;
		codeBtn.setLayoutParams(codeBtnParams);
		codeBtn.setBackgroundResource(DrawableIds.getCodeBtn);
		codeBtn.setText(context.getString(StringIds.getCode).toString());
		codeBtn.setTextColor(Color.WHITE);
		codeBtn.setTextSize(14);
		codeBtn.setGravity(Gravity.CENTER);
		phoneLayout.addView(codeBtn);

		LinearLayout codeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		codeLayoutParams.leftMargin = DensityUtil.dip2px(context, mMargin);
		codeLayoutParams.rightMargin = DensityUtil.dip2px(context, mMargin);
		// Only the code row gets the full row gap on top. The phone row has none and sits directly
		// under the message line.
		codeLayoutParams.topMargin = DensityUtil.dip2px(context, mHeightMargin);
		codeLayout.setLayoutParams(codeLayoutParams);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(codeLayout);

		codeEt = new EditText(context);
		LinearLayout.LayoutParams codeEtParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
						context, btnHeight));
		codeEtParams.weight = 1;
		codeEt.setLayoutParams(codeEtParams);
		codeEt.setBackgroundResource(DrawableIds.inputEt);
		codeEt.setHint(context.getString(StringIds.inputCode).toString());
		codeEt.setInputType(InputType.TYPE_CLASS_NUMBER); // 数字
		// The code field gets the same kind of filter, built from 5.
		codeEt.setFilters(new InputFilter[] { new MaxLengthFilter(5) });
		codeEt.setTextSize(14);
		codeEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
		codeEt.setSingleLine(true);
		codeEt.setTextColor(Color.BLACK);
		codeLayout.addView(codeEt);

		// 确定
		sureBtn = new Button(context);
		LinearLayout.LayoutParams sureBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
						context, btnHeight));
		sureBtnParams.leftMargin = DensityUtil.dip2px(context, 20);
		sureBtnParams.weight = 2;
		sureBtn.setLayoutParams(sureBtnParams);
		// Submit reuses the get-code background, so the two buttons in the right-hand column
		// match.
		sureBtn.setBackgroundResource(DrawableIds.getCodeBtn);
		sureBtn.setText("提交");
		sureBtn.setTextColor(Color.WHITE);
		sureBtn.setTextSize(14);
		codeLayout.addView(sureBtn);

		LinearLayout otherLayout = new LinearLayout(context);
		LinearLayout.LayoutParams otherLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		otherLayoutParams.leftMargin = DensityUtil.dip2px(context, mMargin);
		// The hint line is pushed further down by twice the row gap, for example 40 dp at widths
		// where the gap is 20.
		otherLayoutParams.topMargin = DensityUtil.dip2px(context, 2*mHeightMargin);
		otherLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// otherLayout keeps LinearLayout's default horizontal orientation, so the three text views
		// below read left to right as one sentence.
		otherLayout.setGravity(Gravity.LEFT);
		otherLayout.setLayoutParams(otherLayoutParams);
		popUpLayout.addView(otherLayout);
		
		TextView fristTv = new TextView(context);
		LinearLayout.LayoutParams fristTvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		fristTv.setLayoutParams(fristTvParams);
		fristTv.setTextColor(0xFFD6D1A7);
		fristTv.setTextSize(14);
		fristTv.setText("未绑定，通过");
		fristTv.setGravity(Gravity.LEFT);
		otherLayout.addView(fristTv);
		

		// Only this middle, yellow piece is kept in a field and returned by getOtherTv. The plain
		// text on either side cannot be reached once init finishes.
		otherTv = new TextView(context);
		LinearLayout.LayoutParams otherTvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		otherTv.setLayoutParams(otherTvParams);
		otherTv.setTextColor(0xFFFEEA11); // 黄色
		otherTv.setTextSize(14);
		otherTv.setText("其它方式");
		otherTv.setGravity(Gravity.LEFT);
		otherLayout.addView(otherTv);
		TextView other2Tv = new TextView(context);
		LinearLayout.LayoutParams other2TvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		other2Tv.setLayoutParams(other2TvParams);
		other2Tv.setTextColor(0xFFD6D1A7);
		other2Tv.setTextSize(14);
		other2Tv.setText("找回");
		other2Tv.setGravity(Gravity.LEFT);
		otherLayout.addView(other2Tv);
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

	public Button getLeftBtn() {
		return leftBtn;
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

	/**
	 * Returns the inner panel that carries the background drawable, not this transparent outer
	 * container.
	 */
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
