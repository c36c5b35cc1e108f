/*
 * Chooses a label printer subclass from the stored "PosSaleLabelFormat" setting when it is
 * constructed, then forwards configuration and build calls to it. configure, setLabelType and
 * setOffset only copy values into the formatter. buildPrinter uses whatever values are present
 * when it is called, so those calls must come first.
 */
package com.brivofen.pos.label2;

import android.content.Context;

import com.brivofen.core.util.StringUtils;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.pos.config.PaperFlags;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.KFTApplication;

public final class LabelPrintJob {

    Context context;

    AbstractLabelPrinter formatter;

    /**
     * Stays FIRST unless the compact printer is chosen, in which case it becomes SECOND.
     */
    int formatType = PaperFlags.FIRST;

    public LabelPrintJob(Context context, Product product) {
        this.context = context;
        KFTApplication.getInstance().getSettings();
        String type = SettingHelper.getSettingValue("PosSaleLabelFormat", "");
        // An empty setting means 0, and a non-numeric value makes parseInt throw
        // NumberFormatException out of the constructor.
        int printer = StringUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        // The stored value is one less than the flag it selects.
        if (printer == PaperFlags.SECOND - 1) {
            formatType = PaperFlags.SECOND;
            formatter = new CompactLabelPrinter(product);
        } else {
            formatter = new StandardLabelPrinter(product);
        }
    }

    public final AbstractLabelPrinter getFormatter() {
        return formatter;
    }

    public final void setLabelType(int type) {
        this.formatter.setLabelType(type);
    }

    /**
     * Overwrites every configurable formatter field with no range checks, so zero copies or a zero
     * width pass straight through to the commands.
     */
    public final void configure(int labelWidth, int labelHeight, int printSpeed, int copies,
                                String customText1,
                                String customText2,
                                String customText3,
                                String customText4,
                                boolean showTitle1,
                                boolean showTitle2,
                                boolean showPackingInfo,
                                boolean useBoxPrice,
                                boolean useQrCode,
                                double priceAdjustment) {
        formatter.labelWidth = labelWidth;
        formatter.labelHeight = labelHeight;
        formatter.printSpeed = printSpeed;
        formatter.copies = copies;
        formatter.customText1 = customText1;
        formatter.customText2 = customText2;
        formatter.customText3 = customText3;
        formatter.customText4 = customText4;
        formatter.showTitle1 = showTitle1;
        formatter.showTitle2 = showTitle2;
        formatter.showPackingInfo = showPackingInfo;
        formatter.useBoxPrice = useBoxPrice;
        formatter.useQrCode = useQrCode;
        formatter.priceAdjustment = priceAdjustment;
    }

    /**
     * Each call builds a new command set from the formatter's current fields.
     */
    public final PrinterCommandBuilder buildPrinter() {
        return formatter.buildLabel();
    }

    public final void setOffset(int offset) {
        formatter.setOffset(offset);
    }

}
