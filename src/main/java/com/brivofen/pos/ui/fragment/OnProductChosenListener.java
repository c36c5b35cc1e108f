package com.brivofen.pos.ui.fragment;

/**
 * The name the hotel sale screen gives ProductSelectedListener: told which product card was
 * chosen in ProductFragmentHotel.
 */
public interface OnProductChosenListener extends ProductSelectedListener {
}
