/*
 * Carries one news article as a Jackson-filled, serializable bean: date, title, description, link
 * and Source. It also derives a display string from the date for the news list.
 */
package com.zalvalix.sports.api.news;

import com.zalvalix.sports.api.common.Source;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * News article
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class Item implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Day, month and time, e.g. "07/03 20:45".
   */
  private static final DateFormat READABLE = new SimpleDateFormat("dd/MM HH:mm");

  /**
   * Stays null until set; getReadableDate checks for that before formatting.
   */
  private Date date;
  private String title;
  private String description;
  private String link;
  private Source source;

  public Date getDate()
  {
    return date;
  }

  public void setDate(Date date)
  {
    this.date = date;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /** URL of the whole article */
  public String getLink()
  {
    return link;
  }

  public void setLink(String link)
  {
    this.link = link;
  }

  public Source getSource()
  {
    return source;
  }

  public void setSource(Source source)
  {
    this.source = source;
  }

  /** Date as shown in the news list; empty without a date */
  public String getReadableDate()
  {
    // The shared formatter uses the JVM's default time zone and drops the year. A date of 7 March
    // at 20:45 gives "07/03 20:45", and 1 December at 09:05 gives "01/12 09:05".
    return date == null ? "" : READABLE.format(date);
  }
}
