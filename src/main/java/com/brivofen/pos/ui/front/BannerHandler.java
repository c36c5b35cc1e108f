/*
 * Configures and starts the front banner once BannerLoader has filled in its owner's images and
 * duration and posts message 1. Configured images get the owner as click listener. With none, five
 * built-in mipmap resources are shown instead, without a click listener.
 */
package com.brivofen.pos.ui.front;

import android.os.Handler;
import android.os.Message;

import com.brivofen.pos.R;
import com.brivofen.pos.image.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

final class BannerHandler extends Handler {

    final PropagandaPresentation owner;

    BannerHandler(PropagandaPresentation owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 is the only code handled, matching what BannerLoader sends; any other code is
        // ignored.
        if (msg.what == 1) {
            // Without a banner view there is nothing to configure, so the message is dropped.
            if (owner.banner == null) {
                return;
            }
            if (owner.images != null && owner.images.size() > 0) {
                // Duration is in seconds, with 0 meaning the default of 7: a stored 5 gives a 5000
                // ms delay and a stored 0 gives 7000 ms.
                owner.banner.setDelayTime((owner.duration == 0 ? 7 : owner.duration) * 1000).setImages(owner.images).setImageLoader(new BannerImageLoader()).setOnBannerListener(owner).start();
            } else {
                // no configured images: fall back to the built-in ones
                List images = new ArrayList();

                images.add(R.mipmap.front_img0);
                images.add(R.mipmap.front_img1);
                images.add(R.mipmap.front_img2);
                images.add(R.mipmap.front_img3);
                images.add(R.mipmap.front_img4);

                owner.banner.setDelayTime((owner.duration == 0 ? 7 : owner.duration) * 1000).setImages(images).setImageLoader(new BannerImageLoader()).start();
            }
        }
    }
}
