/*
 * Runs the recharge screen. It reads the pay types configured in AccountCache init info and lets
 * the user pick one from a list. For the chosen type it swaps into the content area one of three
 * panels inflated once (online amount grid with custom amount, card number and password form, SMS
 * bill grid), or a web panel, or it opens a partner list screen. Amount radios, the custom field
 * and the preset EXTRA_CHARGE amount (kept in Constants.loginState) all write chargeAmount, which
 * buildRateSpan multiplies by the type's chargeRate to show the game currency granted. A submit
 * opens a confirm dialog and then PlatformApi.submitPayment, whose response hands off to a web pay
 * activity, the Alipay PayTask, the UnionPay plugin, an SMS send or PayRequester/PayGbkRequester.
 * Outcomes reach the game through CwPlatform's pay result listener, and most end paths close every
 * stacked activity with ActivityStack.finishAll.
 */
package com.cw.platform.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.encrypt.Rsa;
import com.alipay.android.app.pay.PayTask;
import com.cw.platform.adapter.ChargeTypeAdapter;
import com.cw.platform.api.AccountCache;
import com.cw.platform.api.PlatformApi;
import com.cw.platform.base.ActivityStack;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.MsgBillList;
import com.cw.platform.model.TypeInfo;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.pay.PayResponse;
import com.cw.platform.pay.PayCallback;
import com.cw.platform.pay.PayErrorTips;
import com.cw.platform.pay.PayGbkRequester;
import com.cw.platform.pay.PayRequester;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponseMsgBills;
import com.cw.platform.response.ResponsePay;
import com.cw.platform.response.ResponsePayGbk;
import com.cw.platform.util.ClickUtils;
import com.cw.platform.util.Constants;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.widget.NavBar;
import com.cw.platform.widget.WebPanelView;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值中心.
 */
