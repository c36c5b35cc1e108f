/*
 * Screen for linking cash registers over the local network: this device can act as the main
 * cashier by running a TCP server, or as a client that connects to a main cashier's IP and port.
 * initView gives the buttons listener objects that keep a reference to this activity and read or
 * write its package-visible fields, so those fields are the shared state of the whole feature. The
 * saved SALE_MAIN_IP and SALE_MAIN_PORT decide the starting state, and when the saved main IP is
 * this device's own the server starts by itself. A broadcast asking for the next product batch
 * presses the product download button.
 */
package com.brivofen.pos.ui.activity.lan;

import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivofen.core.BaseActivity;
import com.brivofen.net.NetworkUtil;
import com.brivofen.net.TcpServer;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.net.Socket;

public class LanActivity extends BaseActivity implements Runnable {
    AppCompatActivity activity;
    DrawerLayout drawerLayout;
    RecyclerView recyclerView;
    /**
     * Client controls, shown only while this device is connected to a main cashier.
     */
    LinearLayout clientLayout;
    TextView stateTextView;
    Button startButton;
    private TextView ipTextView;
    /**
     * Assigned from KFTApplication by DeviceListLoader; CloseSocketsTask closes the server only
     * when it is set.
     */
    public TcpServer server;

    private String tag = "LanActivity";

    /**
     * socket, reader and writer are the connection state for run() and DisconnectClickListener;
     * SendClickListener refreshes socket from KFTApplication before each send.
     */
    Socket socket = null;
    BufferedReader reader = null;
    PrintWriter writer = null;

    Button connectButton, disconnectButton, clientButton, syncSettingsButton, downProductsButton;

    EditText ipEditText, portEditText;
    TextView showTextView;
    EditText sendEditText;

    Button sendButton;
    private String receivedLine = "";

    /**
     * Accumulated chat log; it is created in initView, so anything that appends to it must run
     * after that.
     */
    StringBuilder messageBuilder = null;

    public Handler handler = new LanMessageHandler(this);

    /**
     * Set to false by ConnectClickListener when a connection is started.
     */
    boolean connecting;

    /**
     * Created by ClientListSubscriber on the first device list and reused after that.
     */
    ClientAdapter clientAdapter;

    private SyncBroadcastReceiver pullReceiver;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lan;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.set_main_cashier));
        // The product sync flag is reset to false each time the screen is built.
        KFTApplication.getInstance().getGlobalPrefs().put("OPEN_SYNC_PRODUCT", false);

        activity = this;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.addDrawerListener(new HideKeyboardListener(this));
        clientLayout = (LinearLayout) findViewById(R.id.ll_client);

        ipEditText = (EditText) findViewById(R.id.et_ip);

        portEditText = (EditText) findViewById(R.id.et_port);
        ipTextView = (TextView) findViewById(R.id.tv_ip);
        stateTextView = (TextView) findViewById(R.id.tv_state);

        String ip = NetworkUtil.getLocalIp();
        ipTextView.setText(ip);
        ipEditText.setText(ip);

        findViewById(R.id.btn_clear).setOnClickListener(new ClearLogListener(this));

        clientButton = (Button) findViewById(R.id.btnClient);
        clientButton.setOnClickListener(new LoadDataListener(this));

        startButton = (Button) findViewById(R.id.btn_start);
        // The start and connect buttons keep their on/off state in their tags, and these must be
        // set to false before the listeners cast the tags to Boolean.
        startButton.setTag(false);
        startButton.setOnClickListener(new StartServiceClickListener(this, ip));

        findViewById(R.id.btn_close).setOnClickListener(new CloseServerClickListener(this));

        messageBuilder = new StringBuilder();
        showTextView = (TextView) findViewById(R.id.txtshow);
        sendEditText = (EditText) findViewById(R.id.editsend);

        sendButton = (Button) findViewById(R.id.btnsend);

        connectButton = (Button) findViewById(R.id.btnconn);
        disconnectButton = (Button) findViewById(R.id.btndisconn);
        connectButton.setTag(false);
        connectButton.setOnClickListener(new ConnectClickListener(this, ip));

        // If KFTApplication still holds a connected socket, the connect button is restored to its
        // connected look; otherwise any leftover socket is stopped so the controls and the
        // connection agree.
        Socket sockets = KFTApplication.getInstance().getSocket();
        if (sockets != null && sockets.isConnected()) {
            connectButton.setText(R.string.tcp_disconnect);
            connectButton.setTag(true);
            connectButton.setBackgroundResource(R.drawable.red_button);
            clientLayout.setVisibility(View.VISIBLE);
        } else {
            KFTApplication.getInstance().stopSocket();
        }

        disconnectButton.setOnClickListener(new DisconnectClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));

        String sale_main_ip = KFTApplication.getInstance().getGlobalPrefs().getString("SALE_MAIN_IP", "");
        // The port defaults to 10100 when none has been saved.
        String sale_main_port = KFTApplication.getInstance().getGlobalPrefs().getString("SALE_MAIN_PORT", "10100");

        // The saved main IP replaces the local IP written into ipEditText above.
        ipEditText.setText(sale_main_ip);
        portEditText.setText(sale_main_port);

        // When the saved main IP is this device's own, this click starts the server at once; the
        // tag is still false here, so the click takes the start branch and reads the port just
        // restored into portEditText.
        if (ip.equalsIgnoreCase(sale_main_ip)) {
            startButton.performClick();
        }

        syncSettingsButton = (Button) findViewById(R.id.btn_sync_setting);
        syncSettingsButton.setOnClickListener(new SyncSettingsListener(this));

        downProductsButton = (Button) findViewById(R.id.btn_down_products);
        downProductsButton.setOnClickListener(new SyncProductsListener(this));

        pullReceiver = new SyncBroadcastReceiver(this);
        // The filter names only the products action.
        IntentFilter filter = new IntentFilter("kft.act.pullNextProducts");
        registerReceiver(pullReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy and then cleared, so a repeated call
        // does not unregister it twice.
        if (pullReceiver != null)
            unregisterReceiver(pullReceiver);
        pullReceiver = null;
        super.onDestroy();
    }

    /**
     * Same reader loop as ChatRoomActivity, using this activity's own socket and reader fields.
     * An exception or the end of the stream ends it.
     */
    @Override
    public void run() {
        try {
            while (true) {
                if (socket.isConnected() && !socket.isInputShutdown()) {
                    if ((receivedLine = reader.readLine()) != null) {
                        receivedLine = receivedLine + "\n";
                        // Code 5 carries the received line to LanMessageHandler on the UI thread.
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
