/*
 * Builds a reset-password panel entirely in code and hands its parts to callers through getters.
 * It first picks row gap, button height and input height from the screen size, then stacks these
 * inside a backgrounded panel: a title bar with a back button, an invisible hint line, two
 * password fields, a hidden error line and a confirm button. No listeners or checks live here, so
 * callers attach click handlers and read or compare both fields themselves.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;

/**
 * 重置密码界面
 */
public class ResetPasswordView extends LinearLayout {

	private LinearLayout popUpLayout;

	private EditText newPwdEt;

	private EditText renewPwdEt;

	private Button sureBtn;

	private Button backBtn;

	private TextView pwdErrorTv;

	private TextView resetErrorTv;

	public ResetPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ResetPasswordView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		int height = ScreenUtil.getHeight(context);
		int width = ScreenUtil.getWidth(context);

		// Defaults apply when no branch below matches, for example width 720: row gap 20, button
		// 30, inputs 34, each later passed through DensityUtil.dip2px.
		int secondSpace = 20;
		int btnHeight = 30;
		int inputHeight = 34;

		// Branches are tested in order, so the exact 1920 by 1080 and 1280 by 720 cases must stay
		// ahead of the width of 1280 or more case. Width 1920 with height 1080 gives gap 25,
		// button 50, inputs 40. Width 1920 with height 1200 falls through to the later branch and
		// gets 30, 50, 40.
		if (width == 800 || width == 854) {
			btnHeight = 40;
			inputHeight = 34;
			secondSpace = 20;
		}

		// 640 * 960
		else if (width == 960 && 640 == ScreenUtil.getHeight(context)) {
			secondSpace = 20;
			btnHeight = 40;
			inputHeight = 34;
		}

		else if (width == 960) {
			secondSpace = 25;
			btnHeight = 40;
			inputHeight = 34;
		}

		// 1080 * 1920
		else if (width == 1920 && 1080 == ScreenUtil.getHeight(context)) {
			secondSpace = 25;
			btnHeight = 50;
			inputHeight = 40;
		}

		// 720 * 1280
		else if (width == 1280 && 720 == ScreenUtil.getHeight(context)) {
			secondSpace = 20;
			btnHeight = 50;
			inputHeight = 40;
		}

		else if (width >= 1280) {
			secondSpace = 30;
			btnHeight = 50;
			inputHeight = 40;
		}

		else if (width == 480) {
			secondSpace = 20;
			btnHeight = 30;
			inputHeight = 34;
		}

