/*
 * Stand-in for the lzy ImagePicker library's ImageGridActivity (not served by any registry): the image grid (pick images from the device's gallery).
 * There is no gallery to show, so it closes at once and hands nothing back (RESULT_CANCELED).
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;

public class ImageGridActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
