/*
 * Callback for the SkuAttr lists, carrying the selected index and its entry.
 */
package com.brivofen.pos2.ui.adapter;

import com.brivofen.pos2.bean.SkuAttr;

public interface OnItemClickListener {
    void onItemClick(int position, SkuAttr attr);
}
