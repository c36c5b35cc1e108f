/*
 * Plain data holder for one counter record, with public fields and matching getters and setters
 * and no other logic. The full constructor sets every field except text.
 */
package com.brivofen.pos.dao;

public class AppCounter {
    public Long ID;
    public String type;
    public String key;
    /**
     * Starts at 1 when the no-argument constructor is used. The full constructor overwrites it
     * with whatever value is passed, zero included.
     */
    public int batch = 1;
    public int counter;
    public int state;
    public String text;

    /**
     * Leaves ID, type, key and text null, counter and state at 0, and batch at its default of 1.
     */
    public AppCounter() {
    }

    public AppCounter(Long ID, String type, String key, int batch, int counter, int state) {
        this.ID = ID;
        this.type = type;
        this.key = key;
        this.batch = batch;
        this.counter = counter;
        this.state = state;
    }

    public int getBatch() {
        return this.batch;
    }

    public int getCounter() {
        return this.counter;
    }

    public Long getID() {
        return this.ID;
    }

    public String getKey() {
        return this.key;
    }

    public int getState() {
        return this.state;
    }

    public String getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }

    public void setBatch(int batch) {
        this.batch = batch;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }
}
