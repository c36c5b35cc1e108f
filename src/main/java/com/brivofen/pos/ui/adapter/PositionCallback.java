/*
 * Reports a selected position as a plain int index.
 */
package com.brivofen.pos.ui.adapter;

public abstract interface PositionCallback
{
    public abstract void onPositionSelected(int position);
}
