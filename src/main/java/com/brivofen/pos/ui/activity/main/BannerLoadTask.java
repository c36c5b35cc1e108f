/*
 * Loads the front display banner list off the main thread and hands it to FrontDisplayPresentation
 * on the main thread. The background step stores the banner interval on the controller. It then
 * prefers the network banner list when a connection exists and otherwise falls back to the locally
 * stored paths.
 */
package com.brivofen.pos.ui.activity.main;

import android.os.AsyncTask;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.global.KFTApplication;

import java.util.List;

final class BannerLoadTask extends AsyncTask<Object, Void, List<String>> {
    final FrontDisplayPresentation controller;

    BannerLoadTask(FrontDisplayPresentation frontDisplayPresentation) {
        this.controller = frontDisplayPresentation;
    }

    @Override
    protected final List<String> doInBackground(Object... params) {
        SharePreferenceUtils prefs = KFTApplication.getInstance().getGlobalPrefs();
        // The interval is 7 seconds when the preference is unset.
        this.controller.bannerIntervalSeconds = prefs.getInt("FRONT_BANNER_DURATION", 7);
        List<String> bannerLocalPaths = FrontDisplayPresentation.loadLocalBannerImages(prefs);
        if (NetUtil.isNetworkAvailable(this.controller.context)) {
            return this.controller.loadBannerImages(prefs);
        }
        return bannerLocalPaths;
    }

    @Override
    protected final void onPostExecute(List<String> result) {
        super.onPostExecute(result);
        // An empty list from either source shows the default banner instead.
        if (result.size() > 0) {
            this.controller.startBanner(result);
        } else {
            this.controller.startDefaultBanner();
        }
    }
}
