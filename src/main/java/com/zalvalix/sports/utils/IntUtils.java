/*
 * Parses text to an int and returns -1, or a given default, when parsing fails; the one-argument
 * form trims the text first.
 */
package com.zalvalix.sports.utils;

public class IntUtils {

  public static int getInt(String s) {
    return getInt(s.trim(), -1);
  }

  public static int getInt(String s, int defaultInt) {
    int n = defaultInt;
    try {
      n = Integer.parseInt(s);
    } catch (NumberFormatException e1) {
    }
    return n;
  }
}
