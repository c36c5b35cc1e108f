/*
 * Declares three public integer constants holding fixed resource id values for shared use.
 */
package com.brivofen.resourceids;

/**
 * Resource ids.
 */
public final class StringIds {
  public static final int stringFirst = 2131558568;

  public static final int stringSecond = 2131558851;

  public static final int stringThird = 2131558852;
}
