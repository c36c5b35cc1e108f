/*
 * Callback that receives the position of the list row that was selected.
 */
package com.brivofen.pos.ui.dialog;

interface OnItemSelectedListener {
    void onItemSelected(int position);
}
