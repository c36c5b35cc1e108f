/*
 * Connects SaleFragment to its layout. Nine fields are filled from views found by id, and seven
 * views get a click listener that forwards to target.clickEvent(v). Three of the clickable views,
 * iv_order, iv_clear and iv_quick, get no field on the target and are referenced only from this
 * object. Those stored references let unbind detach every listener after nulling the target's
 * fields. A second unbind throws because target is cleared last.
 */
package com.priratix.meal.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class SaleFragment_ViewBinding<T extends SaleFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps one clicked view so that unbind can remove its listener; they are
   * read nowhere else.
   */
  private View view2131296345;

  private View view2131297545;

  private View view2131296907;

  private View view2131297750;

  private View view2131296940;

  private View view2131296906;

  private View view2131296957;

  public SaleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    // The view found here serves both the btn field and the click handler. castView fails if it is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'clickEvent'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    view2131296345 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap reaches
    // clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven handlers call the same target method; the view passed in is the only thing
        // that differs between them.
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'clickEvent'");
    target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    view2131297545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clearCustomer, "field 'ivClearCustomer' and method 'clickEvent'");
    target.ivClearCustomer = Utils.castView(view, R.id.iv_clearCustomer, "field 'ivClearCustomer'", ImageView.class);
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_table, "field 'tvTable' and method 'clickEvent'");
    target.tvTable = Utils.castView(view, R.id.tv_table, "field 'tvTable'", TextView.class);
    view2131297750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // These four views are plain lookups with no click handling.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // This lookup exists only for the click handler; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_order, "method 'clickEvent'");
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'clickEvent'");
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quick, "method 'clickEvent'");
    view2131296957 = view;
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

    target.rv = null;
    target.btn = null;
    target.tvCustomer = null;
    target.ivClearCustomer = null;
    target.tvTable = null;
    target.swipeRefreshLayout = null;
    target.tvTotal = null;
    target.tvNumber = null;
    target.rlEmpty = null;

    // Listeners are removed through the stored views, which still hold their references after the
    // target's fields were nulled above.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131297545.setOnClickListener(null);
    view2131297545 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131297750.setOnClickListener(null);
    view2131297750 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;

    // Clearing target last makes a repeated unbind hit the exception at the top.
    this.target = null;
  }
}
