/*
 * Screen for a line-based TCP chat: it looks up the device's local IP, puts it in the IP label and
 * the IP field, and hands each button a listener object built with this activity. As a Runnable,
 * run() is meant for a background thread: it reads lines through reader while socket is connected
 * and passes each one to handler, so the UI thread can append it to messageBuilder and show it in
 * showTextView. The socket, reader and writer fields are the shared connection state, and run()
 * needs socket and reader set before it starts.
 */
package com.brivofen.pos.ui.activity.lan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.net.NetworkUtil;
import com.brivofen.net.TcpServer;
import com.brivofen.pos.R;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.net.Socket;

public class ChatRoomActivity extends AppCompatActivity implements Runnable {

    /**
     * 网络连接
     */
    Socket socket = null;
    /**
     * Source of the text run() reads: run() checks the state of socket but takes each line from
     * this reader.
     */
    BufferedReader reader = null;
    PrintWriter writer = null;

    /**
     * UI
     */
    TextView showTextView;
    EditText sendEditText, ipEditText, portEditText;
    Button sendButton, connectButton, disconnectButton, clientButton;
    /**
     * Holds the last line run() read, with a newline added before it is handed to handler.
     */
    String receivedLine = "";

    /**
     * 聊天消息
     */
    StringBuilder messageBuilder = null;

    /**
     * 从handler获取到hanlder指定该hanlder所依赖的线程的MessageQueue,
     * 可以在这handler中处理要处理的消息,而handle处理的消息队列是handle指定的线程消息队列此即为达到子线程发送消息给主线程
     */
    public Handler handler = new ChatRoomHandler(this);

    AppCompatActivity activity;
    DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    TextView stateTextView;
    private TextView ipTextView;
    public TcpServer server;

    String tag = "ChatRoomActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or each lookup returns null.
        setContentView(R.layout.chat_room);
        activity = this;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        clientButton = (Button) findViewById(R.id.btnClient);
        clientButton.setOnClickListener(new ChatRoomRefreshListener(this));
        findViewById(R.id.btn_clear).setOnClickListener(new ChatRoomClearListener(this));

        ipEditText = (EditText) findViewById(R.id.et_ip);

        portEditText = (EditText) findViewById(R.id.et_port);
        ipTextView = (TextView) findViewById(R.id.tv_ip);
        stateTextView = (TextView) findViewById(R.id.tv_state);

        // The local IP is shown in the label and also prefilled as the host to connect to.
        String ip = NetworkUtil.getLocalIp();
        ipTextView.setText("本机ip:" + ip);
        ipEditText.setText(ip);

        findViewById(R.id.btn_start).setOnClickListener(new StartServerListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new StopServerListener(this));

        // Created before any message can reach handler, because ChatRoomHandler appends to this
        // builder directly.
        messageBuilder = new StringBuilder();
        showTextView = (TextView) findViewById(R.id.txtshow);
        sendEditText = (EditText) findViewById(R.id.editsend);

        sendButton = (Button) findViewById(R.id.btnsend);

        connectButton = (Button) findViewById(R.id.btnconn);
        disconnectButton = (Button) findViewById(R.id.btndisconn);

        connectButton.setOnClickListener(new ChatRoomConnectListener(this));

        disconnectButton.setOnClickListener(new DisconnectListener(this));

        sendButton.setOnClickListener(new SendMessageListener(this));


    }

    /**
     * The loop ends at the end of the stream or on an exception, such as from a closed socket or
     * an unset socket or reader.
     */
    @Override
    public void run() {
        try {
            while (true) {
                // When socket is not connected or its input is shut down, the loop goes straight
                // to its next pass without reading.
                if (socket.isConnected() && !socket.isInputShutdown()) {
                    // readLine blocks until a full line arrives; null means the peer closed its
                    // side, and that ends the loop.
                    if ((receivedLine = reader.readLine()) != null) {
                        // readLine drops the line terminator, so one is added back to keep each
                        // message on its own line in the accumulated log.
                        receivedLine = receivedLine + "\n";
                        // Code 5 is the one ChatRoomHandler appends to the log; the handler was
                        // created during field setup on the UI thread, so the message is handled
                        // there.
                        handler.obtainMessage(5, receivedLine).sendToTarget();
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
