/*
 * Stand-in for the event search service (SWSQueriesLib.SWS_URL, its DocServiceEventSearch method)
 * and the host of the event pictures its answers link to.
 *
 * POST PATH with the form text that SWSQueriesLib.downloadAndSaveFile sends
 * ("&method=DocServiceEventSearch...&Parameter=<Sinfonet><Query>...</Sinfonet>"): the query's
 * MetaInfo DocLang, DateFrom, DateTo, DocType, DocOwner (any of them) and Topic (any of them), and
 * its Page number and items, pick events from the small table below. The answer is the XML that
 * info.zallefen.culturonda.datatype maps, with "<br />" in texts left raw as the real service sends
 * it (SWSQueriesLib.substituteErrorXml mends that). An event matches when one of its days lies in
 * DateFrom..DateTo. Days are counted from today, so the data keeps working in any year.
 *
 * GET PICTURES + name answers a picture from stubs/server/events.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventService implements HttpHandler {

	public static final String PATH = "/SWS/MOBILEListener";
	public static final String PICTURES = "/SWS/pictures/";

	/** The pictures, under the project folder the tests run in. */
	static final File DIR = new File("stubs/server/events");

	// Owners and topics the app asks for, and one of each that it does not.
	static final String OWNER_A = "5228228D51CA11D18F1400A02427D15E";
	static final String OWNER_B = "5228229251CA11D18F1400A02427D15E";
	static final String OWNER_C = "522822A551CA11D18F1400A02427D15E";
	static final String OWNER_OTHER = "9A1B2C3D4E5F40718293A4B5C6D7E8F9";
	static final String FESTIVALS = "9C3449EE278C4D94AA5A7C286729DEA0";
	static final String MUSIC = "7E048074BA004EC58E29E330A9AA476B";
	static final String FOOD = "252200A028C8449D9A6205369A6D0D36";
	static final String EXHIBITIONS = "C72CE969B98947FABC99CBC7B033F28E";
	static final String SPORT = "5F0E3D2C1B0A49687766554433221100";

	/**
	 * One event: id, owner, topic, days from today (each "day|begin|end|entrance", empty parts
	 * left out), pictures, north, east, phone, e-mail, home page, then per language: title,
	 * description, place, organiser ("\n" becomes "<br />"; an empty text is left out). A language
	 * with no title has no version of the event.
	 */
	static final Object[][] EVENTS = {
		{ "EV-MARKET", OWNER_A, FESTIVALS, new String[] { "3|10:00|19:00|", "4|10:00|19:00|", "5|10:00|17:00|" },
			new String[] { "market_1.png", "market_2.png" }, "46.4983", "11.3548",
			"+39 0471 000001", "market@events.example", "http://market.events.example",
			"en", "Christmas market", "Crafts and mulled wine.\nEvery day in the square.", "Piazza Walther\nBolzano", "Tourist office Bolzano",
			"it", "Mercatino di Natale", "Artigianato e vin brul\u00e9.\nOgni giorno in piazza.", "Piazza Walther\nBolzano", "Azienda di soggiorno Bolzano",
			"de", "Christkindlmarkt", "Handwerk und Gl\u00fchwein.\nJeden Tag am Platz.", "Waltherplatz\nBozen", "Verkehrsamt Bozen" },
		{ "EV-CARVING", OWNER_B, EXHIBITIONS, new String[] { "-20|09:00||", "30|09:00||" },
			new String[] { "exhibition.png" }, "46.5747", "11.6714",
			"", "", "http://carving.events.example",
			"en", "Woodcarving exhibition", "Carvings from the valley.", "Congress centre\nOrtisei", "",
			"it", "Mostra di sculture in legno", "Sculture della valle.", "Centro congressi\nOrtisei", "",
			"de", "Holzschnitzausstellung", "Schnitzereien aus dem Tal.", "Kongresshaus\nSt. Ulrich", "" },
		{ "EV-MUSIC", OWNER_C, MUSIC, new String[] { "60|20:30||20:00" },
			new String[0], "46.6713", "11.1594",
			"+39 0473 000003", "", "",
			"en", "Folk music evening", "Bands from the villages.", "Kursaal\nMerano", "Music band Merano",
			"it", "Serata di musica popolare", "Bande dei paesi.", "Kursaal\nMerano", "Banda musicale Merano",
			"de", "Volksmusikabend", "Kapellen aus den D\u00f6rfern.", "Kurhaus\nMeran", "Musikkapelle Meran" },
		{ "EV-WINE", OWNER_A, FOOD, new String[] { "90|18:00|22:00|" },
			new String[] { "wine.png" }, "46.4134", "11.2433",
			"+39 0471 000004", "wine@events.example", "",
			"it", "Degustazione di vini", "Vini del lago.", "Cantina\nCaldaro", "Cantina Caldaro",
			"de", "Weinverkostung", "Weine vom See.", "Kellerei\nKaltern", "Kellerei Kaltern" },
		{ "EV-AUTUMN", OWNER_A, FESTIVALS, new String[] { "-30|10:00||", "-29|10:00||" },
			new String[] { "autumn.png" }, "46.7150", "11.6560",
			"", "", "",
			"en", "Autumn festival", "Chestnuts and new wine.", "Old town\nBrixen", "",
			"it", "Festa d'autunno", "Castagne e vino nuovo.", "Centro storico\nBressanone", "",
			"de", "Herbstfest", "Kastanien und neuer Wein.", "Altstadt\nBrixen", "" },
		{ "EV-SUMMER", OWNER_B, MUSIC, new String[] { "250|21:00||" },
			new String[] { "summer.png" }, "46.4983", "11.3548",
			"", "", "",
			"en", "Summer concert", "Open air.", "Castle\nBolzano", "",
			"it", "Concerto d'estate", "All'aperto.", "Castello\nBolzano", "",
			"de", "Sommerkonzert", "Im Freien.", "Schloss\nBozen", "" },
		{ "EV-FAIR", OWNER_OTHER, FESTIVALS, new String[] { "10|14:00||" },
			new String[] { "fair.png" }, "46.6500", "11.4500",
			"", "", "",
			"en", "Village fair", "Stalls and games.", "Village square", "",
			"it", "Sagra del paese", "Bancarelle e giochi.", "Piazza del paese", "",
			"de", "Dorffest", "St\u00e4nde und Spiele.", "Dorfplatz", "" },
		{ "EV-SKI", OWNER_A, SPORT, new String[] { "15|09:00||" },
			new String[] { "ski.png" }, "46.5400", "11.8800",
			"", "", "",
			"en", "Ski race", "Giant slalom.", "Slope\nSelva", "",
			"it", "Gara di sci", "Slalom gigante.", "Pista\nSelva", "",
			"de", "Skirennen", "Riesenslalom.", "Piste\nWolkenstein", "" },
	};

	private static final Pattern META = Pattern.compile("<MetaInfo\\s+name=\"([^\"]*)\"[^>]*>([^<]*)</MetaInfo>");
	private static final Pattern PAGE = Pattern.compile("<Page\\s[^>]*>");
	private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("y-M-d");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	private final LocalServer server;
	private int queries;

	public EventService(LocalServer server) {
		this.server = server;
	}

	/** How many event queries were answered. */
	public synchronized int queries() {
		return queries;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(PICTURES)) {
			File file = new File(DIR, path.substring(PICTURES.length()));
			if (!file.isFile() || !file.getParentFile().equals(DIR)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			send(exchange, Files.readAllBytes(file.toPath()));
			return;
		}
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		// A client that encodes the form sends %3C for '<'; the app sends the text as it is.
		if (body.indexOf('<') < 0) {
			body = URLDecoder.decode(body, "UTF-8");
		}
		int start = body.indexOf("Parameter=");
		String query = start < 0 ? "" : body.substring(start + "Parameter=".length());
		synchronized (this) {
			queries++;
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		send(exchange, answer(query).getBytes(StandardCharsets.UTF_8));
	}

	/** The answer to the Sinfonet query text. */
	String answer(String query) {
		String lang = null;
		LocalDate from = null;
		LocalDate to = null;
		String type = null;
		List<String> owners = new ArrayList<String>();
		List<String> topics = new ArrayList<String>();
		Matcher m = META.matcher(query);
		while (m.find()) {
			String name = m.group(1);
			String value = m.group(2).trim();
			if (name.equals("DocLang")) {
				lang = value;
			} else if (name.equals("DateFrom")) {
				from = LocalDate.parse(value, QUERY_DATE);
			} else if (name.equals("DateTo")) {
				to = LocalDate.parse(value, QUERY_DATE);
			} else if (name.equals("DocType")) {
				type = value;
			} else if (name.equals("DocOwner")) {
				owners.add(value);
			} else if (name.equals("Topic")) {
				topics.add(value);
			}
		}
		int number = 1;
		int items = EVENTS.length;
		Matcher p = PAGE.matcher(query);
		if (p.find()) {
			number = Math.max(1, attribute(p.group(), "number", number));
			items = Math.max(1, attribute(p.group(), "items", items));
		}

		LocalDate today = LocalDate.now();
		List<String> documents = new ArrayList<String>();
		for (Object[] e : EVENTS) {
			int at = language(e, lang);
			if (at < 0 || (type != null && !type.equals("Event"))
					|| (!owners.isEmpty() && !owners.contains(e[1]))
					|| (!topics.isEmpty() && !topics.contains(e[2]))) {
				continue;
			}
			boolean inside = false;
			for (String d : (String[]) e[3]) {
				LocalDate day = today.plusDays(Integer.parseInt(d.split("\\|")[0]));
				inside |= (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
			}
			if (inside) {
				documents.add(document(e, at, today));
			}
		}

		int pages = (documents.size() + items - 1) / items;
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Sinfonet>\n");
		out.append("<State error=\"0\">OK</State>\n");
		out.append("<Result count=\"").append(documents.size()).append("\" fromHistory=\"0\" toHistory=\"0\"/>\n");
		out.append("<Page number=\"").append(number).append("\" items=\"").append(items)
				.append("\" pages=\"").append(pages).append("\"/>\n");
		out.append("<Output dataType=\"*\" dataContext=\"*\"/>\n");
		for (int i = (number - 1) * items; i < Math.min(documents.size(), number * items); i++) {
			out.append(documents.get(i));
		}
		return out.append("</Sinfonet>\n").toString();
	}

	/** Index of the language's title in the event row, or -1 when the event has no such version. */
	private static int language(Object[] e, String lang) {
		for (int i = 10; i < e.length; i += 5) {
			if (lang == null || e[i].equals(lang)) {
				return i + 1;
			}
		}
		return -1;
	}

	private String document(Object[] e, int at, LocalDate today) {
		StringBuilder d = new StringBuilder("<Document>\n");
		element(d, "DocId", (String) e[0]);
		element(d, "DocLang", (String) e[at - 1]);
		element(d, "DocModified", today.minusDays(40).toString());
		element(d, "DocOwner", (String) e[1]);
		element(d, "DocOwnerName", "Tourist board " + ((String) e[1]).substring(0, 8));
		element(d, "DocPublished", today.minusDays(60).toString());
		element(d, "DocType", "Event");
		d.append("<Text type=\"Title\"><Label>Title</Label><Content>").append(text((String) e[at])).append("</Content></Text>\n");
		d.append("<Text type=\"Description\"><Label>Description</Label><Content>").append(text((String) e[at + 1])).append("</Content></Text>\n");
		for (String day : (String[]) e[3]) {
			String[] t = (day + "|x").split("\\|");
			d.append("<Collection type=\"EventDate\"><Date type=\"Day\"><Label>Day</Label><Value>")
					.append(today.plusDays(Integer.parseInt(t[0])).format(DAY)).append("</Value></Date>");
			String[] kinds = { "Begin", "End", "Entrance" };
			for (int k = 0; k < 3; k++) {
				if (t[k + 1].length() > 0) {
					d.append("<Time type=\"").append(kinds[k]).append("\"><Label>").append(kinds[k])
							.append("</Label><Value>").append(t[k + 1]).append("</Value></Time>");
				}
			}
			d.append("</Collection>\n");
		}
		for (String picture : (String[]) e[4]) {
			d.append("<Image type=\"Picture\"><Label>").append(text((String) e[at])).append("</Label><Url>")
					.append(server.base()).append(PICTURES).append(picture)
					.append("</Url><RenderOptions>width=160;height=120</RenderOptions></Image>\n");
		}
		d.append("<GPS type=\"WGS84\"><North>").append(e[5]).append("</North><East>").append(e[6]).append("</East></GPS>\n");
		d.append("<Address type=\"EventLocation\"><Text>").append(text((String) e[at + 2])).append("</Text>");
		if (((String) e[7]).length() > 0) {
			d.append("<Contact type=\"Phone\"><Label>Phone</Label><Address>").append(e[7]).append("</Address></Contact>");
		}
		if (((String) e[8]).length() > 0) {
			d.append("<Contact type=\"EMail\"><Label>E-mail</Label><Address>").append(e[8]).append("</Address></Contact>");
		}
		if (((String) e[9]).length() > 0) {
			d.append("<Link type=\"HomePage\"><Label>Home page</Label><Url>").append(e[9]).append("</Url></Link>");
		}
		d.append("</Address>\n");
		if (((String) e[at + 3]).length() > 0) {
			d.append("<Address type=\"Organizer\"><Text>").append(text((String) e[at + 3])).append("</Text></Address>\n");
		}
		return d.append("</Document>\n").toString();
	}

	private static void element(StringBuilder d, String name, String value) {
		d.append('<').append(name).append('>').append(text(value)).append("</").append(name).append(">\n");
	}

	/** XML text, "\n" as a raw "<br />" and letters beyond ASCII as character references. */
	private static String text(String s) {
		StringBuilder out = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '&') {
				out.append("&amp;");
			} else if (c == '<') {
				out.append("&lt;");
			} else if (c == '>') {
				out.append("&gt;");
			} else if (c == '\n') {
				out.append("<br />");
			} else if (c > 126) {
				out.append("&#").append((int) c).append(';');
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private static int attribute(String tag, String name, int otherwise) {
		Matcher m = Pattern.compile(name + "=\"(\\d+)\"").matcher(tag);
		return m.find() ? Integer.parseInt(m.group(1)) : otherwise;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
