/*
 * Looks up a product from scanned or typed input, shows its details and per-warehouse stock, and
 * lets the user add stock rows and commit them as an inventory order. Searches go through the
 * presenter's mergeSearch: a single match loads the product directly, and other counts open a
 * filter popup. Background steps are Rx chains whose subscriptions are kept by mRxManager, mostly
 * with map work on the io scheduler and delivery on the main thread. Static helpers take the
 * activity as a parameter and reach its package-private fields and private methods.
 * submitAndFinish and submitAndStay differ only in the flag they pass to loadStockInfo.
 */
package com.brivofen.pos.ui.activity.products;

import rx.Observable;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.core.widget.decoration.SpacesItemDecoration;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GuiGeInfo;
import com.brivofen.pos.db.product.Stock;
import com.brivofen.pos.db.product.Warehouse;
import com.brivofen.pos.ui.adapter.ProductSearchAdapter;
import com.brivofen.pos.ui.adapter.StockCheckAdapter;
import com.brivofen.pos.ui.presenter.ProductDetailPresenter;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.DimPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity
    extends BaseActivity<ProductDetailPresenter>
    implements ProductDetailPresenter.View {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.et_scan) ClearEditText etScanInput;
  @BindView(R.id.ll_pro_info) LinearLayout llProInfo;
  @BindView(R.id.iv_img) ImageView ivImg;
  @BindView(R.id.tv_product_number) TextView tvProductNumber;
  @BindView(R.id.tv_spec) TextView tvSpec;
  @BindView(R.id.tv_barcode1) TextView tvBarcode1;
  @BindView(R.id.tv_barcode2) TextView tvBarcode2;
  @BindView(R.id.tv_sumSale) TextView tvSumSale;
  @BindView(R.id.tv_sumPurchase) TextView tvSumPurchase;
  @BindView(R.id.tv_sumStock) TextView tvSumStock;
  @BindView(R.id.tv_sumBadStock) TextView tvSumBadStock;
  @BindView(R.id.tv_title1) TextView tvTitle1;
  @BindView(R.id.tv_title2) TextView tvTitle2;
  @BindView(R.id.tv_unit_price) TextView tvUnitPrice;
  @BindView(R.id.tv_promo_price) TextView tvPromoPrice;
  @BindView(R.id.tv_second_price) TextView tvSecondPrice;
  @BindView(R.id.tv_third_price) TextView tvThirdPrice;
  @BindView(R.id.tv_big_bag_price) TextView tvBigBagPrice;
  @BindView(R.id.tv_bag_price) TextView tvBagPrice;
  @BindView(R.id.tv_box_price) TextView tvBoxPrice;
  @BindView(R.id.tvGuiGe) TextView tvGuiGe;
  @BindView(R.id.tags) AutoFlowLayout tags;
  @BindView(R.id.rvStock) RecyclerView rvStock;
  @BindView(R.id.tv_empty) TextView tvEmpty;

  /**
   * Log tag used by createOrder.
   */
  String tag = "ProductDetailActivity";
  boolean isLoading = false;
  int productId;
  SimpleProduct product;
  private boolean isFirstLoad = true;
  StockCheckAdapter stockAdapter;
  boolean showEmptyState;
  List<String> specList;
  List<String> attrTagList;
  Map<Integer, GuiGeInfo> guiGeInfoMap;
  List<Warehouse> warehouses;
  ArrayList<String> textList;
  Map<String, Integer> indexMap;
  boolean needRefresh;
  int selectedIndex;
  String keyword;
  //是否有权限添加库存
  boolean hasPermission;
  /**
   * Reset to 0 at the start of each checkAndAddStock. hasPermission above starts false, and in
   * this class only grantPermission sets it to true.
   */
  int addStockState;

  @Override
  public int getLayoutId() {
    return R.layout.activity_product_detail;
  }

  @Override
  protected void initView() {
    setToolbar(mToolbar, true, getString(R.string.product_detail));
    rvStock.addItemDecoration(new SpacesItemDecoration(2, 3));
    // The product panel starts hidden; nothing in initView shows it.
    llProInfo.setVisibility(View.GONE);
    etScanInput.setOnEditorActionListener(new ProductSearchListener(this));
    etScanInput.setOnClickListener(new ShowScanKeyboardListener(this));
  }

  @Override protected void afterViewInit() {
    // ProductDetailInitializer runs on an io thread, and PageInitSubscriber receives its result on
    // the main thread.
    mRxManager.add(Observable.just("0").subscribeOn(rx.schedulers.Schedulers.io()).map(new ProductDetailInitializer(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PageInitSubscriber(this, mActivity)));
  }

  private void loadProduct(String productNumber) {
    mRxManager.add(ProductApi.getInstance()
        .getProduct(productNumber)
        .compose(RxSchedulers.defaultSchedulers())
        .subscribe(new ProductDetailCallback(this, mActivity)));
  }

  /**
   * finishCurrent is handed to StockCheckSubmitSubscriber: submitAndFinish passes true and
   * submitAndStay passes false.
   */
  private void loadStockInfo(boolean finishCurrent) {
    mRxManager.add(Observable.just(Integer.valueOf(1)).map(new CheckedStockToScanProductConverter(this)).compose(RxSchedulers.backgroundSchedulers()).subscribe(new StockCheckSubmitSubscriber(this, mActivity, finishCurrent)));
  }

  final void checkAndAddStock(int position, Stock stock) {
    // Without permission, only a toast is shown and no state changes.
    if (!hasPermission) {
      ToastUtil.getInstance().showToast(mActivity, getString(R.string.permission_denied));
      return;
    }
    addStockState = 0;
    mRxManager.add(Observable.just(Integer.valueOf(0)).subscribeOn(rx.schedulers.Schedulers.io()).map(new WarehouseIndexResolver(this, stock)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new StockEditSubscriber(this, stock, position)));
  }

  //价格为0时隐藏
  static void showPrice(TextView view, double price, String label, String suffix) {
    int visibility;
    // The comparison is exact. For example, price 12.5 with label L and suffix S shows "L:", then
    // the MoneyFormat text of 12.5, then S.
    if (price != 0.0) {
      view.setText(label + ":" + MoneyFormat.formatDouble(price) + suffix);
      visibility = View.VISIBLE;
    } else {
      visibility = View.GONE;
    }
    view.setVisibility(visibility);
  }

  /**
   * Exposes the private loadProduct to code that holds only an activity reference.
   */
  static void startLoadProduct(ProductDetailActivity activity, String productNumber) {
    activity.loadProduct(productNumber);
  }

  static void loadProductStock(ProductDetailActivity activity, List list, SimpleProduct product) {
    // StockSaveFunction runs with the list and product on an io thread, and StockListCallback
    // receives the outcome on the main thread.
    activity.mRxManager.add(Observable.just("1").subscribeOn(rx.schedulers.Schedulers.io()).map(new StockSaveFunction(activity, list, product)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new StockListCallback(activity, activity.mActivity)));
  }

  static void showAttrTags(ProductDetailActivity activity) {
    // Old tags are removed first, so repeated calls do not stack views.
    activity.tags.clearViews();
    for (int i = 0; i < activity.attrTagList.size(); i++) {
      String text = activity.attrTagList.get(i);
      View view = activity.getLayoutInflater().inflate(R.layout.item_flow_tag1, null);
      ((TextView) view.findViewById(R.id.tv_attr_tag)).setText(text);
      activity.tags.addView(view);
      // The first tag starts selected; an empty list leaves nothing selected.
      if (i == 0) {
        view.setSelected(true);
        activity.tags.selectView(view);
      }
    }
    // The listener is set again on every call.
    activity.tags.setOnItemClickListener(new PackingUnitSelectListener(activity));
  }

  /**
   * Always returns true.
   */
  static boolean grantPermission(ProductDetailActivity activity) {
    activity.hasPermission = true;
    return true;
  }

  static DimPopupWindow clearPopup(ProductDetailActivity activity) {
    // Dropping the popup makes the next multi-result search build a new one.
    activity.popup = null;
    return null;
  }

  /**
   * closeDialog, cancelDialog and dismissAlert each only dismiss the dialog.
   */
  static final void closeDialog(DialogInterface dialog) {
    dialog.dismiss();
  }

  static final void cancelDialog(DialogInterface dialog) {
    dialog.dismiss();
  }

  static final void dismissAlert(DialogInterface dialog) {
    dialog.dismiss();
  }

  /**
   * Dismisses the dialog before starting the submission.
   */
  final void submitAndFinish(DialogInterface dialog) {
    dialog.dismiss();
    loadStockInfo(true);
  }

  final void submitAndStay(DialogInterface dialog) {
    dialog.dismiss();
    loadStockInfo(false);
  }

  @OnClick(R.id.iv_add) public void addNewStock(View view) {
    // Does nothing until a product has been stored in the product field.
    if (null == product) return;
    Stock stock = new Stock();
    stock.productId = product.id;
    stock.productNumber = product.productNumber;
    // The new row always takes the first warehouse. With no warehouses, an alert is shown and
    // nothing is added.
    if (!ListUtils.isEmpty(warehouses)) {
      Warehouse warehouse = warehouses.get(0);
      stock.warehouseId = (int) warehouse.serverId;
      stock.warehouseName = warehouse.name;
      // When stockAdapter is null, the row is neither added nor edited, and no message appears.
      if (null != stockAdapter) {
        stockAdapter.addStock(stock);
        // Position 0 is passed to checkAndAddStock for the new row.
        checkAndAddStock(0, stock);
      }
    } else {
      showAlert(getString(R.string.no_warehouse));
    }
  }

  @OnClick(R.id.fab) public void save(View view) {
    // save and saveCommit show the same prompt and differ only in the listeners on the two
    // buttons.
    AlertDialog2.createWithButtonListeners(mActivity,
        getString(R.string.kft_commit) + " " + getString(R.string.inventory_order),
        getString(R.string.no), getString(R.string.yes), StaticDetailDialogDismissListener.INSTANCE, new DetailDialogClickListener(this)).show();
  }

  @OnClick(R.id.fabCommit) public void saveCommit(View view) {
    AlertDialog2.createWithButtonListeners(mActivity,
        getString(R.string.kft_commit) + " " + getString(R.string.inventory_order),
        getString(R.string.no), getString(R.string.yes), StaticDetailDialogCancelListener.INSTANCE, new DetailDialogCancelListener(this)).show();
  }

  DimPopupWindow popup;
  ProductSearchAdapter filterAdapter;

  @OnClick(R.id.btn_search) public void search(View view) {
    tvEmpty.setVisibility(View.GONE);
    String scanCode = etScanInput.getText().toString();
    // Empty input only shows a toast, and no search is sent.
    if (StringUtils.isEmpty(scanCode)) {
      showToast(getString(R.string.input_product_number));
      return;
    }
    mPresenter.mergeSearch(scanCode, false, false);
  }

  @Override
  public void productFilterResult(List<ProductBean> list) {
    // Exactly one match loads that product; any other count, including zero, goes to the popup.
    if (list.size() == 1) {
      loadProduct(list.get(0).productNumber);
    } else {
      // The popup is built once and reused until clearPopup sets it back to null.
      if (popup == null) {
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.popup_filter_product, null);
        EditText editText = view.findViewById(R.id.et);
        editText.setSelectAllOnFocus(false);
        editText.setText(etScanInput.getText().toString());
        // Puts the cursor at the end of the copied text.
        editText.setSelection(editText.length());
        editText.setOnKeyListener(new DetailSearchKeyListener(this, editText));
        editText.setOnClickListener(new ShowKeyboardClickListener(this, editText));
        // The popup's width follows the input field's current width.
        int width = etScanInput.getWidth();
        popup = new DimPopupWindow(mActivity, view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = view.findViewById(R.id.listView);
        filterAdapter = new ProductSearchAdapter(mActivity, list);
        listView.setAdapter(filterAdapter);
        listView.setOnItemClickListener(new FilterPopupItemClickListener(this));
        popup.setDismissCallback(new ScanInputClearCallback(this, editText));
        // A y offset of minus the input height places the popup over the input field rather than
        // below it.
        popup.showAsDropDown(etScanInput, 0, -etScanInput.getHeight());
      } else {
        if (!popup.isShowing()) {
          popup.showAsDropDown(etScanInput, 0, -etScanInput.getHeight());
        }
        ListView listView = popup.getContentView().findViewById(R.id.listView);
        // Later searches install a new adapter for the new list instead of updating the old one.
        filterAdapter = new ProductSearchAdapter(mActivity, list);
        listView.setAdapter(filterAdapter);
      }
    }
  }

  @Override
  public void createOrder(int pos, long id, String name) {
    // Only logs the name; no order is created here.
    Log.e(tag, "scId:" + name);
  }

  @Override
  public void showToast(String msg) {
    ToastUtil.getInstance().showToast(mActivity, msg);
  }

  @Override
  public void saveCommit(int pos, long id, String result) {
    // The loading dialog is dismissed whatever the outcome; the success toast appears only for a
    // positive id.
    LoadingDialog.dismissInstance();
    if (id > 0) {
      showToast(getString(R.string.submit_success) + " " + result);
    }
  }

  @Override
  public void showAlert(String src) {
    // One-button alert whose button uses the shared static click listener.
    AlertDialog2 dialog = AlertDialog2.createWithButton(mActivity, src, getString(R.string.yes), StaticDetailDialogClickListener.INSTANCE);
    dialog.setMessage(src);
    dialog.show();
  }
}
