/*
 * Empties the category dialog's search box and hides its clear button at once, without waiting for
 * the text watcher to react to the emptied text.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CategoryClearTextClickListener implements View.OnClickListener {
   final CategoryDialogFragment fragment;
 
   CategoryClearTextClickListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   @Override
   public final void onClick(View v) {
     this.fragment.searchEdit.setText("");
     this.fragment.clearButton.setVisibility(View.GONE);
   }
}
