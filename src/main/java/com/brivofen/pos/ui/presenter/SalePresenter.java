package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;

import f.h_2;
import f.i_2;
import f.v;
import f.c.c_2;
import f.a.b.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取挂单商品
 */
public class SalePresenter extends BaseListPresenter {


    public SalePresenter() {
    }


    /**
     * Reads one page of held sales from the local database. page and pageSize are passed to
     * DBHelper unchanged.
     */
    public h_2 loadData(final int page, final int pageSize) {
        return h_2.a(
                new i_2<ResData<PreSaleData>>() {
                    @Override
                    public void call(v<? super ResData<PreSaleData>> subscriber) {
                        final ResData<PreSaleData> resData = new ResData<>();
                        resData.data = DBHelper.getInstance().getPreSaleList(page, pageSize);
                        subscriber.onNext(resData);
                    }
                });
    }

    @Override
    protected List parseListData(int id, Object result) {
        // The list sits in resData.data.data. Returns an empty list, never null, when any level is
        // missing or empty.
        ResData<PreSaleData> resData = ((ResData<PreSaleData>) result);
        List data = new ArrayList();
        if (resData != null && resData.data != null &&
                !ListUtils.isEmpty(resData.data.data)) {
            data = resData.data.data;
        }
        return data;
    }


    public void removePreSale(final PreSaleItem item) {
        // "1" only seeds the chain. The mapped value is null and is ignored.
        getRxManage().add(h_2.a("1").a(new c_2<String, String>() {
            @Override
            public String call(String s) {
                // Deletes the held sale by its local id. Both success and error are ignored, so
                // the caller gets no result.
                DBHelper.getInstance().deletePreSale(item.getId());
                return null;
            }
        }).b(f.g.a_2.a()).b(a_2.a()).b(new ApiSubscriber<String>(getContext()) {
            @Override
            protected void _onNext(String s, int id) {

            }

            @Override
            protected void _onError(String error) {

            }
        }));
    }
}
