/*
 * Base fragment that shows a scrolling ticker of live games and, when the layout has one, a box
 * for the first game involving a team from getOwnTeams. A Timer started in onActivityCreated, or a
 * refresh call made on the UI thread, runs refresh on a background thread. refresh downloads the
 * games through LiveScoresControllerClient, rewrites their time labels in translate and picks the
 * own game. It then posts a message so that handlerEvent fills and shows the views. Subclasses
 * supply the layout, bind the protected views in init, and give the sport, club, day range,
 * refresh period in seconds and team names. The scores and ownGame fields are written by the
 * background thread and read by the handler.
 */
package com.zalvalix.sports.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zalvalix.sports.R;
import com.zalvalix.sports.Refreshable;
import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.api.common.Sport;
import com.zalvalix.sports.api.live.LiveGame;
import com.zalvalix.sports.api.live.LiveScores;
import com.zalvalix.sports.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SimpleDateFormat")
public abstract class AbstractLiveScoresGui extends SherlockFragment implements Refreshable {

	/**
	 * Used only in handlerEvent, so this one shared formatter is never used by two threads at
	 * once.
	 */
	private static final SimpleDateFormat TIME = new SimpleDateFormat("HH:mm");

	private Timer standardTimer = new Timer();

	protected TextView scoresView;

	protected View ownscoreView;

	protected TextView ownscoreTime;

	protected TextView ownscoreHomeTeam;

	protected TextView ownscoreHomeScore;

	protected TextView ownscoreVisitorTeam;

	protected TextView ownscoreVisitorScore;

	/**
	 * Replaced as a whole by each refresh; null until the first download ends.
	 */
	private List<LiveGame> scores = null;

	/**
	 * First game matched by getOwnGame, or null when no team matches or there is no ownscoreView.
	 */
	private LiveGame ownGame = null;

	protected abstract int getLayout();

	protected abstract void init();

	protected abstract String getLiveLink();

	protected abstract Sport getSport();
	
	protected boolean showLiveCommentaries() {
		return true;
	}
	
	protected final List<LiveGame> getLiveGames() {
		// The day count goes to the client as is, and the client raises any value below 1 to 1.
		LiveScores scores = new LiveScoresControllerClient().getLiveScores(getSport(), getLiveScoresDays(), getClub());
		return scores != null ? scores.getGames() : new ArrayList<LiveGame>();
	}

	protected abstract Club getClub();

	protected abstract List<String> getOwnTeams();

	protected abstract int getLiveScoresDays();

	protected abstract int getLiveScoresRefreshInterval();

	protected abstract boolean isLiveScoresEnabled();

	private void translate() {
		// A download that ends after the fragment is detached has no texts to use.
		if (scores != null && getActivity() != null) {
			for (LiveGame game : scores) {
				if (LiveUtils.gameOver(game)) {
					game.setTime(getString(R.string.game_ft));
				} else if (LiveUtils.halfTime(game)) {
					game.setTime(getString(R.string.game_ht));
				} else if (game.getTime() != null && "En cours".equalsIgnoreCase(game.getTime().trim())) {
					game.setTime(getString(R.string.game_ongoing));
				} else if (game.getTime() != null) {
					// A minute label such as "45e" becomes "45'".
					game.setTime(game.getTime().replace("e", "'"));
				}
			}
		}
	}

	/**
	 * The same task is used by the Timer and by the thread that refresh starts when it is called
	 * on the UI thread; both just call refresh.
	 */
	private TimerTask timerTask = new TimerTask() {
		public void run() {
			refresh();
		}
	};

