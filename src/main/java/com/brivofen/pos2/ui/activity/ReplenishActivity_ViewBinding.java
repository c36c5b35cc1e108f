/*
 * Binds the replenish screen's input, order frame and total text from the layout by id, failing on
 * a missing or mistyped view; unbind clears them and the target, and a second call throws
 * IllegalStateException.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class ReplenishActivity_ViewBinding<T extends ReplenishActivity> implements Unbinder {
    protected T target;

    public ReplenishActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The EditText with id et is stored in the field named autoTextView.
        target.autoTextView = Utils.findRequiredViewAsType(source, R.id.et, "field 'autoTextView'", EditText.class);
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.autoTextView = null;
        target.frame = null;
        target.tvTotal = null;

        this.target = null;
    }
}
