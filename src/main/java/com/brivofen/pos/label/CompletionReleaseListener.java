/*
 * Releases a MediaPlayer once its playback completes, and SpeechCallback attaches one to each
 * player it starts, so each spoken clip frees its own player.
 */
package com.brivofen.pos.label;

import android.media.MediaPlayer;

final class CompletionReleaseListener implements MediaPlayer.OnCompletionListener {

    final SpeechPlayer speechPlayer;
    final MediaPlayer mediaPlayer;

    CompletionReleaseListener(SpeechPlayer speechPlayer, MediaPlayer mediaPlayer) {
        this.speechPlayer = speechPlayer;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mediaPlayer.release();
    }
}
