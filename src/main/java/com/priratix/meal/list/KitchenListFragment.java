/*
 * Shows the kitchen printing settings as an editable list built from the app's global preferences,
 * with one layout for each row type. getObservable builds the rows from stored values or their
 * defaults and emits them once. setItemData binds each row by its type code. Text and number rows
 * open SettingsDialog through edit, while switch and spinner rows write to preferences right away.
 * The numeric keys in getItemLayouts and the cases in setItemData must line up with the type codes
 * carried by the rows.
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

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class KitchenListFragment extends MulBaseListFragment<SettingListPresenter ,SysSettings>{
    public static KitchenListFragment newInstance() {
        return new KitchenListFragment();
    }

    /**
     * Keyed by row type code, going by the layout names: 0 text, 1 switch, 2 number, 3 spinner, 99
     * group header.
     */
    @Override
    protected SparseArray<Integer> getItemLayouts() {
        SparseArray<Integer> layouts = new SparseArray<>();
        layouts.put(0, R.layout.item_settings_text);
        layouts.put(1, R.layout.item_settings_bool);
        layouts.put(2, R.layout.item_settings_number);
        layouts.put(3, R.layout.item_settings_spinner);
        layouts.put(99, R.layout.item_settings_group);
        return layouts;
    }

    @Override
    protected void setRecyclerViewStyle() {
        super.setRecyclerViewStyle();
        // Pull refresh is off; the rows come only from local preferences.
        getRecyclerView().setPullRefreshEnabled(false);
        ((FrameLayout.LayoutParams) frameLayout.getLayoutParams()).setMargins(10, 10, 10, 10);
    }

    @Override
    protected Observable getObservable() {
        // Runs when subscribed and emits a single result holding all rows.
        return Observable.create(new Observable.OnSubscribe<ResData<Data>>() {
            @Override
            public void call(Subscriber<? super ResData<Data>> subscriber) {
                ResData<Data> resData = new ResData<>();
                resData.data = new Data<>();
                SharePreferenceUtils prefs = PreferenceManager.getInstance().getAppGlobalPrefs();
                List<SysSettings> list = new ArrayList<>();
                //kitchen Settings
                String group = getString(R.string.kitchen_print_settings);
                list.add(new SysSettings(ValueType.GROUP, getString(R.string.kitchen_settings)));
                // Every value is carried as a string; ints and booleans are turned to text with ""
                // + and parsed back when saved. The charset default "UTF-8" has no "index:"
                // prefix, so no selection is restored for it and the spinner starts at its first
                // entry.
                list.add(new SysSettings(ValueType.SPINNER, "settings_print", group, getString(R.string.print_charset), "AppKitchenPrintCharset", prefs.getString("AppKitchenPrintCharset", "UTF-8")));
                // Defaults: page size 80, print area width 0, copies 1.
                list.add(new SysSettings(ValueType.INTEGER, "settings_print", group, getString(R.string.print_page_size), "AppKitchenPagerType", "" + prefs.getInt("AppKitchenPagerType", 80)));
                list.add(new SysSettings(ValueType.INTEGER, "settings_print", group, getString(R.string.print_area_width), "AppKitchenPrintAreaWidth", "" + prefs.getInt("AppKitchenPrintAreaWidth", 0)));
                list.add(new SysSettings(ValueType.INTEGER, "settings_print", group, getString(R.string.print_copy), "AppKitchenPrintCopy", "" + prefs.getInt("AppKitchenPrintCopy", 1)));
                list.add(new SysSettings(ValueType.BOOLEAN, "settings_print", group, getString(R.string.enable_kitchen_print), "AppKitchenEnablePrint", "" + prefs.getBoolean("AppKitchenEnablePrint", true)));
                list.add(new SysSettings(ValueType.BOOLEAN, "settings_print", group, getString(R.string.enable_image_print), "AppKitchenPrintEnableImage", "" + prefs.getBoolean("AppKitchenPrintEnableImage", false)));

                list.add(new SysSettings(ValueType.GROUP, getString(R.string.press_order_settings)));
                list.add(new SysSettings(ValueType.BOOLEAN, "settings_print", group, getString(R.string.enable_press_print), "AppKitchenEnablePressPrint", "" + prefs.getBoolean("AppKitchenEnablePressPrint", true)));

                resData.data.list = list;
                subscriber.onNext(resData);
            }
        });
    }

    @Override
    protected void setItemData(final SimpleViewHolder holder, final SysSettings item, final int i) {
        TextView title = holder.getView(R.id.tv);
        title.setText(item.name);
        switch (item.type) {
            case 0:
            case 2:
                // Text and number rows show the value read-only; a tap opens edit for the change.
                TextView content = holder.getView(R.id.et);
                content.setText(item.value);
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit(item, i);
                    }
                });
                break;
            case 1:
                SwitchCompat switchCompat = holder.getView(R.id.sc);
                // The old listener is removed before setChecked, so rebinding a recycled row does
                // not fire the previous row's listener and write to the wrong key.
                switchCompat.setOnCheckedChangeListener(null);
                switchCompat.setChecked(Boolean.parseBoolean(item.value));
                switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    item.value = String.valueOf(isChecked);
                    // Saved at once to app global preferences, and item.value is updated so a
                    // later rebind shows the new state.
                    PreferenceManager.getInstance().getAppGlobalPrefs().put(item.code, isChecked).commit();
                    mAdapter.notifyDataSetChanged();
                });
                break;
            case 3:
                Spinner spinner = holder.getView(R.id.spinner);
                // Only the charset code has an adapter. Other spinner rows keep whatever adapter
                // the view already had.
                ArrayAdapter adapter = getAdapter(item.code);
                if (adapter != null) {
                    spinner.setAdapter(adapter);
                }
                if (!StringUtils.isEmpty(item.value)) {
                    try {
                        // Values are stored as "index:label", and only the index is used. A value
                        // with no numeric prefix is ignored.
                        spinner.setSelection(Integer.parseInt(item.value.split(":")[0]));
                    } catch (Exception e) {
                    }
                }
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Rewrites the value in "index:label" form from the current selection and
                        // saves it to app global preferences.
                        item.value = spinner.getSelectedItemPosition() + ":" + spinner.getSelectedItem().toString();
                        PreferenceManager.getInstance().getAppGlobalPrefs().put(item.code, item.value).commit();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;
            case 99:
                // Header rows show groupName instead of name.
                title.setText(item.groupName);
                break;
        }
    }

    /**
     * The dialog is shown first, then filled and focused. Its confirm listener picks the app
     * preferences for codes starting with "app_" or "App", and the sale preferences otherwise.
     */
    final void edit(final SysSettings item, int i) {
        final SettingsDialog settingsDialog = new SettingsDialog(getActivity());
        settingsDialog.show();
        if (item != null) {
            settingsDialog.bindSettings(item);
        }
        settingsDialog.focusValueField();
        settingsDialog.setConfirmListener(settings -> {
            SharePreferenceUtils prefs = item.code.startsWith("app_") || item.code.startsWith("App") ?
                    PreferenceManager.getInstance().getAppGlobalPrefs() : PreferenceManager.getInstance().getSaleGlobalPrefs();
            // Saves item.value, so the value must already be updated when the confirm listener
            // runs. A non-numeric value for an INTEGER row is not saved and the dialog stays open.
            if (item.type == ValueType.BOOLEAN.getCode()) {
                // Any text other than "true", in any case, is saved as false.
                prefs.put(item.code, Boolean.parseBoolean(item.value)).commit();
            } else if (item.type == ValueType.INTEGER.getCode()) {
                try {
                    prefs.put(item.code, Integer.parseInt(item.value)).commit();
                } catch (NumberFormatException e) {
                    return;
                }
            } else {
                prefs.put(item.code, item.value).commit();
            }
            // Refresh and close happen only after a save succeeds.
            mAdapter.notifyDataSetChanged();
            settingsDialog.closeDialog();
        });
    }

    private ArrayAdapter getAdapter(String code) {
        int resourceId = 0;
        // Only the print charset code maps to a string array; any other code returns null.
        if (code.equalsIgnoreCase("AppKitchenPrintCharset") ||  code.equalsIgnoreCase("AppKitchenPrintCharset")) {
            resourceId = R.array.charsetType;
        }
        if (resourceId > 0) {
            String[] data = getResources().getStringArray(resourceId);
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, data);
            // The closed spinner uses the platform item layout, while the dropdown rows use the
            // app's own layout.
            adapter.setDropDownViewResource(R.layout.item_simple_spinner);
            return adapter;
        }
        return null;
    }

}
