/*
 * Reads the app's settings from the default shared preferences, where each setting's key and
 * default value are themselves string resources. The typed getters first turn both resource IDs
 * into text, then look up the key and convert the stored string. When a lookup or conversion
 * fails, they fall back to a fixed value: an empty string, false or -1. Each public method ties
 * one setting to its key and default resources.
 */
package com.zalvalix.sports.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalvalix.sports.R;

public class AppSettings {
	
	private SharedPreferences preferences = null;
	private Resources resources = null;
		
	public AppSettings(final Context context) {
		if (context != null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			resources = context.getApplicationContext().getResources();
		}
	}
	
	public SharedPreferences.Editor edit() {
		return preferences.edit();
	}
	
	public String getString(String key, String aDefault) {
		return preferences.getString(key, aDefault);
	}
	
	/**
	 * Returns an empty string and logs when the ID cannot be resolved, so callers get a usable key
	 * or default instead of an exception.
	 */
	protected String getString(int id) {
		String value = "";
		try {
			value = resources.getString(id);
		} catch (Exception e) {
			Log.e("OC","Resource " + id + " not found!");
		}
		return value;
	}
	
	protected String getString(int prefID, int defaultID) {
		return getString(getString(prefID), getString(defaultID));
	}
	
	/**
	 * The default resource is parsed with Boolean.parseBoolean, so only "true" in any letter case
	 * gives true. Any exception while reading, such as a value stored under another type, yields
	 * false.
	 */
	protected Boolean getBoolean(int prefID, int defaultID) {
		Boolean enabled = false;
		try {
			enabled = preferences.getBoolean(getString(prefID), Boolean.parseBoolean(getString(defaultID)));
		} catch (Exception e) {
			Log.e("OC","Error reading " + prefID);
		}
		return enabled;
	}
	
	/**
	 * The value is stored as text and parsed, so "15" gives 15, while "abc" or any failed read
	 * gives -1.
	 */
	protected int getInteger(int prefID, int defaultID) {
		int value = -1;
		try {
			value = Integer.parseInt(preferences.getString(getString(prefID), getString(defaultID)));
		} catch (Exception e) {
			Log.e("OC","Error reading");
		}
		return value;
	}
	
	public boolean isLiveScoresEnabled() {
		return getBoolean(R.string.pref_lives_enabled_key,R.string.pref_lives_enabled_default);
	}
	
	public int getLiveScoresInterval() {
		return getInteger(R.string.pref_lives_frequency_key, R.string.pref_lives_frequency_default);
	}
	
	public int getLiveGameInterval() {
		return getInteger(R.string.pref_livegame_frequency_key, R.string.pref_livegame_frequency_default);
	}
	
	public boolean refreshNewsAtStart() {
		return getBoolean(R.string.pref_news_refresh_key, R.string.pref_news_refresh_default);
	}
	
	/**
	 * Parses the same way as getInteger, but only number-format and wrong-type errors are caught
	 * and give -1; any other exception reaches the caller.
	 */
	public int getNewsMaxAge() {
		int maxAge = -1;
		try {
			maxAge = Integer.parseInt(preferences.getString(getString(R.string.pref_news_age_key), getString(R.string.pref_news_age_default)));
		} catch (NumberFormatException e) {
			Log.e("OC","Error reading " + R.string.pref_news_age_key);
		} catch (ClassCastException e) {
			Log.e("OC","Error reading " + R.string.pref_news_age_key);
		}
		return maxAge;
	}
	
	public boolean refreshCalendarAtStart() {
		return getBoolean(R.string.pref_calendar_refresh_key, R.string.pref_calendar_refresh_default);
	}

	public boolean refreshTableAtStart() {
		return getBoolean(R.string.pref_table_refresh_key, R.string.pref_table_refresh_default);
	}
	
	public boolean refreshTeamAtStart() {
		return getBoolean(R.string.pref_team_refresh_key, R.string.pref_team_refresh_default);
	}
}
