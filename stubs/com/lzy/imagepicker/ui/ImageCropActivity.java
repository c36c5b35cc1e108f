/*
 * Stand-in for the lzy ImagePicker library's ImageCropActivity (not served by any registry): the crop screen of a picked image.
 * There is no gallery to show, so it closes at once and hands nothing back (RESULT_CANCELED).
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;

public class ImageCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
