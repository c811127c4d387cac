package com.zalvalix.sports.team;

import com.zalvalix.sports.api.common.Position;
import com.zalvalix.sports.api.team.Player;
import com.zalvalix.sports.api.team.Team;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for {@link Team} and {@link Player} as {@link String}. The
 * {@code encode*} methods encode into a string whereas the {@code decode*}
 * methods do the reverse operation.
 *
 * A player that cannot be decoded is returned as {@code null}.
 */
public class TeamEncoding {

  /**
   * Fields are split on this character, so a value containing it shifts every later field.
   */
  private static final String SEPARATOR = "|";

  private static final String NEW_LINE = "\n";

  /**
   * Birth dates are stored day first, e.g. 05/03/1990 for 5 March 1990.
   */
  private static final DateFormat DATE_FORMAT =
      new SimpleDateFormat("dd/MM/yyyy");

  /**
   * Encodes a {@link Team} into a {@link String} that can be stored and
   * decoded later.
   *
   * @param team the team to encode.
   * @return the encoded {@code team}.
   */
  public static String encode(Team team) {
    String s;
    if (team == null) {
      s = "";
    } else {
      // Every player line ends with a newline, including the last one. decodeTeam only reads lines
      // that end in one.
      StringBuffer buf = new StringBuffer();
      for (Player player : team.getPlayers()) {
        buf.append(encode(player));
        buf.append(NEW_LINE);
      }
      s = buf.toString();
    }
    return s;
  }

  /**
   * Decodes a string into a {@link Team}.
   *
   * @param codedTeam the coded team.
   * @return the {@link Team} described in the string, one player per line.
   */
  public static Team decodeTeam(String codedTeam) {
    Team team = new Team();
    // "." does not match a newline, so each match is one line with its newline; trailing text
    // without a newline is ignored.
    Pattern p = Pattern.compile(".*\n");
    Matcher matcher = p.matcher(codedTeam);
    while (matcher.find()) {
      String g = matcher.group();
      // Lines of 10 characters or fewer, newline included, are skipped.
      if (g != null && g.length() > 10) {
        String s = g.substring(0, g.length() - 1);
        // A player that cannot be decoded is added as null.
        team.add(decodePlayer(s));
      }
    }
    return team;
  }

  /**
   * Decode a {@link String} into a {@link Player}.
   *
   * @param codedPlayer the string to decode.
   * @return the decoded player or {@code null} if it cannot read it.
   */
  public static Player decodePlayer(String codedPlayer) {
    // Each field starts just after the previous separator. A missing separator gives -1, substring
    // throws, and the player is null.
    Player player = new Player();
    //FIRSTNAME|LASTNAME|POSITION_TEXT|COUNTRY|FICHE|BIRTH|NUMBER|WEIGHT|LENGTH|POSITION
    if (codedPlayer != null && codedPlayer.length() != 0) {
      int firstI = codedPlayer.indexOf(SEPARATOR);
      try {
        player.setFirstName(codedPlayer.substring(0, firstI));
      } catch (Exception e) {
        return null;
      }

      int secondI = codedPlayer.indexOf(SEPARATOR, firstI + 1);
      try {
        player.setLastName(codedPlayer.substring(firstI + 1, secondI));
      } catch (Exception e) {
        return null;
      }

      int thirdI = codedPlayer.indexOf(SEPARATOR, secondI + 1);
      try {
        player.setPositionText(codedPlayer.substring(secondI + 1, thirdI));
      } catch (Exception e) {
        return null;
      }

      int fourthI = codedPlayer.indexOf(SEPARATOR, thirdI + 1);
      try {
        player.setCountry(codedPlayer.substring(thirdI + 1,
                fourthI));
      } catch (Exception e) {
        return null;
      }

      int fifthI = codedPlayer.indexOf(SEPARATOR, fourthI + 1);
      try {
        player.setFiche(codedPlayer.substring(fourthI + 1,
                fifthI));
        // encode writes a null fiche as the text "null"; it is turned back into null here.
        if ("null".equals(player.getFiche())) {
          player.setFiche(null);
        }
      } catch (Exception e) {
        return null;
      }

      int sixthI = codedPlayer.indexOf(SEPARATOR, fifthI + 1);
      try {
        String birth = codedPlayer.substring(fifthI + 1, sixthI);
        // encode writes an unknown birth date as an empty field.
        player.setBirth(birth.length() == 0 ? null : DATE_FORMAT.parse(birth));
      } catch (Exception e) {
        return null;
      }

      int seventhI = codedPlayer.indexOf(SEPARATOR, sixthI + 1);
      try {
        // getInt returns -1 for text that is not a number, so number and weight never make
        // decoding fail.
        player.setNumber(getInt(
                codedPlayer.substring(sixthI + 1, seventhI)));
      } catch (Exception e) {
        return null;
      }

      int eighthI = codedPlayer.indexOf(SEPARATOR, seventhI + 1);
      try {
        player.setWeight(getInt(codedPlayer.substring(seventhI + 1,
                eighthI)));
      } catch (Exception e) {
        return null;
      }

      int ninthI = codedPlayer.indexOf(SEPARATOR, eighthI + 1);
      try {
        // The length is followed by the position when there is another separator.
        if (ninthI != -1) {
          player.setLength(codedPlayer.substring(eighthI + 1,
                  ninthI));
        } else {
          player.setLength(codedPlayer.substring(eighthI + 1));
        }
        // Without a ninth separator, ninthI + 1 is 0 and the whole line goes to valueOf, which
        // throws, so the player becomes null.
        player.setPosition(Position.valueOf(
                codedPlayer.substring(ninthI + 1)));
      } catch (Exception e) {
        player = null;
      }
    } else {
      player = null;
    }
    return player;
  }

  /**
   * Returns -1 for text that is not a number. Unlike IntUtils it does not trim.
   */
  private static int getInt(String s) {
    int n = -1;
    try {
      n = Integer.parseInt(s);
    } catch (NumberFormatException e) {
    }
    return n;
  }

  /**
   * Encodes a {@link Player} into a {@link String}.
   *
   * @param player the player to encode.
   * @return an encoded representation of the {@code player}.
   */
  public static String encode(Player player) {
    String s;
    if (player == null) {
      s = "";
    } else {
      StringBuffer buf = new StringBuffer();
      buf.append(player.getFirstName());
      buf.append(SEPARATOR);
      buf.append(player.getLastName());
      buf.append(SEPARATOR);
      buf.append(player.getPositionText());
      buf.append(SEPARATOR);
      buf.append(player.getCountry());
      buf.append(SEPARATOR);
      buf.append(player.getFiche());
      buf.append(SEPARATOR);
      if (player.getBirth() != null) {
        buf.append(DATE_FORMAT.format(player.getBirth()));
      }
      buf.append(SEPARATOR);
      buf.append(player.getNumber());
      buf.append(SEPARATOR);
      buf.append(player.getWeight());
      buf.append(SEPARATOR);
      buf.append(player.getLength());
      buf.append(SEPARATOR);
      // The player must have a position; name() gives the text that valueOf reads back in
      // decodePlayer.
      buf.append(player.getPosition().name());
      s = buf.toString();
    }
    return s;
  }
}
