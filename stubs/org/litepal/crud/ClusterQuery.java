/*
 * Stand-in for LitePal's org.litepal.crud.ClusterQuery (LitePal is not served by a registry): a
 * query of one model class built from where, order, limit and offset, run by find, findFirst or
 * count on Android's SQLite.
 */
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {
    private String[] conditions;
    private String orderBy;
    private String limit;
    private String offset;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> out = new ArrayList<>();
        String limits = limit == null ? (offset == null ? null : offset + "," + Integer.MAX_VALUE) : (offset == null ? limit : offset + "," + limit);
        try (Cursor cursor = Connector.getDatabase().query(modelClass.getSimpleName(), null,
                DataSupport.clause(conditions), DataSupport.args(conditions), null, null, orderBy, limits)) {
            while (cursor.moveToNext()) out.add(DataSupport.read(modelClass, cursor));
        }
        return out;
    }

    public <T> T findFirst(Class<T> modelClass) {
        String saved = limit;
        limit = "1";
        try {
            List<T> list = find(modelClass);
            return list.isEmpty() ? null : list.get(0);
        } finally {
            limit = saved;
        }
    }

    public int count(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("select count(1) from " + modelClass.getSimpleName());
        String clause = DataSupport.clause(conditions);
        if (clause != null) sql.append(" where ").append(clause);
        try (Cursor cursor = Connector.getDatabase().rawQuery(sql.toString(), DataSupport.args(conditions))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
