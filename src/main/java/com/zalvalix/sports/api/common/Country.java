package com.zalvalix.sports.api.common;

/**
 * List of supported Country for RUGBY
 * 
 */
public enum Country {
	/**
	 * UNKNOWN is the fallback value.
	 */
	FRANCE, ENGLAND, NEW_ZEALAND, AUSTRALIA, SOUTH_AFRICA, ARGENTINA, ITALIA, SPAIN, UNKNOWN;
}
