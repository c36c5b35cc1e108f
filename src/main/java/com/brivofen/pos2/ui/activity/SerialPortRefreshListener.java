/*
 * Click handler that hands all of its work to the activity's sendElectronicScaleCommand.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class SerialPortRefreshListener implements View.OnClickListener {

    private final SerialPortActivity activity;

    SerialPortRefreshListener(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendElectronicScaleCommand();
    }
}
