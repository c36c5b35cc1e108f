/*
 * Butter Knife binding for MealActivity. It looks up the five views it needs and routes clicks on
 * the back, category and search images to clickEvent. unbind nulls the fields and detaches those
 * listeners.
 */
package com.priratix.meal.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class MealActivity_ViewBinding<T extends MealActivity> implements Unbinder {
    protected T target;
    /**
     * These three fields keep the views that received click listeners, so unbind can remove the
     * listeners again.
     */
    private View view2131296893;
    private View view2131296962;
    private View view2131296904;

    public MealActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // One required lookup serves both the field and the click handler; a missing id throws,
        // and castView throws on a wrong type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickEvent'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296893 = view;
        // Butter Knife's debouncing listener ignores a further click that arrives before the
        // previous one is handled, so quick double taps reach clickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // Tab and pager take no clicks, so they are looked up by type only.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_category, "field 'ivCategory' and method 'clickEvent'");
        target.ivCategory = Utils.castView(view, R.id.iv_category, "field 'ivCategory'", ImageView.class);
        view2131296962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickEvent'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view2131296904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws because target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tab = null;
        target.viewPager = null;
        target.ivCategory = null;
        target.ivSearch = null;

        // Removing the listeners stops the views from holding the activity through clickEvent
        // after unbind.
        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131296962.setOnClickListener(null);
        view2131296962 = null;
        view2131296904.setOnClickListener(null);
        view2131296904 = null;
    }
}
