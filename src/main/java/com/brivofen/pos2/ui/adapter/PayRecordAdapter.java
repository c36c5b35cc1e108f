/*
 * Keeps a running list of payment lines, each an amount and a count, and shows every line as the
 * amount times the count plus its total with a currency name. addRecord merges an incoming record
 * into the line with the same amount by adding or subtracting its count. It drops the line when
 * the count reaches zero and appends the record when no amount matches. Each change redraws the
 * whole list.
 */
package com.brivofen.pos2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos2.bean.PayRecord;
import com.brivofen.pos2.bean.PaperMoney;

import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter<PayRecordAdapter.ViewHolder> {
    private Context mContext;
    private List<PayRecord> mList;

    private OnItemClickListener mListener;
    private int selectPos;
    private String mCurrencyName;

    public PayRecordAdapter(Context context, List<PayRecord> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Matching compares each stored amount with the absolute value of the incoming amount. For
     * example, a line of 50 with count 2 that gets (50, 1, false) drops to count 1. A second such
     * call brings the count to 0 and removes the line.
     */
    public void addRecord(PayRecord payRecord, boolean increase) {
        for (int i = 0; i < mList.size(); i++) {
            PayRecord item = mList.get(i);
            if (item.payMoney == Math.abs(payRecord.payMoney)) {
                if (increase) {
                    mList.get(i).page += payRecord.page;
                } else {
                    mList.get(i).page -= payRecord.page;
                    //删除
                    if (mList.get(i).page == 0) {
                        // Removing while looping is safe here only because the method returns
                        // right after, so the shifted indices are never visited.
                        mList.remove(i);
                    }
                }

                notifyDataSetChanged();
                return;
            }
        }

        // When no amount matches, the record is appended as given, whether increase is true or
        // false.
        mList.add(payRecord);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
        }
    }

    public List<PayRecord> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PayRecord item = mList.get(position);
        // For an amount of 20 and a count of 3, the title is the formatted 20 followed by "x3",
        // and the total is the formatted 60 followed by the currency name.
        holder.title.setText(MoneyFormat.formatDouble(item.payMoney) + "x" + item.page);
        holder.total.setText(MoneyFormat.formatDouble(item.payMoney * item.page) + mCurrencyName);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_pay_record, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * Read on every bind, so set it before rows are drawn.
     */
    public void setCurrencyName(String currencyName) {
        this.mCurrencyName = currencyName;
    }

    public void setList(List<PayRecord> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onSelect(int position, PaperMoney paperMoney);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView total;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_name);
            total = (TextView) view.findViewById(R.id.tv_total);
        }
    }
}
