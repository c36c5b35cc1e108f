/*
 * Glide target that sets the loaded drawable on the ImageView it was built with. The
 * glideAnimation argument is not applied, so the image appears without a transition.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class VipBoxImageTarget extends SimpleTarget<GlideDrawable> {

    final VipBoxFragment fragment;
    final ImageView imageView;

    VipBoxImageTarget(final VipBoxFragment fragment, ImageView image) {
        this.fragment = fragment;
        this.imageView = image;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        imageView.setImageDrawable(resource);
    }
}
