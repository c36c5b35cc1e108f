/*
 * Holds a user's avatar file type, name and address.
 */
package com.brivofen.api.bean;

public class AvatarBean {
    /**
     * mime : image/png
     * name : cec85cbd772243b79d81147e335dea05.png.ptavatar
     */

    public String mime;
    public String name;
    public String url;
}
