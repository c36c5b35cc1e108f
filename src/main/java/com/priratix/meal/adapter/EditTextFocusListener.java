package com.priratix.meal.adapter;

import android.view.View;
import android.widget.EditText;

import com.brivofen.widget.TextChangeWatcher;

final class EditTextFocusListener implements View.OnFocusChangeListener {
    private final GoodsDetailAdapter adapter;
    private final EditText editText;
    private final TextChangeWatcher watcher;

    EditTextFocusListener(GoodsDetailAdapter adapter, EditText editText, TextChangeWatcher watcher) {
        this.adapter = adapter;
        this.editText = editText;
        this.watcher = watcher;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        GoodsDetailAdapter _this = adapter;
        EditText _editText = editText;
        TextChangeWatcher _watcher = watcher;
        // adapter.listener is called without a null check, so it must be set first. The watcher is
        // attached only while focused and removed on blur, so it never stacks.
        if (hasFocus) {
            _this.listener.onEditSelected(_editText);
            _editText.addTextChangedListener(_watcher);
        } else {
            _editText.removeTextChangedListener(_watcher);
        }
    }
}
