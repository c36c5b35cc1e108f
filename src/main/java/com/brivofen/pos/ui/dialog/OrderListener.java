/*
 * Callback that receives an Order handed to its listener.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.order.Order;

public interface OrderListener
{
	void onOrder(Order order);
}
