// Stand-in for the servers the app calls and that can't be had here: the weather service's town
// forecast, the ranking server's rank.php, the notice file, the subway operator's station pages
// and a picture to download. It answers from its own data files in stubs/data.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP server on 127.0.0.1:18480. The app's own URLs reach it through Java's proxy setting,
 * which start() sets; the notice file's URL names it directly.
 */
public class StubServer {
	public static final int PORT = 18480;
	static final String DATA = "stubs/data/";
	/**
	 * appid to (name to point), in the order the names came. The server and this map are kept in
	 * the system properties, so that each Robolectric sandbox in a JVM reaches the same ones.
	 */
	@SuppressWarnings("unchecked")
	static final Map<String, Map<String, Long>> points =
			(Map<String, Map<String, Long>>) System.getProperties().computeIfAbsent("stubs.points", k -> new HashMap<>());

	public static synchronized void start() throws IOException {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(PORT));
		if (System.getProperties().get("stubs.server") != null)
			return;
		resetRanking();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		System.getProperties().put("stubs.server", server);
		server.createContext("/wid/queryDFS.jsp", ex -> send(ex, "text/xml", forecast(query(ex)).getBytes(StandardCharsets.UTF_8)));
		server.createContext("/rank/rank.php", ex -> send(ex, "text/html", rank(query(ex)).getBytes(Charset.forName("EUC-KR"))));
		server.createContext("/notice/notice.txt", ex -> send(ex, "text/plain", read("notice.txt").getBytes(Charset.forName("EUC-KR"))));
		server.createContext("/program/cyber/station02/view.php", ex -> send(ex, "text/html", station(query(ex).get("scode")).getBytes(Charset.forName("MS949"))));
		server.createContext("/picture.png", ex -> send(ex, "image/png", Files.readAllBytes(Paths.get(DATA + "picture.png"))));
		server.start();
	}

	/** Forgets the points the ranking server was given, back to the players of ranking.txt. */
	public static void resetRanking() throws IOException {
		synchronized (points) {
			points.clear();
			for (String[] f : rows("ranking.txt"))
				points.computeIfAbsent(f[0], k -> new LinkedHashMap<>()).put(f[1], Long.parseLong(f[2]));
		}
	}

	/** The forecast XML for the grid of gridx / gridy: no data elements for an unknown grid. */
	static String forecast(Map<String, String> q) throws IOException {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<wid>\n<header>\n");
		sb.append("<tm>").append(new SimpleDateFormat("yyyyMMdd").format(new Date())).append("0500</tm>\n");
		sb.append("<x>").append(q.get("gridx")).append("</x>\n<y>").append(q.get("gridy")).append("</y>\n</header>\n<body>\n");
		int seq = 0;
		for (String[] f : rows("forecast.txt")) {
			if (!f[0].equals(q.get("gridx")) || !f[1].equals(q.get("gridy")))
				continue;
			sb.append("<data seq=\"").append(seq++).append("\">\n<hour>").append(f[3]).append("</hour>\n<day>").append(f[2])
					.append("</day>\n<sky>").append(f[4]).append("</sky>\n<pty>").append(f[5]).append("</pty>\n<pop>")
					.append(f[6]).append("</pop>\n</data>\n");
		}
		return sb.append("</body>\n</wid>\n").toString();
	}

	/** rank.php: modes contains, add, ranklist and rank, answered as {"result","mode","data":[…]}. */
	static String rank(Map<String, String> q) {
		synchronized (points) {
			return rankLocked(q);
		}
	}

	static String rankLocked(Map<String, String> q) {
		String mode = String.valueOf(q.get("mode"));
		String name = q.get("name");
		Map<String, Long> app = points.computeIfAbsent(String.valueOf(q.get("appid")), k -> new LinkedHashMap<>());
		List<Map.Entry<String, Long>> sorted = new ArrayList<>(app.entrySet());
		sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		StringBuilder data = new StringBuilder();
		boolean result = true;
		switch (mode) {
		case "contains":
			data.append(obj("contains", String.valueOf(app.containsKey(name))));
			break;
		case "add":
			try {
				app.put(name, (long) Double.parseDouble(q.get("point")));
				data.append(obj("execute", "true"));
			} catch (RuntimeException e) {
				result = false;
			}
			break;
		case "ranklist":
			int idx = Integer.parseInt(q.getOrDefault("idx", "0"));
			int len = Integer.parseInt(q.getOrDefault("len", "20"));
			for (int i = idx; i < Math.min(sorted.size(), idx + len); i++)
				data.append(data.length() > 0 ? "," : "").append(obj("name", sorted.get(i).getKey(), "point", String.valueOf(sorted.get(i).getValue())));
			break;
		case "rank":
			result = app.containsKey(name);
			if (result) {
				int rank = 1;
				for (Map.Entry<String, Long> e : sorted)
					if (e.getValue() > app.get(name))
						rank++;
				data.append(obj("rank", String.valueOf(rank), "name", name));
			}
			break;
		default:
			result = false;
		}
		return "{\"result\":\"" + result + "\",\"mode\":\"" + mode + "\",\"data\":[" + data + "]}";
	}

	static String obj(String... kv) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2)
			sb.append(i > 0 ? "," : "").append('"').append(kv[i]).append("\":\"")
					.append(kv[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		return sb.append('}').toString();
	}

	/** A station page in the operator's table markup: an exit cell, then its destinations cell. */
	static String station(String code) throws IOException {
		StringBuilder sb = new StringBuilder("<HTML><HEAD><TITLE>역 정보</TITLE></HEAD><BODY>\n<FONT size=2><TABLE>\n<TBODY>\n");
		for (String[] f : rows("stations.txt")) {
			if (!f[0].equals(code))
				continue;
			sb.append("<TR>\n<TD>").append(f[1]).append("번출구</TD>\n<TD><FONT size=2>").append(f[2]).append("</FONT></TD></TR>\n");
		}
		int end = sb.lastIndexOf("\n");
		return sb.substring(0, end) + "</TBODY></TABLE></FONT>\n</BODY></HTML>\n";
	}

	/** The data file's lines, less comments, split into at most three fields for stations.txt. */
	static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(DATA + file), StandardCharsets.UTF_8))
			if (!line.startsWith("#") && !line.trim().isEmpty())
				rows.add(file.equals("stations.txt") ? line.split(" ", 3) : line.trim().split("\\s+"));
		return rows;
	}

	static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(DATA + file)), StandardCharsets.UTF_8);
	}

	/** The query's and, for a POST, the form body's parameters. */
	static Map<String, String> query(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String s = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((s == null ? "" : s) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0)
				q.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
