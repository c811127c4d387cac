/*
 * Describes one playable radio stream: the Radio it belongs to, the stream URL and the display
 * name. It is a serializable bean that Jackson fills, ignoring unknown JSON properties. All three
 * fields stay null until set, and nothing here checks them.
 */
package com.zalvalix.sports.api.radio;

import com.zalvalix.sports.api.common.Radio;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Stream of a radio
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class RadioLink implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Radio radio;
  private String link;
  private String name;

  public Radio getRadio()
  {
    return radio;
  }

  public void setRadio(Radio radio)
  {
    this.radio = radio;
  }

  /** URL of the stream */
  public String getLink()
  {
    return link;
  }

  public void setLink(String link)
  {
    this.link = link;
  }

  /** Name shown to the user */
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }
}
