/*
 * Sets up a list screen whose action bar shows five icon tabs, each told apart by a string tag,
 * and which answers the settings and quit menu items. The tags set while building the menu are the
 * values matched when a tab is selected, so the two must stay in step. Window transition
 * animations are turned off on both resume and pause.
 */
package com.zalvalix.sports;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class CommonTabsActivity extends SherlockListActivity implements
		ActionBar.TabListener {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.main2, menu);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_TABS);

		// Each tab is built the same way: the tag is the key that onTabSelected compares, the icon
		// is its only visible label, and this activity is its listener.
		ActionBar.Tab tab = getSupportActionBar().newTab();
		tab.setTag("HOME");
		tab.setIcon(R.drawable.ic_launcher);
		tab.setTabListener(this);
		getSupportActionBar().addTab(tab);

		tab = getSupportActionBar().newTab();
		tab.setTag("NEWS");
		tab.setIcon(R.drawable.ic_menu_news);
		tab.setTabListener(this);
		getSupportActionBar().addTab(tab);

		tab = getSupportActionBar().newTab();
		tab.setTag("CALENDAR");
		tab.setIcon(R.drawable.ic_menu_calendar);
		tab.setTabListener(this);
		getSupportActionBar().addTab(tab);

		tab = getSupportActionBar().newTab();
		tab.setTag("TABLE");
		tab.setIcon(R.drawable.ic_menu_table);
		tab.setTabListener(this);
		getSupportActionBar().addTab(tab);

		tab = getSupportActionBar().newTab();
		tab.setTag("TEAM");
		tab.setIcon(R.drawable.ic_menu_team);
		tab.setTabListener(this);
		getSupportActionBar().addTab(tab);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks settings and quit as handled, so the parent class never sees them;
		// any other item falls through to super.
		if (item.getItemId() == R.id.menu_settings) {
			return true;
		}

		if (item.getItemId() == R.id.menu_quit) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if ("HOME".equals(tab.getTag())) {
			// not implmented yet
		} else if ("NEWS".equals(tab.getTag())) {
			// not implmented yet
		} else if ("CALENDAR".equals(tab.getTag())) {
			// not implmented yet
		} else if ("TABLE".equals(tab.getTag())) {
			// not implmented yet
		} else if ("TEAM".equals(tab.getTag())) {
			// not implmented yet
		}

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passing 0 for both animations makes the switch between screens happen with no
		// transition.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(0, 0);
	}

}
