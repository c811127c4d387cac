/*
 * Holds one game's teams, scores, logos, link, competition, sport and a free-form status string
 * `time`, and is read from JSON by Jackson with unknown properties ignored. The `time` string
 * drives the state checks: a value containing a colon is read as a kickoff time, any other
 * non-null value as an in-play status, and fixed labels mark half time or the end. toString builds
 * a one-line summary from those checks, and compareTo orders games by date.
 */
package com.zalvalix.sports.api.live;

import com.zalvalix.sports.api.common.Competition;
import com.zalvalix.sports.api.common.Sport;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Game item
 * 
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class LiveGame implements Comparable<LiveGame>, Serializable
{
  private static final long serialVersionUID = 7360146356805980327L;

  /**
   * One formatter shared by all instances; it formats in the JVM default time zone.
   */
  private static final SimpleDateFormat TIME = new SimpleDateFormat("HH:mm");

  private List<LiveNews> comments;
  private Calendar date;
  private String homeTeam;
  private int scoreHomeTeam = 0;
  private String visitorTeam;
  private int scoreVisitorTeam = 0;
  private String time;
  private String link;
  private String homeLogo;
  private String visitorLogo;
  private Competition competition = Competition.UNKNOWN;
  private Sport sport = Sport.UNKNOWN;

  /** Game comments*/
  public List<LiveNews> getComments()
  {
    return comments;
  }

  public void setComments(List<LiveNews> comments)
  {
    this.comments = comments;
  }

  public Calendar getDate()
  {
    return date;
  }

  public void setDate(Calendar date)
  {
    this.date = date;
  }

  /** Home team */
  public String getHomeTeam()
  {
    return homeTeam;
  }

  public void setHomeTeam(String homeTeam)
  {
    this.homeTeam = homeTeam;
  }

  /** Home team score*/
  public int getScoreHomeTeam()
  {
    return scoreHomeTeam;
  }

  public void setScoreHomeTeam(int scoreHomeTeam)
  {
    this.scoreHomeTeam = scoreHomeTeam;
  }

  /** Visitor team */
  public String getVisitorTeam()
  {
    return visitorTeam;
  }

  public void setVisitorTeam(String visitorTeam)
  {
    this.visitorTeam = visitorTeam;
  }

  /** Visitor team score */
  public int getScoreVisitorTeam()
  {
    return scoreVisitorTeam;
  }

  public void setScoreVisitorTeam(int scoreVisitorTeam)
  {
    this.scoreVisitorTeam = scoreVisitorTeam;
  }

  /** Game time */
  public String getTime()
  {
    return time;
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  /** URL link for the game */
  public String getLink()
  {
    return link;
  }

  public void setLink(String link)
  {
    this.link = link;
  }

  /** Home team logo */  
  public String getHomeLogo()
  {
    return homeLogo;
  }

  public void setHomeLogo(String homeLogo)
  {
    this.homeLogo = homeLogo;
  }

  /** Visitors team logo */
  public String getVisitorLogo()
  {
    return visitorLogo;
  }

  public void setVisitorLogo(String visitorLogo)
  {
    this.visitorLogo = visitorLogo;
  }

  /** Game competition */
  public Competition getCompetition()
  {
    return competition;
  }

  public void setCompetition(Competition competition)
  {
    this.competition = competition;
  }

  /** Game sport */
  public Sport getSport()
  {
    return sport;
  }

  public void setSport(Sport sport)
  {
    this.sport = sport;
  }
  
  @Override
  public String toString()
  {
    String s;
    // Shows the kickoff form only while the status still looks like a clock time and neither side
    // has scored; a positive score switches to the score form even if `time` holds a colon.
    if (!isStarted() && scoreHomeTeam <=0 && scoreVisitorTeam <=0)
    {
      String tTime = time;
      // Prefers the hour from `date` over the raw `time` string. With date at 20:45 the result is
      // "Home - Visitor (20:45)".
      if (date!=null && date.getTime() != null)
      {
        // The formatter is shared, and SimpleDateFormat is not thread-safe.
        synchronized (TIME) { tTime = TIME.format(date.getTime()); }
      }
      s = homeTeam + " - " + visitorTeam + " ("+tTime+")";
    }
    else
    {
      // Here the raw status is shown, e.g. time "65'" with 1-0 gives "Home 1-0 Visitor (65')".
      s = homeTeam + " " + scoreHomeTeam + "-" + scoreVisitorTeam + " " + visitorTeam + " ("+time+")";    
    }
    return s;
  }

  public boolean isStarted()
  {
    // "20:45" counts as not started, while "HT" or "65'" counts as started; a null time counts as
    // not started.
    return time!=null && time.indexOf(":")==-1;
  }

  @Override
  public int compareTo(LiveGame o)
  {
    // Sort by date
    if(date!=null && o!=null && o.date!=null)
    {
      // When either date, or the other game, is null the method returns 0, so such games compare
      // as equal to any other.
      return date.compareTo(o.date);
    }
    else
    {
      return 0;
    }
  }

  public boolean gameOver()
  {
    // Matches fixed end-of-game labels ignoring case; a null time gives false because
    // equalsIgnoreCase(null) is false.
    return "Terminé".equalsIgnoreCase(time) || 
         "Fini".equalsIgnoreCase(time) || 
         "final".equalsIgnoreCase(time) ||
         "FT".equalsIgnoreCase(time) ||
         "Finished".equalsIgnoreCase(time);
  }

  public boolean halfTime()
  {
    return "MT".equalsIgnoreCase(time) || "HT".equalsIgnoreCase(time) || "Mi-temps".equalsIgnoreCase(time);
  }
}
