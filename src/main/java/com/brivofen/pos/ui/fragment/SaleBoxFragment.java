/*
 * Drives the summary panel of a sale screen: it shows the total, tax, quantity and spec classes
 * that the presenter pushes, and holds the discount, coupon, gift, warehouse, same-price,
 * immediate-minus, hold-order and sale/return controls. initView binds the views and asks the
 * presenter for sale options and gift groups. loadSaleOption then shows or hides the optional
 * controls, and refreshSalesTotal repaints the totals and, for flags 1 and 2, passes a PayInfo to
 * the attached SaleBoxView. The discount percent is shared through the "SaleDiscount" preference:
 * setDiscount and the input dialog write it, and refreshDiscountText and applyDiscount read it
 * back. checkTimeAndSettle and checkCurrencyAndSettle both require a base currency before they ask
 * the presenter for totals.
 */
package com.brivofen.pos.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.api.bean.DiscountBean;
import com.brivofen.api.bean.WarehousesBean;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UTCUtil;
import com.brivofen.core.widget.WrapContentListView;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.SaleBoxArgs;
import com.brivofen.pos.bean.SaleHeadBean;
import com.brivofen.pos.bean.SaleOptionInfo;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.GiftGroup;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.pos.ui.activity.main.SaleOnlyPriceActivity;
import com.brivofen.pos.ui.activity.main.SaleScanPriceActivity;
import com.brivofen.pos.ui.activity.wholesale.SaleArtNumActivity;
import com.brivofen.pos.ui.activity.wholesale.SaleArtPriceActivity;
import com.brivofen.pos.ui.activity.wholesale.WholesaleActivity;
import com.brivofen.pos.ui.adapter.SaleHeadAdapter;
import com.brivofen.pos.ui.dialog.DiscountDialog;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.dialog.ReturnGoodsDialogFragment;
import com.brivofen.pos.ui.dialog.SelectGiftStoreFragment;
import com.brivofen.pos.ui.presenter.SaleBoxPresenter;
import com.brivofen.pos2.bean.DiscountInfo;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.pos2.common.DiscountCalculator;
import com.brivofen.widget.MyCustomButton;
import com.priratix.meal.global.ConfigManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import rx.Observable;

public class SaleBoxFragment extends BaseFragment<SaleBoxPresenter> implements SaleBoxPresenter.SaleBoxView {
  Conf conf;
  private boolean saleMode = false;// true: 销售; false: 退货
  /**
   * Passed to AuthHelper.authorize when a typed discount is out of range, so it decides whether
   * that discount needs authorization; set through setAuthRequired.
   */
  boolean authRequired = false;
  private MyCustomButton operateButton;
  TextView totalView;
  private TextView totalVatView;
  private TextView totalTipView;
  private MyCustomButton holdOrderButton;
  MyCustomButton settlementButton;
  private MyCustomButton arrearsButton;
  private MyCustomButton cancelButton;
  private WrapContentListView couponListView;
  CouponAdapter2 couponAdapter;
  private TextView discountButton;
  double discountRate = 0;
  double minusRate = 0;
  TextView immedMinusButton;
  private TextView samePriceButton;
  TextView warehouseText;
  RelativeLayout couponLayout;
  private RelativeLayout giftLayout;
  TextView giftRemindView, preOrderView;
  private ReturnGoodsDialogFragment returnDialog;
  private RecyclerView specRecyclerView;
  private RelativeLayout warehouseLayout;
  private RelativeLayout specClassLayout;
  /**
   * Becomes true once the shifted device clock matches the local clock to the minute; after that
   * checkTimeAndSettle skips the time comparison.
   */
  private boolean timeZoneChecked;
  private String loginUtcTime;
  private SaleHeadAdapter specAdapter;
  private HoldOrderSysDialogFragment holdOrderDialog;
  /**
   * Sent to the presenter with every discount and cleared by reset.
   */
  GroupPriceBean groupPrice;
  SelectGiftStoreFragment giftStoreFragment;
  CouponBean selectedCoupon;
  /**
   * Read from the "USER_CHANGE_SALE_PRICE" preference and forced to true for admins in initView;
   * it enables the immediate-minus button.
   */
  boolean canChangePrice;
  private String serviceTime;
  /**
   * The "PosSaleType" setting; refreshSalesTotal compares it case-insensitively with the
   * NEW_WHOLESALE label to decide whether to show spec classes.
   */
  private String posSaleType;
  TextView vatButton;
  SaleOptionInfo saleOption;
  List<GiftGroup> giftGroupList;
  SaleBoxView saleBoxView;
  SaleDiscountCallback discountListener;
  SharePreferenceUtils appPrefs;
  SharePreferenceUtils globalPrefs;
  String discountText;
  /**
   * The amount that DiscountCalculator checks discounts against; it only changes through
   * setTotalAmount.
   */
  double totalAmount;
  DiscountCalculator discountCalculator;
  /**
   * When true, discounts go to discountListener instead of the presenter; setUseLocalDiscount is
   * the only writer and only sets it to true.
   */
  boolean useLocalDiscount;
  private boolean discountEnabled;
  /**
   * Must be set before initView runs, because initView reads it to hide the settlement row and the
   * pre-order view.
   */
  private boolean preOrderHidden;
  /**
   * lazyFetchData requests totals only when setPendingRefresh has set this.
   */
  private boolean pendingRefresh;
  /**
   * The price typed for "same price"; every line is set to it.
   */
  double samePrice;

