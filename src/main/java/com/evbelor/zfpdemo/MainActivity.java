/*
 * Hosts the main screen: a four-tab pager, buttons that open the device, server and USB screens,
 * and static helpers that other screens use to report messages. onCreate stores this activity and
 * its error label in static fields, reads the saved country and points FiscalPrinterManager at a
 * local server address. If the companion server package is installed, it also sends the client
 * library definitions on a worker thread. onResume keeps checking for the server, starts its
 * service on later resumes and sends the definitions once per instance. handleException turns
 * library exceptions into readable text and shows it through alert, which needs onCreate to have
 * run first.
 */
package com.evbelor.zfpdemo;

import IxtaTra.FPcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evbelor.FiscalPrinterManager;
import com.evbelor.Links;
import com.evbelor.PrefsStore;
import com.evbelor.zfpdemo.Adapters.mainPagerAdapter;

public class MainActivity extends AppCompatActivity {

    /**
     * Static so ServerActivity can overwrite it when the user sets a new address; onCreate resets
     * it to the fixed local address.
     */
    public static String ServerAddress;
    
    /**
     * Cached result of the package check. Once true, onResume stops re-checking and starts the
     * server service on each resume instead.
     */
    public static boolean serverInstalled = false;
    
    ViewPager simpleViewPager;
    TabLayout tabLayout;
    
    /**
     * Set in onCreate and used as the context by the static alert, info and handleException
     * helpers and by other screens, so all of them depend on onCreate having run.
     */
    static Activity mContext;
    public static String country;
    /**
     * Reassigned after each layout inflation so messages go to the label that is currently on
     * screen.
     */
    static TextView tv_error;
    

    public enum Operation {
        SetDeviceTcpSettings,
        SetDeviceSerialSettings,
        PaperFeed,
        PrintDiagnostics,
        PrintZReport,
        PrintXReport,
        ReadSN,
        ReadGSinfo,
        ReadEJ,
        OpenFiscReceipt,
        Sell,
        CloseFiscReceiptInCash,
        CancelFiscalReceipt,
        GetLibVersions,
        OpenSpecialDocumentReceipt,
        CashDrawerOpen,
    }

