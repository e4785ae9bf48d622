/*
 * Builds a switch-account login panel in code and exposes its parts through getters. init first
 * chooses spacing and sizes from the screen size. It then stacks the panel's rows: a title bar
 * with a back button, a hidden hint line, an account field inflated from a layout resource, a
 * password field, a login button, and a bottom row with a phone icon, service text and a
 * forgot-password link. Input handling and click behaviour are left to callers, who reach the
 * views through the getters.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;

/**
 * 切换账号界面
 */
public class SwitchAccountView extends LinearLayout {

	private EditText pwdEt;
	private EditText accountEt;

	private Button registerBtn;

	private Button backBtn;
	
	private TextView pwdErrorTv;
	private TextView callServiceTv;
	private TextView forgetTv;
	private TextView titleTv;
	private ImageView backIv;
	/**
	 * These are fixed view ids. ACCOUNT_ICON_ID has to be set on the phone icon so that the
	 * RIGHT_OF rule on the service text can find the icon inside the same RelativeLayout.
	 */
	private static final int PWD_LAYOUT_ID = 0x102;
	private static final int PWD_ET_ID  = 0x106;
	private static final int ACCOUNT_ICON_ID = 0x10a;
	private static final int CALL_SERVICE_TV_ID = 0x00b;
	
	private LinearLayout popUpLayout;

	public SwitchAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchAccountView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		int height = ScreenUtil.getHeight(context);
		int width = ScreenUtil.getWidth(context);

		// secondSpace sets the side margins of the input rows and the icon and link padding.
		// fourSpace sets the vertical gaps between rows. btnHeight sizes the login button and
		// inputHeight sizes both inputs. These defaults stay in effect when no branch matches.
		int secondSpace = 20;
		int fourSpace = 20;
		int btnHeight = 30;
		int inputHeight = 34;

		if (width == 800 || width == 854) {
			btnHeight = 40;
			inputHeight = 34;
			secondSpace = 20;
			fourSpace = 13;
		}

		// 640 * 960
		else if (width == 960 && 640 == ScreenUtil.getHeight(context)) {
			secondSpace = 20;
			fourSpace = 10;
			btnHeight = 35;
			inputHeight = 34;
		}

		else if (width == 960) {
			secondSpace = 20;
			fourSpace = 18;
			btnHeight = 40;
			inputHeight = 34;
		}

		// 720 *1280
		else if (width == 1280 && 720 == ScreenUtil.getHeight(context)) {
			secondSpace = 20;
			fourSpace = 13;
			btnHeight = 50;
			inputHeight = 40;
		}

		// 1080 * 1920
		else if (width == 1920 && 1080 == ScreenUtil.getHeight(context)) {
			secondSpace = 20;
			fourSpace = 18;
			btnHeight = 40;
			inputHeight = 34;
		}

		else if (width >= 1280) {
			secondSpace = 20;
			fourSpace = 20;
			btnHeight = 50;
			inputHeight = 40;
		}

		else if (width == 480) {
			secondSpace = 20;
			fourSpace = 20;
			btnHeight = 30;
			inputHeight = 34;
		}

