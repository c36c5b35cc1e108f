/*
 * Holds one SpellDesk record as public fields with getters and setters. It is tied to a desk
 * through deskId and ordered by spellIndex. It repeats the desk's state, capacity, party size,
 * total, term, order number and memo, but keeps a single repastTime where Desk keeps a begin and
 * end pair. The constructors only assign fields, and nothing here checks that deskId matches an
 * existing Desk or keeps the two in step.
 */
package com.brivofen.pos.dao.desk;

public class SpellDesk {
    public Long id;
    /**
     * A boxed Long of the same type as Desk.id, so it can be null, for example after the
     * no-argument constructor.
     */
    public Long deskId;
    /**
     * Because this is a primitive int, it defaults to 0 with the no-argument constructor, and a
     * record that was never given an index cannot be told apart from one given index 0.
     */
    public int spellIndex;
    public String title;
    public int deskState;
    public int personLimit;
    public int repastNumber;
    /**
     * Only one int time is kept here, whereas Desk stores repastBeginTime and repastEndTime
     * separately.
     */
    public int repastTime;
    public double total;
    public int term;
    public String orderNo;
    public String memo;
    public int createTime;
    public int updateTime;

    public SpellDesk() {
    }

    /**
     * Arguments follow the declaration order from id to updateTime. id and deskId are both Long,
     * and several ints sit side by side, so swapped arguments still compile.
     */
    public SpellDesk(Long id, Long deskId, int spellIndex, String title, int deskState, int personLimit, int repastNumber, int repastTime, double total, int term, String orderNo, String memo, int createTime, int updateTime) {
        this.id = id;
        this.deskId = deskId;
        this.spellIndex = spellIndex;
        this.title = title;
        this.deskState = deskState;
        this.personLimit = personLimit;
        this.repastNumber = repastNumber;
        this.repastTime = repastTime;
        this.total = total;
        this.term = term;
        this.orderNo = orderNo;
        this.memo = memo;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public Long getDeskId() {
        return deskId;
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

    public String getOrderNo() {
        return orderNo;
    }

    public int getPersonLimit() {
        return personLimit;
    }

    public int getRepastNumber() {
        return repastNumber;
    }

    public int getRepastTime() {
        return repastTime;
    }

    public int getSpellIndex() {
        return spellIndex;
    }

    public int getTerm() {
        return term;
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

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDeskId(Long deskId) {
        this.deskId = deskId;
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

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPersonLimit(int personLimit) {
        this.personLimit = personLimit;
    }

    public void setRepastNumber(int repastNumber) {
        this.repastNumber = repastNumber;
    }

    public void setRepastTime(int repastTime) {
        this.repastTime = repastTime;
    }

    public void setSpellIndex(int spellIndex) {
        this.spellIndex = spellIndex;
    }

    public void setTerm(int term) {
        this.term = term;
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
