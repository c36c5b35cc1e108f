/*
 * Handles product replenishment: scanned products become ScanReplenish rows in the local database.
 * A scan-list fragment shows those rows beside a replenish-order fragment, and totals are reloaded
 * after each change. Search results arrive through searchResult from the presenter. Errors and
 * misses show a toast, a single match is stored at once, and several matches open a dropdown under
 * the input so one can be picked. loadTotal and loadReplenishDetails run their work through the
 * ioMain transformer and report to subscribers registered with mRxManager.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivofen.api.bean.data.ReplenishDetailData;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.ScanReplenish;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos2.bean.ReplenishOrder;
import com.brivofen.pos2.bean.SaleProduct;
import com.brivofen.pos2.bean.SearchResult;
import com.brivofen.pos2.ui.adapter.SimpleProductAdapter;
import com.brivofen.pos2.ui.fragment.ReplenishFragment;
import com.brivofen.pos2.ui.fragment.ScanReplenishFragment;
import com.brivofen.pos2.ui.presenter.ReplenishPresenter;
import com.brivofen.widget.DimPopupWindow;

import java.util.List;
import rx.Observable;

public class ReplenishActivity extends PrintTicketBaseActivity<ReplenishPresenter> implements ReplenishPresenter.View {
    @BindView(R.id.et)
    EditText autoTextView;
    @BindView(R.id.frame)
    FrameLayout frame;
    ReplenishFragment replenishFragment;
    ScanReplenishFragment scanReplenishFragment;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    ResData<ReplenishDetailData> replenishDetailResData;
    ErrData errData;
    SimpleProductAdapter productAdapter;
    DimPopupWindow popupWindow;
    /**
     * Type of the last search result, recorded even when that result is an error or a miss.
     */
    private int searchType;
    Handler replenishHandler;
    long replenishOrderId;
    String loadedRoId;
    Runnable searchTask;
    /**
     * Starts the "calc" job that reloads the scanned replenish data and updates the totals behind
     * a loading indicator.
     */
    final void loadTotal() {
        mRxManager.add(Observable.just("calc").map(new LoadScanReplenishCallable(this)).compose(RxSchedulers.ioMain()).subscribe(new TotalSubscriber(this, mActivity, getString(R.string.loading))));
    }
    /**
     * Each scan stores one unit at the product's unit price, with empty strings in place of a
     * missing color or size.
     */
    void addScanReplenish(Product product) {
        ScanReplenish scanReplenish = new ScanReplenish();
        scanReplenish.productId = product.pid;
        scanReplenish.productNumber = product.productNumber;
        scanReplenish.roPrice = product.unitPrice;
        scanReplenish.number = 1;
        scanReplenish.unitNumber = 1;
        scanReplenish.color = StringUtils.isEmpty(product.curColor) ? "" : product.curColor;
        scanReplenish.size = StringUtils.isEmpty(product.curSize) ? "" : product.curSize;
        scanReplenish.title1 = product.title1;
        scanReplenish.title2 = product.title2;
        // The image URL is set only when the product has a picture.
        if (!StringUtils.isEmpty(product.pic)) {
            scanReplenish.imageUrl = product.pic;
        }
        // The row is written before the fragment refresh and the total reload, so both read it.
        DBHelper.getInstance().insertOrReplace(scanReplenish);
        scanReplenishFragment.onRefresh();
        loadTotal();
    }

    static void loadReplenishDetails(ReplenishActivity activity, ReplenishOrder order) {
        // Loads the chosen order's details through the ioMain transformer and hands the result to
        // a RefreshSubscriber that shows a loading message.
        activity.mRxManager.add(Observable.just("details").map(new LoadOrderDetailsCallable(activity, order)).compose(RxSchedulers.ioMain())
                .subscribe(new RefreshSubscriber(activity, activity.mActivity, activity.getString(R.string.loading))));
    }

    private void showToast(String msg) {
        ToastUtil.getInstance().showToast(mActivity, msg);
    }

    static void focusInput(ReplenishActivity activity) {
        // The null check covers a call after the views are unbound; selecting the whole text lets
        // the next typed or scanned code replace the old one.
        if (activity.autoTextView != null) {
            activity.autoTextView.requestFocus();
            activity.autoTextView.setSelection(0, activity.autoTextView.length());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replenish;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this::terminate);

        autoTextView.setOnKeyListener(new ReplenishEnterKeyListener(this));
        //扫描补货
        scanReplenishFragment = ScanReplenishFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame1, scanReplenishFragment).commit();
        scanReplenishFragment.setUserVisibleHint(true);
        scanReplenishFragment.setListener(new ReplenishRefreshCallback(this));
        //补货单
        replenishFragment = ReplenishFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, replenishFragment).commit();
        replenishFragment.setUserVisibleHint(true);
        replenishFragment.setListener(new ClearOrderListener(this));


        findViewById(R.id.btn).setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.btn1).setOnClickListener(new PrintClickListener(this));
        findViewById(R.id.btn2).setOnClickListener(new ClearAllClickListener(this));
        //计算补货
        loadTotal();
    }
    @Override
    public void searchResult(SearchResult result) {
        searchType = result.type;
        if (result.stateErr) {
            showToast(result.stateMsg);
            return;
        }
        if (!result.hasData) {
            showToast("【" + result.scanCode + "】" + getString(R.string.pos_product_not_exist));
            return;
        }

        // firstProduct takes precedence over the product list when both are set.
        if (result.firstProduct != null) {
            addScanReplenish(result.firstProduct);
            return;
        }
        if (result.products.size() == 1) {
            addScanReplenish(result.products.get(0));
            return;
        }
        // With several matches, the popup is as wide as the input and drops down below it.
        // ReplenishItemClickListener handles the pick and KeyboardCloseListener handles dismissal.
        if (result.products.size() > 1) {
            List<Product> products = result.products;
            View contentView = getLayoutInflater().inflate(R.layout.popup_products, null);
            popupWindow = new DimPopupWindow(mActivity, contentView, autoTextView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView listView = (ListView) contentView.findViewById(R.id.listView);
            productAdapter = new SimpleProductAdapter(mActivity, products);
            listView.setAdapter(productAdapter);
            listView.setOnItemClickListener(new ReplenishItemClickListener(this));
            popupWindow.setDismissCallback(new KeyboardCloseListener(this));
            popupWindow.showAsDropDown(autoTextView, 0, 0);
        } else {
            // Reached when data is reported but the list is empty and no first product is set; the
            // toast shows only the scanned code.
            showToast(result.scanCode);
        }
    }

    @Override
    public void showProductDialog(SaleProduct product) {

    }
}
