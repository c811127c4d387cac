/*
 * Stand-in for Restlet's org.restlet.data.Status (Restlet is served by no registry here): an HTTP
 * status code, or 1001 when no connection could be made.
 */
package org.restlet.data;

public final class Status {

	public static final int CONNECTOR_ERROR_CONNECTION = 1001;

	private final int code;

	public Status(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public boolean isSuccess() {
		return code >= 200 && code < 300;
	}
}
