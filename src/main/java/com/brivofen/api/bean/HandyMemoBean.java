/*
 * Handy memo entry as received from the server, with a way to turn it into the local HandyMemo
 * record.
 */
package com.brivofen.api.bean;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos.db.product.HandyMemo;
import com.brivofen.pos2.bean.ImageInfo;

import java.io.Serializable;

public class HandyMemoBean implements Serializable {
    /**
     * id : 136
     * type : cashBox
     * memo : 收取零钱
     * image : {"id":42,"filename":"收取零钱","fileSys":"core","subPathType":"const","subPath":"/icon/cashBox/1.png","urlPathType":"const","urlPath":"/images/shop/icon/cashBox/1.png"}
     * sort : 0
     * bgColor : #FFFFFF
     */

    @SerializedName("id")
    public long sid;
    public String type;
    public String memo;
    public ImageInfo image;
    public long sort;
    public String bgColor;

    /**
     * Not filled from the JSON sample; it is set through the two-argument constructor.
     */
    public int iconId;

    public HandyMemoBean() {
    }

    /**
     * Sets only the icon and the memo text; sid, type and sort stay at their defaults.
     */
    public HandyMemoBean(int id, String memo) {
        this.iconId = id;
        this.memo = memo;
    }

    /**
     * Copies sid, type, memo and sort and sets code to an empty string; image, bgColor and iconId
     * are not carried over.
     */
    public HandyMemo toHandyMemo(){
        HandyMemo handyMemo = new HandyMemo();
        handyMemo.sid = sid;
        handyMemo.type = type;
        handyMemo.code = "";
        handyMemo.memo = memo;
        handyMemo.sort = sort;

        return handyMemo;
    }
}
