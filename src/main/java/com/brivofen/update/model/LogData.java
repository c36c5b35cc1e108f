package com.brivofen.update.model;

/**
 * The server's record of an uploaded log.
 */
public class LogData {
    public long id;
}
