/*
 * Starts fiscal output for an order according to an integer fiscal type. HU goes to
 * ScanSalePresenter. PL builds a FiscalReceipt from stored currency settings and hands it to a NIP
 * dialog. PR and CL need an order with a server id, and above 20 items they first ask for a merge
 * title before requesting the invoice. SLV opens an A4 print page from a URL. RO, BG and GR use a
 * customer VAT dialog on connection type 2 and otherwise run a one-time printer setup. The
 * non-type-2 RO/BG/GR path and any type no branch matches end at the shared upload dialog.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.invoice.TaxInvoiceLoader;
import com.brivofen.pos.label.TaxInvoicePresenter;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.print.PrintA4Activity;
import com.brivofen.pos.ui.dialog.CustomerVatDialog;
import com.brivofen.pos.ui.dialog.MemoInputDialog;
import com.brivofen.pos.ui.dialog.NipDialog;
import com.brivofen.pos2.ui.presenter.ScanSalePresenter;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.pl.PLNipData;
import com.priratix.meal.fiscal2.FiscalReceipt;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.print.PrintSettings;
import com.evbelor.FiscalPrinterManager;
import com.evbelor.Links;
import com.evbelor.PrefsStore;
import com.evbelor.UsbPortHolder;
import com.evbelor.ZfpController;

/**
 * 根据fiscalType的类型启动各自的发票打印程序
 */
public final class FiscalDispatcher {

