/*
 * Lists the coupons for a member and coupon id from the arguments, 50 per page, through
 * CouponsPresenter, with line dividers. Each row shows the coupon code and the amount with its
 * currency.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.presenter.CouponsPresenter;
import rx.Observable;
import net.RxObservable;

public class CouponsFragment extends BaseListFragment<CouponsPresenter, Object> {

    @Override
    protected RxObservable createRequest() {
        // The arguments must exist; a missing "vipId" reads as 0 and a missing "couponId" as null.
        return RxObservable.from(((CouponsPresenter) mPresenter).loadData(getArguments().getInt("vipId"),
                getArguments().getString("couponId"), pageIndex, 50));
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
    }

    @Override
    protected void bindItem(BaseViewHolder helper, Object model) {
        CouponBean coupon = (CouponBean) model;
        helper.setText(R.id.tv_coupon_id, coupon.code);
        // The currency code follows the formatted amount directly, with no space between them.
        helper.setText(R.id.tv_price, MoneyFormat.formatDouble(coupon.money) + coupon.currency);
    }

    @Override
    protected final void onItemClick(int position) {
        adapter.getItem(position);
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_coupon;
    }

}
