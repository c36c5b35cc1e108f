/*
 * A TextWatcher tied to a DemoActivity whose three callbacks all have empty bodies, so attaching
 * it changes nothing when the text is edited.
 */
package com.brivofen.pos.demo;

import android.text.Editable;
import android.text.TextWatcher;

final class DemoTextWatcher implements TextWatcher {
    final DemoActivity activity;
    
    DemoTextWatcher(DemoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    
    @Override
    public void afterTextChanged(Editable s) {}
}
