/*
 * Adapts the shared squad screen to the club: it reads the refresh-at-start choice from settings,
 * returns no shirt images and colours each player row by position parity.
 */
package com.zalvalix.ab;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.api.team.Player;
import com.zalvalix.sports.team.AbstractTeamGui;

public class TeamActivity extends AbstractTeamGui {

	AbSettings settings;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		settings = new AbSettings(getBaseContext());
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public boolean refreshAtStart() {
		return settings.refreshTeamAtStart();
	}
	
	@Override
	protected void highlight(TextView tv, Player player) {
		// If either argument is null, styling is skipped.
		if ( (player!=null) && (tv!=null) ) {
			// Even positions get white and odd ones light blue, both with black text, giving
			// alternating bands.
			if (player.isPositionEven()) {
				tv.setBackgroundColor(Color.WHITE);
				tv.setTextColor(Color.BLACK);
			} else {
				tv.setBackgroundColor(Color.rgb(133, 207, 244));
				tv.setTextColor(Color.BLACK);
			}
		}
	}

	@Override
	protected Integer[] getShirts() {
		// Returns an empty array, so no shirt image ids are supplied.
		return new Integer[]{};
	}

	@Override
	protected Club getClub() {
		return Club.AB;
	}

}
