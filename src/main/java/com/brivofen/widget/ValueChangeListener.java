/*
 * Receives a NumericEditor value: increment is true for plus steps and focus-loss commits, and
 * false for minus steps.
 */
package com.brivofen.widget;

public interface ValueChangeListener {
    void onValueChanged(boolean increment, double value);
}
