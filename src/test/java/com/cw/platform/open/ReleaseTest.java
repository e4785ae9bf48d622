package com.cw.platform.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cw.platform.SdkHarness;
import com.cw.platform.activity.RegisterActivity;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Platform;

@RunWith(RobolectricTestRunner.class)
public class ReleaseTest extends SdkHarness {

	@Test
	public void releaseAfterTheAdLogsOutTellsTheGameAndClosesTheSdkScreens() throws Exception {
		// Set before login because Platform.init reads this flag each time it builds a 120020
		// reply, which then carries "es" as 1.
		server.platform.ads = true;
		login("player1", "secret1");
		CwPlatform.getInstance().cwRegisterView(game);
		RegisterActivity screen = opened(game, RegisterActivity.class);
		BlockingQueue<Integer> results = new LinkedBlockingQueue<Integer>();
		// The callback's code lands in this queue, and the next line takes it from there through
		// await.
		CwPlatform.getInstance().releaseRes(game, results::add);
		assertEquals(CwErrorCode.CW_SUCCESS, (int) await(results));
		assertTrue(screen.isFinishing());
		// Platform.accounts is keyed by username, so this is the very Account object the server
		// changes.
		Platform.Account account = server.platform.accounts.get("player1");
		eventually(() -> account.session.isEmpty());
	}

	@Test
	public void gameDataReachesThePlatform() throws Exception {
		login("player2", "secret2");
		CwPlatform.getInstance().collectGameData(game, 2, 7, "勇者", "12", "vip");
		// The lambda yields null until the server has stored something. Both 130009 and 120029
		// store the raw request parameters, so the keys read below are the SDK's own parameter
		// names.
		Map<String, String> role = eventually(() -> server.platform.roleData.isEmpty() ? null : server.platform.roleData.get(0));
		assertEquals("2|7|勇者|12|vip", role.get("dataflag") + "|" + role.get("serverid") + "|" + role.get("rolename") + "|"
				+ role.get("level") + "|" + role.get("extend"));
	}
}
