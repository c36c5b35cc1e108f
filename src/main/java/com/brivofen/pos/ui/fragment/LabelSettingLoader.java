/*
 * Reads every label option from SettingHelper and hands each value, with the view it belongs to,
 * to the fragment's postCheckMessage or postTextMessage helpers instead of setting the views
 * directly. It runs as a Func1 step, ignores its parameter and returns null, so those posted
 * updates are its only effect.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.db.SettingHelper;

import rx.functions.Func1;

final class LabelSettingLoader implements Func1 {
    final LabelSettingFragment fragment;

    LabelSettingLoader(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object param) {
        // Only the title check defaults to on; every other check box defaults to off when its
        // setting has never been saved.
        fragment.postCheckMessage(this.fragment.titleCheck, SettingHelper.getSettingBoolean("PosLabelTitle", true));
        fragment.postCheckMessage(this.fragment.title1Check, SettingHelper.getSettingBoolean("PosLabelTitle1", false));
        fragment.postCheckMessage(this.fragment.guigeCheck, SettingHelper.getSettingBoolean("PosLabelGuiGe", false));
        fragment.postCheckMessage(this.fragment.salePriceCheck, SettingHelper.getSettingBoolean("PosLabelSalePrice", false));
        fragment.postCheckMessage(this.fragment.wholesalePriceCheck, SettingHelper.getSettingBoolean("PosLabelWholesalePrice", false));
        fragment.postCheckMessage(this.fragment.supplierCheck, SettingHelper.getSettingBoolean("PosLabelSupplier", false));
        // Text fields default to an empty string, except the short company name, which defaults to
        // "ACME".
        fragment.postTextMessage(this.fragment.multipleEdit, SettingHelper.getSettingValue("PosLabelMultiple", ""));
        fragment.postTextMessage(this.fragment.floatPriceEdit, SettingHelper.getSettingValue("PosLabelFloatPrice", ""));
        fragment.postTextMessage(this.fragment.leftMarginEdit, SettingHelper.getSettingValue("PosLabelLeftMargin", ""));
        fragment.postTextMessage(this.fragment.widthEdit, SettingHelper.getSettingValue("PosLabelWidth", ""));
        fragment.postTextMessage(this.fragment.heightEdit, SettingHelper.getSettingValue("PosLabelHeight", ""));
        fragment.postTextMessage(this.fragment.shortCompanyEdit, SettingHelper.getSettingValue("PosLabelShortCompany", "ACME"));
        fragment.postTextMessage(this.fragment.numberEdit, SettingHelper.getSettingValue("PosLabelNumberPrefix", ""));
        fragment.postTextMessage(this.fragment.titleEdit, SettingHelper.getSettingValue("PosLabelTitlePrefix", ""));
        fragment.postTextMessage(this.fragment.guigeEdit, SettingHelper.getSettingValue("PosLabelGuiGePrefix", ""));
        fragment.postTextMessage(this.fragment.priceEdit, SettingHelper.getSettingValue("PosLabelPricePrefix", ""));
        return null;
    }
}
