/*
 * RecyclerView adapter listing DeviceSocket entries: each row shows the device IP and whether its
 * socket is live, and gets click listeners built with this adapter and that row's device. The list
 * is replaced as a whole through updateDevices, which redraws every row. sendLine is a static
 * helper that writes one UTF-8 line to a socket.
 */
package com.brivofen.pos.ui.activity.lan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.lan.DeviceSocket;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.List;

public class ClientAdapter extends RecyclerView.Adapter {
    List<DeviceSocket> devices;
    Context context;

    public ClientAdapter(Context context, List<DeviceSocket> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Swaps in the new list reference and redraws all rows; the list is not copied, so later
     * changes to it appear on the next bind.
     */
    public final void updateDevices(List<DeviceSocket> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only DeviceViewHolder instances.
        final DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        final DeviceSocket device = devices.get(position);
        deviceHolder.ipText.setText(device.getIp());
        deviceHolder.itemView.setOnClickListener(new DeviceClickListener(this, position, device));

        // With no socket the row shows disconnected. Otherwise the text shows connected only while
        // the socket has connected and has not been closed.
        if (device.Socket != null) {
            deviceHolder.closeIcon.setImageResource(R.mipmap.ic_conn);
            deviceHolder.connText.setText(device.Socket.isConnected() && !device.Socket.isClosed() ? "已连接" : "断开");
        } else {
            deviceHolder.connText.setText("断开");
            deviceHolder.closeIcon.setImageResource(R.mipmap.ic_disconn);
        }
        deviceHolder.closeIcon.setOnClickListener(new DeviceDisconnectListener(this, device));
        deviceHolder.sendText.setOnClickListener(new DeviceTestSendListener(this, device));
        deviceHolder.removeIcon.setOnClickListener(new DeviceRemoveListener(this, device));
    }

    /**
     * Does nothing for a null socket; IO errors are printed and not rethrown, so callers cannot
     * tell whether the line went out.
     */
    public static void sendLine(String sendLine, Socket socket) {
        if (socket == null)
            return;
        PrintWriter writer = null;
        try {
            // Autoflush is on, so println pushes the line out at once; the writer is left open,
            // since closing it would also close the socket's output stream and with it the socket.
            writer = new PrintWriter(new BufferedWriter(
                    new OutputStreamWriter(socket.getOutputStream(), "UTF-8")), true);
            writer.println(sendLine);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client, parent, false);
        return new DeviceViewHolder(this, view);
    }
}
