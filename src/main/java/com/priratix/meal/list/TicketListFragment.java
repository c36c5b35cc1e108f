/*
 * Lists print settings as rows whose layout and editor depend on each setting's type.
 * getObservable builds the rows from the app global prefs, using a default for each value that was
 * never stored. getItemLayouts maps types 0 to 3 to layouts. setItemData binds each row by type:
 * text and number rows open SettingsDialog through edit, while switch and spinner rows write a
 * change straight back to the app global prefs. After each write the list is redrawn, so the rows
 * keep showing the stored values.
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

public class TicketListFragment extends MulBaseListFragment<SettingListPresenter, SysSettings> {

    public static TicketListFragment newInstance() {
        return new TicketListFragment();
    }

    @Override
    protected void setItemData(SimpleViewHolder holder, final SysSettings item, final int position) {
        holder.<TextView>getView(R.id.tv).setText(item.name);
        // Types 0 and 2 share the text binding, 1 is a switch and 3 is a spinner, matching the
        // keys in getItemLayouts; any other type only gets its name set.
        switch (item.type) {
            case 0:
            case 2:
                TextView tv = holder.getView(R.id.et);
                tv.setText(item.value);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edit(item, position);
                    }
                });
                break;
            case 1:
                SwitchCompat sc = holder.getView(R.id.sc);
                // The old listener is removed before setChecked, so restoring the value on a
                // reused row does not fire it and write to the prefs.
                sc.setOnCheckedChangeListener(null);
                sc.setChecked(Boolean.parseBoolean(item.value));
                sc.setOnCheckedChangeListener((compoundButton, b) -> {
                    // The row keeps the value as "true" or "false" text, while the prefs get the
                    // real boolean.
                    item.value = String.valueOf(b);
                    PreferenceManager.getInstance().getAppGlobalPrefs()
                            .put(item.code, b)
                            .commit();
                    mAdapter.notifyDataSetChanged();
                });
                break;
            case 3:
                Spinner spinner = holder.getView(R.id.spinner);
                // Only AppPrintCharset has an options array; for any other code this is null, and
                // the spinner keeps whatever adapter it already had.
                ArrayAdapter adapter = getAdapter(item.code);
                if (adapter != null) {
                    spinner.setAdapter(adapter);
                }
                if (!StringUtils.isEmpty(item.value)) {
                    try {
                        // Spinner values are stored as "position:label", for example "1:UTF-8",
                        // and only the leading index is used to restore the selection. A value
                        // without a numeric prefix throws, and the selection is left unchanged.
                        int pos = Integer.parseInt(item.value.split(":")[0]);
                        spinner.setSelection(pos);
                    } catch (Exception e) {

                    }
                }
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                               long id) {
                        // Rebuilds the "position:label" form from the current selection, so the
                        // stored index and label always match.
                        item.value = spinner.getSelectedItemPosition() + ":" + spinner.getSelectedItem().toString();
                        PreferenceManager.getInstance().getAppGlobalPrefs()
                                .put(item.code, item.value)
                                .commit();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                break;


        }
    }

    /**
     * The dialog is shown before the settings are bound and the value field is focused. On
     * confirm, the prefs store item.value as it is at that moment, converted by item.type. The
     * list is redrawn and the dialog closed only after the commit succeeds.
     */
    final void edit(SysSettings item, int position) {
        SettingsDialog dialog = new SettingsDialog(getActivity());
        dialog.show();
        if (item != null) dialog.bindSettings(item);
        dialog.focusValueField();
        dialog.setConfirmListener((view) -> {
            // Codes starting with "app_" or "App" go to the app global prefs, and all others go to
            // the sale global prefs. A non-numeric INTEGER value returns here before the commit, so
            // nothing is saved and the dialog stays open.
            SharePreferenceUtils sp = item.code.startsWith("app_") || item.code.startsWith("App") ? PreferenceManager.getInstance().getAppGlobalPrefs() : PreferenceManager.getInstance().getSaleGlobalPrefs();
            if (item.type == ValueType.BOOLEAN.getCode()) {
                // Boolean.parseBoolean yields true only for "true" ignoring case; any other text
                // is saved as false.
                sp.put(item.code, Boolean.parseBoolean(item.value));
            } else if (item.type == ValueType.INTEGER.getCode()) {
                try {
                    sp.put(item.code, Integer.parseInt(item.value));
                } catch (NumberFormatException e) {
                    return;
                }
            } else {
                sp.put(item.code, item.value);
            }
            sp.commit();
            mAdapter.notifyDataSetChanged();
            dialog.closeDialog();
        });
    }

    @Override
    protected SparseArray<Integer> getItemLayouts() {
        // Keys are the item.type values that setItemData switches on.
        SparseArray<Integer> array = new SparseArray();
        array.put(0, R.layout.item_settings_text);
        array.put(1, R.layout.item_settings_bool);
        array.put(2, R.layout.item_settings_number);
        array.put(3, R.layout.item_settings_spinner);
        return array;
    }

    @Override
    protected Observable getObservable() {
        // Builds the rows on the subscribing thread and emits them as one ResData whose data list
        // holds the settings.
        return Observable.create(new Observable.OnSubscribe<ResData<Data>>() {

            @Override
            public void call(rx.Subscriber<? super ResData<Data>> subscriber) {
                ResData<Data> resData = new ResData();
                resData.data = new Data<>();

                SharePreferenceUtils preferenceUtils = PreferenceManager.getInstance().getAppGlobalPrefs();
                List<SysSettings> list = new ArrayList<>();

                try {
                    String type = getString(R.string.cashier_print_settings);

                    // Defaults when a key was never stored: charset UTF-8, page size 80, print
                    // area width 0, one copy, image printing off. Number and boolean values are
                    // turned into text for the rows.
                    list.add(new SysSettings(ValueType.SPINNER, "settings_print", type, getString(R.string.print_charset), "AppPrintCharset", preferenceUtils.getString("AppPrintCharset", "UTF-8")));
                    list.add(new SysSettings(ValueType.INTEGER, "settings_print", type, getString(R.string.print_page_size), "AppPagerType", preferenceUtils.getInt("AppPagerType", 80) + ""));
                    list.add(new SysSettings(ValueType.INTEGER, "settings_print", type, getString(R.string.print_area_width), "AppPrintAreaWidth", preferenceUtils.getInt("AppPrintAreaWidth", 0) + ""));
                    list.add(new SysSettings(ValueType.INTEGER, "settings_print", type, getString(R.string.print_copy), "AppPrintCopy", preferenceUtils.getInt("AppPrintCopy", 1) + ""));
                    list.add(new SysSettings(ValueType.BOOLEAN, "settings_print", type, getString(R.string.enable_image_print), "AppPrintEnableImage", "" + preferenceUtils.getBoolean("AppPrintEnableImage", false)));

                } catch (Exception e) {
                    // If reading any row throws, the stored page size, width, copy count and image
                    // flag are removed so the defaults apply on the next load. AppPrintCharset is
                    // kept, and the rows added before the failure are still emitted.
                    preferenceUtils
                            .remove("AppPagerType")
                            .remove("AppPrintAreaWidth")
                            .remove("AppPrintCopy")
                            .remove("AppPrintEnableImage")
                            .commit();
                }
                resData.data.list = list;

                subscriber.onNext(resData);
            }
        });
    }

    private ArrayAdapter getAdapter(String code) {
        // Only "AppPrintCharset" has an options array. Any other code returns null, and the
        // spinner keeps its current adapter.
        int id = 0;
        if (code.equalsIgnoreCase("AppPrintCharset")) {
            id = R.array.charsetType;
        }
        ArrayAdapter adapter = null;
        // id stays 0 unless a code matched, so no adapter is built for other codes.
        if (id > 0) {
            String[] printerWidth = getResources().getStringArray(id);
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, printerWidth);
            // The closed spinner uses the platform item layout, and the drop-down list uses the
            // app's own row layout.
            adapter.setDropDownViewResource(R.layout.item_simple_spinner);
        }
        return adapter;
    }

    @Override
    protected void setRecyclerViewStyle() {
        super.setRecyclerViewStyle();
        // frameLayout's margins are set to 10 pixels on each side after the base class sets up the
        // list.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        lp.setMargins(10, 10, 10, 10);
    }

}
