package com.zalvalix.sports.api.live;

import org.restlet.resource.Get;

/**
 * API to get details of a live game
 */
public interface LiveGameController
{
  /** Get a game details */
  @Get( "json" )
  LiveGame getLiveGame();
}