    /**
     * Any parse failure is logged and yields 0, including null input, which Double.parseDouble
     * rejects with an exception; a 0 rate later stops the PL flow at the exchange-rate check.
     */
    private static double parseDoubleOrZero(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            Logger.e("QSFGY", e.getMessage());
            return 0;
        }
    }

    /**
     * Requests the CL invoice for the order's server id, and the bytes come back to callback
     * through ClPrintListener; activity must be an AppCompatActivity, or the cast throws
     * ClassCastException.
     */
    static void startClFiscal(Activity activity,
            RequestSubscriptions sub, Order order, DataCallback callback) {
        ClPrintListener l = new ClPrintListener(callback);
        TaxInvoiceLoader service = new TaxInvoiceLoader(sub, activity, l);
        service.setDeviceType(FiscalType.FISCAL_CL.getCode());
        service.requestInvoice((AppCompatActivity) activity, order.saleOrderId);
    }

    /**
     * PR counterpart of startClFiscal: it goes through TaxInvoicePresenter and PrPrintListener,
     * with the same AppCompatActivity requirement.
     */
    static void startPrFiscal(Activity activity,
            RequestSubscriptions sub, Order order, DataCallback callback) {
        PrPrintListener l = new PrPrintListener(callback);
        TaxInvoicePresenter presenter = new TaxInvoicePresenter(sub, activity, l);
        presenter.setDeviceType(FiscalType.FISCAL_PR.getCode());
        presenter.requestInvoice((AppCompatActivity) activity, order.saleOrderId);
    }

    /**
     * Every matched branch returns early except the RO/BG/GR path whose connection type is not 2;
     * that path and unmatched types fall through to the upload dialog at the end.
     */
    public final void dispatchFiscal(Activity activity, RequestSubscriptions sub,
            Order order, int fiscalType, DataCallback callback) {
        // Set before any branch, so it also holds on paths that stop with only a toast.
        order.isPre = false;
        ScanSalePresenter presenter = new ScanSalePresenter();
        if (fiscalType == FiscalType.FISCAL_HU.getCode()) {
            presenter.printFiscal_HU(activity, order);
            return;
        } else if (fiscalType == FiscalType.FISCAL_PL.getCode()) {
            PrintSettings printSettings = new PrintSettings();
            // Only when the fresh PrintSettings starts with printQrCode false is printLogo read
            // from MenuShowOrderClear; printLogo later decides whether the NIP dialog shows its
            // settings.
            if (!printSettings.printQrCode) {
                KFTApplication.getInstance().getSettings();
                printSettings.printLogo = SettingHelper.getSettingBoolean("MenuShowOrderClear", false);

                printSettings.printQrCode = true;
            }
            // printBarcode takes the EnableExchangeRatePlTicket_v2 flag; it becomes
            // receipt.useRatio and gates the rate check below.
            printSettings.printBarcode = new SharePreferenceUtils(
                    activity, "NEW_APP_GLOBAL").getBoolean("EnableExchangeRatePlTicket_v2", false);
            if (printSettings.printBarcode) {
                KFTApplication.getInstance().getSettings();
                // The base currency rate goes to minAmount, later receipt.ratioDivisor; an empty
                // setting leaves minAmount at its PrintSettings default.
                String hl = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
                if (!StringUtils.isEmpty(hl)) {
                    CurrencyBean bean = Json2Bean.getT(hl, CurrencyBean.class);
                    printSettings.minAmount = parseDoubleOrZero(bean.exchangeRate);
                }

                KFTApplication.getInstance().getSettings();
                // The second currency's rate goes to maxAmount (receipt.ratioMultiplier) and its
                // decimals to precision (receipt.amountScale).
                String ml = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
                if (!StringUtils.isEmpty(ml)) {
                    CurrencyBean bean = Json2Bean.getT(ml, CurrencyBean.class);
                    printSettings.maxAmount = parseDoubleOrZero(bean.exchangeRate);
                    printSettings.precision = bean.decimals;
                }
            }
            double total = order.total;
            double finPay = order.finPay;
            double cardPay = order.cardPay;
            final SharePreferenceUtils spUtil = new SharePreferenceUtils(activity, "NEW_APP_GLOBAL");
            String nip = spUtil.getString("PlNIP_v2", "");
            // A zero or negative total stops here with a toast, so such orders never reach the NIP
            // dialog.
            if (total <= 0) {
                ToastUtil.getInstance().showToast(activity,
                        activity.getString(R.string.pl_not_support_returns));
                return;
            }
            if (printSettings.printBarcode) {
                // With the rate option on, both rates must be positive; for example, a stored rate
                // of "abc" parses to 0 and ends here with the currency toast.
                if (printSettings.maxAmount <= 0 || printSettings.minAmount <= 0) {
                ToastUtil.getInstance().showToast(activity,
                        activity.getString(R.string.currency_exchange));
                    return;
                }
            }

            // For example, finPay 30.0 and cardPay 20.0 give 50.0, which is stored in
            // roundingStep.
            double paid = finPay + cardPay;
            FiscalReceipt receipt = new FiscalReceipt();
            receipt.useRatio = printSettings.printBarcode;
            receipt.amountScale = printSettings.precision;
            receipt.ratioMultiplier = printSettings.maxAmount;
            receipt.ratioDivisor = printSettings.minAmount;
            receipt.roundingStep = paid;
            receipt.customerName = order.orderNo;
            receipt.order = order;
            receipt.taxId = nip;
            // From here the dialog and PlNipCallback carry the flow; the receipt is handed to the
            // dialog instead of being printed here.
            NipDialog dialog = NipDialog.newInstance(
                    activity, activity.getString(R.string.nip),
                    new PlNipCallback(this, order, presenter, activity));
            dialog.setMessage(activity.getString(R.string.nip));
            dialog.show();
            // The last saved NIP (PlNIP_v2) prefills the input after show().
            dialog.setNipInput(nip);

            dialog.setReceiptSender(receipt);

            // Saved NIP data JSON is preferred, and without it only Nip is set; if parsing throws,
            // the exception is swallowed and the empty PLNipData is still used to fill the dialog.
            PLNipData data = new PLNipData();
            try {
                String json = spUtil.getString("PlNIP_Data_v2", "");
                if (!StringUtils.isEmpty(json)) {
                    data = Json2Bean.getT(json, PLNipData.class);
                } else {
                    data.Nip = nip;
                }
            } catch (Exception ignore) {
            }

            dialog.fillNip(data);
            dialog.setSettingsVisible(printSettings.printLogo);
            dialog.setSettingsListener(new TicketSettingsCallback(
                    this, dialog, activity, nip, spUtil));
            return;
        } else if (fiscalType == FiscalType.FISCAL_PR.getCode()) {
            // PR needs the order's server-side id; with saleOrderId 0 or below the user only gets
            // the not-uploaded toast.
            if(order.saleOrderId <= 0) {
                ToastUtil.getInstance().showToast(activity,
                        activity.getString(R.string.not_uploaded));
                return;
            }
            // QTY above 20 first asks for a merge title, prefilled from the saved mergeTitle or
            // "merge", and MergeTitleConfirmListener carries on; for example, QTY 21 opens the
            // dialog, while QTY 20 starts the invoice at once.
            if (order.QTY > 20) {
                String mt = PreferenceManager.getInstance()
                        .getSaleGlobalPrefs().getString("mergeTitle", "merge");
                MemoInputDialog dialog = MemoInputDialog.create(activity, mt,
                        new MergeTitleConfirmListener(this,
                                activity, sub, order, callback));
                dialog.setTitleText(activity.getString(R.string.merge_tips));
                dialog.setInputText(mt);
                dialog.show();

                dialog.setTipText(activity.getString(R.string.merge_bill));
            } else {
                startPrFiscal(activity, sub, order, callback);
            }
            return;
        } else if (fiscalType == FiscalType.FISCAL_CL.getCode()) {
            if(order.saleOrderId <= 0) {
                ToastUtil.getInstance().showToast(activity,
                        activity.getString(R.string.not_uploaded));
                return;
            }
            // Same flow as PR, but confirmation goes to MergeTitleConfirmAltListener and the
            // direct path uses startClFiscal.
            if (order.QTY > 20) {
                String mt = PreferenceManager.getInstance()
                        .getSaleGlobalPrefs().getString("mergeTitle", "merge");
                MemoInputDialog dialog = MemoInputDialog.create(activity, mt,
                        new MergeTitleConfirmAltListener(this,
                                activity, sub, order, callback));
                dialog.setTitleText(activity.getString(R.string.merge_tips));
                dialog.setInputText(mt);
                dialog.show();

                dialog.setTipText(activity.getString(R.string.merge_bill));
            } else {
                startClFiscal(activity, sub, order, callback);
            }
            return;
        } else if (fiscalType == FiscalType.FISCAL_SLV.getCode()) {
            if (order != null) {
                // An order without a server id only gets a toast; otherwise the ConfigManager URL
                // opens in PrintA4Activity under the bundle key "url".
                if (order.saleOrderId <= 0) {
                    ToastUtil.getInstance().showToast(activity,
                            activity.getString(R.string.please_upload_first));
                    return;
                }
                String url = ConfigManager.getInstance().getSlvUrl(order);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                UIHelper.jumpActivityWithBundle(activity, PrintA4Activity.class, bundle);
            }
            return;
        } else if (fiscalType == FiscalType.FISCAL_RO.getCode()
                || fiscalType == FiscalType.FISCAL_BG.getCode()
                || fiscalType == FiscalType.FISCAL_GR.getCode()) {
            PrefsStore prefs = new PrefsStore(activity, "ZFP_SETTINGS");

            // Connection type 2 goes through the customer VAT dialog; any other value falls
            // through to the shared upload dialog after the setup below.
            int type = prefs.getInt("ZFTLAB_CONN_TYPE");
            if (type == 2) {
                // With no USB port held yet, a kft.act.evbelor.usb broadcast is sent, and the
                // dialog is shown without waiting on it.
                if (UsbPortHolder.usbPort == null) {
                    activity.sendBroadcast(new Intent("kft.act.evbelor.usb"));
                }
                FiscalReceipt receipt = new FiscalReceipt();
                receipt.roundingStep = order.finPay + order.cardPay;
                receipt.customerName = order.orderNo;
                receipt.order = order;
                SharePreferenceUtils prefUtils = KFTApplication.getInstance().appPrefs();
                CustomerVatDialog dialog = new CustomerVatDialog(activity);
                // CustomerVatCallback receives the subscriptions, order and fiscalType, so it
                // continues the flow once the user confirms.
                dialog.setListener(new CustomerVatCallback(
                        this, dialog, sub, activity, prefUtils, order, fiscalType));
                dialog.show();
                dialog.setMessage(activity.getString(R.string.customer_vat_num));

                dialog.loadSavedCustomer();
                return;
            } else {
                // Links.serverChecked is static, so configuration and async init run at most once
                // until something resets the flag; the country defaults to "RO".
                if (!Links.serverChecked) {
                    String country = prefs.getString("ZFTLAB_COUNTRY", "RO");

                    FiscalPrinterManager.getInstance().configure(activity, country);
                    FiscalPrinterManager.getInstance().initAsync(activity);
                    ZfpController.getInstance().configureDevice(activity, null);

                    Links.serverChecked = true;
                }
            }
        }
        // Reached by the non-type-2 RO/BG/GR path and by any fiscalType no branch matches; that
        // type's fiscal options drive the upload dialog.
        PrintSettings printSettings = ConfigManager.getInstance().getFiscalOption(fiscalType);
        new ReceiptPrinter().showUploadDialogForOrder(activity, printSettings, order);
    }
}
