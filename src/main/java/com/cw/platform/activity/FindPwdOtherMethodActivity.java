/*
 * Shows an alternative password-recovery screen whose main action is phoning customer service.
 * onCreate builds a FindPasswordView and reads the activation mode from the launching intent. It
 * takes the hotline from AccountCache, falls back to a fixed number when that is empty, and
 * renders the hotline with an underlined, coloured span. Both the left button and the back key
 * reopen ForgetPwdActivity with the same activation mode and then finish this screen. Tapping the
 * hotline opens the dialer only when a SIM card is present.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.api.AccountCache;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.FindPasswordView;

public class FindPwdOtherMethodActivity extends BaseActivity implements OnClickListener {

	/**
	 * Extra key used both to read the activation mode on entry and to hand it back to
	 * ForgetPwdActivity on exit.
	 */
	public static final String EXTRA_ACTIVE = "intent_active";

	// 激活方式
	private String activeMode;

	// 客服热线
	private String serviceNumber;

	private FindPasswordView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView or Android throws, so the
		// window is set up before the view is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		contentView = new FindPasswordView(this);
		setContentView(contentView);
		bindClickListeners();
		Intent intent = getIntent();
		if (intent != null) {
			activeMode = intent.getStringExtra(EXTRA_ACTIVE);
		}
		serviceNumber = AccountCache.getInitInfo(this).getServicePhone();
		if (StringUtils.isEmpty(serviceNumber)) {
			serviceNumber = "000-12345678";
		}
		String hotlineStr = "客服热线：" + serviceNumber;
		// Both spans start at index 5, the length of the five-character prefix, so only the number
		// is styled; with the 12-character fallback number they cover indices 5 to 17.
		SpannableString spanStr = new SpannableString(hotlineStr);

		// 带有下划线且字体为黄色
		spanStr.setSpan(new UnderlineSpan(), 5,
				5 + serviceNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(-71151), 5,
				5 + serviceNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentView.getCallServiceTv().setText(spanStr);
		// The second hotline view is hidden at creation, so only the first number is shown.
		contentView.getCallService1Tv().setVisibility(View.GONE);
	}

	private void bindClickListeners() {
		contentView.getLeftBtn().setOnClickListener(this);
		contentView.getCallServiceTv().setOnClickListener(this);
		contentView.getCallService1Tv().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Drops rapid repeat taps before any navigation or dialer launch happens.
		if (ClickUtils.isFastClick()) {
			return;
		}

		hideKeyboard();
		if (v.equals(contentView.getLeftBtn())) {
			Bundle bundle = new Bundle();
			bundle.putString(EXTRA_ACTIVE, activeMode);
			Intent intent = new Intent(this, ForgetPwdActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else if (v.equals(contentView.getCallServiceTv())) {
			// ACTION_DIAL only fills in the dialer, so the user still has to confirm the call.
			if(ScreenUtil.hasSimCard(this)){
				Uri uri = Uri.parse("tel:" + serviceNumber);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri); 
				startActivity(intent);
			}else{
				showToast("请插入SIM卡!");
			}
			
		} else if(v.equals(contentView.getCallService1Tv())){
			Uri uri = Uri.parse("tel:000-87654321");
			Intent intent = new Intent(Intent.ACTION_DIAL, uri); 
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first event of a held back key navigates, so
		// ForgetPwdActivity is not started repeatedly.
		if (KeyEvent.KEYCODE_BACK == keyCode
				&& event.getRepeatCount() == 0) {
			Bundle bundle = new Bundle();
			bundle.putString(EXTRA_ACTIVE, activeMode);
			Intent intent = new Intent(this, ForgetPwdActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
