/*
 * Describes one row of a ticket: its kind as a TicketViewType ordinal, its alignment, boldness, up
 * to three texts and an optional attached object. It is Parcelable so rows can be passed between
 * Android components, writing and reading its fields in one fixed order.
 */
package com.brivofen.api.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

public class TicketItemBean implements Parcelable {

    /**
     * Stored by ordinal, so reordering TicketViewType changes what existing values mean; it starts
     * as ITEM.
     */
    public int viewType = TicketViewType.ITEM.ordinal();

    public int gravity = Gravity.LEFT;
    public boolean bold;
    public String value;
    public String value2;
    public String value3;
    public Object obj;


    public TicketItemBean(){
    }

    public TicketItemBean(int viewType){
        this.viewType = viewType;
    }

    /**
     * Leaves gravity at LEFT and bold false.
     */
    public TicketItemBean(int viewType, String value, String value2) {
        this.viewType = viewType;
        this.value = value;
        this.value2 = value2;
    }

    /**
     * Field initializers run before this body, so init receives LEFT, false and a null value, and
     * value2 ends up null.
     */
    public TicketItemBean(int viewType, Object object) {
        init(viewType, this.gravity, this.bold, this.value, null, object);
    }

    public TicketItemBean(int viewType, int gravity, boolean bold, String value) {
        init(viewType, gravity, bold, value, null, null);
    }

    public TicketItemBean(int viewType, int gravity, boolean bold, String value, String value2) {
        init(viewType, gravity, bold, value, value2, null);
    }

    /**
     * Sets every field except value3, which stays null unless assigned directly.
     */
    private void init(int viewType, int gravity, boolean bold, String value, String value2, Object object) {
        this.viewType = viewType;
        this.gravity = gravity;
        this.bold = bold;
        this.value = value;
        this.value2 = value2;
        this.obj = object;
    }

    /**
     * viewType, gravity, bold and the three values cross a Parcel; a rebuilt item has no obj.
     */
    protected TicketItemBean(Parcel in) {
        // Must read in the same order that writeToParcel writes, or each field picks up its
        // neighbour's data.
        value = in.readString();
        viewType = in.readInt();
        gravity = in.readInt();
        bold = in.readByte() != 0;
        value2 = in.readString();
        value3 = in.readString();
    }

    /**
     * Android rebuilds the object from a parcel through this static field, which must be named
     * CREATOR.
     */
    public static final Creator<TicketItemBean> CREATOR = new Creator<TicketItemBean>() {
        @Override
        public TicketItemBean createFromParcel(Parcel in) {
            return new TicketItemBean(in);
        }

        @Override
        public TicketItemBean[] newArray(int size) {
            return new TicketItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeInt(viewType);
        dest.writeInt(gravity);
        dest.writeByte((byte) (bold ? 1 : 0));
        dest.writeString(value2);
        dest.writeString(value3);
    }
}
