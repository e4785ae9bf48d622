/*
 * Builds, entirely in code, an account-management screen as a vertical stack: a NavBar title bar,
 * a row with the avatar and account name, a change-password row, a bind-phone row with a status
 * label, and an exit button area that fills the rest. Both constructors run init, which first
 * picks every size from the screen width and height and then creates the child views and adds them
 * in display order. The getters hand these views to outside code, which attaches click handlers
 * and updates text or images after construction.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;

/**
 * 账号安全
 * 
 */
public class AccountSafeView extends LinearLayout {

	private RelativeLayout changePwdLayout;
	private RelativeLayout bindPhoneLayout;
	private ImageView upAvatarIv;
	private TextView bindStateTv;
	private Button exitBtn;
	private ImageView avatarIv;
	private TextView nameTv;
	private ImageView loginTypeIv;
	private NavBar barView;

	/**
	 * Ids for children, so that RelativeLayout rules such as RIGHT_OF can point at a sibling in
	 * the same row; they only need to be distinct within one parent.
	 */
	private static final int AVATAR_ID = 0x200;
	private static final int NAME_ID = 0x201;
	private static final int PWD_ICON_ID = 0x202;
	private static final int PWD_TEXT_ID = 0x203;
	private static final int BIND_ICON_ID = 0x204;
	private static final int BIND_TEXT_ID = 0x205;
	private static final int LOGIN_TYPE_ID = 0x206;

	public AccountSafeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AccountSafeView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Called once from each constructor. It builds the whole tree, so a second call would append a
	 * second copy of every child below the first.
	 */
	private void init(Context context) {

		int width = ScreenUtil.getWidth(context);
		int marginWidth = 25;
		int celHeight = 45;
		int btnHeight = 40;
		int marginTop = 10;
		int nameLength = 145;

		// Sizes are in dp and start at the 480-wide values; the first matching branch replaces
		// them. The order matters: the exact 960x640, 1280x720 and 1920x1080 cases must come
		// before the broader width == 960 and width >= 1280 tests. For example, a 1920x1200 screen
		// misses the 1920x1080 branch and lands in width >= 1280, giving 70 dp rows and a 55 dp
		// button, while a 720-wide screen matches nothing and keeps the defaults.
		if (width == 800 || width == 854) {
			marginWidth = 35;
			celHeight = 50;
			nameLength = 180;
			marginTop = 10;
			btnHeight = 40;

		} else if (width == 960
				&& 640 == ScreenUtil.getHeight(context)) {
			marginWidth = 40;
			celHeight = 45;
			nameLength = 260;
			marginTop = 15;
			btnHeight = 40;

		} else if (width == 960) {
			marginWidth = 40;
			celHeight = 60;
			nameLength = 260;
			marginTop = 15;
			btnHeight = 40;

		} else if (width == 1280
				&& 720 == ScreenUtil.getHeight(context)) {
			marginWidth = 45;
			celHeight = 60;
			nameLength = 240;
			marginTop = 8;
			btnHeight = 45;

		} else if (width == 1920
				&& 1080 == ScreenUtil.getHeight(context)) {
			marginWidth = 40;
			celHeight = 60;
			nameLength = 260;
			marginTop = 15;
			btnHeight = 40;

		} else if (width >= 1280) {
			marginWidth = 45;
			celHeight = 70;
			nameLength = 270;
			marginTop = 20;
			btnHeight = 55;

		} else if (width == 480) {
			marginWidth = 25;
			celHeight = 45;
			nameLength = 145;
			marginTop = 10;
			btnHeight = 40;
		}

		this.setBackgroundColor(0xffdfdfdf);
		this.setOrientation(LinearLayout.VERTICAL);

		// 头部相关
		barView = new NavBar(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 40));
		barView.setLayoutParams(titleParams);
		// INVISIBLE rather than GONE keeps the left button's space in the bar, while the right
		// button is forced visible for outside code to use.
		barView.getLeftBtn().setVisibility(View.INVISIBLE);
		// 修改标题
		barView.getTitleTv().setText(StringIds.accountManagement);
		barView.getRightBtn().setVisibility(View.VISIBLE);
		this.addView(barView);

