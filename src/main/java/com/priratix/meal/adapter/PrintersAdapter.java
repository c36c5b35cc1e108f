/*
 * Settings list for printer groups with two row kinds chosen by SysMenu.type. Type 1 rows are
 * section headers with the area colour. Type 0 rows have test and edit icons, plus a nested list
 * of printer names read as a JSON string list from app preferences under the row's code. The icons
 * call testPrinter or editPrinter, which record the row and forward it to the
 * PrinterActionListener.
 */
package com.priratix.meal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleMultipleAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.bean.SysMenu;

import java.util.ArrayList;
import java.util.List;

public class PrintersAdapter extends SimpleMultipleAdapter<SysMenu> {

    int selectedPosition = -1;
    Context context;

    public PrintersAdapter(Context context, List<SysMenu> data) {
        super(data);
        this.context = context;
        // Opens the preference store named SharedPrinter when the adapter is created.
        preferences = new SharePreferenceUtils(this.context, "SharedPrinter");
        addLayout(0, R.layout.ml_item_settings_printer);
        addLayout(1, R.layout.ml_item_settings_head);
    }

    @Override
    protected void bind(final SimpleViewHolder holder, final SysMenu data, final int position) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(data.name);
        switch (data.type) {
            case 1:
                tv.setBackgroundResource(R.color.ml_area_color);
                break;
            case 0:
                holder.getView(R.id.iv1).setOnClickListener(new PrinterTestClickListener(this, position, data));
                holder.getView(R.id.iv2).setOnClickListener(new PrinterEditClickListener(this, position, data));
                String json = PreferenceManager.getInstance().getAppGlobalPrefs().getString(data.code, "");
                List<String> printers = new ArrayList<>();
                // A missing or empty preference value leaves an empty list, so the nested list
                // shows no rows. A JSON array of two strings gives two nested rows.
                if (!StringUtils.isEmpty(json)) printers = Json2Bean.getList(json, String.class);
                RecyclerView rv = holder.getView(R.id.rv);
                rv.setVisibility(View.VISIBLE);
                // The tag marks a RecyclerView that already has its white divider. Without this
                // check, every rebind of a recycled holder would stack another divider.
                if (rv.getTag(R.id.rv) == null) {
                    rv.addItemDecoration(new ColorDividerItemDecoration(context.getResources().getColor(R.color.white), 1));
                    rv.setTag(R.id.rv, Boolean.TRUE);
                }
                // A new nested adapter is created on each bind, given this adapter, the printer
                // names and the row's SysMenu.
                rv.setAdapter(new PrinterItemAdapter(this, printers, data));
                break;
        }
    }


    /**
     * Records the row, then calls onTest only if a listener is set. With no listener, only
     * selectedPosition changes.
     */
    final void testPrinter(int position, SysMenu data) {
        selectedPosition = position;
        if (listener != null) listener.onTest(position, data);
    }

    /**
     * Same as testPrinter, but forwards the row as an edit request.
     */
    final void editPrinter(int position, SysMenu data) {
        selectedPosition = position;
        if (listener != null) listener.onEdit(position, data);

    }

    public final void setListener(PrinterActionListener listener) {
        this.listener = listener;
    }

    PrinterActionListener listener;

    SharePreferenceUtils preferences;
}
