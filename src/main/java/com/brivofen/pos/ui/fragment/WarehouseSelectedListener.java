/*
 * Applies a warehouse picked in the dialog: the sale box's warehouse label shows its name and
 * carries its server id as a Long tag. The choice is committed to the global preferences as
 * saleWarehousesName and saleWarehousesId, and then the dialog is dismissed.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.db.product.Warehouse;
import com.brivofen.pos.ui.dialog.WarehousesDialogFragment;

final class WarehouseSelectedListener implements WarehouseSelectListener {
	final WarehouseDialogClickListener parent;
	final WarehousesDialogFragment dialog;
	
	WarehouseSelectedListener(WarehouseDialogClickListener parent, WarehousesDialogFragment dialog) {
		super();
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public final void onWarehouseSelected(Warehouse warehouse) {
		parent.fragment.warehouseText.setText(warehouse.name);
		parent.fragment.warehouseText.setTag(Long.valueOf(warehouse.serverId));
		parent.fragment.globalPrefs.put("saleWarehousesName", warehouse.name)
		    .put("saleWarehousesId", warehouse.serverId).commit();
		// With a null dialog only the label and the preferences change.
		if(this.dialog != null) {
			this.dialog.dismiss();
		}
	}

}
