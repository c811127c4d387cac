/*
 * Shows a club's season of games as a list with a header for the next game. On activity creation
 * it loads the last season cached in the activity's private preferences, decoded by
 * CalendarEncoding, and may then call refresh. refresh downloads on a background thread:
 * getAllGames keeps a non-empty result in the_games and posts returnRes to the UI thread, which
 * re-caches the season, refills the adapter and points the header and scroll position at the next
 * game. Subclasses supply the club, favorite team, header styling and whether to refresh at start.
 * onCreateView must run first, since it creates the header and status views.
 */
package com.zalvalix.sports.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.zalvalix.sports.R;
import com.zalvalix.sports.Refreshable;
import com.zalvalix.sports.api.calendar.Game;
import com.zalvalix.sports.api.calendar.Season;
import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.utils.NetworkUtils;
import com.zalvalix.sports.utils.Status;

import java.util.List;

public abstract class AbstractCalendarGui extends SherlockListFragment implements Refreshable {

	/**
	 * Preference key for the encoded season; returnRes writes it and onActivityCreated reads it.
	 */
	private static final String PREF_ALL_GAMES = "allGames";

	/**
	 * Only replaced by a non-empty season, whether decoded from the cache or downloaded, so a
	 * failed download keeps what is shown.
	 */
	private Season the_games = null;
	private GamesAdapter m_adapter;
	private Runnable viewGames;
	private TextView gameHeader;
	private SharedPreferences settings;
	private Status statusView;
	
	/**
	 * Blocking network call, made from getAllGames on the background thread.
	 */
	protected Season getGames() {
		return new CalendarControllerClient().getSeason(getClub());
	}

