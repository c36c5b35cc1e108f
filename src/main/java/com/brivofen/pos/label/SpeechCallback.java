/*
 * Plays each audio file the TTS engine produces at the SpeechPlayer's current speed and volume,
 * and leaves releasing the player to the completion listener.
 */
package com.brivofen.pos.label;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;

import com.brivofen.core.util.ToastUtil;
import com.priratix.tts.PathCallback;

final class SpeechCallback implements PathCallback {

    private final SpeechPlayer sp;

    SpeechCallback(SpeechPlayer sp) {
        this.sp = sp;
    }

    @Override
    public final void onPath(String path) {
        MediaPlayer mp;
        float speed = sp.speed;
        try {
            mp = MediaPlayer.create(sp.context, Uri.parse(path));
            // Playback speed can be set only from API 23 (M), so older devices play at normal
            // speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams params = mp.getPlaybackParams();
                params.setSpeed(speed);
                mp.setPlaybackParams(params);
            }
            // Volume is stored as a percentage, so 80, for example, becomes 0.8 on both channels.
            mp.setVolume(Float.valueOf(sp.volume) / 100.0f, Float.valueOf(sp.volume) / 100.0f);
            mp.setOnCompletionListener(new CompletionReleaseListener(sp, mp));
            mp.start();

        } catch (Exception ex) {
            // Any failure while creating or starting the player is shown as a toast with the
            // exception message instead of propagating.
            ToastUtil.getInstance().showToast(sp.context, "play error:" + ex.getMessage());
        }
    }
}
