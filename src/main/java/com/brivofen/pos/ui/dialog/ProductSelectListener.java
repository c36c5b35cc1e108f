/*
 * Callback that receives the Product picked in a list.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.db.product.Product;

public interface ProductSelectListener
{
	void onProductSelected(Product product);
}
