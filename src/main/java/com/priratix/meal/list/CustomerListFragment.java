/*
 * Lists customers page by page for selection. newInstance copies the sale currency name and
 * decimals once, and getObservable asks the presenter for 30 customers matching the stored search
 * word. setItemData fills each row, and a tap records the row position and passes the customer to
 * the CustomerSelectListener.
 */
package com.priratix.meal.list;

import android.view.View;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.priratix.meal.base.BaseListFragment;
import com.priratix.meal.callback.CustomerSelectListener;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.list.presenter.CommonListPresenter;

import net.RxObservable;

public class CustomerListFragment extends BaseListFragment<CommonListPresenter, CustomerBean> {


    private String currencyName;
    public int currencyDecimals = 2;
    CustomerSelectListener listener;
    private long mCategoryId;
    private String mSearchWord;
    int selectPos;

    public static CustomerListFragment newInstance(long categoryId) {
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.currencyName = ConfigManager.getInstance().getSaleCurrencyName();
        fragment.currencyDecimals = ConfigManager.getInstance().getSaleCurrencyDecimals();
        fragment.mCategoryId = categoryId;
        return fragment;

    }

    /**
     * Only stores the values and starts no reload. mCategoryId is not passed to loadCustomers.
     */
    public void filter( String searchWord,long categoryId){
        this.mSearchWord=searchWord;
        this.mCategoryId=categoryId;
    }

    public void setListener(CustomerSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Exposes the mAdapter field inherited from BaseListFragment.
     */
    public SimpleRecyclerAdapter getAdapter(){
        return mAdapter;
    }


    @Override
    protected int getItemLayout() {
        return R.layout.ml_item_customer;
    }

    @Override
    protected RxObservable getObservable() {

        return mPresenter.loadCustomers(mSearchWord,PAGE,30);
    }


    @Override
    protected int getRequestWhat() {
        // Returns 1, while CouponListFragment returns 2.
        return 1;
    }

    @Override
    protected void setItemData(SimpleViewHolder holder, final CustomerBean bean, int position) {
        // The balance is formatted with the decimals copied in newInstance. The currency name is
        // appended directly with no space, unlike the coupon price, which inserts one.
        String more = MoneyFormat.formatDigitToStr(bean.bcCustomerPay, currencyDecimals) + currencyName;
        ((TextView) holder.getView(R.id.tv_vip_name)).setText(bean.name);

        holder.setText(R.id.tv_vip_phone, bean.phone)
                .setText(R.id.tv_onlineName, getString(R.string.onlinename) + "：" + bean.onlineName)
                .setText(R.id.tv_vatId, getString(R.string.vat2) + "：" + bean.vatId)
                .setText(R.id.tv_email, getString(R.string.email) + "：" + bean.email)
                .setText(R.id.tv_more,  more)
        ;

        // Phone and address are joined by one space. An empty part contributes nothing, but the
        // separating space is still added.
        String deliveryInfo = StringUtils.isEmpty(bean.deliveryPhone) ? "" : bean.deliveryPhone;
        deliveryInfo += " ";
        deliveryInfo += StringUtils.isEmpty(bean.deliveryAddress) ? "" : bean.deliveryAddress;

        TextView tvDelivery = (TextView) holder.getView(R.id.tv_delivery);
        tvDelivery.setText(deliveryInfo);
        tvDelivery.setVisibility(StringUtils.isEmpty(deliveryInfo) ? View.GONE : View.VISIBLE);

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectPos keeps the position captured when the row was bound, which can differ
                // from the row's current position if the list changes before the tap.
                selectPos = position;
                if (null != listener) {
                    listener.onCustomer(bean);
                }
            }
        });
    }



}
