/*
 * Connects SaleDetailFragment's rv and swipeRefresh fields to views found by id under the given
 * root, and clears them on unbind. A second unbind throws, because target is null after the first
 * call.
 */
package com.priratix.meal.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class SaleDetailFragment_ViewBinding<T extends SaleDetailFragment> implements Unbinder {
  protected T target;

  public SaleDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups fail when the id is absent or the view has a different type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
