/*
 * Completion listener that releases the MediaPlayer given at construction, not the one passed to
 * onCompletion, once playback ends.
 */
package com.brivofen.pos.label;

final class OwnedPlayerReleaser implements android.media.MediaPlayer.OnCompletionListener {

    private final android.media.MediaPlayer player;

    OwnedPlayerReleaser(android.media.MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        player.release();
    }
}
