package com.zalvalix.sports.api.common;

/**
 * List of supported sports
 * 
 * 
 */
public enum Sport {
	/**
	 * UNKNOWN is the fallback value.
	 */
	FOOTBALL, RUGBY, UNKNOWN;
}
