package com.brivofen.core;

/**
 * Resource ids.
 */
public final class CoreStringIds {
  /**
   * Compile-time constants inlined into callers; change them only with a full rebuild.
   */
  public static final int stringTitle = 2131755229;

  public static final int stringMessage = 2131755231;

  public static final int stringButton = 2131755233;
}
