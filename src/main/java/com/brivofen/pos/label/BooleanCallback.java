/*
 * Callback interface with one method that takes a single boolean value.
 */
package com.brivofen.pos.label;

public interface BooleanCallback {

    void call(boolean value);
}
