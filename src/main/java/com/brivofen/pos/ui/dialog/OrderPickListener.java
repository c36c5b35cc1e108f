package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.order.Order;

public interface OrderPickListener
{
	/**
	 * Receives a picked order together with the int the caller supplies.
	 */
	void onOrderPicked(int paramInt, Order po);
}
