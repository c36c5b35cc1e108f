/*
 * Declares two public integer constants holding fixed resource id values.
 */
package com.brivofen.core;

/**
 * Resource ids.
 */
public final class CoreDimenIds {
  public static final int dimenSmall = 2131165263;

  public static final int dimenLarge = 2131165382;
}
