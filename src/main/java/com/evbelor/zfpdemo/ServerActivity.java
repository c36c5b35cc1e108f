/*
 * Lets the user view and change the server address and control the companion server. InitViews
 * fills the address field from the ZFP_SETTINGS store, falling back to a local address, and wires
 * five buttons. Setting the address updates MainActivity's static field, saves the address and
 * passes it to FiscalPrinterManager. Start, stop and open delegate to ZfpLabServerManager, and
 * about shows the library versions. All feedback and the context come from MainActivity's static
 * members, so that activity must have been created first.
 */
package com.evbelor.zfpdemo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.evbelor.FiscalPrinterManager;
import com.evbelor.PrefsStore;

public class ServerActivity extends AppCompatActivity {
    EditText srvAddrTxt;
    private void InitViews(){
        srvAddrTxt = (EditText) findViewById(R.id.tbServerAddress); 
        String fileName = "ZFP_SETTINGS";
        // Uses MainActivity's context. The store name matches the one MainActivity uses, so both
        // screens see the same values. Declared final so the click listener can capture it.
        final PrefsStore prefs = new PrefsStore(MainActivity.mContext, fileName);
        srvAddrTxt.setText(prefs.getString("ZFTLAB_SERVER_ADDRESS", "http://localhost:4444/"));
    
        findViewById(R.id.btnSetServerAddress).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View arg0) {
                // The text is used as typed, with no check. The saved value is what this field
                // shows the next time the screen opens.
                String address = srvAddrTxt.getText().toString();
                MainActivity.ServerAddress=address;
                prefs.put("ZFTLAB_SERVER_ADDRESS", address).commit(); 
                FiscalPrinterManager.getInstance().setServerAddress2(address);
                MainActivity.info("Server address changed\n" + address);
            }
        });

        findViewById(R.id.btnStartSrv).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View arg0) {
                ZfpLabServerManager.startServerService(MainActivity.mContext);
                MainActivity.info("ZfpLabServer service started");
            }
        });
        findViewById(R.id.btnStopSrv).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View arg0) {
                ZfpLabServerManager.stopServerService(MainActivity.mContext);
                MainActivity.info("ZfpLabServer service stopped");
            }
        });
        findViewById(R.id.btnOpenServer).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View arg0) {
                ZfpLabServerManager.openServerUI(MainActivity.mContext);
            }
        });
        
        findViewById(R.id.aboutBtn).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View arg0) {
                // Uses alert, so both version values appear in the long toast and in the error
                // label.
                MainActivity.alert("FP Core version: "+FiscalPrinterManager.getInstance().getLibraryVersion()+"\n"
                    + "Library definitions: "+Integer.toString(FiscalPrinterManager.getInstance().
                        getVersionDefinition()));
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InitViews looks up views by id, so it must run after setContentView.
        setContentView(R.layout.activity_server);
        InitViews();
    }
    
}
