/*
 * Replaces the system soft keyboard with an in-app number keyboard for one EditText at a time.
 * bindEditText stops the system keyboard from showing for the field and installs the keyboard
 * layout on the view, optionally with shuffled digit keys. It then makes the view visible and
 * attaches a shared KeyboardActionHandler, which reads this object's package fields on every key
 * press. hide only makes the view gone, and binding again shows it.
 */
package com.priratix.meal.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivofen.core.widget.keyboard.KeyCodeLabel;
import com.brivofen.pos.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 数字键盘
 */
public final class NumberKeyboardHelper {

    private Activity activity;
    private Keyboard numberKeyboard;
    private boolean shuffleDigits;
    /**
     * Package-visible so KeyboardActionHandler can read them. readOnly blocks editing only for
     * fields that are not focusable, and hideOnAction makes the cancel and done keys hide the
     * view.
     */
    boolean callbacksEnabled = true, hideOnAction, readOnly = false;
    public KeyboardCallback callback = null;
    public KeyboardTag keyboardTag;
    EditText editText;
    /**
     * A negative value turns off the length check in the zero keys.
     */
    int maxLength = -1;
    CustomKeyListener customKeyListener;
    private MyKeyBoardView keyboardView;

    /**
     * @param activity 用当前类的父级Activity
     * @param keyboardView 键盘View
     * @param xmlLayoutResId layout布局 如R.xml.keyboard_number
     */
    public NumberKeyboardHelper(Activity activity, MyKeyBoardView keyboardView, int xmlLayoutResId) {
        this.activity = activity;
        this.shuffleDigits = false;
        this.hideOnAction = false;
        numberKeyboard = new Keyboard(this.activity, xmlLayoutResId);
        this.keyboardView = keyboardView;
    }

    private void shuffleDigitKeys() {
        List<Keyboard.Key> keys = numberKeyboard.getKeys();
        List<Keyboard.Key> digitKeys = new ArrayList<Keyboard.Key>();
        for (int i = 0; i < keys.size(); i++) {
            // The test is a substring match, so a label such as "45" or an empty label also counts
            // as a digit key.
            if (keys.get(i).label != null && "0123456789".contains(keys.get(i).label.toString())) {
                digitKeys.add(keys.get(i));
            }
        }
        int digitCount = digitKeys.size();
        List<KeyCodeLabel> shuffleDigits = new ArrayList<KeyCodeLabel>();
        List<KeyCodeLabel> sourceDigits = new LinkedList<KeyCodeLabel>();
        for (int i = 0; i < digitCount; i++) {
            // i + 48 is the ASCII code of digit i, so ten digit keys get codes '0' to '9' with
            // matching labels.
            sourceDigits.add(new KeyCodeLabel(i + 48, String.valueOf(i)));
        }
        Random rand = new Random();
        for (int i = 0; i < digitCount; i++) {
            // Drawing a random index from the remaining pool and removing it samples without
            // repetition, which gives a uniformly random order of the digits.
            int p = rand.nextInt(digitCount - i);
            shuffleDigits.add(new KeyCodeLabel(sourceDigits.get(p).getCode(), sourceDigits.get(p).getLabel()));
            sourceDigits.remove(p);
        }
        for (int i = 0; i < digitKeys.size(); i++) {
            digitKeys.get(i).label = shuffleDigits.get(i).getLabel();
            // Code and label change together so that a pressed key inserts the digit it shows.
            digitKeys.get(i).codes[0] = shuffleDigits.get(i).getCode();
        }
        keyboardView.setKeyboard(numberKeyboard);
    }

    /**
     * One handler serves every bound field, since it reads editText from this helper at key time.
     */
    private KeyboardView.OnKeyboardActionListener actionListener = new KeyboardActionHandler(this);

    /**
     * @return 当前EditText
     */
    public final EditText getEditText() {
        return editText;
    }

    /**
     * @param maxLength 最大输入长度
     */
    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 键盘绑定EditText
     *
     * @param editText EditText
     */
    public final void bindEditText(EditText editText) {
        this.editText = editText;
        Context context = activity.getApplicationContext();
        EditText boundEditText = this.editText;
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Calls setShowSoftInputOnFocus(false) reflectively so focusing the field keeps
                // the system keyboard closed; any failure is only printed, and binding continues.
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(boundEditText, false);
            } catch (SecurityException se) {
                se.printStackTrace();
            } catch (NoSuchMethodException nme) {
                nme.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Older platforms instead drop the input type, which also stops the system keyboard.
            boundEditText.setInputType(InputType.TYPE_NULL);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any system keyboard that may already be showing for this field's window.
        imm.hideSoftInputFromWindow(boundEditText.getWindowToken(), 0);
        if (numberKeyboard == null) {
            numberKeyboard = new Keyboard(activity, R.xml.keyboard_number);
        }
        if (shuffleDigits) {
            shuffleDigitKeys();
        } else {
            keyboardView.setKeyboard(numberKeyboard);
        }
        keyboardView.setEnabled(true);
        // Key previews are turned off, so pressed keys show no popup.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setOnKeyboardActionListener(actionListener);
    }

    /**
     * 自定义监听
     */
    public final void setCustomKeyListener(
            CustomKeyListener customKeyListener) {
        this.customKeyListener = customKeyListener;
    }


    /**
     * @param id integer res id
     * @return 资源ID对应的int
     */
    public final int getIntegerRes(int id) {
        return activity.getResources().getInteger(id);
    }

    /**
     * 隐藏键盘
     */
    public final void hide() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
    }
}
