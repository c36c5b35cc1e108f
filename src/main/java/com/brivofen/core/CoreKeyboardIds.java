/*
 * Declares two public integer constants holding fixed resource id values.
 */
package com.brivofen.core;

/**
 * Resource ids.
 */
public final class CoreKeyboardIds {
  public static final int fallbackKeyboard = 2131886087;

  public static final int defaultKeyboard = 2131886088;
}
