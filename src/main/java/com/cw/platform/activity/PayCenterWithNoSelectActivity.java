/*
 * Runs a recharge screen for a fixed amount and item label taken from intent extras: the user
 * picks a charge type from a list, then pays with a prepaid card form, an online payment hand-off
 * or a recharge web page. onCreate stores the amount in Constants.loginState and the label in
 * Constants.currentUserId. It then calls setupViews to build both panels and pick the first listed
 * type, showPayDetails to fill the detail labels and parse the order string, and setClickListeners
 * to wire the buttons. showPayPanel swaps the visible panel whenever payType changes. onClick
 * confirms and calls submitCardPay or submitOnlinePay; each requests an order through PlatformApi
 * and hands it to a card requester, another payment activity, the UnionPay plugin or the Alipay
 * PayTask.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.cw.platform.pay.PayCallback;
import com.cw.platform.pay.PayErrorTips;
import com.cw.platform.pay.PayGbkRequester;
import com.cw.platform.pay.PayRequester;
import com.cw.platform.pay.PayResponse;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.TypeInfo;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.open.CwErrorCode;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.response.ResponsePay;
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

public class PayCenterWithNoSelectActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = PayCenterWithNoSelectActivity.class.getSimpleName();
	
	/**
	 * Intent extra keys. custom_info carries the order string that setCustomInfo parses. server_id
	 * must be non-empty, or showPayDetails shows a closing dialog. charge is read as an int
	 * amount. product_title is the item label shown in the details and confirm dialog.
	 */
	public static final String customInfoKey = "custom_info";
	public static final String serverIdKey = "server_id";
	public static final String chargeKey = "charge";
	public static final String productTitleKey = "product_title";
	
	private static final int INVALID_INDEX = -1;
	private static final int DEFAULT_MODE = 2;

	// 标题布局
	private TextView titleTv;
	private Button rightBtn;

	private Button leftBtn;

	// 支付方式布局
	private LinearLayout contentLayout;
	private ScrollView cardScroll; // 网络支付
	private ScrollView cardInputScroll; // 点卡支付
	private LinearLayout rootLayout;

	// 点卡支付
	private EditText cardNoEdit;
	private EditText cardPwdEdit;
	private Button submitBtn;
	private Button cmccBtn;
	private Button cuccBtn;
	private Button callBtn;

	private TextView tipTv;
	private TextView tipTv2;
	/**
	 * Shows the charge types supplied by ChargeTypeAdapter; the item click listener copies the
	 * tapped entry into payType and position and redraws the panel.
	 */
	ListView payTypeList;
	ChargeTypeAdapter payTypeAdapter;

	private TextView confirmTopTv;
	private TextView confirmBottomTv;
	private TextView netCallTv;
	// 客服电话提示
	private TextView callTv;
	// 显示支付详细信息
	private TextView amountTv; // 金额
	private TextView itemTv; // 道具数量
	private TextView feeTv; // 支付说明
	private TextView cardHintTv;
	private TextView cardAmountTv; // 金额
	private TextView cardItemTv; // 道具数量
	private TextView cardFeeTv; // 支付说明

	private TextView introTv; // 点击该控件 弹出 对话框 说明相关支付渠道使用事项。

	private EditText inputEdit;
	RadioButton radioButtons[] = null;
	private TextView hintTv;
	private int selectedIndex = 1;
	private int defaultIndex = 0;


	private ListView optionList;
	private String serviceCallNumber;

	/**
	 * Runs on the thread that created the activity. A message with what 1 must carry a String in
	 * obj, which is shown in a non-cancelable alert whose button only closes it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				String msgError = (String) msg.obj;
				new AlertDialog.Builder(PayCenterWithNoSelectActivity.this).setTitle("提示")
						.setMessage(msgError).setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
				break;
			}
			case 2:
				onMessageResult(msg.obj);
				break;
			default:
				break;
			}
		}
	};

	// 支付金额与支付方式
	private String payAmount = "0";
	/**
	 * Selected charge type. It decides which panel showPayPanel shows, which submit route onClick
	 * takes and, after a card order, whether the checked or the GBK requester is used. setupViews
	 * replaces the default with the adapter's first entry.
	 */
	ChargeType payType = ChargeType.cmcc;
	/**
	 * Index of the last tapped list row, also read back from saved state.
	 */
	int position = 0;
	/**
	 * Order string sent with each payment request. It holds the whole raw custom_info text when
	 * that text is not the expected JSON, or else the last id taken from customInfoQueue; it stays
	 * empty if neither sets it.
	 */
	private String customInfo = "";
	// 恢复状态时使用的键
	private static String payTypeKey = "save_pay_type";
	private static String payBillKey = "save_pay_bill";
	private static String cardNoKey = "save_card_no";
	private static String cardPwdKey = "save_card_pwd";
	private static String payPositionKey = "save_pay_position";

	/**
	 * Card inputs kept outside the EditTexts. Every card panel redraw copies them back into the
	 * fields, saved state restores them, and switching operator clears them so the form starts
	 * empty.
	 */
	String cardNo;
	String cardPwd;
	private String payBill;

	/**
	 * Card face values per operator. Each operator panel scans the other operator's array to
	 * decide whether that operator's switch button can be shown for the current amount.
	 */
	public static final Integer cmccDenominations[] = new Integer[] { 10, 30,
			50, 100, 300, 500 }; // 中国移动面额
	public static final Integer cuccDenominations[] = new Integer[] { 20, 30,
		50, 100, 300, 500 }; // 中国联通面额

	public static final Integer ctccDenominations[] = new Integer[] { 50, 100 }; // 电信面额50,100

	public static final Integer generalDenominations[] = new Integer[] { 5, 10,
			20, 30, 50, 100, 200, 300, 500, 1000, 1500, 2000 };

	
	/**
	 * Order ids split from custom_info, consumed front to back by getCustomInfo, one per payment
	 * request; null when custom_info was absent or not the expected JSON.
	 */
	private ArrayList<String> customInfoQueue;
	// 人民币和游戏币兑换比率
	private float rate = 1;

	/**
	 * Built on the first manualcharge selection by loadPayWebPage and reused on later ones,
	 * together with the WebView it wraps.
	 */
	private WebPanelView payWebView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		// An empty init content means no session is available. The dialog closes the activity only
		// when its button is pressed, so the rest of onCreate still runs and the screen is built
		// behind it.
		if (StringUtils.isEmpty(AccountCache.getInitInfo(this).getContent())) {
			showAlertDialogCompat(false, 0, "提示",
					"充值中心初始化失败,请重新登录游戏.", "确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							PayCenterWithNoSelectActivity.this.finish();
						}
					}, "", null);
		}
		// The int charge extra becomes both Constants.loginState and payAmount. A missing extra
		// gives 0, so payAmount is "0".
		if (getIntent() != null) {
			Constants.loginState = getIntent().getIntExtra(chargeKey, 0);
			Constants.currentUserId = getIntent().getStringExtra(productTitleKey);
			payAmount = Constants.loginState + "";
		}

		// Amounts of zero or below are shown as 0 in the detail labels and card denomination
		// checks.
		if (Constants.loginState <=0) {
			Constants.loginState = 0;
		}
		// Restores the selected type, card inputs and list position.
		if (savedInstanceState != null) {
			int curType = savedInstanceState.getInt(payTypeKey, 0);
			payType = ChargeType.fromType(curType);
			cardNo = savedInstanceState.getString(cardNoKey);
			cardPwd = savedInstanceState.getString(cardPwdKey);
			payBill = savedInstanceState.getString(payBillKey);
			position = savedInstanceState.getInt(payPositionKey, 0);
		}

		LinearLayout activity_pay_center = (LinearLayout) LayoutInflater.from(
				this).inflate(
				ResourceLoader.LayoutIds.activityPayCenter,
				null, false);
		
		setContentView(activity_pay_center);
		// Order matters: setupViews finds every view and chooses payType, showPayDetails then
		// draws the panel for that type and fills its labels, and only then are listeners attached
		// to the views found.
		setupViews();
		showPayDetails();
		setClickListeners();
	}

	/**
	 * 设置界面布局
	 */
	private void setupViews() {
		LinearLayout titleLayout = (LinearLayout) findViewById(ResourceLoader.ViewIds.payCenterTitle);
		NavBar barView = new NavBar(this);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this, 40));
		barView.setLayoutParams(listParams);
		titleLayout.addView(barView);

		// The service phone from init info is used in both tip texts. An empty value falls back to
		// a fixed placeholder so the span offsets below still cover a non-empty range.
		serviceCallNumber = AccountCache.getInitInfo(this).getServicePhone();
		Logger.info(
				TAG,
				"account call="
						+ AccountCache.getInitInfo(this).getServicePhone());
		if (StringUtils.isEmpty(serviceCallNumber)) {
			serviceCallNumber = "000-00000000";
		}

		titleTv = barView.getTitleTv();
		leftBtn = barView.getLeftBtn();
		rightBtn = barView.getRightBtn();
		titleTv.setText("充值中心");
		leftBtn.setText("关闭");
		leftBtn.setVisibility(View.GONE);
		titleTv.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		contentLayout = (LinearLayout) findViewById(ResourceLoader.ViewIds.payLoadTypeLayout);
		cardScroll = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceLoader.LayoutIds.payNetNoRadioLayout, null, false);
		callBtn = (Button) cardScroll.findViewById(ResourceLoader.ViewIds.payNetGoPayBtn);
		confirmBottomTv = (TextView) cardScroll.findViewById(ResourceLoader.ViewIds.payNetChooseTypeTipTv);
		cardAmountTv = (TextView) cardScroll.findViewById(ResourceLoader.ViewIds.payNetPayMoneyTv);
		cardItemTv = (TextView) cardScroll.findViewById(ResourceLoader.ViewIds.payNetPayProductTv);
		cardFeeTv = (TextView) cardScroll.findViewById(ResourceLoader.ViewIds.payNetPayNoteTv);
		netCallTv = (TextView) cardScroll.findViewById(ResourceLoader.ViewIds.payNetNoRadioTipTv);
		SpannableString netCallS = new SpannableString("温馨提示：\n\n1.如有任何问题，可拨打客服电话："
				+ serviceCallNumber + ".");
		// The fixed prefix before the number is 24 characters long (5 + 2 line breaks + 2 + 6 + 1
		// + 7 + 1), so the underline and colour start at 24 and run for the number's length, e.g.
		// 24 to 36 for a 12-character number.
		netCallS.setSpan(new UnderlineSpan(), 24, 24 + serviceCallNumber.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		netCallS.setSpan(new ForegroundColorSpan(0xffd6d1a7), 24,
				24 + serviceCallNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The number becomes a tel: link only when ScreenUtil reports a phone; elsewhere it is
		// just underlined and coloured.
		if (ScreenUtil.isPhone(this)) {
			netCallS.setSpan(new URLSpan("tel:" + serviceCallNumber), 24,
					24 + serviceCallNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		netCallTv.setTextSize(14);
		netCallTv.setText(netCallS);
		// LinkMovementMethod is what makes the URLSpan respond to taps; without it the link text
		// would not be clickable.
		netCallTv.setMovementMethod(LinkMovementMethod.getInstance());

		cardInputScroll = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceLoader.LayoutIds.payCardNoRadioLayout, null, false);
		submitBtn = (Button) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardGoPayBtn);
		cmccBtn = (Button) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCmccBtn);
		cuccBtn = (Button) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCuccBtn);
		confirmTopTv = (TextView) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardChooseTypeTipTv);
		amountTv = (TextView) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardPayMoneyTv);
		itemTv = (TextView) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardPayProductTv);
		feeTv = (TextView) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardPayNoteTv);
		cardHintTv = (TextView) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardNofoTv);
		cardNoEdit = (EditText) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardSerialEt);
		cardPwdEdit = (EditText) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardPwdEt);
		introTv = (TextView) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardIntroTv);
		callTv = (TextView) cardInputScroll.findViewById(ResourceLoader.ViewIds.payCardChooseTipTv);

		SpannableString introSS = new SpannableString("温馨提示：\n\n1.详细充值说明.");
		// The string is 16 characters long; the span from 11 to 16 covers its last five
		// characters, the final four words plus the closing period.
		introSS.setSpan(new UnderlineSpan(), 11, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		introSS.setSpan(new ForegroundColorSpan(Color.RED), 11, 16,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		introTv.setTextSize(14);
		introTv.setText(introSS);

		SpannableString callSS = new SpannableString("2.如有任何问题，可拨打客服电话："
				+ serviceCallNumber + ".");
		// Here the prefix is 17 characters (2 + 6 + 1 + 7 + 1), so the number occupies 17 to 17
		// plus its length.
		callSS.setSpan(new UnderlineSpan(), 17, 17 + serviceCallNumber.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		callSS.setSpan(new ForegroundColorSpan(0xffd6d1a7), 17,
				17 + serviceCallNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (ScreenUtil.isPhone(this)) {
			callSS.setSpan(new URLSpan("tel:" + serviceCallNumber), 17,
					17 + serviceCallNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		callTv.setTextSize(14);
		callTv.setText(callSS);
		callTv.setMovementMethod(LinkMovementMethod.getInstance());

		payTypeList = (ListView) findViewById(ResourceLoader.ViewIds.paySelectTypeLv);
		payTypeAdapter = new ChargeTypeAdapter(this);
		payTypeList.setAdapter(payTypeAdapter);
		// Overrides any payType restored in onCreate with the adapter's entry at index 0.
		selectFirstPayType();
	}

	private void selectFirstPayType() {
		payType = payTypeAdapter.getType(0);
	}

	private void showPayDetails() {
		// Resetting the queue here means only this intent's custom_info can fill it; without valid
		// JSON it stays null and getCustomInfo returns customInfo unchanged.
		customInfoQueue = null;
		showPayPanel();

		// 初始化支付详细信息
		// 手机卡支付信息
		setColoredLabel(this.amountTv, "充值金额:  ", Constants.loginState + "元",
				0xffff0000);
		// Constants.currentUserId must be non-null here, because setColoredLabel calls indexOf and
		// length on the message text.
		setColoredLabel(this.itemTv, "道具数量:  ",
				Constants.currentUserId, 0xffff0000);
		setColoredLabel(this.feeTv, "资费说明:  ",  Constants.loginState +
				"元可兑换" + Constants.currentUserId, 0xffff0000);

		// The card hint is set after showPayPanel has already run, so it is the text left visible
		// on the card panel.
		cardHintTv.setText("请输入您的充值卡信息");
		// 网络支付信息
		setColoredLabel(this.cardAmountTv, "充值金额:  ",
				Constants.loginState + "元", 0xffff0000);
		setColoredLabel(this.cardItemTv, "道具数量:  ",
				Constants.currentUserId, 0xffff0000);
		setColoredLabel(this.cardFeeTv, "资费说明:  ",
				 Constants.loginState + "元可兑换" + Constants.currentUserId,
				0xffff0000);
		// The alert does not stop this method. The empty id is still stored and custom info still
		// parsed; the activity closes only when the button is pressed.
		if (getIntent() != null) {
			String serverId = getIntent().getStringExtra(serverIdKey);
			if (StringUtils.isEmpty(serverId)) {
				showAlertDialogCompat(false, 0, "提示", "服务器标识不能为空.", "确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								PayCenterWithNoSelectActivity.this.finish();
							}

						}, "", null);
			}
			AccountCache.setServerId(serverId);
			String customStr = getIntent().getStringExtra(customInfoKey);
			this.setCustomInfo(customStr);

		}

	}

	// 根据支付类型切换支付面板
	final void showPayPanel() {
		// Each branch replaces the single child of contentLayout. Online types share cardScroll,
		// and card types share cardInputScroll with the stored card inputs copied back.
		// manualcharge shows the web panel. Any type without a case, such as savecard, leaves the
		// current panel in place.
		switch (payType) {
		case alipay: // 支付宝
		case whalipay:
		case alipaysdk:
			// Removing the old child first is required. cardScroll and cardInputScroll are reused,
			// and Android refuses to add a view that still has a parent.
			contentLayout.removeAllViews();
			contentLayout.addView(cardScroll);
			cardScroll.smoothScrollTo(0, 0);
			showAlipayHint();

			break;
		case tenpay: // 财付通
		case whtenpay:
			contentLayout.removeAllViews();
			contentLayout.addView(cardScroll);
			cardScroll.smoothScrollTo(0, 0);
			showTenpayHint();
			break;
		case cmcc: // 移动
		case whcmcc:
			contentLayout.removeAllViews();
			contentLayout.addView(cardInputScroll);
			cardInputScroll.smoothScrollTo(0, 0);
			introTv.setVisibility(View.VISIBLE);
			showMobileCardPanel();
			// Restores the inputs saved in the fields. This is how values from saved state, or the
			// empty strings set by the operator buttons, reach the form.
			cardNoEdit.setText(cardNo);
			cardPwdEdit.setText(cardPwd);
			break;
		case ctcc: // 电信
			contentLayout.removeAllViews();
			contentLayout.addView(cardInputScroll);
			cardInputScroll.smoothScrollTo(0, 0);
			introTv.setVisibility(View.VISIBLE);
			showTelecomCardPanel();
			cardNoEdit.setText(cardNo);
			cardPwdEdit.setText(cardPwd);
			break;
		case cucc: // 联通
		case whcucc:
			contentLayout.removeAllViews();
			contentLayout.addView(cardInputScroll);
			cardInputScroll.smoothScrollTo(0, 0);
			introTv.setVisibility(View.VISIBLE);
			showUnicomCardPanel();
			cardNoEdit.setText(cardNo);
			cardPwdEdit.setText(cardPwd);
			break;
		case jcard: // 骏卡
		case whjcard:
			contentLayout.removeAllViews();
			contentLayout.addView(cardInputScroll);
			cardInputScroll.smoothScrollTo(0, 0);
			introTv.setVisibility(View.VISIBLE);
			showJcardPanel();
			cardNoEdit.setText(cardNo);
			cardPwdEdit.setText(cardPwd);
			break;
		case unionpay:
		case whunionpay:
			contentLayout.removeAllViews();
			contentLayout.addView(cardScroll);

			cardScroll.smoothScrollTo(0, 0);
			showUnionpayHint();
			break;
		case creditcard: // 信用卡
		case whcreditcard:
			contentLayout.removeAllViews();
			contentLayout.addView(cardScroll);
			cardScroll.smoothScrollTo(0, 0);
			showCreditHint();
			break;
		case msgPaycharge:
			contentLayout.removeAllViews();
			contentLayout.addView(cardScroll);
			cardScroll.smoothScrollTo(0, 0);
			showCreditHint();
			break;
		case mo9:
			contentLayout.removeAllViews();
			contentLayout.addView(cardScroll);
			cardScroll.smoothScrollTo(0, 0);
			showMo9Hint();
			break;
		case manualcharge: // wap充值
			// Builds or reuses the web panel and starts loading the recharge URL before it is
			// placed in the layout.
			loadPayWebPage();
			contentLayout.removeAllViews();
			contentLayout.addView(payWebView);
			break;
		default:
			break;
		}
		
	}

	@Deprecated
	private void clearInputHint() {
	}

	/**
	 * 设置确定消息文本
	 * 
	 * @param selPayType
	 *            选择的支付方式
	 */
	private void setConfirmTopText(String selPayType) {
		confirmTopTv.setText("请确认充值信息：");
	}

	/**
	 * 有颜色区分的标签
	 * 
	 * @param tv
	 *            标签
	 * @param title
	 *            提示语
	 * @param msg
	 *            提示消息
	 * @param color
	 *            消息颜色
	 */
	private void setColoredLabel(TextView tv, String title, String msg,
			int color) {
		String intro = title + msg;
		// The colour span starts at the first occurrence of msg in the joined text. For title
		// "充值金额:  " and msg "30元", intro is "充值金额:  30元", so start is 7 and end 10. An empty msg
		// gives a zero-width span at 0.
		int start = intro.indexOf(msg);
		int end = start + msg.length();
		Spannable rateSp = new SpannableString(intro);
		rateSp.setSpan(new ForegroundColorSpan(color), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(rateSp);
	}

	/**
	 * 移动充值卡支付
	 */
	private void showMobileCardPanel() {
		clearInputHint();
		boolean isVisible = false;
		String selPayType = getResources().getString(
				ResourceLoader.StringIds.payCmcc);
		setConfirmTopText(selPayType);
		cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cmccBtn.setVisibility(View.VISIBLE);
		cuccBtn.setVisibility(View.VISIBLE);
		cmccBtn.setBackgroundResource(ResourceLoader.DrawableIds.payPhonecardBtnSel);
		cuccBtn.setBackgroundResource(ResourceLoader.DrawableIds.payPhonecardBtnNor);
		// Sets isVisible when the current amount is a face value of the other operator's card. For
		// example, 10 is absent from the cucc list, so on this panel the cucc switch hides.
		for (int i : cuccDenominations) {
			if (i == Constants.loginState) {
				isVisible = true;
			}
		}
		// Parsed as (no cucc record and no whcucc record) or amount not a cucc face value. The
		// cucc button shows only when the account has one of those records and the amount matches,
		// e.g. 30 with a cucc record.
		if (!hasSavedRecord(ChargeType.cucc)
				&& !hasSavedRecord(ChargeType.whcucc) || !isVisible) {
			cuccBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 联通充值卡支付
	 */
	private void showUnicomCardPanel() {
		clearInputHint();
		boolean isVisible = false;
		String selPayType = getResources().getString(
				ResourceLoader.StringIds.payCucc);
		setConfirmTopText(selPayType);
		cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cmccBtn.setVisibility(View.VISIBLE);
		cuccBtn.setVisibility(View.VISIBLE);
		cuccBtn.setBackgroundResource(ResourceLoader.DrawableIds.payPhonecardBtnSel);
		cmccBtn.setBackgroundResource(ResourceLoader.DrawableIds.payPhonecardBtnNor);
		// Mirror of the mobile panel. The cmcc switch needs a cmcc or whcmcc record and an amount
		// in cmccDenominations; for example, 20 is missing from that list, so the button hides.
		for (int i : cmccDenominations) {
			if (i == Constants.loginState) {
				isVisible = true;
			}
		}
		if (!hasSavedRecord(ChargeType.cmcc)
				&& !hasSavedRecord(ChargeType.whcmcc) || !isVisible) {
			cmccBtn.setVisibility(View.GONE);
		}

	}

	/**
	 * 电信手机卡支付
	 */
	private void showTelecomCardPanel() {
		clearInputHint();
		String selPayType = getResources().getString(
				ResourceLoader.StringIds.payCtcc);
		setConfirmTopText(selPayType);
		cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	/**
	 * 骏卡支付
	 */
	private void showJcardPanel() {
		clearInputHint();
		String selPayType = getResources().getString(
				ResourceLoader.StringIds.payJcard);
		setConfirmTopText(selPayType);
		cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Jcard has no sibling operator, so both switch buttons are hidden.
		cmccBtn.setVisibility(View.GONE);
		cuccBtn.setVisibility(View.GONE);
	}

	private void clearPayHints() {
	}

	private void setConfirmBottomText(String selPayType) {
		confirmBottomTv.setText("请确认充值信息：");
	}

	/**
	 * 支付宝支付
	 */
	private void showAlipayHint() {
		clearInputHint();
		String selPayType = getResources().getString(
				ResourceLoader.StringIds.payAlipay);
		setConfirmBottomText(selPayType);
	}

	/**
	 * mo9支付
	 */
	private void showMo9Hint() {
		clearInputHint();
		String selPayType = getResources().getString(
				ResourceLoader.StringIds.payMo9);
		setConfirmBottomText(selPayType);
	}

	/**
	 * 财付通
	 */
	private void showTenpayHint() {
		clearInputHint();
		String selPayType = getResources().getString(
				ResourceLoader.StringIds.payTenpay);
		setConfirmBottomText(selPayType);
	}

	/**
	 * 信用卡支付
	 */
	private void showCreditHint() {
		clearInputHint();
		String selPayType = getResources().getString(
				ResourceLoader.StringIds.payCreditcard);
		setConfirmBottomText(selPayType);
	}

	/**
	 * 银联的支付
	 */
	private void showUnionpayHint() {
		clearInputHint();
		String selPayType = getResources().getString(
				ResourceLoader.StringIds.payUnionpay);
		setConfirmBottomText(selPayType);
	}

	/**
	 * 设置按钮监听器
	 * 
	 */
	private void setClickListeners() {
		// 右上角关闭按钮
		rightBtn.setOnClickListener(this);
		// 点卡支付按钮
	    submitBtn.setOnClickListener(this);
	    introTv.setOnClickListener(this);
	    
		// 中国移动充值卡按钮
		cmccBtn.setOnClickListener(this);
		// 中国联通充值卡按钮
		cuccBtn.setOnClickListener(this);
		// 网络支付按钮
		callBtn.setOnClickListener(this);
		// 关闭按钮
		leftBtn.setOnClickListener(this);

		// A list tap stores the chosen ChargeType and row index, then redraws the panel. The card
		// inputs kept in cardNo and cardPwd are carried into the new card panel.
		payTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View itemView,
					int position1, long id) {
				payType = (ChargeType) adapter.getItemAtPosition(position1);
				PayCenterWithNoSelectActivity.this.position = position1;
				PayCenterWithNoSelectActivity.this.showPayPanel();
			}
		});

	}

	private void onPayResponse(BaseResponse resp) {
	}

	private void onMessageResult(Object object) {
	}

	@Override
	public void onClick(final View v) {
		// Taps arriving too close together per ClickUtils are dropped, so a double tap cannot open
		// two confirm dialogs or submit twice.
		if(ClickUtils.isFastClick()){
			return;
		}
		// Both pay buttons share the confirm dialog. Only the card button validates its input
		// first.
		if (v.equals(submitBtn) || v.equals(callBtn)) {
			// 提示用户支付信息
			if (v.equals(submitBtn)) {
				// These locals shadow the cardNo and cardPwd fields, so validation stores nothing;
				// submitCardPay reads the EditTexts again.
				String cardNo = cardNoEdit.getText().toString();
				String cardPwd = cardPwdEdit.getText().toString();
				if (StringUtils.isEmpty(cardNo)) {
					showMessageDialog("请输入卡号.");
					return;
				}
				if (StringUtils.isEmpty(cardPwd)) {
					showMessageDialog("请输入密码.");
					return;
				}
				// The init info content is used as the session id; when empty, the card payment is
				// refused before any request is sent.
				String sessionId = AccountCache.getInitInfo(this).getContent();
				if (StringUtils.isEmpty(sessionId)) {
					showMessageDialog("请先登录游戏再操作.");
					return;
				}
			}
			// The payTipDetail string resource is formatted with the amount and the item label, in
			// that order.
			showIconDialog(0, "确认您的购买",
					getResources().getString(
							ResourceLoader.StringIds.payTipDetail, Constants.loginState,
							Constants.currentUserId), "确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 网络支付面板走在线支付，点卡面板走点卡支付
							if (v.equals(callBtn)) {
								submitOnlinePay();
							} else {
								submitCardPay();
							}
						}
					}, "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

		} else if (v.equals(cmccBtn)) {
			// Prefers the wh variant when the account has a record for it, which later sends the
			// order through submitCheckedOrder instead of submitPayOrder.
			if (hasSavedRecord(ChargeType.whcmcc)) {
				payType = ChargeType.whcmcc;
			} else {
				payType = ChargeType.cmcc;
			}

			// Clearing the stored inputs makes the redrawn panel show empty card fields for the
			// new operator.
			cardNo = "";
			cardPwd = "";
			showPayPanel();

		} else if (v.equals(cuccBtn)) {
			if (hasSavedRecord(ChargeType.whcucc)) {
				payType = ChargeType.whcucc;
			} else {
				payType = ChargeType.cucc;
			}
			cardNo = "";
			cardPwd = "";
			showPayPanel();

		} else if (v.equals(rightBtn)) {
			
			// Closing with the title button reports a cancelled payment to the listener, if set,
			// before finishing only this activity.
			if (CwPlatform.getInstance().getPayResultListener() != null) {
				CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_CANCEL_PAY);
			}
			this.finish();
		} else if (v.equals(introTv)) {

			String title = "";
			String text = "";
			// Picks the instructions dialog content for the current type. Unionpay, savecard and
			// creditcard get a title with empty text, and any other type gets an empty title and
			// text.
			switch (payType) {
			case cmcc:
			case whcmcc: // 移动
				title = "中国移动充值卡";
				text = "（1）支持使用序列号为17位、密码18位阿拉伯数字的“中国移动”充值卡充值\n"
				+"（2）目前只支持10元、30元、50元、100元、300元以及500元面额的移动充值卡\n"
				+"（3）同时支持【浙江：卡号10位密码8位】【福建：卡号16位密码17位】【广东：卡号17位密码18位】【辽宁：卡号16位密码21位】四省地方中国移动充值卡充值，其他暂不支持\n"
				+"（4）卡内金额将一次全额扣除，请务必使用与您持有面额相同的移动充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回\n"
				+"（5）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能\n"
				+"（6）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免给您带来损失\n"
				+"（7）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case ctcc: // 电信
				title = "中国电信充值卡";
				text = "（1）支持使用序列号为19位、密码18位阿拉伯数字，卡号第四位为1（全国卡）或2（广东卡）的中国电信11888充值卡\n"
						+"（2）目前只支持50元和100元面额的电信充值卡\n"
						+"（3）卡内金额将一次全额扣除，请务必使用与您持有面额相同的移动充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回\n"
						+"（4）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能\n"
						+"（5）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免给您带来损失\n"
						+"（6）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case cucc:
			case whcucc: // 联通
				title = "中国联通一卡付";
				text = "（1）支持使用序列号为15位、密码19位阿拉伯数字的“中国联通”全国充值卡\n"
						+"（2）目前只支持20元、30元、50元、100元、300元以及500元面额的联通一卡付\n"
						+"（3）卡内金额将一次全额扣除，请务必使用与您持有面额相同的充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回\n"
						+"（4）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能\n"
						+"（5）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免给您带来损失\n"
						+"（6）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case jcard:
			case whjcard: // 骏网一卡通
				title = "骏网一卡通";
				text = "（1）本充值仅支持官方正式的骏网卡。\n"
						+"（2）卡号、密码都是16位的阿拉伯数字。\n"
						+"（3）充值金额必须与卡面金额保持一致，否则可能导致支付失败及财产损失。\n"
						+"（4）不能使用特定游戏专属充值卡支付。 特定游戏包括大唐风云、传说、蜗牛、猫扑一卡通、九鼎、雅典娜、山河等游戏。";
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
			default:
				break;
			}
			// 充值说明

			showIconDialog(0, title, text, "确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "", null);
		} 
	}

	// 获得游戏定单
	private String getCustomInfo() {
		// Each call removes and keeps the head of the queue. With ids "a1,b2", calls return a1,
		// then b2, then b2 again, because customInfo keeps the last id once the queue is empty.
		if (customInfoQueue != null && !customInfoQueue.isEmpty()) {
			customInfo = customInfoQueue.remove(0);
			Logger.info(TAG, "获得游戏定单=" + customInfo);
		}
		return customInfo;
	}

	private void setCustomInfo(String customStr) {
		// Null or empty input leaves customInfo and the queue as they were.
		if (!StringUtils.isEmpty(customStr)) {
			try {
				// Expects a JSON object whose custominfo value is a comma-separated id list.
				// {"custominfo":"a1,b2"} yields a queue of two ids; an empty value yields one
				// empty id.
				JSONObject customjs = new JSONObject(customStr);
				String strArr = customjs.getString("custominfo");
				String customArr[] = strArr.split(",");
				List<String> customs = Arrays.asList(customArr);
				this.customInfoQueue = new ArrayList<String>();
				this.customInfoQueue.addAll(customs);
				Logger.info(TAG, "定单个数=" + this.customInfoQueue.size());
			} catch (JSONException e) {
				Logger.info(TAG, "充值自定义字段=" + customStr);
				this.customInfo = customStr;
			}
		}
	}

	/**
	 * 平台方点卡支付
	 * 
	 */
	final void submitCardPay() {
		// Re-reads the current field text rather than the stored cardNo and cardPwd fields.
		String cardNo = cardNoEdit.getText().toString();
		String cardPwd = cardPwdEdit.getText().toString();
		// The progress dialog stays up until a request callback dismisses it.
		this.showProgress("支付请求中...");
		String amount = ((int) (Float.parseFloat(payAmount) * rate)) + ""
				+ AccountCache.getInitInfo(this).getCurrency();
		// Sends the card number and password with the type, item label, server id, raw payAmount
		// and the next order id. One order id is consumed from the queue per request.
		PlatformApi.submitPayment(
				PayCenterWithNoSelectActivity.this,
				AccountCache.getLogin(this).getUserId(), AccountCache
						.getLogin(this).getToken(), this.payType,
				Constants.currentUserId, AccountCache
						.getServerId(), this.payAmount, cardNo,
				cardPwd, getCustomInfo(), new ResultCallback() {

					@Override
					public void onSuccess(BaseResponse response) {
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							// Only the wh card types go through PayRequester, which answers with a
							// numeric status. The others go through PayGbkRequester, which answers
							// with a PayResponse.
							if (ChargeType.whcmcc.equals(payType)
									|| ChargeType.whcucc.equals(payType)
									|| ChargeType.whjcard.equals(payType)) {
								submitCheckedOrder(pay);
							} else {
								submitPayOrder(pay);
							}
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						PayCenterWithNoSelectActivity.this.dismissDialogs();
						showMessageDialog(PayCenterWithNoSelectActivity.this
								.getString(ErrorCodes.getErrorMessageId(errorCode))
								.toString());
					}
				});
	}

	private void submitPayOrder(final ResponsePay pay) {
		// On success the dialog is dismissed only when the result is a PayResponse; any other
		// result object leaves the progress showing.
		PayGbkRequester.send(this, pay, new PayCallback() {

			@Override
			public void onSuccess(Object obj) {
				dismissDialogs();
				if (obj instanceof PayResponse) {
					PayResponse submitRet = (PayResponse) obj;
					// The submitted dialog is shown before the report is sent; the report's
					// outcome is not shown to the user.
					showOrderSubmitted();
					String result = submitRet.toString();
					// The response text is URL-encoded as UTF-8 for the report, falling back to
					// the raw text if encoding fails.
					try {
						result = URLEncoder.encode(submitRet.toString(),
								"UTF-8");
					} catch (UnsupportedEncodingException e1) {
						result = submitRet.toString();
					}
					// Reports using the order number carried by the PayResponse, not the one in
					// pay; both report callbacks ignore the outcome.
					PlatformApi.reportPayment(
							PayCenterWithNoSelectActivity.this,
							AccountCache.getLogin(
									PayCenterWithNoSelectActivity.this)
									.getUserId(), AccountCache.getLogin(
									PayCenterWithNoSelectActivity.this)
									.getToken(), AccountCache
									.getServerId(), submitRet.getOrder(),
							result, new ResultCallback() {

								@Override
								public void onSuccess(BaseResponse response) {

								}

								@Override
								public void onFail(int errorCode,
										String msg) {

								}

							});
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				PayCenterWithNoSelectActivity.this.dismissDialogs();
				PayCenterWithNoSelectActivity.this.showMessageDialog(PayCenterWithNoSelectActivity.this
						.getString(ErrorCodes.getErrorMessageId(errorCode))
						.toString());
			}
		});
	}

	private void submitCheckedOrder(final ResponsePay pay) {
		// PayRequester must return an Integer status; any other result object is ignored and the
		// progress stays.
		PayRequester.send(this, pay, new PayCallback() {

			@Override
			public void onSuccess(Object obj) {
				if (obj instanceof Integer) {
					dismissDialogs();
					Integer ret = (Integer) obj;
					// 200 counts as submitted. A tip of "-1" from PayErrorTips gives a generic
					// failure message; any other tip is shown as the reason.
					if (200 == ret.intValue()) {
						showOrderSubmitted();
					} else if ("-1".equals(PayErrorTips.getTip(ret))) {
						showMessageDialog("支付失败,请稍后重试.");
					} else {
						showMessageDialog("支付失败(原因:"
								+ PayErrorTips.getTip(ret.intValue())
								+ ").");
					}
					// The status code is reported as text with pay's order number whatever the
					// outcome, success or failure.
					PlatformApi.reportPayment(
							PayCenterWithNoSelectActivity.this,
							AccountCache.getLogin(
									PayCenterWithNoSelectActivity.this)
									.getUserId(), AccountCache.getLogin(
									PayCenterWithNoSelectActivity.this)
									.getToken(), AccountCache
									.getServerId(), pay.getOrderNum(),
							String.valueOf(ret), new ResultCallback() {

								@Override
								public void onSuccess(BaseResponse response) {

								}

								@Override
								public void onFail(int errorCode,
										String msg) {

								}

							});
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				PayCenterWithNoSelectActivity.this.dismissDialogs();
				PayCenterWithNoSelectActivity.this.showMessageDialog(PayCenterWithNoSelectActivity.this
						.getString(ErrorCodes.getErrorMessageId(errorCode))
						.toString());
			}
		});
	}

	private void showOrderSubmitted() {
		// Posted to the UI thread so this can be called from request callbacks. Confirming the
		// dialog reports CW_PAY_FINISH, if a listener is set, and then closes every activity in
		// ActivityStack.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showAlertDialogCompat(
						false,
						0,
						"订单已提交",
						"若1-5分钟内没到账，请致电客服"
								+ AccountCache.getInitInfo(
										PayCenterWithNoSelectActivity.this)
										.getServicePhone(), "确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (CwPlatform.getInstance()
										.getPayResultListener() != null) {
									CwPlatform.getInstance()
											.getPayResultListener()
											.callback(CwErrorCode.CW_PAY_FINISH);
								}
								dialog.dismiss();
								ActivityStack.finishAll();
							}
						}, "", null);
			}
		});
	}

	/**
	 * 在线网络支付
	 */
	final void submitOnlinePay() {
		this.showProgress("支付请求中...");
		// Rounds payAmount times rate down to a whole number. The cast truncates toward zero, and
		// the decrement turns that into a floor for negative values: 30 × 1 gives 30, while −2.5
		// casts to −2 and is lowered to −3.
		float fRealResult = Float.parseFloat(payAmount) * rate;
		int iRateResult = (int) fRealResult;
		if (iRateResult > fRealResult) {
			--iRateResult;
		}
		// subject is the whole amount followed by the currency from init info, e.g. "30" plus the
		// currency text.
		final String subject = iRateResult + ""
				+ AccountCache.getInitInfo(this).getCurrency();
		// Online payments send empty card number and password; the server response decides where
		// the user goes next.
		PlatformApi
				.submitPayment(this,
						AccountCache.getLogin(this).getUserId(),
						AccountCache.getLogin(this).getToken(), this.payType,
						Constants.currentUserId, AccountCache.getServerId(), this.payAmount,
						"", "", getCustomInfo(), new ResultCallback() {

							@Override
							public void onSuccess(BaseResponse response) {
								dismissDialogs();
								// Except in debug mode, types that hand off to a separate payment
								// activity close the whole activity stack right away. The listed
								// types keep this activity open because their results arrive here,
								// through onActivityResult or the PayTask listener.
								if (!ChargeType.unionpay
										.equals(PayCenterWithNoSelectActivity.this.payType)
										&& !ChargeType.whunionpay
												.equals(PayCenterWithNoSelectActivity.this.payType)
										&& !ChargeType.creditcard
												.equals(PayCenterWithNoSelectActivity.this.payType)
										&& !ChargeType.whcreditcard
												.equals(PayCenterWithNoSelectActivity.this.payType)
										&& !ChargeType.msgPaycharge
												.equals(PayCenterWithNoSelectActivity.this.payType)
										&& !ChargeType.alipaysdk
												.equals(PayCenterWithNoSelectActivity.this.payType)
										&& !Constants.debugFlag) {
									runOnUiThread(new Runnable() {
										public void run() {
											ActivityStack.finishAll();
										}
									});
									
								}
								if (response instanceof ResponsePay) {
									ResponsePay pay = (ResponsePay) response;
									// These extras carry the server's URL, parameters, callback,
									// order number and method to whichever payment activity is
									// started below.
									Intent urlIntent = new Intent();
									urlIntent.putExtra("url", pay.getUrl());
									urlIntent.putExtra("param",
											pay.getParameter());
									urlIntent.putExtra("callback",
											pay.getCallback());
									urlIntent.putExtra("orderno",
											pay.getOrderNum());
									urlIntent.putExtra("method",
											pay.getMethod());
									if (ChargeType.alipay
											.equals(PayCenterWithNoSelectActivity.this.payType)
											|| ChargeType.whalipay
													.equals(PayCenterWithNoSelectActivity.this.payType)) {
										urlIntent
												.setClass(
														PayCenterWithNoSelectActivity.this,
														AliPayActivity.class);
										startActivity(urlIntent);
									} else if(ChargeType.alipaysdk.equals(PayCenterWithNoSelectActivity.this.payType)){
										// 支付宝sdk支付，参数依次为 partner、currentNickname、rsa私钥、seller
										   String []strarray = pay.getSignKey().split("\\,");
									        // The sign key must hold at least four comma-separated
									        // parts, in the order partner, nickname, private key
									        // and seller; fewer parts throw
									        // ArrayIndexOutOfBoundsException here.
									        String partner = strarray[0];
									        Constants.currentNickname = strarray[1];
									        String rsa_praivate= strarray[2];
									        String seller = strarray[3];
									        // With payAmount "30", body becomes "30元可兑换" followed
									        // by the subject, and payAmount itself is sent as the
									        // price.
									        String body = payAmount+"元可兑换"+subject;
									        Logger.info(TAG, "body ----"+body);
									        Logger.info(TAG, "payBill ----"+payAmount);
									        payWithAlipaySdk(partner, seller, subject, body, payAmount, pay.getOrderNum(), pay.getCallback(), rsa_praivate);
									        
									} else if (ChargeType.tenpay
											.equals(PayCenterWithNoSelectActivity.this.payType)
											|| ChargeType.whtenpay
													.equals(PayCenterWithNoSelectActivity.this.payType)) {
										urlIntent.setClass(
												PayCenterWithNoSelectActivity.this,
												TenpayActivity.class);
										startActivity(urlIntent);
									} else if (ChargeType.savecard
											.equals(PayCenterWithNoSelectActivity.this.payType)) {
										urlIntent
												.setClass(
														PayCenterWithNoSelectActivity.this,
														AliPayActivity.class);
										startActivity(urlIntent);
									} else if (ChargeType.creditcard
											.equals(PayCenterWithNoSelectActivity.this.payType)
											|| ChargeType.whcreditcard
													.equals(PayCenterWithNoSelectActivity.this.payType)) {
										Logger.info(TAG, "creditcard="
												+ pay.getOrderNum());
										// Credit card uses the same UnionPay plugin route as
										// unionpay, keyed by the order number.
										startUnionPay(pay.getOrderNum());
									} else if (ChargeType.unionpay
											.equals(PayCenterWithNoSelectActivity.this.payType)
											|| ChargeType.whunionpay
													.equals(PayCenterWithNoSelectActivity.this.payType)) {

										Logger.info(TAG, "unionpay="
												+ pay.getOrderNum());
										startUnionPay(pay.getOrderNum());
									} else if (ChargeType.mo9
											.equals(PayCenterWithNoSelectActivity.this.payType)) {
										urlIntent
												.setClass(
														PayCenterWithNoSelectActivity.this,
														Mo9PayActivity.class);
										startActivity(urlIntent);
									}
									
								}
							}

							@Override
							public void onFail(int errorCode, String msg) {
								dismissDialogs();
								// For ERROR_REQUEST_ALIPAY the message template is formatted with
								// the display name of the chosen type; every other code shows its
								// mapped message as is.
								if (ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode) {
									showMessageDialog(String
											.format(PayCenterWithNoSelectActivity.this
													.getString(
															ErrorCodes
																	.getErrorMessageId(ErrorCodes.ERROR_REQUEST_ALIPAY))
													.toString(),
													ChargeType
															.getDisplayName(PayCenterWithNoSelectActivity.this.payType)));
								} else {
									showMessageDialog(PayCenterWithNoSelectActivity.this
											.getString(
													ErrorCodes
															.getErrorMessageId(errorCode))
											.toString());
								}
							}
						});
	}
	
	
	private void startUnionPay(final String ordernum) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Starts the UnionPay plugin from this activity with the order number as the
				// transaction number and a fixed mode string; its result returns through
				// onActivityResult.
				UPPayAssistEx.startPayByJAR(PayCenterWithNoSelectActivity.this,
						PayActivity.class, null, null, ordernum, "00");
			}

		});
	}

	/**
	 * 有充值记录支付类型
	 */
	private boolean hasSavedRecord(ChargeType curPayType) {
		// Returns true on the first init record whose type id maps to the same ChargeType. It
		// returns false for an empty list and expects the list itself to be non-null.
		List<TypeInfo> records = AccountCache.getInitInfo(this)
				.getPayTypeRecords();
		TypeInfo record = null;
		for (int i = 0; i < records.size(); i++) {
			record = records.get(i);
			if (curPayType == ChargeType.fromType(record.getTypeId())) {
				return true;
			}
		}
		return false;
	}

	// 加载手动充值网页
	private void loadPayWebPage() {
		// Builds the panel only when either reference is missing, so later manualcharge selections
		// reuse the same WebView and page.
		if (this.payWebView == null || this.webView == null) {
			payWebView = new WebPanelView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			payWebView.setLayoutParams(lp);
			webView = payWebView.getWebView();
		}
		String payUrl = AccountCache.getInitInfo(this).getRechargeUrl();
		// A new client is set on each call, replacing the previous one.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 判断单击的超链接是否为拨打电话的电话号码。如果是则拨打电话
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				// tel: links open an external ACTION_VIEW intent; any other URL is loaded in the
				// same WebView, so navigation never leaves the panel.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
					return true;
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			public void onReceivedSslError(WebView view,
					final SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				handler.cancel(); // 证书无效时不继续加载
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
			}
		});
		// Loads the recharge URL from init info every time the panel is shown.
		webView.loadUrl(payUrl);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data nothing is reported and the activity stack stays open.
		if (data == null) {
			return;
		}
		String msg = "";
		// Expects extras holding a non-null pay_result of success, fail or cancel, compared
		// without case. Success and cancel notify the listener, while fail only sets the message.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			

			msg = "支付成功！";
			if (CwPlatform.getInstance().getPayResultListener() != null) {
				CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_PAY_FINISH);
			}

		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
			if (CwPlatform.getInstance().getPayResultListener() != null) {
				CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_CANCEL_PAY);
			}

		}

		// Any other result value shows an empty toast.
		showToast(msg);
		
		// Every result that carries data closes the whole activity stack.
		runOnUiThread(new Runnable() {
			public void run() {
				ActivityStack.finishAll();
			}
		});

	}

	/**
	 * Joins the order fields as key="value" pairs separated by &, in a fixed order, inserting each
	 * value verbatim between quotes. The fixed trailing fields set the service name, payment type,
	 * charset, a 30-minute timeout and a display URL.
	 */
	public static String buildAlipayOrderInfo(String partner, String seller,
			String subject, String body, String price, String orderNum,
			String callback) {
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&" + "seller_id=" + "\"" + seller + "\"";

		// 商户网站唯一订单号
		orderInfo += "&" + "out_trade_no=" + "\"" + orderNum + "\"";

		// 商品名称
		orderInfo += "&" + "subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&" + "body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&" + "total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&" + "notify_url=" + "\"" + callback + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&" + "service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&" + "payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&" + "_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&" + "it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&" + "show_url=\"www.shop.example\"";

		Logger.info("",
				"orderInfo---" + orderInfo);
		return orderInfo;
	}

	public void payWithAlipaySdk(String partner,String seller,String suject,String body,String price,String orderNum,String callback,String rsa_praivate) {
		// 订单
		String orderInfo = PayCenterActivity.buildOrderInfo(partner, seller,
				suject, body, price, orderNum, callback);

		// 对订单做RSA 签名
		String sign = Rsa.sign(orderInfo, rsa_praivate);
		// Only the signature is URL-encoded before it is appended; if UTF-8 encoding fails, the
		// raw signature is used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			// 编码失败时使用未编码的签名
		}
		// 完整的符合支付宝参数规范的订单信息
		String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&"
				+ "sign_type=\"RSA\"";
		// The payload passed to pay is the order string followed by the quoted signature and an
		// RSA sign_type. Success reports CW_PAY_FINISH and closes the activity stack.
		PayTask payTask = new PayTask(this, new PayTask.OnPayListener() {
			/**
			 * 支付成功时回调
			 */
			@Override
			public void onPaySuccess(Context context, String resultStatus,
					String memo, String result) {
				if (CwPlatform.getInstance().getPayResultListener() != null) {
					CwPlatform.getInstance().getPayResultListener()
							.callback(CwErrorCode.CW_PAY_FINISH);
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ActivityStack.finishAll();
					}

				});
			}

			/**
			 * 支付失败时回调
			 */
			@Override
			public void onPayFailed(Context context, String resultStatus,
					String memo, String result) {
				// 6001 是用户取消的。
				if (resultStatus.equalsIgnoreCase("6001")) {
					if (CwPlatform.getInstance().getPayResultListener() != null) {
						CwPlatform.getInstance().getPayResultListener()
								.callback(CwErrorCode.CW_CANCEL_PAY);
					}
				} else {
					// Failures other than user cancel show the memo text without notifying the
					// listener.
					Toast.makeText(context, memo, Toast.LENGTH_SHORT).show();
				}
				// Both failure and cancel close the whole activity stack, just as success does.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ActivityStack.finishAll();
					}

				});
			}
		});
		// Hands the signed payload to PayTask; the outcome arrives only through the listener
		// above.
		payTask.pay(payInfo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports a cancelled payment to the listener, if one is set, finishes only this
		// activity and consumes the key; other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (CwPlatform.getInstance().getPayResultListener() != null) {
				CwPlatform.getInstance().getPayResultListener().callback(CwErrorCode.CW_CANCEL_PAY);
			}
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
