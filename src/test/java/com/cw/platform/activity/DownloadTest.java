/*
 * Robolectric tests that drive the recommended-apps screen and the download manager against a
 * local platform server, as a player would. Before each test, SdkHarness resets preferences and
 * starts the server. The @Before here also clears the download singletons and removes the APK, so
 * each test starts as a new process would. The SdkHarness helpers login, opened and eventually
 * move through the screens, and row locates a list row by its visible text.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.cw.platform.SdkHarness;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.DownloadRepository;
import com.cw.platform.api.DownloadTaskManager;
import com.cw.platform.storage.DatabaseManager;
import com.cw.platform.storage.DownloadDao;
import com.cw.platform.ui.AppInfoItemLayout;
import com.cw.platform.ui.DownloadItemView;
import com.cw.platform.util.Constants;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** Recommended apps (100009, 100010) and the download manager, as the game starts them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends SdkHarness {

	/**
	 * This is the expected APK path under Constants.DOWNLOAD_DIR. It is deleted first so that a
	 * file left by an earlier test cannot pass the byte comparison.
	 */
	private final File apk = new File(Constants.DOWNLOAD_DIR, "app501.apk");

	/** a new process: no download database, tasks or files yet */
	@Before
	public void noDownloadsYet() throws Exception {
		// Setting each class's static instance field to null keeps state cached by an earlier test
		// out of this one.
		for (Class<?> c : new Class[] { DatabaseManager.class, DownloadDao.class, DownloadRepository.class, DownloadTaskManager.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		apk.delete();
	}

	@Test
	public void recommendedAppDownloadsPausesResumesInstallsAndIsDeleted() throws Exception {
		login("player1", "secret1");
		game.startActivity(new Intent(game, RecommendActivity.class));
		RecommendActivity recommend = opened(game, RecommendActivity.class);
		// Arms the server's hold before the download starts, so the transfer stalls mid-file and
		// the manager can be seen in its downloading state.
		server.hold = new CountDownLatch(1);
		row(recommend, "三国", AppInfoItemLayout.class).getDownIv().performClick();
		// The toast signals that the task was queued; eventually keeps running the looper until
		// the toast appears.
		eventually(() -> "下载中...".equals(ShadowToast.getTextOfLatestToast()));

		game.startActivity(new Intent(game, DownloadActivity.class));
		DownloadActivity manager = opened(game, DownloadActivity.class);
		ExpandableListView list = find(manager.getWindow().getDecorView(), ExpandableListView.class);
		// Both groups are expanded so the in-progress row and the finished row are shown and can
		// be found by text. The final check reads group 1's downloads.
		list.expandGroup(0);
		list.expandGroup(1);
		// under way (half the file came, the rest is held): pause
		row(manager, "下载中", DownloadItemView.class).getDownTypeIv().performClick();
		// The held transfer is released only after the pause tap, so the pause lands while bytes
		// are still outstanding.
		server.hold.countDown();
		// Tapping the same button on the paused row resumes the download.
		row(manager, "已暂停", DownloadItemView.class).getDownTypeIv().performClick();
		// resumed by Range from where it stopped
		row(manager, "1 下载完成", View.class);
		// Runs only once the finished count reads 1. A resume that restarted the file or
		// duplicated bytes would fail to match server.appFile.
		assertArrayEquals(server.appFile, Files.readAllBytes(apk.toPath()));

		row(manager, "三国", DownloadItemView.class).getDownTypeIv().performClick();
		// Tapping a finished row starts an installer intent built as in SystemUtils.installApk.
		// The next three assertions check its action, MIME type and file path.
		Intent install = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());

		row(manager, "三国", DownloadItemView.class).getLeftLayout().performClick();
		// The left-area tap above makes the row's 删除 item shown, so it can be found and clicked.
		row(manager, "删除", View.class).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's checkbox is ticked before confirming with the negative button. The test
		// then expects both the task and the APK file to be gone.
		find(ask.getWindow().getDecorView(), CheckBox.class).performClick();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		row(manager, "0 下载完成", View.class);
		assertFalse(apk.exists());
		assertEquals(0, DownloadRepository.getInstance(manager).getDownloadItems().get(1).getDownloads().size());
	}

	@Test
	public void recommendedAppErrorPaths() throws Exception {
		// no player yet: asked to log in
		AccountCache.clearCache(game);
		init(PlatformServer.DEFAULT_SIGN_KEY);
		game.startActivity(new Intent(game, RecommendActivity.class));
		RecommendActivity recommend = opened(game, RecommendActivity.class);
		row(recommend, "三国", AppInfoItemLayout.class).getDownIv().performClick();
		eventually(() -> "请登录后下载.".equals(ShadowToast.getTextOfLatestToast()));
		// an app already in the download list
		login("player1", "secret1");
		// The recommend screen opened earlier is reused. Its first tap after login queues the app,
		// and the second tap on the same row hits the duplicate check.
		row(recommend, "三国", AppInfoItemLayout.class).getDownIv().performClick();
		eventually(() -> "下载中...".equals(ShadowToast.getTextOfLatestToast()));
		row(recommend, "三国", AppInfoItemLayout.class).getDownIv().performClick();
		eventually(() -> "任务已存在.".equals(ShadowToast.getTextOfLatestToast()));
		// the server ended the session: no download link
		server.platform.accounts.get("player1").session = "";
		row(recommend, "仙侠", AppInfoItemLayout.class).getDownIv().performClick();
		eventually(() -> "下载失败.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(DownloadRepository.getInstance(recommend).hasAppId(502));
	}

	/** the row (or view of the given type) around the first shown text, once it shows */
	private static <V extends View> V row(Activity screen, String text, Class<V> type) throws Exception {
		// Polls for up to 10 s for a shown view with exactly this text, then climbs through its
		// parents until one is of the wanted type; passing View.class returns the text view
		// itself.
		View view = eventually(() -> {
			List<View> shown = viewsWithText(screen.getWindow().getDecorView(), text);
			return shown.isEmpty() ? null : shown.get(0);
		});
		while (!type.isInstance(view)) {
			view = (View) view.getParent();
		}
		return type.cast(view);
	}
}
