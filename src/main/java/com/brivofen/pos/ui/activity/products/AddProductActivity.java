/*
 * Collects a product form and at most one image, then either creates a new product or books stock
 * for an existing one. Both submit buttons run isInputValid, record submitType and call
 * submitProduct. When an image is selected, submitProduct uploads the first one; otherwise it
 * calls saveProduct(0) directly, and either way a network is required. saveProduct sends a form
 * with the new-product box checked to the presenter's add, and an unchecked form to an Rx stock
 * task. addResult reads submitType to decide between resetting the form and returning the new pid
 * to the caller.
 */
package com.brivofen.pos.ui.activity.products;

import rx.Observable;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.ProductApi;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.NumUtils;
import com.brivofen.core.util.StorageUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Stock;
import com.brivofen.pos.ui.activity.filemanager.FilesActivity;
import com.brivofen.pos.ui.adapter.ImagePickerAdapter;
import com.brivofen.pos.ui.adapter.PositionCallback;
import com.brivofen.pos.ui.presenter.AddProductPresenter;
import com.brivofen.widget.ClearEditText;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.priratix.meal.global.ConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 添加单个产品
 */
public class AddProductActivity
    extends BaseActivity<AddProductPresenter>
    implements PositionCallback, AddProductPresenter.AddProductView {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.et_productNumber) ClearEditText etProductNumber;
  @BindView(R.id.et_barcode1) ClearEditText etBarcode1;
  @BindView(R.id.et_barcode2) ClearEditText etBarcode2;
  @BindView(R.id.et_title1) ClearEditText etTitle1;
  @BindView(R.id.et_title2) ClearEditText etTitle2;
  @BindView(R.id.et_brand) ClearEditText etBrand;
  @BindView(R.id.et_costPrice) ClearEditText etCostPrice;
  @BindView(R.id.et_price) ClearEditText etPrice;
  @BindView(R.id.et_stock) ClearEditText etStock;
  @BindView(R.id.iv_expand) ImageView ivExpand;
  @BindView(R.id.ll_more_info) LinearLayout llMoreInfo;
  @BindView(R.id.checkbox) CheckBox cbNewPro;

  private ImagePickerAdapter imagePickerAdapter;
  private int maxImageCount = 1;//允许选择图片最大数
  /**
   * Backing list shared with imagePickerAdapter; onActivityResult edits it in place and then hands
   * it back through setImages.
   */
  private ArrayList<com.lzy.imagepicker.bean.ImageItem> selectedImages;
  //产品ID
  long productId;
  int stockCount;
  String productNumberCache;
  /**
   * Replaced with a new instance in saveProduct before each stock task is built.
   */
  ErrData errData;
  private int submitType;//0,保存；1，保存并销售

  @Override
  public int getLayoutId() {
    return R.layout.activity_add_product;
  }

  @Override
  protected void initView() {
    setToolbar(toolbar, true, getString(R.string.add_product));
    // The extra-info section starts hidden; the listener attached on the next line is what acts on
    // it.
    llMoreInfo.setVisibility(View.GONE);
    findViewById(R.id.expand).setOnClickListener(new ExpandMoreInfoListener(this));

    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    selectedImages = new ArrayList<>();
    // The adapter receives the same list object as selectedImages, and maxImageCount as its
    // capacity.
    imagePickerAdapter = new ImagePickerAdapter(this, selectedImages, maxImageCount);
    imagePickerAdapter.setOnPicClickListener(this);
    //设置RecyclerView
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(imagePickerAdapter);

    findViewById(R.id.btn_gen).setOnClickListener(new GenerateBarcodeClickListener(this));
  }

  @Override protected void onDestroy() {
    // The field can be null here after the ButterKnife binding's unbind, which nulls every bound
    // field.
    if (null != etProductNumber) {
      UIHelper.hideSystemKeyBoard(etProductNumber);
    }
    super.onDestroy();
  }

  /**
   * Position -1 starts picking an image with request code 100; any other position opens the
   * preview/delete screen at that index with request code 101.
   */
  @Override public final void onPositionSelected(int position) {
    if (position == -1) {
      StorageUtils storageUtils = new StorageUtils();
      List<String> list = storageUtils.getExtSDCardPathList();
      // A null or empty storage list opens nothing.
      if (!ListUtils.isEmpty(list)) {
        // With more than one storage root, the first entry is dropped and the rest become the file
        // browser's roots. For example, [internal, sd1, sd2] gives rootPaths [sd1, sd2]. The
        // select limit is fixed at 1 on this path.
        if (list.size() > 1) {
          com.lzy.imagepicker.ImagePicker.getInstance().setSelectLimit(1);
          Intent intent = new Intent(mActivity, FilesActivity.class);
          list.remove(0);
          String[] path = list.toArray(new String[list.size()]);
          intent.putExtra("rootPaths", path);
          startActivityForResult(intent, 100);
        } else {
          com.lzy.imagepicker.ImagePicker.getInstance().clearSelectedImages();
          // The limit is the remaining capacity: with maxImageCount 1 it is 1 when nothing is
          // chosen and 0 when one image already is.
          com.lzy.imagepicker.ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
          Intent intent = new Intent(mActivity, ImageGridActivity.class);
          // resultImages is the last returned list, or null before any result has arrived.
          intent.putExtra("IMAGES", resultImages);
          startActivityForResult(intent, 100);
        }
      }
    } else {
      //打开预览
      Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
      intentPreview.putExtra("extra_image_items", (ArrayList) imagePickerAdapter.getSelectedImages());
      intentPreview.putExtra("selected_image_position", position);
      intentPreview.putExtra("extra_from_items", true);
      startActivityForResult(intentPreview, 101);
    }
  }

  /**
   * Last image list returned by a picker or preview; it is also fed back to ImageGridActivity as
   * its IMAGES extra.
   */
  ArrayList<com.lzy.imagepicker.bean.ImageItem> resultImages = null;

  @SuppressWarnings("unchecked") @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //添加图片返回
    if (resultCode == Activity.RESULT_OK) {
      if (data == null || requestCode != 100) return;
      resultImages = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items");
      if (resultImages == null) return;
    } else if (resultCode == 1004) {
      if (data == null || requestCode != 100) return;
      resultImages = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items");
      if (resultImages == null) return;
      selectedImages.clear();
    } else if (resultCode == 1005) {
      //预览图片返回,支持单选图片删除
      if (data != null && requestCode == 101) {
        resultImages = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_image_items");
        if (resultImages != null) {
          selectedImages.clear();
          selectedImages.addAll(resultImages);
          imagePickerAdapter.setImages(selectedImages);
        }
      }
      return;
    } else {
      return;
    }
    // Reached only from the RESULT_OK and 1004 branches, and only with a non-null result.
    selectedImages.addAll(resultImages);
    imagePickerAdapter.setImages(selectedImages);
  }

  @OnClick(R.id.btn_submit) public void submit(View view) {
    if (!isInputValid()) return;
    // submitType must be set before submitProduct, because addResult reads it when the add result
    // comes back.
    submitType = 0;
    submitProduct();
  }

  @OnClick(R.id.btn_submit_sale) public void submitSale(View view) {
    if (!isInputValid()) return;
    submitType = 1;
    submitProduct();
  }

  @OnClick(R.id.btn_reset) public void reset(View view) {
    clearInputs();
  }

  /**
   * A product number is always required. A new product needs a numeric price. A cost price, a
   * stock, and a unit price when adding stock, must be numeric if given. Adding stock needs a stock
   * value above 0.
   */
  private boolean isInputValid() {
    if (StringUtils.isEmpty(etProductNumber.getText().toString())) {
      ToastUtil.getInstance()
          .showToast(mActivity,
              getString(R.string.add_product_number_w) + getString(R.string.add_not_null));
      return false;
    }
    if (cbNewPro.isChecked() && !NumUtils.isNumeric(etPrice.getText().toString())) {
      ToastUtil.getInstance()
          .showToast(mActivity,
              getString(R.string.add_enter_correct_numeric) + getString(R.string.add_unit_price_w));
      return false;
    }
    String costPriceStr = etCostPrice.getText().toString();
    if (!StringUtils.isEmpty(costPriceStr) && !isParsable(costPriceStr)) {
      ToastUtil.getInstance().showToast(mActivity, getString(R.string.add_enter_correct_numeric));
      return false;
    }
    String unitPriceStr = etPrice.getText().toString();
    if (!cbNewPro.isChecked() && !StringUtils.isEmpty(unitPriceStr) && !isParsable(unitPriceStr)) {
      ToastUtil.getInstance()
          .showToast(mActivity,
              getString(R.string.add_enter_correct_numeric) + getString(R.string.add_unit_price_w));
      return false;
    }
    String str_stock = etStock.getText().toString();
    if (!StringUtils.isEmpty(str_stock) && !isParsable(str_stock)) {
      ToastUtil.getInstance().showToast(mActivity, getString(R.string.add_enter_correct_numeric) + getString(R.string.stock_num));
      return false;
    }
    // When adding stock, !(value > 0) rejects zero, negatives and a parsed NaN. For example, "-2"
    // parses to -2.0 and fails, while "0.5" passes. The isParsable check above runs first, so
    // parseDouble cannot throw here.
    if (!cbNewPro.isChecked() && (StringUtils.isEmpty(str_stock) || str_stock.equalsIgnoreCase("0")
        || !(Double.parseDouble(str_stock) > 0))) {
      ToastUtil.getInstance().showToast(mActivity, getString(R.string.stock_num) + getString(R.string.add_not_null));
      return false;
    }
    return true;
  }

  /**
   * Accepts whatever Double.parseDouble accepts, including exponent forms such as "1e3" (1000.0);
   * only NumberFormatException is caught.
   */
  private static boolean isParsable(String value) {
    try {
      Double.parseDouble(value);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  private void submitProduct() {
    // A null adapter counts as having no image.
    if (null == imagePickerAdapter || imagePickerAdapter.getSelectedImages().size() <= 0) {
      //没有图片
      if (NetUtil.isNetworkAvailable(mActivity)) {
        saveProduct(0);
      } else {
        ToastUtil.getInstance().showToast(mActivity, getString(R.string.no_network));
      }
      return;
    }
    //有图片上传图片
    if (NetUtil.isNetworkAvailable(mActivity)) {
      // Only index 0 of the selection is uploaded, whatever the list size.
      com.lzy.imagepicker.bean.ImageItem imageItem = imagePickerAdapter.getSelectedImages().get(0);
      ProductApi.getInstance()
          .uploadImage(new File(imageItem.path), null)
          .compose(RxSchedulers.defaultSchedulers())
          .subscribe(new UploadImageCallback(this, mActivity, getString(R.string.uploading_picture)));
    } else {
      ToastUtil.getInstance().showToast(mActivity, getString(R.string.no_network));
    }
  }

  /**
   * Empty numeric fields leave the Product's defaults. Non-empty values are checked as numeric by
   * isInputValid before they reach Double.parseDouble.
   */
  final void saveProduct(int imageId) {
    Product product = new Product();
    product.productNumber = etProductNumber.getText().toString();
    product.barcode1 = etBarcode1.getText().toString();
    product.barcode2 = etBarcode2.getText().toString();
    product.title1 = etTitle1.getText().toString();
    product.title2 = etTitle2.getText().toString();
    product.brand = etBrand.getText().toString();
    // imageId is 0 when submitProduct found no image.
    product.imageId = imageId;
    String costPriceStr = etCostPrice.getText().toString();
    if (!StringUtils.isEmpty(costPriceStr)) {
      product.costPrice = Double.parseDouble(costPriceStr);
    }
    String unitPriceStr = etPrice.getText().toString();
    if (!StringUtils.isEmpty(unitPriceStr)) {
      product.unitPrice = Double.parseDouble(unitPriceStr);
    }
    String stockAllStr = etStock.getText().toString();
    if (!StringUtils.isEmpty(stockAllStr)) {
      product.stockAll = Double.parseDouble(stockAllStr);
    }
    if (cbNewPro.isChecked()) { //添加新产品
      mPresenter.add(product);
    } else { //入库
      // For an unchecked form, isInputValid already required stock above 0. If this check fails,
      // nothing is submitted and no message is shown.
      if (product.stockAll > 0) {
        Stock stock = new Stock();
        stock.warehouseId = ConfigManager.getInstance().getDefWarehouseId();
        // productId comes from the class field, not from the form.
        stock.productId = productId;
        stock.color = "";
        stock.size = "";
        stock.number = product.stockAll;
        // The field is reset before AddProductStockTask is built with this activity, so each stock
        // submission starts with its own instance.
        errData = new ErrData();
        // The stock work runs inside map on a placeholder item, and the subscription is kept by
        // mRxManager.
        mRxManager.add(Observable.just("addStock")
            .map(new AddProductStockTask(this, product, stock))
            .compose(RxSchedulers.defaultSchedulers())
            .subscribe(new SubmitStockCallback(this, mActivity, getString(R.string.submitting))));
      }
    }
  }

  /**
   * Clears every text field except etBrand, then returns focus to the product number.
   */
  private void clearInputs() {
    etProductNumber.getText().clear();
    etBarcode1.getText().clear();
    etBarcode2.getText().clear();
    etTitle1.getText().clear();
    etTitle2.getText().clear();
    etCostPrice.getText().clear();
    etPrice.getText().clear();
    etStock.getText().clear();
    etProductNumber.requestFocus();
  }

  /**
   * With submitType 0 the screen stays open for the next product; with 1 the new pid goes back to
   * the caller with RESULT_OK and the activity closes.
   */
  @Override public void addResult(Product product) {
    if (submitType == 0) {
      ToastUtil.getInstance().showToast(mActivity, getString(R.string.add_create_product_success));
      clearInputs();
      // Empties the adapter's current list, then installs a new empty list and redraws.
      imagePickerAdapter.getSelectedImages().clear();
      imagePickerAdapter.setImages(new ArrayList<com.lzy.imagepicker.bean.ImageItem>());
      imagePickerAdapter.notifyDataSetChanged();
    } else if (submitType == 1) {
      Intent result = new Intent();
      result.putExtra("pid", product.pid);
      setResult(Activity.RESULT_OK, result);
      terminate(null);
    }
  }
}
