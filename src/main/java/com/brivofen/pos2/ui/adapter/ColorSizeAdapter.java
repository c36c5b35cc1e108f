/*
 * Shows a list of plain strings as selectable labels and tracks one selected position. Binding
 * sets each label's selected flag and text color from selectPos. A tap updates selectPos, redraws
 * all rows and reports the tapped position with the chosen string through the nested
 * OnItemClickListener.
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

import java.util.List;

public class ColorSizeAdapter extends RecyclerView.Adapter<ColorSizeAdapter.ViewHolder> {
    /**
     * -1 means nothing is selected, which is the starting state here.
     */
    int selectPos = -1;

    private Context mContext;
    private List<String> mList;
    private String select;
    OnItemClickListener mListener;
    boolean enableCancel;
    private boolean closeClick = false;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ColorSizeAdapter adapter;
        RelativeLayout root;
        TextView name;

        public ViewHolder(ColorSizeAdapter adapter, View inflate) {
            super(inflate);
            this.adapter = adapter;
            root = (RelativeLayout) inflate.findViewById(R.id.root);
            name = (TextView) inflate.findViewById(R.id.tv);
        }
    }

    public ColorSizeAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_attr_size, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String attr = mList.get(position);
        holder.name.setText(attr);

        // closeClick forces every label into the unselected look and leaves the row without a
        // click handler.
        boolean isSelected = !closeClick && selectPos == position;
        holder.name.setSelected(isSelected);
        // Selected labels get white text and others kTextColor, so the text color follows the
        // selected state.
        holder.name.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.kTextColor));

        if (!closeClick) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectAttr = attr;
                    // True only when cancelling is enabled and the tapped row is already selected;
                    // the selection is then cleared and the chosen string becomes empty.
                    boolean setSelectPos = enableCancel && selectPos == position;
                    if (setSelectPos) {
                        selectPos = -1;
                        selectAttr = "";
                    } else {
                        selectPos = position;
                    }
                    notifyDataSetChanged();
                    if (mListener != null) {
                        // The listener gets the tapped position even after a cancel, so callers
                        // tell a cancel apart by the empty string, not by the index. Example:
                        // selectPos 1, enableCancel on, tap at 1, and the listener receives (1,
                        // "").
                        mListener.onItemClick(position, selectAttr);
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<String> getList() {
        return mList;
    }

    public String getSelect(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setCloseClick(boolean closeClick) {
        this.closeClick = closeClick;
    }

    /**
     * Stores the index without refreshing; it shows on the next bind.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setEnableCancel(boolean enableCancel) {
        this.enableCancel = enableCancel;
    }

    public void setList(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped index and the chosen string, or an empty string when the selection was
     * cleared.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String attr);
    }
}