  public void refreshDiscountText() {
    // The calculator clamps against totalAmount. A positive result wins and is stored; otherwise
    // the last stored percent is shown. discountButton is assigned in loadSaleOption, so call this
    // only after a non-null option has loaded.
    double d1 = discountCalculator.clampDiscount(totalAmount);
    if (d1 > 0) {
      // Preferences hold a float, so the double goes through its string form to become a float.
      appPrefs.put("SaleDiscount", Float.parseFloat(String.valueOf(d1))).commit();
    } else d1 = appPrefs.getFloat("SaleDiscount", 0);

    String title = getString(R.string.sale_box_discount);
    // The " N%" suffix, for example "<label> 8.5%", is the form that getDiscountPercent parses
    // back by taking the token after the space.
    if (d1 > 0) title += " " + MoneyFormat.formatDouble(d1) + "%";
    discountButton.setText(title);
  }

  /**
   * Stores the sale discount and shows it on the discount button.
   */
  public final void setDiscount(double percent) {
    // Stored first so that refreshDiscountText falls back to it when the calculator's clamp gives
    // zero or less; a positive clamp overwrites it.
    appPrefs.put("SaleDiscount", Float.parseFloat(String.valueOf(percent))).commit();
    refreshDiscountText();
  }

  /**
   * Applies the stored discount to the sale: through the discount listener when the discount is
   * local, otherwise through the presenter.
   */
  public final void applyDiscount() {
    // Gives 0 when no discount has been stored.
    double percent = appPrefs.getFloat("SaleDiscount", 0);
    if (useLocalDiscount) {
      if (discountListener != null) {
        discountListener.onConfirm(percent, 0, false);
      }
    } else {
      mPresenter.useDiscount(percent, groupPrice);
    }
  }

  /**
   * Drops the stored discount and its text.
   */
  public final void clearDiscount() {
    // Removing the key makes later fallbacks in refreshDiscountText read 0.
    appPrefs.remove("SaleDiscount").commit();
    discountButton.setText(getString(R.string.sale_box_discount));
  }

  /**
   * 重置销售框状态
   */
  public final void reset() {
    // Clears the group price, spec and coupon lists for the next sale. It restores the warehouse
    // when the option asks for it and resets the VAT to the base tax.
    groupPrice = null;
    refreshDiscountText();
    if (specAdapter != null) specAdapter.setItems(new ArrayList<>());
    if (couponAdapter != null) couponAdapter.setCoupons(new ArrayList<>());
    if (saleOption != null && saleOption.resetWarehouseAfterSale) applyWarehouse(KFTApplication.getInstance().getGlobalPrefs());
    if (ConfigManager.getInstance().getEnableTax()) {
      double rate = KFTApplication.getInstance().getBaseTax();
      vatButton.setText(getString(R.string.vat) + MoneyFormat.formatDouble(rate) + "%");
      // Saves the base rate as "SaleOrderTax" so it matches the text that getVatRate parses from
      // the button; vatButton is assigned in onResume, so reset needs the fragment to have resumed
      // once.
      appPrefs.put("SaleOrderTax", Float.parseFloat(String.valueOf(rate))).commit();
    } else {
      appPrefs.remove("SaleOrderTax").commit();
      vatButton.setTag(0);
    }
  }

  static double parseOrZero(String s) {
    // Turns an empty or null string into 0; any other non-numeric text still throws
    // NumberFormatException, which getVatRate catches.
    return Double.parseDouble(StringUtils.isEmpty(s) ? "0" : s);
  }

  public final void requestSalesTotal() {
    // Flag 0 only repaints the totals; refreshSalesTotal builds pay info for flags 1 and 2 only.
    mPresenter.getSalesTotal(0);
  }

  public final void setPendingRefresh() {
    pendingRefresh = true;
  }

  public final void setUseLocalDiscount() {
    useLocalDiscount = true;
  }

  public final void setTotalAmount(double totalAmount) {
    this.totalAmount = totalAmount;
  }

  public final void setSelectedSpecType(int specType) {
    if (specAdapter != null) specAdapter.setSelectedType(specType);
  }

  public final void setDiscountListener(SaleDiscountCallback discountListener) {
    this.discountListener = discountListener;
  }

  public final void setAuthRequired(boolean authRequired) {
    this.authRequired = authRequired;
  }

  @Override
  protected void lazyFetchData() {
    if (pendingRefresh) requestSalesTotal();
  }

  /**
   * 折扣返回
   */
  @Override public void onUseDiscount(boolean isPrint) {
    // Only the listed sale activities are told to refresh. With any other host, only the
    // listener's onCancel runs.
    if (getActivity() instanceof WholesaleActivity) ((WholesaleActivity) getActivity()).refreshSaleInfo();
    else if (getActivity() instanceof SaleActivity) ((SaleActivity) getActivity()).refreshSaleInfo();
    else if (getActivity() instanceof SaleOnlyPriceActivity) ((SaleOnlyPriceActivity) getActivity()).refreshSaleInfo();
    else if (getActivity() instanceof SaleScanPriceActivity) ((SaleScanPriceActivity) getActivity()).refreshSaleInfo();
    else if (getActivity() instanceof SaleArtPriceActivity) ((SaleArtPriceActivity) getActivity()).refreshSaleInfo();
    else if (getActivity() instanceof SaleArtNumActivity) ((SaleArtNumActivity) getActivity()).refreshSaleInfo();

    if (discountListener != null) discountListener.onCancel();
  }

