/*
 * Base activity for a screen of five fragments (home, news, calendar, table, team) whose classes
 * subclasses supply. onCreate builds each through its no-argument constructor, adds all of them to
 * one container and shows only home. Menu items then switch which fragment is visible by hiding
 * the current one and showing the chosen one, tracked in the fragment field. Other items open the
 * preferences activity, finish the activity, or ask the visible fragment to refresh if it
 * implements Refreshable.
 */
package com.zalvalix.sports.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.zalvalix.sports.R;
import com.zalvalix.sports.Refreshable;

/*
 * This activity is meant to be sub-classed for a given application.
 */
abstract public class AbstractMain extends SherlockFragmentActivity 
{	  
	/**
	 * The fragment now visible; changeFragment hides it before showing the next one.
	 */
	protected Fragment fragment;
	protected Fragment home;
	protected Fragment news;
	protected Fragment calendar;
	protected Fragment table;
	protected Fragment team;
	
	public void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	    final ActionBar ab = getSupportActionBar();
	    ab.setDisplayShowTitleEnabled(false);
	    ab.setDisplayShowHomeEnabled(true);
	    
	    try 
	    {
	    	// Each class from the getters needs a public no-argument constructor and must be a
	    	// Fragment; an exception here is only printed.
	    	home=(Fragment) getHomeGui().getConstructor().newInstance();
	    	news=(Fragment) getNewsGui().getConstructor().newInstance();
	    	calendar=(Fragment) getCalendarGui().getConstructor().newInstance();
	    	table=(Fragment) getTableGui().getConstructor().newInstance();
	    	team=(Fragment) getTeamGui().getConstructor().newInstance();
	    	
	    	// Home is the first fragment shown.
	    	fragment=home;
	    } catch (Exception e) 
	    {
	       e.printStackTrace();
	    }
	    
	    final FragmentManager fm = getSupportFragmentManager();
	    final FragmentTransaction ft = fm.beginTransaction();
	    // A recreated activity gets its old fragments back: the new ones take their place.
	    for (String tag : new String[] { "home", "news", "calendar", "table", "team" })
	    {
	    	final Fragment old = fm.findFragmentByTag(tag);
	    	if (old != null) ft.remove(old);
	    }
	    // All five share one container and stay added; later only their visibility changes, so a
	    // fragment keeps its state while the user is elsewhere.
	    ft.add(R.id.fragment_content, home, "home");
	    ft.add(R.id.fragment_content, news, "news");ft.hide(news);
	    ft.add(R.id.fragment_content, calendar, "calendar");ft.hide(calendar);
	    ft.add(R.id.fragment_content, table, "table");ft.hide(table);
	    ft.add(R.id.fragment_content, team, "team");ft.hide(team);
	    ft.show(home);
	    ft.commit();
	}
	
	/**
	 * Each returns a Fragment subclass, except getPreferencesGui, whose class is started as an
	 * activity through an Intent.
	 */
	abstract protected Class getHomeGui();
	abstract protected Class getNewsGui();
	abstract protected Class getCalendarGui();
	abstract protected Class getTableGui();
	abstract protected Class getTeamGui();
	abstract protected Class getPreferencesGui();
	
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    MenuInflater menuInflater = getSupportMenuInflater();
	    menuInflater.inflate(R.menu.main1, menu);
	    getSupportActionBar().setHomeButtonEnabled(true);
	    return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Hides the current fragment, shows f and records it as current; callers skip the call when f
	 * is already shown.
	 */
	private void changeFragment(final Fragment f)
	{
		final FragmentManager fm = getSupportFragmentManager();
	    final FragmentTransaction ft = fm.beginTransaction();
	    ft.hide(fragment);
	    ft.show(f);
	    ft.commit();
	    fragment=f;
	}

	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean handled = true;
   
		if (item.getItemId() == android.R.id.home)
		{
  			if (fragment!=home) 
  				{
  					changeFragment(home);
  					fragment=home;
  				}
  		}
		else if (item.getItemId() == R.id.menu_news) 
		{
  			if (fragment!=news) 
  				{
			     	changeFragment(news);
			     	Log.d("OC", "News shown");
  				}
		}
		else if (item.getItemId() == R.id.menu_calendar) 
		{
  			if (fragment!=calendar) 
  				{
  					changeFragment(calendar);
  				}
		}
		else if (item.getItemId() == R.id.menu_table) 
		{
  			if (fragment!=table) 
  				{
  					changeFragment(table);
  				}
		}
		else if (item.getItemId() == R.id.menu_team) 
		{
  			if (fragment!=team) 
  				{
  					changeFragment(team);
  				}
		}
		else if (item.getItemId() == R.id.menu_settings)
		{
			Intent i = new Intent(getBaseContext(), getPreferencesGui());
			startActivity(i);
		}
		else if (item.getItemId() == R.id.menu_quit)
		{
			finish();
		}
		else if (item.getItemId() == R.id.menu_refresh)
		{
			// The refresh item does nothing when the visible fragment does not implement
			// Refreshable.
			if (fragment instanceof Refreshable) 
			{
				Refreshable ref = (Refreshable) fragment;
				ref.refresh();
			}
		}
		else handled = super.onOptionsItemSelected(item);
		
		return handled;
	}
	  
	public void onResume()
	{
		super.onResume();
		// Passing 0 and 0 turns off the enter and exit animations of the activity transition.
		overridePendingTransition(0, 0);
	}
	  
	public void onPause() 
	{
		super.onPause();
		overridePendingTransition(0, 0);
	}
	
}
