/*
 * Pages a CategoryDialogFragment forward on each click by delegating to the fragment it was
 * constructed with.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CategoryNextPageClickListener implements View.OnClickListener
 {

   /**
    * Must be non-null, since onClick uses it unchecked.
    */
   private final CategoryDialogFragment fragment;
 
   CategoryNextPageClickListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   /**
    * The click only calls nextPage on the fragment.
    */
   public final void onClick(View v) {fragment.nextPage();}

}
