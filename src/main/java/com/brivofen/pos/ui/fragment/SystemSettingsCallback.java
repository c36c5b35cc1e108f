/*
 * Saves system settings fetched from the server and then opens the fragment's language-switch
 * dialog, whatever the outcome. On success, PosSettingsMapper turns the settings bean into
 * Settings rows for the given key, and each row is saved through the application's SettingHelper.
 * On an error, nothing is saved.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.api.bean.data.SystemSettingsData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.settings.PosSettingsMapper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.db.product.Settings;

final class SystemSettingsCallback extends ApiSubscriber {
    final NavBarFragment fragment;
    /**
     * The key handed to PosSettingsMapper along with the fetched settings when the rows are built.
     */
    final String settingsKey;

    SystemSettingsCallback(NavBarFragment fragment, Context context, String settingsKey) {
        super(context);
        this.fragment = fragment;
        this.settingsKey = settingsKey;
    }

    @Override
    protected void _onError(String s) {
        this.fragment.showLanguageSwitchDialog();
    }

    @Override
    protected void _onNext(Object o, int i) {
        final ResData<SystemSettingsData> systemSettingsDataResData = (ResData<SystemSettingsData>) o;
        // A nonzero code or missing data saves nothing; the dialog is shown either way.
        if (systemSettingsDataResData.error.code == 0 && systemSettingsDataResData.data != null && systemSettingsDataResData.data.systemSettings != null) {
            final SystemSettingsBean systemSettings = systemSettingsDataResData.data.systemSettings;
            final SettingHelper settings = KFTApplication.getInstance().getSettings();
            for (Settings posSetting : new PosSettingsMapper().buildPosSettings(this.fragment.activity, this.settingsKey, systemSettings)) {
                settings.saveSetting(posSetting);
            }
        }
        this.fragment.showLanguageSwitchDialog();
    }
}
