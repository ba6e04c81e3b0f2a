package esmanage;

import com.ai.bss.TerminalEventApplication;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.core.env.Environment;

/**
 * Stand-in for the ES manage service (the search store's HTTP front) and for the linkage service,
 * in one small HTTP server on a loopback port that keeps its documents in memory.
 * <p>
 * Store calls are form posts of tableName, methods and entity (JSON). methods=SAVE stores the
 * entity in that table; an empty methods is a query: each entity field must equal the document's
 * (a JSON array: any of its values), startTime/endTime (epoch ms) bound the field timeFieldName
 * inclusively, sortFieldName/sortType (desc or asc) order it, and startNumber (zero-based page
 * index) with pageSize cut the page. The answer is {resultCode "0", result, total}, or another
 * resultCode with resultMsg. The linkage path accepts the posted event and logs it.
 * <p>
 * Run as a program, it starts the terminal event service and then itself on the port of
 * es.manage.service, with the linkage path of linkage.handleTerminalEvent.url.
 */
public class EsManageServiceStub {

	private static final Logger log = LoggerFactory.getLogger(EsManageServiceStub.class);

	private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<String, List<JSONObject>>();

	private final HttpServer server;

	public EsManageServiceStub(int port, String linkagePath) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handleStore);
		server.createContext(linkagePath, this::handleLinkage);
		server.start();
		log.info("ES manage service stand-in listening on {}", server.getAddress());
	}

	public static void main(String[] args) throws IOException {
		Environment env = SpringApplication.run(TerminalEventApplication.class, args).getEnvironment();
		new EsManageServiceStub(URI.create(env.getProperty("es.manage.service")).getPort(),
				URI.create(env.getProperty("linkage.handleTerminalEvent.url")).getPath());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handleStore(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange);
		JSONObject answer = new JSONObject();
		try {
			List<JSONObject> table = tables.computeIfAbsent(String.valueOf(form.get("tableName")),
					name -> new CopyOnWriteArrayList<JSONObject>());
			JSONObject entity = StringUtils.isEmpty(form.get("entity")) ? new JSONObject()
					: JSONObject.parseObject(form.get("entity"));
			String methods = form.get("methods");
			if ("SAVE".equals(methods)) {
				table.add(entity);
			} else if (StringUtils.isEmpty(methods)) {
				List<JSONObject> matches = new ArrayList<JSONObject>();
				for (JSONObject document : table) {
					if (matches(document, entity) && inTimeRange(document, form)) {
						matches.add(document);
					}
				}
				String sortField = form.get("sortFieldName");
				if (!StringUtils.isEmpty(sortField)) {
					Comparator<JSONObject> order = Comparator.comparing(document -> document.getLong(sortField),
							Comparator.nullsFirst(Comparator.<Long>naturalOrder()));
					matches.sort("desc".equalsIgnoreCase(form.get("sortType")) ? order.reversed() : order);
				}
				int pageSize = form.get("pageSize") == null ? matches.size() : Integer.parseInt(form.get("pageSize"));
				long start = (form.get("startNumber") == null ? 0L : Long.parseLong(form.get("startNumber"))) * pageSize;
				int from = (int) Math.min(start, matches.size());
				answer.put("result", matches.subList(from, (int) Math.min(start + pageSize, matches.size())));
				answer.put("total", matches.size());
			} else {
				throw new IllegalArgumentException("unsupported methods: " + methods);
			}
			answer.put("resultCode", "0");
		} catch (RuntimeException e) {
			answer.put("resultCode", "1");
			answer.put("resultMsg", String.valueOf(e.getMessage()));
		}
		reply(exchange, answer.toJSONString());
	}

	private void handleLinkage(HttpExchange exchange) throws IOException {
		log.info("linkage stand-in received a terminal event: {}", new String(readBody(exchange), StandardCharsets.UTF_8));
		reply(exchange, "{\"resultCode\":\"0\"}");
	}

	private static boolean matches(JSONObject document, JSONObject entity) {
		for (Map.Entry<String, Object> filter : entity.entrySet()) {
			String actual = String.valueOf(document.get(filter.getKey()));
			boolean found = filter.getValue() instanceof JSONArray
					? ((JSONArray) filter.getValue()).stream().map(String::valueOf).anyMatch(actual::equals)
					: String.valueOf(filter.getValue()).equals(actual);
			if (!found) {
				return false;
			}
		}
		return true;
	}

	private static boolean inTimeRange(JSONObject document, Map<String, String> form) {
		String timeField = form.get("timeFieldName");
		if (StringUtils.isEmpty(timeField)) {
			return true;
		}
		Long time = document.getLong(timeField);
		return time != null
				&& (form.get("startTime") == null || time >= Long.parseLong(form.get("startTime")))
				&& (form.get("endTime") == null || time <= Long.parseLong(form.get("endTime")));
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(readBody(exchange), StandardCharsets.UTF_8).split("&")) {
			String[] nameValue = pair.split("=", 2);
			form.put(URLDecoder.decode(nameValue[0], "UTF-8"),
					nameValue.length < 2 ? null : URLDecoder.decode(nameValue[1], "UTF-8"));
		}
		return form;
	}

	private static byte[] readBody(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
		}
		return body.toByteArray();
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
