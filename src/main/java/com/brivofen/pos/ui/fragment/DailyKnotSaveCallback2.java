/*
 * Confirmation callback of the cash-count dialog. It keeps the entered figures on the fragment and
 * saves them as a DailyKontsRecord stamped with the current user and time. It then reruns the
 * daily search for the stored list position. DailyKontsRecord is also the type the print builder
 * casts when it lists cash counts under the sales report.
 */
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
    /**
     * List position that is passed back to searchDailyKonts after a save.
     */
    final int position;

    DailyKnotSaveCallback2(DailyKnotFragment0 dailyKnotFragment, int i) {
        fragment = dailyKnotFragment;
        position = i;
    }

    @Override
    public final void onDailyKontsConfirmed(DailyKontsInfo info) {
        fragment.kontsInfo = info;
        DailyKontsRecord record = new DailyKontsRecord();
        // ymd holds the day alone and createTime the full timestamp; expireTime is derived from
        // createTime.
        record.ymd = DateUtil.getCurDateStr("yyyy-MM-dd");
        record.salerId = KFTApplication.getInstance().getLoginUserID();
        record.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        // records are kept for seven days
        record.expireTime = DateUtil.getSpecifiedDayBefore(record.createTime, -7, "yyyy-MM-dd HH:mm:ss");
        // The amounts are read from fragment.kontsInfo, which was set to info just above.
        record.inputCash = fragment.kontsInfo.inputCash;
        record.inputCashbox = fragment.kontsInfo.inputCashbox;
        record.inputDebit = fragment.kontsInfo.inputDebit;
        record.inputDebitNum = fragment.kontsInfo.inputDebitNum;
        record.inputCredit = fragment.kontsInfo.inputCredit;
        record.inputCreditNum = fragment.kontsInfo.inputCreditNum;
        record.salerName = fragment.kontsInfo.username;
        // Saving comes before the search, so any lookup the search triggers runs after the new
        // record is stored.
        DaoManager.getInstance().getSession().getDailyKontsRecordDao().save(record);
        if (info != null) {
            fragment.searchDailyKonts(position);
        }
    }
}
