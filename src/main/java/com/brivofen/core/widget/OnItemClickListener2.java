package com.brivofen.core.widget;

/** A tap on the child at {@code position} of an AutoFlowLayout. */
public interface OnItemClickListener2 {
    void onItemClick(int position);
}
