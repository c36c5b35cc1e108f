/*
 * List adapter for the balance dialog's payment methods. setPayModes adds cash first, then the
 * methods switched on by the fragment's flags and preferences, then the caller's extra modes.
 * selectedIndex marks which row shows its check mark; setSelectedPayId moves that mark by pay id,
 * and getSelectedPayId or getSelectedItem read it back. The fragment supplies the labels, flags
 * and preferences.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.api.bean.PayModeBean;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.BaseListAdapter;
import com.brivofen.widget.BreakTextView;

import java.util.ArrayList;
import java.util.List;

final class PayModeAdapter extends BaseListAdapter<PayModeBean> {
  /**
   * Set to the cash entry by setPayModes.
   */
  private PayModeBean checkedBean;
  /**
   * Row index of the chosen method. It starts at 0, which is the cash row once modes are loaded.
   */
  int selectedIndex = 0;
  private boolean initialChecked = true;
  /**
   * Suggested default pay id: 0 until setPayModes runs, then Debit or Credit when shown. Credit is
   * assigned second, so it wins when both are shown.
   */
  private int defaultPayId = 0;
  final BalanceDialogFragment fragment;

  public PayModeAdapter(BalanceDialogFragment fragment, Context context) {
    super(context);

    this.fragment = fragment;
  }

  public final int getDefaultPayId() {
    return this.defaultPayId;
  }

  /**
   * Linear search by pay id; the first match wins and triggers a redraw, and an unknown id leaves
   * the selection unchanged.
   */
  public final void setSelectedPayId(int payId) {
    for (int i = 0; i < this.items.size(); i++) {
      if (payId == this.items.get(i).PayId) {
        this.selectedIndex = i;
        notifyDataSetChanged();
        return;
      }
    }
  }

  /**
   * Items are appended and never cleared here, so calling this twice lists every mode twice.
   */
  public final void setPayModes(List<PayModeBean> extraModes) {
    ArrayList modes = new ArrayList();
    PayModeBean cashMode = new PayModeBean(PayTypeEnum.Cash.ordinal(), this.fragment.getString(R.string.pay_cash), R.mipmap.k_pay_cash);
    cashMode.checked = true;
    modes.add(cashMode);
    if (this.fragment.showDebitPay) {
      this.defaultPayId = PayTypeEnum.Debit.ordinal();
      modes.add(new PayModeBean(PayTypeEnum.Debit.ordinal(), this.fragment.getString(R.string.pay_debit_card), R.mipmap.k_pay_debit));
    }
    if (this.fragment.showCreditPay) {
      modes.add(new PayModeBean(PayTypeEnum.Credit.ordinal(), this.fragment.getString(R.string.pay_credit_card), R.mipmap.k_pay_credit));
      this.defaultPayId = PayTypeEnum.Credit.ordinal();
    }
    if (this.fragment.prefs.getBoolean("EnableAlipay", false))
    modes.add(new PayModeBean(PayTypeEnum.AliPay.ordinal(),
            this.fragment.alipayLabel, R.mipmap.dark_alipay));
    if (this.fragment.prefs.getBoolean("EnableWXPay", false)) {
    modes.add(new PayModeBean(PayTypeEnum.WXPay.ordinal(), this.fragment.getString(R.string.pay_wxpay), R.mipmap.dark_wxpay));}

    // VipCard is always added; Voucher is added only when the fragment enables it.
    modes.add(new PayModeBean(PayTypeEnum.VipCard.ordinal(), this.fragment.getString(R.string.pay_vip_card), R.mipmap.k_pay_vip));
    if (this.fragment.voucherEnabled) {
      modes.add(new PayModeBean(PayTypeEnum.Voucher.ordinal(), this.fragment.getString(R.string.voucher), R.mipmap.k_pay_vip));
    }
    this.items.addAll(modes);
    // Null or empty extra modes add nothing; otherwise they follow the built-in ones in their
    // given order.
    if (!ListUtils.isEmpty(extraModes)) {
      this.items.addAll(extraModes);
    }
    this.checkedBean = cashMode;
    notifyDataSetChanged();
  }

  public final int getSelectedPayId()
  {
    try
    {
      // An out-of-range index throws and is caught; it falls back to the Cash id, as a null item
      // does.
      PayModeBean payMode = this.items.get(this.selectedIndex);
      if (payMode != null)
      {
        return payMode.PayId;
      }
    } catch (Exception ignored) {
    }
    return PayTypeEnum.Cash.ordinal();
  }

  public final PayModeBean getSelectedItem()
  {
    return getItem(this.selectedIndex);
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    PayModeViewHolder viewHolder;
    // A new row is inflated only when no recycled view is given, and its holder is stored in the
    // view's tag so that reused rows skip findViewById.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_pay_mode, null);
      PayModeViewHolder holder = new PayModeViewHolder(this.fragment);
      holder.titleView = ((BreakTextView)convertView.findViewById(R.id.tv1));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.iv));
      holder.checkView = ((TextView)convertView.findViewById(R.id.vw_check));
      holder.container = ((LinearLayout)convertView.findViewById(R.id.container));
      convertView.setTag(holder);
      viewHolder = holder;
    } else {
      viewHolder = (PayModeViewHolder)convertView.getTag();
    }
    PayModeBean payMode = getItem(position);
    // Only the selected row shows the check view; every other row hides it.
    viewHolder.checkView.setVisibility(this.selectedIndex == position ? View.VISIBLE : View.GONE);
    viewHolder.titleView.setText(payMode.PayText);
    viewHolder.iconView.setVisibility(View.VISIBLE);
    viewHolder.iconView.setImageResource(payMode.PayIcon);
    return convertView;
  }
}
