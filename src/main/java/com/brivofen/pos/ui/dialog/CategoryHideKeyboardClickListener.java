/*
 * Click handler for the category dialog that only asks the fragment to hide the keyboard, leaving
 * the details to hideKeyboard.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CategoryHideKeyboardClickListener implements View.OnClickListener
 {

   private final CategoryDialogFragment fragment;
 
   CategoryHideKeyboardClickListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   @Override
   public final void onClick(View view) {
     this.fragment.hideKeyboard();
   }
}
