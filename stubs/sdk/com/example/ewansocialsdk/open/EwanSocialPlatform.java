/*
 * Stand-in for the share SDK (not available here). The share board is a dialog: "分享" shares
 * the game's text and the picture set by setBitmap (200), or fails when there is neither (101);
 * "取消" or closing the board cancels (100). Shaking the device after
 * ewanRegisterShakeToScrShot takes a screenshot of the activity and opens the board with it.
 */
package com.example.ewansocialsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

public class EwanSocialPlatform {

	public static final int SHARE_SUCCESS = 200;
	public static final int SHARE_FAIL = 101;
	public static final int SHARE_CANCEL = 100;

	/** acceleration (m/s²) beyond gravity that counts as a shake */
	private static final float SHAKE_THRESHOLD = 15f;

	private static EwanSocialPlatform instance;

	private boolean initSuc;

	private Bitmap bitmap;

	private SensorEventListener shakeListener;

	public static synchronized EwanSocialPlatform getInstance() {
		if (instance == null) {
			instance = new EwanSocialPlatform();
		}
		return instance;
	}

	/**
	 * Succeeds when the app and game ids are given.
	 */
	public void initSocial(Context context, String appId, String gameId, int type, ScreenOrientation orientation) {
		initSuc = appId != null && appId.length() > 0 && gameId != null && gameId.length() > 0;
	}

	public boolean isInitSuc() {
		return initSuc;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void ewanOpenShareBoard(Context context, long uid, int serverId, String customInfo,
			EwanSocialCallbackListener listener) {
		showBoard(context, customInfo, listener);
	}

	public void ewanRegisterShakeToScrShot(final Activity activity, long uid, int serverId, final String customInfo,
			final EwanSocialCallbackListener listener) {
		ewanUnRegisterShakeToScrShot(activity);
		shakeListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				float x = event.values[0], y = event.values[1], z = event.values[2];
				if (Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > SHAKE_THRESHOLD) {
					View root = activity.getWindow().getDecorView();
					if (root.getWidth() > 0 && root.getHeight() > 0) {
						Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
						root.draw(new Canvas(shot));
						bitmap = shot;
					}
					showBoard(activity, customInfo, listener);
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		sm.registerListener(shakeListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void ewanUnRegisterShakeToScrShot(Activity activity) {
		if (shakeListener != null) {
			((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(shakeListener);
			shakeListener = null;
		}
	}

	private void showBoard(Context context, final String text, final EwanSocialCallbackListener listener) {
		new AlertDialog.Builder(context).setTitle("分享").setMessage(text)
				.setPositiveButton("分享", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						boolean empty = (text == null || text.length() == 0) && bitmap == null;
						listener.callback(empty ? SHARE_FAIL : SHARE_SUCCESS);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(SHARE_CANCEL);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.callback(SHARE_CANCEL);
					}
				}).show();
	}
}
