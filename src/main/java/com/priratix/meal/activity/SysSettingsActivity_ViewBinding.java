/*
 * Butter Knife binder for SysSettingsActivity. It assigns the toolbar and RecyclerView fields and
 * routes clicks on iv_settings through SysSettingsClickListener, which gets both this binder and
 * the target. unbind detaches that listener and clears every reference.
 */
package com.priratix.meal.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class SysSettingsActivity_ViewBinding<T extends SysSettingsActivity> implements Unbinder {
    protected T target;

    private View settingsView;

    public SysSettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        settingsView = Utils.findRequiredView(source, R.id.iv_settings, "method 'clickEvent'");
        settingsView.setOnClickListener(new SysSettingsClickListener(this, target));
    }

    /**
     * Clearing target last makes a repeated unbind throw. The click listener is removed before
     * settingsView is dropped, so the view no longer holds it.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.rv = null;


        settingsView.setOnClickListener(null);
        settingsView = null;

        this.target = null;
    }
}
