package com.brivofen.update;

import com.brivofen.update.listener.UpdateListener;

/**
 * The update prompt's listener type for screens that only want the check's outcome.
 */
public final class PromptWindow {

    private PromptWindow() {
    }

    /** An UpdateListener told a failed check as getUpdateInfo(false, ...); UpdateUtils' dialogs show a newer version. */
    public abstract static class UpdateInfoListener implements UpdateListener {

        public abstract void getUpdateInfo(boolean result, String versionName, long fileSize, String logs);

        @Override
        public void hideProgress() {
        }

        @Override
        public void error(String msg) {
            getUpdateInfo(false, null, 0, msg);
        }

        @Override
        public void exit() {
        }
    }
}
