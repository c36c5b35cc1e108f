/*
 * Shows product categories as vertical tabs over a pager of product fragments, and prints shelf
 * labels for products or tag-pool entries. initView asks the presenter to load categories.
 * loadCategory then builds one ProductFragment per category, but only on its first call, and binds
 * the pager and tabs to them; search and the tab buttons then act on the fragment at the pager's
 * current index. The print methods each build a ZPL or EPL command, or a LabelPrintJob, from
 * product fields, offsets and a copy count, and pass the bytes to startPrint. printTags and the
 * test print run their work through Rx schedulers instead of on the calling thread.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravo.util.ByteConverter;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.label.GfaBitmapEncoder;
import com.brivofen.label.TextBitmapBuilder;
import com.brivofen.label.zpl.PrinterCommandEncoder;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.TagPool;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.label2.LabelPrintJob;
import com.brivofen.pos.ui.PrintBaseActivity;
import com.brivofen.pos.ui.adapter.ProductFragmentPagerAdapter;
import com.brivofen.pos.ui.fragment.ProductFragment;
import com.brivofen.pos.ui.presenter.ProductListPresenter;
import com.brivofen.pos2.ui.dialog.TagPoolDialog;
import com.brivofen.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import rx.Observable;

import static com.brivofen.core.util.StringUtils.isEmpty;

/**
 * Extends PrintBaseActivity typed on ProductListPresenter, so mPresenter, mRxManager, mActivity
 * and startPrint are inherited rather than declared here; loadCategory is the ProductListView
 * callback this class supplies.
 */
