/*
 * Shows a league table as a list fragment; subclasses choose the competition, whether to fetch at
 * start and how each row is highlighted. On creation it fills the list from the table cached as
 * text in the activity's private preferences, then calls refresh if refreshAtStart asks for it.
 * refresh starts a background thread that fetches the table and posts returnRes to the UI thread.
 * returnRes caches the new table and reloads the adapter. A fetched table with no ranks leaves the
 * previous one in place.
 */
package com.zalvalix.sports.table;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.zalvalix.sports.R;
import com.zalvalix.sports.Refreshable;
import com.zalvalix.sports.api.common.Competition;
import com.zalvalix.sports.api.table.Rank;
import com.zalvalix.sports.api.table.Table;
import com.zalvalix.sports.utils.NetworkUtils;
import com.zalvalix.sports.utils.Status;

import java.util.List;

abstract public class AbstractTableGui extends SherlockListFragment implements Refreshable{

	private static final String PREF_TABLE = "leagueTable";

	/**
	 * Built over the rank list of the first, empty Table. Later tables are copied into it with
	 * clear and add instead of replacing the adapter.
	 */
	private RankAdapter m_adapter;
	private Table the_ranks = null;
	private SharedPreferences settings;
	private Status statusView;
	
	private Runnable viewRanks;

	@Override
	public void refresh() {
		// When offline nothing is fetched and the status line is left as it was.
		if (NetworkUtils.isOnline(getBaseContext())) {
			viewRanks = new Runnable(){
				@Override
				public void run() {
					getTeamRanks();
				}
			};
			Thread thread =  new Thread(null,viewRanks,"MagentoBackground");
			thread.start();
			setStatus(getString(R.string.dialog_fishing));
		}
	}
	
	/**
	 * Runs on the background thread, so an override must not touch views.
	 */
	protected Table getTable() {
		return new TableControllerClient().getTable(getCompetition());
	}
	
	protected abstract boolean refreshAtStart();
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.table, container, false);
    	statusView = new Status((TextView) view.findViewById(R.id.statustable));
		return view;
    }
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

		TextView header = (TextView) getActivity().findViewById(R.id.tableheader);
		header.setText(getString(R.string.ranking_header));
        
        the_ranks = new Table();
        m_adapter = new RankAdapter(getActivity(), R.layout.table_row, the_ranks.getRanks());
        setListAdapter(m_adapter);
        // getPreferences is kept per activity, so each activity holds its own cached table under
        // the same key.
        settings = getActivity().getPreferences(Context.MODE_PRIVATE); 
        
		setStatus(getString(R.string.dialog_loadmem));
		String ranksAsString = settings.getString(PREF_TABLE, "");
		if (ranksAsString.length() > 0) {
			// Only a non-empty decoded table replaces the empty one; otherwise the list stays
			// empty until a refresh succeeds.
			Table storedRanks = TableEncoding.decodeTable(ranksAsString);
			if (storedRanks != null && storedRanks.getRanks().size() > 0) {
				the_ranks = storedRanks;
				m_adapter.notifyDataSetChanged();
				m_adapter.clear();
				for(int i=0;i<the_ranks.getRanks().size();i++){
					m_adapter.add(the_ranks.getRanks().get(i));
				}
			}
		}
		setStatus(null);
        if (refreshAtStart()) {
        	refresh();
        }
    }
    
    private Runnable returnRes = new Runnable() {
        @Override
		public void run() {
            // The fragment may have been detached since the result was posted.
            if (getActivity() == null) return;
            // A missing or empty result keeps the current rows and cache, and only the status is
            // cleared.
            if(the_ranks != null && the_ranks.getRanks().size() > 0){
	            setStatus(getString(R.string.dialog_store));
				String ranksAsString = TableEncoding.encode(the_ranks);

				SharedPreferences.Editor editor = settings.edit();
				editor.putString(PREF_TABLE, ranksAsString);
				editor.commit();
            	m_adapter.notifyDataSetChanged();
            	m_adapter.clear();
            	for(int i=0;i<the_ranks.getRanks().size();i++){
                    m_adapter.add(the_ranks.getRanks().get(i));
            	}
            }
            m_adapter.notifyDataSetChanged();
            setStatus(null);
        }
    };

    private class RankAdapter extends ArrayAdapter<com.zalvalix.sports.api.table.Rank> {
   	 
        /**
         * The same list that the ArrayAdapter's clear and add change, so position always indexes
         * the current rows.
         */
        private List<com.zalvalix.sports.api.table.Rank> items;

        public RankAdapter(Context context, int textViewResourceId,
                List<com.zalvalix.sports.api.table.Rank> objects) {
                super(context, textViewResourceId, objects);
                this.items = objects;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // Rows are recycled: a new row view is inflated only when no convertView is passed
                // in.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.table_row, null);
                }
                com.zalvalix.sports.api.table.Rank rank = items.get(position);
                if (rank != null) {
                        TextView rt = (TextView) v.findViewById(R.id.ranktext);
                        if (rt != null) {
                              rt.setText(rank.toString());                            
                              highlight(rank, rt);
                        }
                }
                return v;
        }
	}
    
    protected abstract Competition getCompetition();
    
    protected abstract void highlight(Rank rank, TextView rt);
    
    /**
     * Any exception is logged and swallowed, and returnRes is still posted so that the status line
     * gets cleared.
     */
    private void getTeamRanks() {
    	try {
    		Table ranks = getTable();
            if(ranks!=null && ranks.getRanks().size()>0) {
            		the_ranks = ranks;
            }
            Log.i("ARRAY", ""+ the_ranks.getRanks().size());
            
    	} catch (Exception e) {
            if (e != null && e.getMessage() != null && e.getMessage().length() > 0) {
    			Log.e("OC", e.getMessage());
            }
    	}
    	// Once the fragment is detached getActivity returns null, and no update is posted.
    	Activity act = getActivity();
    	if (act != null) {
            getActivity().runOnUiThread(returnRes);
    	}
    }

    private void setStatus(String s) {
    	statusView.refresh(s, getActivity());
    }
    
    protected Context getBaseContext() {
		return getActivity().getBaseContext();
    }
    
}
