package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.order.Order;

public interface OrderSelectListener2
{
	/**
	 * Receives a selected order together with the int the caller supplies.
	 */
	void onOrderSelected(int paramInt, Order po);
}
