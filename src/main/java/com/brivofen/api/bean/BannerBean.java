package com.brivofen.api.bean;

public class BannerBean {
    /**
     * deleted : false
     * id : 2
     * mime : image/jpeg
     * name : Banner 2
     * size : 93623
     * source : mobile
     * filename : banner2.jpg
     */

    public boolean deleted;
    public long id;
    public String mime;
    public String name;
    public long size;
    public String source;
    /**
     * url and filename are separate. url is not in the sample and stays null if absent.
     */
    public String url;
    public String filename;
}
