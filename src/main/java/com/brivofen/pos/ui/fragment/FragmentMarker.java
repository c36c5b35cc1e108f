package com.brivofen.pos.ui.fragment;

/**
 * Fragment标志
 */
public interface FragmentMarker {

}
