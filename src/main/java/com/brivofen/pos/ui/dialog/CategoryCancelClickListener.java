/*
 * Cancel button handler for the category dialog; a click only calls the fragment's clearSearch,
 * which decides what state is reset.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CategoryCancelClickListener implements View.OnClickListener {
   private final CategoryDialogFragment fragment;
 
   CategoryCancelClickListener(CategoryDialogFragment categoryDialogFragment) {
     this.fragment = categoryDialogFragment;
   }
 
   /**
    * 点击事件
    * @param v view
    */
   @Override
   public final void onClick(View v) {
     this.fragment.clearSearch();
  }
}
