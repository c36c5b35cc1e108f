/*
 * Loads every saved receipt setting and hands it to the print settings fragment's widgets. It is
 * shaped as an RxJava map function that ignores its input and returns null. Switch states come
 * first from SettingHelper booleans, then receipt texts from SettingHelper strings, the print area
 * width from Conf, and last the barcode size and tax labels from the app preferences. Each value
 * reaches the screen through the fragment's sendCheckMessage or sendTextMessage, paired with its
 * widget, so this method reads the fragment's fields but calls nothing on the widgets themselves.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import rx.functions.Func1;

final class PrintSettingLoader implements Func1 {
    final PrintSettingFragment fragment;

    PrintSettingLoader(PrintSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object input) {
        // Defaults decide what an unsaved setting shows: picture mode, printing without payment,
        // USB and network output start unchecked, while auto cut, opening the cash box, printing
        // after payment, order number and saler start checked.
        this.fragment.sendCheckMessage(this.fragment.pictureModeCheck, SettingHelper.getSettingBoolean("PosTicketPrintPictureMode", false));
        this.fragment.sendCheckMessage(this.fragment.autoCutCheck, SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true));
        this.fragment.sendCheckMessage(this.fragment.autoOpenCashBoxCheck, SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true));
        this.fragment.sendCheckMessage(this.fragment.autoPrintAfterPayCheck, SettingHelper.getSettingBoolean("PosTicketAutoPrintAfterPay", true));
        this.fragment.sendCheckMessage(this.fragment.printWithoutPayCheck, SettingHelper.getSettingBoolean("PosPrintTicketWithoutPay", false));
        this.fragment.sendCheckMessage(this.fragment.printOrderNoCheck, SettingHelper.getSettingBoolean("PosTicketPrintOrderNo", true));
        this.fragment.sendCheckMessage(this.fragment.printSalerCheck, SettingHelper.getSettingBoolean("PosTicketPrintSaler", true));
        this.fragment.sendCheckMessage(this.fragment.usbCheck, SettingHelper.getSettingBoolean("PosTicketPrintUsb", false));
        this.fragment.sendCheckMessage(this.fragment.netCheck, SettingHelper.getSettingBoolean("PosTicketPrintNet", false));
        // String settings, the line size included, default to an empty string, so an unset label
        // or header line arrives as an empty field.
        this.fragment.sendTextMessage(this.fragment.lineSizeInput, SettingHelper.getSettingValue("PosTicketPrintLineSize", ""));
        // The print area width is the only value here read from Conf instead of a settings store,
        // and it is turned into text; e.g. a width of 384 fills the field with "384".
        // PrintAreaWidthWatcher writes edits back through setSpInt.
        this.fragment.sendTextMessage(this.fragment.printAreaWidthInput, String.valueOf(Conf.getConf().mPrintAreaWidth));
        this.fragment.sendTextMessage(this.fragment.companyNameInput, SettingHelper.getSettingValue("PosTicketCompanyName", ""));
        this.fragment.sendTextMessage(this.fragment.companyAddressInput, SettingHelper.getSettingValue("PosTicketCompanyAddress", ""));
        this.fragment.sendTextMessage(this.fragment.contactInput, SettingHelper.getSettingValue("PosTicketContact", ""));
        this.fragment.sendTextMessage(this.fragment.phoneInput, SettingHelper.getSettingValue("PosTicketPhone", ""));
        this.fragment.sendTextMessage(this.fragment.ticketNoInput, SettingHelper.getSettingValue("PosTicketNO", ""));
        this.fragment.sendTextMessage(this.fragment.subItemsInput, SettingHelper.getSettingValue("PosTicketSubItems", ""));
        this.fragment.sendTextMessage(this.fragment.totalInput, SettingHelper.getSettingValue("PosTicketTotal", ""));
        this.fragment.sendTextMessage(this.fragment.couponInput, SettingHelper.getSettingValue("PosTicketCoupon", ""));
        this.fragment.sendTextMessage(this.fragment.vatInput, SettingHelper.getSettingValue("PosTicketVat", ""));
        this.fragment.sendTextMessage(this.fragment.payableInput, SettingHelper.getSettingValue("PosTicketPayable", ""));
        this.fragment.sendTextMessage(this.fragment.cashInput, SettingHelper.getSettingValue("PosTicketCash", ""));
        this.fragment.sendTextMessage(this.fragment.cardInput, SettingHelper.getSettingValue("PosTicketCard", ""));
        this.fragment.sendTextMessage(this.fragment.changeInput, SettingHelper.getSettingValue("PosTicketChange", ""));
        this.fragment.sendTextMessage(this.fragment.wipedChangeInput, SettingHelper.getSettingValue("PosTicketWipedChange", ""));
        // Unlike the keys around it, this one starts with a lowercase p.
        this.fragment.sendTextMessage(this.fragment.wipedReductionInput, SettingHelper.getSettingValue("posTicketReduction", ""));
        this.fragment.sendTextMessage(this.fragment.memoInput, SettingHelper.getSettingValue("PosTicketMemo", ""));
        this.fragment.sendTextMessage(this.fragment.welcomeInput, SettingHelper.getSettingValue("PosTicketWelcome", ""));
        this.fragment.sendTextMessage(this.fragment.ticketEndInput, SettingHelper.getSettingValue("PosTicketEnd", ""));
        this.fragment.sendTextMessage(this.fragment.voucherInput, SettingHelper.getSettingValue("PosTicketVOUCHER", ""));
        this.fragment.sendTextMessage(this.fragment.merchantUnionInput, SettingHelper.getSettingValue("PosTicketMerchantUnion", ""));
        this.fragment.sendTextMessage(this.fragment.customerUnionInput, SettingHelper.getSettingValue("PosTicketCustomerUnion", ""));
        // The last four values come from the app preferences, not SettingHelper, and have
        // non-empty defaults: barcode height "60", barcode width "1", and the labels "Note" and
        // "Iva" for the pre-tax price and tax price fields.
        SharePreferenceUtils prefs = KFTApplication.getInstance().appPrefs();
        this.fragment.sendTextMessage(this.fragment.barcodeHInput, prefs.getString("BarcodeH", "60"));
        this.fragment.sendTextMessage(this.fragment.barcodeWInput, prefs.getString("BarcodeW", "1"));
        this.fragment.sendTextMessage(this.fragment.pricePreTaxInput, prefs.getString("PosTicketPricePreTax", "Note"));
        this.fragment.sendTextMessage(this.fragment.taxPriceInput, prefs.getString("PosTicketTaxPrice", "Iva"));
        // The null result only feeds the stream's next step; all the loading happens through the
        // calls above.
        return null;
    }

}
