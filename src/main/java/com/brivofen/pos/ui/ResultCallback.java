package com.brivofen.pos.ui;

/**
 * The outcome of an authorisation as the sale box hands it on: the same contract as
 * LoginResultListener, so AuthHelper takes it.
 */
public interface ResultCallback extends LoginResultListener {
}
