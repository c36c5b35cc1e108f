/*
 * Pages a CategoryDialogFragment back on each click by delegating to the fragment given at
 * construction. The clicked view is ignored.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CategoryPreviousPageClickListener implements View.OnClickListener
 {
   private final CategoryDialogFragment fragment;
 
   CategoryPreviousPageClickListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   public final void onClick(View v) {
     // The click only calls previousPage on the fragment.
     this.fragment.previousPage();
   }
}
