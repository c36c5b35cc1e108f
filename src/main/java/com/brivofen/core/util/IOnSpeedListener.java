package com.brivofen.core.util;

/** Receives the download rate that NetworkSpeedUtil measures, e.g. "120.0 kb/s". */
public interface IOnSpeedListener {
    void onSpeedInfo(String speed);
}
