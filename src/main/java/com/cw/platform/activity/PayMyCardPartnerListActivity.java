/*
 * Shows MyCard partner records parsed from the account cache in a list. Tapping a partner sends
 * its cooperation id to the server. If Constants.payEnabled is set, a success then opens
 * PayMyCardActivity directly. Otherwise the reply must carry a billing record whose price equals
 * Constants.loginState; the user confirms it, a payment order is submitted, and the returned URL
 * data opens TenpayActivity. Network callbacks pass UI work to mHandler by message code: 0 starts
 * the payment screen, 1 shows an error alert and 2 shows the confirmation dialog.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cw.platform.adapter.CardPartnerAdapter;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.CooperationParser;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.model.BillingRecord;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.CooperationRecord;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponsePartners;
import com.cw.platform.response.ResponsePay;
import com.cw.platform.response.ResponsePayPoints;
import com.cw.platform.ui.CardListView;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ResourceLoader.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * MyCard支付方式选择页面
 * 
 */
public class PayMyCardPartnerListActivity extends BaseActivity {

	// 当前类的tag
	private String TAG = PayMyCardPartnerListActivity.class.getSimpleName();

	// 渠道列表显示
	private CardListView partnerView;
	/**
	 * Filled by initViews from the custom CardListView, and needed before loadPartners attaches
	 * the adapter.
	 */
	private ListView partnerListView = null;
	private CardPartnerAdapter partnerAdapter = null;
	/**
	 * The adapter is built over this same list, and readCachedPartners appends to it, so list and
	 * adapter share one backing list.
	 */
	private List<CooperationRecord> partners;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏TitleBar的显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen and no title bar are set before setContentView, because the title feature
		// request must come before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		partnerView = new CardListView(this);
		setContentView(partnerView);
		// 设置View及数据
		initViews();
		// Must run after initViews: when no adapter exists yet, it calls setAdapter on
		// partnerListView, which initViews assigns.
		loadPartners();
	}

	private void initViews() {
		partnerListView = partnerView.getMyCardPartnerLv();
		Button backbtn = partnerView.getBarView().getLeftBtn();
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		partnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					final int listItemIndex, long id) {
				// The progress dialog is closed in both onSuccess and onFail below.
				showProgress(getString(StringIds.tipLoadingData).toString());
				CooperationRecord item = partnerAdapter
						.getCardPartner(listItemIndex);
				// 这里要把cooperationid传给服务器，并获取该合作商是否获取response或者点卡响应数据
				PlatformApi.queryCooperation(PayMyCardPartnerListActivity.this,
						item.getCooperationId(), new ResultCallback() {
							@Override
							public void onSuccess(BaseResponse response) {
								dismissDialogs();
								// With payEnabled set the response body is ignored and message 0
								// opens the MyCard screen; otherwise the response is checked for a
								// matching billing record.
								if (Constants.payEnabled) {
									mHandler.sendEmptyMessage(0);
								} else {
									handleResponse(response);
								}
							}

							@Override
							public void onFail(int errorCode, String msg) {
								dismissDialogs();
								// The server's error text travels in obj under code 1, and
								// mHandler shows it in an alert.
								Message sendMsg = new Message();
								sendMsg.what = 1;
								sendMsg.obj = msg;
								mHandler.sendMessage(sendMsg);
							}
						});
			}

		});
	}

	private void loadPartners() {
		// Once both adapter and list view exist, the in-memory partners are shown again without
		// reading the cache. Otherwise an empty list is wired to a new adapter first and then
		// filled from the cache.
		if (partnerAdapter != null && partnerListView != null) {
			// 有内存缓存，则直接显示
			Logger.info(TAG, "获取缓存内容MyCard合作方列表");
			partnerAdapter.setCardPartners(partners);
		} else {
			partners = new ArrayList<CooperationRecord>();
			partnerAdapter = new CardPartnerAdapter(this, partners);
			partnerListView.setAdapter(partnerAdapter);
			readCachedPartners();
		}
	}

	private void readCachedPartners() {
		String ret = AccountCache.getPartnerList(this);
		ResponsePartners partnerList = CooperationParser
				.parseCooperationResponse(ret);
		// Appends to the shared list rather than replacing it, then hands the list back to the
		// adapter so it redraws.
		partners.addAll(partnerList.getPartners());
		partnerAdapter.setCardPartners(partners);
	}

	/**
	 * Handles codes 0, 1 and 2 posted from the request callbacks; any other code is ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				startMyCardPayment();
				break;
			case 1:
				String msgError = (String) msg.obj;
				new AlertDialog.Builder(PayMyCardPartnerListActivity.this)
						.setTitle(ResourceLoader.StringIds.promt)
						.setMessage(msgError)
						.setCancelable(false)
						.setPositiveButton(
								PayMyCardPartnerListActivity.this.getString(
										ResourceLoader.StringIds.sure)
										.toString(),
								new DialogInterface.OnClickListener() {
									// No action is needed here: a positive button on an
									// AlertDialog dismisses the dialog after its listener runs.
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create().show();
				break;
			case 2:
				showConfirmDialog(msg.obj);
				break;
			}
		}
	};

	private void startMyCardPayment() {
		Intent phoneIntent = new Intent();
		// Tells PayMyCardActivity which charge type to use, under the "intent_net_type" key.
		phoneIntent.putExtra("intent_net_type", ChargeType.mycard);
		phoneIntent.setClass(this, PayMyCardActivity.class);
		startActivity(phoneIntent);
	}

	/**
	 * 处理服务器返回的点卡数据
	 */
	private void handleResponse(BaseResponse response) {
		if (response instanceof ResponsePayPoints) {
			BillingRecord record = null;
			ResponsePayPoints myCardResponse = (ResponsePayPoints) response;
			List<BillingRecord> paypoints = myCardResponse.getPayPoints();
			// Picks the first record whose price equals Constants.loginState. For example, with
			// prices 50, 150, 150 and loginState 150, the first 150 record is chosen and the loop
			// stops.
			for (BillingRecord item : paypoints) {
				if (item.getPrice() == Constants.loginState) {
					record = item;
					break;
				}
			}
			if (record != null) {
				Message sendMsg = new Message();
				sendMsg.what = 2;
				sendMsg.obj = record;
				mHandler.sendMessage(sendMsg);
			} else {
				// No price matched, so the pay-point error is shown. A response of any other type
				// falls to the record-data error below.
				showMessageDialog(getString(StringIds.tipMaycardPayPointError)
						.toString());
			}
		} else {
			showMessageDialog(getString(StringIds.tipMaycardPayRecDataError)
					.toString());
		}
	}

	/**
	 * 显示支付信息提示框
	 */
	private void showConfirmDialog(Object object) {
		// Only code-2 messages reach here, and handleResponse always puts a BillingRecord in their
		// obj.
		final BillingRecord record = (BillingRecord) object;
		String subjectTip = Constants.currentUserId;
		// The detail text is formatted with Constants.loginState and Constants.currentUserId, the
		// same values submitPayment sends.
		showIconDialog(0, getString(
				ResourceLoader.StringIds.tipConfirmPay).toString(),
				getResources().getString(
						ResourceLoader.StringIds.payTipDetail,
						Constants.loginState, subjectTip), getString(
						ResourceLoader.StringIds.sure).toString(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitPayment(record);
					}
				}, getString(ResourceLoader.StringIds.cancel).toString(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * 提交MyCard支付订单
	 */
	private void submitPayment(BillingRecord record) {
		showProgress(getString(ResourceLoader.StringIds.tipPaying).toString());
		String subject = Constants.currentUserId;
		// The amount is sent as the decimal string of Constants.loginState, so 150 becomes "150".
		// Both user id and session come from the cached login.
		PlatformApi.submitPayment(this,
				AccountCache.getLogin(this).getUserId(),
				AccountCache.getLogin(this).getSessionId(), ChargeType.mycard, subject,
				AccountCache.getServerId(),
				new StringBuilder(String.valueOf(Constants.loginState))
						.toString(), "", "", PayCenterActivity.getCustomInfo(),
				new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						// Only a ResponsePay opens TenpayActivity, with its URL, parameters,
						// callback, order number and method passed as extras. Any other success
						// type just closes the progress dialog.
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							Intent urlIntent = new Intent();
							urlIntent.putExtra("url", pay.getUrl());
							urlIntent.putExtra("param", pay.getParameter());
							urlIntent.putExtra("callback", pay.getCallback());
							urlIntent.putExtra("orderno", pay.getOrderNum());
							urlIntent.putExtra("method", pay.getMethod());
							urlIntent.putExtra("titlename", "MyCard");
							urlIntent.setClass(
									PayMyCardPartnerListActivity.this,
									TenpayActivity.class);
							startActivity(urlIntent);
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						// This error code's message is formatted with the MyCard display name.
						// Every other code maps straight to its own message id.
						if (ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode) {
							showMessageDialog(PayMyCardPartnerListActivity.this
									.getString(
											ErrorCodes
													.getErrorMessageId(ErrorCodes.ERROR_REQUEST_ALIPAY),
											ChargeType
													.getDisplayName(ChargeType.mycard))
									.toString());
						} else {
							showMessageDialog(PayMyCardPartnerListActivity.this
									.getString(
											ErrorCodes
													.getErrorMessageId(errorCode))
									.toString());
						}
					}
				});
	}
}
