/*
 * Performs one HTTPS POST that sends a location and a list of care types as JSON, and turns the
 * reply into a ZorgaanbiedersContainer wrapped in a StatusResponse. haalZorgaanbiedersOp checks
 * connectivity, opens a connection to the URL in the webservice_url resource, and in test builds
 * installs the test certificate trust. It then writes the body built by createJsonPost and maps
 * the HTTP code to one of the RESULT_ status strings. The body is read and parsed only on
 * RESULT_OK. Parse, timeout and other I/O failures all become RESULT_NOT_OK_SERVER_ERROR, and the
 * connection is disconnected on every path; nothing is kept between calls.
 */
package nl.elravo.managers;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import nl.elravo.R;
import nl.elravo.constants.C;
import nl.elravo.entities.StatusResponse;
import nl.elravo.entities.Zorgaanbieder;
import nl.elravo.entities.ZorgaanbiedersContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestManager {
	
	private static final String LOGTAG = "App ElraVo: RestManager";

	/**
	 * Status values placed in StatusResponse, which callers compare against these constants.
	 */
	public static final String RESULT_OK = "RESULT_OK";
	public static final String RESULT_NOT_OK_NO_INTERNET = "RESULT_NOT_OK_NO_INTERNET (internet connection not available)";
	public static final String RESULT_NOT_OK_SERVER_ERROR = "RESULT_NOT_OK (mistake not by user... possibly server error)";
	public static final String RESULT_NOT_OK_MISTAKE_UNKNOWN= "RESULT_NOT_OK (mistake is unknown)";
	
	// HTTP Response Codes
	private static final String HTTP_OK = "200";
	private static final String HTTP_BAD_REQUEST = "400";
	private static final String HTTP_NOT_FOUND = "404";
	private static final String HTTP_INTERNAL_SERVER_ERROR = "500";
	private static final String HTTP_SERVICE_UNAVAILABLE = "503";

	public StatusResponse haalZorgaanbiedersOp(Context con, Location location, Integer[] zorgSoorten) {

		// Starts as MISTAKE_UNKNOWN, and each path below overwrites it.
		StatusResponse statusResponse = new StatusResponse(RESULT_NOT_OK_MISTAKE_UNKNOWN);

		OnlineManager onlineManager = new OnlineManager();

		if (!onlineManager.isOnline(con)) {
			statusResponse.setStatus(RESULT_NOT_OK_NO_INTERNET);
		} else {

			// Variables
			HttpsURLConnection urlConnection = null;

			try {
				// Open HttpsConnection
				URL url = new URL(con.getResources().getString(R.string.webservice_url));
				// The webservice_url resource must be an https URL, since the connection is cast
				// to HttpsURLConnection.
				urlConnection = (HttpsURLConnection) url.openConnection();
				// Set Post
				urlConnection.setRequestMethod("POST");
				// Set HttpHeader for Json
				urlConnection.setRequestProperty("Content-Type", "application/json");
				urlConnection.setRequestProperty("Accept", "application/json");
				// Prepare connection for output
				urlConnection.setDoOutput(true);

				// A connect that takes longer than C.TIME_10_SEC throws SocketTimeoutException,
				// which is caught below.
				urlConnection.setConnectTimeout(C.TIME_10_SEC);

				// Must come before sendJsonPost, whose getOutputStream opens the connection with
				// whatever socket factory is set at that point.
				removeSslOnTest(con, urlConnection);

				// Send jsonPost
				String jsonPost = createJsonPost(con, location, zorgSoorten);
				sendJsonPost(urlConnection, jsonPost);

				// Check Response
				String responseCode = Integer.toString(urlConnection.getResponseCode());
				// getResponseCode waits for the server's reply, and the int is turned into text
				// for matching. Only RESULT_OK leads to reading the body; any other code leaves
				// the response unset with the mapped status.
				String responseCodeResult = collectStatusFromResponseCode(responseCode);
				
				// if SUCCESS
				if (responseCodeResult.equals(RESULT_OK)) {

					// Read Response
					String response = readInputStream(urlConnection);

					// Parse Response
					ZorgaanbiedersContainer zorgaanbieders = parseResponse(response);

					// collect results
					statusResponse.setResponse(zorgaanbieders);
					statusResponse.setStatus(responseCodeResult);
				}
				statusResponse.setStatus(responseCodeResult);
			} catch (JSONException e) {
				statusResponse.setStatus(RESULT_NOT_OK_SERVER_ERROR);
				eLogStackTrace("JSONException", e);
			} catch (SocketTimeoutException e) {
				statusResponse.setStatus(RESULT_NOT_OK_SERVER_ERROR);
				eLogStackTrace("SocketTimeoutException", e);
			} catch (IOException e) {
				statusResponse.setStatus(RESULT_NOT_OK_SERVER_ERROR);
				eLogStackTrace("IOException", e);
			} finally {
				// Runs on success and failure alike; urlConnection is still null if the URL could
				// not be opened.
				closeHTTPURLConnection(urlConnection);
			}
		}
		return statusResponse;
	}

	private String createJsonPost(Context con, Location location, Integer[] zorgSoorten) {

		// location must be non-null. This produces dot-decimal text, such as 52.09 and 5.12, for
		// the JSON body.
		String latitude = Double.toString(location.getLatitude()).replace(',', '.');
		String longitude = Double.toString(location.getLongitude()).replace(',', '.');

		String zorgSoortenString = createZorgsoortenJsonString(zorgSoorten);

		// The JsonPost_format resource receives latitude, longitude and the array text as its
		// three format arguments, in that order.
		String format = con.getString(R.string.JsonPost_format);

		return String.format(format, latitude, longitude, zorgSoortenString);
	}

	/**
	 * Builds a JSON array literal: elements 1, 5, 7 become "[1, 5, 7]", an empty array becomes
	 * "[]", and a null element is written as null.
	 */
	private String createZorgsoortenJsonString(Integer[] zorgSoorten) {

		StringBuilder zorgSoortenString = new StringBuilder();
		zorgSoortenString.append("[");

		int aantalZorgsoorten = zorgSoorten.length;
		for (int i = 0; i < aantalZorgsoorten; i++) {
			zorgSoortenString.append(zorgSoorten[i]);
			if (i < aantalZorgsoorten - 1) {
				zorgSoortenString.append(", ");
			}
		}
		zorgSoortenString.append("]");
		return zorgSoortenString.toString();
	}

	private void sendJsonPost(HttpsURLConnection urlConnection, String jsonPost) throws IOException {
		// getOutputStream connects to the server. writeBytes keeps only the low byte of each char,
		// so the body goes out intact only when it is ASCII.
		DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
		try {
			os.writeBytes(jsonPost);
			os.flush();
		} finally {
			// Closed in finally so a failed write still releases the stream, while the IOException
			// still propagates to haalZorgaanbiedersOp.
			closeOutputSteam(os);
		}
	}

	/**
	 * Maps the code text to a status: "200" gives RESULT_OK; "400", "404", "500" or "503" give
	 * RESULT_NOT_OK_SERVER_ERROR; any other code, such as "401" or "302", stays
	 * RESULT_NOT_OK_MISTAKE_UNKNOWN.
	 */
	private String collectStatusFromResponseCode(String responseCode) {

		String responseCodeResult = RESULT_NOT_OK_MISTAKE_UNKNOWN;

		if (responseCode != null) {
			if (responseCode.contains(HTTP_OK)) {
				responseCodeResult = RESULT_OK;
			} else if (responseCode.contains(HTTP_BAD_REQUEST)
					|| responseCode.contains(HTTP_NOT_FOUND)
					|| responseCode.contains(HTTP_INTERNAL_SERVER_ERROR)
					|| responseCode.contains(HTTP_SERVICE_UNAVAILABLE)) {
				responseCodeResult = RESULT_NOT_OK_SERVER_ERROR;
			}
		}
		iLog("responseCode = " + responseCode + " & responseCodeResult = "+ responseCodeResult);
		return responseCodeResult;
	}

	private String readInputStream(HttpURLConnection urlConnection)
			throws IOException {
		StringBuilder readerResult = new StringBuilder();
		InputStream inputStream = null;
		BufferedReader bufferReader = null;

		try {
			// Reads with the platform default charset. readLine strips line terminators and they
			// are not added back, so the lines are joined directly.
			inputStream = urlConnection.getInputStream();
			InputStreamReader reader = new InputStreamReader(inputStream);
			bufferReader = new BufferedReader(reader);

			String line;
			while ((line = bufferReader.readLine()) != null) {
				readerResult.append(line);
			}

		} finally {
			// If getInputStream threw, both arguments are null, and the resulting exception is
			// caught and logged inside closeStreamAndReader.
			closeStreamAndReader(inputStream, bufferReader);
		}

		return readerResult.toString();
	}

	/**
	 * Expects an object with a ZoekResultaten array whose entries each hold an int Zorgsoort and a
	 * Zorgaanbieders array. A missing key or wrong type throws JSONException, which
	 * haalZorgaanbiedersOp reports as a server error.
	 */
	private ZorgaanbiedersContainer parseResponse(String response)
			throws IOException, JSONException {

		iLog("Response: " + response);

		ZorgaanbiedersContainer zorgaanbieders = new ZorgaanbiedersContainer();

		JSONObject jsonObject = new JSONObject(response);

		JSONArray ZoekResultatenArray = jsonObject.getJSONArray("ZoekResultaten");

		for (int i = 0; i < ZoekResultatenArray.length(); i++) {

			JSONObject ZoekResultaat = ZoekResultatenArray.getJSONObject(i);
			JSONArray ZorgaanbiedersResult = ZoekResultaat.getJSONArray("Zorgaanbieders");

			int Zorgsoort = ZoekResultaat.getInt("Zorgsoort");

			for (int j = 0; j < ZorgaanbiedersResult.length(); j++) {

				JSONObject ZorgaanbiedersObject = ZorgaanbiedersResult.getJSONObject(j);

				// Each provider gets its group's Zorgsoort and goes into the first category whose
				// check passes, in the order isApotheek, isHuisarts, isZiekenhuis. A provider
				// matching none is not kept.
				Zorgaanbieder zorgaanbieder = new Zorgaanbieder(ZorgaanbiedersObject, Zorgsoort);

				if (zorgaanbieder.isApotheek()) {
					zorgaanbieders.AddApotheek(zorgaanbieder);
				} else if (zorgaanbieder.isHuisarts()) {
					zorgaanbieders.AddHuisarts(zorgaanbieder);
				} else if (zorgaanbieder.isZiekenhuis()) {
					zorgaanbieders.AddZiekenhuis(zorgaanbieder);
				}
			}

		}
		return zorgaanbieders;
	}

	private void closeHTTPURLConnection(HttpURLConnection urlConnection) {
		// Null when opening the connection failed, so there is nothing to disconnect.
		if(urlConnection != null) {
			try {
				urlConnection.disconnect();
			} catch (Exception e) {
				String errorMessage = "Exception at closeHTTPURLConnection: Hier wordt bewust niets mee gedaan. Als de connectie niet is gemaakt, hoeft deze niet gesloten te worden";
				eLogStackTrace(errorMessage, e);
			}
		}
	}

	private void closeOutputSteam(OutputStream outputStream) {
		try {
			outputStream.close();
		} catch (Exception e) {
			String errorMessage = "Exception at closeOutputSteam: Hier wordt bewust niets mee gedaan. Als de connectie niet is gemaakt, hoeft deze niet gesloten te worden";
			eLogStackTrace(errorMessage, e);
		}
	}

	private void closeStreamAndReader(InputStream inputStream, BufferedReader bufferReader) {
		try {
			inputStream.close();
			bufferReader.close();
		} catch (Exception e) {
			String errorMessage = "Exception at closeStreamAndReader: Hier wordt bewust niets mee gedaan. Als de connectie niet is gemaakt, hoeft deze niet gesloten te worden";
			eLogStackTrace(errorMessage, e);
		}
	}

	// Easy Components
	private void iLog(String msg) {
		if (C.DEBUG) { Log.i(LOGTAG, msg); }
	}
	
	private void eLog(String msg) {
		if (C.DEBUG) { Log.e(LOGTAG, msg); }
	}
	
	private void eLogStackTrace(String msg, Exception e) {
		// The message is logged only when C.DEBUG is set, but the stack trace is printed in every
		// build.
		eLog(msg);
		e.printStackTrace();
	}
	
	/**
	 * Trusts only the test webservice's self-signed certificate (test builds only)
	 */
	private void removeSslOnTest(Context con, HttpsURLConnection urlConnection) {
		// In test builds, trust for this connection comes from a keystore that holds only the
		// bundled raw certificate.
		if (C.IS_TEST) {
			try {
				KeyStore testCertificates = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading with null creates an empty keystore, which must be initialized before
				// setCertificateEntry can be called.
				testCertificates.load(null, null);
				InputStream testCertificate = con.getResources().openRawResource(R.raw.webservice_test_cert);
				try {
					testCertificates.setCertificateEntry("webservice", CertificateFactory.getInstance("X.509").generateCertificate(testCertificate));
				} finally {
					testCertificate.close();
				}
				TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagerFactory.init(testCertificates);

				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
				// Applies only to this connection; other connections keep the default trust.
				urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
			} catch (NullPointerException e) {
				eLogStackTrace("removeSslOnTest, NullPointerException", e);
			} catch (NoSuchAlgorithmException e) {
				eLogStackTrace("removeSslOnTest, NoSuchAlgorithmException", e);
			} catch (KeyManagementException e) {
				eLogStackTrace("removeSslOnTest, KeyManagementException", e);
			} catch (KeyStoreException e) {
				eLogStackTrace("removeSslOnTest, KeyStoreException", e);
			} catch (CertificateException e) {
				eLogStackTrace("removeSslOnTest, CertificateException", e);
			} catch (IOException e) {
				eLogStackTrace("removeSslOnTest, IOException", e);
			}
		} else {
			// Outside test builds the connection keeps its default TLS setup.
			eLog("removeSslOnTest failed, is test: " + C.IS_TEST);
		}
	}
}
