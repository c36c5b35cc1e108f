/*
 * Callback for selection changes: it reports a running selected count, and a chosen detail
 * together with its position.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.SaleOrderDetail;

public interface DetailSelectionListener {
    void onCountChanged(int count);

    void onDetailSelected(SaleOrderDetail detail, int position);
}
