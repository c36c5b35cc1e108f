package com.brivofen.pos2.bean;

import java.io.Serializable;

/** An image on the server: its address and the static and thumbnail copies. */
public class ImageInfo implements Serializable {
    public String url;
    public String staticUrl;
    public String thumbnailStaticUrl;
}
