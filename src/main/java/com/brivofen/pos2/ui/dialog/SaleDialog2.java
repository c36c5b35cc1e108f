/*
 * Edits one pre-sale line in a modal dialog: its price, the quantity of one packing spec, a
 * percentage discount, a price group, colour and size, and a scale weight. The constructor finds
 * the views, applies the lock rules and picks the field that gets focus and the on-screen
 * keyboard. It also loads the product and, for weighted items, prepares the scale. Callback
 * objects built with this dialog, such as KeyboardCallback, PriceChangeListener and
 * AmountTextWatcher, can reach its package-private fields and its static helpers. All edits go
 * into the same PreSaleItem. confirmSale copies the chosen colour, size, price and quantity into
 * it. It then passes the item to the listener, unless an authorization dialog is shown first.
 * dismiss clears the pending subscriptions.
 */
package com.brivofen.pos2.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torravo.util.ByteConverter;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MathExtend;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.support.ElectronicWeigher;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos2.bean.SaleOption;
import com.brivofen.pos2.bean.SkuAttr;
import com.brivofen.pos2.pricing.PriceCalculator;
import com.brivofen.pos2.ui.adapter.ColorAdapter;
import com.brivofen.pos2.ui.adapter.SizeAdapter;
import com.brivofen.serialport.ByteUtil;
import com.brivofen.widget.NumericEditor;
import com.priratix.frame.FrameEncoder;
import com.priratix.meal.activity.SysSettingsActivity;
import com.priratix.meal.global.ConfigManager;
import net.RxObservable;

import java.util.List;
import java.util.ListIterator;

/**
 * Dialog for editing one pre-sale line: price, quantity of one spec, discount, price group, colour
 * and size, and scale weight. The edited item is handed to the listener's onPick from
 * confirmSale.
 */
public final class SaleDialog2 extends Dialog {
    /**
     * Holds the product fetch, the colour and size parse and the authorization subscriptions;
     * dismiss clears them all.
     */
    protected RequestSubscriptions subscriptions;
    private TextView titleView;
    private TextView productNumberView;
    private ImageView productImage;
    private TextView numberTipView;
    private NestedScrollView attrsScroll;
    private TextView colorLabel;
    private TextView sizeLabel;
    private RecyclerView colorList;
    private RecyclerView sizeList;
    private RelativeLayout quantityLayout;
    NumericEditor priceEditor;
    NumericEditor quantityEditor;
    EditText discountInput;
    private TextView discountView;
    private TextView promoView;
    private ImageView promoIcon;
    ProgressBar loadingBar;
    private MyKeyBoardView keyboardView;
    private CustomKeyboardController keyboardHelper;
    /**
     * Set to true by selectPriceGroup, by markConfirmed, and by confirmSale when no authorization
     * is pending.
     */
    boolean saleConfirmed;
    /**
     * Becomes true only through markPriceModified.
     */
    boolean priceModified;
    ItemPickListener listener;
    private AutoFlowLayout priceGroupLayout;
    PreSaleItem saleItem;
    private String unitLabel;
    boolean showColors;
    boolean showSizes;
    /**
     * Comes from the app pref EnableSalerDeleteSaleOrderDetail. When it is true, refreshItemView
     * leaves the price editor's focus and button states as the constructor set them.
     */
    private boolean salerCanEdit;
    /**
     * Stays true outside helix mode. Together with helixMode it gates refreshHelixPrice and
     * chooses which discount action the constructor installs.
     */
    private boolean helixPriceEnabled = true;
    boolean helixMode;
    Product product;
    /**
     * Position of the edited spec. refreshItemView compares it with BarcodeType constants minus
     * one, so the bag spec is at index BarcodeType.BAG - 1.
     */
    int specIndex;
    /**
     * The spec's quantity when the dialog opened; it seeds the quantity editor.
     */
    double specQty;
    Activity activity;
    /**
     * Loaded lazily by refreshHelixPrice on its first helix recalculation.
     */
    private Conf conf;

    /**
     * The weight views are looked up only for weighted, non-return items, so they stay null
     * otherwise; onWeightReceived checks each one before use.
     */
    private TextView weightTimeText;

    private TextView weightText;
    private ProgressBar weightLoading;
    private Button takeWeightButton;
    private View weightView;

    SaleOption saleOption;
    /**
     * Set by bindSkuAttrs and setSelectedSku. confirmSale reads it to write the colour name and
     * picture.
     */
    SkuAttr selectedColor;
    SkuAttr selectedSize;
    /**
     * item.number when the dialog opened. confirmSale asks for authorization when the recomputed
     * number falls below it.
     */
    double originalQty;
    /**
     * Code of the last price group picked in selectPriceGroup.
     */
    String selectedGroupCode;
    private SharePreferenceUtils globalPrefs;

