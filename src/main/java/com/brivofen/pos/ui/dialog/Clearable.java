/*
 * Contract for objects whose contents are reset through one clear() call.
 */
package com.brivofen.pos.ui.dialog;

public interface Clearable {
    void clear();
}
