/*
 * Runs the user center screen, which shows whether a phone is bound (green or red text), the saved
 * username, and entries for changing the password, binding a phone and logging out. Logout asks
 * for confirmation and calls PlatformApi.logoutUser. It then clears the account cache, notifies
 * the platform logout listener, blanks the current token and open id, finishes the registered
 * activities and may end the process. The avatar path runs pick or capture, then crop, then
 * upload. The dialog starts a gallery or camera request, onActivityResult hands the image URI to
 * DensityUtil.cropImage, and the cropped bitmap goes to uploadAvatar, which chains query, upload
 * and download calls. photoFileName is the state shared between starting the camera and reading
 * its result.
 */
package com.cw.platform.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.ImageDiskCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.ActivityStack;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.http.ImageLoader;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.AvatarInfo;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.Constants;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.SystemUtils;
import com.cw.platform.widget.AccountSafeView;
import com.cw.platform.widget.NavBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountSettingActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private static final String TAG = AccountSettingActivity.class
			.getSimpleName();

	/**
	 * Dialog id accepted by onCreateDialog; the three request codes below must differ so
	 * onActivityResult can tell the gallery, camera and crop results apart.
	 */
	private static final int DIALOG_PICK_AVATAR = 336;

	private final int REQUEST_PICK_IMAGE = 337;

	private final int REQUEST_CAPTURE_IMAGE = 338;

	/**
	 * Message what value sent to handler, with the rounded avatar bitmap as obj, after a
	 * successful download.
	 */
	private final int MSG_AVATAR_UPDATED = 339;

	private final int REQUEST_CROP_IMAGE = 1003;

	/**
	 * Name of the file the camera writes into getPhotoDir; set just before the capture starts and
	 * read again when its result returns.
	 */
	private String photoFileName;

	private AccountSafeView settingLayout;

	private RelativeLayout changePwdLayout;

	private RelativeLayout bindPhoneLayout;

	private ImageView arrowIv;

	private TextView bindStateTv;

	private Button exitBtn;

	private ImageView avatarIv;

	private TextView nameTv;

	private ImageView bindArrowIv;

	private ImageLoader accountInfo;

	private NavBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		settingLayout = new AccountSafeView(this);
		setContentView(settingLayout);
		initViews();
		bindClickListeners();
		refreshUi();
	}

	private void initViews() {
		changePwdLayout = settingLayout.getChangePwdLayout();
		bindPhoneLayout = settingLayout.getBindPhoneLayout();
		bindStateTv = settingLayout.getBindState();
		exitBtn = settingLayout.getExitBtn();
		avatarIv = settingLayout.getAvatarIv();
		nameTv = settingLayout.getNameTv();
		titleBar = settingLayout.getBarView();
	}

	private void refreshUi() {
		if (AccountCache.getLogin(this).isBandPhoneFlag()) {
			// ARGB colours: 0xff00ff00 is opaque green, 0xffff0000 is opaque red.
			bindStateTv.setTextColor(0xff00ff00);
			bindStateTv.setText("安全");
		} else {
			bindStateTv.setTextColor(0xffff0000);
			bindStateTv.setText("高风险");
		}
		// Falls back to an empty name when no username is stored; the value fills the personName
		// format string.
		String account = PrefsStore.getInstance(this).getString(
				"username", "");
		nameTv.setText(getResources().getString(ResourceLoader.StringIds.personName, account));
		titleBar.getTitleTv().setText("用户中心");
	}

	private void loadAvatar() {
	}

	private void bindClickListeners() {
		changePwdLayout.setOnClickListener(this);
		bindPhoneLayout.setOnClickListener(this);
		exitBtn.setOnClickListener(this);
		titleBar.getRightBtn().setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick()) {
			return;
		}
		if (v.equals(changePwdLayout)) {
			startActivityInGroup(this, ChangePwdActivity.class);
		} else if (v.equals(bindPhoneLayout)) {
			startActivityInGroup(this, PlBindPhoneActivity.class);
		} else if (v.equals(titleBar.getRightBtn())) {
			finish();
		} else if (v.equals(exitBtn)) {
			// Logout happens only on the positive button; the negative listener does nothing, so
			// the dialog just closes.
			showAlertDialogCompat(false,
					0,
					"提示",
					"确定退出登录?",
					"是",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							logout();
						}
					}, "否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
		}
	}

	/**
	 * Shows a progress dialog, then asks the server to end the session with the cached user id and
	 * token. On success the local cache is cleared before the success dialog appears; on failure
	 * only the error code is shown and the cache is kept.
	 */
	private void logout() {
		showProgress("正在退出.");
		PlatformApi.logoutUser(this, AccountCache.getLogin(this).getUserId(),
				AccountCache.getLogin(this).getToken(), new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						AccountCache.clearCache(AccountSettingActivity.this);
						// The dialog is built through runOnUiThread so it runs on the UI thread
						// whichever thread delivers the callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showAlertDialogCompat(
										false,
										0,
										"提示",
										"退出成功.",
										"确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Order in the OK handler: the logout listener hears
												// CW_LOGOUT first, then the global token and open id
												// are blanked, then ActivityStack finishes its
												// activities, and the process is ended only when the
												// platform is set to force exit.
												if (CwPlatform.getInstance()
														.getLogoutListener() != null) {
													CwPlatform
															.getInstance()
															.getLogoutListener()
															.callback(CwErrorCode.CW_LOGOUT);
												}
												Constants.currentToken = "";
												Constants.currentOpenId = "";
												ActivityStack.finishAll();
												if (CwPlatform.getInstance()
														.isForceExit()) {
													exit();
												}

											}
										}, "", null);
							}
						});
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						showErrorDialog(errorCode);
					}
				});
	}

	/**
	 * 创建选择拍照还是图库进行头像上传对话框
	 */
	protected Dialog onCreateDialog(int id) {
		// Only DIALOG_PICK_AVATAR gets the two-item chooser; any other id falls through to a blank
		// dialog from this first builder.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case DIALOG_PICK_AVATAR:
			return new AlertDialog.Builder(this)
					.setTitle(getResources().getString(ResourceLoader.StringIds.chooseImage))
					.setItems(
							new String[] {
									getResources().getString(ResourceLoader.StringIds.fromLocalPic),
									getResources().getString(ResourceLoader.StringIds.fromCamera), },
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Both choices require external storage; without it the dialog
									// is cancelled and a toast is shown instead of starting
									// anything.
									Boolean isSdcardExist = SystemUtils
											.existSD();
									// Item 0 is the local picture source and item 1 the camera,
									// matching the order of the strings above.
									switch (which) {
									case 0:
										// 选择图库
										if (isSdcardExist) {
											// sd卡存在
											Intent localIntent1 = new Intent();
											localIntent1.setType("image/*");
											localIntent1
													.setAction("android.intent.action.GET_CONTENT");
											Intent localIntent2 = Intent
													.createChooser(
															localIntent1,
															"Select Picture");
											startActivityForResult(
													localIntent2,
													REQUEST_PICK_IMAGE);
										} else {
											dialog.cancel();
											Toast.makeText(
													AccountSettingActivity.this,
													getResources().getString(
															ResourceLoader.StringIds.sdNotExists),
													Toast.LENGTH_SHORT).show();
										}

										break;
									case 1:
										// 选择拍照
										if (isSdcardExist) {
											// 生成文件名
											photoFileName = new StringBuilder(
													String.valueOf(new SimpleDateFormat(
															"yyyyMMddHHmmss")
															.format(new Date())))
													.append(".jpg").toString();
											Logger.info(TAG, "拍照生成的文件名="
													+ photoFileName);
											Intent inte = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											// EXTRA_OUTPUT makes the camera write the full image
											// to this file rather than return it in the result
											// intent, which is why the capture result is read back
											// from disk by name.
											inte.putExtra(
													MediaStore.EXTRA_OUTPUT,
													Uri.fromFile(new File(
															getPhotoDir(),
															photoFileName)));
											startActivityForResult(inte,
													REQUEST_CAPTURE_IMAGE);
										} else {
											dialog.cancel();
											Toast.makeText(
													AccountSettingActivity.this,
													getResources().getString(
															ResourceLoader.StringIds.sdNotExists),
													Toast.LENGTH_SHORT).show();
										}
										break;
									}
								}
							}).create();
		}
		return builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 处理选择照片后的返回
		case REQUEST_PICK_IMAGE:
			// A null result intent means nothing was picked, which is treated as a cancel.
			if (data != null) {
				Uri selectedContentUri = data.getData();
				// The picked content URI goes to the cropper with REQUEST_CROP_IMAGE, so the final
				// bitmap arrives in the crop case below.
				DensityUtil
						.cropImage(selectedContentUri, REQUEST_CROP_IMAGE, this);
			} else {
				showToast("取消选择图片.");
			}
			break;
		// 处理拍照后的结果
		case REQUEST_CAPTURE_IMAGE:
			Logger.info(TAG, "拍照保存地址=" + getPhotoDir().getPath() + "/"
					+ photoFileName);
			// photoFileName is set before the camera starts, so resultCode is checked to skip a
			// cancelled capture.
			if (resultCode == RESULT_OK && photoFileName != null) {
				File resultFile = new File(getPhotoDir(), photoFileName);
				Uri selectedContentUri = Uri.fromFile(resultFile);
				DensityUtil
						.cropImage(selectedContentUri, REQUEST_CROP_IMAGE, this);
			} else {
				showToast("取消拍照.");
			}
			break;
		case REQUEST_CROP_IMAGE:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The cropper returns the cropped image inline as a Bitmap under the data
					// extra; a null intent or null bitmap only logs, and null extras do nothing.
					Bitmap bitmap = (Bitmap) extras.getParcelable("data");
					if (bitmap != null) {
						uploadAvatar(bitmap);
					} else {
						Logger.info(TAG, "裁剪图片返回数据为空");
					}
				}
			} else {
				Logger.info(TAG, "裁剪图片返回没有数据");
			}

			break;
		}
	}

	/**
	 * Three server calls run in sequence, each started from the previous one's success: the query
	 * yields an AvatarInfo, the upload sends the bitmap as JPEG bytes with it, and then the
	 * download runs. Any failure dismisses the progress dialog and shows the error code. After the
	 * download succeeds, the bitmap is rounded with radius 10, saved to the disk cache under the
	 * login's icon URL and posted to handler.
	 */
	private void uploadAvatar(final Bitmap bitmap) {
		showProgress("上传头像中...");
		PlatformApi.queryRealName(this, AccountCache.getLogin(this).getUserId(),
				AccountCache.getLogin(this).getToken(), new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						// Upload runs only when the query returns an AvatarInfo; any other
						// response type only dismisses the dialog.
						if (response instanceof AvatarInfo) {
							final AvatarInfo queryAvatar = (AvatarInfo) response;
							final byte[] data = DensityUtil.Bitmap2Bytes(bitmap,
									Bitmap.CompressFormat.JPEG);
							PlatformApi.uploadAvatar(
									AccountSettingActivity.this,
									AccountCache.getLogin(
											AccountSettingActivity.this)
											.getUserId(),
									AccountCache.getLogin(
											AccountSettingActivity.this)
											.getToken(), queryAvatar, data,
									new ResultCallback() {
										@Override
										public void onSuccess(
												BaseResponse response) {
											Logger.info(TAG, "上传成功");
											PlatformApi
													.downloadAvatar(
															AccountSettingActivity.this,
															AccountCache
																	.getLogin(
																			AccountSettingActivity.this)
																	.getUserId(),
															AccountCache
																	.getLogin(
																			AccountSettingActivity.this)
																	.getToken(),
															queryAvatar,
															new ResultCallback() {
																@Override
																public void onSuccess(
																		BaseResponse response) {
																	dismissDialogs();
																	Bitmap tempBmp = DensityUtil
																			.toRoundCorner(
																					bitmap,
																					10);
																	new ImageDiskCache()
																			.saveBitmap(
																					tempBmp,
																					AccountCache
																							.getLogin(
																									AccountSettingActivity.this)
																							.getIconUrl());
																	Message msg = handler
																			.obtainMessage();
																	msg.what = MSG_AVATAR_UPDATED;
																	msg.obj = tempBmp;
																	handler.sendMessage(msg);
																}

																@Override
																public void onFail(
																		int errorCode,
																		String msg) {
																	System.err
																			.println("errorCodesubmitAvatarRet="
																					+ errorCode);
																	dismissDialogs();
																	showErrorDialog(errorCode);
																}
															});
										}

										@Override
										public void onFail(int errorCode,
												String msg) {
											System.err
													.println("errorCodeuploadAvatar="
															+ errorCode);
											dismissDialogs();
											showErrorDialog(errorCode);
										}
									});
						} else {
							dismissDialogs();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						System.err.println("errorCodequeryAvatarInfo="
								+ errorCode);
						dismissDialogs();
						showErrorDialog(errorCode);
					}
				});

		// These lines run whatever the server calls return, so the view shows the rounded image
		// even if the upload later fails.
		Bitmap tempBmp = DensityUtil.toRoundCorner(bitmap, 10);
		avatarIv.setImageBitmap(tempBmp);
		new ImageDiskCache().saveBitmap(tempBmp, "qqqqqq");
	}

	private Handler handler = new Handler() {
	};

	/**
	 * Creates Constants.HEAD_DIR on first use when external storage is present; returns null when
	 * it is not.
	 */
	public static File getPhotoDir() {
		if (SystemUtils.existSD()) {
			File defaultDir = new File(Constants.HEAD_DIR);
			if (!defaultDir.exists()) {
				defaultDir.mkdirs();
			}
			return defaultDir;
		}
		Logger.info(TAG, "没有加载SD卡");
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key finishes this screen; returning true keeps the
		// base class from handling it.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On API levels above 7 it sends the user to the home screen and then ends the process with
	 * System.exit; at level 7 or below it calls ActivityManager.restartPackage on this package
	 * instead.
	 */
	private void exit() {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		if (currentVersion > 7) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			System.exit(0);
		} else {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		}
	}
}
