package com.brivofen.pos.dao;

/** A user of the till as the order database keeps it. */
public class User {

    public Long id;
    public long userId;
    public String username;
    public String realName;

    public User() {
    }

    public User(Long id, long userId, String username, String realName) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.realName = realName;
    }
}
