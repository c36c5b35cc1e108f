/*
 * Drives fiscal receipts and invoices for a Slovak e-kasa cash register, combined with the backend
 * order service. Each public method resets the shared result fields, then runs its whole chain
 * inside one `Observable.just("init").map(...)`. That chain reserves a VAT number, registers a
 * receipt, uploads the invoice record and commits the number. The nested `subscribe` calls write
 * their outcome into fields that the next steps read straight after, so those reads only see
 * results delivered before `subscribe` returns. The final subscriber either opens an A4 print page
 * for the returned invoice URL or shows a toast built from the accumulated `ErrData`.
 */
package com.priratix.meal.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.brivofen.api.OrderApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.api.bean.data.SystemSettingsData;
import com.brivofen.api.bean.invoice.SKInvoice;
import com.brivofen.api.bean.invoice.SKInvoiceData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.helper.DecimalRounder;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.print.PrintA4Activity;
import com.priratix.fiscal.FiscalRequest;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.SkasaJobType;
import com.priratix.fiscal.sk.ISkasaApi;
import com.priratix.fiscal.sk.ISkasaReceiptInfo;
import com.priratix.fiscal.sk.ISkasaReceiptRequest;
import com.priratix.fiscal.sk.ISkasaResponse;
import com.priratix.fiscal.sk.SKArgs;
import com.priratix.fiscal.sk.bean.ISKasaReport;
import com.priratix.meal.global.ConfigManager;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter whose fields carry state between the nested API callbacks and the final subscriber.
 * Calls that overlap on one instance share and overwrite the same fields.
 */
public class DailyKnotPresenter extends BasePresenter {
    /**
     * Log tag that every `Logger.d` call in the invoice flows uses, so request and response dumps
     * of one flow can be filtered together.
     */
    String tag = "SK_INVOICE";
    /**
     * Print page address built in the final subscriber from the backend's invoice data. It is
     * reset to empty at the start of each invoice method.
     */
    String mInvoiceUrl;
    /*打印发票的数据 网页*/
    SKInvoiceData mSKInvoiceData;
    /**
     * Successful register response from the cash register. It stays null when registration fails,
     * which blocks the backend invoice upload.
     */
    ISkasaResponse mISkasaResponse;
    /**
     * VAT percentage fetched from the "Vat" settings group. For example, a value of 20 means a 20%
     * surcharge in the amount calculation of `invoice_sk`.
     */
    double mVatRate;
    /**
     * Backend id of the VAT number reserved by `getVatNo`. It is later sent in a one-element list
     * to `commitVatNo`.
     */
    long mVatNoId;
    /**
     * Shared error holder that callbacks either mutate (code and message) or replace outright with
     * the backend's error object. Its final state is what the map function returns.
     */
    ErrData mErrData;

