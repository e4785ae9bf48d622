/*
 * Robolectric tests of the SDK's pay centre, each opened through enterPayCenterView after init and
 * a login, against a local platform server. A typical test picks a pay type from the list, fills
 * the card fields and confirms the amount dialog. It then checks the order the server recorded and
 * the result reported for that order. Tests set server fields such as payTypes and customAmount
 * before opening the centre so it loads that configuration. Web pay pages are checked through the
 * WebView shadow's last URL and, for POSTs, the body PostingWebView records.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alipay.android.app.pay.PayTask;
import com.cw.platform.SdkHarness;
import com.cw.platform.model.ChargeType;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.widget.WebPageView2;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.Platform;
import standin.PlatformServer;

/**
 * The pay centre's jobs, from enterPayCenterView after init and login, against the stand-in
 * (which keeps every order unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest extends SdkHarness {

	/**
	 * These are the base addresses that loaded URLs are compared against; each web pay page's name
	 * is appended to PAGES.
	 */
	private static final String PAY_URL = "http://sdk.platform.example/weplay/pay", PAGES = "http://sdk.platform.example/web/";

	/**
	 * Holds codes the game's pay-result listener receives. The tests below assert 106 for a
	 * completed pay and 105 for leaving without paying.
	 */
	private final BlockingQueue<Integer> results = new LinkedBlockingQueue<Integer>();
	/**
	 * Holds custom-info strings the game's pay listener receives; the card test expects "order-1",
	 * the value that open passes.
	 */
	private final BlockingQueue<String> customInfos = new LinkedBlockingQueue<String>();

	@Test
	public void cardOrderGoesToTheGatewayAndItsAnswerIsReported() throws Exception {
		PayCenterActivity pay = open(PayCenterActivity.class);
		choose(pay, ChargeType.cmcc);
		type(pay, 0, "12345678901234567");
		type(pay, 1, "123456789012345678");
		// With 10 passed in open, the dialog offers 100 units for 10元, and the stored bill is
		// 1000. Bill is the amount times 100, so 50元 later gives 5000.
		assertEquals("您将支付10元，购买100元宝", pay(pay));
		Platform.Order order = order();
		// Checks each field the server stored: pay type 3, bill 1000, server id 7 as the string
		// "7", custom info, subject, and the card number and password exactly as typed.
		assertEquals(Arrays.asList(3, 1000, "7", "order-1", "100元宝", "12345678901234567", "123456789012345678"),
				Arrays.asList(order.payType, order.bill, order.serverId, order.customInfo, order.subject, order.cardNo, order.cardPwd));
		// The gateway's reply "200" is reported back to the server for this order; only then does
		// the game get 106 and the centre finish.
		assertEquals("200", reported(order));
		assertEquals(106, (int) results.poll());
		assertEquals("order-1", customInfos.poll());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void alipayPagePostsTheOrderAndEndsOnTheCallback() throws Exception {
		AliPayActivity page = webPay(ChargeType.alipay, AliPayActivity.class);
		Platform.Order order = order();
		assertEquals(PAGES + "alipay", posting(page).getLastLoadedUrl());
		// The alipay page sends ordernum and bill as a form-encoded POST body, which
		// PostingWebView keeps.
		assertEquals("ordernum=" + order.orderNum + "&bill=1000", new String(posting(page).posted));
		assertEndsOnTheCallback(page, order);
	}

	@Test
	public void tenpayPageGetsTheOrderAndEndsOnTheCallback() throws Exception {
		TenpayActivity page = webPay(ChargeType.tenpay, TenpayActivity.class);
		Platform.Order order = order();
		// The tenpay page loads with a GET, so the same two fields appear in its query string
		// instead of a body.
		assertEquals(PAGES + "tenpay?ordernum=" + order.orderNum + "&bill=1000", shadowOf(web(page)).getLastLoadedUrl());
		assertEndsOnTheCallback(page, order);
	}

	@Test
	public void mo9PagePostsTheOrderAndEndsOnTheCallback() throws Exception {
		Mo9PayActivity page = webPay(ChargeType.mo9, Mo9PayActivity.class);
		Platform.Order order = order();
		// For this page only the POST address is checked, not the body.
		assertEquals(PAGES + "mo9", posting(page).getLastLoadedUrl());
		assertEndsOnTheCallback(page, order);
	}

	@Test
	public void savingsCardFirstInTheListIsOrderedForTheAlipayPage() throws Exception {
		// With 13 listed first, the centre preselects that type, so confirming without a choose
		// call opens the AliPayActivity page.
		server.platform.payTypes = new int[] { 13, 1 };
		PayCenterActivity pay = open(PayCenterActivity.class);
		pay(pay);
		opened(pay, AliPayActivity.class);
		assertEquals(13, order().payType);
	}

	@Test
	public void telecomCardFirstInTheListOffersItsOwnAmounts() throws Exception {
		server.platform.payTypes = new int[] { 4, 1 };
		PayCenterActivity pay = open(PayCenterActivity.class);
		type(pay, 0, "1234567890123456789");
		type(pay, 1, "123456789012345678");
		// Type 4 listed first changes the default amount: the dialog shows 50元 for 500 units, and
		// no choose call is needed.
		assertEquals("您将支付50元，购买500元宝", pay(pay));
		assertEquals(4, order().payType);
	}

	@Test
	public void alipaySdkShowsItsUnpaidAnswerAndReports106WhenPaid() throws Exception {
		PayCenterActivity pay = open(PayCenterActivity.class);
		choose(pay, ChargeType.alipaysdk);
		pay(pay);
		assertEquals(29, order().payType);
		// The first alipaysdk order is left unpaid. The centre closes showing 订单未支付 and sends the
		// game no result.
		eventually(pay::isFinishing);
		assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
		assertTrue(results.isEmpty());

		pay = open(PayCenterActivity.class);
		choose(pay, ChargeType.alipaysdk);
		// PayTask.payNextOrder makes the next call succeed, so the second order gives the game
		// 106.
		PayTask.payNextOrder();
		pay(pay);
		assertEquals(106, (int) eventually(results::poll));
		eventually(pay::isFinishing);
	}

	@Test
	public void unionPayScreenGetsTheOrderAndItsUnpaidAnswerIsShown() throws Exception {
		PayCenterActivity pay = open(PayCenterActivity.class);
		choose(pay, ChargeType.unionpay);
		pay(pay);
		Activity plugin = opened(pay, com.unionpay.uppay.PayActivity.class);
		// The order number reaches the plugin as its tn extra. Tapping 支付 there leaves a failed
		// result, which answer passes back to the centre.
		assertEquals(order().orderNum, plugin.getIntent().getStringExtra("tn"));
		tap(plugin, "支付");
		answer(pay, plugin);
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void smsPayOffersTheFeeCodesAndTextsTheOrder() throws Exception {
		// a SIM's subscription: splitting a text then needs no SMS service, which Robolectric lacks
		Field subscription = SmsManager.class.getDeclaredField("mSubId");
		subscription.setAccessible(true);
		subscription.setInt(SmsManager.getDefault(), 1);
		PayCenterActivity pay = open(PayCenterActivity.class);
		choose(pay, ChargeType.msgPaycharge);
		// Waits for the fee options, such as 2元, to load before confirming.
		eventually(() -> !viewsWithText(pay.getWindow().getDecorView(), "2元").isEmpty());
		pay(pay);
		Platform.Order order = order();
		ShadowSmsManager.TextSmsParams sms = eventually(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		// Checks that the text goes to the listed service number and reads PAY followed by the
		// order number.
		assertEquals(Arrays.asList(18, "1069000012", "PAY" + order.orderNum),
				Arrays.asList(order.payType, sms.getDestinationAddress(), sms.getText()));
		// Firing the sent PendingIntent with RESULT_OK makes the centre report "send msg success"
		// and show 订单已提交. Firing it again with a generic failure closes the centre with a failure
		// toast.
		sms.getSentIntent().send(pay, Activity.RESULT_OK, null);
		assertEquals("send msg success", reported(order));
		titled("订单已提交");
		sms.getSentIntent().send(pay, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		eventually(pay::isFinishing);
		assertEquals("短信请求发送失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void manualChargeOpensThePayUrl() throws Exception {
		PayCenterActivity pay = open(PayCenterActivity.class);
		choose(pay, ChargeType.manualcharge);
		// Manual charge loads the pay address directly in the centre's own WebView, with no order
		// and no confirm dialog.
		assertEquals(PAY_URL, shadowOf(web(pay)).getLastLoadedUrl());
	}

	@Test
	public void myCardFirstInTheListOpensThePartnersThenTheAmountsThenItsPage() throws Exception {
		server.platform.payTypes = new int[] { 15, 1 };
		PayCenterActivity pay = open(PayCenterActivity.class);
		// With 15 listed first, the centre opens the partner list on its own, and the list must
		// hold two partners.
		PayMyCardPartnerListActivity partners = opened(pay, PayMyCardPartnerListActivity.class);
		ListView list = find(partners.getWindow().getDecorView(), ListView.class);
		assertEquals(2, list.getCount());
		list.performItemClick(null, 0, 0);
		PayMyCardActivity amounts = opened(partners, PayMyCardActivity.class);
		assertFalse(viewsWithText(amounts.getWindow().getDecorView(), "200元").isEmpty());
		pay(amounts);
		Platform.Order order = order();
		// The amount screen's confirm places a type-15 order with bill 5000.
		assertEquals(Arrays.asList(15, 5000), Arrays.asList(order.payType, order.bill));
		TenpayActivity page = opened(amounts, TenpayActivity.class);
		assertEquals(PAGES + "tenpay?ordernum=" + order.orderNum + "&bill=5000", shadowOf(web(page)).getLastLoadedUrl());
		// Sending the page to the fail address with the order number makes it show the 财付通支付失败
		// dialog instead of reporting success.
		shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "http://fail.cw/?ordernum=" + order.orderNum);
		eventually(() -> dialogText().equals("财付通支付失败"));
	}

	@Test
	public void fixedAmountCardsGoToTheirGatewaysAndTheAnswerIsShown() throws Exception {
		// This screen opens because open passes customAmount 0 and a JSON custom info. The order
		// then carries 5000, subject 礼包 and custom info "a", the first entry of "a,b".
		PayCenterWithNoSelectActivity pay = open(PayCenterWithNoSelectActivity.class);
		choose(pay, ChargeType.cmcc);
		type(pay, 0, "12345678901234567");
		type(pay, 1, "123456789012345678");
		assertEquals("您将支付50元，购买礼包", pay(pay));
		Platform.Order order = order();
		assertEquals(Arrays.asList(3, 5000, "7", "a", "礼包"),
				Arrays.asList(order.payType, order.bill, order.serverId, order.customInfo, order.subject));
		// The reported reply is URL-decoded, and its fields must begin in this order, including
		// the order number; only this prefix is fixed.
		assertTrue(URLDecoder.decode(reported(order), "UTF-8").startsWith("r0_Cmd=Buy|r1_Code=1|r6_Order=" + order.orderNum + "|"));
		// Pressing the negative button on 订单已提交 sends the game 106 and closes the screen.
		titled("订单已提交").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(106, (int) eventually(results::poll));
		assertTrue(pay.isFinishing());

		pay = open(PayCenterWithNoSelectActivity.class);
		choose(pay, ChargeType.whcmcc);
		type(pay, 0, "12345678901234567");
		type(pay, 1, "12");
		pay(pay);
		eventually(() -> dialogText().equals("支付失败(原因:卡号或密码输入有误,请重新输入.)."));
		// A two-character password gets the gateway's failure dialog. skip(1) takes the second
		// order in the server map's iteration, and its reported result is "104".
		assertEquals("104", reported(server.platform.orders.values().stream().skip(1).findFirst().get()));
	}

	@Test
	public void fixedAmountPagesAndSdksGetTheirOrders() throws Exception {
		PayCenterWithNoSelectActivity pay = open(PayCenterWithNoSelectActivity.class);
		choose(pay, ChargeType.manualcharge);
		// On this screen manual charge loads the recharge page rather than PAY_URL.
		assertEquals(PAGES + "recharge", shadowOf(web(pay)).getLastLoadedUrl());
		choose(pay, ChargeType.unionpay);
		pay(pay);
		Activity plugin = opened(pay, com.unionpay.uppay.PayActivity.class);
		assertEquals(order().orderNum, plugin.getIntent().getStringExtra("tn"));
		tap(plugin, "支付");
		answer(pay, plugin);
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());

		pay = open(PayCenterWithNoSelectActivity.class);
		choose(pay, ChargeType.alipaysdk);
		pay(pay);
		eventually(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		pay = open(PayCenterWithNoSelectActivity.class);
		// Without a choose call, the screen's default type opens the AliPayActivity page.
		pay(pay);
		assertEquals(PAGES + "alipay", posting(opened(pay, AliPayActivity.class)).getLastLoadedUrl());
		// Three orders were placed, one per pay. In the server map's iteration their types are 8,
		// 29 and 1.
		assertEquals(Arrays.asList(8, 29, 1), Arrays.asList(server.platform.orders.values().stream().map(o -> o.payType).toArray()));
	}

	@Test
	public void cardErrors() throws Exception {
		PayCenterActivity pay = open(PayCenterActivity.class);
		choose(pay, ChargeType.cmcc);
		// With empty fields the tap fails validation before any confirm dialog appears, so the
		// message is read from the latest alert.
		tap(pay, "立即充值");
		assertEquals("请输入卡号.", dialogText());
		type(pay, 0, "12345678901234567");
		tap(pay, "立即充值");
		assertEquals("请输入密码.", dialogText());
		type(pay, 1, "12");
		// an order the server refuses leaves the centre open and ends no pay
		Platform.Account account = server.platform.accounts.get("player1");
		String session = account.session;
		// A blank session makes the server refuse the order: the centre stays open showing 请重新登录,
		// and the game gets no result. Restoring the session lets the same screen place the order,
		// which the gateway answers with 104.
		account.session = "";
		pay(pay);
		eventually(() -> dialogText().equals("请重新登录"));
		assertTrue(results.isEmpty());
		account.session = session;
		pay(pay);
		assertEquals("104", reported(order()));
	}

	@Test
	public void orderErrors() throws Exception {
		PayCenterActivity pay = open(PayCenterActivity.class);
		// An amount of 0 is outside 1 to 99999 and is refused with a toast. Tapping 10元 then
		// supplies a valid amount for the refused-order check.
		type(pay, 0, "0");
		tap(pay, "立即充值");
		assertEquals("请输入有效金额（1-99999）！", ShadowToast.getTextOfLatestToast());
		tap(pay, "10元");
		server.platform.accounts.get("player1").session = "";
		pay(pay);
		eventually(() -> dialogText().equals("请重新登录"));
		// A refused order leaves the server's order map empty.
		assertTrue(server.platform.orders.isEmpty());
	}

	@Test
	public void payingNeedsALogin() throws Exception {
		// This runs only init, with no login: the centre opens but asks for a login, and the
		// dialog's negative button closes it.
		init(PlatformServer.DEFAULT_SIGN_KEY);
		CwPlatform.getInstance().enterPayCenterView(game, 7, "order-1", 10, "礼包");
		PayCenterActivity pay = opened(game, PayCenterActivity.class);
		assertEquals("请先登录账号再操作.", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		eventually(pay::isFinishing);
	}

	@Test
	public void leavingWithoutPayingGives105() throws Exception {
		AliPayActivity page = webPay(ChargeType.alipay, AliPayActivity.class);
		// The web page's back button, the hardware back key on the centre and backing out of the
		// plugin each give the game 105. The plugin case also toasts 用户取消了支付.
		find(page.getWindow().getDecorView(), WebPageView2.class).getBackBtn().performClick();
		assertEquals(105, (int) results.poll());

		PayCenterActivity pay = open(PayCenterActivity.class);
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(105, (int) results.poll());

		pay = open(PayCenterActivity.class);
		choose(pay, ChargeType.unionpay);
		pay(pay);
		Activity plugin = opened(pay, com.unionpay.uppay.PayActivity.class);
		plugin.onBackPressed();
		answer(pay, plugin);
		assertEquals(105, (int) results.poll());
		assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * logs in (the first time) and opens the pay centre as a game does: server 7; custom info
	 * "order-1" and 10 元 with the amount picked, a custom-info list and 50 元 of 礼包 when fixed
	 */
	private <A extends Activity> A open(Class<A> screen) throws Exception {
		boolean pick = screen == PayCenterActivity.class;
		// customAmount is set before the centre opens, so the centre sees the chosen mode.
		server.platform.customAmount = pick ? 1 : 0;
		// The login happens once per test, and later opens reuse that session. A session a test
		// has blanked therefore stays blank across opens.
		if (!server.platform.accounts.containsKey("player1")) {
			login("player1", "secret1");
		}
		// Each open rebinds both listeners to this test's queues.
		CwPlatform.getInstance().setPayResultListener(results::add);
		CwPlatform.getInstance().setPayListener(customInfos::add);
		CwPlatform.getInstance().enterPayCenterView(game, 7, pick ? "order-1" : "{\"custominfo\":\"a,b\"}", pick ? 10 : 50, "礼包");
		return opened(game, screen);
	}

	private <A extends Activity> A webPay(ChargeType type, Class<A> page) throws Exception {
		// Places an order of the given type on the amount-picking centre and returns the web page
		// it opens.
		PayCenterActivity pay = open(PayCenterActivity.class);
		choose(pay, type);
		pay(pay);
		return opened(pay, page);
	}

	/** the page reports the callback URL it reached (100012), the game gets 106, the page closes */
	private void assertEndsOnTheCallback(Activity page, Platform.Order order) throws Exception {
		String callback = PAGES + "paydone?ordernum=" + order.orderNum;
		// Feeds the callback address to the page's WebViewClient, as a navigation would.
		shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), callback);
		assertEquals(callback, reported(order));
		assertEquals(106, (int) eventually(results::poll));
		assertTrue(page.isFinishing());
	}

	private static void choose(Activity screen, ChargeType type) {
		// Matches list items to the ChargeType constant by identity and clicks that row, passing
		// the position as the id too. Fails if the server did not offer the type.
		ListView list = screen.findViewById(ResourceLoader.ViewIds.paySelectTypeLv);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) == type) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no pay type " + type);
	}

	/** taps 立即充值 and 确定 in the confirm dialog; returns the dialog's text */
	private static String pay(Activity screen) throws Exception {
		tap(screen, "立即充值");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the press, since pressing dismisses the dialog.
		String text = shadowOf(confirm).getMessage().toString();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		return text;
	}

	/** the result the plugin screen set, handed back to the screen that started it */
	private static void answer(Activity payCentre, Activity plugin) {
		// receiveResult delivers the plugin's result code and intent to the centre's
		// onActivityResult, matched by the intent that started the plugin.
		shadowOf(payCentre).receiveResult(plugin.getIntent(), shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
	}

	private Platform.Order order() throws Exception {
		// Waits for the first order in the server map's iteration. Tests that place several orders
		// read the map directly.
		return eventually(() -> server.platform.orders.isEmpty() ? null : server.platform.orders.values().iterator().next());
	}

	/** the result 100012 reported for the order */
	private static String reported(Platform.Order order) throws Exception {
		// An empty result means nothing has been reported yet; this polls until the SDK's report
		// fills it in.
		return eventually(() -> order.result.isEmpty() ? null : order.result);
	}

	private static AlertDialog titled(String title) throws Exception {
		return eventually(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The title goes through String.valueOf, so a null title becomes "null" and never
			// matches.
			return dialog != null && title.equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
		});
	}

	private static String dialogText() {
		// Reads the latest alert without waiting; callers that need to wait wrap it in eventually.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static WebView web(Activity screen) {
		// Returns the first WebView in the screen's view tree, or null.
		return find(screen.getWindow().getDecorView(), WebView.class);
	}
}
