/*
 * Turns the desk list downloaded from the backend into local Desk records. A successful, non-empty
 * reply is first handed as server rows to SettingHelper.syncDeskServers. Each row is then copied
 * field by field into a new Desk, the whole list is passed to DownloadService.saveDesks, and a
 * message with the desk count is sent. An empty or failed reply does nothing and sends no message;
 * errors send a failure message.
 */
package com.brivofen.pos.service;

import android.content.Context;

import com.brivofen.api.bean.data.DeskData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.DeskServer;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步桌台
 */
final class DeskCallback extends ApiSubscriber {

    final DownloadService downloadService;

    DeskCallback(DownloadService downloadService, Context context) {
        super(context);
        this.downloadService = downloadService;
    }

    @Override
    protected final void _onError(String errMsg) {
        downloadService.sendMessage(downloadService.getString(R.string.download_desks_error) + "：" + errMsg);
        Logger.e("DownloadService", String.format("product fail：%s", errMsg));
    }

    @Override
    protected final void _onNext(Object object, int tabIndex) {
        ResData<DeskData> data = (ResData<DeskData>) object;
        if (data.error.code == 0 && data.data != null && !ListUtils.isEmpty(data.data.desks)) {

            // 保存服务器返回的桌台信息
            SettingHelper.getInstance().syncDeskServers(data.data.desks);
            // The desk id comes from deskId on the server row and the other fields keep their
            // names; desk state is not taken from the server row.
            List<Desk> desks = new ArrayList<>();
            for (int i = 0; i < data.data.desks.size(); i++) {
                Desk desk = new Desk();
                DeskServer deskServer = data.data.desks.get(i);
                desk.id = deskServer.deskId;
                desk.title = deskServer.title;
                desk.room = deskServer.room;
                desk.sort = deskServer.sort;
                desk.personLimit = deskServer.personLimit;
                desk.memo = deskServer.memo;
                desk.areaId = deskServer.areaId;
                desk.deleted = deskServer.deleted;
                desks.add(desk);
            }

            downloadService.saveDesks(desks);

            // The count is the size of the copied list, including desks flagged deleted, since
            // none are filtered out here.
            downloadService.sendMessage(String.format(downloadService.getString(R.string.download_desks_total), "" + desks.size()));

            Logger.d("DownloadService", "desks completed");
        }
    }
}
