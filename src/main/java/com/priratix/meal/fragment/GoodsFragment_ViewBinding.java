/*
 * Binds GoodsFragment's fields to views found under the given root view. Clicks on the category
 * and search icons go to clickEvent through debouncing listeners. findRequiredView fails when an
 * id is missing, with the quoted text naming the field or method concerned. unbind clears the four
 * fields, detaches both click listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.priratix.meal.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class GoodsFragment_ViewBinding<T extends GoodsFragment> implements Unbinder {
    protected T target;
    /**
     * These two clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131296904;
    private View view2131296962;

    public GoodsFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // tab and viewPager are found and cast in one step because no listener is attached to
        // them.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_category, "field 'ivCategory' and method 'clickEvent'");
        target.ivCategory = Utils.castView(view, R.id.iv_category, "field 'ivCategory'", ImageView.class);
        view2131296904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickEvent'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view2131296962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tab = null;
        target.ivCategory = null;
        target.ivSearch = null;
        target.viewPager = null;

        view2131296904.setOnClickListener(null);
        view2131296904 = null;
        view2131296962.setOnClickListener(null);
        view2131296962 = null;

        this.target = null;
    }
}
