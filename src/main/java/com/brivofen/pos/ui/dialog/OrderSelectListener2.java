package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.order.Order;

public interface OrderSelectListener2
{
	/**
	 * Receives a selected order together with the fiscal type.
	 */
	void onOrderSelected(int fiscalType, Order order);
}
