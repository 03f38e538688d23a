/*
 * Stand-in for the hospital booking portal, the outside server this library talks to, which
 * can't be had here. Written from what the library sends and reads (shared/portal-standin.md):
 * HTTPS on localhost with a required client certificate, form bodies, JSON envelopes, data kept
 * in memory and seeded from stubs/portal-data.json. It does not use the library's classes.
 * This file: the server, the wire rules, the seed data and the SMS stand-in.
 */
package standin;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

public class PortalStandIn {
	/** A record: one JSON object. */
	public static class Row extends LinkedHashMap<String, Object> {
	}

	/** A refusal with its result code: 0001 missing or malformed, 0002 refused by a rule, 0007 not found. */
	static class Refusal extends Exception {
		final String code;

		Refusal(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** A whole reply written as it is (pages, and replies that carry their own fields). */
	static class Envelope extends Row {
	}

	interface Handler {
		Object handle(Map<String, String> form) throws Exception;
	}

	static final ObjectMapper JSON = new ObjectMapper();
	private static final Map<String, String> smsOutbox = new ConcurrentHashMap<>();

	final File dir;
	final Map<String, List<Row>> db;
	private final Map<String, Handler> routes = new HashMap<>();
	private final HttpsServer server;
	private int seq = 1000;

	public PortalStandIn(File dir, int port) throws Exception {
		this.dir = dir;
		this.db = JSON.readValue(new File(dir, "portal-data.json"), new TypeReference<Map<String, List<Row>>>() {});
		new Orders(this, new Catalog(this), new Accounts(this));
		server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()) {
			@Override
			public void configure(HttpsParameters params) {
				SSLParameters ssl = getSSLContext().getDefaultSSLParameters();
				ssl.setNeedClientAuth(true);
				params.setSSLParameters(ssl);
			}
		});
		server.createContext("/", exchange -> {
			try {
				Handler handler = routes.get(exchange.getRequestURI().getPath());
				if (handler == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				Map<String, String> form = parseForm(read(exchange.getRequestBody()));
				byte[] reply = JSON.writeValueAsBytes(answer(handler, form));
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
			} catch (Exception e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	/** Starts the stand-in on the port given (default 8443), with its files in stubs/. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		PortalStandIn portal = new PortalStandIn(new File("stubs"), port);
		System.out.println("Portal stand-in listening on https://localhost:" + portal.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The last SMS text "sent" to a phone. */
	public static String lastSms(String phone) {
		return smsOutbox.get(phone);
	}

	static void sms(String phone, String text) {
		System.out.println("SMS to " + phone + ": " + text);
		smsOutbox.put(phone, text);
	}

	void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	private synchronized Row answer(Handler handler, Map<String, String> form) throws Exception {
		Row reply;
		try {
			Object out = handler.handle(form);
			if (out instanceof Envelope) {
				reply = (Envelope) out;
			} else {
				reply = new Row();
				if (out != null) {
					reply.put("response", out);
				}
			}
			reply.put("resultCode", "0000");
			reply.put("msg", "成功");
		} catch (Refusal r) {
			reply = new Row();
			reply.put("resultCode", r.code);
			reply.put("msg", r.getMessage());
		}
		return reply;
	}

	private SSLContext tls() throws Exception {
		char[] password = "standin".toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		return context;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), "UTF-8");
	}

	/** UTF-8 form data; "null" and empty values count as absent. */
	static Map<String, String> parseForm(String body) throws Exception {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (!value.isEmpty() && !"null".equals(value)) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), value);
			}
		}
		return form;
	}

	// ---- helpers shared by the areas ----

	synchronized String nextId() {
		return String.valueOf(++seq);
	}

	List<Row> table(String name) {
		List<Row> rows = db.get(name);
		if (rows == null) {
			rows = new ArrayList<>();
			db.put(name, rows);
		}
		return rows;
	}

	static String str(Map<String, Object> row, String key) {
		Object v = row.get(key);
		return v == null ? null : String.valueOf(v);
	}

	/** The rows whose fields equal the values given in pairs; a null value matches any row. */
	List<Row> where(String table, String... pairs) {
		List<Row> out = new ArrayList<>();
		for (Row row : table(table)) {
			boolean match = true;
			for (int i = 0; i < pairs.length; i += 2) {
				match &= pairs[i + 1] == null || pairs[i + 1].equals(str(row, pairs[i]));
			}
			if (match) {
				out.add(row);
			}
		}
		return out;
	}

	Row find(String table, String... pairs) {
		List<Row> rows = where(table, pairs);
		return rows.isEmpty() ? null : rows.get(0);
	}

	String count(String table, String key, String value) {
		return String.valueOf(where(table, key, value).size());
	}

	static Row row(Object... pairs) {
		Row row = new Row();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put((String) pairs[i], pairs[i + 1]);
		}
		return row;
	}

	static Row copy(Row source, String... without) {
		Row row = new Row();
		row.putAll(source);
		for (String key : without) {
			row.remove(key);
		}
		return row;
	}

	static String required(Map<String, String> form, String key) throws Refusal {
		String v = form.get(key);
		if (v == null) {
			throw new Refusal("0001", key + " 不能为空");
		}
		return v;
	}

	static int number(Map<String, String> form, String key, int absent) throws Refusal {
		String v = form.get(key);
		try {
			return v == null ? absent : Integer.parseInt(v);
		} catch (NumberFormatException e) {
			throw new Refusal("0001", key + " 格式错误");
		}
	}

	/** The account of the form's phone number; a phone with no account is refused. */
	Row user(Map<String, String> form, String key) throws Refusal {
		Row user = find("users", "phoneNumber", required(form, key));
		if (user == null) {
			throw new Refusal("0002", "用户不存在");
		}
		return user;
	}

	/** The form's phone number, once its account is checked. */
	String phone(Map<String, String> form) throws Refusal {
		return str(user(form, "phoneNumber"), "phoneNumber");
	}

	/**
	 * The record of the form's user (phone under phoneKey) whose idField equals the form's idKey;
	 * 0007 with the message given when there is none.
	 */
	Row owned(String table, Map<String, String> form, String phoneKey, String idField, String idKey, String missing)
			throws Refusal {
		Row row = find(table, "phoneNumber", str(user(form, phoneKey), "phoneNumber"), idField, required(form, idKey));
		if (row == null) {
			throw new Refusal("0007", missing);
		}
		return row;
	}

	/** A page of rows with the total before paging; pages start at 1, a size of 0 or less is every row. */
	static Envelope page(List<? extends Map<String, Object>> rows, Map<String, String> form, String pageKey, String sizeKey)
			throws Refusal {
		int size = number(form, sizeKey, 0);
		int from = size <= 0 ? 0 : Math.max(0, number(form, pageKey, 1) - 1) * size;
		Envelope page = new Envelope();
		page.put("response", rows.subList(Math.min(from, rows.size()), size <= 0 ? rows.size() : Math.min(from + size, rows.size())));
		page.put("sum", rows.size());
		return page;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
