package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;

import com.cw.platform.SdkHarness;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ResourceLoader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Platform;
import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkHarness {

	@Test
	public void loginHandsTheGameTheAccount() throws Exception {
		Platform.Account account = server.platform.addAccount("player1", "secret1");
		CwLogin login = login("player1", "secret1");
		assertEquals("player1", login.getUsername());
		assertEquals(String.valueOf(account.userId), login.getOpenId());
		assertEquals(account.session, login.getToken());
	}
}
