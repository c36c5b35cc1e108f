/*
 * Declares one public integer constant holding a fixed resource id value.
 */
package com.brivofen.resourceids;

/**
 * Resource ids.
 */
public final class ColorIds {
  public static final int colorAccent = 2131755435;
}
