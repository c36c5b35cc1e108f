/*
 * Sends each edit of the category dialog's search box to the product list on the pager's current
 * page, and shows the clear button only while text is present.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

final class CategorySearchWatcher implements TextWatcher {
   final CategoryDialogFragment fragment;
 
   CategorySearchWatcher(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   @Override
   public final void afterTextChanged(Editable s) {
         // Logs every change at debug level.
         Log.d("FGY", "ssss=" + s.toString());
     // Skipped when the pager is not set or no lists exist; the current item index must also fall
     // inside the list.
     if ((this.fragment.viewPager != null) && (this.fragment.fragments.size() > 0))
     {
       int position = this.fragment.viewPager.getCurrentItem();
       this.fragment.fragments.get(position).setSearchWord(s.toString());
    }
     // The clear button is updated even when no list received the word.
     this.fragment.clearButton.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
  }
 
   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after)
   {
  }
 
   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count)
   {
  }
}
