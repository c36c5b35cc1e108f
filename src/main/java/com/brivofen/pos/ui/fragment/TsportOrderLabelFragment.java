/*
 * Shows a label for a sale order with a print button that is wired to
 * TsportOrderLabelPrintClickListener. The order is set with setOrderPrint, and lazyFetchData, also
 * run by reload, emits one value that TsportOrderLabelPrintBuilder maps on schedulers from
 * RxSchedulers. TsportOrderLabelImageCallback receives the result, and the subscription is kept in
 * mRxManager.
 */
package com.brivofen.pos.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brivofen.api.bean.SaleOrderPrint;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.R;

import rx.Observable;

/**
 * 标签
 */
public class TsportOrderLabelFragment extends BaseFragment {
    ImageView labelImage;
    SaleOrderPrint orderPrint;
    Bitmap labelBitmap;

    public final void reload(){
        lazyFetchData();
    }

    public final void setOrderPrint(SaleOrderPrint sale) {
        orderPrint = sale;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_tsport_order_label;
    }

    @Override
    protected void initView() {
        labelImage = (ImageView) rootView.findViewById(R.id.iv_img);
        rootView.findViewById(R.id.btn_print).setOnClickListener(new TsportOrderLabelPrintClickListener(this));
    }

    @Override
    protected void lazyFetchData() {
        mRxManager.add(Observable
                .just("1")
                .map(new TsportOrderLabelPrintBuilder(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new TsportOrderLabelImageCallback(this, getActivity())));
    }
}