    /**
     * Posts to the UI thread so worker threads, such as the one in serverSendDefs, can call it.
     * Shows a long toast and also leaves the text in the error label.
     */
    public static void alert(final String msg) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                tv_error.setText(msg);
            }
        });
    }

    /**
     * Same as alert but with a short toast, used for confirmations.
     */
    public static void info(final String msg) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                tv_error.setText(msg);
            }
        });
    }
	
    /**
     * Stops the definitions from being sent twice by one activity instance. Unlike serverInstalled
     * it is not static, so a new instance sends them again.
     */
    public boolean defSend;
    
    private void serverSendDefs() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Runs off the UI thread because it talks to the server. Any failure is
                    // reported through alert rather than thrown.
                    FiscalPrinterManager.getInstance().applyClientLibraryDefinitions();
                } catch (Exception ex) {
                    alert(ex.getMessage());
                }
            }
        }).start();
        // Set as soon as the thread starts, before the send finishes or fails, so onResume does
        // not send again even after a failed send.
        defSend = true;
    }
    /**
     * Builds the status, receipt, info and reports tabs, a pager adapter sized to the tab count,
     * and the three navigation buttons. It looks views up by id, so it must run after
     * setContentView.
     */
    public void initViews()
    {  
        // Initialize ViewPager and TabLayout
        simpleViewPager = (ViewPager) findViewById(R.id.simpleViewPager);
        tabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);

        // Add Tabs to TabLayout
        TabLayout.Tab statusTab = tabLayout.newTab();
        statusTab.setText(getString(R.string.header_status));
        tabLayout.addTab(statusTab);

        TabLayout.Tab receiptTab = tabLayout.newTab();
        receiptTab.setText(getString(R.string.header_receipt));
        tabLayout.addTab(receiptTab);

        TabLayout.Tab infoTab = tabLayout.newTab();
        infoTab.setText(getString(R.string.header_info));
        tabLayout.addTab(infoTab);

        TabLayout.Tab reportsTab = tabLayout.newTab();
        reportsTab.setText(getString(R.string.header_reports));
        tabLayout.addTab(reportsTab);

        // Creating adapter for TabLayout
        mainPagerAdapter mainPagerAdapter = new mainPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        // Set adapter for viewpager
        simpleViewPager.setAdapter(mainPagerAdapter);
        // This listener moves the tab indicator on swipes, and the tab-selected listener below
        // moves the pager on taps, so the two stay in step.
        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Adding on tab selected listner to switch between fragments when clicking on tabs
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                simpleViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
       
        Button devicesBtn = (Button) findViewById(R.id.devicesBtn);
        devicesBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, ConnActivity.class);
                startActivity(intent);
            }
        });
        
        android.view.View serverBtn = findViewById(R.id.serverBtn);
        serverBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, ServerActivity.class);
                startActivity(intent);
            }
        });
        
        android.view.View usbBtn = findViewById(R.id.usbBtn);
        usbBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View arg0) {
                String fileName = "ZFP_SETTINGS";
                // Writes the value 2 under ZFTLAB_CONN_TYPE to the shared ZFP_SETTINGS store and
                // commits it before UsbActivity is opened.
                PrefsStore myPrefs = new PrefsStore(mContext, fileName);
                myPrefs.put("ZFTLAB_CONN_TYPE", 2).commit();
                                
                Intent intent = new Intent(mContext, UsbActivity.class);
                startActivity(intent);
                
            }
        });
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
          super.onConfigurationChanged(newConfig);
          // Re-inflating discards the old views, so the error label, country text, tabs and
          // listeners are all set up again. The country comes from the static field, not the
          // prefs.
          setContentView(R.layout.activity_main_zfp);
          tv_error = (TextView) findViewById(R.id.tv_error);
          ((TextView) findViewById(R.id.tv_country)).setText(country);
          initViews();
         
    }
         
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it takes effect for the inflated layout.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_zfp);
        // Must be set before anything calls alert or info.
        mContext = this;
        tv_error = (TextView) findViewById(R.id.tv_error);
                
        String fileName = "ZFP_SETTINGS";
        PrefsStore myPrefs = new PrefsStore(mContext, fileName);
        
        // Defaults to "RO" when no country was saved.
        country = myPrefs.getString("ZFTLAB_COUNTRY", "RO");

        TextView tv_country = (TextView) findViewById(R.id.tv_country);
        tv_country.setText(country);
        // The address is fixed here on every create; the address saved from ServerActivity is not
        // read back at this point.
        ServerAddress = "http://LocalHost:4444/";
        FiscalPrinterManager.getInstance().setServerAddress2(ServerAddress);

        initViews();

        // Sends the definitions at once when the server package exists; otherwise onResume keeps
        // checking for it.
        if (ZfpLabServerManager.isServerInstalled(this)) {
            serverSendDefs();
            serverInstalled = true;
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Example: the server gets installed while this activity is paused. On the next resume
        // this branch sets serverInstalled to true without starting the service, and because
        // defSend is still false the definitions are sent. The resume after that starts the
        // service.
        if(!serverInstalled)
        {
            serverInstalled = ZfpLabServerManager.isServerInstalled(mContext);
        }
        else
        {
           // Runs on every resume once the server is known to be installed, including the first
           // resume after onCreate has found it.
           ZfpLabServerManager.startServerService(mContext);
        }
        if(serverInstalled && !defSend)
        {
            serverSendDefs();
        }
       
    }
	
    /**
     * The dialog is not cancelable, so it closes only through Download, which opens
     * Links.downloadUrl in an app that can view it, or through Cancel. A null title leaves the
     * dialog untitled.
     */
    public void showDialog(Activity parent, String title, CharSequence message) {

        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(parent);
        if (null != title) {
            downloadDialog.setTitle(title);
        }
        downloadDialog.setCancelable(false);
        downloadDialog.setMessage(message);

        downloadDialog.setPositiveButton("Download", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String url = Links.downloadUrl;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        downloadDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        downloadDialog.show();

    }
 
    /**
     * Handles three kinds of exception. For printer status errors (isFpException), the STE1/STE2
     * pair picks the message. For other library errors, ErrType picks a prefix that is added to
     * the library message. For any other exception, its message is used, or its toString when the
     * message is null or empty.
     */
    public static void handleException(Exception ex) {
        String error;
        if (ex instanceof FPcore.SException) {
            FPcore.SException sx = (FPcore.SException) ex;

            if (sx.isFpException()) {
                // Only these three exact pairs get fixed text; any other pair falls through to the
                // library message with both values appended.
                if (sx.getSTE1() == 0x30 && sx.getSTE2() == 0x32) {
                    error = "sx.getSTE1() == 0x30 - command is OK " +
                            " AND " +
                            " sx.getSTE2() == 0x32 - command is Illegal in current context";
                } else if (sx.getSTE1() == 0x30 && sx.getSTE2() == 0x33) {
                    error = "sx.getSTE1() == 0x30 - command is OK " +
                            " AND sx.getSTE2() == 0x33 - make Z report";
                } else if (sx.getSTE1() == 0x34 && sx.getSTE2() == 0x32) {
                    error = "sx.getSTE1() == 0x34 - Opened fiscal receipt " +
                            " AND " +
                            " sx.getSTE2() == 0x32 - command is Illegal in current context";
                } else {
                    error = sx.getMessage() +
                            "\n" + "STE1=" + sx.getSTE1() +
                            ", STE2=" + sx.getSTE2();
                }
            } else {
                // Error types not listed below fall back to the library message alone.
                if (sx.ErrType == FPcore.SErrorType.ServerDefsMismatch) {
                    error = "The current library version and server definitions version do not match\n" +
                            sx.getMessage();
                } else if (sx.ErrType == FPcore.SErrorType.ServMismatchBetweenDefinitionAndFPResult) {
                    error = "The current library version and the fiscal device firmware is not match\n" +
                            sx.getMessage();
                } else if (sx.ErrType == FPcore.SErrorType.ServerAddressNotSet) {
                    error = "Specify server ServerAddress property\n" +
                            sx.getMessage();
                } else if (sx.ErrType == FPcore.SErrorType.ServerConnectionError) {
                    error = "Connection from this app to the server is not established\n" +
                            sx.getMessage();
                } else if (sx.ErrType == FPcore.SErrorType.ServSockConnectionFailed) {
                    error = "Server can not connect to the fiscal device\n" +
                            sx.getMessage();
                } else if (sx.ErrType == FPcore.SErrorType.ServTCPAuth) {
                    error = "Wrong device \u0422CP password\n" +
                            sx.getMessage();
                } else if (sx.ErrType == FPcore.SErrorType.ServWaitOtherClientCmdProcessingTimeOut) {
                    error = "Processing of other clients command is taking too long\n" +
                            sx.getMessage();
                } else {
                    error = sx.getMessage();
                }
            }
        } else {
            error = ex.getMessage();
            // Covers exceptions with no message, such as a bare NullPointerException, whose
            // toString still gives at least the class name.
            if (error == null || error.equals("")) {
                error = ex.toString();
            }
        }

        // alert posts to the UI thread, so this method may be called from worker threads.
        MainActivity.alert(error);
    }
	
}
