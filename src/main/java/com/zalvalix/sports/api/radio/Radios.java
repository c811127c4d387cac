/*
 * Serialisable holder for a list of RadioLink entries; the list starts empty so add works at once,
 * and setLinks replaces it.
 */
package com.zalvalix.sports.api.radio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Radios implements Serializable
{
  private static final long serialVersionUID = -6742693961995325787L;

  private List <RadioLink> links = new ArrayList<RadioLink>();

  public List<RadioLink> getLinks()
  {
    return links;
  }

  public void setLinks(List<RadioLink> links)
  {
    this.links = links;
  }

  public void add(RadioLink link)
  {
    links.add(link);
  }
}
