package com.brivofen.pos.ui.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Routes editor actions from the category search box to the fragment's handleEditorAction; the
 * boolean returned tells the platform whether the action was consumed.
 */
final class CategoryEditorActionListener implements TextView.OnEditorActionListener {

   private final CategoryDialogFragment fragment;
 
   CategoryEditorActionListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   @Override
   public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
     return this.fragment.handleEditorAction(actionId);
   }
}
