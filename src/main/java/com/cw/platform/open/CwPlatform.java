/*
 * Singleton entry point that a game calls to drive the SDK. initSDK fills the static Constants,
 * signs the app id and key, and calls activate and then checkUpdate on the server. Based on the
 * update flag it then reports success, opens an update screen, or runs a dialog-driven APK
 * download whose progress reaches a Handler. The other methods depend on flags that init sets:
 * login and platform views need Constants.autoLoginEnabled, and pay routing reads
 * Constants.payEnabled, so initSDK must finish first. The remaining methods forward sharing to the
 * social SDK, manage the floating window, log out and close activities, report role data, and
 * store listeners for other components to fetch.
 */
package com.cw.platform.open;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ewan.common.util.Common;

import com.cw.platform.activity.LoginAndRegisterActivity;
import com.cw.platform.activity.PayCenterActivity;
import com.cw.platform.activity.PayCenterWithNoSelectActivity;
import com.cw.platform.activity.PlatformActivity;
import com.cw.platform.activity.RegisterActivity;
import com.cw.platform.activity.UpdateActivity;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.DownloadTaskManager;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.ActivityStack;
import com.cw.platform.floating.FloatViewManager;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.util.SystemUtils;
import com.cwmob.sdk.open.CallbackListener;
import com.cwmob.sdk.open.CwAdsSdkApi;
import com.example.ewansocialsdk.open.EwanSocialCallbackListener;
import com.example.ewansocialsdk.open.EwanSocialPlatform;
import com.example.ewansocialsdk.open.ScreenOrientation;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;

public class CwPlatform {

	/**
	 * Created lazily by getInstance and never reset, so every caller shares one set of listeners
	 * and progress views.
	 */
	private static CwPlatform instance = null;
	
	/**
	 * Defaults to true. Within this class it is only read and written through isForceExit and
	 * setForceExit.
	 */
	private boolean forceExit = true;

	private CwLoginListener loginListener;

	private CwCallbackListener cancelLogListener;

	private CwCallbackListener logoutListener;

	private CwCallbackListener payResultListener;

	/** 初始化监听器 */
	private CwCallbackListener initListener;

	/** 支付监听器 */
	private CwListener payListener;

	/** 进度条 */
	private ProgressBar progressBar;

	/** 文件进度 */
	private TextView progressText;

	/**
	 * Kept after cwShowFloat so that cwHideFloat and cwRecycleFloat can act on the same window. It
	 * stays null until a float has been shown.
	 */
	private FloatViewManager floatWindow = null;

	private CwPlatform() {

	}

	/**
	 * Synchronized so that two threads calling at the same moment cannot each build their own
	 * instance.
	 */
	public static synchronized CwPlatform getInstance() {
		if (instance == null) {
			instance = new CwPlatform();
		}
		return instance;
	}

