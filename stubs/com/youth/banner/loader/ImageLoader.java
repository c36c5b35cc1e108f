/*
 * Stand-in for com.youth.banner 1.x's image loader (see Banner): the app's subclass puts the image
 * that a path, URL or resource id names into the banner's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
