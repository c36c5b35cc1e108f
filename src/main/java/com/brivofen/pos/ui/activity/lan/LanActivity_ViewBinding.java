/*
 * Binds the toolbar view into LanActivity.mToolbar when created; unbind clears that field and the
 * target so the activity's views are no longer held.
 */
package com.brivofen.pos.ui.activity.lan;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class LanActivity_ViewBinding<T extends LanActivity> implements Unbinder {
    protected T target;

    public LanActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout has no toolbar view or if that view is not a
        // Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;

        this.target = null;
    }
}
