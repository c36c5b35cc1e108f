package com.brivofen.api.bean;

public class PrivilegeBean {
    /**
     * deleted : false
     * id : 233
     * page : ADMIN_SETTINGS
     * privilege : MODIFY
     * userId : 345
     */

    public boolean deleted;
    public long id;
    /**
     * page and privilege are plain strings such as ADMIN_SETTINGS and MODIFY, not enums.
     */
    public String page;
    public String privilege;
    public long userId;
}
