/*
 * Binds the twelve view fields of OrderListActivity from a root view and clears them again. The
 * constructor looks up each id and casts the view to the field's type. It must run before the
 * activity touches any bound field. unbind nulls every field and the target, so the bindings can
 * be released only once.
 */
package com.brivofen.pos.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when an id is missing or the view has a different type. The
   * quoted field name is used in that error message.
   */
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", ClearEditText.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvSoId = Utils.findRequiredViewAsType(source, R.id.tv_soId, "field 'tvSoId'", TextView.class);
    target.btnFiscal = Utils.findRequiredViewAsType(source, R.id.btn_fiscal, "field 'btnFiscal'", Button.class);
    target.btnTicket = Utils.findRequiredViewAsType(source, R.id.btn_ticket, "field 'btnTicket'", Button.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.frame1 = Utils.findRequiredViewAsType(source, R.id.frame1, "field 'frame1'", FrameLayout.class);
    target.btn_invoice_records = Utils.findRequiredViewAsType(source, R.id.btn_invoice_records, "field 'btn_invoice_records'", Button.class);
    target.btn_invoice_records2 = Utils.findRequiredViewAsType(source, R.id.btn_invoice_records2, "field 'btn_invoice_records2'", Button.class);
    target.rl_settings = Utils.findRequiredViewAsType(source, R.id.rl_settings, "field 'rl_settings'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, any access to these fields through the activity sees null.
    target.etKeyword = null;
    target.tvTotal = null;
    target.tvNumber = null;
    target.tvSoId = null;
    target.btnFiscal = null;
    target.btnTicket = null;
    target.rv = null;
    target.checkBox = null;
    target.frame1 = null;
    target.btn_invoice_records = null;
    target.btn_invoice_records2 = null;
    target.rl_settings = null;

    this.target = null;
  }
}
