/*
 * Shows up to twelve recharge amounts taken from the cached pay-point list, converts the chosen
 * amount into the game currency, asks the user to confirm, and then submits a payment request for
 * the payment channel passed in the intent. onCreate reads the channel, fills the buttons,
 * preselects an amount and wires the listeners, in that order. The selection state lives in
 * selectedAmount, parsed from the checked button's text, and in flag, the button's index into the
 * pay-point list. Two conversion rates drive the shown number: the per-channel rate from findRate
 * and the global rate from the init info. On success the reply either opens a channel screen or
 * launches the UnionPay plugin, whose result comes back through onActivityResult.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cw.platform.api.AccountCache;
import com.cw.platform.api.BillingParser;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.BillingRecord;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.TypeInfo;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponsePay;
import com.cw.platform.response.ResponsePayPoints;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.base.ActivityStack;
import com.unionpay.UPPayAssistEx;

import java.util.List;

/**
 * 选择充值面值并发起支付
 */
public class PayMyCardActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = PayMyCardActivity.class.getSimpleName();
	/**
	 * Intent extra key under which the caller passes the ChargeType that picks the title, the rate
	 * and the route taken after payment.
	 */
	public static final String NET_TYPE_KEY = "intent_net_type";

	private static final int NONE_SELECTED = -1;
	private static final int TWO_VALUE = 2;

	private TextView titleTv;// 标题Tv
	private Button backBtn;// 返回按钮
	private Button centerBtn;

	// 下面有12 张选择卡，最多12张面值
	private RadioButton payNet5Rb;
	private RadioButton payNet10Rb;
	private RadioButton payNet20Rb;
	private RadioButton payNet30Rb;
	private RadioButton payNet50Rb;
	private RadioButton payNet100Rb;
	private RadioButton payNet200Rb;
	private RadioButton payNet300Rb;
	private RadioButton payNet500Rb;
	private RadioButton payNet1000Rb;
	private RadioButton payNet1500Rb;
	private RadioButton payNet2000Rb;

	private TextView payNetRateTv;// 汇率信息
	private Button payNetGoPayBtn;// 去支付按钮

	/**
	 * Amount as a decimal string. "0" means nothing usable is chosen, and the pay button refuses
	 * to go on in that case.
	 */
	private String selectedAmount = "0";// 选择的金额
	private ChargeType payType;// 支付方式


	private EditText payNetCustomPriceEt;// 自定义金额

	/**
	 * Per-channel rate from findRate. It stays 1 when no pay type record matches payType.
	 */
	private float rate = 1f;// 汇率
	/**
	 * Parsed from the cached pay-point string. Its list order matches the order of moneyButtons,
	 * so a button index is also a record index.
	 */
	ResponsePayPoints recordList;
	/**
	 * Buttons in ascending face-value order. Index i shows record i, and only the first
	 * min(length, 12) of them are made visible.
	 */
	RadioButton[] moneyButtons = null;
	/**
	 * Number of pay-point records. Records past the twelfth have no button.
	 */
	private int length = 1;
	/**
	 * Index of the checked button, used by startPayment to fetch the matching pay-point record.
	 */
	private int flag = 0;
	/**
	 * Keeps the twelve buttons exclusive by hand: it clears every button, then checks the clicked
	 * one and records its index in flag.
	 */
	private View.OnClickListener moneyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clearing the custom field fires its TextWatcher, which resets selectedAmount to "0".
			// onAmountSelected below runs afterwards and overwrites that, so this order must stay.
			payNetCustomPriceEt.setText("");
			payNetCustomPriceEt.clearFocus();
			hideKeyboard();
			setFirstRadioChecked(false);
			if (v.equals(payNet5Rb)) {
				payNet5Rb.setChecked(true);
				onAmountSelected(payNet5Rb);
				flag = 0;
			} else if (v.equals(payNet10Rb)) {
				payNet10Rb.setChecked(true);
				onAmountSelected(payNet10Rb);
				flag = 1;
			} else if (v.equals(payNet20Rb)) {
				payNet20Rb.setChecked(true);
				onAmountSelected(payNet20Rb);
				flag = 2;
			} else if (v.equals(payNet30Rb)) {
				payNet30Rb.setChecked(true);
				onAmountSelected(payNet30Rb);
				flag = 3;
			} else if (v.equals(payNet50Rb)) {
				payNet50Rb.setChecked(true);
				onAmountSelected(payNet50Rb);
				flag = 4;
			} else if (v.equals(payNet100Rb)) {
				payNet100Rb.setChecked(true);
				onAmountSelected(payNet100Rb);
				flag = 5;
			} else if (v.equals(payNet200Rb)) {
				payNet200Rb.setChecked(true);
				onAmountSelected(payNet200Rb);
				flag = 6;			
			}else if (v.equals(payNet300Rb)) {
				payNet300Rb.setChecked(true);
				onAmountSelected(payNet300Rb);
				flag = 7;			
			}else if (v.equals(payNet500Rb)) {
				payNet500Rb.setChecked(true);
				onAmountSelected(payNet500Rb);
				flag = 8;			
			}else if (v.equals(payNet1000Rb)) {
				payNet1000Rb.setChecked(true);
				onAmountSelected(payNet1000Rb);
				flag = 9;			
			}else if (v.equals(payNet1500Rb)) {
				payNet1500Rb.setChecked(true);
				onAmountSelected(payNet1500Rb);
				flag = 10;			
			}else if (v.equals(payNet2000Rb)) {
				payNet2000Rb.setChecked(true);
				onAmountSelected(payNet2000Rb);
				flag = 11;			
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 实现全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, otherwise Android throws. The
		// fullscreen flag hides the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// payType has to be set before initSelection, whose switch and findRate both read it.
		if (getIntent() != null) {
			payType = (ChargeType) getIntent().getSerializableExtra(
					NET_TYPE_KEY);
		}
		setContentView(ResourceLoader.LayoutIds.reservedLayout);
		// initViews must run first because initSelection reads the button texts that it fills in.
		initViews();
		initSelection();
		bindListeners();
		Log.i("PayMyCardActivity", "oncreate");
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		Log.i("PayMyCardActivity", "init1111111111111111");
		// 标题
		titleTv = (TextView) findViewById(ResourceLoader.ViewIds.titleContentTv);
		backBtn = (Button) findViewById(ResourceLoader.ViewIds.titleLeftBtn);
		centerBtn = (Button) findViewById(ResourceLoader.ViewIds.titleRightBtn);
		centerBtn.setVisibility(View.INVISIBLE);
		backBtn.setText(ResourceLoader.StringIds.back);
		Log.i("PayMyCardActivity", "init22222222222222222222222222");
		payNet5Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet5Rb);
		payNet10Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet10Rb);
		payNet20Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet20Rb);
		payNet30Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet30Rb);
		payNet50Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet50Rb);
		payNet100Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet100Rb);
		payNet200Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet200Rb);
		payNet300Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet300Rb);
		payNet500Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet500Rb);
		payNet1000Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet1000Rb);
		payNet1500Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet1500Rb);
		payNet2000Rb = (RadioButton) findViewById(ResourceLoader.ViewIds.payNet2000Rb);
		Log.i("PayMyCardActivity", "init33333333333333333333333333333");

		// Every amount button starts hidden; the loop below reveals only those that have a record.
		payNet5Rb.setVisibility(View.INVISIBLE);
		payNet10Rb.setVisibility(View.INVISIBLE);
		payNet20Rb.setVisibility(View.INVISIBLE);
		payNet30Rb.setVisibility(View.INVISIBLE);
		payNet50Rb.setVisibility(View.INVISIBLE);
		payNet100Rb.setVisibility(View.INVISIBLE);
		payNet200Rb.setVisibility(View.INVISIBLE);
		payNet300Rb.setVisibility(View.INVISIBLE);
		payNet500Rb.setVisibility(View.INVISIBLE);
		payNet1000Rb.setVisibility(View.INVISIBLE);
		payNet1500Rb.setVisibility(View.INVISIBLE);
		payNet2000Rb.setVisibility(View.INVISIBLE);

		Log.i("PayMyCardActivity", "init4444444444444444444444444444444444");
		// The pay-point list comes from the account cache, not from a network call, so this screen
		// shows whatever was stored earlier.
		String PayPoint = AccountCache.getPayPoint(this);
		recordList = BillingParser.parseBillingResponse(PayPoint);
		length = recordList.getPayPoints().size();

		moneyButtons = new RadioButton[] { payNet5Rb, payNet10Rb, payNet20Rb,
				payNet30Rb, payNet50Rb, payNet100Rb, payNet200Rb, payNet300Rb, payNet500Rb, 
				payNet1000Rb, payNet1500Rb, payNet2000Rb};
		// The i < moneyButtons.length guard drops extra records. For example, with 15 records only
		// indexes 0 to 11 get a label such as "50" followed by the yuan string.
		for (int i = 0; i < length; i++) {
			if (i < moneyButtons.length) {
				BillingRecord billRecord = (BillingRecord) recordList.getPayPoints().get(i);
				moneyButtons[i].setText(billRecord.getPrice() + getString(ResourceLoader.StringIds.yuan));
				moneyButtons[i].setVisibility(View.VISIBLE);
			}
		}
		payNetRateTv = (TextView) findViewById(ResourceLoader.ViewIds.payNetRateTv);
		payNetCustomPriceEt = (EditText) findViewById(ResourceLoader.ViewIds.payNetCustomEt);
		// The custom amount field is hidden, but its TextWatcher is still attached in
		// bindListeners.
		payNetCustomPriceEt.setVisibility(View.INVISIBLE);
		payNetGoPayBtn = (Button) findViewById(ResourceLoader.ViewIds.payNetGoPayBtn);
	}

	/**
	 * 初始化选择项
	 */
	private void initSelection() {
		// 标题
		switch (payType) {
		case alipay:
			titleTv.setText(ResourceLoader.StringIds.payAlipay);
			break;
		case tenpay:
			titleTv.setText(ResourceLoader.StringIds.payTenpay);
			break;
		case unionpay:
			titleTv.setText(ResourceLoader.StringIds.payUnionpay);
			break;
		case mycard:
			titleTv.setText(ResourceLoader.StringIds.payMycard);
			break;
		default:
			break;
		}
		// 汇率
		rate = findRate();
		// The first button is checked by default, so selectedAmount and the rate text hold the
		// first face value before any preselection.
		setFirstRadioChecked(true); // 设置第一个选中
		onAmountSelected(payNet5Rb);

		// 选中第一个不小于该金额的面值
		if(Constants.loginState > 0)
		{
			// A positive Constants.loginState is matched against the face values, and the first
			// button whose amount is at least that value gets checked. For buttons 5, 10, 20 and
			// 30 with loginState 25, the 30 button is chosen and flag becomes 3. A hidden button
			// whose text does not parse returns 0 from parseAmount, so it never matches.
			setFirstRadioChecked(false);
			if(Constants.loginState <= parseAmount(payNet5Rb))
			{
				payNet5Rb.setChecked(true);
				onAmountSelected(payNet5Rb);
				flag=0;	
			}
			else if(Constants.loginState <= parseAmount(payNet10Rb))
			{
				payNet10Rb.setChecked(true);
				onAmountSelected(payNet10Rb);
				flag=1;			
			}
			else if(Constants.loginState <= parseAmount(payNet20Rb))
			{
				payNet20Rb.setChecked(true);
				onAmountSelected(payNet20Rb);
				flag=2;			
			}
			else if(Constants.loginState <= parseAmount(payNet30Rb))
			{
				payNet30Rb.setChecked(true);
				onAmountSelected(payNet30Rb);
				flag=3;					
			}
			else if(Constants.loginState <= parseAmount(payNet50Rb))
			{
				payNet50Rb.setChecked(true);
				onAmountSelected(payNet50Rb);
				flag=4;					
			}
			else if(Constants.loginState <= parseAmount(payNet100Rb))
			{
				payNet100Rb.setChecked(true);
				onAmountSelected(payNet100Rb);
				flag=5;		
			}
			else if(Constants.loginState <= parseAmount(payNet200Rb))
			{				
				payNet200Rb.setChecked(true);
				onAmountSelected(payNet200Rb);
				flag=6;	
			}
			else if(Constants.loginState <= parseAmount(payNet300Rb))
			{				
				payNet300Rb.setChecked(true);
				onAmountSelected(payNet300Rb);
				flag=7;	
			}
			else if(Constants.loginState <= parseAmount(payNet500Rb))
			{				
				payNet500Rb.setChecked(true);
				onAmountSelected(payNet500Rb);
				flag=8;	
			}
			else if(Constants.loginState <= parseAmount(payNet1000Rb))
			{				
				payNet1000Rb.setChecked(true);
				onAmountSelected(payNet1000Rb);
				flag=9;	
			}
			else if(Constants.loginState <= parseAmount(payNet1500Rb))
			{				
				payNet1500Rb.setChecked(true);
				onAmountSelected(payNet1500Rb);
				flag=10;	
			}
			else if(Constants.loginState <= parseAmount(payNet1500Rb))
			{				
				payNet2000Rb.setChecked(true);
				onAmountSelected(payNet2000Rb);
				flag=11;	
			}
			else
			{				
				// No face value is large enough here, so the last visible button is chosen. With 8
				// records, last = min(8, 12) - 1 = 7.
				int last = Math.min(length, moneyButtons.length) - 1;
				moneyButtons[last].setChecked(true);
				onAmountSelected(moneyButtons[last]);
				flag = last;
			}
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// 返回按钮
		backBtn.setOnClickListener(this);
		// 去支付按钮
		payNetGoPayBtn.setOnClickListener(this);
		payNet5Rb.setOnClickListener(moneyClickListener);
		payNet10Rb.setOnClickListener(moneyClickListener);
		payNet20Rb.setOnClickListener(moneyClickListener);
		payNet30Rb.setOnClickListener(moneyClickListener);
		payNet50Rb.setOnClickListener(moneyClickListener);
		payNet100Rb.setOnClickListener(moneyClickListener);
		payNet200Rb.setOnClickListener(moneyClickListener);
		payNet300Rb.setOnClickListener(moneyClickListener);
		payNet500Rb.setOnClickListener(moneyClickListener);
		payNet1000Rb.setOnClickListener(moneyClickListener);
		payNet1500Rb.setOnClickListener(moneyClickListener);
		payNet2000Rb.setOnClickListener(moneyClickListener);
		// custom
		payNetCustomPriceEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the field itself rather than s; both hold the same text at this point.
				String moneyStr = payNetCustomPriceEt.getText().toString();
				// A leading zero empties the field, so "0" and "05" are rejected. setText("")
				// re-enters this method with an empty string, which parses to 0 and sets
				// selectedAmount to "0".
				if (moneyStr.startsWith("0")) {
					payNetCustomPriceEt.setText("");
					return;
				}
				// A typed amount replaces any button choice, so every radio button is unchecked.
				// flag keeps its previous value.
				setFirstRadioChecked(false);

				int money = 0;
				try {
					money = Integer.parseInt(moneyStr);
				} catch (Exception e) {
					money = 0;
				}
				// Anything that is not a plain integer, including an empty field, becomes "0".
				selectedAmount = String.valueOf(money);
				payNetRateTv.setText(buildRateText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		if (v.equals(backBtn)) { // 返回
			finish();
		} else if (v.equals(payNetGoPayBtn)) { // 去支付
			payNetCustomPriceEt.clearFocus();
			// "0" is what both the empty custom field and the reset path leave behind, so it
			// triggers the "enter an amount" toast.
			if ("0".equals(selectedAmount)) {
				showToast(getString(ResourceLoader.StringIds.tipInputAmountInForce).toString());
			} else if (Float.parseFloat(selectedAmount) < AccountCache.getInitInfo(this).getLeastCustomBill()) {
				showToast(getString(ResourceLoader.StringIds.tipPayMin).toString()
						+ AccountCache.getInitInfo(this).getLeastCustomBill()
						+ getString(ResourceLoader.StringIds.yuan).toString() + "！");
			} else {
				// Same conversion as buildRateText, floored by the cast and the correction below.
				// For example, "10" at a per-channel rate of 1.5 gives 15, and at an init-info
				// rate of 10 gives 150 plus the currency name.
				float fRealResult = Float.parseFloat(selectedAmount) * rate;
				int iRateResult = (int) fRealResult;
				if (iRateResult > fRealResult) {
					iRateResult = iRateResult - 1;
				}
				// The second multiplication is truncated again by the (int) cast in the next line.
				fRealResult = iRateResult * AccountCache.getInitInfo(this).getRate();
				String subjectTip = ((int) fRealResult) + AccountCache.getInitInfo(this).getCurrency();
				// Only the sure button goes on to startPayment; cancel just dismisses the dialog.
				showIconDialog(0, 
						getString(ResourceLoader.StringIds.tipConfirmPay).toString(), getResources().getString(
						ResourceLoader.StringIds.payTipDetail, selectedAmount, subjectTip),getString(ResourceLoader.StringIds.sure).toString(),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startPayment();
							}
						}, getString(ResourceLoader.StringIds.cancel).toString(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			}
		}
	}

	/**
	 * 执行支付动作
	 */
	private void startPayment() {
		// The progress dialog stays up until the callback calls dismissDialogs on either success
		// or failure.
		showProgress(getString(ResourceLoader.StringIds.tipPaying).toString());
		// The subject is recomputed from the current selection rather than copied from the
		// confirmation dialog, but it uses the same formula, so the two agree.
		float fRealResult = Float.parseFloat(selectedAmount) * rate;
		int iRateResult = (int) fRealResult;
		if (iRateResult > fRealResult) {
			iRateResult = iRateResult - 1;
		}
		fRealResult = iRateResult * AccountCache.getInitInfo(this).getRate();
		String subject = ((int) fRealResult) + AccountCache.getInitInfo(this).getCurrency();
		BillingRecord record = (BillingRecord) recordList.getPayPoints().get(flag);
		// The order is sent with the current user id, token and server id from the account cache,
		// the raw selectedAmount, and the custom info from PayCenterActivity.
		PlatformApi.submitPayment(this, AccountCache.getLogin(this).getUserId(),
				AccountCache.getLogin(this).getToken(), payType, subject,
				AccountCache.getServerId(), selectedAmount, "", "", PayCenterActivity.getCustomInfo(),
				new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse result) {
						dismissDialogs();
						// Every channel except UnionPay closes the whole activity stack at once.
						// UnionPay keeps this activity alive because the plugin reports its result
						// back to it through onActivityResult.
						if (!ChargeType.unionpay.equals(payType)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ActivityStack.finishAll();
								}
							});
						}
						// A success of any other response type does nothing more than close the
						// dialogs and, for non-UnionPay channels, the stack.
						if (result instanceof ResponsePay) {
							ResponsePay payResult = (ResponsePay) result;
							Intent outIntent = new Intent();
							outIntent.putExtra("url", payResult.getUrl());
							outIntent.putExtra("param", payResult.getParameter());
							outIntent.putExtra("callback", payResult.getCallback());
							outIntent.putExtra("orderno", payResult.getOrderNum());
							outIntent.putExtra("method", payResult.getMethod());
							// Alipay, Tenpay and MyCard pass the reply's url, parameters,
							// callback, order number and method to a separate screen. Tenpay and
							// MyCard share TenpayActivity and differ only in the titlename extra.
							if (ChargeType.alipay.equals(payType)) {
								outIntent.setClass(PayMyCardActivity.this, AliPayActivity.class);
								startActivity(outIntent);
							}else if(ChargeType.tenpay.equals(payType)) { 
								outIntent.putExtra("titlename", getString(ResourceLoader.StringIds.payAlipay).toString());
								// 财付通
								outIntent.setClass(PayMyCardActivity.this, TenpayActivity.class);
								startActivity(outIntent);
							}else if(ChargeType.mycard.equals(payType)) { 
								outIntent.putExtra("titlename", "MyCard");
								outIntent.setClass(PayMyCardActivity.this, TenpayActivity.class);
								startActivity(outIntent);
							}
							else if (ChargeType.unionpay.equals(payType)) {
								// UnionPay needs only the order number, which is handed to the
								// plugin.
								Logger.info(TAG, "unionpay=" + payResult.getOrderNum());
								showUnionPayPlugin(payResult.getOrderNum());
							}
						}
					}
					@Override
					public void onFail(int errorCode, String errorMsg) {
						dismissDialogs();
						// The Alipay request error message is formatted with the channel's display
						// name; every other code maps straight to its own message.
						if (ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode) {
							showMessageDialog(getString(
									ErrorCodes.getErrorMessageId(ErrorCodes.ERROR_REQUEST_ALIPAY),
									ChargeType.getDisplayName(payType)).toString());
						} else {
							showMessageDialog(getString(
									ErrorCodes.getErrorMessageId(errorCode)).toString());
						}
					}
				});
	}

	/**
	 * 设置第一个选中
	 * 
	 * @param checkFirst
	 *            是否将第一个选中
	 */
	private void setFirstRadioChecked(boolean checkFirst) {
		// Unchecks buttons 2 to 12 in every case. Only the first button can be left checked, and
		// only when checkFirst is true.
		if (checkFirst) {
			payNet5Rb.setChecked(true);
		}else
		{
			payNet5Rb.setChecked(false);	
		}
		payNet10Rb.setChecked(false);
		payNet20Rb.setChecked(false);
		payNet30Rb.setChecked(false);
		payNet50Rb.setChecked(false);
		payNet100Rb.setChecked(false);
		payNet200Rb.setChecked(false);
		payNet300Rb.setChecked(false);
		payNet500Rb.setChecked(false);
		payNet1000Rb.setChecked(false);
		payNet1500Rb.setChecked(false);
		payNet2000Rb.setChecked(false);
	}

	/**
	 * 金额选择
	 * 
	 * @param checkRb
	 *            选中金额的Rb
	 */
	private void onAmountSelected(RadioButton checkRb) {
		// Expects text of the form amount plus the yuan string, as set in initViews. Note that
		// split treats the yuan string as a regular expression.
		String bill = checkRb.getText().toString();
		String[] strs = bill.split(getString(ResourceLoader.StringIds.yuan).toString());
		// For "50" followed by the yuan string, split returns ["50"], so selectedAmount becomes
		// "50".
		if (strs != null && strs.length > 0) {
			selectedAmount = strs[0];
		} else {
			selectedAmount = "0";
		}
		Logger.info(TAG, "选择金额=" + selectedAmount);
		payNetRateTv.setText(buildRateText());
	}

	/**
	 * 解析金额（去掉'元'字）
	 * 
	 * @param amountRb
	 *            选择RadioButton
	 */
	private int parseAmount(RadioButton amountRb) {
		// 此处不做空判断
		String moneyStr = amountRb.getText().toString();
		// Returns 0 for text that is not an integer once the yuan string is removed, and callers
		// treat 0 as "never matches".
		int money = 0;
		try {
			money = Integer.parseInt(moneyStr.replace(getString(ResourceLoader.StringIds.yuan).toString(), ""));
		} catch (Exception e) {
			Logger.info(TAG, "按钮获取金额失败。");
		}
		return money;
	}

	/**
	 * 设置显示文字
	 */
	private Spannable buildRateText() {
		// This line reads the float field rate. The String named rate declared below shadows the
		// field only from its declaration onward.
		float fRealResult = Float.parseFloat(selectedAmount) * rate;
		int iRateResult = (int) fRealResult;
		if (iRateResult > fRealResult) {
			iRateResult = iRateResult - 1;
		}
		fRealResult = iRateResult * AccountCache.getInitInfo(this).getRate();
		// The converted whole number, for example "150", is used both as a format argument and as
		// the text to highlight.
		String rate = String.valueOf((int) fRealResult);
		
		String str = getResources().getString(ResourceLoader.StringIds.payRateBill,
				selectedAmount, rate, AccountCache.getInitInfo(this).getCurrency());
		// The red span starts at the first place the converted number appears in the formatted
		// message. It uses SPAN_EXCLUSIVE_INCLUSIVE, so text inserted right after the span would
		// also turn red.
		int start = str.indexOf(rate);
		Spannable span = new SpannableString(str);
		span.setSpan(new ForegroundColorSpan(Color.RED), start, start + rate.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return span;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach here and close the soft keyboard.
		hideKeyboard();
		return super.onTouchEvent(event);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns early when no data comes back, so nothing is shown and the stack stays open.
		if (data == null) {
			return;
		}
		
		// The "pay_result" extra is compared case-insensitively against success, fail and cancel.
		String str = data.getExtras().getString("pay_result");
		String msg = "";
		if (str.equalsIgnoreCase("success")) {
			msg = getString(ResourceLoader.StringIds.tipPaySuccess).toString();
		} else if (str.equalsIgnoreCase("fail")) {
			msg = getString(ResourceLoader.StringIds.tipMycardPayFail).toString();
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = getString(ResourceLoader.StringIds.tipMycardPayCancel).toString();
		}
		// An unrecognised result string shows a toast with empty text.
		showToast(msg);		
		// After any reported result, every activity on the stack is closed.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ActivityStack.finishAll();
			}
		});
		
	}
	/**
	 * 输入银联交易控件
	 * @param ordernum
	 */
	private void showUnionPayPlugin(final String ordernum) {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Starts the UnionPay plugin for the order number. Its return code is checked
				// below.
				int ret = UPPayAssistEx.startPay(PayMyCardActivity.this, null, null, ordernum, "00");
				// 插件未安装或需要升级
				if (ret == 2 || ret == -1) {
					// Return codes 2 and -1 are treated as the plugin being missing or out of
					// date, and an install dialog is shown.
					Log.e(TAG, " plugin not found or need upgrade!!!");
					// 插件需要安装或更新，显示dialog
					AlertDialog.Builder builder = new AlertDialog.Builder(PayMyCardActivity.this);
					builder.setTitle(ResourceLoader.StringIds.promt);
					builder.setMessage(getString(
							ResourceLoader.StringIds.tipInstallUnionpay).toString());
					// The negative button carries the "sure" label and starts the plugin install;
					// the positive button carries "cancel" and only dismisses.
					builder.setNegativeButton(getString(ResourceLoader.StringIds.sure).toString(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									UPPayAssistEx.installUPPayPlugin(PayMyCardActivity.this);
									dialog.dismiss();
								}
							});
					builder.setPositiveButton(getString(ResourceLoader.StringIds.cancel).toString(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		});
	}
	/**
	 * 计算汇率
	 */
	private float findRate() {
		// The default is 1, so a channel without a pay type record leaves amounts unconverted, and
		// an empty record list gives 1 as well.
		float rate = 1f;
		List<TypeInfo> chargeTypes = AccountCache.getInitInfo(this).getPayTypeRecords();
		TypeInfo type = null;
		// The first record whose type id maps to payType wins, and any later duplicates are
		// ignored.
		for (int i = 0; i < chargeTypes.size(); i++) {
			type = chargeTypes.get(i);
			if (payType == ChargeType.fromType(type.getTypeId())) {
				rate =  type.getRate();
				break;
			}
		}
		return rate;
	}
}
