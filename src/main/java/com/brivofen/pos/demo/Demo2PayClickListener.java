/*
 * Parses the typed amount with MoneyFormat and passes it to TtsManager.convert with a
 * Demo2PlayCallback, which plays the file path it is handed. A parse or conversion exception
 * becomes a toast of its message instead of propagating.
 */
package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.priratix.tts.TtsManager;

/*package*/final class Demo2PayClickListener implements View.OnClickListener {
    final Demo2Activity activity;
    
    Demo2PayClickListener(Demo2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        try {
            double value = MoneyFormat.getValue(activity.inputText.getText().toString());
            TtsManager.getInstance().convert(activity.mActivity, value, new Demo2PlayCallback(this));
        } catch (Exception exception) {
            ToastUtil.getInstance().showToast(activity.mActivity, exception.getMessage());
        }
    }
}
