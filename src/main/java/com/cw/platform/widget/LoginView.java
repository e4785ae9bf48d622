/*
 * Builds an entry screen in code with three parts. The first is a row with an account label, the
 * account name, a logo and a small message badge. The second is a wide button labelled to enter
 * the game. The third is a row with a phone icon, a service text, and switch-account and
 * forgot-password labels. Sizes are chosen from the screen width before the views are made.
 * Widgets that need data or listeners are kept in fields and handed out by getters; this class
 * sets no listeners and fills in neither the account name nor the service text.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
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

public class LoginView extends LinearLayout {

	/**
	 * These ids let RelativeLayout rules point at siblings. RIGHT_OF relies on ID_ACCOUNT_LABEL
	 * and ID_CALL_SERVICE_ICON, so each must be set with setId on its view and stay unique within
	 * its parent.
	 */
	private final static int ID_ACCOUNT_FIELD = 0x100;

	private final static int ID_PASSWORD_FIELD = 0x101;

	private final static int ID_REMEMBER_CHECK = 0x102;

	private final static int ID_LOGIN_BUTTON = 0x103;

	private final static int ID_REGISTER_BUTTON = 0x106;

	private final static int ID_ACCOUNT_LABEL = 0x107;

	private final static int ID_SERVICE_LAYOUT = 0x108;

	private final static int ID_ACCOUNT_ICON = 0x109;

	private final static int ID_CALL_SERVICE_ICON = 0x10A;

	private final static int ID_CALL_SERVICE_TEXT = 0x0B;

	private EditText accountEt;

	private EditText pwdEt;

	private CheckBox accountCb;

	private TextView forgetPwdTv;

	private Button loginBtn;

	private Button registerBtn;

	private ImageView iaroundIv;

	private ImageView weiboIv;

	private ImageView qqIv;

	private RelativeLayout serviceLayout;

	private TextView serviceEt;

	private TextView callServiceTv;

	private Button leftBtn;;

	private TextView accountTv;

	// 短消息图标
	private TextView messageTv;

	private ImageView logoIv;

	private TextView changeTv;

	private TextView forgetTv;

	/**
	 * defStyle is not passed on, and neither this nor the two-argument constructor calls init, so
	 * no children are built.
	 */
	public LoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The defaults 20, 10, 25 and 55 (side margin, top margin, button height, forgot-password
	 * offset) stay for any width not matched below.
	 */
	private void init(Context context) {
		int marginBetween = 20;
		int marginTop = 10;
		int btnHeight = 25;
		int forgetMargin = 55;
		// Exact screen sizes are tested before ranges: 960 by 640 comes before plain 960, and 1280
		// by 720 before any width of 1280 or more. So 1280 by 720 gets 32, 20, 50 and 80, while
		// 1280 by 800 gets 40, 30, 50 and 90. A width of 480 keeps the defaults except for a
		// forgot-password offset of 40.
		int width = ScreenUtil.getWidth(context);
		// One fifth of the screen width, later used as the account name's maximum width; a width
		// of 1280 gives 256.
		int textWidth = ScreenUtil.getWidth(context) / 5;
		// 宽度800或854的分辨率
		if (width == 800 || width == 854) {
			marginBetween = 20;
			marginTop = 8;
			btnHeight = 40;
			forgetMargin = 65;
		} else if (width == 960
				&& 640 == ScreenUtil.getHeight(context)) {
			marginBetween = 20;
			marginTop = 8;
			btnHeight = 38;
			forgetMargin = 80;
		} else if (width == 960) {
			// 宽度960的分辨率
			marginBetween = 20;
			marginTop = 12;
			btnHeight = 40;
			forgetMargin = 80;
		} else if (width == 1280 && 720==ScreenUtil.getHeight(context)) {
			// 720P分辨率
			marginBetween = 32;
			marginTop = 20;
			btnHeight = 50;
			forgetMargin = 80;
		} else if (width >= 1280) {
			// 宽度1280及以上的分辨率
			marginBetween = 40;
			marginTop = 30;
			btnHeight = 50;
			forgetMargin = 90;

		} else if (width == 480) {
			// 低分辨率
			marginBetween = 20;
			marginTop = 10;
			btnHeight = 25;
			forgetMargin = 40;
		}
		setBackgroundColor(Color.TRANSPARENT);
		setOrientation(VERTICAL);

		// 账号信息布局
		RelativeLayout accountInfoLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams accountInfoLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		accountInfoLayoutParams.leftMargin = DensityUtil.dip2px(context,
				DensityUtil.dip2px(context, marginBetween));
		accountInfoLayoutParams.rightMargin = DensityUtil.dip2px(context,
				DensityUtil.dip2px(context, marginBetween));
		accountInfoLayoutParams.topMargin = DensityUtil.dip2px(context, marginTop);
		// setMargins replaces all four margins, so this block ends up with a top margin of 50
		// pixels and no side margins.
		accountInfoLayoutParams.setMargins(0, 50, 0, 0);
		accountInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountInfoLayout.setLayoutParams(accountInfoLayoutParams);
		addView(accountInfoLayout);
		{
			// 账号标签
			TextView accountTipTv = new TextView(context);
			RelativeLayout.LayoutParams accountTipTvParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			accountTipTvParams.leftMargin = DensityUtil.dip2px(context, 3);
			accountTipTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
			accountTipTv.setLayoutParams(accountTipTvParams);
			// The left padding is marginBetween converted by dip2px. The top padding of 40 is in
			// raw pixels and matches the account name's padding, so the two line up.
			accountTipTv.setPadding(DensityUtil.dip2px(context, marginBetween), 40,
					0, 0);
			accountTipTv.setText("账号：");
			accountTipTv.setTextSize(15);
			accountTipTv.setId(ID_ACCOUNT_LABEL);
			accountTipTv.setTextColor(0xffd6d1a7);
			accountInfoLayout.addView(accountTipTv);

			// 账号名称
			this.accountTv = new TextView(context);
			RelativeLayout.LayoutParams accountTvParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			accountTvParams.leftMargin = DensityUtil.dip2px(context, 3);
			// Placed right of the label, so the label must carry ID_ACCOUNT_LABEL from the setId
			// call above.
			accountTvParams.addRule(RelativeLayout.RIGHT_OF, ID_ACCOUNT_LABEL);
			accountTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
			accountTv.setLayoutParams(accountTvParams);
			accountTv.setPadding(0, 40, 0, 0);
			accountTv.setTextSize(18);
			// Multi-line, with its width capped at textWidth passed through dip2px, so a long name
			// wraps instead of growing wider.
			accountTv.setSingleLine(false);
			accountTv.setMaxWidth(DensityUtil.dip2px(context, textWidth));
			accountTv.setTextColor(0xffd6d1a7);
			accountInfoLayout.addView(accountTv);

			// logo元素
			this.logoIv = new ImageView(context);
			RelativeLayout.LayoutParams logoIvParams = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 80), DensityUtil.dip2px(
							context, 55));
			// Pinned to the right edge at 80 by 55, with a right margin of dip2px(marginBetween)
			// plus 10 raw pixels.
			logoIvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			logoIvParams.setMargins(0, 30,
					DensityUtil.dip2px(context, marginBetween) + 10, 0);
			logoIv.setLayoutParams(logoIvParams);
			logoIv.setBackgroundResource(ResourceLoader.DrawableIds.loginLogo);
			accountInfoLayout.addView(logoIv);

			// 消息提示标志
			this.messageTv = new TextView(context);
			RelativeLayout.LayoutParams messageIvParams = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(context, 13), DensityUtil.dip2px(
							context, 13));
			messageIvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			messageIvParams.setMargins(0, 23,
					DensityUtil.dip2px(context, marginBetween + 1), 0);
			messageTv.setLayoutParams(messageIvParams);
			messageTv.setBackgroundResource(ResourceLoader.DrawableIds.loginMessage);
			messageTv.setGravity(Gravity.CENTER_HORIZONTAL);
			messageTv.setTextSize(13);
			messageTv.setText("2");
			messageTv.setTextColor(Color.WHITE);
			messageTv.setShadowLayer(1, 0, 1, 0xff76e2f6);
			accountInfoLayout.addView(messageTv);
		}

		// 包含按钮的布局
		LinearLayout btnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnLayoutParams.leftMargin = DensityUtil.dip2px(context, marginBetween);
		btnLayoutParams.rightMargin = DensityUtil.dip2px(context, marginBetween);
		btnLayoutParams.topMargin = DensityUtil.dip2px(context, marginTop);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		btnLayout.setOrientation(VERTICAL);
		addView(btnLayout);

		{
			// 进入游戏按钮
			registerBtn = new Button(context);
			LinearLayout.LayoutParams registerBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,
							btnHeight));
			registerBtn.setLayoutParams(registerBtnParams);
			registerBtn.setBackgroundResource(ResourceLoader.DrawableIds.yellowBtn);
			registerBtn.setText("进入游戏");
			registerBtn.setTextColor(Color.WHITE);
			registerBtn.setTextSize(20);
			registerBtn.setShadowLayer(1, 0, 1, 0xff6b1900);
			btnLayout.addView(registerBtn);
		}

		// Second row: the phone icon and service text on the left, with the switch-account and
		// forgot-password labels stacked at the right.
		RelativeLayout accountLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		accountLayoutParams.topMargin = DensityUtil.dip2px(context, marginTop);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountLayout.setLayoutParams(accountLayoutParams);
		addView(accountLayout);
		{
			// 电话图标
			ImageView accountIv = new ImageView(context);
			LinearLayout.LayoutParams accountIvParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			accountIv.setLayoutParams(accountIvParams);
			accountIv.setImageResource(ResourceLoader.DrawableIds.loginPhoneIcon);
			// The id lets the service text be placed RIGHT_OF this icon. The icon's top padding of
			// 43 raw pixels sits 3 below the text's 40.
			accountIv.setId(ID_CALL_SERVICE_ICON);
			accountIv.setPadding(DensityUtil.dip2px(context, marginBetween), 43, 0, 0);
			accountLayout.addView(accountIv);

			// 客服电话
			callServiceTv = new TextView(context);
			RelativeLayout.LayoutParams callServiceTvParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			callServiceTvParams.addRule(RelativeLayout.RIGHT_OF,
					ID_CALL_SERVICE_ICON);
			callServiceTv.setPadding(0, 40, 0, 0);
			callServiceTv.setLayoutParams(callServiceTvParams);
			callServiceTv.setTextColor(0xff959395);
			callServiceTv.setTextSize(14);
			callServiceTv.setTextColor(0xffd6d1a7);
			callServiceTv.setId(ID_CALL_SERVICE_TEXT);
			accountLayout.addView(callServiceTv);

			// 切换账号标签
			changeTv = new TextView(context);
			RelativeLayout.LayoutParams changeTvParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Both labels align right with the same right margin and differ only in their top
			// margin. At a width of 800 that is 15 against 65 pixels, so forgot password sits
			// below switch account.
			changeTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			changeTvParams.setMargins(0, 15,
					DensityUtil.dip2px(context, marginBetween), 0);
			changeTv.setLayoutParams(changeTvParams);
			changeTv.setTextSize(16);
			changeTv.setTextColor(0xffd6d1a7);
			changeTv.setText("切换账号");
			accountLayout.addView(changeTv);

			// 忘记密码
			forgetTv = new TextView(context);
			RelativeLayout.LayoutParams forgetTvParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			forgetTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			forgetTvParams.setMargins(0, forgetMargin,
					DensityUtil.dip2px(context, marginBetween), 0);
			forgetTv.setLayoutParams(forgetTvParams);
			forgetTv.setTextSize(16);
			forgetTv.setTextColor(0xffd6d1a7);
			forgetTv.setText("忘记密码");
			accountLayout.addView(forgetTv);
		}

	}

	/**
	 * The caller fills in the account name; this class never sets its text.
	 */
	public TextView getAccountTv() {
		return accountTv;
	}

	public EditText getPwdEt() {
		return pwdEt;
	}

	public CheckBox getAccountCb() {
		return accountCb;
	}

	public TextView getForgetPwdTv() {
		return forgetPwdTv;
	}

	public Button getLoginBtn() {
		return loginBtn;
	}

	public Button getRegisterBtn() {
		return registerBtn;
	}

	public ImageView getIaroundIv() {
		return iaroundIv;
	}

	public ImageView getWeiboIv() {
		return weiboIv;
	}

	public ImageView getQqIv() {
		return qqIv;
	}

	public RelativeLayout getServiceLayout() {
		return serviceLayout;
	}

	public TextView getServiceEt() {
		return serviceEt;
	}

	public Button getLeftBtn() {
		return leftBtn;
	}

	/**
	 * Both labels carry only text here, so callers attach any click handling through these
	 * getters.
	 */
	public TextView getChangeTv() {
		return changeTv;
	}

	public TextView getForgetTv() {
		return forgetTv;
	}

	/**
	 * Stays empty until the caller sets the service text.
	 */
	public TextView getCallServiceTv() {
		return callServiceTv;
	}

	public TextView getMessageTv() {
		return messageTv;
	}

	public ImageView getLogoIv() {
		return logoIv;
	}

}
