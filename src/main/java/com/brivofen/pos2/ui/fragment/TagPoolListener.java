/*
 * Callback type of TagPoolFragment's listener field; it declares no methods.
 */
package com.brivofen.pos2.ui.fragment;

public interface TagPoolListener {
}
