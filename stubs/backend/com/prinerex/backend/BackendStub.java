/*
 * Stand-in for the app's backend and for Google's geocoding service, which can't be had here. One
 * HTTP server on 127.0.0.1 port 80 (stubs/hosts points every host the app names there) answers
 * each path the app asks, computing every answer from the request and stubs/data.json, and serves
 * the images in stubs/images. It keeps the device registrations it is sent.
 */
package com.prinerex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendStub {

	private static BackendStub running;

	private final JsonObject data;
	private final File dir;
	/** Device token to its registration: Language, devicetype and isOn. */
	private final Map<String, JsonObject> registrations = new ConcurrentHashMap<>();

	private BackendStub(File dir) throws IOException {
		this.dir = dir;
		try (Reader reader = Files.newBufferedReader(new File(dir, "data.json").toPath())) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server once for this JVM, on the data in stubs/, and returns it. */
	public static synchronized BackendStub start() throws IOException {
		if (running == null) {
			running = new BackendStub(new File("stubs"));
		}
		return running;
	}

	/** The registration kept for the device token, or null. */
	public JsonObject registration(String deviceToken) {
		return registrations.get(deviceToken);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/images/")) {
			File image = new File(dir, path.substring(1));
			if (image.isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
			return;
		}
		JsonObject answer;
		if (path.equals("/maps/api/geocode/json")) {
			answer = geocode(exchange.getRequestURI().getRawQuery());
		} else {
			JsonObject request = new JsonObject();
			try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
				JsonElement body = JsonParser.parseReader(reader);
				if (body.isJsonObject()) {
					request = body.getAsJsonObject();
				}
			} catch (RuntimeException e) {
				// An unreadable body is answered as an empty request.
			}
			answer = api(path.substring(path.lastIndexOf('/') + 1), request);
			if (answer == null) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
		}
		send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject api(String name, JsonObject request) {
		String language = text(request, "Language");
		if (!data.getAsJsonObject("about").has(language)) {
			return code("400", "Unsupported language: " + language);
		}
		JsonObject messages = data.getAsJsonObject("messages").getAsJsonObject(language);
		JsonObject answer = code("200", "Success");
		switch (name) {
		case "deviceTokenRegistration":
		case "updatepushnotificationsetting":
			String token = text(request, "deviceToken");
			if (token.isEmpty()) {
				return code("401", messages.get("noToken").getAsString());
			}
			JsonObject registration = registrations.computeIfAbsent(token, t -> new JsonObject());
			registration.addProperty("Language", language);
			registration.addProperty("devicetype", text(request, "devicetype"));
			String isOn = name.equals("deviceTokenRegistration") ? "1" : text(request, "isOn");
			registration.addProperty("isOn", isOn);
			String message = name.equals("deviceTokenRegistration") ? "registered"
					: isOn.equals("1") ? "pushOn" : "pushOff";
			return code("200", messages.get(message).getAsString());
		case "getNewsFeed":
			JsonObject feed = new JsonObject();
			for (JsonElement element : data.getAsJsonObject("news").getAsJsonArray(language)) {
				JsonObject news = element.getAsJsonObject().deepCopy();
				String date = news.remove("date").getAsString();
				if (!feed.has(date)) {
					feed.add(date, new JsonArray());
				}
				feed.getAsJsonArray(date).add(news);
			}
			answer.add("newsFeed", feed);
			return answer;
		case "newsfeedDetails":
			for (JsonElement element : data.getAsJsonObject("news").getAsJsonArray(language)) {
				JsonObject news = element.getAsJsonObject();
				if (text(news, "newsID").equals(text(request, "newsID"))) {
					for (String key : new String[] { "title", "imageURL", "description" }) {
						if (news.has(key)) {
							answer.add(key, news.get(key));
						}
					}
					return answer;
				}
			}
			return code("404", messages.get("notFound").getAsString());
		case "getTravellGuideInformation":
			String type = text(request, "travellGuideType");
			JsonObject guide = data.getAsJsonObject("guide").getAsJsonObject(language);
			answer.addProperty("travelGuideType", type);
			answer.add("travellGuideInfoList", guide.has(type) ? guide.get(type) : new JsonArray());
			return answer;
		case "shopPromotionCategory":
			JsonArray names = new JsonArray();
			for (String category : categories(language, text(request, "promotiontype")).keySet()) {
				names.add(category);
			}
			answer.add("categoryList", names);
			return answer;
		case "shopPromotionInfo":
			JsonObject categories = categories(language, text(request, "promotiontype"));
			String category = text(request, "categoryname");
			answer.addProperty("promotiontype", text(request, "promotiontype"));
			answer.add("categoryItem", categories.has(category) ? categories.get(category) : new JsonArray());
			return answer;
		case "getAbout":
			answer.add("aboutData", data.getAsJsonObject("about").get(language));
			return answer;
		case "getTerms":
			answer.add("terms", data.getAsJsonObject("terms").get(language));
			return answer;
		default:
			return null;
		}
	}

	private JsonObject categories(String language, String promotionType) {
		JsonObject byType = data.getAsJsonObject("categories").getAsJsonObject(language);
		return byType.has(promotionType) ? byType.getAsJsonObject(promotionType) : new JsonObject();
	}

	/** Finds the address among the items' addresses that have coordinates. */
	private JsonObject geocode(String query) {
		String address = "";
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("address=")) {
				address = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8).trim();
			}
		}
		// Unlike Google's Geocoding API, no key is needed, and at most one result is given: the
		// first item whose mapAddress equals the address, ignoring case. Each result holds only
		// geometry.location, with no formatted_address, place_id, address_components or types.
		JsonObject answer = new JsonObject();
		JsonArray results = new JsonArray();
		for (Map.Entry<String, JsonElement> language : data.getAsJsonObject("categories").entrySet()) {
			for (Map.Entry<String, JsonElement> type : language.getValue().getAsJsonObject().entrySet()) {
				for (Map.Entry<String, JsonElement> category : type.getValue().getAsJsonObject().entrySet()) {
					for (JsonElement item : category.getValue().getAsJsonArray()) {
						JsonObject at = item.getAsJsonObject().getAsJsonObject("Address");
						if (results.isEmpty() && at != null && !text(at, "lat").isEmpty()
								&& text(at, "mapAddress").equalsIgnoreCase(address)) {
							JsonObject location = new JsonObject();
							location.addProperty("lat", Double.parseDouble(text(at, "lat")));
							location.addProperty("lng", Double.parseDouble(text(at, "long")));
							JsonObject geometry = new JsonObject();
							geometry.add("location", location);
							JsonObject result = new JsonObject();
							result.add("geometry", geometry);
							results.add(result);
						}
					}
				}
			}
		}
		// A missing or empty address gives ZERO_RESULTS here, where Google answers
		// INVALID_REQUEST.
		answer.addProperty("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
		answer.add("results", results);
		return answer;
	}

	private static JsonObject code(String responseCode, String responseMessage) {
		JsonObject answer = new JsonObject();
		answer.addProperty("responseCode", responseCode);
		answer.addProperty("responseMessage", responseMessage);
		return answer;
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
