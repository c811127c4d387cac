package com.zalvalix.sports.api.common;

/**
 * List of supported players positions
 * 
 */
public enum Position {
	/**
	 * UNKNOWN is first so it is the default and has ordinal 0.
	 */
	UNKNOWN, // Default
	// FOOTBALL
	GOALKEEPER, DEFENSER, MIDFIELDER, FORWARD,
	// RUGBY
	TALONNEUR, PILIER, DEUXELIGNE, TROISELIGNE, MELEE, OUVERTURE, CENTRE, AILIER, ARRIERE;
}
