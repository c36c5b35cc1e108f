package com.brivofen.pos.image;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.b.e_2;
import com.brivofen.pos.R;

import java.io.File;

public final class PickerImageLoader implements com.lzy.imagepicker.b.a_2 {
  /**
   * The path is wrapped as a file Uri, so it must be a local file path; a null path throws
   * NullPointerException from new File.
   */
  @Override public final void a(Activity activity, String path, ImageView imageView) {
    f_2.a(activity)
        .a(Uri.fromFile(new File(path)))
        .b(R.drawable.ic_default_image)
        .a(R.drawable.ic_default_image)
        .a(e_2.ALL)
        .a(imageView);
  }

  @Override public final void b(Activity activity, String path, ImageView imageView) {
    // Unlike the method above, the path string is passed as is, with no placeholder image.
    f_2.a(activity).a(path).a(e_2.ALL).a(imageView);
  }
}
