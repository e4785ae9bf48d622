/*
 * Shows a paged list of recommended apps, with a switch to an about page, inside a full-screen
 * activity. The page last shown is kept in PrefsStore under "save_recmd_page". onCreate and
 * onResume read it to choose what to show, and leaving the about page or exiting with back writes
 * "recmd" back. Results from requestProducts reach the handler, which appends each page to appList
 * and advances pageIndex. onRefresh is registered with RefreshNotifier in onCreate and cleared in
 * onDestroy; it can show a prompt to bind a phone.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cw.platform.adapter.AppListAdapter;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.api.RefreshNotifier;
import com.cw.platform.api.AccountCache;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseApps;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.ui.AboutView;
import com.cw.platform.ui.RecommendListLayout;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.model.App;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements View.OnClickListener,
		RefreshNotifier.RefreshListener{

	protected static final String TAG = RecommendActivity.class.getSimpleName();

	protected static final String KEY_APP = "key_app";

	/**
	 * Message codes for the handler. MSG_SHOW_PRODUCTS must carry a ResponseApps in obj, and
	 * MSG_SHOW_TEXT must carry a String.
	 */
	public static final int MSG_SHOW_PRODUCTS = 34;
	
	public static final int MSG_SHOW_LOADING = 36;
	public static final int MSG_SHOW_LOGIN_TIP = 37;
	public static final int MSG_SHOW_TEXT = 38;
	public static final int MSG_RESET_LIST = 39;
	public static final int MSG_HIDE_LOADING = 40;
	

	//推荐列表
	private RecommendListLayout contentView;
	//打开关于页面的按钮
	private Button rightBtn;
	//推荐列表适配器
	private AppListAdapter adapter;
	//关于页面
	private AboutView aboutView;
	//返回推荐按钮
	private Button leftBtn;
	//加载更多
	private Button loadMoreBtn;

	//页面类型：0为推荐 1为关于页面
	private int pageState = 0;
	//当前页码
	private volatile int pageIndex = 1;
	//APP列表
	private List<App> appList;
	//是否加载中
	private boolean loading;
	//是否置顶
	private boolean scrollToTop;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so network callbacks post here to touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_TEXT:
				String txt = (String) msg.obj;
				showToast(txt);
				break;
			case MSG_HIDE_LOADING:// 关闭加载
				dismissDialogs();
				break;
			case MSG_SHOW_PRODUCTS:
				// Each page is appended to appList rather than replacing it, so load-more grows
				// the list. A response with null apps is dropped without changing pageIndex.
				ResponseApps products = (ResponseApps) msg.obj;
				if(products.getApps() == null){
					return;
				}
				appList.addAll(products.getApps());
				if(adapter==null){
					adapter = new AppListAdapter(RecommendActivity.this,handler,appList);
					contentView.getRecommendLv().setAdapter(adapter);
				} else {
					adapter.setApps(appList);
				}
				// scrollToTop is set only when the list is first built, so the view jumps to the
				// first row once and not after later pages.
				if(scrollToTop){
					contentView.getRecommendLv().setSelection(0);
					scrollToTop = false;
				}
				// pageIndex is advanced only while pages remain. For example, with totalPage 3 and
				// pageIndex 1, pageIndex becomes 2 and the button shows; when page 3 arrives,
				// pageIndex equals 3 and the button is hidden.
				if(products.getTotalPage() == pageIndex){
					loadMoreBtn.setVisibility(View.GONE);
				} else {
					pageIndex ++;
					loadMoreBtn.setVisibility(View.VISIBLE);
				}
				break;
			case MSG_SHOW_LOADING:
				showToast("下载中...");
				break;
			case MSG_SHOW_LOGIN_TIP:
				showToast("请登录后下载.");
				break;
			case MSG_RESET_LIST:
				// MSG_RESET_LIST only shows a progress indicator; it does not clear appList or
				// reset pageIndex.
				showProgress(null);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any setContentView, so this runs ahead of the
		// layout choice below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		Logger.info(TAG, "onCreate");

		contentView = new RecommendListLayout(this);
		rightBtn = contentView.getBarView().getRightBtn();

		if (Constants.guestMode) {
			contentView.getBarView().getRightBtn()
					.setVisibility(View.GONE);
		}

		PrefsStore prefsStore = PrefsStore.getInstance(this);
		String page = prefsStore.getString("save_recmd_page", "recmd");
		// Restores the about page if onSaveInstanceState recorded it. Otherwise the list layout is
		// attached here and its data is loaded in onResume.
		if ("about".equals(page)) {
			showAbout();
		} else {
			setContentView(contentView);
		}

		RefreshNotifier.setLogListener(this);

	}

	/**
	 * loadMoreBtn is created only in loadRecommend, so this must run after it. Each caller keeps
	 * that order.
	 */
	private void bindListeners() {
		rightBtn.setOnClickListener(this);// 监听产品推荐页面
		loadMoreBtn.setOnClickListener(this);
	}

	/** 加载推荐 */
	private void loadRecommend() {
		//是否需要刷新数据
		if(adapter==null||appList==null){
			// On the first load this builds the footer button, a fresh list and adapter, then
			// requests page pageIndex. Later calls take the else branch and only rebind the cached
			// appList, so returning from the about page does not refetch.
			loadMoreBtn = new Button(this);
			loadMoreBtn.setText("加载更多...");
			// The footer is added before setAdapter; older ListView releases accept footers only
			// before an adapter is set.
			contentView.getRecommendLv().addFooterView(loadMoreBtn);
			loadMoreBtn.setVisibility(View.GONE);

			appList = new ArrayList<App>();
			adapter = new AppListAdapter(this,handler,appList);
			contentView.getRecommendLv().setAdapter(adapter);
			scrollToTop = true;
			requestProducts();
		} else {
			Logger.info(TAG, "获取缓存内容推荐列表");
			adapter.setApps(appList);
		}
	}
	
	
	/**
	 * The request returns at once and the result arrives in a callback. loading is cleared in the
	 * callbacks so the load-more button can request again.
	 */
	private synchronized void requestProducts(){
		// pageIndex is advanced only by the handler after a page is shown, so a retry after a
		// failure asks for the same page.
		PlatformApi.fetchNotices(this, pageIndex, new ResultCallback() {
			
			@Override
			public void onSuccess(BaseResponse response) {
				if(response instanceof ResponseApps){
					ResponseApps products = (ResponseApps) response;
					// The response is passed to the handler instead of touching views here, so
					// list updates run on the handler's thread.
					Message msg = handler.obtainMessage();
					msg.obj = products;
					msg.what = MSG_SHOW_PRODUCTS;
					handler.sendMessage(msg);
					loading = false;
				}
			}
			
			@Override
			public void onFail(int errorCode, String msg) {
				loading = false;
				// showDialog builds a managed dialog, which has to happen on the UI thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						showDialog(1);
					}
				});
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// leftBtn is set only by showAbout, so the second branch can match only after the about
		// page has been shown.
		if (v.equals(rightBtn)) {// 点击关于
			showAbout();
	
		} else if (v.equals(leftBtn)) {// 点击是关于页面上的返回按钮
			// Mirrors the back-key path: reset pageState, save "recmd", reattach the list, then
			// call loadRecommend before bindListeners.
			pageState = 0;
			PrefsStore prefsStore = PrefsStore.getInstance(this);
			prefsStore.saveString("save_recmd_page", "recmd");

			setContentView(contentView);
			
			loadRecommend();
			bindListeners();
		} else if (v.equals(loadMoreBtn)){
			// loading blocks overlapping page requests; a tap while one is in flight only shows a
			// toast.
			if(!loading){
				loading = true;
				requestProducts();
			} else {
				showToast("加载中...");
			}
		}
	}

	private void showAbout(){
		// A new AboutView is built on each visit, so leftBtn is rebound every time.
		aboutView = new AboutView(this);

		leftBtn = aboutView.getBarView().getLeftBtn();
		leftBtn.setOnClickListener(this);

		pageState = 1;// 关于页面
		setContentView(aboutView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageState = 0;
		Logger.info(TAG, "onDestroy");
		// Clearing the listener stops RefreshNotifier from calling into a destroyed activity.
		RefreshNotifier.setLogListener((RefreshNotifier.RefreshListener) null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.info(TAG, "onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.info(TAG, "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");

		PrefsStore prefsStore = PrefsStore.getInstance(this);
		String page = prefsStore.getString("save_recmd_page", "recmd");
		
		// Only the list page is rebuilt here. When "about" is saved, the about view attached in
		// onCreate is left in place.
		if ("recmd".equals(page)) {
			pageState = 0;
			setContentView(contentView);

			loadRecommend();
			bindListeners();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.info(TAG, "onStop");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.info(TAG, "onsave=" + pageState);
		
		// Only the about state is written here. "recmd" is written when the user leaves the about
		// page or exits with back.
		if (pageState != 0) {// 为关于页面
			PrefsStore prefsStore = PrefsStore.getInstance(this);
			prefsStore.saveString("save_recmd_page", "about");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the about page returns to the list and consumes the key. Back on the list
		// prepares PlatformActivity, finishes, and saves "recmd" so the next launch opens the
		// list.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {// 点击返回按钮
			if (pageState != 0) {// 为关于页面
				pageState = 0;
				setContentView(contentView);

				loadRecommend();
				bindListeners();// 监听产品推荐页面
				PrefsStore prefsStore = PrefsStore.getInstance(this);
				prefsStore.saveString("save_recmd_page", "recmd");

				return true;
			} 
			PlatformActivity.prepare(this);
			finish();
			PrefsStore prefsStore = PrefsStore.getInstance(this);
			prefsStore.saveString("save_recmd_page", "recmd");
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	/** 显示绑定手机的提示框 */
	private void showBindPhoneTip(){
		// tip_bind_phone is saved as true before the dialog appears, so the prompt shows at most
		// once until RegisterActivity resets the flag after a login.
		boolean tipBind = PrefsStore.getInstance(this).getBoolean("tip_bind_phone", false);

		// The prompt needs all three conditions: the flag is unset, the cached login has no bound
		// phone, and its login type is chuangwan.
		if (!tipBind && !AccountCache.getLogin(this).isBandPhoneFlag()
				&& ResponseLogin.LoginType.chuangwan.equals(AccountCache.getLogin(this).getLoginType())) {
			PrefsStore.getInstance(this).saveBoolean("tip_bind_phone", true);
			String msg = "你的账号尚未绑定手机,忘记密码或账号被盗时将无法通过手机找回密码.";
			showAlertDialogCompat(false, 0, "注意", msg, "立即绑定",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Bundle pageBundle = new Bundle();
					pageBundle.putInt("intent_page", 130);
					startActivityInGroup(RecommendActivity.this, BindPhoneActivity.class, pageBundle);
				}
			},"稍后绑定",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}			
	}

	@Override
	public void onRefresh(RefreshNotifier.RefreshType refreshType) {
		// The refresh type is ignored. The prompt is posted with runOnUiThread because the
		// notifier's calling thread is not fixed by this class.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				showBindPhoneTip();
			}
		});
	}
}