    /**
     * item must be non-null, because its fields are read before any null check. unitLabel only
     * labels the quantity field. showColors and showSizes decide whether the attribute lists are
     * bound and written back.
     */
    public SaleDialog2(final Activity activity, SaleOption option, int specIndex, String unitLabel, boolean showColors, boolean showSizes, boolean helixMode, PreSaleItem item, ItemPickListener listener) {
        super(activity, R.style.StandardDialogHide);
        this.activity = activity;
        this.saleOption = option;
        this.specIndex = specIndex;
        this.unitLabel = unitLabel;
        this.listener = listener;
        this.subscriptions = new RequestSubscriptions();
        this.showColors = showColors;
        this.showSizes = showSizes;
        this.helixMode = helixMode;
        this.saleItem = item;
        // In helix mode, ConfigManager decides whether tiered prices and the percent discount
        // action apply.
        if (helixMode) {
            helixPriceEnabled = ConfigManager.getInstance().enableHelixPriceChangeability();
        }
        // The layout has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_sale);
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(this));
        priceGroupLayout = (AutoFlowLayout) findViewById(R.id.afl_price_group);
        productImage = (ImageView) findViewById(R.id.iv_image);
        productNumberView = (TextView) findViewById(R.id.tv_product_number);
        titleView = (TextView) findViewById(R.id.tv_title);
        promoIcon = (ImageView) findViewById(R.id.iv_promo);
        promoView = (TextView) findViewById(R.id.tv_promo);
        numberTipView = (TextView) findViewById(R.id.tv_numberTip);
        discountView = (TextView) findViewById(R.id.tv_discount);
        loadingBar = (ProgressBar) findViewById(R.id.pb);
        priceEditor = (NumericEditor) findViewById(R.id.ne_price);
        quantityEditor = (NumericEditor) findViewById(R.id.ne_quantity);
        quantityLayout = (RelativeLayout) findViewById(R.id.rl_quantity);
        discountInput = (EditText) findViewById(R.id.et_discount);
        attrsScroll = (NestedScrollView) findViewById(R.id.ll_attrs);
        colorLabel = (TextView) findViewById(R.id.tv_color);
        sizeLabel = (TextView) findViewById(R.id.tv_size);
        colorList = (RecyclerView) findViewById(R.id.rv_color);
        sizeList = (RecyclerView) findViewById(R.id.rv_size);
        // Hidden at first; updateAttrVisibility shows it once the product's colours or sizes are
        // known.
        attrsScroll.setVisibility(View.GONE);
        priceEditor.getEditText().setTextColor(activity.getResources().getColor(R.color.bright_textColor));
        quantityEditor.getEditText().setTextColor(activity.getResources().getColor(R.color.bright_textColor));
        salerCanEdit = KFTApplication.getInstance().appPrefs().getBoolean("EnableSalerDeleteSaleOrderDetail", false);
        // With saler editing on, only price-only items have an editable price. Otherwise the
        // option's changeSalePrice decides, and promo-product items are always locked.
        // refreshItemView sets these states again when saler editing is off.
        boolean priceEditable;
        if (salerCanEdit) {
            priceEditable = saleItem.onlyUpdatePrice;
        } else {
            priceEditable = saleOption.changeSalePrice;
            if (saleItem != null && saleItem.promoPro) {
                priceEditable = false;
            }
        }
        // The same flag sets the text focus and both step buttons, so the price can't be typed or
        // stepped when locked.
        priceEditor.getEditText().setFocusable(priceEditable);
        priceEditor.setMinusSelected(priceEditable);
        priceEditor.setPlusSelected(priceEditable);
        quantityEditor.setMinusSelected(true);
        quantityEditor.setPlusSelected(true);
        keyboardView = (MyKeyBoardView) findViewById(R.id.keyboard_view);
        keyboardView.init();
        // A single keyboard controller serves price, quantity and discount. Return lines (isReturn
        // == 1) get the nine3 key layout and all others get nine2. Each later attachTo moves it,
        // so the last call decides where keys go.
        keyboardHelper = new CustomKeyboardController(activity, keyboardView, saleItem.isReturn == 1 ? R.xml.keyboard_number_nine3 : R.xml.keyboard_number_nine2, false);
        priceEditor.getEditText().setOnFocusChangeListener(new PriceFocusListener(this));
        quantityEditor.getEditText().setOnFocusChangeListener(new QtyFocusListener(this));
        discountInput.setSelectAllOnFocus(true);
        discountInput.setOnFocusChangeListener(new DiscountFocusListener(this));
        // The quantity caption adds the unit label in brackets.
        numberTipView.setText(getContext().getString(R.string.pro_quantity_fixed) + "(" + unitLabel + ")");
        priceEditor.setValueListener(new PriceChangeListener(this));
        quantityEditor.setValueListener(new NumberInputListener(this));
        quantityEditor.getEditText().addTextChangedListener(new AmountWatcher(this));
        // The quantity field is the keyboard's first target; the focus rules further down may move
        // it.
        keyboardHelper.attachTo(quantityEditor.getEditText());
        keyboardHelper.setReadOnly(false);
        keyboardHelper.actionListener = new KeyboardCallback(this);
        keyboardHelper.doneListener = new KeyboardCloseCallback(this);
        if (option.enableDiscount) {
            findViewById(R.id.rl_discount).setVisibility(View.VISIBLE);
            // Promo lines get no discount watchers. The whole discount row is hidden again at the
            // end of the constructor.
            if (!item.isPromo) {
                // The default-discount caption is clickable only when the default is above zero;
                // performClick further down relies on this listener.
                if (option.defaultDiscount > 0) {
                    discountView.setText(getContext().getString(R.string.sale_head_disc_fixed) + "(" + MoneyFormat.formatDouble(option.defaultDiscount) + "%)");
                    discountView.setOnClickListener(new DefaultDiscountListener(this));
                }
                // A cap of zero or less means no cap below 100, so maxSaleDiscount 0 gives a cap
                // of 100 and 30 gives 30. Helix mode with price changes on uses
                // PercentDiscountAction; every other case uses PercentDiscountApplyAction.
                if (helixMode && helixPriceEnabled) {
                    watchDiscount(discountInput, option.maxSaleDiscount <= 0 ? 100 : option.maxSaleDiscount, new PercentDiscountAction(this));
                } else  {
                    watchDiscount(discountInput, option.maxSaleDiscount <= 0 ? 100 : option.maxSaleDiscount, new PercentDiscountApplyAction(this));
                }
                applyDiscountEditable();
            }
        } else {
            findViewById(R.id.rl_discount).setVisibility(View.GONE);
        }
        // The product is loaded from the local store first so refreshItemView can bind colours and
        // sizes offline. When the network is up, it is cleared below and fetched again.
        product = ProductHelper.getInstance().findByPid(this.saleItem.productId);
        // Binds the title, promo line, image and attribute lists. When the local product is null,
        // the attribute part is skipped.
        refreshItemView();

