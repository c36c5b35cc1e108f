/*
 * Butter Knife binding that fills the toolbar and recycler view fields of an IndustryActivity from
 * its view tree and clears them on unbind.
 */
package com.priratix.meal.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class IndustryActivity_ViewBinding<T extends IndustryActivity> implements Unbinder {
    protected T target;

    public IndustryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled next, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.rv = null;
    }
}
