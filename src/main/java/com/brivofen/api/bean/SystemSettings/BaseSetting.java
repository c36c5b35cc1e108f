/*
 * Shared fields that each typed setting subclass extends with a value field of its own type.
 */
package com.brivofen.api.bean.SystemSettings;

import com.google.gson.annotations.SerializedName;

public class BaseSetting {
    public int id;
    public String category;
    public String name;
    public String fieldType;
    /**
     * Gson reads and writes this field under the JSON key group.
     */
    @SerializedName("group")
    public String groupName;
    public String code;
    public String memo;
    public boolean deleted;
}
