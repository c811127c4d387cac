/*
 * Holds one team's row of a standings table as a name and integer counters, filled by Jackson or
 * by the setters, and renders that row as one line of text. No field is checked against another:
 * played, win, draw and lost are stored independently, so their sum need not match played.
 */
package com.zalvalix.sports.api.table;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One team's line of a classification
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class Rank implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Position in the classification; like every int here it is 0 until set.
   */
  private int rank;
  private String team;
  private int points;
  private int played;
  private int win;
  private int draw;
  private int lost;
  private int goalsScored;
  private int goalsConceided;

  public int getRank()
  {
    return rank;
  }

  public void setRank(int rank)
  {
    this.rank = rank;
  }

  public String getTeam()
  {
    return team;
  }

  public void setTeam(String team)
  {
    this.team = team;
  }

  public int getPoints()
  {
    return points;
  }

  public void setPoints(int points)
  {
    this.points = points;
  }

  public int getPlayed()
  {
    return played;
  }

  public void setPlayed(int played)
  {
    this.played = played;
  }

  public int getWin()
  {
    return win;
  }

  public void setWin(int win)
  {
    this.win = win;
  }

  public int getDraw()
  {
    return draw;
  }

  public void setDraw(int draw)
  {
    this.draw = draw;
  }

  public int getLost()
  {
    return lost;
  }

  public void setLost(int lost)
  {
    this.lost = lost;
  }

  public int getGoalsScored()
  {
    return goalsScored;
  }

  public void setGoalsScored(int goalsScored)
  {
    this.goalsScored = goalsScored;
  }

  public int getGoalsConceided()
  {
    return goalsConceided;
  }

  public void setGoalsConceided(int goalsConceided)
  {
    this.goalsConceided = goalsConceided;
  }

  /** The row under ranking_header, e.g. "1. Bayonne 45 (12 10-1-1, 310-150)" */
  @Override
  public String toString()
  {
    // Values are concatenated exactly as stored, so a null team prints as "null". For rank 3, team
    // X, 30 points, 10 played, record 7-2-1 and goals 25-12, the result is "3. X 30 (10 7-2-1,
    // 25-12)".
    return rank + ". " + team + " " + points + " (" + played + " " + win + "-" + draw + "-" + lost + ", "
        + goalsScored + "-" + goalsConceided + ")";
  }
}
