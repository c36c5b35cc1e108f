/*
 * Supplies currency lists to BaseListPresenter. loadData emits one ResData whose list comes from
 * the server when a network is available, or from a JSON copy in shared preferences when it is
 * not. The server path also refreshes that copy. parseListData unwraps the list for the base class
 * and returns null when it is empty.
 */
package com.brivofen.pos2.ui.presenter;

import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.data.CurrenciesData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.CurrencyItem;

import rx.Observable.OnSubscribe;
import net.RxObservable;
import rx.Subscriber;

import java.util.List;

public class CurrencyPresenter extends BaseListPresenter {

    /**
     * Holds the most recent list across calls, so a failed fetch or a missing cache leaves the
     * previous value in place, or null if nothing has loaded yet.
     */
    List<CurrencyItem> currencyItems;

    public RxObservable loadData(String query, int type, int page, int pageSize) {
        return RxObservable.create(new OnSubscribe<ResData<CurrenciesData>>() {
            @Override
            public void call(Subscriber<? super ResData<CurrenciesData>> subscriber) {
                SharePreferenceUtils utils = new SharePreferenceUtils(getContext(), "NEW_APP_GLOBAL");
                // Online: fetch and cache the currencies; offline: read the cached copy
                if (NetUtil.isNetworkAvailable(getContext())) {
                    SettingApi.getInstance()
                            .getCurrencies(100)
                            .subscribe(new ApiSubscriber<ResData<CurrenciesData>>(getContext()) {
                                @Override
                                protected void _onError(String s) {
                                }

                                @Override
                                protected void _onNext(ResData<CurrenciesData> resData, int code) {
                                    // A null response or a nonzero error code is ignored, which
                                    // leaves both the cached JSON and currencyItems unchanged.
                                    if (resData == null || resData.error.code != 0) return;
                                    // The list is saved as JSON under "CurrenciesJson" in the
                                    // "NEW_APP_GLOBAL" preferences, and the offline branch reads
                                    // it back from there.
                                    utils.put("CurrenciesJson", Json2Bean.toJsonFromBean(resData.data.data)).commit();
                                    currencyItems = resData.data.data;
                                }
                            });
                } else {
                    String json = utils.getString("CurrenciesJson", "");
                    // A missing key reads as "", so when nothing is cached the offline branch
                    // keeps the current currencyItems.
                    if (!StringUtils.isEmpty(json)) {
                        currencyItems = Json2Bean.getList(json, CurrencyItem.class);
                    }
                }

                // Each call emits exactly one fresh ResData wrapping currencyItems as it stands
                // once subscribe has returned or the cache has been read.
                ResData<CurrenciesData> res = new ResData<>();
                CurrenciesData currenciesData = new CurrenciesData();
                currenciesData.data = currencyItems;
                res.data = currenciesData;
                subscriber.onNext(res);
            }
        });
    }

    @Override
    protected List parseListData(int type, Object dataObj) {
        ResData<CurrenciesData> data = (ResData<CurrenciesData>) dataObj;
        CurrenciesData curData = data.data;
        // Returns null for a missing wrapper or an empty list, and otherwise returns the same list
        // instance.
        if (curData == null || ListUtils.isEmpty(curData.data)) return null;
        return curData.data;
    }
}
