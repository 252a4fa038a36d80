/*
 * Declares class BR holding a single int constant, _all, equal to zero.
 */
package com.melsatra.playlet;

public class BR {
  public static final int _all = 0;
}
