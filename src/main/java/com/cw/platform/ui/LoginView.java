/*
 * Builds a login form entirely in code: account and password fields, a red error label under each,
 * a login button, a remember/forgot row, and a hidden bottom strip of three image buttons. The
 * one-argument constructor runs init. init first picks dp insets from the screen width and a field
 * height from the screen height. It then adds the rows to a content RelativeLayout, where each row
 * is placed below the previous one through BELOW rules on fixed ids. Callers reach the created
 * widgets through the getters to attach listeners and show errors; the shown code sets no
 * listeners itself.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Paint;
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
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.LayoutIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.widget.MaxLengthFilter;

/**
 * The root holds two direct children: the content layer and, laid over its bottom edge, the
 * third-party strip.
 */
public class LoginView extends RelativeLayout {
	/**
	 * Neither this nor the two-argument constructor calls init, so an instance built through them
	 * has no children and every getter returns null.
	 */
	public LoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The only constructor that builds the form; init needs the Context for screen size, dp
	 * conversion and view creation.
	 */
	public LoginView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Builds the whole hierarchy in one pass. Each view referenced by a BELOW rule gets its id set
	 * before the first layout, so the rules resolve to the right sibling.
	 */
	private void init(Context context) {
		int iSrcWidth = ScreenUtil.getWidth(context);
		int iSrcHeight = ScreenUtil.getHeight(context);
		Logger.info("1111111111111111", "width=" + iSrcWidth);
		Logger.info("1111111111111111", "height=" + iSrcHeight);
		// Defaults in dp, kept for widths that no branch below matches, such as 720: fields inset
		// 100 on each side, button inset 140, rows 5 apart, remember row 20 from the right. No
		// branch changes thirdButtonHeight.
		int btnTopMargin = 5;
		int btnLeftMargin = 100;
		int btnWith = 140;
		int rememberRightMargin = 20;
		int thirdButtonHeight = 70;

		// margins tuned for the known screen widths
		if (iSrcWidth == 800 || iSrcWidth == 854) {
			// Widths 800 and 854 share one set. On an 854-wide screen the fields lose 2×130 dp and
			// the button 2×170 dp, so the button is 80 dp narrower than the fields.
			btnTopMargin = 10;
			btnLeftMargin = 130;
			btnWith = 170;
			rememberRightMargin = 60;
		} else if (iSrcWidth == 960
				&& 640 == ScreenUtil.getHeight(context)) {
			// The first matching branch wins, so this test must stay ahead of the plain 960 test;
			// otherwise 960x640 screens would get 160/200 instead of 150/190.
			btnTopMargin = 15;
			btnLeftMargin = 150;
			btnWith = 190;
			rememberRightMargin = 60;
		} else if (iSrcWidth == 960) {
			btnTopMargin = 15;
			btnLeftMargin = 160;
			btnWith = 200;
			rememberRightMargin = 60;
		} else if (iSrcWidth >= 1280) {
			// Catches every width from 1280 up. Widths between 960 and 1280, such as 1024, match
			// nothing and keep the defaults.
			btnTopMargin = 20;
			btnLeftMargin = 170;
			btnWith = 210;
			rememberRightMargin = 80;
		} else if (iSrcWidth == 480) {
			// Same values as the defaults except the remember row's right inset, which is 30
			// instead of 20.
			btnTopMargin = 5;
			btnLeftMargin = 100;
			btnWith = 140;
			rememberRightMargin = 30;
		}

		setBackgroundColor(0xffdfdfdf);

		// The content layer fills this view. Its CENTER_VERTICAL gravity moves the stacked rows
		// toward the vertical middle.
		RelativeLayout cLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// -1 is the value RelativeLayout.addRule treats as true for boolean rules; the same value
		// appears in the later CENTER_VERTICAL and ALIGN_PARENT_LEFT rules.
		p.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		cLayout.setLayoutParams(p);
		cLayout.setId(CONTENT_LAYOUT_ID);
		cLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(cLayout);

		// The account row has no vertical rule, so it heads the chain that the error, password and
		// button rows hang below.
		LinearLayout accountLayout = new LinearLayout(context);
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.leftMargin = DensityUtil.dip2px(context, btnLeftMargin);
		p.rightMargin = DensityUtil.dip2px(context, btnLeftMargin);
		p.topMargin = DensityUtil.dip2px(context, btnTopMargin);
		accountLayout.setLayoutParams(p);
		accountLayout.setId(ACCOUNT_LAYOUT_ID);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		cLayout.addView(accountLayout);

		// Inflated with a null root, so the XML root's own layout params are dropped; p2 supplies
		// them instead.
		LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(LayoutIds.inputEtLayout, null, false);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p2.leftMargin = DensityUtil.dip2px(context, 5);
		// Field height comes from the screen height: 480 gives 32 dp, 800 or 854 gives 34, and
		// under 480 gives 28. Any other height keeps WRAP_CONTENT. The password field repeats this
		// test so both rows match.
		if (480 == iSrcHeight) {
			p2.height = DensityUtil.dip2px(context, 32);
		} else if (800 == iSrcHeight || 854 == iSrcHeight) {
			p2.height = DensityUtil.dip2px(context, 34);
		} else if (iSrcHeight < 480) {
			p2.height = DensityUtil.dip2px(context, 28);
		}
		outLayout.setLayoutParams(p2);

		// The inflated layout must hold a view under this id; if findViewById returns null, the
		// setTextColor call below throws.
		accountEt = (EditText) outLayout
				.findViewById(ResourceLoader.ViewIds.loginAccountEt);
		accountEt.setTextColor(0xff000000);
		accountLayout.addView(outLayout);

		// Holder for the account error label, placed below the account row by its id.
		RelativeLayout accountErrorLayout = new RelativeLayout(context);
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		p.addRule(RelativeLayout.BELOW, ACCOUNT_LAYOUT_ID);
		p.leftMargin = DensityUtil.dip2px(context, btnLeftMargin);
		p.rightMargin = DensityUtil.dip2px(context, btnLeftMargin);
		accountErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountErrorLayout.setId(ACCOUNT_ERROR_LAYOUT_ID);
		accountErrorLayout.setLayoutParams(p);
		cLayout.addView(accountErrorLayout);

		accountErrorTv = new TextView(context);
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		p.leftMargin = DensityUtil.dip2px(context, 4);
		// INVISIBLE rather than GONE: the label still takes the height of its placeholder text, so
		// making it visible later does not shift the password row or button.
		accountErrorTv.setVisibility(View.INVISIBLE);
		accountErrorTv.setLayoutParams(p);
		accountErrorTv.setTextColor(0xffff0000);
		accountErrorTv.setTextSize(16);
		accountErrorTv.setText("account TEST");
		accountErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		accountErrorLayout.addView(accountErrorTv);

		// pwdLayout
		LinearLayout pwdLayout = new LinearLayout(context);
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed below the account error holder rather than the account row, so the error gap lies
		// between the two fields.
		p.addRule(RelativeLayout.BELOW, ACCOUNT_ERROR_LAYOUT_ID);
		p.leftMargin = DensityUtil.dip2px(context, btnLeftMargin);
		p.rightMargin = DensityUtil.dip2px(context, btnLeftMargin);
		p.topMargin = DensityUtil.dip2px(context, btnTopMargin);
		pwdLayout.setLayoutParams(p);
		pwdLayout.setId(PWD_LAYOUT_ID);
		pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		cLayout.addView(pwdLayout);

		// pwdET
		pwdEt = new EditText(context);
		p2 = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (480 == iSrcHeight) {
			p2.height = DensityUtil.dip2px(context, 32);
		} else if (800 == iSrcHeight || 854 == iSrcHeight) {
			p2.height = DensityUtil.dip2px(context, 34);
		} else if (iSrcHeight < 480) {
			p2.height = DensityUtil.dip2px(context, 28);
		}
		p2.leftMargin = DensityUtil.dip2px(context, 5);
		pwdEt.setLayoutParams(p2);
		pwdEt.setHint(StringIds.tipInputPwd);
		pwdEt.setId(PWD_ET_ID);
		pwdEt.setBackgroundResource(DrawableIds.inputEt);
		pwdEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.pwdTip, 0, 0,
				0);
		pwdEt.setGravity(Gravity.CENTER_VERTICAL);
		pwdEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
		pwdEt.setSingleLine(true);
		pwdEt.setInputType(129);
		// setFilters replaces the field's whole filter list, so this MaxLengthFilter is its only
		// filter.
		pwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		pwdEt.setTextSize(14);
		pwdEt.setTextColor(0xff000000);
		// Moves the cursor to the end of the text; the field is empty at this point, so that is
		// position 0.
		Editable etext = pwdEt.getText();
		Selection.setSelection(etext, etext.length());

