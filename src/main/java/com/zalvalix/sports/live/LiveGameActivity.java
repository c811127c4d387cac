package com.zalvalix.sports.live;

import android.app.ListActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalix.sports.R;
import com.zalvalix.sports.api.common.Sport;
import com.zalvalix.sports.api.live.LiveGame;
import com.zalvalix.sports.api.live.LiveNews;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the live commentary of one game, whose link and poll period come from the intent extras. A
 * Timer thread calls getLiveUpdate, which fetches the game through LiveGameControllerClient and
 * hands it to setNews. setNews posts returnRes to the UI thread, and returnRes fills the header
 * views, refills the comment list and starts each logo download at most once. The adapter's
 * backing list is the comment list of the placeholder game made in onCreate, so its rows always
 * read from that list. onDestroy cancels the Timer.
 */
public class LiveGameActivity extends ListActivity {

	private String link = "";
	/**
	 * Poll period in ms; it is replaced only by an "interval" extra above 30000.
	 */
	private int interval = 120000;

	private LiveGame game = null;
	private LiveNewsAdapter m_adapter;
	private TextView statusView;
	private TextView timeView;
	private TextView team1View;
	private TextView team2View;
	private TextView score1View;
	private TextView score2View;
	private ImageView logo1View;
	private ImageView logo2View;
	private FetchLogoTask logoTask1;
	private FetchLogoTask logoTask2;

	protected String getLink() {
		return link;
	}

