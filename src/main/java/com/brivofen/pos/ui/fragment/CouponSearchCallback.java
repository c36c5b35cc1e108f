/*
 * Shows the coupon search result in the dialog. An empty or null list hides the result list and
 * shows the empty tip. Otherwise a new CouponAdapter is built over the list, with
 * CouponItemSelectListener handling picks. Errors appear as a toast with the given message.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.view.View;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.adapter.CouponAdapter;

import java.util.List;

final class CouponSearchCallback extends ApiSubscriber {
    final CouponSearchClickListener owner;

    CouponSearchCallback(CouponSearchClickListener owner, Context context, String loading) {
        super(context, loading);
        this.owner = owner;
    }

    @Override
    protected final void _onError(String result) {
        ToastUtil.getInstance().showToast(owner.owner.saleBox.getActivity(), result);
    }

    @Override
    protected final void _onNext(Object data, int objType) {
        // 查询结果
        List<CouponBean> cpList = (List<CouponBean>) data;
        if (ListUtils.isEmpty(cpList)) {
            owner.recyclerView.setVisibility(View.GONE);
            owner.tipLayout.setVisibility(View.VISIBLE);
            return;
        }
        owner.recyclerView.setVisibility(View.VISIBLE);
        owner.tipLayout.setVisibility(View.GONE);
        //初始化Adapter
        final CouponAdapter mCouponAdapter = new CouponAdapter(owner.owner.saleBox.getActivity(), cpList);
        //设置点击事件监听
        mCouponAdapter.setOnCouponClickListener(new CouponItemSelectListener(this));
        // Setting a fresh adapter on each search replaces the previous results.
        owner.recyclerView.setAdapter(mCouponAdapter);
    }
}
