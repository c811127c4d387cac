/*
 * Keeps a club's players in a list that starts empty. setPlayers replaces that list outright, so
 * later calls to add append to the list passed in.
 */
package com.zalvalix.sports.api.team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Players of a club
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class Team implements Serializable
{
  private static final long serialVersionUID = 1L;

  private List<Player> players = new ArrayList<Player>();

  public List<Player> getPlayers()
  {
    return players;
  }

  public void setPlayers(List<Player> players)
  {
    this.players = players;
  }

  public void add(Player player)
  {
    players.add(player);
  }
}
