/*
 * Reads the front banner settings from the global preferences on a separate thread and hands them
 * to the presentation. It stores the duration and the non-empty values of the five image slots on
 * the owner, keeping slot order, then posts message 1 so BannerHandler starts the banner.
 */
package com.brivofen.pos.ui.front;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.List;

final class BannerLoader implements Runnable {

    final PropagandaPresentation owner;

    BannerLoader(PropagandaPresentation owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SharePreferenceUtils perferences = KFTApplication.getInstance().getGlobalPrefs();
        // Falls back to 7 seconds when the key was never stored.
        owner.duration = perferences.getInt("FRONT_BANNER_DURATION", 7);

        String image1 = perferences.getString("FRONT_BANNER_IMAGE1", "");
        String image2 = perferences.getString("FRONT_BANNER_IMAGE2", "");
        String image3 = perferences.getString("FRONT_BANNER_IMAGE3", "");
        String image4 = perferences.getString("FRONT_BANNER_IMAGE4", "");
        String image5 = perferences.getString("FRONT_BANNER_IMAGE5", "");

        List images0 = new ArrayList();
        if (!StringUtils.isEmpty(image1)) {
            images0.add(image1);
        }
        if (!StringUtils.isEmpty(image2)) {
            images0.add(image2);
        }
        if (!StringUtils.isEmpty(image3)) {
            images0.add(image3);
        }
        if (!StringUtils.isEmpty(image4)) {
            images0.add(image4);
        }
        if (!StringUtils.isEmpty(image5)) {
            images0.add(image5);
        }
        // Set before the message is sent so the handler reads the new list; with only slots 2 and
        // 4 filled it holds two entries, in that order.
        owner.images = images0;
        // The handler is created in the owner's onCreate; if it is not there yet, the values are
        // stored but no message is sent.
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(1);
        }
    }

}
