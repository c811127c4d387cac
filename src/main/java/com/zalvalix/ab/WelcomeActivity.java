/*
 * Builds the home screen: the inherited live-scores view is bound to the welcome layout, up to six
 * internet radio buttons are wired from fetched links, and an ad banner is loaded on some
 * weekdays. On creation, settings is set first, then the base class runs, then an AppManager and a
 * RadioManager are started. The RadioManager gets this activity as its RadioHandler, whose
 * getRadios and initRadioButtons are the handler methods. Every button and the ad view may stay
 * null, so onDestroy releases only those that were created.
 */
package com.zalvalix.ab;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalvalix.sports.ad.AdDisabler;
import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.api.common.Radio;
import com.zalvalix.sports.api.common.Sport;
import com.zalvalix.sports.api.radio.RadioLink;
import com.zalvalix.sports.api.radio.Radios;
import com.zalvalix.sports.app.AppManager;
import com.zalvalix.sports.live.AbstractLiveScoresGui;
import com.zalvalix.sports.radio.InternetRadioButton;
import com.zalvalix.sports.radio.RadioHandler;
import com.zalvalix.sports.radio.RadioManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WelcomeActivity extends AbstractLiveScoresGui implements RadioHandler {

	private InternetRadioButton radioSud = null;
	private InternetRadioButton radioBleu = null;
	private InternetRadioButton radioXV = null;
	private InternetRadioButton radioRTL = null;
	private InternetRadioButton radioRMC = null;
	private InternetRadioButton radiOvalie = null;
	
	AbSettings settings;

	private AdView adView = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		settings = new AbSettings(getBaseContext());
		super.onActivityCreated(savedInstanceState);
		// Both managers start after super.onActivityCreated, so the base view setup has run by the
		// time they begin.
		AppManager am = new AppManager(getActivity());
		am.start();
		RadioManager rm = new RadioManager(getActivity(), this);
		rm.start();
	}

	@Override
	public void onDestroy() {
		// Each radio field is null unless a matching link arrived, and the ad view is null outside
		// its weekdays, hence the checks. All are released before the base class tears down.
		if (radioSud!=null) radioSud.destroy();
		if (radioBleu!=null) radioBleu.destroy();
		if (radioXV!=null) radioXV.destroy();
		if (radioRTL!=null) radioRTL.destroy();
		if (radioRMC!=null) radioRMC.destroy();
		if (radiOvalie!=null) radiOvalie.destroy();
		if (adView!=null) adView.destroy();
		super.onDestroy();
	}

	@Override
	protected int getLayout() {
		return R.layout.welcome;
	}

	@Override
	protected void init() {
		// Fills the base class's score view fields from the welcome layout.
		scoresView = (TextView) findViewById(R.id.scores);
		ownscoreView = findViewById(R.id.ownscore);
		ownscoreTime = (TextView) findViewById(R.id.livetime);
		ownscoreHomeTeam = (TextView) findViewById(R.id.liveteam1);
		ownscoreHomeScore = (TextView) findViewById(R.id.livescore1);
		ownscoreVisitorTeam = (TextView) findViewById(R.id.liveteam2);
		ownscoreVisitorScore = (TextView) findViewById(R.id.livescore2);

		// Ads are only shown from Tuesday to Thursday
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, with MONDAY = 2 and FRIDAY = 6, so
		// only days 3, 4 and 5 pass. On other days adView stays null and no request is made.
		if ((day > Calendar.MONDAY) && (day < Calendar.FRIDAY)) {
			adView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdDisabler(adView, getBaseContext()));
		}
	}
	
	@Override
	protected boolean isLiveScoresEnabled() {
		return settings.isLiveScoresEnabled();
	}
	
	@Override
	protected int getLiveScoresRefreshInterval() {
		return settings.getLiveScoresInterval();
	}
	
	@Override
	protected String getLiveLink() {
		return "http://m.lequipe.fr/serv/LequipeiPhoneLite?com=spordefev2frXHT&sport=13";
	}
	
	@Override
	protected List<String> getOwnTeams() {
		// FRANCE and France are separate entries, so both capitalisations are covered if the base
		// class compares names case-sensitively.
		List<String> ownTeams = new ArrayList<String>();
		ownTeams.add("Bayonne");
		ownTeams.add("FRANCE");
		ownTeams.add("France");
		ownTeams.add("Biarritz");
		ownTeams.add("Toulouse");
		return ownTeams;
	}

	@Override
	public List<Radio> getRadios() {
		// Lists the six radios asked for; initRadioButtons handles only these same six.
		List<Radio> list = new ArrayList<Radio>();
		list.add(Radio.SUD_RADIO);
		list.add(Radio.FRANCE_BLEU_PAYSBASQUE);
		list.add(Radio.CLUB_XV);
		list.add(Radio.RTL_LEQUIPE);
		list.add(Radio.RMC);
		list.add(Radio.RADIOVALIE);
		return list;
	}

	@Override
	public void initRadioButtons(Radios radios) {
		// A null radios object or link list leaves every button null. Each link is matched by
		// radio to its own button id and its on and off images; a link for any other radio is
		// ignored.
		if ( (radios!=null) && (radios.getLinks()!=null)) {
			for (RadioLink link : radios.getLinks()) {
				if (link.getRadio() == Radio.SUD_RADIO) {
					radioSud = new InternetRadioButton(link, (ImageButton) findViewById(R.id.radiobutton), getBaseContext(),
							R.drawable.custom_sudradio_on, R.drawable.custom_sudradio_off);
				} else if (link.getRadio() == Radio.FRANCE_BLEU_PAYSBASQUE) {
					radioBleu = new InternetRadioButton(link, (ImageButton) findViewById(R.id.radiobutton2), getBaseContext(),
							R.drawable.custom_francebleu_on, R.drawable.custom_francebleu_off);
				} else if (link.getRadio() == Radio.CLUB_XV) {
					radioXV = new InternetRadioButton(link, (ImageButton) findViewById(R.id.radiobutton3), getBaseContext(),
							R.drawable.custom_clubxv_on, R.drawable.custom_clubxv_off);
				} else if (link.getRadio() == Radio.RTL_LEQUIPE) {
					radioRTL = new InternetRadioButton(link, (ImageButton) findViewById(R.id.radiobutton4), getBaseContext(),
							R.drawable.custom_rtl_on, R.drawable.custom_rtl_off);
				} else if (link.getRadio() == Radio.RMC) {
					radioRMC = new InternetRadioButton(link, (ImageButton) findViewById(R.id.radiobutton5), getBaseContext(),
							R.drawable.custom_rmc_on, R.drawable.custom_rmc_off);
				} else if (link.getRadio() == Radio.RADIOVALIE) {
					radiOvalie = new InternetRadioButton(link, (ImageButton) findViewById(R.id.radiobutton6), getBaseContext(),
							R.drawable.custom_radiovalie_on, R.drawable.custom_radiovalie_off);
				}
			}
		}
	}
	
	@Override
	protected Sport getSport() {
		return Sport.RUGBY;
	}

	@Override
	protected int getLiveScoresDays() {
		// Live scores cover a single day.
		return 1;
	}

	@Override
	protected Club getClub() {
		return Club.AB;
	}

}
