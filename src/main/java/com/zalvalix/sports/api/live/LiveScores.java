/*
 * Wraps a list of LiveGame entries plus a Links value for serialisation; add and addAll append to
 * whichever list is currently held, so after setGames they write into the list passed in.
 */
package com.zalvalix.sports.api.live;

import com.zalvalix.sports.api.common.Links;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Live scores are scores updates during games
 * 
 */
public class LiveScores implements Serializable
{
  private static final long serialVersionUID = 4692914002443191930L;
  
  private List <LiveGame> games = new ArrayList<LiveGame>();
  private Links links;
  
  public List<LiveGame> getGames()
  {
    return games;
  }
  
  public void setGames(List<LiveGame> games)
  {
    this.games = games;
  }
  
  public void add(LiveGame game)
  {
    games.add(game);
  }
  
  public void addAll(List<LiveGame> games)
  {
    this.games.addAll(games);
  }

  public Links getLinks()
  {
    return links;
  }

  public void setLinks(Links links)
  {
    this.links = links;
  }
}
