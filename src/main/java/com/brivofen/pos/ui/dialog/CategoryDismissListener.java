/*
 * Passes the dialog's dismiss event first to the fragment and then to the listener its caller
 * registered, if one is set.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class CategoryDismissListener implements DialogInterface.OnDismissListener {
   final CategoryDialogFragment fragment;
 
   CategoryDismissListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   @Override
   public final void onDismiss(DialogInterface dialog) {
     this.fragment.onDismiss(dialog);
     if (this.fragment.dismissListener != null)
       this.fragment.dismissListener.onDismiss(dialog);
   }
}
