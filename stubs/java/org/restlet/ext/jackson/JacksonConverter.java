/*
 * Stand-in for Restlet's org.restlet.ext.jackson.JacksonConverter (Restlet is served by no registry
 * here): converts beans to and from JSON with Jackson 1.9.
 */
package org.restlet.ext.jackson;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public class JacksonConverter {

	private final ObjectMapper mapper = new ObjectMapper();

	public byte[] toJson(Object bean) throws IOException {
		return mapper.writeValueAsBytes(bean);
	}

	/** An empty body gives null */
	public <T> T toObject(String json, Class<T> type) throws IOException {
		return json == null || json.length() == 0 ? null : mapper.readValue(json, type);
	}
}
