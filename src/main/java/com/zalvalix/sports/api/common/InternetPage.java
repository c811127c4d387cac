/*
 * Pairs an address with the text read from it, as a bean that Jackson fills from JSON while
 * skipping unknown properties, and that Java serialization can carry whole.
 */
package com.zalvalix.sports.api.common;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 * This object contains an url and the content read from it.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InternetPage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
