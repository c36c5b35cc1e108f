package com.brivofen.pos.ui.fragment;

/**
 * The name the wholesale screens give CustomerSelectedCallback: told which customer was chosen in
 * the VIP box.
 */
public interface CustomerSelectListener extends CustomerSelectedCallback {
}
