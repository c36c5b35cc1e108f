/*
 * Butter Knife binder for TableOrderActivity. It binds no fields and only routes clicks on iv_back
 * to TableOrderClickListener, which gets the binder and the target.
 */
package com.priratix.meal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class TableOrderActivity_ViewBinding<T extends TableOrderActivity> implements Unbinder {
    protected T target;

    private View backView;

    public TableOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickEvent'");
        backView = view;
        view.setOnClickListener(new TableOrderClickListener(this, target));
    }

    /**
     * Removes the back listener and drops both references. A second call throws because target is
     * already null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
