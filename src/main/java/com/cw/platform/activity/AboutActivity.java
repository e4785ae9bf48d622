/*
 * Shows a full-screen, title-less about page built from AboutView; pressing back returns to the
 * login and register screen and closes this one.
 */
package com.cw.platform.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.ui.AboutView;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		AboutView aboutLayout = new AboutView(this);
		setContentView(aboutLayout);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			// Only the first back event acts, so holding the key does not launch the login screen
			// repeatedly; returning true consumes the event.
			if(event.getRepeatCount() == 0){
				LoginAndRegisterActivity.launch(this);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
