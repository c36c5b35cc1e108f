package com.brivofen.update.listener;

/**
 * Told how an update check (UpdateUtils.checkUpdate) ends.
 */
public interface UpdateListener {
    /** The check has an answer: the waiting indicator may go. */
    void hideProgress();

    void error(String msg);

    /** A forced update was refused: the app must close. */
    void exit();
}
