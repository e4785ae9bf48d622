package com.cw.platform.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.cw.platform.SdkHarness;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends SdkHarness {

	private final CwPlatform sdk = CwPlatform.getInstance();

	/**
	 * Every SDK call in a test reports into this one queue, and each choose call takes exactly one
	 * code from it.
	 */
	private final BlockingQueue<Integer> results = new LinkedBlockingQueue<Integer>();

	@Test
	public void theShareBoardReportsSharedFailedAndCancelled() throws Exception {
		init(PlatformServer.DEFAULT_SIGN_KEY);
		sdk.enterCwShareBoardView(game, 1, "我在玩", results::add);
		// With no login there is no dialog at all yet, so the newest dialog is null rather than
		// some earlier one.
		assertNull("no board without a login", ShadowAlertDialog.getLatestAlertDialog());

		login("player1", "secret1");
		sdk.enterCwShareBoardView(game, 1, "我在玩", results::add);
		assertEquals(CwErrorCode.CW_SHARE_SUCCESS, choose(AlertDialog.BUTTON_POSITIVE));
		sdk.enterCwShareBoardView(game, 1, "", results::add);
		assertEquals("nothing to share", CwErrorCode.CW_SHARE_FAIL, choose(AlertDialog.BUTTON_POSITIVE));
		sdk.enterCwShareBoardView(game, 1, "我在玩", results::add);
		assertEquals(CwErrorCode.CW_SHARE_CANCEL, choose(AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void shakingOpensTheBoardUntilTheGameStopsIt() throws Exception {
		login("player2", "secret2");
		// The device has no accelerometer until this line adds one, and the SDK needs it to have a
		// sensor to listen on.
		shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		sdk.registerCwShareShake(game, 1, "摇一摇分享", results::add);
		shake();
		assertEquals(CwErrorCode.CW_SHARE_SUCCESS, choose(AlertDialog.BUTTON_POSITIVE));
		// This dialog is kept so that the final assertion can prove the second shake opened
		// nothing new.
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		sdk.unregisterCwShareShake(game);
		shake();
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}

	private int choose(int button) throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		return await(results);
	}

	private void shake() {
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 30f, 0f, 9.8f }).build());
	}
}
