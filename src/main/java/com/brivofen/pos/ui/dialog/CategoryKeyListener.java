/*
 * On an Enter key-down in the search box, hides the soft keyboard and, when the text is not empty,
 * stores it as the box's tag and runs a search with false as the first flag.
 */
package com.brivofen.pos.ui.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class CategoryKeyListener implements View.OnKeyListener {
   final CategoryDialogFragment fragment;
 
   CategoryKeyListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
  
   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
     if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
     {
       CustomKeyboardController.hideSystemSoftInput(this.fragment.getActivity(), this.fragment.searchEdit);
       String keyword = this.fragment.searchEdit.getText().toString();
       if (!StringUtils.isEmpty(keyword))
       {
         this.fragment.searchEdit.setTag(keyword);
         this.fragment.applySearch(false, keyword);
       }
    }
     // Returns false so the key event keeps going to other handlers; other keys and key-up events
     // pass through untouched.
     return false;
  }
}
