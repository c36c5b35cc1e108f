/*
 * Glide target that sets the loaded drawable directly on the given ImageView once the resource is
 * ready. It ignores the animation argument, so no transition is played.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class FragmentImageReadyTarget extends SimpleTarget<GlideDrawable> {

    final NavBarFragment fragment;
    final ImageView imageView;

    FragmentImageReadyTarget(NavBarFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        GlideDrawable drawable = resource;
        imageView.setImageDrawable(drawable);
    }
}
