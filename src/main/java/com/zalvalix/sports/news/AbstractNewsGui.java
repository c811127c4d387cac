/*
 * Shows a list of news items that loads first from stored preferences and then, when the subclass
 * asks for it, from the network. onActivityCreated sets up the preferences, an empty News and the
 * adapter, then starts a background thread that decodes the stored text; that thread may chain a
 * network fetch, which replaces the shared the_news, posts returnRes to the UI thread to refill
 * the adapter, and writes the new items back in encoded form. Subclasses choose sources, maximum
 * age, storage key, row icons and text highlighting.
 */
package com.zalvalix.sports.news;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.zalvalix.sports.R;
import com.zalvalix.sports.Refreshable;
import com.zalvalix.sports.api.common.Source;
import com.zalvalix.sports.api.news.Item;
import com.zalvalix.sports.api.news.News;
import com.zalvalix.sports.utils.NetworkUtils;
import com.zalvalix.sports.utils.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class AbstractNewsGui extends SherlockListFragment implements Refreshable {
	private Runnable viewNews;
	private ItemAdapter m_adapter;
	private static final String PREF_NEWS = "allNews";

	private News the_news = null;
	private SharedPreferences settings;
	private Status statusView;

	/**
	 * The preference key under which the encoded items are stored; a subclass can override it to
	 * keep its own list apart from others.
	 */
	protected String getDatabaseName() {
		return PREF_NEWS;
	}

	@Override
	public void refresh() {
		refreshFromInternet();
	}

	private void refreshFromInternet() {
		// When offline nothing is started and the status text is left as it is.
		if (NetworkUtils.isOnline(getBaseContext())) {
			viewNews = new Runnable() {
				@Override
				public void run() {
					getRssNewsFromInternet();
				}
			};
			Thread thread = new Thread(null, viewNews, "MagentoBackground");
			setStatus(getString(R.string.dialog_fishing));
			thread.start();
		}
	}

	private void refreshFromMemory() {

		viewNews = new Runnable() {
			@Override
			public void run() {
				getRssNewsFromMemory();
			}
		};
		Thread thread = new Thread(null, viewNews, "MagentoBackground");
		setStatus(getString(R.string.dialog_loadmem));
		thread.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news, container, false);
		statusView = new Status((TextView) view.findViewById(R.id.statusnews));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Private, per-activity preferences, read later by the background threads.
		settings = getActivity().getPreferences(Context.MODE_PRIVATE);
		the_news = new News();

		m_adapter = new ItemAdapter(getActivity(),R.layout.news_row,
				new ArrayList<Item>());

		setListAdapter(m_adapter);
		// Runs after settings and the adapter are set, because the background thread reads the one
		// at once and returnRes fills the other.
		refreshFromMemory();
		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (the_news != null && the_news.getItems() != null && the_news.getItems().size() > 0) {
						// The row position indexes the set's iteration order, which is the order
						// in which returnRes added the items to the adapter, as long as the_news
						// has not been replaced since.
						Item i = (Item) the_news.getItems().toArray()[position];
						if (i != null && i.getLink() != null && i.getLink().length() > 0) {
							String link = i.getLink();
							Intent myIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(link));
							startActivity(myIntent);
						}
					}
				}
			});

	}

	private void setStatus(String s) {
		statusView.refresh(s, getActivity());
	}

	private Runnable returnRes = new Runnable() {
		@Override
		public void run() {
			// With no items the adapter keeps its current rows, so an empty load does not blank
			// the list; the status line is cleared either way.
			if (the_news != null && the_news.getItems().size() > 0) {
				m_adapter.notifyDataSetChanged();
				m_adapter.clear();
				for (Item i : the_news.getItems()) {
					m_adapter.add(i);
				}
			}

			setStatus(null);
			m_adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Builds a fresh News from the fetched set and hands the refill to the UI thread, since
	 * adapter changes have to happen there.
	 */
	private synchronized void setNews(Set<Item> articles) {
		the_news = new News();
		for (Item item : articles) {
			the_news.add(item);
		}
		getActivity().runOnUiThread(returnRes);
	}

	private void getRssNewsFromInternet() {
		try {
			List<Source> links = getSources();
			NewsControllerClient client = new NewsControllerClient();
			News news = client.getNews(links, getMaxAge());
			setNews(news.getItems());
			Log.i("ARRAY", "" + the_news.getItems().size());
		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", "Error reading news from internet.");
		}

		// If the fetch threw, the_news still holds the last loaded items, and those are what get
		// encoded and stored here.
		if (the_news != null && the_news.getItems().size() > 0) {
			// getString needs the fragment attached to an activity, hence the check.
			if (getActivity() != null)
				setStatus(getString(R.string.dialog_store));
			String newsAsString = NewsEncoding.encode(the_news);

			// Save preferences
			SharedPreferences.Editor editor = settings.edit();

			editor.putString(getDatabaseName(), newsAsString);

			// Commit the edits!
			editor.commit();
		}
		setStatus(null);
	}

	private void getRssNewsFromMemory() {
		// Read news from memory
		try {
			// The default empty string means nothing is stored yet; the_news then stays the empty
			// News made in onActivityCreated, and a decode error likewise leaves it unchanged.
			String newsAsString = settings.getString(getDatabaseName(), "");
			if (newsAsString.length() > 0) {
				the_news = NewsEncoding.decodeNews(newsAsString);
			}
		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", "Damn! " + e.getMessage());
		}
		getActivity().runOnUiThread(returnRes);
		setStatus(null);
		// The network fetch runs on a second thread started from this one, after the stored items
		// have been posted.
		if (refreshAtStart())
			refreshFromInternet();
	}

	private class ItemAdapter extends ArrayAdapter<Item> {

		/**
		 * The same list passed to the ArrayAdapter constructor, so the adapter's add and clear
		 * change what items.get reads.
		 */
		private List<Item> items;

		public ItemAdapter(Context context, int textViewResourceId,
				List<Item> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.news_row, null);
			}
			Item article = items.get(position);
			if (article != null) {
				ImageView icon = (ImageView) v.findViewById(R.id.icon);
				TextView dt = (TextView) v.findViewById(R.id.datetext);
				TextView tt = (TextView) v.findViewById(R.id.titletext);
				TextView at = (TextView) v.findViewById(R.id.articletext);
				if (dt != null) {
					dt.setText(article.getReadableDate());
				}
				if (tt != null) {
					tt.setText(article.getTitle());
				}
				if (at != null) {
					at.setText(article.getDescription());
				}
				if (icon != null) {
					int image = getImage(article);
					icon.setImageResource(image);
				}
				
				// Views missing from the row layout are passed on as null.
				highlight(dt, tt, at);
			}
			return v;
		}
	}

	protected Context getBaseContext() {
		return getActivity().getBaseContext();
	}

	protected abstract boolean refreshAtStart();

	protected abstract int getMaxAge();

	protected abstract List<Source> getSources();

	protected abstract int getImage(Item item);

	protected abstract void setBackground(View v);

	protected abstract void highlight(TextView dateView,
			TextView titleView, TextView articleView);
}
