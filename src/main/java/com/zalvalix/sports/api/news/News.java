/*
 * Keeps articles in a LinkedHashSet, so iteration follows insertion order. Item does not override
 * equals or hashCode, so only the same instance added twice is dropped.
 */
package com.zalvalix.sports.api.news;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * News articles, kept in the order they were added.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class News implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Set<Item> items = new LinkedHashSet<Item>();

  public Set<Item> getItems()
  {
    return items;
  }

  /**
   * Makes Jackson build a LinkedHashSet for the declared Set type, so the JSON array order
   * survives deserialization.
   */
  @JsonDeserialize( as = LinkedHashSet.class )
  public void setItems(Set<Item> items)
  {
    this.items = items;
  }

  public void add(Item item)
  {
    items.add(item);
  }
}
