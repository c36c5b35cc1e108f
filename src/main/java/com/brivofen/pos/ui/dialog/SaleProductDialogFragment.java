/*
 * Edits one pending sale line in a dialog: quantity at a packing level, price, discount percent,
 * wholesale price group, color and size, return type, and a weighed quantity read from a
 * serial-port scale. newInstance copies sale settings into the arguments and some fields.
 * onCreateView reads them back, decides which inputs are editable, fills the price, spec and promo
 * text, and wires the listeners. Confirming goes through submitItem, then authorization or a
 * delete prompt, then checkDiscount, then a discount authorization or checkItem's background
 * check. confirmSale finally recomputes the discount, hands the item to the listener and dismisses
 * the dialog. setGuiGeMap, setGroupPrice and setReturnListener store state that onCreateView
 * reads, and every Rx subscription and posted scale command is released in onDestroy.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.MathExtend;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.GuiGeInfo;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.serialport.ByteUtil;
import com.brivofen.serialport.SerialPortManager;
import com.brivofen.widget.NumericEditor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaleProductDialogFragment extends DialogFragment {
    /**
     * Bundle keys under which newInstance stores the settings; checkDiscount and onCreateView read
     * them back with getArguments.
     */
    private static String ALLOW_EDIT_PRICE = "allowEditPrice";
    private static String ALLOW_EDIT_NUMBER = "allowEditNumber";
    private static String ALLOW_CHANGE_DISCOUNT = "allowChangeDiscount";
    private static String MAX_SALE_DISCOUNT = "maxSaleDiscount";
    private static String DEFAULT_DISCOUNT = "defaultDiscount";
    private static String ENABLE_DISCOUNT = "enableDiscount";

    private String logTag = SaleProductDialogFragment.class.getSimpleName();

    private OnPreSaleItemListener listener;
    private FragmentActivity activity;

    /**
     * Collects every Rx subscription this dialog starts, so onDestroy can unregister them all and
     * no callback reaches a destroyed view.
     */
    RequestSubscriptions subscriptions = new RequestSubscriptions();

    private TextView unitPriceText;
    private TextView promoPriceText;
    private TextView priceInfoText;
    private TextView nameText;
    private TextView specText;
    TextView specNameText;
    private TextView numberText;

    NumericEditor priceEditor;
    NumericEditor quantityEditor;
    private AutoFlowLayout priceGroupLayout;
    AutoFlowLayout sizeFlowLayout;
    AutoFlowLayout colorLayout;

    private RelativeLayout priceGroupsLayout;
    private RelativeLayout colorsLayout;
    private RelativeLayout sizeLayout;
    TextView quantityText;
    private TextView returnText;
    private RadioGroup returnGroup;

    FrameLayout bigImageLayout;
    private ImageView productImage;
    private ImageView emptyImage;
    ScrollView attrScroll;
    private CustomDialog progressDialog;

    CustomKeyboardController keyboard;

    /**
     * Line being edited, read from the arguments in onCreateView; setUnitNumber, selectPriceGroup,
     * submitItem and checkDiscount write to its fields in place.
     */
    PreSaleItem saleItem;
    ProductAttrBean productAttrs;

    /**
     * Packing level index, compared with BarcodeType constants minus one; any value other than
     * BOX, BIG_BAG or BAG minus one is treated as single units.
     */
    int unitType;
    /**
     * Selected wholesale price group; set by setGroupPrice, by onCreateView from the item's own
     * code, and by selectPriceGroup.
     */
    String groupPriceCode;

    double originalPrice;
    /**
     * Quantity on the unitType level when the view was built; submitItem asks for authorization
     * when the entered value drops below it.
     */
    double stockNumber;

    Conf conf;
    boolean priceEditable;
    boolean returnMode;
    private String saleType;
    private boolean isWholesale;
    List<SaleOptionBean> saleOptions;
    private Map<Integer, GuiGeInfo> guiGeMap;
    private List<String> priceGroupNames;
    private boolean hasAttributes;
    EditText discountEdit;
    private Button defaultDiscountButton;
    private int dialogWidth;
    private boolean weighingEnabled;
    private int selectedPosition = 0;

    private LinearLayout weighingLayout;
    private CheckBox weighingCheckBox;
    Button takeWeightButton;
    private TextView weightText;

    SerialPortManager serialPortManager;
    private SharePreferenceUtils prefs;
    private String scaleHexCmd;
    /**
     * Command bytes parsed from the hex string in the global prefs and sent to the scale to ask
     * for a reading.
     */
    byte[] scaleCommand;
    private TextView confirmButton;
    /**
     * Posts delayed scale commands; onDestroy removes all its callbacks so none run after the
     * dialog is gone.
     */
    Handler handler = new Handler();


    /**
     * Set through setGroupPrice; makes the keyboard read-only and is passed as the authorization
     * flag unless the item has authSale equal to 1.
     */
    boolean readOnly = false;

    /**
     * Builds the dialog for one item. Switches and discount limits go into the arguments, while
     * unitType, attributes, sale type and the weighing switch are set directly on the fields.
     */
    public static SaleProductDialogFragment newInstance(
            PreSaleItem preSaleItem, ProductAttrBean attr, int unitType) {
        SaleProductDialogFragment frag = new SaleProductDialogFragment();
        // Snapshot of the incoming price; confirmSale recomputes the discount only when the final
        // price differs from it.
        preSaleItem.priceBeforeEdit = preSaleItem.price;
        KFTApplication.getInstance().getSettings();
        boolean allowEditPrice = SettingHelper.getSettingBoolean("PosCanChangeSalePrice", false);
        boolean allowEditNumber =
                SettingHelper.getSettingBoolean("EnableSalerDeleteSaleOrderDetail", false);

        boolean allowChangeDiscount = SettingHelper.getSettingBoolean("EnableChangeSaleDiscount", false);
        boolean enableDiscount  = SettingHelper.getSettingBoolean("EnableSaleDiscount", false);
        String saleType = SettingHelper.getSettingValue("PosSaleType", "");
        // An empty sale type setting falls back to the retail label, so isWholesale is then false.
        if (StringUtils.isEmpty(saleType)) {
            saleType = ShopType.RETAIL.getLabel();
        }
        Bundle args = new Bundle();
        args.putParcelable("preSale", preSaleItem);
        args.putSerializable("stockAttrs", attr);
        args.putBoolean(ALLOW_EDIT_PRICE, allowEditPrice);
        args.putBoolean(ALLOW_EDIT_NUMBER, allowEditNumber);
        args.putBoolean(ALLOW_CHANGE_DISCOUNT, allowChangeDiscount);
        args.putBoolean(ENABLE_DISCOUNT, enableDiscount);
        // Limits are stored only when discounts are enabled; otherwise getDouble returns 0.0,
        // which the readers treat as no maximum and no default.
        if (enableDiscount) {
            // Double.parseDouble throws NumberFormatException if either setting is not numeric, so
            // newInstance would fail.
            double maxSaleDiscount = Double.parseDouble(SettingHelper. getSettingValue("MaxSaleDiscount", "0"));
            double defaultDiscount = Double.parseDouble(SettingHelper.getSettingValue("DefaultSaleDiscount", "0"));
            args.putDouble(MAX_SALE_DISCOUNT, maxSaleDiscount);
            args.putDouble(DEFAULT_DISCOUNT, defaultDiscount);
        }
        frag.setArguments(args);
        frag.unitType = unitType;
        frag.productAttrs = attr;
        frag.isWholesale = saleType.equalsIgnoreCase(SaleType.WHOLESALE.getLabel());
        frag.saleType = saleType;
        // True when at least one of the color or size sets is non-null and non-empty; onCreateView
        // builds the tag rows only then.
        frag.hasAttributes = (attr != null &&
                ((attr.colorSet != null && attr.colorSet.size() > 0) ||
                        (attr.sizeSet != null && attr.sizeSet.size() > 0)));
        frag.conf = Conf.getConf();
        frag.weighingEnabled = SettingHelper.getSettingBoolean("EnableWeighingMark", false);
        return frag;
    }

    /**
     * Wraps the caption in an HTML font tag for Html.fromHtml; an empty color leaves color='' in
     * the markup.
     */
    private static String colorText(String caption, String color) {
        String html = "<font color='" + color + "'>" + caption + "</font>";
        return html;
    }

    /**
     * Blue when highlighted; otherwise the tag carries an empty color.
     */
    private static String highlightText(boolean highlighted, String caption) {
        String color = "";
        if (highlighted) {
            color = "blue";
        }
        return colorText(caption, color);
    }

    /**
     * Returns the count on the level named by unitType, for example boxNumber when unitType equals
     * BOX minus one; any unrecognised value reads unitNumber.
     */
    private static double getUnitNumber(int unitType, PreSaleItem saleItem) {
        if (unitType == (BarcodeType.BOX - 1)) {
            return saleItem.boxNumber;
        } else if (unitType == (BarcodeType.BIG_BAG - 1)) {
            return saleItem.bigBagNumber;
        } else if (unitType == (BarcodeType.BAG - 1)) {
            return saleItem.bagNumber;
        } else {
            return saleItem.unitNumber;
        }
    }

    // Stores the value on the packing level of unitType and recalculates the total quantity
    static double setUnitNumber(int unitType, double value, PreSaleItem saleItem) {
        if (unitType == (BarcodeType.BOX - 1)) {
            saleItem.boxNumber = value;
        } else if (unitType == (BarcodeType.BIG_BAG - 1)) {
            saleItem.bigBagNumber = value;
        } else if (unitType == (BarcodeType.BAG - 1)) {
            saleItem.bagNumber = value;
        } else {
            saleItem.unitNumber = value;
        }
        // Only the chosen level is overwritten; the other levels keep their counts before calcQty
        // recomputes number.
        saleItem.number = saleItem.calcQty();
        return saleItem.number;
    }

    /**
     * position indexes saleOptions in the order onCreateView builds it (unit, bag, big bag, box),
     * so it only works after that list exists for wholesale price groups.
     */
    static void selectPriceGroup(SaleProductDialogFragment fragment, int position) {
        String code = fragment.saleOptions.get(position).code;
        GroupPriceBean bean = new GroupPriceBean();
        bean.groupPrice = code;
        fragment.groupPriceCode = code;
        if (fragment.saleItem != null) {
            fragment.saleItem.groupPriceCode = bean.groupPrice;
            // The price is recomputed with the chosen group, and the editor below then shows
            // saleItem.basePrice with the caret moved to the end.
            fragment.saleItem.getPriceInfo(fragment.conf.mSaleEnablePromoPriceDiscount,
                    fragment.conf.mSaleEnableHelixPrice,
                    fragment.conf.mSaleOrderCurrencyRelativeBaseRate, true, bean);
            fragment.priceEditor.setValue(MoneyFormat.formatDouble(fragment.saleItem.basePrice));
            fragment.priceEditor.getEditText().setSelection(fragment.priceEditor.getValue().length());
            // When the price cannot be edited, focus jumps to the quantity so the keypad stays
            // useful.
            if (!fragment.priceEditable) {
                fragment.quantityEditor.getEditText().requestFocus();
            }
        }
    }

    /**
     * Loads the product by number through ProductApi and passes the result to
     * ImagePreviewCallback; the subscription is tracked for cleanup in onDestroy.
     */
    static void fetchProduct(SaleProductDialogFragment fragment, String productNumber) {
        fragment.subscriptions.addSubscription(ProductApi.getInstance().getProduct(productNumber)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ImagePreviewCallback(fragment, fragment.getActivity())));
    }

    /**
     * The message is used as both the title and the body, with a single yes button that dismisses
     * the dialog.
     */
    static void showMessage(SaleProductDialogFragment fragment, String message) {
        AlertDialog2 messageDialog = AlertDialog2.createWithButton(fragment.getActivity(), message,
                fragment.getString(R.string.yes), DismissDialogListener.dismissListener);
        messageDialog.setTitle(message);
        messageDialog.show();
    }

    /**
     * Runs the confirm checks in order. Each branch that needs a user decision returns early and
     * leaves the rest of the flow to its callback; only a plain case reaches checkDiscount
     * directly.
     */
    static void submitItem(SaleProductDialogFragment fragment) {
        // Selections come from the tag_sel_txt tags that populateFlowTags sets; a layout with
        // nothing selected yields null.
        fragment.saleItem.color = (String) fragment.colorLayout.getTag(R.id.tag_sel_txt);
        fragment.saleItem.size = (String) fragment.sizeFlowLayout.getTag(R.id.tag_sel_txt);
        // For lines returned at the sale-order price, a number below returnMaxNumber is rejected
        // with a toast and nothing more happens.
        if (fragment.saleItem.returnBySoPrice && fragment.saleItem.number < fragment.saleItem.returnMaxNumber) {
            ToastUtil.getInstance().showToast(fragment.getActivity(),
                    fragment.getString(R.string.returned_more_than_sale_quantity));
            return;
        }
        // Lowering the quantity below the original one requires authorization
        if (getUnitNumber(fragment.unitType, fragment.saleItem) < fragment.stockNumber) {
            // An item with authSale equal to 1 passes false; otherwise the dialog's readOnly flag
            // is passed. SaleQtyCallback continues after authorization.
            boolean authSale = fragment.saleItem.authSale == 1 ? false : fragment.readOnly;
            new AuthHelper().authorize(fragment.getActivity(), fragment.subscriptions, authSale,
                    new SaleQtyCallback(fragment));
            return;
        }
        // A zero total asks whether to delete the line; the dialog cannot be cancelled or
        // dismissed by touch, so an explicit answer is needed.
        if (fragment.saleItem.number == 0) {
            AlertDialog2 confirmDialog = AlertDialog2.createConfirm(fragment.getActivity(),
                    fragment.getString(R.string.the_sales_quantity_are_you_sure_to_delete),
                    new SaleConfirmDeleteListener(fragment));
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
            return;
        }
        fragment.checkDiscount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the StandardDialog theme; the window size itself is set in onStart.
        setStyle(0, R.style.StandardDialog);
    }

    // 更新颜色、尺码区域对应的UI
    private void updateAttrVisibility() {
        // With attributes present, the sections are only switched on and never hidden here; with
        // no attributes both are hidden.
        if (productAttrs != null) {
            if (productAttrs.colorSet != null && productAttrs.colorSet.size() > 0) {
                colorsLayout.setVisibility(View.VISIBLE);
            }
            if (productAttrs.sizeSet != null && productAttrs.sizeSet.size() > 0) {
                sizeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            colorsLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Computes a signed discount percent against customPrice when it is set, else against
     * basePrice when the price is below it. Example: price 8 and base 10 give (8-10)/10*100 = -20.
     * The result is checked against the maximum before checkItem runs.
     */
    final void checkDiscount() {
        double discountPercent = 0;
        // Total is refreshed first, for example 3 × 8 = 24, so every later path sees the current
        // amount.
        this.saleItem.total = this.saleItem.number * this.saleItem.price;
        // A price above customPrice gives a positive percent, which never exceeds the limit in the
        // test below.
        if (this.saleItem.customPrice > 0) {
            double discount = MathExtend.subtract(this.saleItem.price, this.saleItem.customPrice);
            if (discount == 0) { // 折扣为0
                discountPercent = 0;
            } else {
                discountPercent = MathExtend.multiply(MathExtend.divide(discount, this.saleItem.customPrice), 100.0);
                discountPercent = SaleCurrency.getInstance().roundAmount(discountPercent);
            }
        }
         else if (this.saleItem.price < this.saleItem.basePrice) {
            double discount = MathExtend.subtract(this.saleItem.price, this.saleItem.basePrice);
             if (discount == 0) { // 折扣为0
                 discountPercent = 0;
             } else {
                 discountPercent = MathExtend.multiply(MathExtend.divide(discount, this.saleItem.basePrice), 100.0);
                 discountPercent = SaleCurrency.getInstance().roundAmount(discountPercent);
             }
        }
        // The limit applies only when discount changes are allowed and no promotion is in effect.
        // Example: a discount of 20 with a maximum of 15 opens the authorization dialog, and
        // SalePriceCallback continues afterwards.
        if (this.getArguments().getBoolean(ALLOW_CHANGE_DISCOUNT)&&
                this.saleItem.effectivePromo == 0) {
            double maxSaleDiscount = this.getArguments().getDouble(MAX_SALE_DISCOUNT);
            // A maximum of 0, which is also the value when discounts are disabled, skips the limit
            // entirely.
            if (maxSaleDiscount > 0 && -discountPercent > maxSaleDiscount) {
                boolean authSale = this.saleItem.authSale == 1 ? false : this.readOnly;
                AuthHelper authHelper = new AuthHelper();
                authHelper.showAuthDialog2(getActivity(), this.subscriptions, authSale,
                        new SalePriceCallback(this), "", String.format(getString(R.string.max_discount_authorization_is_required),
                                MoneyFormat.formatDouble(maxSaleDiscount)), false);
            } else {
                this.checkItem();
            }
        } else {
            this.checkItem();
        }
    }

    /**
     * Runs PrevProductFunc on an IO thread with the current item and delivers the result on the
     * main thread to PreSaleItemCallback, which is given the checking text.
     */
    final void checkItem() {
        Observable observable = Observable.just(saleItem)
                .subscribeOn(Schedulers.io())
                .map(new PrevProductFunc(this))
                .observeOn(AndroidSchedulers.mainThread());
        PreSaleItemCallback subscriber = new PreSaleItemCallback(this, getContext(),
                getString(R.string.checking));
        subscriptions.addSubscription(observable.subscribe(subscriber));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent; onStart sizes the dialog window afterwards.
        View v = inflater.inflate(R.layout.dialog_sale_product, null);
        activity = getActivity();
        serialPortManager = KFTApplication.getInstance().getSerialPortManager();
        saleItem = getArguments().getParcelable("preSale");

        productAttrs = (ProductAttrBean) getArguments().getSerializable("stockAttrs");

        productImage = v.findViewById(R.id.pro_image);
        attrScroll = v.findViewById(R.id.sv_product_attrs);
        bigImageLayout = v.findViewById(R.id.fl_big_image);
        nameText = v.findViewById(R.id.pro_name);
        specText = v.findViewById(R.id.pro_spec);
        specNameText = v.findViewById(R.id.tv_spec_name);
        numberText = v.findViewById(R.id.pro_product_number);
        unitPriceText = v.findViewById(R.id.pro_unit_price);
        promoPriceText = v.findViewById(R.id.pro_promo_price);
        priceInfoText = v.findViewById(R.id.tv_price_info);


        quantityEditor = v.findViewById(R.id.ne_quantity);
        priceEditor = v.findViewById(R.id.ne_price);
        priceEditor.getEditText().setTextColor(this.getResources().getColor(R.color.bright_textColor2));
        quantityEditor.getEditText().setTextColor(this.getResources().getColor(R.color.bright_textColor2));
        priceGroupLayout = v.findViewById(R.id.afl_price_group);
        colorLayout = v.findViewById(R.id.afl_colors);
        sizeFlowLayout = v.findViewById(R.id.afl_sizes);
        priceGroupsLayout = v.findViewById(R.id.ll_price_groups);
        colorsLayout = v.findViewById(R.id.ll_colors);
        sizeLayout = v.findViewById(R.id.ll_sizes);
        emptyImage = v.findViewById(R.id.iv_empty);
        discountEdit = v.findViewById(R.id.et_discount_percentage);
        defaultDiscountButton = v.findViewById(R.id.btn_default_discount);
        quantityText = v.findViewById(R.id.tv2);

        bigImageLayout.setOnClickListener(new ShowKeypadClickListener(this));
        productImage.setOnClickListener(new ProductNumberClickListener(this));

        // Called once here and again after the attribute tags are built, so both sections reflect
        // productAttrs as read from the arguments.
        updateAttrVisibility();

        MyKeyBoardView keyboardView = (MyKeyBoardView) v.findViewById(R.id.keyboard_view);
        this.keyboard = new CustomKeyboardController(getActivity(), keyboardView, R.xml.keyboard_number_nine, false);
        this.keyboard.actionListener = new KeyboardActionListener(this);
        // Both branches attach the keypad to the quantity field; gift items are always read-only,
        // other items follow readOnly.
        if (saleItem != null && saleItem.isGift == 1) {
            keyboard.attachTo(quantityEditor.getEditText());
            keyboard.setReadOnly(true);
        } else {
            keyboard.attachTo(quantityEditor.getEditText());
            keyboard.setReadOnly(readOnly);
        }
        View cancelButton = v.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new SaleCloseClickListener(this));
        confirmButton = v.findViewById(R.id.btn_ok);
        // returnMode must already be set by setReturnListener, because the button color and label
        // are chosen only here.
        confirmButton.setBackgroundResource(returnMode ? R.drawable.red_button : R.drawable.blue_button);
        confirmButton.setText(this.getString(returnMode ? R.string.sale_box_return : R.string.confirm));
        confirmButton.setOnClickListener(new SaleConfirmClickListener(this));

        this.quantityEditor.selectAllOnFocus();
        this.priceEditor.selectAllOnFocus();

        conf = Conf.getConf();
        // Price starts editable. It is locked when price editing is allowed and privileged but the
        // item's priceChangeability is non-empty and not Changeable. It is also locked for lines
        // returned at the sale-order price, or, if that branch did not apply, when a promotion
        // exists, and always for gifts.
        priceEditable = true;
        if (this.getArguments().getBoolean(ALLOW_EDIT_PRICE) && conf.mPrivilegeChangeSalePrice
                && saleItem != null
                && !StringUtils.isEmpty(saleItem.priceChangeability)
                && !saleItem.priceChangeability.equalsIgnoreCase("Changeable")) {
            priceEditable = false;
        }
        if (priceEditable && saleItem != null && saleItem.returnBySoPrice) {
            priceEditable = false;
        } else if (saleItem.checkExistPromo()) {
            priceEditable = false;
        }
        if (saleItem != null && saleItem.isGift == 1) {
            priceEditable = false;
        }
        // The single editability flag drives the plus and minus buttons, focus on the price field,
        // focus on the discount field, and the default discount button.
        this.priceEditor.setMinusSelected(priceEditable);
        this.priceEditor.setPlusSelected(priceEditable);
        this.priceEditor.getEditText().setFocusable(priceEditable);
        discountEdit.setFocusable(priceEditable);
        defaultDiscountButton.setEnabled(priceEditable);
        // Price groups appear only for wholesale with price groups enabled. The four options are
        // added in a fixed order that selectPriceGroup relies on.
        if (isWholesale && conf.mSaleEnablePriceGroup) {
            priceGroupsLayout.setVisibility(View.VISIBLE);
            priceGroupNames = new ArrayList<>();
            saleOptions = new ArrayList<>();
            priceGroupNames.add(getString(R.string.group_unit_price));
            priceGroupNames.add(getString(R.string.group_bag_price));
            priceGroupNames.add(getString(R.string.group_big_bag_price));
            priceGroupNames.add(getString(R.string.group_box_price));

            saleOptions.add(new SaleOptionBean(PackageUnit.Unit.getLabel(),
                    priceGroupNames.get(0), PackageUnit.Unit.getLabel()));
            saleOptions.add(new SaleOptionBean(PackageUnit.Bag.getLabel(),
                    priceGroupNames.get(1), PackageUnit.Bag.getLabel()));
            saleOptions.add(new SaleOptionBean(PackageUnit.BigBag.getLabel(),
                    priceGroupNames.get(2), PackageUnit.BigBag.getLabel()));
            saleOptions.add(new SaleOptionBean(PackageUnit.Box.getLabel(),
                    priceGroupNames.get(3), PackageUnit.Box.getLabel()));

            // The unit group is preselected unless the item's code matches the bag, big bag or box
            // label case-insensitively. A match also overwrites groupPriceCode; a unit or unknown
            // code keeps the value from setGroupPrice.
            String defaultXText = priceGroupNames.get(0);

            if (saleItem != null) {
                if (!StringUtils.isEmpty(saleItem.groupPriceCode)) {
                    if (saleItem.groupPriceCode.equalsIgnoreCase(PackageUnit.Bag.getLabel())) {
                        PackageUnit.Bag.getCode();
                        groupPriceCode = saleItem.groupPriceCode;
                        defaultXText = priceGroupNames.get(1);
                    } else if (saleItem.groupPriceCode.equalsIgnoreCase(PackageUnit.BigBag.getLabel())) {
                        PackageUnit.BigBag.getCode();
                        groupPriceCode = saleItem.groupPriceCode;
                        defaultXText = priceGroupNames.get(2);
                    } else if (saleItem.groupPriceCode.equalsIgnoreCase(PackageUnit.Box.getLabel())) {
                        PackageUnit.Box.getCode();
                        groupPriceCode = saleItem.groupPriceCode;
                        defaultXText = priceGroupNames.get(3);
                    }
                }
            }

            // Every name is in the available set, so no price group tag is disabled.
            Set<String> availableGroupNames = new HashSet<>(priceGroupNames);
            populateFlowTags(priceGroupLayout, priceGroupNames,
                    defaultXText, availableGroupNames);

        }

        priceEditor.getEditText().setOnFocusChangeListener(new QtyFocusListener(this));
        quantityEditor.getEditText().setOnFocusChangeListener(new PriceFocusListener(this));

        // The quantity watcher for tiered prices is added only when that pricing is on.
        if (conf.mSaleEnableHelixPrice) {
            quantityEditor.getEditText().addTextChangedListener(new QtyTextWatcher(this));
        }

        priceEditor.markHighlighted();
        quantityEditor.markHighlighted();
        priceEditor.updateBackground(true);
        quantityEditor.updateBackground(false);

        // The return type radio group shows only in return mode; further down it is hidden again
        // for items that are not returns.
        if (returnMode) {
            returnText = v.findViewById(R.id.tv_return);
            returnGroup = v.findViewById(R.id.rg_return);
            returnGroup.setVisibility(View.VISIBLE);
            returnText.setVisibility(View.VISIBLE);
            returnGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
        }

        // Gift quantities are locked the same way as gift prices: no plus or minus, no focus.
        boolean quantityEditable = !(saleItem != null && saleItem.isGift == 1);
        quantityEditor.setMinusSelected(quantityEditable);
        quantityEditor.setPlusSelected(quantityEditable);
        quantityEditor.getEditText().setFocusable(quantityEditable);

        // Return items only get the formatted value and the caret at the end. With tiered pricing,
        // the total is the other levels plus the new value, for example 12 + 2 = 14, and the label
        // shows 14. The price for 14 then fills the price field, selected.
        this.quantityEditor.setValueListener((isDecreased, newValue) -> {
            if (saleItem.isReturn == 1) {
                quantityEditor.setValue(MoneyFormat.formatDouble(newValue));
                quantityEditor.getEditText().setSelection(quantityEditor.getValue().length());
                return;
            }
            quantityEditor.setValue(MoneyFormat.formatDouble(newValue));
            quantityEditor.getEditText().setSelection(quantityEditor.getValue().length());
            if (conf.mSaleEnableHelixPrice && saleItem != null) {
                double qtyTotal = saleItem.getQtyNoSpec(unitType) + newValue;
                String qtyLabel = this.getString(R.string.pro_quantity_fixed) + "(" +
                        MoneyFormat.formatDouble(qtyTotal) + ")";
                quantityText.setText(qtyLabel);

                double price = qtyTotal;
                if (conf.mSaleEnableHelixPrice) {
                    PriceInfo priceInfo = saleItem.getHelixPrice(price,
                            conf.mSaleEnablePromoPriceDiscount,
                            conf.mSaleEnableHelixPrice,
                            conf.mSaleOrderCurrencyRelativeBaseRate, true, null);
                    if (priceInfo != null ) {
                        this.priceEditor.getEditText().setText(MoneyFormat.formatDouble(priceInfo.soPrice));
                        this.priceEditor.getEditText().setSelection(0, priceEditor.getValue().length());
                    }

                }
            }
        });
        this.priceEditor.setValueListener(new ValueChangeListener(this));

        View closeButton = v.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new SaleProductCloseClickListener(this));

        // Everything below needs the item; originalPrice and stockNumber keep the opening values.
        if (saleItem != null) {
            originalPrice = saleItem.price;
            stockNumber = getUnitNumber(unitType, saleItem);

            if (returnGroup != null) {
                if (saleItem.isReturn == 0) {
                    returnGroup.setVisibility(View.GONE);
                } else {
                    // returnBad 1 checks radio1, any other value checks radio0, which mirrors
                    // setReturnType.
                    returnGroup.check(saleItem.returnBad == 1 ? R.id.radio1 : R.id.radio0);
                }
            }

            ImageView imageView = productImage;
            String url = saleItem.pic;
            // Glide shows the placeholder while loading and on error, and ProductImageTarget
            // receives the result.
            ProductImageTarget productImageTarget = new ProductImageTarget(this, imageView);
            com.bumptech.glide.Glide.with(getActivity()).load(url).placeholder(R.drawable.placeholder2).
                    error(R.drawable.placeholder2).into(productImageTarget);

            String title = TitleHelper.combinedTitleForSaleItem(saleItem, KFTApplication.getInstance().getShowTitleMode(), "/");

            // Shows the number and title joined by a dash, or just the number when the title is
            // empty.
            String productInfo = saleItem.productNumber + (StringUtils.isEmpty(title) ? ""
                    : "-" + title);

            this.nameText.setText(productInfo);
            this.numberText.setText(saleItem.productNumber);
            String wholeSaleSpec = "";
            // Wholesale spec lists each non-zero packing with its level name from guiGeMap, for
            // example packingBox 24 gives "24/" plus the box name. The name is left blank when the
            // map lacks that level.
            if (!StringUtils.isEmpty(saleType) && saleType.equalsIgnoreCase("Wholesale")){
                if (saleItem.packingBox != 0) {
                    wholeSaleSpec = MoneyFormat.formatDouble(saleItem.packingBox ) + "/";
                    wholeSaleSpec += guiGeMap != null && guiGeMap.containsKey(BarcodeType.BOX - 1) ? guiGeMap.get(BarcodeType.BOX - 1).guiGeName : "";
                }
                if (saleItem.packingBigBag != 0) {
                    wholeSaleSpec += " " + MoneyFormat.formatDouble(saleItem.packingBigBag ) + "/";
                    wholeSaleSpec += guiGeMap != null && guiGeMap.containsKey(BarcodeType.BIG_BAG - 1) ? guiGeMap.get(BarcodeType.BIG_BAG - 1).guiGeName : "";
                }
                if (saleItem.packingBag != 0) {
                    wholeSaleSpec += " " + MoneyFormat.formatDouble(saleItem.packingBag) + "/";
                    wholeSaleSpec += guiGeMap != null && guiGeMap.containsKey(BarcodeType.BAG - 1) ? guiGeMap.get(BarcodeType.BAG - 1).guiGeName : "";
                }
                if (!StringUtils.isEmpty(wholeSaleSpec)) {
                    this.specText.setVisibility(View.VISIBLE);
                    this.specText.setText(wholeSaleSpec);
                }
            }
            // Name of the current level, taken only when setGuiGeMap supplied a map before the
            // view was created.
            String guiGeName = guiGeMap != null ? guiGeMap.get(unitType).guiGeName : "";
            double packing = 1;
            double number = 0;
            // Packing and count for the current level; single units use a packing of 1.
            if (unitType == BarcodeType.BOX - 1) {
                packing = saleItem.packingBox;
                number = saleItem.boxNumber;
            } else if  (unitType == BarcodeType.BIG_BAG - 1) {
                packing = saleItem.packingBigBag;
                number = saleItem.bigBagNumber;
            } else if (unitType == BarcodeType.BAG - 1) {
                packing = saleItem.packingBag;
                number = saleItem.bagNumber;
            } else {
                packing = 1;
                number = saleItem.unitNumber;
            }
            if (!StringUtils.isEmpty(guiGeName)) {
                specNameText.setText(MoneyFormat.formatDouble(packing) + "/" + guiGeName);
            }
            // A zero count is displayed as 1, though the item's own count is not changed here.
            this.quantityEditor.setValue(MoneyFormat.formatDouble(number == 0 ? 1d : number));
            PriceInfo priceInfo = null;
            GroupPriceBean bean = new GroupPriceBean();
            bean.groupPrice = this.groupPriceCode;
            double unitPrice = 0;
            // A saved line (id above zero) keeps its stored basePrice; a new line asks
            // getPriceInfo with the current group code.
            if (saleItem.id != null && saleItem.id > 0) {
                unitPrice = saleItem.basePrice;
            } else {
                priceInfo = saleItem.getPriceInfo(conf.mSaleEnablePromoPriceDiscount,
                        conf.mSaleEnableHelixPrice,
                        conf.mSaleOrderCurrencyRelativeBaseRate, false, bean);
                unitPrice = priceInfo.basePrice;
            }
            double price = saleItem != null ? saleItem.price : 0;
            // A price of 0 is treated as unset: the item takes soPrice, or unitPrice when no price
            // info was fetched, while the editor shows unitPrice. Example: base 10 and soPrice 9
            // give an item price of 9 and a shown price of 10.
            if (price == 0) {
                if (priceInfo != null) {
                    saleItem.price = priceInfo.soPrice;
                } else {
                    saleItem.price = unitPrice;
                }
                price = unitPrice;
            }
            this.unitPriceText.setText(SaleCurrency.getInstance().formatAmount(unitPrice));
            this.priceEditor.setValue(MoneyFormat.formatDouble(price));
            // Stored percents are negative for discounts and are shown as positive, so -15 appears
            // as 15.
            if(saleItem.discountPercent < 0) {
                discountEdit.setText(MoneyFormat.formatDouble(-saleItem.discountPercent));
            }
            this.promoPriceText.setVisibility(View.GONE);
            // Promo price appears only when it is set, both dates are present, it is below the
            // unit price, and both date distances to today are non-negative. The unit price is
            // then struck through.
            if (saleItem.promoPrice > 0 && !StringUtils.isEmpty(saleItem.promoStartDate) &&
                    !StringUtils.isEmpty(saleItem.promoEndDate)) {
                if (unitPrice > saleItem.promoPrice) {
                    String currentDate = DateUtil.getCurDateStr("yyyy-MM-dd");
                    int startDistance = DateUtil.twoDateDistance(saleItem.promoStartDate, currentDate);
                    int endDistance = DateUtil.twoDateDistance(currentDate,saleItem.promoEndDate);
                    // 在有效期内
                    if (startDistance >= 0 && endDistance >= 0) {
                        // Saved lines show their stored promo price; new lines compute it with
                        // calcPromoPrice.
                        double promoPrice = (saleItem.id != null && saleItem.id > 0) ? saleItem.promoPrice : saleItem.calcPromoPrice();
                        promoPriceText.setVisibility(View.VISIBLE);
                        promoPriceText.setText(SaleCurrency.getInstance().formatAmount(promoPrice));
                        unitPriceText.getPaint().setAntiAlias(true);//抗锯齿
                        unitPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG );
                    }
                }
            }
            // Builds an HTML line for each packing level with a non-zero packing: the label is
            // blue for the current level, then the packing in brackets and the price in red. For
            // example, packing 6 and price 30 give "(6)30".
            if (conf.mSaleEnableHelixPrice) {
                String priceText = "";
                if (saleItem.packingBag > 0) {
                    priceText += highlightText(unitType == BarcodeType.BAG - 1, getString(R.string.group_bag_price)) + ":" +
                            colorText(String.format("(%s)", MoneyFormat.formatDouble(saleItem.packingBag)) +
                            MoneyFormat.formatDouble(saleItem.bagPrice), "red") + "、  ";
                }
                if (saleItem.packingBigBag > 0) {
                    priceText += highlightText(unitType == BarcodeType.BIG_BAG - 1, getString(R.string.group_big_bag_price)) + ":" +
                            colorText(String.format("(%s)", MoneyFormat.formatDouble(saleItem.packingBigBag)) +
                            MoneyFormat.formatDouble(saleItem.bigBagPrice), "red") + "、  ";
                }
                if (saleItem.packingBox > 0) {
                    priceText += highlightText(unitType == BarcodeType.BOX - 1, getString(R.string.group_box_price)) + ":" +
                            colorText(String.format("(%s)", MoneyFormat.formatDouble(saleItem.packingBox)) +
                            MoneyFormat.formatDouble(saleItem.boxPrice), "red") + "、  ";
                }
                priceInfoText.setText(Html.fromHtml(priceText));
            }
        }

        // Tags preselect the item's color and size. A background lookup then runs with the color
        // (verifyProductCode) and another with the size (loadProduct); without usable sets the
        // empty image is shown.
        if (hasAttributes) {
            if (productAttrs != null && ((productAttrs.colorSet != null && productAttrs.colorSet.size() > 0) ||
                    (productAttrs.sizeSet != null && productAttrs.sizeSet.size() > 0))) {
                if (productAttrs.colorSet != null && productAttrs.colorSet.size() > 0) {
                    populateFlowTags(colorLayout, new ArrayList<String>(productAttrs.colorSet),
                            saleItem != null ? saleItem.color : null, null);
                }
                if (productAttrs.sizeSet != null && productAttrs.sizeSet.size() > 0) {
                    populateFlowTags(sizeFlowLayout, new ArrayList<String>(productAttrs.sizeSet),
                            saleItem != null ? saleItem.size : null, null);
                }
                verifyProductCode(saleItem != null ? saleItem.color : null);
                loadProduct(saleItem != null ? saleItem.size : null );
            } else {
                emptyImage.setVisibility(View.VISIBLE);
            }
        }
        updateAttrVisibility();
        // 增加折扣率控件并初始化
        if (this.getArguments().getBoolean(ENABLE_DISCOUNT) &&
                priceEditable) {
            View discountLayout = v.findViewById(R.id.rl_discount_percentage);
            discountLayout.setVisibility(View.VISIBLE);
            double defaultDiscount = this.getArguments().getDouble(DEFAULT_DISCOUNT);
            double maxSaleDiscount = this.getArguments().getDouble(MAX_SALE_DISCOUNT);
            if (maxSaleDiscount > 0 && defaultDiscount > maxSaleDiscount) {
                defaultDiscount = maxSaleDiscount;
            }
            discountEdit.setSelectAllOnFocus(true);
            discountEdit.setOnFocusChangeListener(new FocusListener(this));
            // Typing a discount needs the change-discount setting; otherwise the field is
            // display-only.
            discountEdit.setFocusable(this.getArguments().getBoolean(ALLOW_CHANGE_DISCOUNT));
            EditText editText = discountEdit;
            // Without a maximum, input is limited to 100; PriceLimitWatcher wraps the
            // DiscountInputListener that reacts to the text.
            double priceLimit = maxSaleDiscount > 0 ? maxSaleDiscount : 100.0;
            DiscountInputListener textWatcher = new DiscountInputListener(this);
            editText.addTextChangedListener(new PriceLimitWatcher(this, priceLimit, editText, textWatcher));
            // The default discount button gets a label and a click action only for a positive
            // default.
            if (defaultDiscount > 0) {
                defaultDiscountButton.setText(getString(R.string.default_discount) +
                        "(" + MoneyFormat.formatDouble(defaultDiscount) + "%)");
                defaultDiscountButton.setOnClickListener(new FillPriceClickListener(this, defaultDiscount));
            }
        }
        if (saleItem != null) {
            saleItem.calcQty();
            // Label shows the total from saleItem.number next to the quantity caption.
            String qtyLabel = this.getString(R.string.pro_quantity_fixed) + "(" +
                    MoneyFormat.formatDouble(saleItem.number) + ")";
            quantityText.setText(qtyLabel);
        }

        this.takeWeightButton = v.findViewById(R.id.btn_take_weight);
        weightText = v.findViewById(R.id.tv_weight);
        weighingLayout = v.findViewById(R.id.ll_weighingNeeded);
        weighingCheckBox = v.findViewById(R.id.cb_weighingNeeded);
        // The weighing row follows the weighing setting, but an item that needs weighing forces it
        // visible below.
        weighingLayout.setVisibility(weighingEnabled ? View.VISIBLE : View.GONE);
        // For non-return items that need weighing, the quantity caption changes to kg and is
        // hidden, the spec name is hidden, and the take-weight button appears.
        if (saleItem.isReturn == 0 && saleItem.needWeighted == 1) {
            this.quantityEditor.setPlusSelected(true);
            this.quantityEditor.setMinusSelected(true);
            weighingLayout.setVisibility(View.VISIBLE);
            weighingCheckBox.setChecked(true);
            String wGroupText = this.getString(R.string.product_weight) + "(kg)";
            this.quantityText.setText(wGroupText);
            quantityText.setVisibility(View.GONE);
            this.specNameText.setVisibility(View.GONE);
            takeWeightButton.setVisibility(View.VISIBLE);
            String takeWeightText = this.getString(R.string.take_heavy) + "(kg)" ;
            this.takeWeightButton.setText(takeWeightText);
            // A barcode weight is multiplied by 0.001 to 3 decimals, so 1250 shows as 1.250.
            // Without one, the current number is shown and the scale is opened.
            if (saleItem.curWeightOnBarcode > 0) {
                this.quantityEditor.setValue(MoneyFormat.formatDigitToStr(saleItem.curWeightOnBarcode * 0.001, 3));
                quantityEditor.selectAll();
            } else {
                this.quantityEditor.setValue(MoneyFormat.formatDigitToStr(saleItem.number, 3));
                quantityEditor.selectAll();
                // prefs and scaleCommand are set only on this path, and openScale reads both.
                prefs = KFTApplication.getInstance().getGlobalPrefs();
                scaleHexCmd = prefs.getString("SerialPortElectronicScale_HEX_CMD", "");
                scaleCommand = ByteUtil.hexStr2bytes(scaleHexCmd);
                this.takeWeightButton.setVisibility(View.VISIBLE);
                this.takeWeightButton.setOnClickListener(new TakeWeightClickListener(this));
                openScale(true);
            }
        }
        // The checkbox listener is added only with weighing enabled and is told whether the
        // quantity may be edited.
        if (weighingEnabled) {
            weighingCheckBox.setOnCheckedChangeListener(new WeightedCheckedListener(this, quantityEditable));
        }
        NumericEditor focusView = null;
        // With the ConfirmSaleDialog_v2 pref, the keypad moves to the price field and the price
        // gets focus; otherwise the quantity does.
        if (KFTApplication.getInstance().appPrefs().getBoolean("ConfirmSaleDialog_v2", false)) {
            this.keyboard.attachTo(this.priceEditor.getEditText());
            this.priceEditor.selectAll();
            focusView = this.priceEditor;
        } else {
            quantityEditor.selectAll();
            focusView = quantityEditor;
        }
        focusView.getEditText().requestFocus();
        return v;
    }

    /**
     * Rebuilds the layout's tags and returns early for an empty list. Items absent from
     * availableOptions are disabled and grey, while a null set leaves all enabled. An item equal
     * to defaultValue (case-sensitive) is selected and its position and text stored as tags; with
     * duplicates the last match wins.
     */
    private void populateFlowTags(AutoFlowLayout layout, List<String> items,
                                  String defaultValue, Set<String> availableOptions) {
        if (items.size() <= 0) return;
        layout.clearChildren();
        for (int i = 0; i < items.size(); ++i) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_flow_tag, null);
            TextView nameText = view.findViewById(R.id.tv_attr_tag);
            if(availableOptions != null && !availableOptions.contains(items.get(i))) {
                view.setEnabled(false);
                nameText.setEnabled(false);
                view.setSelected(false);
                nameText.setTextColor(this.getResources().getColor(R.color.textLightGreyColor));
            }
            nameText.setText(items.get(i));
            layout.addView(view);
            if (items.get(i).equals(defaultValue)) {
                view.setSelected(true);
                layout.setTag(R.id.tag_sel_pos, String.valueOf(i));
                layout.setTag(R.id.tag_sel_txt, defaultValue);
            }
        }

        // TagSelectListener gets the same list, so its positions line up with the child views
        // added above.
        layout.setItemClickListener(new TagSelectListener(this, layout, items));
    }

    /**
     * Formats the value and puts the caret at the end.
     */
    final void setPrice(double value) {
        this.priceEditor.setValue(MoneyFormat.formatDouble(value));
        this.priceEditor.getEditText().setSelection(this.priceEditor.getValue().length());
    }

    /**
     * radio1 marks the return as bad (1); any other option resets it to 0.
     */
    final void setReturnType(int optionId) {
        this.saleItem.returnBad = optionId == R.id.radio1 ? 1 : 0;
    }

    /**
     * Re-enables and recolors the first items.size() children, so the layout must already hold at
     * least that many tags.
     */
    final void refreshFlowTags(AutoFlowLayout layout, List<String> items, String defaultValue) {
        for (int i = 0; i < items.size(); ++i) {

            View view = layout.getChildAt(i);
            TextView nameText = view.findViewById(R.id.tv_attr_tag);
            if (!StringUtils.isEmpty(defaultValue)) {
                defaultValue.equalsIgnoreCase(items.get(i));
            }
            view.setEnabled(true);
            nameText.setEnabled(true);
            nameText.setTextColor(this.getResources().getColor(R.color.bright_textColor));
        }
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        subscriptions.unregisterAll();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Only a price changed since newInstance rewrites the discount. A price above base, or a base
     * of 0, clears it. A lower price stores a signed amount and percent, for example 8 against 10
     * gives -2 and -20, and an equal price leaves it as is. The dialog is dismissed even without a
     * listener.
     */
    final void confirmSale(PreSaleItem preSaleItem) {
        if (listener != null) {
            if (preSaleItem.price != preSaleItem.priceBeforeEdit ) {
                if (preSaleItem.basePrice == 0 || preSaleItem.price > preSaleItem.basePrice) {
                    preSaleItem.discountMoney = 0;
                    preSaleItem.discountPercent = 0;
                } else if (preSaleItem.price < preSaleItem.basePrice) {
                    double discount = MathExtend.subtract(preSaleItem.price , preSaleItem.basePrice);
                    double discountPercent = MathExtend.multiply(MathExtend.divide(discount, preSaleItem.basePrice), 100.0);
                    preSaleItem.discountMoney =  discount;
                    preSaleItem.discountPercent = MoneyFormat.formatDigit(discountPercent);
                }
            }
            listener.onPreSaleItemSelected(preSaleItem);
        }
        this.getDialog().dismiss();
    }
    /**
     * Runs StockVerifyFunc with the stock and packing figures through RxSchedulers.ioToMain;
     * OverSaleCheckCallback receives the result with the verifying text.
     */
    public final void verifyInventory(PreSaleItem preSaleItem, long productId, double qtyInDb,
                                      double packing, int barcodeType, double unitNumber, double boxNumber) {
        Observable observable =
                Observable.just(Long.valueOf(productId)).map(new StockVerifyFunc(this, qtyInDb,  preSaleItem, packing, barcodeType,
                        unitNumber, boxNumber))
                        .compose(RxSchedulers.ioToMain());
        OverSaleCheckCallback subscriber =
                new OverSaleCheckCallback(this, getContext(),
                        getContext().getString(R.string.verifying_inventory));
        subscriptions.addSubscription(observable.subscribe(subscriber));
    }
    /**
     * Maps the flag (the color at its call site) through ProductSizeFunc on an IO thread;
     * SizeSetSubscriber handles the result on the main thread.
     */
    final void verifyProductCode(String flag) {
        Observable observable = Observable.just(flag)
                .subscribeOn(Schedulers.io()).map(new ProductSizeFunc(this))
                        .observeOn(AndroidSchedulers.mainThread());
        SizeSetSubscriber subscriber = new SizeSetSubscriber(this, getContext());
        subscriptions.addSubscription(observable.subscribe(subscriber));
    }

    /**
     * Must be called before the view is created, because onCreateView reads the map for the spec
     * and level names.
     */
    public final void setGuiGeMap(Map<Integer, GuiGeInfo> map) {
        this.guiGeMap = map;
    }

    /**
     * A null bean keeps the current group code; readOnly is always replaced.
     */
    public final void setGroupPrice(boolean readOnly, GroupPriceBean bean) {
        this.readOnly = readOnly;
        if (bean != null) {
            this.groupPriceCode = bean.groupPrice;
        }
    }

    /**
     * Sets return mode and the listener that confirmSale notifies; both are read when the view is
     * built.
     */
    public final void setReturnListener(boolean isReturn, OnPreSaleItemListener l) {
        this.returnMode = isReturn;
        this.listener = l;
    }

    /**
     * Without an open port it tries openScale(false), otherwise it just resends the command; any
     * exception is only printed.
     */
    final void requestWeight() {
        try {
            if (this.serialPortManager == null) {
                openScale(false);
            } else {
                serialPortManager.sendCommand(scaleCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Port config is "name:baud" and the framing setting "parity-dataBits-stopBits", for example
     * "N-8-1" gives parity 'N', 8 and 1. Malformed values throw inside the try, and a toast shows
     * the message.
     */
    private void openScale(boolean instantWeight) {
        String serialPortConfig = prefs.getString("SerialPortElectronicScale",
                "");
        if (this.serialPortManager == null && !StringUtils.isEmpty(serialPortConfig)) {
            try {
                String portName = serialPortConfig.split(":")[0];
                String baudRate = serialPortConfig.split(":")[1];
                String n81 = prefs.getString("SerialPortElectronicScale_N81",
                        "");
                String paity = n81.split("-")[0];
                int dataBits = Integer.parseInt(n81.split("-")[1]);
                int stopBits = Integer.parseInt(n81.split("-")[2]);
                KFTApplication.getInstance().openSerialPort(portName, baudRate, dataBits, stopBits, paity.charAt(0));
                serialPortManager = KFTApplication.getInstance().getSerialPortManager();
                if (serialPortManager == null) {
                    return;
                }
                serialPortManager.sendCommand(this.scaleCommand);
                // On a freshly opened port the command is resent after 1500 ms only when asked for
                // an instant weight and the quantity is 0.
                if (instantWeight && this.saleItem.number == 0 ) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new SendCommandRunnable(this), 1500);
                }
                return;
            } catch (Exception e) {
                ToastUtil.getInstance().showToast(getActivity(), getString(R.string.no_electronic_scale) + " error:" + e.getMessage());
                return;
            }
        } else if (this.serialPortManager != null) {
            try {
                serialPortManager.sendCommand(this.scaleCommand);
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new SendCommandTask(this), 1500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only when no port was open and no scale config was stored.
        if (serialPortManager == null) {
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.no_electronic_scale));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The dialog takes 70% of the screen width, for example 896 px on a 1280 px screen,
            // centered with a 0.4 dim.
            dialogWidth = (int) (DensityUtil.getScreenWidth(this.getContext()) * 0.7);
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.4f);
        }
    }

    /**
     * Maps the flag (the size at its call site) through ProductColorFunc on an IO thread;
     * ColorSetSubscriber handles the result on the main thread.
     */
    final void loadProduct(String flag) {
        Observable observable = Observable.just(flag)
                .subscribeOn(Schedulers.io()).map(new ProductColorFunc(this, flag))
                        .observeOn(AndroidSchedulers.mainThread());
        ColorSetSubscriber subscriber = new ColorSetSubscriber(this, getContext());
        subscriptions.addSubscription(observable.subscribe(subscriber));
    }

    /**
     * Does nothing before the view exists; otherwise it replaces the text and selects it all for
     * the next entry.
     */
    public final void setQuantity(String quantity) {
        if (quantityEditor != null) {
            quantityEditor.getEditText().setText(quantity);
            quantityEditor.selectAll();
        }
    }

}
