/*
 * Stand-in for the lzy ImagePicker library's picked image (not served by any registry).
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public String mimeType;
    public int width;
    public int height;
}
