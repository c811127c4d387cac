package com.zalvalix.sports.api.team;

import org.restlet.resource.Get;

/**
 * API to get details about team
 * 
 */
public interface TeamController
{
  /** Get team details */
  @Get( "json" )
  Team getTeam();
}
