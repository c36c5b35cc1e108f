/*
 * Shuts the app down by terminating the activity first and then exiting the process with status
 * zero.
 */
package com.brivofen.pos.ui.activity.main;

final class ExitRunnable implements Runnable {
    final HotelSaleActivity activity;

    ExitRunnable(HotelSaleActivity hotelSaleActivity) {
        this.activity = hotelSaleActivity;
    }

    @Override
    public final void run() {
        this.activity.terminate(null);
        System.exit(0);
    }
}