    /**
     * Registers a sale receipt on the cash register and records it as an invoice on the backend.
     * The steps run in this order: check configuration, optionally load the VAT rate, reserve a
     * VAT number, register the receipt, optionally print it, upload the invoice, and commit the
     * VAT number. Each step only runs while the error code is still 0.
     */
    public void invoice_sk(Activity activity, FiscalRequest option) {
        // Clear the previous run's results so the final subscriber cannot open a stale invoice
        // URL.
        mISkasaResponse = null;
        mInvoiceUrl = "";
        mSKInvoiceData = null;
        getRxManage().add(Observable.just("init")
                .map(new Func1<String, ErrData>() {
                    @Override
                    public ErrData call(String action) {
                        // A fresh error holder per run; callbacks below replace or edit it, so
                        // later checks must read the field, not a local copy.
                        mErrData = new ErrData();
                        SKArgs skArgs = ConfigManager.getInstance().getSKArgs();
                        // All three settings must be non-empty. If any is missing, the run stops
                        // with code 9010 and no API call is made.
                        if(StringUtils.isEmpty(skArgs.host) || StringUtils.isEmpty(skArgs.cashRegisterCode) || StringUtils.isEmpty(skArgs.account)){
                            mErrData.code = 9010;
                            mErrData.message = "SK E kasa not set";
                        }else{
                            ISkasaApi api = new ISkasaApi(skArgs.host, skArgs.authorization);
                            // Only the invoice job type does any work here. Other job types fall
                            // through and return the untouched `ErrData`.
                            if (option.jobType == SkasaJobType.SK_Invoice) {
                                mVatRate = 0;
                                // When `printed` is set, the VAT rate must be loaded first,
                                // because the amount sent to the register includes VAT.
                                if(option.printed){
                                    SettingApi.getInstance().getGroupSettings("Vat").subscribe(new ApiSubscriber<ResData<SystemSettingsData>>(activity) {
                                        @Override
                                        protected void _onNext(ResData<SystemSettingsData> resData, int show_msg_type) {
                                            if(resData.error.code == 0) {
                                                if (resData.data.systemSettings != null) {
                                                    // Only a non-null settings block updates the rate.
                                                    // Otherwise it stays 0, which the check below treats
                                                    // as not configured.
                                                    mVatRate = resData.data.systemSettings.VatRate.value;
                                                }
                                            }else{
                                                mErrData = resData.error;
                                            }
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                            DailyKnotPresenter.this.mErrData = new ErrData(message);
                                        }
                                    });
                                    // A rate still at 0 means the settings had no rate, the call
                                    // failed, or the result did not arrive in time. In each case
                                    // the run stops with the "VAT rate not set" message.
                                    if(mVatRate == 0){
                                        DailyKnotPresenter.this.mErrData = new ErrData(activity.getString(R.string.vat_rate_not_set));
                                        return mErrData;
                                    }
                                }

                                // Reset before reserving so a failed reservation never commits the
                                // id left over from an earlier run.
                                mVatNoId = 0;
                                // Cancelled requests draw from the separate "EX" number series;
                                // all others use "Common".
                                final String vatType = option.cancelled ? "EX" : "Common";
                                // The timestamp prefix is shared by every log line of this run,
                                // which pairs each request dump with its response.
                                final String requestDatetime = "date_" + DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                                OrderApi.getInstance().getVatNo(vatType).subscribe(new ApiSubscriber<ResData<SimpleData>>(activity) {
                                    @Override
                                    protected void _onNext(ResData<SimpleData> resData, int show_msg_type) {
                                        if(resData.error.code == 0) {
                                            // The reserved number's index becomes the invoice
                                            // number. For example, index 42 gives "EX42" for a
                                            // cancelled request and "42" otherwise.
                                            mVatNoId = resData.data.id;
                                            if(vatType.equalsIgnoreCase("EX")) {
                                                option.note = "EX" + resData.data.index;
                                            }else{
                                                option.note = "" + resData.data.index;
                                            }
                                            // Marks the reservation as pending. The marker is
                                            // cleared only when the backend invoice upload
                                            // succeeds, and the commit at the end is skipped while
                                            // the marker remains.
                                            mErrData.message = "VatNo";
                                            Logger.d(tag, String.format(requestDatetime + "_vatNo。req: %s", Json2Bean.toJsonFromBean(resData)));
                                        }else{
                                            mErrData = resData.error;
                                        }
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        mErrData = new ErrData(message);
                                    }
                                });
                                // Continue only if the reservation step left no error code.
                                if(mErrData.code == 0) {
                                    // Switches the static `Logger` flag on before the debug dumps
                                    // below.
                                    Logger.debugMode = true;
                                    Logger.d(tag, String.format(requestDatetime + "_data。vatNo:" + option.note + ",saleOrderId: %s,soId: %s,totalPrice: %s, vatRate: %s", "" + option.endTime, option.reference, "" + option.discount, "" + mVatRate));
                                    // Adds VAT to the net total and formats to two digits. For
                                    // example, a `discount` of 100 with `mVatRate` 20 gives 100 ×
                                    // 1.20 = 120.00. When `printed` is false the rate is 0, so the
                                    // net total is used unchanged.
                                    double amount = MoneyFormat.formatDigit(option.discount * (1.0 + 0.01 * mVatRate), 2);
                                    ISkasaReceiptInfo info = new ISkasaReceiptInfo(skArgs.cashRegisterCode, option.receiptType);
                                    // Stamps the receipt with the current date before it is sent.
                                    info.resetDate();
                                    // Round again to scale 2 so the amount in the request matches
                                    // the one saved on the invoice record.
                                    info.amount = DecimalRounder.roundToScale(amount, 2);
                                    info.invoiceNumber = option.note;
                                    ISkasaReceiptRequest request = new ISkasaReceiptRequest();
                                    request.receiptInfo = info;
                                    Logger.d(tag, String.format(requestDatetime + "_register。req: %s", Json2Bean.toJsonFromBean(request)));
                                    api.register2(request).subscribe(new ApiSubscriber<ISkasaResponse>(activity) {
                                        @Override
                                        protected void _onNext(ISkasaResponse response, int show_msg_type) {
                                            Logger.d(tag, String.format(requestDatetime + "_register。rsp: %s", Json2Bean.toJsonFromBean(response)));
                                            // Registration counts as successful only when all of
                                            // these hold: status 200, a receipt response is
                                            // present, its e-kasa error code is 0, and
                                            // registration info is present. Any other response
                                            // becomes error 9001, with a message listing status,
                                            // e-kasa code and message.
                                            if (response.status != 200 || response.receiptResponse == null || response.receiptResponse.ekasaErrorCode != 0 || response.receiptResponse.registrationInfo == null ) {
                                                Log.e("FISCAL_SK", Json2Bean.toJsonFromBean(response));
                                                String msg = String.format("status:%s.\nsuccess:%s\nmessage:%s",
                                                        "" + response.status,
                                                        response.receiptResponse == null ? "" : "" + response.receiptResponse.ekasaErrorCode,
                                                        response.receiptResponse == null ? "" : response.receiptResponse.message);
                                                mErrData.code = 9001;
                                                mErrData.message = msg;
                                            }else{
                                                // Keep the response only on success. The upload step
                                                // below requires it to be non-null.
                                                mISkasaResponse = response;
                                            }
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                            mErrData.code = 9001;
                                            mErrData.message = message;
                                        }
                                    });
                                    // A count of exactly 1 also sends the receipt to the
                                    // register's printer. The outcome of the print call does not
                                    // change the error holder.
                                    if (option.count == 1) {
                                        api.printReceipt2(request).subscribe(new ApiSubscriber<ISkasaResponse>(activity) {
                                            @Override
                                            protected void _onNext(ISkasaResponse response, int show_msg_type) {
                                                if (response.status != 200 || !response.printResponse.success) {
                                                    String msg = String.format("status:%s.\nsuccess:%s\n,message:%s",
                                                            "" + response.status,
                                                            "" + response.printResponse.success,
                                                            response.printResponse.message);
                                                }
                                            }

                                            @Override
                                            protected void _onError(String message) {
                                            }
                                        });
                                    }
                                    // Upload only when registration produced no error and its
                                    // response was stored; otherwise the VAT number stays marked
                                    // as pending and is not committed.
                                    if(mErrData.code == 0 && mISkasaResponse != null) {
                                        // Copy the cancelled and printed flags onto the response
                                        // before it is serialised into the invoice below.
                                        mISkasaResponse.skEx = option.cancelled;
                                        mISkasaResponse.skTax = option.printed;

                                        SKInvoice invoice = new SKInvoice();
                                        invoice.saleOrderId = option.endTime;
                                        invoice.orderDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                                        // Reuse the rounded amount that was actually registered,
                                        // so the backend total matches the fiscal receipt.
                                        invoice.slovakiaTotalPrice = info.amount;
                                        // The full register response is stored as JSON on the
                                        // invoice record.
                                        invoice.slovakiaVat = Json2Bean.toJsonFromBean(mISkasaResponse);
                                        invoice.reopen = true;
                                        invoice.slovakiaEx = option.cancelled;
                                        invoice.slovakiaTax = option.printed;
                                        // Store the reserved invoice number, including any "EX"
                                        // prefix.
                                        invoice.vatNo = option.note;//第几张发票
                                        invoice.payMethod = "ISkasa";

                                        Logger.d(tag, String.format(requestDatetime + "_invoice_sk。req: %s", Json2Bean.toJsonFromBean(invoice)));
                                        OrderApi.getInstance().invoice_sk(invoice).subscribe(new ApiSubscriber<ResData<SKInvoiceData>>(activity) {
                                            @Override
                                            protected void _onNext(ResData<SKInvoiceData> resData, int show_msg_type) {
                                                Logger.d(tag, String.format(requestDatetime + "_invoice_sk。rsp: %s", Json2Bean.toJsonFromBean(resData)));
                                                if(resData.error.code == 0) {
                                                    // Keep the invoice data for the print URL and clear
                                                    // the "VatNo" marker, which allows the commit below.
                                                    mSKInvoiceData = resData.data;
                                                    mErrData.message = "";
                                                }else{
                                                    // Replacing the holder with the backend error gives
                                                    // a non-zero code, which skips the commit and shows
                                                    // a toast.
                                                    mErrData = resData.error;
                                                }
                                            }

                                            @Override
                                            protected void _onError(String message) {
                                                mErrData = new ErrData(message);
                                            }
                                        });
                                    }
                                }
                                // commit the reserved VAT number unless the message still holds the "VatNo" marker
                                if(mErrData.code == 0 && (StringUtils.isEmpty(mErrData.message) || !mErrData.message.equalsIgnoreCase("VatNo"))) {
                                    List<Long> vatNolIds = new ArrayList<Long>();
                                    vatNolIds.add(mVatNoId);
                                    OrderApi.getInstance().commitVatNo(vatNolIds).subscribe(new ApiSubscriber<ResData<SimpleData>>(activity) {
                                        @Override
                                        protected void _onNext(ResData<SimpleData> resData, int show_msg_type) {
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                        }
                                    });
                                }
                            }
                        }
                        // The map returns whatever state the shared holder ended in, and the final
                        // subscriber decides from it.
                        return mErrData;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber<ErrData>(activity, activity.getString(R.string.submitting)) {
                    @Override
                    protected void _onNext(ErrData data, int show_msg_type) {
                        // Success needs both a zero code and invoice data. Anything else,
                        // including a zero code without data, shows a toast built from the holder.
                        if(data.code == 0 && mSKInvoiceData != null) {
                            // The print URL is derived from the backend's VAT URL plus the
                            // cancelled and printed flags.
                            mInvoiceUrl = ConfigManager.getInstance().getSKInvoiceUrl(mSKInvoiceData.slovakiaVatUrl, option.cancelled, option.printed);
                            Log.e("POS_Fiscal", mInvoiceUrl);
                            if (!StringUtils.isEmpty(mInvoiceUrl)) {
                                String url = mInvoiceUrl;
                                Bundle bundle = new Bundle();
                                // `PrintA4Activity` receives the page address under the key "url".
                                bundle.putString("url", url);
                                //跳转到打印文件网页
                                UIHelper.jumpActivityWithBundle(activity, PrintA4Activity.class, bundle);
                                // An empty URL skips navigation and shows nothing, even though the
                                // run succeeded.
                                return;
                            }
                        }else{
                            ToastUtil.getInstance().showToast(activity, data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(activity, message);
                    }
                })
        );
    }

    /**
     * Records an invoice on the backend without contacting the cash register. It reserves a VAT
     * number, uploads an invoice with a total of 0 and pay method "Bank", and commits the number
     * after the upload succeeds. Unlike `invoice_sk`, it does not check the e-kasa settings or the
     * job type.
     */
    public void invoice_sk2(Activity activity, FiscalRequest option) {
        mISkasaResponse = null;
        mInvoiceUrl = "";
        mSKInvoiceData = null;
        getRxManage().add(Observable.just("init")
                .map(new Func1<String, ErrData>() {
                    @Override
                    public ErrData call(String action) {
                        mErrData = new ErrData();
                        // Reset so a failed reservation cannot commit an earlier run's id.
                        mVatNoId = 0;
                        final String vatType = option.cancelled ? "EX" : "Common";
                        final String requestDatetime = "date_" + DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                        OrderApi.getInstance().getVatNo(vatType).subscribe(new ApiSubscriber<ResData<SimpleData>>(activity) {
                            @Override
                            protected void _onNext(ResData<SimpleData> resData, int show_msg_type) {
                                if(resData.error.code == 0) {
                                    mVatNoId = resData.data.id;
                                    if(vatType.equalsIgnoreCase("EX")) {
                                        option.note = "EX" + resData.data.index;
                                    }else{
                                        option.note = "" + resData.data.index;
                                    }
                                    // Pending marker, as in `invoice_sk`. Only a successful upload
                                    // clears it.
                                    mErrData.message = "VatNo";
                                    Logger.d(tag, String.format(requestDatetime + "_vatNo。req: %s", Json2Bean.toJsonFromBean(resData)));
                                }else{
                                    mErrData = resData.error;
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                mErrData = new ErrData(message);
                            }
                        });
                        // The upload depends only on a successful reservation, since no register
                        // call is made here.
                        if(mErrData.code == 0) {
                            SKInvoice invoice = new SKInvoice();
                            invoice.saleOrderId = option.endTime;
                            invoice.orderDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                            // No fiscal amount is registered on this path, so the stored total is
                            // 0.
                            invoice.slovakiaTotalPrice = 0;
                            invoice.reopen = true;
                            invoice.slovakiaEx = option.cancelled;
                            invoice.slovakiaTax = option.printed;
                            invoice.vatNo = option.note;//第几张发票
                            // The "Bank" pay method distinguishes these records from the "ISkasa"
                            // ones written by `invoice_sk`.
                            invoice.payMethod = "Bank";

                            Logger.d(tag, String.format(requestDatetime + "_invoice_sk。req: %s", Json2Bean.toJsonFromBean(invoice)));
                            OrderApi.getInstance().invoice_sk(invoice).subscribe(new ApiSubscriber<ResData<SKInvoiceData>>(activity) {
                                @Override
                                protected void _onNext(ResData<SKInvoiceData> resData, int show_msg_type) {
                                    Logger.d(tag, String.format(requestDatetime + "_invoice_sk。rsp: %s", Json2Bean.toJsonFromBean(resData)));
                                    if(resData.error.code == 0) {
                                        mSKInvoiceData = resData.data;
                                        // Clearing the marker here is what enables the commit
                                        // below.
                                        mErrData.message = "";
                                    }else{
                                        mErrData = resData.error;
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    mErrData = new ErrData(message);
                                }
                            });
                        }
                        // commit the reserved VAT number unless the message still holds the "VatNo" marker
                        if(mErrData.code == 0 && (StringUtils.isEmpty(mErrData.message) || !mErrData.message.equalsIgnoreCase("VatNo"))) {
                            List<Long> vatNolIds = new ArrayList<Long>();
                            vatNolIds.add(mVatNoId);
                            OrderApi.getInstance().commitVatNo(vatNolIds).subscribe(new ApiSubscriber<ResData<SimpleData>>(activity) {
                                @Override
                                protected void _onNext(ResData<SimpleData> resData, int show_msg_type) {
                                }

                                @Override
                                protected void _onError(String message) {
                                }
                            });
                        }
                        // The returned holder drives the same print-or-toast handling as in
                        // `invoice_sk`.
                        return mErrData;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber<ErrData>(activity, activity.getString(R.string.submitting)) {
                    @Override
                    protected void _onNext(ErrData data, int show_msg_type) {
                        // Same outcome handling as `invoice_sk`: open the print page on success,
                        // otherwise show a toast.
                        if(data.code == 0 && mSKInvoiceData != null) {
                            mInvoiceUrl = ConfigManager.getInstance().getSKInvoiceUrl(mSKInvoiceData.slovakiaVatUrl, option.cancelled, option.printed);
                            Log.e("POS_Fiscal", mInvoiceUrl);
                            if (!StringUtils.isEmpty(mInvoiceUrl)) {
                                String url = mInvoiceUrl;
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                //跳转到打印文件网页
                                UIHelper.jumpActivityWithBundle(activity, PrintA4Activity.class, bundle);
                                return;
                            }
                        }else{
                            ToastUtil.getInstance().showToast(activity, data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(activity, message);
                    }
                })
        );
    }

    /**
     * Registers a return receipt on the cash register and attaches it to an existing invoice on
     * the backend. No VAT number is reserved or committed. The amount and invoice number come
     * straight from the request, and the existing invoice id comes from `startTime`.
     */
    public void invoice_skReturn(Activity activity, FiscalRequest option) {
        mISkasaResponse = null;
        mInvoiceUrl = "";
        mSKInvoiceData = null;
        getRxManage().add(Observable.just("init")
                .map(new Func1<String, ErrData>() {
                    @Override
                    public ErrData call(String action) {
                        mErrData = new ErrData();
                        // Same configuration check as `invoice_sk`. A missing host, register code
                        // or account stops the run with code 9010.
                        SKArgs skArgs = ConfigManager.getInstance().getSKArgs();
                        if(StringUtils.isEmpty(skArgs.host) || StringUtils.isEmpty(skArgs.cashRegisterCode) || StringUtils.isEmpty(skArgs.account)){
                            mErrData.code = 9010;
                            mErrData.message = "SK E kasa not set";
                        }else{
                            ISkasaApi api = new ISkasaApi(skArgs.host, skArgs.authorization);
                            if (option.jobType == SkasaJobType.SK_Invoice) {
                                mVatRate = 0;
                                // The "date_return_" prefix keeps this flow's log entries apart
                                // from sale invoices.
                                final String requestDatetime = "date_return_" + DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                                Logger.debugMode = true;
                                ISkasaReceiptInfo info = new ISkasaReceiptInfo(skArgs.cashRegisterCode, option.receiptType);
                                info.resetDate();
                                // The amount is taken from the request as given, with no VAT
                                // calculation or extra rounding.
                                info.amount = option.amount;
                                // The return receipt reuses the invoice number the caller supplies
                                // in `note`.
                                info.invoiceNumber = option.note;
                                ISkasaReceiptRequest request = new ISkasaReceiptRequest();
                                request.receiptInfo = info;
                                Logger.d(tag, String.format(requestDatetime + "_register。req: %s", Json2Bean.toJsonFromBean(request)));
                                api.register2(request).subscribe(new ApiSubscriber<ISkasaResponse>(activity) {
                                    @Override
                                    protected void _onNext(ISkasaResponse response, int show_msg_type) {
                                        Logger.d(tag, String.format(requestDatetime + "_register。rsp: %s", Json2Bean.toJsonFromBean(response)));
                                        // Same success rule as the sale register call. Any failure
                                        // sets code 9001 and leaves the stored response null, so
                                        // the backend update is skipped.
                                        if (response.status != 200 || response.receiptResponse == null || response.receiptResponse.ekasaErrorCode != 0 || response.receiptResponse.registrationInfo == null ) {
                                            Log.e("FISCAL_SK", Json2Bean.toJsonFromBean(response));
                                            String msg = String.format("status:%s.\nsuccess:%s\nmessage:%s",
                                                    "" + response.status,
                                                    response.receiptResponse == null ? "" : "" + response.receiptResponse.ekasaErrorCode,
                                                    response.receiptResponse == null ? "" : response.receiptResponse.message);
                                            mErrData.code = 9001;
                                            mErrData.message = msg;
                                        }else{
                                            mISkasaResponse = response;
                                        }
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        mErrData.code = 9001;
                                        mErrData.message = message;
                                    }
                                });
                                // As in `invoice_sk`, a count of 1 also prints the receipt, and
                                // the print outcome does not affect the result.
                                if (option.count == 1) {
                                    api.printReceipt2(request).subscribe(new ApiSubscriber<ISkasaResponse>(activity) {
                                        @Override
                                        protected void _onNext(ISkasaResponse response, int show_msg_type) {
                                            if (response.status != 200 || !response.printResponse.success) {
                                                String msg = String.format("status:%s.\nsuccess:%s\n,message:%s",
                                                        "" + response.status,
                                                        "" + response.printResponse.success,
                                                        response.printResponse.message);
                                            }
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                        }
                                    });
                                }
                                // The backend is updated only after a successful registration.
                                if(mErrData.code == 0 && mISkasaResponse != null) {
                                    SKInvoice invoice = new SKInvoice();
                                    invoice.saleOrderId = option.endTime;
                                    invoice.orderDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                                    // The return total and the serialised register response go
                                    // into the separate return fields of the invoice record.
                                    invoice.slovakiaReturnTotalPrice = info.amount;
                                    invoice.slovakiaReturnVat = Json2Bean.toJsonFromBean(mISkasaResponse);
                                    // `startTime` is passed as the id of the invoice being
                                    // returned against.
                                    invoice.id = option.startTime;
                                    // Sent with `commit` set to false.
                                    invoice.commit = false;

                                    Logger.d(tag, String.format(requestDatetime + "_invoice_sk。req: %s", Json2Bean.toJsonFromBean(invoice)));
                                    OrderApi.getInstance().invoice_skReturn(invoice).subscribe(new ApiSubscriber<ResData<SKInvoiceData>>(activity) {
                                        @Override
                                        protected void _onNext(ResData<SKInvoiceData> resData, int show_msg_type) {
                                            Logger.d(tag, String.format(requestDatetime + "_invoice_sk。rsp: %s", Json2Bean.toJsonFromBean(resData)));
                                            if(resData.error.code == 0) {
                                                // Unlike the sale flows, success here leaves the
                                                // message as it is, because there is no "VatNo"
                                                // marker to clear.
                                                mSKInvoiceData = resData.data;
                                            }else{
                                                mErrData = resData.error;
                                            }
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                            mErrData = new ErrData(message);
                                        }
                                    });
                                }
                            }
                        }
                        return mErrData;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber<ErrData>(activity, activity.getString(R.string.submitting)) {
                    @Override
                    protected void _onNext(ErrData data, int show_msg_type) {
                        // Opens the print page for the updated invoice, or shows a toast when the
                        // code is non-zero or no data came back.
                        if(data.code == 0 && mSKInvoiceData != null) {
                            mInvoiceUrl = ConfigManager.getInstance().getSKInvoiceUrl(mSKInvoiceData.slovakiaVatUrl, option.cancelled, option.printed);
                            Log.e("POS_Fiscal", mInvoiceUrl);
                            if (!StringUtils.isEmpty(mInvoiceUrl)) {
                                String url = mInvoiceUrl;
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                //跳转到打印文件网页
                                UIHelper.jumpActivityWithBundle(activity, PrintA4Activity.class, bundle);
                                return;
                            }
                        }else{
                            ToastUtil.getInstance().showToast(activity, data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(activity, message);
                    }
                })
        );
    }

    /**
     * Sends one cash-register job (Z or X report, invoice receipt, or drawer operation) and
     * reports only success or failure. It uses a local error holder and never talks to the
     * backend. Each branch prepares an observable and a subscriber, and the single `subscribe` at
     * the end runs the prepared pair.
     */
    public void sendToISkasa(Activity activity, FiscalRequest option) {
        // Only the invoice branch stores a response here.
        mISkasaResponse = null;
        getRxManage().add(Observable.just("init")
                .map(new Func1<String, ErrData>() {
                    @Override
                    public ErrData call(String action) {
                        // Local holder, so this flow does not touch the invoice flows' shared
                        // `mErrData`.
                        ErrData errData = new ErrData();
                        // Requests of any other fiscal kind skip all calls and return the
                        // untouched holder.
                        if (option.kind == FiscalType.FISCAL_SK.getCode()) {
                            SKArgs skArgs = ConfigManager.getInstance().getSKArgs();
                            if(StringUtils.isEmpty(skArgs.host) || StringUtils.isEmpty(skArgs.cashRegisterCode) || StringUtils.isEmpty(skArgs.account)){
                                errData.code = 9010;
                                errData.message = "SK E kasa not set";
                            }else {
                                // The stored "Username" preference, or an empty string, becomes
                                // the report's `createdBy`.
                                String userName = PreferenceManager.getInstance().getAppGlobalPrefs().getString("Username", "");
                                ISkasaApi api = new ISkasaApi(skArgs.host, skArgs.authorization);
                                Observable<ISkasaResponse> rx = null;
                                ApiSubscriber<ISkasaResponse> ap = null;
                                // Z and X reports share one request; the report type name comes
                                // from the request's `reportType`.
                                if (option.jobType == SkasaJobType.SK_Z || option.jobType == SkasaJobType.SK_X) {
                                    ISKasaReport report = new ISKasaReport();
                                    report.cashRegisterCode = skArgs.cashRegisterCode;
                                    report.createdBy = userName;
                                    report.type = option.reportType.getName();
                                    // Set to false, so the register is asked to print the report
                                    // as well.
                                    report.withoutPrint = false;
                                    rx = api.report(report);
                                    ap = new ApiSubscriber<ISkasaResponse>(activity) {
                                        @Override
                                        protected void _onNext(ISkasaResponse response, int show_msg_type) {
                                            // A report succeeds only with status 200 and a print
                                            // response reporting success. A missing print response
                                            // is treated as failure rather than dereferenced.
                                            if (response.status != 200 || response.printResponse == null || !response.printResponse.success) {
                                                Log.e("FISCAL_SK", Json2Bean.toJsonFromBean(response));
                                                String msg = String.format("status:%s.\nsuccess:%s\nmessage:%s",
                                                        "" + response.status,
                                                        "" + (response.printResponse != null && response.printResponse.success),
                                                        response.printResponse == null ? "" : response.printResponse.message);
                                                errData.code = 9001;
                                                errData.message = msg;
                                            }
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                        errData.code = 9001;
                                        errData.message = message;
                                    }
                                    };
                                } else if(option.jobType == SkasaJobType.SK_Invoice){
                                    ISkasaReceiptInfo info = new ISkasaReceiptInfo(skArgs.cashRegisterCode, option.receiptType);
                                    info.resetDate();
                                    // The caller's amount is rounded to two decimal places before
                                    // registration.
                                    info.amount = DecimalRounder.roundToScale(option.amount, 2);
                                    info.invoiceNumber = option.note;
                                    ISkasaReceiptRequest request = new ISkasaReceiptRequest();
                                    request.receiptInfo = info;
                                    api.register2(request).subscribe(new ApiSubscriber<ISkasaResponse>(activity) {
                                        @Override
                                        protected void _onNext(ISkasaResponse response, int show_msg_type) {
                                            // Here success requires a non-zero registration number
                                            // instead of checking the e-kasa error code as the
                                            // invoice flows do. A response with number 0 counts as
                                            // failure with code 9001.
                                            if (response.status != 200 || response.receiptResponse == null || response.receiptResponse.registrationInfo == null || response.receiptResponse.registrationInfo.number == 0) {
                                                Log.e("FISCAL_SK", Json2Bean.toJsonFromBean(response));
                                                String msg = String.format("status:%s.\nsuccess:%s\nmessage:%s",
                                                        "" + response.status,
                                                        "" + (response.printResponse != null && response.printResponse.success),
                                                        response.printResponse == null ? "" : response.printResponse.message);
                                                errData.code = 9001;
                                                errData.message = msg;
                                            }else{
                                                mISkasaResponse = response;
                                            }
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                            errData.code = 9001;
                                            errData.message = message;
                                        }
                                    });
                                    // The print call is prepared only when count is 1. Otherwise
                                    // `ap` stays null and nothing more is sent.
                                    if (option.count == 1) {
                                        rx = api.printReceipt2(request);
                                        ap = new ApiSubscriber<ISkasaResponse>(activity) {
                                            @Override
                                            protected void _onNext(ISkasaResponse response, int show_msg_type) {
                                                if (response.status != 200 || !response.printResponse.success) {
                                                    String msg = String.format("status:%s.\nsuccess:%s\n,message:%s",
                                                            "" + response.status,
                                                            "" + response.printResponse.success,
                                                            response.printResponse.message);
                                                }
                                            }

                                            @Override
                                            protected void _onError(String message) {
                                            }
                                        };
                                    }
                                } else if(option.jobType == SkasaJobType.SK_DRAWER){
                                    ISkasaReceiptInfo info = new ISkasaReceiptInfo(skArgs.cashRegisterCode, option.receiptType);
                                    info.resetDate();
                                    info.amount = option.amount;

                                    ISkasaReceiptRequest request = new ISkasaReceiptRequest();
                                    request.receiptInfo = info;

                                    rx = api.register2(request);
                                    ap = new ApiSubscriber<ISkasaResponse>(activity) {
                                        @Override
                                        protected void _onNext(ISkasaResponse response, int show_msg_type) {
                                            // Same success rule as the invoice branch: status 200
                                            // with a non-zero registration number.
                                            if (response.status != 200 || response.receiptResponse == null || response.receiptResponse.registrationInfo == null || response.receiptResponse.registrationInfo.number == 0) {
                                                Log.e("FISCAL_SK", Json2Bean.toJsonFromBean(response));
                                                String msg = String.format("status:%s.\nsuccess:%s\nmessage:%s",
                                                        "" + response.status,
                                                        "" + (response.printResponse != null && response.printResponse.success),
                                                        response.printResponse == null ? "" : response.printResponse.message);
                                                errData.code = 9001;
                                                errData.message = msg;
                                            }
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                            errData.code = 9001;
                                            errData.message = message;
                                        }
                                    };
                                }
                                // `rx` is set wherever `ap` is, so checking `ap` alone covers
                                // both. An unmatched job type, or an invoice with a count other
                                // than 1, sends nothing here.
                                if (ap != null) {
                                    rx.subscribe(ap);
                                }
                            }
                        }
                        // The holder now reflects any failure the callbacks recorded.
                        return errData;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber<ErrData>(activity, activity.getString(R.string.submitting)) {
                    @Override
                    protected void _onNext(ErrData data, int show_msg_type) {
                        // Code 0 shows the "sent" message. Anything else shows the error holder.
                        if(data.code == 0){
                            ToastUtil.getInstance().showToast(activity, activity.getString(R.string.pt_sent));
                        }else{
                            ToastUtil.getInstance().showToast(activity, data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(activity, message);
                    }
                })
        );
    }

}
