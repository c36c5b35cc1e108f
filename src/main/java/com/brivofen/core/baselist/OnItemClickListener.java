/*
 * Receives the data index of a clicked item, with header rows already subtracted.
 */
package com.brivofen.core.baselist;

public interface OnItemClickListener {
    void onItemClick(int position);
}
