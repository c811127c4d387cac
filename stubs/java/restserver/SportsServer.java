/*
 * Small working replacement for the sports REST server at ClientResourceFactory.gae_path, which
 * can't be had here. It listens on 127.0.0.1 only, asks for HTTP Digest authentication with
 * Credentials.getUser()/getPwd(), and answers the calls of the app's *ControllerClient classes,
 * each computed from the request and its own data files (stubs/data, on the class path under
 * stubdata/): news feeds, fixtures, squads, the standings and score pages, logos and radio
 * streams, which it also serves itself under /pages/ and /streams/. The data files are written
 * as of DATA_DAY; their dates are moved by the days from DATA_DAY to today.
 *
 * Start: restserver.SportsServer [port], then start the app with -Dgae_path=http://127.0.0.1:port
 */
package restserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalvalix.api.app.AppInfo;
import com.zalvalix.api.security.Credentials;
import com.zalvalix.sports.api.calendar.Game;
import com.zalvalix.sports.api.calendar.Season;
import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.api.common.Competition;
import com.zalvalix.sports.api.common.InternetPage;
import com.zalvalix.sports.api.common.InternetPages;
import com.zalvalix.sports.api.common.Link;
import com.zalvalix.sports.api.common.Links;
import com.zalvalix.sports.api.common.Position;
import com.zalvalix.sports.api.common.Radio;
import com.zalvalix.sports.api.common.Source;
import com.zalvalix.sports.api.common.Sport;
import com.zalvalix.sports.api.live.LiveGame;
import com.zalvalix.sports.api.live.LiveNews;
import com.zalvalix.sports.api.live.LiveScores;
import com.zalvalix.sports.api.news.Item;
import com.zalvalix.sports.api.news.News;
import com.zalvalix.sports.api.radio.RadioLink;
import com.zalvalix.sports.api.radio.Radios;
import com.zalvalix.sports.api.table.Rank;
import com.zalvalix.sports.api.table.Table;
import com.zalvalix.sports.api.team.Player;
import com.zalvalix.sports.api.team.Team;
import com.zalvalix.sports.utils.IntUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.codehaus.jackson.map.ObjectMapper;
import org.restlet.ext.crypto.internal.HttpDigestHelper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SportsServer {

	private static final String DATA = "/stubdata/";
	private static final String REALM = "sports";
	private static final LocalDate DATA_DAY = LocalDate.of(2026, 12, 16);
	private static final long DAY = 24L * 60 * 60 * 1000;
	/** Charset of the standings pages, as such pages are written */
	private static final String TABLE_ENCODING = "ISO-8859-1";
	private static final Pattern ROW = Pattern.compile("<tr>(.*?)</tr>", Pattern.DOTALL);
	private static final Pattern CELL = Pattern.compile("<td>(.*?)</td>", Pattern.DOTALL);
	private static final Pattern SCORE_PAGE = Pattern.compile("/pages/scores/(\\w+)-(\\d+)\\.html$");
	private static final Pattern COMMENT = Pattern.compile("<li data-event=\"(\\w+)\"><b>([^<]*)</b>\\s*([^<]*)</li>");

	private final HttpServer http;
	private final String base;
	private final ObjectMapper json = new ObjectMapper();
	private final SecureRandom random = new SecureRandom();
	private final Set<String> nonces = Collections.synchronizedSet(new HashSet<String>());
	/** Games read from the score pages POSTed to each live scores path */
	private final Map<String, List<LiveGame>> liveScores = new ConcurrentHashMap<String, List<LiveGame>>();
	/** Ranks read from the standings page POSTed for each competition */
	private final Map<String, List<Rank>> tables = new ConcurrentHashMap<String, List<Rank>>();

	public SportsServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		SportsServer server = new SportsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
		System.out.println("Sports server replacement: start the app with -Dgae_path=" + server.getBase());
	}

	public SportsServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public String getBase() {
		return base;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		try {
			if (path.startsWith("/rest/")) {
				if (!authorized(ex)) {
					ex.getResponseHeaders().set("WWW-Authenticate", challenge());
					send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
				} else if ("POST".equals(ex.getRequestMethod())) {
					post(path, readAll(ex.getRequestBody()));
					send(ex, 204, null, null);
				} else {
					Object answer = get(path);
					send(ex, answer == null ? 404 : 200, "application/json", answer == null ? null : json.writeValueAsBytes(answer));
				}
			} else if (path.startsWith("/streams/")) {
				int radio = new ArrayList<String>(radioNames().keySet()).indexOf(path.substring(9));
				send(ex, radio < 0 ? 404 : 200, "audio/wav", radio < 0 ? null : wav(300 + 100 * radio));
			} else {
				byte[] page = path.startsWith("/pages/") ? data(path.substring(1)) : null;
				send(ex, page == null ? 404 : 200, contentType(path), page);
			}
		} catch (IllegalArgumentException e) {
			send(ex, 404, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (body == null) {
			ex.sendResponseHeaders(code, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
		}
		ex.close();
	}

	private static String contentType(String path) {
		if (path.endsWith(".png")) return "image/png";
		if (path.endsWith(".xml")) return "application/rss+xml";
		if (path.endsWith(".txt")) return "text/plain; charset=UTF-8";
		return "text/html; charset=" + (path.startsWith("/pages/table/") ? TABLE_ENCODING : "UTF-8");
	}

	// HTTP Digest (RFC 2617, qop auth)

	private boolean authorized(HttpExchange ex) {
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("Digest ")) {
			return false;
		}
		Map<String, String> p = HttpDigestHelper.parseParameters(header.substring(7));
		String ha1 = HttpDigestHelper.md5(Credentials.getUser() + ":" + REALM + ":" + Credentials.getPwd());
		return Credentials.getUser().equals(p.get("username")) && nonces.contains(p.get("nonce"))
				&& ex.getRequestURI().getRawPath().equals(p.get("uri"))
				&& HttpDigestHelper.answer(ha1, p.get("nonce"), p.get("nc"), p.get("cnonce"), ex.getRequestMethod(),
						p.get("uri")).equals(p.get("response"));
	}

	private String challenge() {
		String nonce = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		nonces.add(nonce);
		return "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\"" + nonce + "\", algorithm=MD5";
	}

	// The REST calls

	private Object get(String path) throws Exception {
		String[] p = path.substring(6).split("/");
		switch (p[0]) {
		case "app":
			return appInfo(p[1], Integer.parseInt(p[2]), p[3]);
		case "calendar":
			return season(Club.valueOf(p[1]));
		case "live":
			return "game".equals(p[1]) ? liveGame(new String(Base64.getDecoder().decode(URI.create(p[2]).getPath()), StandardCharsets.UTF_8))
					: liveScores(path, p);
		case "news":
			return news(p.length > 1 ? p[1] : "", p.length > 2 ? Long.parseLong(p[2]) : -1);
		case "radio":
			return radios(p.length > 1 ? p[1] : "");
		case "table":
			return table(Competition.valueOf(p[1]));
		case "team":
			return team(Club.valueOf(p[1]), p.length > 2 ? p[2] : "");
		default:
			return null;
		}
	}

	private void post(String path, byte[] body) throws IOException {
		String[] p = path.substring(6).split("/");
		if ("table".equals(p[0])) {
			tables.put(Competition.valueOf(p[1]).name(), ranks(json.readValue(body, InternetPage.class)));
		} else if (path.startsWith("/rest/live/scores/")) {
			// The path must name what a GET would answer
			liveScores(path, p);
			List<LiveGame> games = new ArrayList<LiveGame>();
			for (InternetPage page : json.readValue(body, InternetPages.class).getPages()) {
				games.addAll(games(page.getUrl(), page.getContent()));
			}
			liveScores.put(path, games);
		} else {
			throw new IllegalArgumentException(path);
		}
	}

	/** A text in the asked language when the asked build is older than the newest one */
	private AppInfo appInfo(String application, int build, String language) throws IOException {
		AppInfo info = new AppInfo();
		info.setText("");
		for (String[] f : lines("apps.txt")) {
			int newest = Integer.parseInt(f[1]);
			if (f[0].equals(application) && build < newest) {
				info.setText(String.format("fr".equals(language) ? f[2] : f[3], newest));
			}
		}
		return info;
	}

	private Season season(Club club) throws Exception {
		Season season = new Season();
		int n = 0;
		for (String[] f : lines("pages/calendar/" + club + ".txt")) {
			Game game = new Game();
			game.setDate(shift(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(f[0])));
			game.setCompetition(f[1]);
			game.setTeamHome(f[2]);
			game.setTeamVisitors(f[3]);
			game.setGoalsHome(IntUtils.getInt(f[4], -1));
			game.setGoalsVisitors(IntUtils.getInt(f[5], -1));
			game.setLink(base + "/pages/calendar/" + club + ".txt#" + ++n);
			season.add(game);
		}
		Collections.sort(season.getGames(), (a, b) -> a.getDate().compareTo(b.getDate()));
		return season;
	}

	/** Links to the score pages of each asked day until they have been POSTed, then their games */
	private LiveScores liveScores(String path, String[] p) {
		Sport sport = Sport.valueOf(p[2]);
		int days = Integer.parseInt(p[3]);
		if (p.length > 4) {
			Club.valueOf(p[4]);
		}
		LiveScores scores = new LiveScores();
		if (liveScores.containsKey(path)) {
			scores.setGames(liveScores.get(path));
		} else {
			scores.setLinks(new Links());
			for (int day = 0; day < days; day++) {
				scores.getLinks().getLinks().add(link(base + "/pages/scores/" + sport + "-" + day + ".html", "UTF-8"));
			}
		}
		return scores;
	}

	/** The games of a score page, one a row of seven cells, dated by the day its url names */
	private List<LiveGame> games(String url, String html) {
		List<LiveGame> games = new ArrayList<LiveGame>();
		Matcher page = SCORE_PAGE.matcher(url == null ? "" : url);
		if (html == null || !page.find()) {
			return games;
		}
		for (List<String> c : rows(html)) {
			if (c.size() == 7) {
				LiveGame game = new LiveGame();
				Calendar date = Calendar.getInstance();
				date.add(Calendar.DAY_OF_YEAR, Integer.parseInt(page.group(2)));
				date.set(Calendar.HOUR_OF_DAY, Integer.parseInt(c.get(0).substring(0, 2)));
				date.set(Calendar.MINUTE, Integer.parseInt(c.get(0).substring(3, 5)));
				date.set(Calendar.SECOND, 0);
				date.set(Calendar.MILLISECOND, 0);
				game.setDate(date);
				game.setTime(c.get(1));
				game.setHomeTeam(c.get(2));
				game.setScoreHomeTeam(IntUtils.getInt(c.get(3), 0));
				game.setScoreVisitorTeam(IntUtils.getInt(c.get(4), 0));
				game.setVisitorTeam(c.get(5));
				game.setCompetition(Competition.valueOf(c.get(6)));
				game.setSport(Sport.valueOf(page.group(1)));
				game.setLink(url + "#" + (games.size() + 1));
				games.add(game);
			}
		}
		return games;
	}

	/** The game that a link to one of this server's score pages names, with logos and comments */
	private LiveGame liveGame(String link) throws IOException {
		int hash = link.indexOf('#');
		// The page's address, without the game number and any query
		String url = hash > 0 ? link.substring(0, hash).replaceFirst("\\?.*", "") : link;
		byte[] page = url.startsWith(base + "/pages/") && hash > 0 ? data(url.substring(base.length() + 1)) : null;
		if (page == null) {
			return null;
		}
		String html = new String(page, StandardCharsets.UTF_8);
		int n = Integer.parseInt(link.substring(hash + 1));
		List<LiveGame> games = games(url, html);
		if (n < 1 || n > games.size()) {
			return null;
		}
		LiveGame game = games.get(n - 1);
		game.setHomeLogo(logo(game.getHomeTeam()));
		game.setVisitorLogo(logo(game.getVisitorTeam()));
		game.setComments(new ArrayList<LiveNews>());
		Matcher list = Pattern.compile("<ul id=\"game-" + n + "\">(.*?)</ul>", Pattern.DOTALL).matcher(html);
		Matcher item = COMMENT.matcher(list.find() ? list.group(1) : "");
		while (item.find()) {
			LiveNews news = new LiveNews();
			news.setEvent(LiveNews.Event.valueOf(item.group(1)));
			news.setTime(item.group(2));
			news.setText(item.group(3).trim());
			game.getComments().add(news);
		}
		return game;
	}

	private String logo(String team) throws IOException {
		String file = "pages/logos/" + team.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + ".png";
		return SportsServer.class.getResource(DATA + file) == null ? null : base + "/" + file;
	}

	/**
	 * The items of the asked sources, newest first: within the last time days when time is a
	 * number of days, newer than time when it is a date in epoch milliseconds.
	 */
	private News news(String sources, long time) throws Exception {
		long since = time < 0 ? Long.MIN_VALUE : time < 1000000000L ? System.currentTimeMillis() - time * DAY : time;
		List<Item> items = new ArrayList<Item>();
		for (String name : sources.split("-")) {
			byte[] feed = name.length() == 0 ? null : data("pages/news/" + Source.valueOf(name) + ".xml");
			NodeList nodes = feed == null ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(feed)).getElementsByTagName("item");
			for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				Item item = new Item();
				item.setTitle(text(e, "title"));
				item.setDescription(text(e, "description"));
				item.setLink(base + text(e, "link"));
				item.setDate(shift(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(text(e, "pubDate"))));
				item.setSource(Source.valueOf(name));
				if (item.getDate().getTime() > since) {
					items.add(item);
				}
			}
		}
		Collections.sort(items, (a, b) -> b.getDate().compareTo(a.getDate()));
		News news = new News();
		for (Item item : items) {
			news.add(item);
		}
		return news;
	}

	/** A stream on this server for each asked radio that it plays */
	private Radios radios(String asked) throws IOException {
		Radios radios = new Radios();
		Map<String, String> names = radioNames();
		for (String name : asked.split("-")) {
			if (names.containsKey(name)) {
				RadioLink link = new RadioLink();
				link.setRadio(Radio.valueOf(name));
				link.setLink(base + "/streams/" + name);
				link.setName(names.get(name));
				radios.add(link);
			}
		}
		return radios;
	}

	/** The ranks read from the POSTed standings page, if any, and the link to that page */
	private Table table(Competition competition) {
		Table table = new Table();
		if (tables.containsKey(competition.name())) {
			table.setRanks(tables.get(competition.name()));
		}
		table.setLink(link(base + "/pages/table/" + competition + ".html", TABLE_ENCODING));
		return table;
	}

	/** One rank a row of nine cells whose first is a number */
	private static List<Rank> ranks(InternetPage page) {
		List<Rank> ranks = new ArrayList<Rank>();
		for (List<String> c : rows(page == null || page.getContent() == null ? "" : page.getContent())) {
			if (c.size() == 9 && c.get(0).matches("\\d+")) {
				Rank rank = new Rank();
				rank.setRank(Integer.parseInt(c.get(0)));
				rank.setTeam(c.get(1));
				rank.setPoints(IntUtils.getInt(c.get(2), 0));
				rank.setPlayed(IntUtils.getInt(c.get(3), 0));
				rank.setWin(IntUtils.getInt(c.get(4), 0));
				rank.setDraw(IntUtils.getInt(c.get(5), 0));
				rank.setLost(IntUtils.getInt(c.get(6), 0));
				rank.setGoalsScored(IntUtils.getInt(c.get(7), 0));
				rank.setGoalsConceided(IntUtils.getInt(c.get(8), 0));
				ranks.add(rank);
			}
		}
		return ranks;
	}

	/** The club's players, with their position in French for "fr" and in English otherwise */
	private Team team(Club club, String language) throws Exception {
		Team team = new Team();
		List<String[]> positions = lines("positions.txt");
		for (String[] f : lines("pages/team/" + club + ".txt")) {
			Player player = new Player();
			player.setFullName(f[0]);
			player.setNumber(IntUtils.getInt(f[1], 0));
			player.setBirth(new SimpleDateFormat("yyyy-MM-dd").parse(f[2]));
			player.setCountry(f[3]);
			player.setWeight(IntUtils.getInt(f[4], 0));
			player.setLength(f[5]);
			player.setPosition(Position.valueOf(f[6]));
			for (String[] t : positions) {
				if (t[0].equals(f[6])) {
					player.setPositionText("fr".equals(language) ? t[1] : t[2]);
				}
			}
			player.setFiche(base + "/pages/team/" + club + ".txt#" + (team.getPlayers().size() + 1));
			team.add(player);
		}
		return team;
	}

	// Data files

	private static byte[] data(String path) throws IOException {
		InputStream in = SportsServer.class.getResourceAsStream(DATA + path);
		return in == null ? null : readAll(in);
	}

	/** The '|'-separated fields of each line of a data file, but blank and '#' lines */
	private static List<String[]> lines(String path) throws IOException {
		List<String[]> lines = new ArrayList<String[]>();
		byte[] file = data(path);
		for (String line : file == null ? new String[0] : new String(file, StandardCharsets.UTF_8).split("\n")) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				lines.add(line.trim().split("\\|", -1));
			}
		}
		return lines;
	}

	private static Map<String, String> radioNames() throws IOException {
		Map<String, String> names = new java.util.LinkedHashMap<String, String>();
		for (String[] f : lines("radios.txt")) {
			names.put(f[0], f[1]);
		}
		return names;
	}

	/** The cells of each table row of a page */
	private static List<List<String>> rows(String html) {
		List<List<String>> rows = new ArrayList<List<String>>();
		Matcher row = ROW.matcher(html);
		while (row.find()) {
			List<String> cells = new ArrayList<String>();
			Matcher cell = CELL.matcher(row.group(1));
			while (cell.find()) {
				cells.add(cell.group(1).trim());
			}
			rows.add(cells);
		}
		return rows;
	}

	/** A date of the data files moved by the days from DATA_DAY to today */
	private static Date shift(Date date) {
		return new Date(date.getTime() + ChronoUnit.DAYS.between(DATA_DAY, LocalDate.now()) * DAY);
	}

	private static Link link(String url, String encoding) {
		Link link = new Link();
		link.setUrl(url);
		link.setEncoding(encoding);
		return link;
	}

	private static String text(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** Two seconds of a tone, as 8 kHz 8-bit mono WAV */
	private static byte[] wav(int frequency) {
		int rate = 8000;
		byte[] pcm = new byte[2 * rate];
		for (int i = 0; i < pcm.length; i++) {
			pcm[i] = (byte) (128 + 64 * Math.sin(2 * Math.PI * frequency * i / rate));
		}
		ByteBuffer wav = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
		wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length).put(pcm);
		return wav.array();
	}
}