	@Override
    public void refresh() {
		// Offline, nothing happens: no thread, no status message, and the cached list stays.
		if (NetworkUtils.isOnline(getBaseContext())) {
	        viewGames = new Runnable(){
	            @Override
	            public void run() {
	                getAllGames();
	            }
	        };
	        Thread thread =  new Thread(null, viewGames, "MagentoBackground");
	        thread.start();
	        // returnRes clears this message when the download ends, provided the fragment is still
	        // attached.
	        setStatus(getString(R.string.dialog_fishing));
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Get main layout
    	View view = inflater.inflate(getLayout(), container, false);

    	// Status View
        statusView = new Status((TextView) view.findViewById(R.id.statuscal));
        
        // Calendar texte
        gameHeader = (TextView) view.findViewById(R.id.gamesheader);
        
        return view;
    }
    
    
    protected int getLayout() {
		return R.layout.calendar;
	}


    protected Context getBaseContext() {
    	return getActivity().getBaseContext();
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		the_games = new Season();
        // ArrayAdapter keeps this list as its backing list and GamesAdapter reads rows from it, so
        // later seasons are copied in with clear and add rather than swapped in.
        m_adapter = new GamesAdapter(getActivity(), R.layout.calendar_row, the_games.getGames());
        setListAdapter(m_adapter);

        colorizeHeader(gameHeader);
        
        settings = getActivity().getPreferences(Context.MODE_PRIVATE);
        
        // load master calendar
        setStatus(getString(R.string.dialog_loadmem));
        // The empty default means nothing is cached; a cache that decodes to no games is ignored.
        String gamesAsString = settings.getString(PREF_ALL_GAMES, "");
        if (gamesAsString.length() > 0) {
	        Season storedGames = CalendarEncoding.decodeSeason(gamesAsString);
	        if(storedGames != null && storedGames.getGames().size()>0){
	        	the_games = storedGames;
				// Apeller les matchs
				m_adapter.notifyDataSetChanged();
		        m_adapter.clear();
				for(int i=0;i<the_games.getGames().size();i++) {
					m_adapter.add(the_games.getGames().get(i));
				}
				showNextGame(the_games,getFavoriteTeam());
	        }
        }
        setStatus(null);

        // Runs after the cache is shown, so the old list stays visible while the download runs.
        if (refreshAtStart()) {
			refresh();
		}
        
        ListView lv = getListView();
        lv.setTextFilterEnabled(true);

    	lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
    		@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) 
			{
    			if(the_games!=null){
			    	// position indexes the adapter's list, the games shown. Only links starting
			    	// with "http", which includes https, open a viewer.
			    	Game p = m_adapter.getItem(position);
			    	if(p != null && p.getLink() != null && p.getLink().startsWith("http")) {
			        	String fiche = p.getLink();
			    		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fiche));
			    		startActivity(myIntent);
			    	}
    			}
		    }   
		});
	}
	
	/**
	 * Sets the header for the next game and selects that row. Rows are matched by identity (==),
	 * so the next game must be an object from the same season's list; if none matches, the
	 * selection is unchanged.
	 */
	private void showNextGame(Season games, String team) {
		Game g = games.getNextGame();
		if(g!=null){
			if(gameHeader!=null){
				// Construire la ligne des matchs
				String t = CalendarReader.getCalendarHeader(g,getFavoriteTeam(), getActivity());
				gameHeader.setText(t);
			}
			// scroll list
			ListView lv = getListView();
			if(lv != null){
				int index = 0;
				for(Game game : games.getGames()){
					if(g == game){
						lv.setSelection(index);
					} 
					index++;
				}
			}
		}
	}
	
	/**
	 * Exceptions are logged and swallowed so returnRes still runs; a null or empty download leaves
	 * the previous season, which returnRes stores and shows again.
	 */
	private void getAllGames() {
		try {			
			Season download = getGames();
			if (download != null && download.getGames().size() > 0) {
				the_games = download;
			}
		} catch (Exception e) {
			if (e != null && e.getMessage() != null && e.getMessage().length() > 0) {
				Log.e("OC", e.getMessage());
			}
		}
		// getActivity is null once the fragment is detached, and then no result is posted.
		Activity act = getActivity();
		if(act != null){
			getActivity().runOnUiThread(returnRes);
		}
	}

	/**
	 * Subclass hook to style a row; by default rows are left as inflated.
	 */
	protected void colorizeGame(TextView pt, Game p) {
	}

	private Runnable returnRes = new Runnable() {
        @Override
        public void run() {
        	// The fragment may have been detached since the result was posted.
        	if (getActivity() == null) return;
        	// An empty season skips storing, so an existing cache is never overwritten with
        	// nothing.
        	if (the_games != null && the_games.getGames().size()>0) {
	        	// On stoque le résultat
		        setStatus(getString(R.string.dialog_store));
		        String gamesAsString = CalendarEncoding.encode(the_games);
		        SharedPreferences.Editor editor = settings.edit();
		        editor.putString(PREF_ALL_GAMES, gamesAsString);
		        // commit writes synchronously on the UI thread before the list is refilled.
		        editor.commit();
		        
		        // Apeller les matchs
		    	m_adapter.notifyDataSetChanged();
		        m_adapter.clear();
		        for(int i=0;i<the_games.getGames().size();i++) {
		        	m_adapter.add(the_games.getGames().get(i));
		        }
	        	showNextGame(the_games,getFavoriteTeam());
        	}
        	m_adapter.notifyDataSetChanged();
        	setStatus(null);
        }
    };

	protected abstract String getFavoriteTeam();
	
	protected abstract void colorizeHeader(TextView pt);
	
	protected abstract Club getClub();

	protected abstract boolean refreshAtStart();
	
    /**
     * Row adapter that reuses convertView when given, sets gametext to the game's toString and
     * passes the view to colorizeGame.
     */
    private class GamesAdapter extends ArrayAdapter<Game> {

        private List<Game> games;
        private int layoutResourceId;
        private Context context;

        public GamesAdapter(Context context, int layoutResourceId,
                List<Game> object) {
            super(context, layoutResourceId, object);
            this.context = context;
            this.games = object;
            this.layoutResourceId = layoutResourceId;
        }

        @Override
        public View getView(int position, View convertView,
                ViewGroup parent) {
            View row = convertView;
            LayoutInflater inflater;
            if (row == null) {

                // context is the activity passed in onActivityCreated, so this cast holds.
                inflater = ((Activity)context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

            }

            // Get game
            Game game = games.get(position);

            // Get text view for game
            if(game != null){
            
                TextView pt = (TextView) row.findViewById(R.id.gametext);
                
                if(pt != null) {

	                // Construire la ligne des matchs
	                String t = game.toString();
	                pt.setText(t);
	                
	                colorizeGame(pt, game);
                
                }
            
            }

            return row;
        }

    }

	
	/**
	 * Needs statusView from onCreateView; calling it earlier throws a NullPointerException.
	 */
	private void setStatus(String s) {
        statusView.refresh(s, getActivity());
	}
}
