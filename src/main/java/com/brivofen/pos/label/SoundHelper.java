/*
 * Plays short sale and button sounds through a new MediaPlayer on each call, at the application's
 * sound volume divided by 100. playSoundForIndex maps a zero-based barcode index to a sale action,
 * and playSoundType maps each action to a raw resource, falling back to the success sound. Each
 * player releases itself through a completion listener. Any exception during creation or start is
 * logged, not thrown.
 */
package com.brivofen.pos.label;

import android.os.Build;

import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.global.KFTApplication;

public final class SoundHelper {

    public static void playButtonSound() {
        // From Android N on, the button sound goes through playSoundType, which plays the beep
        // resource and skips playback at volume 0. Older versions play btn3 directly without that
        // volume check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            playSoundType(SaleAction.BUTTON);
            return;
        }
        try {
            int volume = KFTApplication.getInstance().getSoundVolume();
            android.media.MediaPlayer mediaPlayer = android.media.MediaPlayer.create(
                    KFTApplication.getInstance(),
                    com.brivofen.pos.R.raw.btn3);
            mediaPlayer.setVolume(((float) volume) / 100.0F, ((float) volume) / 100.0F);
            mediaPlayer.setOnCompletionListener(new OwnedPlayerReleaser(mediaPlayer));
            mediaPlayer.start();
        } catch (Exception e) {
            com.brivofen.core.util.Logger.e("MediaHelper", "播放声音异常。" + e.getMessage());
        }
    }

    public static void playSoundForIndex(int index) {
        int action;
        // Each barcode type is compared minus one, so the index is zero-based relative to those
        // constants. Any index that matches none of box, pack or bag plays the piece sound.
        if (index == com.brivofen.pos.config.BarcodeType.BOX - 1) {
            action = SaleAction.BOX;
        } else if (index == com.brivofen.pos.config.BarcodeType.PACK - 1) {
            action = SaleAction.PACK;
        } else if (index == com.brivofen.pos.config.BarcodeType.BAG - 1) {
            action = SaleAction.BAG;
        } else {
            action = SaleAction.PIECE;
        }
        playSoundType(action);
    }

    public static void playSoundType(int soundType) {
        // Volume 0 returns before any MediaPlayer is created.
        if (KFTApplication.getInstance().getSoundVolume() == 0) {
            return;
        }

        // Used for any action that matches none of the cases below.
        int resId = com.brivofen.pos.R.raw.success;
        switch (soundType) {
            case SaleAction.SCAN:
            case SaleAction.BUTTON:
            case SaleAction.BEEP:
                resId = com.brivofen.pos.R.raw.beep;
                break;
            case SaleAction.PLUS:
                resId = com.brivofen.pos.R.raw.plus;
                break;
            case SaleAction.BAG:
                resId = com.brivofen.pos.R.raw.sound_bag;
                break;
            case SaleAction.PACK:
                resId = com.brivofen.pos.R.raw.notify;
                break;
            case SaleAction.ERROR:
                resId = com.brivofen.pos.R.raw.error;
                break;
            case SaleAction.DING:
                resId = com.brivofen.pos.R.raw.ding;
                break;
            case SaleAction.BOX:
            case SaleAction.CARTON:
                resId = com.brivofen.pos.R.raw.box;
                break;
            case SaleAction.DEFAULT:
                resId = com.brivofen.pos.R.raw.def;
                break;
            default:
        }

        try {
            int volume = KFTApplication.getInstance().getSoundVolume();
            android.media.MediaPlayer mediaPlayer = android.media.MediaPlayer.create(
                    KFTApplication.getInstance(),
                    resId);
            // Example: volume 60 gives 0.6 on both the left and right channels.
            mediaPlayer.setVolume(((float) volume) / 100.0F, ((float) volume) / 100.0F);
            mediaPlayer.setOnCompletionListener(new PlayerReleaser(mediaPlayer));
            mediaPlayer.start();
        } catch (Exception e) {
            com.brivofen.core.util.Logger.e("MediaHelper", "播放声音异常。" + e.getMessage());
        }
    }
}
