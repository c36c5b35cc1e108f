/*
 * Glide target that draws a loaded GlideDrawable into a banner ImageView and keeps a reference to
 * the BannerAdapter that created it.
 */
package com.brivofen.pos.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class BannerImageTarget extends GlideDrawableImageViewTarget
{
    final BannerAdapter adapter;

    BannerImageTarget(BannerAdapter bannerAdapter, ImageView imageView)
    {
        super(imageView);
        this.adapter = bannerAdapter;
    }

    /**
     * Both callbacks pass straight to the base ImageView target, which places the error drawable
     * or the loaded image, with its animation, into the view.
     */
    @Override
    public final void onLoadFailed(Exception exception, Drawable errorDrawable)
    {
        super.onLoadFailed(exception, errorDrawable);
    }

    @Override
    public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation)
    {
        super.onResourceReady(resource, animation);
    }
}
