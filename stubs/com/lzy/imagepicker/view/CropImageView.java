/*
 * Stand-in for the lzy ImagePicker library's crop view (not served by any registry): only the crop
 * frame shapes that the settings name.
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
