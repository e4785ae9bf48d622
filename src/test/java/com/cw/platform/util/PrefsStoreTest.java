package com.cw.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

	@Test
	public void storesStringsEncodedAndReadsThemBack() {
		Context context = RuntimeEnvironment.getApplication();
		PrefsStore.getInstance(context).saveString(PrefsStore.USERNAME, "玩家/one+two");

		String raw = context.getSharedPreferences("wp", Context.MODE_PRIVATE).getString(PrefsStore.USERNAME, null);
		assertNotEquals("玩家/one+two", raw);
		assertEquals("玩家/one+two", PrefsStore.getInstance(context).getString(PrefsStore.USERNAME));
	}
}
