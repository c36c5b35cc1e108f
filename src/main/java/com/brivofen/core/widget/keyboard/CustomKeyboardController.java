/*
 * Drives an on-screen KeyboardView as the input method for one EditText in place of the system
 * soft keyboard. The constructor loads the Keyboard layout. attachTo then suppresses the system
 * IME for the target field, installs the layout (shuffling the digits when shuffleKeys is set),
 * shows the view and registers a KeyboardActionHandler. That handler reads the package-private
 * editText, readOnly, notifyKeyInput and hideOnAction fields and calls hide and both listeners, so
 * attachTo must run before any key press reaches it.
 */
package com.brivofen.core.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivofen.core.CoreKeyboardIds;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 键盘控制器
 *
 */
public final class CustomKeyboardController {
    /**
     * Called by the handler when the Cancel key is pressed, not the Done key; may stay null.
     */
    public DoneListener                       doneListener;
    /**
     * Receives onKeyInput for each non-zero key and onDismiss for the Done key; null means no
     * callbacks.
     */
    public ActionListener                     actionListener   = null;
    /**
     * When false, key presses no longer reach actionListener.onKeyInput.
     */
    boolean notifyKeyInput      = true;
    /**
     * Edit keys are ignored only when this is true and the EditText is also not focusable.
     */
    boolean readOnly         = false;
    /**
     * Target of every edit; set by attachTo and read directly by the handler.
     */
    EditText editText;
    /**
     * 全局持有{@link Activity}
     */
    private Activity                          activity;
    private Keyboard                          keyboard;
    private MyKeyBoardView                    keyboardView;
    /**
     * Set false by the constructor; attachTo shuffles the digit keys only when this is true.
     */
    private boolean                           shuffleKeys;
    /**
     * When true, Done and Cancel hide the keyboard view before notifying their listener.
     */
    boolean hideOnAction;
    /**
     * Built during field initialisation with this controller, so handler and controller share
     * state for the controller's whole life.
     */
    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardActionHandler(this);

    /**
     * 构造器
     * 
     * @param activity
     *            {@link Activity}
     * @param keyboardView
     *            {@link MyKeyBoardView}
     */
    public CustomKeyboardController(Activity activity, MyKeyBoardView keyboardView) {
        // Uses CoreKeyboardIds.defaultKeyboard as the layout and hideOnAction false, so Done and Cancel
        // leave the keyboard visible.
        this(activity, keyboardView, CoreKeyboardIds.defaultKeyboard, false);
    }

    /**
     * 构造器
     * 
     * @param activity
     *            {@link Activity}
     * @param keyboardView
     *            {@link MyKeyBoardView}
     * @param layoutResId
     *            弹出键盘的布局
     * @param hideOnAction
     *            true发起操作后是否自动隐藏自带键盘
     */
    public CustomKeyboardController(Activity activity, MyKeyBoardView keyboardView, int layoutResId,
                                    boolean hideOnAction) {
        this.activity = activity;
        this.keyboardView = keyboardView;
        this.shuffleKeys = false;
        this.hideOnAction = hideOnAction;
        // The XML layout is parsed once here and attachTo reuses this object, so keys changed by a
        // shuffle stay changed across attaches.
        this.keyboard = new Keyboard(this.activity, layoutResId);

    }

    /**
     * 隐藏系统输入法
     * 
     * @param context
     *            {@link Context}
     * @param editText
     *            {@link EditText}
     */
    public static void hideSystemSoftInput(Context context, EditText editText) {
        // From API 11, setShowSoftInputOnFocus(false) is called by reflection so the field keeps
        // focus and cursor without opening the system IME; any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below API 11 the input type is cleared instead, so the field stops asking for the
            // system IME.
            editText.setInputType(InputType.TYPE_NULL);
        }

        // Also closes any system IME already open for this field's window.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 随机展示数字按键
     */
    private void shuffleNumberKeys() {
        // Collects keys whose label occurs in the digit string, which selects the single-digit
        // labels 0 to 9.
        List<Keyboard.Key> keys = this.keyboard.getKeys();

        List<Keyboard.Key> keysToChange = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).label != null) {
                if ("0123456789".contains(keys.get(i).label.toString())) {
                    keysToChange.add(keys.get(i));
                }
            }
        }
        // With ten digit keys, s is 10 and the digits handed out are 0 to 9.
        int s = keysToChange.size();

        List<KeyCodeLabel> finalNums = new ArrayList<>();
        LinkedList<KeyCodeLabel> numbers = new LinkedList<>();

        // Key codes are the character codes of the digits:
        for (int i = 0; i < s; i++) {
            // Example: i = 3 gives code 51, the character '3', and label "3".
            numbers.add(new KeyCodeLabel('0' + i, "" + i));
        }

        Random rand = new Random();
        for (int i = 0; i < s; i++) {
            // Draws from the s - i digits still left and removes the drawn one, so each digit is
            // used exactly once; for s = 10 the first draw picks from 10 and the last from 1.
            int random = rand.nextInt(s - i);
            KeyCodeLabel newKey = new KeyCodeLabel(numbers.get(random).getCode(), numbers.get(random).getLabel());
            finalNums.add(newKey);
            numbers.remove(random);
        }

        // Loop through the keys and assign randomized values:
        for (int i = 0; i < keysToChange.size(); i++) {
            keysToChange.get(i).label = finalNums.get(i).getLabel();
            // codes[0] is what onKey receives, so the key now types its new digit rather than the
            // one from the layout.
            keysToChange.get(i).codes[0] = finalNums.get(i).getCode();
        }

        // update keyboard view
        this.keyboardView.setKeyboard(this.keyboard);
    }

    /**
     * 显示系统输入法
     * 
     * @param context
     *            {@link Context}
     * @param editText
     *            {@link EditText}
     */
    public static void showSystemSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because showSoftInput acts on the focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 隐藏自带键盘
     */
    public final void hide() {
        // GONE also frees the view's layout space; calling this while already hidden does nothing.
        if (this.keyboardView.getVisibility() == View.VISIBLE) {
            this.keyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * attach自带键盘
     *
     * @param editText
     *            {@link EditText}
     */
    public final void attachTo(EditText editText) {
        this.editText = editText;
        // The application context is enough for the InputMethodManager lookup.
        hideSystemSoftInput(activity.getApplicationContext(), this.editText);

        // Applies only if keyboard is null, since the constructor always builds one.
        if (keyboard == null) {
            // Falls back to the CoreKeyboardIds.fallbackKeyboard layout if no keyboard exists.
            keyboard = new Keyboard(activity, CoreKeyboardIds.fallbackKeyboard);
        }

        // decide whether shuffle of the number keys should occur:
        if (shuffleKeys) {
            shuffleNumberKeys();
        } else {
            this.keyboardView.setKeyboard(this.keyboard);
        }
        this.keyboardView.setEnabled(true);
        // Turns off the pop-up preview above pressed keys.
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setVisibility(View.VISIBLE);
        // Registered last, after editText is set, so key presses always have a target field.
        this.keyboardView.setOnKeyboardActionListener(this.keyActionListener);
    }

    /**
     * 设置是否只读
     * 
     * @param readOnly
     */
    public final void setReadOnly(boolean readOnly) {
        // Takes effect on the next key press, through the guard in KeyboardActionHandler.
        this.readOnly = readOnly;
    }
}
