package com.brivofen.core;

/**
 * Resource ids.
 */
public final class CoreLayoutIds {
  /**
   * BaseActivity uses layoutBase as the toolbar back icon; this value is inlined at compile time.
   */
  public static final int layoutBase = 2131558534;

  public static final int layoutAlt = 2131558597;
}
