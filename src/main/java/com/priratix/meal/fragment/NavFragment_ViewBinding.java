/*
 * Wires NavFragment to its layout. It binds the language row and the user label to fields, and
 * sends clicks from six menu views to the single clickEvent method, passing the clicked view. Only
 * menuLang is both a field and a click target; the other five clickable views are kept only in
 * private fields here. DebouncingOnClickListener is the ButterKnife listener that ignores rapid
 * repeat clicks. unbind nulls both fields, removes every listener and drops the target, after
 * which a second call throws IllegalStateException.
 */
package com.priratix.meal.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class NavFragment_ViewBinding<T extends NavFragment> implements Unbinder {
    protected T target;
    /**
     * One field per clickable view, held so unbind can detach each listener.
     */
    private View view2131297135;
    private View view2131297139;
    private View view2131297138;
    private View view2131297140;
    private View view2131297136;
    private View view2131297137;

    public NavFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.menu_lang, "field 'menuLang' and method 'clickEvent'");
        target.menuLang = Utils.castView(view, R.id.menu_lang, "field 'menuLang'", RelativeLayout.class);
        view2131297135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // tvUser is a plain field with no click handler.
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        // From here on the failure text names only the method, because these views are not stored
        // on the target.
        view = Utils.findRequiredView(source, R.id.menu_sync, "method 'clickEvent'");
        view2131297139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_settings, "method 'clickEvent'");
        view2131297138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_user, "method 'clickEvent'");
        view2131297140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_logout, "method 'clickEvent'");
        view2131297136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_order_online, "method 'clickEvent'");
        view2131297137 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.menuLang = null;
        // Both bound fields are released so the fragment no longer holds views after unbinding.
        target.tvUser = null;

        view2131297135.setOnClickListener(null);
        view2131297135 = null;
        view2131297139.setOnClickListener(null);
        view2131297139 = null;
        view2131297138.setOnClickListener(null);
        view2131297138 = null;
        view2131297140.setOnClickListener(null);
        view2131297140 = null;
        view2131297136.setOnClickListener(null);
        view2131297136 = null;
        view2131297137.setOnClickListener(null);
        view2131297137 = null;

        // The target is cleared last, so a repeated unbind fails the null check at the top.
        this.target = null;
    }
}
