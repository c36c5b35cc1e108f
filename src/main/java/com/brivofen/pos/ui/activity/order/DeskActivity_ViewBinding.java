/*
 * Binds the six views DeskActivity uses by resource id into its fields and clears them on unbind.
 * A missing required view makes the constructor fail with a message naming the field.
 */
package com.brivofen.pos.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.pos.R;

public class DeskActivity_ViewBinding<T extends DeskActivity> implements Unbinder {
  protected T target;

  public DeskActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can null the same fields later.
    this.target = target;

    target.mDeskTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mDeskTitle'", TextView.class);
    target.btnAddFood = Utils.findRequiredViewAsType(source, R.id.btn_add_food, "field 'btnAddFood'", TextView.class);
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btn_settlement, "field 'btnSettlement'", TextView.class);
    target.btnPrintSingle = Utils.findRequiredViewAsType(source, R.id.iv_print_single, "field 'btnPrintSingle'", ImageView.class);
    target.autoOrderMore = Utils.findRequiredViewAsType(source, R.id.auto_order_more, "field 'autoOrderMore'", AutoFlowLayout.class);
    target.mRvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'mRvRoom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDeskTitle = null;
    target.btnAddFood = null;
    target.btnSettlement = null;
    target.btnPrintSingle = null;
    target.autoOrderMore = null;
    target.mRvRoom = null;

    // Cleared last, after the fields, so a repeat call hits the check above.
    this.target = null;
  }
}
