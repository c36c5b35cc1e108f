/*
 * A background thread that keeps polling the manager through UsbSerialDevice.readBytes into a
 * 4096-byte buffer. It copies each byte read into manager.readQueue while holding
 * UsbSerialDevice.queueLock, and stops adding once the queue holds 4096 entries. Between polls it
 * spins for sleepMillis, which starts at 500. stopReader sets a volatile flag, waits for run to
 * end, then empties the queue.
 */
package com.brivofen.a;

import java.util.concurrent.atomic.AtomicInteger;

final class UsbReadThread extends Thread {
    private boolean offered;
    private int queueSize;
    private int readCount;
    private volatile boolean stopRequested;
    private AtomicInteger sleepMillis;
    final UsbSerialDevice manager;

    UsbReadThread(UsbSerialDevice manager) {
        this.stopRequested = false;
        this.offered = true;
        this.sleepMillis = new AtomicInteger(500);
        this.manager = manager;
    }

    /**
     * Spins with Thread.yield rather than sleeping, and ends once more than millis milliseconds
     * have passed, so 500 waits at least 501 ms. Zero returns at once.
     */
    private static void busyWait(int millis) {

        if (millis != 0) {
            long currentTime = System.currentTimeMillis();

            long newTime;

            do {
                newTime = System.currentTimeMillis();
                Thread.yield();
            } while (newTime - currentTime <= millis);
        }

    }

    /**
     * Must be called from another thread: called from the reader itself, isAlive stays true and
     * this loop never ends. Clearing only after the thread has ended means no byte can be queued
     * after the clear.
     */
    public final void stopReader() {
        this.stopRequested = true;
        while (this.isAlive()) {
            // do nothing
        }
        this.manager.readQueue.clear();
    }

    /**
     * 设置读取数据间隔时间
     *
     * @param millis 设置时间，单位毫秒
     */
    public final void setSleepMillis(int millis) {
        // Held in an AtomicInteger, so a value set from another thread is used from the next pause
        // on.
        this.sleepMillis.set(millis);
    }

    @Override
    public final void run() {
        try {
            byte[] input = new byte[4096];

            while (!this.stopRequested) {
                this.readCount = UsbSerialDevice.readBytes(this.manager, input);
                UsbSerialDevice.log("iReadCnt=" + this.readCount);
                if (this.readCount > 0) {
                    synchronized (UsbSerialDevice.queueLock) {
                        this.queueSize = this.manager.readQueue.size();
                        int i;
                        if (4096 != this.queueSize) {
                            i = 0;

                            while (i < this.readCount) {
                                // A read that would overfill the queue is cut short, and the
                                // remaining bytes of that read are dropped.
                                if (this.queueSize >= 4096) {
                                    break;
                                }
                                // Java bytes are signed, so a received 0xFF is queued as -1, and
                                // readers must mask with 0xFF to get 255.
                                this.offered = this.manager.readQueue.offer(Integer.valueOf(input[i]));
                                if (!this.offered) {
                                    UsbSerialDevice.log("Queue is full");
                                    break;
                                }
                                this.queueSize = this.manager.readQueue.size();
                                ++i;
                            }
                        } else {
                            UsbSerialDevice.log("Queue is full");
                        }
                    }
                }
                busyWait(this.sleepMillis.get());
            }

        } catch (Exception exception) {
            UsbSerialDevice.log("error: " + exception.getMessage());
        }
    }
}
