/*
 * Image picker loader built on Glide. Thumbnails treat the path as a local file and show a default
 * image while loading or on error, and both methods cache on disk with the ALL strategy.
 */
package com.brivofen.pos.image;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivofen.pos.R;

import java.io.File;

public final class PickerImageLoader implements com.lzy.imagepicker.loader.ImageLoader {
  @Override public final void displayImage(Activity activity, String path, ImageView imageView) {
    Glide.with(activity)
        .load(Uri.fromFile(new File(path)))
        .placeholder(R.drawable.ic_default_image)
        .error(R.drawable.ic_default_image)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(imageView);
  }

  @Override public final void displayImagePreview(Activity activity, String path, ImageView imageView) {
    // Here the path goes to Glide as a plain string rather than a file Uri, with no placeholder or
    // error image.
    Glide.with(activity).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
  }
}
