package com.brivofen.core;

/**
 * Resource ids.
 */
public final class CoreMipmapIds {
  /**
   * BaseActivity uses backIcon as the toolbar back icon; this value is inlined at compile time.
   */
  public static final int backIcon = 2131558534;

  public static final int listFooter = 2131558597;
}