		// 头像和名字 布局
		RelativeLayout accountLayout = new RelativeLayout(context);
		// Every row uses celHeight for its height and marginWidth on both sides, so the account,
		// password and bind rows line up in one column; on an 800-wide screen that gives 50 dp
		// rows inset 35 dp.
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(
						context, celHeight));
		accountLayoutParams.topMargin = DensityUtil.dip2px(context, 5);
		accountLayoutParams.leftMargin = DensityUtil.dip2px(context,
				marginWidth);
		accountLayoutParams.rightMargin = DensityUtil.dip2px(context,
				marginWidth);
		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// 头像
		avatarIv = new ImageView(context);
		// The avatar is a square celHeight - 5 dp on a side, for example 40 dp with the default
		// 45, and FIT_CENTER keeps any image's aspect ratio inside it.
		RelativeLayout.LayoutParams avatarIvParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, celHeight - 5), DensityUtil.dip2px(
						context, celHeight - 5));
		avatarIvParams.topMargin = DensityUtil.dip2px(context, 5);
		avatarIvParams.bottomMargin = DensityUtil.dip2px(context, 5);
		avatarIvParams.leftMargin = DensityUtil.dip2px(context, 2);
		avatarIvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		avatarIv.setLayoutParams(avatarIvParams);
		avatarIv.setScaleType(ScaleType.FIT_CENTER);
		avatarIv.setImageResource(DrawableIds.personAvatarDefault);
		// The id must be set before layout, because nameTv's RIGHT_OF rule looks it up; without it
		// the name would not sit beside the avatar.
		avatarIv.setId(AVATAR_ID);
		accountLayout.addView(avatarIv);

		nameTv = new TextView(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; in addRule the -1 is RelativeLayout.TRUE,
		// which turns on a rule that takes no anchor.
		RelativeLayout.LayoutParams nameTvParams = new RelativeLayout.LayoutParams(
				-1, -2);
		nameTvParams.addRule(RelativeLayout.RIGHT_OF, AVATAR_ID);
		nameTvParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		nameTvParams.leftMargin = DensityUtil.dip2px(context, 10);
		nameTvParams.rightMargin = DensityUtil.dip2px(context, 10);
		nameTv.setLayoutParams(nameTvParams);
		nameTv.setText("账号：cwag556665689558");
		nameTv.setSingleLine(true); 
		// Single line, maxWidth and END ellipsis together cut a long name to one line of at most
		// nameLength dp ending in an ellipsis, for example 145 dp by default and 270 dp on wide
		// screens.
		nameTv.setMaxWidth(DensityUtil.dip2px(context, nameLength));
		nameTv.setEllipsize(TruncateAt.END);
		nameTv.setTextColor(0xff676767);
		nameTv.setId(NAME_ID);
		accountLayout.addView(nameTv);

		this.addView(accountLayout);

		// 修改密码部分
		changePwdLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams changePwdLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(
						context, celHeight));
		changePwdLayoutParams.leftMargin = DensityUtil.dip2px(context,
				marginWidth);
		changePwdLayoutParams.rightMargin = DensityUtil.dip2px(context,
				marginWidth);
		changePwdLayout.setLayoutParams(changePwdLayoutParams);
		// The password row and the bind row use different backgrounds and have no gap between
		// them, so they stack directly into one grouped block.
		changePwdLayout.setBackgroundResource(DrawableIds.accountTopBtn);
		// 修改密码左侧图片
		ImageView pwdTipIv = new ImageView(context);
		RelativeLayout.LayoutParams pwdTipIvParams = new RelativeLayout.LayoutParams(
				-2, -2);
		pwdTipIvParams.leftMargin = DensityUtil.dip2px(context, 10);
		pwdTipIvParams.rightMargin = DensityUtil.dip2px(context, 10);
		pwdTipIvParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		pwdTipIv.setLayoutParams(pwdTipIvParams);
		pwdTipIv.setImageResource(DrawableIds.changePwd);
		pwdTipIv.setId(PWD_ICON_ID);
		changePwdLayout.addView(pwdTipIv);
		// 修改密码右侧文字
		TextView pwdTipTv = new TextView(context);
		RelativeLayout.LayoutParams pwdTipTVParams = new RelativeLayout.LayoutParams(
				-2, -2);
		// The caption sits right of the icon, and the icon's 10 dp side margins provide the gaps
		// on both sides of it.
		pwdTipTVParams.addRule(RelativeLayout.RIGHT_OF, PWD_ICON_ID);
		pwdTipTVParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		pwdTipTv.setLayoutParams(pwdTipTVParams);
		pwdTipTv.setId(PWD_TEXT_ID);
		pwdTipTv.setTextColor(0xff676767);
		pwdTipTv.setText(StringIds.modifyPwd);
		changePwdLayout.addView(pwdTipTv);

		this.addView(changePwdLayout);

		// 绑定手机，帐号保护
		bindPhoneLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams bindPhoneLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(
						context, celHeight));
		bindPhoneLayoutParams.leftMargin = DensityUtil.dip2px(context,
				marginWidth);
		bindPhoneLayoutParams.rightMargin = DensityUtil.dip2px(context,
				marginWidth);
		bindPhoneLayout.setLayoutParams(bindPhoneLayoutParams);
		bindPhoneLayout.setBackgroundResource(DrawableIds.accountDownBtn);

		// 绑定左侧图片
		ImageView bindPhoneIv = new ImageView(context);
		RelativeLayout.LayoutParams bindPhoneIvParams = new RelativeLayout.LayoutParams(
				-2, -2);
		bindPhoneIvParams.leftMargin = DensityUtil.dip2px(context, 10);
		bindPhoneIvParams.rightMargin = DensityUtil.dip2px(context, 10);
		bindPhoneIvParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		bindPhoneIv.setLayoutParams(bindPhoneIvParams);
		bindPhoneIv.setImageResource(DrawableIds.bindPhone);
		bindPhoneIv.setId(BIND_ICON_ID);
		bindPhoneLayout.addView(bindPhoneIv);
		// 绑定文字
		TextView bindPhoneTv = new TextView(context);
		RelativeLayout.LayoutParams bindPhoneTvParams = new RelativeLayout.LayoutParams(
				-2, -2);
		bindPhoneTvParams.addRule(RelativeLayout.RIGHT_OF, BIND_ICON_ID);
		bindPhoneTvParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		bindPhoneTv.setLayoutParams(bindPhoneTvParams);
		bindPhoneTv.setId(BIND_TEXT_ID);
		bindPhoneTv.setTextColor(0xff676767);
		bindPhoneTv.setText("账号安全绑定");
		bindPhoneLayout.addView(bindPhoneTv);
		// 绑定右侧状态
		bindStateTv = new TextView(context);
		RelativeLayout.LayoutParams bindStateTvParams = new RelativeLayout.LayoutParams(
				-2, -2);
		// The status label is pinned to the right edge, opposite the icon and caption. The second
		// setTextColor overrides the grey, so the initial status shows in red until outside code
		// changes it through getBindState.
		bindStateTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		bindStateTvParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		bindStateTvParams.rightMargin = DensityUtil.dip2px(context, 10);
		bindStateTv.setLayoutParams(bindStateTvParams);
		bindStateTv.setTextColor(0xff676767);
		bindStateTv.setText("高风险");
		bindStateTv.setTextColor(0xffff0000);
		bindPhoneLayout.addView(bindStateTv);

		this.addView(bindPhoneLayout);

		RelativeLayout exitLayout = new RelativeLayout(context);
		// FILL_PARENT height makes this container absorb all the vertical space left under the
		// bind row, and marginTop sets the gap above the button. The button itself is only
		// btnHeight dp tall; with no rules it sits at the top of that space.
		LinearLayout.LayoutParams exitLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		exitLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
		exitLayoutParams.rightMargin = DensityUtil
				.dip2px(context, marginWidth);
		exitLayoutParams.topMargin = DensityUtil
				.dip2px(context, marginTop);
		exitLayout.setLayoutParams(exitLayoutParams);

		// 退出按钮
		exitBtn = new Button(context);
		RelativeLayout.LayoutParams exitBtnParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(
						context, btnHeight));
		exitBtn.setLayoutParams(exitBtnParams);
		exitBtn.setBackgroundResource(DrawableIds.tipDialogBtn);
		exitBtn.setTextColor(0xffffffff);
		exitBtn.setShadowLayer(1, 0, 1, 0xff891f02);
		exitBtn.setTextSize(18);
		exitBtn.setText(StringIds.tipExit);
		exitLayout.addView(exitBtn);
		this.addView(exitLayout);

	}

	/**
	 * The rows are returned as whole layouts, so a click listener set on one also receives taps on
	 * its icon and caption, since those children are not clickable themselves.
	 */
	public RelativeLayout getChangePwdLayout() {
		return changePwdLayout;
	}

	public RelativeLayout getBindPhoneLayout() {
		return bindPhoneLayout;
	}

	public ImageView getUpAvatarIv() {
		return upAvatarIv;
	}

	public TextView getBindState() {
		return bindStateTv;
	}

	public Button getExitBtn() {
		return exitBtn;
	}

	public ImageView getAvatarIv() {
		return avatarIv;
	}

	public TextView getNameTv() {
		return nameTv;
	}

	public ImageView getLoginTypeIv() {
		return loginTypeIv;
	}

	public NavBar getBarView() {
		return barView;
	}
}
