/*
 * Measures download speed on a timer and reports it through a Handler. startShowNetSpeed records a
 * baseline byte count and time, then a Timer runs showNetSpeed after 500 ms and every period. Each
 * run divides the KB received since the last sample by the elapsed time and stores the new
 * baseline. It then sends a message with what 100 and text such as "12.5 kb/s". timerCancel stops
 * the timer and drops queued messages.
 */
package com.brivofen.core.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkSpeedUtil {

    public NetworkSpeedUtil(Context context, long period,Handler handler) {
        this.context = context;
        mHandler = handler;

        this.period = period;
    }

    /** The listener gets each rate on the main thread. */
    public NetworkSpeedUtil(Context context, long period, IOnSpeedListener listener) {
        this(context, period, new Handler(android.os.Looper.getMainLooper(), msg -> {
            listener.onSpeedInfo((String) msg.obj);
            return true;
        }));
    }

    private Context context;
    private Handler mHandler;

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    private long period = 5 * 1000;

    /**
     * java.util.Timer will not schedule the same task twice, so startShowNetSpeed creates a
     * fresh task on each start.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            showNetSpeed();
        }
    };


    Timer timer;

    private long getTotalRxBytes() {
        // Returns 0 when the per-app counter reports -1; otherwise the whole device's received
        // bytes divided by 1024.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid)==-1? 0:(TrafficStats.getTotalRxBytes()/1024);//转为KB
    }

    final void showNetSpeed() {

        long totalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Integer part and one decimal come from the same quotient: 25 KB over 2000 ms gives 25000
        // / 2000 = 12 and (25000 % 2000) * 10 / 2000 = 5, hence "12.5".
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        long speed1 = ((totalRxBytes - lastTotalRxBytes) * 1000 % (nowTimeStamp - lastTimeStamp)) * 10 / (nowTimeStamp - lastTimeStamp);//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;

        Message msg = mHandler.obtainMessage();
        msg.what = 100;
        msg.obj =  String.valueOf(speed) + "." + String.valueOf(speed1) + " kb/s";
        mHandler.sendMessage(msg);
    }


    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        // Cancelling the old timer first keeps a restart from running two samplers at once.
        if (timer != null) {
            timer.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                showNetSpeed();
            }
        };
        timer = new Timer();
        // A period of zero or less falls back to 5000 ms.
        timer.schedule(task, 500, period<=0 ? 5*1000:period);
    }

    public void timerCancel(){
        if (timer!=null){
            timer.cancel();
            timer =null;
        }
        // a rate already queued for the main thread is not delivered after the cancel
        mHandler.removeMessages(100);
    }
}
