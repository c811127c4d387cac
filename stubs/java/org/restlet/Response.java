/*
 * Stand-in for Restlet's org.restlet.Response (Restlet is served by no registry here): the status,
 * body and WWW-Authenticate header of the last answer a ClientResource received.
 */
package org.restlet;

import org.restlet.data.Status;

public class Response {

	private final Status status;
	private final String entity;
	private final String authenticate;

	public Response(Status status, String entity, String authenticate) {
		this.status = status;
		this.entity = entity;
		this.authenticate = authenticate;
	}

	public Status getStatus() {
		return status;
	}

	public String getEntityText() {
		return entity;
	}

	/** The WWW-Authenticate header, or null */
	public String getAuthenticate() {
		return authenticate;
	}
}
