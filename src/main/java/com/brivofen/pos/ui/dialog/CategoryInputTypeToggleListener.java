/*
 * Switches the category search box between text and number keyboards, keeping the current mode as
 * a string in the toggle image's tag.
 */
package com.brivofen.pos.ui.dialog;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

final class CategoryInputTypeToggleListener implements View.OnClickListener {
   final CategoryDialogFragment fragment;
   final ImageView toggleView;
 
   CategoryInputTypeToggleListener(CategoryDialogFragment categoryDialogFragment, ImageView imageView)
   {
     this.fragment = categoryDialogFragment;
     this.toggleView = imageView;
   }
 
   @Override
   public final void onClick(View v) {
     // The tag must already be a String or the cast fails; any value other than num, in any case,
     // switches to num.
     if (((String)toggleView.getTag()).equalsIgnoreCase("num"))
     {
       this.toggleView.setTag("text");
       this.fragment.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);//普通文本类型
     }
     else
     {
       this.toggleView.setTag("num");
       this.fragment.searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//数字类型
     }
   }
}
