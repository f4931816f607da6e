/*
 * Stands for three outside services the app calls, which can't be had here (one small server for all):
 *  - the venue search NearByMosque asks (api.venues.example): GET /v2/venues/search, over venues.tsv;
 *  - the translations' file server Translations downloads from (files.example): POST
 *    /quraan/<translation>/ChapterNNN.xml, each chapter composed from the sample lines of translations.tsv;
 *  - Twitter's REST API 1.1 and its OAuth 1.0a sign-in as twitter4j 4.0.7 calls them (twitter.example):
 *    /oauth/..., /1.1/..., /profile_images/..., with tweets seeded from tweets.json and kept in memory.
 * It listens on 127.0.0.1:80. The placeholder hosts reach it through the JVM's hosts file stubs/hosts
 * (-Djdk.net.hosts.file=stubs/hosts), twitter4j through src/test/resources/twitter4j.properties.
 * Requests are told apart by path. The data files are read from stubs/replacement (relative to the
 * project directory, or from the directory given by -Dreplacement.data).
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Every request goes to one handler, which picks a service by path. Tweets, favourites, retweets
 * and request tokens are kept only in this object's memory and vanish with the JVM. The real
 * services need credentials, but here a REST call passes as soon as oauth_consumer_key is present.
 * Every signed-in session acts as the same seeded user. The Twitter handlers are synchronized
 * because the thread pool may run several requests at once.
 */
public class ReplacementServer {

	private static final Path DATA = Paths.get(System.getProperty("replacement.data", "stubs/replacement"));
	private static final String TWITTER = "http://twitter.example";
	private static final String JSON = "application/json; charset=utf-8";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static boolean started;

