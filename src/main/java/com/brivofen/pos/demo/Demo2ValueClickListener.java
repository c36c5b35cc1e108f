package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;

/*package*/final class Demo2ValueClickListener implements View.OnClickListener {
    final Demo2Activity activity;
    
    Demo2ValueClickListener(Demo2Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Parses the typed amount with MoneyFormat and hands it to speakNumber. Nothing is caught
     * here.
     */
    @Override
    public final void onClick(final View view) {
        double value = MoneyFormat.getValue(activity.inputText.getText().toString());
        Demo2Activity.speakNumber(activity, value);
    }
}
