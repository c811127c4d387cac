package com.zalvalix.sports.api.table;

import com.zalvalix.sports.api.common.InternetPage;

import org.restlet.resource.Get;
import org.restlet.resource.Post;

/**
 * API to get a competition classification
 */
public interface TableController
{
  /** Get classification of competition */
  @Get( "json" )
  Table getTable();

  /** Add new source for table page */
  @Post("json")
  void postSource(InternetPage page);
}
