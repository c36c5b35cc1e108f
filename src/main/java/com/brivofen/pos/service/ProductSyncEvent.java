package com.brivofen.pos.service;

/**
 * Progress of the product sync, posted on EventBus: status 0 while pages arrive, -1 when done,
 * 1 on an error (msg), with the products synced so far (done) out of total.
 */
public class ProductSyncEvent {
    public int status;
    public String msg;
    public long done;
    public long total;

    public ProductSyncEvent(int status, String msg, long done, long total) {
        this.status = status;
        this.msg = msg;
        this.done = done;
        this.total = total;
    }
}
