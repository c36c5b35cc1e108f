/*
 * Completion listener that frees the MediaPlayer captured in its constructor when playback
 * finishes, ignoring the callback argument.
 */
package com.brivofen.pos.label;

final class PlayerReleaser implements android.media.MediaPlayer.OnCompletionListener {

    final android.media.MediaPlayer player;

    PlayerReleaser(android.media.MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        player.release();
    }
}
