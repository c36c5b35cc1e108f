/*
 * Butter Knife binder for TableActivity. It assigns the two TabLayouts, the RecyclerView, the
 * search button, the EditText and the ViewPager, and unbind nulls them all. Field names match
 * TableActivity's package-visible fields, so renaming one there needs the same change here.
 */
package com.priratix.meal.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class TableActivity_ViewBinding<T extends TableActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup passes a label naming the target field, which goes into the error raised when
     * that view is missing from the layout.
     */
    public TableActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.tabState = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tabState'",
                TabLayout.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'",
                RecyclerView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field " +
                "'btnSearch'", TextView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field " +
                "'viewPager'", ViewPager.class);
    }

    /**
     * After this the target's six view fields are null, and calling unbind again throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tab = null;
        target.tabState = null;
        target.rv2 = null;
        target.btnSearch = null;
        target.et = null;
        target.viewPager = null;

        this.target = null;
    }
}
