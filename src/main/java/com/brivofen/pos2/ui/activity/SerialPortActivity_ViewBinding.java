/*
 * Butter Knife binder for SerialPortActivity: it assigns fourteen view fields on the target and
 * attaches a separate click listener to each of eleven buttons, keeping those buttons only in this
 * binder. unbind nulls the fields, detaches all eleven listeners and clears target; a second call
 * throws IllegalStateException.
 */
package com.brivofen.pos2.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class SerialPortActivity_ViewBinding<T extends SerialPortActivity> implements Unbinder {
  protected T target;

  /**
   * These eleven view fields exist only so unbind can remove the listeners; the target is given no
   * fields for these buttons.
   */
  private View btnRoView;

  private View btnRoUsbView;

  private View btnRo1View;

  private View btnRo2View;

  private View btnRoPrintView;

  private View btnOpenDrawerView;

  private View btnMergeGoodsView;

  private View btnMergeGoods1View;

  private View btnMergeGoods2View;

  private View btnMergeGoods3View;

  private View btnReturnGoodsView;

  public SerialPortActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if its id is missing from the layout or the view is not of the
    // stated class, so a mismatch surfaces when the activity binds.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_printer, "field 'mListView'", ListView.class);
    target.btnTestWeight = Utils.findRequiredViewAsType(source, R.id.btnTestWeight, "field 'btnTestWeight'", Button.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvDatas = Utils.findRequiredViewAsType(source, R.id.tv_datas, "field 'tvDatas'", TextView.class);
    target.tvSendData = Utils.findRequiredViewAsType(source, R.id.tv_sendData, "field 'tvSendData'", TextView.class);
    target.rlElec = Utils.findRequiredViewAsType(source, R.id.rl_elec, "field 'rlElec'", RelativeLayout.class);
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    target.llHuTax = Utils.findRequiredViewAsType(source, R.id.ll_hu_tax, "field 'llHuTax'", LinearLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.etHuVatRate = Utils.findRequiredViewAsType(source, R.id.etHuVatRate, "field 'etHuVatRate'", EditText.class);
    target.etHuTotalPrice = Utils.findRequiredViewAsType(source, R.id.etHuTotalPrice, "field 'etHuTotalPrice'", EditText.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", EditText.class);
    target.etUsbName = Utils.findRequiredViewAsType(source, R.id.et_usbName, "field 'etUsbName'", EditText.class);
    // Button lookups are untyped because only a click listener is needed; a missing id throws here
    // and ends the constructor, so the buttons after it get no listener.
    view = Utils.findRequiredView(source, R.id.btnRo, "method 'onClick'");
    btnRoView = view;
    // Each button gets its own listener class, constructed with this binder and the target.
    view.setOnClickListener(new BtnRoClickListener(this, target));
    // view is reused for every button, so each result is saved in its own field before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btnRoUsb, "method 'onClick'");
    btnRoUsbView = view;
    view.setOnClickListener(new BtnRoUsbClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnRo1, "method 'onClick'");
    btnRo1View = view;
    view.setOnClickListener(new BtnRo1ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnRo2, "method 'onClick'");
    btnRo2View = view;
    view.setOnClickListener(new BtnRo2ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnRoPrint, "method 'onClick'");
    btnRoPrintView = view;
    view.setOnClickListener(new BtnRoPrintClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnOpenDrawer, "method 'onClick'");
    btnOpenDrawerView = view;
    view.setOnClickListener(new BtnOpenDrawerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnMergeGoods, "method 'onClick'");
    btnMergeGoodsView = view;
    view.setOnClickListener(new BtnMergeGoodsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnMergeGoods1, "method 'onClick'");
    btnMergeGoods1View = view;
    view.setOnClickListener(new BtnMergeGoods1ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnMergeGoods2, "method 'onClick'");
    btnMergeGoods2View = view;
    view.setOnClickListener(new BtnMergeGoods2ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnMergeGoods3, "method 'onClick'");
    btnMergeGoods3View = view;
    view.setOnClickListener(new BtnMergeGoods3ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnReturnGoods, "method 'onClick'");
    btnReturnGoodsView = view;
    view.setOnClickListener(new BtnReturnGoodsClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null once unbind has finished, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these releases the target's references to the bound views.
    target.mToolbar = null;
    target.mListView = null;
    target.btnTestWeight = null;
    target.tvWeight = null;
    target.tvDatas = null;
    target.tvSendData = null;
    target.rlElec = null;
    target.llInvoice = null;
    target.llHuTax = null;
    target.et = null;
    target.etHuVatRate = null;
    target.etHuTotalPrice = null;
    target.msg = null;
    target.etUsbName = null;

    // Each listener is detached before its view reference is dropped; dropping the reference first
    // would leave no way to remove the listener here.
    btnRoView.setOnClickListener(null);
    btnRoView = null;
    btnRoUsbView.setOnClickListener(null);
    btnRoUsbView = null;
    btnRo1View.setOnClickListener(null);
    btnRo1View = null;
    btnRo2View.setOnClickListener(null);
    btnRo2View = null;
    btnRoPrintView.setOnClickListener(null);
    btnRoPrintView = null;
    btnOpenDrawerView.setOnClickListener(null);
    btnOpenDrawerView = null;
    btnMergeGoodsView.setOnClickListener(null);
    btnMergeGoodsView = null;
    btnMergeGoods1View.setOnClickListener(null);
    btnMergeGoods1View = null;
    btnMergeGoods2View.setOnClickListener(null);
    btnMergeGoods2View = null;
    btnMergeGoods3View.setOnClickListener(null);
    btnMergeGoods3View = null;
    btnReturnGoodsView.setOnClickListener(null);
    btnReturnGoodsView = null;

    // Cleared last, which is what makes the guard above throw on a later call.
    this.target = null;
  }
}
