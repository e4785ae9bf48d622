/*
 * Base class for the platform's activities. It registers each activity with ActivityStack, makes
 * sure ResourceLoader ids are loaded, and provides shared UI helpers: a reused toast, progress and
 * loading dialogs, alert and titled dialogs, keyboard hiding, a SIM check and navigation inside a
 * hosting ActivityGroup. The activity field starts as this and is replaced by the parent once a
 * child shows a dialog, so dialogs attach to the group's window. Progress and loading dialogs are
 * built on the UI thread after dismissDialogs, which also runs in onStop. alertDialog is dismissed
 * in onDestroy.
 */
package com.cw.platform.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cw.platform.floating.MessageDialog;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ResourceLoader.DrawableIds;
import com.cw.platform.util.ResourceLoader.LayoutIds;
import com.cw.platform.util.ResourceLoader.StringIds;
import com.cw.platform.util.ResourceLoader.ViewIds;
import com.cw.platform.util.StringUtils;

public abstract class BaseActivity extends Activity {
	/**
	 * Holds the last dialog built by showAlertDialog or showAlertDialogCompat, the only dialog
	 * closed in onDestroy.
	 */
	private Dialog alertDialog;

	/**
	 * Owner window for dialogs. It is set to this in onCreate, replaced by the parent in
	 * showProgress and showLoadingDialog when the activity is a child, and the replacement
	 * persists for later calls.
	 */
	private Activity activity;

	private ProgressDialog progressDialog;

