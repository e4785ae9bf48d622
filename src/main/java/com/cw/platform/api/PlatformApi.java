/*
 * Builds and sends the platform client's account, login, payment, gift and device requests, each
 * as a flat map of string parameters posted by AsyncPostRequest. Each public static method fills a
 * fresh HashMap with a numeric protocol code plus its own fields, often adding shared device and
 * SDK fields through appendCommonParams. It then hands the map to sendRequest, which picks the URL
 * from that code through UrlCache, or to sendRequestToUrl, which takes the URL and the encryption
 * choice from the caller. Replies go to a response handler that wraps the caller's ResultCallback.
 * There is no instance state, but several methods read or write PrefsStore keys, and two reset
 * AccountCache before sending.
 */
package com.cw.platform.api;

import android.content.Context;

import com.cw.platform.http.AsyncPostRequest;
import com.cw.platform.model.ChargeType;
import com.cw.platform.net.AccountResponseHandler;
import com.cw.platform.net.ActivationResponseHandler;
import com.cw.platform.net.BaseResponseHandler;
import com.cw.platform.net.BillingListHandler;
import com.cw.platform.net.ChannelListResponseHandler;
import com.cw.platform.net.CooperationListHandler;
import com.cw.platform.net.DownloadUrlResponseHandler;
import com.cw.platform.net.IconResponseHandler;
import com.cw.platform.net.InitResponseHandler;
import com.cw.platform.net.LoginResponseHandler;
import com.cw.platform.net.MailCodeResponseHandler;
import com.cw.platform.net.MsgBillListResponseHandler;
import com.cw.platform.net.PacketCodeHandler;
import com.cw.platform.net.PacketListHandler;
import com.cw.platform.net.PayRecordHandler;
import com.cw.platform.net.PayRequestHandler;
import com.cw.platform.net.PhoneCodeHandler;
import com.cw.platform.net.PhoneRegContentHandler;
import com.cw.platform.net.ProductListHandler;
import com.cw.platform.net.QueryAvatarHandler;
import com.cw.platform.net.QuickRegisterHandler;
import com.cw.platform.net.ResultCallback;
import com.cw.platform.net.ResultListener;
import com.cw.platform.response.ActivationResponse;
import com.cw.platform.response.AvatarInfo;
import com.cw.platform.response.BindValidateCodeResponse.BindValidateCodeType;
import com.cw.platform.response.ResponseConfig;
import com.cw.platform.response.ResponseLogin.LoginType;
import com.cw.platform.response.ValidateCodeResponse.ValidateCodeType;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;
import com.cw.platform.util.UrlCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance fields and no per-call state, so the methods can be called from anywhere with
 * just a Context. The key constants are the wire names the server reads, so changing a constant's
 * text changes the request format for every method that uses it.
 */
public class PlatformApi {
    /**
     * Log tag passed to Logger when sendRequest logs the protocol code.
     */
    protected static final String TAG = PlatformApi.class.getSimpleName();
	
	/**
	 * Wire name of the protocol code. sendRequest parses this entry to choose both the URL and the
	 * encryption flag, so a map sent that way needs a numeric value under it.
	 */
	public static final String keyProtocol = "protocol";
    public static final String keyPlat = "plat";
    public static final String keyLanguage = "language";
    public static final String keySdkVersionId = "sdkversionid";
    public static final String keyModel = "model";
    public static final String keySysVersion = "sysversion";
    public static final String keyDeviceCode = "devicecode";
    public static final String keyImei = "imei";
    public static final String keyImsi = "imsi";
    public static final String keyMac = "mac";
    public static final String keyResolution = "resolution";
    public static final String keyPacketId = "packetid";
    public static final String keyAppId = "appid";
    public static final String keyUserId = "userid";
    /**
     * Private, unlike the other keys, so code outside this class can only supply a session id
     * through these methods' sessionId parameters.
     */
    private static final String keySessionId = "sessionid";
    public static final String keyAppServerId = "appserverid";
    /**
     * Sent as appserverid by the username login, quick registration and phone registration. It is
     * also sent as userid by the four phone and mail reset and verify-for-reset requests.
     */
    public static final String zeroValue = "0";
    public static final String keyCooperationId = "cooperationid";
    public static final String keyGiftPackId = "giftpackid";
    /**
     * Used only for iosflag. It is kept separate from zeroValue even though both hold "0".
     */
    public static final String zeroFlag = "0";
    
