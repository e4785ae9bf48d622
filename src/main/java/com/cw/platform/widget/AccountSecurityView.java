/*
 * Builds the account management screen in code: a NavBar on top, then a vertical block of three
 * full-width buttons for changing the password, account security and logging out. Margins are
 * chosen from the screen height before any view is created. The bar and buttons are kept in fields
 * so the owning screen can attach click listeners through the getters, since nothing is wired to
 * them here.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;

public class AccountSecurityView extends LinearLayout {

	private Button backBtn;

	private Button changePwdBtn;

	private Button securityBtn;

	private Button logoutBtn;

	private TextView callServiceTv;

	private TextView titleTv;

	private NavBar barView;

	/**
	 * Builds no children; only the one-argument constructor calls init, so with this one every
	 * getter returns null.
	 */
	public AccountSecurityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AccountSecurityView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The defaults of 40 top and 50 side stay for any height not matched below. 960 by 640 has to
	 * be tested before plain 960, or it would take the larger 60 and 65 values. For a height of
	 * 1280 the button block gets 80 on each side, 75 on top, and 65 between buttons.
	 */
	private void init(Context context) {
		int marginBetween = 25;
		int marginTop = 40;
		int btnMargin = 50;
		int height = ScreenUtil.getHeight(context);
		// 高度800或854的分辨率
		if (height == 800 || height == 854) {
			marginBetween = 30;
			marginTop = 50;
			btnMargin = 60;
		} else if (height == 960 && 640 == ScreenUtil.getWidth(context)) {
			marginBetween = 25;
			marginTop = 30;
			btnMargin = 60;
		} else if (height == 960) {
			// 高度960的分辨率
			marginBetween = 35;
			marginTop = 60;
			btnMargin = 65;
		} else if (height >= 1280) {
			// 高度1280及以上的分辨率
			marginBetween = 45;
			marginTop = 75;
			btnMargin = 80;
		} else if (height <= 480) {
			// 低分辨率
			marginBetween = 25;
			marginTop = 40;
			btnMargin = 50;
		}

		setBackgroundColor(0xffdfdfdf);
		setOrientation(VERTICAL);

		// The NavBar supplies the back button and the title. Its right button is made INVISIBLE
		// rather than GONE, so it still takes up its space in the bar.
		this.barView = new NavBar(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(titleParams);
		{
			// These are the bar's own views, so any change made through getBackBtn or gettitleTv
			// shows up in the bar itself.
			this.backBtn = barView.getLeftBtn();
			this.titleTv = barView.getTitleTv();

			barView.getLeftBtn().setTextSize(14);
			barView.getRightBtn().setVisibility(View.INVISIBLE);
			barView.getTitleTv().setText(
					ResourceLoader.StringIds.accountManagement);
		}
		addView(barView);

		// 包含按钮的布局
		LinearLayout btnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Side margins use btnMargin and the top margin uses marginTop, both converted with
		// DensityUtil.dip2px, so the values picked above size the whole block.
		btnLayoutParams.leftMargin = DensityUtil.dip2px(context, btnMargin);
		btnLayoutParams.rightMargin = DensityUtil.dip2px(context, btnMargin);
		btnLayoutParams.topMargin = DensityUtil.dip2px(context, marginTop);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		btnLayout.setOrientation(VERTICAL);
		addView(btnLayout);
		{
			// 修改密码
			changePwdBtn = new Button(context);
			// Each button is 50 tall and fills the block's width. CENTER_VERTICAL gravity with 20
			// of left padding keeps the icon and text at the left, with 35 between them.
			LinearLayout.LayoutParams changPwdBtnBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,
							50));
			changePwdBtn.setLayoutParams(changPwdBtnBtnParams);
			changePwdBtn.setBackgroundResource(ResourceLoader.DrawableIds.greenBtn);
			changePwdBtn.setCompoundDrawablesWithIntrinsicBounds(
					ResourceLoader.DrawableIds.changePwd, 0, 0, 0);
			changePwdBtn.setGravity(Gravity.CENTER_VERTICAL);
			changePwdBtn.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
			changePwdBtn.setText(context
					.getString(ResourceLoader.StringIds.modifyPwd)
					.toString());
			changePwdBtn.setCompoundDrawablePadding(DensityUtil.dip2px(context,
					35));
			changePwdBtn.setTextColor(Color.WHITE);
			changePwdBtn.setTextSize(18);
			btnLayout.addView(changePwdBtn);

			// 账号安全
			securityBtn = new Button(context);
			LinearLayout.LayoutParams securityBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
			// The gap between buttons follows the side margin, so a btnMargin of 60 gives a gap of
			// 45.
			securityBtnParams.topMargin = DensityUtil.dip2px(context,
					btnMargin - 15);
			securityBtn.setLayoutParams(securityBtnParams);
			securityBtn.setBackgroundResource(ResourceLoader.DrawableIds.greenBtn);
			securityBtn.setCompoundDrawablesWithIntrinsicBounds(
					ResourceLoader.DrawableIds.accountSecurity,
					0, 0, 0);
			securityBtn.setGravity(Gravity.CENTER_VERTICAL);
			securityBtn.setText(context.getString(
					ResourceLoader.StringIds.tipAccountSecurity)
					.toString());
			securityBtn.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
			securityBtn.setCompoundDrawablePadding(DensityUtil.dip2px(context,
					35));
			securityBtn.setTextColor(Color.WHITE);
			securityBtn.setTextSize(18);
			btnLayout.addView(securityBtn);

			// 注销帐号
			logoutBtn = new Button(context);
			LinearLayout.LayoutParams logoutBtnParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
			logoutBtnParams.topMargin = DensityUtil.dip2px(context,
					btnMargin - 15);
			logoutBtn.setLayoutParams(logoutBtnParams);
			// Only the logout button gets the red background; the other two share the green one.
			logoutBtn.setBackgroundResource(ResourceLoader.DrawableIds.redBtn);
			logoutBtn.setCompoundDrawablesWithIntrinsicBounds(
					ResourceLoader.DrawableIds.logout, 0, 0,
					0);
			logoutBtn.setGravity(Gravity.CENTER_VERTICAL);
			logoutBtn.setText(context
					.getString(ResourceLoader.StringIds.tipLogout).toString());
			logoutBtn.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
			logoutBtn.setCompoundDrawablePadding(DensityUtil
					.dip2px(context, 35));
			logoutBtn.setTextColor(Color.WHITE);
			logoutBtn.setTextSize(18);
			btnLayout.addView(logoutBtn);
		}
	}

	/**
	 * Same object as getBarView().getLeftBtn().
	 */
	public Button getBackBtn() {
		return backBtn;
	}

	public Button getChangPwdBtn() {
		return changePwdBtn;
	}

	public Button getSecurityBtn() {
		return securityBtn;
	}

	public Button getLogoutBtn() {
		return logoutBtn;
	}

	public TextView getcallServiceTv() {
		return callServiceTv;
	}

	public TextView gettitleTv() {
		return titleTv;
	}

	/**
	 * Gives access to the rest of the bar, such as the right button that init hides.
	 */
	public NavBar getBarView() {
		return barView;
	}
}
