/*
 * A test harness activity: a scrollable column holds one button per CwPlatform call, and every
 * listener result is appended as a "name: code" line to one TextView. ExampleRun reads that text
 * through results(). All SDK listeners are registered in onCreate before any button exists, and
 * the click handlers all share one captured CwPlatform instance and sign key.
 */
package com.cw.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cw.platform.open.CwCallbackListener;
import com.cw.platform.open.CwFloatPlace;
import com.cw.platform.open.CwListener;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwLoginListener;
import com.cw.platform.open.CwPlatform;

/**
 * The example game: initialises the SDK with its app id, sign key and packet id, offers a button
 * for each public CwPlatform call and shows what each listener gets.
 */
public class GameActivity extends Activity {

	/**
	 * ExampleRun supplies the sign key through this extra.
	 */
	public static final String EXTRA_SIGN_KEY = "sign_key";

	/**
	 * ExampleRun also uses this id to register the app with its server.
	 */
	static final String APP_ID = "10001";
	static final String PACKET_ID = "p01";
	static final int SERVER_ID = 1;

	private TextView results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final CwPlatform sdk = CwPlatform.getInstance();
		// The default key is used only when the extra is absent.
		final String signKey = getIntent().hasExtra(EXTRA_SIGN_KEY) ? getIntent().getStringExtra(EXTRA_SIGN_KEY)
				: "example-sign-key";
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		results = new TextView(this);
		results.setTextColor(Color.BLACK);
		layout.addView(results);

		sdk.setLoginListener(new CwLoginListener() {
			@Override
			public void callback(CwLogin login) {
				show("login: " + login.getUsername() + " openid=" + login.getOpenId() + " token=" + login.getToken());
			}
		});
		sdk.setCancelLogListener(listener("cancel login"));
		sdk.setLogoutListener(listener("logout"));
		sdk.setPayResultListener(listener("pay result"));
		sdk.setPayListener(new CwListener() {
			@Override
			public void callback(String customInfo) {
				show("pay: " + customInfo);
			}
		});

		addButton(layout, "init", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result arrives as "init: <code>", which is the line ExampleRun polls for.
				sdk.initSDK(GameActivity.this, APP_ID, signKey, 1, PACKET_ID, listener("init"));
			}
		});
		addButton(layout, "login", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.cwLoginView(GameActivity.this);
			}
		});
		addButton(layout, "register", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.cwRegisterView(GameActivity.this);
			}
		});
		addButton(layout, "account centre", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.enterCwPlatformView(GameActivity.this);
			}
		});
		addButton(layout, "pay centre", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.enterPayCenterView(GameActivity.this, SERVER_ID, "order-of-player-1", 10, "100 元宝");
			}
		});
		addButton(layout, "show float", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.cwShowFloat(GameActivity.this, CwFloatPlace.left_mid);
			}
		});
		addButton(layout, "hide float", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.cwHideFloat();
			}
		});
		addButton(layout, "recycle float", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.cwRecycleFloat();
			}
		});
		addButton(layout, "share", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.enterCwShareBoardView(GameActivity.this, SERVER_ID, "我在玩示例游戏", listener("share"));
			}
		});
		addButton(layout, "shake to share", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.registerCwShareShake(GameActivity.this, SERVER_ID, "我在玩示例游戏", listener("shake share"));
			}
		});
		addButton(layout, "stop shake", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.unregisterCwShareShake(GameActivity.this);
			}
		});
		addButton(layout, "share picture", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the SDK a fresh 32×32 ARGB_8888 bitmap.
				sdk.setSharePicture(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
			}
		});
		addButton(layout, "game data", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.collectGameData(GameActivity.this, 1, SERVER_ID, "勇者", "12", "");
			}
		});
		addButton(layout, "release", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.releaseRes(GameActivity.this, listener("release"));
			}
		});
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}

	/**
	 * The tag equals the label so findViewWithTag(label) can locate the button. findViewWithTag
	 * returns the first match, so labels must stay unique.
	 */
	private void addButton(LinearLayout layout, String label, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(label);
		button.setTag(label);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	/**
	 * Each call builds a new listener that prints its name followed by the code it receives.
	 */
	private CwCallbackListener listener(final String name) {
		return new CwCallbackListener() {
			@Override
			public void callback(int code) {
				show(name + ": " + code);
			}
		};
	}

	/** the SDK calls back on its own threads */
	private void show(final String line) {
		// runOnUiThread runs at once on the UI thread and queues otherwise. Under Robolectric, a
		// queued append appears only after the main looper is idled.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				results.append(line + "\n");
			}
		});
	}

	/**
	 * Returns all lines appended so far, in arrival order.
	 */
	public String results() {
		return results.getText().toString();
	}
}
