/*
 * Tests Main's shell under Robolectric. Five screen containers share one parent, and exactly one
 * is visible at a time. Menu items switch screens, open settings and finish the activity; refresh
 * reloads the visible screen, and a recreate returns to home. The tabbed CommonTabsActivity is
 * checked too. start turns off the table's refresh at start before building Main, which
 * refreshReloadsTheShownScreen relies on to see an empty table first.
 */
package com.zalvalix.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.zalvalix.Host;
import com.zalvalix.sports.CommonTabsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app shell: its start, its menu and the refresh of the shown screen */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private ActivityController<Main> controller;
	private Main main;
	/**
	 * Its children are indexed as shown() reports them. The parent must be looked up again after a
	 * recreate, since the old one belongs to the destroyed activity.
	 */
	private ViewGroup screens;

	@Before
	public void start() throws Exception {
		Host.server();
		// Written and committed before the activity is built, so Main already reads false on
		// creation.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.pref_table_refresh_key), false).commit();
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		screens = (ViewGroup) main.findViewById(R.id.fragment_content);
	}

	@After
	public void stop() {
		controller.destroy();
	}

	/** Home, news, calendar, table, team: which one shows */
	private int shown() throws Exception {
		// Idles the main looper once so work posted by the last menu click has run before
		// visibility is read.
		Host.waitFor(() -> true);
		int shown = -1;
		for (int i = 0; i < screens.getChildCount(); i++) {
			if (screens.getChildAt(i).getVisibility() == View.VISIBLE) {
				// Fails as soon as a second visible child is found; -1 comes back when none is
				// visible.
				assertEquals("one screen at a time", -1, shown);
				shown = i;
			}
		}
		return shown;
	}

	@Test
	public void startsOnHomeWithMenuAndNoTitle() throws Exception {
		assertEquals(5, screens.getChildCount());
		assertEquals(0, shown());
		// Only the title bit of the display options is tested; it must be off.
		assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
		// A standalone MenuBuilder is filled by calling onCreateOptionsMenu directly, so every
		// item can be looked up without showing a menu.
		MenuBuilder menu = new MenuBuilder(main);
		main.onCreateOptionsMenu(menu);
		for (int id : new int[] { R.id.menu_news, R.id.menu_calendar, R.id.menu_table, R.id.menu_team,
				R.id.menu_refresh, R.id.menu_settings, R.id.menu_quit }) {
			assertNotNull(menu.findItem(id));
		}
	}

	@Test
	public void menuSwitchesScreensOpensSettingsAndQuits() throws Exception {
		int[] items = { R.id.menu_news, R.id.menu_calendar, R.id.menu_table, R.id.menu_team, android.R.id.home };
		// The expected screen index for each item above, in the same order. The home button
		// returns to index 0.
		int[] screen = { 1, 2, 3, 4, 0 };
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(main).clickMenuItem(items[i]));
			assertEquals(screen[i], shown());
		}
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		// Settings starts the Pref activity and leaves Main running; only quit finishes it.
		assertEquals(Pref.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(main.isFinishing());
		shadowOf(main).clickMenuItem(R.id.menu_quit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aRecreatedActivityShowsHomeAloneAndDropsTheOldScreensResults() throws Exception {
		shadowOf(main).clickMenuItem(R.id.menu_table);
		// The downloads of the start end meanwhile: their results wait for the new activity
		Thread.sleep(2000);
		// recreate destroys the activity and builds a new one from its saved state, so the fields
		// are read again from the controller.
		controller.recreate();
		main = controller.get();
		screens = (ViewGroup) main.findViewById(R.id.fragment_content);
		assertEquals(5, screens.getChildCount());
		// Although the table was shown before the recreate, the new activity shows home. The
		// visible child must be the view of the fragment tagged "home", not a leftover.
		assertEquals(main.getSupportFragmentManager().findFragmentByTag("home").getView(), screens.getChildAt(shown()));
		shadowOf(main).clickMenuItem(R.id.menu_team);
		// Switching after the recreate must reach the new team fragment's view, which shows the
		// menu acts on the new fragments.
		assertEquals(main.getSupportFragmentManager().findFragmentByTag("team").getView(), screens.getChildAt(shown()));
	}

	@Test
	public void refreshReloadsTheShownScreen() throws Exception {
		shadowOf(main).clickMenuItem(R.id.menu_table);
		// The table screen is child 3, and its list uses the standard list id.
		ListView table = (ListView) screens.getChildAt(3).findViewById(android.R.id.list);
		// Empty because start turned the table's refresh at start off.
		assertEquals("not refreshed at start", 0, table.getAdapter().getCount());
		shadowOf(main).clickMenuItem(R.id.menu_refresh);
		Host.waitFor(() -> table.getAdapter().getCount() > 0);
		// The test server's table yields 16 rows.
		assertEquals(16, table.getAdapter().getCount());
	}

	@Test
	public void tabsActivityHasFiveTabsAndItsMenu() throws Exception {
		CommonTabsActivity tabs = Robolectric.buildActivity(CommonTabsActivity.class).setup().get();
		Host.waitFor(() -> true);
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, tabs.getSupportActionBar().getNavigationMode());
		assertEquals(5, tabs.getSupportActionBar().getTabCount());
		// Tabs are tagged by name; the third tab, at index 2, is the calendar.
		assertEquals("CALENDAR", tabs.getSupportActionBar().getTabAt(2).getTag());
		MenuBuilder menu = new MenuBuilder(tabs);
		tabs.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.menu_settings));
		assertNotNull(menu.findItem(R.id.menu_quit));
	}
}
