/*
 * Callback that ReplenishOrderClickListener invokes with the replenish order of the clicked row.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.pos2.bean.ReplenishOrder;

public interface ReplenishOrderSelectListener {
    void onReplenishSelected(ReplenishOrder replenishOrder);
}
