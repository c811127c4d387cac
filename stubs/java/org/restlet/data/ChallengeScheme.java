/*
 * Stand-in for Restlet's org.restlet.data.ChallengeScheme (Restlet is served by no registry here):
 * the HTTP authentication schemes.
 */
package org.restlet.data;

public final class ChallengeScheme {

	public static final ChallengeScheme HTTP_BASIC = new ChallengeScheme("Basic");
	public static final ChallengeScheme HTTP_DIGEST = new ChallengeScheme("Digest");

	private final String technicalName;

	private ChallengeScheme(String technicalName) {
		this.technicalName = technicalName;
	}

	public String getTechnicalName() {
		return technicalName;
	}
}
