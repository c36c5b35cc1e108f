/*
 * One-method callback that hands a single yes/no outcome back to its caller.
 */
package com.brivofen.pos.ui.fragment;

public interface BooleanCallback {
    void onResult(boolean flag);
}