  @Override
  public void refreshSalesTotal(SalesInfo total, int flag) {
    // These zero defaults stay when the presenter sends no total, so the panel shows zero and the
    // pay buttons are disabled.
    double totalPrice = 0;
    double totalPriceVat = 0;
    int totalCount = 0;
    double totalQty = 0;
    if (total != null && total.saleTotalInfo != null) {
      totalPrice = total.saleTotalInfo.total;
      totalPriceVat = total.saleTotalInfo.totalVat;
      totalCount = total.saleTotalInfo.itemCount;
      totalQty = total.saleTotalInfo.number;
      // Puts the order currency from Conf on the total before the total reaches
      // saleBoxView.showSalesInfo.
      total.currency = conf.mSaleOrderCurrency;
    }
    totalView.setText(SaleCurrency.getInstance().formatAmount(totalPrice));
    // 总税额显示
    if (totalPriceVat != 0) {
      totalVatView.setText(SaleCurrency.getInstance().formatAmount(totalPriceVat));
      totalVatView.setVisibility(View.VISIBLE);
    } else totalVatView.setVisibility(View.GONE);
    // The gift reminder runs only when gifts are enabled and the total is non-zero; remindGifts
    // itself also needs loaded gift groups.
    if (saleOption != null && saleOption.enableGift && totalPrice != 0) {
      remindGifts(totalPrice);
    }
    if (giftStoreFragment != null) {
      giftStoreFragment.setAmount(totalPrice);
    }
    // The title shows the summed quantity, so 2 units plus 1.5 units gives "(3.5)" after
    // formatting. The pay buttons below follow the line count instead.
    String entriesNum = String.format("%s", MoneyFormat.formatDouble(totalQty));
    String title = getString(R.string.sale_box_total) + String.format("(%s)", entriesNum);
    if (ConfigManager.getInstance().getEnableTax()) // 开启税模式
        title += ("/" + getString(R.string.tax));
    setPayEnabled(totalCount > 0);
    arrearsButton.setEnabled(totalCount > 0);
    totalTipView.setText(title);
    if (saleBoxView != null) saleBoxView.showSalesInfo(total);

    // Spec classes are shown for ordinary wholesale, art-number sales, or when the PosSaleType
    // setting is new wholesale.
    if (total != null && (total.currentPosSaleType == SaleType.WHOLESALE.getCode()//普通批发
        || total.currentPosSaleType == SaleType.ART_NUM_SALE.getCode()//货号销售
        || posSaleType.equalsIgnoreCase(SaleType.NEW_WHOLESALE.getLabel()))) {//新批发
      specClassLayout.setVisibility(View.VISIBLE);
      int selectedSpecType = total.currentSpecType;
      List<SaleHeadBean> items = null;
      if (total != null) {
        items = total.specClass;
      }
      if (null == items) items = new ArrayList<>();
      // The adapter is built on the first wholesale total; later totals reuse it and only swap the
      // items and the selected type.
      if (null == specAdapter) {
        specAdapter = new SaleHeadAdapter(getActivity(), items);
        specAdapter.setListener(item -> {
          if (null == saleBoxView) return;
          // A tap on a spec class passes its guiGeType and name to the view's showError.
          saleBoxView.showError(item.guiGeType, item.name);
        });
        specAdapter.setSelectedType(selectedSpecType);
        specRecyclerView.setAdapter(specAdapter);
      } else {
        specAdapter.setSelectedType(selectedSpecType);
        specAdapter.setItems(items);
      }
    }

    // The amount to pay is the VAT, rounded by MoneyFormat.formatDigit, plus the untaxed total.
    double totalPay = MoneyFormat.formatDigit(totalPriceVat) + totalPrice;
    PayInfo payInfo = new PayInfo();
    payInfo.totalPay = totalPay;
    payInfo.total = totalPrice;
    payInfo.totalVatPrice = totalPriceVat;
    if (ConfigManager.getInstance().getEnableTax()) { // 税
      payInfo.vatRate = getVatRate();
      // A negative rate means the total already includes tax, so it is split. For example, a total
      // of 113 at -13 gives 113*100/113 = 100 before tax and 13 VAT.
      if (payInfo.vatRate < 0) {
        double total1 = payInfo.total;
        double beforeTaxPrice = SaleCurrency.getInstance().roundAmount(total1 * 100 / (100 + Math.abs(payInfo.vatRate)));
        double vat = SaleCurrency.getInstance().roundAmount(total1 - beforeTaxPrice);
        payInfo.totalPricePreTax = beforeTaxPrice;
        payInfo.totalVatPrice = vat;
      } else if (payInfo.vatRate > 0) {
        payInfo.totalPricePreTax = totalPrice;
        payInfo.totalVatPrice = totalPriceVat;
      }
    }
    // Flag 1 comes from checkTimeAndSettle and flag 2 from checkCurrencyAndSettle, and the boolean
    // passed tells them apart. Any other flag builds PayInfo but shows nothing.
    if (flag == 1) {
      if (saleBoxView != null) saleBoxView.showPayInfo(payInfo, getCouponList(), false);
    } else if (flag == 2) {
      if (saleBoxView != null) saleBoxView.showPayInfo(payInfo, getCouponList(), true);
    }
  }

