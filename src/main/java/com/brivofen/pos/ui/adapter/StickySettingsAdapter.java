/*
 * Shows a list of settings, choosing one of four row layouts from each setting's fieldType: text
 * (0), switch (1), button (2) or spinner (3). When a row is bound it becomes editable if the
 * adapter is in local mode or the setting's codeType is "local". Editable text rows get a click
 * listener, and switches are enabled only when editable. Switch listeners are attached only once a
 * StickySettingsListener is set through setOptions, while spinner listeners are attached on every
 * bind; each carries the adapter and the Settings entry.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.SwitchView;
import com.brivofen.pos.R;
import com.brivofen.pos.config.ValueType;
import com.brivofen.pos.db.product.Settings;

import java.util.List;

public class StickySettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Settings> settings;
    StickySettingsListener listener;
    private boolean localMode;

    public StickySettingsAdapter(Context context, List<Settings> settings) {

        this.context = context;
        this.settings = settings;
    }

    /**
     * This clears and refills the list object given to the constructor, so the caller's list is
     * changed as well.
     */
    public final void replaceSettings(List<Settings> settings) {

        this.settings.clear();
        this.settings.addAll(settings);
        this.notifyDataSetChanged();
    }

    /**
     * No redraw happens here, so rows that are already bound keep their old editable state and
     * listeners until they are bound again.
     */
    public final void setOptions(boolean localMode, StickySettingsListener listener) {

        this.listener = listener;
        this.localMode = localMode;
    }

    @Override
    public int getItemCount() {

        if (this.settings == null) {
            return 0;
        } else {
            return this.settings.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The mapping ignores case. An empty type gives 0, the SPINNER label gives 3, "bool" or
        // the BOOLEAN label gives 1, "button" gives 2, and any other type gives 0. For example,
        // "BOOL" gives 1 and "text" gives 0.
        String fieldType = this.settings.get(position).fieldType;

        if (StringUtils.isEmpty(fieldType)) {
            return 0;
        } else if (fieldType.equalsIgnoreCase(ValueType.SPINNER.getLabel())) {
            return 3;
        } else if (!fieldType.equalsIgnoreCase("bool") && !fieldType.equalsIgnoreCase(ValueType.BOOLEAN.getLabel())) {
            if (fieldType.equalsIgnoreCase("button")) {
                return 2;
            }
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            Settings info = this.settings.get(position);

            boolean editable = false;
            if (this.localMode || (!StringUtils.isEmpty(info.codeType) && info.codeType.equalsIgnoreCase("local"))) {
                editable = true;
            }

            // Rows are numbered from 1, so position 0 shows as "1." followed by the setting's
            // name.
            viewHolder.nameView.setText(position + 1 + "." + info.name);

            // The type is worked out from fieldType again. It matches the holder as long as the
            // setting was not changed after the holder was created.
            int viewType = this.getItemViewType(position);

            if (viewType == 1) {

                // A null value, "0" or "false" (any case) shows the switch as off. Any other
                // value, such as "1" or "yes", shows it as on.
                boolean checked = info.value != null && !info.value.equals("0") && !info.value.equalsIgnoreCase("false");

                viewHolder.switchView.setChecked(checked);

                if (this.listener != null) {
                    viewHolder.switchView.setOnSwitchListener(new StickySettingsSwitchListener(this, info));
                }

                // A switch that is not editable still shows its value but cannot be toggled.
                viewHolder.switchView.setEnabled(editable);
                return;
            }

            if (viewType == 0) {

                viewHolder.valueView.setText(info.value);

                // Non-editable text rows have any click handler from an earlier row cleared.
                if (editable) {
                    viewHolder.contentWrapper.setOnClickListener(new StickySettingsClickListener(this, info, position));

                } else {
                    viewHolder.contentWrapper.setOnClickListener(null);
                }
                return;
            }

            // Button rows only get their number and name from this method.
            if (viewType == 2) {
                return;
            }

            if (viewType == 3) {

                Spinner spinner = viewHolder.spinner;
                Settings settings = this.settings.get(position);


                // The charsetType1 array is the default, and only the code "APP_FiscalType" (any
                // case) switches to the fiscalType array.
                int arrayId = R.array.charsetType1;

                if(settings.code.equalsIgnoreCase("APP_FiscalType")) {
                    arrayId = R.array.fiscalType;
                }

                String[] strings = this.context.getResources().getStringArray(arrayId);

                // A new ArrayAdapter is built on every bind, so the spinner always starts at
                // position 0 before the stored value is applied.
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, strings);
                spinnerAdapter.setDropDownViewResource(R.layout.item_simple_spinner);

                spinner.setAdapter(spinnerAdapter);

                if (!StringUtils.isEmpty(settings.value)) {
                    try {
                        // The stored value is read as "index:text", and the part before the first
                        // colon is used as the spinner position. For example, "2:xyz" selects
                        // position 2. A key that cannot be parsed is ignored, leaving the first
                        // entry selected.
                        String key = settings.value.split(":")[0];
                        spinner.setSelection(Integer.parseInt(key));
                    } catch (Exception e) {
                    }
                }
                // The listener is attached after the stored selection has been applied, and it
                // carries both the Settings entry and the spinner.
                spinner.setOnItemSelectedListener(new StickySettingsSpinnerListener(this, settings, spinner, info));
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerViewHolder viewHolder;

        View view;

        if (viewType == 1) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_setting_boolean, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_setting_button, parent, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_setting_spinner, parent, false);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_setting_text, parent, false);
        }
        // The view type is passed on so the holder looks up only the views that this layout
        // provides.
        viewHolder = new RecyclerViewHolder(this, view, viewType);

        return viewHolder;
    }

    /**
     * Holds the views of a settings row. valueView is looked up only for text rows and switchView
     * only for switch rows, so those fields stay null in every other row type. contentWrapper and
     * spinner are looked up for every type and are null in layouts that lack those ids.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        final StickySettingsAdapter owner;
        public RelativeLayout contentWrapper;
        public TextView nameView;
        public TextView valueView;
        public SwitchView switchView;
        public Spinner spinner;

        public RecyclerViewHolder(StickySettingsAdapter adapter, View view, int viewType) {
            super(view);
            this.owner = adapter;
            this.contentWrapper = view.findViewById(R.id.rl_content_wrapper);
            this.nameView = view.findViewById(R.id.tv_setting_name);
            this.spinner = view.findViewById(R.id.spinner);
            if (viewType == 0) {
                this.valueView = view.findViewById(R.id.tv_setting_value);
            } else {
                if (viewType == 1) {
                    this.switchView = view.findViewById(R.id.btn_switch);
                }
            }

        }
    }
}
