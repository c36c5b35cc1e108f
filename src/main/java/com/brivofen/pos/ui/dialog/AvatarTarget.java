/*
 * Glide target that puts a loaded avatar drawable into the image view of the salesperson row
 * holder it was built with.
 */
package com.brivofen.pos.ui.dialog;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class AvatarTarget extends SimpleTarget<GlideDrawable> {
    final SalespersonAdapter adapter;
    final SalespersonViewHolder holder;

    AvatarTarget(SalespersonAdapter adapter, SalespersonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Called on a successful load; the adapter field is stored but not read here.
        holder.avatarView.setImageDrawable(resource);
    }
}
