/*
 * Builds a registration screen in code: a NavBar with only its left button visible, then three
 * label-and-field rows for the account, the password and the repeated password, then a block with
 * two large buttons. The single-argument constructor runs init, which picks margins from the
 * screen height and then adds children in on-screen order. The account field comes from an
 * inflated layout resource, while the two password fields are created directly. The back button,
 * the three EditTexts and the two buttons are stored in fields and exposed through getters; no
 * listeners or validation live in this class.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.MaxLengthFilter;
import com.cw.platform.widget.NavBar;

public class RegisterView extends LinearLayout{

	/**
	 * The NavBar's left button, taken from the bar rather than created here.
	 */
	private Button backBtn;
	private EditText accountEt;
	private EditText pwdEt;
	
	private EditText repwdEt;
	
	private Button loginBtn;
	private Button registerBtn;
	public RegisterView(Context context) {
		super(context);
		init(context);
	}
	
	
	public RegisterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * Adds every child on each call, so it must run once per instance. The three layout numbers
	 * are chosen first because the params of every row read them.
	 */
	private void init(Context context) {
		// hMargin is the side margin of the three field rows, lMargin the gap above the account
		// row, and btnhMargin the side margin of the button block. A height such as 1024 matches
		// no branch below and keeps 30, 30 and 60.
		int hMargin = 30;
		int lMargin = 30; //添加margin
		int btnhMargin = 60;
		int height = ScreenUtil.getHeight(context);
		// Heights are compared exactly, so the 960-by-640 test must come before the plain 960
		// test. 960 by 640 gives 25, 20 and 60; any other 960 width gives 35, 35 and 65. This
		// first branch sets the same values as the defaults.
		if(height == 800 || height == 854)
        {
			hMargin = 30;//左右
			lMargin = 30;//上下
			btnhMargin=60;
        }else if(height == 960 && 640 == ScreenUtil.getWidth(context))
        {
        	hMargin = 25;
        	lMargin = 20;
        	btnhMargin=60;
        }else if(height == 960){
        	hMargin = 35;
        	lMargin = 35;
        	btnhMargin=65;
        }else if(height >= 1280){
        	hMargin =45;
        	lMargin = 40;
        	btnhMargin=80;
        }else if(height <=480){
        	hMargin =25;
        	lMargin = 25;
        	btnhMargin=50;
        }
		
		this.setBackgroundColor(-2105377);
		this.setOrientation(LinearLayout.VERTICAL);
		//标题
		NavBar barView = new NavBar(context); // 标题
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(titleParams);
		backBtn = barView.getLeftBtn();
		// INVISIBLE rather than GONE keeps the right button's space, so the bar keeps its layout
		// with the button simply not drawn.
		barView.getRightBtn().setVisibility(View.INVISIBLE);
		barView.getTitleTv().setText("注册");
		this.addView(barView);
		//主体
		//1、账号 (id account)
		LinearLayout accountLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  accountLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		accountLayoutParams.leftMargin = DensityUtil.dip2px(context, hMargin);
		accountLayoutParams.rightMargin = DensityUtil.dip2px(context, hMargin);
		accountLayoutParams.topMargin = DensityUtil.dip2px(context, lMargin);
		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(accountLayout);
		//account前的标识
		TextView accountTv = new TextView(context);
		LinearLayout.LayoutParams accountIvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		accountIvParams.rightMargin = DensityUtil.dip2px(context, 10);
		accountTv.setLayoutParams(accountIvParams);
		accountTv.setText(StringIds.inputAccountName);
		accountTv.setTextColor(-14457691);
		accountLayout.addView(accountTv);
		//account的输入框
		LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context).inflate(ResourceLoader.LayoutIds.inputEtLayout, null, false);
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Only the exact heights 480, 800 and 854 get a fixed field height (34 or 36, passed
		// through dip2px); every other screen keeps WRAP_CONTENT. Here 480 is an exact match,
		// while the margin table above uses less-than-or-equal to 480.
		if(480 == height)
        {
        	accountParams.height = DensityUtil.dip2px(context, 34);
        }else if(800 == height || 854 == height)
        {
        	accountParams.height = DensityUtil.dip2px(context, 36);
        }
		outLayout.setLayoutParams(accountParams);
		
		// The inflated layout must contain an EditText with the id loginAccountEt; otherwise the
		// cast throws, or findViewById yields null and setHint fails.
		accountEt = (EditText)outLayout.findViewById(ResourceLoader.ViewIds.loginAccountEt);
		accountEt.setHint(StringIds.tipAccountLitmit);
		accountEt.setTextColor(Color.BLACK);
		accountLayout.addView(outLayout);

		//2、密码
		LinearLayout pwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  pwdLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		pwdLayoutParams.leftMargin = DensityUtil.dip2px(context, hMargin);
		pwdLayoutParams.rightMargin = DensityUtil.dip2px(context, hMargin);
		// The two password rows use a fixed top gap of 15; only the account row uses the
		// height-dependent lMargin.
		pwdLayoutParams.topMargin = DensityUtil.dip2px(context, 15);
		pwdLayout.setLayoutParams(pwdLayoutParams);
		pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(pwdLayout);
		//pwd前的标识
		TextView pwdTv = new TextView(context);
		LinearLayout.LayoutParams pwdTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pwdTvParams.rightMargin = DensityUtil.dip2px(context, 10);
		pwdTv.setLayoutParams(pwdTvParams);
		pwdTv.setText(StringIds.inputPwd);
		pwdTv.setTextColor(-14457691);
		pwdLayout.addView(pwdTv);
		//pwd的输入
		pwdEt = new EditText(context);
		LinearLayout.LayoutParams pwdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		pwdEt.setLayoutParams(pwdParams);
		pwdEt.setHint(StringIds.tipPwdLitmit);
		pwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
		pwdEt.setGravity(Gravity.CENTER_VERTICAL);
		// Called after setBackgroundResource because setting a background can replace the padding
		// with the drawable's own. This call leaves only a left inset and zero on the other three
		// sides.
		pwdEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
		pwdEt.setSingleLine(true);
		// The password variation needs TYPE_CLASS_TEXT alongside it to mask the input.
		pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// setFilters replaces any existing filters, leaving the MaxLengthFilter built with 20 as
		// the only one.
		pwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		
		Editable editable = pwdEt.getText();
		pwdEt.setTextSize(14);
		// Moves the cursor to the end of the field's current text; the field was just created, so
		// that is position 0.
		Selection.setSelection(editable, editable.length());
		pwdEt.setTextColor(Color.BLACK);
		pwdLayout.addView(pwdEt);
		
		//3、重复密码
		LinearLayout repwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams  repwdLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		repwdLayoutParams.leftMargin = DensityUtil.dip2px(context, hMargin);
		repwdLayoutParams.rightMargin = DensityUtil.dip2px(context, hMargin);
		repwdLayoutParams.topMargin = DensityUtil.dip2px(context, 15);
		repwdLayout.setLayoutParams(repwdLayoutParams);
		repwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		repwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(repwdLayout);
		//pwd前的标识
		TextView repwdTv = new TextView(context);
		LinearLayout.LayoutParams repwdTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		repwdTvParams.rightMargin = DensityUtil.dip2px(context, 10);
		repwdTv.setLayoutParams(repwdTvParams);
		repwdTv.setText(StringIds.repeatPwd);
		repwdTv.setTextColor(-14457691);
		repwdLayout.addView(repwdTv);
		//pwd的输入
		repwdEt = new EditText(context);
		LinearLayout.LayoutParams repwdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		repwdEt.setLayoutParams(repwdParams);
		repwdEt.setHint(StringIds.tipRepeatPwd);
		repwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
		repwdEt.setGravity(Gravity.CENTER_VERTICAL);
		repwdEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
		repwdEt.setSingleLine(true);
		repwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		repwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		
		Editable reeditable = pwdEt.getText();
		repwdEt.setTextSize(14);
		repwdEt.setTextColor(Color.BLACK);
		Selection.setSelection(reeditable, reeditable.length());
		repwdLayout.addView(repwdEt);
		
		LinearLayout btnLayout = new LinearLayout(context);
		// A MATCH_PARENT height inside the vertical parent gives this block the height left below
		// the bar and the three rows, and CENTER_VERTICAL then centres both buttons in that space.
		// The bottomMargin keeps them 20 clear of the bottom edge.
		LinearLayout.LayoutParams  btnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		btnLayoutParams.leftMargin = DensityUtil.dip2px(context, btnhMargin);
		btnLayoutParams.rightMargin = DensityUtil.dip2px(context, btnhMargin);
		btnLayoutParams.bottomMargin = DensityUtil.dip2px(context, 20);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		btnLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(btnLayout);
		
		loginBtn = new Button(context);
		// Both buttons have a fixed height of 40, so their size does not follow the screen table;
		// only btnhMargin changes with the height.
		LinearLayout.LayoutParams loginBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
		loginBtnParams.topMargin = DensityUtil.dip2px(context, 10);
		loginBtn.setLayoutParams(loginBtnParams);
		loginBtn.setBackgroundResource(ResourceLoader.DrawableIds.blueBigBtn);
		loginBtn.setText(StringIds.tipFinishAndLogin);
		loginBtn.setTextColor(Color.WHITE);
		loginBtn.setTextSize(18);
		// A radius of 1 with offsets 0 and 1 draws a thin text shadow directly below the label;
		// the last argument is a packed colour int.
		loginBtn.setShadowLayer(1, 0, 1, -6974571);
		btnLayout.addView(loginBtn);
		
		// Same size and styling as loginBtn, with its own background drawable and shadow colour,
		// placed 20 below it.
		registerBtn = new Button(context); //快速注册
		LinearLayout.LayoutParams registerBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
		registerBtnParams.topMargin = DensityUtil.dip2px(context, 20);
		registerBtn.setLayoutParams(registerBtnParams);
		registerBtn.setBackgroundResource(ResourceLoader.DrawableIds.yellowBtn);
		registerBtn.setText(StringIds.quickRegister);
		registerBtn.setTextColor(Color.WHITE);
		registerBtn.setTextSize(18);
		registerBtn.setShadowLayer(1, 0, 1, -9758464);
		btnLayout.addView(registerBtn);
		
		
	}

	/**
	 * Returns the NavBar's left button; this class registers no click listener on it.
	 */
	public Button getBackBtn(){
		return backBtn;
		
	}
	/**
	 * The account, password and repeat-password fields are returned as they are; comparing the two
	 * passwords is left to the caller.
	 */
	public EditText getAccountEt() {
		return accountEt;
	}

	public EditText getPwdEt() {
		return pwdEt;
	}

	public EditText getRepwdEt() {
		return repwdEt;
	}

	/**
	 * Both action buttons are created in init; handlers for them must be attached from outside.
	 */
	public Button getLoginBtn() {
		return loginBtn;
	}

	public Button getRegisterBtn() {
		return registerBtn;
	}
}
