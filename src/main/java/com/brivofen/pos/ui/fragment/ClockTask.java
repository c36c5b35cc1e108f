/*
 * Timer task run through NavBarFragment's clockTimer. On every run it refreshes the on-screen
 * clock and cancels the timer if the service date is later than the device date. It then paces
 * periodic work with tick counters kept on the fragment: version and licence checks, paid-order
 * upload, and a timed product sync. The counters count runs, so the 60-based factors read as
 * minutes only if the timer fires once per second.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.global.KFTApplication;

import java.util.Date;
import java.util.TimerTask;

final class ClockTask extends TimerTask {
    final NavBarFragment     fragment;
    final SharePreferenceUtils prefs;

    ClockTask(final NavBarFragment fragment, final SharePreferenceUtils prefs) {
        super();
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        // Nothing is done until the fragment has an activity, because every UI step below is
        // posted through it.
        if (this.fragment.activity == null) {
            return;
        }
        final String currentTime = NavBarFragment.getCurrentTime(); // 系统当前的时间
        if (this.fragment.timeText != null) {
            this.fragment.activity.runOnUiThread(new SetTimeTextRunnable(this, currentTime));
        }
        // Positions 0–10, 14–16 and 17 onward pick the date, minutes and seconds out of a
        // yyyy-MM-dd HH:mm:ss layout, matching the date parse below; a shorter string throws here.
        final String current = currentTime.substring(0, 10);
        final String temp = currentTime.substring(14, 16);
        final String sec = currentTime.substring(17);
        // The leading zero is stripped before parsing, so "07" becomes 7.
        int minutes = Integer.parseInt(temp.startsWith("0") ? temp.substring(1) : temp);

        final Date serviceTime = DateUtil.str2Date(this.fragment.serviceTime, "yyyy-MM-dd");
        final Date today = DateUtil.str2Date(current, "yyyy-MM-dd");
        // A service date later than today shows the restart dialog and cancels the timer, so this
        // run and all later runs stop here.
        if (DateUtil.compareDate(serviceTime, today) > 0) {
            this.fragment.activity.runOnUiThread(new ShowTimeErrorRunnable(this));
            this.fragment.clockTimer.cancel();
            return;
        }
        // versionTick caps the checks at three; starting from clockTick 0, they fire at ticks 0,
        // 1800 and 3600 and then never again.
        if (this.fragment.versionTick < 3 && this.fragment.clockTick % (60 * 30) == 0) {
            // Both checks show dialogs (the upgrade, then the licence), so they run on the UI thread.
            this.fragment.activity.runOnUiThread(this.fragment::checkVersionOnResume);
            ++this.fragment.versionTick;
            this.fragment.activity.runOnUiThread(this.fragment::requestPosId);
        }
        ++this.fragment.clockTick;

        // An interval of zero or less disables auto upload and freezes menuTick; with an interval
        // of 5, the upload fires whenever menuTick is a multiple of 300.
        if (this.fragment.autoUploadInterval > 0) {
            if (this.fragment.menuTick % (60 * this.fragment.autoUploadInterval) == 0) {
                Logger.e(this.fragment.logTag, "自动上传已支付订单：" + currentTime + "," + "自动上传订单空闲间隔(" + this.fragment.autoUploadInterval + "分钟)");
                KFTApplication.getInstance().uploadPaidOrder();
            }
            ++this.fragment.menuTick;
        }
        // New sale mode skips only the timed product sync below; the upload above has already run.
        if (this.fragment.isNewSaleMode) {
            return; // 不自动同步产品
        }
        // 30分钟自动同步一次，秒为00的时候同步
        if (minutes % 30 == 0 && sec.equalsIgnoreCase("00")) {
            // The reference time is the fragment's serviceTimeSeconds, or the open order's
            // createTime when there is one; both are compared against epoch seconds.
            int orderTime = this.fragment.serviceTimeSeconds;
            if (this.fragment.currentOrder != null) {
                orderTime = this.fragment.currentOrder.createTime;
            }
            // 当前时间减去创建订单的时间
            int createOrderTime = ((int) (System.currentTimeMillis() / 1000L)) - orderTime;
            // 当前时间超过订单时间 900秒，还没有新增订单就进行产品同步
            if (orderTime > 0 && createOrderTime > 900) {
                // With no order open, the reference moves to now, so the next sync waits at least
                // another 900 seconds; an open order's time is left alone.
                if (this.fragment.currentOrder == null) {
                    this.fragment.serviceTimeSeconds = (int) (System.currentTimeMillis() / 1000L);
                }
                // The sync also needs the OPEN_SYNC_PRODUCT preference, which defaults to off.
                if (this.prefs.getBoolean("OPEN_SYNC_PRODUCT", false)) {
                    KFTApplication.getInstance().syncData(1);
                }
            }
        }
    }
}