  /**
   * 显示销售设置信息，集中控制UI显示
   */
  @SuppressLint("SetTextI18n") @Override
  public void loadSaleOption(SaleOptionInfo option) {
    // A null option is stored and leaves every control as it was.
    saleOption = option;
    if (saleOption == null) {
      return;
    }
    // 仓库设定
    warehouseLayout.setVisibility(saleOption.restrictUserWarehouse || saleOption.enableChangeWarehouse ? View.VISIBLE : View.GONE);
    rootView.findViewById(R.id.line1).setVisibility(View.VISIBLE);
    warehouseLayout.setOnClickListener(new WarehouseDialogClickListener(this));
    // The warehouse row can be visible only because the user is restricted, but it opens the
    // picker only when changing the warehouse is allowed.
    warehouseLayout.setClickable(saleOption.enableChangeWarehouse);
    applyWarehouse(globalPrefs);

    // 显示优惠券按钮。
    conf.mEnableCoupon = saleOption.enableCoupon;
    conf.setSpBoolean("ENABLE_COUPON", conf.mEnableCoupon);
    conf.mGiftVsCoupon = saleOption.giftVsCoupon;
    if (saleOption.enableCoupon) {
      couponLayout.setVisibility(View.VISIBLE);
      couponLayout.setOnClickListener(new CouponDialogListener(this));

      couponListView = (WrapContentListView) rootView.findViewById(R.id.lv_coupon);
      // The coupon adapter exists only when coupons are enabled. Without it, getCouponList returns
      // an empty list and selectCoupon does nothing.
      couponAdapter = new CouponAdapter2(this, getContext());
      couponAdapter.setDarkTheme(KFTApplication.getInstance().isDark());
      couponListView.setAdapter(couponAdapter);
      couponAdapter.setItemClickCallback(new CouponCancelListener(this));
    }
    //显示赠品数量和使用赠品按钮
    if (saleOption.enableGift) {
      giftLayout.setVisibility(View.VISIBLE);
      giftLayout.setOnClickListener(new GiftButtonClickListener(this));
    }
    // 显示立减功能按钮
    if (saleOption.enableSaleMinus) {
      immedMinusButton = (TextView) rootView.findViewById(R.id.btn_immed_minus);
      immedMinusButton.setVisibility(View.VISIBLE);
      // Shown whenever the option allows it, but clickable only for users who may change prices.
      immedMinusButton.setEnabled(canChangePrice);
      immedMinusButton.setOnClickListener(new ImmediateMinusClickListener(this));
    }
    // 显示改为同价功能按钮
    if (saleOption.enableSamePrice) {
      samePriceButton = (TextView) rootView.findViewById(R.id.btn_same_price);
      samePriceButton.setVisibility(View.VISIBLE);
      samePriceButton.setOnClickListener(new SamePriceClickListener(this));
    }

    discountEnabled = saleOption.enableSaleDiscount;
    // 显示折扣功能按钮
    discountButton = (TextView) rootView.findViewById(R.id.btn_discount);
    if (discountEnabled) {
      refreshDiscountText();
      discountButton.setOnClickListener(new DiscountButtonClickListener(this));
    }

    rootView.findViewById(R.id.line4).setVisibility(discountEnabled ? View.VISIBLE : View.GONE);
    discountButton.setVisibility(discountEnabled ? View.VISIBLE : View.GONE);
  }

