/*
 * Serializable holder for a list of InternetPage entries; the list is null until setPages is
 * called and is returned as stored.
 */
package com.zalvalix.sports.api.common;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * This object contains a list of links/pages/urls.
 * 
 */
public class InternetPages implements Serializable {

	/** generated **/
	private static final long serialVersionUID = -4333829858568526926L;

	private List<InternetPage> pages;

	public List<InternetPage> getPages() {
		return pages;
	}

	public void setPages(List<InternetPage> pages) {
		this.pages = pages;
	}
}
