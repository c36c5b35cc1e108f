/*
 * Turns a loaded replenish order's details into local ScanReplenish rows. The response is kept on
 * the activity, each detail is copied field by field, the whole scan table is replaced in one
 * transaction, and the scan list fragment is refreshed. Errors are ignored, which leaves the table
 * and the list unchanged.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.ScanReplenish;
import com.brivofen.pos2.bean.ReplenishOrderDetail;

import java.util.ArrayList;
import java.util.List;

final class OrderDetailsSubscriber extends ApiSubscriber{
    final LoadOrderDetailsCallable parent;

    OrderDetailsSubscriber(LoadOrderDetailsCallable parent,Context context){
        super(context);
        this.parent=parent;
    }

    @Override
    protected final void _onError(String result) {

    }

    @Override
    protected final void _onNext(Object result, int ms) {
        ResData resData= (ResData) result;
        // The response is stored before the data check, so the activity keeps it even when data is
        // null.
        parent.activity.replenishDetailResData = resData;
        // A null data means there is nothing to copy, and the existing scan rows are kept.
        if (parent.activity.replenishDetailResData.data != null) {
            List<ReplenishOrderDetail> list = parent.activity.replenishDetailResData.data.details;
            // The rows are built in a separate list, so the table is only cleared after every
            // detail has been copied.
            List<ScanReplenish> dbList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReplenishOrderDetail detail = list.get(i);
                ScanReplenish scanReplenish = new ScanReplenish();
                // The server's detail id is kept in sId.
                scanReplenish.sId = detail.id;
                scanReplenish.productId = detail.productId;
                scanReplenish.productNumber = detail.productNumber;
                scanReplenish.number = detail.number;
                scanReplenish.roPrice = detail.roPrice;
                // A null or empty color or size becomes an empty string.
                scanReplenish.color = StringUtils.isEmpty(detail.color) ? "" : detail.color;
                scanReplenish.size = StringUtils.isEmpty(detail.size) ? "" : detail.size;
                // The product and its image may be absent; then the titles and imageUrl stay unset
                // on the new row.
                if (detail.product != null) {
                    scanReplenish.title1 = detail.product.title1;
                    scanReplenish.title2 = detail.product.title2;
                    scanReplenish.title3 = detail.product.title3;
                    if (detail.product.image != null) {
                        scanReplenish.imageUrl = detail.product.image.thumbnailStaticUrl;
                    }
                }
                dbList.add(scanReplenish);
            }
            // 清空
            DaoManager.getInstance().getSession().getScanReplenishDao().deleteAll();
            // 存入数据库
            DaoManager.getInstance().getSession().getScanReplenishDao().insertInTx(dbList);

            // The refresh comes after the insert so that the fragment shows the new rows.
            parent.activity.scanReplenishFragment.onRefresh();
        }
    }
}
