/*
 * Connects TableSaleFragment's fields and its clickEvent handler to views from an inflated layout.
 * The constructor finds each required view by id, assigns nine of them to the fragment's fields,
 * and gives seven a debouncing click listener that forwards to clickEvent. Those seven are also
 * kept here so unbind can detach their listeners. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.priratix.meal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

/**
 * The generic target type lets the same binding serve subclasses of TableSaleFragment.
 */
public class TableSaleFragment_ViewBinding<T extends TableSaleFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Views that received click listeners are kept only so unbind can remove those listeners
     * later.
     */
    private View tvCustomerView;
    private View ivClearCustomerView;
    private View btnView;
    private View ivAddView;
    private View btnAddView;
    private View btnClearView;
    private View ivClearView;

    public TableSaleFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'clickEvent'");
        // tv_customer is both a field and a click source, so it is looked up once and used for
        // both.
        target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
        tvCustomerView = view;
        // The debouncing listener suppresses rapid repeated clicks, so double taps do not open two
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clearCustomer, "field 'ivClearCustomer' and method 'clickEvent'");
        target.ivClearCustomer = Utils.castView(view, R.id.iv_clearCustomer, "field 'ivClearCustomer'", ImageView.class);
        ivClearCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });

        // These seven views are display-only, so they get no listener and are not kept for unbind.
        target.tvDesk = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'tvDesk'", TextView.class);
        target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tvDatetime'", TextView.class);
        target.tvSaler = Utils.findRequiredViewAsType(source, R.id.tv_saler, "field 'tvSaler'", TextView.class);
        target.tvRepastNumber = Utils.findRequiredViewAsType(source, R.id.tv_repastNumber, "field 'tvRepastNumber'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvBaseTotal = Utils.findRequiredViewAsType(source, R.id.tv_baseTotal, "field 'tvBaseTotal'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        // From here on, the views have no field in the fragment and are bound only so their clicks
        // reach clickEvent.
        view = Utils.findRequiredView(source, R.id.btn, "method 'clickEvent'");
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'clickEvent'");
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickEvent'");
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'clickEvent'");
        btnClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'clickEvent'");
        ivClearView = view;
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
        // Guards against unbinding twice, which would otherwise fail later on the already-nulled
        // view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the fragment from holding views after its layout is gone.
        target.tvCustomer = null;
        target.ivClearCustomer = null;
        target.tvDesk = null;
        target.tvDatetime = null;
        target.tvSaler = null;
        target.tvRepastNumber = null;
        target.tvTotal = null;
        target.tvBaseTotal = null;
        target.tvNumber = null;

        // Each listener holds the target, so removing it breaks the link from the view back to the
        // fragment.
        tvCustomerView.setOnClickListener(null);
        tvCustomerView = null;

        ivClearCustomerView.setOnClickListener(null);
        ivClearCustomerView = null;

        btnView.setOnClickListener(null);
        btnView = null;

        ivAddView.setOnClickListener(null);
        ivAddView = null;

        btnAddView.setOnClickListener(null);
        btnAddView = null;

        btnClearView.setOnClickListener(null);
        btnClearView = null;

        ivClearView.setOnClickListener(null);
        ivClearView = null;

        // Cleared last, so a later unbind call hits the guard above.
        this.target = null;
    }
}
