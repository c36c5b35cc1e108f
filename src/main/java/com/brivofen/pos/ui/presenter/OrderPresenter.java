/*
 * Queries the local order database for one page of orders and hands the list to the list
 * presenter. loadData wraps the query in an Observable, so the query and its cut-off time are
 * computed on each subscription, not when loadData is called. parseListData unwraps the list,
 * returning null when it is empty or absent.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.OrderData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.ListPresenter;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos2.bean.OrderFilter;
import com.priratix.meal.global.ConfigManager;

import rx.Observable;
import rx.Subscriber;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderPresenter extends ListPresenter {

    public Observable loadData(final OrderFilter filter, String beginDate, String endDate, final String deskId, final String repastBeginTime,
                                 final int minutes,
                                 final int status,
                                 final int page, final int size) {
        return Observable.create(new Observable.OnSubscribe<ResData<OrderData>>() {
            @Override
            public void call(final Subscriber<? super ResData<OrderData>> subscriber) {
                // When ConfigManager gives a positive display window, start is now minus that many
                // minutes as yyyy-MM-dd HH:mm:ss, e.g. 30 minutes at 00:10:00 gives the previous
                // day's 23:40:00; otherwise start stays empty.
                String start = "";
                int max = ConfigManager.getInstance().getOrderDisplayMinutes();
                if (max > 0) {
                    Calendar calendar = Calendar.getInstance();
                    Date date = new Date();
                    calendar.setTime(date);
                    calendar.add(Calendar.MINUTE, -max);
                    start = DateUtil.date2Str(calendar, "yyyy-MM-dd HH:mm:ss");
                }
                final ResData<OrderData> res = new ResData();
                final OrderData data = new OrderData();
                // The filter, desk, repast start, computed cut-off, minutes, status and paging all
                // go to getOrderList; one result is emitted and onCompleted is not called.
                data.data = OrderDBHelper.getInstance().getOrderList(filter, deskId, repastBeginTime,
                        start, minutes, status, page, size);
                res.data = data;
                subscriber.onNext(res);
            }
        });

    }

    @Override
    protected List parseListData(int what, Object arg1) {
        ResData<OrderData> res = (ResData<OrderData>) arg1;
        if (res != null && res.data != null && !ListUtils.isEmpty(res.data.data))
            return res.data.data;
        return null;
    }

}
