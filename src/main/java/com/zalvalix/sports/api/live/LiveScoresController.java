package com.zalvalix.sports.api.live;

import com.zalvalix.sports.api.common.InternetPages;

import org.restlet.resource.Get;
import org.restlet.resource.Post;

/**
 * API to get list of scores
 * 
 */
public interface LiveScoresController
{
  /** Get live scores */
  @Get( "json" )
  LiveScores getLiveScores();
  
  /** Add new source for scores */
  @Post("json")
  void postSources(InternetPages pages);
}
