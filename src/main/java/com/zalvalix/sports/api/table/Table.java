/*
 * Bean holding standing rows together with a Link. The rows list starts empty, and add appends to
 * whatever list the setter last installed. The link stays null until set, whether or not rows are
 * present.
 */
package com.zalvalix.sports.api.table;

import com.zalvalix.sports.api.common.Link;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Classification of a competition; without ranks, link names the page to read them from.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class Table implements Serializable
{
  private static final long serialVersionUID = 1L;

  private List<Rank> ranks = new ArrayList<Rank>();
  private Link link;

  public List<Rank> getRanks()
  {
    return ranks;
  }

  public void setRanks(List<Rank> ranks)
  {
    this.ranks = ranks;
  }

  public void add(Rank rank)
  {
    ranks.add(rank);
  }

  public Link getLink()
  {
    return link;
  }

  public void setLink(Link link)
  {
    this.link = link;
  }
}