	/**
	 * Starts the server once per JVM, on daemon threads; later calls do nothing. The mark is a system
	 * property because each Robolectric sandbox loads this class anew.
	 */
	public static synchronized void start() {
		if (started || System.getProperty("replacement.server") != null)
			return;
		try {
			final ReplacementServer replacement = new ReplacementServer();
			HttpServer server = HttpServer.create(
					new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), 80), 0);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "replacement-server");
				t.setDaemon(true);
				return t;
			}));
			server.createContext("/", replacement::handle);
			// the server's dispatcher thread takes its daemon flag from the thread that starts it
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("replacement server did not start: " + e, e);
		}
		started = true;
		System.setProperty("replacement.server", "http://127.0.0.1:80/");
	}

	private ReplacementServer() throws IOException {
		for (String[] v : rows("venues.tsv"))
			venues.add(v);
		for (String[] line : rows("translations.tsv")) {
			if (line[0].equals("verses")) {
				String[] counts = line[1].trim().split(" +");
				verses = new int[counts.length];
				for (int i = 0; i < counts.length; i++)
					verses[i] = Integer.parseInt(counts[i]);
			} else {
				samples.computeIfAbsent(line[0], k -> new ArrayList<>()).add(line[1]);
			}
		}
		JsonObject feed = JsonParser.parseString(
				new String(Files.readAllBytes(DATA.resolve("tweets.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement u : feed.getAsJsonArray("users"))
			users.put(u.getAsJsonObject().get("screen_name").getAsString(), u.getAsJsonObject());
		me = users.get(feed.get("signed_in").getAsString());
		for (JsonElement e : feed.getAsJsonArray("tweets")) {
			JsonObject o = e.getAsJsonObject();
			Tweet t = new Tweet();
			t.id = o.get("id").getAsLong();
			t.user = users.get(o.get("user").getAsString());
			t.createdAt = o.get("created_at").getAsString();
			t.text = o.get("text").getAsString();
			t.favorites = o.get("favorite_count").getAsInt();
			t.retweets = o.get("retweet_count").getAsInt();
			tweets.add(t);
		}
		tweets.sort((a, b) -> Long.compare(a.id, b.id));
		// New tweets take ids one after the largest seeded id, counting up by one. Real Twitter
		// ids are time-based snowflake ids, so they are neither contiguous nor predictable like
		// these.
		nextId = tweets.get(tweets.size() - 1).id + 1;
	}

	/** The data file's lines split on tabs, without blank lines and # comments. */
	private static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(DATA.resolve(file), StandardCharsets.UTF_8))
			if (!line.trim().isEmpty() && !line.startsWith("#"))
				rows.add(line.split("\t", -1));
		return rows;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			if (path.equals("/v2/venues/search"))
				venues(ex, p);
			else if (path.startsWith("/quraan/"))
				chapter(ex, path);
			else if (path.startsWith("/oauth/"))
				oauth(ex, path, p);
			else if (path.startsWith("/1.1/"))
				api(ex, path, p);
			else if (path.startsWith("/profile_images/"))
				picture(ex, path);
			else
				send(ex, 404, "text/plain", "Not found");
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "Server error");
		} finally {
			ex.close();
		}
	}

	/** Parameters of the query string, of a form body, and of an OAuth Authorization header. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("OAuth ")) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth);
			while (m.find())
				p.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
		send(ex, code, JSON, GSON.toJson(body));
	}

	// ---- venue search ----

	/** id, name, category, latitude, longitude, address (may be empty) */
	private final List<String[]> venues = new ArrayList<>();

	/** The venues whose name or category holds the query and that lie within the radius, nearest first. */
	private void venues(HttpExchange ex, Map<String, String> p) throws IOException {
		double lat, lon;
		int radius;
		try {
			String[] ll = p.get("ll").split(",");
			lat = Double.parseDouble(ll[0]);
			lon = Double.parseDouble(ll[1]);
			radius = Integer.parseInt(p.get("radius"));
			// The real venue search also requires client credentials and a version parameter. This
			// one checks only ll and radius, and it ignores every other parameter apart from
			// query.
			if (ll.length != 2 || !(Math.abs(lat) <= 90) || !(Math.abs(lon) <= 180) || radius <= 0)
				throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			JsonObject meta = new JsonObject();
			meta.addProperty("code", 400);
			meta.addProperty("errorType", "param_error");
			meta.addProperty("errorDetail", "ll must be <lat>,<lon> in degrees and radius a positive whole number of metres");
			JsonObject body = new JsonObject();
			body.add("meta", meta);
			json(ex, 400, body);
			return;
		}
		String query = p.getOrDefault("query", "").toLowerCase(Locale.ROOT);
		List<JsonObject> found = new ArrayList<>();
		for (String[] v : venues) {
			if (!v[1].toLowerCase(Locale.ROOT).contains(query) && !v[2].toLowerCase(Locale.ROOT).contains(query))
				continue;
			double vLat = Double.parseDouble(v[3]), vLon = Double.parseDouble(v[4]);
			long distance = metres(lat, lon, vLat, vLon);
			if (distance > radius)
				continue;
			JsonObject location = new JsonObject();
			if (!v[5].isEmpty())
				location.addProperty("address", v[5]);
			location.addProperty("lat", vLat);
			location.addProperty("lng", vLon);
			location.addProperty("distance", distance);
			JsonObject venue = new JsonObject();
			venue.addProperty("id", v[0]);
			venue.addProperty("name", v[1]);
			venue.add("location", location);
			found.add(venue);
		}
		found.sort((a, b) -> Long.compare(distanceOf(a), distanceOf(b)));
		JsonArray list = new JsonArray();
		found.forEach(list::add);
		JsonObject response = new JsonObject();
		response.add("venues", list);
		JsonObject meta = new JsonObject();
		meta.addProperty("code", 200);
		JsonObject body = new JsonObject();
		body.add("meta", meta);
		body.add("response", response);
		json(ex, 200, body);
	}

	private static long distanceOf(JsonObject venue) {
		return venue.getAsJsonObject("location").get("distance").getAsLong();
	}

	/** Great-circle distance by the haversine formula, in whole metres. */
	static long metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	// ---- translations ----

	/** Each translation's sample lines, and each chapter's verse count. */
	private final Map<String, List<String>> samples = new LinkedHashMap<>();
	private int[] verses = new int[0];

	/** A chapter of a translation: one Verse per verse, each a sample line with its chapter:verse. */
	private void chapter(HttpExchange ex, String path) throws IOException {
		Matcher m = Pattern.compile("/quraan/([^/]+)/Chapter(\\d{3})\\.xml").matcher(path);
		List<String> lines = m.matches() ? samples.get(m.group(1)) : null;
		int c = lines == null ? 0 : Integer.parseInt(m.group(2));
		if (c < 1 || c > verses.length) {
			send(ex, 404, "text/plain", "No such translation or chapter");
			return;
		}
		int first = 0; // the chapter's first verse, counted over the whole book
		for (int i = 0; i < c - 1; i++)
			first += verses[i];
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
				.append("<!-- Sample verses, not a translation of the Quran -->\n")
				.append("<Chapter index=\"").append(c).append("\" translation=\"").append(escape(m.group(1))).append("\">\n");
		for (int v = 1; v <= verses[c - 1]; v++)
			xml.append("\t<Verse index=\"").append(v).append("\">")
					.append(escape(lines.get((first + v - 1) % lines.size())))
					.append(" (").append(c).append(':').append(v).append(")</Verse>\n");
		xml.append("</Chapter>\n");
		send(ex, 200, "text/xml; charset=utf-8", xml.toString());
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- Twitter ----

	private static final class Tweet {
		long id;
		JsonObject user;
		String createdAt, text;
		int favorites, retweets;
		Tweet retweetOf;
	}

	private final List<Tweet> tweets = new ArrayList<>(); // oldest first
	private final Map<String, JsonObject> users = new HashMap<>();
	private final JsonObject me; // the user every granted token stands for
	private final Set<Long> favorited = new HashSet<>();
	private final Map<Long, Long> myRetweets = new HashMap<>(); // tweet id -> id of my retweet of it
	private final Map<String, String> callbacks = new HashMap<>(), verifiers = new HashMap<>();
	private long nextId;

	/** The OAuth 1.0a token exchange; a plain stand-in that grants tokens and checks no signature. */
	private synchronized void oauth(HttpExchange ex, String path, Map<String, String> p) throws IOException {
		String token = p.get("oauth_token");
		switch (path) {
		case "/oauth/request_token":
			token = secret();
			callbacks.put(token, p.getOrDefault("oauth_callback", "oob"));
			send(ex, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret()
					+ "&oauth_callback_confirmed=true");
			return;
		case "/oauth/authorize":
		case "/oauth/authenticate":
			String callback = token == null ? null : callbacks.get(token);
			if (callback == null) {
				// The real authorize step shows the user a sign-in and approval page. Here the
				// request token is approved at once, with no user involved.
				send(ex, 401, "text/plain", "This request token is not valid");
				return;
			}
			String verifier = secret();
			verifiers.put(token, verifier);
			if (callback.equals("oob")) {
				// On this path Twitter shows the PIN inside an HTML page, but here the response
				// body is just the bare verifier.
				send(ex, 200, "text/plain", verifier); // the PIN the user would type in
				return;
			}
			ex.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
					+ "oauth_token=" + token + "&oauth_verifier=" + verifier);
			send(ex, 302, "text/plain", "");
			return;
		case "/oauth/access_token":
			if (token == null || !verifiers.containsKey(token) || !verifiers.get(token).equals(p.get("oauth_verifier"))) {
				send(ex, 401, "text/plain", "Invalid request token");
				return;
			}
			callbacks.remove(token);
			verifiers.remove(token);
			send(ex, 200, "text/plain", "oauth_token=" + me.get("id").getAsString() + "-" + secret()
					+ "&oauth_token_secret=" + secret() + "&user_id=" + me.get("id").getAsString()
					+ "&screen_name=" + me.get("screen_name").getAsString());
			return;
		default:
			send(ex, 404, "text/plain", "Not found");
		}
	}

	private static String secret() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** REST API 1.1 calls; any OAuth-signed request is the signed-in user's. */
	private synchronized void api(HttpExchange ex, String path, Map<String, String> p) throws IOException {
		if (!p.containsKey("oauth_consumer_key")) {
			error(ex, 401, 215, "Bad Authentication data.");
			return;
		}
		Matcher m = Pattern.compile("/1\\.1/statuses/(show|retweet|unretweet)/(\\d+)\\.json").matcher(path);
		String call = m.matches() ? m.group(1) : path;
		Tweet t = find(m.matches() ? m.group(2) : p.get("id"));
		switch (call) {
		case "/1.1/account/verify_credentials.json":
			// The user object returned here has only id, name, screen_name and the two image URLs.
			// The real verify_credentials returns many more fields.
			json(ex, 200, user(me));
			return;
		case "/1.1/search/tweets.json":
			search(ex, p);
			return;
		case "/1.1/statuses/update.json":
			String text = p.get("status");
			if (text == null || text.isEmpty())
				error(ex, 400, 170, "Missing required parameter: status.");
			else
				json(ex, 200, status(add(text, null)));
			return;
		case "show":
		case "/1.1/statuses/show.json":
		case "/1.1/favorites/create.json":
		case "/1.1/favorites/destroy.json":
		case "retweet":
		case "unretweet":
			break;
		default:
			error(ex, 404, 34, "Sorry, that page does not exist.");
			return;
		}
		if (t == null) {
			error(ex, 404, 144, "No status found with that ID.");
			return;
		}
		if (t.retweetOf != null && !call.contains("show"))
			t = t.retweetOf; // a retweet is favourited and retweeted through its original
		if (call.equals("/1.1/favorites/create.json")) {
			if (!favorited.add(t.id)) {
				error(ex, 403, 139, "You have already favorited this status.");
				return;
			}
			t.favorites++;
		} else if (call.equals("/1.1/favorites/destroy.json")) {
			if (!favorited.remove(t.id)) {
				error(ex, 404, 144, "No status found with that ID.");
				return;
			}
			t.favorites--;
		} else if (call.equals("retweet")) {
			if (myRetweets.containsKey(t.id)) {
				error(ex, 403, 327, "You have already retweeted this Tweet.");
				return;
			}
			t.retweets++;
			Tweet retweet = add("RT @" + t.user.get("screen_name").getAsString() + ": " + t.text, t);
			myRetweets.put(t.id, retweet.id);
			json(ex, 200, status(retweet));
			return;
		} else if (call.equals("unretweet")) {
			Long retweet = myRetweets.remove(t.id);
			if (retweet != null) {
				t.retweets--;
				tweets.remove(find(String.valueOf(retweet)));
			}
		}
		json(ex, 200, status(t));
	}

	/** The tweets holding the query (any case), newest first, newer than since_id, at most count. */
	private void search(HttpExchange ex, Map<String, String> p) throws IOException {
		String q = p.get("q");
		if (q == null || q.isEmpty()) {
			error(ex, 400, 25, "Query parameters are missing.");
			return;
		}
		int count;
		long since;
		try {
			count = Math.max(1, Math.min(100, Integer.parseInt(p.getOrDefault("count", "15"))));
			since = Long.parseLong(p.getOrDefault("since_id", "0"));
		} catch (NumberFormatException e) {
			error(ex, 400, 44, "count and since_id must be numbers.");
			return;
		}
		JsonArray statuses = new JsonArray();
		long max = since;
		for (int i = tweets.size() - 1; i >= 0 && statuses.size() < count; i--) {
			Tweet t = tweets.get(i);
			// Matching is a plain case-insensitive substring test over every tweet in memory.
			// Twitter's search operators and its limit on how far back search reaches do not
			// apply.
			if (t.id > since && t.text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
				statuses.add(status(t));
				max = Math.max(max, t.id);
			}
		}
		String encoded = URLEncoder.encode(q, StandardCharsets.UTF_8);
		JsonObject meta = new JsonObject();
		// completed_in is always this fixed value, whereas the real API reports how long the
		// search took.
		meta.addProperty("completed_in", 0.001);
		meta.addProperty("max_id", max);
		meta.addProperty("max_id_str", String.valueOf(max));
		meta.addProperty("query", encoded);
		meta.addProperty("refresh_url", "?since_id=" + max + "&q=" + encoded + "&include_entities=1");
		meta.addProperty("count", count);
		meta.addProperty("since_id", since);
		meta.addProperty("since_id_str", String.valueOf(since));
		JsonObject body = new JsonObject();
		body.add("statuses", statuses);
		body.add("search_metadata", meta);
		json(ex, 200, body);
	}

	private Tweet find(String id) {
		for (Tweet t : tweets)
			if (String.valueOf(t.id).equals(id))
				return t;
		return null;
	}

	/** A new tweet by the signed-in user, now. */
	private Tweet add(String text, Tweet retweetOf) {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Tweet t = new Tweet();
		t.id = nextId++;
		t.user = me;
		t.createdAt = format.format(new Date());
		t.text = text;
		t.retweetOf = retweetOf;
		tweets.add(t);
		return t;
	}

	/** A tweet as the API gives it, with the signed-in user's favourite and retweet of its original. */
	private JsonObject status(Tweet t) {
		Tweet original = t.retweetOf != null ? t.retweetOf : t;
		JsonObject o = new JsonObject();
		o.addProperty("created_at", t.createdAt);
		o.addProperty("id", t.id);
		o.addProperty("id_str", String.valueOf(t.id));
		o.addProperty("text", t.text);
		o.addProperty("full_text", t.text);
		// The source field is plain text here, while Twitter sends it as an HTML anchor naming the
		// client. The lang field is always "en", whereas Twitter detects each tweet's language.
		o.addProperty("source", "AlSalam");
		o.addProperty("truncated", false);
		o.add("user", user(t.user));
		o.addProperty("favorited", favorited.contains(original.id));
		o.addProperty("retweeted", myRetweets.containsKey(original.id));
		o.addProperty("favorite_count", original.favorites);
		o.addProperty("retweet_count", original.retweets);
		o.addProperty("lang", "en");
		if (t.retweetOf != null)
			o.add("retweeted_status", status(t.retweetOf));
		Long mine = myRetweets.get(original.id);
		if (mine != null) {
			JsonObject retweet = new JsonObject();
			retweet.addProperty("id", mine);
			retweet.addProperty("id_str", String.valueOf(mine));
			o.add("current_user_retweet", retweet);
		}
		return o;
	}

	private static JsonObject user(JsonObject u) {
		String name = u.get("screen_name").getAsString();
		JsonObject o = new JsonObject();
		o.addProperty("id", u.get("id").getAsLong());
		o.addProperty("id_str", u.get("id").getAsString());
		o.addProperty("name", u.get("name").getAsString());
		o.addProperty("screen_name", name);
		// Both image URLs point to this server over plain http, including the one named https. On
		// Twitter that second URL uses https.
		o.addProperty("profile_image_url", TWITTER + "/profile_images/" + name + "_normal.png");
		o.addProperty("profile_image_url_https", TWITTER + "/profile_images/" + name + "_normal.png");
		return o;
	}

	private static void error(HttpExchange ex, int status, int code, String message) throws IOException {
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("message", message);
		JsonArray errors = new JsonArray();
		errors.add(error);
		JsonObject body = new JsonObject();
		body.add("errors", errors);
		json(ex, status, body);
	}

	/** A user's profile picture: a plain square in a colour of its own. */
	private void picture(HttpExchange ex, String path) throws IOException {
		String name = path.substring("/profile_images/".length()).replace("_normal", "").replace(".png", "");
		if (!users.containsKey(name)) {
			send(ex, 404, "text/plain", "Not found");
			return;
		}
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		// Nobody uploads a picture here; each user gets a solid square coloured from a hash of the
		// name. The mask caps each channel at 0x7f and the OR raises it to at least 0x40, so every
		// channel falls between 0x40 and 0x7f.
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}
}
