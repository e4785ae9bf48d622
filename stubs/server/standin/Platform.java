/*
 * Part of the stand-in platform server (see PlatformServer): the platform's protocols and the
 * in-memory state they work on. Every reply is computed from the request and this state.
 */
package standin;

import java.net.URLEncoder;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Platform {

	/** error codes, as the SDK's util/ErrorCodes maps them to messages */
	public static final int ERROR_INPUT = 101, ERROR_EXIST_USERNAME = 102, ERROR_USER_LOGIN = 103,
			ERROR_ORIGINAL_PWD = 104, ERROR_PHONE_CODE = 105, ERROR_UNBIND_PHONE = 107,
			ERROR_PHONE_CORRECT_FGT = 108, ERROR_PHONE_CORRECT_UNBIND = 109, ERROR_APPID_OAUTH = 111,
			ERROR_PAY_CHANNEL = 113, ERROR_GIFT_EMPTY = 201;

	/** what the init reply (120020) offers: 0 none, 2 optional, 1 forced (updateflag) */
	public enum Update {
		none(0), optional(2), forced(1);

		final int flag;

		Update(int flag) {
			this.flag = flag;
		}
	}

	public static final class Account {
		public long userId;
		public String username, password, phone = "", email = "", session = "", iconUrl = "", loginType = "chuangwan";
	}

	public static final class Order {
		public String orderNum, time, subject, serverId, cardNo, cardPwd, customInfo, result = "";
		public long userId;
		public int payType, bill;
		public boolean deleted;
	}

	public static final class Gift {
		public String id, name, content;
		public final Deque<String> stock = new ArrayDeque<String>();
		public final Map<Long, String> given = new HashMap<Long, String>();
	}

	/** the update message of the init reply */
	public static final String UPDATE_TIP = "发现新版本 2.3.0：修复了已知问题。";

	private final Map<String, String> apps;
	final String key;
	private final SecureRandom random = new SecureRandom();
	private final String rsaPrivateKey;
	private long nextUserId = 10001, nextOrder = 1;

	public volatile Update update = Update.none;
	/** es: ads on */
	public volatile boolean ads;
	/** bv: ask for a bound phone after login when the account has none */
	public volatile boolean askPhone;
	/** customamtflag: 1 the player picks the amount, 0 the game fixes it */
	public volatile int customAmount = 1;
	/** paytypelist: the pay types offered by 120020, ChargeType codes; the pay centre starts on the first */
	public volatile int[] payTypes = { 1, 2, 3, 4, 5, 7, 8, 13, 14, 15, 18, 19, 21, 22, 23, 24, 25, 26, 27, 29, 98 };

	/** each 100001 a device sent */
	public final List<String> activations = new ArrayList<String>();
	/** every protocol number received, in order */
	public final List<Integer> received = new ArrayList<Integer>();
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** codes sent, by "phone:type:number" or "mail:type:address" */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** messages sent to phones and mail boxes: {to, text} */
	public final List<String[]> outbox = new ArrayList<String[]>();
	public final List<Gift> gifts = new ArrayList<Gift>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	public final List<Map<String, String>> roleData = new ArrayList<Map<String, String>>();
	public final Map<Long, byte[]> avatars = new HashMap<Long, byte[]>();
	private final Set<String> phoneRegContents = new HashSet<String>();
	private final SignIn signIn;

	Platform(Map<String, String> apps, SignIn signIn) {
		this.apps = apps;
		this.signIn = signIn;
		this.key = hex(randomBytes(8));
		try {
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(1024);
			rsaPrivateKey = Base64.getEncoder().encodeToString(gen.generateKeyPair().getPrivate().getEncoded());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		addGift("1", "新手礼包", "金币x1000，体力药水x5", 5);
		addGift("2", "VIP礼包", "钻石x100", 1);
		addGift("3", "节日礼包", "限定时装x1", 0);
	}

	private void addGift(String id, String name, String content, int stock) {
		Gift g = new Gift();
		g.id = id;
		g.name = name;
		g.content = content;
		for (int i = 0; i < stock; i++) {
			g.stock.add("GIFT" + id + "-" + hex(randomBytes(3)).toUpperCase());
		}
		gifts.add(g);
	}

	/** the group of URLs (init reply) each protocol must arrive on */
	static String group(int protocol) {
		switch (protocol) {
		case 100001: case 120020:
			return "";
		case 100002: case 100003: case 100004: case 110005: case 110006: case 100008: case 100013: case 120029:
		case 130001: case 130002: case 200001:
			return "login";
		case 100007: case 100009:
			return "download";
		case 100011: case 100012: case 100017: case 110026: case 130011: case 130012: case 200002: case 200003:
			return "pay";
		case 100010:
			return "appurl";
		case 110024:
			return "avatar";
		default:
			return "account";
		}
	}

	/**
	 * @param p the request's parameters
	 * @param base the platform's base URL as the request reached it, e.g. http://host/weplay
	 * @param host scheme and host, e.g. http://host
	 * @param data a request body that is not a form (avatar upload), or null
	 */
	synchronized Map<String, Object> handle(int protocol, Map<String, String> p, String base, String host, byte[] data) {
		received.add(protocol);
		switch (protocol) {
		case 100001:
			if (!signed(p)) {
				return fail(ERROR_APPID_OAUTH, "应用验证失败");
			}
			activations.add(p.get("devicecode"));
			return ok("content", "A" + hex(md5(p.get("devicecode") + key)));
		case 120020:
			return signed(p) ? init(base, host) : fail(ERROR_APPID_OAUTH, "应用验证失败");
		case 100002:
			if (accounts.containsKey(p.get("username"))) {
				return fail(ERROR_EXIST_USERNAME, "账号已存在");
			}
			return loginReply(create(p.get("username"), p.get("password"), "chuangwan"));
		case 100003: {
			Account a = accounts.get(p.get("username"));
			if (a == null || !a.password.equals(p.get("password"))) {
				return fail(ERROR_INPUT, "账号或密码错误");
			}
			return loginReply(a);
		}
		case 100004: case 110005: case 110006: {
			String service = protocol == 100004 ? "iaround" : protocol == 110005 ? "qq" : "weibo";
			if (!signIn.valid(service, p.get("openid"), p.get("token"))) {
				return fail(ERROR_USER_LOGIN, "授权已失效，请重新授权");
			}
			String username = service + "_" + p.get("openid");
			Account a = accounts.get(username);
			if (a == null) {
				a = create(username, hex(randomBytes(4)), service);
			}
			return loginReply(a);
		}
		case 100008: {
			String username;
			do {
				username = "ew" + (100000 + random.nextInt(900000));
			} while (accounts.containsKey(username));
			Map<String, Object> r = loginReply(create(username, hex(randomBytes(3)), "chuangwan"));
			r.put("password", accounts.get(username).password);
			return r;
		}
		case 100013: {
			Account a = session(p);
			if (a == null) {
				return fail(ERROR_USER_LOGIN, "未登录");
			}
			a.session = "";
			return ok();
		}
		case 100014: {
			Account a = session(p);
			if (a == null || !a.username.equals(p.get("username"))) {
				return fail(ERROR_USER_LOGIN, "未登录");
			}
			if (!a.password.equals(p.get("oldpassword"))) {
				return fail(ERROR_ORIGINAL_PWD, "原密码错误");
			}
			a.password = p.get("newpassword");
			return ok();
		}
		case 100015:
			return sendCode("phone", p.get("phone"), p.get("type"), p);
		case 130004:
			return sendCode("mail", p.get("email"), p.get("type"), p);
		case 100016:
			return verifyBind("phone", p.get("phone"), p);
		case 130005:
			return verifyBind("mail", p.get("email"), p);
		case 100018:
			return checkCode("phone", p.get("phone"), "2", p.get("validatecode")) ? ok() : wrongCode();
		case 130006:
			return checkCode("mail", p.get("email"), "2", p.get("validatecode")) ? ok() : wrongCode();
		case 100019:
			return reset("phone", p.get("phone"), p);
		case 130007:
			return reset("mail", p.get("email"), p);
		case 130003:
		case 130008: {
			String kind = protocol == 130003 ? "phone" : "mail";
			String to = p.get(protocol == 130003 ? "phone" : "email");
			Account a = owner(kind, to, null);
			if (a == null) {
				return fail(ERROR_UNBIND_PHONE, "phone".equals(kind) ? "该手机号未绑定账号" : "该邮箱未绑定账号");
			}
			outbox.add(new String[] { to, "您的账号是 " + a.username });
			return ok();
		}
		case 130009:
			roleData.add(p);
			return ok();
		case 110023: {
			Account a = session(p);
			if (a == null) {
				return fail(ERROR_USER_LOGIN, "未登录");
			}
			return ok("url", base + "/avatar", "path", "/avatar", "filename", a.userId + ".jpg");
		}
		case 110024: {
			Account a = session(p);
			if (a == null || data == null || data.length == 0) {
				return fail(ERROR_USER_LOGIN, "上传失败");
			}
			avatars.put(a.userId, data);
			a.iconUrl = host + "/files/avatar/" + a.userId + ".jpg";
			return ok();
		}
		case 110025: {
			Account a = session(p);
			return a == null ? fail(ERROR_USER_LOGIN, "未登录") : ok("iconurl", a.iconUrl);
		}
		case 100007:
			return channels();
		case 100009:
			return apps(base, host);
		case 100010: {
			Account a = session(p);
			if (a == null) {
				return fail(ERROR_USER_LOGIN, "未登录");
			}
			return ok("resourceurl", host + "/files/app" + p.get("appid") + ".apk");
		}
		case 100011:
			return submitPayment(p, host);
		case 100012: {
			Order o = orders.get(p.get("ordernum"));
			if (o == null) {
				return fail(ERROR_PAY_CHANNEL, "订单不存在");
			}
			o.result = p.get("result");
			return ok();
		}
		case 100017:
			return payRecords(p);
		case 110026: {
			Account a = session(p);
			if (a == null) {
				return fail(ERROR_USER_LOGIN, "未登录");
			}
			for (String num : p.get("ordernum").split(",")) {
				Order o = orders.get(num);
				if (o != null && o.userId == a.userId) {
					o.deleted = true;
				}
			}
			return ok();
		}
		case 120029:
			if (session(p) == null) {
				return fail(ERROR_USER_LOGIN, "未登录");
			}
			roleData.add(p);
			return ok();
		case 130001: {
			String content = "REG" + hex(randomBytes(4)).toUpperCase();
			phoneRegContents.add(content);
			return ok("content", content, "spnumber", "1069000012");
		}
		case 130002: {
			if (!phoneRegContents.remove(p.get("content"))) {
				return fail(ERROR_PHONE_CODE, "注册短信无效");
			}
			String username;
			do {
				username = "ew" + (100000 + random.nextInt(900000));
			} while (accounts.containsKey(username));
			Map<String, Object> r = loginReply(create(username, p.get("password"), "chuangwan"));
			r.put("password", p.get("password"));
			return r;
		}
		case 130011:
			return ok("cooperation", Arrays.asList(map("cooperationid", "1", "cooperationname", "MyCard会员扣点"),
					map("cooperationid", "2", "cooperationname", "MyCard点数卡")));
		case 130012: {
			List<Object> billing = new ArrayList<Object>();
			int step = "2".equals(p.get("cooperationid")) ? 150 : 50;
			for (int i = 1; i <= 4; i++) {
				billing.add(map("code", "MC" + p.get("cooperationid") + i, "price", String.valueOf(i * step), "name", i * step + "点"));
			}
			return ok("billing", billing);
		}
		case 200001:
			return giftList(host);
		case 200002:
			return receiveGift(p);
		case 200003:
			return ok("smslist", Arrays.asList(map("feecode", 2), map("feecode", 5), map("feecode", 10)));
		default:
			return fail(ERROR_INPUT, "未知协议 " + protocol);
		}
	}

	private boolean signed(Map<String, String> p) {
		String signkey = apps.get(p.get("appid"));
		return signkey != null && hex(md5(p.get("appid") + "|" + signkey)).equals(p.get("sign"));
	}

	private Map<String, Object> init(String base, String host) {
		List<Object> types = new ArrayList<Object>();
		for (int t : payTypes) {
			types.add(map("typeid", String.valueOf(t), "typename", "type" + t, "typerate", "1"));
		}
		return ok("content", key, "loginurl", base + "/login", "payurl", base + "/pay", "accounturl", base + "/account",
				"downloadurl", base + "/download", "mu", host + "/web/msg", "helpurl", host + "/web/help",
				"bbsurl", host + "/web/forum", "rechargeurl", host + "/web/recharge", "weburl", host + "/web/home",
				"syncloginurl", host + "/web/forum/sync", "shareimage", host + "/files/icon.png",
				"servicephone", "4008123456", "leastcustombill", "1", "rate", "10", "currency", "元宝",
				"serverflag", 0, "buoyflag", 1, "logflag", 1, "paydiscountflag", 0,
				"updateflag", update.flag, "updateurl", host + "/files/update.apk",
				"tipinfo", UPDATE_TIP, "es", ads ? 1 : 0, "ap", "8001", "ak", "adskey",
				"customamtflag", customAmount, "spmaxbill", 30, "paytypelist", types);
	}

	private Account create(String username, String password, String loginType) {
		Account a = new Account();
		a.userId = nextUserId++;
		a.username = username;
		a.password = password;
		a.loginType = loginType;
		accounts.put(username, a);
		return a;
	}

	/** a new session for the account, and the login reply */
	private Map<String, Object> loginReply(Account a) {
		a.session = hex(randomBytes(8));
		long now = System.currentTimeMillis();
		return ok("userid", a.userId, "username", a.username, "openid", String.valueOf(a.userId),
				"appserver", "game.platform.example", "appport", 8000, "sessionid", a.session, "token", a.session,
				"bandphoneflag", a.phone.isEmpty() ? 0 : 1, "bandemailflag", a.email.isEmpty() ? 0 : 1,
				"phone", a.phone, "email", a.email, "iconurl", a.iconUrl, "timestamp", now,
				"sign", hex(md5(a.userId + "|" + a.session + "|" + now + "|" + key)),
				"bv", askPhone && a.phone.isEmpty() ? 1 : 0, "mn", 0);
	}

	/** the account of a request's userid, when its sessionid (if sent) is the account's */
	private Account session(Map<String, String> p) {
		for (Account a : accounts.values()) {
			if (String.valueOf(a.userId).equals(p.get("userid"))) {
				String s = p.get("sessionid");
				return !a.session.isEmpty() && (s == null || s.equals(a.session)) ? a : null;
			}
		}
		return null;
	}

	/** the account a phone or mail belongs to, checked against the username when one is given */
	private Account owner(String kind, String to, String username) {
		for (Account a : accounts.values()) {
			if (to != null && to.equals("phone".equals(kind) ? a.phone : a.email)
					&& (username == null || username.isEmpty() || username.equals(a.username))) {
				return a;
			}
		}
		return null;
	}

	/** type "0" unbind, "1" bind, "2" forget */
	private Map<String, Object> sendCode(String kind, String to, String type, Map<String, String> p) {
		if ("2".equals(type)) {
			if (owner(kind, to, p.get("username")) == null) {
				return fail(ERROR_PHONE_CORRECT_FGT, "phone".equals(kind) ? "该手机号未绑定此账号" : "该邮箱未绑定此账号");
			}
		} else {
			Account a = session(p);
			if (a == null) {
				return fail(ERROR_USER_LOGIN, "未登录");
			}
			String bound = "phone".equals(kind) ? a.phone : a.email;
			if ("0".equals(type) && !bound.equals(to)) {
				return fail(ERROR_PHONE_CORRECT_UNBIND, "与绑定的不一致");
			}
		}
		// five digits: every code field of the SDK takes at most five (LengthFilter(5))
		String code = String.valueOf(10000 + random.nextInt(90000));
		codes.put(kind + ":" + type + ":" + to, code);
		outbox.add(new String[] { to, "验证码：" + code });
		return ok();
	}

	private boolean checkCode(String kind, String to, String type, String code) {
		return code != null && code.equals(codes.get(kind + ":" + type + ":" + to));
	}

	private Map<String, Object> verifyBind(String kind, String to, Map<String, String> p) {
		Account a = session(p);
		if (a == null) {
			return fail(ERROR_USER_LOGIN, "未登录");
		}
		String type = p.get("type");
		if (!checkCode(kind, to, type, p.get("validatecode"))) {
			return wrongCode();
		}
		codes.remove(kind + ":" + type + ":" + to);
		String value = "1".equals(type) ? to : "";
		if ("phone".equals(kind)) {
			a.phone = value;
		} else {
			a.email = value;
		}
		return ok();
	}

	private Map<String, Object> reset(String kind, String to, Map<String, String> p) {
		Account a = owner(kind, to, p.get("username"));
		if (a == null || !checkCode(kind, to, "2", p.get("validatecode"))) {
			return wrongCode();
		}
		codes.remove(kind + ":2:" + to);
		a.password = p.get("newpassword");
		return ok();
	}

	private Map<String, Object> wrongCode() {
		return fail(ERROR_PHONE_CODE, "验证码错误");
	}

	private Map<String, Object> channels() {
		return ok("defaultserverid", "101", "defaultserverarea", "电信一区", "defaultservername", "风云",
				"area", Arrays.asList(
						map("areaid", 1, "name", "电信一区", "server", Arrays.asList(
								map("id", "101", "name", "风云", "runstatus", "流畅"),
								map("id", "102", "name", "雷霆", "runstatus", "火爆"))),
						map("areaid", 2, "name", "网通一区", "server", Arrays.asList(
								map("id", "201", "name", "青龙", "runstatus", "流畅")))));
	}

	private Map<String, Object> apps(String base, String host) {
		List<Object> list = new ArrayList<Object>();
		String[] names = { "三国", "仙侠" };
		for (int i = 0; i < names.length; i++) {
			list.add(map("id", 501 + i, "name", names[i], "description", names[i] + "手游", "version", "1.0." + i,
					"iconurl", host + "/files/icon.png", "downloadurl", base + "/appurl"));
		}
		return ok("totalpage", 1, "app", list);
	}

	private Map<String, Object> submitPayment(Map<String, String> p, String host) {
		Account a = session(p);
		if (a == null) {
			return fail(ERROR_USER_LOGIN, "未登录");
		}
		Order o = new Order();
		o.orderNum = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", nextOrder++);
		o.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		o.userId = a.userId;
		o.payType = Integer.parseInt(p.get("paytype"));
		o.bill = Integer.parseInt(p.get("paybill"));
		o.subject = p.get("subject");
		o.serverId = p.get("appserverid");
		o.cardNo = p.get("cardno");
		o.cardPwd = p.get("cardpwd");
		o.customInfo = p.get("custominfo");
		String url = "", method = "post", parameter = "ordernum=" + o.orderNum + "&bill=" + o.bill, signkey = "";
		switch (o.payType) {
		case 3: case 4: case 5: case 7: case 23: case 24: case 25:
			url = host + "/gateway/card";
			parameter += "&paytype=" + o.payType + "&cardno=" + o.cardNo + "&cardpwd=" + o.cardPwd;
			break;
		case 1: case 21: case 13:
			url = host + "/web/alipay";
			break;
		case 2: case 22: case 15: case 16:
			url = host + "/web/tenpay";
			method = "get";
			break;
		case 19:
			url = host + "/web/mo9";
			break;
		case 29:
			signkey = "2088000000000000," + a.username + "," + rsaPrivateKey + ",pay@platform.example";
			break;
		case 8: case 14: case 26: case 27:
			break;
		case 18:
			url = "1069000012";
			parameter = "PAY" + o.orderNum;
			break;
		case 98:
			url = host + "/web/recharge";
			break;
		default:
			return fail(ERROR_PAY_CHANNEL, "不支持的支付方式");
		}
		orders.put(o.orderNum, o);
		return ok("url", url, "method", method, "ordernum", o.orderNum, "signkey", signkey,
				"parameter", encode(parameter), "typeid", String.valueOf(o.payType),
				"callbackurl", host + "/web/paydone");
	}

	private Map<String, Object> payRecords(Map<String, String> p) {
		Account a = session(p);
		if (a == null) {
			return fail(ERROR_USER_LOGIN, "未登录");
		}
		List<Object> records = new ArrayList<Object>();
		for (Order o : orders.values()) {
			if (o.userId == a.userId && !o.deleted) {
				records.add(map("status", "未支付", "ordernum", o.orderNum, "datetime", o.time,
						"bill", String.valueOf(o.bill / 100), "paytype", String.valueOf(o.payType)));
			}
		}
		return ok("record", records);
	}

	private Map<String, Object> giftList(String host) {
		List<Object> list = new ArrayList<Object>();
		for (Gift g : gifts) {
			list.add(map("giftpackid", g.id, "packname", g.name, "content", g.content, "iconurl", host + "/files/icon.png",
					"flag", g.stock.isEmpty() ? 2 : 1));
		}
		return ok("gifts", list);
	}

	private Map<String, Object> receiveGift(Map<String, String> p) {
		long userId = Long.parseLong(p.get("userid"));
		for (Gift g : gifts) {
			if (g.id.equals(p.get("giftpackid"))) {
				String code = g.given.get(userId);
				if (code == null) {
					if (g.stock.isEmpty()) {
						return fail(ERROR_GIFT_EMPTY, "礼包已领完");
					}
					code = g.stock.poll();
					g.given.put(userId, code);
				}
				return ok("packcode", code);
			}
		}
		return fail(ERROR_GIFT_EMPTY, "礼包不存在");
	}

	/** For tests: an account as registering makes one. */
	public synchronized Account addAccount(String username, String password) {
		return create(username, password, "chuangwan");
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map(kv);
		m.put("status", 200);
		return m;
	}

	static Map<String, Object> fail(int error, String msg) {
		return map("status", 400, "error", error, "errorMsg", msg);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] md5(String s) {
		try {
			return MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	private byte[] randomBytes(int n) {
		byte[] b = new byte[n];
		random.nextBytes(b);
		return b;
	}

	/** For tests: the messages sent to one phone or mail box. */
	public synchronized List<String> messagesTo(String to) {
		List<String> list = new ArrayList<String>();
		for (String[] m : outbox) {
			if (m[0].equals(to)) {
				list.add(m[1]);
			}
		}
		return Collections.unmodifiableList(list);
	}
}
