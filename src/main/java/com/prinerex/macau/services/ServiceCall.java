/*
 * Sends one POST per getServiceResponse call: the constructor fixes the url and body, and each
 * call builds a fresh client with the time-outs shared with ServiceCallForGetMethod, sets the JSON
 * headers, reads the whole answer as UTF-8 text and shuts the client down. Callers must tell three
 * outcomes apart: the answer's text, the localized time-out message, or null.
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Posts a JSON body to the server and returns the answer's text. The POST counterpart of
 * ServiceCallForGetMethod.
 */
public class ServiceCall {
	private HttpPost post;
	private Context mContext;

	public ServiceCall(Context context, String URL, StringEntity stringEntity) {
		this.post = new HttpPost(URL);
		this.post.setEntity(stringEntity);
		this.mContext = context;
	}

	/**
	 * Returns the answer's text, the context's timeout message on a connect or socket time-out,
	 * and null on any other I/O failure.
	 */
	public String getServiceResponse() {
		String serverResponse = null;
		HttpClient client = new DefaultHttpClient();

		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				ServiceCallForGetMethod.CONNECTION_TIME_OUT);
		HttpConnectionParams.setSoTimeout(client.getParams(),
				ServiceCallForGetMethod.SOCKET_TIME_OUT);
		StringBuffer response = new StringBuffer("");
		try {
			// setHeader replaces an earlier value, so calling getServiceResponse again on the same
			// object does not stack headers.
			post.setHeader(Constant.CONTENT_TYPE, Constant.APPLICATION_JSON);
			post.setHeader(Constant.ACCESS, Constant.APPLICATION_JSON);

			HttpResponse httpResponse = client.execute(post);
			BufferedReader tmp = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent(), Constant.UTF_8));

			String line = "";
			// readLine drops line breaks, so an answer sent over several lines comes back joined
			// into one string.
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
			// Any other I/O failure, a refused connection for one, ends here; runtime exceptions
			// are not caught and reach the caller after the client is shut down.
			serverResponse = null;
		} finally {
			// Releases the connection, also when reading the body failed partway.
			client.getConnectionManager().shutdown();
		}
		return serverResponse;
	}
}
