/*
 * Checks that the settings screen offers every preference key and that AbSettings reads back what
 * the screen saves. It also checks the source list NewsActivity builds from the enabled news
 * sources. It then checks that AbSettings falls back to defaults when values are absent. It
 * returns -1 for unparsable text or a value stored with the wrong type, and gives false or -1
 * without a context.
 */
package com.zalvalix.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;

import com.zalvalix.sports.api.common.Source;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen and the settings the app reads back */
@RunWith(RobolectricTestRunner.class)
public class PrefTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The activity is created with new instead of through Robolectric, and its settings field is
	 * set by hand, so getSources runs without any lifecycle. A fresh AbSettings per call means
	 * each list reflects the preferences at that moment.
	 */
	private List<Source> newsSources() {
		NewsActivity news = new NewsActivity();
		news.settings = new AbSettings(app);
		return news.getSources();
	}

	@SuppressWarnings("deprecation")
	@Test
	public void everySettingShowsAndWhatItSavesIsReadBack() {
		Pref pref = Robolectric.buildActivity(Pref.class).setup().get();
		int[] keys = { R.string.pref_lives_enabled_key, R.string.pref_lives_frequency_key, R.string.pref_news_refresh_key,
				R.string.pref_news_age_key, R.string.pref_news_so_key, R.string.pref_news_pb_key, R.string.pref_news_lequipe_key,
				R.string.pref_news_rugbyrama_key, R.string.pref_news_rt_key, R.string.pref_news_off_key,
				R.string.pref_news_ecole_key, R.string.pref_news_f3rugby_key, R.string.pref_news_f3ab_key,
				R.string.pref_calendar_refresh_key, R.string.pref_table_refresh_key, R.string.pref_team_refresh_key };
		for (int key : keys) {
			// The key text doubles as the failure message, so a missing preference is named in the
			// report.
			assertNotNull(app.getString(key), pref.findPreference(app.getString(key)));
		}
		// Before any change, RSS_AB_SUDOUEST is enabled and RSS_AB_ECOLE is not.
		assertTrue(newsSources().contains(Source.RSS_AB_SUDOUEST));
		assertFalse(newsSources().contains(Source.RSS_AB_ECOLE));

		((CheckBoxPreference) pref.findPreference(app.getString(R.string.pref_news_so_key))).setChecked(false);
		((CheckBoxPreference) pref.findPreference(app.getString(R.string.pref_news_ecole_key))).setChecked(true);
		((CheckBoxPreference) pref.findPreference(app.getString(R.string.pref_lives_enabled_key))).setChecked(false);
		((EditTextPreference) pref.findPreference(app.getString(R.string.pref_news_age_key))).setText("3");
		((EditTextPreference) pref.findPreference(app.getString(R.string.pref_lives_frequency_key))).setText("90");

		// Checking or editing a preference persists to the default shared preferences, so an
		// AbSettings built afterwards sees the new values.
		AbSettings settings = new AbSettings(app);
		assertFalse(settings.isSudOuestEnabled());
		assertFalse(settings.isLiveScoresEnabled());
		// The edit fields keep numbers as text, and AbSettings parses them back to int: "3"
		// becomes 3 and "90" becomes 90.
		assertEquals(3, settings.getNewsMaxAge());
		assertEquals(90, settings.getLiveScoresInterval());
		// The expected list holds the enabled sources in the order getSources returns. The source
		// switched off is gone, and RSS_AB_ECOLE appears last.
		assertEquals(Arrays.asList(Source.RSS_AB_OFF, Source.RSS_AB_PENABAIONA, Source.RSS_AB_FRANCE3_AQUITAINE,
				Source.RSS_AB_FRANCE3_AB, Source.RSS_AB_RUGBYTRANSFERTS, Source.RSS_AB_RUGBYRAMA, Source.RSS_AB_LEQUIPE,
				Source.RSS_AB_ECOLE), newsSources());
	}

	@Test
	public void settingsFallBackOnDefaultsAndOnBadValues() {
		// Robolectric gives each test empty preferences, so these are the defaults: live scores on
		// with 60, a news age of 7, and the ecole source off.
		AbSettings settings = new AbSettings(app);
		assertTrue(settings.isLiveScoresEnabled());
		assertEquals(60, settings.getLiveScoresInterval());
		assertEquals(7, settings.getNewsMaxAge());
		assertFalse(settings.isEcoleEnabled());

		// Puts text where numbers are expected, and swaps the types on two keys, to drive each
		// fallback below.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(app.getString(R.string.pref_lives_frequency_key), "often")
				.putString(app.getString(R.string.pref_news_age_key), "old")
				.putBoolean(app.getString(R.string.pref_livegame_frequency_key), true)
				.putString(app.getString(R.string.pref_lives_enabled_key), "true").commit();
		// -1 marks a number that cannot be read, distinct from the default of 60.
		assertEquals(-1, settings.getLiveScoresInterval());
		assertEquals(-1, settings.getNewsMaxAge());
		assertEquals("a boolean where text is kept", -1, settings.getLiveGameInterval());
		assertFalse("text where a boolean is kept", settings.isLiveScoresEnabled());

		// Built without a context, the readers answer with their fallbacks instead of failing.
		AbSettings none = new AbSettings(null);
		assertFalse(none.refreshNewsAtStart());
		assertEquals(-1, none.getLiveScoresInterval());
	}
}
