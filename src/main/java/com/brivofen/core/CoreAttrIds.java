/*
 * Declares two public integer constants holding fixed resource id values.
 */
package com.brivofen.core;

/**
 * Resource ids.
 */
public final class CoreAttrIds {
  public static final int attrStart = 2130771989;

  public static final int attrEnd = 2130771992;
}
