/*
 * A settings screen for label printing that previews and test-prints a fixed sample product.
 * initView binds every widget, registers the fragment as listener for the checkboxes and edit
 * fields, and restores the saved spec and brand spinner positions. lazyFetchData restores the gap,
 * template and code type, then starts an Rx load. A checkbox toggle or an edit field losing focus
 * writes one "PosLabel…" setting and then redraws through refreshLabelTexts and refreshPreview.
 * The three static print methods each build an EPL, ZPL or TSC command from the sample product and
 * send it through the hosting activity, which must be a PrintBaseActivity.
 */
package com.brivofen.pos.ui.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivofen.core.BaseFragment;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.PrintBaseActivity;
import com.brivofen.label.TextBitmapBuilder;
import com.brivofen.label.GfaBitmapEncoder;
import com.brivofen.label.zpl.EnableFlag;
import com.brivofen.label.zpl.BarcodeType;
import com.brivofen.label.zpl.Density;
import com.brivofen.label.zpl.Direction;
import com.brivofen.label.zpl.ErrorLevel;
import com.brivofen.label.zpl.Multiplier;
import com.brivofen.label.zpl.CharsetType;
import com.brivofen.label.zpl.Mirroring;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.label.zpl.Rotation;
import com.brivofen.label.zpl.Toggle;
import com.brivofen.widget.ClearEditText;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class LabelSettingFragment extends BaseFragment implements View.OnFocusChangeListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * The edit fields below are saved under their own setting keys when they lose focus.
     * printTscLabel also reads the prefix fields directly, so unsaved text still reaches a test
     * print.
     */
    ClearEditText multipleEdit;
    ClearEditText floatPriceEdit;
    ClearEditText leftMarginEdit;
    ClearEditText widthEdit;
    ClearEditText heightEdit;
    Spinner gapSpinner;
    Spinner templateSpinner;
    ClearEditText numberEdit;
    ClearEditText shortCompanyEdit;
    ClearEditText titleEdit;
    ClearEditText guigeEdit;
    ClearEditText priceEdit;

    /**
     * printTscLabel reads these checkboxes' live checked state. onCheckedChanged also saves each
     * toggle as "true" or "false".
     */
    CheckBox titleCheck;
    CheckBox title1Check;
    CheckBox guigeCheck;
    CheckBox salePriceCheck;
    CheckBox wholesalePriceCheck;
    CheckBox supplierCheck;

    private TextView productNumberView;
    private TextView titleView;
    private TextView specView;
    private TextView priceView;

    Spinner brandSpinner;
    Spinner specSpinner;

    /**
     * Caption views for the preview rows. refreshLabelTexts fills them from saved prefixes, each
     * followed by a full-width colon.
     */
    private TextView numberPrefixView;
    private TextView titlePrefixView;
    private TextView guigePrefixView;
    private TextView pricePrefixView;

    private ImageView numberImage;

    /**
     * The two template previews. Whichever one matches templateIndex shows its label_check mark.
     */
    private FrameLayout previewLayout;
    private FrameLayout previewLayout2;

    /**
     * Zero-based template position: 1 marks the second preview, and any other value marks the
     * first.
     */
    int templateIndex;
    /**
     * Print offsets read by the print methods. EPL multiplies them by 8, while ZPL adds them
     * directly to its base origin.
     */
    int offsetX, offsetY;

    /**
     * The sample product created in initView. The previews and all three test prints use it.
     */
    Product product;
    TitleHelper labelFormatter;
    SettingHelper settings;

    /**
     * postCheckMessage and postTextMessage send their SettingValueHolder messages to this handler.
     */
    Handler handler = new LabelHandler(this);

    /**
     * Fills both previews from the sample product and the short-company field. It then moves the
     * check mark to the selected template. It reads shortCompanyEdit, so it is only valid after
     * initView has bound the views.
     */
    final void refreshPreview() {
        productNumberView.setText(product.productNumber);
        String title1 = product.title1;
        // A missing first title becomes "" so the concatenation below never produces the text
        // "null".
        if (StringUtils.isEmpty(title1)) {
            title1 = "";
        }
        // The second title goes on its own line as HTML, e.g. "多功能LED台灯<br>Multi-function LED desk
        // lamp" for the sample.
        if (!StringUtils.isEmpty(product.title2)) {
            title1 += "<br>" + product.title2;
        }
        titleView.setText(Html.fromHtml(title1));
        specView.setText(product.packingBox + "/箱");
        // Gives "$ 999.99" for the sample. The second preview below puts the price first and the
        // currency last.
        priceView.setText(product.costCurrencyName + " " + product.unitPrice);

        ((TextView) previewLayout2.findViewById(R.id.label_short)).setText(shortCompanyEdit.getText().toString());
        ((TextView) previewLayout2.findViewById(R.id.label_title)).setText(Html.fromHtml(title1));
        ((TextView) previewLayout2.findViewById(R.id.label_pro_number)).setText(product.productNumber);
        ((TextView) previewLayout2.findViewById(R.id.label_barcode)).setText(product.barcode1);
        ((TextView) previewLayout2.findViewById(R.id.label_price)).setText(product.unitPrice + product.costCurrencyName);
        // For templateIndex 1, the mark is shown on the second preview and hidden on the first.
        // For any other index it is the other way round.
        FrameLayout parent = null;
        if (templateIndex == 1) {
            ((ImageView) previewLayout2.findViewById(R.id.label_check)).setVisibility(View.VISIBLE);
            parent = previewLayout;
        } else {
            ((ImageView) previewLayout.findViewById(R.id.label_check)).setVisibility(View.VISIBLE);
            parent = previewLayout2;
        }

        ((ImageView) parent.findViewById(R.id.label_check)).setVisibility(View.GONE);
    }

    /**
     * Reads each saved prefix back from settings, falling back to a built-in default when the
     * value is empty. The callers save their value before calling here, so the new text appears at
     * once. The method ends by redrawing the previews.
     */
    final void refreshLabelTexts() {
        String prefix = SettingHelper.getSettingValue("PosLabelNumberPrefix", "");
        if (StringUtils.isEmpty(prefix)) {
            prefix = "货号";
        }
        numberPrefixView.setText(prefix + "：");

        prefix = SettingHelper.getSettingValue("PosLabelTitlePrefix", "");
        if (StringUtils.isEmpty(prefix)) {
            prefix = "品名";
        }
        titlePrefixView.setText(prefix + "：");

        prefix = SettingHelper.getSettingValue("PosLabelGuiGePrefix", "");
        if (StringUtils.isEmpty(prefix)) {
            prefix = "规格";
        }
        guigePrefixView.setText(prefix + "：");

        prefix = SettingHelper.getSettingValue("PosLabelPricePrefix", "");
        if (StringUtils.isEmpty(prefix)) {
            prefix = "金额";
        }
        pricePrefixView.setText(prefix + "：");

        // The title row is shown unless the setting is saved as false, since the default is true.
        boolean isChecked = SettingHelper.getSettingBoolean("PosLabelTitle", true);
        titleView.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        SettingHelper.getSettingBoolean("PosLabelTitle1", false);

        SettingHelper.getSettingBoolean("PosLabelGuiGe", false);

        // Only the value "1" selects the QR icon. An empty or any other value keeps the barcode
        // icon.
        String labelType = SettingHelper.getSettingValue("PosLabelType", "");
        if (labelType.equalsIgnoreCase("1")) {
            numberImage.setImageResource(R.mipmap.ic_qrcode);
        } else {
            numberImage.setImageResource(R.mipmap.barcode);
        }

        refreshPreview();
    }

    // EPL test label for the sample product
    static void printEplLabel(LabelSettingFragment fragment) {
        // Currency name and decimal count come from the global preferences, with 2 decimals when
        // nothing is stored.
        SharePreferenceUtils utils = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
        String currencyName = utils.getString("baseCurrencyName", "");
        int decimals = utils.getInt("baseCurrencyDecimals", 2);
        PrinterCommandBuilder command = new PrinterCommandBuilder();
        // Offsets are multiplied by 8, e.g. offsetX 3 gives x 24.
        int x = fragment.offsetX * 8;
        int y = fragment.offsetY * 8;
        // A list that holds only the sample product, so the loop runs once and sends one command.
        List<Product> products = new ArrayList<>();
        products.add(fragment.product);
        for (int i = 0; i < products.size(); i++) {
            Product item = products.get(i);
            String title1 = item.title1;
            String title2 = item.title2;
            // When both titles are empty, the product number is printed in the title slot instead.
            if (StringUtils.isEmpty(item.title1) && StringUtils.isEmpty(item.title2)) {
                title1 = item.productNumber;
            }
            String barcode = item.productNumber;
            if (!StringUtils.isEmpty(item.barcode1)) {
                barcode = item.barcode1;
            }
            String price = MoneyFormat.formatDigitToStr(item.unitPrice, decimals) + currencyName;
            // The header is kept even when no title line is added.
            String cmd = "N\r\nQ400,024\r\n";
            if (!StringUtils.isEmpty(title1)) {
                cmd = "N\r\nQ400,024\r\nA" + x + "," + y + ",0,2,1,1,N,\"" + title1 + "\"\r\n";
            }
            // Lines are stacked downward from the offset: title1 at y, title2 at y+15, the price
            // at y+30 and the barcode at y+50, with P1 closing the label.
            if (!StringUtils.isEmpty(title2)) {
                cmd = cmd + "A" + x + "," + (y + 15) + ",0,2,1,1,N,\"" + title2 + "\"\r\n";
            }
            cmd = cmd + "A" + x + "," + (y + 30) + ",0,3,2,1,N,\"" + price + "\"\r\n";
            command.addCommand(cmd + "B" + x + "," + (y + 50) + ",0,1,2,1,50,B,\"" + barcode + "\"\r\nP1\r\n");
            ((PrintBaseActivity) fragment.getActivity()).sendDataImmediately(command.getCommand());
        }
    }

    // ZPL test label; the title is printed as an image
    static void printZplLabel(LabelSettingFragment fragment) {
        // Without barcode1 the product number is encoded instead.
        String barcode1 = fragment.product.barcode1;
        if (StringUtils.isEmpty(barcode1)) {
            barcode1 = fragment.product.productNumber;
        }
        String price = "FOGY AR:" + MoneyFormat.formatDouble(fragment.product.unitPrice)
                + KFTApplication.getConf().mSaleOrderCurrency;
        // Here the offsets are added to a fixed origin of (40, 5) and are not scaled.
        int y = 5 + fragment.offsetY;
        int x = 40 + fragment.offsetX;
        PrinterCommandBuilder command = new PrinterCommandBuilder();
        command.setCharset("UTF-8");
        // ^XA opens the ZPL format and ^XZ at the end closes it. All fields in between belong to
        // one label.
        command.addCommand("^XA");
        command.addCommand("^JR");
        command.addCommand("^LH10,5");
        command.addCommand("^FO" + x + "," + y);
        String title = TitleHelper.productTitle(fragment.product, KFTApplication.getInstance().getShowTitleMode());
        // The title is drawn into a 500×120 bitmap and embedded as a graphic field. Titles over 24
        // characters split after the 24th: a 30-character title prints 24 and then 6. Everything
        // past the first 24 characters stays on the second line. An empty third line of height 10
        // is appended.
        if (!StringUtils.isEmpty(title)) {
            TextBitmapBuilder builder = new TextBitmapBuilder(500, 120);
            if (title.length() > 24) {
                builder.addLine(title.substring(0, 24), 30);
                title = title.substring(24);
            }
            builder.addLine(title, 30);
            builder.addLine("", 10);
            Bitmap bitmap = builder.build();
            GfaBitmapEncoder converter = new GfaBitmapEncoder(fragment.getActivity());
            converter.disableCompression();
            converter.setThreshold(50);
            // If encoding fails, the label is still sent, only without the title graphic.
            try {
                command.addCommand(converter.encodeBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With offsetY 0: y goes from 5 to 20, the price prints at 70, and the Code 128 barcode
        // prints at 120.
        y += 15;
        command.addCommand("^FO" + x + "," + (y + 50) + "^A0N,40,35^FD" + price + "^FS");
        command.addCommand("^FO" + x + "," + (y + 100) + "^BY2,2,50^BCN,50,Y,N,N^FD" + barcode1 + "^FS");
        command.addCommand("^XZ");
        ((PrintBaseActivity) fragment.getActivity()).sendDataImmediately(command.getCommand());
    }

    // TSC test label built from the saved label spec ("index-width*height")
    static void printTscLabel(LabelSettingFragment fragment) {
        // Expects a spec like "3-40*30": the part before the dash must be an integer, and the
        // width and height come after it, here 40 and 30. An empty spec shows a toast. A malformed
        // spec or a non-numeric gap throws and is swallowed, so nothing is sent.
        String spec = SettingHelper.getSettingValue("PosLabelSpec", "");
        if (!StringUtils.isEmpty(spec)) {
            try {
                String[] parts = spec.split("-");
                // Parsed only so that a non-numeric index throws before any command is built.
                Integer.parseInt(parts[0]);
                String[] size = parts[1].split("\\*");
                int width = Integer.parseInt(size[0]);
                int height = Integer.parseInt(size[1]);
                KFTApplication.getInstance().getSettings();
                // The prefixes come from the current edit-field text rather than saved settings,
                // each with its own default when empty.
                String numberPrefix = fragment.numberEdit.getText().toString();
                if (StringUtils.isEmpty(numberPrefix)) {
                    numberPrefix = "货号";
                }
                String titlePrefix = fragment.titleEdit.getText().toString();
                if (StringUtils.isEmpty(titlePrefix)) {
                    titlePrefix = "品名";
                }
                String guigePrefix = fragment.guigeEdit.getText().toString();
                if (StringUtils.isEmpty(guigePrefix)) {
                    guigePrefix = "规格";
                }
                String pricePrefix = fragment.priceEdit.getText().toString();
                if (StringUtils.isEmpty(pricePrefix)) {
                    pricePrefix = "价格";
                }
                int gap = Integer.parseInt(SettingHelper.getSettingValue("PosLabelGap", "2"));
                boolean showTitle = fragment.titleCheck.isChecked();
                boolean showTitle1 = fragment.title1Check.isChecked();
                boolean showGuige = fragment.guigeCheck.isChecked();
                boolean useWholesalePrice = fragment.wholesalePriceCheck.isChecked();
                boolean isQrCode = SettingHelper.getSettingValue("PosLabelType", "").equalsIgnoreCase("1");
                PrinterCommandBuilder command = new PrinterCommandBuilder();
                command.addSize(width, height);
                command.addGap(gap);
                command.addDirection(Direction.BACKWARD, Mirroring.NORMAL);
                command.addOrigin();
                command.addTear(Toggle.ON);
                command.addDensity(Density.DNESITY15);
                command.addClear();
                CharsetType fontType = CharsetType.SIMPLIFIED_CHINESE;
                Multiplier multiple = Multiplier.MUL_1;
                Rotation rotation = Rotation.ROTATION_0;
                BarcodeType barcodeType = BarcodeType.CODE128;
                Product product = fragment.product;
                command.addText(20, 10, fontType, rotation, multiple, multiple, numberPrefix + "：" + product.productNumber);
                // Title text is appended straight after its prefix, with no colon. When both boxes
                // are checked, the sample gives "品名多功能LED台灯 / Multi-function LED desk lamp". With
                // only the second box checked, title2 is used on its own.
                if (showTitle && showTitle1) {
                    if (!StringUtils.isEmpty(product.title1)) {
                        titlePrefix = titlePrefix + product.title1;
                    }
                    if (!StringUtils.isEmpty(product.title2)) {
                        titlePrefix = titlePrefix + " / " + product.title2;
                    }
                } else if (showTitle) {
                    if (!StringUtils.isEmpty(product.title1)) {
                        titlePrefix = titlePrefix + product.title1;
                    }
                } else if (showTitle1 && !StringUtils.isEmpty(product.title2)) {
                    titlePrefix = titlePrefix + product.title2;
                }
                // Rows are placed at y 10, 40, 70 and 100, with the code at 135, so each row is 30
                // units below the last.
                command.addText(20, 40, fontType, rotation, multiple, multiple, titlePrefix);
                if (showGuige) {
                    String packing = "";
                    // Uses the first positive pack size in the order box, big bag, bag. The
                    // sample's packingBox of 12 wins. If none is positive, the row keeps only its
                    // prefix and slashes.
                    if (product.packingBox > 0.0) {
                        packing = "" + MoneyFormat.formatDouble(product.packingBox);
                    } else if (product.packingBigBag > 0.0) {
                        packing = "" + MoneyFormat.formatDouble(product.packingBigBag);
                    } else if (product.packingBag > 0.0) {
                        packing = "" + MoneyFormat.formatDouble(product.packingBag);
                    }
                    command.addText(20, 70, fontType, rotation, multiple, multiple, guigePrefix + "：" + packing + "/");
                }
                double price = product.unitPrice;
                // Without the wholesale box, or when no box, big-bag or bag price is positive, the
                // unit price is printed.
                if (useWholesalePrice && product.boxPrice > 0.0) {
                    price = product.boxPrice;
                } else if (useWholesalePrice && product.bigBagPrice > 0.0) {
                    price = product.bigBagPrice;
                } else if (useWholesalePrice && product.bagPrice > 0.0) {
                    price = product.bagPrice;
                }
                SaleCurrency.getInstance();
                String priceText = SaleCurrency.formatDecimal(price + 0.0);
                command.addText(20, 100, fontType, rotation, multiple, multiple, pricePrefix + "：" + priceText);
                // barcode2 is the fallback. If both are empty, the label carries no code at all.
                String barcode = product.barcode1;
                if (StringUtils.isEmpty(barcode)) {
                    barcode = product.barcode2;
                }
                if (!StringUtils.isEmpty(barcode)) {
                    // A "1" in PosLabelType prints a QR code with the same content instead of a
                    // Code 128 barcode.
                    if (isQrCode) {
                        command.addQrCode(20, 135, ErrorLevel.LEVEL_L, rotation, barcode);
                    } else {
                        command.addBarcode(20, 135, barcodeType, 50, EnableFlag.EANBEL, rotation, 2, 2, barcode);
                    }
                }
                command.addPrint(1);
                command.addBeep();
                ((PrintBaseActivity) fragment.getActivity()).sendDataImmediately(command.getCommand());
            } catch (Exception e) {
                // a malformed label spec prints nothing
            }
            // Returning here means the missing-spec toast is only reached when the spec is empty.
            return;
        }
        ToastUtil.getInstance().showToast(fragment.getActivity(), "未选择标签规格");
    }

    /**
     * Runs LabelResetFunc on a one-item Observable using the RxSchedulers transformer and delivers
     * the result to LabelSubscriber. The subscription is added to mRxManager.
     */
    final void print() {
        mRxManager.add(
                Observable.just("1")
                        .map(new LabelResetFunc(this))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new LabelSubscriber(this, getActivity()))
        );
    }

    /**
     * Wraps the checkbox and its state in a SettingValueHolder and queues it to the handler rather
     * than acting inline.
     */
    final void postCheckMessage(CheckBox value, boolean flag) {
        Message msg = new Message();
        SettingValueHolder holder = new SettingValueHolder(this);
        holder.value = value;
        holder.flag = flag;
        msg.obj = holder;
        handler.sendMessage(msg);
    }

    /**
     * Same as postCheckMessage but carries an edit field and its text.
     */
    final void postTextMessage(ClearEditText value, String text) {
        Message msg = new Message();
        SettingValueHolder holder = new SettingValueHolder(this);
        holder.value = value;
        holder.text = text;
        msg.obj = holder;
        handler.sendMessage(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_label_setting;
    }

    @Override
    protected void initView() {
        // Fixed sample data shown in the previews and sent by every test print.
        product = new Product();
        product.productNumber = "Y123456789";
        product.barcode1 = "6901236341582";
        product.title1 = "多功能LED台灯";
        product.title2 = "Multi-function LED desk lamp";
        product.unitPrice = 999.99;
        product.costCurrencyName = "$";
        product.packingBox = 12;

        settings = KFTApplication.getInstance().getSettings();

        previewLayout = (FrameLayout) rootView.findViewById(R.id.label_preview);
        previewLayout2 = (FrameLayout) rootView.findViewById(R.id.label_preview2);

        numberPrefixView = (TextView) rootView.findViewById(R.id.tv_number_prefix);
        titlePrefixView = (TextView) rootView.findViewById(R.id.tv_title_prefix);
        guigePrefixView = (TextView) rootView.findViewById(R.id.tv_guige_prefix);
        pricePrefixView = (TextView) rootView.findViewById(R.id.tv_price_prefix);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        productNumberView = (TextView) rootView.findViewById(R.id.tv_product_number);
        specView = (TextView) rootView.findViewById(R.id.tv_spec);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);

        numberImage = (ImageView) rootView.findViewById(R.id.iv_number);

        specSpinner = (Spinner) rootView.findViewById(R.id.sp_label_spec);
        brandSpinner = (Spinner) rootView.findViewById(R.id.sp_label_brand);

        {
            titleCheck = (CheckBox) rootView.findViewById(R.id.cb_title);
            title1Check = (CheckBox) rootView.findViewById(R.id.cb_title1);
            guigeCheck = (CheckBox) rootView.findViewById(R.id.cb_guige);
            salePriceCheck = (CheckBox) rootView.findViewById(R.id.cb_sale_price);
            wholesalePriceCheck = (CheckBox) rootView.findViewById(R.id.cb_wholesale_price);
            supplierCheck = (CheckBox) rootView.findViewById(R.id.cb_supplier);
        }
        {
            multipleEdit = (ClearEditText) rootView.findViewById(R.id.et_label_multiple);
            floatPriceEdit = (ClearEditText) rootView.findViewById(R.id.et_float_price);
            leftMarginEdit = (ClearEditText) rootView.findViewById(R.id.et_label_left_margin);
            widthEdit = (ClearEditText) rootView.findViewById(R.id.et_label_width);
            heightEdit = (ClearEditText) rootView.findViewById(R.id.et_label_height);
            gapSpinner = (Spinner) rootView.findViewById(R.id.sp_label_gap);
            templateSpinner = (Spinner) rootView.findViewById(R.id.sp_label_template);

            numberEdit = (ClearEditText) rootView.findViewById(R.id.et_number);
            shortCompanyEdit = (ClearEditText) rootView.findViewById(R.id.et_short_company);
            titleEdit = (ClearEditText) rootView.findViewById(R.id.et_title);
            guigeEdit = (ClearEditText) rootView.findViewById(R.id.et_guige);
            priceEdit = (ClearEditText) rootView.findViewById(R.id.et_price);
        }

        titleCheck.setOnCheckedChangeListener(this);
        title1Check.setOnCheckedChangeListener(this);
        guigeCheck.setOnCheckedChangeListener(this);
        salePriceCheck.setOnCheckedChangeListener(this);
        wholesalePriceCheck.setOnCheckedChangeListener(this);
        supplierCheck.setOnCheckedChangeListener(this);

        multipleEdit.setOnFocusChangeListener(this);
        floatPriceEdit.setOnFocusChangeListener(this);
        leftMarginEdit.setOnFocusChangeListener(this);
        widthEdit.setOnFocusChangeListener(this);
        heightEdit.setOnFocusChangeListener(this);
        numberEdit.setOnFocusChangeListener(this);
        shortCompanyEdit.setOnFocusChangeListener(this);
        titleEdit.setOnFocusChangeListener(this);
        guigeEdit.setOnFocusChangeListener(this);
        priceEdit.setOnFocusChangeListener(this);

        gapSpinner.setOnItemSelectedListener(new GapSpinnerListener(this));
        templateSpinner.setOnItemSelectedListener(new TemplateSpinnerListener(this));
        specSpinner.setOnItemSelectedListener(new SpecSpinnerListener(this));

        // The spec's leading number is 1-based, so "3-40*30" selects spinner position 2. Parse
        // failures leave the default selection.
        String spec = SettingHelper.getSettingValue("PosLabelSpec", "");
        if (!StringUtils.isEmpty(spec)) {
            try {
                int selection = Integer.parseInt(spec.split("-")[0]);
                specSpinner.setSelection(selection - 1);
            } catch (Exception e) {
            }
        }

        // The brand is stored as a 0-based position and is applied only when it is below the
        // spinner's item count. Its listener is attached after this restore.
        spec = SettingHelper.getSettingValue("PosLabelBrand", "");
        if (!StringUtils.isEmpty(spec)) {
            try {
                int selection = Integer.parseInt(spec);
                if (selection < brandSpinner.getCount()) {
                    brandSpinner.setSelection(selection);
                }
            } catch (Exception e) {
            }
        }
        brandSpinner.setOnItemSelectedListener(new BrandSpinnerListener(this));

        RadioGroup barcodeGroup = (RadioGroup) rootView.findViewById(R.id.rg_label_barcode);
        barcodeGroup.setOnCheckedChangeListener(new LabelTypeChangeListener(this));

        rootView.findViewById(R.id.btnPrintTest).setOnClickListener(new PrintClickListener(this));

        // Called last because it reads views and the short-company field bound above.
        refreshPreview();
        previewLayout.setOnClickListener(new FirstTemplateClickListener(this));
        previewLayout2.setOnClickListener(new SecondTemplateClickListener(this));
    }

    @Override
    protected void lazyFetchData() {
        // The gap is stored as the spinner position itself, with "2" used when empty. The value
        // must be an integer, since parseInt here is not guarded.
        String label = SettingHelper.getSettingValue("PosLabelGap", "");
        if (StringUtils.isEmpty(label)) {
            label = "2";
        }
        gapSpinner.setSelection(Integer.parseInt(label));

        // The template is stored as "number_name" with a 1-based number, so the default "1_默认"
        // gives templateIndex 0.
        label = SettingHelper.getSettingValue("PosLabelTemplate", "");
        if (StringUtils.isEmpty(label)) {
            label = "1_默认";
        }
        String tmplate[] = label.split("_");
        templateIndex = Integer.parseInt(tmplate[0]) - 1;
        templateSpinner.setSelection(templateIndex);

        label = SettingHelper.getSettingValue("PosLabelType", "");
        // Only "1" checks the QR radio button. Anything else, including empty, checks the barcode
        // button.
        if (StringUtils.isEmpty(label) || !label.equalsIgnoreCase("1")) {
            ((RadioButton) rootView.findViewById(R.id.rb_barcode)).setChecked(true);
        } else {
            ((RadioButton) rootView.findViewById(R.id.rb_QRCode)).setChecked(true);
        }

        // Same Rx pattern as print(), with LabelSettingLoader as the mapping step and
        // LabelSettingCallback as the subscriber.
        mRxManager.add(
                Observable.just("1")
                        .map(new LabelSettingLoader(this))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new LabelSettingCallback(this, getActivity()))
        );
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // A button not matched below leaves key null, so nothing is saved or redrawn.
        String key = null;
        if (v == titleCheck) {
            key = "PosLabelTitle";
        } else if (v == title1Check) {
            key = "PosLabelTitle1";
        } else if (v == guigeCheck) {
            key = "PosLabelGuiGe";
        } else if (v == salePriceCheck) {
            key = "PosLabelSalePrice";
        } else if (v == wholesalePriceCheck) {
            key = "PosLabelWholesalePrice";
        } else if (v == supplierCheck) {
            key = "PosLabelSupplier";
        }

        if (!StringUtils.isEmpty(key)) {
            // The flag is stored as the string "true" or "false", which getSettingBoolean reads
            // back in refreshLabelTexts.
            SettingHelper.saveSettingValue(key, String.valueOf(isChecked));
            refreshLabelTexts();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Saves only when a field loses focus, so text typed into a field that still has focus is
        // not yet persisted.
        if (!hasFocus) {
            String key = null;
            if (v == floatPriceEdit) {
                key = "PosLabelFloatPrice";
            } else if (v == multipleEdit) {
                key = "PosLabelMultiple";
            } else if (v == leftMarginEdit) {
                key = "PosLabelLeftMargin";
            } else if (v == widthEdit) {
                key = "PosLabelWidth";
            } else if (v == heightEdit) {
                key = "PosLabelHeight";
            } else if (v == shortCompanyEdit) {
                key = "PosLabelShortCompany";
            } else if (v == numberEdit) {
                key = "PosLabelNumberPrefix";
            } else if (v == titleEdit) {
                key = "PosLabelTitlePrefix";
            } else if (v == guigeEdit) {
                key = "PosLabelGuiGePrefix";
            } else if (v == priceEdit) {
                key = "PosLabelPricePrefix";
            }

            if (!StringUtils.isEmpty(key)) {
                // Saving before the refresh matters because refreshLabelTexts reads the prefixes
                // back from settings, not from the fields.
                SettingHelper.saveSettingValue(key, ((TextView) v).getText().toString());
                refreshLabelTexts();
            }
        }
    }
}
