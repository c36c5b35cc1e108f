/*
 * Declares two public integer constants holding fixed resource id values.
 */
package com.brivofen.resourceids;

/**
 * Resource ids.
 */
public final class DrawableIds {
  public static final int drawableFirst = 2131231054;

  public static final int drawableSecond = 2131231056;
}