		// 整个布局背景设置为透明
		setBackgroundColor(0x00000000);
		// 弹出框
		popUpLayout = new LinearLayout(context);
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
		barView = new TitleBar(context);
		LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 40));
		// The title bar's top gap follows fourSpace, so it shrinks to 10 on a 960 by 640 screen.
		titleBarParams.topMargin = DensityUtil.dip2px(context, fourSpace);
		barView.setLayoutParams(titleBarParams);
		backBtn = barView.getLeftBtn();
		barView.getTitleTv().setText("切换账号");
		barView.getRightBtn().setVisibility(View.GONE);
		popUpLayout.addView(barView);

		// 提示信息界面
		LinearLayout account_Layout = new LinearLayout(context);
		LayoutParams accountLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		accountLp.leftMargin = DensityUtil.dip2px(context, 20);
		// Half of fourSpace by integer division, so 13 gives 6 and 18 gives 9.
		accountLp.topMargin = DensityUtil.dip2px(context, fourSpace / 2);
		account_Layout.setGravity(Gravity.CENTER_VERTICAL);
		account_Layout.setLayoutParams(accountLp);
		popUpLayout.addView(account_Layout);
		// 提示信息
		pwdErrorTv = new TextView(context);
		LayoutParams pwdErrorTvParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pwdErrorTv.setLayoutParams(pwdErrorTvParams);
		pwdErrorTv.setTextColor(0xFFFEEA11);
		pwdErrorTv.setTextSize(14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		// INVISIBLE keeps this line's height reserved, so setting a message later does not shift
		// the inputs below it.
		pwdErrorTv.setVisibility(View.INVISIBLE);
		account_Layout.addView(pwdErrorTv);

		// 切换账号输入框界面
		LinearLayout accountLayout = new LinearLayout(context);
		LayoutParams accountLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		accountLayoutParams.leftMargin = DensityUtil.dip2px(context, secondSpace);
		accountLayoutParams.rightMargin = DensityUtil.dip2px(context, secondSpace);
		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(accountLayout);
		// 账号输入框（由布局文件加载）
		LinearLayout accountLayout1 = (LinearLayout) LayoutInflater.from(context).inflate(ResourceLoader.LayoutIds.inputEtLayout, null, false);
		
        LayoutParams accountLayout1Params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, inputHeight));
		accountLayout1.setLayoutParams(accountLayout1Params);
		// The inflated layout must contain an EditText with id
		// ResourceLoader.ViewIds.loginAccountEt. If the id is missing, findViewById returns null
		// and the next call throws. A view of another type fails the cast.
		accountEt = (EditText) accountLayout1.findViewById(ResourceLoader.ViewIds.loginAccountEt);
		// Sets the account icon as the left compound drawable and takes the hint from a string
		// resource id.
		accountEt.setCompoundDrawablesWithIntrinsicBounds(ResourceLoader.DrawableIds.accountTip, 0, 0, 0);
		accountEt.setHint(ResourceLoader.StringIds.tipAccountLitmit); 
		accountEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		accountEt.setTextColor(Color.BLACK);
		accountLayout.addView(accountLayout1);
		
		// 密码输入框界面
		LinearLayout login_Layout2 = new LinearLayout(context);
		LayoutParams login_LayoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		login_LayoutParams2.leftMargin = DensityUtil.dip2px(context, secondSpace);
		login_LayoutParams2.rightMargin = DensityUtil.dip2px(context, secondSpace);
		login_LayoutParams2.topMargin = DensityUtil.dip2px(context, fourSpace);
		login_Layout2.setLayoutParams(login_LayoutParams2);
		login_Layout2.setGravity(Gravity.CENTER_VERTICAL);
		login_Layout2.setOrientation(LinearLayout.HORIZONTAL);
		login_Layout2.setId(PWD_LAYOUT_ID);
		popUpLayout.addView(login_Layout2);

		// et_password
		pwdEt = new EditText(context);
		LayoutParams pwdEtParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, inputHeight));
		pwdEt.setLayoutParams(pwdEtParams);
		pwdEt.setHint(ResourceLoader.StringIds.tipPwdLitmit);
		pwdEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
		pwdEt.setCompoundDrawablesWithIntrinsicBounds(
				ResourceLoader.DrawableIds.pwdTip, 0, 0, 0);
		pwdEt.setGravity(Gravity.CENTER_VERTICAL);
		pwdEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		pwdEt.setSingleLine();
		pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// setFilters replaces the whole filter array, so MaxLengthFilter(20) is the only input
		// filter on the password field.
		MaxLengthFilter pwdFilter = new MaxLengthFilter(20);
		InputFilter[] filt2 = { pwdFilter };
		pwdEt.setFilters(filt2);
		Editable pwdEttext = pwdEt.getText();           
		pwdEt.setTextSize(14);
		pwdEt.setTextColor(Color.BLACK);
		
		pwdEt.setId(PWD_ET_ID);
		// Moves the cursor to the end of the text, which is still empty here, so the index is 0.
		Selection.setSelection(pwdEttext, pwdEttext.length());

        login_Layout2.addView(pwdEt);

		// 按钮界面
		LinearLayout btnLayout = new LinearLayout(context);
		LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		btnLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		btnLayoutParams.rightMargin = DensityUtil.dip2px(context, 20);
		btnLayoutParams.topMargin = DensityUtil.dip2px(context, fourSpace);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		btnLayout.setOrientation(LinearLayout.VERTICAL);
		popUpLayout.addView(btnLayout);
		// 登录按钮
		registerBtn = new Button(context);
		LayoutParams registerBtnParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, btnHeight));
		registerBtn.setLayoutParams(registerBtnParams);
		registerBtn.setBackgroundResource(ResourceLoader.DrawableIds.yellowBtn);
		registerBtn.setText(ResourceLoader.StringIds.login);
		registerBtn.setTextColor(Color.WHITE);
		registerBtn.setTextSize(20);
		// Draws a shadow under the white text with radius 1, offset 1 downward, in a dark color.
		registerBtn.setShadowLayer(1, 0, 1, 0xFF6B1900);

		btnLayout.addView(registerBtn);

		//布局中第二行左边电话图
		RelativeLayout tmpLayout2 = new  RelativeLayout(context);
		// The bottom row holds the phone icon and service text on the left and the forgot-password
		// text on the right, all pushed down by fourSpace.
		RelativeLayout.LayoutParams RelativeaccountParams1 = new  RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tmpLayout2.setGravity(Gravity.CENTER_VERTICAL);
		tmpLayout2.setLayoutParams(RelativeaccountParams1);
		popUpLayout.addView(tmpLayout2);

		ImageView accountIv = new ImageView(context);
		LayoutParams accountIvParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		accountIv.setLayoutParams(accountIvParams);
	    accountIv.setImageResource(ResourceLoader.DrawableIds.loginPhoneIcon);
		accountIv.setId(ACCOUNT_ICON_ID);
		// Left padding of secondSpace lines the icon up with the input rows. The top padding is
		// fourSpace after dip2px plus 5 more pixels, added after the scaling.
		accountIv.setPadding(DensityUtil.dip2px(context, secondSpace), DensityUtil.dip2px(context, fourSpace)+5, 0, 0);
	    tmpLayout2.addView(accountIv);
		callServiceTv = new TextView(context);
		RelativeLayout.LayoutParams callServiceTvParams = new  RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// This rule depends on accountIv having ACCOUNT_ICON_ID and being in tmpLayout2; the text
		// itself is left empty for callers to fill through getCallServiceTv.
		callServiceTvParams.addRule(RelativeLayout.RIGHT_OF, ACCOUNT_ICON_ID);
		callServiceTv.setPadding(0, DensityUtil.dip2px(context, fourSpace), 0, 0);
		callServiceTv.setLayoutParams(callServiceTvParams);
        callServiceTv.setTextColor(0xFF959395);
        callServiceTv.setTextSize(16);
		// This later call replaces the color set two lines above, so the text shows in this color.
		callServiceTv.setTextColor(0xFFD6D1A7);
		callServiceTv.setId(CALL_SERVICE_TV_ID);
		tmpLayout2.addView(callServiceTv);

		// 忘记密码
		forgetTv = new TextView(context);
		RelativeLayout.LayoutParams forgetTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		forgetTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// A top margin of fourSpace and a right margin of secondSpace line this text up with the
		// right edge of the input rows, which use the same side margin.
		forgetTvParams.setMargins(0,DensityUtil.dip2px(context, fourSpace),DensityUtil.dip2px(context, secondSpace), 0);
		forgetTv.setLayoutParams(forgetTvParams);
		forgetTv.setGravity(Gravity.CENTER_HORIZONTAL);
		forgetTv.setTextSize(16);
		
		forgetTv.setTextColor(0xFFD6D1A7);
		forgetTv.setText("忘记密码");
		tmpLayout2.addView(forgetTv);
	}


	/**
	 * The getters return views built in init; callers attach listeners, read the fields and show
	 * messages through them.
	 */
	public EditText getPwdEt() {
		return pwdEt;
	}

	public EditText getAccountEt() {
		return accountEt;
	}


	public Button getRegisterBtn() {
		return registerBtn;
	}

	public Button getBackBtn() {
		return backBtn;
	}

	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public TextView getCallServiceTv() {
		return callServiceTv;
	}

	public ImageView getBackIv() {
		return backIv;
	}

	public LinearLayout getPopUpLayout() {
		return popUpLayout;
	}

	public TextView getForgetTv() {
		return forgetTv;
	}
	/**
	 * Assigned in init; getBarView exposes the whole title bar, for example to change its title
	 * text or buttons.
	 */
	private TitleBar barView;

	public TitleBar getBarView() {
		return barView;
	}
}
