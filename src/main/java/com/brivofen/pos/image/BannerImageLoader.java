package com.brivofen.pos.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.f_2;

public final class BannerImageLoader extends com.youth.banner.b.a_2 {
  /**
   * Any view passed here must be an ImageView, or the cast throws ClassCastException. The
   * application context is used, not the caller's.
   */
  @Override public final void a(Context context, Object path, View imageView) {
    ImageView img = (ImageView) imageView;
    f_2.b(context.getApplicationContext()).a(path).a(img);
  }
}
