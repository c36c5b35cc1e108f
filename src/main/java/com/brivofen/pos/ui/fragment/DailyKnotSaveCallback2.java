package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.DateUtil;
import com.brivofen.pos.bean.DailyKontsInfo;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.report.DailyKontsRecord;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.DailyKontsCallback;

final class DailyKnotSaveCallback2
    implements DailyKontsCallback {
    final DailyKnotFragment0 fragment;
    final int position;

    DailyKnotSaveCallback2(DailyKnotFragment0 dailyKnotFragment, int i) {
        fragment = dailyKnotFragment;
        position = i;
    }

    @Override
    public final void onConfirm(DailyKontsInfo info) {
        fragment.dailyKontsInfo = info;
        // The record is filed under today's date and time, not the date shown in dateTextView.
        DailyKontsRecord record = new DailyKontsRecord();
        record.ymd = DateUtil.getCurDateStr("yyyy-MM-dd");
        record.salerId = KFTApplication.getInstance().getLoginUserID();
        record.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        // records are kept for seven days
        record.expireTime = DateUtil.getSpecifiedDayBefore(record.createTime, -7, "yyyy-MM-dd HH:mm:ss");
        record.inputCash = fragment.dailyKontsInfo.inputCash;
        record.inputCashbox = fragment.dailyKontsInfo.inputCashbox;
        record.inputDebit = fragment.dailyKontsInfo.inputDebit;
        record.inputDebitNum = fragment.dailyKontsInfo.inputDebitNum;
        record.inputCredit = fragment.dailyKontsInfo.inputCredit;
        record.inputCreditNum = fragment.dailyKontsInfo.inputCreditNum;
        record.salerName = fragment.dailyKontsInfo.username;
        // The record is saved before the null check below. Only a non-null info moves on to
        // continueDailyKnot with the stored position.
        DaoManager.getInstance().getSession().getDailyKontsRecordDao().save(record);
        if (info != null) {
            fragment.continueDailyKnot(position);
        }
    }
}
