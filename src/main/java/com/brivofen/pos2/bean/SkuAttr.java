package com.brivofen.pos2.bean;

import java.io.Serializable;

/** A colour (name, image, bgColor) or size of a product; memo options reuse it with size as text. */
public class SkuAttr implements Serializable {
    public String name;
    public String size;
    public ImageInfo image;
    public String bgColor;
    public int type;

    public SkuAttr() {
    }

    public SkuAttr(String size, int type) {
        this.size = size;
        this.type = type;
    }
}
