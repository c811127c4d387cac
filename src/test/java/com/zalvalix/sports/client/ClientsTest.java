/*
 * Runs the REST clients against the server set up by Host. The first test covers digest
 * authentication through ClientResourceFactory: a refusal before any answer, a refusal for a wrong
 * password, then an answer that RestGetter builds and reuses. The second test checks that a
 * resource is held per thread. The last test checks each controller client's request parameters
 * and results. acquire() and release() are always paired in a finally block.
 */
package com.zalvalix.sports.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.zalvalix.Host;
import com.zalvalix.api.security.Credentials;
import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.api.common.Radio;
import com.zalvalix.sports.api.common.Source;
import com.zalvalix.sports.api.common.Sport;
import com.zalvalix.sports.api.news.News;
import com.zalvalix.sports.api.radio.Radios;
import com.zalvalix.sports.api.team.Team;
import com.zalvalix.sports.app.AppControllerClient;
import com.zalvalix.sports.live.LiveGameControllerClient;
import com.zalvalix.sports.live.LiveScoresControllerClient;
import com.zalvalix.sports.news.NewsControllerClient;
import com.zalvalix.sports.team.TeamControllerClient;

import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.restlet.data.ChallengeResponse;
import org.restlet.data.Method;
import org.restlet.resource.ClientResource;
import org.restlet.resource.ResourceException;

/** The REST clients against the server replacement: authentication and the request forms */
public class ClientsTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/**
	 * Gives the HTTP status of a refused GET.
	 */
	private static int refusal(ClientResource cr) {
		try {
			cr.get(Radios.class);
			fail("refused");
		} catch (ResourceException e) {
			return e.getStatus().getCode();
		}
		return 0;
	}

	@Test
	public void digestIsBuiltFromTheServersChallengeAndAWrongPasswordIsRefused() {
		ClientResourceFactory.refresh();
		ClientResource cr = ClientResourceFactory.acquire(Method.GET, "/rest/radio/CLUB_XV-");
		try {
			assertEquals("no challenge answered yet", 401, refusal(cr));
			// Answers the server's first challenge with the right user but a wrong password; the
			// MD5 answer then fails and the server still refuses.
			cr.setChallengeResponse(new ChallengeResponse(cr.getChallengeRequests().get(0), cr.getResponse(),
					Credentials.getUser(), "wrong".toCharArray()));
			assertEquals(401, refusal(cr));
		} finally {
			ClientResourceFactory.release();
		}
		ClientResourceFactory.refresh();
		// RestGetter answers the challenge on its own with the stored credentials.
		Radios radios = RestGetter.call("/rest/radio/CLUB_XV-", Radios.class);
		assertEquals(Radio.CLUB_XV, radios.getLinks().get(0).getRadio());
		assertEquals("the answer serves later requests", Radio.RMC,
				RestGetter.call("/rest/radio/RMC-", Radios.class).getLinks().get(0).getRadio());
	}

	@Test
	public void callsOfOnePathOnTwoThreadsUseTwoResources() throws Exception {
		// A one-element array lets the lambda hand its resource back to this thread.
		ClientResource[] theirs = new ClientResource[1];
		Thread other = new Thread(() -> {
			theirs[0] = ClientResourceFactory.acquire(Method.GET, "/rest/radio/RMC-");
			ClientResourceFactory.release();
		});
		ClientResource mine = ClientResourceFactory.acquire(Method.GET, "/rest/radio/RMC-");
		try {
			other.start();
			// The other thread acquires while this one still holds its resource, so both are held
			// at once.
			other.join();
		} finally {
			ClientResourceFactory.release();
		}
		assertNotSame(mine, theirs[0]);
	}

	@Test
	public void requestForms() throws Exception {
		NewsControllerClient client = new NewsControllerClient();
		// The date of the first item from one source becomes the cutoff for the next call.
		Date since = client.getNews(Arrays.asList(Source.RSS_AB_ECOLE), -1).getItems().iterator().next().getDate();
		News news = client.getNews(Arrays.asList(Source.RSS_AB_SUDOUEST, Source.RSS_AB_ECOLE), since);
		assertEquals("only what is newer", 1, news.getItems().size());
		assertEquals("Bayonne prepares the derby", news.getItems().iterator().next().getTitle());
		// With "fr", position texts come back in French.
		Team team = new TeamControllerClient().getTeam(Club.AB, "fr");
		assertEquals("Talonneur", team.getPlayers().get(0).getPositionText());
		assertEquals("days below 1 ask for one day", 5,
				new LiveScoresControllerClient().getLiveScores(Sport.RUGBY, 0, Club.AB).getGames().size());
		// An app that reports build 1 is told about build 2; one reporting build 2 gets an empty
		// text.
		assertEquals("Une nouvelle version (build 2) est disponible.", new AppControllerClient().getInfo("com.zalvalix.ab", 1, "fr").getText());
		assertEquals("", new AppControllerClient().getInfo("com.zalvalix.ab", 2, "fr").getText());
		// A call to an unreachable host gives an empty game, not null or an exception.
		assertNull("a failed call gives an empty game", new LiveGameControllerClient().getLiveGame("http://elsewhere/").getHomeTeam());
		// A "?" that is the third of three bytes is a "/" in Base64: one of three in a row is
		assertEquals("Bayonne", new LiveGameControllerClient().getLiveGame(Host.server() + "/pages/scores/RUGBY-0.html???#2").getHomeTeam());
	}
}
