/*
 * Builds, in code, a dialog-style panel for entering a phone verification code. A backgrounded
 * vertical popup holds a title, a phone tip, a hidden countdown text, the code input, a hidden
 * error line, an underlined get-code text and a submit button. A separate back icon is laid over
 * the popup's corner. Margins come from a table keyed on the exact screen height, so the panel is
 * spaced differently per device size. Only the single-argument constructor builds the views;
 * callers use the getters to fill text, toggle visibility and attach listeners.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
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

public class VerifyCodeLayout extends RelativeLayout {
	private TextView tickTv;
	private TextView codeTv;
	private EditText codeEt;
	private Button sureBtn;
	private TextView codeErrorTv;
	private TextView phoneTipTv;
	private TextView titleTv;
	private ImageView backIv;

	/**
	 * Does not call init, so a panel made through this constructor has no children and every
	 * getter returns null.
	 */
	public VerifyCodeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerifyCodeLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		int height = ScreenUtil.getHeight(context);

		// These defaults hold for any height no branch matches, such as 720 or 1024; all four are
		// dp values later passed through DensityUtil.dip2px.
		int marginBetween = 15;
		int marginTop = 40;
		int backHeight = 92;
		int backOffest = 0;

		// spacing tuned per screen height
		if (height == 800 || height == 854) {
			marginBetween = 25;
			marginTop = 35;
			backHeight = 80;
			backOffest = 5;
		} else if ((height == 960) && (640 == ScreenUtil.getWidth(context))) {
			marginBetween = 15;
			marginTop = 30;
			backHeight = 87;
		} else if (height == 960) {
			marginBetween = 15;
			marginTop = 40;
			backHeight = 87;
		} else if (height >= 1280) {
			marginBetween = 15;
			marginTop = 65;
			backHeight = 110;
		} else if (height <= 480) {
			marginBetween = 10;
			marginTop = 30;
			backHeight = 82;
		}

		// Fully transparent background, so only the popup's own drawable and the back icon show.
		setBackgroundColor(0x00000000);

		// Horizontal wrapper around the popup. It is added to the root before the back layout, so
		// the back layout, drawn later, overlaps it.
		LinearLayout bodyFl = new LinearLayout(context);
		LinearLayout.LayoutParams lpBody = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		bodyFl.setLayoutParams(lpBody);
		bodyFl.setOrientation(LinearLayout.HORIZONTAL);

		addView(bodyFl);

		LinearLayout popUpLayout = new LinearLayout(context);
		LinearLayout.LayoutParams popUpLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The popup's offsets are 15dp larger than the back icon's marginBetween and marginTop,
		// which puts the icon over the popup's top-left corner. E.g. at height 854 the popup
		// starts 40dp in and 50dp down, while the icon starts 30dp in and 40dp down.
		popUpLayoutParams.leftMargin = (int) DensityUtil.dip2px(context, 15
				+ marginBetween);
		popUpLayoutParams.rightMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		popUpLayoutParams.topMargin = (int) DensityUtil.dip2px(context,
				15 + marginTop);

		popUpLayout.setLayoutParams(popUpLayoutParams);

		popUpLayout.setBackgroundResource(ResourceLoader.DrawableIds.dialogBg);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);

		bodyFl.addView(popUpLayout);

		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.leftMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		titleLayoutParams.rightMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		titleLayout.setOrientation(LinearLayout.VERTICAL);

		popUpLayout.addView(titleLayout);

		titleTv = new TextView(context);
		LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleTv.setLayoutParams(titleTvParams);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setTextSize(18f);
		titleTv.setText(context.getString(
				ResourceLoader.StringIds.tipPhoneRegister).toString());
		titleTv.setGravity(Gravity.CENTER_HORIZONTAL);

		titleLayout.addView(titleTv);

		LinearLayout phoneTipLayout = new LinearLayout(context);
		LinearLayout.LayoutParams phoneTipLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		phoneTipLayoutParams.topMargin = (int) DensityUtil.dip2px(context, 15);
		phoneTipLayout.setLayoutParams(phoneTipLayoutParams);
		phoneTipLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneTipLayout.setOrientation(LinearLayout.HORIZONTAL);

		popUpLayout.addView(phoneTipLayout);

		phoneTipTv = new TextView(context);
		LinearLayout.LayoutParams phoneTipTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		phoneTipTv.setLayoutParams(phoneTipTvParams);
		phoneTipTv.setTextColor((int) 0xFF959395);
		phoneTipTv.setTextSize(16f);
		phoneTipTv.setText(context.getString(
				ResourceLoader.StringIds.tipRetrievePwdFromPhone).toString());
		phoneTipTv.setGravity(Gravity.CENTER_HORIZONTAL);
		phoneTipLayout.addView(phoneTipTv);

		LinearLayout codeTipLayout = new LinearLayout(context);
		LinearLayout.LayoutParams codeTipLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		codeTipLayoutParams.leftMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		codeTipLayoutParams.topMargin = (int) DensityUtil.dip2px(context, 20);
		codeTipLayout.setLayoutParams(codeTipLayoutParams);
		codeTipLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeTipLayout.setOrientation(LinearLayout.HORIZONTAL);

		popUpLayout.addView(codeTipLayout);

		tickTv = new TextView(context);
		LinearLayout.LayoutParams tickTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tickTv.setLayoutParams(tickTvParams);
		tickTv.setGravity(Gravity.CENTER_VERTICAL);
		tickTv.setText(context.getString(ResourceLoader.StringIds.phoneTime)
				.toString());
		tickTv.setTextColor((int) 0xFF2364A5);
		tickTv.setTextSize(16f);
		// INVISIBLE rather than GONE keeps the row's height reserved, so showing the countdown
		// later does not shift the rows below.
		tickTv.setVisibility(View.INVISIBLE);
		codeTipLayout.addView(tickTv);

		LinearLayout codeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		codeLayoutParams.leftMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		codeLayoutParams.rightMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		codeLayout.setLayoutParams(codeLayoutParams);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);

		popUpLayout.addView(codeLayout);

		codeEt = new EditText(context);
		LinearLayout.LayoutParams codeEtParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		codeEt.setLayoutParams(codeEtParams);
		codeEt.setBackgroundResource(ResourceLoader.DrawableIds.inputEt);
		// Resource id for the left compound drawable; the zeros leave top, right and bottom
		// without drawables.
		codeEt.setCompoundDrawablesWithIntrinsicBounds(
				ResourceLoader.DrawableIds.phoneCodeTip, 0, 0, 0);
		codeEt.setHint(context
				.getString(ResourceLoader.StringIds.inputCode).toString());
		codeEt.setInputType(2);
		// setFilters replaces any existing input filters, so this filter is the only one applied
		// to the typed code.
		codeEt.setFilters(new InputFilter[] { new MaxLengthFilter(5) });
		codeEt.setTextSize(14f);
		codeEt.setPadding((int) DensityUtil.dip2px(context, 6), 0, 0, 0);
		codeEt.setSingleLine(true);
		codeEt.setTextColor(Color.BLACK);

		codeLayout.addView(codeEt);
		
		LinearLayout codeErrorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams codeErrorLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		codeErrorLayoutParams.leftMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		codeErrorLayoutParams.rightMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		codeErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeErrorLayout.setLayoutParams(codeErrorLayoutParams);
		
		popUpLayout.addView(codeErrorLayout);
		
		codeErrorTv = new TextView(context);
		LinearLayout.LayoutParams codeErrorTvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Hidden but still occupying its row, like the countdown text; the getter exposes it for
		// setting the message and visibility.
		codeErrorTv.setVisibility(View.INVISIBLE);
		codeErrorTv.setLayoutParams(codeErrorTvParams);
		codeErrorTv.setTextColor(Color.RED);
		codeErrorTv.setTextSize(16f);
		codeErrorTv.setText("account TEST");
		codeErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		
		codeErrorLayout.addView(codeErrorTv);

		RelativeLayout getCodeLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams getCodeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		getCodeLayoutParams.leftMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		getCodeLayoutParams.rightMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		getCodeLayout.setLayoutParams(getCodeLayoutParams);

		popUpLayout.addView(getCodeLayout);

		codeTv = new TextView(context);
		// Fixed 120x40dp box aligned to its row's right edge, with the text gravity also set to
		// right.
		LayoutParams codeTvParams = new LayoutParams(
				(int) DensityUtil.dip2px(context, 120),
				(int) DensityUtil.dip2px(context, 40));
		codeTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codeTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeTv.setLayoutParams(codeTvParams);
		codeTv.setText(context
				.getString(ResourceLoader.StringIds.getCode).toString());
		codeTv.setTextColor(Color.WHITE);
		codeTv.setTextSize(18f);
		codeTv.setGravity(Gravity.RIGHT);
		// setFlags replaces the paint's whole flag set with the underline flag alone, rather than
		// adding underline to the existing flags.
		codeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		getCodeLayout.addView(codeTv);

		RelativeLayout sureLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams sureLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		sureLayoutParams.leftMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		sureLayoutParams.rightMargin = (int) DensityUtil.dip2px(context,
				marginBetween);
		// The submit row gets 20dp above and below; this is the only bottom margin in the popup,
		// so it sets the space under the button inside the dialog background.
		sureLayoutParams.topMargin = (int) DensityUtil.dip2px(context, 20);
		sureLayoutParams.bottomMargin = (int) DensityUtil.dip2px(context, 20);
		sureLayout.setLayoutParams(sureLayoutParams);

		popUpLayout.addView(sureLayout);

		sureBtn = new Button(context);
		// Width is a fixed 280dp on every screen, centred in its row by the RelativeLayout rules.
		LayoutParams sureBtnParams = new LayoutParams(
				(int) DensityUtil.dip2px(context, 280),
				(int) DensityUtil.dip2px(context, 40));
		sureBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		sureBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sureBtn.setLayoutParams(sureBtnParams);
		sureBtn.setBackgroundResource(ResourceLoader.DrawableIds.greenBtn);
		sureBtn.setTextColor(Color.WHITE);
		sureBtn.setTextSize(18);
		sureBtn.setText(ResourceLoader.StringIds.tipSubmit);

		sureLayout.addView(sureBtn);

		// Back icon container, 65dp wide and backHeight dp tall, added straight to the root with
		// no rules, so it starts at the root's top-left like the popup wrapper.
		LinearLayout backLayout = new LinearLayout(context);
		LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(
				(int) DensityUtil.dip2px(context, 65),
				(int) DensityUtil.dip2px(context, backHeight));
		backLayout.setLayoutParams(backLayoutParams);
		backLayout.setGravity(Gravity.LEFT);
		backLayout.setOrientation(LinearLayout.HORIZONTAL);

		addView(backLayout);

		backIv = new ImageView(context);
		LinearLayout.LayoutParams backIvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// backOffest moves the icon right and down by the same amount; it is nonzero only for
		// heights 800 and 854, where it is 5dp.
		backIvParams.leftMargin = (int) DensityUtil.dip2px(context,
				marginBetween + backOffest);
		backIvParams.topMargin = (int) DensityUtil.dip2px(context, marginTop
				+ backOffest);
		backIv.setLayoutParams(backIvParams);
		backIv.setBackgroundResource(ResourceLoader.DrawableIds.dialogBackBtn);

		backLayout.addView(backIv);
	}

	/**
	 * The getters hand out the live views built in init, so changes made through them act directly
	 * on this panel.
	 */
	public TextView getTickTv() {
		return this.tickTv;
	}
	
	public TextView getCodeTv() {
		return this.codeTv;
	}
	
	public EditText getCodeEt() {
		return this.codeEt;
	}
	
	public Button getSureBtn() {
		return this.sureBtn;
	}
	
	public TextView getCodeErrorTv() {
		return this.codeErrorTv;
	}
	
	public TextView getPhoneTipTv() {
		return this.phoneTipTv;
	}
	
	public TextView getTitleTv() {
		return this.titleTv;
	}
	
	public ImageView getBackIv() {
		return this.backIv;
	}
}
