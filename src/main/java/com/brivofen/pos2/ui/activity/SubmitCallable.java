/*
 * Rx map step that submits the scanned rows as a new replenish order in three requests: create the
 * order, add its details, then commit it. Each request's subscriber writes its error into the
 * activity's errData, and each next step runs only while errData.code is 0. The final errData is
 * returned to SubmitSubscriber.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.api.PurchaseApi;
import com.brivofen.core.api.ErrData;
import com.brivofen.pos.dao.ScanReplenish;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.bean.ReplenishDetail;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class SubmitCallable implements Func1{
    final SubmitConfirmListener parent;

    SubmitCallable(SubmitConfirmListener parent){
        this.parent=parent;
    }

    @Override
    public final Object call(Object o) {

        // errData is reset first, so a result left from an earlier submit cannot decide this run's
        // steps.
        parent.parent.activity.errData = new ErrData("");

        // 创建订单
        int posId = KFTApplication.getInstance().getGlobalPosId();
        // 订单类型是收银补货
        PurchaseApi.getInstance().createReplenishOrder(posId, "", "\u6536\u94f6\u8865\u8d27").subscribe(new CreateOrderSubscriber(this,parent.parent.activity.mActivity));

        // 添加详情
        if (parent.parent.activity.errData.code == 0) {
            List<ReplenishDetail> replenishList = new ArrayList<ReplenishDetail>();
            // Only productId, color, size and unitNumber are sent for each row; price and titles
            // stay local.
            for (int i = 0; i < parent.list.size(); i++) {
                ScanReplenish scanReplenish = (ScanReplenish) parent.list.get(i);
                ReplenishDetail replenishDetail = new ReplenishDetail();
                replenishDetail.productId = scanReplenish.productId;
                replenishDetail.color = scanReplenish.color;
                replenishDetail.size = scanReplenish.size;
                replenishDetail.unitNumber = scanReplenish.unitNumber;
                replenishList.add(replenishDetail);
            }
            // replenishOrderId is the id that CreateOrderSubscriber stored from the create
            // response.
            PurchaseApi.getInstance().addReplenishDetails(parent.parent.activity.replenishOrderId, replenishList).subscribe(new AddDetailsSubscriber(this,parent.parent.activity.mActivity));
            // 提交订单
            if (parent.parent.activity.errData.code == 0) {
                // CommitOrderSubscriber deletes the local scans when this request returns code 0.
                PurchaseApi.getInstance().saveCommitReplenishOrder(parent.parent.activity.replenishOrderId, true, "").subscribe(new CommitOrderSubscriber(this,parent.parent.activity.mActivity));
            }
        }
        // Returning errData hands the outcome of the last step that ran to SubmitSubscriber.
        return parent.parent.activity.errData;
    }
}
