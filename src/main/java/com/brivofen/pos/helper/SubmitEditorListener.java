/*
 * Passes the trimmed text of a TextView to onSubmit when the keyboard's Go or Search action fires
 * or ENTER is pressed; onSubmit does nothing unless a subclass overrides it.
 */
package com.brivofen.pos.helper;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brivofen.core.util.StringUtils;

/**
 * 实现此接口，当用户在查询输入中按下ENTER键时，可以即时查询
 *
 */
public class SubmitEditorListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        // Only the key-down of ENTER counts, so one press submits once; other actions return false
        // and fall through to default handling.
        if ((actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_ACTION_SEARCH)
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            String text = tv.getText().toString();
            if (StringUtils.isEmpty(text)) {
                text = "";
            }
            onSubmit(text.trim());

            return true;
        }
        return false;
    }

    protected void onSubmit(String text) {

    }
}
