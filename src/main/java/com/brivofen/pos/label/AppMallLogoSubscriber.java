/*
 * Receives the "AppMall" group settings response and keeps the mall logo preferences in step with
 * it. When no logo entity or URL is set, it removes both the URL key and the local-path key.
 * Otherwise it stores the URL and starts a LogoDownloadTask, unless the cached file from
 * ConfigManager already ends with the name built from the logo id. Stream errors and any exception
 * while reading the response are ignored.
 */
package com.brivofen.pos.label;

import com.priratix.meal.global.ConfigManager;

import java.io.File;

final class AppMallLogoSubscriber extends rx.Subscriber<Object> {

    final AppMallLogoLoader outer;

    AppMallLogoSubscriber(AppMallLogoLoader outer) {
        this.outer = outer;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onNext(Object response) {
        com.brivofen.core.api.ResData resData = (com.brivofen.core.api.ResData) response;
        try {
            com.brivofen.api.bean.data.SystemSettingsData data =
                    (com.brivofen.api.bean.data.SystemSettingsData) resData.data;
            com.brivofen.api.bean.SystemSettings.SystemSettingsBean settings = data.systemSettings;
            // A missing logo or entity clears the stored URL and local path, and the return keeps
            // the download step from running.
            if (settings.AppMallLogoID == null || settings.AppMallLogoID.entity == null) {
                com.brivofen.pos.support.PreferenceManager.getInstance().getSaleGlobalPrefs()
                        .remove("AppMallLogo")
                        .remove("AppMallLogo_LOCAL")
                        .commit();
                return;
            }
            if (com.brivofen.core.util.StringUtils.isEmpty(settings.AppMallLogoID.entity.url)) {
                com.brivofen.pos.support.PreferenceManager.getInstance().getSaleGlobalPrefs()
                        .remove("AppMallLogo")
                        .remove("AppMallLogo_LOCAL")
                        .commit();
            } else {
                String url = settings.AppMallLogoID.entity.url;
                com.brivofen.pos.support.PreferenceManager.getInstance().getSaleGlobalPrefs()
                        .put("AppMallLogo", url)
                        .commit();
                // The file name embeds the logo id, so id 7 gives app_mall_logo_7.png and a new id
                // no longer matches the cached file, which forces a download.
                String fileName = "app_mall_logo_" + settings.AppMallLogoID.value + ".png";
                if (!com.brivofen.core.util.StringUtils.isEmpty(url)) {
                    File appMallLogoFile = ConfigManager.getInstance().getAppMallLogoFile();
                    // Download only when no logo is cached or the cached one belongs to another logo id
                    if (appMallLogoFile == null || !appMallLogoFile.getName().endsWith(fileName)) {
                        // Passes the preference key; the task saves the local file path under this
                        // key plus "_LOCAL", the same key cleared above.
                        new LogoDownloadTask(outer, fileName, url, "AppMallLogo").execute(new Void[0]);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
