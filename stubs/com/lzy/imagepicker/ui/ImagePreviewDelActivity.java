/*
 * Stand-in for the lzy ImagePicker library's ImagePreviewDelActivity (not served by any registry): the preview of picked images, where one can be removed.
 * There is no gallery to show, so it closes at once and hands nothing back (RESULT_CANCELED).
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;

public class ImagePreviewDelActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
