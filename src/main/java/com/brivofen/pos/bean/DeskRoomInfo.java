package com.brivofen.pos.bean;

/** A room (area) of the restaurant's tables: its index as id, its name and a memo. */
public class DeskRoomInfo {
    public long id;
    public String name;
    public String memo;

    public DeskRoomInfo(long id, String name, String memo) {
        this.id = id;
        this.name = name;
        this.memo = memo;
    }
}
