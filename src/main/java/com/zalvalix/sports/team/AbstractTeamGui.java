/*
 * A list fragment that shows a team's players, with a grid of shirt images above them. When the
 * activity is created, it restores the last saved team from the activity's private preferences
 * using TeamEncoding, and may then start a download. refresh runs getTeamPlayers on a new thread,
 * which fetches through getPlayers and keeps the result only if it has players. It then posts
 * returnRes to the UI thread, which saves the team, refills the adapter and clears the status.
 * the_players is shared by both threads, and returnRes needs settings and m_adapter, which
 * onActivityCreated sets up. Subclasses supply the club, the shirts, row highlighting and whether
 * to refresh at start.
 */
package com.zalvalix.sports.team;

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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.zalvalix.sports.R;
import com.zalvalix.sports.Refreshable;
import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.api.team.Player;
import com.zalvalix.sports.api.team.Team;
import com.zalvalix.sports.utils.NetworkUtils;
import com.zalvalix.sports.utils.Status;

import java.util.List;

/**
 * Displays the players of a team and its shirts.
 */
public abstract class AbstractTeamGui extends SherlockListFragment
                implements Refreshable {
    /**
     * Preference key for the encoded team string; it is read in onActivityCreated and overwritten
     * after each non-empty download.
     */
    private static final String PREF_ALL_PLAYERS = "allPlayers";
    private PlayerAdapter m_adapter;
    /**
     * Written by the download thread in getTeamPlayers and read on the UI thread by returnRes and
     * the click listener.
     */
    private Team the_players = null;
    private SharedPreferences settings;

    private Status statusView;
    /**
     * Runs on the UI thread after a download; it saves and shows the team only when it has at
     * least one player, but it clears the status in every case.
     */
    private Runnable returnRes = new Runnable() {
        @Override
        public void run() {
            // The fragment may have been detached since the result was posted.
            if (getActivity() == null) return;
            if (the_players != null
                    && the_players.getPlayers().size() > 0) {
                setStatus(getString(R.string.dialog_store));
                // std SharedPreferences only deals with Strings and not with
                // complex stuctures.
                String playersAsString = TeamEncoding.encode(the_players);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(PREF_ALL_PLAYERS, playersAsString);
                editor.commit();

                m_adapter.notifyDataSetChanged();
                m_adapter.clear();
                for (Player player : the_players.getPlayers())
                {
                    m_adapter.add(player);
                }
            }
            // Called whether or not the list changed, so the rows always redraw.
            m_adapter.notifyDataSetChanged();
            setStatus(null);
        }
    };

    @Override
    public void refresh(){
        // When offline, no thread starts and the status message is left as it was.
        if (!NetworkUtils.isOnline(getBaseContext()))
        {
            return;
        }
        Runnable viewPlayers = new Runnable(){
            @Override
            public void run() {
                getTeamPlayers();
            }
        };
        // The network call must stay off the UI thread; returnRes later clears the status set just
        // below.
        Thread thread =  new Thread(null, viewPlayers, "MagentoBackground");
        thread.start();
        setStatus(getString(R.string.dialog_fishing));
    }

    /**
     * The language is the device locale's language code, for example "fr" for a French locale; if
     * the REST call throws, TeamControllerClient returns an empty Team.
     */
    protected Team getPlayers()
    {
        String current = getResources()
                    .getConfiguration().locale.getLanguage();
        return new TeamControllerClient().getTeam(getClub(), current);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework.
        View view = inflater.inflate(R.layout.players, container, false);
        // setStatus depends on this field, so it can only be used after onCreateView.
        statusView = new Status((TextView)view.findViewById(R.id.statusplayers));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with an empty team so the adapter has a list before anything is loaded.
        the_players = new Team();
        m_adapter = new PlayerAdapter(getActivity(), R.layout.players_row,
                        the_players.getPlayers());
        setListAdapter(m_adapter);
        // Activity preferences are keyed by the activity class, so each hosting activity keeps its
        // own saved team.
        settings = getActivity().getPreferences(Context.MODE_PRIVATE);

        // The grid is looked up in the activity's layout, not in this fragment's view; INVISIBLE
        // hides the grid but keeps its space.
        GridView gridview1 = (GridView) getActivity()
                .findViewById(R.id.topsgrid);
        Integer[] shirts = getShirts();
        if (shirts != null && shirts.length > 0) {
            gridview1.setAdapter(new ShirtsAdapter(getActivity(),
                    shirts));
        } else {
            gridview1.setVisibility(View.INVISIBLE);
        }

        setStatus(getString(R.string.dialog_loadmem));
        // load previous results.
        String playersAsString = settings.getString(PREF_ALL_PLAYERS, "");
        // The empty default means nothing has been saved yet.
        if (playersAsString.length() > 0) {
            Team storedPlayers = TeamEncoding.decodeTeam(playersAsString);
            // A string from which no player decodes gives an empty team, and then the initial
            // empty team is kept.
            if (!storedPlayers.getPlayers().isEmpty()) {
                the_players = storedPlayers;
                m_adapter.notifyDataSetChanged();
                m_adapter.clear();
                for (Player player : the_players.getPlayers())
                {
                    m_adapter.add(player);
                }
            }
        }
        setStatus(null);

        // Runs after the restore, so downloaded players replace the cached ones when they arrive.
        if (refreshAtStart()) {
            refresh();
        }

        ListView lv = getListView();
        lv.setTextFilterEnabled(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                    int position, long id) {
                if (the_players != null)
                {
                    // Positions follow the adapter's list, the players shown.
                    Player p = m_adapter.getItem(position);
                    // Only values starting with "http" are opened in a viewer, which also covers
                    // https.
                    if (p != null && p.getFiche() != null
                            && p.getFiche().startsWith("http"))
                    {
                        String fiche = p.getFiche();
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fiche));
                        startActivity(myIntent);
                    }
                }
            }
        });
    }

    /**
     * Each row shows the player's toString text, styled by the subclass through highlight.
     */
    private class PlayerAdapter extends ArrayAdapter<Player> {
        private List<Player> items;

        public PlayerAdapter(Context context, int textViewResourceId,
                List<Player> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused; a new one is inflated only when none is given.
            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater)getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.players_row, null);
            }
            // items is the list passed to the constructor, so the position indexes the rows on
            // screen.
            Player joueur = items.get(position);
            if (joueur != null)
            {
                TextView pt = (TextView)v.findViewById(R.id.playertext);
                if (pt != null)
                {
                    pt.setText(joueur.toString());
                    highlight(pt, joueur);
                }
            }
            return v;
        }
    }

    protected abstract boolean refreshAtStart();

    protected abstract void highlight(TextView textView, Player player);

    protected abstract Integer[] getShirts();

    protected abstract Club getClub();

    /**
     * Runs on the download thread; if the result is null or empty, or the call throws, the
     * previous team is kept. An exception is logged only when it has a non-empty message.
     */
    private void getTeamPlayers() {
        try {
            Team download = getPlayers();
            if (download != null
                    && !download.getPlayers().isEmpty()) {
                the_players = download;
            }
            // the_players is not null here, because onActivityCreated set it before any refresh.
            Log.d("ARRAY", "Size:" + the_players.getPlayers().size());
        } catch (Exception e) {
            if (e != null && e.getMessage() != null &&
                        e.getMessage().length() > 0)
            {
                Log.e("OC", e.getMessage());
            }
        }
        // If the fragment has been detached, getActivity returns null and nothing is posted.
        Activity act = getActivity();
        if (act != null) {
            act.runOnUiThread(returnRes);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Displays the info that there is an on-going process.
     *
     * If the message is {@code null} or empty, the message is hidden.
     *
     * @param s the string to display.
     */
    private void setStatus(String s)
    {
        // Status posts the change to the UI thread, so this can be called from the download
        // thread.
        statusView.refresh(s, getActivity());
    }

    protected Context getBaseContext()
    {
        // Needs an attached fragment, because getActivity is null otherwise.
        return getActivity().getBaseContext();
    }
}
