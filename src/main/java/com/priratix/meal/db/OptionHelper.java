package com.priratix.meal.db;

import com.brivofen.pos.db.product.HandyMemo;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * Reads and replaces HandyMemo rows through LitePal. getHandyMemo filters rows by their type
 * column. syncHandyMemo deletes every row, resets the table's id counter and saves the new list,
 * all inside one database transaction.
 */
public class OptionHelper {
    public OptionHelper() {
    }

    public List<HandyMemo> getHandyMemo(String type) {
        return DataSupport
                .where("type=?", type)
                .find(HandyMemo.class);
    }

    public void syncHandyMemo(List<HandyMemo> list) {
        try {
            Connector.getDatabase().beginTransaction();
            try {
                DataSupport.deleteAll("HandyMemo");
                // Resets SQLite's autoincrement counter for the table, so the rows saved next get
                // ids starting again from 1.
                Connector.getDatabase().execSQL("update sqlite_sequence SET seq = 0 where name ='HandyMemo'");
                DataSupport.saveAll(list);
                Connector.getDatabase().setTransactionSuccessful();
            } finally {
                // If setTransactionSuccessful was not reached, ending the transaction rolls back
                // the delete, so a failed save keeps the old rows.
                Connector.getDatabase().endTransaction();
            }
        } catch (Exception ex) {

        }
    }
}