public class PayCenterActivity extends BaseActivity implements
		View.OnClickListener {

	protected static final String TAG = PayCenterActivity.class.getSimpleName();

	/**
	 * Intent extra keys a caller sets. EXTRA_CUSTOM_INFO carries the game's order field or fields,
	 * EXTRA_SERVER_ID must be non-empty or a closing dialog is shown, and EXTRA_CHARGE is an int
	 * preset amount copied into Constants.loginState.
	 */
	public static final String EXTRA_CUSTOM_INFO = "custom_info";
	public static final String EXTRA_SERVER_ID = "server_id";
	public static final String EXTRA_CHARGE = "charge";

	private static final int RESULT_NONE = -1;
	private static final int VALUE_TWO = 2;

	private TextView titleText;
	private Button rightButton;
	private Button leftButton;

	private LinearLayout contentLayout;

	private ScrollView cardChargeView;
	private ScrollView cardPayView;
	private ScrollView msgChargeView;

	/**手机卡 点卡 IO卡**/
	/**卡号输入框**/
	private EditText cardNoEdit;
	/** 密码输入框 **/
	private EditText cardPwdEdit;

	/** 除短信充值外的 充值的点击终点击按钮**/
	private Button cardSubmitButton;
	/**
	 * These two buttons switch the card form between the two phone-card types. showCucc10Amounts
	 * and showCuccAmounts hide the button whose type has no configured variant, and
	 * showTelecomAmounts hides both.
	 */
	private Button cmccTypeButton;
	private Button cuccTypeButton;
	/**
	 * cardSubmitBtn submits the online panel (cardChargeView), while cardSubmitButton submits the
	 * card form (cardPayView). onClick runs different checks for each before the shared confirm
	 * dialog.
	 */
	private Button cardSubmitBtn;
	private Button msgSubmitButton;
	
	private TextView cardRateText;
	private TextView netRateText;
	private TextView msgRateText;
	
	/**
	 * The eight face-value radios on the card form. The show*Amounts methods rewrite their text
	 * for each card type, and parseRadioAmount and updateRateByRadio read the amount back from
	 * that text, so labels must stay in the form number followed by 元.
	 */
	private RadioButton cardAmount10Rb;
	private RadioButton cardAmount30Rb;
	private RadioButton cardAmount50Rb;
	private RadioButton cardAmount100Rb;
	private RadioButton cardAmount300Rb;
	private RadioButton cardAmount500Rb;
	private RadioButton cardAmount1000Rb;
	private RadioButton cardAmount1500Rb;
	
	/**
	 * Fixed online amounts from 5 to 2000. Picking one clears the custom amount field.
	 */
	private RadioButton net5Rb;
	private RadioButton net10Rb;
	private RadioButton net20Rb;
	private RadioButton net30Rb;
	private RadioButton net50Rb;
	private RadioButton net100Rb;
	private RadioButton net200Rb;
	private RadioButton net300Rb;
	private RadioButton net500Rb;
	private RadioButton net1000Rb;
	private RadioButton net1500Rb;
	private RadioButton net2000Rb;
	
	/**
	 * SMS amount radios, also reachable by index through msgAmountRadios. Their labels come from
	 * the fetched bill list, not from the layout.
	 */
	private RadioButton msg5Rb;
	private RadioButton msg10Rb;
	private RadioButton msg20Rb;
	private RadioButton msg30Rb;
	private RadioButton msg50Rb;
	private RadioButton msg100Rb;
	private RadioButton msg200Rb;
	private RadioButton msg300Rb;
	private RadioButton msg500Rb;
	private RadioButton msg1000Rb;
	private RadioButton msg1500Rb;
	private RadioButton msg2000Rb;
	/**
	 * 充值列表
	 */
	ListView billListView;
	/**
	 * Lists the configured ChargeType values. An item click makes that item the current payType.
	 */
	ChargeTypeAdapter billAdapter;

	/**手机卡 点卡 IO卡**/
	/** 卡类型标题 **/
	private TextView cardAmountTitle;
	/** 选择金额提示 **/	
	private TextView chargeTitleText;
	private TextView netCallText;
	private TextView callText;
	
	private TextView msgTitleText;
	private TextView msgTipText;
	private TextView introText;

	/**网游的自定义**/
	private EditText amountEdit;

	/**
	 * The chosen amount in yuan as an integer string; "0" means nothing valid is chosen.
	 * buildRateSpan parses it with Integer.parseInt, so every writer must store digits only.
	 */
	private String chargeAmount = "0";
	/**
	 * initPayType in onCreate replaces this with the first configured type, and saved state may
	 * replace that in turn.
	 */
	ChargeType payType = ChargeType.cmcc;

	/**
	 * Row index of the selected type in billListView. It is saved with the instance state so that
	 * onResume can highlight and scroll to it again.
	 */
	int position = 0;
	
	/**
	 * Static, so the last custom order value carries into a later instance unless setCustomInfo
	 * overwrites it. getCustomInfo returns it once no queued entries remain.
	 */
	private static String currentCustomInfo = "";
	
	/**
	 * Bundle keys shared by onSaveInstanceState and the restore branch in onCreate.
	 */
	private static String KEY_PAY_TYPE = "save_pay_type";
	private static String KEY_PAY_BILL = "save_pay_bill";
	private static String KEY_CARD_NO = "save_card_no";
	private static String KEY_CARD_PWD = "save_card_pwd";
	private static String KEY_PAY_POSITION = "save_pay_position";
	/**
	 * Text written back into the card form each time showChargeView shows it. It is restored from
	 * saved state or emptied by the phone-card type buttons.
	 */
	String cardNo, cardPwd;
	/**
	 * The amount restored from saved state. When present, initData draws the rate line with it
	 * before showChargeView preselects an amount of its own.
	 */
	private String savedChargeAmount;

	public static final Integer[] amountOptions10 = { 10, 30, 50, 100, 300, 500 };
	public static final Integer[] amountOptions20 = { 20, 30, 50, 100, 300, 500 };
	public static final Integer[] amountOptions50 = { 50, 100 };
	public static final Integer[] amountOptionsAll = { 5, 10, 20, 30, 50, 100, 200, 300, 500, 1000, 1500, 2000 };

	/**
	 * Static SMS bill list. initData replaces it with an empty list on each create, so the first
	 * switch to SMS pay in an instance always fetches it from the server.
	 */
	private static List<MsgBillList> msgBillList;

	/**
	 * Multiplier from the current type's TypeInfo record that turns yuan into game currency. It is
	 * 1.0 when the type has no record.
	 */
	float chargeRate = 1.0f; 
	
	/**
	 * Built by loadPayWebView the first time manual charge is shown, then reused.
	 */
	private WebPanelView manualChargeView; 
	private WebView webView;
	
	private TextView tipText;

	/**
	 * Queue of custom order values parsed from EXTRA_CUSTOM_INFO. getCustomInfo removes one value
	 * for each payment submit.
	 */
	private static ArrayList<String> customInfoList;

	/**
	 * Index i matches msgBillList entry i. initData fills it in label order from 5 to 2000.
	 */
	private static RadioButton[] msgAmountRadios;

	/** 短信发送状态广播接收器 **/
	private smsReceiver smsReceiverInstance = null;

	/**客服电话**/
	private String serviceTel;

	public static boolean payResultFlag = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs later in this
		// method.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Without a session only a dialog is shown. The rest of onCreate still builds the screen,
		// and the dialog's button closes it.
		if (StringUtils.isEmpty(AccountCache.getLogin(this)
				.getSessionId())) {
			this.showAlertDialogCompat(false, 0, "提示", "请先登录账号再操作.", "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PayCenterActivity.this.finish();
				}
			},"", null);
		}
		if(getIntent() != null ){
			// A missing extra reads as 0, and the clamp below turns negatives into 0. The amount
			// selectors treat 0 as picking the first option.
			Constants.loginState = getIntent().getIntExtra(EXTRA_CHARGE, 0);
		}
		if (Constants.loginState <= 0) {
			Constants.loginState = 0;
		}
		
		// Stores the result of isSimReady() in the shared Constants.soundEnabled flag.
		Constants.soundEnabled = isSimReady();
		// Must run before the saved-state branch, so that a restored type overrides the default
		// first configured type.
		initPayType();
		
		if (savedInstanceState != null) {
			int curType = savedInstanceState.getInt(KEY_PAY_TYPE, 0);
			payType = ChargeType.fromType(curType);
			cardNo = savedInstanceState.getString(KEY_CARD_NO);
			cardPwd = savedInstanceState.getString(KEY_CARD_PWD);
		    savedChargeAmount = savedInstanceState.getString(KEY_PAY_BILL);
		    position = savedInstanceState.getInt(KEY_PAY_POSITION, 0);
		}
		
			// Inflate first, then find views, then fill data. initData calls showChargeView, which
			// needs every panel field that initViews sets.
			LinearLayout activity_pay_center = (LinearLayout) LayoutInflater.from(this).inflate(
					ResourceLoader.LayoutIds.activityPayCenter, null, false);
			this.setContentView(activity_pay_center);
			this.initViews();
			this.initData();
		
		// Listeners are bound after initData, so the first amount preselection does not go through
		// the click listeners.
		this.bindListeners();
	}

	protected void initViews() {
		
		LinearLayout titleLayout = (LinearLayout) findViewById(ResourceLoader.ViewIds.payCenterTitle);
		
		// The nav bar is built in code at 40dp and added to the title container. Its left button
		// is hidden, and its right button cancels the payment in onClick.
		NavBar barView = new NavBar(this);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 40));
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);
		serviceTel = AccountCache.getInitInfo(this).getServicePhone();
		Logger.i(TAG, "account call="+AccountCache.getInitInfo(this).getServicePhone());
		// The fallback number means the span offsets below always have a phone number to cover.
		if (StringUtils.isEmpty(serviceTel)) {
			serviceTel = "010-12345678";
		}
		
		titleText = barView.getTitleTv();
		leftButton = barView.getLeftBtn();
		rightButton = barView.getRightBtn();
		

		titleText.setText("充值中心");
		leftButton.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);

		contentLayout = (LinearLayout) findViewById(ResourceLoader.ViewIds.payLoadTypeLayout);
		
		// The three panels are inflated once here and stay detached. showChargeView adds whichever
		// one the current type needs to contentLayout.
		cardChargeView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceLoader.LayoutIds.payNetLayout, null, false);
			cardSubmitBtn = (Button) cardChargeView.findViewById(ResourceLoader.ViewIds.payNetGoPayBtn);
			
			chargeTitleText = (TextView) cardChargeView.findViewById(ResourceLoader.ViewIds.payNetTipTv);
			netCallText = (TextView) cardChargeView.findViewById(ResourceLoader.ViewIds.payNetChooseTypeTipTv);
				
				// Index 24 is the length of the fixed prefix before the number: 5 + 2 + 2 + 6 + 1
				// + 7 + 1 characters. The underline, colour and link spans therefore cover exactly
				// serviceTel.
				SpannableString netCallS = new SpannableString("温馨提示：\n\n1.如有任何问题，可拨打客服电话：" + serviceTel + ".");
				netCallS.setSpan(new UnderlineSpan(), 24, 24 + serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				netCallS.setSpan(new ForegroundColorSpan(0xffD6D1A7), 24, 24 + serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The tel: link is attached only where telephony is available. Elsewhere the
				// number stays styled but cannot be tapped.
				if (ScreenUtil.isTelephonyAvailable(this)) {
					netCallS.setSpan(new URLSpan("tel:" + serviceTel), 24,
							24 + serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				netCallText.setTextSize(13);
				netCallText.setText(netCallS);
				// LinkMovementMethod makes the URLSpan respond to taps.
				netCallText.setMovementMethod(LinkMovementMethod.getInstance());
			
			net5Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet5Rb);
			net10Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet10Rb);
			net20Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet20Rb);
			net30Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet30Rb);
			net50Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet50Rb);
			net100Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet100Rb);
			net200Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet200Rb);
			net300Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet300Rb);
			net500Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet500Rb);
			net1000Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet1000Rb);
			net1500Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet1500Rb);
			net2000Rb = (RadioButton) cardChargeView.findViewById(ResourceLoader.ViewIds.payNet2000Rb);
			netRateText =(TextView) cardChargeView.findViewById(ResourceLoader.ViewIds.payNetRateTipTv);
			amountEdit = (EditText) cardChargeView.findViewById(ResourceLoader.ViewIds.payNetCustomEt);
			
		cardPayView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceLoader.LayoutIds.payCardLayout, null, false);
		
			cardNoEdit = (EditText) cardPayView.findViewById(ResourceLoader.ViewIds.payCardSerialEt);
			cardPwdEdit = (EditText) cardPayView.findViewById(ResourceLoader.ViewIds.payCardPwdEt);
			cardSubmitButton = (Button) cardPayView.findViewById(ResourceLoader.ViewIds.payCardGoPayBtn);
			cmccTypeButton = (Button) cardPayView.findViewById(ResourceLoader.ViewIds.payCmccBtn);
			cuccTypeButton = (Button) cardPayView.findViewById(ResourceLoader.ViewIds.payCuccBtn);
			
			cardAmount10Rb = (RadioButton) cardPayView.findViewById(ResourceLoader.ViewIds.payCard10Rb);
			cardAmount30Rb = (RadioButton) cardPayView.findViewById(ResourceLoader.ViewIds.payCard30Rb);
			cardAmount50Rb = (RadioButton) cardPayView.findViewById(ResourceLoader.ViewIds.payCard50Rb);
			cardAmount100Rb = (RadioButton) cardPayView.findViewById(ResourceLoader.ViewIds.payCard100Rb);
			cardAmount300Rb = (RadioButton) cardPayView.findViewById(ResourceLoader.ViewIds.payCard300Rb);
			cardAmount500Rb = (RadioButton) cardPayView.findViewById(ResourceLoader.ViewIds.payCard500Rb);
			cardAmount1000Rb = (RadioButton) cardPayView.findViewById(ResourceLoader.ViewIds.payCard1000Rb);
			cardAmount1500Rb = (RadioButton) cardPayView.findViewById(ResourceLoader.ViewIds.payCard1500Rb);
			
			cardAmountTitle = (TextView) cardPayView.findViewById(ResourceLoader.ViewIds.payCardChooseTipTv);
			callText = (TextView) cardPayView.findViewById(ResourceLoader.ViewIds.payCardChooseTypeTipTv);
			introText = (TextView) cardPayView.findViewById(ResourceLoader.ViewIds.payCardIntroTv);
				
				// Indices 11 to 16 mark a fixed range inside this constant text. The view is also
				// a click target that opens the per-type card instructions in onClick.
				SpannableString introSS = new SpannableString("温馨提示：\n\n1.详细充值说明.");
				introSS.setSpan(new UnderlineSpan(), 11, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				introSS.setSpan(new ForegroundColorSpan(Color.RED), 11, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				introText.setTextSize(13);
				introText.setText(introSS);
			
				// 17 is the length of this line's prefix before the phone number.
				SpannableString callSS = new SpannableString("2.如有任何问题，可拨打客服电话：" + serviceTel + ".");
				callSS.setSpan(new UnderlineSpan(), 17, 17 + serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				callSS.setSpan(new ForegroundColorSpan(0xffD6D1A7), 17, 17 + serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (ScreenUtil.isTelephonyAvailable(this)) {
					callSS.setSpan(new URLSpan("tel:" + serviceTel), 17,
						17 + serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				callText.setTextSize(13);
				callText.setText(callSS);
				callText.setMovementMethod(LinkMovementMethod.getInstance());
	
			cardRateText = (TextView) cardPayView.findViewById(ResourceLoader.ViewIds.payCardRateTipTv);
			
		msgChargeView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceLoader.LayoutIds.payMsgLayout, null, false);
				
		msgSubmitButton = (Button) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsgGoPayBtn);
		msgTitleText = (TextView) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsgChooseTypeTipTv);
		msgTipText = (TextView) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsgTipTv);
		
		msg5Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg5Rb);
		msg10Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg10Rb);
		msg20Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg20Rb);
		msg30Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg30Rb);
		msg50Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg50Rb);
		msg100Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg100Rb);
        msg200Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg200Rb);
        msg300Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg300Rb);
        msg500Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg500Rb);
        msg1000Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg1000Rb);
        msg1500Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg1500Rb);
        msg2000Rb = (RadioButton) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsg2000Rb);
        msgRateText =(TextView) msgChargeView.findViewById(ResourceLoader.ViewIds.payMsgRateTipTv);
		// The type list lives in the activity layout itself, not inside a panel.
		billListView = (ListView) findViewById(ResourceLoader.ViewIds.paySelectTypeLv);
		billAdapter = new ChargeTypeAdapter(this);
		billListView.setAdapter(billAdapter);
	}

	private void initData() {
		// Clears the static order queue so that entries from an earlier instance do not survive
		// when setCustomInfo below gets an empty extra.
		customInfoList = null;
		msgAmountRadios = new RadioButton[12];
		msgAmountRadios[0] = msg5Rb;
		msgAmountRadios[1] = msg10Rb;
		msgAmountRadios[2] = msg20Rb;
		msgAmountRadios[3] = msg30Rb;
		msgAmountRadios[4] = msg50Rb;
		msgAmountRadios[5] = msg100Rb;
		msgAmountRadios[6] = msg200Rb;
		msgAmountRadios[7] = msg300Rb;
		msgAmountRadios[8] = msg500Rb;
		msgAmountRadios[9] = msg1000Rb;
		msgAmountRadios[10] = msg1500Rb;
		msgAmountRadios[11] = msg2000Rb;
		msgBillList = new ArrayList<MsgBillList>();
		// On restore, the rate line is redrawn on the panel that matches the restored type.
		// showChargeView below may then overwrite chargeAmount with its own preselection.
		if (!StringUtils.isEmpty(savedChargeAmount)) {
			chargeAmount = savedChargeAmount;
			
			// Three groups map to three rate views: online types to netRateText, card types to
			// cardRateText and SMS to msgRateText. This switch also lists mycard and mycardPayCard
			// in the online group, which updateRateByRadio does not.
			switch (payType) {
			case alipay:
			case tenpay:
			case unionpay:
			case savecard:
			case creditcard:
			case mycard:
			case mycardPayCard:
			case mo9:
			case whalipay:
			case whtenpay:
			case whunionpay:
			case whcreditcard:
			case alipaysdk:
				Spannable netrateSp = buildRateSpan();
				netRateText.setText(netrateSp);
				break;
			case cmcc:
			case ctcc:
			case cucc:
			case jcard:
			case whcmcc:
			case whcucc:
			case whjcard:
				Spannable rateSp = buildRateSpan();
				cardRateText.setText(rateSp);
				break;
			case msgPaycharge:
				Spannable msgrateSp = buildRateSpan();
				msgRateText.setText(msgrateSp);
				break;
			}
		}
	
		
		showChargeView();
		
			if (getIntent() != null) {

				String serverId = getIntent().getStringExtra(EXTRA_SERVER_ID);
				// An empty server id only raises a dialog. Execution continues, and the empty
				// value is still stored in AccountCache.
				if (StringUtils.isEmpty(serverId)) {
					
					this.showAlertDialogCompat(false, 0, "提示", "服务器标识不能为空.", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							PayCenterActivity.this.finish();
						}
					},"",null );
				}
				AccountCache.setServerId(serverId);
				String customStr = getIntent().getStringExtra(EXTRA_CUSTOM_INFO);
				
				this.setCustomInfo(customStr);
			}

	}

	
	private void bindListeners() {
		// Every button and the intro text share this activity's onClick. Each of the three radio
		// sets has its own listener.
		rightButton.setOnClickListener(this);

		cardSubmitButton.setOnClickListener(this);

		cmccTypeButton.setOnClickListener(this);
		cuccTypeButton.setOnClickListener(this);
		introText.setOnClickListener(this);
		cardSubmitBtn.setOnClickListener(this);
		msgSubmitButton.setOnClickListener(this);
		
		
		cardAmount10Rb.setOnClickListener(cmccAmountClickListener);
		cardAmount30Rb.setOnClickListener(cmccAmountClickListener);
		cardAmount50Rb.setOnClickListener(cmccAmountClickListener);
		cardAmount100Rb.setOnClickListener(cmccAmountClickListener);
		cardAmount300Rb.setOnClickListener(cmccAmountClickListener);
		cardAmount500Rb.setOnClickListener(cmccAmountClickListener);
		cardAmount1000Rb.setOnClickListener(cmccAmountClickListener);
		cardAmount1500Rb.setOnClickListener(cmccAmountClickListener);
		
		net5Rb.setOnClickListener(cardAmountClickListener);
		net10Rb.setOnClickListener(cardAmountClickListener);
		net20Rb.setOnClickListener(cardAmountClickListener);
		net30Rb.setOnClickListener(cardAmountClickListener);
		net50Rb.setOnClickListener(cardAmountClickListener);
		net100Rb.setOnClickListener(cardAmountClickListener);
		net200Rb.setOnClickListener(cardAmountClickListener);
		net300Rb.setOnClickListener(cardAmountClickListener);
		net500Rb.setOnClickListener(cardAmountClickListener);
		net1000Rb.setOnClickListener(cardAmountClickListener);
		net1500Rb.setOnClickListener(cardAmountClickListener);
		net2000Rb.setOnClickListener(cardAmountClickListener);
		
		msg5Rb.setOnClickListener(msgAmountClickListener);
		msg10Rb.setOnClickListener(msgAmountClickListener);
		msg20Rb.setOnClickListener(msgAmountClickListener);
		msg30Rb.setOnClickListener(msgAmountClickListener);
		msg50Rb.setOnClickListener(msgAmountClickListener);
		msg100Rb.setOnClickListener(msgAmountClickListener);
        msg200Rb.setOnClickListener(msgAmountClickListener);
        msg300Rb.setOnClickListener(msgAmountClickListener);
        msg500Rb.setOnClickListener(msgAmountClickListener);
        msg1000Rb.setOnClickListener(msgAmountClickListener);
        msg1500Rb.setOnClickListener(msgAmountClickListener);
        msg2000Rb.setOnClickListener(msgAmountClickListener);
		
		// The type and rate are updated before showChargeView, so the new panel's preselection
		// uses the new rate. The position is kept for saved state and onResume.
		billListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				payType = (ChargeType) billAdapter.getItem(pos);
				chargeRate = queryChargeRate();
				showChargeView();
				billAdapter.setSelectedPosition(pos);
				position = pos;
			}
		});
	}

	@Override 
	protected void onResume() {
		super.onResume();
		
		// The watcher is attached here rather than in onCreate, so amountEdit.setText calls made
		// during onCreate do not trigger it.
		amountEdit.addTextChangedListener(amountWatcher);
		billAdapter.setSelectedPosition(position);
		billListView.setSelection(position);
	}

	private TextWatcher amountWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field itself rather than s.
			String amount = amountEdit.getText().toString();
			// A leading zero empties the field. That change runs this watcher again with "", which
			// sets chargeAmount to "0".
			if (amount.startsWith("0")) {
				amountEdit.setText("");
				return;
			}
			// Typing a custom amount unchecks every preset online radio.
			resetCardRadios(false);
			int money = 0;
			// Empty or non-numeric text, or a number beyond int range, becomes 0. For example,
			// "120" gives chargeAmount "120" and "" gives "0".
			try {
				money = Integer.parseInt(amount);
			} catch (Exception e) {
				money = 0;
			}
			chargeAmount = String.valueOf(money);
			Spannable rateSp = buildRateSpan();
			netRateText.setText(rateSp);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * 点卡充值金额事件
	 */
	private OnClickListener cmccAmountClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Exclusive selection is kept by hand. resetNetRadios first unchecks and blackens all
			// eight card-form radios, then the tapped one is checked, shown in white, and its
			// label becomes chargeAmount.
			resetNetRadios(false);
			if (v.equals(cardAmount10Rb)) {

				cardAmount10Rb.setChecked(true);
				cardAmount10Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount10Rb);

			} else if (v.equals(cardAmount30Rb)) {

				cardAmount30Rb.setChecked(true);
				cardAmount30Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount30Rb);
			} else if (v.equals(cardAmount50Rb)) {
				cardAmount50Rb.setChecked(true);
				cardAmount50Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount50Rb);
			} else if (v.equals(cardAmount100Rb)) {
				cardAmount100Rb.setChecked(true);
				cardAmount100Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount100Rb);
			}else if (v.equals(cardAmount300Rb)) {
				cardAmount300Rb.setChecked(true);
				cardAmount300Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount300Rb);
			}else if (v.equals(cardAmount500Rb)) {
				cardAmount500Rb.setChecked(true);
				cardAmount500Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount500Rb);
			}else if (v.equals(cardAmount1000Rb)) {
				cardAmount1000Rb.setChecked(true);
				cardAmount1000Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount1000Rb);
			}else if (v.equals(cardAmount1500Rb)) {
				cardAmount1500Rb.setChecked(true);
				cardAmount1500Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount1500Rb);
			}

		}
	};

	/**
	 * 网游充值金额事件
	 */
	private OnClickListener cardAmountClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Once attached, amountWatcher reacts to clearing the field by setting chargeAmount to
			// "0" and unchecking the presets. The tapped radio is set after that, so its amount is
			// the one that stays.
			amountEdit.setText("");
			amountEdit.clearFocus();

			resetCardRadios(false);
			if (v.equals(net5Rb)) {
				net5Rb.setChecked(true);
				net5Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net5Rb);
			} else if (v.equals(net10Rb)) {
				net10Rb.setChecked(true);
				net10Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net10Rb);
			} else if (v.equals(net20Rb)) {
				net20Rb.setChecked(true);
				net20Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net20Rb);
			}else if (v.equals(net30Rb)) {
				net30Rb.setChecked(true);
				net30Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net30Rb);
			}else if (v.equals(net50Rb)) {
				net50Rb.setChecked(true);
				net50Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net50Rb);
			}else if (v.equals(net100Rb)) {
				net100Rb.setChecked(true);
				net100Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net100Rb);
			}else if (v.equals(net200Rb)) {
				net200Rb.setChecked(true);
				net200Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net200Rb);
			}else if (v.equals(net300Rb)) {
				net300Rb.setChecked(true);
				net300Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net300Rb);
			}else if (v.equals(net500Rb)) {
				net500Rb.setChecked(true);
				net500Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net500Rb);
			}else if (v.equals(net1000Rb)) {
				net1000Rb.setChecked(true);
				net1000Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net1000Rb);
			}else if (v.equals(net1500Rb)) {
				net1500Rb.setChecked(true);
				net1500Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net1500Rb);
			}else if (v.equals(net2000Rb)) {
				net2000Rb.setChecked(true);
				net2000Rb.setTextColor(Color.WHITE);
				updateRateByRadio(net2000Rb);
			}
		}
	};
	
	/**
	 * 短信充值金额事件
	 */
	private OnClickListener msgAmountClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The same by-hand exclusive selection, applied to the twelve SMS radios.
			resetMsgRadios(false);
			if (v.equals(msg5Rb)) {
				msg5Rb.setChecked(true);
				msg5Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg5Rb);
			} else if (v.equals(msg10Rb)) {
				msg10Rb.setChecked(true);
				msg10Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg10Rb);
			} else if (v.equals(msg20Rb)) {
				msg20Rb.setChecked(true);
				msg20Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg20Rb);
			} else if (v.equals(msg30Rb)) {
				msg30Rb.setChecked(true);
				msg30Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg30Rb);
			} else if (v.equals(msg50Rb)) {
				msg50Rb.setChecked(true);
				msg50Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg50Rb);
			} else if (v.equals(msg100Rb)) {
				msg100Rb.setChecked(true);
				msg100Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg100Rb);
			}else if (v.equals(msg200Rb)) {
				msg200Rb.setChecked(true);
				msg200Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg200Rb);
			}else if (v.equals(msg300Rb)) {
				msg300Rb.setChecked(true);
				msg300Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg300Rb);
			}else if (v.equals(msg500Rb)) {
				msg500Rb.setChecked(true);
				msg500Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg500Rb);
			}else if (v.equals(msg1000Rb)) {
				msg1000Rb.setChecked(true);
				msg1000Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg1000Rb);
			}else if (v.equals(msg1500Rb)) {
				msg1500Rb.setChecked(true);
				msg1500Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg1500Rb);
			}else if (v.equals(msg2000Rb)) {
				msg2000Rb.setChecked(true);
				msg2000Rb.setTextColor(Color.WHITE);
				updateRateByRadio(msg2000Rb);
			}

		}
	};

	@Override
	public void onClick(View v) {
		// Taps that come too close together are dropped, which keeps one confirm dialog from
		// stacking on another.
		if (ClickUtils.isFastClick()) return;
		// The three submit buttons share the confirm flow below. Only the card form and the online
		// panel run checks first; SMS goes straight to confirmation.
		if (v.equals(cardSubmitButton) || v.equals(cardSubmitBtn) || v.equals(msgSubmitButton)) {
			
			if (v.equals(cardSubmitButton)) {
				// These locals only gate the submit. submitCardPay reads the form again.
				String cardNo = cardNoEdit.getText().toString();
				String cardPwd = cardPwdEdit.getText().toString();

				
				if (StringUtils.isEmpty(cardNo)) {
					// 卡号不能为空。
					this.showMessageDialog("请输入卡号.");
					return;
				} else if (StringUtils.isEmpty(cardPwd)) {
					// 密码不能为空。
					this.showMessageDialog("请输入密码.");
					return;
				}
				String sessionId = AccountCache.getLogin(this).getSessionId();
			
				// The session is checked at this point for card pay only.
				if (StringUtils.isEmpty(sessionId)) {
					this.showMessageDialog("请先登录游戏再操作.");
					return;
				}
			} else if (v.equals(cardSubmitBtn)) {
				amountEdit.clearFocus();
				// "0" is what an empty or invalid custom amount leaves behind.
				if ("0".equals(chargeAmount)) {
					showToast("请输入有效金额（1-99999）！");
					return;
				}
				// Compares the amount against the minimum custom amount from init info.
				if (Float.parseFloat(chargeAmount) < AccountCache.getInitInfo(this).getLeastCustomBill()) {
					showToast("最小金额为"+AccountCache.getInitInfo(this).getLeastCustomBill()+"元！");
					return;
				}
			}
				// The (int) cast truncates toward zero, and the decrement turns that into a floor
				// for negative products. For example, 50 yuan at rate 0.8 gives 40.
				final float fRealResult = Float.parseFloat(chargeAmount)*chargeRate;
				int iRateResult = (int)(fRealResult);
				if(iRateResult > fRealResult){
					iRateResult--;
				}
			    String subjectTip = iRateResult+ AccountCache.getInitInfo(this).getCurrency();
                // The dialog shows the yuan amount and the floored currency amount. The submit
                // happens only when the user confirms.
                showIconDialog(0, "确认您的购买",getResources().getString(ResourceLoader.StringIds.payTipDetail, chargeAmount, subjectTip), "确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						// Card types need a number and password, so they go through submitCardPay.
						// Every other type uses submitPay.
						if (payType == ChargeType.cmcc
								|| payType == ChargeType.ctcc
								|| payType == ChargeType.cucc
								|| payType == ChargeType.jcard
								|| payType == ChargeType.whcmcc
								|| payType == ChargeType.whcucc
								|| payType == ChargeType.whjcard
								) {
							submitCardPay();
						} else {

							submitPay();
						}
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				

		} else if (v.equals(cmccTypeButton)) {
			// The variant with the wh prefix is chosen when it is configured. Emptying cardNo and
			// cardPwd makes showChargeView clear the form, and the rate is refreshed before the
			// panel redraws its amounts.
			if(hasPayType(ChargeType.whcmcc)){
				payType = ChargeType.whcmcc;
			}else{
				payType = ChargeType.cmcc;
			}
			cardNo = "";
			cardPwd = "";
			chargeRate = queryChargeRate();
			showChargeView();
		} else if (v.equals(cuccTypeButton)) {
			if(hasPayType(ChargeType.whcucc)){
				payType = ChargeType.whcucc;
			}else{
				payType = ChargeType.cucc;
			}
			cardNo = "";
			cardPwd = "";
			chargeRate = queryChargeRate();
			showChargeView();
		} else if (v.equals(rightButton)) {
			// Closing from the title bar counts as a cancel for the game.
			if (CwPlatform.getInstance().getPayResultListener() != null) {
				CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_CANCEL_PAY);
			}
			this.finish();

		}else if(v.equals(introText)){
			// Types without a case keep an empty title and text, and the dialog still opens.
			String title = "";
			String text = "";
			switch (payType) {
			case cmcc:
			case whcmcc:
				title = "中国移动充值卡";
				text = "（1）支持使用序列号为17位、密码18位阿拉伯数字的“中国移动”充值卡充值\n"
				+ "（2）目前只支持10元、30元、50元、100元、300元以及500元面额的移动充值卡\n"
				+ "（3）同时支持【浙江：卡号10位密码8位】【福建：卡号16位密码17位】【广东：卡号17位密码18位】【辽宁：卡号16位密码21位】四省地方中国移动充值卡充值，其他暂不支持\n"
				+ "（4）卡内金额将一次全额扣除，请务必使用与您持有面额相同的移动充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回\n"
				+ "（5）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能\n"
				+ "（6）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免给您带来损失\n"
				+ "（7）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case ctcc:
				title = "中国电信充值卡";
				text = "（1）支持使用序列号为19位、密码18位阿拉伯数字，卡号第四位为1（全国卡）或2（广东卡）的中国电信11888充值卡\n"
				+ "（2）目前只支持50元和100元面额的电信充值卡\n"
				+ "（3）卡内金额将一次全额扣除，请务必使用与您持有面额相同的移动充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回\n"
				+ "（4）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能\n"
				+ "（5）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免给您带来损失\n"
				+ "（6）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case cucc:
			case whcucc:
				title = "中国联通一卡付";
				text = "（1）支持使用序列号为15位、密码19位阿拉伯数字的“中国联通”全国充值卡\n"
				+ "（2）目前只支持20元、30元、50元、100元、300元以及500元面额的联通一卡付\n"
				+ "（3）卡内金额将一次全额扣除，请务必使用与您持有面额相同的充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回\n"
				+ "（4）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能\n"
				+ "（5）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免给您带来损失\n"
				+ "（6）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case jcard:
			case whjcard:
				title = "骏网一卡通";
				text = "（1）本充值仅支持官方正式的骏网卡。\n"
					+ "（2）卡号、密码都是16位的阿拉伯数字。\n"
					+ "（3）充值金额必须与卡面金额保持一致，否则可能导致支付失败及财产损失。\n"
					+ "（4）不能使用特定游戏专属充值卡支付。 特定游戏包括大唐风云、传说、蜗牛、猫扑一卡通、九鼎、雅典娜、山河等游戏。";
				break;
			case unionpay:
			case whunionpay:
				title = "银联卡";
				break;
			case savecard:
				title = "储蓄卡";
				break;
			case creditcard:
			case whcreditcard:
				title = "信用卡";
				break;
			}
			showIconDialog(0, title, text, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, "", null);
		}
	}

	/**
	 * 显示财付通充值界面
	 */
	private void showCardTypeOneView() {

		// Each of the six online show methods works the same way: setPromptText writes a fixed
		// prompt, then selectChargeAmount preselects an online amount from the preset.
		resetPayState();
		String selPayType = getResources().getString(ResourceLoader.StringIds.payTenpay);
		setPromptText(selPayType);
		selectChargeAmount();
	}

	/**
	 * 显示支付宝充值界面
	 */
	private void showCardTypeTwoView() {
		resetPayState();
		String selPayType = getResources().getString(ResourceLoader.StringIds.payAlipay);
		setPromptText(selPayType);
		selectChargeAmount();
	}
	
	/**
	 * 显示储蓄卡充值界面
	 */
	private void showCardTypeThreeView() {
		resetPayState();
		String selPayType = getResources().getString(ResourceLoader.StringIds.paySavecard);
		setPromptText(selPayType);
		selectChargeAmount();
	}
	
     /** 
      * 显示mo9充值界面
      */
     private void showCardTypeFourView() {
             resetPayState();
             String selPayType = getResources().getString(ResourceLoader.StringIds.payMo9);
             setPromptText(selPayType);
             selectChargeAmount();
     }

     /** 
      * 显示信用卡充值界面
      */
     private void showCardTypeFiveView() {
             resetPayState();
             String selPayType = getResources().getString(ResourceLoader.StringIds.payCreditcard);
             setPromptText(selPayType);
             selectChargeAmount();
     }

     /** 
      * 显示银联充值界面
      */
     private void showCardTypeSixView() {
             resetPayState();
             String selPayType = getResources().getString(ResourceLoader.StringIds.payUnionpay);
             setPromptText(selPayType);
             selectChargeAmount();

     }
	private void setPromptText(String selPayType) {
		chargeTitleText.setText("请选择充值金额：");
	}
	/**
	 * Matches the preset in Constants.loginState against the twelve online radios by their labels,
	 * and 0 also picks 5. Any other value, for example 75, goes straight into the custom field and
	 * chargeAmount. Every branch returns true.
	 */
	private boolean selectChargeAmount() {
		resetCardRadios(false);
		if (Constants.loginState == 0 || Constants.loginState == parseRadioAmount(net5Rb)) {
			// The field is cleared before a radio is checked. Once the watcher is attached,
			// clearing resets chargeAmount and unchecks the radios, so this order lets the radio's
			// amount stand.
			amountEdit.setText("");
			net5Rb.setChecked(true);
			net5Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net5Rb);
			return true;
		} else if (Constants.loginState == parseRadioAmount(net10Rb)) {
			amountEdit.setText("");
			net10Rb.setChecked(true);
			net10Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net10Rb);
			return true;
		} else if (Constants.loginState == parseRadioAmount(net20Rb)) {
			amountEdit.setText("");
			net20Rb.setChecked(true);
			net20Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net20Rb);
			return true;
		}else if (Constants.loginState == parseRadioAmount(net30Rb)) {
			amountEdit.setText("");
			net30Rb.setChecked(true);
			net30Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net30Rb);
			return true;
		}else if (Constants.loginState == parseRadioAmount(net50Rb)) {
			amountEdit.setText("");
			net50Rb.setChecked(true);
			net50Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net50Rb);
			return true;
		}else if (Constants.loginState == parseRadioAmount(net100Rb)) {
			amountEdit.setText("");
			net100Rb.setChecked(true);
			net100Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net100Rb);
			return true;
		}else if (Constants.loginState == parseRadioAmount(net200Rb)) {
			amountEdit.setText("");
			net200Rb.setChecked(true);
			net200Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net200Rb);
			return true;
		}else if (Constants.loginState == parseRadioAmount(net300Rb)) {
			amountEdit.setText("");
			net300Rb.setChecked(true);
			net300Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net300Rb);
			return true;
		}else if (Constants.loginState == parseRadioAmount(net500Rb)) {
			amountEdit.setText("");
			net500Rb.setChecked(true);
			net500Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net500Rb);
			return true;
		}else if (Constants.loginState == parseRadioAmount(net1000Rb)) {
			amountEdit.setText("");
			net1000Rb.setChecked(true);
			net1000Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net1000Rb);
			return true;
		}else if (Constants.loginState == parseRadioAmount(net1500Rb)) {
			amountEdit.setText("");
			net1500Rb.setChecked(true);
			net1500Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net1500Rb);
			return true;
		}else if (Constants.loginState == parseRadioAmount(net2000Rb)) {
			amountEdit.setText("");
			net2000Rb.setChecked(true);
			net2000Rb.setTextColor(Color.WHITE);
			updateRateByRadio(net2000Rb);
			return true;
		}else{
			// The rate line is drawn here directly, because during onCreate no watcher is attached
			// yet to react to this setText.
			amountEdit.setText(String.valueOf(Constants.loginState));
			chargeAmount = String.valueOf(Constants.loginState);
			Spannable netrateSp = buildRateSpan();
			netRateText.setText(netrateSp);
			return true;
		}
	}
	
	/**
	 * Used for ctcc. Only the first two radios stay visible, relabelled 50 and 100. The other six
	 * become INVISIBLE, which keeps their space in the grid.
	 */
	private void showUnicomAmounts() {
		resetPayState();
		String selPayType = getResources().getString(ResourceLoader.StringIds.payCtcc);
		setAmountPrompt(selPayType);

		cardAmount10Rb.setText("50元");
		cardAmount30Rb.setText("100元");
		cardAmount50Rb.setVisibility(View.INVISIBLE);
		cardAmount100Rb.setVisibility(View.INVISIBLE);
		cardAmount300Rb.setVisibility(View.INVISIBLE);
		cardAmount500Rb.setVisibility(View.INVISIBLE);
		cardAmount1000Rb.setVisibility(View.INVISIBLE);
		cardAmount1500Rb.setVisibility(View.INVISIBLE);
		if (selectAmountOption() == false){
			return;
		}
	}

	private void setAmountPrompt(String selPayType) {
		cardAmountTitle.setText("请选择充值金额：");
	}

	/**
	 * Six faces from 20 to 500. The cucc button is drawn selected, and the cmcc button is hidden
	 * when neither cmcc variant is configured.
	 */
	private void showCuccAmounts() {
		resetPayState();
		String selPayType = getResources().getString(ResourceLoader.StringIds.payCucc);
		setAmountPrompt(selPayType);

		cardAmount10Rb.setText("20元");
		cardAmount30Rb.setText("30元");
		cardAmount50Rb.setText("50元");
		cardAmount100Rb.setText("100元");
		cardAmount300Rb.setText("300元");
		cardAmount500Rb.setText("500元");
		cardAmount50Rb.setVisibility(View.VISIBLE);
		cardAmount100Rb.setVisibility(View.VISIBLE);
		cardAmount300Rb.setVisibility(View.VISIBLE);
		cardAmount500Rb.setVisibility(View.VISIBLE);
		cardAmount1000Rb.setVisibility(View.INVISIBLE);
		cardAmount1500Rb.setVisibility(View.INVISIBLE);
		cmccTypeButton.setVisibility(View.VISIBLE);
		cuccTypeButton.setVisibility(View.VISIBLE);
		cuccTypeButton.setBackgroundResource(ResourceLoader.DrawableIds.payPhonecardBtnSel);
		cmccTypeButton.setBackgroundResource(ResourceLoader.DrawableIds.payPhonecardBtnNor);
		if (!hasPayType(ChargeType.cmcc) && !hasPayType(ChargeType.whcmcc)){
			cmccTypeButton.setVisibility(View.GONE);
		}
		if (selectAmountOption() == false){
			return;
		}
	}
	
	/**
	 * Used for cmcc, whcmcc and any type that falls to the default case. It shows faces from 10 to
	 * 500 and draws the cmcc button selected, and it hides the cucc button unless a cucc variant
	 * is configured.
	 */
	private void showCucc10Amounts() {
		resetPayState();
		String selPayType = getResources().getString(ResourceLoader.StringIds.payCmcc);
		setAmountPrompt(selPayType);

		cardAmount10Rb.setText("10元");
		cardAmount30Rb.setText("30元");
		cardAmount50Rb.setText("50元");
		cardAmount100Rb.setText("100元");
		cardAmount300Rb.setText("300元");
		cardAmount500Rb.setText("500元");
		cardAmount50Rb.setVisibility(View.VISIBLE);
		cardAmount100Rb.setVisibility(View.VISIBLE);
		cardAmount300Rb.setVisibility(View.VISIBLE);
		cardAmount500Rb.setVisibility(View.VISIBLE);
		cardAmount1000Rb.setVisibility(View.INVISIBLE);
		cardAmount1500Rb.setVisibility(View.INVISIBLE);
		cmccTypeButton.setVisibility(View.VISIBLE);
		cuccTypeButton.setVisibility(View.VISIBLE);
		cmccTypeButton.setBackgroundResource(ResourceLoader.DrawableIds.payPhonecardBtnSel);
		cuccTypeButton.setBackgroundResource(ResourceLoader.DrawableIds.payPhonecardBtnNor);
		if (!hasPayType(ChargeType.cucc) && !hasPayType(ChargeType.whcucc)){
			cuccTypeButton.setVisibility(View.GONE);
		}
		if (selectAmountOption() == false){
			return;
		}
	}

	/**
	 * Used for jcard. Seven faces run from 10 to 1000, and both phone-card type buttons are
	 * hidden.
	 */
	private void showTelecomAmounts() {
		resetPayState();
		String selPayType = getResources().getString(ResourceLoader.StringIds.payJcard);
		setAmountPrompt(selPayType);

		cardAmount10Rb.setText("10元");
		cardAmount30Rb.setText("20元");
		cardAmount50Rb.setText("30元");
		cardAmount100Rb.setText("50元");
		cardAmount300Rb.setText("100元");
		cardAmount500Rb.setText("500元");
		cardAmount1000Rb.setText("1000元");
		cardAmount50Rb.setVisibility(View.VISIBLE);
		cardAmount100Rb.setVisibility(View.VISIBLE);
		cardAmount300Rb.setVisibility(View.VISIBLE);
		cardAmount500Rb.setVisibility(View.VISIBLE);
		cardAmount1000Rb.setVisibility(View.VISIBLE);
		cardAmount1500Rb.setVisibility(View.INVISIBLE);
		cmccTypeButton.setVisibility(View.GONE);
		cuccTypeButton.setVisibility(View.GONE);
		if (selectAmountOption() == false){
			return;
		}
	}

	// --goal:加载短信计费列表
	private void loadMsgBillList() {
		
		// Shows progress, then fetches bills for the user. The static list is replaced only when
		// the response is a ResponseMsgBills. Either outcome then calls refreshMsgBillList, which
		// shows a not-supported notice if the list is still empty.
		showProgress(null);
		PlatformApi.fetchGiftStatus(PayCenterActivity.this,
				AccountCache.getLogin(this).getUserId(),
				new ResultCallback() {
				@Override
				public void onSuccess(BaseResponse response) {
					dismissDialogs();
					if (response instanceof ResponseMsgBills) {
						ResponseMsgBills msgBillList = (ResponseMsgBills) response;
						Logger.i(TAG, "msgBillList.getMsgBillList() ="+msgBillList.getMsgBillLists().size());
						PayCenterActivity.msgBillList = msgBillList.getMsgBillLists();
					}
					// The redraw is posted to the UI thread.
					PayCenterActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshMsgBillList();
						}
					});
				}

				@Override
				public void onFail(int errorCode, String msg) {
					dismissDialogs();
					refreshMsgBillList();
				}
				});
	}
	
	//--goal:刷新短信计费金额
	private void refreshMsgBillList() {
		// With bills, radio i shows entry i as its bill point followed by 元, for up to twelve
		// entries, and the rest become INVISIBLE; three bills, for example, leave radios 3 to 11
		// hidden but still taking space. Without bills, every radio, the submit button and the tip
		// are GONE, and the title becomes a red notice.
		if(msgBillList.size()>0){
			resetPayState();
			msgTitleText.setText("请选择充值金额：");
			for (int i=0;i<12;i++){
				if(i<=msgBillList.size()-1){
					msgAmountRadios[i].setVisibility(View.VISIBLE);
					msgAmountRadios[i].setText(msgBillList.get(i).getBillPoint()+"元");
				}else{
					msgAmountRadios[i].setVisibility(View.INVISIBLE);
				}
			}
			
			if (showMsgChargeTips() == false) return;
			}else{
				for (int i=0;i<12;i++){
					msgAmountRadios[i].setVisibility(View.GONE);
				}
				msgSubmitButton.setVisibility(View.GONE);
				msgTipText.setVisibility(View.GONE);
				msgTitleText.setText("亲，此手机卡暂不支持短信支付！");
				msgTitleText.setTextColor(Color.RED);
				msgTitleText.setTextSize(16);
			}
	}
	
	
	private boolean showMsgChargeTips() {
		resetMsgRadios(false);
		// The rate line is first drawn for the preset amount. The preselection at the end redraws
		// it for the bill actually chosen.
		chargeAmount = String.valueOf(Constants.loginState);
		Spannable netrateSp = buildRateSpan();
		msgRateText.setText(netrateSp);
		Logger.i("11111", "fChargeRate=="+chargeRate);
		StringBuilder sb = new StringBuilder();
		sb.append("温馨提示：\n\n1.仅限使用本机号码充值。\n\n2.短信充值运营商会收取"+(100-(int)chargeRate*10)+"");
		sb.append("%的手续费及短信费，" +
				"大额充值建议使用其它充值方式。");
		// The phone number starts at sb.length() + 19. 19 is the length of the line break, the
		// "3." marker and the fixed sentence before the number.
		SpannableString netMsgS = new SpannableString(sb + "\n\n3.如有任何问题，可拨打客服电话："
				+ serviceTel + ".");
		// Colours 12 characters starting at index 9, just after the "1." marker.
		netMsgS.setSpan(new ForegroundColorSpan(Color.RED), 9, 9 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		netMsgS.setSpan(new UnderlineSpan(), sb.length() + 19, sb.length()
				+ serviceTel.length() + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		netMsgS.setSpan(new ForegroundColorSpan(0xffD6D1A7), sb.length() + 19,
				sb.length() + serviceTel.length() + 19,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		netMsgS.setSpan(new URLSpan("tel:" + serviceTel), sb.length() + 19,
				sb.length() + serviceTel.length() + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		msgTipText.setTextSize(13);
		msgTipText.setText(netMsgS);
		msgTipText.setMovementMethod(LinkMovementMethod.getInstance());
		// Picks the bill equal to the preset amount. With no match, for example a preset of 0, the
		// first radio is chosen. At least one bill is needed, which refreshMsgBillList guarantees
		// before it calls this method.
		for (int i = 0; i < 12 && i < msgBillList.size(); i++) {
			if (msgBillList.get(i).getBillPoint() == Constants.loginState) {
				msgAmountRadios[i].setChecked(true);
				msgAmountRadios[i].setTextColor(Color.WHITE);
				updateRateByRadio(msgAmountRadios[i]);
				return true;
			}
		}
		msgAmountRadios[0].setChecked(true);
		msgAmountRadios[0].setTextColor(Color.WHITE);
		updateRateByRadio(msgAmountRadios[0]);
		return true;
	}
	
	
	/**
	 * Walks the card radios in order and checks the first whose label is at least the preset
	 * amount, using labels the caller has just set. ctcc stops at the second radio and the cmcc
	 * and cucc variants stop at the sixth. For example, a preset of 0 picks the first radio, cmcc
	 * with 40 picks 50, and jcard with 600 falls through to 1000.
	 */
	private boolean selectAmountOption() {
		if (Constants.loginState <= parseRadioAmount(cardAmount10Rb)) {
				resetNetRadios(false);
				cardAmount10Rb.setChecked(true);
				cardAmount10Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount10Rb);
				return true;
		} else if (ChargeType.ctcc.equals(payType) || Constants.loginState <= parseRadioAmount(cardAmount30Rb)) {
				resetNetRadios(false);
				cardAmount30Rb.setChecked(true);
				cardAmount30Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount30Rb);
				return true;
		} else if (Constants.loginState <= parseRadioAmount(cardAmount50Rb)) {
				resetNetRadios(false);
				cardAmount50Rb.setChecked(true);
				cardAmount50Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount50Rb);
				return true;
			} else if (Constants.loginState <= parseRadioAmount(cardAmount100Rb)) {
				resetNetRadios(false);
				cardAmount100Rb.setChecked(true);
				cardAmount100Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount100Rb);
				return true;
			}else if (Constants.loginState <= parseRadioAmount(cardAmount300Rb)) {
				resetNetRadios(false);
				cardAmount300Rb.setChecked(true);
				cardAmount300Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount300Rb);
				return true;
			} else if (ChargeType.cmcc.equals(payType) || ChargeType.whcmcc.equals(payType) || ChargeType.cucc.equals(payType) || ChargeType.whcucc.equals(payType) ||Constants.loginState <= parseRadioAmount(cardAmount500Rb)) {
				resetNetRadios(false);
				cardAmount500Rb.setChecked(true);
				cardAmount500Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount500Rb);
				return true;
			} else{
				resetNetRadios(false);
				cardAmount1000Rb.setChecked(true);
				cardAmount1000Rb.setTextColor(Color.WHITE);
				updateRateByRadio(cardAmount1000Rb);
				return true;
				}

	}

	/**
	 * Submits the chosen online type with empty card fields and one custom order value taken from
	 * getCustomInfo. It then routes the ResponsePay by type.
	 */
	final void submitPay() {
		showProgress("支付请求中...");
		final float fRealResult = Float.parseFloat(chargeAmount)*chargeRate;
		int iRateResult = (int)(fRealResult);
		if(iRateResult > fRealResult){
			iRateResult--;
		}
		// The subject uses the same floor as the confirm dialog, so 50 yuan at rate 0.8 gives 40
		// followed by the currency name.
		String subject = iRateResult+ AccountCache.getInitInfo(this).getCurrency();
		PlatformApi.submitPayment(this, AccountCache.getLogin(this).getUserId(),
				AccountCache.getLogin(this).getSessionId(), payType,
				subject, AccountCache.getServerId(), 
				chargeAmount, "", "",getCustomInfo(), new ResultCallback() {
					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						// These types get their result back in this activity: the UnionPay plugin
						// through onActivityResult, SMS through smsReceiver and alipaysdk through
						// the PayTask listener. So they keep it open. For the rest, when
						// Constants.debugFlag is false, every stacked activity is closed while the
						// next pay screen starts below.
						if(ChargeType.unionpay.equals(payType) || ChargeType.whunionpay.equals(payType)||
							 ChargeType.creditcard.equals(payType) || ChargeType.whcreditcard.equals(payType)||
							 ChargeType.msgPaycharge.equals(payType) || ChargeType.alipaysdk.equals(payType))
							;
						else {
							if (!Constants.debugFlag) {
								PayCenterActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ActivityStack.finishAll();
									}
								});
							}
						}
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							// The extras carry the gateway URL, parameters, callback, order number
							// and method to the web-based pay activities.
							Intent urlIntent = new Intent();
							urlIntent.putExtra("url", pay.getUrl());
							
						  urlIntent.putExtra("param",pay.getParameter());
						 
							urlIntent.putExtra("callback", pay.getCallback());
							urlIntent.putExtra("orderno", pay.getOrderNum());
							urlIntent.putExtra("method", pay.getMethod());
							if(ChargeType.alipay.equals(payType) || ChargeType.whalipay.equals(payType)){
								urlIntent.setClass(PayCenterActivity.this, AliPayActivity.class);
								PayCenterActivity.this.startActivity(urlIntent);
							}else if(ChargeType.alipaysdk.equals(payType)){

									// signKey must hold at least four comma-separated parts:
									// partner, a value stored in Constants.currentNickname, the
									// RSA private key and the seller. Fewer parts throw
									// ArrayIndexOutOfBoundsException.
									String[] strarray = pay.getSignKey().split("\\,");

									String partner = strarray[0];
									Constants.currentNickname = strarray[1];
									String rsa_praivate = strarray[2];
									String seller = strarray[3];
									String body = chargeAmount+"元可兑换"+subject;

									Logger.i(TAG, "body ----"+body);
									Logger.i(TAG, "payBill ----"+chargeAmount);
									payWithAlipay(partner, seller, subject, body, chargeAmount,pay.getOrderNum(),
											pay.getCallback(), rsa_praivate);
								
								
							} else if(ChargeType.tenpay.equals(payType) || ChargeType.whtenpay.equals(payType)){
								urlIntent.setClass(PayCenterActivity.this, TenpayActivity.class);
								PayCenterActivity.this.startActivity(urlIntent);
							}else if (ChargeType.savecard.equals(payType)) {
								
								urlIntent.setClass(PayCenterActivity.this, AliPayActivity.class);
								PayCenterActivity.this.startActivity(urlIntent);
							}else if(ChargeType.creditcard.equals(payType) || ChargeType.whcreditcard.equals(payType)){
								Logger.i(TAG, "creditcard="+pay.getOrderNum());
								// Credit card and UnionPay both go to the same plugin with the
								// order number.
								startUnionPay(pay.getOrderNum());
							}else if (ChargeType.unionpay.equals(payType) || ChargeType.whunionpay.equals(payType)) {
								Logger.i(TAG, "unionpay="+pay.getOrderNum());
								startUnionPay(pay.getOrderNum());
								
							}else if(ChargeType.msgPaycharge.equals(payType)){
								Logger.i(TAG, "msgPaycharge="+pay.getOrderNum());
								// For SMS pay, the response URL is used as the destination number
								// and its parameter as the message text.
								sendPaySms(pay.getOrderNum(), pay.getUrl(), pay.getParameter());
							}
							// This if stands apart from the chain above, and only mo9 reaches its
							// body.
							if(ChargeType.mo9.equals(payType)){
								urlIntent.setClass(PayCenterActivity.this, Mo9PayActivity.class);
								PayCenterActivity.this.startActivity(urlIntent);
							}

						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						// For Alipay request errors, the type's display name is filled into the
						// message. Other codes map straight to a string resource.
						if(ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode){
							PayCenterActivity.this.showMessageDialog(String.format(getString(ErrorCodes.getErrorMessageId(ErrorCodes.ERROR_REQUEST_ALIPAY).intValue()).toString(),ChargeType.getDisplayName(payType)));
						}else{
							PayCenterActivity.this.showMessageDialog(getString(ErrorCodes.getErrorMessageId(errorCode).intValue()).toString());
						}
					}
				});
	}

	final void submitCardPay() {
		// Reads the form again rather than the cardNo and cardPwd fields, which only refill the
		// form.
		String cardNo = cardNoEdit.getText().toString();
		String cardPwd = cardPwdEdit.getText().toString();

		showProgress("支付请求中...");
		String subject = (int)(Float.parseFloat(chargeAmount)*chargeRate) + AccountCache.getInitInfo(this).getCurrency();
		PlatformApi.submitPayment(this, AccountCache.getLogin(this).getUserId(),
				AccountCache.getLogin(this).getSessionId(), payType,
				subject, AccountCache.getServerId(), chargeAmount,
				cardNo, cardPwd,getCustomInfo(), new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						dismissDialogs();
						if (!Constants.debugFlag) {
							// The centre closes before the gateway answers, so its dialog never
							// shows and the game learns here that the submitted order ends the pay.
							if (CwPlatform.getInstance().getPayResultListener() != null) {
								CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_PAY_FINISH);
							}
							PayCenterActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ActivityStack.finishAll();
								}
							});
						}
						// A ResponsePayGbk is copied into a ResponsePay. cucc orders then go
						// through PayGbkRequester and all other card types through PayRequester.
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							payByRequest(pay);
						} else if (response instanceof ResponsePayGbk) {
							ResponsePayGbk pay = (ResponsePayGbk) response;
							ResponsePay realPay = new ResponsePay();
							realPay.setUrl(pay.getUrl());
							realPay.setParameter(pay.getParameter());
							realPay.setCallback(pay.getCallback());
							realPay.setOrderNum(pay.getOrderNum());
							if(ChargeType.cucc.equals(payType)){
								payByFeeRequest(realPay);
							}else{
							payByRequest(realPay);
							}
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissDialogs();
						if(ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode){
							PayCenterActivity.this.showMessageDialog(String.format(getString(ErrorCodes.getErrorMessageId(ErrorCodes.ERROR_REQUEST_ALIPAY).intValue()).toString(),ChargeType.getDisplayName(payType)));
						}else{
							PayCenterActivity.this.showMessageDialog(getString(ErrorCodes.getErrorMessageId(errorCode).intValue()).toString());
						}
						
					}

				});
	}

	
	/**
	 * An Integer result of 200 shows the order-submitted dialog, and any other code shows a
	 * failure message built from PayErrorTips; a tip of "-1" gives generic text. Every Integer
	 * result is reported to the server with the order number, and the report's own outcome is
	 * ignored.
	 */
	private void payByRequest(final ResponsePay pay) {
		PayRequester.send(this, pay, new PayCallback() {
			@Override
			public void onSuccess(Object obj) {
				if (obj instanceof Integer) {
					dismissDialogs();
					Integer ret = (Integer) obj;
					if (200 == ret.intValue()) {
						showOrderSubmitted();
					} else {
						if ("-1".equals(PayErrorTips.getTip(ret))) {
							PayCenterActivity.this.showMessageDialog("支付失败,请稍后重试.");
						} else {
							PayCenterActivity.this.showMessageDialog("支付失败(原因:"
									+ PayErrorTips.getTip(ret.intValue()) + ").");
						}
					}
					PlatformApi.reportPayment(PayCenterActivity.this,
							AccountCache.getLogin(PayCenterActivity.this).getUserId(),
							AccountCache.getLogin(PayCenterActivity.this).getSessionId(),
							AccountCache.getServerId(),
							pay.getOrderNum(),String.valueOf(ret),
							new ResultCallback(){
						@Override
						public void onSuccess(BaseResponse response) { }
						@Override
						public void onFail(int errorCode,String msg) { }
					});
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				dismissDialogs();
				PayCenterActivity.this.showMessageDialog(getString(ErrorCodes.getErrorMessageId(errorCode).intValue()).toString());
			}
		});
	}

	/**
	 * Any PayResponse counts as submitted. Its text form, URL-encoded as UTF-8, is reported with
	 * the order number it carries; if encoding fails the raw text is reported.
	 */
	private void payByFeeRequest(ResponsePay pay) {
		PayGbkRequester.send(this, pay, new PayCallback() {
			@Override
			public void onSuccess(Object obj) {
				dismissDialogs();
				if (obj instanceof PayResponse) {
					PayResponse submitRet = (PayResponse) obj;
					showOrderSubmitted();
					String result = submitRet.toString();
					try {
						result = URLEncoder.encode(submitRet.toString(),"UTF-8");
					} catch (UnsupportedEncodingException e1) {
						result = submitRet.toString();
					}
					PlatformApi.reportPayment(PayCenterActivity.this,
							AccountCache.getLogin(PayCenterActivity.this).getUserId(),
							AccountCache.getLogin(PayCenterActivity.this).getSessionId(),
							AccountCache.getServerId(),
							submitRet.getOrder(),result,
							new ResultCallback(){
						@Override
						public void onSuccess(BaseResponse response) { }
						@Override
						public void onFail(int errorCode,String msg) { }
					});
				}
			}
			@Override
			public void onFail(int errorCode, String msg) {
				dismissDialogs();
				PayCenterActivity.this.showMessageDialog(getString(ErrorCodes.getErrorMessageId(errorCode).intValue()).toString());
			}
		});
	}

	/**
	 * The body is empty, so the show methods that call it change nothing through it.
	 */
	@Deprecated
	private void resetPayState() {
	}

	/**
	 * 清除网游金额选项的选中状态.
	 * 
	 * @param firstChecked
	 *            是否选中第一个金额.
	 */
	private void resetCardRadios(boolean firstChecked) {
		// Unchecks the twelve online radios and paints them black. With true, the 5 radio is left
		// checked and white instead.
		if (firstChecked) {
			net5Rb.setChecked(true);
			net5Rb.setTextColor(Color.WHITE);
		} else {
			net5Rb.setChecked(false);
			net5Rb.setTextColor(Color.BLACK);
		}
		net10Rb.setChecked(false);
		net20Rb.setChecked(false);
		net30Rb.setChecked(false);
		net50Rb.setChecked(false);
		net100Rb.setChecked(false);
		net200Rb.setChecked(false);
		net300Rb.setChecked(false);
		net500Rb.setChecked(false);
		net1000Rb.setChecked(false);
		net1500Rb.setChecked(false);
		net2000Rb.setChecked(false);
		net10Rb.setTextColor(Color.BLACK);
		net20Rb.setTextColor(Color.BLACK);
		net30Rb.setTextColor(Color.BLACK);
		net50Rb.setTextColor(Color.BLACK);
		net100Rb.setTextColor(Color.BLACK);
		net200Rb.setTextColor(Color.BLACK);
		net300Rb.setTextColor(Color.BLACK);
		net500Rb.setTextColor(Color.BLACK);
		net1000Rb.setTextColor(Color.BLACK);
		net1500Rb.setTextColor(Color.BLACK);
		net2000Rb.setTextColor(Color.BLACK);

	}
	
	
	/**
	 * The SMS-panel counterpart of resetCardRadios, covering its twelve radios.
	 */
	private void resetMsgRadios(boolean firstChecked) {
		if (firstChecked) {
			msg5Rb.setChecked(true);
			msg5Rb.setTextColor(Color.WHITE);
		} else {
			msg5Rb.setChecked(false);
			msg5Rb.setTextColor(Color.BLACK);
		}
		msg10Rb.setChecked(false);
		msg20Rb.setChecked(false);
		msg30Rb.setChecked(false);
		msg50Rb.setChecked(false);
		msg100Rb.setChecked(false);
		msg200Rb.setChecked(false);
		msg300Rb.setChecked(false);
		msg500Rb.setChecked(false);
		msg1000Rb.setChecked(false);
		msg1500Rb.setChecked(false);
		msg2000Rb.setChecked(false);
		msg10Rb.setTextColor(Color.BLACK);
		msg20Rb.setTextColor(Color.BLACK);
		msg30Rb.setTextColor(Color.BLACK);
		msg50Rb.setTextColor(Color.BLACK);
		msg100Rb.setTextColor(Color.BLACK);
		msg200Rb.setTextColor(Color.BLACK);
		msg300Rb.setTextColor(Color.BLACK);
		msg500Rb.setTextColor(Color.BLACK);
		msg1000Rb.setTextColor(Color.BLACK);
		msg1500Rb.setTextColor(Color.BLACK);
		msg2000Rb.setTextColor(Color.BLACK);

	}

	
	/**
	 * 显示充值界面
	 */
	final void showChargeView() {
		// Each case swaps one view into contentLayout, scrolls it to the top and runs the matching
		// show method. Card cases then write cardNo and cardPwd into the form, so a restore
		// refills it and a type switch empties it. mycard keeps the current panel and opens the
		// partner list, and manualcharge loads the pay web page.
		switch (payType) {
		case alipay:
		case whalipay:
		case alipaysdk:
			contentLayout.removeAllViews();
			contentLayout.addView(cardChargeView);
			cardChargeView.smoothScrollTo(0, 0);
			showCardTypeTwoView();
			break;
		case tenpay:
		case whtenpay:
			contentLayout.removeAllViews();
			contentLayout.addView(cardChargeView);
			cardChargeView.smoothScrollTo(0, 0);
			showCardTypeOneView();
			break;
		case cmcc:
		case whcmcc:
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showCucc10Amounts();
			cardNoEdit.setText(cardNo);
			cardPwdEdit.setText(cardPwd);
			break;
		case ctcc:
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			showUnicomAmounts();
			cardNoEdit.setText(cardNo);
			cardPwdEdit.setText(cardPwd);
			break;
		case cucc:
		case whcucc:
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showCuccAmounts();
			cardNoEdit.setText(cardNo);
			cardPwdEdit.setText(cardPwd);
			break;
		case jcard:
		case whjcard:
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showTelecomAmounts();
			cardNoEdit.setText(cardNo);
			cardPwdEdit.setText(cardPwd);
			break;
		case unionpay:
		case whunionpay:
			contentLayout.removeAllViews();
			contentLayout.addView(cardChargeView);
			cardChargeView.smoothScrollTo(0, 0);
			showCardTypeSixView();
			break;
		case savecard:
			contentLayout.removeAllViews();
			contentLayout.addView(cardChargeView);
			cardChargeView.smoothScrollTo(0, 0);
			showCardTypeThreeView();
			break;
		case creditcard:
		case whcreditcard:
			contentLayout.removeAllViews();
			contentLayout.addView(cardChargeView);
			cardChargeView.smoothScrollTo(0, 0);
			showCardTypeFiveView();
			break;
		case msgPaycharge:
		contentLayout.removeAllViews();
		contentLayout.addView(msgChargeView);
		msgChargeView.smoothScrollTo(0, 0);
		// --加载短信计费列表
		if (msgBillList.size()<=0) {
			loadMsgBillList();
		}else{
			// --短信列表有信息直接刷新短信列表显示
			refreshMsgBillList();
		}
		break;
		case mo9:
			contentLayout.removeAllViews();
			contentLayout.addView(cardChargeView);
			cardChargeView.smoothScrollTo(0, 0);
			showCardTypeFourView();
			break;
		case mycard:
			showMyCardPartners();
			break;
		case manualcharge:
            loadPayWebView();
			contentLayout.removeAllViews();
			contentLayout.addView(manualChargeView);
			break;
		// Any type without a case of its own gets the cmcc-style card form.
		default:
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showCucc10Amounts();
			break;
		}
	}
	
	/**
	 * 清除点卡金额选项的选中状态.
	 * 
	 * @param firstChecked
	 *            是否选中第一个金额.
	 */
	private void resetNetRadios(boolean firstChecked) {
		// The card-form counterpart of resetCardRadios, covering its eight radios.
		if (firstChecked) {
			cardAmount10Rb.setChecked(true);
			cardAmount10Rb.setTextColor(Color.WHITE);
		} else {
			cardAmount10Rb.setChecked(false);
			cardAmount10Rb.setTextColor(Color.BLACK);
		}
		cardAmount30Rb.setChecked(false);
		cardAmount50Rb.setChecked(false);
		cardAmount100Rb.setChecked(false);
		cardAmount300Rb.setChecked(false);
		cardAmount500Rb.setChecked(false);
		cardAmount1000Rb.setChecked(false);
		cardAmount1500Rb.setChecked(false);
		cardAmount30Rb.setTextColor(Color.BLACK);
		cardAmount50Rb.setTextColor(Color.BLACK);
		cardAmount100Rb.setTextColor(Color.BLACK);
		cardAmount300Rb.setTextColor(Color.BLACK);
		cardAmount500Rb.setTextColor(Color.BLACK);
		cardAmount1000Rb.setTextColor(Color.BLACK);
		cardAmount1500Rb.setTextColor(Color.BLACK);

	}

	/**
	 * Takes the label text before the first 元 as chargeAmount, so "100元" gives "100". A label of
	 * just 元 splits to an empty array and gives "0". The rate line is then redrawn on the panel
	 * matching payType; types with no case here, such as mycard, draw nothing.
	 */
	private void updateRateByRadio(RadioButton checkRb) {
		String bill = checkRb.getText().toString();
		String[] strs = bill.split("元");		
		if(strs != null && strs.length > 0 ){
			chargeAmount = strs[0];
		}else{
			chargeAmount = "0";
		}
	
		switch (payType) {
		case alipay:
		case tenpay:
		case unionpay:
		case savecard:
		case creditcard:
		case mo9:
		case whalipay:
		case whtenpay:
		case whunionpay:
		case whcreditcard:
		case alipaysdk:
			Spannable netrateSp = buildRateSpan();
			netRateText.setText(netrateSp);
			break;
		case cmcc:
		case ctcc:
		case cucc:
		case jcard:
		case whcmcc:
		case whcucc:
		case whjcard:
			Spannable rateSp = buildRateSpan();
			cardRateText.setText(rateSp);
			break;
		case msgPaycharge:
			Spannable msgrateSp = buildRateSpan();
			msgRateText.setText(msgrateSp);
			break;
		}
	}

	@Override 
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Card text is saved so that a recreated activity refills the form through showChargeView.
		outState.putInt(KEY_PAY_TYPE, payType.getType());
		String cardNo = cardNoEdit.getText().toString();
		String cardPwd = cardPwdEdit.getText().toString();
		outState.putString(KEY_CARD_NO, cardNo);
		outState.putString(KEY_CARD_PWD, cardPwd);
		outState.putString(KEY_PAY_BILL, chargeAmount);
	    outState.putInt(KEY_PAY_POSITION, position);
	}
	/**
	 * Removes every 元 and parses the rest. An unparsable label is logged and yields 0.
	 */
	private int parseRadioAmount(final RadioButton radioButton) {
		String str = radioButton.getText().toString();
		int charge = 0;
		try {
			charge = Integer.parseInt(str.replace("元", ""));
		} catch (Exception e) {
			Logger.i(TAG, "按钮获取金额失败。");
		}
		return charge;
	}
	
	/**
	 * Floors chargeAmount × chargeRate, then formats the payRateBill string with the amount, the
	 * result and the currency name. For example, "50" at rate 0.8 gives 40. chargeAmount must hold
	 * digits only, or parseInt throws.
	 */
	private Spannable buildRateSpan() {
		final float fRealResult = Integer.parseInt(chargeAmount)*chargeRate;
		int iRateResult = (int)(fRealResult);
		if(iRateResult > Integer.parseInt(chargeAmount)*chargeRate){
			iRateResult--;
		}
		String rate = String.valueOf(iRateResult);
		String str = getResources().getString(ResourceLoader.StringIds.payRateBill, chargeAmount, rate,AccountCache.getInitInfo(this).getCurrency());
		// indexOf returns the first occurrence of the result's digits in the formatted text, and
		// the red span starts there.
		int start = str.indexOf(rate);

		Spannable rateSp = new SpannableString(str);

		rateSp.setSpan(new ForegroundColorSpan(Color.RED), start, start
				+ rate.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}
	
	/**
	 * Each call pops the next queued value into currentCustomInfo, and once the queue is empty the
	 * last value repeats. For example, custominfo "a,b" gives a, then b, then b again. Every call
	 * also passes the value to the platform pay listener, so calling it is not a plain read.
	 */
	static String getCustomInfo() {
		if (customInfoList != null && !customInfoList.isEmpty()) {
			currentCustomInfo = customInfoList.remove(0);
			Logger.i(TAG, "获得游戏定单="+currentCustomInfo);
		}
		if(CwPlatform.getInstance().getPayListener() != null ){
			CwPlatform.getInstance().getPayListener().callback(currentCustomInfo);
		}
		return currentCustomInfo;
	}
	

	/**
	 * Expects JSON whose custominfo string is a comma-separated list; {"custominfo":"a,b"} queues
	 * a and b. Text that is not JSON, or JSON without that key, lands in the catch and becomes the
	 * single value. Empty input leaves the previous static value in place.
	 */
	private void setCustomInfo(String customStr) {
		if(!StringUtils.isEmpty(customStr)){
			try {
				JSONObject customjs = new JSONObject(customStr);
				String strArr =customjs.getString("custominfo");
				String customArr[] = strArr.split(",");
				List<String> customs = Arrays.asList(customArr);
				customInfoList = new ArrayList<String>();
				customInfoList.addAll(customs);
				Logger.i(TAG, "定单个数="+customInfoList.size());
			} catch (JSONException e) {
				// 传递给充值中心的定单自定义字段不是合法JSON格式.
				Logger.i(TAG, "充值自定义字段="+customStr);
				currentCustomInfo = customStr;
			}
		}
	
	}
	/**
	 * Handles the UnionPay plugin result. A pay_result of success or cancel is forwarded to the
	 * game listener, and fail only shows a toast. Any non-null result then closes every stacked
	 * activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data == null) { 
            return;
        } 
        String msg = ""; 
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消 
         */
        String str = data.getExtras().getString("pay_result"); 
        // Compared case-insensitively against the three plugin strings. Any other value leaves msg
        // empty.
        if (str.equalsIgnoreCase("success")) { 
            msg = "支付成功！"; 
    		if(CwPlatform.getInstance().getPayResultListener() != null ){
    			CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_PAY_FINISH);
    		}
        } else if (str.equalsIgnoreCase("fail")) { 
            msg = "支付失败！"; 
        } else if (str.equalsIgnoreCase("cancel")) { 
            msg = "用户取消了支付";
    		if(CwPlatform.getInstance().getPayResultListener() != null ){
    			CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_CANCEL_PAY);
    		}
        }
        showToast(msg);		

        PayCenterActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ActivityStack.finishAll();
			}
		});
	}
	/**
	 * Called from network and broadcast callbacks, so the dialog is posted to the UI thread.
	 * Confirming reports completion to the game and closes all stacked activities.
	 */
	private void showOrderSubmitted(){
		PayCenterActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showAlertDialogCompat(false, 0, "订单已提交", "若1-5分钟内没到账，请致电客服" + AccountCache.getInitInfo(PayCenterActivity.this).getServicePhone(), "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (CwPlatform.getInstance().getPayResultListener() != null) {
		                            CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_PAY_FINISH);
		                        }
								dialog.dismiss();
								ActivityStack.finishAll();
							}
						}, "", null);
			}
		});
	}
	
	/**
	 * 向银联建立交易
	 * @param ordernum 订单号
	 */
	private void startUnionPay(final String ordernum){
		// Starts the UnionPay plugin with the order number on the UI thread. Its answer arrives in
		// onActivityResult.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UPPayAssistEx.startPayByJAR(PayCenterActivity.this, PayActivity.class, null, null, ordernum, "00");		
			}
		});
	}
	
	/**
	 * Posts to a main-looper handler, so the send runs on the main thread. A null number or text
	 * shows a failure toast and closes this screen.
	 */
	private void sendPaySms(final String ordernum,final String phonenum,final String content){
		
		showProgress("正在支付中...");
		
		Handler handler = new Handler(getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(phonenum != null && content != null){
					sendSms(phonenum, content, ordernum);
				}else{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(PayCenterActivity.this, "支付失败，没有获取到相关的短信信息！", Toast.LENGTH_LONG).show();
							finish();
						}
					});
				}
			}
		};
		// The message carries no data; only its arrival matters.
		handler.sendMessage(new Message());
	}
	
	//短信发送
	private void sendSms(String phone,String message,String orderNum){
		// The receiver is registered once per activity and unregistered in onDestroy.
		// divideMessage splits long text, and every part uses the same sent PendingIntent, so the
		// receiver can fire once per part. The extras carry the number, text and order number back
		// to the receiver.
		IntentFilter intenFilter=new IntentFilter(
                "SMS_SEND_ACTION_FOR_CW");
		if (smsReceiverInstance == null) {
			smsReceiverInstance = new smsReceiver();
			this.registerReceiver(smsReceiverInstance, intenFilter);
		}
		Intent sendIntent = new Intent();
		sendIntent.setAction("SMS_SEND_ACTION_FOR_CW");
		sendIntent.putExtra("sendNumber", phone);
		sendIntent.putExtra("sendMessage", message);
		sendIntent.putExtra("orderNum", orderNum);
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,sendIntent, 0);
		SmsManager sms = SmsManager.getDefault();
		List<String> texts = sms.divideMessage(message);
		for (String text : texts) {
			sms.sendTextMessage(phone, null, text, sentPI, null);
		}
	}
	
	/**
	 *  短信发送结果接收器
	 */
	public class  smsReceiver extends BroadcastReceiver {  
        /**
         * The order-submitted dialog is shown before the result code is checked. RESULT_OK reports
         * "send msg success" for the order, and any other code shows a toast and closes this
         * screen.
         */
        public void onReceive(final Context ctx, final Intent intent) {
        	dismissDialogs();
        	Logger.i(TAG, "================onReceive1111111111");
       		 if("SMS_SEND_ACTION_FOR_CW".equals(intent.getAction())){
       			Logger.i("CheckPayActivity","==========>number = "+intent.getStringExtra("sendNumber"));
       			Logger.i("CheckPayActivity","==========>msg = "+intent.getStringExtra("sendMessage"));
       			Logger.i("CheckPayActivity","==========>orderNum = "+intent.getStringExtra("orderNum"));
       			PayCenterActivity.this.showOrderSubmitted();
       			 switch (getResultCode()) {
	                 case Activity.RESULT_OK:
	                	PayCenterActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								PlatformApi.reportPayment(ctx, AccountCache.getLogin(PayCenterActivity.this).getUserId(),
										AccountCache.getLogin(PayCenterActivity.this).getSessionId(),
										AccountCache.getServerId(), intent.getStringExtra("orderNum"),
										"send msg success", new ResultCallback() {
								        @Override
								        public void onSuccess(BaseResponse response) {
									        Logger.i(TAG, "================>Order submitted successfully!");
								        }
								        @Override
								        public void onFail(int errorCode, String msg) {
									        Logger.i(TAG, "================>Order submitted failed!");
								        }
                                });
							}
						});
	                     break;
	                 default:
	                	 Logger.i(TAG, "================onReceive2222222222222");
	                	 PayCenterActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(PayCenterActivity.this, "短信请求发送失败", Toast.LENGTH_LONG).show();
								PayCenterActivity.this.finish();
							}
						});
	                     break;
       			 }
       		 }
         }
    }
	
	/**
	 * Takes the first configured pay type as the default. The record list must not be empty, or
	 * get(0) throws.
	 */
	private void initPayType() {
		List<TypeInfo> records = AccountCache.getInitInfo(this).getPayTypeRecords();
		TypeInfo record= null;
		record = records.get(0);
		payType = ChargeType.fromType(record.getTypeId());
        chargeRate = queryChargeRate();
	}
	/**
	 * 取得充值比率
	 */
	final  float queryChargeRate(){
		// Searches the records in order for the first whose type id maps to payType and returns
		// its rate. It returns 1.0 when none matches, as for a type that is not configured.
		float fRate = 1f;
		TypeInfo record;
		List<TypeInfo> records = AccountCache.getInitInfo(this).getPayTypeRecords();
		record = null;
		for(int i = 0; i < records.size(); i++) 
		{
			record = records.get(i);
			if(payType == ChargeType.fromType(record.getTypeId())){
				fRate = record.getRate();
				break;
			}
		}
		return fRate;
	}
	
	/**
	 * Returns true when any configured record maps to the given type.
	 */
	private boolean hasPayType(ChargeType curPayType) {
		List<TypeInfo> records = AccountCache.getInitInfo(this).getPayTypeRecords();
		TypeInfo record = null;
		for(int i = 0; i < records.size(); i++) 
		{
			record = records.get(i);
			if(curPayType == ChargeType.fromType(record.getTypeId())){
				return true;
			}
		}
		return false;
	}

	/**
	 * MyCard：取合作方列表后进入合作方选择页面
	 */
	private void showMyCardPartners() {
		// Fetches through PlatformApi before opening the partner screen. On failure, the error
		// code is shown as a message and this screen stays.
		PlatformApi.fetchAccountList(this, new ResultCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				startActivity(new Intent(PayCenterActivity.this, PayMyCardPartnerListActivity.class));
			}

			@Override
			public void onFail(int errorCode, String msg) {
				showMessageDialog(getString(ErrorCodes.getErrorMessageId(errorCode).intValue()).toString());
			}
		});
	}

	/**
	 * The panel and its WebView are created once and reused. Every call installs a fresh client
	 * and reloads the pay URL from init info.
	 */
	private void loadPayWebView(){
		if(manualChargeView == null || webView == null){
			manualChargeView = new WebPanelView(this);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			manualChargeView.setLayoutParams(params); 
			webView = manualChargeView.getWebView();
			
		}
		final String payUrl = AccountCache.getInitInfo(this).getPayUrl();
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				Logger.i(TAG, "shouldOverrideUrlLoading="+url);
				// tel: links go to the system dialer. Everything else loads inside this WebView
				// rather than in an external browser.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				}
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {

				 Log.i(TAG, "error="+error.toString());
				 // 证书校验失败时中止加载
				 handler.cancel();
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.i(TAG, "onPageStarted="+url);
				super.onPageStarted(view, url, favicon);
			}
		});
		
		webView.loadUrl(payUrl);
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public static String buildOrderInfo(String partner, String seller,
			String subject, String body, String price, String orderNum, String callback) {
		// Joins key="value" pairs with & in a fixed order, then appends the constant service,
		// payment type, charset, timeout and show URL fields. payWithAlipay signs exactly this
		// string and sends it, so any change here changes the signed content.
		String orderInfo = "partner=" + "\"" + partner + "\"";
		orderInfo += "&";
		orderInfo += "seller_id=" + "\"" + seller + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + orderNum + "\"";
		orderInfo += "&";
		orderInfo += "subject=" + "\"" + subject + "\"";
		orderInfo += "&";
		orderInfo += "body=" + "\"" + body + "\"";
		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + price + "\"";
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + callback + "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";

		orderInfo += "&it_b_pay=\"30m\"";

		orderInfo += "&show_url=\"www.shop.example\"";

		Logger.i("", "orderInfo---"+orderInfo);
		return orderInfo;
	}

	 public void payWithAlipay(final String partner,final String seller,final String subject,final String body,final String price,final String orderNum,final String callback, final String rsa_praivate ) {
			
	        // Signs the order string with the RSA private key and URL-encodes the signature as
	        // UTF-8, keeping it raw if encoding fails. It then appends the signature and sign_type
	        // to the order string.
	        String orderInfo = buildOrderInfo(partner, seller, subject, body, price, orderNum, callback);
			
			String sign = Rsa.sign(orderInfo, rsa_praivate);
			try {
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				
			}
			final String info = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + "sign_type=\"RSA\"";

			// Success reports completion to the game. A failure with status "6001" reports a
			// cancel, and any other failure shows the memo. Both paths then close every stacked
			// activity.
			PayTask payTask   = new PayTask(this,new PayTask.OnPayListener() {
				
				@Override
				public void onPaySuccess(Context context,
						String resultStatus, String memo,
						String result) {
		    		if(CwPlatform.getInstance().getPayResultListener() != null ){
		    			CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_PAY_FINISH);
		    		}
		        
		        
		        PayCenterActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ActivityStack.finishAll();
					}
		        });
		        
				}
				
				@Override
				public void onPayFailed(Context context, String resultStatus,
						String memo, String result) {
					if(resultStatus.equalsIgnoreCase("6001")){
			    		if(CwPlatform.getInstance().getPayResultListener() != null ){
			    			 CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_CANCEL_PAY);
			    		 }
		        	}else{
		        		Toast.makeText(context, memo, 0).show();
		        	}
					
		        	PayCenterActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ActivityStack.finishAll();
						}
			        });
				}
			});
			payTask.pay(info);
		}

	/**
	 * 关闭当前窗体；标志开启时先回到 AppEntry 主界面
	 */
	@Override
	public void finish(){
		if(Constants.debugFlag){
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cn = new ComponentName(getPackageName(), getPackageName()+".AppEntry");
			intent.setComponent(cn);
			startActivity(intent);
		}
		super.finish();

	}

	@Override 
	protected void onDestroy() { 
	super.onDestroy(); 
	Logger.i(TAG, "================onDestroy111111111111");
	// Unregisters only when sendSms registered the receiver.
	if(smsReceiverInstance!=null){
		this.unregisterReceiver(smsReceiverInstance);
		smsReceiverInstance = null;
	}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back counts as a cancel for the game, just like the title bar button, and the key event
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(CwPlatform.getInstance().getPayResultListener() != null ){
				CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_CANCEL_PAY);
			}
			finish();
			return true ; 
		}
		return super.onKeyDown(keyCode, event);
	}
}
