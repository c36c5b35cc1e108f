/*
 * Glide target that sets the loaded product drawable on the image view it was built with.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class ProductImageTarget extends SimpleTarget<GlideDrawable> {
    final SaleProductDialogFragment fragment;
    final ImageView view;

    ProductImageTarget(SaleProductDialogFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Called on a successful load; the fragment field is stored but not read here.
        view.setImageDrawable(resource);
    }
}
