/*
 * Stand-in for Restlet's org.restlet.resource.ClientResource (Restlet is served by no registry
 * here): one remote resource, called through the client connector, converter and authenticator
 * registered in the Engine.
 */
package org.restlet.resource;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.restlet.Response;
import org.restlet.data.ChallengeRequest;
import org.restlet.data.ChallengeResponse;
import org.restlet.data.ChallengeScheme;
import org.restlet.data.Method;
import org.restlet.data.Status;
import org.restlet.engine.Engine;

public class ClientResource {

	private final Method method;
	private final String uri;
	private ChallengeResponse challengeResponse;
	private Response response;
	private boolean requestEntityBuffering = false;

	public ClientResource(Method method, String uri) {
		this.method = method;
		this.uri = uri;
	}

	public <T> T get(Class<T> type) {
		String entity = handle(null);
		try {
			return Engine.getInstance().getRegisteredConverters().get(0).toObject(entity, type);
		} catch (IOException e) {
			throw new ResourceException(new Status(422), e.getMessage(), e);
		}
	}

	public void post(Object entity) {
		try {
			handle(Engine.getInstance().getRegisteredConverters().get(0).toJson(entity));
		} catch (IOException e) {
			throw new ResourceException(new Status(422), e.getMessage(), e);
		}
	}

	/**
	 * Sends this resource's method with the body, answering the challenge held, and keeps the
	 * answer; any answer but a success throws.
	 */
	private synchronized String handle(byte[] body) {
		String authorization = null;
		if (challengeResponse != null) {
			authorization = Engine.getInstance().getRegisteredAuthenticators().get(0).format(challengeResponse,
					method.getName(), URI.create(uri).getRawPath());
		}
		response = Engine.getInstance().getRegisteredClients().get(0).handle(method.getName(), uri, authorization,
				body, requestEntityBuffering);
		if (!response.getStatus().isSuccess()) {
			throw new ResourceException(response.getStatus(), method.getName() + " " + uri, null);
		}
		return response.getEntityText();
	}

	public void setChallengeResponse(ChallengeScheme scheme, String identifier, String secret) {
		setChallengeResponse(new ChallengeResponse(scheme, identifier, secret));
	}

	public void setChallengeResponse(ChallengeResponse challengeResponse) {
		this.challengeResponse = challengeResponse;
	}

	/** The challenges of the last answer */
	public List<ChallengeRequest> getChallengeRequests() {
		List<ChallengeRequest> requests = new ArrayList<ChallengeRequest>();
		ChallengeRequest request = response == null ? null
				: Engine.getInstance().getRegisteredAuthenticators().get(0).parseChallenge(response.getAuthenticate());
		if (request != null) {
			requests.add(request);
		}
		return requests;
	}

	public Response getResponse() {
		return response;
	}

	public void setRequestEntityBuffering(boolean requestEntityBuffering) {
		this.requestEntityBuffering = requestEntityBuffering;
	}

	/** Each answer is read whole when it arrives, so nothing stays to be freed */
	public void release() {
	}
}