	@Override
	public void refresh() {
		// The menu calls this on the UI thread: the download then runs on a thread of its own.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread(null, timerTask, "MagentoBackground").start();
			return;
		}
		// Offline or detached, nothing changes and the views keep the previous scores.
		if (NetworkUtils.isOnline(getBaseContext())) {
			scores = getLiveGames();
			if (scores != null) {
				Log.i("OC", scores.size() + " lives today");
			} else {
				Log.i("OC", "no lives today");
			}
			translate();
			ownGame = getOwnGame();
			// refresh runs on the timer thread or on the menu's own thread. Views are touched only in
			// handlerEvent, which runs on the looper of the thread that built this fragment.
			Message msg = new Message();
			handlerEvent.sendMessage(msg);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayout(), container, false);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		showHideScores();
		if (isLiveScoresEnabled()) {
			// Starts after 100 ms and repeats every getLiveScoresRefreshInterval seconds; for
			// example, 60 gives a period of 60000 ms.
			standardTimer.schedule(timerTask, 100, getLiveScoresRefreshInterval() * 1000);
		}
		if (scoresView != null) {
			scoresView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getLiveLink()));
					startActivity(myIntent);
				}
			});
		}
	}

	private Handler handlerEvent = new Handler() {
		public void handleMessage(Message msg) {
			if (scoresView != null) {
				if (scoresFound()) {
					StringBuffer buf = new StringBuffer();
					// With games g1 and g2 the ticker text is "   •   g1   •   g2   •   ", using
					// each game's toString.
					buf.append("   •   ");
					for (LiveGame g : scores) {
						buf.append(g.toString());
						buf.append("   •   ");
					}
					scoresView.setText(buf.toString());
					// A TextView scrolls as a marquee only while it is selected.
					scoresView.setSelected(true);
				}
			}
			if (ownscoreView != null) {
				if (scoresFound() && ownGame != null) {
					// A game that has not started and has a scheduled date shows its kick-off as
					// HH:mm; otherwise it shows the time label set by translate.
					if (!ownGame.isStarted() && ownGame.getDate() != null && ownGame.getDate().getTime() != null) {
						ownscoreTime.setText(TIME.format(ownGame.getDate().getTime()));
					} else {
						ownscoreTime.setText(ownGame.getTime());
					}
					ownscoreHomeTeam.setText(ownGame.getHomeTeam());
					ownscoreVisitorTeam.setText(ownGame.getVisitorTeam());
					if (LiveUtils.isStarted(ownGame)) {
						ownscoreHomeScore.setText("" + ownGame.getScoreHomeTeam());
						ownscoreVisitorScore.setText("" + ownGame.getScoreVisitorTeam());
					} else {
						ownscoreHomeScore.setText("-");
						ownscoreVisitorScore.setText("-");
					}
					// Without a valid link no listener is set here, so tapping opens no
					// commentary.
					if (showLiveCommentaries() && LiveUtils.isLinkValid(ownGame)) {
						ownscoreView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showLiveGameActivity();
							}
						});
					} else {
						Log.w("OC", "no link for " + ownGame.getHomeTeam());
					}
				}
			}
			showHideScores();
		}
	};

	/**
	 * The ticker is visible only while live scores are enabled and at least one game was found.
	 * The own box is shown only when a game was matched, and it is hidden whenever the ticker is
	 * hidden.
	 */
	private void showHideScores() {
		if (scoresView != null) {
			if (isLiveScoresEnabled()) {
				if (scoresFound()) {
					scoresView.setVisibility(View.VISIBLE);
					scoresView.setSelected(true);
					if (ownscoreView != null && ownGame != null) {
						ownscoreView.setVisibility(View.VISIBLE);
					}
				} else {
					scoresView.setVisibility(View.INVISIBLE);
					scoresView.setSelected(false);
					if (ownscoreView != null) {
						ownscoreView.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				scoresView.setVisibility(View.INVISIBLE);
				scoresView.setSelected(false);
				if (ownscoreView != null) {
					ownscoreView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops further scheduled refreshes; a download already running still posts its message to
		// the handler.
		standardTimer.cancel();
		super.onDestroy();
	}

	private void showLiveGameActivity() {
		if (ownGame != null && LiveUtils.isLinkValid(ownGame)) {
			String link = ownGame.getLink();
			Log.d("OC", "Link: " + link);
			Intent i = new Intent(getActivity(), LiveGameActivity.class);
			Bundle b = new Bundle();
			b.putString("link", link);
			// LiveGameActivity uses this period in ms only when it is above 30000, so a period of
			// 30 s or less falls back to its own default.
			b.putInt("interval", getLiveScoresRefreshInterval() * 1000);
			i.putExtras(b);
			this.startActivity(i);
		}
	}

	private boolean scoresFound() {
		return scores != null && scores.size() > 0;
	}

	/**
	 * Teams are tried in the order getOwnTeams returns them, and the first game whose home or
	 * visitor name starts with the team, ignoring case, wins; for example, "abc" matches
	 * "Abcville".
	 */
	private LiveGame getOwnGame() {
		if (scores == null || scores.size() == 0) {
			return null;
		}
		if (ownscoreView != null) {
			for (String team : getOwnTeams()) {
				team = team.toLowerCase();
				for (LiveGame game : scores) {
					if (game.getHomeTeam().toLowerCase().startsWith(team)
							|| game.getVisitorTeam().toLowerCase().startsWith(team)) {
						return game;
					}
				}
			}
		}
		return null;
	}

	protected Context getBaseContext() {
		Activity act = getActivity();
		return act != null ? getActivity().getBaseContext() : null;
	}

	protected View findViewById(int id) {
		Activity act = getActivity();
		return act != null ? getActivity().findViewById(id) : null;
	}
}
