package com.zalvalix.sports.api.live;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Comment of a live game
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class LiveNews implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** What happened; NONE for a plain comment */
  public enum Event
  {
    NONE,
    // football
    GOAL, FREEKICK, CORNER, FPENALTY, OFFSIDE,
    // rugby
    RPENALTY, DROP, RMISSEDPENALTY, TRY, CONVERSION,
    // both
    WHISTLE, YELLOWCARD, REDCARD, SUBSTITUTION;
  }

  private String time;
  private String text;
  private Event event = Event.NONE;

  /** Game time of the comment */
  public String getTime()
  {
    return time;
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  /** Comment */
  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public Event getEvent()
  {
    return event;
  }

  public void setEvent(Event event)
  {
    this.event = event;
  }
}
