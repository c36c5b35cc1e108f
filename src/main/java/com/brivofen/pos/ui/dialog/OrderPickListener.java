package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.order.Order;

public interface OrderPickListener
{
	/**
	 * Receives a picked order together with the fiscal type.
	 */
	void onOrderPicked(int fiscalType, Order order);
}
