package com.zalvalix.sports.api.news;

import org.restlet.resource.Get;

/**
 * API to get news
 * 
 */
public interface NewsController
{
  /** Get news */
  @Get( "json" )
  News getNews();
}