public class ProductListActivity extends PrintBaseActivity<ProductListPresenter>
        implements ProductListPresenter.ProductListView {

    private final int printMode = 1;

    @BindView(R.id.et_label_multiple)
    ClearEditText etLabelMultiple;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.btn_add_product)
    FrameLayout btnAddProduct;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @BindView(R.id.iv_print_switch)
    ImageView ivPrintSwitch;
    @BindView(R.id.tv_print_setting)
    TextView tvPrintSetting;

    @BindView(R.id.vp_topGroup)
    ViewPager viewPager;
    /**
     * One fragment per category, kept at the same index as fragmentTitles and the pager pages;
     * stays null until loadCategory first runs, so loadProducts and moveToTabRight depend on that
     * call having happened.
     */
    List<ProductFragment> fragments;
    List<String> fragmentTitles;
    @BindView(R.id.tb_indicator)
    VerticalTabLayout tabs;

    TitleHelper titleHelper;

    /**
     * Only read when fragments are created in loadCategory, so a change after the first load does
     * not affect existing pages.
     */
    private int columnCount = 4;   // 列数

    int printZebraCount = 0;

    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.product_list));
        // Only starts category loading; the tab pages are built in loadCategory when the category
        // list comes back.
        mPresenter.loadCategories();

        ivPrintSwitch.setOnClickListener(new PrinterSettingClickListener(this));
        tvPrintSetting.setOnClickListener(new LabelPrintClickListener(this));

        KFTApplication.getInstance().getSettings();
        // Prefills the copy-count field from the PosLabelMultiple setting, default "1"; printTags
        // later parses this field as the label quantity.
        String labelCPIs = SettingHelper.getSettingValue("PosLabelMultiple", "1");
        etLabelMultiple.setText(labelCPIs);

        // Disabling long click keeps the system text-selection menu off the search field; clicks,
        // the IME search action and keys are handled by the listeners below.
        etSearch.setLongClickable(false);
        etSearch.setOnClickListener(new HideKeyboardClickListener(this));
        etSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
        etSearch.setOnKeyListener(new SearchKeyListener(this));

        KFTApplication.getInstance().getSettings();
        // PosAddProduct defaults to false, and GONE removes the add button from layout instead of
        // leaving an empty gap.
        boolean bAddProduct = SettingHelper.getSettingBoolean("PosAddProduct", false);
        btnAddProduct.setVisibility(bAddProduct ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadCategory(List<Category> cates, boolean status) {
        KFTApplication.getInstance().getSettings();
        boolean imageOn = SettingHelper.getSettingBoolean("PosShowProductImage", true);
        int titleMode = KFTApplication.getInstance().getShowTitleMode();
        // Created lazily so that repeated calls keep the same fragment instances.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // The creation loop sits inside this null check, so fragments are built from cates only on
        // the first call; later calls reuse the existing pages and titles and do not read the new
        // list.
        if (fragmentTitles == null) {
            fragmentTitles = new ArrayList<>();
            // Unit-type value from the app configuration, applied to every fragment through
            // setUnitType.
            int mGuiGeNum = KFTApplication.getConf().mSaleOrderGuiGeType;

            for (int i = 0; i < cates.size(); i++) {
                fragmentTitles.add(cates.get(i).name);
                // Each page is keyed by the category's serverId, and every page gets the same
                // image flag, column count and price level (titleMode).
                ProductFragment productFragment = ProductFragment.newInstance(cates.get(i).serverId, imageOn, columnCount, 0);
                productFragment.enablePromoIcon();
                productFragment.enableSelectMode();
                productFragment.disableLoadMore();
                productFragment.setPriceLevel(titleMode);
                productFragment.setUnitType(mGuiGeNum);
                productFragment.setShowProductNumber(true);
                productFragment.setProductClickListener(new ProductItemClickListener(this));
                fragments.add(productFragment);
            }
        }

        // A new adapter is made on every call, with the titles copied into an array sized to the
        // list, so titles line up with fragments by index.
        ProductFragmentPagerAdapter mProductPagerAdapter = new ProductFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                fragmentTitles.toArray(new String[fragmentTitles.size()]));

        viewPager.setAdapter(mProductPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(mProductPagerAdapter);
        viewPager.getAdapter().notifyDataSetChanged();

        // Resets to the first page after the data change, so every reload shows the first
        // category.
        viewPager.setCurrentItem(0);
        // Tabs are bound only after the adapter is set, so they take their count and titles from
        // the adapter built above.
        tabs.setupWithViewPager(viewPager);

        tabs.a(new ProductTabAdapter(this));

        // A listener is added on each call, so a second call to loadCategory adds a second
        // listener alongside the first.
        viewPager.addOnPageChangeListener(new ProductPageChangeListener(this));
    }

    /**
     * 加载商品
     */
    final void loadProducts(boolean bNetwork, String search) {
        // The pager's current index is used directly as the fragment index, so this relies on
        // fragments holding one entry per page.
        int titleIndex = viewPager.getCurrentItem();
        ProductFragment productFragment = fragments.get(titleIndex);
        // Resetting to the first page before searching makes a new query start from its first
        // result page instead of continuing the previous one.
        productFragment.useFirstPage();
        productFragment.search(bNetwork, search);
    }

    /**
     * 输出标签
     *
     * @param fromTagPool 来自标签池
     * @param products    商品列表
     * @param pools       标签列表
     */
    final void printTags(boolean fromTagPool, List<Product> products, List<TagPool> pools) {
        // An empty field counts as 1; text that is not an integer makes Integer.parseInt throw
        // here, before any printing starts. For example "3" gives labelQty 3.
        String qty = etLabelMultiple.getText().toString();
        int labelQty = Integer.parseInt(isEmpty(qty) ? "1" : qty);
        // just("1") emits one item only to trigger the map once; LabelPrintTask does the printing
        // inside that map step, and ChooseProductCheckCallback receives the same products list.
        // The subscription is added to mRxManager.
        mRxManager.add(Observable.just("1").map(new LabelPrintTask(this, fromTagPool, pools, products, labelQty))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ChooseProductCheckCallback(this, mActivity, products)));
    }

    /**
     * Builds one ZPL label (^XA to ^XZ): product title drawn as a bitmap, then a price line, then
     * a Code 128 barcode, all shifted by the given offsets in dots.
     */
    void printZplLabel(Product product, int leftOffset, int topOffset, int copies) {
        String barcode = product.barcode1;
        // Falls back to productNumber when the product has no barcode1, so the barcode field is
        // never empty unless both are.
        if (StringUtils.isEmpty(barcode)) {
            barcode = product.productNumber;
        }
        String priceText = "FOGY AR:" + MoneyFormat.formatDouble(product.unitPrice)
                + KFTApplication.getConf().mSaleOrderCurrency;
        // Base position: with leftOffset 10 and topOffset 0, x is 50 and y is 5; after the +15
        // below, the price goes at y 70 and the barcode at y 120.
        int y = 5 + topOffset;
        int x = 40 + leftOffset;
        PrinterCommandBuilder command = new PrinterCommandBuilder();
        command.setCharset("UTF-8");
        command.addCommand("^XA");
        command.addCommand("^JR");
        command.addCommand("^LH10,5");
        // This field origin places the title graphic emitted below; if the title is empty, no
        // graphic follows it.
        command.addCommand("^FO" + x + "," + y);
        String title = TitleHelper.productTitle(product, KFTApplication.getInstance().getShowTitleMode());
        if (!StringUtils.isEmpty(title)) {
            // 商品名称以图片方式打印
            TextBitmapBuilder bitmapBuilder = new TextBitmapBuilder(500, 120);
            // Titles over 24 characters are split once: the first 24 go on line one and the whole
            // remainder on line two. A 30-character title becomes 24 + 6; a 60-character one
            // becomes 24 + 36.
            if (title.length() > 24) {
                bitmapBuilder.addLine(title.substring(0, 24), 30);
                title = title.substring(24);
            }
            bitmapBuilder.addLine(title, 30);
            // Adds a 10-unit blank line below the text in the bitmap.
            bitmapBuilder.addLine("", 10);
            Bitmap bitmap = bitmapBuilder.build();
            GfaBitmapEncoder converter = new GfaBitmapEncoder(mActivity);
            converter.disableCompression();
            converter.setThreshold(50);
            // An encoding failure is only logged; the label is still printed with price and
            // barcode but no title.
            try {
                command.addCommand(converter.encodeBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        y += 15;
        command.addCommand("^FO" + x + "," + (y + 50) + "^A0N,40,35^FD" + priceText + "^FS");
        command.addCommand("^FO" + x + "," + (y + 100) + "^BY1,2,40^BCN,50,Y,N,N^FD" + barcode + "^FS");
        command.addCommand("^XZ");
        // A count of 0 is treated as one copy. A negative count skips the loop below and sends an
        // empty buffer.
        if (copies == 0) {
            copies = 1;
        }
        if (copies == 1) {
            startPrint(command.getCommand());
            return;
        }
        // Several copies are sent as repeated complete ^XA..^XZ blocks in one buffer; copies 3
        // sends three identical labels in a single startPrint call.
        Vector<Byte> data = new Vector<>();
        for (int i = 0; i < copies; i++) {
            data.addAll(command.getCommand());
        }
        startPrint(data);
    }

    /**
     * Same layout as printZplLabel, plus ^LL and ^PW from labelLength and printWidth, a smaller
     * 400x100 title bitmap, and a barcode with module width 2 instead of 1.
     */
    void printZplLabelWithSize(Product product, int leftOffset, int topOffset, int copies, int labelLength, int printWidth) {
        int y = 5 + topOffset;
        int x = 40 + leftOffset;
        String barcode = product.barcode1;
        if (StringUtils.isEmpty(barcode)) {
            barcode = product.productNumber;
        }
        String priceText = "FOGY AR:" + MoneyFormat.formatDouble(product.unitPrice)
                + KFTApplication.getConf().mSaleOrderCurrency;
        PrinterCommandBuilder command = new PrinterCommandBuilder();
        command.setCharset("UTF-8");
        command.addCommand("^XA");
        command.addCommand("^JR");
        command.addCommand("^LL" + labelLength + "^PW" + printWidth);
        command.addCommand("^LH10,5");
        command.addCommand("^FO" + x + "," + y);
        String title = TitleHelper.productTitle(product, KFTApplication.getInstance().getShowTitleMode());
        if (!StringUtils.isEmpty(title)) {
            TextBitmapBuilder bitmapBuilder = new TextBitmapBuilder(400, 100);
            if (title.length() > 24) {
                bitmapBuilder.addLine(title.substring(0, 24), 30);
                title = title.substring(24);
            }
            bitmapBuilder.addLine(title, 30);
            bitmapBuilder.addLine("", 10);
            Bitmap bitmap = bitmapBuilder.build();
            GfaBitmapEncoder converter = new GfaBitmapEncoder(mActivity);
            converter.disableCompression();
            converter.setThreshold(50);
            try {
                command.addCommand(converter.encodeBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        y += 15;
        command.addCommand("^FO" + x + "," + (y + 50) + "^A0N,40,35^FD" + priceText + "^FS");
        command.addCommand("^FO" + x + "," + (y + 100) + "^BY2,2,50^BCN,50,Y,N,N^FD" + barcode + "^FS");
        command.addCommand("^XZ");
        if (copies == 0) {
            copies = 1;
        }
        if (copies == 1) {
            startPrint(command.getCommand());
            return;
        }
        Vector<Byte> data = new Vector<>();
        for (int i = 0; i < copies; i++) {
            data.addAll(command.getCommand());
        }
        startPrint(data);
    }

    /**
     * Header lines, product number, price with thousands separators, then a 100-dot-high barcode,
     * with the label home at 0,0 and x at 5 plus leftOffset. barcode1 is used as is, with no
     * fallback to productNumber.
     */
    void printZplNumberLabelLarge(Product product, String header, int leftOffset, int topOffset, int copies) {
        String numberText = "KOD:" + product.productNumber;
        String priceText = "FOGY AR:" + MoneyFormat.addThousandSeparator(MoneyFormat.formatDouble(product.unitPrice))
                + KFTApplication.getInstance().replaceCurrency2(KFTApplication.getConf().mSaleOrderCurrency);
        String barcode = product.barcode1;
        PrinterCommandBuilder command = new PrinterCommandBuilder();
        command.setCharset("UTF-8");
        command.addCommand("^XA");
        command.addCommand("^JR");
        command.addCommand("^LH0,0");
        int y = topOffset + 5;
        int x = 5 + leftOffset;
        if (!StringUtils.isEmpty(header)) {
            // Each newline-separated header line gets its own field, 26 dots apart, and y is not
            // advanced after the last line. With three lines and topOffset 0, lines land at y 5,
            // 31 and 57, the number at 87, the price at 147 and the barcode at 202.
            String[] lines = header.split("\n");
            if (lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    command.addCommand("^FO" + x + "," + y + "^AFN,26,14^FD" + lines[i] + "^FS");
                    if (i + 1 != lines.length) {
                        y += 26;
                    }
                }
            }
        }
        command.addCommand("^FO" + x + "," + (y + 30) + "^A0N,40,35^FD" + numberText + "^FS");
        command.addCommand("^FO" + x + "," + (y + 90) + "^A0N,40,35^FD" + priceText + "^FS");
        y += 145;
        command.addCommand("^FO" + x + "," + y + "^BY2,2,50^BCN,100,Y,N,N^FD" + barcode + "^FS");
        command.addCommand("^XZ");
        // Even a single copy goes through the Vector loop here, so copies 1 sends one block.
        if (copies == 0) {
            copies = 1;
        }
        Vector<Byte> data = new Vector<>();
        for (int i = 0; i < copies; i++) {
            data.addAll(command.getCommand());
        }
        startPrint(data);
    }

    /**
     * Builds EPL labels, one command set per product, using the base currency name and decimals
     * from the NEW_APP_GLOBAL preferences and the PosLabelSpec setting in the form
     * type-dimensions.
     */
    void printEplLabels(List<Product> products, int leftOffset, int topOffset, int copies) {
        SharePreferenceUtils preferences = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
        String currencyName = preferences.getString("baseCurrencyName", "");
        int decimals = preferences.getInt("baseCurrencyDecimals", 2);
        KFTApplication.getInstance().getSettings();
        String spec = SettingHelper.getSettingValue("PosLabelSpec", "1-70*40");
        if (StringUtils.isEmpty(spec)) {
            spec = "1-70*40*2";
        }
        // Only the part before the first "-" is read as the spec type; a non-numeric type throws
        // NumberFormatException.
        int specType = Integer.parseInt(spec.split("-")[0]);
        PrinterCommandBuilder command = new PrinterCommandBuilder();
        // 偏移量按每毫米8点换算
        int x = leftOffset * 8;
        int y = topOffset * 8;
        int width = 400;
        int height;
        if (specType == 6) {
            try {
                // Turns "*" into "A" before splitting, so "6-60*40*30" gives sizes 60, 40, 30:
                // width becomes 40*8 = 320 and height 30*8 = 240. A spec with only two sizes fails
                // at sizes[2], which leaves width at 400 and sets height to 24.
                String[] sizes = spec.split("-")[1].replace("*", "A").split("A");
                int labelWidth = Integer.parseInt(sizes[1]) * 8;
                height = Integer.parseInt(sizes[2]) * 8;
                width = labelWidth;
            } catch (Exception e) {
                height = 24;
            }
        } else {
            // Every type other than 6 uses width 400 and height 24.
            height = 24;
        }
        // Type 6 uses larger fonts and spacing: titles at y and y+30, price at y+50, and a 70-dot
        // barcode at y+80. Other types use y, y+15, y+30 and a 50-dot barcode at y+50.
        if (specType == 6) {
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                String title1 = product.title1;
                String title2 = product.title2;
                // When both titles are empty, the product number is printed as the first title
                // line.
                if (StringUtils.isEmpty(product.title1) && StringUtils.isEmpty(product.title2)) {
                    title1 = product.productNumber;
                }
                String code = product.productNumber;
                // The opposite order from the ZPL methods: barcode1 wins when present, otherwise
                // productNumber.
                if (!StringUtils.isEmpty(product.barcode1)) {
                    code = product.barcode1;
                }
                String priceText = MoneyFormat.formatDigitToStr(product.unitPrice, decimals) + currencyName;
                // N, Q, A, B and P are EPL lines joined with CRLF; Q is built from the width and
                // height computed above.
                String label = "N\r\nQ" + width + "," + height + "\r\n";
                if (!StringUtils.isEmpty(title1)) {
                    // Double quotes inside titles are backslash-escaped so they do not end the EPL
                    // string field; the price and code are not escaped.
                    label = label + "A" + x + "," + y + ",0,3,1,1,N,\"" + title1.replace("\"", "\\\"") + "\"\r\n";
                }
                if (!StringUtils.isEmpty(title2)) {
                    label = label + "A" + x + "," + (y + 30) + ",0,3,1,1,N,\"" + title2.replace("\"", "\\\"") + "\"\r\n";
                }
                label = label + "A" + x + "," + (y + 50) + ",0,4,2,1,N,\"" + priceText + "\"\r\n";
                // copies goes straight into the P line, so unlike the ZPL methods a count of 0 is
                // not raised to 1.
                command.add(label + "B" + x + "," + (y + 80) + ",0,1,2,1,70,B,\"" + code + "\"\r\nP" + copies + "\r\n");
                // startPrint is called inside the loop, once per product.
                startPrint(command.getCommand());
            }
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            String title1 = product.title1;
            String title2 = product.title2;
            if (StringUtils.isEmpty(product.title1) && StringUtils.isEmpty(product.title2)) {
                title1 = product.productNumber;
            }
            String code = product.productNumber;
            if (!StringUtils.isEmpty(product.barcode1)) {
                code = product.barcode1;
            }
            String priceText = MoneyFormat.formatDigitToStr(product.unitPrice, decimals) + currencyName;
            String label = "N\r\nQ" + width + "," + height + "\r\n";
            if (!StringUtils.isEmpty(title1)) {
                label = label + "A" + x + "," + y + ",0,2,1,1,N,\"" + title1.replace("\"", "\\\"") + "\"\r\n";
            }
            if (!StringUtils.isEmpty(title2)) {
                label = label + "A" + x + "," + (y + 15) + ",0,2,1,1,N,\"" + title2.replace("\"", "\\\"") + "\"\r\n";
            }
            label = label + "A" + x + "," + (y + 30) + ",0,3,2,1,N,\"" + priceText + "\"\r\n";
            command.add(label + "B" + x + "," + (y + 50) + ",0,1,2,1,50,B,\"" + code + "\"\r\nP" + copies + "\r\n");
            startPrint(command.getCommand());
        }
    }

    /**
     * Builds a large ZPL price label. An active promotion shows the promo price, its period and
     * the regular price; otherwise only the regular price is shown, with a quantity and per-unit
     * price line and a barcode.
     */
    void printZplPromoLabel(Product product, int leftOffset, int topOffset, int copies) {
        String currency = KFTApplication.getConf().mSaleOrderCurrency;
        String barcode = product.barcode1;
        if (StringUtils.isEmpty(barcode)) {
            barcode = product.productNumber;
        }
        double packing;
        // A packing count of zero or less is read as 1, so the per-piece division below never
        // divides by zero.
        if (product.packingDb <= 0.0) {
            packing = 1.0;
        } else {
            packing = product.packingDb;
        }
        double unitWeight = product.unitWeight;
        double unitVolume = product.unitVolume;
        String quantityText = "";
        String unitPriceText = "";
        String promoText = "";
        // Weight takes priority over volume, and volume over packing. Weights under 1 are shown in
        // grams: 0.25 gives "250g", and with unitPrice 500 the per-kilogram price is 500 / 0.25 =
        // 2000.
        if (unitWeight > 0.0) {
            if (unitWeight < 1.0) {
                quantityText = "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(unitWeight * 1000.0, 3)) + "g";
            } else {
                quantityText = "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(unitWeight, 3)) + "Kg";
            }
            SaleCurrency.getInstance();
            unitPriceText = "1KG=" + SaleCurrency.formatDecimal(product.unitPrice / unitWeight);
        } else if (!(unitVolume > 0.0)) {
            if (packing > 0.0) {
                quantityText = "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(packing, 3)) + "DB";
                SaleCurrency.getInstance();
                unitPriceText = "1DB=" + SaleCurrency.formatDecimal(product.unitPrice / packing);
            }
        } else {
            double volume = unitVolume * 1000.0;
            quantityText = "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(volume, 3)) + "L";
            SaleCurrency.getInstance();
            unitPriceText = "1L=" + SaleCurrency.formatDecimal(product.unitPrice / volume);
        }
        double unitPrice = product.unitPrice;
        double promoPrice = product.promoPrice;
        String promoStartDate = product.promoStartDate;
        String promoEndDate = product.promoEndDate;
        boolean promoActive;
        boolean openEnded;
        // Needs a positive promo price and both dates non-empty; otherwise the regular price is
        // printed and no promo line is added.
        if (promoPrice > 0.0 && !StringUtils.isEmpty(promoEndDate) && !StringUtils.isEmpty(promoStartDate)) {
            // 起止日期均为 2000-01-01 表示不限期
            if (promoStartDate.startsWith("2000-01-01") && promoEndDate.startsWith("2000-01-01")) {
                promoActive = true;
                openEnded = true;
            } else {
                String curDateStr = DateUtil.getCurDateStr("yyyy-MM-dd");
                // The promotion counts as active only when both distances from
                // DateUtil.twoDateDistance are zero or more, so the start and end days are both
                // included.
                int daysSinceStart = DateUtil.twoDateDistance(promoStartDate, curDateStr);
                int daysUntilEnd = DateUtil.twoDateDistance(curDateStr, promoEndDate);
                if (daysSinceStart >= 0 && daysUntilEnd >= 0) {
                    promoActive = true;
                } else {
                    // Outside the period, promoPrice is replaced by unitPrice, so the non-promo
                    // branch below prints the regular price.
                    promoPrice = unitPrice;
                    promoActive = false;
                }
                openEnded = false;
            }
        } else {
            promoPrice = unitPrice;
            promoActive = false;
            openEnded = false;
        }
        String priceText;
        if (promoActive) {
            SaleCurrency.getInstance();
            priceText = "Akcios ar:" + SaleCurrency.formatDecimal(promoPrice);
            // Takes characters 2 to 9 of the yyyy-MM-dd form, giving a two-digit year, month and
            // day joined by dots; both date strings must be at least 10 characters long or
            // substring throws.
            String startText = promoStartDate.substring(2, 10).replace("-", ".");
            // An open-ended promotion shows only the start date followed by "-".
            String periodText = openEnded ? startText + "-" : startText + "-" + promoEndDate.substring(2, 10).replace("-", ".");
            SaleCurrency.getInstance();
            promoText = periodText + " Fogy ar:" + SaleCurrency.formatDecimal(product.unitPrice);
        } else {
            // The regular price uses MoneyFormat plus the currency code, while promo prices use
            // SaleCurrency.formatDecimal with no currency suffix.
            priceText = "Fogy ar:" + MoneyFormat.formatDouble(promoPrice) + currency;
        }
        PrinterCommandBuilder command = new PrinterCommandBuilder();
        command.setCharset("UTF-8");
        // The title graphic is placed at x 0, while the text and barcode fields below use
        // leftOffset as x.
        command.addCommand("^XA^FO0," + topOffset + ")");
        String title = TitleHelper.productTitle(product, KFTApplication.getInstance().getShowTitleMode());
        if (!StringUtils.isEmpty(title)) {
            TextBitmapBuilder bitmapBuilder = new TextBitmapBuilder(570, 160);
            // Title lines are split at 45 characters here, with a 22-unit line height and a
            // 570x160 bitmap.
            if (title.length() > 45) {
                bitmapBuilder.addLine(title.substring(0, 45), 22);
                title = title.substring(45);
            }
            bitmapBuilder.addLine(title, 22);
            bitmapBuilder.addLine("", 5);
            Bitmap bitmap = bitmapBuilder.build();
            GfaBitmapEncoder converter = new GfaBitmapEncoder(mActivity);
            converter.disableCompression();
            converter.setThreshold(70);
            try {
                command.addCommand(converter.encodeBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With topOffset 10, y is 15: price at 65, promo line at 120, quantity line at 160, and
        // the 70-dot barcode at 195.
        int y = 5 + topOffset;
        command.addCommand("^FO" + leftOffset + "," + (y + 50) + "^A0N,80,70^FD" + priceText + "^FS");
        if (!StringUtils.isEmpty(promoText)) {
            command.addCommand("^FO" + leftOffset + "," + (y + 105) + "^A0N,35,35^FD" + promoText + "^FS");
        }
        // Printed even when both texts are empty, which leaves just the two separating spaces.
        command.addCommand("^FO" + leftOffset + "," + (y + 145) + "^A0N,35,35^FD" + quantityText + "  " + unitPriceText + "^FS");
        y += 180;
        command.addCommand("^FO" + leftOffset + "," + y + "^BY2,2,50^BCN,70,Y,N,N^FD" + barcode + "^FS");
        command.addCommand("^XZ");
        if (copies == 0) {
            copies = 1;
        }
        if (copies == 1) {
            startPrint(command.getCommand());
            return;
        }
        Vector<Byte> data = new Vector<>();
        for (int i = 0; i < copies; i++) {
            data.addAll(command.getCommand());
        }
        startPrint(data);
    }

    /**
     * Smaller version of printZplNumberLabelLarge: label home at 10,5, x at 40 plus leftOffset, no
     * thousands separator, and the currency code unchanged. Spacing is tighter: number at y+30,
     * price at y+60, and a 50-dot barcode at y+95 after the last header line.
     */
    void printZplNumberLabel(Product product, String header, int leftOffset, int topOffset, int copies) {
        String numberText = "KOD:" + product.productNumber;
        String priceText = "FOGY AR:" + MoneyFormat.formatDouble(product.unitPrice)
                + KFTApplication.getConf().mSaleOrderCurrency;
        String barcode = product.barcode1;
        PrinterCommandBuilder command = new PrinterCommandBuilder();
        command.setCharset("UTF-8");
        command.addCommand("^XA");
        command.addCommand("^JR");
        command.addCommand("^LH10,5");
        int y = 5 + topOffset;
        int x = 40 + leftOffset;
        if (!StringUtils.isEmpty(header)) {
            String[] lines = header.split("\n");
            if (lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    command.addCommand("^FO" + x + "," + y + "^AFN,26,14^FD" + lines[i] + "^FS");
                    if (i + 1 != lines.length) {
                        y += 26;
                    }
                }
            }
        }
        command.addCommand("^FO" + x + "," + (y + 30) + "^A0N,30,25^FD" + numberText + "^FS");
        command.addCommand("^FO" + x + "," + (y + 60) + "^A0N,40,35^FD" + priceText + "^FS");
        y += 95;
        command.addCommand("^FO" + x + "," + y + "^BY2,2,50^BCN,50,Y,N,N^FD" + barcode + "^FS");
        command.addCommand("^XZ");
        if (copies == 0) {
            copies = 1;
        }
        Vector<Byte> data = new Vector<>();
        for (int i = 0; i < copies; i++) {
            data.addAll(command.getCommand());
        }
        startPrint(data);
    }

    /**
     * Same promotion, quantity and price logic as printZplPromoLabel, with a narrower title bitmap
     * and smaller fonts and spacing for a smaller label.
     */
    void printZplPromoLabelSmall(Product product, int leftOffset, int topOffset, int copies) {
        String currency = KFTApplication.getConf().mSaleOrderCurrency;
        String barcode = product.barcode1;
        if (StringUtils.isEmpty(barcode)) {
            barcode = product.productNumber;
        }
        double packing;
        if (product.packingDb <= 0.0) {
            packing = 1.0;
        } else {
            packing = product.packingDb;
        }
        double unitWeight = product.unitWeight;
        double unitVolume = product.unitVolume;
        String quantityText = "";
        String unitPriceText = "";
        String promoText = "";
        if (unitWeight > 0.0) {
            if (unitWeight < 1.0) {
                quantityText = "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(unitWeight * 1000.0, 3)) + "g";
            } else {
                quantityText = "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(unitWeight, 3)) + "Kg";
            }
            SaleCurrency.getInstance();
            unitPriceText = "1KG=" + SaleCurrency.formatDecimal(product.unitPrice / unitWeight);
        } else if (!(unitVolume > 0.0)) {
            if (packing > 0.0) {
                quantityText = "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(packing, 3)) + "DB";
                SaleCurrency.getInstance();
                unitPriceText = "1DB=" + SaleCurrency.formatDecimal(product.unitPrice / packing);
            }
        } else {
            double volume = unitVolume * 1000.0;
            quantityText = "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(volume, 3)) + "L";
            SaleCurrency.getInstance();
            unitPriceText = "1L=" + SaleCurrency.formatDecimal(product.unitPrice / volume);
        }
        double unitPrice = product.unitPrice;
        double promoPrice = product.promoPrice;
        String promoStartDate = product.promoStartDate;
        String promoEndDate = product.promoEndDate;
        boolean promoActive;
        boolean openEnded;
        if (promoPrice > 0.0 && !StringUtils.isEmpty(promoEndDate) && !StringUtils.isEmpty(promoStartDate)) {
            // 起止日期均为 2000-01-01 表示不限期
            if (promoStartDate.startsWith("2000-01-01") && promoEndDate.startsWith("2000-01-01")) {
                promoActive = true;
                openEnded = true;
            } else {
                String curDateStr = DateUtil.getCurDateStr("yyyy-MM-dd");
                int daysSinceStart = DateUtil.twoDateDistance(promoStartDate, curDateStr);
                int daysUntilEnd = DateUtil.twoDateDistance(curDateStr, promoEndDate);
                if (daysSinceStart >= 0 && daysUntilEnd >= 0) {
                    promoActive = true;
                } else {
                    promoPrice = unitPrice;
                    promoActive = false;
                }
                openEnded = false;
            }
        } else {
            promoPrice = unitPrice;
            promoActive = false;
            openEnded = false;
        }
        String priceText;
        if (promoActive) {
            SaleCurrency.getInstance();
            priceText = "Akcios ar:" + SaleCurrency.formatDecimal(promoPrice);
            String startText = promoStartDate.substring(2, 10).replace("-", ".");
            String periodText = openEnded ? startText + "-" : startText + "-" + promoEndDate.substring(2, 10).replace("-", ".");
            SaleCurrency.getInstance();
            promoText = periodText + " Fogy ar:" + SaleCurrency.formatDecimal(product.unitPrice);
        } else {
            priceText = "Fogy ar:" + MoneyFormat.formatDouble(promoPrice) + currency;
        }
        PrinterCommandBuilder command = new PrinterCommandBuilder();
        command.setCharset("UTF-8");
        command.addCommand("^XA^FO0," + topOffset + ")");
        String title = TitleHelper.productTitle(product, KFTApplication.getInstance().getShowTitleMode());
        if (!StringUtils.isEmpty(title)) {
            TextBitmapBuilder bitmapBuilder = new TextBitmapBuilder(540, 140);
            // Lines are split at 50 characters and each one is prefixed with 19 spaces, which
            // indents the text inside the 540x140 bitmap.
            if (title.length() > 50) {
                bitmapBuilder.addLine("                   " + title.substring(0, 50), 20);
                title = title.substring(50);
            }
            bitmapBuilder.addLine("                   " + title, 20);
            bitmapBuilder.addLine("", 3);
            Bitmap bitmap = bitmapBuilder.build();
            GfaBitmapEncoder converter = new GfaBitmapEncoder(mActivity);
            converter.disableCompression();
            converter.setThreshold(70);
            try {
                command.addCommand(converter.encodeBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With topOffset 10, y is 15: price at 65, promo line at 100, quantity line at 140, and
        // barcode at 175.
        int y = topOffset + 5;
        command.addCommand("^FO" + leftOffset + "," + (y + 50) + "^A0N,80,70^FD" + priceText + "^FS");
        if (!StringUtils.isEmpty(promoText)) {
            command.addCommand("^FO" + leftOffset + "," + (y + 85) + "^A0N,25,25^FD" + promoText + "^FS");
        }
        command.addCommand("^FO" + leftOffset + "," + (y + 125) + "^A0N,25,25^FD" + quantityText + "  " + unitPriceText + "^FS");
        y += 160;
        command.addCommand("^FO" + leftOffset + "," + y + "^BY2,2,50^BCN,70,Y,N,N^FD" + barcode + "^FS");
        command.addCommand("^XZ");
        if (copies == 0) {
            copies = 1;
        }
        if (copies == 1) {
            startPrint(command.getCommand());
            return;
        }
        Vector<Byte> data = new Vector<>();
        for (int i = 0; i < copies; i++) {
            data.addAll(command.getCommand());
        }
        startPrint(data);
    }

    /**
     * Prints one LabelPrintJob per product, configured from the label settings, and deletes the
     * matching tag-pool entry after each product when pools were passed in.
     */
    final void print(List<Product> productList, List<TagPool> tagPools, int labelmultiple) {
        KFTApplication.getInstance().getSettings();
        String labelSpec = SettingHelper.getSettingValue("PosLabelSpec", "1-70*40");
        if (isEmpty(labelSpec)) {
            labelSpec = "1-70*40";
        }
        // Keeps the dimensions after the "-": the default "1-70*40" becomes "70*40", then the
        // split below gives labelSpec "70" and labelLength "40". A spec without "-" or "*" throws
        // ArrayIndexOutOfBoundsException.
        labelSpec = labelSpec.split("-")[1];
        int index = 0;
        String headingSerial = SettingHelper.getSettingValue("PosLabelNumberPrefix", "货号");
        String headingName = SettingHelper.getSettingValue("PosLabelTitlePrefix", "品名");
        String headingSpec = SettingHelper.getSettingValue("PosLabelGuiGePrefix", "规格");
        String headingPrice = SettingHelper.getSettingValue("PosLabelPricePrefix", "金额");
        SettingHelper.getSettingValue("PosLabelMultiple", "1");
        String strPriceOffset = SettingHelper.getSettingValue("PosLabelFloatPrice", "0");
        String strLeftoffset = SettingHelper.getSettingValue("PosLabelLeftMargin", "0");
        String strGapSize = SettingHelper.getSettingValue("PosLabelGap", "2");
        boolean showTitle = SettingHelper.getSettingBoolean("PosLabelTitle", false);
        boolean showTitle1 = SettingHelper.getSettingBoolean("PosLabelTitle1", false);
        boolean showGuiGe = SettingHelper.getSettingBoolean("PosLabelGuiGe", false);

        boolean bTypeOneSize = SettingHelper.getSettingValue("PosLabelType", "").equalsIgnoreCase("1");
        boolean showWholesalePrice = SettingHelper.getSettingBoolean("PosLabelWholesalePrice", false);

        String[] wallis = labelSpec.split("\\*");
        labelSpec = wallis[0];
        String labelLength = wallis[1];
        KFTApplication.getInstance().getSettings();
        String wholesale = SettingHelper.getSettingValue("PosLabelTemplate", "");
        // The template setting is numbered from 1 before the "_", so "3_x" selects index 2; an
        // empty setting keeps index 0.
        if (!isEmpty(wholesale)) {
            index = Integer.parseInt(wholesale.split("_")[0]) - 1;
        }
        final String shortCompany = SettingHelper.getSettingValue("PosLabelShortCompany", "SHOPCO");
        boolean tagPool = !ListUtils.isEmpty(tagPools);
        Product product;
        LabelPrintJob labelPrinter;
        for (int i = 0; i < productList.size(); i++) {
            product = productList.get(i);
            labelPrinter = new LabelPrintJob(mActivity, product);
            labelPrinter.getFormatter().setSupplierName(shortCompany);
            // Every numeric setting is parsed again for each product; a non-numeric value throws
            // and stops the loop, leaving later products unprinted.
            labelPrinter.configure(Integer.parseInt(labelSpec), Integer.parseInt(labelLength)
                    , Integer.parseInt(strGapSize)
                    , labelmultiple, headingSerial, headingName, headingSpec, headingPrice, showTitle, showTitle1, showGuiGe, showWholesalePrice, bTypeOneSize,
                    Double.parseDouble(strPriceOffset));
            labelPrinter.setLabelType(index);
            labelPrinter.setOffset(Integer.parseInt(strLeftoffset));

            // The job's command is encoded by PrinterCommandEncoder and converted to bytes before
            // being sent under the PRINT_KEY3 key.
            startPrint(ByteConverter.toBytes(PrinterCommandEncoder.encode(labelPrinter.buildPrinter().getCommand())), "PRINT_KEY3");
            if (tagPool) {
                // 删除标签池
                try {
                    // The pool entry at the same index as the product is deleted, so tagPools must
                    // run parallel to productList; any failure here, including an index past its
                    // end, is swallowed so printing continues.
                    DBHelper.getInstance().deleteTagPool(tagPools.get(i));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK shows a toast; other codes and cancelled results do
        // nothing after the superclass has handled them.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    ToastUtil.getInstance().showToast(mActivity, getString(R.string.labeler_switched), true);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard bound to etSearch before the superclass tears the activity down.
        UIHelper.hideSystemKeyBoard(etSearch);
        super.onDestroy();
    }

    /**
     * 搜索
     */
    final boolean onSearchAction(int actionId) {
        // Only the IME search action is handled, and it is consumed even when the text is empty,
        // in which case nothing is loaded. Other actions return false so default handling still
        // runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CustomKeyboardController.hideSystemSoftInput(mActivity, etSearch);
            String search = etSearch.getText().toString();
            if (!isEmpty(search)) {
                // The query is kept as the field's tag and searched locally (bNetwork false) in
                // the current category page.
                etSearch.setTag(search);
                loadProducts(false, search);
            }
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_close)
    public void close(View v) {
        terminate(v);
    }

    @OnClick(R.id.btn_print)
    public void print(View v) {
        // Passes an empty product list and no pools, so the product choice is left to
        // LabelPrintTask and ChooseProductCheckCallback.
        printTags(false, new ArrayList<Product>(), null);
    }

    @OnClick(R.id.btn_tag_pool)
    public void tagPool(View v) {
        String title = getString(R.string.tag_pool);
        // Opens with an empty starting selection; TagPoolSelectCallback receives what the user
        // picks.
        TagPoolDialog tag_dialog = TagPoolDialog.showTagPoolDialog(mActivity, title, new TagPoolSelectCallback(this), new ArrayList<>());
        tag_dialog.setTitleText(title);
        tag_dialog.show();
    }

    @OnClick(R.id.btn_add_tag)
    public void addTagPool(View v) {
        // SaveTagPoolsFunc runs inside the Rx map under RxSchedulers.applySchedulers(), and
        // AddedToastCallback reports the result; the subscription is kept in mRxManager.
        mRxManager.add(Observable.just("addTagPool").map(new SaveTagPoolsFunc(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new AddedToastCallback(this, mActivity)));
    }

    @OnClick(R.id.btn_add_product)
    public void addProduct(View v) {
        UIHelper.jumpActivity(mActivity, AddProductActivity.class);
    }

    @OnClick(R.id.btn_tab_left)
    public void moveToTabLeft(View view) {
        // Clamps at the first tab, so pressing left on page 0 stays on page 0.
        int i = viewPager.getCurrentItem() - 1;
        if (i < 0) {
            i = 0;
        }
        viewPager.setCurrentItem(i);
    }

    @OnClick(R.id.btn_tab_right)
    public void moveToTabRight(View view) {
        int i = viewPager.getCurrentItem() + 1;
        // Clamps at the last fragment index; this reads fragments, so loadCategory must have run
        // first.
        int maxIndex = fragments.size() - 1;
        if (i > maxIndex) {
            i = maxIndex;
        }
        viewPager.setCurrentItem(i);
    }

    @OnClick(R.id.tv_print_zebra)
    public void printZebra(View view) {
        printZebraCount++;
        printZebraCount = 1;
        // Runs a TestLabelPrintTask through the print-specific schedulers, with
        // EmptyResponseCallback as the subscriber.
        Observable.just("1").map(new TestLabelPrintTask(this))
                .compose(RxSchedulers.applyPrintSchedulers())
                .subscribe(new EmptyResponseCallback(this, mActivity));
    }
}
