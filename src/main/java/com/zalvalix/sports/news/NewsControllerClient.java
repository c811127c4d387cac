/*
 * Fetches news for a list of sources from one REST path, returning an empty News when the call
 * fails.
 */
package com.zalvalix.sports.news;

import com.zalvalix.sports.api.common.Source;
import com.zalvalix.sports.api.news.News;
import com.zalvalix.sports.client.RestGetter;

import java.util.Date;
import java.util.List;

public class NewsControllerClient {

	public synchronized News getNews(List<Source> sources, long time) {
		StringBuffer url = new StringBuffer();
		url.append("/rest/news/");
		
		for(Source source : sources) {
			url.append(source);
			url.append("-");
		}
		
		// For two sources whose string forms are A and B and time 3600 the path is
		// "/rest/news/A-B-/3600"; -1 leaves the time segment out.
		if(time != -1) {
			url.append("/");
			url.append(time);
		}

		News news;
		try {
			news = RestGetter.call(url.toString(), News.class);
		} catch(Exception e) {
			if(e!=null && e.getMessage()!=null && e.getMessage().length()>0) {
				System.err.println("REST call: " + e.getMessage());
			}
			news = new News();
		}

		return news;
	}
	
	/**
	 * A null date maps to -1, otherwise to epoch milliseconds.
	 */
	public News getNews(List<Source> sources, Date fromDate) {
		if(fromDate != null) {
			return getNews(sources, fromDate.getTime());
		} else {
			return getNews(sources, -1);
		}
	}
	
}
