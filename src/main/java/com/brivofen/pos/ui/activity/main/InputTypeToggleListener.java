package com.brivofen.pos.ui.activity.main;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Click listener for search input type (num/text) toggle
 * Alternates between NUMBER and TEXT input type
 */
final class InputTypeToggleListener implements View.OnClickListener {

    final HotelSaleActivity activity;
    final ImageView toggleView;

    /**
     * 构造函数
     * @param activity HotelSaleActivity instance
     * @param toggleView ImageView for input type toggle
     */
    InputTypeToggleListener(HotelSaleActivity activity, ImageView toggleView) {
        this.activity = activity;
        this.toggleView = toggleView;
    }

    @Override
    public final void onClick(View view) {
        // The tag must already be set, since a null tag throws NullPointerException. "num" in any
        // case switches to text; any other tag switches to number.
        String inputType = (String) this.toggleView.getTag();
        EditText searchText = this.activity.etSearch;
        if (inputType.equalsIgnoreCase("num")) {
            this.toggleView.setTag("text");
            // The tag and the input type always change together, so the tag always names the
            // current input type.
            searchText.setInputType(InputType.TYPE_CLASS_TEXT);  // Switch to text input
        } else {
            this.toggleView.setTag("num");
            searchText.setInputType(InputType.TYPE_CLASS_NUMBER);  // Switch to number input
        }
    }
}
