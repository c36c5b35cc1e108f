/*
 * Lets the cashier add free gift products to the current sale. Gift groups are loaded from the
 * product API into a list, and the first group is selected and its products are shown in a child
 * ProductFragment. Clicking a product checks that the sale amount fits the group's price range and
 * that the gift total stays within the group's limit. It then stores a zero-priced gift line in
 * the local pre-sale table and sends a refresh broadcast. Hosts pass the sale amount in through
 * setAmount.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.api.ProductApi;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.product.GiftGroup;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.ui.fragment.ProductFragment;

import java.util.List;

public class SelectGiftStoreFragment extends DialogFragment {
    private RequestSubscriptions subscriptions = new RequestSubscriptions();

    // List of Gift Groups
    ListView giftGroupList;
    GiftGroupAdapter adapter;

    GiftGroup selectedGroup;

    private ProductFragment productFragment;
    /**
     * The sale amount checked against each group's price range; it is set by the host through
     * setAmount.
     */
    double amount;

    TextView emptyView;

    public SelectGiftStoreFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.StandardDialog);

        subscriptions.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift_store, null);

        view.findViewById(R.id.iv_close).setOnClickListener(new GiftStoreDismissListener(this));
        view.findViewById(R.id.btn_chose).setOnClickListener(new GiftStoreCancelListener(this));

        giftGroupList = (ListView) view.findViewById(R.id.lv_gift_group);

        // 网络状态异常提示控件
        emptyView = (TextView) view.findViewById(R.id.tv_check_conn);
        emptyView.setOnClickListener(new GiftStoreRetryListener(this));

        giftGroupList.setOnItemClickListener(new GiftGroupClickListener(this));

        // Group loading starts as soon as the view exists; tapping the empty view runs it again
        // through GiftStoreRetryListener.
        loadGiftGroups();

        return view;
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The size is 70% of the screen width and 60% of its height, each plus 20 px; for
            // example, 1920 * 0.7 = 1344, so the width is 1364 px.
            window.setLayout((int) (DensityUtil.getScreenWidth(getContext()) * 0.7) + 20,
                    (int) (DensityUtil.getScreenHeight(getContext()) * 0.6) + 20);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.3f);
        }

    }

    final void loadGiftGroups() {
        // Hides the empty or error view before each request, so a retry starts without the old
        // message.
        emptyView.setVisibility(View.GONE);
        ProductApi.getInstance().giftGroups(null, 0, 0, 9999).compose(RxSchedulers.io()).
                subscribe(new GiftGroupsCallback(this, getContext(), getString(R.string.vip_searching)));
    }

    void loadProducts(long categoryId) {
        // Highlights the chosen group in the list. A new ProductFragment replaces the old one on
        // each call, so only one product grid is shown.
        if (adapter != null)
            adapter.setSelectedSid(categoryId);

        // 	初始化添加商品Fragment
        productFragment = ProductFragment.newInstance(-1, true, 2, 1);

        // 重置分页，并初始化
        productFragment.useFirstPage();
        productFragment.setCategoryId(categoryId);
        productFragment.setShowProductNumber(true);
        productFragment.setProductClickListener(product -> {
            if (selectedGroup == null) {
                showToast2(getString(R.string.not_selected_gift_group));
                return;
            }

            // The lower bound is inclusive and the upper bound exclusive; with a range of 100 to
            // 200, an amount of 100 qualifies and an amount of 200 does not.
            if (selectedGroup.minPrice <= amount && amount < selectedGroup.maxPrice) {
                // Check the restriction (of Price)
                String currency = Conf.getConf().mSaleOrderBaseCurrency;
                // Adds the gifts already in the sale to this product's unit price. For example, 30
                // already given plus a price of 25 is 55, which is more than a limit of 50, so an
                // alert is shown and nothing is added.
                if (DBHelper.getInstance().getGiftsInfo().total + product.unitPrice > selectedGroup.maxGiftPrice) {
                    String message = getString(R.string.gifts_not_more_than) + " " + selectedGroup.maxGiftPrice + currency;
                    AlertDialog2 dialog = AlertDialog2.createReversedWithButton(getActivity(), message, getString(R.string.yes),
                            GiftStoreDialogClickListener.instance);
                    dialog.setMessage(message);
                    dialog.show();
                } else {
                    String title1 = product.getTitle1();
                    if (StringUtils.isEmpty(title1)) {
                        title1 = "";
                    }
                    String title2 = product.getTitle2();
                    if (StringUtils.isEmpty(title2)) {
                        title2 = "";
                    }
                    // Joins the two titles with a slash only when the second one exists, so "Tea"
                    // and "Green" give "Tea/Green", and "Tea" alone gives "Tea".
                    String fullTitle = title1 + (StringUtils.isEmpty(title2) ? "" : "/" + title2);

                    // 创建预销售订单详细内容
                    PreSaleItem giftItem = product.toPreSale(1.0, CurrencyType.PRECISION - 1);

                    giftItem.currency = currency;
                    giftItem.isGift = 1;
                    giftItem.unitNumber = 1;
                    // Records the gift as a full discount: basePrice keeps the list price,
                    // discountMoney is its negative and price becomes zero, so a 25 item is stored
                    // as base 25, discount -25 and price 0.
                    giftItem.discountPercent = -100;
                    giftItem.basePrice = giftItem.price;
                    giftItem.discountMoney = -giftItem.price;
                    giftItem.price = 0;

                    DBHelper.getInstance().insertOrReplacePreSale(giftItem);
                    // Announces the change with the kft.act.refreshSale broadcast so that its
                    // receivers can reload the sale from the database.
                    getActivity().sendBroadcast(new Intent("kft.act.refreshSale"));

                    showToast2(getString(R.string.gifts) + "【" + product.productNumber + " " + fullTitle + "】");
                }
            } else {
                showToast2(getString(R.string.not_eligible_for_gift));
            }
        });

        productFragment.setUserVisibleHint(true);
        productFragment.setPriceLevel(3);

        getChildFragmentManager().beginTransaction().replace(R.id.frame_products, productFragment).commit();
    }

    void showGiftGroups(List list) {
        // An empty or missing list shows the "gift group not set" message in the empty view and
        // clears any existing adapter.
        if (ListUtils.isEmpty(list)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.gift_group_not_set);
            if (adapter != null) {
                adapter.clearItems();
                return;
            }
        } else {
            // Each non-empty result builds a new adapter, copies in the current currency and
            // amount, selects the first group and loads its products at once.
            adapter = new GiftGroupAdapter(this, getContext());
            adapter.setCurrency(Conf.getConf().mSaleOrderBaseCurrency);
            adapter.setAmount(amount);
            adapter.setItems(list);
            giftGroupList.setAdapter(adapter);
            selectedGroup = (GiftGroup) list.get(0);
            loadProducts(selectedGroup.sid);
        }
    }

    private void showToast2(String str) {
        ToastUtil.getInstance().showToast(getActivity(), str);
    }

    public final void setAmount(double amount) {
        // Passes the amount on to an adapter that already exists; if there is none yet,
        // showGiftGroups copies the amount into the new one.
        this.amount = amount;
        if (adapter != null)
            adapter.setAmount(this.amount);
    }
}
