/*
 * Dialog for the category fragment in the StandardDialog style, which hides the soft keyboard
 * before every dismissal.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;

final class CategoryDialog extends Dialog {
   final CategoryDialogFragment fragment;
 
   CategoryDialog(CategoryDialogFragment categoryDialogFragment, Context context)
   {
     super(context, R.style.StandardDialog);
     this.fragment = categoryDialogFragment;
   }
 
   @Override
   public final void dismiss() {
     // searchEdit is null-checked, so dismissal still works when the fragment has no search box
     // set.
     if (this.fragment.searchEdit != null)
       UIHelper.hideSystemKeyBoard(this.fragment.searchEdit);
     super.dismiss();
  }
}
