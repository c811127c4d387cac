/*
 * Stand-in for Restlet's org.restlet.data.ChallengeRequest (Restlet is served by no registry here):
 * a server's WWW-Authenticate challenge, its scheme and parameters (realm, nonce, qop, opaque...).
 */
package org.restlet.data;

import java.util.Map;

public class ChallengeRequest {

	private final ChallengeScheme scheme;
	private final Map<String, String> parameters;

	public ChallengeRequest(ChallengeScheme scheme, Map<String, String> parameters) {
		this.scheme = scheme;
		this.parameters = parameters;
	}

	public ChallengeScheme getScheme() {
		return scheme;
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}
}
