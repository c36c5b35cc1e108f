/*
 * Binds OrderActivity's buttons, text views and layouts to their resource ids when constructed,
 * and wires the upload-paid-order button to a click listener. unbind reverses this: it nulls every
 * bound field, detaches that listener from the view it was set on, and marks the binding cleared.
 * A missing required view fails the constructor with a message naming the field. A second unbind
 * throws instead of clearing twice.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.pos.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the raw upload button view so unbind can remove its click listener even after the
   * target's field is nulled.
   */
  private View btnUploadPaidOrderView;

  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType looks up the id in source and casts it to the given class; the
    // string is used only in the error message.
    target.btnSync = Utils.findRequiredViewAsType(source, R.id.btn_sync, "field 'btnSync'", Button.class);
    // Shared local that receives the raw view found for the upload button.
    View view;
    // The lookup and the cast are split so the uncast view can be kept in a field and given a
    // listener. The description names both the field and the uploadPaidOrder method for the error
    // message.
    target.btnUploadPaidOrder = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_upload_paid_order, "field 'btnUploadPaidOrder' and method 'uploadPaidOrder'"), R.id.btn_upload_paid_order, "field 'btnUploadPaidOrder'", Button.class);
    btnUploadPaidOrderView = view;
    // The listener gets both this binding and the target, so a click is handled through that pair.
    view.setOnClickListener(new UploadPaidOrderClickListener(this, target));
    target.btnFiscal = Utils.findRequiredViewAsType(source, R.id.btn_fiscal, "field 'btnFiscal'", Button.class);
    target.btnFiscalReturn = Utils.findRequiredViewAsType(source, R.id.btn_fiscal_return, "field 'btnFiscalReturn'", Button.class);
    target.btnPlBill = Utils.findRequiredViewAsType(source, R.id.btn_pl_bill, "field 'btnPlBill'", Button.class);
    target.btnHuBill = Utils.findRequiredViewAsType(source, R.id.btn_hu_bill, "field 'btnHuBill'", Button.class);
    target.btnReprint = Utils.findRequiredViewAsType(source, R.id.btn_reprint, "field 'btnReprint'", Button.class);
    target.btnPrintLabel = Utils.findRequiredViewAsType(source, R.id.btn_printLabel, "field 'btnPrintLabel'", Button.class);
    target.btnPrintKitchen = Utils.findRequiredViewAsType(source, R.id.btn_printKitchen, "field 'btnPrintKitchen'", Button.class);
    target.btnReprint2 = Utils.findRequiredViewAsType(source, R.id.btn_reprint2, "field 'btnReprint2'", Button.class);
    target.btnReprintKitchen = Utils.findRequiredViewAsType(source, R.id.btn_reprint_kitchen, "field 'btnReprintKitchen'", Button.class);
    target.btnPrintDeliveryNote = Utils.findRequiredViewAsType(source, R.id.btn_print_delivery_note, "field 'btnPrintDeliveryNote'", Button.class);
    // btnSettlement has the same id name as in DeskActivity's binding but is bound here as a
    // Button rather than a TextView.
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
    target.btnTransport = Utils.findRequiredViewAsType(source, R.id.btn_transport, "field 'btnTransport'", Button.class);
    target.mTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'mTvOrderTotal'", TextView.class);
    target.mTvOrderQTY = Utils.findRequiredViewAsType(source, R.id.tv_order_qty, "field 'mTvOrderQTY'", TextView.class);
    target.autoOrderMore = Utils.findRequiredViewAsType(source, R.id.auto_order_more, "field 'autoOrderMore'", AutoFlowLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvWipedChange = Utils.findRequiredViewAsType(source, R.id.tv_wipedChange, "field 'tvWipedChange'", TextView.class);
    target.tvTotalVatPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalVatPrice, "field 'tvTotalVatPrice'", TextView.class);
    target.tvTotalPricePreTax = Utils.findRequiredViewAsType(source, R.id.tv_totalPricePreTax, "field 'tvTotalPricePreTax'", TextView.class);
    target.tvShiPay = Utils.findRequiredViewAsType(source, R.id.tv_shi_pay, "field 'tvShiPay'", TextView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.tvVipPhone = Utils.findRequiredViewAsType(source, R.id.tv_vip_phone, "field 'tvVipPhone'", TextView.class);
    target.tvVipTax = Utils.findRequiredViewAsType(source, R.id.tv_vip_tax, "field 'tvVipTax'", TextView.class);
    target.tvVipBalance = Utils.findRequiredViewAsType(source, R.id.tv_vip_balance, "field 'tvVipBalance'", TextView.class);
    target.tvVipBalance2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_balance2, "field 'tvVipBalance2'", TextView.class);
    target.tvSaler = Utils.findRequiredViewAsType(source, R.id.tv_saler, "field 'tvSaler'", TextView.class);
    target.mTvEarliestOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_earliest_order_time, "field 'mTvEarliestOrderTime'", TextView.class);
    target.tvChanger = Utils.findRequiredViewAsType(source, R.id.tv_changer, "field 'tvChanger'", TextView.class);
    target.tvVoucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'tvVoucher'", TextView.class);
    target.tvVoucherUse = Utils.findRequiredViewAsType(source, R.id.tv_voucher_use, "field 'tvVoucherUse'", TextView.class);
    target.tvCardPay = Utils.findRequiredViewAsType(source, R.id.tv_card_pay, "field 'tvCardPay'", TextView.class);
    target.tvFinalPay = Utils.findRequiredViewAsType(source, R.id.tv_final_pay, "field 'tvFinalPay'", TextView.class);
    // The order info panel and the VIP panel are bound as layouts, not text views.
    target.rlOrderInfo = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'rlOrderInfo'", RelativeLayout.class);
    target.llVipInfo = Utils.findRequiredViewAsType(source, R.id.ll_vip_info, "field 'llVipInfo'", LinearLayout.class);
    target.btnStartSync = Utils.findRequiredViewAsType(source, R.id.btn_start_sync, "field 'btnStartSync'", Button.class);
    target.btnReceiptId = Utils.findRequiredViewAsType(source, R.id.btn_receiptId, "field 'btnReceiptId'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled in the same order they were bound. The views themselves stay in the
    // hierarchy.
    target.btnSync = null;
    target.btnUploadPaidOrder = null;
    target.btnFiscal = null;
    target.btnFiscalReturn = null;
    target.btnPlBill = null;
    target.btnHuBill = null;
    target.btnReprint = null;
    target.btnPrintLabel = null;
    target.btnPrintKitchen = null;
    target.btnReprint2 = null;
    target.btnReprintKitchen = null;
    target.btnPrintDeliveryNote = null;
    target.btnSettlement = null;
    target.btnTransport = null;
    target.mTvOrderTotal = null;
    target.mTvOrderQTY = null;
    target.autoOrderMore = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.tvOrder = null;
    target.tvOrderDate = null;
    target.tvTotal = null;
    target.tvCoupon = null;
    target.tvReduce = null;
    target.tvWipedChange = null;
    target.tvTotalVatPrice = null;
    target.tvTotalPricePreTax = null;
    target.tvShiPay = null;
    target.tvVipName = null;
    target.tvVipPhone = null;
    target.tvVipTax = null;
    target.tvVipBalance = null;
    target.tvVipBalance2 = null;
    target.tvSaler = null;
    target.mTvEarliestOrderTime = null;
    target.tvChanger = null;
    target.tvVoucher = null;
    target.tvVoucherUse = null;
    target.tvCardPay = null;
    target.tvFinalPay = null;
    target.rlOrderInfo = null;
    target.llVipInfo = null;
    target.btnStartSync = null;
    target.btnReceiptId = null;

    // The listener is removed from the kept view, not the target's field, because that field was
    // nulled just above.
    btnUploadPaidOrderView.setOnClickListener(null);
    btnUploadPaidOrderView = null;

    // Clearing target marks the binding as unbound for the check at the top.
    this.target = null;
  }
}
