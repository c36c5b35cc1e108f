/*
 * Callback interface with a single method that takes no arguments.
 */
package com.brivofen.pos.label;

public interface NoArgCallback {

    void call();
}
