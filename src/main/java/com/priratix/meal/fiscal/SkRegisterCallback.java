/*
 * Interprets the register's reply to a receipt registration and records any failure in the shared
 * ErrData instead of returning it. On full success it stores the response's okp in the sender's
 * receiptId and, when an order is held, marks that order fiscal in the database. Each failure kind
 * writes its own code and message. The creator supplies errData and reads the outcome through it.
 */
package com.priratix.meal.fiscal;

import android.content.Context;
import android.util.Log;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.sk.ISkasaResponse;
import com.priratix.fiscal.sk.bean.ISKasaData;
import com.priratix.fiscal.sk.bean.ISKasaRegister;
import com.priratix.meal.print.PrintSettings;

final class SkRegisterCallback extends ApiSubscriber {

    final SkasaReceiptSender owner;
    final ISKasaRegister register;
    final String logPrefix;
    /**
     * The success path never writes errData, so it keeps whatever code the creator set unless a
     * failure branch overwrites it.
     */
    final ErrData errData;
    final Order order;
    final PrintSettings fiscalOption;

    SkRegisterCallback(SkasaReceiptSender sender, Context context,
                ISKasaRegister register, String logPrefix,
                ErrData errData, Order order, PrintSettings option) {
        super(context);
        this.owner = sender;
        this.register = register;
        this.logPrefix = logPrefix;
        this.errData = errData;
        this.order = order;
        this.fiscalOption = option;
    }

    @Override
    protected void _onError(String t) {
        // Transport errors use 9001 with the raw message, the same code used for a receipt reply
        // that fails the status or ekasaErrorCode check.
        errData.code = 9001;
        errData.message = t;
    }

    @Override
    protected void _onNext(Object o, int id) {
        ISkasaResponse skasaResponse = (ISkasaResponse) o;

        ISKasaData iSkasaData = new ISKasaData();
        iSkasaData.requset = register;
        iSkasaData.response = skasaResponse;

        Logger.d("SK_register", logPrefix + "ISKasaData: " + Json2Bean.toJsonFromBean(iSkasaData));
        // Without receiptResponse, the HTTP status becomes the code and the full response JSON the
        // message.
        if (iSkasaData.response.receiptResponse != null) {
            if (!skasaResponse.receiptResponse.success) {
                // An explicit success false gives 9005 with the register's own message.
                errData.code = 9005;

                errData.message = skasaResponse.receiptResponse.message;
            } else {
                // Success also needs status 200 and ekasaErrorCode 0; for example, success true
                // with ekasaErrorCode 5 goes to the else branch and gives 9001.
                if (skasaResponse.status == 200 && skasaResponse.receiptResponse.ekasaErrorCode == 0) {
                    try {
                        // Any exception in this block, such as a missing registrationInfo, gives
                        // 9003; receiptId is assigned before the database write, so it can hold an
                        // okp even when marking fails.
                        owner.receiptId = skasaResponse.receiptResponse.registrationInfo.okp;

                        if (order != null) {
                            // A customer NIP only adds a log line with the full response; the
                            // order is marked either way.
                            if (!StringUtils.isEmpty(fiscalOption.customerNip)) {
                                Logger.d("SK_register", logPrefix + "response_return:" +
                                        Json2Bean.toJsonFromBean(skasaResponse));
                            }
                            OrderDBHelper.getInstance()
                                    .markFiscal(order.orderNo, order.total, FiscalType.FISCAL_SK.getName(),
                                            owner.receiptId);
                        }
                    } catch (Exception e) {
                        errData.code = 9003;

                        errData.message = e.getMessage();
                    }
                } else {
                    String msg;

                    Log.e("FISCAL_SK", Json2Bean.toJsonFromBean(skasaResponse));
                    if (skasaResponse.receiptResponse != null) {
                        // The message joins status, success, ekasaErrorCode and the register
                        // message so the user sees every value that failed the check.
                        msg = String.format("status:%s.\nsuccess:%s\nerrorCode:%s,message:%s",
                                skasaResponse.status + "",
                                skasaResponse.receiptResponse.success + "",
                                skasaResponse.receiptResponse.ekasaErrorCode + "",
                                skasaResponse.receiptResponse.message);

                        errData.code = 9001;

                        errData.message = msg;
                    } else {
                        errData.code = skasaResponse.status;

                        errData.message = skasaResponse.error != null ?
                                Json2Bean.toJsonFromBean(skasaResponse.error) :
                                Json2Bean.toJsonFromBean(skasaResponse);
                    }
                }
            }
        } else {
            errData.code = skasaResponse.status;
            // If serializing the response throws, the exception message is used instead.
            try {
                errData.message = Json2Bean.toJsonFromBean(skasaResponse);
            } catch (Exception e) {
                errData.message = e.getMessage();
            }
        }
    }
}
