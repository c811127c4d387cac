package com.zalvalix.sports.api.common;

/**
 * List of supported teams
 * 
 */
public enum Club {
	/**
	 * These names match the club prefixes used in Source.
	 */
	ASSE, FCB, OM, AFC, AB, ST;
}
