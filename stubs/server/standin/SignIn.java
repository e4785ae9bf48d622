/*
 * Part of the stand-in platform server (see PlatformServer): a plain stand-in for the three
 * sign-in services the SDK's third-party login uses (iAround, QQ, Weibo), not rebuilt. Each has
 * an authorize page whose "approve" link redirects to the SDK's redirect URI with a token it
 * issued, and a user-info call that accepts only those tokens.
 */
package standin;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class SignIn {

	/** service -> token -> user id (openid, or the Weibo uid) */
	private final Map<String, Map<String, String>> tokens = new HashMap<String, Map<String, String>>();
	private final SecureRandom random = new SecureRandom();

	SignIn() {
		tokens.put("iaround", new HashMap<String, String>());
		tokens.put("qq", new HashMap<String, String>());
		tokens.put("weibo", new HashMap<String, String>());
	}

	/** the service a host belongs to, or null */
	static String service(String host) {
		return host.endsWith("iaround.com") ? "iaround" : host.endsWith("qq.com") ? "qq" : host.endsWith("weibo.com") ? "weibo" : null;
	}

	synchronized boolean valid(String service, String user, String token) {
		return user != null && user.equals(tokens.get(service).get(token));
	}

	/**
	 * Answers a sign-in service request: {status, content type, body} or a redirect {302, location}.
	 */
	synchronized Object[] handle(String service, String path, Map<String, String> q) {
		String redirect = q.get("redirect_uri");
		// In this stub, the authorize page ignores client_id, asks for no password and issues
		// tokens that never expire, though replies say 86400 seconds. The real QQ and Weibo
		// services check the app and the account, and their tokens expire.
		if (path.endsWith("authorize")) {
			return page("<h3>" + service + " 授权登录</h3><form action='" + path + "/approve'>"
					+ "<input type='hidden' name='redirect_uri' value='" + redirect + "'/>"
					+ "<input name='user' value='player'/><button>授权</button></form>");
		}
		if (path.endsWith("authorize/approve") && redirect != null) {
			String user = "weibo".equals(service) ? String.valueOf(1000000 + Math.abs(q.get("user").hashCode() % 9000000))
					: Platform.hex(Platform.md5(service + q.get("user"))).substring(0, 16);
			String token = Platform.hex(new byte[] { (byte) random.nextInt(), (byte) random.nextInt(),
					(byte) random.nextInt(), (byte) random.nextInt() }) + Long.toHexString(System.nanoTime());
			tokens.get(service).put(token, user);
			if ("iaround".equals(service)) {
				return new Object[] { 302, redirect + "?openid=" + user + "&access_token=" + token + "&expires_in=86400" };
			}
			if ("weibo".equals(service)) {
				return new Object[] { 302, redirect + "#access_token=" + token + "&remind_in=86400&expires_in=86400&uid=" + user };
			}
			// QQ shows a page carrying the token, which then goes on to the redirect URI
			return new Object[] { 302, "http://openmobile.qq.com/oauth2.0/success#&openid=" + user + "&access_token="
					+ token + "&expires_in=86400&redirect_uri=" + Platform.encode(redirect) };
		}
		if (path.endsWith("/oauth2.0/success")) {
			return page("<script>location.href=decodeURIComponent(location.hash.split('redirect_uri=')[1]);</script>");
		}
		String token = q.get("access_token");
		String user = tokens.get(service).get(token);
		if ("iaround".equals(service)) {
			return json(user != null && user.equals(q.get("openid")) ? Platform.map("error_code", 0, "openid", user, "nickname", "player")
					: Platform.map("error_code", 200006, "error", "access_token 无效"));
		}
		if ("qq".equals(service)) {
			return json(user != null && user.equals(q.get("openid")) ? Platform.map("ret", 0, "nickname", "player")
					: Platform.map("ret", 100014, "msg", "access_token 无效"));
		}
		return json(user != null && user.equals(q.get("uid")) ? Platform.map("id", Long.parseLong(user), "screen_name", "player")
				: Platform.map("error", "invalid_access_token", "error_code", 21332));
	}

	private static Object[] page(String body) {
		return new Object[] { 200, "text/html; charset=UTF-8", "<html><body>" + body + "</body></html>" };
	}

	private static Object[] json(Map<String, Object> m) {
		return new Object[] { 200, "application/json; charset=UTF-8", Json.write(m) };
	}
}
