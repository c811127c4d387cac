/*
 * Fetches external web pages as text over HttpURLConnection, holding one NetworkAccess permit for
 * each fetch. read(String,String) opens a connection with a desktop browser user agent and
 * timeouts, joins the body's lines and returns "" for a null URL. On failure it logs the status
 * and returns whatever text had been read. The Link and Links overloads wrap that text in
 * InternetPage objects, one per link.
 */
package com.zalvalix.sports.client;

import com.zalvalix.sports.api.common.InternetPage;
import com.zalvalix.sports.api.common.InternetPages;
import com.zalvalix.sports.api.common.Link;
import com.zalvalix.sports.api.common.Links;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * Retrieves short external HTML pages with a plain HttpURLConnection.
 */
public class HackHttpGetClient 
{
  private final static String UA = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.7; rv:16.0) Gecko/20100101 Firefox/16.0";
  private static final Logger LOGGER = Logger.getLogger(HackHttpGetClient.class.getName());

  /**
   * Returns an unconnected connection with browser-like headers, or null for a null URL; the
   * caller decodes the body with the encoding itself.
   */
  private static HttpURLConnection getHttpURLConnection(String aURL,String encoding) throws IOException
  {
	  HttpURLConnection conn;
	  if (aURL==null) conn=null;
	  else
	  {
		  final URL url = new URL(aURL);		  
		  conn = (HttpURLConnection) url.openConnection();
		  // Up to 20 seconds to connect and 10 seconds between reads; a timeout raises an
		  // exception that read catches and logs.
		  conn.setConnectTimeout(20000);
		  conn.setReadTimeout(10000);
		  conn.setRequestProperty("User-Agent", UA);
		  conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
	  }
	  return conn;
  }

  public static String read(String aURL,String encoding)
  {
	  final String s;
	  if (aURL==null) s="";
	  else
	  {
		  // The permit is taken before the try and given back in the finally block, so each
		  // acquire is matched by exactly one release.
		  NetworkAccess.acquire();
		  final StringBuilder sb = new StringBuilder();
		  HttpURLConnection conn = null;
		  InputStream in = null;
		  try 
		  {
		    conn = getHttpURLConnection(aURL, encoding);
		    conn.connect();
			in = conn.getInputStream();
	
			final InputStreamReader inR = new InputStreamReader(in,encoding);
			final BufferedReader buf = new BufferedReader(inR);
	
			String line;
			// readLine drops line breaks, so the result is the lines joined with nothing between
			// them: "a\nb" comes back as "ab".
			while ((line = buf.readLine()) != null) 
			{
			  sb.append(line);
			}
		  } catch (Exception e) 
		  {
			 // -1 and an empty message are logged when no status could be read, for instance when
			 // the connection itself failed.
			 int code = -1;
			 String msg = "";
			 if (conn!=null) try { code = conn.getResponseCode(); msg = conn.getResponseMessage(); } catch (IOException e1) { }
			
			 LOGGER.warning(code + ", " + msg + ", " + e);
			 if (e!=null && e.getCause()!=null) LOGGER.warning("Cause: " + e.getCause().toString());
		  } finally 
		  {
		    if (in!=null) try { in.close(); } catch (IOException e) { e.printStackTrace(); }
			if (conn!=null) conn.disconnect();
			NetworkAccess.release();			
		  }
		  // Runs after failures too, when the length may be 0 or that of a partial page.
		  if (LOGGER.isLoggable(Level.INFO)) LOGGER.info(sb.length() + " chars @ " + aURL.replace("http://", ""));
		  s=sb.toString();
	  }
	  return s;
  }

	/**
	 * A null link gives a null page; otherwise the page keeps the link's URL and the content
	 * fetched with the link's encoding, "" if the fetch failed early.
	 */
	public static InternetPage read(final Link link) 
	{
		final InternetPage page;
		if (link==null) page = null;
		else
		{
			page=new InternetPage();
			page.setUrl(link.getUrl());
			page.setContent(read(link.getUrl(),link.getEncoding()));			
		}
		return page;
	}

	public static InternetPages read(final Links links)
	{
		final InternetPages pages=new InternetPages();
		final List<InternetPage> ipages = new ArrayList<InternetPage>();
		// Pages keep the order of the links, and a null link in the list yields a null page.
		for (Link link:links.getLinks()) ipages.add(read(link));
		pages.setPages(ipages);
		return pages;
	}	
}
