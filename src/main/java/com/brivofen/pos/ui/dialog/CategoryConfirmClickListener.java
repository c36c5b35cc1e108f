package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CategoryConfirmClickListener implements View.OnClickListener
 {
   private final CategoryDialogFragment fragment;
 
   CategoryConfirmClickListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   public final void onClick(View v) {
     // The click only calls previousPage on the fragment.
     this.fragment.previousPage();
   }
}
