/*
 * Thin wrappers that start an activity by class, optionally with a bundle of extras or a request
 * code, and that show or hide the soft keyboard for a given view.
 */
package com.brivofen.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens screens and shows or hides the soft keyboard.
 */
public class UIHelper {

    public static void jumpActivity(Context context, Class<?> target) {
        context.startActivity(new Intent(context, target));
    }

    public static void jumpActivityWithBundle(Context context, Class<?> target, Bundle bundle) {
        context.startActivity(new Intent(context, target).putExtras(bundle));
    }

    public static void jumpActivityForResult(Activity activity, Class<?> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }

    /**
     * The request code comes back to the caller's onActivityResult, where it tells apart the
     * screens that activity started.
     */
    public static void jumpActivityWithBundleForResult(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target).putExtras(bundle), requestCode);
    }

    /**
     * Any view attached to the window supplies the token the input method needs to hide its
     * keyboard.
     */
    public static void hideSystemKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSystemKeyBoard(View view) {
        // The view takes focus first because showSoftInput acts on the focused input view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
