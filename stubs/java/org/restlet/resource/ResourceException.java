/*
 * Stand-in for Restlet's org.restlet.resource.ResourceException (Restlet is served by no registry
 * here): thrown when a call does not end in success, with the status it ended with.
 */
package org.restlet.resource;

import org.restlet.data.Status;

public class ResourceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final Status status;

	public ResourceException(Status status, String message, Throwable cause) {
		super(status.getCode() + " " + message, cause);
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}
}
