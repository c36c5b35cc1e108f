/*
 * Switches the search box between a text keyboard and a number keyboard, keeping the current mode
 * as a string in the toggle image's tag.
 */
package com.brivofen.pos.ui.dialog;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

final class Category2InputTypeToggleListener implements View.OnClickListener {
    final ImageView toggleView;
    final CategoryDialogFragment2 fragment;

    Category2InputTypeToggleListener(CategoryDialogFragment2 categoryDialogFragment2, ImageView imageView) {
        this.fragment = categoryDialogFragment2;
        this.toggleView = imageView;
    }

    @Override
    public final void onClick(View v) {
        // The tag must already hold a String or the cast fails. The comparison ignores case, and
        // any tag other than num switches the box to num.
        if (((String) toggleView.getTag()).equalsIgnoreCase("num")) {
            this.toggleView.setTag("text");
            this.fragment.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            this.toggleView.setTag("num");
            this.fragment.searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
}
