/*
 * Opens a warehouse picker from the sale box. A WarehousesFragment is filled with the sale
 * options' operational warehouses, gets setLocalOnly from restrictUserWarehouse, and is wrapped in
 * a WarehousesDialogFragment shown under the tag "warehouses". The pick comes back through
 * WarehouseSelectedListener, which holds this listener and the dialog.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.WarehousesDialogFragment;

final class WarehouseDialogClickListener implements View.OnClickListener {
	final SaleBoxFragment fragment;
	
	WarehouseDialogClickListener(SaleBoxFragment fr) {
		super();
		this.fragment = fr;
	}

	@Override
	public final void onClick(View view) {
		WarehousesDialogFragment dialog = new WarehousesDialogFragment();
		// The local name fragment shadows the field, so the sale box fragment is reached as
		// this.fragment below.
		WarehousesFragment fragment = WarehousesFragment.newInstance("");
		fragment.setWarehouses(this.fragment.saleOption.operationalWarehouses);
		// The dialog is created first so that the selection listener can dismiss it once a
		// warehouse is picked.
		fragment.setSelectionListener(new WarehouseSelectedListener(this, dialog));
		fragment.setLocalOnly(this.fragment.saleOption.restrictUserWarehouse);
		fragment.setUserVisibleHint(true);
		dialog.setContent(this.fragment.getString(R.string.warehouses), fragment);
		// Shown through the child fragment manager, so the dialog belongs to the sale box
		// fragment.
		dialog.show(this.fragment.getChildFragmentManager(), "warehouses");
	}

}
