/*
 * Edits a list of CurrencyItem amounts, one row per item, and writes typed text straight back into
 * each item's value. A row whose item has no name becomes an "add" row: its input is disabled and
 * its add button asks the listener to add a currency. Each holder keeps its current text watcher
 * so a rebind can detach the old one before new text is set. Removing a row through its close icon
 * changes the list in place and redraws every row.
 */
package com.brivofen.pos2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.widget.TextChangeWatcher;

import java.util.List;

public class InputCurrencyAdapter extends RecyclerView.Adapter<InputCurrencyAdapter.ViewHolder> {

    private Context mContext;
    List<CurrencyItem> mList;
    OnItemClickListener mListener;
    /**
     * Stored by setSelectPos; no binding step here reads it.
     */
    private int selectPos = -1;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final InputCurrencyAdapter adapter;
        RelativeLayout root;
        EditText et;
        TextView tv;
        LinearLayout add;
        ImageView close;
        /**
         * The watcher from the last bind, kept so the next bind can detach it before the row is
         * reused for another item.
         */
        TextChangeWatcher watcher;

        public ViewHolder(InputCurrencyAdapter adapter, View inflate) {
            super(inflate);
            this.adapter = adapter;
            root = (RelativeLayout) inflate.findViewById(R.id.root);
            et = (EditText) inflate.findViewById(R.id.et_input);
            tv = (TextView) inflate.findViewById(R.id.tv_prefix);
            add = (LinearLayout) inflate.findViewById(R.id.btn_new_add);
            close = (ImageView) inflate.findViewById(R.id.iv_close);

        }
    }

    public InputCurrencyAdapter(Context mContext, List<CurrencyItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Inserts into the shared list, so pos must lie between 0 and the current size; the whole list
     * is then redrawn.
     */
    public void addItem(int pos, CurrencyItem item) {
        mList.add(pos, item);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_currency, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CurrencyItem item = mList.get(position);
        // Detaching first means the setText calls below cannot write this row's new text into the
        // item it showed before.
        if (holder.watcher != null) {
            holder.et.removeTextChangedListener(holder.watcher);
        }
        holder.tv.setText(item.name);
        if (!StringUtils.isEmpty(item.name)) {
            holder.et.setEnabled(true);
            holder.et.setText(item.value);
            holder.add.setVisibility(View.GONE);
            // Close shows only when there are more than two rows and the row is not the first.
            // Example: with three rows, positions 1 and 2 get it and position 0 does not; with two
            // rows, no row does.
            holder.close.setVisibility(getItemCount() > 2 && position > 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.close.setVisibility(View.GONE);
            holder.et.setEnabled(false);
            // The add row shows an empty, disabled field, so no value can be typed into it.
            holder.et.setText("");

            holder.add.setVisibility(View.VISIBLE);
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        mListener.addCurrency();
                    }

                }
            });
        }

        final TextChangeWatcher watcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.value = s.toString();
            }
        };
        holder.watcher = watcher;
        // A recycled row may already have focus, and then no focus change will arrive to attach
        // the watcher, so it is attached here.
        if (holder.et.hasFocus()) {
            holder.et.addTextChangedListener(watcher);
        }

        // The watcher is attached only while the field has focus, so rebinding does not write into the item
        holder.et.setOnFocusChangeListener((view, has) -> {
            if (has) {
                if (mListener != null) {
                    // Tells the listener which field is being edited before typing starts.
                    mListener.onAttachToEditText(holder.et);
                }
                holder.et.addTextChangedListener(watcher);
            } else {
                holder.et.removeTextChangedListener(watcher);
            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time; notifyDataSetChanged rebinds
                // every row so the captured positions match the list again.
                mList.remove(position);
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<CurrencyItem> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setList(List<CurrencyItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CurrencyItem attr);

        void addCurrency();
        void onAttachToEditText(EditText editText);

    }
}