        TextView realPriceView = (TextView) findViewById(R.id.tv_soPrice);
        TextView basePriceView = (TextView) findViewById(R.id.tv_basePrice);

        realPriceView.setText(SaleCurrency.getInstance().formatAmount(item.price));
        basePriceView.setVisibility(View.GONE);
        // The base price is shown struck through only when it is nonzero and higher than the
        // price. With base 10 and price 8, 10 is shown crossed out next to 8.
        if (item.basePrice != 0 && item.price < item.basePrice) {
            basePriceView.setVisibility(View.VISIBLE);
            basePriceView.setText(SaleCurrency.getInstance().formatAmount(item.basePrice));
            basePriceView.getPaint().setAntiAlias(true);
            basePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // getSpecQty reads the quantity of the edited spec; originalQty keeps the item's total
        // number for the later reduction check.
        specQty = item.getSpecQty(specIndex);
        originalQty = item.number;
        priceEditor.setValue(MoneyFormat.formatDouble(item.price));
        quantityEditor.setValue(MoneyFormat.formatDouble(specQty));

        // Focus choice: price-only items hide the quantity row and focus the price. A nonzero
        // price focuses the quantity. A zero price focuses the price and moves the keyboard there,
        // so the user enters a price first.
        if (saleItem.onlyUpdatePrice) {
            quantityLayout.setVisibility(View.GONE);
            keyboardHelper.attachTo(quantityEditor.getEditText());
            priceEditor.selectAll();
            priceEditor.getEditText().requestFocus();
        } else if (item.price != 0) {
            keyboardHelper.attachTo(quantityEditor.getEditText());
            quantityEditor.selectAll();
            quantityEditor.getEditText().requestFocus();
        } else {
            keyboardHelper.attachTo(priceEditor.getEditText());
            priceEditor.selectAll();
            priceEditor.getEditText().requestFocus();
        }
        // recalcDiscount stores discounts as negative percentages, so abs turns -20 into 20 for
        // display.
        double discountRate = Math.abs(item.discountPercent);

        // performClick applies the default discount only when the click listener was set above.
        // That happens only for non-promo items with discounts enabled and a default above zero.
        if (!option.changeDiscount && option.defaultDiscount > 0 && discountRate == 0) {
            discountView.performClick();
        } else {
            discountInput.setText(MoneyFormat.formatDouble(discountRate));
        }
        // Online, the locally loaded product is dropped and fetched again. Until
        // ProgressSubscriber gets the result, product is null and the loading bar shows.
        if (NetUtil.isNetworkAvailable(getContext())) {
            final long productId = saleItem.productId;
            loadingBar.setVisibility(View.VISIBLE);
            product = null;
            subscriptions.add(RxObservable.request("product")
                    .map(new ProductFetchAction(this, productId))
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ProgressSubscriber(this, getContext())));
        }
        // The Enter key on either editor is handled by its own listener.
        priceEditor.getEditText().setOnKeyListener(new PriceEnterKeyListener(this));
        quantityEditor.getEditText().setOnKeyListener(new QuantityEnterKeyListener(this));
        this.globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        // The weighing section is prepared only for weighted sales; return lines and unweighted
        // items skip it.
        if (item.isReturn == 0 && item.needWeighted == 1) {
            weightView = findViewById(R.id.vw);
            weightLoading = (ProgressBar) findViewById(R.id.pb1);
            weightText = (TextView) findViewById(R.id.tv_weight);
            weightTimeText = (TextView) findViewById(R.id.tv_time);
            takeWeightButton = (Button) findViewById(R.id.btn_take_weight);
            // Both step buttons stay on for weighted quantities.
            quantityEditor.setPlusSelected(true);
            quantityEditor.setMinusSelected(true);
            // A weight taken from the barcode is multiplied by 0.001 and shown with three
            // decimals, so 1250 shows as 1.250, and the scale panel is hidden.
            if (item.curWeightOnBarcode > 0) {
                findViewById(R.id.ll_weight).setVisibility(View.GONE);
                quantityEditor.setValue(MoneyFormat.formatDigitToStr(item.curWeightOnBarcode * 0.001, 3));
                quantityEditor.selectAll();
            } else {
                quantityEditor.setValue(MoneyFormat.formatDigitToStr(item.number, 3));
                quantityEditor.selectAll();
                // The scale panel appears only when the quantity row is visible and the
                // EScale_Enable pref is true.
                boolean scaleEnabled = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("EScale_Enable", false);
                if (quantityLayout.getVisibility() != View.VISIBLE || !scaleEnabled) {
                    findViewById(R.id.ll_weight).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_weight).setVisibility(View.VISIBLE);
                    ImageView btnSettings = (ImageView) findViewById(R.id.iv_settings);
                    btnSettings.setVisibility(View.VISIBLE);
                    btnSettings.setOnClickListener(new ScaleSettingsClickListener(this));
                    try {
                        // Two-step lookup: the EScaleModel pref names another pref key
                        // (EScale_ELZAB by default), and that key's value is the scale
                        // configuration passed to initialize.
                        String scaleConfig = PreferenceManager.getInstance().getAppGlobalPrefs().getString(PreferenceManager.getInstance().getAppGlobalPrefs().getString("EScaleModel", "EScale_ELZAB"), "");
                        // An already open weigher is asked for a weight at once. Otherwise a new
                        // one is set up, and WeigherReadyCallback is handed to it.
                        if (ElectronicWeigher.instance != null && ElectronicWeigher.instance.isOpened()) {
                            sendWeightRequest();
                        } else {
                            final ElectronicWeigher dressWeigher = new ElectronicWeigher();
                            dressWeigher.initialize(getContext(), scaleConfig, new WeigherReadyCallback(this));
                        }
                    } catch (Exception e) {
                    }
                    takeWeightButton.setOnClickListener(new TakeWeightClickListener(this));
                }
            }
        }
        // Price groups are bound with the option's current group code preselected.
        if (option.enableGroupPrice) {
            bindPriceGroups(priceGroupLayout, saleOption.priceGroups, saleOption.priceGroupCode);
        }
        // With ConfirmSaleDialog_v2 on, the price field gets focus while the keyboard stays on the
        // quantity field.
        if (KFTApplication.getInstance().appPrefs().getBoolean("ConfirmSaleDialog_v2", false)) {
            keyboardHelper.attachTo(quantityEditor.getEditText());
            priceEditor.selectAll();
            priceEditor.getEditText().requestFocus();
        } else {
            quantityEditor.selectAll();
        }
        // Runs last so it overrides the focus chosen above: promo lines get a locked price, no
        // discount row, no price groups, and the quantity is focused.
        if (saleItem.isPromo) {
            findViewById(R.id.rl_discount).setVisibility(View.GONE);
            priceGroupLayout.setVisibility(View.GONE);
            priceEditor.getEditText().setEnabled(false);
            priceEditor.setMinusSelected(false);
            priceEditor.setPlusSelected(false);
            keyboardHelper.attachTo(quantityEditor.getEditText());
            quantityEditor.getEditText().requestFocus();
        }
    }

    /**
     * Parses any editor's text as a double, not only quantities. Empty text and a lone "." give
     * 0.0, "2.5" gives 2.5, and any other text that is not a number throws NumberFormatException.
     */
    private static double parseInputQty(EditText editText) {
        String input = editText.getText().toString();
        if (StringUtils.isEmpty(input)) {
            input = "0";
        }
        if (input.equalsIgnoreCase(".")) {
            input = "0";
        }
        return Double.parseDouble(input);
    }

    /**
     * Builds an HTML font tag for Html.fromHtml; an empty colour gives color=''.
     */
    private static String wrapWithColor(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * Marks text blue when the condition holds, and otherwise wraps it with an empty colour.
     */
    private static String highlightIf(boolean condition, String text) {
        return wrapWithColor(text, condition ? "blue" : "");
    }

    /**
     * Needs ElectronicWeigher.instance to be set. It starts reading with the argument 30 and then
     * sends the weight command.
     */
    static void startWeighing() {
        ElectronicWeigher.instance.startReading(30);
        sendWeightRequest();
    }

    /**
     * Each call adds one more watcher that holds this cap and callback; nothing removes them.
     */
    private void watchDiscount(EditText editText, double maxDiscount, DiscountCallback callback) {
        editText.addTextChangedListener(new AmountTextWatcher(this, maxDiscount, editText, callback));
    }

    /**
     * Image order: the selected colour's thumbnail, then the product image thumbnail, then its
     * static URL, then product.pic, then the placeholder. Glide errors on the colour branch are
     * ignored. The colour branch draws into the imageView argument and the other branches into
     * productImage; all callers here pass productImage.
     */
    private void loadProductImage(ImageView imageView, SkuAttr selectedColor, Product product) {
        int placeholderRes = R.drawable.placeholder2;
        String imageUrl;
        if (selectedColor != null && selectedColor.image != null && !StringUtils.isEmpty(selectedColor.image.thumbnailStaticUrl)) {
            imageUrl = selectedColor.image.thumbnailStaticUrl;
            try {
                Glide.with(activity).load(imageUrl)
                        .placeholder(placeholderRes)
                        .error(placeholderRes)
                        .centerCrop()
                        .into(imageView);
            } catch (Exception e2) {

            }
        } else {
            if (product.image != null && !StringUtils.isEmpty(product.image.staticUrl)) {
                imageUrl = StringUtils.isEmpty(product.image.thumbnailStaticUrl) ? product.image.staticUrl : product.image.thumbnailStaticUrl;
            } else if (!StringUtils.isEmpty(product.pic)) {
                imageUrl = product.pic;
            } else {
                imageUrl = null;
            }
            if (!StringUtils.isEmpty(imageUrl)) {
                Glide.with(activity).load(imageUrl)
                        .placeholder(placeholderRes)
                        .error(placeholderRes)
                        .centerCrop()
                        .into(productImage);
            } else {
                productImage.setImageResource(placeholderRes);
            }
        }
    }

    /**
     * Does nothing for an empty list. Otherwise it rebuilds the tags, marks the ones whose code
     * matches defaultGroupCode (ignoring case) and greys the rest. The container's tags keep the
     * position and code of the last match. defaultGroupCode must not be null.
     */
    private void bindPriceGroups(AutoFlowLayout container, List<SaleOptionBean> groups, String defaultGroupCode) {
        if (groups.size() <= 0) {
            return;
        }
        container.clearChildren();
        for (int m = 0; m < groups.size(); m++) {
            View flowItem = activity.getLayoutInflater().inflate(R.layout.item_flow_tag2, null);
            TextView tagText = (TextView) flowItem.findViewById(R.id.tv_attr_tag);
            SaleOptionBean group = groups.get(m);
            tagText.setText(group.name);
            if (defaultGroupCode.equalsIgnoreCase(group.code)) {
                flowItem.setSelected(true);
                container.setTag(R.id.tag_sel_pos, String.valueOf(m));
                container.setTag(R.id.tag_sel_txt, defaultGroupCode);
            } else {
                flowItem.setSelected(false);
                tagText.setTextColor(activity.getResources().getColor(R.color.textGreyColor));
            }
            container.addView(flowItem);
        }
        container.setItemClickListener(new FlowLayoutSelectListener(this, container, groups));
    }

    /**
     * A null colour or size on the item becomes "", and that value is written back to the item.
     * The selection is the last entry whose name matches, ignoring case, or index 0 when none
     * does. For example, colours [Red, Blue] and item colour "blue" select index 1. Colours use a
     * four-column grid and sizes a four-span staggered grid.
     */
    private void bindSkuAttrs(Product product, PreSaleItem saleItem) {
        int attrPos;
        SizeAdapter sizeAdapter;
        if (showColors && !ListUtils.isEmpty(product.productColors)) {
            saleItem.color = StringUtils.isEmpty(saleItem.color) ? "" : saleItem.color;
            attrPos = 0;
            for (int m = 0; m < product.productColors.size(); m++) {
                if (product.productColors.get(m).name.equalsIgnoreCase(saleItem.color)) {
                    attrPos = m;
                }
            }
            selectedColor = product.productColors.get(attrPos);
            loadProductImage(productImage, selectedColor, product);
            colorLabel.setVisibility(View.VISIBLE);
            ColorAdapter colorAdapter = new ColorAdapter(activity, product.productColors);
            colorAdapter.setEnableCancel(true);
            colorAdapter.setSelectPos(attrPos);
            colorAdapter.setOnItemClickListener(new ProductSkuClickListener(this, product));
            colorList.setNestedScrollingEnabled(false);
            colorList.setLayoutManager(new GridLayoutManager(activity, 4));
            colorList.setAdapter(colorAdapter);
        }
        if (showSizes && !ListUtils.isEmpty(product.productSizes)) {
            saleItem.size = StringUtils.isEmpty(saleItem.size) ? "" : saleItem.size;
            attrPos = 0;
            for (int m = 0; m < product.productSizes.size(); m++) {
                if (product.productSizes.get(m).size.equalsIgnoreCase(saleItem.size)) {
                    attrPos = m;
                }
            }
            selectedSize = product.productSizes.get(attrPos);
            sizeLabel.setVisibility(View.VISIBLE);
            sizeList.setVisibility(View.VISIBLE);
            sizeAdapter = new SizeAdapter(activity, product.productSizes);
            sizeAdapter.setSelectPos(attrPos);
            sizeAdapter.setOnItemClickListener(new SkuAttrClickListener(this));
            sizeList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            sizeList.setNestedScrollingEnabled(false);
            sizeList.setAdapter(sizeAdapter);
        }
    }

    /**
     * Static entry point for callbacks to re-price after a quantity change.
     */
    static void applyQuantityPrice(SaleDialog2 dialog, double newQty) {
        dialog.refreshHelixPrice(newQty);
    }

    // Applies the chosen price group to the item and stores the item again.
    static void selectPriceGroup(SaleDialog2 dialog, int position) {
        // position indexes saleOption.priceGroups. The item is re-priced with the discount field's
        // value, its total is reset, and the new price is shown with the cursor at the end.
        String code = dialog.saleOption.priceGroups.get(position).code;
        GroupPriceBean groupPrice = new GroupPriceBean();
        groupPrice.groupPrice = code;
        dialog.selectedGroupCode = code;
        if (dialog.saleItem != null) {
            dialog.saleConfirmed = true;
            dialog.saleItem.groupPriceCode = groupPrice.groupPrice;
            dialog.saleItem.resetPrice(parseInputQty(dialog.discountInput), code);
            dialog.saleItem.resetTotal();
            dialog.priceEditor.setValue(MoneyFormat.formatDouble(dialog.saleItem.price));
            dialog.priceEditor.getEditText().setSelection(dialog.priceEditor.getValue().length());
            // The DAO session is cleared before the item is written with insertOrReplacePreSale.
            DaoManager.getInstance().getSession().clear();
            DBHelper.getInstance().insertOrReplacePreSale(dialog.saleItem);
        }
    }

    static void showSkuAttrs(SaleDialog2 dialog, Product product, PreSaleItem item) {
        dialog.bindSkuAttrs(product, item);
    }

    // Recalculates the tiered price for the new quantity of the current spec.
    private void refreshHelixPrice(double newQty) {
        // The new total is the current number plus the change in this spec times its packing.
        // Example: number 30, box quantity 2, packing 12, new quantity 3 gives 30 + 1 × 12 = 42.
        // The item's spec quantity is not changed here; only basePrice and the price field are
        // updated.
        if (helixMode && helixPriceEnabled) {
            double packing = saleItem.getPacking(specIndex);
            double oldSpecQty = saleItem.getSpecQty(specIndex);
            double newNumber = saleItem.number + (newQty - oldSpecQty) * packing;
            if (this.conf == null) {
                this.conf = KFTApplication.getConf();
            }
            PriceCalculator calculator = new PriceCalculator(saleItem);
            PriceInfo priceInfo = calculator.getPriceInfo(this.conf.mSaleEnablePromoPriceDiscount, this.conf.mSaleEnableHelixPrice, this.conf.mSaleOrderCurrencyRelativeBaseRate, newNumber);
            if (priceInfo.basePrice != saleItem.basePrice) {
                saleItem.basePrice = priceInfo.basePrice;
            }
            // The tiered sale price is shown with the configured currency decimals.
            priceEditor.setValue(MoneyFormat.formatDigitToStr(priceInfo.soPrice, this.conf.mSaleOrderCurrencyDecimals));
        }
    }

    /**
     * Always returns true; its only effect is setting priceModified.
     */
    static boolean markPriceModified(SaleDialog2 dialog) {
        dialog.priceModified = true;
        return true;
    }

    // Sends the configured weight command to the scale.
    static void sendWeightRequest() {
        // When the pref is missing, the default command string is used. FrameEncoder frames it,
        // the hex text is turned into bytes, and the bytes go to ElectronicWeigher.instance, which
        // must be non-null.
        final String weightCmd = PreferenceManager.getInstance().getAppGlobalPrefs().getString("EScale_ELZAB_CMD_WT", "61");
        byte[] cmdBytes = ByteUtil.hexStr2bytes(FrameEncoder.frame(weightCmd));
        ElectronicWeigher.instance.write(ByteConverter.toVector(cmdBytes));
    }

    // Writes the entered values back to the item, asking for authorization where required.
    static void confirmSale(SaleDialog2 dialog) {
        // With colours shown, the item's colour is always overwritten, with "" when nothing is
        // selected. The picture is replaced only when the colour has a thumbnail.
        if (dialog.showColors) {
            String colorName = "";
            if (dialog.selectedColor != null) {
                colorName = dialog.selectedColor.name;
                if (dialog.selectedColor.image != null && !StringUtils.isEmpty(dialog.selectedColor.image.thumbnailStaticUrl)) {
                    dialog.saleItem.pic = dialog.selectedColor.image.thumbnailStaticUrl;
                }
            }
            dialog.saleItem.color = colorName;
        }
        if (dialog.showSizes && dialog.selectedSize != null) {
            dialog.saleItem.size = dialog.selectedSize.size;
        }
        // The new price is rounded by SaleCurrency and stored on the item before any
        // authorization. The old price goes to PriceUpdateCallback.
        double newPrice = SaleCurrency.getInstance().roundAmount(parseInputQty(dialog.priceEditor.getEditText()));
        double oldPrice = dialog.saleItem.price;
        dialog.saleItem.price = newPrice;
        // The discount is recomputed from the new price against basePrice.
        dialog.recalcDiscount();
        boolean userCanChangePrice = KFTApplication.getInstance().appPrefs().getBoolean("USER_CHANGE_SALE_PRICE", false);
        // A price-only item needs authorization when the option or the USER_CHANGE_SALE_PRICE pref
        // forbids price changes. The method returns here, so the quantity and listener steps don't
        // run.
        if (dialog.saleItem.onlyUpdatePrice && (!dialog.saleOption.changeSalePrice || !userCanChangePrice)) {
            new AuthHelper().showAuthDialog2(dialog.activity, dialog.subscriptions, true, new PriceUpdateCallback(dialog, oldPrice), "", "", true);
            return;
        }
        // In helix mode, a price that matches none of the unit, box, big bag or bag prices is kept
        // as a custom price and tiered pricing is dropped. With a unit price of 5 and a box price
        // of 55, a new price of 4.8 counts as custom.
        if (dialog.helixMode && newPrice != dialog.saleItem.unitPrice && newPrice != dialog.saleItem.boxPrice
                && newPrice != dialog.saleItem.bigBagPrice && newPrice != dialog.saleItem.bagPrice) {
            dialog.saleItem.customPrice = newPrice;
            dialog.saleItem.discardHelix = true;
        }
        double quantity = parseInputQty(dialog.quantityEditor.getEditText());
        // On return lines a positive quantity is negated, so 3 becomes -3; zero and negative input
        // are kept as typed.
        double signedQty = dialog.saleItem.isReturn == 1 && quantity > 0.0 ? -quantity : quantity;
        dialog.saleItem.setSpecQty(dialog.specIndex, signedQty);
        // calcQty recomputes item.number from the spec quantities; the reduction check below needs
        // that number.
        dialog.saleItem.calcQty();
        // When the total number drops and deleteSaleItemAuth is on, SpecQtyCallback is handed to
        // the authorization dialog and the method returns before the listener runs.
        if (dialog.originalQty > dialog.saleItem.number && ConfigManager.getInstance().deleteSaleItemAuth()) {
            new AuthHelper().showAuthDialog2(dialog.activity, dialog.subscriptions, true, new SpecQtyCallback(dialog), "", "", true);
            return;
        }
        // Reached only when no authorization is pending. The chosen spec's sound plays before the
        // listener runs.
        dialog.saleConfirmed = true;
        SoundHelper.playSoundForIndex(dialog.specIndex);
        if (dialog.listener != null) {
            dialog.listener.onPick(dialog.saleItem);
        }
    }

    /**
     * Focus follows the option's changeDiscount. The enabled state follows the
     * USER_CHANGE_SALE_PRICE pref, and only items that are not price-only have it set here.
     */
    private void applyDiscountEditable() {
        discountInput.setFocusable(saleOption.changeDiscount);
        if (!saleItem.onlyUpdatePrice) {
            discountInput.setEnabled(KFTApplication.getInstance().appPrefs().getBoolean("USER_CHANGE_SALE_PRICE", false));
        }
    }

    final void recalcDiscount() {
        // The discount is stored as a negative money amount and percentage. Price 8 against base
        // 10 gives -2 and -20; a base of 0, or a price at or above base, resets both to 0.
        if (saleItem.basePrice > 0 && saleItem.price < saleItem.basePrice) {
            double newDiscountMoney = MathExtend.subtract(saleItem.price, saleItem.basePrice);
            double newDiscountRate = MathExtend.multiply(MathExtend.divide(newDiscountMoney, saleItem.basePrice), 100);
            saleItem.discountPercent = MoneyFormat.formatDigit(newDiscountRate);
            saleItem.discountMoney = newDiscountMoney;
        } else {
            saleItem.discountMoney = 0;
            saleItem.discountPercent = 0;
        }
    }

    /**
     * Re-applies the price lock unless saler editing is on: a priceChangeability of NotChangeable
     * locks the price, and otherwise the option decides. It then builds the HTML title, promo line
     * and image, and binds colours and sizes when product is set.
     */
    final void refreshItemView() {
        String labelHtml;
        String bodyText;
        if (!salerCanEdit) {
            if (saleItem == null || StringUtils.isEmpty(saleItem.priceChangeability) || !saleItem.priceChangeability.equalsIgnoreCase("NotChangeable")) {
                priceEditor.getEditText().setFocusable(saleOption.changeSalePrice);
                priceEditor.setMinusSelected(saleOption.changeSalePrice);
                priceEditor.setPlusSelected(saleOption.changeSalePrice);
            } else {
                priceEditor.getEditText().setFocusable(false);
                priceEditor.setMinusSelected(false);
                priceEditor.setPlusSelected(false);
            }
        }
        labelHtml = saleItem.title;
        // Helix titles list the bag, big bag and box prices in that order, for specs whose packing
        // is above zero. The current spec's label is blue and the price is red, and "、" follows
        // each entry except box.
        if (helixMode) {
            String priceLabelHtml = "";
            if (saleItem.packingBag > 0) {
                priceLabelHtml = priceLabelHtml + highlightIf(specIndex == BarcodeType.BAG - 1, activity.getString(R.string.group_bag_price));
                bodyText = String.format("(%s)", MoneyFormat.formatDouble(saleItem.packingBag));
                priceLabelHtml = priceLabelHtml + wrapWithColor(bodyText + SaleCurrency.getInstance().formatAmount(saleItem.bagPrice), "red") + "、";
            }
            if (saleItem.packingBigBag > 0) {
                priceLabelHtml = priceLabelHtml + highlightIf(specIndex == BarcodeType.BIG_BAG - 1, activity.getString(R.string.group_big_bag_price));
                bodyText = String.format("(%s)", MoneyFormat.formatDouble(saleItem.packingBigBag));
                priceLabelHtml = priceLabelHtml + wrapWithColor(bodyText + SaleCurrency.getInstance().formatAmount(saleItem.bigBagPrice), "red") + "、";
            }
            if (saleItem.packingBox > 0) {
                priceLabelHtml = priceLabelHtml + highlightIf(specIndex == BarcodeType.BOX - 1, activity.getString(R.string.group_box_price));
                bodyText = String.format("(%s)", MoneyFormat.formatDouble(saleItem.packingBox));
                priceLabelHtml = priceLabelHtml + wrapWithColor(bodyText + SaleCurrency.getInstance().formatAmount(saleItem.boxPrice), "red");
            }
            if (priceLabelHtml.length() > 0) {
                labelHtml = labelHtml + "<br/>" + priceLabelHtml;
            }
        } else if (saleOption.enableGroupPrice) {
            String priceLabelHtml = "";
            // The specs are read from last to first. Each known unit code adds its name, its
            // packing in red and a trailing "、".
            if (!ListUtils.isEmpty(saleOption.specs)) {
                List<SaleOptionBean> specs = saleOption.specs;
                ListIterator listIterator = specs.listIterator(specs.size());
                while (listIterator.hasPrevious()) {
                    SaleOptionBean spec = (SaleOptionBean) listIterator.previous();
                    if (spec.code.equalsIgnoreCase("BoxUnit")) {
                        priceLabelHtml = (priceLabelHtml + highlightIf(specIndex == BarcodeType.BOX - 1, spec.name)) +
                                wrapWithColor(String.format("(%s)",
                                        MoneyFormat.formatDouble(saleItem.packingBox)), "red") + "、";
                    } else if (spec.code.equalsIgnoreCase("BigBagUnit")) {
                        priceLabelHtml = (priceLabelHtml + highlightIf(specIndex == BarcodeType.BIG_BAG - 1, spec.name)) +
                                wrapWithColor(String.format("(%s)",
                                        MoneyFormat.formatDouble(saleItem.packingBigBag)), "red") + "、";
                    } else if (spec.code.equalsIgnoreCase("BagUnit")) {
                        priceLabelHtml = (priceLabelHtml + highlightIf(specIndex == BarcodeType.BAG - 1, spec.name)) +
                                wrapWithColor(String.format("(%s)",
                                        MoneyFormat.formatDouble(saleItem.packingBag)), "red") + "、";
                    }
                }
            }
            if (priceLabelHtml.length() > 0) {
                labelHtml = labelHtml + "<br/>" + priceLabelHtml;
            }
        }
        if (!StringUtils.isEmpty(labelHtml)) {
            this.titleView.setText(Html.fromHtml(labelHtml));
        } else {
            this.titleView.setText("");
        }
        this.productNumberView.setText(saleItem.productNumber);
        promoIcon.setVisibility(View.GONE);
        promoView.setVisibility(View.GONE);

        // The promo line needs a positive promo price, both dates, the enablePromoDiscount config,
        // and at least one date not starting with the fixed prefix checked there. It shows only
        // when getDisparityHours between the two dates is positive, and it prints the first ten
        // characters of each date.
        if (saleItem.promoPrice > 0 && !StringUtils.isEmpty(saleItem.promoEndDate) && !StringUtils.isEmpty(saleItem.promoStartDate)) {
            boolean allow = ConfigManager.getInstance().enablePromoDiscount();
            if (allow && (!saleItem.promoStartDate.startsWith("2000-01-01") || !saleItem.promoEndDate.startsWith("2000-01-01"))) {
                float hours = DateUtil.getDisparityHours(saleItem.promoStartDate, saleItem.promoEndDate);
                if (hours > 0) {
                    promoIcon.setVisibility(View.VISIBLE);
                    promoView.setVisibility(View.VISIBLE);
                    promoView.setText(this.activity.getString(R.string.promo) + "：" + saleItem.promoStartDate.substring(0, 10) + " ~ " + saleItem.promoEndDate.substring(0, 10));
                }
            }
        }
        // Shows the item's own picture; bindSkuAttrs may then replace it with the selected
        // colour's image.
        if (!StringUtils.isEmpty(saleItem.pic)) {
            Glide.with(activity).load(saleItem.pic)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(productImage);
        } else {
            productImage.setImageResource(R.drawable.placeholder);
        }
        if (product != null) {
            // Without colour or size display there is nothing more to bind.
            if (!showColors && !showSizes) {
                return;
            }
            if (StringUtils.isEmpty(product.productColorsJson) && StringUtils.isEmpty(product.productSizesJson) && ListUtils.isEmpty(product.productColors) && ListUtils.isEmpty(product.productSizes)) {
                attrsScroll.setVisibility(View.GONE);
                colorList.setVisibility(View.GONE);
                sizeList.setVisibility(View.GONE);
                return;
            }
            // Lists already parsed are bound at once. Otherwise ProductJsonParser parses them in
            // the background and ProductLoadCallback gets the product on the main thread.
            if (product.productColors != null || product.productSizes != null) {
                updateAttrVisibility();
                bindSkuAttrs(product, saleItem);
                return;
            }
            this.subscriptions.add(RxObservable.request("initColors")
                    .map(new ProductJsonParser(this, product))
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ProductLoadCallback(this, activity, product)));
        }
    }

    final void updateAttrVisibility() {
        // The scroll area is shown when either list is in use. Labels are reset to hidden first,
        // so only the enabled attributes' labels and lists reappear.
        attrsScroll.setVisibility(showColors || showSizes ? View.VISIBLE : View.GONE);
        colorLabel.setVisibility(View.GONE);
        sizeLabel.setVisibility(View.GONE);
        if (showColors) {
            colorLabel.setVisibility(View.VISIBLE);
            colorList.setVisibility(View.VISIBLE);
        }
        if (showSizes) {
            sizeLabel.setVisibility(View.VISIBLE);
            sizeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always returns true; its only effect is setting saleConfirmed.
     */
    static boolean markConfirmed(SaleDialog2 dialog) {
        dialog.saleConfirmed = true;
        return true;
    }

    /**
     * Shows the quantity with the cursor at the end, then re-prices it through the helix tiers
     * when they apply.
     */
    final void setQuantity(double newQty) {
        quantityEditor.setValue(MoneyFormat.formatDouble(newQty));
        quantityEditor.getEditText().setSelection(quantityEditor.getEditText().length());
        refreshHelixPrice(newQty);
    }

    /**
     * Records the picked colour and shows its image, falling back to the product images.
     */
    final void setSelectedSku(Product product, SkuAttr selectedColor) {
        this.selectedColor = selectedColor;
        loadProductImage(productImage, selectedColor, product);
    }

    final void setSelectedSize(SkuAttr size) {
        this.selectedSize = size;
    }

    /**
     * Ignores empty readings and calls made before the editors exist. The parsed reading is shown
     * as a toast, as kilograms in the weight label with the current time, and as the new quantity.
     * Setting the quantity text also fires AmountWatcher.
     */
    public final void onWeightReceived(String weightStr) {
        if (quantityEditor != null && !StringUtils.isEmpty(weightStr)) {
            weightStr = ElectronicWeigher.parseReading(weightStr);
            ToastUtil.getInstance().showToast(this.activity, weightStr);
            if (weightLoading != null) {
                weightLoading.setVisibility(View.GONE);
            }
            if (weightText != null) {
                weightText.setText(weightStr + "kg");
            }
            if (weightTimeText != null) {
                weightTimeText.setText(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
            }
            quantityEditor.getEditText().setText(weightStr);
            quantityEditor.selectAll();
        }
    }

    /**
     * These focus handlers move the shared keyboard to the field that gains focus; losing focus
     * leaves it where it is.
     */
    final void focusDiscountKeyboard(boolean hasFocus) {
        if (hasFocus) {
            keyboardHelper.attachTo(discountInput);
        }
    }

    final void setPriceText(double price) {
        priceEditor.setValue(MoneyFormat.formatDouble(price));
    }

    final void focusQuantityKeyboard(boolean hasFocus) {
        if (hasFocus) {
            keyboardHelper.attachTo(quantityEditor.getEditText());
        }
    }

    /**
     * Opens the settings screen with isMeal set to false.
     */
    final void openScaleSettings() {
        Bundle extras = new Bundle();
        extras.putBoolean("isMeal", false);
        UIHelper.jumpActivityWithBundle(activity, SysSettingsActivity.class, extras);
    }

    final void focusPriceKeyboard(boolean hasFocus) {
        if (hasFocus) {
            keyboardHelper.attachTo(priceEditor.getEditText());
        }
    }

    @Override
    public final void dismiss() {
        // The subscriptions are cleared before the window closes, so async product loads don't
        // reach views that are gone.
        subscriptions.clear();
        super.dismiss();
    }
}
