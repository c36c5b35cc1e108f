/*
 * Describes one desk as a mutable record of public fields with getters and setters. The record
 * covers the desk's area and sort position, capacity, state, current party and times, running
 * total, linked order number and creation and update stamps. The full constructor assigns the
 * nineteen fields from id to updateTime. operType, readyToOrder and deskIndex are set only after
 * construction. SpellDesk points at a desk through a deskId of the same boxed Long type as id.
 */
package com.brivofen.pos.dao.desk;

public class Desk {

    /**
     * Unlike the primitive fields, id is a boxed Long, so it stays null after the no-argument
     * constructor until it is set.
     */
    public Long id;
    public int areaId;
    public int sort;
    public String title;
    public int personLimit;
    public String room;
    /**
     * deskState is a plain int and no constants are defined for it here, so the meaning of each
     * value comes from the code that sets and reads it.
     */
    public int deskState;
    public int repastNumber;
    /**
     * The repast times, like createTime and updateTime, are held as int rather than as a date or
     * time type, so any conversion is left to callers.
     */
    public int repastBeginTime;
    public int repastEndTime;
    public double total;
    public int term;
    public String memo;
    public String orderNo;
    public String theSame;
    public int orderNumber;
    /**
     * A soft-delete flag stored on the record itself. Its getter is named getDeleted rather than
     * isDeleted.
     */
    public boolean deleted;
    public int createTime;
    public int updateTime;

    /**
     * These three fields are outside the full constructor, so they start at 0 or false until they
     * are assigned. Only operType has a getter and setter; readyToOrder and deskIndex are read and
     * written through the public fields alone.
     */
    public int operType;
    public boolean readyToOrder;
    public int deskIndex;

    public Desk() {
    }

    /**
     * Parameters follow the declaration order from id to updateTime, and operType, readyToOrder
     * and deskIndex keep their defaults. Several neighbouring parameters share the int type, such
     * as repastNumber, repastBeginTime and repastEndTime, so swapped arguments compile without
     * complaint.
     */
    public Desk(Long id, int areaId, int sort, String title, int personLimit, String room, int deskState, int repastNumber, int repastBeginTime, int repastEndTime, double total, int term, String memo, String orderNo, String theSame, int orderNumber, boolean deleted, int createTime, int updateTime) {
        this.id = id;
        this.areaId = areaId;
        this.sort = sort;
        this.title = title;
        this.personLimit = personLimit;
        this.room = room;
        this.deskState = deskState;
        this.repastNumber = repastNumber;
        this.repastBeginTime = repastBeginTime;
        this.repastEndTime = repastEndTime;
        this.total = total;
        this.term = term;
        this.memo = memo;
        this.orderNo = orderNo;
        this.theSame = theSame;
        this.orderNumber = orderNumber;
        this.deleted = deleted;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getCreateTime() {
        return createTime;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public int getDeskState() {
        return deskState;
    }

    public Long getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public int getOperType() {
        return operType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public int getPersonLimit() {
        return personLimit;
    }

    public int getRepastBeginTime() {
        return repastBeginTime;
    }

    public int getRepastEndTime() {
        return repastEndTime;
    }

    public int getRepastNumber() {
        return repastNumber;
    }

    public String getRoom() {
        return room;
    }

    public int getSort() {
        return sort;
    }

    public int getTerm() {
        return term;
    }

    public String getTheSame() {
        return theSame;
    }

    public String getTitle() {
        return title;
    }

    public double getTotal() {
        return total;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDeskState(int deskState) {
        this.deskState = deskState;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPersonLimit(int personLimit) {
        this.personLimit = personLimit;
    }

    public void setRepastBeginTime(int repastBeginTime) {
        this.repastBeginTime = repastBeginTime;
    }

    public void setRepastEndTime(int repastEndTime) {
        this.repastEndTime = repastEndTime;
    }

    public void setRepastNumber(int repastNumber) {
        this.repastNumber = repastNumber;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTheSame(String theSame) {
        this.theSame = theSame;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
