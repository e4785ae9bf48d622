/*
 * Shows a grid of gift packets for the logged-in user and lets them claim a code for one. onCreate
 * checks the cached login's session id, builds the views and starts loadPackets. That request's
 * callback stores packetList and, on the UI thread, either builds the grid through showPackets or
 * switches to PlPacketDefaultActivity when the list is null, empty or the request fails. A button
 * tap in the grid passes that packet's id to fetchPacketCode, whose success opens
 * PacketCopyActivity with the returned code.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cw.platform.adapter.PacketAdapter;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.Packet;
import com.cw.platform.model.PayItem;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponsePackCode;
import com.cw.platform.response.ResponsePackets;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PlPacketActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	protected static final String TAG = PlPacketActivity.class.getSimpleName();
//--------UI------------------------------------------------------------------
	private Button backButton;
	private Button actionButton;
	private GridView gridView;

	public static final Integer[] AMOUNTS_MAIN = {10, 30, 50, 100, 500};
	public static final Integer[] AMOUNTS_SECONDARY = {30, 50, 100, 500};
	public static final Integer[] AMOUNTS_TERTIARY = {50, 100};
	
	public static final String EXTRA_CUSTOM_INFO = "custom_info";
	public static final String EXTRA_CHARGE = "charge";
	
	private List<PayItem> packetEntries;
	private PacketAdapter adapter;
	private List<Packet> displayedPackets;

	private Packet selectedPacket;
	String pendingTag = "";

	public static final String EXTRA_SERVER_ID = "server_id";
	/**
	 * Bundle key under which the claimed packet code is handed to PacketCopyActivity.
	 */
	public static final String EXTRA_INTENT_CODE =  "intent_code";
	/**
	 * Filled by the loadPackets callback; showPackets and the grid's button listener both read it,
	 * and grid positions index into it.
	 */
	private  List<Packet> packetList ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// An empty session id means no login; the dialog's only button dismisses it and finishes
		// the activity.
		if(StringUtils.isEmpty(AccountCache.getLogin(PlPacketActivity.this).getSessionId())){
			showAlertDialogCompat(false, 0, 
					getString(ResourceLoader.StringIds.promt).toString(), 
					getString(ResourceLoader.StringIds.tipNeedLoginAccount).toString(),
					getString(ResourceLoader.StringIds.sure).toString(), new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}, "", null);
			
		}
		setContentView(ResourceLoader.LayoutIds.activityPacket);
		initViews();
		loadPackets();
	}
	public static String[] PAYMENT_TYPE_NAMES = {
		"移动充值卡", "联通充值卡", "骏网一卡通", "支付宝", "财付通", "银联卡" };
	public int[] channelIds = null;
	private void  initViews(){
		TextView tv=(TextView) findViewById(ResourceLoader.ViewIds.titleContentTv);
		tv.setText("礼包中心");
		
		// The left title button is hidden and the right one serves as the back button.
		actionButton=(Button) findViewById(ResourceLoader.ViewIds.titleLeftBtn);
		backButton=(Button) findViewById(ResourceLoader.ViewIds.titleRightBtn);
		actionButton.setVisibility(View.INVISIBLE);
		gridView = (GridView) findViewById(ResourceLoader.ViewIds.packetGv);
		backButton.setOnClickListener(this);
	}

	/**
	 * Copies packetList into a fresh list for the adapter, so it must run after packetList is set
	 * and on the UI thread, since it attaches the adapter to the grid.
	 */
	private void showPackets() {
		displayedPackets = new ArrayList<Packet>();
		displayedPackets.addAll(packetList);
		adapter = new PacketAdapter(this, displayedPackets,
				new PacketAdapter.PacketClickListener() {
					@Override
					public void onButtonClick(int position) {
						// PacketAdapter has already checked this tap with ClickUtils.isFastClick
						fetchPacketCode(packetList.get(position)
								.getPacketId());
					}
				});
		gridView.setAdapter(adapter);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		// Repeated taps within ClickUtils' debounce window are dropped.
		if (ClickUtils.isFastClick()) {
			return;
		}
			
			if (v.equals(backButton)) {
				this.finish();
			} 
			
	}

	private void loadPackets() {
		showProgress(null);
		PlatformApi.fetchGiftList(this,AccountCache.getLogin(PlPacketActivity.this).getUserId() , new ResultCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialogs();
				// Responses of any other type are ignored, leaving the progress dialog closed and
				// the grid unset.
				if (response instanceof ResponsePackets) {
					ResponsePackets responsePackets = (ResponsePackets) response;
					packetList = responsePackets.getPackets();
					
					// View changes are posted with runOnUiThread so they run on the UI thread
					// whichever thread delivers the callback.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null or empty list shows the default screen instead of an empty
							// grid.
							if(packetList ==null || packetList.size() ==0){
								startActivityInGroup(PlPacketActivity.this, PlPacketDefaultActivity.class);
							}else{
								
								showPackets();
							}
						}
					});
				}

			
			}

			@Override
			public void onFail(int code, String msg) {
				dismissDialogs();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any failure, whatever its code or message, leads to the same default
						// screen as an empty list.
						startActivityInGroup(PlPacketActivity.this, PlPacketDefaultActivity.class);
					}
				});
			}
		});
	}
	
	private void fetchPacketCode(String packetId) {
		showProgress(null);
		PlatformApi.receiveGift(this, packetId,AccountCache.getLogin(PlPacketActivity.this).getUserId(), new ResultCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				dismissDialogs();
				if (response instanceof ResponsePackCode) {
					final ResponsePackCode packetCode = (ResponsePackCode) response;
					// A success response with an empty code is reported as a failed claim and
					// opens nothing.
					if (StringUtils.isEmpty(packetCode.getPackCode())) {
						showMessageDialog("获取礼包码失败！");
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Bundle mBundle=new Bundle();
								mBundle.putString(EXTRA_INTENT_CODE, packetCode.getPackCode());
								Intent resetIntent = new Intent(PlPacketActivity.this, PacketCopyActivity.class);
								resetIntent.putExtras(mBundle);
								PlPacketActivity.this.startActivity(resetIntent);
							}
						});
					}
				}
			}

			@Override
			public void onFail(int code, String msg) {
				dismissDialogs();
				// ErrorCodes maps the numeric failure code to a string resource id for the
				// message.
				showMessageDialog(getString(ErrorCodes.getErrorMessageId(code)).toString());
			}
		});
	}
}
