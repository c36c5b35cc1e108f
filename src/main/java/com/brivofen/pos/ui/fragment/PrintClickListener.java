/*
 * Prints a label with the saved printer settings: it sets a new TitleHelper as the fragment's
 * formatter, turns the saved margins into print offsets, then picks printEplLabel, printZplLabel
 * or print from the saved brand code.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.PrinterBrand;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;

final class PrintClickListener implements View.OnClickListener {
    final LabelSettingFragment fragment;

    PrintClickListener(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String printerBrandCode = KFTApplication.getInstance().getSettings().getSettingValue("PosLabelBrand", "");
        String leftMarginString = KFTApplication.getInstance().getSettings().getSettingValue("PosLabelLeftMargin", "0");
        String topMarginString = KFTApplication.getInstance().getSettings().getSettingValue("PosLabelTopMargin", "0");
        this.fragment.labelFormatter = new TitleHelper();
        // Margins are multiplied by 7.5 and formatted with no decimals before parsing, so a left
        // margin of 4 gives offsetX 30; a non-numeric stored margin makes Integer.parseInt throw
        // NumberFormatException.
        this.fragment.offsetX = Integer.parseInt(MoneyFormat.formatDigitToStr(Integer.parseInt(leftMarginString) * 7.5, 0));
        this.fragment.offsetY = Integer.parseInt(MoneyFormat.formatDigitToStr(Integer.parseInt(topMarginString) * 7.5, 0));
        // An empty brand, the default when none was saved, falls back to fragment.print(), as does
        // any code other than the two Zebra codes.
        if (!StringUtils.isEmpty(printerBrandCode)) {
            int brandCode = Integer.parseInt(printerBrandCode);
            if (brandCode == PrinterBrand.ZEBRA_2844.getCode()) {
                LabelSettingFragment.printEplLabel(this.fragment);
            } else if (brandCode == PrinterBrand.ZEBRA.getCode()) {
                LabelSettingFragment.printZplLabel(this.fragment);
            } else {
                this.fragment.print();
            }
        } else {
            this.fragment.print();
        }
    }
}
