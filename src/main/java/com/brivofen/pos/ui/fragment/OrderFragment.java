/*
 * Lists sale orders from OrderPresenter, 50 per page. The request uses a filter, a date and memo
 * pair, a hide-after-minutes setting and an order type. Each row shows the order number, quantity,
 * time, pay state, total in the order's own currency, sync and upload-error state, and any fiscal
 * receipt id. Tapping a row moves the single highlight, reports the order to an
 * OrderActionListener and toggles the row in the adapter's multi-selection set. setFilter changes
 * the date and memo and reloads.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.presenter.OrderPresenter;
import com.brivofen.pos2.bean.OrderFilter;
import com.priratix.fiscal.FiscalType;

import java.util.List;
import net.RxObservable;

public class OrderFragment extends BaseListFragment<OrderPresenter, Order> {
    //过滤项
    public OrderFilter filter;

    private String memo;
    private String date;

    //是否可以多选
    private boolean selectable;
    private int orderType = -1;//订单类型

    OrderActionListener clickListener;

    /**
     * Reads the ShowNMinuteHiddenSaleOrder setting into minutes. An empty value means 30, "15"
     * means 15, and text that parseInt rejects throws inside the try, so 30 stays. The bundle
     * holds null date and memo entries, while the passed values go to fields; createRequest sends
     * both pairs to the presenter.
     */
    public static OrderFragment newInstance(String date, String memo, int f_type) {
        OrderFragment fragment = new OrderFragment();

        int hideMinutes = 30;//read config
        try {
            KFTApplication.getInstance().getSettings();
            String min = SettingHelper.getSettingValue("ShowNMinuteHiddenSaleOrder", "");
            hideMinutes = Integer.parseInt(StringUtils.isEmpty(min) ? "30" : min);
        } catch (Exception e) {
        }

        Bundle b = new Bundle();
        b.putString("date", null);
        b.putString("memo", null);
        b.putInt("minutes", hideMinutes);
        fragment.setArguments(b);

        fragment.date = date;
        fragment.memo = memo;

        fragment.selectable = false;
        fragment.orderType = f_type;
        return fragment;
    }

    public static OrderFragment createDefault() {
        // Uses an empty date and memo with order type -1.
        return newInstance("", "", -1);
    }

    public void setListener(OrderActionListener l) {
        clickListener = l;
    }

    /**
     * Changes the field date and memo, not the bundle entries, then reloads through onRefresh.
     */
    public void setFilter(String date, String memo) {
        this.date = date;
        this.memo = memo;
        onRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order;
    }

    @Override
    protected RxObservable createRequest() {
        // Sends the public filter field, the bundle's date and memo, the field date and memo, the
        // minutes setting, the order type and a page size of 50.
        return RxObservable.from(((OrderPresenter) mPresenter).loadData(
                filter, getArguments().getString("date"), getArguments().getString("memo"),
                date, memo, getArguments().getInt("minutes"), orderType, pageIndex, 50));
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.bright_lineColor)));
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        setEmptyIcon(R.mipmap.box_bright);
    }

    @Override
    protected void bindItem(final BaseViewHolder holder, Order item) {
        final Order d = (Order) item;

        TextView tvOrderId = (TextView) holder.getView(R.id.tv_soId);
        tvOrderId.setVisibility(StringUtils.isEmpty(d.soId) ? View.GONE : View.VISIBLE);
        tvOrderId.setText(d.soId);

        String payStatus = getString(R.string.order_no_paid);
        // status holds an enum ordinal, so only PAID.ordinal() reads as paid and every other value
        // reads as not paid.
        if (d.status == OrderStateEnum.PAID.ordinal()) {
            payStatus = getString(R.string.order_paid);
        }
        TextView tvOrderNo = (TextView) holder.getView(R.id.tv1);
        tvOrderNo.setText(d.orderNo);

        ImageView ivState = (ImageView) holder.getView(R.id.iv_state);
        // A refresh icon marks any order whose isFinishSync is not 1.
        if (d.isFinishSync == 1) {
            ivState.setVisibility(View.GONE);
        } else {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.ic_refresh);
        }

        // A new click listener tied to this row's order is set on every bind, so a reused view
        // does not keep the previous order's listener.
        tvOrderNo.setOnClickListener(new OrderClickListener(this, d));
        holder.setText(R.id.tv_QTY, getString(R.string.order_QTY) + "-" + MoneyFormat.formatDouble(d.QTY))
                .setText(R.id.tv2, d.createDateTime)
                .setText(R.id.tv_status, payStatus);

        TextView orderTotal = (TextView) holder.getView(R.id.order_total);
        orderTotal.setText(SaleCurrency.getInstance().formatTextWithSymbol(
                MoneyFormat.formatDigitToStr(d.total, d.currencyDecimals), d.currency));

        TextView tvMemo = (TextView) holder.getView(R.id.tv3);
        if (!StringUtils.isEmpty(d.memo)) {
            tvMemo.setVisibility(View.VISIBLE);
            tvMemo.setText(d.memo);
        } else {
            tvMemo.setVisibility(View.GONE);
        }

        ImageView ivPayType = (ImageView) holder.getView(R.id.iv_pay_type);
        int colorId = R.color.bright_textColor;
        // The pay-type icon and colored total appear only when status is 1. Otherwise the icon is
        // INVISIBLE, keeping its space, and the total keeps the default color. Cash and credit
        // turn the total red and debit turns it yellow. AliPay, WXPay and VipCard keep the default
        // color, and an unmatched pay type shows the cash icon in the default color.
        if (d.status == 1) {
            int iconId = R.mipmap.k_pay_cash;
            if (d.payType == PayTypeEnum.Cash.ordinal()) {
                iconId = R.mipmap.k_pay_cash;
                colorId = R.color.kRedColor;
            } else if (d.payType == PayTypeEnum.Debit.ordinal()) {
                iconId = R.mipmap.k_pay_debit;
                colorId = R.color.kYellowColor;
            } else if (d.payType == PayTypeEnum.Credit.ordinal()) {
                iconId = R.mipmap.k_pay_credit;
                colorId = R.color.kRedColor;
            } else if (d.payType == PayTypeEnum.AliPay.ordinal()) {
                iconId = R.mipmap.dark_alipay;
            } else if (d.payType == PayTypeEnum.WXPay.ordinal()) {
                iconId = R.mipmap.dark_wxpay;
            } else if (d.payType == PayTypeEnum.VipCard.ordinal()) {
                iconId = R.mipmap.k_pay_vip;
            }

            ivPayType.setImageResource(iconId);
            ivPayType.setVisibility(View.VISIBLE);
        } else {
            ivPayType.setVisibility(View.INVISIBLE);
        }
        orderTotal.setTextColor(
                KFTApplication.getInstance().getResources().getColor(colorId));

        String errMsg = "";
        TextView tvMsg = (TextView) holder.getView(R.id.tv_msg);
        // The message line shows only for a nonzero uploadErrCode. A positive maxUploadErrorCount
        // appends the failure count, e.g. message timeout and count 3 give "timeout。上传失败次数：3".
        tvMsg.setVisibility(d.uploadErrCode == 0 ? View.GONE : View.VISIBLE);
        errMsg = d.uploadErrMsg;
        if(d.maxUploadErrorCount>0){
            errMsg += "。上传失败次数："+d.maxUploadErrorCount;
        }
        tvMsg.setText(errMsg);
        // An order whose soId starts with Vs never shows the message, whatever its error code.
        if (!StringUtils.isEmpty(d.soId) && d.soId.startsWith("Vs")) {
            tvMsg.setVisibility(View.GONE);
        }

        //fiscal id
        TextView tvFiscalId = (TextView) holder.getView(R.id.tv_receiptId);
        tvFiscalId.setVisibility(View.GONE);
        // The fiscal id shows in red when fiscalStatus is 0 and in grey otherwise. Only the SK
        // fiscal type gets a prefix, so type SK with id 77 reads SK:77 and any other type reads
        // :77.
        if(!StringUtils.isEmpty(d.fiscalId)){
            tvFiscalId.setVisibility(View.VISIBLE);
            tvFiscalId.setTextColor(getResources().getColor(d.fiscalStatus == 0 ? R.color.red : R.color.textGreyColor));
            String fiscalPrefix = "";
            if(d.fiscalType == FiscalType.FISCAL_SK.getCode()){
                fiscalPrefix = "SK";
            }
            tvFiscalId.setText(fiscalPrefix+":"+d.fiscalId);
        }
    }

    @Override
    protected void bindItemWithPosition(BaseViewHolder holder, Order item, int pos) {
        //序号
        holder.setText(R.id.tvIdx, (adapter.getItemCount() - pos) + ".");
        holder.getView(R.id.container).setBackgroundResource(
                (pos == adapter.getSelectedPosition()) ? R.color.bright_mainColor : R.color.white);
        CheckBox cb = (CheckBox) holder.getView(R.id.checkbox);
        // selectable is only ever set to false, so the checkbox stays hidden even though taps
        // still change the checked set.
        cb.setVisibility(selectable ? View.VISIBLE : View.GONE);
        cb.setChecked(adapter.getSelectedPositions().contains(pos));
    }

    @Override
    protected void onItemClick(int i) {
        // Highlights the tapped row, reports its order, then toggles the row in the checked set: a
        // first tap on row 2 adds it and a second tap removes it. notifyDataSetChanged redraws all
        // rows so the old highlight clears.
        adapter.setSelectedPosition(i);
        if (clickListener != null) {
            clickListener.onOrderSelected(adapter.getItem(i));
        }
        if (adapter.getSelectedPositions().contains(i)) {
            adapter.removeSelected(i);
        } else {
            adapter.addSelected(i);
        }
        adapter.notifyDataSetChanged();
    }

    public List<Order> getOrders() {
        // Returns the list the adapter holds, covering the pages loaded so far.
        return adapter.getData();
    }
}
