/*
 * Stand-in for Restlet's org.restlet.ext.crypto.internal.HttpDigestHelper (Restlet is served by no
 * registry here): reads a "WWW-Authenticate: Digest" challenge and writes the "Authorization:
 * Digest" answer of RFC 2617 (MD5, qop auth, counted nonce).
 */
package org.restlet.ext.crypto.internal;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.restlet.data.ChallengeRequest;
import org.restlet.data.ChallengeResponse;
import org.restlet.data.ChallengeScheme;

public class HttpDigestHelper {

	private static final Pattern PARAMETER = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))");
	private static final SecureRandom RANDOM = new SecureRandom();

	/** The Digest challenge of a WWW-Authenticate header, or null for another scheme */
	public ChallengeRequest parseChallenge(String header) {
		if (header == null || !header.startsWith("Digest ")) {
			return null;
		}
		return new ChallengeRequest(ChallengeScheme.HTTP_DIGEST, parseParameters(header.substring(7)));
	}

	/** The name="value" pairs of a Digest header */
	public static Map<String, String> parseParameters(String text) {
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		Matcher m = PARAMETER.matcher(text);
		while (m.find()) {
			parameters.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
		}
		return parameters;
	}

	/**
	 * The Authorization header answering the response's challenge for this method and path, or
	 * null when no challenge has been received yet.
	 */
	public String format(ChallengeResponse response, String method, String path) {
		ChallengeRequest request = response.getChallengeRequest();
		if (request == null || response.getScheme() != ChallengeScheme.HTTP_DIGEST) {
			return null;
		}
		String realm = request.getParameter("realm");
		String nonce = request.getParameter("nonce");
		String nc = String.format("%08x", response.nextNonceCount());
		String cnonce = String.format("%016x", RANDOM.nextLong());
		String ha1 = md5(response.getIdentifier() + ":" + realm + ":" + new String(response.getSecret()));
		String digest = answer(ha1, nonce, nc, cnonce, method, path);
		StringBuilder buf = new StringBuilder("Digest username=\"" + response.getIdentifier() + "\", realm=\"" + realm
				+ "\", nonce=\"" + nonce + "\", uri=\"" + path + "\", qop=auth, nc=" + nc + ", cnonce=\"" + cnonce
				+ "\", response=\"" + digest + "\", algorithm=MD5");
		if (request.getParameter("opaque") != null) {
			buf.append(", opaque=\"" + request.getParameter("opaque") + "\"");
		}
		return buf.toString();
	}

	/** The request-digest of qop auth, from H(user:realm:password) */
	public static String answer(String ha1, String nonce, String nc, String cnonce, String method, String path) {
		return md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + md5(method + ":" + path));
	}

	public static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
