/*
 * Produces the list of ReceiptInfo rows that a receipt preview shows and hands it to the attached
 * TicketView. Each load method builds its list inside an Observable on the RxJava IO scheduler,
 * then delivers it on the Android main thread through an ApiSubscriber. That subscriber's _onNext
 * calls loadReceiptData, and its _onError only writes a log line. loadTicketHeadAndItems picks one
 * receipt builder by comparing a receipt name with CountryProfile labels, while loadMockData emits
 * an empty list. mergeCurrencyStr is a standalone formatting helper that never touches the view.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.receipt.Default3ReceiptBuilder;
import com.brivofen.pos.receipt.ReceiptBuilder;
import com.brivofen.pos.receipt.ReceiptBuilder2;
import com.brivofen.pos.receipt.ReceiptBuilder3;
import com.brivofen.pos.receipt.ReceiptBuilder4;
import com.brivofen.pos.receipt.ReceiptBuilder5;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

public class TicketPresenter extends BasePresenter<TicketPresenter.TicketView> {
    /**
     * Tag passed to Logger by the error handlers of both load methods.
     */
    public final String TAG = "TicketPreviewPresenter";

    @Override
    protected void onSuccess(int requestCode, Object resData) {
    }


    /**
     * Implemented by the screen that shows the receipt; it is called on the main thread with the
     * rows to render.
     */
    public interface TicketView {
        void loadReceiptData(List<ReceiptInfo> dataList);
    }

    public void loadMockData(final Order order) {
        getRxManage().add(Observable.create(new Observable.OnSubscribe<List<ReceiptInfo>>() {
            @Override
            public void call(Subscriber<? super List<ReceiptInfo>> subscriber) {
                // The list stays empty, so the view is asked to render a receipt with no rows.
                List<ReceiptInfo> receiptInfoList = new ArrayList<>();

                subscriber.onNext(receiptInfoList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<ReceiptInfo>>(getContext()) {
            @Override
            protected void _onNext(List<ReceiptInfo> dataList, int size) {
                getView().loadReceiptData(dataList);
            }

            @Override
            protected void _onError(String message) {
                Logger.e(TAG, "获取销售类表失败:" + message);
            }
        }));
    }

    /**
     * The receipt layout is chosen by a case-insensitive comparison of receiptName with
     * CountryProfile labels in a fixed order, and the first match wins: DETCH, DETCH_RESTAURANT,
     * DEFAULT2, DEFAULT3, then CapeVerde. A name matching none of them, or an empty name, falls
     * back to ReceiptBuilder2. Each branch creates a new builder and calls buildReceipt(order)
     * once.
     */
    public void loadTicketHeadAndItems(final String receiptName, final Order order) {
        getRxManage().add(Observable.create(new Observable.OnSubscribe<List<ReceiptInfo>>() {
            @Override
            public void call(Subscriber<? super List<ReceiptInfo>> subscriber) {
                List<ReceiptInfo> receiptInfoList = null;
                if (!StringUtils.isEmpty(receiptName)) {
                    if (receiptName.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
                        ReceiptBuilder4 receiptBuilder4 = new ReceiptBuilder4();
                        receiptInfoList = receiptBuilder4.buildReceipt(order);
                    } else if (receiptName.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
                        ReceiptBuilder5 receiptBuilder5 = new ReceiptBuilder5();
                        receiptInfoList = receiptBuilder5.buildReceipt(order);
                    } else if (receiptName.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
                        ReceiptBuilder3 receiptBuilder3 = new ReceiptBuilder3();
                        receiptInfoList = receiptBuilder3.buildReceipt(order);
                    }else if (receiptName.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
                        Default3ReceiptBuilder receiptBuilder3 = new Default3ReceiptBuilder();
                        receiptInfoList = receiptBuilder3.buildReceipt(order);
                    }else if (receiptName.equalsIgnoreCase(CountryProfile.CapeVerde.getLabel())) {
                        ReceiptBuilder receiptBuilder = new ReceiptBuilder();
                        receiptInfoList = receiptBuilder.buildReceipt(order);
                    }  else {
                        ReceiptBuilder2 receiptBuilder2 = new ReceiptBuilder2();
                        receiptInfoList = receiptBuilder2.buildReceipt(order);
                    }
                } else {
                    ReceiptBuilder2 receiptBuilder2 = new ReceiptBuilder2();
                    receiptInfoList = receiptBuilder2.buildReceipt(order);
                }
                // A builder result that ListUtils reports as empty is replaced by a new ArrayList,
                // so the view is handed a fresh list object rather than the builder's own empty
                // value.
                if (ListUtils.isEmpty(receiptInfoList)) {
                    receiptInfoList = new ArrayList<>();
                }
                subscriber.onNext(receiptInfoList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<ReceiptInfo>>(getContext()) {
            @Override
            protected void _onNext(List<ReceiptInfo> dataList, int size) {
                getView().loadReceiptData(dataList);
            }

            @Override
            protected void _onError(String message) {
                Logger.e(TAG, "获取销售类表失败:" + message);
            }
        }));
    }


    /**
     * Removes every space from currencyStr before formatting, so a symbol given as "R $" is used
     * as "R$". The SaleCurrency singleton then formats price with that symbol. currencyStr must
     * not be null, because replace is called on it.
     */
    public String mergeCurrencyStr(String currencyStr, double price) {
        SaleCurrency vatUtil = SaleCurrency.getInstance();
        currencyStr = currencyStr.replace(" ", "");
        return vatUtil.formatDecimalWithSymbol(price, currencyStr);
    }
}
