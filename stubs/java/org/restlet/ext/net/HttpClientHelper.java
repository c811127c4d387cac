/*
 * Stand-in for Restlet's org.restlet.ext.net.HttpClientHelper (Restlet is served by no registry
 * here): the client connector, sending one HTTP request over java.net.HttpURLConnection.
 */
package org.restlet.ext.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.restlet.Response;
import org.restlet.data.Status;
import org.restlet.resource.ResourceException;

public class HttpClientHelper {

	/** The Restlet client this connector serves; none is needed here */
	public HttpClientHelper(Object client) {
	}

	/**
	 * Sends the request and reads the whole answer. A JSON body is buffered, so that it is sent
	 * with its length, or else streamed in chunks. No connection throws a ResourceException of
	 * status 1001.
	 */
	public Response handle(String method, String uri, String authorization, byte[] body, boolean buffered) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod(method);
			conn.setRequestProperty("Accept", "application/json");
			if (authorization != null) {
				conn.setRequestProperty("Authorization", authorization);
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				if (!buffered) {
					conn.setChunkedStreamingMode(0);
				}
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream entity = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					entity.write(buf, 0, n);
				}
				in.close();
			}
			return new Response(new Status(code), entity.toString("UTF-8"), conn.getHeaderField("WWW-Authenticate"));
		} catch (IOException e) {
			throw new ResourceException(new Status(Status.CONNECTOR_ERROR_CONNECTION), uri, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
