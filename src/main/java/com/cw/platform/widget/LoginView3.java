/*
 * Builds, entirely in code, a transparent vertical login form with these rows: a hidden error
 * line, an account field inflated from a layout resource, a password field, a remember checkbox
 * with its label, a register button and a right-aligned quick-register hint. init picks spacing,
 * field and button heights once from the screen size. It passes them as dp through
 * DensityUtil.dip2px into each child's layout params. Rows appear top to bottom in the order they
 * are added. The fields are private, so callers reach the built widgets only through the getters,
 * to read input, set texts and attach listeners.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;

public class LoginView3 extends LinearLayout {
	
	private EditText accountEt;
	private EditText pwdEt;
	private Button submitBtn;
	private Button registerBtn;
	private Button backBtn;
	private TextView pwdErrorTv;
	private EditText phoneEt;
	private TextView remeberTv;
	private TextView quickRegTv;
	/**
	 * Fixed ids are set on the password row, the password field, the checkbox and the remember
	 * row. The checkbox id is also the one the label's RIGHT_OF rule names.
	 */
	private static final int pwdLayoutId = 258;
	private static final int pwdEtId = 262;
	private static final int accountCbId = 264;
	private static final int rememberLayoutId = 265;
	private CheckBox accountCb;
	private TextView tipTv;
	
	/**
	 * Chains to the LinearLayout constructor only and does not call init, so no children are built
	 * and each getter returns null on an instance made this way.
	 */
	public LoginView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * init runs right after super, so every getter returns a live widget as soon as construction
	 * ends.
	 */
	public LoginView3(Context context) {
		super(context);
		init(context);
	}
	
	@SuppressWarnings("deprecation")
	private void init(Context context)
	{
		ScreenUtil.getHeight(context);
		int width = ScreenUtil.getWidth(context);
		
		// These dp defaults stay when no branch below matches; for example, a 320-pixel-wide
		// screen keeps 20, 8, 30 and 34.
		int bewteenSpace = 20;
		int breakDownSpace = 8;
		int btnHeight = 30;
		int viewHeight = 34;
		
		// Exact resolutions are tested before the width>=1280 range, so order matters. 1920x1080
		// gets breakDownSpace 12, while 1920 wide at any other height falls to the range branch
		// and gets 15. Likewise 1280x800 misses the 1280x720 case and ends with 15, 50 and 40.
		if(width==800||width==854)
		{
			bewteenSpace =20; 
			breakDownSpace = 8;
			btnHeight = 40;
			viewHeight = 34;

		}else if(width==960&&640==ScreenUtil.getHeight(context))
		{
			// 960x640 gets the tightest row gap, 7 dp, and 32 dp fields; any other 960 width
			// reaches the next branch instead.
			bewteenSpace =20 ;
			breakDownSpace = 7;
			btnHeight = 30;
			viewHeight = 32;

		}else if(width==960)
		{
			bewteenSpace =20 ;
			breakDownSpace = 12;
			btnHeight = 40;
			viewHeight = 34;
		}else if(width==1280&&720==ScreenUtil.getHeight(context))
		{
			  bewteenSpace =20 ;
			  breakDownSpace = 8;
			  btnHeight = 50;
			  viewHeight = 40;

		}
		else if(width==1920&&1080==ScreenUtil.getHeight(context))
		{
			 bewteenSpace =20 ;
			 breakDownSpace = 12;
			 btnHeight = 40;
			 viewHeight = 34;
			 
		}else if(width>=1280)
		{
			 bewteenSpace =20 ;
			 breakDownSpace = 15;
			 btnHeight = 50;
			 viewHeight = 40;
		}else if(width>=480)
		{
			bewteenSpace =20 ;
			breakDownSpace = 8;
			btnHeight = 30;
			viewHeight = 34;
		}
		
		// Logs the measured width and height under an empty tag.
		Logger.i("", "width=="+width);
		Logger.i("", "height=="+ScreenUtil.getHeight(context));
		// The transparent background lets whatever hosts this view show through, and vertical
		// orientation stacks the rows in addView order.
		setBackgroundColor(Color.TRANSPARENT);
		setOrientation(LinearLayout.VERTICAL);
	    
        
	    // The error row comes first, with half the row gap above it. Integer division drops the
	    // remainder, so a breakDownSpace of 15 gives a 7 dp margin.
	    LinearLayout pwdErrorLayout = new LinearLayout(context);
	    LayoutParams ll_pwderror = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
		ll_pwderror.leftMargin = DensityUtil.dip2px(context, 20);
		ll_pwderror.topMargin = DensityUtil.dip2px(context, breakDownSpace/2);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(ll_pwderror);
		addView(pwdErrorLayout);
			
		pwdErrorTv = new TextView(context);
		LayoutParams ll_pwderror1 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
		// INVISIBLE rather than GONE keeps the line's height reserved, so showing an error later
		// does not push the rows below it down.
		pwdErrorTv.setVisibility(View.INVISIBLE);
		pwdErrorTv.setLayoutParams(ll_pwderror1);
		pwdErrorTv.setTextColor(0xfffeea11);
		pwdErrorTv.setTextSize(14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.addView(pwdErrorTv);
	    
         
	    // Horizontal row for the account field, inset by bewteenSpace dp on both sides.
	    LinearLayout register = new LinearLayout(context);
	    LayoutParams ll_4 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
	    ll_4.leftMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll_4.rightMargin = DensityUtil.dip2px(context, bewteenSpace);
	    register.setLayoutParams(ll_4);
	    register.setGravity(Gravity.CENTER_VERTICAL);
	    register.setOrientation(LinearLayout.HORIZONTAL);
	    
	    
	    addView(register);
	    
	    // Inflated with a null root, so the XML root's own layout params are not applied;
	    // outParams then sets the row to full width and viewHeight dp tall.
	    LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context).inflate(ResourceLoader.LayoutIds.inputEtLayout, null, false);
		LayoutParams outParams = new LayoutParams(-1,DensityUtil.dip2px(context, viewHeight));
		outLayout.setLayoutParams(outParams);
		// The inflated layout must contain an EditText with the loginAccountEt id, or the cast or
		// the calls below fail.
		accountEt = (EditText) outLayout.findViewById(ResourceLoader.ViewIds.loginAccountEt);
		accountEt.setCompoundDrawablesWithIntrinsicBounds(ResourceLoader.DrawableIds.accountTip, 0, 0, 0);
		accountEt.setHint(ResourceLoader.StringIds.tipAccountLitmit);
		accountEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0,0);
		accountEt.setTextColor(Color.BLACK);
		register.addView(outLayout);
	    
	    // The password row gets a full breakDownSpace gap above it and the same side insets as the
	    // account row.
	    LinearLayout pwdLayout = new LinearLayout(context);
	    LayoutParams ll5 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
	    ll5.leftMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll5.rightMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll5.topMargin = DensityUtil.dip2px(context, breakDownSpace);
	    pwdLayout.setLayoutParams(ll5);
	    pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
	    pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
	    pwdLayout.setId(pwdLayoutId);
	    addView(pwdLayout);
	    
	    pwdEt = new EditText(context);
	    LayoutParams p5 = new LayoutParams(-1,DensityUtil.dip2px(context, viewHeight));
	    pwdEt.setLayoutParams(p5);
	    pwdEt.setHint(ResourceLoader.StringIds.tipPwdLitmit);
	    pwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
	    pwdEt.setCompoundDrawablesWithIntrinsicBounds(ResourceLoader.DrawableIds.pwdTip, 0, 0, 0);
	    pwdEt.setGravity(Gravity.CENTER_VERTICAL);
	    pwdEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0,0);
	    pwdEt.setSingleLine(true);
	    // Adding the two flags equals OR-ing them, since their bits do not overlap. The text class
	    // plus the password variation makes the field show masked text.
	    pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
	    // setFilters replaces the field's filter list with this single MaxLengthFilter built with
	    // 20.
	    MaxLengthFilter filter = new MaxLengthFilter(20);
	    InputFilter filters [] = new InputFilter[1];
		filters[0] = filter;
		pwdEt.setFilters(filters);
	    // Takes the Editable so the cursor can be placed at its end; the field is still empty
	    // here, so the selection lands at index 0.
	    Editable etable = pwdEt.getText();
	    pwdEt.setTextSize(14);
	    pwdEt.setTextColor(Color.BLACK);
	    pwdEt.setId(pwdEtId);
	    Selection.setSelection(etable, etable.length());
	    pwdLayout.addView(pwdEt);
	    
	    // Remember row, with half the row gap above it. Its orientation is left at LinearLayout's
	    // default, horizontal, so the label follows the 25 dp checkbox.
	    LinearLayout remeberLayout = new LinearLayout(context);
	    LayoutParams ll_8 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
	    ll_8.leftMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll_8.rightMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll_8.topMargin = DensityUtil.dip2px(context, breakDownSpace/2);
	    remeberLayout.setId(rememberLayoutId);
	    remeberLayout.setLayoutParams(ll_8);
	    addView(remeberLayout);
	    
	    accountCb = new CheckBox(context);
	    LayoutParams p8 = new LayoutParams(DensityUtil.dip2px(context, 25),DensityUtil.dip2px(context, 25));
	    accountCb.setLayoutParams(p8);
	    accountCb.setButtonDrawable(ResourceLoader.DrawableIds.checkChk);
	    // Starts checked, so the option is on until the user or a caller clears it.
	    accountCb.setChecked(true);
	    accountCb.setId(accountCbId);
	    remeberLayout.addView(accountCb);
	    
	    // No text is set here; the caller fills the label through getRemeberTv.
	    remeberTv = new TextView(context);
	    RelativeLayout.LayoutParams ll_9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    ll_9.leftMargin = DensityUtil.dip2px(context, 3);
	    ll_9.addRule(RelativeLayout.RIGHT_OF,accountCbId);
	    remeberTv.setLayoutParams(ll_9);
	    remeberTv.setTextSize(14);
	    remeberTv.setTextColor(0xffd6d1a7);
	    remeberLayout.addView(remeberTv);
		
	    // Vertical wrapper holding the register button, which fills its width at btnHeight dp, for
	    // example 50 dp on 1280x720.
	    LinearLayout registerLayout1 = new LinearLayout(context);
	    LayoutParams ll6 = new LayoutParams(-1,-2);
	    ll6.leftMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll6.rightMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll6.topMargin = DensityUtil.dip2px(context, breakDownSpace);
	    registerLayout1.setLayoutParams(ll6);
	    registerLayout1.setGravity(Gravity.CENTER_VERTICAL);
	    registerLayout1.setOrientation(LinearLayout.VERTICAL);
	    addView(registerLayout1);
	    
	    registerBtn = new Button(context);
	    LayoutParams p6 = new LayoutParams(-1,DensityUtil.dip2px(context, btnHeight));
	    registerBtn.setLayoutParams(p6);
	    registerBtn.setBackgroundResource(ResourceLoader.DrawableIds.yellowBtn);
	    registerBtn.setText(ResourceLoader.StringIds.register);
	    registerBtn.setTextColor(Color.WHITE);
	    registerBtn.setTextSize(20);
	    // Shadow of radius 1, offset one pixel down, drawn under the white text.
	    registerBtn.setShadowLayer(1, 0, 1, 0xff6b1900);
	    registerLayout1.addView(registerBtn);
	    
	    // The quick-register row has only a right inset. With RIGHT gravity on both the row and
	    // its full-width text view, the hint sits against the right edge.
	    LinearLayout quickRegLayout = new LinearLayout(context);
	    LayoutParams ll7 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
	    ll7.rightMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll7.topMargin = DensityUtil.dip2px(context, breakDownSpace);
	    quickRegLayout.setGravity(Gravity.RIGHT);
	    quickRegLayout.setLayoutParams(ll7);
	    addView(quickRegLayout);
	    
	    quickRegTv = new TextView(context);
	    LayoutParams p7 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
	    quickRegTv.setLayoutParams(p7);
	    quickRegTv.setTextColor(0xffd6d1a7);
	    quickRegTv.setTextSize(14);
	    // The hint comes from a string resource and is wrapped in a SpannableString so part of it
	    // can take another colour.
	    String tip = getResources().getString(ResourceLoader.StringIds.tipQuickReg);
	    SpannableString ss = new SpannableString(tip);
	    // Colours characters 5 through 8, since end index 9 is exclusive, in the same yellow as
	    // the error line. setSpan throws IndexOutOfBoundsException if the resource string is
	    // shorter than 9 characters, so the string must keep at least that length.
	    ss.setSpan(new ForegroundColorSpan(0xfffeea11), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    quickRegTv.setText(ss);
	    quickRegTv.setGravity(Gravity.RIGHT);
	    quickRegLayout.addView(quickRegTv);
		
	}
	/**
	 * The getters return the widgets built by init, so callers can read input, set text and attach
	 * listeners.
	 */
	public EditText getAccountEt() {
		return accountEt;
	}
	
	public EditText getPwdEt() {
		return pwdEt;
	}
	
	public Button getRegisterBtn() {
		return registerBtn;
	}
	
	public TextView getRemeberTv() {
		return remeberTv;
	}
	
	public TextView getQuickRegTv() {
		return quickRegTv;
	}
	
	/**
	 * Returned while still invisible; the caller sets its message and makes it visible.
	 */
	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}
	
	public CheckBox getAccountCb() {
		return accountCb;
	}
	
}
