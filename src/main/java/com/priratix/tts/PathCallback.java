/*
 * Receives a file path once a step of the download or conversion chain finishes.
 */
package com.priratix.tts;

public interface PathCallback {
    void onPath(String path);
}
