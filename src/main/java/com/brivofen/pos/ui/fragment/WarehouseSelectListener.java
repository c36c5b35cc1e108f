/*
 * Callback that receives a selected Warehouse entity for its implementer to act on.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.db.product.Warehouse;

public interface WarehouseSelectListener {

    void onWarehouseSelected(Warehouse warehouse);
}
