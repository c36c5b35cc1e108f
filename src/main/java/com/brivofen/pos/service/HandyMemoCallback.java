/*
 * Sorts the handy memos downloaded from the backend by type and stores what each type feeds.
 * Weight barcode prefixes go to Conf, and payment QR code URLs and sale order memo text go to the
 * global preferences. Sale order memos, plus product color and size options when includeOptions is
 * set, are saved locally through OptionHelper. A failed or empty reply removes the QR code keys
 * for the current login server and sets the memo text and barcode prefix to empty strings. Errors
 * are ignored.
 */
package com.brivofen.pos.service;

import com.brivofen.api.bean.HandyMemoBean;
import com.brivofen.api.bean.data.HandyMemoData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.product.HandyMemo;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.priratix.meal.db.OptionHelper;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the handy memos downloaded from the backend. Product color and size options are kept only when
 * includeOptions is set.
 */
final class HandyMemoCallback extends Subscriber {

    final boolean includeOptions;

    final DownloadService downloadService;

    final Conf conf;

    HandyMemoCallback(DownloadService downloadService, boolean includeOptions, Conf conf) {
        super();
        this.downloadService = downloadService;
        this.includeOptions = includeOptions;
        this.conf = conf;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object object) {
        // The login server is appended to the QR code keys, so each server keeps its own codes; it
        // is an empty string when none is stored.
        String loginServer = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
        ResData<HandyMemoData> resData = (ResData<HandyMemoData>) object;

        String saleOrderMemos = "";
        String weightBarcodePrefix = "";
        if (resData.error.code == 0 && resData.data != null && !ListUtils.isEmpty(resData.data.data)) {
            List<HandyMemoBean> handyMemos = resData.data.data;
            List<HandyMemo> localMemos = new ArrayList<>();
            for (int i = 0; i < handyMemos.size(); i++) {
                HandyMemoBean memo = handyMemos.get(i);
                if (memo.type.equalsIgnoreCase("WeightBarcodePrefix")) {
                    // Each prefix gets a trailing semicolon, so memos 20 and 21 give "20;21;".
                    weightBarcodePrefix += (memo.memo + ';');
                    continue;
                }

                // Payment method memos only set a QR code URL, and only when an image is attached
                // and the memo text matches one of the two names; they are never added to the
                // local memo list.
                if (memo.type.equalsIgnoreCase("SaleOrderPayMethod")) {
                    if (memo.image != null) {
                        if (memo.memo.equalsIgnoreCase("支付宝支付")) {
                            downloadService.newGlobalPrefs.put(KFTConst.KEY_ALIPAY_QRCODE + loginServer, memo.image.url);
                        } else if (memo.memo.equalsIgnoreCase("微信支付")) {
                            downloadService.newGlobalPrefs.put(KFTConst.KEY_WXPAY_QRCODE + loginServer, memo.image.url);
                        }
                    }
                } else if (memo.type.equalsIgnoreCase("SaleOrderMemo")) {
                    saleOrderMemos += (memo.memo + ';');
                    localMemos.add(memo.toHandyMemo());
                } else if (includeOptions && (
                        memo.type.equalsIgnoreCase("ProductColorOption")
                                || memo.type.equalsIgnoreCase("ProductSizeOption")
                )) {
                    localMemos.add(memo.toHandyMemo());
                }
            }

            // save locally
            new OptionHelper().syncHandyMemo(localMemos);
        } else {
            downloadService.newGlobalPrefs.remove(KFTConst.KEY_ALIPAY_QRCODE + loginServer);
            downloadService.newGlobalPrefs.remove(KFTConst.KEY_WXPAY_QRCODE + loginServer);
        }

        // This runs on both paths, so a failed reply stores an empty memo text; the single commit
        // writes this together with the QR code changes.
        downloadService.newGlobalPrefs.put("SaleOrderMemo", saleOrderMemos);
        downloadService.newGlobalPrefs.commit();

        conf.mWeightBarcodePrefix = weightBarcodePrefix;
        conf.setSpString("WEIGHT_BARCODE_PREFIX", weightBarcodePrefix);
    }
}
