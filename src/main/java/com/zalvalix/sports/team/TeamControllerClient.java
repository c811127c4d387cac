/*
 * Fetches a club's team from the "/rest/team/" path plus the club, followed by "/language" when a
 * language is given, and returns an empty Team if the call throws. The method is synchronized, so
 * concurrent calls on one instance run one at a time.
 */
package com.zalvalix.sports.team;

import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.api.team.Team;
import com.zalvalix.sports.client.RestGetter;

public class TeamControllerClient {

    public synchronized Team getTeam(Club club, String language){
        String url = "/rest/team/" + club;
        if (language != null) {
            url = url + "/" + language;
        }
        Team team;
        try {
            team = RestGetter.call(url, Team.class);
        } catch (Exception e) {
            if (e != null && e.getMessage() != null && e.getMessage().length() > 0) {
                System.err.println("REST call: " + e.getMessage());
            }
            team =  new Team();
        }
        return team;
    }

}
