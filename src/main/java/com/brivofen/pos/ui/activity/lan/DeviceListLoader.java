/*
 * Builds the device list shown on the LAN screen by merging devices stored in the database with
 * the clients connected to this POS's TCP server. Stored devices whose IP matches a client get
 * that client's socket, and clients with no stored match become new entries placed at the front.
 * When any client is connected, the merged list is saved back before it is returned. It runs as an
 * Rx Func1 whose input is ignored.
 */
package com.brivofen.pos.ui.activity.lan;

import com.brivofen.core.util.ListUtils;
import com.brivofen.net.TcpServer;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.lan.DeviceSocket;
import com.brivofen.pos.global.KFTApplication;

import rx.functions.Func1;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

final class DeviceListLoader implements Func1 {
    final LoadDataListener owner;

    DeviceListLoader(LoadDataListener owner) {
        this.owner = owner;
    }


    private List<DeviceSocket> loadDevices() {
        // Also refreshes activity.server as a side effect, which CloseSocketsTask checks before
        // closing anything.
        this.owner.activity.server = KFTApplication.getInstance().getServer();
        List<Socket> clients = new ArrayList<>();
        // Without a running server, clients stays an empty list and the stored devices are
        // returned as they are.
        if (this.owner.activity.server != null && TcpServer.getClients() != null) {
            clients = TcpServer.getClients();
        }
        List<DeviceSocket> devices = null;
        // A failed database read is treated like an empty store.
        try {
            devices = DBHelper.getInstance().getLan();
        } catch (Exception e) {
        }
        if (ListUtils.isEmpty(devices))
            devices = new ArrayList<>();
        if (!ListUtils.isEmpty(clients)) {

            List<DeviceSocket> insertDevices = new ArrayList<>();
            // Example: stored devices A and B with a client at B's IP: j=0 misses, j=1 matches,
            // and B gets the socket. For a client at a new IP C, j=0 misses and j=1 is the last
            // index, so C becomes a new entry holding that socket.
            if (devices.size() > 0) {
                //find the device from this server, copy this socket to the current device
                for (int i = 0; i < clients.size(); i++) {
                    Socket socket = clients.get(i);
                    // Clients whose address is unknown are skipped in this branch.
                    if (socket.getInetAddress() == null)
                        continue;
                    String ip = socket.getInetAddress().getHostAddress();
                    for (int j = 0; j < devices.size(); j++) {

                        if (devices.get(j).getIp().equalsIgnoreCase(ip)) {
                            devices.get(j).Socket = socket;
                            break;
                        } else if (j == devices.size() - 1) {//if loop to the end without find the same device, add to the database.
                            DeviceSocket device1 = new DeviceSocket();
                            device1.setIp(ip);
                            device1.Socket = socket;
                            insertDevices.add(device1);

                        }
                    }
                }
            } else
                for (int i = 0; i < clients.size(); i++) {
                    Socket socket = clients.get(i);
                    String ip = socket.getInetAddress().getHostAddress();
                    DeviceSocket device1 = new DeviceSocket();
                    device1.setIp(ip);
                    device1.Socket = socket;
                    insertDevices.add(device1);
                }
            // New entries go in at index 0, so newly seen clients appear at the top of the list.
            if (insertDevices.size() > 0)
                devices.addAll(0, insertDevices);
            DBHelper.getInstance().saveDeviceSockets(devices);
        }

        return devices;
    }

    /**
     * The Rx input is not read; each call reloads from the server and the database.
     */
    public final Object call(Object input) {
        return loadDevices();
    }
}
