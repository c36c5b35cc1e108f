package com.brivofen.pos.dao.generate;

import org.greenrobot.greendao.Property;

/**
 * Column properties of entity DailyKontsRecord.
 */
public class DailyKontsRecordDao$Properties {
    /**
     * Each ordinal must equal the column's position in createTable and its cursor offset in
     * readEntity. Only Id is marked as the primary key, and its column name is "_id", not "ID".
     * Queries use these column names, so a rename here must match the table.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Ymd = new Property(1, String.class, "ymd", false, "YMD");
    public final static Property SalerId = new Property(2, int.class, "salerId", false, "SALER_ID");
    public final static Property SalerName = new Property(3, String.class, "salerName", false, "SALER_NAME");
    public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
    public final static Property ExpireTime = new Property(5, String.class, "expireTime", false, "EXPIRE_TIME");
    public final static Property SerialNumber = new Property(6, int.class, "serialNumber", false, "SERIAL_NUMBER");
    public final static Property InputCashbox = new Property(7, double.class, "inputCashbox", false, "INPUT_CASHBOX");
    public final static Property InputCash = new Property(8, double.class, "inputCash", false, "INPUT_CASH");
    public final static Property InputDebit = new Property(9, double.class, "inputDebit", false, "INPUT_DEBIT");
    public final static Property InputDebitNum = new Property(10, int.class, "inputDebitNum", false, "INPUT_DEBIT_NUM");
    public final static Property InputCredit = new Property(11, double.class, "inputCredit", false, "INPUT_CREDIT");
    public final static Property InputCreditNum = new Property(12, int.class, "inputCreditNum", false, "INPUT_CREDIT_NUM");
}
