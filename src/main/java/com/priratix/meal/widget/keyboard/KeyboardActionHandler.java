/*
 * Turns key presses on the number keyboard into edits of the helper's bound EditText. At each
 * press it reads all its state from the owning NumberKeyboardHelper: the target field, the maximum
 * length, the read-only flag and the callbacks. Rebinding or changing settings there therefore
 * takes effect on the next key. Codes are matched in this order: clear, multiple zeros, delete,
 * cancel, done, the custom range, and finally any other code, which is inserted as a character.
 */
package com.priratix.meal.widget.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

import com.brivofen.pos.R;

/**
 * 键盘输入处理事件类
 */
final class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

    final NumberKeyboardHelper owner;

    KeyboardActionHandler(NumberKeyboardHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        // Code 0 marks a key with no action and is ignored before any callback fires.
        if (primaryCode == 0) {
            return;
        }
        // onHide fires for every other key, before that key is handled.
        if (owner.callbacksEnabled) {
            if (owner.callback != null) {
                owner.callback.onHide();
            }
        }
        Editable text = owner.editText.getText();
        int i = owner.editText.getSelectionStart();
        if (primaryCode == owner.getIntegerRes(R.integer.action_ac)) {
            // The field counts as locked only when readOnly is set and it is not focusable; either
            // condition alone still allows editing.
            if (owner.readOnly && !owner.editText.isFocusable()) {
                return;
            }
            if (text != null && text.length() > 0) {
                text.clear();
            }
        } else if (primaryCode == -7 || primaryCode == owner.getIntegerRes(R.integer.action_double_zero)) {//00
            if (owner.readOnly && !owner.editText.isFocusable()) {
                return;
            }
            // Each zero checks the limit separately, so with maxLength 5 and four characters only
            // one zero of the pair is inserted; a negative limit means no limit.
            if (owner.maxLength < 0 || (text.length() < owner.maxLength)) {
                text.insert(i, Character.toString('0'));
            } else {
                return;
            }
            if (owner.maxLength < 0 || (text.length() < owner.maxLength)) {
                // The cursor index i is not updated after the first insert, so the next zero goes
                // at i + 1 to land after it.
                text.insert(i + 1, Character.toString('0'));
            } else {
                return;
            }
        } else if (primaryCode == owner.getIntegerRes(R.integer.action_three_zero)) {//000
            if (owner.readOnly && !owner.editText.isFocusable()) {
                return;
            }
            if (owner.maxLength < 0 || (text.length() < owner.maxLength)) {
                text.insert(i, Character.toString('0'));
            } else {
                return;
            }
            if (owner.maxLength < 0 || (text.length() < owner.maxLength)) {
                text.insert(i + 1, Character.toString('0'));
            } else {
                return;
            }
            if (owner.maxLength < 0 || (text.length() < owner.maxLength)) {
                text.insert(i + 2, Character.toString('0'));
            } else {
                return;
            }
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {//Delete
            if (owner.readOnly && !owner.editText.isFocusable()) {
                return;
            }
            if (text != null && text.length() > 0) {
                if (i > 0) {
                    // Removes the character before the cursor; with the cursor at the start, the
                    // whole text is cleared instead.
                    text.delete(i - 1, i);
                } else {
                    text.clear();
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {//Cancel
            if (owner.hideOnAction) {
                owner.hide();
            }
            if (owner.keyboardTag != null) {
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {//done
            if (owner.hideOnAction) {
                owner.hide();
            }
            if (owner.callback != null) {
                owner.callback.onDone();
            }
        } else if (owner.customKeyListener != null && primaryCode >= 9000 && primaryCode < 9100) {//int 9000
            owner.customKeyListener.onCustomKey(primaryCode);
        } else if (owner.readOnly && !owner.editText.isFocusable()) {
        } else {
            // While the field's tag is null, a key replaces the whole text; setting the tag
            // afterwards makes later keys insert at the cursor.
            if (owner.editText.getTag() == null) {
                //如果没有标签，就是清除
                text.clear();
                text.insert(0, Character.toString((char) primaryCode));
                owner.editText.setTag(owner.editText.getText());
            } else if (owner.editText.getSelectionEnd() - i == owner.editText.length()) {
                text.clear();
                text.insert(0, Character.toString((char) primaryCode));
                owner.editText.setTag(owner.editText.getText());
            } else {
                text.insert(i, Character.toString((char) primaryCode));
            }
        }
    }

    @Override
    public final void onPress(int arg0) {
    }

    @Override
    public final void onRelease(int primaryCode) {
    }

    @Override
    public final void onText(CharSequence text) {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeUp() {
    }
}