  /**
   * 活动折扣需授权；允许改折扣时弹出折扣输入框，否则提示不可修改
   */
  static void showDiscountDialog(SaleBoxFragment fragment, View view, String s) {
    // When an activity discount is set and cannot be changed, the user must authorize, and the
    // hint shows the activity percent. This needs saleOption to be loaded.
    if (fragment.saleOption.activityDiscount > 0 && !fragment.saleOption.changeDiscount) {
      new AuthHelper().authorizeWithHint(fragment.getActivity(), fragment.mRxManager, true,
          new SaleBoxCallback(fragment),
          fragment.getString(R.string.auth_activity_discount)
              + MoneyFormat.formatDouble(fragment.saleOption.activityDiscount) + "%");
      return;
    }
    if (fragment.saleOption.changeDiscount) {
      // The dialog opens prefilled with s and does not close itself, so applyDiscount decides when
      // to dismiss it.
      DiscountDialog discountDialog = DiscountDialog.show5(fragment.getActivity(),
          fragment.getString(R.string.discount_percentage),
          fragment.getString(R.string.confirm), fragment.getString(R.string.cancel), s);
      discountDialog.setInputHint(fragment.getString(R.string.discount_tip));
      discountDialog.disableAutoDismiss();
      discountDialog.setCallback(new SaleBoxInputCallback(fragment, view, discountDialog));
      discountDialog.show();
      return;
    }
    ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.not_change_discount));
  }

  /**
   * 校验输入的折扣，有效时保存并应用
   */
  static void applyDiscount(SaleBoxFragment fragment, View view, String s, boolean apply, DiscountDialog discountDialog) {
    // s must be numeric, because Double.parseDouble throws otherwise. The calculator checks it
    // against the fragment's total.
    DiscountInfo info = fragment.discountCalculator.calculate(Double.parseDouble(s), fragment.totalAmount);
    Log.e("TAG", Json2Bean.toJsonFromBean(info));
    // An activity discount only shows a toast with the activity percent; nothing is stored.
    if (info.useActivity) {
      ToastUtil.getInstance().showToast(fragment.getActivity(), "活动折扣" + MoneyFormat.formatDouble(info.discount) + "%");
    } else if (!info.useful) {
      AlertDialog2 alert;
      // Without apply, an out-of-range value only shows an alert with the maximum discount. The
      // early return keeps the input dialog open for another try.
      if (!apply) {
        alert = AlertDialog2.create(fragment.getActivity(),
            fragment.getString(R.string.cannot_more_than_max_sale_discount) + "("
                + MoneyFormat.formatDouble(fragment.saleOption.maxSaleDiscount) + "%)",
            fragment.getString(R.string.confirm), dialogInterface -> dialogInterface.dismiss());
        alert.show();
        return;
      }
      // Above 100 is refused outright. Values up to 100 but over the limit go to authorization,
      // and WholeOrderDiscountCallback carries the typed text.
      if (Double.parseDouble(s) > 100) {
        String message = fragment.getString(R.string.not_greater_than_hundred);
        alert = AlertDialog2.create(fragment.getActivity(), message,
            fragment.getString(R.string.confirm), dialogInterface -> dialogInterface.dismiss());
        alert.show();
        return;
      }
      new AuthHelper().authorize(fragment.getActivity(), fragment.mRxManager, fragment.authRequired, new WholeOrderDiscountCallback(fragment, s));
    } else {
      if (fragment.appPrefs == null) {
        fragment.appPrefs = KFTApplication.getInstance().appPrefs();
      }
      // The accepted percent is stored before it is applied, so refreshDiscountText and
      // applyDiscount read the same value later.
      fragment.appPrefs.put("SaleDiscount", Float.parseFloat(s)).commit();
      fragment.discountText = MoneyFormat.formatDouble(info.discount);
      ((TextView) view).setText(fragment.getString(R.string.sale_box_discount) + " " + fragment.discountText + "%");
      if (apply) {
        if (fragment.useLocalDiscount) {
          if (fragment.discountListener != null) {
            fragment.discountListener.onConfirm(Double.parseDouble(s), 0, false);
          }
        } else {
          fragment.mPresenter.useDiscount(Double.parseDouble(s), fragment.groupPrice);
        }
      }
    }
    // Reached for the activity, authorization and accepted cases, so those close the dialog and
    // its keyboard.
    discountDialog.dismissAndHideKeyboard();
  }

  public final void setSaleBoxView(SaleBoxView saleBoxView) {
    this.saleBoxView = saleBoxView;
  }

  @Override
  public void giftGroups(List<GiftGroup> giftGroupList) {
    // remindGifts does nothing until this list holds groups.
    this.giftGroupList = giftGroupList;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_sale_box;
  }

  @Override
  public void loadDiscountType(List<DiscountBean> discountTypeList) {
    if (ListUtils.isEmpty(discountTypeList)) {
      return;
    }
  }

  private void applyWarehouse(SharePreferenceUtils spu) {
    // The first operational warehouse is saved as the sale warehouse (name and id as a long).
    // Otherwise both keys are removed, and the label reads "not limited" only while the row is
    // shown.
    if (saleOption == null || saleOption.enableChangeWarehouse || saleOption.restrictUserWarehouse) {
      if (saleOption.restrictUserWarehouse && !ListUtils.isEmpty(saleOption.operationalWarehouses)) {
        WarehousesBean warehouse = saleOption.operationalWarehouses.get(0);
        spu.put("saleWarehousesName", warehouse.name).put("saleWarehousesId", (long) warehouse.id).commit();
        warehouseText.setText(warehouse.name);
      } else {
        spu.remove("saleWarehousesName").remove("saleWarehousesId").commit();
        warehouseText.setText(KFTApplication.getInstance().getString(R.string.not_limited));
      }
    } else spu.remove("saleWarehousesName").remove("saleWarehousesId").commit();
  }

  private void remindGifts(double amount) {
    if (ListUtils.isEmpty(giftGroupList)) return;

    // The amount is mapped by GiftRemindFunc on an io thread and the result reaches
    // RemarkLoadSubscriber on the main thread; the subscription is kept in mRxManager.
    mRxManager.add(Observable.just(Double.valueOf(amount)).map(new GiftRemindFunc(this, amount)).compose(RxSchedulers.ioToMain()).subscribe(new RemarkLoadSubscriber(this, getActivity())));
  }

  public final void selectCoupon(CouponBean bean) {
    if (couponAdapter != null) {
      // No scheduler is set, so the existence check and removal run on the calling thread.
      mRxManager.add(Observable.just("1").map(new CouponExistsFunc(this, bean))//
          .subscribe(new CouponRemoveSubscriber(this, getActivity(), bean)));
    }
  }

  public final void clearCoupons() {
    if (couponAdapter != null) {
      couponAdapter.setCoupons(new ArrayList<>());
    }
    // The coupon row is made visible even when no adapter exists.
    couponLayout.setVisibility(View.VISIBLE);
  }

  @Deprecated
  public final void loadPreOrder(boolean showDialog, PrePaidOrderListener listener) {
    // Retail and wholesale hosts return here, so the pre-order lookup runs only for other sale
    // activities that have a pre-order view.
    if (getActivity() instanceof SaleActivity) {
      Log.e("SaleBoxFragment", "零售销售");
      return;
    }
    if (getActivity() instanceof WholesaleActivity) {
      Log.e("SaleBoxFragment", "批发销售");
      return;
    }
    if (preOrderView == null) return;
    mRxManager.add(Observable.just("1").map(new PaidOrderFunc(this)).compose(RxSchedulers.computationToMain()).subscribe(new PrePaidOrderSubscriber(this, getActivity(), showDialog, listener)));
  }

  private void setPayEnabled(boolean enable) {
    boolean dark = KFTApplication.getInstance().isDark();
    // In the dark theme a disabled button gets the grey shape; enabling always switches back to
    // the pay shape.
    settlementButton.setBackgroundId(dark ? R.drawable.shape_dark_grey : R.drawable.pay_button);
    settlementButton.setEnabled(enable);
    if (enable) settlementButton.setBackgroundId(R.drawable.pay_button);
    if (saleBoxView != null) saleBoxView.setVisible(enable);
  }

  public final void setGroupPrice(GroupPriceBean groupPrice) {
    this.groupPrice = groupPrice;
  }

  private List<CouponBean> getCouponList() {
    return couponAdapter != null ? couponAdapter.getCoupons() : new ArrayList<>();
  }

  private void setSaleMode(boolean saleMode) {
    // Sale mode shows the sale label in blue; return mode shows the return label in red.
    if (saleMode) {
      operateButton.setTextId(R.string.sale_box_sale);
      operateButton.setIconId(R.mipmap.k_sale);
      operateButton.getTextView().setTextColor(getResources().getColor(R.color.kBlueColor));
    } else {
      operateButton.setTextId(R.string.sale_box_return);
      operateButton.setIconId(R.mipmap.return_pro);
      operateButton.getTextView().setTextColor(getResources().getColor(R.color.kRedColor));
    }
    operateButton.setSelected(saleMode);
    // The background is chosen from the same flag, so the shapes and the text colours always
    // change together.
    operateButton.setBackgroundId(saleMode ? R.drawable.shape_red_light : R.drawable.shape_blue_light);
  }

  public final void switchToReturn() {
    // Forces return mode and disables the attached sale view whatever the current state is.
    saleMode = false;
    setSaleMode(false);
    if (saleBoxView != null) {
      saleBoxView.setEnabled(false);
    }
  }

  public final void hideSaleBoxLoading() {
    // A second call that FastDoubleClickUtil sees as too fast is ignored and leaves the loading
    // indicator as it is.
    if (FastDoubleClickUtil.isFastDoubleClick()) {
      return;
    }
    if (saleBoxView != null) {
      saleBoxView.hideLoading();
    }
  }

  /**
   * Opens the list of held orders to take one back into the sale.
   */
  final void takeHoldOrder() {
    // The reference is kept so onDestroy can dismiss the dialog if it is still open.
    holdOrderDialog = new HoldOrderSysDialogFragment();
    holdOrderDialog.show(getActivity().getSupportFragmentManager(), "holdOrder");
  }

  final void onOperate() {
    hideSaleBoxLoading();
  }

  final void authorizeOnEmpty() {
    new AuthHelper().authorizeOrSkip(getActivity(), mRxManager, new EmptyOrderCallback(this));
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
  }

  public final void setArrearsVisible(boolean visible) {
    if (saleOption != null && saleOption.printWithoutPay) {
      arrearsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public final void setPreOrderHidden() {
    this.preOrderHidden = true;
  }

  /**
   * 验证退货权限
   */
  final void onReturnClick() {
    if (FastDoubleClickUtil.isFastDoubleClick()) {
      return;
    }
    // With return authorization on, the mode changes only through SaleBoxResultHandler after the
    // user authorizes.
    if (ConfigManager.getInstance().returnAuth()) {
      /**
       * 是否需要退货授权
       */
      new AuthHelper().authorize(getActivity(), mRxManager, true, new SaleBoxResultHandler(this));
    } else {
      toggleMode();
    }
  }

  final void toggleMode() {
    // When a return needs the original order, the dialog's listener handles the switch and the
    // mode is not flipped here.
    if (saleOption != null && saleOption.returnNeedOldOrder) {
      returnDialog = new ReturnGoodsDialogFragment();
      returnDialog.setListener(new SaleBoxChangeListener(this));
      returnDialog.show(getActivity().getSupportFragmentManager(), "choseVip");
    } else {
      saleMode = !saleMode;
      if (saleBoxView != null) saleBoxView.setEnabled(saleMode);
      setSaleMode(saleMode);
    }
  }

  public final double getDiscountPercent() {
    try {
      if (discountButton != null) {
        String text = discountButton.getText().toString();
        // "<label> 8.5%" becomes "<label> 8.5", and the token after the space parses to 8.5. Text
        // with no suffix has no second token, so the exception is caught and 0 is returned.
        if (!StringUtils.isEmpty(text)) return Double.parseDouble(text.replace("%", "").split(" ")[1]);
      }
    } catch (Exception e) { }
    return 0;
  }

  public final double getMinusPercent() {
    try {
      if (immedMinusButton != null) {
        String text = immedMinusButton.getText().toString();
        // Uses the same "<label> N%" format as getDiscountPercent, and returns 0 before the button
        // exists.
        if (!StringUtils.isEmpty(text)) return Double.parseDouble(text.replace("%", "").split(" ")[1]);
      }
    } catch (Exception e) { }
    return 0;
  }

  /**
   * 校验销售时间,并进行结算
   */
  final void checkTimeAndSettle() {
    // If appPrefs is still null, it is read from the "NEW_APP_GLOBAL" store. A missing or
    // non-positive base currency stops settlement with a toast.
    if (appPrefs == null) appPrefs = new SharePreferenceUtils(getActivity(), "NEW_APP_GLOBAL");
    if (appPrefs.getInt("baseCurrencyId", 0) <= 0) {
      ToastUtil.getInstance().showToast(getActivity(), getString(R.string.base_currency_must_be_set));
      return;
    }
    if (!timeZoneChecked) {
      // The current time is converted to UTC and shifted by the login zone in hours. For example,
      // zone 8 with UTC 02:30 gives 10:30, which must equal the local clock on the first 16
      // characters (to the minute).
      int zone = globalPrefs.getInt(KFTConst.PREFS_TIME_ZONE_LOGIN, 0);
      UTCUtil util = new UTCUtil();
      Date date = util.localToUtc(new Date());
      Date result = zone == 0 ? date : util.addHours(date, zone);
      String curDate = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
      String dbDate = DateUtil.date2Str(result, "yyyy-MM-dd HH:mm:ss");
      timeZoneChecked = dbDate.substring(0, 16).equals(curDate.substring(0, 16));
    }
    // On a mismatch, a dialog shows the stored time zone. Button 1 opens the date settings and
    // button 2 continues through GetSalesTotalClickListener.
    if (!timeZoneChecked) {
      Dialog dialog = new Dialog(getActivity(), R.style.StandardDialog);
      View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_time_tip, null);
      TextView tvTimeZone = (TextView)inflate.findViewById(R.id.tv_timezone);
      dialog.setContentView(inflate);
      dialog.show();
      inflate.findViewById(R.id.dialog_button1).setOnClickListener(new OpenDateSettingsListener(this, dialog));
      inflate.findViewById(R.id.dialog_button2).setOnClickListener(new GetSalesTotalClickListener(this, dialog));
      tvTimeZone.setText(getString(R.string.time_zone) + "：" + globalPrefs.getString(CoreConst.PREFS_TIME_ZONE, ""));
    } else {
      mPresenter.getSalesTotal(1);
    }
  }

  final void checkCurrencyAndSettle() {
    if (appPrefs == null) appPrefs = new SharePreferenceUtils(getActivity(), "NEW_APP_GLOBAL");
    if (appPrefs.getInt("baseCurrencyId", 0) <= 0) {
      ToastUtil.getInstance().showToast(getActivity(), getString(R.string.base_currency_must_be_set));
      return;
    }
    // Unlike checkTimeAndSettle, this path skips the time check and asks for flag 2.
    mPresenter.getSalesTotal(2);
  }

  @Override public void onDestroy() {
    // Drops the views, adapters, dialogs and listeners. Callbacks that arrive after destruction
    // see null fields.
    saleBoxView = null;
    operateButton = null;
    totalView = null;
    totalVatView = null;
    totalTipView = null;
    holdOrderButton = null;
    settlementButton = null;
    arrearsButton = null;
    cancelButton = null;
    couponListView = null;
    couponAdapter = null;
    discountButton = null;
    immedMinusButton = null;
    samePriceButton = null;
    warehouseText = null;
    couponLayout = null;
    giftLayout = null;
    selectedCoupon = null;
    preOrderView = null;
    returnDialog = null;
    specRecyclerView = null;
    specAdapter = null;
    groupPrice = null;
    conf = null;
    giftStoreFragment = null;
    saleOption = null;
    giftGroupList = null;
    discountListener = null;
    if (holdOrderDialog != null) {
      holdOrderDialog.dismiss();
      holdOrderDialog = null;
    }
    super.onDestroy();
  }

  /**
   * Clicks the settlement button from code so it runs the same SaleBoxPayClickListener as a tap;
   * does nothing after onDestroy.
   */
  public final void performSettlement() { if (settlementButton != null) settlementButton.performClick(); }

  public final double getVatRate() {
    try {
      if (vatButton != null) {
        // "<vat label>13%" minus the label and "%" leaves "13", which parses to 13. Unparseable
        // text or a missing button gives 0.
        String vat = vatButton.getText().toString().replace(getString(R.string.vat), "").replace("%", "");
        return parseOrZero(vat);
      }
    } catch (Exception e) { }
    return 0;
  }

  @Override protected void initView() {
    conf = Conf.getConf();
    // The calculator and preferences set up here must exist before loadSaleOption calls
    // refreshDiscountText.
    appPrefs = KFTApplication.getInstance().appPrefs();
    canChangePrice = appPrefs.getBoolean("USER_CHANGE_SALE_PRICE", false);
    if (KFTApplication.getInstance().isAdmin()) canChangePrice = true;

    discountCalculator = new DiscountCalculator();
    serviceTime = KFTApplication.getInstance().getServiceTime();
    loginUtcTime = appPrefs.getString(KFTConst.PREFS_UTC_TIME_LOGIN, "0");
    // Settings are loaded before SettingHelper reads the unit names and the sale type.
    KFTApplication.getInstance().getSettings();
    String unit = SettingHelper.getSettingValue("UnitUnit", "");
    String bag = SettingHelper.getSettingValue("BagUnit", "");
    String bigbag = SettingHelper.getSettingValue("BigBagUnit", "");
    String box = SettingHelper.getSettingValue("BoxUnit", "");
    // The four unit names are handed to the presenter in one SaleBoxArgs.
    SaleBoxArgs args = new SaleBoxArgs();
    args.conf = conf;
    args.unit = unit;
    args.bag = bag;
    args.bigBag = bigbag;
    args.box = box;
    posSaleType = SettingHelper.getSettingValue("PosSaleType", "");
    mPresenter.setSaleBoxArgs(args);

    globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
    specClassLayout = (RelativeLayout) rootView.findViewById(R.id.rl_spec_class);
    specRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_sale_spec_class);
    warehouseLayout = (RelativeLayout) rootView.findViewById(R.id.rl_warehouses);
    warehouseText = (TextView) rootView.findViewById(R.id.tv_warehouses);
    couponLayout = (RelativeLayout) rootView.findViewById(R.id.rl_coupon);
    giftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_gift);
    giftRemindView = (TextView) rootView.findViewById(R.id.tv_gift_remind);

    operateButton = (MyCustomButton) rootView.findViewById(R.id.btn_sale_operate);
    operateButton.setOnClickListener(new SaleBoxResetClickListener(this));
    totalView = (TextView) rootView.findViewById(R.id.tv_total);
    totalVatView = (TextView) rootView.findViewById(R.id.tv_totalVatPrice);
    totalTipView = (TextView) rootView.findViewById(R.id.tv_total_tip);
    settlementButton = (MyCustomButton) rootView.findViewById(R.id.btn_settlement);
    // The settlement row hides when pre-orders are hidden, so setPreOrderHidden has to be called
    // before this runs.
    rootView.findViewById(R.id.ll_settlement).setVisibility(preOrderHidden ? View.GONE : View.VISIBLE);

    arrearsButton = (MyCustomButton) rootView.findViewById(R.id.btn_arrears);
    arrearsButton.setOnClickListener(new SaleBoxSubmitClickListener(this));
    settlementButton.setOnClickListener(new SaleBoxPayClickListener(this));
    // A local store that shadows the field; it is used only for the "showHoldOrder" flag, which
    // defaults to showing the button.
    SharePreferenceUtils appPrefs = new SharePreferenceUtils(getActivity(), "NEW_APP_GLOBAL");
    holdOrderButton = (MyCustomButton) rootView.findViewById(R.id.btn_hold_order);
    holdOrderButton.setOnClickListener(new SaleBoxHoldOrderClickListener(this));
    holdOrderButton.setVisibility(appPrefs.getBoolean("showHoldOrder", true) ? View.VISIBLE : View.GONE);

    cancelButton = (MyCustomButton) rootView.findViewById(R.id.btn_cancel);
    cancelButton.setOnClickListener(new SaleBoxCancelClickListener(this));
    rootView.findViewById(R.id.btn_take_order).setOnClickListener(new SaleBoxNoteClickListener(this));

    // saleMode starts false, so the panel first shows the return styling.
    setSaleMode(saleMode);
    mPresenter.loadSaleOption();
    // Gift groups are requested only with a network connection, so gift reminders stay off
    // offline.
    if (NetUtil.isNetworkAvailable(getActivity())) mPresenter.getGiftGroups();

    preOrderView = (TextView) rootView.findViewById(R.id.tv_pre_order);
    if (preOrderHidden) {
      preOrderView.setVisibility(View.GONE);
    } else {
      // preOrderView is bound just above, so loadPreOrder does not return early for a missing
      // view.
      loadPreOrder(false, null);
    }

    boolean dark = KFTApplication.getInstance().isDark();
    setTextView((TextView) rootView.findViewById(R.id.tv_coupon), dark);
    setTextView((TextView) rootView.findViewById(R.id.tv_gift), dark);
    setTextView(giftRemindView, dark);
    setTextView((TextView) rootView.findViewById(R.id.tv_warehouses1), dark);
    setTextView((TextView) rootView.findViewById(R.id.tv_warehouses), dark);
    rootView.findViewById(R.id.line1).setBackgroundResource(dark ? R.color.dark_lineColor : R.color.bright_lineColor);
    rootView.findViewById(R.id.line2).setBackgroundResource(dark ? R.color.dark_lineColor : R.color.bright_lineColor);
    rootView.findViewById(R.id.line3).setBackgroundResource(dark ? R.color.dark_lineColor : R.color.bright_lineColor);
    rootView.findViewById(R.id.line4).setBackgroundResource(dark ? R.color.dark_lineColor : R.color.bright_lineColor);

    cancelButton.getTextView().setTextColor(this.getResources().getColor(dark ? R.color.dark_textColor : R.color.white));
    totalView.setTextColor(this.getResources().getColor(dark ? R.color.dark_textColor : R.color.bright_textColor));
    totalVatView.setTextColor(this.getResources().getColor(dark ? R.color.dark_textColor : R.color.bright_textColor));
  }

  @Override public void onResume() {
    super.onResume();
    // The VAT button is looked up again on every resume and shown only when tax is on. The text
    // uses the app tax rate, while reset uses the base tax rate.
    vatButton = (TextView) rootView.findViewById(R.id.btn_vat);
    vatButton.setVisibility(View.GONE);
    if (ConfigManager.getInstance().getEnableTax()) {
      vatButton.setVisibility(View.VISIBLE);
      // 增值税
      double rate = KFTApplication.getInstance().getAppTax();
      vatButton.setText(getString(R.string.vat) + MoneyFormat.formatDouble(rate) + "%");
      vatButton.setOnClickListener(new VatClickListener(this));
    }
  }

  @Override public void onSubtotal(Map result) {
    // "subtotal" must hold a Double and "count" an Integer. A missing key or another boxed type
    // makes the cast or unboxing throw.
    double total = (double)result.get("subtotal");
    int itemCount = (int)result.get("count");
    totalView.setText(SaleCurrency.getInstance().formatAmount(total));
    if (saleOption != null && saleOption.enableGift) remindGifts(total);
    // A negative count is shown as 0. This title counts lines rather than quantity, unlike
    // refreshSalesTotal.
    int count = Math.max(itemCount, 0);
    String title = getString(R.string.sale_box_total) + String.format("(%s)", count);
    setPayEnabled(count > 0);
    arrearsButton.setEnabled(count > 0);
    totalTipView.setText(title);
  }

  private void setTextView(TextView textView, boolean dark) {
    // Uses the same dark and bright text colours as the other views themed in initView.
    int colorId = dark ? R.color.dark_textColor : R.color.bright_textColor;
    textView.setTextColor(getResources().getColor(colorId));
  }
}
