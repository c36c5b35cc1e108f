package com.brivofen.pos.dao.generate;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity Desk.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class DeskDao$Properties {
    /**
     * The first argument must equal the column's position in createTable and its cursor offset in
     * readEntity. The last argument is the SQL column name used in queries. Only Id is marked as
     * primary key, and it maps to "_id".
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property AreaId = new Property(1, int.class, "areaId", false, "AREA_ID");
    public final static Property Sort = new Property(2, int.class, "sort", false, "SORT");
    public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
    public final static Property PersonLimit = new Property(4, int.class, "personLimit", false, "PERSON_LIMIT");
    public final static Property Room = new Property(5, String.class, "room", false, "ROOM");
    public final static Property DeskState = new Property(6, int.class, "deskState", false, "DESK_STATE");
    public final static Property RepastNumber = new Property(7, int.class, "repastNumber", false, "REPAST_NUMBER");
    public final static Property RepastBeginTime = new Property(8, int.class, "repastBeginTime", false, "REPAST_BEGIN_TIME");
    public final static Property RepastEndTime = new Property(9, int.class, "repastEndTime", false, "REPAST_END_TIME");
    public final static Property Total = new Property(10, double.class, "total", false, "TOTAL");
    public final static Property Term = new Property(11, int.class, "term", false, "TERM");
    public final static Property Memo = new Property(12, String.class, "memo", false, "MEMO");
    public final static Property OrderNo = new Property(13, String.class, "orderNo", false, "ORDER_NO");
    public final static Property TheSame = new Property(14, String.class, "theSame", false, "THE_SAME");
    public final static Property OrderNumber = new Property(15, int.class, "orderNumber", false, "ORDER_NUMBER");
    /**
     * Conditions on Deleted compare against the 1 or 0 written by bindValues.
     */
    public final static Property Deleted = new Property(16, boolean.class, "deleted", false, "DELETED");
    public final static Property CreateTime = new Property(17, int.class, "createTime", false, "CREATE_TIME");
    public final static Property UpdateTime = new Property(18, int.class, "updateTime", false, "UPDATE_TIME");
}
