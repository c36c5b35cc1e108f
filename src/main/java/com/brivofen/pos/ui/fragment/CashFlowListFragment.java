/*
 * Lists cash flow records for one currency, 50 per page, loaded through CashFlowPresenter. The
 * currency comes from newInstance arguments, is restored in onCreate, and can be switched with
 * setCurrency, which reloads the list. Each row shows the time, amounts, memo and seller; the
 * money cell gets a sign and color by flow type, and check rows get their own background. A click
 * marks the row selected and hands the record to the CashFlowCallback, if one is set.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.ui.presenter.CashFlowPresenter;
import rx.Observable;
import net.RxObservable;

public class CashFlowListFragment extends BaseListFragment<CashFlowPresenter, CashFlow> {

    /**
     * Used only when no "currency" argument is present.
     */
    private String currency = "FT";
    /**
     * Stores the currency both in the arguments, which are kept when the system recreates the
     * fragment, and in the field, for immediate use.
     */
    public static CashFlowListFragment newInstance(String currency) {
        CashFlowListFragment fragment = new CashFlowListFragment();
        Bundle args = new Bundle();
        args.putString("keyword", null);
        args.putInt("id", 0);
        args.putString("currency", currency);
        fragment.setArguments(args);
        fragment.currency = currency;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A recreated fragment gets its currency back from the arguments here.
        if (args != null && args.containsKey("currency")) {
            currency = args.getString("currency");
        }
    }

    @Override
    protected RxObservable createRequest() {
        return RxObservable.from(((CashFlowPresenter) mPresenter).loadData(pageIndex, 50, currency));
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
    }

    @Override
    protected void bindItem(BaseViewHolder holder, CashFlow item) {
        CashFlow cashFlow = (CashFlow) item;
        // A date and time separated by a space are shown on two lines; createDateTime must not be
        // null.
        holder.setText(R.id.tv_datetime, cashFlow.createDateTime.replace(" ", "\n"))
                .setText(R.id.tv_cash_amount, MoneyFormat.formatDouble(cashFlow.cashAmount))
                .setText(R.id.tv_last_cash, MoneyFormat.formatDouble(cashFlow.lastCash))
                .setText(R.id.tv_money, MoneyFormat.formatDouble(cashFlow.money))
                .setText(R.id.tv_memo, cashFlow.memo)
                .setText(R.id.tv_sale_name, cashFlow.salerName);

        String money;
        int color = R.color.kGreenColor;
        // Types are compared by the ordinal of CashFlowTypeEnum, so stored type values depend on
        // the enum's order. Check: plain, text color. PutIn: "+", green. TakeOut and Shift: plain,
        // red. Exchange: "±", blue.
        if (cashFlow.type == CashFlowTypeEnum.Check.ordinal()) {
            money = MoneyFormat.formatDouble(cashFlow.money);
            color = R.color.textColor;
        } else if (cashFlow.type == CashFlowTypeEnum.PutIn.ordinal()) {
            money = "+" + MoneyFormat.formatDouble(cashFlow.money);
        } else if (cashFlow.type == CashFlowTypeEnum.TakeOut.ordinal() || cashFlow.type == CashFlowTypeEnum.Shift.ordinal()) {
            money = MoneyFormat.formatDouble(cashFlow.money);
            color = R.color.kRedColor;
        } else if (cashFlow.type == CashFlowTypeEnum.Exchange.ordinal()) {
            money = "±" + MoneyFormat.formatDouble(cashFlow.money);
            color = R.color.kBlueColor;
        } else {
            // Other types are signed by value: 5 gives "+" and green, while 0, a negative amount
            // or NaN stays plain and turns red.
            if (!(cashFlow.money > 0D)) {
                color = R.color.kRedColor;
            }
            if (!(cashFlow.money > 0D)) {
                money = MoneyFormat.formatDouble(cashFlow.money);
            } else {
                money = "+" + MoneyFormat.formatDouble(cashFlow.money);
            }
        }
        // Overwrites the unsigned text set on tv_money above with the signed text and its color.
        TextView tv = (TextView) holder.getView(R.id.tv_money);
        tv.setText(money);
        tv.setTextColor(getResources().getColor(color));

        if(cashFlow.type == CashFlowTypeEnum.Check.ordinal()) {
            holder.itemView.setBackgroundColor(getResources().getColor(R.color.colorReturn));
        } else {
            // Non-check rows get pressed_bg back, since a recycled row may still carry the check
            // color.
            holder.itemView.setBackgroundResource(R.drawable.pressed_bg);
        }
    }


    private CashFlowCallback listener;

    public final void setListener(CashFlowCallback cashFlowCallback) {
        this.listener = cashFlowCallback;
    }

    @Override
    protected final void onItemClick(int position) {
        // Redraws every row so the old selection clears and the new one shows.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        if (this.listener != null) {
            listener.onCashFlow(adapter.getItem(position));
        }
    }

    /**
     * Changing the currency reloads the list at once through onRefresh.
     */
    public final void setCurrency(String currency) {
        this.currency = currency;
        onRefresh();
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_cash_flow;
    }

}