		pwdLayout.addView(pwdEt);

		// pwdErrorTv
		RelativeLayout pwdErrorLayout = new RelativeLayout(context);
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Same pattern as the account error holder; the login button is placed below this holder's
		// id, so the gap stays even while the label is hidden.
		p.addRule(RelativeLayout.BELOW, PWD_LAYOUT_ID);
		p.leftMargin = DensityUtil.dip2px(context, btnLeftMargin);
		p.rightMargin = DensityUtil.dip2px(context, btnLeftMargin);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setId(PWD_ERROR_LAYOUT_ID);
		pwdErrorLayout.setLayoutParams(p);
		cLayout.addView(pwdErrorLayout);

		pwdErrorTv = new TextView(context);
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		p.leftMargin = DensityUtil.dip2px(context, 4);
		pwdErrorTv.setVisibility(View.INVISIBLE);
		pwdErrorTv.setLayoutParams(p);
		pwdErrorTv.setTextColor(0xffff0000);
		pwdErrorTv.setTextSize(16);
		pwdErrorTv.setText("pwd TEST....");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.addView(pwdErrorTv);

		// 登陆按钮
		loginBtn = new Button(context);
		// Fixed 40 dp high. Its side insets use btnWith instead of btnLeftMargin, which keeps it
		// narrower than the input fields.
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 40));
		p.addRule(RelativeLayout.BELOW, PWD_ERROR_LAYOUT_ID);
		p.leftMargin = DensityUtil.dip2px(context, btnWith);
		p.rightMargin = DensityUtil.dip2px(context, btnWith);
		p.topMargin = DensityUtil.dip2px(context, btnTopMargin);
		loginBtn.setLayoutParams(p);
		loginBtn.setBackgroundResource(DrawableIds.greenBtn);
		loginBtn.setText(StringIds.login);
		loginBtn.setTextColor(0xffffffff);
		loginBtn.setTextSize(20);
		loginBtn.setShadowLayer(1, 0, 1, 0xff959395);
		loginBtn.setId(LOGIN_BTN_ID);
		cLayout.addView(loginBtn);

		RelativeLayout remeberLayout = new RelativeLayout(context);
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Only a right inset is set, so on the left the row reaches the content layer's edge.
		p.rightMargin = DensityUtil.dip2px(context, rememberRightMargin);
		p.topMargin = DensityUtil.dip2px(context, btnTopMargin);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		p.addRule(RelativeLayout.BELOW, LOGIN_BTN_ID);
		remeberLayout.setId(REMEMBER_LAYOUT_ID);
		remeberLayout.setLayoutParams(p);
		cLayout.addView(remeberLayout);

		accountCb = new CheckBox(context);
		p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 25),
				DensityUtil.dip2px(context, 25));
		p.leftMargin = DensityUtil.dip2px(context, 10);
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		p.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		// The checkbox and its label start INVISIBLE, but the box is checked, so a caller reading
		// isChecked() gets true unless it changes the state.
		accountCb.setVisibility(View.INVISIBLE);
		accountCb.setLayoutParams(p);
		accountCb.setButtonDrawable(DrawableIds.checkChk);
		accountCb.setButtonDrawable(null);
		accountCb.setChecked(true);
		accountCb.setId(REMEMBER_CB_ID);
		remeberLayout.addView(accountCb);

		TextView remeberTv = new TextView(context);
		p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 100),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		p.addRule(RelativeLayout.RIGHT_OF, -1);
		remeberTv.setVisibility(View.INVISIBLE);
		remeberTv.setLayoutParams(p);
		remeberTv.setText(StringIds.remeberPwd);
		remeberTv.setTextSize(16);
		remeberTv.setTextColor(0xff676767);
		remeberLayout.addView(remeberTv);

		forgetPwdTv = new TextView(context);
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pinned to the row's right edge; the row's right inset is the width-dependent
		// rememberRightMargin.
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		forgetPwdTv.setLayoutParams(p);
		forgetPwdTv.setTextColor(0xff2364a5);
		forgetPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPwdTv.setTextSize(16);
		forgetPwdTv.setText(StringIds.tipForgetAccountPwd);
		forgetPwdTv.setGravity(Gravity.RIGHT);
		remeberLayout.addView(forgetPwdTv);

		// third
		LinearLayout thirdLayout = new LinearLayout(context);
		// The strip is added to this view rather than the content layer and aligned to its bottom,
		// so its 70 dp lie over the lower part of the content layer.
		p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, thirdButtonHeight));
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		thirdLayout.setLayoutParams(p);
		thirdLayout.setOrientation(LinearLayout.VERTICAL);
		// The strip, its inner row, the tip and every icon all start INVISIBLE. An INVISIBLE
		// parent hides its children, so showing one icon also needs both containers made visible.
		thirdLayout.setVisibility(View.INVISIBLE);
		addView(thirdLayout);

		// third button ： 3
		TextView thirdTipTv = new TextView(context);
		p2 = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);		
		p2.leftMargin = DensityUtil.dip2px(context, 30);
		thirdTipTv.setLayoutParams(p2);
		thirdTipTv.setText(StringIds.tipUsesThirdAccountLogin);
		thirdTipTv.setTextColor(0xff676767);
		thirdTipTv.setTextSize(16);
		thirdTipTv.setVisibility(View.INVISIBLE);
		thirdLayout.addView(thirdTipTv);

		LinearLayout thirdLayout2 = new LinearLayout(context);
		p2 = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p2.bottomMargin = DensityUtil.dip2px(context, 10);
		p2.leftMargin = DensityUtil.dip2px(context, 30);
		p2.topMargin = DensityUtil.dip2px(context, 5);
		thirdLayout2.setLayoutParams(p2);
		thirdLayout2.setOrientation(LinearLayout.HORIZONTAL);
		thirdLayout2.setVisibility(View.INVISIBLE);
		thirdLayout.addView(thirdLayout2);
		
		// The icons run left to right in the order they are added; each icon after the first has a
		// 15 dp left gap.
		iaroundIv = new ImageView(context);
		p2 = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		iaroundIv.setLayoutParams(p2);
		iaroundIv.setImageResource(DrawableIds.thirdIaround);
		iaroundIv.setVisibility(View.INVISIBLE);
		thirdLayout2.addView(iaroundIv);

		weiboIv= new ImageView(context);
		p2 = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p2.leftMargin = DensityUtil.dip2px(context, 15);
		weiboIv.setLayoutParams(p2);
		weiboIv.setImageResource(DrawableIds.thirdWeibo);
		weiboIv.setVisibility(View.INVISIBLE);
		thirdLayout2.addView(weiboIv);

		qqIv = new ImageView(context);
		p2 = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p2.leftMargin = DensityUtil.dip2px(context, 15);
		qqIv.setLayoutParams(p2);
		qqIv.setImageResource(DrawableIds.thirdQq);
		qqIv.setVisibility(View.INVISIBLE);
		thirdLayout2.addView(qqIv);
	}

	// 控件
	private EditText accountEt, pwdEt;
	/**
	 * All widget fields are set only by init and hold the same instances for the view's lifetime.
	 */
	private CheckBox accountCb;
	private TextView forgetPwdTv;
	private TextView accountErrorTv;
	private TextView pwdErrorTv;
	private Button loginBtn;
	private ImageView iaroundIv, weiboIv, qqIv;

	/**
	 * The getters hand out the live widgets so callers can attach listeners, read input and show
	 * errors.
	 */
	public EditText getAccountEt() {
		return accountEt;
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

	public TextView getAccountErrorTv() {
		return accountErrorTv;
	}

	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}

	public Button getLoginBtn() {
		return loginBtn;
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

	// id
	private static final int BASE_ID = 256;
	/**
	 * Ids are BASE_ID (256) plus an offset: account row 257, password row 258, button 259,
	 * password field 262, content layer 263, checkbox 264, remember row 265. They must not repeat,
	 * because BELOW rules look siblings up by id.
	 */
	private static final int ACCOUNT_LAYOUT_ID = BASE_ID + 1;
	private static final int PWD_LAYOUT_ID = BASE_ID + 2;
	private static final int LOGIN_BTN_ID = BASE_ID + 3;
	private static final int PWD_ET_ID = BASE_ID + 6;
	private static final int CONTENT_LAYOUT_ID = BASE_ID + 7;
	private static final int REMEMBER_CB_ID = BASE_ID + 8;
	private static final int REMEMBER_LAYOUT_ID = BASE_ID + 9;
	private static final int RESERVED_ID = BASE_ID + 16;
	/**
	 * The error holders count from 272, giving 273 for the account error and 274 for the password
	 * error, apart from the ids above.
	 */
	private static final int ACCOUNT_ERROR_LAYOUT_ID = RESERVED_ID + 1;
	private static final int PWD_ERROR_LAYOUT_ID = RESERVED_ID + 2;

}
