/*
 * Shows numbered rows of tag pool entries, each with a product number, a title, a print icon and a
 * delete icon. A row tap and a print tap go to the listener's onSelect and onPrint. The delete
 * icon is handled here: it deletes the entry through DBHelper, then removes it from the shared
 * list and redraws. Because the numbers come from list positions, the remaining rows are
 * renumbered after each delete.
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
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.TagPool;

import java.util.List;

public class TagPoolAdapter extends RecyclerView.Adapter<TagPoolAdapter.ViewHolder> {
    private Context mContext;
    List<TagPool> mList;

    OnItemClickListener mListener;
    int selectPos;

    public TagPoolAdapter(Context context, List<TagPool> list) {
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

    public List<TagPool> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TagPool item = mList.get(position);

        // Numbers start at 1, for example position 0 shows "1. " followed by the product number.
        holder.productNumber.setText((position + 1) + ". " + item.productNumber);
        holder.title.setText(item.title);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onSelect(position, item);
                }
            }
        });
        holder.print.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onPrint(position, item);
                }
            }
        });
        // The database row is deleted before the list entry, and the full redraw renumbers every
        // remaining row.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                DBHelper.getInstance().deleteTagPool(item);
                mList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_tag_pool, parent, false);

        return new ViewHolder(itemView);
    }

    public void setList(List<TagPool> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    /**
     * Delete taps are not reported here; the adapter handles them itself.
     */
    public interface OnItemClickListener {
        void onSelect(int position, TagPool item);

        void onPrint(int position, TagPool tagPool);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        TextView productNumber;
        TextView title;
        ImageView print;
        ImageView del;

        public ViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.root);
            productNumber = (TextView) view.findViewById(R.id.tv_product_number);
            title = (TextView) view.findViewById(R.id.tv_title);
            print = (ImageView) view.findViewById(R.id.iv_print);
            del = (ImageView) view.findViewById(R.id.iv_del);
        }
    }
}
