/*
 * Describes one player for Jackson, with unknown JSON fields ignored, and for Java serialisation.
 * setFullName splits one string into first and last names, getFullName joins them back, and
 * toString combines them with getAge and the other fields into a two-line text summary.
 */
package com.zalvalix.sports.api.team;

import com.zalvalix.sports.api.common.Position;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Sportsman
 */
@JsonIgnoreProperties( ignoreUnknown=true)
public class Player implements Serializable
{
  private static final long serialVersionUID = 617274855719453708L;
  
  /**
   * Empty defaults mean an unset first name leaves no "null" text in getFullName, and trim there
   * drops the lone space.
   */
  private String firstName = "";
  private String lastName = "";
  private String fiche;
  private String photo;
  private Date birth;
  private Position position = Position.UNKNOWN;
  private String country = "";
  private int number = 0;
  private String positionText;
  private int weight = 0;
  /**
   * toString calls country.length() and length.length() directly, so these empty defaults keep an
   * unset value from failing there.
   */
  private String length = "";
  
  public String getPositionText()
  {
    return positionText;
  }

  public void setPositionText(String positionText)
  {
    this.positionText = positionText;
  }

  public Date getBirth()
  {
    return birth;
  }

  public void setPosition(Position position)
  {
    this.position = position;
  }

  /** Country */
  public String getCountry()
  {
    return country;
  }

  public void setCountry(String country)
  {
    this.country = country;
  }

  /** Get full name*/
  public String getFullName()
  {
    String full = firstName + " " + lastName;
    return full.trim();
  }

  public void setFullName(String name)
  {
    // Splits at the last space: "Jean Pierre Dupont" gives first name "Jean Pierre" and last name
    // "Dupont"; a name without a space sets only the last name and leaves the first name as it
    // was.
    int space = name.lastIndexOf(" ");
    if (space!=-1)
    {
      setFirstName(name.substring(0, space));
      setLastName(name.substring(space+1));
    }
    else
    {
      setLastName(name);
    }
  }

  /** Get multi line complete info about the player */
  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getFullName());
    if (birth!=null)
    {
      buf.append(", " + getAge());
    }
    if (country.length()>0)
    {
      buf.append(", " + country);
    }
    // The newline separates the name, age and country line from the details line, e.g. number 10,
    // position "Milieu", length "1.80" and weight 75 give "n.10, Milieu, 1m80, 75kg".
    buf.append("\n");
    if (number!=0)
    {
      buf.append("n." + number + ", ");
    }
    if (positionText!=null && positionText.length()>0)
    {
      buf.append(positionText);
    }
    if (length.length()>0)
    {
      // Turns a decimal height such as "1.80" into "1m80".
      buf.append(", " + length.replace(".", "m"));
    }
    if (weight!=0)
    {
      buf.append(", " + weight + "kg");
    }
    return buf.toString();
  }
  
  /** Jersey number */
  public int getNumber()
  {
    return number;
  }
  
  public void setNumber(int number)
  {
    this.number = number;
  }

  /** First name */
  public String getFirstName()
  {
    return firstName;
  }

  public void setFirstName(String firstName)
  {
    this.firstName = firstName;
  }

  /** Last name */
  public String getLastName()
  {
    return lastName;
  }

  public void setLastName(String lastName)
  {
    this.lastName = lastName;
  }

  /**
   * Writes the same field as setPositionText.
   */
  public void setTranslatedPosition(String translated)
  {
    positionText = translated;
  }

  /** Link to player details */
  public String getFiche()
  {
    return fiche;
  }
  
  public void setFiche(String fiche)
  {
    this.fiche = fiche;
  }

  /** Weight */
  public int getWeight()
  {
    return weight;
  }

  public void setWeight(int weight)
  {
    this.weight = weight;
  }

  /** Length */
  public String getLength()
  {
    return length;
  }

  public void setLength(String length)
  {
    this.length = length;
  }

  /** Age */
  public int getAge()
  {
    int i = 0;
    
    if (birth==null)
    {
      return 0;
    }
    else
    {
      Date today = new Date();
      // Subtracts calendar years only, ignoring month and day, so a birth late in one year gives
      // age 1 early in the next year.
      i = today.getYear() - birth.getYear();
    }
    
    return i;
  }

  public void setBirth(Date birth)
  {
    this.birth = birth;
  }

  public Position getPosition()
  {
    return position;
  }

  public boolean isPositionEven()
  {
    // True only for these seven positions; any other value, including UNKNOWN, gives false.
    return position == Position.GOALKEEPER || position == Position.MIDFIELDER ||
         position == Position.TALONNEUR || position == Position.DEUXELIGNE || position == Position.MELEE ||
         position == Position.CENTRE || position == Position.ARRIERE;
  }
  
  public String getPhoto()
  {
    return photo;
  }
  
  public void setPhoto(String photo)
  {
    this.photo = photo;
  }
}
