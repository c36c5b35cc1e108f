/*
 * Callback interface that receives a single Bitmap once it is ready.
 */
package com.brivofen.pos.label;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapReady(Bitmap bitmap);
}
