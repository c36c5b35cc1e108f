package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivofen.core.widget.SwitchView;
import com.brivofen.pos.R;

/**
 * Holds the views for every settings row kind. Fields whose ids are not in the inflated layout
 * stay null.
 */
public class StickySettingsAdapter$RecyclerViewHolder extends RecyclerView.ViewHolder {

    final StickySettingsAdapter owner;
    public RelativeLayout contentWrapper;
    public TextView nameView;
    public TextView valueView;
    public SwitchView switchView;
    public Spinner spinner;

    public StickySettingsAdapter$RecyclerViewHolder(StickySettingsAdapter adapter, View view, int viewType) {
        super(view);
        this.owner = adapter;
        this.contentWrapper = view.findViewById(R.id.rl_content_wrapper);
        this.nameView = view.findViewById(R.id.tv_setting_name);
        this.spinner = view.findViewById(R.id.spinner);
        // valueView is looked up only for type 0 and switchView only for type 1. The spinner is
        // looked up for every type and is null where the layout lacks it.
        if (viewType == 0) {
            this.valueView = view.findViewById(R.id.tv_setting_value);
        } else {
            if (viewType == 1) {
                this.switchView = view.findViewById(R.id.btn_switch);
            }
        }

    }
}
