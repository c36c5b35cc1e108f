/*
 * Builds the printer command sequence for one product's price label. A caller first sets the
 * layout fields, usually through LabelPrintJob.configure and the setters, and then calls
 * buildLabel. buildLabel writes a fixed header of size, speed, direction, reference, toggle,
 * density and clear. It then draws one of three layouts chosen by labelType and ends with the copy
 * count and an end command. The data comes from the product, this object's flags and stored app
 * preferences. The price, the currency word and the barcode-or-QR code are worked out separately
 * inside each layout branch.
 */
package com.brivofen.pos.label2;

import com.brivofen.label.zpl.BarcodeType;
import com.brivofen.label.zpl.CharsetType;
import com.brivofen.label.zpl.Density;
import com.brivofen.label.zpl.Direction;
import com.brivofen.label.zpl.EnableFlag;
import com.brivofen.label.zpl.ErrorLevel;
import com.brivofen.label.zpl.Mirroring;
import com.brivofen.label.zpl.Multiplier;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.label.zpl.Rotation;
import com.brivofen.label.zpl.Toggle;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;

public abstract class AbstractLabelPrinter {


    /**
     * Replaced with a new builder on each buildLabel call, and buildLabel returns this same
     * object.
     */
    PrinterCommandBuilder printer;

    SettingHelper settings;

    Product product;

    /**
     * 自定义的标签宽度
     */
    int labelWidth = 40;

    /**
     * 自定义的标签高度
     */
    int labelHeight = 30;

    int printSpeed = 2;

    /**
     * Passed to addPrint as the last content step of every layout.
     */
    int copies = 1;

    String customText1;

    String customText2;

    String customText3;

    String customText4;

    /**
     * When both title flags are true, layout 2 joins the two titles into one string and the
     * default layout prints them on separate rows.
     */
    boolean showTitle1 = true;

    boolean showTitle2;

    boolean showPackingInfo;

    /**
     * When true, the first positive price among box, big bag and bag replaces unitPrice, and if
     * none is positive unitPrice is kept.
     */
    boolean useBoxPrice;

    boolean useQrCode;

    /**
     * Added after the base price is chosen, with no clamping, so a negative value can lower the
     * printed price below zero.
     */
    double priceAdjustment = 0d;

    /**
     * Fallback supplier text; the product's own supplier name replaces it only when the
     * "PosLabelSupplier" setting is true and that name is non-empty.
     */
    private String supplierName;

    /**
     * 2 selects the horizontal big-price layout, 1 the barcode-first layout, and any other value
     * the default stacked layout.
     */
    private int labelType = 0;

    /**
     * Shifts the left x margin: 15 + offset in layouts 2 and default, 60 + offset in layout 1.
     */
    private int offset = 0;

    public AbstractLabelPrinter(Product product) {
        this.product = product;
        this.settings = KFTApplication.getInstance().getSettings();
    }

