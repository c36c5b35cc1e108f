/*
 * Stand-in for the lzy ImagePicker library's image loader interface (not served by any registry):
 * the app implements it to draw a picked image into a view.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    /** Draws the image file at path into the view, as a thumbnail. */
    void displayImage(Activity activity, String path, ImageView imageView);

    /** Draws the image at path into the view, full size. */
    void displayImagePreview(Activity activity, String path, ImageView imageView);
}
