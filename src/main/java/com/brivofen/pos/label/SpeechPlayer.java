/*
 * Speaks a numeric amount: the TTS manager converts it to audio, and SpeechCallback plays the
 * result using this object's volume and speed.
 */
package com.brivofen.pos.label;

import android.content.Context;

import com.brivofen.pos.support.PreferenceManager;
import com.priratix.tts.TtsManager;

import java.util.HashMap;
import java.util.Map;

public final class SpeechPlayer {

    private Map<String, Long> lastPlayTimes;
    Context context;
    int volume = 100;
    float speed = 1.0f;
    String voice = "poland";

    private String engine = "tts";

    public SpeechPlayer(Context context) {
        this.context = context;
        // Volume and speed are read from the app preferences only here, with defaults of 100 and
        // 1.0, so later preference changes need a new instance.
        volume = PreferenceManager.getInstance().getAppGlobalPrefs().getInt("APP_PlayVolume", 100);
        speed = PreferenceManager.getInstance().getAppGlobalPrefs().getFloat("APP_PlaySpeed", 1.0f);
        lastPlayTimes = new HashMap<String, Long>();
    }

    public final void speakAmount(double amount) {
        try {

            // Any exception from the conversion call is swallowed, so a failure here gives no
            // feedback.
            TtsManager.getInstance().convert(context, amount, new SpeechCallback(this));
        } catch (Exception ex) {

        }
    }

    public final void setVoice(String voice) {
        this.voice = voice;
    }
}