	protected int getUpdateInterval() {
		return interval;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livegame);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			link = b.getString("link");
			int i = b.getInt("interval");
			// For example, 60000 is used as is, while 20000 or a missing extra (0) keeps 120000.
			if (i > 30000) {
				interval = i;
			}
		}
		statusView = (TextView) findViewById(R.id.statusnews);
		timeView = (TextView) findViewById(R.id.livegame_time);
		team1View = (TextView) findViewById(R.id.livegame_team1);
		team2View = (TextView) findViewById(R.id.livegame_team2);
		score1View = (TextView) findViewById(R.id.livegame_score1);
		score2View = (TextView) findViewById(R.id.livegame_score2);
		logo1View = (ImageView) findViewById(R.id.livegame_logo1);
		logoTask1 = new FetchLogoTask(logo1View);
		logo2View = (ImageView) findViewById(R.id.livegame_logo2);
		logoTask2 = new FetchLogoTask(logo2View);
		// Placeholder game with an empty comment list, so the adapter has a backing list before
		// the first update arrives.
		game = new LiveGame();
		game.setComments(new ArrayList<LiveNews>());
		m_adapter = new LiveNewsAdapter(this, R.layout.livegame_news, game);
		setListAdapter(m_adapter);
		timer = new Timer();
		final TimerTask update = new TimerTask() {
			@Override
			public void run() {
				Log.i("OC", "Updating...");
				getLiveUpdate();
			}
		};
		// Delay 0 makes the first fetch start at once, and every fetch runs on the Timer's thread
		// rather than the UI thread.
		timer.schedule(update, 0, getUpdateInterval());
		Log.d("OC", "initialized");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	private String status = "";

	private void setStatus(String s) {
		status = s;
		runOnUiThread(updateStatus);
	}

	Timer timer;

	private Runnable updateStatus = new Runnable() {
		@Override
		public void run() {
			if (statusView != null) {
				// A null or empty status hides the view; returnRes calls setStatus(null) after
				// every update.
				if (status != null && status.length() != 0) {
					statusView.setText(status);
					statusView.setVisibility(View.VISIBLE);
					statusView.bringToFront();
				} else {
					statusView.setText("");
					statusView.setVisibility(View.INVISIBLE);
				}
			}
		}
	};

	private Runnable returnRes = new Runnable() {
		@Override
		public void run() {
			// A game without both team names, such as the empty LiveGame the client returns when
			// the REST call fails, shows the no-comments text instead.
			if (game != null && game.getHomeTeam() != null && game.getVisitorTeam() != null) {
				m_adapter.notifyDataSetChanged();
				// clear and add work on the adapter's backing list, so the rows become the latest
				// game's comments in order.
				m_adapter.clear();
				if (game.getComments() != null) {
					for (LiveNews news : game.getComments()) {
						m_adapter.add(news);
					}
				}
				if (timeView != null && game.getTime() != null) {
					timeView.setText(game.getTime());
				}
				if (team1View != null && game.getHomeTeam() != null) {
					team1View.setText(game.getHomeTeam());
				}
				if (team2View != null && game.getVisitorTeam() != null) {
					team2View.setText(game.getVisitorTeam());
				}
				// A negative score leaves the previous text in place.
				if (score1View != null && game.getScoreHomeTeam() >= 0) {
					score1View.setText("" + game.getScoreHomeTeam());
				}
				if (score2View != null && game.getScoreVisitorTeam() >= 0) {
					score2View.setText("" + game.getScoreVisitorTeam());
				}
				// a task can only be executed once
				if (logoTask1 != null && !logoTask1.isLoaded() && logoTask1.getStatus() == AsyncTask.Status.PENDING
						&& logo1View != null && game.getHomeLogo() != null) {
					// A logo is fetched at most once per activity, because a task that is no
					// longer PENDING is never run again, even when its download failed.
					logoTask1.execute(game.getHomeLogo());
				}
				if (logoTask2 != null && !logoTask2.isLoaded() && logoTask2.getStatus() == AsyncTask.Status.PENDING
						&& logo2View != null && game.getVisitorLogo() != null) {
					logoTask2.execute(game.getVisitorLogo());
				}
			} else {
				if (timeView != null) {
					timeView.setText(getString(R.string.live_no_comments));
				}
			}
			setStatus(null);
			m_adapter.notifyDataSetChanged();
		}
	};

	/**
	 * The Timer thread calls this; the UI work happens later in returnRes on the UI thread.
	 */
	protected synchronized void setNews(LiveGame g) {
		game = g;
		runOnUiThread(returnRes);
	}

	protected void getLiveUpdate() {
		// When the extras have no "link" key, getString gives null and no request is made.
		if (getLink() != null) {
			LiveGameControllerClient client = new LiveGameControllerClient();
			LiveGame lg = client.getLiveGame(getLink());
			setNews(lg);
		}
	}

	private class LiveNewsAdapter extends ArrayAdapter<LiveNews> {

		private LiveGame gameInfos;

		public LiveNewsAdapter(Context context, int textViewResourceId, LiveGame gameInfos) {
			super(context, textViewResourceId, gameInfos.getComments());
			this.gameInfos = gameInfos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A new row is inflated only when the list has no recycled view to reuse.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.livegame_news, null);
			}
			if (gameInfos != null) {
				// gameInfos is the placeholder game whose comment list backs this adapter, so
				// position indexes the same list the adapter counts.
				LiveNews article = gameInfos.getComments().get(position);
				if (article != null) {
					TextView time = (TextView) v.findViewById(R.id.livegame_action_time);
					ImageView icon = (ImageView) v.findViewById(R.id.livegame_action_icon);
					TextView text = (TextView) v.findViewById(R.id.livegame_action_text);
					if (time != null && article.getTime() != null) {
						time.setText(article.getTime());
					}
					if (icon != null) {
						int image = getImage(article);
						icon.setImageResource(image);
					}
					if (text != null) {
						text.setText(article.getText());
					}
				}
			}
			return v;
		}

		/**
		 * Football icons are checked first, but only when the activity's latest game is football;
		 * other events fall through to the rugby and shared mapping. 0 is returned where no icon
		 * is mapped, including offside in football.
		 */
		private int getImage(LiveNews info) {
			if (info.getEvent() != LiveNews.Event.NONE) {
				if (Sport.FOOTBALL.equals(game.getSport())) {
					if (info.getEvent() == LiveNews.Event.GOAL) {
						return R.drawable.foot_goal;
					} else if (info.getEvent() == LiveNews.Event.FREEKICK) {
						return R.drawable.foot_freekick;
					} else if (info.getEvent() == LiveNews.Event.CORNER) {
						return R.drawable.foot_corner;
					} else if (info.getEvent() == LiveNews.Event.FPENALTY) {
						return R.drawable.foot_penalty;
					} else if (info.getEvent() == LiveNews.Event.OFFSIDE) {
						return 0;
					} else if (info.getEvent() == LiveNews.Event.WHISTLE) {
						return R.drawable.whistle;
					} else if (info.getEvent() == LiveNews.Event.YELLOWCARD) {
						return R.drawable.foot_yellowcard;
					} else if (info.getEvent() == LiveNews.Event.REDCARD) {
						return R.drawable.foot_redcard;
					} else if (info.getEvent() == LiveNews.Event.SUBSTITUTION) {
						return R.drawable.foot_substitution;
					}
				}
				if (info.getEvent() == LiveNews.Event.RPENALTY) {
					return R.drawable.rugby_penalty_pass;
				} else if (info.getEvent() == LiveNews.Event.DROP) {
					return R.drawable.rugby_penalty_pass;
				} else if (info.getEvent() == LiveNews.Event.RMISSEDPENALTY) {
					return R.drawable.rugby_penalty_fail;
				} else if (info.getEvent() == LiveNews.Event.TRY) {
					return R.drawable.rugby_try;
				} else if (info.getEvent() == LiveNews.Event.CONVERSION) {
					return R.drawable.conversion_pass;
				} else if (info.getEvent() == LiveNews.Event.WHISTLE) {
					return R.drawable.whistle;
				} else if (info.getEvent() == LiveNews.Event.YELLOWCARD) {
					return R.drawable.yellowcard;
				} else if (info.getEvent() == LiveNews.Event.REDCARD) {
					return R.drawable.redcard;
				} else if (info.getEvent() == LiveNews.Event.SUBSTITUTION) {
					return R.drawable.substitution;
				}
			}
			return 0;
		}
	}
}
