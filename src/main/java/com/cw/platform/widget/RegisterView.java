/*
 * Builds in code a registration panel. A transparent outer view holds one margined pop-up
 * container with a background drawable, and that container stacks a title bar, a hidden error
 * line, an account field, a password field, a remember checkbox with its label and a register
 * button. As in the login form, spacing and heights are chosen once from the screen size and
 * converted through DensityUtil.dip2px. The back button is taken from the title bar so callers can
 * wire it, and callers reach the built widgets through the getters after the one-argument
 * constructor has run init.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;

public class RegisterView  extends LinearLayout {

	private TextView phoneTipTv;
	private CheckBox accountCb;
	private EditText accountEt;
	private EditText pwdEt;
	private Button registerBtn;
	
	private Button backBtn;
	private ImageView backIv;
	private TextView titleTv;
	private Button submitBtn;
	private TextView accountErrorTv;
	private TextView pwdErrorTv;
	
	private LinearLayout popUpLayout;
	
	private TextView remeberTv;
	/**
	 * Fixed ids are set on the password row, the password field, the checkbox and the remember
	 * row. The checkbox id is also the one the label's RIGHT_OF rule names.
	 */
	private static final int pwdLayoutId = 258;
	private static final int pwdEtId = 262;
	private static final int accountCbId = 264;
	private static final int rememberLayoutId = 265;
	
	/**
	 * Chains to the LinearLayout constructor only and does not call init, so no children are built
	 * and each getter returns null on an instance made this way.
	 */
	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}

	/**
	 * init runs right after super, so the pop-up and its widgets exist as soon as construction
	 * ends.
	 */
	public RegisterView(Context context) {
		super(context);
		init(context);
	}
	
	@SuppressWarnings("deprecation")
	private void init(Context context)
	{
		ScreenUtil.getHeight(context);
		int width = ScreenUtil.getWidth(context);
		
		// These dp defaults stay when every branch misses; for example, 540 wide gives 20, 10, 30
		// and 34. The last branch tests width==480 exactly and repeats the same values.
		int bewteenSpace = 20;
		int breakDownSpace = 10;
		int btnHeight = 30;
		int viewHeight = 34;
		
		// Exact resolutions come before the width>=1280 range, so 1920x1080 gets breakDownSpace 18
		// while 1920x1200 falls to the range and gets 20. 1280x800 likewise ends with 20, 50 and
		// 40. Row gaps run larger than in the login form, for example 13 rather than 8 on 800 or
		// 854 wide.
		if(width==800||width==854)
		{
			bewteenSpace =20; 
			breakDownSpace = 13;
			btnHeight = 40;
			viewHeight = 34;

		}else if(width==960&&640==ScreenUtil.getHeight(context))
		{
			bewteenSpace =20 ;
			breakDownSpace = 10;
			btnHeight = 35;
			viewHeight = 32;

		}else if(width==960)
		{
			bewteenSpace =20 ;
			breakDownSpace = 18;
			btnHeight = 40;
			viewHeight = 34;
		}else if(width==1280&&720==ScreenUtil.getHeight(context))
		{
			  bewteenSpace =20 ;
			  breakDownSpace = 10;
			  btnHeight = 50;
			  viewHeight = 40;

		}
		else if(width==1920&&1080==ScreenUtil.getHeight(context))
		{
			 bewteenSpace =20 ;
			 breakDownSpace = 18;
			 btnHeight = 40;
			 viewHeight = 34;
			 
		}else if(width>=1280)
		{
			 bewteenSpace =20 ;
			 breakDownSpace = 20;
			 btnHeight = 50;
			 viewHeight = 40;
		}else if(width==480)
		{
			bewteenSpace =20 ;
			breakDownSpace = 10;
			btnHeight = 30;
			viewHeight = 34;
		}
		
		// Only the outer view is transparent; the pop-up container below draws platformBg.
		setBackgroundColor(Color.TRANSPARENT);
		/**
		 * pop_up_bg
		 **/
		popUpLayout = new LinearLayout(context);
	    // The pop-up fills the parent minus 75 dp at each side and 25 dp top and bottom. Every row
	    // below is added to it rather than to this view, so the outer LinearLayout holds this
	    // single child.
	    LayoutParams ll_1 = new LayoutParams(-1,-1);
	    ll_1.leftMargin = DensityUtil.dip2px(context, 75);
	    ll_1.rightMargin = DensityUtil.dip2px(context, 75);
	    ll_1.topMargin= DensityUtil.dip2px(context, 25);
	    ll_1.bottomMargin= DensityUtil.dip2px(context, 25);
	    popUpLayout.setLayoutParams(ll_1);
	    popUpLayout.setBackgroundResource(ResourceLoader.DrawableIds.platformBg);
	    popUpLayout.setOrientation(LinearLayout.VERTICAL);
	    addView(popUpLayout);
	    
	    
	    /**
	     * title_bar
	     */
	    TitleBar barView = new TitleBar(context);
	    // The title bar is a fixed 40 dp tall with breakDownSpace above it. Its left button
	    // becomes backBtn, and its right button is set GONE, so it takes no space.
	    LayoutParams ll_2 = new LayoutParams(-1,DensityUtil.dip2px(context, 40));
	    ll_2.topMargin = DensityUtil.dip2px(context, breakDownSpace);
	    barView.setLayoutParams(ll_2);
	    backBtn=barView.getLeftBtn();
	    barView.getTitleTv().setText("1\u79d2\u6ce8\u518c");
	    barView.getRightBtn().setVisibility(View.GONE);
	    popUpLayout.addView(barView); 
	    
        
	    LinearLayout pwdErrorLayout = new LinearLayout(context);
	    LayoutParams ll_pwderror = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
		ll_pwderror.leftMargin = DensityUtil.dip2px(context, 20);
		// Error row with half the row gap above it; integer division makes 13/2 give 6 dp on 800
		// or 854 wide screens.
		ll_pwderror.topMargin = DensityUtil.dip2px(context, breakDownSpace/2);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(ll_pwderror);
		popUpLayout.addView(pwdErrorLayout);
			
		pwdErrorTv = new TextView(context);
		LayoutParams ll_pwderror1 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
		pwdErrorTv.setLayoutParams(ll_pwderror1);
		pwdErrorTv.setTextColor(0xfffeea11);
		pwdErrorTv.setTextSize(14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		// INVISIBLE keeps the line's height reserved, so revealing an error leaves the rows below
		// in place.
		pwdErrorTv.setVisibility(View.INVISIBLE);
		pwdErrorLayout.addView(pwdErrorTv);
	    
         
	    LinearLayout register = new LinearLayout(context);
	    LayoutParams ll_4 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
	    ll_4.leftMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll_4.rightMargin = DensityUtil.dip2px(context, bewteenSpace);
	    register.setLayoutParams(ll_4);
	    register.setGravity(Gravity.CENTER_VERTICAL);
	    register.setOrientation(LinearLayout.HORIZONTAL);
	    
	    
	    popUpLayout.addView(register);
	    
	    // With a null root, the XML root's layout params are dropped, so outParams sets the row to
	    // full width and viewHeight dp. The layout must contain an EditText with id
	    // loginAccountEt, or the cast or the calls after it fail.
	    LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context).inflate(ResourceLoader.LayoutIds.inputEtLayout, null, false);
		LayoutParams outParams = new LayoutParams(-1,DensityUtil.dip2px(context, viewHeight));
		outLayout.setLayoutParams(outParams);
	    accountEt = (EditText) outLayout.findViewById(ResourceLoader.ViewIds.loginAccountEt);
	    accountEt.setCompoundDrawablesWithIntrinsicBounds(ResourceLoader.DrawableIds.accountTip, 0, 0, 0);
	    accountEt.setHint(ResourceLoader.StringIds.tipAccountLitmit);
	    accountEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0,0);
	    accountEt.setTextColor(Color.BLACK);
	    register.addView(outLayout);
	    
	    
	    // The password row gets the same side insets and a full breakDownSpace gap above it.
	    LinearLayout pwdLayout = new LinearLayout(context);
	    LayoutParams ll5 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
	    ll5.leftMargin = DensityUtil.dip2px(context,bewteenSpace);
	    ll5.rightMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll5.topMargin = DensityUtil.dip2px(context, breakDownSpace);
	    pwdLayout.setLayoutParams(ll5);
	    pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
	    pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
	    pwdLayout.setId(pwdLayoutId);
	    popUpLayout.addView(pwdLayout);
	    
	    pwdEt = new EditText(context);
	    LayoutParams p5 = new LayoutParams(-1,DensityUtil.dip2px(context, viewHeight));
	    pwdEt.setLayoutParams(p5);
	    pwdEt.setHint(ResourceLoader.StringIds.tipPwdLitmit);
	    pwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
	    pwdEt.setCompoundDrawablesWithIntrinsicBounds(ResourceLoader.DrawableIds.pwdTip, 0, 0, 0);
	    pwdEt.setGravity(Gravity.CENTER_VERTICAL);
	    pwdEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0,0);
	    pwdEt.setSingleLine(true);
	    // setFilters replaces the field's filter list with this single MaxLengthFilter built with
	    // 20.
	    MaxLengthFilter filter = new MaxLengthFilter(20);
	    InputFilter filters [] = new InputFilter[1];
		filters[0] = filter;
		pwdEt.setFilters(filters);
	    // Places the cursor at the end of the still-empty text, which is index 0.
	    Editable etable = pwdEt.getText();
	    pwdEt.setTextSize(14);
	    pwdEt.setTextColor(Color.BLACK);
	    pwdEt.setId(pwdEtId);
	    Selection.setSelection(etable, etable.length());
	    pwdLayout.addView(pwdEt);
	    
	    // Remember row, with half the row gap above it. It is left at the default horizontal
	    // orientation, so the label follows the 25 dp checkbox.
	    LinearLayout remeberLayout = new LinearLayout(context);
	    LayoutParams ll_8 = new LayoutParams(-1,LayoutParams.WRAP_CONTENT);
	    ll_8.leftMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll_8.rightMargin  = DensityUtil.dip2px(context, bewteenSpace);
	    ll_8.topMargin = DensityUtil.dip2px(context, breakDownSpace/2);
	    remeberLayout.setId(rememberLayoutId);
	    remeberLayout.setLayoutParams(ll_8);
	    popUpLayout.addView(remeberLayout);
	    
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
		
	    // The register button spans the row width at btnHeight dp, for example 35 dp on 960x640.
	    LinearLayout registerLayout1 = new LinearLayout(context);
	    LayoutParams ll6 = new LayoutParams(-1,-2);
	    ll6.leftMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll6.rightMargin = DensityUtil.dip2px(context, bewteenSpace);
	    ll6.topMargin = DensityUtil.dip2px(context, breakDownSpace);
	    registerLayout1.setLayoutParams(ll6);
	    registerLayout1.setGravity(Gravity.CENTER_VERTICAL);
	    registerLayout1.setOrientation(LinearLayout.VERTICAL);
	    popUpLayout.addView(registerLayout1);
	    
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
	    
	   
	    
	    
		
	}
	public EditText getPwdEt() {
		return pwdEt;
	}
	
	public EditText getAccountEt() {
		return accountEt;
	}
	
	public Button getRegisterBtn() {
		return registerBtn;
	}
	
	/**
	 * Returns the title bar's left button captured in init; callers attach the back action to it.
	 */
	public Button getBackBtn() {
		return backBtn;
	}
	
	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}
	
	
	public TextView getPhoneTipTv() {
		return phoneTipTv;
	}
	
	public TextView getTitleTv() {
		return titleTv;
	}
	public TextView getAccountErrorTv() {
		return accountErrorTv;
	}

	public ImageView getBackIv() {
		return backIv;
	}
	/**
	 * Exposes the container that holds every row, for example to change its background or add
	 * further rows.
	 */
	public LinearLayout getPopUpLayout() {
		return popUpLayout;
	}
	
	public TextView getRemeberTv() {
		return remeberTv;
	}
	
	public CheckBox getAccountCb() {
		return accountCb;
	}
	
}
