/*
 * Applies presses from the custom keyboard view to the controller's EditText. Code 0 is dropped,
 * then actionListener.onKeyInput fires if enabled. After that, -8 clears the text, -7 adds two
 * zeros up to 12 characters, and delete removes the character before the cursor. Cancel and Done
 * optionally hide the keyboard and notify a listener, and any other code is typed as its
 * character. Each edit branch is skipped when the controller is read-only and the field is not
 * focusable.
 */
package com.brivofen.core.widget.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

/**
 * CustomKeyBoard自带键盘事件处理
 * 
 *
 */
final class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    final CustomKeyboardController controller;

    KeyboardActionHandler(CustomKeyboardController $this) {
        super();
        controller = $this;
    }

    @Override
    public final void onPress(int primaryCode) {
    }

    @Override
    public final void onRelease(int primaryCode) {
    }

    /**
     * 处理输入数字、删除字符、清空字符以及隐藏自带键盘的触发器
     */
    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {

        // Code 0 is ignored before any listener is notified.
        if (primaryCode == 0) {
            return;
        }

        // Fires for every other code, Done and Cancel included.
        if (controller.notifyKeyInput && controller.actionListener != null) {
            controller.actionListener.onKeyInput();
        }

        Editable editable = controller.editText.getText();
        // The cursor position is read once here; the insertions below use it as their offset.
        int editTextSelectionStart = controller.editText.getSelectionStart();

        if (primaryCode == -8) {// 清空
            if (controller.readOnly && !controller.editText.isFocusable())
                return;
            if (editable != null && editable.length() > 0) {
                editable.clear();
            }
        } else if (primaryCode == -7) {// 输入"00"，最多12位
            if (controller.readOnly && !controller.editText.isFocusable())
                return;
            // Example: a length of 10 gets two zeros and reaches 12, a length of 11 gets one zero
            // and stops, and 12 or more gets none.
            if (editable.length() < 12) {
                editable.insert(editTextSelectionStart, Character.toString('0'));
                if (editable.length() < 12) {
                    // Steps past the first zero so the second lands right after it.
                    editTextSelectionStart++;
                    editable.insert(editTextSelectionStart, Character.toString('0'));
                } else {
                    return;
                }
            } else {
                return;
            }
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (controller.readOnly && !controller.editText.isFocusable())
                return;
            if (editable != null && editable.length() > 0) {
                // Removes the character just before the cursor; with the cursor at 0 and text
                // present, the whole text is cleared instead.
                if (editTextSelectionStart > 0) {
                    editable.delete(editTextSelectionStart - 1, editTextSelectionStart);
                } else {
                    editable.clear();
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 取消
            // Cancel notifies doneListener.onDone, while Done below notifies
            // actionListener.onDismiss.
            if (controller.hideOnAction)
                controller.hide();
            if (controller.doneListener != null)
                controller.doneListener.onDone();
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {// 发送
            if (controller.hideOnAction)
                controller.hide();
            if (controller.actionListener != null)
                controller.actionListener.onDismiss();
        } else {
            if (controller.readOnly && !controller.editText.isFocusable())
                return;

            // A null tag marks the first typed character: it replaces the whole text, and the tag
            // then stores the text so later keys insert at the cursor.
            if (null == controller.editText.getTag()) {
                editable.clear();
                // primaryCode is used as a character code; for example 53 types '5'.
                editable.insert(0, Character.toString((char) primaryCode));
                controller.editText.setTag(controller.editText.getText());// 让当前值具有最高的第一输入优先权
            } else {
                // When the selection spans the whole text, a key press replaces it: with all of
                // "123" selected, pressing 5 yields "5".
                if (controller.editText.getSelectionEnd() - editTextSelectionStart == controller.editText.length()) {
                    editable.clear();
                    editable.insert(0, Character.toString((char) primaryCode));
                    controller.editText.setTag(controller.editText.getText());// 让当前值具有最高的第一输入优先权
                } else {
                    editable.insert(editTextSelectionStart, Character.toString((char) primaryCode));
                }
            }
        }
    }

    @Override
    public final void onText(CharSequence one) {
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
