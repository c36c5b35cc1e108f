/*
 * Merges the desks from the server into the local desk table and then prunes it. Each incoming
 * desk either updates the stored desk with the same id, keeping local fields such as its state, or
 * is inserted as new. Afterwards every desk flagged deleted is removed. Free desks whose id was
 * not in the incoming list are deleted too, while desks in any other state stay even if the server
 * no longer lists them.
 */
package com.brivofen.pos.service;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.generate.DeskDao;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 保存服务器同步的Desks
 */
final class SaveDesksTask implements Callable<Object> {

    final List desks;

    final DownloadService downloadService;

    SaveDesksTask(DownloadService downloadService, List desks) {
        this.downloadService = downloadService;
        this.desks = desks;
    }

    @Override
    public final Object call() {
        DeskDao deskDao = DaoManager.getInstance().getSession().getDeskDao();
        Desk desk;
        Desk dbDesk;
        Set<Long> dbAddIds = new HashSet<>(); // 临时插入的ids

        for (int index = 0; index < desks.size(); ++index) {
            desk = (Desk) desks.get(index);
            dbDesk = deskDao.load(desk.id);
            // Copying onto the loaded row, instead of saving the incoming object, keeps columns
            // the server does not send, such as deskState.
            if (dbDesk != null) {
                dbDesk.room = desk.room;
                dbDesk.title = desk.title;
                dbDesk.sort = desk.sort;
                dbDesk.personLimit = desk.personLimit;
                dbDesk.memo = desk.memo;
                dbDesk.areaId = desk.areaId;
                dbDesk.deleted = desk.deleted;
                desk = dbDesk;
            }

            // This runs before the deleted sweep, so a desk the server marks deleted is first
            // stored with that flag and then removed by the query below.
            deskDao.insertOrReplace(desk);

            // 插入ids备选删除使用。
            if (!dbAddIds.contains(desk.id)) {
                dbAddIds.add(desk.id);
            }
        }

        // 根据服务端标记删除，本地删除桌台
        deskDao.queryBuilder()
                .where(DeskDao.Properties.Deleted.eq(true))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        // local delete list
        List<Desk> dbDesks = deskDao.loadAll();
        Long deskId;
        Set<Long> isDeleteDesks = new HashSet<>();
        int dbDeskSize = dbDesks != null ? dbDesks.size() : 0;

        // get desk ids exist in local
        if (dbDeskSize > 0) {
            for (int j = 0; j < dbDeskSize; j++) {
                dbDesk = dbDesks.get(j);
                if (dbDesk == null) {
                    continue;
                }

                deskId = dbDesk.id;

                // 只处理空闲的桌台。
                if (dbDesk.deskState != DeskStateEnum.FREE.ordinal()) {
                    continue;
                }

                // 服务端不存在该桌子，需要删除。
                if (!dbAddIds.contains(deskId)) {
                    // 避免重复添加
                    if (!isDeleteDesks.contains(deskId)) {
                        isDeleteDesks.add(deskId);
                    }
                }
            }
        }

        // 该桌子在服务器不存在。
        if (isDeleteDesks.size() > 0) {
            for (Long delId : isDeleteDesks) {
                deskDao.deleteByKey(delId);
            }
        }

        return null;
    }
}
