package com.brivofen.pos.dao.lan;

import java.net.Socket;

/**
 * A till on the local network that connected to this one's sync server, remembered by its IP. The
 * open connection (Socket) is not stored.
 */
public class DeviceSocket {

    public Long id;
    public String ip;
    public transient Socket Socket;

    public DeviceSocket() {
    }

    public DeviceSocket(Long id, String ip) {
        this.id = id;
        this.ip = ip;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