    /**
     * Every call starts from an empty builder, so calling it twice does not stack two labels;
     * field changes made between calls show up in the next result.
     */
    protected final PrinterCommandBuilder buildLabel() {

        printer = new PrinterCommandBuilder();
        // The header commands come before addClear and the content, so each label starts from the
        // given size, speed and density.
        printer.addSize(labelWidth,labelHeight);
        printer.addSpeed(printSpeed);
        printer.addDirection(Direction.BACKWARD, Mirroring.NORMAL);
        printer.addReference();
        printer.addToggle(Toggle.ON);
        printer.addDensity(Density.DNESITY15);
        printer.addClear();

        CharsetType charset = CharsetType.SIMPLIFIED_CHINESE;
        Multiplier hor = Multiplier.MUL_1; // 字体放大倍数
        Multiplier ver = Multiplier.MUL_1;
        Rotation rot; // 旋转
        BarcodeType type = BarcodeType.CODE128;


        // space is the left x margin and gap the running y; gap copies 15 before the offset is
        // added, so with offset 10 the first default row is at x 25, y 15.
        int space = 15;
        int gap = space;
        // Read once per build, so changing the setting affects only later labels.
        boolean showSupplierCompanyName = SettingHelper.getSettingBoolean("PosLabelSupplier", false);
        space = space + offset;
        if (labelType == 2) {
            // Defaults to "PLN" and becomes "Euro" when the stored currency name is "€" or the
            // code is "EUR", compared without case.
            String symbol = "PLN";
            SharePreferenceUtils appPrefs = KFTApplication.getInstance().appPrefs();
            String symbol1 = appPrefs.getString("SaleCurrencyName_v2", "");
            String code = appPrefs.getString("SaleCurrencyCode_v2", "");
            if (symbol1.equalsIgnoreCase("€") || code.equalsIgnoreCase("EUR")) {
                symbol = "Euro";
            }
            //num
            rot = Rotation.ROTATION_0;
            printer.addText(space, 5, CharsetType.FONT_2, rot, hor, ver, product.productNumber);
            //title
            String title = "";
            // Titles are joined with no separator; if no flag is set or the chosen fields are
            // empty, an empty title line is still sent at y 35.
            if (showTitle1 && showTitle2) {
                if (!StringUtils.isEmpty(product.title1))
                    title = title + product.title1;
                if (!StringUtils.isEmpty(product.title2))
                    title = title + product.title2;
            } else if (showTitle1) {
                if (!StringUtils.isEmpty(product.title1))
                    title = product.title1;
            } else if (showTitle2) {
                if (!StringUtils.isEmpty(product.title2))
                    title = product.title2;
            }
            rot = Rotation.ROTATION_0;
            printer.addText(space, 35, CharsetType.FONT_2, rot, hor, ver, title);
            //price
            double unitPrice = product.unitPrice;
            if (useBoxPrice && product.boxPrice > 0)
                unitPrice = product.boxPrice;
            else if (useBoxPrice && product.bigBagPrice > 0)
                unitPrice = product.bigBagPrice;
            else if (useBoxPrice && product.bagPrice > 0)
                unitPrice = product.bagPrice;
            unitPrice = unitPrice + priceAdjustment;
            // Rounded to two digits first, then formatted with two decimals, so 12.345 + 0 prints
            // as a two-decimal string.
            String price = MoneyFormat.format(MoneyFormat.formatDigit(unitPrice, 2), 2);
            rot = Rotation.ROTATION_0;
            // The price is drawn 3x wide and 4x tall at y 90, and the currency word sits to its
            // right at x space + 340, y 110.
            printer.addText(space, 90, CharsetType.FONT_1, rot, Multiplier.MUL_3, Multiplier.MUL_4, price);
            printer.addText(space+340, 110, CharsetType.FONT_1, rot, Multiplier.MUL_1, Multiplier.MUL_2, symbol);
            //code
            String code1 = product.barcode1;
            if (StringUtils.isEmpty(code1)) {
                code1 = product.barcode2;
            }
            if (StringUtils.isEmpty(code1)) {
                code1 = product.productNumber;
            }
            if (!StringUtils.isEmpty(code1)) {
                if (useQrCode) {
                    int width = 8;
                    int margin = 4;
                    // With the default width 40: (40 - 8 - 4) * 8 = 224, so the QR's x depends on
                    // labelWidth and not on offset.
                    int labelWidthInBoot = (labelWidth - width - margin) * 8;
                    printer.addQrCode(labelWidthInBoot, 35, ErrorLevel.LEVEL_L, rot, code1);
                } else {
                    // The barcode is 40 high at y 150, below the price and left of the supplier
                    // and date block at x space + 270.
                    printer.addBarcode(space, 150, type, 40, EnableFlag.EANBEL, Rotation.ROTATION_0, 2, 2, code1);
                }
            }

            // A local copy, so the product's supplier name never overwrites the field.
            String supplierName = this.supplierName;
            if (showSupplierCompanyName && !StringUtils.isEmpty(product.supplierName)) {
                supplierName = product.supplierName;
            }
            if (!StringUtils.isEmpty(supplierName)) {
                printer.addText(space + 270, 180, CharsetType.FONT_1, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, supplierName);
            }

            // The date prints unless the "LabelPrintDate_v2" preference is false, because a
            // missing key counts as true.
            if (appPrefs.getBoolean("LabelPrintDate_v2", true)) {
                printer.addText(space + 270, 210, CharsetType.FONT_1, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, DateUtil.getCurDateStr("yyyy/MM/dd"));
            }
        } else if (labelType == 1) {
            // Replaces the 15 margin with 60, so offset still applies but from a wider left edge.
            space = 60 + offset;
            String supplierName = this.supplierName;
            if (showSupplierCompanyName && !StringUtils.isEmpty(product.supplierName)) {
                supplierName = product.supplierName;
            }
            boolean isPrintBarcode = false;
            if (!StringUtils.isEmpty(supplierName)) {
                rot = Rotation.ROTATION_90;
                // Supplier text is rotated 90° and doubled, and drawn 10 left of the margin so it
                // runs down the left side.
                printer.addText(space - 10, 15, charset, rot, Multiplier.MUL_2, Multiplier.MUL_2, supplierName);
            }

            String code1 = product.barcode1;
            if (StringUtils.isEmpty(code1)) {
                code1 = product.barcode2;
            }
            if (StringUtils.isEmpty(code1)) {
                code1 = product.productNumber;
            }
            if (!StringUtils.isEmpty(code1)) {
                rot = Rotation.ROTATION_0;
                // Codes longer than 10 characters use scale 1 to fit, so a 13-digit EAN prints
                // narrow and an 8-digit one at scale 2.
                int barcodeScale = code1.length() > 10 ? 1 : 2;
                printer.addBarcode(space, 15, type, 60, EnableFlag.EANBEL, rot, barcodeScale, barcodeScale, code1);
                isPrintBarcode = true;
            }
            // Rows start 75 below the top with a barcode or 45 without, and each addText adds 30
            // first, giving rows at 105, 135, 165 or 75, 105, 135.
            int spanY = isPrintBarcode ? 75 : 45;

            printer.addText(space, spanY += 30, charset, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, product.productNumber);
            // title1 prints here whatever the title flags are.
            printer.addText(space, spanY += 30, charset, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, product.title1);

            double unitPrice = product.unitPrice;
            if (useBoxPrice && product.boxPrice > 0)
                unitPrice = product.boxPrice;
            else if (useBoxPrice && product.bigBagPrice > 0)
                unitPrice = product.bigBagPrice;
            else if (useBoxPrice && product.bagPrice > 0)
                unitPrice = product.bagPrice;
            unitPrice = unitPrice + priceAdjustment;

            String symbol = Conf.getConf().mSaleOrderBaseCurrency;
            if(!StringUtils.isEmpty(symbol) && symbol.equalsIgnoreCase("€")){
                    symbol = "Euro";
            }
            // This uses formatDouble and not the two-decimal format of layout 2, so the string may
            // differ for the same price.
            String price = MoneyFormat.formatDouble(MoneyFormat.formatDigit(unitPrice, 2));
            price = price + " " + symbol;
            printer.addText(space, spanY += 30, charset, Rotation.ROTATION_0, Multiplier.MUL_2, Multiplier.MUL_2, price);

        } else {
            //num
            rot = Rotation.ROTATION_0;
            // The default layout's first row is at y = gap = 15, and every later row adds 30.
            printer.addText(space, gap, charset, rot, hor, ver, product.productNumber);
            //title
            rot = Rotation.ROTATION_0;
            if (showTitle1 && showTitle2) {
                if (!StringUtils.isEmpty(product.title1))
                    printer.addText(space, gap += 30, charset, rot, hor, ver, product.title1);
                if (!StringUtils.isEmpty(product.title2))
                    printer.addText(space, gap += 30, charset, rot, hor, ver, product.title2);
            } else if (showTitle1) {
                if (!StringUtils.isEmpty(product.title1))
                    printer.addText(space, gap += 30, charset, rot, hor, ver, product.title1);
            } else if (showTitle2) {
                if (!StringUtils.isEmpty(product.title2))
                    printer.addText(space, gap += 30, charset, rot, hor, ver, product.title2);
            }
            //packing info
            String pack = "";
            // Only the first positive count among box, big bag and bag is used; "/" is always
            // appended, so with no positive count the text is just "/".
            if (product.packingBox > 0)
                pack += MoneyFormat.formatDouble(product.packingBox);
            else if (product.packingBigBag > 0)
                pack += MoneyFormat.formatDouble(product.packingBigBag);
            else if (product.packingBag > 0)
                pack += MoneyFormat.formatDouble(product.packingBag);
            pack = pack + "/";
            rot = Rotation.ROTATION_0;
            if (showPackingInfo)
                printer.addText(space, gap += 30, charset, rot, hor, ver, pack);
            //price
            double unitPrice = product.unitPrice;
            if (useBoxPrice && product.boxPrice > 0)
                unitPrice = product.boxPrice;
            else if (useBoxPrice && product.bigBagPrice > 0)
                unitPrice = product.bigBagPrice;
            else if (useBoxPrice && product.bagPrice > 0)
                unitPrice = product.bagPrice;
            unitPrice = unitPrice + priceAdjustment;
            rot = Rotation.ROTATION_0;
            String symbol = Conf.getConf().mSaleOrderBaseCurrency;
            if(!StringUtils.isEmpty(symbol) && symbol.equalsIgnoreCase("€")){
                symbol = "Euro";
            }
            String price = MoneyFormat.formatDouble(MoneyFormat.formatDigit(unitPrice, 2));
            price = price + " " + symbol;
            printer.addText(space, gap += 30, charset, rot, hor, ver, price);
            //code
            String code1 = product.barcode1;
            if (StringUtils.isEmpty(code1)) {
                code1 = product.barcode2;
            }
            if (StringUtils.isEmpty(code1)) {
                code1 = product.productNumber;
            }
            if (!StringUtils.isEmpty(code1)) {
                if (useQrCode) {
                    int width = 8;
                    int margin = 4;
                    int labelWidthInBoot = (labelWidth - width - margin) * 8;
                    // The QR takes the y of the price row, at the same x as in layout 2.
                    printer.addQrCode(labelWidthInBoot, gap, ErrorLevel.LEVEL_L, rot, code1);
                } else {
                    int spanY = 30;
                    int barcodeScale = code1.length() > 10 ? 1 : 2;
                    // The barcode sits 40 below the last row; with only title1 shown and no
                    // packing, rows fall at 15, 45, 75 and the barcode at 115.
                    printer.addBarcode(space, gap += spanY + 10, type, 60, EnableFlag.EANBEL, Rotation.ROTATION_0, barcodeScale, barcodeScale, code1);
                }
            }
        }
        //print_number
        printer.addPrint(copies);

        printer.addEnd();

        return printer;
    }

    /**
     * Read only inside buildLabel, so it must be set before that call.
     */
    public final void setLabelType(int type) {
        this.labelType = type;
    }

    /**
     * Used as the supplier line in layouts 1 and 2 unless the product's own name overrides it.
     */
    public final void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

}