	private Dialog loadingDialog;

	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.register(this);
		activity = this;
		// A value of 0 means the resource ids are not loaded yet, so init runs once. If the value
		// is still not positive afterwards, the activity finishes, though the subclass's onCreate
		// still continues.
		if (LayoutIds.activityPlatform == 0) {
			// 资源加载类初始化
			ResourceLoader.init(activity);

		}
		if (LayoutIds.activityPlatform <= 0) {
			activity.finish();
		}

	}

	/**
	 * 销毁activity之前做的处理
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MessageDialog instances from showTitledDialog are not stored here, so they are not
		// dismissed on destroy.
		if (alertDialog != null && alertDialog.isShowing()) {
			Logger.error("DIALOG", "onStop dialog dismiss");
			alertDialog.dismiss();
			alertDialog = null;
		}
		ActivityStack.unregister(this);
	}

	/**
	 * A single Toast is created lazily with LENGTH_LONG and then reused, so each new message
	 * replaces the text of the previous one.
	 */
	protected synchronized void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		}
		toast.setText(text);
		toast.show();
	}

	protected void showToastRes(int msgId) {
		this.showToast(getResources().getString(msgId));
	}

	protected void showProgress(final String tips) {
		// The dismiss runnable is issued before the show runnable and runs first, so the old
		// dialog closes before the new one is created.
		dismissDialogs();
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				if (activity.isChild()) {
					activity = activity.getParent();
				}
				
				if (activity == null && activity.isFinishing() && activity.isChild()) {
					return;
				}
				
				// A new dialog is built on each call and overwrites the field.
				progressDialog = new ProgressDialog(activity);

				if (StringUtils.isEmpty(tips)) {
					String tipLoading = getString(StringIds.tipLoading).toString();
					progressDialog.setMessage(tipLoading);
				} else {
					progressDialog.setMessage(tips);
				}

				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				// The dialog is shown only when its owner is live and top-level. Otherwise it is
				// built but never shown.
				if (activity != null && !activity.isFinishing() && !activity.isChild()) {
					progressDialog.show();
				}
			}
		});
	}

	protected void showLoadingDialog(final String tips) {
		dismissDialogs();
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				if (activity.isChild()) {
					activity = activity.getParent();
				}
				
				if (activity == null && activity.isFinishing() && activity.isChild()) {
					return;
				}
				
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The text always comes from StringIds.tipSendingSms.
				View view = inflater.inflate(LayoutIds.sendingSmsDialog, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				TextView tv = (TextView) view.findViewById(ViewIds.sendingSmsContent);
				tv.setText(getString(StringIds.tipSendingSms).toString());
				builder.setCancelable(false);
				if (activity != null && !activity.isFinishing() && !activity.isChild()) {
					loadingDialog = builder.create();
					loadingDialog.show();
					// The content is set after show(), so the inflated view replaces the content
					// that AlertDialog installs when it is shown.
					loadingDialog.getWindow().setContentView(view);
				}
			}
		});
	}

	protected void dismissDialogs() {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				if (activity == null && activity.isFinishing() && activity.isChild()) {
					return;
				}

				// At most one dialog is dismissed per call, and progressDialog takes precedence
				// over loadingDialog.
				if ((progressDialog != null)) {
					progressDialog.dismiss();
					progressDialog = null;
				} else if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the progress or loading dialog once the activity is no longer visible.
		dismissDialogs();
	}

	protected void showErrorDialog(final int errorCode) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String tipPrompt = getString(StringIds.promt).toString();
				// ErrorCodes maps the code to a string resource id, which is shown under the
				// prompt title with an OK button that dismisses the dialog.
				String errorMessage = getString(
						ErrorCodes.getErrorMessageId(errorCode)).toString();
				String tipOk = getString(StringIds.sure).toString();
				showTitledDialog(tipPrompt, errorMessage, tipOk,
						new OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			}
		});
	}

	/**
	 * 输出msg提示框
	 * 
	 * @param tip
	 */
	protected void showMessageDialog(final String tip) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The button's listener is empty, but the standard AlertDialog button still closes
				// the dialog. The dialog is not cancelable because showIconDialog passes false.
				showDialog(tip, "确定", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
			}
		});
	}

	protected void showTipDialog(final String tip) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String tipOk = getString(StringIds.sure).toString();
				String tipTip = getString(StringIds.promt).toString();
				showTitledDialog(tipTip, tip, tipOk, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	/** 显示对话框：标题（提示）、提示语 */
	protected void showDialog(String text, String button, OnClickListener click) {
		// An icon of 0 falls back to DrawableIds.info. The null second listener means no positive
		// button is added.
		showIconDialog(0, "提示", text, button, click, "", null);
	}

	protected void showIconDialog(int icon, String title, String text,
			String button, OnClickListener click, String btn2text,
			OnClickListener click2) {
		showAlertDialogCompat(false, icon, title, text, button, click, btn2text,
				click2);
	}

	/**
	 * Returns without showing anything while the owner is finishing. Each button is added only
	 * when both its label and listener are non-null: the first becomes the negative button and the
	 * second the positive one.
	 */
	protected void showAlertDialog(boolean cancelable, int icon, String title,
			String text, String button, OnClickListener click, String btn2text,
			OnClickListener click2) {
		if (activity.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (icon > 0) {
			builder.setIcon(icon);
		} else {
			builder.setIcon(DrawableIds.info);
		}
		builder.setTitle(title);
		builder.setMessage(text);
		if (click != null && button != null) {
			builder.setNegativeButton(button, click);
		}
		if (click2 != null && btn2text != null) {
			builder.setPositiveButton(btn2text, click2);
		}
		builder.setCancelable(cancelable);
		// The previous alertDialog reference is overwritten without being dismissed.
		alertDialog = builder.create();
		alertDialog.show();
	}

	protected void showAlertDialogCompat(boolean cancelable, int icon,
			String title, String text, String button, OnClickListener click,
			String btn2text, OnClickListener click2) {
		if (activity.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (icon > 0) {
			builder.setIcon(icon);
		} else {
			builder.setIcon(DrawableIds.info);
		}
		builder.setTitle(title);
		builder.setMessage(text);
		if (click != null && button != null) {
			builder.setNegativeButton(button, click);
		}
		if (click2 != null && btn2text != null) {
			builder.setPositiveButton(btn2text, click2);
		}
		builder.setCancelable(cancelable);
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 在同一group内跳转
	 * 
	 * @param context
	 *            当前activity
	 * @param clz
	 *            要跳转到的activity
	 */
	protected void startActivityInGroup(Activity context, Class clz) {
		startActivityInGroup(context, clz, null);
	}

	/**
	 * 在 group 内替换当前界面；界面单独打开(不在 ActivityGroup 内)时，作为新界面打开
	 */
	protected void startActivityInGroup(Activity context, Class clz,
			Bundle extras) {
		// If there is no ActivityGroup parent, the target is started as an ordinary new activity
		// with the extras attached.
		if (!(context.getParent() instanceof ActivityGroup)) {
			Intent intent = new Intent(context, clz);
			if (extras != null) {
				intent.putExtras(extras);
			}
			context.startActivity(intent);
			return;
		}
		FrameLayout ll = (FrameLayout) ((ActivityGroup) context.getParent())
				.getWindow().findViewById(android.R.id.tabcontent);
		// The old views are cleared and the group's local activities destroyed before the new one
		// is started. Its decor view then becomes the only child of tabcontent.
		ll.removeAllViews();
		Intent i = new Intent(context, clz);
		if (extras != null) {
			i.putExtras(extras);
		}
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((ActivityGroup) context.getParent()).getLocalActivityManager()
				.removeAllActivities();
		Window window = ((ActivityGroup) context.getParent())
				.getLocalActivityManager().startActivity(clz.getSimpleName(), i);
		ll.addView(window.getDecorView());
	}

	protected void hideKeyboard() {
		// Does nothing when no view has focus, since a window token is needed to hide the
		// keyboard.
		if (activity.getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showConfirmDialog(String text, String btn1text,
			OnClickListener listener) {
		String str = this.getString(StringIds.promt).toString();
		showTitledDialog(str, text, btn1text, listener);
	}

	public void showTitledDialog(String title, String text, String btn1text,
			OnClickListener click) {
		// This dialog is not kept in a field, so onDestroy does not dismiss it.
		MessageDialog.Builder builder = new MessageDialog.Builder(this);
		builder.setMessage(text);
		builder.setTitle(title);
		builder.setPositiveButton(btn1text, click);
		builder.create().show();
	}

	public boolean isSimReady() {
		// Returns true only for SIM_STATE_READY. Any exception is printed and yields false.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			int simState = telephonyManager.getSimState();
			if (TelephonyManager.SIM_STATE_READY == simState) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
