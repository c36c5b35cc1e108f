/*
 * A popup window that dims its host activity by lowering the activity window's alpha as soon as it
 * is constructed. When dismissed, it restores full opacity and then notifies an optional
 * DismissCallback. It registers itself as its own dismiss listener, so a later
 * setOnDismissListener call would replace this restore step.
 */
package com.brivofen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class DimPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Activity activity;
    private float dimAlpha = 0.95f;
    private DismissCallback dismissCallback;

    public DimPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height, false);
        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOnDismissListener(this);
        // Dimming happens at construction, not at show; the alpha returns to 1.0 only in
        // onDismiss.
        applyWindowAlpha(dimAlpha);
    }

    private void applyWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window: 0.95 draws it at 95% opacity, and 1.0
        // draws it fully opaque.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public final void setDimAlpha(float alpha) {
        // The new alpha is applied at once as well as stored.
        dimAlpha = alpha;
        applyWindowAlpha(alpha);
    }

    public final void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    @Override
    public final void onDismiss() {
        applyWindowAlpha(1.0f);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
