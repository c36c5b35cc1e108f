package com.brivofen.api.bean;

import java.io.Serializable;

/** An image on the server (a product picture, an uploaded file). */
public class ImageBean implements Serializable {
    public long id;
    public String url;
}
