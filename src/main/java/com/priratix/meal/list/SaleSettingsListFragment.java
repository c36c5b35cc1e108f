/*
 * Shows sale settings, covering receipt options and print titles, as an editable list read from
 * the sale preferences. getObservable emits a group header followed by five rows, and setItemData
 * binds each row by its type. Switches and spinners save as they change, while text or number rows
 * go through edit and a SettingsDialog that saves on confirm. Pull-to-refresh is turned off in
 * setRecyclerViewStyle.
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

public class SaleSettingsListFragment extends MulBaseListFragment<SettingListPresenter, SysSettings> {


    public static SaleSettingsListFragment newInstance() {
        SaleSettingsListFragment fragment = new SaleSettingsListFragment();
        return fragment;
    }


    @Override
    protected RxObservable getObservable() {
        // Built synchronously from the sale preferences on subscription. Booleans become "true" or
        // "false", and the title spinners default to "0:Title1", which selects their first entry.
        return RxObservable.create(new OnSubscribe<ResData<Data<SysSettings>>>() {
            @Override
            public void call(Subscriber<? super ResData<Data<SysSettings>>> subscriber) {
                ResData<Data<SysSettings>> data = new ResData<>();
                data.data = new Data<>();
                SharePreferenceUtils utils = PreferenceManager.getInstance().getSaleGlobalPrefs();
                List<SysSettings> list = new ArrayList<>();
                String group = getString(R.string.sale_settings);
                // The header row carries only the group name, which setItemData shows in place of
                // a name for type 99.
                list.add(new SysSettings(ValueType.GROUP, group));
                list.add(new SysSettings(ValueType.BOOLEAN, "settings_print", group, getString(R.string.enable_confirm_cash_drawer), "EnableCheckCashBox", "" + utils.getBoolean("EnableCheckCashBox", false)));
                list.add(new SysSettings(ValueType.BOOLEAN, "settings_print", group, getString(R.string.enable_print_customer_address), "EnablePrintAddress", "" + utils.getBoolean("EnablePrintAddress", false)));
                list.add(new SysSettings(ValueType.SPINNER, "settings_print", group, getString(R.string.receipt_print_title), "ReceiptPrintTitle", utils.getString("ReceiptPrintTitle", "0:Title1")));
                list.add(new SysSettings(ValueType.SPINNER, "settings_print", group, getString(R.string.kitchen_print_title), "KitchenPrintTitle", utils.getString("KitchenPrintTitle", "0:Title1")));
                list.add(new SysSettings(ValueType.SPINNER, "settings_print", group, getString(R.string.front_print_title), "FrontDisplayTitle", utils.getString("FrontDisplayTitle", "0:Title1")));
                data.data.list = list;
                subscriber.onNext(data);
            }
        });
    }

    @Override
    protected SparseArray<Integer> getItemLayouts() {
        SparseArray<Integer> layouts = new SparseArray<>();
        layouts.put(0, R.layout.item_settings_text);
        layouts.put(1, R.layout.item_settings_bool);
        layouts.put(2, R.layout.item_settings_number);
        layouts.put(3, R.layout.item_settings_spinner);
        // 99 is the header type and is matched by the first case in setItemData; keys 0 to 3
        // follow the same row types as the label list.
        layouts.put(99, R.layout.item_settings_group);
        return layouts;
    }

    @Override
    protected void setItemData(SimpleViewHolder holder, final SysSettings item, final int position) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(item.name);
        switch (item.type) {
            case 99:
                // Overwrites the name set just above, because header rows carry only a group name.
                tv.setText(item.groupName);
                break;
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
                // Cleared first because holders are reused; setting the state would otherwise fire
                // the previous row's listener and write that row's code.
                sc.setOnCheckedChangeListener(null);
                sc.setChecked(Boolean.parseBoolean(item.value));
                sc.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    item.value = String.valueOf(isChecked);
                    // These codes have no "App" prefix, so toggles go to the sale preferences, the
                    // same store that edit picks for them.
                    PreferenceManager.getInstance().getSaleGlobalPrefs().put(item.code, isChecked).commit();
                });
                break;
            case 3:
                final Spinner spinner = holder.getView(R.id.spinner);
                // All three title codes get the shared title list. The adapter is rebuilt per
                // bind, so the stored selection is applied after it is set.
                final ArrayAdapter adapter = getAdapter(item.code);
                if (adapter != null) {
                    spinner.setAdapter(adapter);
                }
                if (!StringUtils.isEmpty(item.value)) {
                    try {
                        final String s = item.value;
                        String[] ss = s.split(":");
                        // From "0:Title1" the prefix 0 selects the first entry. A value with no
                        // numeric prefix throws here, and the spinner keeps its current position.
                        int selection = Integer.parseInt(ss[0]);
                        spinner.setSelection(selection);
                    } catch (Exception e) {
                    }
                }
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                        // Stores position and text together, for example "1:" plus the second
                        // entry's text, which is the form parsed back above on the next bind.
                        item.value = spinner.getSelectedItemPosition() + ":" + spinner.getSelectedItem().toString();
                        PreferenceManager.getInstance().getSaleGlobalPrefs().put(item.code, item.value).commit();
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
        // Pull-to-refresh is turned off after the base style is applied. The cast below assumes a
        // FrameLayout parent, and the margins are in pixels.
        getRecyclerView().setPullRefreshEnabled(false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        lp.setMargins(10, 10, 10, 10);
    }

    /**
     * 编辑
     */
    final void edit(final SysSettings settings, final int position) {
        // The dialog is shown, then bound and focused. The confirm listener reads settings.value
        // when confirm fires, so that is the value stored.
        SettingsDialog dialog = new SettingsDialog(getActivity());
        dialog.show();
        if (settings != null) {
            dialog.bindSettings(settings);
        }
        dialog.focusValueField();

        dialog.setConfirmListener(save -> {
            // Codes prefixed with "app_" or "App" live in the app-wide preferences
            SharePreferenceUtils utils = !settings.code.startsWith("app_") && !settings.code.startsWith("App")
                    ? PreferenceManager.getInstance().getSaleGlobalPrefs() : PreferenceManager.getInstance().getAppGlobalPrefs();
            // Booleans and integers are parsed so that later typed reads match. For example,
            // "EnableCheckCashBox" has neither prefix and is written to the sale preferences.
            if (settings.type == ValueType.BOOLEAN.getCode()) {
                utils.put(settings.code, Boolean.parseBoolean(settings.value)).commit();
            } else if(settings.type == ValueType.INTEGER.getCode()) {
                // A value that is not a whole number is not saved and the dialog stays open.
                try {
                    // For example, "3" is saved as 3, but "3a" throws inside parseInt before the
                    // put, so nothing is written.
                    utils.put(settings.code, Integer.parseInt(settings.value)).commit();
                } catch (NumberFormatException e) {
                    return;
                }
            } else {
                utils.put(settings.code, settings.value).commit();
            }
            // Reached only after a value has been written: the list is refreshed, then the dialog
            // closes.
            mAdapter.notifyDataSetChanged();
            dialog.closeDialog();
        });
    }

    private ArrayAdapter getAdapter(String code) {
        int arrayId = 0;
        // Matching ignores case. An arrayId of 0 means there is no option list, and null is
        // returned.
        if (code.equalsIgnoreCase("AppKitchenPrintCharset")) {
            arrayId = R.array.charsetType;
        } else if (code.equalsIgnoreCase("ReceiptPrintTitle") ||
                code.equalsIgnoreCase("KitchenPrintTitle") || code.equalsIgnoreCase("FrontDisplayTitle")) {
            arrayId = R.array.title_type;
        }
        if (arrayId > 0) {
            String[] datas = getResources().getStringArray(arrayId);
            ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, datas);
            adapter.setDropDownViewResource(R.layout.item_simple_spinner);
            return adapter;
        }
        return null;
    }

}
