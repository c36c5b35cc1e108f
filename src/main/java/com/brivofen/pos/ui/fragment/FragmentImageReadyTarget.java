package com.brivofen.pos.ui.fragment;

import android.widget.ImageView;

/**
 * Shows a loaded image in the view given at construction.
 */
final class FragmentImageReadyTarget extends com.bumptech.glide.f.b.g_2 {

    final NavBarFragment fragment;
    final ImageView imageView;

    FragmentImageReadyTarget(NavBarFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.f.a.d_2 transition) {
        // The resource is cast before it is set on the view.
        com.bumptech.glide.load.resource.a.b_2 drawable = (com.bumptech.glide.load.resource.a.b_2) resource;
        imageView.setImageDrawable(drawable);
    }
}
