/*
 * Shows a full-screen gift code popup whose code field is filled from the intent_code extra. The
 * copy button puts the field's text on the clipboard and shows a toast. The close button and the
 * first back key press finish the screen. Clicks that ClickUtils judges too fast are dropped, and
 * both clicks and touches hide the keyboard first.
 */
package com.cw.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cw.platform.api.CountdownTask;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.widget.GiftCodePopup;

public class PacketCopyActivity extends BaseActivity implements
		View.OnClickListener {

	protected static final String TAG = PacketCopyActivity.class.getSimpleName();
	public static final String EXTRA_INTENT_CODE = "intent_code";

	private static final int REQUEST_COPY = 0x80;
	private static final int REQUEST_CLOSE = 0x81;
	public static final int REQUEST_PAY = 0x82;

	private GiftCodePopup copyLayout;
	private String pendingCode;
	private String pendingText;
	private boolean copied;
	private int tick = 0;
	private static Thread workerThread;
	private static CountdownTask copyHelper;

	protected int statusCode = 0;
	protected String statusMessage = "";
	private boolean pending = false;
	private LinearLayout rootLayout;
	private String intentCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		copyLayout = new GiftCodePopup(this);
		setContentView(copyLayout);
		readIntent();
		bindListeners();
	}

	private void readIntent() {
		Intent in = getIntent();
		if (in == null) {
			finish();
		}
		// The code goes into an editable field, and copyCode reads that field, so any text the
		// user changed is what gets copied.
		intentCode = in.getStringExtra(EXTRA_INTENT_CODE);
		copyLayout.getCodeEt().setText(intentCode);
	}

	private void bindListeners() {
		copyLayout.getCopyBtn().setOnClickListener(this);
		copyLayout.getCloseBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Drops rapid repeat clicks so that one tap cannot copy or close twice.
		if (ClickUtils.isFastClick()) {
			return;
		}
		hideKeyboard();
		if (v.equals(copyLayout.getCloseBtn())) {
			finish();
		} else if (v.equals(copyLayout.getCopyBtn())) {
			copyCode();
		}
	}

	private void copyCode() {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the clipboard content with the field's current text through the older text-only
		// clipboard API.
		cmb.setText(copyLayout.getCodeEt().getText());
		Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the initial back press finishes the screen; auto-repeat events from a held key
			// go to the default handling.
			if (event.getRepeatCount() == 0) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumed hide the soft keyboard before the normal handling runs.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
