package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CategoryBackClickListener implements View.OnClickListener
 {

   private final CategoryDialogFragment fragment;
 
   CategoryBackClickListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   @Override
   public final void onClick(View view) {
     // The click only hides the keyboard and moves nowhere.
     this.fragment.hideKeyboard();
   }
}
