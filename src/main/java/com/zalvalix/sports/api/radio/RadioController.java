package com.zalvalix.sports.api.radio;

import org.restlet.resource.Get;

/**
 * API to get list of radios
 * 
 */
public interface RadioController
{
  /** Radios */
  @Get
  Radios getRadios();
}
