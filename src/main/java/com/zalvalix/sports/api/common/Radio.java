package com.zalvalix.sports.api.common;

/**
 * List of supported RADIO
 * 
 */
public enum Radio {
	/**
	 * The trailing comment gives the sport each station covers.
	 */
	FRANCE_BLEU_PROVENCE, // Football
	FRANCE_BLEU_TOULOUSE, FRANCE_BLEU_PAYSBASQUE,
	FRANCE_BLEU_SAINTE, // Football
	RADIO_STAR, SUD_RADIO, RTL_LEQUIPE, // Football
	RMC, SCOOP, // Football
	CLUB_XV, // Rugby
	RADIOVALIE, // Rugby
	TALK_SPORT, // Football
	FLAIX, // Football
	RTVE_RADIO4, // Rugby
	LIVESPORT_NZ, // Rugby (New zealand)
	SYDNEY_2GB, // Rugby (Australia)
	SEN1116, // Rugby (Australia)
	ABC_SYDNEY, // Rugby (Australia)
	THE_TAXI; // Rugby (South africa)
}
