/*
 * Stand-in for Restlet's org.restlet.data.Method (Restlet is served by no registry here): the HTTP
 * methods that the app's clients use.
 */
package org.restlet.data;

public final class Method {

	public static final Method GET = new Method("GET");
	public static final Method POST = new Method("POST");

	private final String name;

	private Method(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
