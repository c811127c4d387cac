package com.zalvalix.api.app;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extra information for the application; an empty text means nothing to show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
