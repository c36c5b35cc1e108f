/*
 * Wraps an Android Context so that greenDAO databases are placed on external storage in a
 * directory for each store. getDatabasePath builds that directory and file, and it returns the
 * default internal path when storage is not mounted, the directory cannot be made or written, or
 * the file cannot be created. Both openOrCreateDatabase overrides resolve the file through
 * getDatabasePath and open it directly with SQLiteDatabase, so the mode and error handler they
 * receive are not passed on.
 */
package com.brivofen.pos.dao;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class GreenDaoContext extends ContextWrapper {

    /**
     * The store key is appended to the directory name, which keeps each store's databases apart.
     */
    private String mStore;
    /**
     * The base context, used here for its package name.
     */
    private Context mContext;

    public GreenDaoContext(Context base, String store) {
        super(base);
        this.mContext = base;
        this.mStore = store;
    }

    @Override
    public File getDatabasePath(String name) {
        //判断是否存在sd卡
        boolean sdExist = android.os.Environment.MEDIA_MOUNTED
                .equals(android.os.Environment.getExternalStorageState());
        if (!sdExist) {
            Log.e("SD卡管理：", "SD卡不存在");
            return super.getDatabasePath(name);
        } else {
            // 相对于sd卡根目录的数据库目录
            String dbDir = "/" + mContext.getPackageName();
            dbDir += "/files/";
            dbDir += "/databases/";
            dbDir += "/store_" + mStore;

            File dirFile = new File(Environment.getExternalStorageDirectory(),
                    dbDir);
            boolean isFileCreateSuccess = false;
            if (!dirFile.exists()) {
                // mkdirs is tried only when the directory is missing, so the exists check below
                // covers a directory that was already there.
                isFileCreateSuccess = dirFile.mkdirs();
            }
            if (isFileCreateSuccess || dirFile.exists()) {
                if (dirFile.canWrite()) {
                    File dbFile = new File(dirFile, name);
                    boolean isFileCreateSuccess1 = false;
                    if (!dbFile.exists()) {
                        try {
                            // An empty file is created so the path exists; SQLite opens an empty
                            // file as a new database, and an IOException leaves the flag false so
                            // the default path is used.
                            isFileCreateSuccess1 = dbFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else isFileCreateSuccess1 = true;
                    if (isFileCreateSuccess1)
                        return dbFile;
                    else return super.getDatabasePath(name);
                } else {
                    return super.getDatabasePath(name);
                }
            } else {
                return super.getDatabasePath(name);
            }
        }
    }

    /**
     * 重载这个方法，是用来打开SD卡上的数据库的。
     *
     * @param name
     * @param mode
     * @param factory
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        // The mode argument is not used; the database is opened at the resolved path with the
        // given factory.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
                getDatabasePath(name), factory);
        return result;

    }

    /**
     * 重载这个方法，是用来打开SD卡上的数据库的。
     *
     * @param name
     * @param mode
     * @param factory
     * @param errorHandler
     * @see ContextWrapper#openOrCreateDatabase(String, int,
     * SQLiteDatabase.CursorFactory,
     * DatabaseErrorHandler)
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler){
        // Same as the three-argument version; errorHandler and mode are not passed to
        // SQLiteDatabase.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
                getDatabasePath(name), factory);
        return result;
    }
}
