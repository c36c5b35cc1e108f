/*
 * Snapshots a table's dining state into an order record. toDeskOrder copies the table-side values
 * from a Desk and tags them with a spellIndex. The order's own key, total, term, deleted flag and
 * timestamps are set separately through the constructor, the fields or the setters. Public fields
 * and getters/setters share the same state.
 */
package com.brivofen.pos.dao.order;

import com.brivofen.pos.dao.desk.Desk;

public class DeskOrder {

    public Long id;
    /**
     * Boxed Long, so null means no desk is linked yet; toDeskOrder fills it from the desk.
     */
    public Long deskId;// : 桌号ID,
    /**
     * spellIndex comes from the caller of toDeskOrder rather than from the desk.
     */
    public int spellIndex;
    public String title;// : 桌号名称,
    public int  personLimit ;// : 限制人数,
    public int repastNumber;// : 就餐人数,
    /**
     * Begin and end times are int while createTime and updateTime are long, so the two pairs are
     * not interchangeable without conversion.
     */
    public int  repastBeginTime ;// : 就餐开始时间,
    public int repastEndTime;// : 就餐结束时间,
    public double total;// : 应付金额,

    public int term ;// : 是否生效,
    public String orderNo;// : 订单号,
    public String memo;// : 备注,
    /**
     * theSame is copied from the desk by toDeskOrder and is otherwise only stored.
     */
    public String theSame;
    public boolean deleted;
    public long  createTime  ;// : 创建时间,
    public long  updateTime;// : 修改时间

    /**
     * Leaves id, deskId and the strings null, numbers 0 and deleted false.
     */
    public DeskOrder() {
    }

    /**
     * Copies all sixteen arguments into the fields of the same name, without checks.
     */
    public DeskOrder(Long id, Long deskId, int spellIndex, String title, int personLimit, int repastNumber, int repastBeginTime, int repastEndTime, double total, int term, String orderNo, String memo, String theSame, boolean deleted, long createTime, long updateTime) {
        this.id = id;
        this.deskId = deskId;
        this.spellIndex = spellIndex;
        this.title = title;
        this.personLimit = personLimit;
        this.repastNumber = repastNumber;
        this.repastBeginTime = repastBeginTime;
        this.repastEndTime = repastEndTime;
        this.total = total;
        this.term = term;
        this.orderNo = orderNo;
        this.memo = memo;
        this.theSame = theSame;
        this.deleted = deleted;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public Long getDeskId() {
        return deskId;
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

    public int getRepastBeginTime() {
        return repastBeginTime;
    }

    public int getRepastEndTime() {
        return repastEndTime;
    }

    public int getRepastNumber() {
        return repastNumber;
    }

    public int getSpellIndex() {
        return spellIndex;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDeskId(Long deskId) {
        this.deskId = deskId;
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

    public void setRepastBeginTime(int repastBeginTime) {
        this.repastBeginTime = repastBeginTime;
    }

    public void setRepastEndTime(int repastEndTime) {
        this.repastEndTime = repastEndTime;
    }

    public void setRepastNumber(int repastNumber) {
        this.repastNumber = repastNumber;
    }

    public void setSpellIndex(int spellIndex) {
        this.spellIndex = spellIndex;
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

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Sets spellIndex from the argument and nine fields from the desk, leaving id, total, term,
     * deleted, createTime and updateTime as they were, so calling it on a loaded order keeps its
     * key and amount. A null desk throws NullPointerException at the first desk field read, after
     * spellIndex has already been overwritten.
     */
    public void toDeskOrder(Desk desk, int spellIndex){
        this.spellIndex = spellIndex;
        this.deskId = desk.id;
        this.title = desk.title;
        this.personLimit = desk.personLimit;
        this.repastNumber = desk.repastNumber;
        this.repastBeginTime = desk.repastBeginTime;
        this.repastEndTime = desk.repastEndTime;
        this.orderNo = desk.orderNo;
        this.memo = desk.memo;
        this.theSame = desk.theSame;
    }
}
