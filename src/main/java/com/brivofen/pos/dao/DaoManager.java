/*
 * Lazily built singleton that opens the order database through greenDAO and hands out its session.
 * getSession opens the database on first use, with the application context and the shop key stored
 * in global preferences, or demo when no key is stored. When init is given an old directory name,
 * it copies the database file from the old directory into the new one and records completion in
 * preferences. It then calls itself again with an empty old name to open the database in the new
 * directory.
 */
package com.brivofen.pos.dao;

import android.content.Context;

import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.generate.DaoMaster;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.global.KFTApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.greendao.database.Database;

public class DaoManager {
    private static DaoManager mInstance;
    private Context mContext;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private DaoSession mDaoDevSession;

    private DaoManager() {
    }

    /**
     * Copies src to des in 2048-byte chunks until read returns -1, then flushes. Returns false if
     * opening, reading or writing throws, and true otherwise. Both streams are closed in finally;
     * a failure while closing is only printed and does not change the result.
     */
    private boolean copyDB(String src, String des) {
        try {
            File file = new File(src);
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(file);
                outputStream = new FileOutputStream(des);

                byte[] buffer = new byte[2048];
                int offset = inputStream.read(buffer);

                while (true) {
                    if (-1 != offset) {
                        outputStream.write(buffer, 0, offset);
                        offset = inputStream.read(buffer);
                        continue;
                    }

                    outputStream.flush();
                    break;
                }
            } catch (Exception err) {
                err.printStackTrace();
                return false;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioErr) {
                    ioErr.printStackTrace();
                }

            }

            return true;
        } catch (Exception err) {
            return false;
        }
    }

    /**
     * Creates the single instance on the first call, and later calls return the same object.
     * Building it does not open the database.
     */
    public static DaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new DaoManager();
        }

        return mInstance;
    }

    public DaoSession getSession() {
        // Opens the database on demand, so callers need not call init first.
        if (this.mDaoSession == null) {
            init(KFTApplication.getInstance());
        }

        return this.mDaoSession;
    }

    public void init(Context context) {
        // Uses the stored serverAndShopMD5 value as the directory name, or demo when it is absent,
        // and performs no migration.
        init(context, KFTApplication.getInstance().getGlobalPrefs().getString("serverAndShopMD5", "demo"), "");
    }

    public void init(Context context, String serverAndShopID, String oldDBName) {
        try {
            // The database lives in a directory named after the old id when migrating, else the current id
            String dirName;
            if (!StringUtils.isEmpty(oldDBName)) {
                dirName = oldDBName;
            } else {
                dirName = serverAndShopID;
            }
            // The file name is fixed; only the directory changes per shop, through
            // GreenDaoContext.
            String dbName = "POS_ORDER" + ".db";

            this.mContext = context;
            Logger.d("DaoManager", "init " + dbName);
            DaoMaster.OpenHelper helper = new MyOpenHelper(new GreenDaoContext(this.mContext, dirName), dbName);

            if (!StringUtils.isEmpty(oldDBName)) {
                // Opening the old database here is only a way to learn its full path, and the
                // helper is closed before the copy starts.
                String oldPath = helper.getReadableDatabase().getPath();
                helper.close();
              // String.replace swaps every occurrence of the old name in the path; for example, a
              // path ending old1/POS_ORDER.db becomes one ending new1/POS_ORDER.db.
              String newPath1 = oldPath.replace(oldDBName, serverAndShopID);
              boolean isCopd = this.copyDB(oldPath, newPath1);
                if (isCopd) {
                    KFTApplication.getInstance().getGlobalPrefs().put("COPY_COMPLETED", true).commit();
                }


                // Runs whether or not the copy succeeded. With an empty old name, this call takes
                // the else branch and opens the database in the new directory.
                this.init(context, serverAndShopID, "");
            } else {
                Database db = helper.getWritableDb();
                this.mDaoMaster = new DaoMaster(db);
                this.mDaoSession = this.mDaoMaster.newSession();
            }
        } catch (Exception ex) {
            // mDaoSession is assigned only after the database opens, so any failure, migration
            // included, is logged and rethrown as IllegalArgumentException and leaves its previous
            // value.
            Logger.e("DaoManager", "init db error:" + ex.getMessage());
            throw new IllegalArgumentException("please initialize the database");
        }


    }
}
