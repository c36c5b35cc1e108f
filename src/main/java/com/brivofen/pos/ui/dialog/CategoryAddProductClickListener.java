/*
 * Opens the add-product screen for a result with request code 3 from the category dialog, then
 * dismisses the dialog; the dismissal comes after the launch.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;

final class CategoryAddProductClickListener implements View.OnClickListener {
   final CategoryDialogFragment fragment;
 
   CategoryAddProductClickListener(CategoryDialogFragment fragment)
   {
     this.fragment = fragment;
   }
 
   @Override
   public final void onClick(View view) {
     UIHelper.jumpActivityForResult(this.fragment.getActivity(), AddProductActivity.class, 3);
     this.fragment.getDialog().dismiss();
   }
}
