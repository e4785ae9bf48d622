/*
 * Exercises CwPlatform.initSDK against the harness's server. It covers activation, the saved init
 * reply, a wrong sign key, a server that is down, and the optional and forced update flows. The
 * update tests queue the codes the SDK reports, wait for its dialog or UpdateActivity, tap a
 * button, and check that the install Intent points to a file as long as server.updateFile. The SDK
 * shows its dialogs from its own looper thread, so taps are posted to the button's handler rather
 * than made on the test thread.
 */
package com.cw.platform.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import com.cw.platform.SdkHarness;
import com.cw.platform.activity.UpdateActivity;
import com.cw.platform.api.AccountCache;
import com.cw.platform.response.ResponseConfig;
import com.cw.platform.util.UrlCache;
import com.cw.platform.util.Constants;
import com.example.ewansocialsdk.open.EwanSocialPlatform;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Platform;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkHarness {

	@Test
	public void initActivatesOnceAndSucceeds() throws Exception {
		assertEquals(CwErrorCode.CW_SUCCESS, init(PlatformServer.DEFAULT_SIGN_KEY));
		// Both calls succeed, but the server records only one activation, so a second init does
		// not activate again.
		assertEquals(CwErrorCode.CW_SUCCESS, init(PlatformServer.DEFAULT_SIGN_KEY));
		assertEquals(1, server.platform.activations.size());
		assertTrue(Constants.autoLoginEnabled);
		assertTrue(Constants.payEnabled);
		assertEquals("the game's assets/cw_packetid.txt wins over initSDK's packet id", "p99", Constants.gameId);
		assertTrue(EwanSocialPlatform.getInstance().isInitSuc());
	}

	@Test
	public void theInitReplyIsReadBackAfterARestart() throws Exception {
		init(PlatformServer.DEFAULT_SIGN_KEY);
		ResponseConfig before = AccountCache.getInitInfo(game);
		// Clearing the static initInfo by reflection and emptying UrlCache acts as a restart, so
		// getInitInfo must read the reply back from storage.
		Field cached = AccountCache.class.getDeclaredField("initInfo");
		cached.setAccessible(true);
		cached.set(null, null);
		UrlCache.clearCache();
		ResponseConfig after = AccountCache.getInitInfo(game);
		assertEquals(before.toString(), after.toString());
		// Reading the reply back also restores the URL table, with the download URL under
		// CODE_100009.
		assertEquals(before.getDownloadUrl(), UrlCache.getUrl(UrlCache.CODE_100009));
	}

	@Test
	public void wrongSignKeyIsRefusedAndAServerThatIsDownIsANetworkError() throws Exception {
		assertEquals(CwErrorCode.CW_OAUTH_FAIL, init("wrong-key"));
		// With the server stopped, init must report a network error rather than an authorisation
		// failure.
		server.stop();
		assertEquals(CwErrorCode.CW_NETWORK_ERROR, init(PlatformServer.DEFAULT_SIGN_KEY));
	}

	@Test
	public void optionalUpdateLaterGoesOnAndNowDownloadsTheUpdateAndInstallsIt() throws Exception {
		server.platform.update = Platform.Update.optional;
		BlockingQueue<Integer> codes = new LinkedBlockingQueue<Integer>();
		CwPlatform.getInstance().initSDK(game, PlatformServer.DEFAULT_APP_ID, PlatformServer.DEFAULT_SIGN_KEY, 1, "p01", codes::add);
		// A null previous dialog accepts any dialog that is showing.
		AlertDialog dialog = awaitDialog(null);
		assertEquals(Platform.UPDATE_TIP,
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The positive button lets init carry on without the update and report success.
		tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(CwErrorCode.CW_SUCCESS, (int) await(codes));

		// A connected Wi-Fi network is set before the second init, whose negative button starts
		// the download.
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		CwPlatform.getInstance().initSDK(game, PlatformServer.DEFAULT_APP_ID, PlatformServer.DEFAULT_SIGN_KEY, 1, "p01", codes::add);
		// Passing the answered dialog makes the wait hold out for a new one.
		tap(awaitDialog(dialog).getButton(AlertDialog.BUTTON_NEGATIVE));
		assertInstallsTheUpdate(eventually(() -> shadowOf(game).getNextStartedActivity()));
	}

	@Test
	public void forcedUpdateOpensTheUpdateScreenWhichDownloadsAndInstalls() throws Exception {
		server.platform.update = Platform.Update.forced;
		CwPlatform.getInstance().initSDK(game, PlatformServer.DEFAULT_APP_ID, PlatformServer.DEFAULT_SIGN_KEY, 1, "p01", code -> {
		});
		UpdateActivity update = opened(game, UpdateActivity.class);
		tap(update, "立即更新");
		assertInstallsTheUpdate(eventually(() -> shadowOf(update).getNextStartedActivity()));
	}

	private void assertInstallsTheUpdate(Intent install) {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A file length equal to server.updateFile's length shows that the whole update was
		// downloaded.
		assertEquals(server.updateFile.length, new File(install.getData().getPath()).length());
	}

	private static AlertDialog awaitDialog(AlertDialog previous) throws Exception {
		return eventually(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Yields null until a different dialog from previous is showing.
			return dialog != null && dialog != previous && dialog.isShowing() ? dialog : null;
		});
	}

	/** a tap on the thread the dialog was shown on (the SDK shows it from its own looper thread) */
	private static void tap(Button button) throws Exception {
		// Waits until the button has a handler, then posts the click to that handler's thread.
		eventually(button::getHandler).post(button::performClick);
	}
}
