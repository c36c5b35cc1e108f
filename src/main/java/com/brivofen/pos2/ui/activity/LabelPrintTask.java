/*
 * Rx mapping function that prints labels for a purchase order's products. Each call resets the
 * activity's detail list and subscribes to the detail request, whose callback may replace that
 * list. If the USB device has permission, it then reads the label settings and, by the configured
 * brand, builds one printer command per detail and sends it over WiFi or USB. Nothing is printed
 * for the ZEBRA_2844 brand code, and the ZEBRA branch prints only for label kind 5. The return
 * value is null on every path.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.api.OrderApi;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos.config.PrinterBrand;
import com.brivofen.pos.config.PrinterConnectMode;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.label2.LabelPrintJob;
import com.brivofen.pos2.bean.PurchaseOrderDetail;
import com.torravo.util.ByteConverter;

import java.util.ArrayList;
import java.util.Iterator;
import rx.functions.Func1;

final class LabelPrintTask implements Func1 {
    final PurchaseOrdersActivity activity;
    final ReqParam param;
    /**
     * Passed unchanged to each label as the configure argument and to buildLabelCommands; the
     * caller sets its meaning.
     */
    final int index;
    LabelPrintTask(PurchaseOrdersActivity activity, ReqParam param, int index) {
        this.activity = activity;
        this.param = param;
        this.index = index;
    }

    @Override
    public final Object call(Object input) {
        // Reset first, so the loops below see an empty list unless PurchaseOrderDetailsCallback
        // has stored results by the time they run.
        activity.purchaseOrderDetails = new ArrayList<>();
        OrderApi.getInstance().purchaseOrderDetails(param).subscribe(new PurchaseOrderDetailsCallback(this, activity.mActivity));

        // Without USB permission the request is still sent, but no settings are read and nothing
        // is printed; this check uses the USB device even when sending goes over WiFi.
        if (this.activity.usbPrinter.hasPermission(activity.usbDevice)) {
            this.activity.printerHelper = new TitleHelper();
            KFTApplication.getInstance().getShowTitleMode();
            String currency = KFTApplication.getConf().mSaleOrderCurrency;
            KFTApplication.getInstance().getSettings();
            String spec = SettingHelper.getSettingValue("PosLabelSpec", "1-70*40");
            // The spec has the form kind-width*height, and an empty setting falls back to the
            // default: "1-70*40" gives specParts {"1","70*40"} and labelKind 1. A value without
            // '-' leaves one part, so the generic branch throws at specParts[1].
            String[] specParts = (StringUtils.isEmpty(spec) ? "1-70*40" : spec).split("-");
            int labelKind = Integer.parseInt(specParts[0]);
            String leftMargin = SettingHelper.getSettingValue("PosLabelLeftMargin", "0");
            String topMargin = SettingHelper.getSettingValue("PosLabelTopMargin", "0");
            // Margins are whole numbers scaled by 7.5 and rounded to an integer, e.g. a margin of
            // "2" gives 15; a non-integer setting throws NumberFormatException. Only the ZEBRA
            // branch uses these scaled values.
            int leftOffset = Integer.parseInt(MoneyFormat.formatDigitToStr(Integer.parseInt(leftMargin) * 7.5D, 0));
            int topOffset = Integer.parseInt(MoneyFormat.formatDigitToStr(Integer.parseInt(topMargin) * 7.5D, 0));
            String gap = SettingHelper.getSettingValue("PosLabelGap", "2");
            int brand = Integer.parseInt(SettingHelper.getSettingValue("PosLabelBrand", "0"));
            // The brand code picks the path: ZEBRA_2844 skips printing, ZEBRA uses the activity's
            // command builder, and any other code uses LabelPrintJob.
            if (brand != PrinterBrand.ZEBRA_2844.getCode()) {
                if (brand != PrinterBrand.ZEBRA.getCode()) {
                    // Splits "70*40" into width "70" and height "40"; the star is escaped because
                    // split takes a regular expression.
                    String[] size = specParts[1].split("\\*");
                    String width = size[0];
                    String height = size[1];
                    String numberPrefix = SettingHelper.getSettingValue("PosLabelNumberPrefix", "货号");
                    String titlePrefix = SettingHelper.getSettingValue("PosLabelTitlePrefix", "品名");
                    String specPrefix = SettingHelper.getSettingValue("PosLabelGuiGePrefix", "规格");
                    String pricePrefix = SettingHelper.getSettingValue("PosLabelPricePrefix", "金额");
                    String shortCompany = SettingHelper.getSettingValue("PosLabelShortCompany", "ACMESHOP");
                    String floatPrice = SettingHelper.getSettingValue("PosLabelFloatPrice", "0");
                    boolean showTitle = SettingHelper.getSettingBoolean("PosLabelTitle", false);
                    boolean showTitle1 = SettingHelper.getSettingBoolean("PosLabelTitle1", false);
                    boolean showSpec = SettingHelper.getSettingBoolean("PosLabelGuiGe", false);
                    boolean isType1 = SettingHelper.getSettingValue("PosLabelType", "").equalsIgnoreCase("1");
                    boolean showWholesalePrice = SettingHelper.getSettingBoolean("PosLabelWholesalePrice", false);
                    String template = SettingHelper.getSettingValue("PosLabelTemplate", "");
                    // Template names start with a 1-based number before '_', stored 0-based, so
                    // "3_a" gives labelType 2; an empty template keeps 0.
                    int labelType = 0;
                    if (!StringUtils.isEmpty(template)) {
                        labelType = Integer.parseInt(template.split("_")[0]) - 1;
                    }

                    Iterator it = activity.purchaseOrderDetails.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        PurchaseOrderDetail detail = (PurchaseOrderDetail) it.next();
                        // Each detail gets its own job built from its product, so one label
                        // command is produced and sent per detail.
                        LabelPrintJob labelPrintJob = new LabelPrintJob(activity.mActivity, detail.product);
                        labelPrintJob.getFormatter().setSupplierName(shortCompany);
                        labelPrintJob.configure(Integer.parseInt(width), Integer.parseInt(height), Integer.parseInt(gap), index, numberPrefix, titlePrefix, specPrefix, pricePrefix, showTitle, showTitle1, showSpec, showWholesalePrice, isType1, Double.parseDouble(floatPrice));
                        labelPrintJob.setLabelType(labelType);
                        // This branch passes the unscaled left margin setting, not leftOffset.
                        labelPrintJob.setOffset(Integer.parseInt(leftMargin));
                        PrinterCommandBuilder printerCommandBuilder = labelPrintJob.buildPrinter();
                        // The connect mode is compared with WIFI minus one as written; a match
                        // sends through the WiFi printer and skips the USB write, and any other
                        // value writes to the USB device.
                        if (activity.printerType == PrinterConnectMode.WIFI - 1)
                        {
                            activity.wifiPrinter.send(ByteConverter.toBytes(printerCommandBuilder.getCommand()));
                            continue;
                        }
                        activity.usbPrinter.write(ByteConverter.toBytes(printerCommandBuilder.getCommand()), activity.usbDevice);
                    }


                } else {
                    // Declared outside the loop; because labelKind does not change inside it,
                    // either every detail gets a fresh command or command stays null and nothing
                    // is sent.
                    PrinterCommandBuilder command = null;
                    Iterator it = activity.purchaseOrderDetails.iterator();
                    while (it.hasNext()) {
                        PurchaseOrderDetail detail = (PurchaseOrderDetail) it.next();

                        if (labelKind == 5) {
                            command = activity.buildLabelCommands(detail.product, currency, topOffset, leftOffset, index);
                        }
                        if (command != null) {
                            if (activity.printerType == PrinterConnectMode.WIFI - 1) {
                                activity.wifiPrinter.send(ByteConverter.toBytes(command.getCommand()));
                                continue;
                            } else {
                                activity.usbPrinter.write(ByteConverter.toBytes(command.getCommand()), activity.usbDevice);
                            }
                        }

                    }
                }
            }
        }

        return null;
    }
}
