/*
 * Handles a product picked from results that CategorySearchRunnable started: hides the soft
 * keyboard on the dialog's search box, then forwards the product to the dialog's
 * productSelectListener when one is set.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.fragment.ProductPickListener;

final class CategoryProductSelectListener implements ProductPickListener {
   final CategorySearchRunnable owner;
 
   CategoryProductSelectListener(CategorySearchRunnable categorySearchRunnable)
   {
     this.owner = categorySearchRunnable;
   }
 
   @Override
   public final void onProductSelected(Product product) {
       UIHelper.hideSystemKeyBoard(this.owner.dialog.searchEdit);
     if (this.owner.dialog.productSelectListener != null)
       this.owner.dialog.productSelectListener.onProductSelected(product);
  }
}
