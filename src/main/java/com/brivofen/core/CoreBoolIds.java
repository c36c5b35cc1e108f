package com.brivofen.core;

/**
 * Resource ids.
 */
public final class CoreBoolIds {
  /**
   * Values are inlined at use sites, so callers need recompiling after any edit.
   */
  public static final int boolFirst = 2131886087;

  public static final int boolSecond = 2131886088;
}
