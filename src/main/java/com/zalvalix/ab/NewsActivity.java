/*
 * Adapts the shared news screen to Bayonne sources. getSources turns the per-source switches in
 * AbSettings into the list of feeds to load, and getImage picks the icon shown beside each article
 * from its source. The maximum article age and the refresh-at-start choice come from settings,
 * which onActivityCreated sets before the base class creation runs.
 */
package com.zalvalix.ab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvalix.sports.api.common.Source;
import com.zalvalix.sports.api.news.Item;
import com.zalvalix.sports.news.AbstractNewsGui;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends AbstractNewsGui {

	AbSettings settings;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		settings = new AbSettings(getBaseContext());
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public boolean refreshAtStart() {
		return settings.refreshNewsAtStart();
	}
	
	@Override
	public int getImage(Item article) {
		// The France 3 icon is the starting value, so both France 3 sources fall through every
		// test and keep it. For example, RSS_AB_FRANCE3_AB matches no branch and the last
		// condition is false. Any source not named here gets the launcher icon.
		int r = R.drawable.custom_france3;
		if (article.getSource() == Source.RSS_AB_SUDOUEST) {
			r = R.drawable.custom_sudouest;
		} else if (article.getSource() == Source.RSS_AB_LEQUIPE) {
			r = R.drawable.custom_lequipe;
		} else if (article.getSource() == Source.RSS_AB_OFF) {
			r = R.drawable.custom_official;
		} else if (article.getSource() == Source.RSS_AB_PENABAIONA) {
			r = R.drawable.penabaiona;
		} else if (article.getSource() == Source.RSS_AB_RUGBYTRANSFERTS) {
			r = R.drawable.rugbytransferts;
		} else if (article.getSource() == Source.RSS_AB_RUGBYRAMA) {
			r = R.drawable.custom_rugbyrama;
		} else if (article.getSource() == Source.RSS_AB_ECOLE) {
			r = R.drawable.ecole;
		} else if ( (article.getSource() != Source.RSS_AB_FRANCE3_AB ) &&
				(article.getSource() != Source.RSS_AB_FRANCE3_AQUITAINE) ) {
			r = R.drawable.ic_launcher_pottoka;
		}
		return r;
	}

	@Override
	protected int getMaxAge() {
		return settings.getNewsMaxAge();
	}
	
	/**
	 * This method and setBackground are left empty, so rows and the layout keep the default
	 * styling.
	 */
	@Override
	public void highlight(TextView date, TextView title, TextView article) {
	}
	
	@Override
	public void setBackground(View layout) {
	}

	@Override
	protected List<Source> getSources() {
		// Sources are added in this fixed order whatever the switches; with every switch off the
		// list is empty.
		List<Source> sources = new ArrayList<Source>();
		if (settings.isSudOuestEnabled())
			sources.add(Source.RSS_AB_SUDOUEST);
		if (settings.isAbOffEnabled())
			sources.add(Source.RSS_AB_OFF);
		if (settings.isPenaBaionaEnabled())
			sources.add(Source.RSS_AB_PENABAIONA);
		if (settings.isFrance3RugbyEnabled())
			sources.add(Source.RSS_AB_FRANCE3_AQUITAINE);
		if (settings.isFrance3ABEnabled())
			sources.add(Source.RSS_AB_FRANCE3_AB);
		if (settings.isRugbyTransfertsEnabled())
			sources.add(Source.RSS_AB_RUGBYTRANSFERTS);
		if (settings.isRugbyramaEnabled())
			sources.add(Source.RSS_AB_RUGBYRAMA);
		if (settings.isLequipeEnabled())
			sources.add(Source.RSS_AB_LEQUIPE);
		if (settings.isEcoleEnabled())
			sources.add(Source.RSS_AB_ECOLE);
		return sources;
	}
	
}
