/*
 * Runs a search on the category dialog's first product list with the saved online-search
 * preference and the given flag and keyword, then sends product picks back to the dialog.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.fragment.ProductFragment;

final class CategorySearchRunnable implements Runnable {
   final CategoryDialogFragment dialog;
   final boolean openOnline;
   final String keyword;
 
   CategorySearchRunnable(CategoryDialogFragment categoryDialogFragment, boolean openOnline, String keyword)
   {
     this.dialog = categoryDialogFragment;
     this.openOnline = openOnline;
     this.keyword =keyword;
   }
 
   @Override
   public final void run() {
     // Always uses index 0, whatever page the pager shows, so the list must not be empty.
     ProductFragment fragment = this.dialog.fragments.get(0);
     fragment.setSearchNetwork(KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SEARCH_ONLINE", false));
     fragment.search(this.openOnline, this.keyword);
     // The click listener is attached only after the search call returns.
     fragment.setProductClickListener(new CategoryProductSelectListener(this));
  }
}
