/*
 * Persists a spinner choice for one setting. The selected position and label are joined into the
 * setting's value. That value is written to the app-wide preferences under the setting's code and
 * committed. Then the application's getSettings is called and selectedSettings is saved through
 * SettingHelper.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;

final class StickySettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
    final StickySettingsAdapter adapter;
    final Settings settings;
    final Spinner spinner;
    final Settings selectedSettings;

    StickySettingsSpinnerListener(StickySettingsAdapter stickySettingsAdapter, Settings settings, Spinner spinner, Settings selectedSettings) {
        this.adapter = stickySettingsAdapter;
        this.settings = settings;
        this.spinner = spinner;
        this.selectedSettings = selectedSettings;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The value format is position, colon, label; for example, a third item labelled Large
        // gives 2:Large.
        this.settings.value = (this.spinner.getSelectedItemPosition() + ":" + this.spinner.getSelectedItem().toString());
        PreferenceManager.getInstance().getAppGlobalPrefs().put(this.settings.code, this.settings.value).commit();
        KFTApplication.getInstance().getSettings();
        SettingHelper.saveSetting(this.selectedSettings);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
