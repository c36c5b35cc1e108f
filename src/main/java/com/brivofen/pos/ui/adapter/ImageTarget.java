/*
 * Glide target that puts a loaded drawable into the ImageView given at construction, and ignores
 * the transition animation passed with it.
 */
package com.brivofen.pos.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class ImageTarget extends SimpleTarget<GlideDrawable>
{
    @Override
    public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition)
    {
        // The drawable is set directly and the transition argument is never applied, so Glide's
        // animation does not run on this view.
        imageView.setImageDrawable(resource);
    }

    ImageTarget(SaleAdapter adapter, ImageView imageview)
    {
        this.adapter = adapter;
        imageView = imageview;
    }

    final ImageView imageView;
    final SaleAdapter adapter;
}