	/**
	 * 激活设备
	 * @param context
	 * @param sign，签名
	 * @param result，回调接口
	 */
	public static void activate(Context context, String sign, final ResultCallback result) {

		// A non-empty stored activation value lets the method skip the network entirely.
		String activation = PrefsStore.getInstance(context).getString("activation");
		
		// Init info and the account cache are reset before the check, so they are cleared even
		// when the early return below is taken.
		AccountCache.saveInitInfo(context, (ResponseConfig) null);
		AccountCache.clearCache(context);
		if (!StringUtils.isEmpty(activation)) {
			// Answers directly on the caller's thread with an empty ActivationResponse. No handler
			// runs and nothing is sent.
			result.onSuccess(new ActivationResponse());
			return;
		}

		Map<String, String> params = new HashMap<String, String>();

		// appendCommonParams fills and returns the same map object, so the reassignment keeps that
		// object. Platform, language, SDK version, model, OS version and packet id come from it.
		params = appendCommonParams(context,params);
		params.put(keyProtocol, String.valueOf(100001));
		params.put(keyAppId, Constants.userId);
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		params.put(keyImei, ScreenUtil.getIMEI(context));
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyMac, ScreenUtil.getMacAddress(context));
		params.put(keyResolution, ScreenUtil.getResolution(context));
		params.put("sign", sign);

