/*
 * Background task for FrontScreenPresentation. It reads the banner interval from the global prefs
 * and picks the banner images: fetched from remote when the network is up, otherwise taken from
 * the local cache. Back on the main thread, it starts the banner with those images or falls back
 * to the default banners.
 */
package com.brivofen.pos2.ui.activity;

import android.os.AsyncTask;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.global.KFTApplication;

import java.util.List;

final class LoadBannersTask extends AsyncTask{
    final FrontScreenPresentation owner;

    LoadBannersTask(FrontScreenPresentation owner){
        this.owner=owner;
    }
    @Override
    protected final Object doInBackground(Object... objects) {
        SharePreferenceUtils prefs = KFTApplication.getInstance().getGlobalPrefs();
        // The interval defaults to 7 seconds when the key is missing, and it is written before
        // onPostExecute starts the banner.
        owner.bannerIntervalSec = prefs.getInt("FRONT_BANNER_DURATION", 7);

        List localBanners = FrontScreenPresentation.loadLocalBanners(prefs);

        List bitmaps;
        if (NetUtil.isNetworkAvailable(owner.context)) {
            // 从远程拉取
            bitmaps = owner.fetchBannerImages(prefs);
        } else {
            // 无网络：直接使用本地缓存
            bitmaps = localBanners;
        }
        return bitmaps;
    }

    @Override
    protected final void onPostExecute(Object o) {
        // onPostExecute runs on the main thread, so starting the banner views is done here rather
        // than in doInBackground.
        List bitmaps= (List) o;
        super.onPostExecute(bitmaps);
        // An empty list shows the built-in banners.
        if (bitmaps.size() > 0) {
            owner.startBanner(bitmaps);
        } else {
            owner.startDefaultBanner();
        }
    }
}
