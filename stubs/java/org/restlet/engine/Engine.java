/*
 * Stand-in for Restlet's org.restlet.engine.Engine (Restlet is served by no registry here): the
 * registry of the client connector, converter and authenticator that ClientResource uses.
 */
package org.restlet.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.restlet.ext.crypto.internal.HttpDigestHelper;
import org.restlet.ext.jackson.JacksonConverter;
import org.restlet.ext.net.HttpClientHelper;

public class Engine {

	private static final Engine INSTANCE = new Engine();

	private final List<HttpClientHelper> clients = new CopyOnWriteArrayList<HttpClientHelper>();
	private final List<JacksonConverter> converters = new CopyOnWriteArrayList<JacksonConverter>();
	private final List<HttpDigestHelper> authenticators = new CopyOnWriteArrayList<HttpDigestHelper>();

	public static Engine getInstance() {
		return INSTANCE;
	}

	public List<HttpClientHelper> getRegisteredClients() {
		return clients;
	}

	public List<JacksonConverter> getRegisteredConverters() {
		return converters;
	}

	public List<HttpDigestHelper> getRegisteredAuthenticators() {
		return authenticators;
	}
}