	public void initSDK(final Context ctx, String appId, String signkey,
			int debugModel, String packetid, final CwCallbackListener listener) {
		// Stored before any network call because the asynchronous callbacks below report through
		// this field, not through the parameter.
		this.initListener = listener;

		// Login and platform views refuse to open while this is false. It becomes true only once
		// checkUpdate succeeds with update flag 0, 1 or 2.
		Constants.autoLoginEnabled = false;

		Constants.userId = appId;
		Constants.channelId = signkey;

		// A non-empty cw_packetid.txt asset overrides the packetid argument. For example, an asset
		// holding "123" makes gameId "123" whatever was passed in.
		final String id = getFromAssets(ctx);
		Logger.info("initSdk", "id = " + id);
		if (StringUtils.isEmpty(id)) {
			Constants.gameId = packetid;
		} else {
			Constants.gameId = id;
		}
		Logger.info("initSdk", "packetid = " + Constants.gameId);
		// Chooses the server endpoint from debugModel: 0, 2 and 3 select test or development
		// hosts, 1 selects the production host, and any other value also falls back to production.
		switch (debugModel) {
		case 0:
			Constants.serverUrl = "http://test.sdk.platform.example/Weplay-Interface/weplay";
			break;
		case 1:
			Constants.serverUrl = "http://sdk.platform.example/weplay";
			break;
		case 2:
			Constants.serverUrl = "http://dev.sdk.platform.example/Weplay-Interface/weplay";
			break;
		case 3:
			Constants.serverUrl = "http://192.168.10.122:8080/Weplay-Interface/weplay?";
			break;
		default:
			Constants.serverUrl = "http://sdk.platform.example/weplay";
		}

		// The sign is the lowercase hex MD5 of appId and signkey joined by "|". activate and
		// checkUpdate both send it.
		StringBuilder sb = new StringBuilder();
		sb.append(Constants.userId).append("|").append(Constants.channelId);

		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(sb.toString().getBytes("UTF-8"));
			byte[] b = digest.digest();

			StringBuffer buf = new StringBuffer();

			// 每个字节转成两位十六进制
			for (int i = 0; i < b.length; i++) {
				// & binds tighter than |, so the byte is masked to 0 to 255 and then ORed with
				// 0xFFFFFF00. This forces toHexString to return exactly eight characters, and
				// substring(6) keeps the last two. Byte 0x0A gives "ffffff0a", which becomes "0a",
				// so leading zeros are kept.
				int x = 0xFF & b[i] | 0xFFFFFF00;
				buf.append(Integer.toHexString(x).substring(6));
			}
			final String sign = buf.toString();

			// checkUpdate runs only after activate succeeds. Each failure path maps the server
			// error code to a CwErrorCode for initListener.
			PlatformApi.activate(ctx, sign, new ResultCallback() {

				@Override
				public void onSuccess(BaseResponse response) {
					PlatformApi.checkUpdate(ctx, sign, new ResultCallback() {

						@Override
						public void onSuccess(BaseResponse response) {
							// Gives the callback thread a message queue so that the Handler and
							// AlertDialogs built below can be created on it. Looper.prepare throws
							// if the thread already has a looper.
							Looper.prepare();

							ResourceLoader.init(ctx);

							// The no-argument Handler binds to the looper just prepared, so
							// download messages are handled on this callback thread.
							final Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									switch (msg.what) {
									// Code 49 carries a DownloadTask in progress. If the total
									// size is 512 and 128 bytes are downloaded, curPercent is
									// 0.25, the bar is set to 128 of 512, and the text becomes
									// round(250)/10, giving "25.0%".
									case 49:
										DownloadTask backDownLoad = (DownloadTask) msg.obj;
										progressBar.setProgress((int) backDownLoad.getDownloadedSize());
										if(backDownLoad.getTotalSize() > 0){
											progressBar.setMax((int)backDownLoad.getTotalSize());
											float curPercent = (float)backDownLoad.getDownloadedSize() / backDownLoad.getTotalSize();  
											progressBar.setProgress((int)(curPercent * progressBar.getMax()));
											progressText.setText(String.valueOf(Math.round(curPercent*1000f)/10f) + "%");
										}else{
											progressBar.setProgress(0);
											progressText.setText("0.0%");
										}
										break;
									// Code 50 marks the task finished. The APK is looked up under
									// DOWNLOAD_DIR by the name the download manager derives, and
									// installed only if the file is still present.
									case 50:
										DownloadTask finishDownLoad = (DownloadTask) msg.obj;
										progressBar.setProgress(100);
										progressText.setText("100.0%");
										
										String fileName = DownloadTaskManager.getFileName(finishDownLoad);
										File downloadFile = new File(
												Constants.DOWNLOAD_DIR
														+ System.getProperty("file.separator")
														+ fileName);
										if (downloadFile.exists()) {
											SystemUtils.installApk(ctx,
													downloadFile.getPath());
										} else
											Logger.info("install", "安装文件已不存在.");
										break;
									}
								}
							};

							// Flag 0 finishes init and reports CW_SUCCESS. Flag 1 opens
							// UpdateActivity, and flag 2 offers update-later or update-now.
							// Neither 1 nor 2 calls initListener here, and any other flag leaves
							// init silent.
							switch (AccountCache.getInitInfo(ctx).getUpdateFlag()) {
							case 0:
								Constants.autoLoginEnabled = true;
								// The pay center with selection is used only when the server's
								// custom amount flag is positive.
								Constants.payEnabled = (AccountCache
										.getInitInfo(ctx).getCustomAmtFlag() > 0);
								final String adsId = AccountCache.getInitInfo(
										ctx).getAdsId();
								final String adsKey = AccountCache.getInitInfo(
										ctx).getAdsKey();
								final int adsFlag = AccountCache.getInitInfo(
										ctx).getAdsFlag();

								// The ads SDK starts only when the server enables ads and supplies
								// both an id and a key. The id is parsed to a long.
								if (adsFlag == 1
										&& !StringUtils.isEmpty(adsId)
										&& !StringUtils.isEmpty(adsKey))
									CwAdsSdkApi.init(ctx,
											StringUtils.parseLong(adsId),
											adsKey, getVersion(ctx), false);
								// Server-side log flag switches the common library's debug output.
								if(AccountCache.getInitInfo(ctx).isLogFlag()){
									Common.debug = true;
								}else{
									Common.debug = false;
								}
								EwanSocialPlatform.getInstance().initSocial(
										ctx, Constants.userId,
										Constants.gameId, 1,
										ScreenOrientation.horizontal);
								initListener
										.callback(CwErrorCode.CW_SUCCESS);
								break;
							case 1:
								Constants.autoLoginEnabled = true;
								Intent intent = new Intent(ctx,
										UpdateActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("context", "");
								intent.putExtras(bundle);
								ctx.startActivity(intent);
								break;
							case 2:
								Constants.autoLoginEnabled = true;
								// Non-cancelable, so the user must pick one of the two buttons.
								Builder builder = new AlertDialog.Builder(ctx)
										.setIcon(ResourceLoader.DrawableIds.info)
										.setTitle(ResourceLoader.StringIds.promt)
										.setMessage(
												AccountCache.getInitInfo(ctx)
														.getTipInfo())
										.setCancelable(false)
										.setPositiveButton(
												ctx.getString(
														ResourceLoader.StringIds.tipUpdateLater)
														.toString(),
												new OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// "Later" repeats the flag 0 setup step for step, so
														// both paths leave Constants and the third-party
														// SDKs in the same state before CW_SUCCESS.
														Constants.payEnabled = (AccountCache
																.getInitInfo(
																		ctx)
																.getCustomAmtFlag() > 0);
														final String adsId = AccountCache
																.getInitInfo(
																		ctx)
																.getAdsId();
														final String adsKey = AccountCache
																.getInitInfo(
																		ctx)
																.getAdsKey();
														final int adsFlag = AccountCache
																.getInitInfo(
																		ctx)
																.getAdsFlag();

														if (adsFlag == 1
																&& !StringUtils
																		.isEmpty(adsId)
																&& !StringUtils
																		.isEmpty(adsKey))
															CwAdsSdkApi
																	.init(ctx,
																			StringUtils
																					.parseLong(adsId),
																			adsKey,
																			getVersion(ctx),
																			false);
														if(AccountCache.getInitInfo(ctx).isLogFlag()){
															Common.debug = true;
														}else{
															Common.debug = false;
														}
														EwanSocialPlatform
																.getInstance()
																.initSocial(
																		ctx,
																		Constants.userId,
																		Constants.gameId,
																		1,
																		ScreenOrientation.horizontal);
														initListener
																.callback(CwErrorCode.CW_SUCCESS);
													}
												})
										.setNegativeButton(
												ctx.getString(
														ResourceLoader.StringIds.tipUpdateNow)
														.toString(),
												new OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// "Now" starts the download flow and passes it the
														// Handler that renders progress and installs the
														// APK.
														checkNetworkAndDownload(
																ctx, handler);
													}
												});
								builder.create().show();
								break;
							default:
								break;
							}
							// Blocks this thread processing messages, so the Handler and dialogs
							// keep working after the callback body ends.
							Looper.loop();
						}

						@Override
						public void onFail(int errorCode, String msg) {
							Looper.prepare();
							// Unlike activate's failure path, this one does not test initListener
							// for null, so a listener must have been passed to initSDK. JSON parse
							// errors count as server busy here.
							if (ErrorCodes.ERROR_APPID_OAUTH == errorCode) {
								initListener
										.callback(CwErrorCode.CW_OAUTH_FAIL);
							} else if (ErrorCodes.ERROR_SERVER_BUSY == errorCode
									|| ErrorCodes.ERROR_JSON_PARSE == errorCode) {
								initListener.callback(CwErrorCode.CW_SERVER_BUSY);
							} else if (ErrorCodes.ERROR_SERVER == errorCode
									|| ErrorCodes.ERROR_NETWORD_DISCONNECT == errorCode) {
								initListener
										.callback(CwErrorCode.CW_NETWORK_ERROR);
							} else {
								initListener
										.callback(CwErrorCode.CW_NETWORK_ERROR);
							}
							Looper.loop();
						}
					});

				}

				@Override
				public void onFail(int errorCode, String msg) {
					Looper.prepare();
					// Failures from activate are dropped if no listener was given. Any unlisted
					// error code falls back to CW_NETWORK_ERROR.
					if (initListener != null) {
						if (ErrorCodes.ERROR_APPID_OAUTH == errorCode) {
							initListener
									.callback(CwErrorCode.CW_OAUTH_FAIL);

						} else if (ErrorCodes.ERROR_SERVER_BUSY == errorCode) {
							initListener.callback(CwErrorCode.CW_SERVER_BUSY);
						} else if (ErrorCodes.ERROR_SERVER == errorCode
								|| ErrorCodes.ERROR_NETWORD_DISCONNECT == errorCode) {
							initListener
									.callback(CwErrorCode.CW_NETWORK_ERROR);
						} else {
							initListener
									.callback(CwErrorCode.CW_NETWORK_ERROR);
						}
					}
					Looper.loop();
				}
			});
		} catch (Exception e) {
			// An exception while building the sign is only printed, and initListener is never
			// called.
			e.printStackTrace();
		}

	}

	public void cwLoginView(Context ctx) {
		// Blocks use before a successful init.
		if (!Constants.autoLoginEnabled) {
			Toast.makeText(ctx, "SDK还没初始化.", Toast.LENGTH_LONG).show();
			return;
		}

		Intent startIntent = new Intent();
		// NEW_TASK lets a non-Activity context start the screen. CLEAR_TOP brings an existing
		// instance forward instead of stacking a second one.
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startIntent.setClass(ctx, LoginAndRegisterActivity.class);
		ctx.startActivity(startIntent);
	}

	public void cwRegisterView(Context ctx) {

		// Has no init check and no NEW_TASK flag, so ctx should be an Activity.
		Intent startIntent = new Intent();
		startIntent.setClass(ctx, RegisterActivity.class);
		ctx.startActivity(startIntent);
	}

	public void enterCwShareBoardView(final Context ctx, int serverId,
			String customInfo, final CwCallbackListener callback) {
		// Returns without calling back when no user is logged in or the social SDK failed to
		// initialize.
		if (!AccountCache.isLoggedIn(ctx)
		|| !EwanSocialPlatform.getInstance().isInitSuc()) {
			return;
		}
		EwanSocialPlatform.getInstance().ewanOpenShareBoard(ctx,
				AccountCache.getLogin(ctx).getUserId(), serverId, customInfo,
				new EwanSocialCallbackListener() {// 社交行为返回值
					@Override
					public void callback(int resultState) {
						// Converts the social SDK states to public codes: 200 becomes share
						// success, 101 share failure and 100 cancel. Any other state produces no
						// callback.
						switch (resultState) {
						case 200: // 分享行为成功
							callback
									.callback(CwErrorCode.CW_SHARE_SUCCESS);
							break;
						case 101: // 分享行为失败
							callback
									.callback(CwErrorCode.CW_SHARE_FAIL);
							break;
						case 100: // 取消分享
							callback
									.callback(CwErrorCode.CW_SHARE_CANCEL);
							break;
						}
					}
				});
	}

	public void registerCwShareShake(final Context ctx, int serverId,
			String customInfo, final CwCallbackListener callback) {
		if (!AccountCache.isLoggedIn(ctx)
		|| !EwanSocialPlatform.getInstance().isInitSuc()) {
			return;
		}

		// ctx is cast to Activity, so passing another kind of Context throws ClassCastException.
		EwanSocialPlatform.getInstance().ewanRegisterShakeToScrShot(
				(Activity) ctx, AccountCache.getLogin(ctx).getUserId(), serverId,
				customInfo, new EwanSocialCallbackListener() {// 社交行为返回值
					@Override
					public void callback(int resultState) {
						switch (resultState) {
						case 200: // 分享行为成功
							callback
									.callback(CwErrorCode.CW_SHARE_SUCCESS);
							break;
						case 101: // 分享行为失败
							callback
									.callback(CwErrorCode.CW_SHARE_FAIL);
							break;
						case 100: // 取消分享
							callback
									.callback(CwErrorCode.CW_SHARE_CANCEL);
							break;
						}
					}
				});
	}

	public void unregisterCwShareShake(Context ctx) {
		EwanSocialPlatform.getInstance().ewanUnRegisterShakeToScrShot(
				(Activity) ctx);
	}

	public void setSharePicture(Bitmap bitmap) {
		// A null bitmap is logged and ignored, leaving any picture set earlier in place.
		if (bitmap == null) {
			Logger.info("paltform", "setSharePicture null");
			return;
		}
		EwanSocialPlatform.getInstance().setBitmap(bitmap);
	}

	public void cwShowFloat(Context ctx, CwFloatPlace place) {
		// The float is shown only after a login has left a non-empty session id. getLogin must not
		// return null here.
		if(StringUtils.isEmpty(AccountCache.getLogin(ctx).getSessionId())){
			return;
		}
		// Vibration is tied to the float being visible, and cwHideFloat turns it off again.
		Constants.vibrateEnabled=true;
		floatWindow = FloatViewManager.getInstance(ctx);
		if (floatWindow != null) {
			floatWindow.show(place);
		}
	}

	public void cwHideFloat() {
		Constants.vibrateEnabled=false;
		if (floatWindow != null) {
			floatWindow.hide();
		}
	}
	
	public void cwRecycleFloat() {
		if (floatWindow != null) {
			floatWindow.recycle();
		}
	}
	
	public void releaseRes(final Context ctx,final CwCallbackListener releaseResListener) {
		// When ads are enabled, logout and closing wait until the ads popup calls back. Otherwise
		// they run at once.
		if (AccountCache.getInitInfo(ctx).getAdsFlag() == 1) {
			CwAdsSdkApi.showPopup((Activity) ctx, new CallbackListener() {
				@Override
				public void callback(int state, String param) {
					if (AccountCache.getLogin(ctx) != null) {
						// The logout result is ignored, and the listener gets CW_SUCCESS without
						// waiting for the server reply.
						PlatformApi.logoutUser(ctx, AccountCache.getLogin(ctx).getUserId(),AccountCache.getLogin(ctx).getSessionId(),new ResultCallback() {

							@Override
							public void onSuccess(BaseResponse response) {
							}

							@Override
							public void onFail(int errorCode, String msg) {
							}
						});
					}
					if (releaseResListener != null) {
						releaseResListener.callback(CwErrorCode.CW_SUCCESS);
					}
					// Finishes every activity held by the SDK's activity stack after the listener
					// is notified.
					ActivityStack.finishAll();
				}
			});
		} else {
			if (AccountCache.getLogin(ctx) != null) {
				PlatformApi.logoutUser(ctx, AccountCache.getLogin(ctx).getUserId(),AccountCache.getLogin(ctx).getSessionId(),new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
					}

					@Override
					public void onFail(int errorCode, String msg) {
					}
				});
			}
			if (releaseResListener != null) {
				releaseResListener.callback(CwErrorCode.CW_SUCCESS);
			}
			ActivityStack.finishAll();
		}
	}

	public void enterCwPlatformView(Context ctx) {
		if (!Constants.autoLoginEnabled) {
			Toast.makeText(ctx, "SDK还没初始化.", Toast.LENGTH_LONG).show();
			return;
		}

		Intent startIntent = new Intent();
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startIntent.setClass(ctx, PlatformActivity.class);
		ctx.startActivity(startIntent);
	}

	public void enterPayCenterView(Context ctx, int serverId, String customInfo,
			int charge, String productTitle) {

		Intent startIntent = new Intent();
		// payEnabled is set during init from the custom amount flag. Without it the fixed-amount
		// screen opens and also receives product_title, which the other screen does not get.
		if (Constants.payEnabled) {
			startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startIntent.setClass(ctx, PayCenterActivity.class);
			// The server id is sent as a string extra, while charge stays an int.
			startIntent.putExtra("server_id", serverId + "");
			startIntent.putExtra("custom_info", customInfo);
			startIntent.putExtra("charge", charge);
			ctx.startActivity(startIntent);
		} else {
			// Only this branch adds NEW_TASK, so the selection branch needs an Activity context.
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startIntent.setClass(ctx,
					PayCenterWithNoSelectActivity.class);
			startIntent.putExtra("server_id", serverId + "");
			startIntent.putExtra("custom_info", customInfo);
			startIntent.putExtra("charge", charge);
			startIntent.putExtra("product_title", productTitle);
			ctx.startActivity(startIntent);
		}
		

		// In debug mode the caller is cast to Activity and finished.
		if (Constants.debugFlag) {
			((Activity) ctx).finish();
		}
	}

	public void setLoginListener(CwLoginListener listener) {
		this.loginListener = listener;
	}

	public CwLoginListener getLoginListener() {
		return loginListener;
	}

	public CwCallbackListener getCancelLogListener() {
		return cancelLogListener;
	}

	public void setCancelLogListener(CwCallbackListener cancelLogListener) {
		this.cancelLogListener = cancelLogListener;
	}

	public CwCallbackListener getLogoutListener() {
		return logoutListener;
	}

	public void setLogoutListener(CwCallbackListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public CwCallbackListener getPayResultListener() {
		return payResultListener;
	}

	public void setPayResultListener(CwCallbackListener payResultListener) {
		this.payResultListener = payResultListener;
	}

	/**
	 * 开始下载更新并显示下载进度对话框
	 */
	private void startDownload(final Context ctx, final Handler handler) {
		// The manager gets the Handler so that progress (49) and finish (50) messages reach the
		// bar and text assigned below.
		DownloadTaskManager.getInstance().updateHandler(handler);
		final DownloadTask downLoad = new DownloadTask();
		// Task id 1 and the server-provided update URL identify this download.
		downLoad.setId(1);
		downLoad.setUrl(AccountCache.getInitInfo(ctx).getUpdateUrl());
		downLoad.setState(DownloadTask.DownloadState.wait);
		DownloadTaskManager.getInstance().startTask(downLoad, ctx);
		View updateLayout = LinearLayout.inflate(ctx,
				ResourceLoader.LayoutIds.updateLayout, null);
		progressBar = (ProgressBar) updateLayout
				.findViewById(ResourceLoader.ViewIds.downProgress);
		progressText = (TextView) updateLayout
				.findViewById(ResourceLoader.ViewIds.filePercent);
		new AlertDialog.Builder(ctx).setTitle(ResourceLoader.StringIds.tipUpdating)
				.setView(updateLayout)
				.setIcon(ResourceLoader.DrawableIds.info).setCancelable(false)
				.setNegativeButton(ctx.getString(ResourceLoader.StringIds.cancel).toString(), new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Cancel stops tasks with a null argument and then leaves the app, so it
						// never returns to an un-updated game.
						DownloadTaskManager.getInstance().stopTask(null);
						restartApp(ctx);
					}
				}).create().show();
	}

	private void checkNetworkAndDownload(final Context ctx,
			final Handler handler) {
		// Without an update URL no download is possible, so the only exit offered is leaving the
		// app.
		if (StringUtils.isEmpty(AccountCache.getInitInfo(ctx).getUpdateUrl())) {
			Toast.makeText(ctx,
					ctx.getString(ResourceLoader.StringIds.tipUpdateUrlError).toString(),
					Toast.LENGTH_SHORT).show();
			new AlertDialog.Builder(ctx)
					.setIcon(ResourceLoader.DrawableIds.info)
					.setTitle(ResourceLoader.StringIds.promt)
					.setMessage(
							ctx.getString(
									ResourceLoader.StringIds.tipUpdateSurebtnInfo).toString())
					.setCancelable(false)
					.setPositiveButton(
							ctx.getString(ResourceLoader.StringIds.sure).toString(),
							new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									restartApp(ctx);
								}
							}).create().show();
			return;
		}

		// 获取网络连接状态
		if (1 == ScreenUtil.getNetType(ctx)) {
			// wifi直接下载apk
			startDownload(ctx, handler);
		} else {
			new AlertDialog.Builder(ctx)
					.setIcon(ResourceLoader.DrawableIds.info)
					.setTitle(ResourceLoader.StringIds.promt)
					.setMessage(
							ctx.getString(
									ResourceLoader.StringIds.tipUpdateDownload)
									.toString())
					.setCancelable(false)
					.setPositiveButton(
							ctx.getString(ResourceLoader.StringIds.cancel)
									.toString(), new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									restartApp(ctx);
								}
							})
					.setNegativeButton(
							ctx.getString(ResourceLoader.StringIds.sure)
									.toString(), new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startDownload(ctx, handler);
								}
							}).create().show();
		}
	}

	@SuppressWarnings("deprecation")
	private void restartApp(Context ctx) {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// On API levels above 7 it goes to the home screen and then ends the process with
		// System.exit(0). Older levels use ActivityManager.restartPackage.
		if (currentapiVersion > 7) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
			System.exit(0);
		} else {
			// 强制停止应用程序
			ActivityManager am = (ActivityManager) ctx
					.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(ctx.getPackageName());
		}
	}

	public CwCallbackListener getInitListener() {
		return initListener;
	}

	public CwListener getPayListener() {
		return payListener;
	}

	public void setPayListener(CwListener payListener) {
		this.payListener = payListener;
	}

	public boolean isForceExit() {
		return forceExit;
	}

	public void setForceExit(boolean flag) {
		this.forceExit = flag;
	}
	
	public void collectGameData(Context ctx,int dataType,int serverid,String rolename,String rolelevel,String extend){
		// getLogin must not return null here. The server id is sent as a string, and the outcome
		// is only logged.
		PlatformApi.reportRoleInfo(ctx, AccountCache.getLogin(ctx).getUserId(),AccountCache.getLogin(ctx).getSessionId()
				,dataType,serverid+"", rolename,  rolelevel, extend, new ResultCallback() {
					
					@Override
					public void onSuccess(BaseResponse response) {
						// 打印日志
						Logger.info("platform",
								"collect game data suc.");
					}
					
					@Override
					public void onFail(int errorCode, String errorStr) {
						// 打印日志
						Logger.info("platform",
								"collect game data err."
										+ ErrorCodes
												.getErrorMessageId(errorCode));
					}
				});
	}

	public String getFromAssets(Context ctx) {
		try {
			InputStreamReader inputReader = new InputStreamReader(ctx
					.getResources().getAssets()
					.open("cw_packetid.txt"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			// Lines are joined with no separator, so "12" followed by "34" yields "1234".
			while ((line = bufReader.readLine()) != null)
				Result += line;
			return Result;
		} catch (Exception e) {
			Logger.info("initSdk", "Could not find cw_packetid.txt");
			return "";
		}
	}

	/**
	 * Returns the app's versionName, which initSDK hands to the ads SDK. Returns an empty string
	 * if the package lookup fails.
	 */
	public String getVersion(Context ctx) {
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
