/*
 * Plays the file at the path the TTS manager reports. Any player already on the activity is
 * stopped, released and cleared first, so one MediaPlayer at most stays alive. A new player is
 * then created from the file URI and started.
 */
package com.brivofen.pos.demo;

import android.media.MediaPlayer;
import android.net.Uri;

import com.priratix.tts.PathCallback;

import java.io.File;

final class Demo2PlayCallback implements PathCallback {
    private final Demo2PayClickListener listener;
    
    Demo2PlayCallback(Demo2PayClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onPath(String path) {
        Demo2PayClickListener _listener = this.listener;
        if (_listener.activity.player != null) {
            _listener.activity.player.stop();
            _listener.activity.player.release();
            _listener.activity.player = null;
        }
        
        File file = new File(path);
        _listener.activity.player = MediaPlayer.create(_listener.activity.mActivity, Uri.fromFile(file));
        _listener.activity.player.start();
    }
}
