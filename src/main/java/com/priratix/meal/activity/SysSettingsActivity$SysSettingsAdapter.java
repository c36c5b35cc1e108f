package com.priratix.meal.activity;

import android.view.View;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;
import com.priratix.meal.bean.SysMenu;

import java.util.List;

/**
 * Highlights one row at a time. selectedPosition starts at 0, so the first row is marked before
 * any tap.
 */
public class SysSettingsActivity$SysSettingsAdapter extends SimpleRecyclerAdapter<SysMenu> {
    private int selectedPosition;
    private SysMenuSelectListener selectListener;
    final SysSettingsActivity activity;

    /**
     * The full refresh redraws both the previously selected row and the new one. The listener
     * fires only after the highlight has moved.
     */
    final void onItemSelected(int position, SysMenu sysMenu) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (this.selectListener != null) {
            this.selectListener.onMenuSelected(sysMenu);
        }
    }

    public void setSelectListener(SysMenuSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public SysSettingsActivity$SysSettingsAdapter(SysSettingsActivity activity, List<SysMenu> data) {
        super(R.layout.ml_item_sys_settings, data);
        this.activity = activity;
    }

    @Override
    protected void bind(SimpleViewHolder holder, SysMenu item, int position) {
        TextView tv = (TextView) holder.getView(R.id.tv);
        tv.setText(item.name);
        // Each bind attaches a new listener that captures this row's position and item.
        tv.setOnClickListener(new SysSettingsItemClickListener(this, position, item));
        // The selected state and the indicator view must both be set on every bind, because
        // recycled holders keep their old state.
        tv.setSelected(selectedPosition == position);
        View vw = holder.getView(R.id.vw);
        vw.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
    }
}
