package com.zalvalix.sports.api.common;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 * This object contains an url to read and the charset of its content.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Link implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String encoding;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}
