/*
 * Stand-in for the platform's server, which can't be had here: a small HTTP server (JDK
 * com.sun.net.httpserver) that answers every protocol number the SDK sends from its own
 * in-memory state (see Platform), the pages the SDK's web views open, the card pay gateway,
 * the update and app files (with Range), and a plain stand-in for the three sign-in services
 * (see SignIn). The SDK keeps its own addresses; point the JVM's http.proxyHost/http.proxyPort
 * at this server and every plain-HTTP request reaches it with the absolute URL.
 *
 *   --port N                       port on 127.0.0.1 (default 8088; 0 picks a free one)
 *   --app ID:SIGNKEY               an app it knows (repeatable; default 10001:example-sign-key)
 *   --update none|optional|forced  what the init reply offers (default none)
 *   --ads                          the init reply turns ads on
 *   --fixed-amount                 the init reply has the game fix the pay amount
 *   --ask-phone                    login replies ask for a bound phone when there is none
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class PlatformServer {

	public static final String DEFAULT_APP_ID = "10001";
	public static final String DEFAULT_SIGN_KEY = "example-sign-key";

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	public final Platform platform;
	private final SignIn signIn = new SignIn();
	/** the update package and the recommended apps' packages */
	public final byte[] updateFile = bytes(96 * 1024, 7), appFile = bytes(40 * 1024, 3);
	private final byte[] icon;
	/** For tests: while set, a ranged file reply sends half its bytes, then waits for this latch. */
	public volatile CountDownLatch hold;

	public PlatformServer(int port, Map<String, String> apps) throws IOException {
		platform = new Platform(apps, signIn);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(executor);
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, new Color(0x33, 0x99, 0xcc).getRGB());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		icon = png.toByteArray();
	}

	/** A server on a free port that knows the default app. */
	public static PlatformServer startDefault() throws IOException {
		Map<String, String> apps = new LinkedHashMap<String, String>();
		apps.put(DEFAULT_APP_ID, DEFAULT_SIGN_KEY);
		return new PlatformServer(0, apps).start();
	}

	public PlatformServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = 8088;
		Map<String, String> apps = new LinkedHashMap<String, String>();
		Platform.Update update = Platform.Update.none;
		boolean ads = false, fixed = false, askPhone = false;
		for (int i = 0; i < args.length; i++) {
			if ("--port".equals(args[i])) {
				port = Integer.parseInt(args[++i]);
			} else if ("--app".equals(args[i])) {
				String[] app = args[++i].split(":", 2);
				apps.put(app[0], app[1]);
			} else if ("--update".equals(args[i])) {
				update = Platform.Update.valueOf(args[++i]);
			} else if ("--ads".equals(args[i])) {
				ads = true;
			} else if ("--fixed-amount".equals(args[i])) {
				fixed = true;
			} else if ("--ask-phone".equals(args[i])) {
				askPhone = true;
			} else {
				throw new IllegalArgumentException("unknown flag " + args[i]);
			}
		}
		if (apps.isEmpty()) {
			apps.put(DEFAULT_APP_ID, DEFAULT_SIGN_KEY);
		}
		PlatformServer server = new PlatformServer(port, apps);
		server.platform.update = update;
		server.platform.ads = ads;
		server.platform.customAmount = fixed ? 0 : 1;
		server.platform.askPhone = askPhone;
		server.start();
		System.out.println("stand-in platform server on 127.0.0.1:" + server.port() + ", apps " + apps.keySet()
				+ ", update " + update + "; set -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").split(":")[0];
			String path = uri.getRawPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Charset charset = Charset.forName(type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "UTF-8");
			Map<String, String> q = form(uri.getRawQuery(), charset);
			boolean formBody = type.startsWith("application/x-www-form-urlencoded");
			if (formBody) {
				q.putAll(form(new String(body, charset), charset));
			}
			String service = SignIn.service(host);
			if (service != null) {
				Object[] r = signIn.handle(service, path, q);
				if ((Integer) r[0] == 302) {
					ex.getResponseHeaders().set("Location", (String) r[1]);
					send(ex, 302, "text/plain", new byte[0]);
				} else {
					send(ex, 200, (String) r[1], ((String) r[2]).getBytes("UTF-8"));
				}
			} else if (path.contains("/weplay")) {
				api(ex, host, path, q, formBody ? null : body);
			} else if (path.equals("/gateway/card")) {
				gateway(ex, q, charset);
			} else if (path.startsWith("/web/")) {
				page(ex, path, uri.getRawQuery(), q);
			} else if (path.startsWith("/files/")) {
				file(ex, path);
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	/**
	 * a platform protocol: encrypted as content=HEX except 100001 and 120020; a bare GET (the pay
	 * centre's manual charge opens the pay URL in a web view) gets the manual charge page
	 */
	private void api(HttpExchange ex, String host, String path, Map<String, String> q, byte[] data) throws Exception {
		if (q.isEmpty() && data != null && data.length == 0) {
			page(ex, "/web/recharge", null, q);
			return;
		}
		String prefix = path.substring(0, path.indexOf("/weplay") + "/weplay".length());
		String group = path.substring(prefix.length()).replaceFirst("^/", "");
		boolean encrypted = !q.containsKey("protocol") && q.containsKey("content");
		Map<String, String> p = encrypted ? form(decrypt(q.get("content"), platform.key), Charset.forName("UTF-8")) : q;
		int protocol = Integer.parseInt(String.valueOf(p.get("protocol")));
		boolean plain = protocol == 100001 || protocol == 120020;
		if (!Platform.group(protocol).equals(group) || encrypted == plain) {
			send(ex, 404, "text/plain", ("protocol " + protocol + " does not belong at " + path).getBytes());
			return;
		}
		Map<String, Object> reply = platform.handle(protocol, p, "http://" + host + prefix, "http://" + host, data);
		send(ex, 200, "application/json; charset=UTF-8", Json.write(reply).getBytes("UTF-8"));
	}

	/**
	 * The card gateway: a card number of 10 to 20 digits and a PIN of 6 to 21 digits are taken
	 * (the order stays unpaid until the card is cleared, which never happens here); anything else
	 * is refused with 104. A GBK request gets GBK key=value lines, any other a plain code.
	 */
	private void gateway(HttpExchange ex, Map<String, String> q, Charset charset) throws IOException {
		Platform.Order order = platform.orders.get(q.get("ordernum"));
		boolean taken = order != null && String.valueOf(q.get("cardno")).matches("\\d{10,20}")
				&& String.valueOf(q.get("cardpwd")).matches("\\d{6,21}");
		if ("GBK".equalsIgnoreCase(charset.name())) {
			String order6 = order == null ? "" : order.orderNum;
			String text = "r0_Cmd=Buy\nr1_Code=" + (taken ? 1 : 104) + "\nr6_Order=" + order6 + "\nrq_ReturnMsg="
					+ (taken ? "已提交，等待确认" : "卡号或密码有误") + "\nhmac="
					+ Platform.hex(Platform.md5(order6 + (taken ? 1 : 104) + platform.key));
			send(ex, 200, "text/plain; charset=GBK", text.getBytes("GBK"));
		} else {
			send(ex, 200, "text/plain", String.valueOf(taken ? 200 : 104).getBytes());
		}
	}

	/** the web views' pages; the message, help and forum pages read the encrypted query (help also takes a bare GET) */
	private void page(HttpExchange ex, String path, String rawQuery, Map<String, String> q) throws Exception {
		String html;
		if (path.equals("/web/msg") || path.equals("/web/help")) {
			// a bare GET (PlHelpActivity) gets the page without the player's part
			Map<String, String> p = rawQuery == null ? null : form(decrypt(rawQuery, platform.key), Charset.forName("UTF-8"));
			html = "<h3>" + (path.equals("/web/msg") ? "消息中心" : "帮助中心") + "</h3>" + (p == null ? "" : "<p>protocol "
					+ p.get("protocol") + "，应用 " + p.get("appid") + "，用户 " + p.get("userid") + "</p>");
		} else if (path.equals("/web/forum")) {
			String[] f = decrypt(q.get("content"), platform.key).split("\\|", -1);
			Platform.Account a = platform.accounts.get(f[0]);
			boolean in = a != null && a.password.equals(f[1]);
			html = "<h3>论坛</h3><p>" + (in ? "欢迎 " + f[0] : "未登录") + "</p>";
		} else if (path.equals("/web/alipay") || path.equals("/web/tenpay") || path.equals("/web/mo9")) {
			Platform.Order o = platform.orders.get(q.get("ordernum"));
			// a MyCard page ends on http://fail.cw (orders are never paid here), the others on the callback
			boolean myCard = o != null && (o.payType == 15 || o.payType == 16);
			html = "<h3>订单 " + q.get("ordernum") + "</h3><p>" + (o == null ? "订单不存在" : (o.bill / 100) + " 元，未支付")
					+ "</p><a href='" + (myCard ? "http://fail.cw/" : "/web/paydone")
					+ "?ordernum=" + q.get("ordernum") + "'>返回</a>";
		} else if (path.equals("/web/paydone")) {
			html = "<p>支付结束</p>";
		} else if (path.equals("/web/recharge")) {
			html = "<h3>人工充值</h3><p>请联系客服 4008123456</p>";
		} else {
			html = "<h3>" + path + "</h3>";
		}
		send(ex, 200, "text/html; charset=UTF-8", ("<html><body>" + html + "</body></html>").getBytes("UTF-8"));
	}

	/** the update and app packages, the icon and the avatars; "Range: bytes=N-" is honoured (and held, see hold) */
	private void file(HttpExchange ex, String path) throws IOException {
		byte[] data;
		if (path.equals("/files/update.apk")) {
			data = updateFile;
		} else if (path.matches("/files/app\\d+\\.apk")) {
			data = appFile;
		} else if (path.equals("/files/icon.png")) {
			data = icon;
		} else if (path.startsWith("/files/avatar/")) {
			synchronized (platform) {
				data = platform.avatars.get(Long.parseLong(path.replaceAll("\\D", "")));
			}
		} else {
			data = null;
		}
		if (data == null) {
			send(ex, 404, "text/plain", "not found".getBytes());
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-")) {
			int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), data.length);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			ex.sendResponseHeaders(206, from == data.length ? -1 : data.length - from);
			OutputStream os = ex.getResponseBody();
			int half = from + (data.length - from) / 2;
			os.write(data, from, half - from);
			os.flush();
			CountDownLatch latch = hold;
			if (latch != null) {
				try {
					latch.await();
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
			os.write(data, half, data.length - half);
			os.close();
		} else {
			send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", data);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	static Map<String, String> form(String s, Charset charset) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s != null && !s.isEmpty()) {
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				String k = i < 0 ? pair : pair.substring(0, i);
				m.put(URLDecoder.decode(k, charset.name()), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), charset.name()));
			}
		}
		return m;
	}

	/** the SDK's util/Crypto in reverse: hex, AES/ECB/PKCS5 under the MD5 of the key */
	static String decrypt(String hex, String key) throws Exception {
		byte[] in = new byte[hex.length() / 2];
		for (int i = 0; i < in.length; i++) {
			in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
		return new String(cipher.doFinal(in), "UTF-8");
	}

	private static byte[] bytes(int n, int seed) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = (byte) (i * seed + i / 251);
		}
		return b;
	}
}
