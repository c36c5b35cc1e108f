/*
 * Sends the text of the given EditText to TtsManager.download. Exceptions from reading the field
 * or downloading become a toast with their message.
 */
package com.brivofen.pos.demo;

import android.view.View;
import android.widget.EditText;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.priratix.tts.TtsManager;

/*package*/final class Demo2TextSpeakClickListener implements View.OnClickListener {
    final Demo2Activity activity;
    final EditText editText;
    
    Demo2TextSpeakClickListener(Demo2Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }
    
    @Override
    public final void onClick(final View view) {
        try {
            String text = editText.getText().toString();
            // Empty input, as StringUtils judges it, makes no call at all, so a click with a blank
            // field does nothing visible.
            if (!StringUtils.isEmpty(text)){
                TtsManager.getInstance().download(activity.mActivity, text, true);
            }
        } catch (Exception exception) {
            ToastUtil.getInstance().showToast(activity.mActivity, exception.getMessage());
        }
    }
}
