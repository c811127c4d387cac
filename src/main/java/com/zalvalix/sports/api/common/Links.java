/*
 * Holds the Link entries to read. The list starts empty, so an object whose JSON lacks the
 * property still returns a list. setLinks replaces it outright, so passing null leaves null.
 */
package com.zalvalix.sports.api.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 * This object contains a list of links to read.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Links implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Link> links = new ArrayList<Link>();

	public List<Link> getLinks() {
		return links;
	}

	public void setLinks(List<Link> links) {
		this.links = links;
	}
}
