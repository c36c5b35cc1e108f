/*
 * Shuts down the server side in order: each client socket in TcpServer's list is closed, the list
 * is reset, then the server itself is closed.
 */
package com.brivofen.pos.ui.activity.lan;

import com.brivofen.net.TcpServer;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

final class CloseSocketsTask implements Runnable {
    final CloseServerClickListener owner;

    CloseSocketsTask(CloseServerClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        // Nothing happens when activity.server is null; DeviceListLoader assigns it when the
        // client list is loaded.
        if (owner.activity.server != null) {

            List<Socket> sockets = TcpServer.getClients();
            for (int i = 0; i < sockets.size(); i++) {
                // Each close is caught on its own, so one failing socket does not stop the rest
                // from closing.
                try {

                    sockets.get(i).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            TcpServer.resetClients();
            owner.activity.server.closeServer();
        }
    }
}
