/*
 * Receives the result of a number-to-speech conversion. A success hands the produced path to the
 * caller's PathCallback, while an error only shows a toast with the code and message, so the
 * callback is then never called.
 */
package com.priratix.tts;

import android.content.Context;
import android.util.Log;

import com.brivofen.core.util.ToastUtil;
import com.c.a.d.SpeechListener;

final class ConvertCallback implements SpeechListener {

    final TtsManager manager;
    final PathCallback callback;
    final Context context;

    ConvertCallback(TtsManager manager, PathCallback callback, Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onError(int code, String message) {
        ToastUtil.getInstance().showToast(context, "code=" + code + ", ffmpeg error : " + message);
    }

    @Override
    public final void onSuccess(String path) {
        Log.e("TAG", "path = " + path);
        callback.onPath(path);
    }
}
