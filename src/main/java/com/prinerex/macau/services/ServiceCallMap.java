/*
 * Sends an HTTP POST with no body to the given URL and returns the response body as one string,
 * with its lines joined without separators. Each call makes a new client with 120-second timeouts,
 * records the status code for getStatusCode, and shuts the client down in finally. Every failure
 * is printed and then rethrown as the same exception type with a fixed message.
 */
package com.prinerex.macau.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ServiceCallMap {
	private HttpPost post;
	private HttpClient client;
	private HttpResponse response;
	/**
	 * 120000 ms = 120 s, used both for connecting and for waiting on data.
	 */
	private final int timeOutLimit = 120000;
	/**
	 * 0 until a call gets a response. After that it holds the last call's status, even when
	 * reading the body then fails.
	 */
	private int statusCode = 0;
	/**
	 * Changed only through setResMsg; getServiceResponse never touches it.
	 */
	private String resMsg = null;
	private static String baseURL = "http://203.0.113.10/";

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getServiceResponse(String url) throws IOException {
		System.out.println("URL" + url);
		try {
			post = new HttpPost(url);

			client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					timeOutLimit);
			HttpConnectionParams.setSoTimeout(client.getParams(), timeOutLimit);
			StringBuffer stringBuffer = new StringBuffer("");
			response = client.execute(post);

			statusCode = response.getStatusLine().getStatusCode();

			setStatusCode(statusCode);

			System.out.println("statusCode" + statusCode);

			BufferedReader tmp = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));

			String line = "";
			while ((line = tmp.readLine()) != null) {
				stringBuffer = stringBuffer.append(line);
			}
			String serverRespone = stringBuffer.toString();

			System.out.println("serverRespone" + serverRespone);

			return serverRespone;

		} catch (ClientProtocolException e) {
			e.printStackTrace();

			throw new ClientProtocolException("Client Protocol execption");
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			throw new ConnectTimeoutException("Connection time out.");

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new SocketTimeoutException("Server Timeout occur");

		} catch (IOException e) {
			e.printStackTrace();

			throw new IOException("Unable to connect with the server");
		} finally {
			// Releases the connection, also when reading the body failed partway.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

}
