package com.brivofen.core.widget.keyboard;

/**
 * DoneListner监听
 * 
 * 
 */
public interface DoneListener {

    /**
     * "Done"
     */
    void onDone();
}
