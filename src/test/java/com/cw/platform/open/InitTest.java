package com.cw.platform.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cw.platform.SdkHarness;
import com.cw.platform.util.Constants;
import com.example.ewansocialsdk.open.EwanSocialPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkHarness {

	@Test
	public void initActivatesOnceAndSucceeds() throws Exception {
		assertEquals(CwErrorCode.CW_SUCCESS, init(PlatformServer.DEFAULT_SIGN_KEY));
		assertEquals(CwErrorCode.CW_SUCCESS, init(PlatformServer.DEFAULT_SIGN_KEY));
		assertEquals(1, server.platform.activations.size());
		assertTrue(Constants.autoLoginEnabled);
		assertTrue(Constants.payEnabled);
		assertTrue(EwanSocialPlatform.getInstance().isInitSuc());
	}

	@Test
	public void wrongSignKeyIsRefused() throws Exception {
		assertEquals(CwErrorCode.CW_OAUTH_FAIL, init("wrong-key"));
	}
}
