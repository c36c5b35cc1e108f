/*
 * Shows a list of size options and keeps one marked as selected by its position. Tapping a row
 * moves the selection there, redraws all rows so the old one clears, and reports the position and
 * item to the listener if one is set. While closeClick is true, no row is shown selected and no
 * tap listener is attached.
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

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.ViewHolder> {
    private Context mContext;
    private List<SkuAttr> mList;

    OnItemClickListener mListener;
    /**
     * An int field defaults to 0, so the first row shows as selected until a tap or a call to
     * setSelectPos.
     */
    int selectPos;
    private boolean closeClick;
    private SkuAttr select;

    public SizeAdapter(Context context, List<SkuAttr> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<SkuAttr> getList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SkuAttr item = mList.get(position);

        holder.name.setText(item.size);
        // Only the row whose position equals selectPos gets the selected state, and none does
        // while closeClick is true.
        holder.name.setSelected(!closeClick && selectPos == position);


        if (!closeClick) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    selectPos = position;
                    // Redrawing every row clears the selected state from the row that held it
                    // before.
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onItemClick(position, item);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_sku_attr_size, parent, false);

        return new ViewHolder(itemView);
    }

    public void setList(List<SkuAttr> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    /**
     * Does not notify the view; the new selection shows on the next bind or refresh.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.root);
            name = (TextView) view.findViewById(R.id.tv);
        }
    }
}
