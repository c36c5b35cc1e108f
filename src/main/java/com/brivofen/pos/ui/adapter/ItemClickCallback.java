/*
 * Reports a clicked view together with its position and a string value.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

public abstract interface ItemClickCallback
{
    public abstract void onItemClick(View view, int position, String value);
}
