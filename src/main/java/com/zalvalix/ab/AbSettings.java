/*
 * Wraps the app's shared settings with one switch per news source, each read as a boolean through
 * the inherited getBoolean. NewsActivity checks these switches to build its source list. The
 * refresh and interval accessors that the activities also call are inherited from AppSettings.
 */
package com.zalvalix.ab;

import android.content.Context;

import com.zalvalix.sports.pref.AppSettings;

public class AbSettings extends AppSettings {

	public AbSettings(Context context) {
		super(context);
	}

	/**
	 * Both arguments are string resource ids, so each source's preference key and its initial on
	 * or off state are set in resources.
	 */
	public boolean isSudOuestEnabled() { return getBoolean(R.string.pref_news_so_key, R.string.pref_news_so_default); }
	public boolean isPenaBaionaEnabled() { return getBoolean(R.string.pref_news_pb_key, R.string.pref_news_pb_default); }
	public boolean isLequipeEnabled() { return getBoolean(R.string.pref_news_lequipe_key, R.string.pref_news_lequipe_default); }
	public boolean isRugbyramaEnabled() { return getBoolean(R.string.pref_news_rugbyrama_key, R.string.pref_news_rugbyrama_default); }
	public boolean isRugbyTransfertsEnabled() { return getBoolean(R.string.pref_news_rt_key, R.string.pref_news_rt_default); }
	public boolean isAbOffEnabled() { return getBoolean(R.string.pref_news_off_key, R.string.pref_news_off_default); }
	public boolean isEcoleEnabled() { return getBoolean(R.string.pref_news_ecole_key, R.string.pref_news_ecole_default); }
	public boolean isFrance3RugbyEnabled() { return getBoolean(R.string.pref_news_f3rugby_key, R.string.pref_news_f3rugby_default); }
	public boolean isFrance3ABEnabled() { return getBoolean(R.string.pref_news_f3ab_key, R.string.pref_news_f3ab_default); }

}
