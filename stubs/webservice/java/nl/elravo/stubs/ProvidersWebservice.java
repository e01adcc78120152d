/*
 * Stand-in for the providers webservice, which can't be had here: HTTPS on localhost with the
 * self-signed certificate in stubs/webservice/localhost.p12. It reads the JSON that the app posts
 * and answers, for each requested zorgsoort, the nearest providers of that zorgsoort from the
 * fictional ones in stubs/webservice/zorgaanbieders.json, nearest first. A request it cannot read
 * gets 400.
 */
package nl.elravo.stubs;

import android.location.Location;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvidersWebservice {

	private static final String FOLDER = "stubs/webservice/";
	private static final char[] KEYSTORE_PASSWORD = "localhost".toCharArray();
	private static final int MAX_PER_ZORGSOORT = 10;

	private final JSONArray zorgaanbieders;
	private final HttpsServer server;

	/** Serves at the host, port and path of the given URL. */
	public ProvidersWebservice(String url) throws Exception {
		zorgaanbieders = new JSONArray(new String(Files.readAllBytes(Paths.get(FOLDER + "zorgaanbieders.json")),
				StandardCharsets.UTF_8));
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(FOLDER + "localhost.p12")) {
			keyStore.load(in, KEYSTORE_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, KEYSTORE_PASSWORD);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keyManagers.getKeyManagers(), null, null);

		URL address = new URL(url);
		server = HttpsServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		server.createContext(address.getPath(), this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		String body;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			body = answer(request.getDouble("Latitude"), request.getDouble("Longitude"),
					request.getJSONArray("Zorgsoorten")).toString();
		} catch (JSONException e) {
			code = 400;
			body = JSONObject.quote(e.getMessage());
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JSONObject answer(double latitude, double longitude, JSONArray zorgsoorten) throws JSONException {
		JSONArray zoekResultaten = new JSONArray();
		for (int i = 0; i < zorgsoorten.length(); i++) {
			int zorgsoort = zorgsoorten.getInt(i);
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (int j = 0; j < zorgaanbieders.length(); j++) {
				JSONObject zorgaanbieder = zorgaanbieders.getJSONObject(j);
				if (zorgaanbieder.getInt("Zorgsoort") == zorgsoort) {
					found.add(zorgaanbieder);
				}
			}
			found.sort(Comparator.comparingDouble(zorgaanbieder -> distance(latitude, longitude, zorgaanbieder)));
			JSONArray nearest = new JSONArray(found.subList(0, Math.min(MAX_PER_ZORGSOORT, found.size())));
			zoekResultaten.put(new JSONObject().put("Zorgsoort", zorgsoort).put("Zorgaanbieders", nearest));
		}
		return new JSONObject().put("ZoekResultaten", zoekResultaten);
	}

	private static float distance(double latitude, double longitude, JSONObject zorgaanbieder) {
		float[] results = new float[1];
		Location.distanceBetween(latitude, longitude, zorgaanbieder.optDouble("Latitude"),
				zorgaanbieder.optDouble("Longitude"), results);
		return results[0];
	}
}
