/*
 * When the daily-knot dialog is confirmed, stores the entered cash, cashbox, debit and credit
 * figures on the fragment. It then saves them as a DailyKontsRecord stamped with the current date
 * and the logged-in user, and reloads the fragment's knots with the position captured at
 * construction.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.DateUtil;
import com.brivofen.pos.bean.DailyKontsInfo;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.report.DailyKontsRecord;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.DailyKontsCallback;

final class DailyKnotSaveCallback implements DailyKontsCallback {
    DailyKnotSaveCallback(DailyKnotFragment knotFragment, int position) {
        this.knotFragment = knotFragment;
        this.position = position;
    }

    final DailyKnotFragment knotFragment;
    final int position;

    @Override
    public void onDailyKontsConfirmed(DailyKontsInfo dailyKontsInfo) {
        // Assigned first because every field copy below reads the values back through
        // knotFragment.dailyKontsInfo rather than the parameter.
        knotFragment.dailyKontsInfo = dailyKontsInfo;
        DailyKontsRecord kontsRecord = new DailyKontsRecord();
        // ymd uses a date-only pattern while createTime uses a full timestamp, and each reads the
        // clock separately.
        kontsRecord.ymd = DateUtil.getCurDateStr("yyyy-MM-dd");
        kontsRecord.salerId = KFTApplication.getInstance().getLoginUserID();
        kontsRecord.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        // Derived from createTime with an offset of -7 days passed to getSpecifiedDayBefore, in
        // the same timestamp pattern as createTime.
        kontsRecord.expireTime = DateUtil.getSpecifiedDayBefore(kontsRecord.createTime, -7, "yyyy-MM-dd HH:mm:ss");
        kontsRecord.inputCash = knotFragment.dailyKontsInfo.inputCash;
        kontsRecord.inputCashbox = knotFragment.dailyKontsInfo.inputCashbox;
        kontsRecord.inputDebit = knotFragment.dailyKontsInfo.inputDebit;
        kontsRecord.inputDebitNum = knotFragment.dailyKontsInfo.inputDebitNum;
        kontsRecord.inputCredit = knotFragment.dailyKontsInfo.inputCredit;
        kontsRecord.inputCreditNum = knotFragment.dailyKontsInfo.inputCreditNum;
        kontsRecord.salerName = knotFragment.dailyKontsInfo.username;
        // The record is written through the DAO session before the list reload that follows.
        DaoManager.getInstance().getSession().getDailyKontsRecordDao().save(kontsRecord);
        if (dailyKontsInfo != null) {
            knotFragment.loadDailyKnots(position);
        }
    }
}
