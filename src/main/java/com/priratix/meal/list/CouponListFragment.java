/*
 * Shows a paged list of coupons and lets the user pick one. newInstance fills the sale currency
 * settings, a CurrencyLookup and today's date string that row binding uses. getObservable supplies
 * each page request, asking the presenter for 30 coupons that match the stored search word.
 * setItemData renders the price, rule text and used flag, and it also writes the coupon's currency
 * name and code back into the bean. A tap then runs check, which reads that code, the used flag
 * and the dates before handing the coupon to the SelectCallback.
 */
package com.priratix.meal.list;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;
import com.priratix.meal.payment.CurrencyLookup;
import com.priratix.meal.base.BaseListFragment;
import com.priratix.meal.callback.SelectCallback;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.list.presenter.CommonListPresenter;

import net.RxObservable;

public class CouponListFragment extends BaseListFragment<CommonListPresenter, CouponBean> {


    private String currencyName;

    private CurrencyLookup currencyHelper;
    public int currencyDecimals = 2;
    private SelectCallback listener;
    private long mCategoryId;
    private String mSearchWord;
    private int selectPos;
    /**
     * Today's date is taken once in newInstance and setItemData compares against this fixed value.
     * check takes a fresh date instead, so after midnight the blue highlight and the result of a
     * tap can disagree.
     */
    private String ymd;

    public static CouponListFragment newInstance(long categoryId) {
        CouponListFragment fragment = new CouponListFragment();
        fragment.currencyName = ConfigManager.getInstance().getSaleCurrencyName();
        fragment.currencyDecimals = ConfigManager.getInstance().getSaleCurrencyDecimals();
        fragment.mCategoryId = categoryId;

        //本地存放的所有币种
        fragment.currencyHelper = new CurrencyLookup();

        fragment.ymd = DateUtil.getCurDateStr("yyyy-MM-dd");

        return fragment;
    }

    /**
     * Only stores the new values and starts no reload. getObservable passes only mSearchWord, so
     * mCategoryId never reaches the presenter call.
     */
    public void filter(String searchWord, long categoryId) {
        this.mSearchWord = searchWord;
        this.mCategoryId = categoryId;
    }

    public void setListener(SelectCallback listener) {
        this.listener = listener;
    }


    @Override
    protected int getItemLayout() {
        return R.layout.ml_item_coupon;
    }

    @Override
    protected RxObservable getObservable() {

        return mPresenter.loadCoupons(mSearchWord,PAGE,30);
    }

    @Override
    protected int getRequestWhat() {
        // Returns 2, whereas CustomerListFragment returns 1, so each list hands BaseListFragment
        // its own request code.
        return 2;
    }


    @Override
    protected void setItemData(SimpleViewHolder holder, final CouponBean bean, int position) {

        String price = "";
        // The type is compared ignoring case, so "discount" also takes the percent branch. Such
        // coupons show the discount label, the formatted discount number and a "%" sign instead of
        // an amount.
        if (bean.couponRule.type.equalsIgnoreCase("Discount")) {
            price = getString(R.string.vip_discount_fixed) + MoneyFormat.subZeroAndDot(bean.couponRule.discount + "") + "%";
        }else{
            // Uses the static CurrencyLookup.getCurrency, not the currencyHelper field. If no
            // currency matches, the name and code stay empty and two decimals are used.
            CurrencyItem item = CurrencyLookup.getCurrency(bean.couponRule.currencyId);
            String currency = "";
            String currencyCode = "";
            int decimals = 2;
            if(item != null) {
                currencyCode = item.code;
                currency = item.name;
                decimals = item.decimals;
            }
            // check reads these fields later. For non-discount coupons it compares
            // bean.currencyCode, so the bean must have been bound first; the click listener is
            // only attached during binding, which ensures that.
            bean.currency = currency;
            bean.currencyCode = currencyCode;
            int multiple = bean.couponMultiple ;
            // A multiple of 0 counts as 1. For example, price 5 with multiple 0 shows 5, and with
            // multiple 3 shows 15, formatted to the currency's decimals.
            if(multiple == 0){
                multiple =1;
            }
            price = MoneyFormat.formatDigitToStr(bean.couponRule.price*multiple, decimals)+ " "+currency;
        }

        // isValid applies the same two twoDateDistance tests that check uses, so a period drawn in
        // blue is one whose dates check would not reject on the same day.
        boolean isValid = DateUtil.twoDateDistance(bean.couponRule.useStartDate, ymd) >= 0
                && DateUtil.twoDateDistance(ymd, bean.couponRule.useEndDate) >= 0;
        String rule = String.format("满<font color='red'>%s</font>可用.", MoneyFormat.formatDouble(Double.parseDouble(bean.couponRule.useMinPrice + "")));
        rule += getString(R.string.effective_time) + "：";
        String ruleTime = bean.couponRule.useStartDate + "~" + bean.couponRule.useEndDate;

        if(isValid){
            rule += String.format("<font color='blue'>%s</font>", ruleTime);
        }else{
            rule += ruleTime;
        }

        Spanned ruleText;
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ruleText = Html.fromHtml(rule, Html.FROM_HTML_MODE_LEGACY);
        } else {
            ruleText = Html.fromHtml(rule);
        }


        String usedText = bean.used?getString(R.string.used):getString(R.string.not_used);

        holder.setText(R.id.tv_coupon_title, bean.couponRule.title)
                .setText(R.id.tv_coupon_id, bean.couponId)
                .setText(R.id.tv_price, price)
                .setText(R.id.tv_rule, ruleText)
                .setText(R.id.tv_used, usedText)
        ;

        holder.getView(R.id.root).setOnClickListener(view -> {
            check(bean);
        });

    }

    private void check(CouponBean bean) {
        if (!bean.couponRule.type.equalsIgnoreCase("Discount")) {
            if(!bean.currencyCode.equalsIgnoreCase(ConfigManager.getInstance().getSaleCurrencyCode())) {
                ToastUtil.getInstance().showToast(getActivity(), getString(R.string.must_the_same_currency));
                return;
            }
        }

        if (bean.used) {
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.coupon_used));
            return;
        }

        // If either date is empty, none of the branches below run: no toast is shown and the
        // listener is not called.
        if (!StringUtils.isEmpty(bean.couponRule.useEndDate) && !StringUtils.isEmpty(bean.couponRule.useStartDate)) {
            String today = DateUtil.getCurDateStr("yyyy-MM-dd");
            // The order matters: a coupon that has not started shows its period, an ended one
            // shows the expiry message, and only a coupon inside its period reaches the listener,
            // which may be null.
            if (DateUtil.twoDateDistance(bean.couponRule.useStartDate, today) < 0) {
                String time = bean.couponRule.useStartDate + "~" + bean.couponRule.useEndDate;
                ToastUtil.getInstance().showToast(getActivity(), "使用时间" + "\n" + time);
                return;
            } else if (DateUtil.twoDateDistance(today, bean.couponRule.useEndDate) < 0) {
                ToastUtil.getInstance().showToast(getActivity(), getString(R.string.coupon_expired));
                return;
            } else {
                if (null != listener) {
                    listener.onSelect(bean);
                }
            }
        }


    }

    @Override
    protected void setRecyclerViewStyle() {
        super.setRecyclerViewStyle();
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
    }

}
