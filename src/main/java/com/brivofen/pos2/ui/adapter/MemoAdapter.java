/*
 * Lists SkuAttr entries by their size text with one selected row. A tap always moves the selection
 * to the tapped row, redraws all rows and passes the position and the entry to the shared
 * OnItemClickListener. There is no cancel option, so once a row is tapped some row stays selected.
 */
package com.brivofen.pos2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos2.bean.SkuAttr;

import java.util.List;

public class MemoAdapter extends RecyclerView.Adapter<MemoAdapter.ViewHolder> {
    /**
     * Defaults to 0, so the first row starts out selected.
     */
    int selectPos;

    private Context mContext;
    private List<SkuAttr> mList;
    private SkuAttr select;
    OnItemClickListener mListener;

    /**
     * No setter here changes it, so it stays false and every row gets a click handler.
     */
    private boolean closeClick;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final MemoAdapter adapter;
        RelativeLayout root;
        TextView name;

        public ViewHolder(MemoAdapter adapter, View inflate) {
            super(inflate);
            this.adapter = adapter;
            root = (RelativeLayout) inflate.findViewById(R.id.root);
            name = (TextView) inflate.findViewById(R.id.tv);
        }
    }

    public MemoAdapter(Context mContext, List<SkuAttr> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_attr_size, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SkuAttr skuAttr = mList.get(position);
        holder.name.setText(skuAttr.size);

        // Only the text view is marked selected, so the selected look comes from that view's own
        // states.
        holder.name.setSelected(!closeClick && selectPos == position);

        if (!closeClick) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No toggle: tapping the selected row keeps it selected and still calls the
                    // listener.
                    selectPos = position;
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onItemClick(selectPos, skuAttr);
                    }

                }
            });
        }


    }

    public List<SkuAttr> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    /**
     * Stores the index without refreshing; it shows on the next bind.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setList(List<SkuAttr> list) {
        mList = list;
        notifyDataSetChanged();
    }

}
