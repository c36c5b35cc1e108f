/*
 * Butter Knife binder for MenuActivity that assigns its toolbar and RecyclerView fields from the
 * layout. unbind clears them again.
 */
package com.priratix.meal.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class MenuActivity_ViewBinding<T extends MenuActivity> implements Unbinder {
    protected T target;

    public MenuActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    /**
     * Nulls the target's view fields and then this.target, so a second unbind throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.rv = null;

        this.target = null;
    }
}
