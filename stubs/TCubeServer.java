// Stand-in for the TCube server that app.scan.TCubeNode talks to (not part of the program).
// Start: java stubs/TCubeServer.java <folder of .csv tables> [port, default 9999, 0 = any free port]
// Listens on 127.0.0.1, reads one JSON request per connection, writes one JSON answer, then closes.
// Each <name>.csv in the folder is a table "<name>.csv": a header line, then rows whose first column
// is a date (M/d/yyyy) or a period number, and whose other columns are attributes.
// A query is "attr=value" terms joined by "&" (empty = every row); answers are counts per day/period.
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;

/**
 * Answers JSON requests on a loopback socket, one request per connection: main accepts a
 * connection, readJson reads up to the brace that closes the first object, field extracts the
 * service name, answer builds the data, and envelope wraps it, or wraps the exception message with
 * null data when a step throws. The list_tcubes service only lists the folder's .csv files. The
 * other known services first load a Table from the named file, with each row keyed by its day
 * number since the epoch in GMT or by its period number. Table.counts tallies the rows that match
 * the query for each key from start to end. The moving sum, moving average and CuSum answers are
 * all computed from those per-key counts.
 */
public class TCubeServer {
	static Path folder;

	public static void main(String[] args) throws Exception {
		folder = Paths.get(args[0]);
		ServerSocket server = new ServerSocket(args.length > 1 ? Integer.parseInt(args[1]) : 9999, 50,
				InetAddress.getByName("127.0.0.1"));
		System.out.println("TCube stand-in listening on 127.0.0.1:" + server.getLocalPort());
		System.out.flush();
		while (true) {
			try (Socket s = server.accept()) {
				String request = readJson(s.getInputStream());
				String service = "?";
				String answer;
				try {
					service = field(request, "al_JSON_service_name");
					answer = envelope(service, "answer", answer(service, request));
				} catch (Exception e) {
					answer = envelope("error", e.getMessage(), "null");
				}
				System.out.println(service);
				s.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Reads one JSON object: up to the brace that closes the first one. */
	static String readJson(InputStream in) throws IOException {
		Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		int depth = 0, c;
		boolean inString = false, escaped = false;
		while ((c = r.read()) != -1) {
			sb.append((char) c);
			if (inString) {
				if (escaped) escaped = false;
				else if (c == '\\') escaped = true;
				else if (c == '"') inString = false;
			} else if (c == '"') inString = true;
			else if (c == '{') depth++;
			else if (c == '}' && --depth == 0) break;
		}
		return sb.toString();
	}

	/** Value of "key" : "text" or of "key" : { "string"|"int" : value } in the request */
	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(?:\\{\\s*\"(?:string|int)\"\\s*:\\s*)?(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))").matcher(json);
		if (!m.find()) throw new IllegalArgumentException("missing " + key);
		return m.group(1) != null ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(2);
	}

	static String envelope(String service, String comment, String data) {
		return "{ \"al_JSON_version\" : \"Sample Group JSON object, protocol version 0.0\",\n"
				+ "  \"al_JSON_direction\" : \"answer\",\n"
				+ "  \"al_JSON_service_name\" : " + quote(service) + ",\n"
				+ "  \"al_JSON_time\" : " + quote(new Date().toString()) + ",\n"
				+ "  \"al_JSON_comment\" : " + quote(comment) + ",\n"
				+ "  \"al_JSON_data\" : " + data + " }\n";
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String vec(String type, List<?> values, boolean quoted) {
		StringJoiner j = new StringJoiner(", ", "{ \"" + type + "\" : [", "] }");
		for (Object v : values) j.add(quoted ? quote(v.toString()) : v.toString());
		return j.toString();
	}

	static String answer(String service, String request) throws Exception {
		if (service.equals("list_tcubes")) {
			List<String> names = new ArrayList<>();
			try (DirectoryStream<Path> d = Files.newDirectoryStream(folder, "*.csv")) {
				for (Path p : d) names.add(p.getFileName().toString());
			}
			Collections.sort(names);
			return "{ \"tcube_file_names\" : " + vec("string_vec", names, true) + " }";
		}
		if (!service.matches("get_attribute_names|get_attribute_values|get_start_end_info|submit_query|get_moving_average|get_moving_sum|get_cusum"))
			throw new IllegalArgumentException("Unknown service " + service);
		Table t = new Table(field(request, "tcube_file_name"));
		switch (service) {
		case "get_attribute_names":
			return "{ \"attribute_names\" : " + vec("string_vec", t.header.subList(1, t.header.size()), true) + " }";
		case "get_attribute_values": {
			int col = t.column(field(request, "attribute_name"));
			TreeSet<String> values = new TreeSet<>();
			for (String[] row : t.rows) values.add(row[col]);
			return "{ \"attribute_values\" : " + vec("string_vec", new ArrayList<>(values), true) + " }";
		}
		case "get_start_end_info":
			if (t.usesDates)
				return "{ \"tcube_uses_dates\" : { \"bool\" : true }, \"start_date\" : { \"string\" : "
						+ quote(t.format(t.start)) + " }, \"end_date\" : { \"string\" : " + quote(t.format(t.end)) + " } }";
			return "{ \"tcube_uses_dates\" : { \"bool\" : false }, \"start_period\" : { \"int\" : " + t.start
					+ " }, \"end_period\" : { \"int\" : " + t.end + " } }";
		case "submit_query": {
			List<Long> counts = new ArrayList<>();
			for (long c : t.counts(field(request, "query"))) counts.add(c);
			return "{ \"counts\" : " + vec("int_vec", counts, false) + " }";
		}
		case "get_moving_average":
		case "get_moving_sum": {
			long[] c = t.counts(field(request, "query"));
			int w = Integer.parseInt(field(request, "window_size"));
			List<Double> out = new ArrayList<>();
			for (int i = 0; i < c.length; i++) {
				double sum = 0;
				int n = 0;
				for (int k = Math.max(0, i - w + 1); k <= i; k++, n++) sum += c[k];
				out.add(service.equals("get_moving_sum") ? sum : sum / n);
			}
			return "{ \"" + service.substring(4) + "\" : " + vec("double_vec", out, false) + " }";
		}
		case "get_cusum": {
			// One-sided CuSum of each count above the mean of the window before it, less k; reset after
			// it passes the threshold.
			long[] c = t.counts(field(request, "query"));
			int w = Integer.parseInt(field(request, "window_size"));
			int k = Integer.parseInt(field(request, "k"));
			int threshold = Integer.parseInt(field(request, "threshold"));
			List<Double> out = new ArrayList<>();
			double s = 0;
			for (int i = 0; i < c.length; i++) {
				double mean = 0;
				int n = 0;
				for (int j = Math.max(0, i - w); j < i; j++, n++) mean += c[j];
				mean = n == 0 ? c[i] : mean / n;
				s = Math.max(0, s + c[i] - mean - k);
				out.add(s);
				if (s > threshold) s = 0;
			}
			return "{ \"cusum\" : " + vec("double_vec", out, false) + " }";
		}
		default:
			throw new IllegalArgumentException("Unknown service " + service);
		}
	}

	static final class Table {
		List<String> header;
		List<String[]> rows = new ArrayList<>();
		long[] keys;
		long start = Long.MAX_VALUE, end = Long.MIN_VALUE;
		boolean usesDates = true;
		SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy");

		Table(String name) throws Exception {
			Path p = folder.resolve(name);
			if (name.contains("/") || name.contains("\\") || !Files.isRegularFile(p))
				throw new IllegalArgumentException("Unknown tcube file " + name);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			List<String> lines = Files.readAllLines(p, StandardCharsets.UTF_8);
			header = Arrays.asList(lines.get(0).trim().split("\\s*,\\s*"));
			for (String line : lines.subList(1, lines.size()))
				if (!line.isBlank()) rows.add(line.trim().split("\\s*,\\s*", -1));
			usesDates = !rows.isEmpty() && !rows.get(0)[0].matches("-?\\d+");
			keys = new long[rows.size()];
			for (int i = 0; i < rows.size(); i++) {
				String d = rows.get(i)[0];
				keys[i] = usesDates ? sdf.parse(d).getTime() / 86400000L : Long.parseLong(d);
				start = Math.min(start, keys[i]);
				end = Math.max(end, keys[i]);
			}
		}

		String format(long day) {
			return sdf.format(new Date(day * 86400000L));
		}

		int column(String attribute) {
			int col = header.indexOf(attribute);
			if (col < 1) throw new IllegalArgumentException("Unknown attribute " + attribute);
			return col;
		}

		/** Rows matching the query for every day (or period) from start to end */
		long[] counts(String query) {
			List<int[]> cols = new ArrayList<>();
			List<String> values = new ArrayList<>();
			for (String term : query.split("&")) {
				if (term.isBlank()) continue;
				String[] kv = term.split("=", 2);
				if (kv.length < 2) throw new IllegalArgumentException("Bad query term " + term);
				cols.add(new int[] { column(kv[0].trim()) });
				values.add(kv[1].trim());
			}
			long[] counts = new long[rows.isEmpty() ? 0 : (int) (end - start + 1)];
			rows: for (int i = 0; i < rows.size(); i++) {
				for (int j = 0; j < cols.size(); j++)
					if (!rows.get(i)[cols.get(j)[0]].equals(values.get(j))) continue rows;
				counts[(int) (keys[i] - start)]++;
			}
			return counts;
		}
	}
}
