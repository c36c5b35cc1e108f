/*
 * Shows a list of money items, each with an icon, a count and a delete button. The count lives in
 * each PaperMoney object's page field, so the caller's own list holds the counts. Tapping the icon
 * adds one to the count and tapping delete takes one away. Each change redraws every row and, if a
 * listener is set, reports the item and the direction of the change.
 */
package com.brivofen.pos2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos2.bean.PaperMoney;

import java.util.List;

public class PaperMoneyAdapter extends RecyclerView.Adapter<PaperMoneyAdapter.ViewHolder> {
    private Context mContext;
    private List<PaperMoney> mList;

    /**
     * Optional; when null, taps still change counts and redraw, but nothing is reported.
     */
    OnItemClickListener mListener;
    /**
     * Set on each icon tap and passed to the listener; binding does not read it.
     */
    int selectPos;

    public PaperMoneyAdapter(Context context, List<PaperMoney> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Empties the shared list in place without notifying the view, so the caller must refresh it.
     */
    public void clearData() {
        if (mList != null) {
            mList.clear();
        }
    }

    /**
     * Sets every item's count back to zero and redraws, which hides every row's count label and
     * delete button.
     */
    public void clearPage() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).page = 0;
        }
        notifyDataSetChanged();
    }

    public List<PaperMoney> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PaperMoney item = mList.get(position);

        holder.icon.setImageResource(item.icon);
        // The item and position are captured at bind time; notifyDataSetChanged rebinds every row
        // so each listener gets the current item.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                item.page++;
                selectPos = position;
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSelect(selectPos, item, true);
                }
            }
        });

        // The delete button is only visible while the count is above zero, so taps from the UI
        // cannot push the count below zero.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                item.page--;
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSelect(position, item, false);
                }
            }
        });

        // For example, a count of 3 shows "x3"; at 0 the label and delete button are hidden.
        holder.page.setText("x" + item.page);
        holder.del.setVisibility(item.page > 0 ? View.VISIBLE : View.GONE);
        holder.page.setVisibility(item.page > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_paper_money, parent, false);

        return new ViewHolder(itemView);
    }

    public void setList(List<PaperMoney> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * isIncrease is true for an icon tap and false for a delete tap.
         */
        void onSelect(int position, PaperMoney item, boolean isIncrease);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        ImageView icon;
        TextView del;
        TextView page;

        public ViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.root);
            icon = (ImageView) view.findViewById(R.id.icon);
            del = (TextView) view.findViewById(R.id.tv_del);
            page = (TextView) view.findViewById(R.id.tv_page);
        }
    }
}
