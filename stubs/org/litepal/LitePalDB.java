/*
 * Stand-in for LitePal's org.litepal.LitePalDB (LitePal is not served by a registry): the name,
 * version, storage and model classes of one database.
 */
package org.litepal;

import java.util.ArrayList;
import java.util.List;

public class LitePalDB {
    private final String dbName;
    private final int version;
    private String storage = "internal";
    private final List<String> classNames = new ArrayList<>();

    public LitePalDB(String dbName, int version) {
        this.dbName = dbName;
        this.version = version;
    }

    public String getDbName() {
        return dbName;
    }

    public int getVersion() {
        return version;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public void setExternalStorage(boolean external) {
        this.storage = external ? "external" : "internal";
    }

    /**
     * An empty list stays empty in this stub, whereas LitePal's LitePalDB adds its own schema
     * table class when none is listed.
     */
    public List<String> getClassNames() {
        return classNames;
    }

    public void addClassName(String className) {
        if (!classNames.contains(className)) {
            classNames.add(className);
        }
    }
}
