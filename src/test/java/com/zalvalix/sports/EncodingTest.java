/*
 * Round-trips each screen's model through its encode and decode pair. Each test appends malformed
 * lines to the encoded text and checks that the decoded list keeps null entries after the good
 * ones. Field values holding a pipe or a newline must survive, and so must missing links, sources
 * and birth dates. The decodeItem and decodePlayer tests cover single lines.
 */
package com.zalvalix.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalvalix.sports.api.calendar.Game;
import com.zalvalix.sports.api.calendar.Season;
import com.zalvalix.sports.api.common.Position;
import com.zalvalix.sports.api.common.Source;
import com.zalvalix.sports.api.news.Item;
import com.zalvalix.sports.api.news.News;
import com.zalvalix.sports.api.table.Rank;
import com.zalvalix.sports.api.table.Table;
import com.zalvalix.sports.api.team.Player;
import com.zalvalix.sports.api.team.Team;
import com.zalvalix.sports.calendar.CalendarEncoding;
import com.zalvalix.sports.news.NewsEncoding;
import com.zalvalix.sports.table.TableEncoding;
import com.zalvalix.sports.team.TeamEncoding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The four encodings that store each screen's data: round trips and malformed lines */
public class EncodingTest {

	/**
	 * Neither line has a field separator.
	 */
	private static final String MALFORMED = "short\nno separator at all here\n";

	@Test
	public void calendar() {
		Season season = new Season();
		Game played = new Game();
		// A fixed instant, so the round trip does not depend on the clock.
		played.setDate(new Date(1796140800000L));
		played.setCompetition("Pro D2");
		played.setTeamHome("Bayonne");
		played.setTeamVisitors("Dax");
		played.setGoalsHome(30);
		played.setGoalsVisitors(12);
		played.setRank(2);
		played.setLink("http://a/b|c");
		// This game sets no competition, scores, rank or link, so the test checks that missing
		// fields come back the same.
		Game coming = new Game();
		coming.setDate(new Date(1796745600000L));
		coming.setTeamHome("Agen");
		coming.setTeamVisitors("Bayonne");
		season.add(played);
		season.add(coming);

		// The text after the encoded season has no trailing newline on its last line.
		Season decoded = CalendarEncoding.decodeSeason(CalendarEncoding.encode(season) + MALFORMED + "unended line");
		assertEquals(3, decoded.getGames().size());
		assertEquals(played.toString(), decoded.getGames().get(0).toString());
		assertEquals("http://a/b|c", decoded.getGames().get(0).getLink());
		assertEquals(coming.toString(), decoded.getGames().get(1).toString());
		assertNull(decoded.getGames().get(1).getLink());
		// After the two games, index 2 is a null entry from the malformed text.
		assertNull(decoded.getGames().get(2));
	}

	@Test
	public void news() {
		News news = new News();
		Item item = new Item();
		item.setDate(new Date(1796140800000L));
		// A pipe in the title and a newline in the description test that the encoding escapes
		// separators.
		item.setTitle("Win | loss");
		item.setDescription("two\nlines");
		item.setLink("http://a/b");
		item.setSource(Source.RSS_AB_OFF);
		news.add(item);

		News decoded = NewsEncoding.decodeNews(NewsEncoding.encode(news) + MALFORMED);
		// Copied into a list so that items can be read by index in iteration order.
		List<Item> items = new ArrayList<Item>(decoded.getItems());
		assertEquals(2, items.size());
		assertEquals("Win | loss", items.get(0).getTitle());
		assertEquals("two\nlines", items.get(0).getDescription());
		assertEquals(item.getReadableDate(), items.get(0).getReadableDate());
		assertEquals(Source.RSS_AB_OFF, items.get(0).getSource());
		assertNull(items.get(1));
		// A line of four fields is read without a source; a fifth field that names no Source
		// rejects the whole line.
		assertEquals("without a source the rest is the link", "http://a/b",
				NewsEncoding.decodeItem("01/12/2026 10:00|t|d|http://a/b").getLink());
		assertNull("unknown source", NewsEncoding.decodeItem("01/12/2026 10:00|t|d|http://a/b|RSS_NOWHERE"));
		item.setSource(null);
		assertEquals("an item without a source comes back", "http://a/b", NewsEncoding.decodeItem(NewsEncoding.encode(item)).getLink());
	}

	@Test
	public void table() {
		Table table = new Table();
		Rank rank = new Rank();
		rank.setRank(1);
		rank.setTeam("Béziers");
		rank.setPoints(44);
		rank.setPlayed(14);
		rank.setWin(9);
		rank.setDraw(1);
		rank.setLost(4);
		rank.setGoalsScored(351);
		rank.setGoalsConceided(290);
		table.add(rank);

		// The last line has a well-formed shape but "x" in the rank field.
		Table decoded = TableEncoding.decodeTable(TableEncoding.encode(table) + MALFORMED + "x|Dax|1|2|3|4|5|6|7\n");
		assertEquals(3, decoded.getRanks().size());
		assertEquals(rank.toString(), decoded.getRanks().get(0).toString());
		assertNull(decoded.getRanks().get(1));
		// A non-numeric field becomes -1 instead of failing the line.
		assertEquals("a field that is no number reads -1", -1, decoded.getRanks().get(2).getRank());
	}

	@Test
	public void team() {
		Team team = new Team();
		Player player = new Player();
		player.setFullName("Jean Pierre Etcheverry");
		player.setPositionText("Hooker");
		player.setCountry("France");
		player.setBirth(new Date(631152000000L));
		player.setNumber(2);
		player.setWeight(106);
		player.setLength("1.82");
		player.setPosition(Position.TALONNEUR);
		team.add(player);

		// The first added line lacks the position field, and the second names a position that is
		// not a Position constant; both must decode to null.
		Team decoded = TeamEncoding.decodeTeam(TeamEncoding.encode(team) + MALFORMED
				+ "A|B|Prop|France|null|01/01/1990|1|110|1.85\n" + "A|B|Prop|France|null|01/01/1990|1|110|1.85|GOALIE\n");
		assertEquals(4, decoded.getPlayers().size());
		assertEquals(player.toString(), decoded.getPlayers().get(0).toString());
		// The first name keeps every word of the full name but the last.
		assertEquals("Jean Pierre", decoded.getPlayers().get(0).getFirstName());
		assertNull(decoded.getPlayers().get(0).getFiche());
		assertEquals(Position.TALONNEUR, decoded.getPlayers().get(0).getPosition());
		assertNull(decoded.getPlayers().get(1));
		assertNull("no position", decoded.getPlayers().get(2));
		assertNull("unknown position", decoded.getPlayers().get(3));
		player.setBirth(null);
		// A null birth date must encode and decode back to the same player text.
		assertEquals("an unknown birth date", player.toString(), TeamEncoding.decodePlayer(TeamEncoding.encode(player)).toString());
	}
}
