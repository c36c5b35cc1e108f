/*
 * Connects the HotelSaleActivity layout to the activity. The constructor looks up each required
 * view by id inside source and stores the typed view in the target's field. It also gives eight
 * views debounced click listeners that call target methods such as settlement, clear or holdOrder.
 * unbind undoes this by clearing the fields, detaching those listeners and dropping target. The
 * constructor must run before unbind, and unbind works only once.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.MyCustomButton;

public class HotelSaleActivity_ViewBinding<T extends HotelSaleActivity> implements Unbinder {
  protected T target;

  /**
   * Each view that gets a click listener is also kept in one of these private fields, including
   * views with no target field, so unbind can detach every listener.
   */
  private View viewTvDeskNo;

  private View viewBtnSettlement;

  private View viewBtnSaleOperate;

  private View viewIvRemoveDesk;

  private View viewBtnClear;

  private View viewBtnSelectDesk;

  private View viewBtnHoldOrder;

  private View viewBtnTakeOrder;

  public HotelSaleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the listener. The description string names them in the
    // error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.tv_desk_no, "field 'tvDeskNo' and method 'select'");
    target.tvDeskNo = Utils.castView(view, R.id.tv_desk_no, "field 'tvDeskNo'", TextView.class);
    viewTvDeskNo = view;
    // The debounced listener keeps a quick double tap from calling the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // tv_desk_no and btn_select_desk both call select, each passing the tapped view.
        target.select(v);
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvSubCount = Utils.findRequiredViewAsType(source, R.id.tv_sub_count, "field 'tvSubCount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'settlement'");
    target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", LinearLayout.class);
    viewBtnSettlement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settlement(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sale_operate, "field 'btnSaleOperate' and method 'switchSale'");
    target.btnSaleOperate = Utils.castView(view, R.id.btn_sale_operate, "field 'btnSaleOperate'", MyCustomButton.class);
    viewBtnSaleOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchSale(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_desk, "field 'ivRemoveDesk' and method 'removeDesk'");
    target.ivRemoveDesk = Utils.castView(view, R.id.iv_remove_desk, "field 'ivRemoveDesk'", ImageView.class);
    viewIvRemoveDesk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeDesk(v);
      }
    });
    // btnDiscount and btnImmedMinus are bound as fields only; this binding attaches no click
    // handling to them.
    target.btnDiscount = Utils.findRequiredViewAsType(source, R.id.btn_discount, "field 'btnDiscount'", MyCustomButton.class);
    target.btnImmedMinus = Utils.findRequiredViewAsType(source, R.id.btn_immed_minus, "field 'btnImmedMinus'", MyCustomButton.class);
    // btn_clear has a click handler but no target field, so viewBtnClear is the binding's only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'clear'");
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_desk, "method 'select'");
    viewBtnSelectDesk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hold_order, "method 'holdOrder'");
    viewBtnHoldOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.holdOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_order, "method 'takeOrder'");
    viewBtnTakeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeOrder(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the activity holding no views from this layout.
    target.tvDeskNo = null;
    target.tvTotal = null;
    target.tvSubCount = null;
    target.tvCount = null;
    target.btnSettlement = null;
    target.btnSaleOperate = null;
    target.ivRemoveDesk = null;
    target.btnDiscount = null;
    target.btnImmedMinus = null;

    // Each anonymous listener captured target, so removing it stops the views from reaching the
    // activity after unbind.
    viewTvDeskNo.setOnClickListener(null);
    viewTvDeskNo = null;
    viewBtnSettlement.setOnClickListener(null);
    viewBtnSettlement = null;
    viewBtnSaleOperate.setOnClickListener(null);
    viewBtnSaleOperate = null;
    viewIvRemoveDesk.setOnClickListener(null);
    viewIvRemoveDesk = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnSelectDesk.setOnClickListener(null);
    viewBtnSelectDesk = null;
    viewBtnHoldOrder.setOnClickListener(null);
    viewBtnHoldOrder = null;
    viewBtnTakeOrder.setOnClickListener(null);
    viewBtnTakeOrder = null;

    this.target = null;
  }
}
