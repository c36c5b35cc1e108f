/*
 * Reads and writes the store's settings, users, desks, categories and sale reductions through
 * LitePal, mostly with static methods that act on whichever database is active. Creating the
 * singleton opens the current store's product database, so getInstance must have run for the
 * static queries to reach that file; resetInstance makes the next getInstance reopen it. Settings
 * are keyed by code: lookups, upserts and the merge of server lists all match on that column, and
 * rows flagged deleted are purged after a merge. Desk sync upserts remote desks by deskId and
 * deletes local desks the server no longer sends.
 */
package com.brivofen.pos.db;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.DeskServer;
import com.brivofen.pos.db.product.SaleReduction;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.db.product.User;
import com.brivofen.pos.global.KFTApplication;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class SettingHelper {
    public static SettingHelper instance;// 单例模式，setting保存到数据库中

    private SettingHelper() {
        ProductDbInitializer.openStoreDatabase(KFTApplication.getInstance().getStoreDBName());
    }

    /**
     * Double-checked creation: the second null check inside the lock keeps two racing threads from
     * both running the constructor and opening the database twice.
     */
    public static SettingHelper getInstance() {
        if (instance == null) {
            synchronized (SettingHelper.class) {
                if (instance == null) {
                    instance = new SettingHelper();
                }
            }
        }
        return instance;
    }

    public static User findUserByUserId(int userId) {
        return DataSupport.where("userId = ?", String.valueOf(userId))
                .findFirst(User.class);
    }

    /** Stores the logged-in user, replacing the row of the same userId. */
    public static void saveUser(User user) {
        user.saveOrUpdate("userId = ?", String.valueOf(user.userId));
    }

    /** Removes every setting row (logout, reinstall); the next login downloads them again. */
    public void deleteAll() {
        DataSupport.deleteAll(Settings.class);
    }

    /**
     * 读取自定义键Key-Value值，为空时返回默认值
     */
    public static String getSettingValue(String key, String defValue) {
        // A row whose value is empty counts as missing and yields defValue, just like no row or a
        // failed lookup.
        String value = "";
        Settings setting = findSettingByCode(key);
        if (setting != null && !StringUtils.isEmpty(setting.value)) {
            value = setting.value;
        } else {
            value = defValue;
        }
        return value;
    }

    /**
     * 根据分组获取设置项
     */
    public static List<Settings> findSettingsByGroup(String group) {
        // Hidden rows are excluded, so values written by saveSettingValue, which sets hide, never
        // appear here; results are ordered by category, then sort.
        return DataSupport.where("hide = 0 and groupName = ? ", group)
                .order("category,sort").find(Settings.class);
    }

    /**
     * 存储设置项
     */
    public static void saveSetting(Settings setting) {
        setting.saveOrUpdate("code = ?", setting.code);
    }

    /**
     * 读取自定义键的Boolean值，"1"或"true"为真
     */
    public static boolean getSettingBoolean(String key, boolean defaultValue) {
        Settings setting = findSettingByCode(key);
        if (setting != null) {
            try {
                String value = setting.value;
                if (StringUtils.isEmpty(value)) {
                    return defaultValue;
                }
                // True only for "1" or "true" in any letter case; "yes", "0" or "on" give false,
                // not the default.
                return !(!value.equalsIgnoreCase("1") && !value
                        .equalsIgnoreCase("true"));
            } catch (Exception e) {
                // A failure here returns false rather than defaultValue.
                return false;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns null both when no row has this code and when the query throws, so callers cannot
     * tell the two apart.
     */
    public static Settings findSettingByCode(String code) {
        Settings setting = null;
        try {
            setting = DataSupport.where("code = ?", code).findFirst(
                    Settings.class);
        } catch (Exception e) {
            Logger.e("SettingHelper", "【" + code + "】error:" + e.getMessage());
        }
        return setting;
    }

    /**
     * Clears the singleton so the next getInstance runs the constructor again and reopens the
     * database for the current store name.
     */
    public static void resetInstance() {
        instance = null;
    }

    public static void saveSettingValue(String code, String value) {
        Settings setting = findSettingByCode(code);
        if(setting == null){
            setting = new Settings();
        }
        // Code and value are written even on an existing row, and hide is forced true, so a
        // visible setting saved through here disappears from findSettingsByGroup.
        setting.code = code;
        setting.value = value;
        setting.hide = true;
        setting.saveOrUpdate("code = ?", code);
    }

    public static String getSettingValueOrEmpty(String s) {
        return getSettingValue(s, "");
    }

    public static List<Category> findAllCategories() {
        return DataSupport.where("deleted = 0").order("sort desc").find(Category.class);
    }

    /**
     * 读取满减设置项
     */
    public static List<SaleReduction> findSaleReductions(String type,
                                                         String order) {
        // type is bound as a parameter and order becomes the ORDER BY text, for example "sort
        // desc"; only active, undeleted reductions are returned.
        return DataSupport
                .where("reductionType=? and deleted = 0 and active =1",
                        type).order(order)
                .find(SaleReduction.class);
    }

    public static List<Settings> findAllSettings() {
        return DataSupport.findAll(Settings.class);
    }

    /**
     * 根据自定义键Key删除本地Setting 存储数据
     */
    public static void deleteSettingByGroupCode(String key) {
        // Deletes by code, not by group, whatever the method name says.
        DataSupport.deleteAll(Settings.class, "code = ?", key);
    }

    /**
     * Existing rows are deleted and the new list is saved in one transaction; on an exception the
     * old rows are kept and the error is logged.
     */
    public static void replaceSaleReductions(List<SaleReduction> saleReductions) {
        try {
            SQLiteDatabase db = Connector.getDatabase();
            // The transaction begins before the delete, so the delete and the insert commit
            // together; endTransaction in finally rolls both back unless setTransactionSuccessful
            // was reached.
            db.beginTransaction();
            try {
                DataSupport.deleteAll(SaleReduction.class);
                DataSupport.saveAll(saleReductions);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Logger.e("SettingHelper", "replace sale reductions:" + e.getMessage());
        }
    }

    /**
     * 合并本地设置
     */
    public final synchronized void initLocalSettings(List<Settings> list) {
        try {
            mergeSettings(list);
            Logger.d("SettingHelper", "初始化本地设置成功");
        } catch (Exception e) {
            Logger.e("SettingHelper", "初始化本地设置失败。" + e.getMessage());
        }
    }

    /**
     * 合并服务器参数列表
     */
    public final synchronized void initServerSettings(List<Settings> list) {
        try {
            // An empty server list is skipped entirely, so a blank response neither merges nor
            // purges deleted rows; initLocalSettings has no such check.
            if (!ListUtils.isEmpty(list)) {
                mergeSettings(list);
                Logger.d("SettingHelper", "初始化服务器设置成功");
            }
        } catch (Exception e) {
            Logger.e("SettingHelper", "初始化服务器设置失败。" + e.getMessage());
        }
    }

    //合并参数
    public final synchronized void mergeSettings(List<Settings> all_posRemoteSettings) {
        // All lookups run before any write, so every remote row is compared with the table as it
        // was. For a match, only serId, value, locale and deleted are copied, and other local
        // columns such as hide are kept.
        try {
            List<Settings> updateSettings = new ArrayList<>();
            List<Settings> saveSettings = new ArrayList<>();
            Settings local = null;
            Settings remote = null;
            for (int i = 0; i < all_posRemoteSettings.size(); i++) {
                remote = all_posRemoteSettings.get(i);
                local = findSettingByCode(remote.code);
                if (local != null) {
                    local.serId = remote.serId;
                    local.value = remote.value;
                    local.locale = remote.locale;
                    local.deleted = remote.deleted;
                    updateSettings.add(local);
                } else if (!remote.deleted) {
                    saveSettings.add(remote);
                }
            }

            if (!ListUtils.isEmpty(updateSettings)) {
                for (int i = 0; i < updateSettings.size(); i++) {
                    Settings setting = updateSettings.get(i);
                    // Saved by primary key, so the row found by code is updated in place.
                    setting.saveOrUpdate("id=?", "" + setting.id);
                }
            }

            if (!ListUtils.isEmpty(saveSettings)) {
                DataSupport.saveAll(saveSettings);
            }
            // 清理已删除
            DataSupport.deleteAll("settings", "deleted=1");
        } catch (Exception e) {
            Logger.e("SettingHelper", e.getMessage());
        }
    }

    /**
     * 同步后台桌号
     */
    public final synchronized void syncDeskServers(List<DeskServer> deskServers) {
        try {
            DeskServer desk = null;
            Set<Object> remoteDeskIds = new HashSet<>();
            for (int i = 0; i < deskServers.size(); i++) {
                desk = deskServers.get(i);
                desk.saveOrUpdate("deskId = ?", String.valueOf(desk.deskId));
                if (!remoteDeskIds.contains(desk.deskId)) {
                    remoteDeskIds.add(desk.deskId);
                }
            }

            // Every local desk whose deskId was not in the remote list is collected, so an empty
            // remote list deletes all local desks.
            List<DeskServer> localDesks = DataSupport.findAll(DeskServer.class);
            List<Object> deleteDeskIds = new ArrayList<>();
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < localDesks.size(); i++) {
                desk = localDesks.get(i);
                if (!remoteDeskIds.contains(desk.deskId)) {
                    if (placeholders.length() > 0) {
                        placeholders.append(",");
                    }
                    // One ? per stale desk, comma-joined: three stale desks build "?,?,?" and
                    // their ids are bound in the same order.
                    placeholders.append("?");
                    deleteDeskIds.add(desk.deskId);
                }
            }

            if (!deleteDeskIds.isEmpty()) {
                String sql = String.format("delete from deskServer where deskId in (%s)", placeholders.toString());
                Connector.getDatabase().execSQL(sql, deleteDeskIds.toArray());
            }
        } catch (Exception e) {
            // A failure stops the sync. Desks already upserted stay in place, and no deletion runs
            // if the failure comes before the delete.
            Logger.e("SettingHelper", "save desks:" + e.getMessage());
        }
    }
}
