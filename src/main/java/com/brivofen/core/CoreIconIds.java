/*
 * Declares two public integer constants holding fixed resource id values.
 */
package com.brivofen.core;

/**
 * Resource ids.
 */
public final class CoreIconIds {
  public static final int iconBack = 2131230745;

  public static final int iconHome = 2131230822;
}
