/*
 * Lets the banner widget load each image through Glide, passing the path object as it is to load
 * and then into the given view.
 */
package com.brivofen.pos.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
  /**
   * The application context is used, not the caller's.
   */
  @Override public final void displayImage(Context context, Object path, ImageView imageView) {
    Glide.with(context.getApplicationContext()).load(path).into(imageView);
  }
}
