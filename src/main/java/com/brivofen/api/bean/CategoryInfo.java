package com.brivofen.api.bean;

public class CategoryInfo {
    /**
     * id : 2
     * imageId : 2
     * name : daily necessities
     */

    public long id;
    /**
     * imageId points to an image record by id. It stays 0 when not set.
     */
    public long imageId;
    public String name;
}
