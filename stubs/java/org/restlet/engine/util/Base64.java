/*
 * Stand-in for Restlet's org.restlet.engine.util.Base64 (Restlet is served by no registry here):
 * hands on to java.util.Base64.
 */
package org.restlet.engine.util;

public class Base64 {

	/** Standard Base64; with newlines, broken into MIME lines */
	public static String encode(byte[] bytes, boolean newlines) {
		return newlines ? java.util.Base64.getMimeEncoder().encodeToString(bytes)
				: java.util.Base64.getEncoder().encodeToString(bytes);
	}
}
