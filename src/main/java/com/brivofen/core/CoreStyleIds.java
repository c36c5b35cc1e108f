package com.brivofen.core;

/**
 * Resource ids.
 */
public final class CoreStyleIds {
  /**
   * Compile-time constants inlined into callers; change them only with a full rebuild.
   */
  public static final int dialogTitle = 2131755229;

  public static final int dialogMessage = 2131755231;

  public static final int dialogButton = 2131755233;
}
