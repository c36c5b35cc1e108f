/*
 * Holds one mall setting entry together with its attached logo file links.
 */
package com.brivofen.api.bean;

public class AppMallInfo {

    /**
     * id : 1
     * name : mallLogo
     * value : 1
     */

    public long id;
    public String name;
    public long value;
    public AppMallLogo entity;

    /**
     * Inner, non-static class, so creating one outside Gson needs an enclosing AppMallInfo
     * instance.
     */
    public class AppMallLogo {
        public String mime;
        public String url;
        public String staticUrl;
        public String thumbnailUrl;
        public String thumbnailStaticUrl;
    }
}