		// 整个布局背景设置为透明
		setBackgroundColor(0x00000000);
		setOrientation(LinearLayout.VERTICAL);
		// 弹出框
		popUpLayout = new LinearLayout(context);
		// The panel fills this view minus 75 on the left and right and 25 on the top and bottom;
		// the transparent root shows through those margins around the platformBg background.
		LayoutParams popUpParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popUpParams.leftMargin = DensityUtil.dip2px(context, 75);
		popUpParams.rightMargin = DensityUtil.dip2px(context, 75);
		popUpParams.topMargin = DensityUtil.dip2px(context, 25);
		popUpParams.bottomMargin = DensityUtil.dip2px(context, 25);
		popUpLayout.setLayoutParams(popUpParams);
		popUpLayout.setBackgroundResource(ResourceLoader.DrawableIds.platformBg);
		popUpLayout.setOrientation(VERTICAL);
		addView(popUpLayout);
		// 标题栏
		TitleBar barView = new TitleBar(context);
		LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 40));
		titleBarParams.topMargin = DensityUtil.dip2px(context, 15);
		barView.setLayoutParams(titleBarParams);
		// The back button is the title bar's own left button, returned by getLeftBtn. Hiding the
		// right button leaves only back and the title in the bar.
		backBtn = barView.getLeftBtn();
		barView.getTitleTv().setText("重置密码");
		barView.getRightBtn().setVisibility(View.GONE);
		popUpLayout.addView(barView);

		// 提示信息界面
		LinearLayout account_Layout = new LinearLayout(context);
		LayoutParams accountLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		accountLp.leftMargin = DensityUtil.dip2px(context, 20);
		// Integer division halves the row gap for the hint line, so a secondSpace of 25 gives 12
		// and a secondSpace of 20 gives 10.
		accountLp.topMargin = DensityUtil.dip2px(context, secondSpace / 2);
		account_Layout.setGravity(Gravity.CENTER_VERTICAL);
		account_Layout.setLayoutParams(accountLp);
		popUpLayout.addView(account_Layout);
		// 提示信息
		pwdErrorTv = new TextView(context);
		LayoutParams resetErrorTvParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pwdErrorTv.setLayoutParams(resetErrorTvParams);
		pwdErrorTv.setTextColor(0xFFFEEA11);
		pwdErrorTv.setTextSize(14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		// INVISIBLE rather than GONE keeps the hint line's height in the layout, so showing a
		// message later does not push the fields down.
		pwdErrorTv.setVisibility(View.INVISIBLE);
		account_Layout.addView(pwdErrorTv);

		// 新密码输入框界面
		LinearLayout login_Layout1 = new LinearLayout(context);
		LayoutParams login_LayoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		login_LayoutParams1.leftMargin = DensityUtil.dip2px(context, 20);
		login_LayoutParams1.rightMargin = DensityUtil.dip2px(context, 20);
		login_Layout1.setLayoutParams(login_LayoutParams1);
		login_Layout1.setOrientation(LinearLayout.HORIZONTAL);
		login_Layout1.setGravity(Gravity.CENTER_VERTICAL);
		popUpLayout.addView(login_Layout1);

		// 新密码输入框
		newPwdEt = new EditText(context);
		LayoutParams newPwdEtParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, inputHeight));
		newPwdEt.setLayoutParams(newPwdEtParams);
		newPwdEt.setHint("请输入新密码");
		newPwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
		newPwdEt.setSingleLine();
		newPwdEt.setTextSize(14);
		newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// setFilters replaces the whole filter array, so MaxLengthFilter(20) is the only input
		// filter on this field.
		MaxLengthFilter pwdFilter = new MaxLengthFilter(20);
		InputFilter[] filt = { pwdFilter };
		newPwdEt.setFilters(filt);
		newPwdEt.setTextColor(Color.BLACK);
		newPwdEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		Editable etext = newPwdEt.getText();
		// Puts the cursor at the end of the field's text. The field is still empty here, so the
		// index is 0.
		Selection.setSelection(etext, etext.length());
		login_Layout1.addView(newPwdEt);
		//重新输入新密码输入框界面
		LinearLayout login_Layout2 = new LinearLayout(context);
		LayoutParams login_LayoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		login_LayoutParams2.leftMargin = DensityUtil.dip2px(context, 20);
		login_LayoutParams2.rightMargin = DensityUtil.dip2px(context, 20);
		// Only the second field and the button row get the full secondSpace gap above them; the
		// first field follows the hint line directly.
		login_LayoutParams2.topMargin = DensityUtil.dip2px(context, secondSpace);
		login_Layout2.setLayoutParams(login_LayoutParams2);
		login_Layout2.setOrientation(LinearLayout.HORIZONTAL);
		login_Layout2.setGravity(Gravity.CENTER_VERTICAL);
		popUpLayout.addView(login_Layout2);
		//再次输入新密码输入框
		renewPwdEt = new EditText(context);
		LayoutParams renewPwdEtParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, inputHeight));
		renewPwdEt.setLayoutParams(renewPwdEtParams);
		renewPwdEt.setHint("请再次输入新密码");
		renewPwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
		renewPwdEt.setSingleLine();
		renewPwdEt.setTextSize(14);
		renewPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		MaxLengthFilter renewPwdFilter = new MaxLengthFilter(20);
		InputFilter[] renewPwdFilt = { renewPwdFilter };
		renewPwdEt.setFilters(renewPwdFilt);
		renewPwdEt.setTextColor(Color.BLACK);
		renewPwdEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		Editable eText2 = renewPwdEt.getText();
		Selection.setSelection(eText2, eText2.length());
		login_Layout2.addView(renewPwdEt);
		// 再次输入的提示信息
		resetErrorTv = new TextView(context);
		resetErrorTv.setTextColor(0xFFFEEA11);
		resetErrorTv.setTextSize(14);
		// With no layout params set, the vertical popUpLayout gives this view full width, wrap
		// height and no margins. GONE takes no room, so when a caller shows it, the button row
		// moves down by its height.
		resetErrorTv.setVisibility(View.GONE);
		popUpLayout.addView(resetErrorTv);
        
		// 最下方按钮界面
		RelativeLayout btnLayout = new RelativeLayout(context);
		LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		btnLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		btnLayoutParams.rightMargin = DensityUtil.dip2px(context, 20);
		btnLayoutParams.topMargin = DensityUtil.dip2px(context, secondSpace);
		btnLayout.setLayoutParams(btnLayoutParams);
		popUpLayout.addView(btnLayout);
		// 确定按钮
		sureBtn = new Button(context);
		RelativeLayout.LayoutParams sureBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, btnHeight));
		// CENTER_IN_PARENT already centers on both axes; the full-width button sits in btnLayout,
		// whose top margin provides the gap above it.
		sureBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		sureBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sureBtn.setLayoutParams(sureBtnParams);
		sureBtn.setBackgroundResource(ResourceLoader.DrawableIds.yellowBtn);
		sureBtn.setTextColor(Color.WHITE);
		sureBtn.setTextSize(20);
		sureBtn.setText("确        定");

		btnLayout.addView(sureBtn);
	}

	/**
	 * Returns the title bar's left button captured in init, which is the back button.
	 */
	public Button getLeftBtn() {
		return backBtn;
	}

	public EditText getNewPwdEt() {
		return newPwdEt;
	}

	public EditText getRenewPwdEt() {
		return renewPwdEt;
	}

	public Button getSureBtn() {
		return sureBtn;
	}

	/**
	 * Callers show validation messages by setting the text and visibility of these two views.
	 */
	public TextView getpwdErrorTv() {
		return pwdErrorTv;
	}

	public TextView getresetErrorTv() {
		return resetErrorTv;
	}

	public LinearLayout getPopUpLayout() {
		return popUpLayout;
	}
}
