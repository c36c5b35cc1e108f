/*
 * Lists printers and headings loaded page by page through the presenter, forty rows per request,
 * and colours each row's title by its type: type 0 gets a red background and type 1 the area
 * colour.
 */
package com.priratix.meal.list;

import android.util.SparseArray;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;
import com.priratix.meal.base.MulBaseListFragment;
import com.priratix.meal.bean.SysMenu;
import com.priratix.meal.list.presenter.PrinterListPresenter;

import net.RxObservable;

public class PrinterListFragment extends MulBaseListFragment<PrinterListPresenter, SysMenu>{


    public static PrinterListFragment newInstance() {
        PrinterListFragment fragment = new PrinterListFragment();
        return fragment;
    }


    @Override
    protected RxObservable getObservable() {
        return mPresenter.loadData(PAGE, 40);
    }

    @Override
    protected SparseArray<Integer> getItemLayouts() {
        SparseArray<Integer> layouts = new SparseArray<>();
        // Type 0 rows use the printer layout and type 1 rows the heading layout, matching the
        // colours set in setItemData.
        layouts.put(0, R.layout.ml_item_settings_printer);
        layouts.put(1, R.layout.ml_item_settings_head);
        return layouts;
    }

    @Override
    protected void setItemData(SimpleViewHolder holder, SysMenu item, int position) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(item.name);
        switch (item.type) {
            case 0:
                tv.setBackgroundResource(R.color.red);
                break;
            case 1:
                tv.setBackgroundResource(R.color.ml_area_color);
                break;
        }
    }
}
