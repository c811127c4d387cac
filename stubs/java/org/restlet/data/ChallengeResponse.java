/*
 * Stand-in for Restlet's org.restlet.data.ChallengeResponse (Restlet is served by no registry
 * here): the credentials sent with each request; with a ChallengeRequest it answers that challenge,
 * counting the requests made with its nonce.
 */
package org.restlet.data;

import org.restlet.Response;

public class ChallengeResponse {

	private final ChallengeScheme scheme;
	private final String identifier;
	private final char[] secret;
	private final ChallengeRequest request;
	private int nonceCount = 0;

	public ChallengeResponse(ChallengeScheme scheme, String identifier, String secret) {
		this.scheme = scheme;
		this.identifier = identifier;
		this.secret = secret.toCharArray();
		this.request = null;
	}

	public ChallengeResponse(ChallengeRequest request, Response response, String identifier, char[] secret) {
		this.scheme = request.getScheme();
		this.identifier = identifier;
		this.secret = secret;
		this.request = request;
	}

	public ChallengeScheme getScheme() {
		return scheme;
	}

	public String getIdentifier() {
		return identifier;
	}

	public char[] getSecret() {
		return secret;
	}

	/** The challenge answered, or null when none has been received */
	public ChallengeRequest getChallengeRequest() {
		return request;
	}

	/** The nonce count of the next request, starting at 1 */
	public synchronized int nextNonceCount() {
		return ++nonceCount;
	}
}
