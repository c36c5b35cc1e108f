/*
 * Declares three public integer constants holding consecutive fixed resource id values.
 */
package com.brivofen.resourceids;

/**
 * Resource ids.
 */
public final class LayoutIds {
    public static final int layoutMain = 2130903059;
    public static final int layoutList = 2130903060;
    public static final int layoutDetail = 2130903061;
}