		// Posted to the fixed Constants.serverUrl with encryption off, so the protocol code here
		// does not choose the URL.
		PlatformApi.sendRequestToUrl(context, Constants.serverUrl, params, false, new ActivationResponseHandler(context, result));
	}

	/**
	 * 通行证账号登录
	 * @param context
	 * @param username，账号
	 * @param password，密码
	 * @param result，回调接口
	 */
	public static void loginWithUsername(Context context, String username, String password, final ResultCallback result) {

		Map<String, String> params = new HashMap<String, String>();

		params = appendCommonParams(context,params);
		// Unlike loginWithAccount, this hard-codes appserverid "0" and userpoint "1", adds IMEI,
		// IMSI, MAC and resolution, and does not write login_type.
		params.put(keyProtocol, String.valueOf(100002));
		params.put("username", username);
		params.put("password", password);
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		params.put(keyAppServerId, zeroValue);
		params.put("userpoint", "1");
		params.put(keyAppId, Constants.userId);
		params.put(keyImei, ScreenUtil.getIMEI(context));
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyMac, ScreenUtil.getMacAddress(context));
		params.put(keyResolution, ScreenUtil.getResolution(context));
		params.put("iosflag", zeroFlag);

		// Shares AccountResponseHandler with loginWithAccount, so both username login paths are
		// parsed the same way.
		PlatformApi.sendRequest(context, params, new AccountResponseHandler(context, result));
	}

	/**
	 * 账号登录
	 * @param context
	 * @param username，账号
	 * @param password，密码
	 * @param appServerId，区服ID
	 * @param userpoint
	 * @param result，回调接口
	 */
	public static void loginWithAccount(Context context, String username, String password, String appServerId, int userpoint, final ResultCallback result) {
		
		// The login type is stored before sending, so the stored value changes even if the request
		// later fails.
		PrefsStore.getInstance(context).saveString("login_type", LoginType.chuangwan.name());

        Map<String, String> params = new HashMap<String, String>();

        params = appendCommonParams(context,params);
		params.put(keyProtocol, String.valueOf(100003));
        params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		params.put("username", username);
		params.put("password", password);
		params.put(keyAppServerId, appServerId);
		params.put(keyAppId, Constants.userId);
		// userpoint is sent as decimal text, e.g. 2 becomes "2".
		params.put("userpoint", String.valueOf(userpoint));
		params.put("iosflag", zeroFlag);

        PlatformApi.sendRequest(context, params, new AccountResponseHandler(context, result));
	}

	/**
	 * 爱游爱玩登录
	 * @param context
	 * @param openid，第三方开放平台用户ID
	 * @param token，第三方凭证信息
	 * @param appServerId，区服ID
	 * @param userpoint
	 * @param result，回调接口
	 */
	public static void loginWithIaround(Context context, String openid,String token, String appServerId, int userpoint, final ResultCallback result) {
		
		// Same order as loginWithAccount: the login type is stored first, then the request goes
		// out.
		PrefsStore.getInstance(context).saveString("login_type", LoginType.iaround.name());

        Map<String, String> params = new HashMap<String, String>();

        params = appendCommonParams(context,params);
		params.put(keyProtocol, String.valueOf(100004));
		params.put("openid", openid);
		params.put("token", token);
        params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
        params.put(keyAppServerId, appServerId);
		params.put("userpoint", String.valueOf(userpoint));
		params.put(keyAppId, Constants.userId);
		params.put(keyImei, ScreenUtil.getIMEI(context));
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyResolution, ScreenUtil.getResolution(context));
		params.put(keyMac, ScreenUtil.getMacAddress(context));
		params.put("iosflag", zeroFlag);

        // The openid/token logins use LoginResponseHandler, while the username logins use
        // AccountResponseHandler.
        PlatformApi.sendRequest(context, params, new LoginResponseHandler(context, result));
	}

	/**
	 * qq登录
	 * @param context
	 * @param openid，第三方开放平台用户ID
	 * @param token，第三方凭证信息
	 * @param appServerId，区服ID
	 * @param userpoint
	 * @param result，回调接口
	 */
	public static void loginWithQq(Context context, String openid,String token, String appServerId, int userpoint, final ResultCallback result) {
		
		// Stores this method's own LoginType constant before sending.
		PrefsStore.getInstance(context).saveString("login_type", LoginType.qq.name());

        Map<String, String> params = new HashMap<String, String>();

        params = appendCommonParams(context,params);
		// The field set matches loginWithIaround exactly; only the protocol code and the stored
		// login type differ.
		params.put(keyProtocol, String.valueOf(110005));
		params.put("openid", openid);
		params.put("token", token);
        params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
        params.put(keyAppId, Constants.userId);
        params.put(keyAppServerId, appServerId);
		params.put("userpoint", String.valueOf(userpoint));
		params.put(keyImei, ScreenUtil.getIMEI(context));
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyResolution, ScreenUtil.getResolution(context));
		params.put(keyMac, ScreenUtil.getMacAddress(context));	
		params.put("iosflag", zeroFlag);

        PlatformApi.sendRequest(context, params, new LoginResponseHandler(context, result));
	}
	
	/**
	 * weibo登录
	 * @param context
	 * @param openid，第三方开放平台用户ID
	 * @param token，第三方凭证信息
	 * @param appServerId，区服ID
	 * @param userpoint
	 * @param result，回调接口
	 */
	public static void loginWithWeibo(Context context, long openid,String token, String appServerId, int userpoint, final ResultCallback result) {
		
		PrefsStore.getInstance(context).saveString("login_type", LoginType.weibo.name());

        Map<String, String> params = new HashMap<String, String>();

        params = appendCommonParams(context,params);
		params.put(keyProtocol, String.valueOf(110006));
		// openid arrives as a long here and is sent as decimal text, e.g. 123 becomes "123". The
		// other openid logins take it as a String.
		params.put("openid", String.valueOf(openid));
		params.put("token", token);
        params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
        params.put(keyAppId, Constants.userId);
        params.put(keyAppServerId, appServerId);
		params.put("userpoint", String.valueOf(userpoint));
		params.put(keyImei, ScreenUtil.getIMEI(context));
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyResolution, ScreenUtil.getResolution(context));
		params.put(keyMac, ScreenUtil.getMacAddress(context));
		params.put("iosflag", zeroFlag);

        PlatformApi.sendRequest(context, params, new LoginResponseHandler(context, result));
	}

	
	/**
	 * 获取区服列表
	 * @param context
	 * @param appServerId，区服ID
	 * @param result，回调接口
	 */
	public static void fetchPacketInfo(Context context,String appServerId, final ResultCallback result) {
        Map<String, String> params = new HashMap<String, String>();

		// No appendCommonParams call, so this request carries only the protocol code, packet id,
		// server id and app id.
		params.put(keyProtocol, String.valueOf(100007));
		params.put(keyPacketId, Constants.gameId);
		params.put(keyAppServerId, appServerId);
		params.put(keyAppId, Constants.userId);

        PlatformApi.sendRequest(context, params, new ChannelListResponseHandler(result));
	}

	/**
	 * 快速注册
	 * @param context
	 * @param result
	 */
	public static void fetchUserInfo(Context context, final ResultCallback result) {
        Map<String, String> params = new HashMap<String, String>();

        params = appendCommonParams(context,params);
		// No credentials are sent. The server receives only device identifiers and the common
		// fields, with server "0" and userpoint "1".
		params.put(keyProtocol, String.valueOf(100008));
        params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		params.put(keyAppServerId, zeroValue);
		params.put(keyAppId, Constants.userId);
		params.put("userpoint", "1");
		params.put(keyImei, ScreenUtil.getIMEI(context));
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyMac, ScreenUtil.getMacAddress(context));
		params.put(keyResolution, ScreenUtil.getResolution(context));

        // QuickRegisterHandler is shared with bindPhoneNumber, so both replies are parsed the same
        // way.
        PlatformApi.sendRequest(context, params, new QuickRegisterHandler(context, result));
	}

	/**
	 * 获取游戏公告
	 * @param context
	 * @param page，页码
	 * @param result
	 */
	public static void fetchNotices(Context context,int page ,final ResultCallback result) {

		Map<String, String> params = new HashMap<String, String>();

		// The common fields are written out by hand here, with the same sources as
		// appendCommonParams plus the device code. A change to appendCommonParams therefore does
		// not reach this request.
		params.put(keyProtocol, String.valueOf(100009));
		params.put(keyPacketId, Constants.gameId);
		params.put(keyPlat, ScreenUtil.getPlatType());
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		params.put(keyLanguage, ScreenUtil.getLocalLanguage());
		params.put(keySdkVersionId, String.valueOf(220));
		params.put(keyModel, ScreenUtil.getModel());
		params.put(keySysVersion, ScreenUtil.getSysVersion());
		// page goes out as decimal text with no range check, so 0 or a negative page is sent as
		// given.
		params.put("page", String.valueOf(page));

		PlatformApi.sendRequest(context, params, new ProductListHandler(result));
	}

	/**
	 * 获取下载地址
	 * @param context
	 * @param userId，用户ID
	 * @param sessionId，会话ID
	 * @param appId，游戏ID
	 * @param urlDownload，请求地址
	 * @param result，回调接口
	 */
	public static synchronized void verifySession(Context context, long userId,String sessionId, int appId, String urlDownload, final ResultCallback result) {

		// The method is synchronized on the class, and the lock covers only building the map and
		// calling post. It serializes concurrent verifySession calls; no other method here is
		// synchronized.
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(100010));
		params.put(keyUserId, String.valueOf(userId));
		params.put(keySessionId, sessionId);
		// Uses the caller's appId instead of Constants.userId. The same number is also handed to
		// DownloadUrlResponseHandler.
		params.put(keyAppId, String.valueOf(appId));

		// Goes to the caller's urlDownload with encryption on, bypassing UrlCache.
		PlatformApi.sendRequestToUrl(context, urlDownload, params,true, new DownloadUrlResponseHandler(context, appId, result));
	}
	
	/**
	 * 游戏充值
	 * @param context
	 * @param userId，用户ID
	 * @param sessionId，会话ID
	 * @param payType，支付方式
	 * @param subject，商品名称
	 * @param appServerId，区服ID
	 * @param money，支付金额（元）
	 * @param cardNo，充值卡号
	 * @param cardPwd，充值卡密码
	 * @param customId，自定义信息
	 * @param result，回调接口
	 */
	public static void submitPayment(Context context, long userId,String sessionId, ChargeType payType, String subject, String appServerId, String money, String cardNo, String cardPwd, String customId, final ResultCallback result) {

		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(100011));
		params.put(keyUserId, String.valueOf(userId));
		params.put(keySessionId, sessionId);
		params.put(keyAppId, Constants.userId);
		params.put(keyPacketId, Constants.gameId);
		params.put(keyAppServerId, appServerId);
		params.put("paytype", String.valueOf(payType.getType()));
		params.put("subject", subject);
		// money must be a whole-number string: "30" becomes paybill "3000". A value like "6.5", an
		// empty string or null makes Integer.parseInt throw NumberFormatException, so nothing is
		// sent.
		params.put("paybill", String.valueOf(Integer.parseInt(money) * 100));
		// cardno, cardpwd and custominfo are put even when null or empty, since HashMap accepts
		// null values.
		params.put("cardno", cardNo);
		params.put("cardpwd", cardPwd);
		params.put("custominfo", customId);
		params.put(keyImsi, ScreenUtil.getIMSI(context));

		PlatformApi.sendRequest(context, params, new PayRequestHandler(result));
	}
	
	/**
	 * 支付结果上报
	 * @param context
	 * @param userid，用户ID
	 * @param sessionId，会话ID
	 * @param appServerId，区服ID
	 * @param ordernum，订单编号
	 * @param result，结果代码
	 * @param resultCallback，回调接口
	 */
	public static void reportPayment(Context context, long userid, String sessionId, String appServerId, String ordernum, String result, final ResultCallback resultCallback) {
		Map<String, String> params = new HashMap<String, String>();

		// The result parameter is the payment result code sent under "result". The reply goes to
		// the separate resultCallback.
		params.put(keyProtocol, String.valueOf(100012));
		params.put(keyUserId, String.valueOf(userid));
		params.put(keySessionId, sessionId);
		params.put(keyAppId, Constants.userId);
		params.put(keyPacketId, Constants.gameId);
		params.put(keyAppServerId, appServerId);
		params.put("ordernum", ordernum);
		params.put("result", result);

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(resultCallback));
	}
	

	/**
	 * 登出
	 * @param context
	 * @param userId，用户ID
	 * @param sessionId，会话ID
	 * @param result，回调接口
	 */
	public static void logoutUser(Context context,long userId, String sessionId, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// Carries only protocol, user id and session id, with no app or packet id.
		params.put(keyProtocol, String.valueOf(100013));
		params.put(keyUserId, String.valueOf(userId));
		params.put(keySessionId, sessionId);

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}

	/**
	 * 修改密码
	 * @param context
	 * @param userid，用户ID
	 * @param sessionId，会话ID
	 * @param username，账号
	 * @param oldPassword，旧密码
	 * @param newPassword，新密码
	 * @param result，回调接口
	 */
	public static void changePassword(Context context, String userid,String sessionId, String username, String oldPassword, String newPassword, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(100014));
		// userid is a String here, unlike the long used by most methods, and is sent unchanged.
		params.put(keyUserId, userid);
		params.put(keySessionId, sessionId);
		params.put("username", username);
		params.put("oldpassword", oldPassword);
		params.put("newpassword", newPassword);

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}
	
	/**
	 * 获取手机验证码
	 * @param context
	 * @param userId，用户ID
	 * @param sessionId，会话ID
	 * @param username，用户名
	 * @param phone，手机号码
	 * @param type，验证码类型
	 * @param result，回调接口
	 */
	public static void sendPhoneCode(Context context,long userId, String sessionId, String username, String phone, BindValidateCodeType type, final ResultCallback result) {
		// equals is called on the type argument, so a null type throws NullPointerException before
		// anything is stored or sent.
		if (type.equals(BindValidateCodeType.forget)) {
			// Blanks the stored code for the chosen flow (forget versus any other type) before
			// sending, so no value from an earlier request stays under that key.
			PrefsStore.getInstance(context).saveString("phone_pwd_code", "");
		} else {
			PrefsStore.getInstance(context).saveString("phone_bind_code", "");
		}

		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(100015));
		params.put(keyUserId, String.valueOf(userId));
		params.put(keySessionId, sessionId);
		params.put("username", username);
		params.put("phone", phone);
		params.put("type", type.getType());
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));

		// The reply goes to PhoneCodeHandler, whereas verifyPhoneCode uses the plain
		// BaseResponseHandler.
		PlatformApi.sendRequest(context, params, new PhoneCodeHandler(result));
	}

	/**
	 * 验证手机验证码
	 * @param context
	 * @param userId，用户ID
	 * @param sessionId，会话ID
	 * @param username，账号
	 * @param phone，手机号码
	 * @param type，验证码类型
	 * @param validateCode，验证码
	 * @param result，回调接口
	 */
	public static void verifyPhoneCode(Context context,long userId, String sessionId, String username, String phone, BindValidateCodeType type, String validateCode , final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// Unlike sendPhoneCode, this sends no device code and clears nothing from PrefsStore.
		params.put(keyProtocol, String.valueOf(100016));
		params.put(keyUserId, String.valueOf(userId));
		params.put(keySessionId, sessionId);
		params.put("username", username);
		params.put("phone", phone);
		params.put("validatecode", validateCode);
		params.put("type", type.getType());

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}

	
	/**
	 * 获取账号详细信息
	 * @param context
	 * @param userid，用户ID
	 * @param sessionId，会话ID
	 * @param result，回调接口
	 */
	public static void fetchAccountInfo(Context context,long userid, String sessionId, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(100017));
		params.put(keyUserId, String.valueOf(userid));
		params.put(keySessionId, sessionId);
		params.put(keyAppId, Constants.userId);

		PlatformApi.sendRequest(context, params, new PayRecordHandler(result));
	}
	
	/**
	 * 验证验证码(忘记密码的验证码)
	 * @param context
	 * @param username，用户名
	 * @param phone，手机号码
	 * @param validateCode，验证码
	 * @param result，回调接口
	 */
	public static void verifyResetCode(Context context,String username ,String phone ,String validateCode ,final ResultCallback result) {
        Map<String, String> params = new HashMap<String, String>();

        params.put(keyProtocol, String.valueOf(100018));
        // No session is sent and userid is "0", so the request is identified only by username,
        // phone and code.
        params.put(keyUserId, zeroValue);
        params.put("username", username);
        params.put("phone", phone);
        params.put("validatecode", validateCode);

        PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}
	
	/**
	 * 通过手机重置密码
	 * @param context
	 * @param username，用户名
	 * @param phone，手机号码
	 * @param validateCode，验证码
	 * @param password，新密码
	 * @param result，回调接口
	 */
	public static void resetPassword(Context context,String username ,String phone ,String validateCode , String password ,final ResultCallback result) {
        Map<String, String> params = new HashMap<String, String>();

        // Repeats the verifyResetCode fields and adds newpassword, so the code is sent again
        // together with the new password.
        params.put(keyProtocol, String.valueOf(100019));
        params.put(keyUserId, zeroValue);
        params.put("username", username);
        params.put("phone", phone);
        params.put("validatecode", validateCode);
        params.put("newpassword", password);
		
        PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}
	
	
	/**
	 * 获取账号实名认证信息 
	 * @param context
	 * @param userid
	 * @param sessionId
	 * @param result
	 */
	public static void queryRealName(Context context,long userid, String sessionId, final ResultCallback result){
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(110023));
		params.put(keyUserId, String.valueOf(userid));
		params.put(keySessionId, sessionId);
		params.put(keyAppId, Constants.userId);
		params.put(keyPacketId, Constants.gameId);

		PlatformApi.sendRequest(context, params, new QueryAvatarHandler(result));
	}
	
	/**
	 * 头像上传 
	 * @param context
	 * @param userid
	 * @param sessionId
	 * @param result
	 */
	public static void uploadAvatar(Context context,long userid, String sessionId,AvatarInfo queryAvatar,byte[] avatarData, final ResultCallback result){
		
		Map<String, String> params = new HashMap<String, String>();

		// Here the protocol code is only a field. The URL comes from queryAvatar.getUrl() rather
		// than UrlCache.
		params.put(keyProtocol, String.valueOf(110024));
		params.put(keyUserId,String.valueOf(userid));
		params.put(keySessionId, sessionId);
		params.put(keyAppId, Constants.userId);
		params.put(keyPacketId, Constants.gameId);
		// queryAvatar must not be null, because getPath() is called on it while the map is built.
		params.put("path", queryAvatar.getPath());
		params.put("filename", queryAvatar.dn());

		// Posts directly instead of through sendRequest. avatarData is passed as the byte payload
		// with encryption on; the form-only requests pass null in that slot.
		new AsyncPostRequest().post(context,queryAvatar.getUrl(), params,null, avatarData, new BaseResponseHandler(result),"UTF-8",true);
	}
		
	/**
	 * 头像下载 
	 * @param context
	 * @param userid
	 * @param sessionId
	 * @param result
	 */
	public static void downloadAvatar(Context context,long userid, String sessionId,AvatarInfo queryAvatar ,final ResultCallback result){
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(110025));
		params.put(keyUserId,String.valueOf(userid));
		params.put(keySessionId, sessionId);
		params.put(keyAppId, Constants.userId);
		params.put(keyPacketId, Constants.gameId);
		params.put("path", queryAvatar.getPath());
		params.put("filename", queryAvatar.dn());
		
		// Same fields as uploadAvatar, but sent through sendRequest, so the URL comes from
		// UrlCache for this code and no bytes are attached.
		PlatformApi.sendRequest(context, params, new IconResponseHandler(context, result));
	}

	/**
	 * 查询订单状态
	 * @param context
	 * @param userid
	 * @param sessionId
	 * @param result
	 */
	public static void queryOrderStatus(Context context,long userid, String sessionId,String ordernum, final ResultCallback result){
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(110026));
		params.put(keyUserId,String.valueOf(userid));
		params.put(keySessionId, sessionId);
		params.put(keyAppId, Constants.userId);
		params.put(keyPacketId, Constants.gameId);
		params.put("ordernum", ordernum);
		
		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}

	/**
	 * 初始化
	 * @param context
	 * @param sign，签名
	 * @param result，回调接口
	 */
	public static void checkUpdate(Context context, String sign, final ResultCallback result) {

		// Like activate, resets init info and the account cache first, but has no early return, so
		// the request is always sent.
		AccountCache.saveInitInfo(context, (ResponseConfig) null);
		AccountCache.clearCache(context);

		Map<String, String> params = new HashMap<String, String>();

		params = appendCommonParams(context,params);
		params.put(keyProtocol, String.valueOf(120020));
		params.put(keyAppId, Constants.userId);
		// Adds appversion and the fixed sdkflag "0"; no other request here sends either field.
		params.put("appversion", ScreenUtil.getAppVersionName(context));
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		params.put(keyImei, ScreenUtil.getIMEI(context));
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyMac, ScreenUtil.getMacAddress(context));
		params.put("iosflag", zeroFlag);
		params.put("sign", sign);
		params.put("sdkflag", "0");
		// Sent unencrypted to Constants.serverUrl. The protocol-based encryption choice in
		// sendRequest plays no part because this path skips it.
		PlatformApi.sendRequestToUrl(context, Constants.serverUrl, params,false, new InitResponseHandler(context, result));
	}

	
	/**
	 * 角色信息上报
	 * @param context
	 * @param userid，用户ID
	 * @param sessionId，会话ID
	 * @param dataflag，数据标识
	 * @param serverid，区服ID
	 * @param rolename，角色名称
	 * @param level，等级
	 * @param extend，扩展字段
	 * @param result，回调接口
	 */
	public static void reportRoleInfo(Context context, long userid,String sessionId, int dataflag,String serverid, String rolename,String level,String extend,final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(120029));
		params.put(keyUserId, String.valueOf(userid));
		params.put(keySessionId, sessionId);
		params.put(keyAppId, Constants.userId);
		params.put(keyPacketId, Constants.gameId);
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		// dataflag is sent as decimal text, while level stays the caller's string as given.
		params.put("dataflag", String.valueOf(dataflag));
		params.put("serverid", serverid);
		params.put("rolename", rolename);
		params.put("extend", extend);
		params.put("level", level);

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}
	
	/**
	 * 查询手机绑定信息
	 * @param context
	 * @param result
	 */
	public static void fetchPhoneBindInfo(Context context, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// Identified only by device, packet and app ids, with no user or session.
		params.put(keyProtocol, String.valueOf(130001));
		params.put(keyPacketId, Constants.gameId);
		params.put(keyAppId, Constants.userId);
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
        
        PlatformApi.sendRequest(context, params, new PhoneRegContentHandler(result));
	}

	/**
	 * 手机号注册
	 * @param context
	 * @param phoneContent，手机验证码接口返回的内容
	 * @param pwd，密码
	 * @param result，回调接口
	 */
	public static void bindPhoneNumber(Context context, String phoneContent,String pwd, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		params = appendCommonParams(context,params);
		
		// Built like fetchUserInfo, plus content, password and iosflag, and answered by the same
		// QuickRegisterHandler.
		params.put(keyProtocol, String.valueOf(130002));
		params.put("content", phoneContent);
		params.put("password", pwd);
        params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
        params.put(keyAppServerId, zeroValue);
		params.put("userpoint", "1");
		params.put(keyAppId, Constants.userId);
		params.put(keyImei, ScreenUtil.getIMEI(context));
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyMac, ScreenUtil.getMacAddress(context));
		params.put(keyResolution, ScreenUtil.getResolution(context));
		params.put("iosflag", zeroFlag);
		
        PlatformApi.sendRequest(context, params, new QuickRegisterHandler(context, result));
	}

	/**
	 * 获取手机验证码
	 * @param context
	 * @param phone，手机号码
	 * @param result，回调接口
	 */
	public static void requestPhoneCode(Context context,String phone, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// Needs no user or session. By contrast, sendPhoneCode sends both and blanks a stored code
		// first.
		params.put(keyProtocol, String.valueOf(130003));
		params.put(keyPacketId, Constants.gameId);
		params.put("phone", phone);
        
        PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}

	
	/**
	 * 发送邮箱验证码
	 * @param context
	 * @param userId，用户ID
	 * @param sessionId，会话ID
	 * @param username，用户名
	 * @param mail，邮箱
	 * @param type，验证码类型
	 * @param result，回调接口
	 */
	public static void sendEmailCode(Context context,long userId,String sessionId,String username, String mail, ValidateCodeType type,final ResultCallback result) {
		// Same blanking as sendPhoneCode, but under the mail keys and chosen by ValidateCodeType
		// instead of BindValidateCodeType.
		if (type.equals(ValidateCodeType.forget)) {
			PrefsStore.getInstance(context).saveString("mail_pwd_code", "");
		} else {
			PrefsStore.getInstance(context).saveString("mail_bind_code", "");
		}

		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(130004));
		params.put(keyUserId, String.valueOf(userId));
		params.put(keySessionId, sessionId);
		params.put("username", username);
		params.put("email", mail);
		params.put("type", type.getType());

		// The reply goes to MailCodeResponseHandler, whereas verifyEmailCode uses
		// BaseResponseHandler.
		PlatformApi.sendRequest(context, params, new MailCodeResponseHandler(result));
	}

	/**
	 * 验证邮箱验证码
	 * @param context
	 * @param userId，用户ID
	 * @param sessionId，会话ID
	 * @param username，用户名
	 * @param mail，邮箱
	 * @param type，验证码类型
	 * @param validateCode，验证码
	 * @param result，回调接口
	 */
	public static void verifyEmailCode(Context context,long userId,String sessionId,String username, String mail, ValidateCodeType type ,String validateCode, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(130005));
		params.put(keyUserId, String.valueOf(userId));
		params.put(keySessionId, sessionId);
		params.put("username", username);
		params.put("email", mail);
		params.put("validatecode", validateCode);
		params.put("type", type.getType());

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}
	/**
	 * 邮箱找回密码
	 * @param context
	 * @param username，用户名
	 * @param mail，邮箱
	 * @param validateCode，验证码
	 * @param result，回调接口
	 */
	public static void verifyEmailForReset(Context context, String username, String mail, String validateCode, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// Mail counterpart of verifyResetCode: userid "0" and no session.
		params.put(keyProtocol, String.valueOf(130006));
		params.put(keyUserId, zeroValue);
		params.put("username", username);
		params.put("email", mail);
		params.put("validatecode", validateCode);

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}
	
	/**
	 * 通过邮箱重置密码
	 * @param context
	 * @param username，用户名
	 * @param mail，邮箱
	 * @param validateCode，验证码
	 * @param password，新密码
	 * @param result，回调接口
	 */
	public static void resetEmailPassword(Context context, String username, String mail, String validateCode, String password	, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// Mail counterpart of resetPassword: the verified code is resent with newpassword.
		params.put(keyProtocol, String.valueOf(130007));
		params.put(keyUserId, zeroValue);
		params.put("username", username);
		params.put("email", mail);
		params.put("validatecode", validateCode);
		params.put("newpassword", password);

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}

	/**
	 * 设备绑定邮箱
	 * @param context
	 * @param mail，邮箱地址
	 * @param result，回调接口
	 */
	public static void bindEmail(Context context, String mail, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// Only the packet id and the address are sent; no user, session or device code is
		// included.
		params.put(keyProtocol, String.valueOf(130008));
		params.put(keyPacketId, Constants.gameId);
		params.put("email", mail);

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}

	/**
	 * 账号与设备绑定
	 * @param context
	 * @param userId，用户ID
	 * @param type，绑定类型
	 * @param result，回调接口
	 */
	public static void bindAccountType(Context context, long userId, String type, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// type is passed through as the caller's string. Device identifiers and iosflag go with
		// the user id, but no session id is sent.
		params.put(keyProtocol, String.valueOf(130009));
		params.put(keyPacketId, Constants.gameId);
		params.put(keyUserId, String.valueOf(userId));
		params.put(keyAppId, Constants.userId);
		params.put("type", type);
		params.put(keyImei, ScreenUtil.getIMEI(context));
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyMac, ScreenUtil.getMacAddress(context));		
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		params.put("iosflag", zeroFlag);

		PlatformApi.sendRequest(context, params, new BaseResponseHandler(result));
	}

	/**
	 * 查询合作方列表
	 * @param context
	 * @param result，回调接口
	 */
	public static void fetchAccountList(Context context, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// The map holds the protocol code alone.
		params.put(keyProtocol, String.valueOf(130011));
		
		PlatformApi.sendRequest(context, params, new CooperationListHandler(context,result));
	}

	
	/**
	 * 查询支付通道
	 * @param context
	 * @param cooperationid，合作方ID
	 * @param result，回调接口
	 */
	public static void queryCooperation(Context context, String cooperationid, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(130012));
		// Only the cooperation id selects the result; no user or device field is sent.
		params.put(keyCooperationId, cooperationid);
		
		PlatformApi.sendRequest(context, params, new BillingListHandler(context,result));
	}

	/**
	 * 礼包信息查询
	 * @param context
	 * @param userid，用户ID
	 * @param result，回调接口
	 */
	public static void fetchGiftList(Context context, long userid, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		// Identifies the user by id alone, without a session, alongside packet, app and device
		// ids.
		params.put(keyProtocol, String.valueOf(200001));
		params.put(keyUserId, String.valueOf(userid));
		params.put(keyPacketId, Constants.gameId);		
		params.put(keyAppId, Constants.userId);		
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		
		PlatformApi.sendRequest(context, params, new PacketListHandler(result));
	}
	

	/**
	 * 领取礼包
	 * @param context
	 * @param giftpackid，礼包ID
	 * @param userid，用户ID
	 * @param result，回调接口
	 */
	public static void receiveGift(Context context, String giftpackid, long userid, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(200002));
		params.put(keyUserId, String.valueOf(userid));
		params.put(keyPacketId, Constants.gameId);		
		params.put(keyAppId, Constants.userId);	
		// giftpackid selects the gift; the other fields match fetchGiftList.
		params.put(keyGiftPackId, giftpackid);	
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		
		PlatformApi.sendRequest(context, params, new PacketCodeHandler(result));
	}
	
	/**
	 * 获取消息与账单列表
	 * @param context
	 * @param userid，用户ID
	 * @param result，回调接口
	 */
	public static void fetchGiftStatus(Context context, long userid, final ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();

		params.put(keyProtocol, String.valueOf(200003));
		params.put(keyUserId, String.valueOf(userid));
		params.put(keyPacketId, Constants.gameId);		
		params.put(keyAppId, Constants.userId);
		// Adds IMSI to the fetchGiftList fields, and the reply goes to MsgBillListResponseHandler.
		params.put(keyImsi, ScreenUtil.getIMSI(context));
		params.put(keyDeviceCode, ScreenUtil.getDeviceID(context));
		PlatformApi.sendRequest(context, params, new MsgBillListResponseHandler(result));
	}
	
	/**
	 * Writes six shared fields into the given map and returns that same map, so params must not be
	 * null. A caller that puts one of these keys afterwards replaces the value set here.
	 */
	private static Map<String, String> appendCommonParams(Context context,Map<String, String> params) {
        params.put(keyPlat, ScreenUtil.getPlatType());
        params.put(keyLanguage, ScreenUtil.getLocalLanguage());
        // The SDK version id is the fixed 220, the same literal fetchNotices writes by hand.
        params.put(keySdkVersionId, String.valueOf(220));
        params.put(keyModel, ScreenUtil.getModel());
        params.put(keySysVersion, ScreenUtil.getSysVersion());
        params.put(keyPacketId, Constants.gameId);
        return params;
    }

    /**
     * Reads the protocol code back out of the map to choose both the URL and encryption, so the
     * map's protocol entry alone decides routing.
     */
    private static void sendRequest(Context context, Map<String, String> params, ResultListener listener) {
    	// This starting value is never used for sending, because a parse failure returns before
    	// the URL lookup.
    	int protocol = 100000;
        try {
        	protocol = Integer.parseInt(params.get(keyProtocol));
        	Logger.info(TAG, "请求协议="+protocol);
        }catch(NumberFormatException e){
        	// A missing or non-numeric protocol drops the request silently: no post is made and
        	// the listener is never called.
        	return;
        }

        // these protocols are sent without encryption
        boolean encryption = true;
        // None of the codes the methods here pass to sendRequest is 100001 or 100020, so each of
        // them is sent encrypted. activate uses 100001 but goes through sendRequestToUrl.
        if (100001 == protocol || 100020 == protocol) {
            encryption = false;
        }
        // UrlCache.getUrl maps the code to the endpoint. The slot uploadAvatar uses for its bytes
        // is null here, as is the argument before it.
        new AsyncPostRequest().post(context, UrlCache.getUrl(protocol), params, null,null, listener, "UTF-8",encryption);
    }

    /**
     * Used where the caller already fixes the URL and encryption: activate, checkUpdate and
     * verifySession.
     */
    private static void sendRequestToUrl(Context context, String url, Map<String, String> params, boolean encryption, ResultListener listener) {
    	new AsyncPostRequest().post(context,url, params,null, null, listener, "UTF-8",encryption);
    }
}
