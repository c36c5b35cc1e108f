/*
 * Passes a finished merge's result code on to a speech listener, handing over the output path
 * fixed when the merge was started.
 */
package com.c.a;

import com.c.a.d.ResultListener;
import com.c.a.d.SpeechListener;

final class MergeCallback implements ResultListener {
    final NumberSpeaker    owner;
    final SpeechListener   listener;
    final String           outputPath;

    MergeCallback(NumberSpeaker owner, SpeechListener listener, String outputPath) {
        this.owner      = owner;
        this.listener   = listener;
        this.outputPath = outputPath;
    }

    @Override
    public final void onResult(int code, String error) {
        // Codes 0 and 1 both count as success. Any other code goes to onError with the error text
        // unchanged.
        if (code == 0 || code == 1) {
            listener.onSuccess(outputPath);
        } else {
            listener.onError(code, error);
        }
    }
}
