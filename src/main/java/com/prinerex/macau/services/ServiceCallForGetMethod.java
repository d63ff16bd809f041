/*
 * Sends one HTTP GET with JSON content-type and accept headers, and returns the whole response
 * body as a string. The constructor fixes the URL. Each getServiceResponse call builds a fresh
 * client, keeps it and the response status in static fields shared by all instances, and shuts the
 * client down at the end. A timeout comes back as a localized message string, and any other I/O
 * failure comes back as null.
 */
package com.prinerex.macau.services;

import android.content.Context;

import com.prinerex.macau.R;
import com.prinerex.macau.data.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ServiceCallForGetMethod {
	/**
	 * 60 * 1000 ms, so a connection attempt gives up after 60 seconds; SOCKET_TIME_OUT applies the
	 * same limit to waiting for data.
	 */
	public static final int CONNECTION_TIME_OUT = 60 * 1000;
	public static final int SOCKET_TIME_OUT = 60 * 1000;
	public static HttpClient client = null;
	/**
	 * Static, so it holds the status from whichever instance ran last; it stays 0 until some
	 * response arrives.
	 */
	public static int status_code = 0;
	private HttpGet get;
	private StringEntity stringEntity;
	private Context mContext;

	public ServiceCallForGetMethod(Context context, String URL,
			StringEntity stringEntity) {
		this.get = new HttpGet(URL);
		this.stringEntity = stringEntity;

		this.mContext = context;
	}

	public String getServiceResponse() {
		String serverResponse = null;
		client = new DefaultHttpClient();

		HttpConnectionParams
				.setConnectionTimeout(client.getParams(), CONNECTION_TIME_OUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), SOCKET_TIME_OUT);
		StringBuffer response = new StringBuffer("");
		try {
			// setHeader replaces any earlier value, so calling getServiceResponse again on the
			// same instance does not duplicate these headers.
			get.setHeader(Constant.CONTENT_TYPE, Constant.APPLICATION_JSON);
			get.setHeader(Constant.ACCESS, Constant.APPLICATION_JSON);

			HttpResponse httpResponse = client.execute(get);
			status_code = httpResponse.getStatusLine().getStatusCode();
			BufferedReader tmp = null;
			tmp = new BufferedReader(new InputStreamReader(httpResponse
					.getEntity().getContent(), Constant.UTF_8));

			String line = "";
			// readLine drops line terminators, so a body spread over several lines comes back
			// joined into one line.
			while ((line = tmp.readLine()) != null) {
				response = response.append(line);
			}
			serverResponse = response.toString();
		} catch (ConnectTimeoutException e) {
			serverResponse = mContext
					.getString(R.string.connectin_time_out_please_try_again);
		} catch (SocketTimeoutException e) {
			serverResponse = mContext
					.getString(R.string.connectin_time_out_please_try_again);
		} catch (IOException e) {
			serverResponse = null;
		} finally {
			// Releases the connection, also when reading the body failed partway.
			client.getConnectionManager().shutdown();
		}
		return serverResponse;
	}
}
