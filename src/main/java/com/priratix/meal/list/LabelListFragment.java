/*
 * Shows label-printer settings as an editable list whose rows are built from the app-wide
 * preferences rather than fetched remotely. getObservable wraps the ten current values into the
 * response shape the base list expects, and getItemLayouts maps each row type to a layout.
 * setItemData binds each row and wires its control. Toggles and spinner picks write straight back
 * to preferences as they change, while text and number rows open a SettingsDialog through edit,
 * which saves on confirm and refreshes the list.
 */
package com.priratix.meal.list;

import android.support.v7.widget.SwitchCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.api.bean.data.Data;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.config.ValueType;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.base.MulBaseListFragment;
import com.priratix.meal.bean.SysSettings;
import com.priratix.meal.dialog.SettingsDialog;
import com.priratix.meal.list.presenter.SettingListPresenter;

import rx.Observable.OnSubscribe;
import net.RxObservable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class LabelListFragment extends MulBaseListFragment<SettingListPresenter, SysSettings> {


    public static LabelListFragment newInstance() {
        return new LabelListFragment();
    }

    /**
     * Emits one response, built synchronously on subscription. Each value is read from the
     * app-wide preferences with a default and turned into a string, so an unset width becomes "80"
     * and an unset switch becomes "false".
     */
    @Override
    protected RxObservable getObservable() {
        return RxObservable.create(new OnSubscribe<ResData<Data<SysSettings>>>() {
            @Override
            public void call(Subscriber<? super ResData<Data<SysSettings>>> subscriber) {
                ResData<Data<SysSettings>> data = new ResData<>();
                data.data = new Data<>();
                SharePreferenceUtils utils = PreferenceManager.getInstance().getAppGlobalPrefs();
                List<SysSettings> list = new ArrayList<>();
                String group = getString(R.string.label_print_settings);
                list.add(new SysSettings(ValueType.BOOLEAN, "settings_print", group, getString(R.string.enable_label_print), "AppLabelEnablePrint", "" + utils.getBoolean("AppLabelEnablePrint", false)));
                list.add(new SysSettings(ValueType.SPINNER, "settings_print", group, getString(R.string.enable_label_cmd), "AppLabelProtocol", utils.getString("AppLabelProtocol", "TSC")));
                list.add(new SysSettings(ValueType.SPINNER, "settings_print", group, getString(R.string.print_charset), "AppLabelPrintCharset", utils.getString("AppLabelPrintCharset", "UTF-8")));
                list.add(new SysSettings(ValueType.SPINNER, "settings_print", group, getString(R.string.label_page_type), "AppLabelPageType", utils.getString("AppLabelPageType", "Gap")));
                list.add(new SysSettings(ValueType.INTEGER, "settings_print", group, getString(R.string.label_width), "AppLabelWidth", "" + utils.getInt("AppLabelWidth", 80)));
                list.add(new SysSettings(ValueType.INTEGER, "settings_print", group, getString(R.string.label_height), "AppLabelHeight", "" + utils.getInt("AppLabelHeight", 80)));
                list.add(new SysSettings(ValueType.INTEGER, "settings_print", group, getString(R.string.label_gap2), "AppLabelGap", "" + utils.getInt("AppLabelGap", 2)));
                list.add(new SysSettings(ValueType.INTEGER, "settings_print", group, getString(R.string.label_offset_left), "AppLabelLeftOffset", "" + utils.getInt("AppLabelLeftOffset", 0)));
                list.add(new SysSettings(ValueType.INTEGER, "settings_print", group, getString(R.string.label_offset_top), "AppLabelTopOffset", "" + utils.getInt("AppLabelTopOffset", 0)));
                list.add(new SysSettings(ValueType.INTEGER, "settings_print", group, getString(R.string.print_copy), "AppLabelCopy", "" + utils.getInt("AppLabelCopy", 1)));
                data.data.list = list;
                subscriber.onNext(data);
            }
        });
    }

    /**
     * Keys are the row type values switched on in setItemData: 1 gets the switch layout, 3 the
     * spinner, and 0 and 2 share the clickable text behaviour.
     */
    @Override
    protected SparseArray<Integer> getItemLayouts() {
        SparseArray<Integer> layouts = new SparseArray<>();
        layouts.put(0, R.layout.item_settings_text);
        layouts.put(1, R.layout.item_settings_bool);
        layouts.put(2, R.layout.item_settings_number);
        layouts.put(3, R.layout.item_settings_spinner);
        return layouts;
    }

    @Override
    protected void setItemData(SimpleViewHolder holder, final SysSettings item, final int position) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(item.name);
        switch (item.type) {
            case 0:
            case 2:
                final TextView et = holder.getView(R.id.et);
                et.setText(item.value);
                et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit(item, position);
                    }
                });
                break;
            case 1:
                SwitchCompat sc = holder.getView(R.id.sc);
                // Holders are reused, so the old listener is removed before setChecked; otherwise
                // setting the state for this row would fire the previous row's listener and write
                // that row's code.
                sc.setOnCheckedChangeListener(null);
                sc.setChecked(Boolean.parseBoolean(item.value));
                sc.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    item.value = String.valueOf(isChecked);
                    PreferenceManager.getInstance().getAppGlobalPrefs().put(item.code, isChecked).commit();
                    // The rebind this triggers goes through the listener reset above, so the
                    // refresh does not cause a second write.
                    mAdapter.notifyDataSetChanged();
                });
                break;
            case 3:
                final Spinner spinner = holder.getView(R.id.spinner);
                // The adapter is rebuilt on every bind, so the stored selection has to be applied
                // again below once the adapter is set.
                final ArrayAdapter adapter = getAdapter(item.code);
                if (adapter != null) {
                    spinner.setAdapter(adapter);
                } else {
                    spinner.setAdapter(null);
                }
                // Spinner values are stored as "index:label", e.g. "0:Title1" selects position 0.
                // A value with no numeric prefix, such as "TSC", fails to parse and is then looked
                // up by its label in the option list.
                if (!StringUtils.isEmpty(item.value)) {
                    try {
                        final String s = item.value;
                        String[] ss = s.split(":");
                        int selection = Integer.parseInt(ss[0]);
                        spinner.setSelection(selection);
                    } catch (Exception e) {
                        // getPosition gives -1 for a label missing from the array, and in that
                        // case the selection is left unchanged.
                        if (adapter != null && adapter.getPosition(item.value) >= 0) {
                            spinner.setSelection(adapter.getPosition(item.value));
                        }
                    }
                }
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                        // Saves the choice in the "index:label" form, so picking the entry at
                        // position 2 stores "2:" followed by its text. A value first loaded as a
                        // plain label is rewritten in this form once a selection event fires for
                        // the row.
                        item.value = spinner.getSelectedItemPosition() + ":" + spinner.getSelectedItem().toString();
                        PreferenceManager.getInstance().getAppGlobalPrefs().put(item.code, item.value).commit();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
        }
    }

    @Override
    protected void setRecyclerViewStyle() {
        super.setRecyclerViewStyle();
        // The cast assumes the list's container sits in a FrameLayout, and setMargins takes
        // pixels, so the 10 px inset does not scale with screen density.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        lp.setMargins(10, 10, 10, 10);
    }

    /**
     * 编辑
     */
    final void edit(final SysSettings settings, final int position) {
        // The dialog is shown before bindSettings and focusValueField run. The confirm listener
        // reads settings.value at the moment of confirming, so whatever the bound object holds
        // then is what gets stored.
        SettingsDialog dialog = new SettingsDialog(getActivity());
        dialog.show();
        if (settings != null ) {
            dialog.bindSettings(settings);
        }
        dialog.focusValueField();

        // Every code in this list starts with "App", so a confirm here always writes to the
        // app-wide preferences.
        dialog.setConfirmListener(save -> {
            // Codes prefixed with "app_" or "App" live in the app-wide preferences
            SharePreferenceUtils utils = !settings.code.startsWith("app_") && !settings.code.startsWith("App")
                    ? PreferenceManager.getInstance().getSaleGlobalPrefs() : PreferenceManager.getInstance().getAppGlobalPrefs();
            // The type code decides the stored form. Booleans and integers are parsed so that
            // later getBoolean and getInt reads match, and anything else is stored as the raw
            // string.
            if (settings.type == ValueType.BOOLEAN.getCode()) {
                utils.put(settings.code, Boolean.parseBoolean(settings.value)).commit();
            } else if(settings.type == ValueType.INTEGER.getCode()) {
                // A value that is not a whole number is not saved and the dialog stays open.
                int intValue;
                try {
                    // For example, "12" is stored as 12, while "12.5" or an empty field throws and
                    // ends the listener before the put.
                    intValue = Integer.parseInt(settings.value);
                } catch (NumberFormatException e) {
                    return;
                }
                utils.put(settings.code, intValue).commit();
            } else {
                utils.put(settings.code, settings.value).commit();
            }
            // Rows are refreshed so the new value shows before the dialog closes; the integer
            // failure path returns before reaching this.
            mAdapter.notifyDataSetChanged();
            dialog.closeDialog();
        });
    }

    /**
     * Only these codes get an option list. Any other code returns null, and the caller then
     * clears the spinner's adapter.
     */
    private ArrayAdapter getAdapter(String code) {
        // 0 marks no match. Matching ignores case, so "applabelprotocol" also gets the protocol
        // list.
        int arrayId = 0;
        if (code.equalsIgnoreCase("AppLabelProtocol")) {
            arrayId = R.array.label_protocol;
        } else if (code.equalsIgnoreCase("AppLabelPageType")) {
            arrayId = R.array.label_pageType;
        } else if (code.equalsIgnoreCase("AppLabelPrintCharset")) {
            arrayId = R.array.charsetType;
        }
        if (arrayId > 0) {
            String[] datas = getResources().getStringArray(arrayId);
            // The closed spinner uses the platform's simple item layout, while the dropdown uses
            // the app's own item layout.
            ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, datas);
            adapter.setDropDownViewResource(R.layout.item_simple_spinner);
            return adapter;
        }
        return null;
    }

}
