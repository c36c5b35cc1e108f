/*
 * Shows a form for a network connection's address, TCP port and password, fills each field from
 * the ZFP_SETTINGS preferences, and hands the typed text back as a three-item array.
 */
package com.evbelor.zfpdemo.Tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evbelor.PrefsStore;
import com.evbelor.zfpdemo.R;

public class WifiConnTab extends Fragment {

	private String mText = "";
	
	public WifiConnTab() {
		
	}

	/**
	 * Builds the tab through the no-argument constructor a Fragment needs, then stores the text on
	 * the new instance.
	 */
	public static WifiConnTab createInstance(String text) {
		WifiConnTab tab = new WifiConnTab();
		tab.mText = text;
		return tab;
	}

	EditText ipAddrTxt;
	EditText portTxt;
	EditText passTxt;

	/**
	 * Call only after onCreateView has run, because the three EditText fields are null until then;
	 * the array order is address, port, password.
	 */
	public String[] getData() {
		String addr = ipAddrTxt.getText().toString();
		String port = portTxt.getText().toString();
		String pass = passTxt.getText().toString();
		
		return new String[] {addr, port, pass};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.wifi_con, container, false);
		ipAddrTxt = (EditText)view.findViewById(R.id.tbDeviceIPAddress);
		portTxt = (EditText)view.findViewById(R.id.tbDeviceTcpPort);
		passTxt =  (EditText)view.findViewById(R.id.tbDeviceZfpPass);
		
		// A stored value takes priority; each default shown is used only when its key is missing
		// from the preferences.
		PrefsStore prefs = new PrefsStore(getActivity(), "ZFP_SETTINGS");
		ipAddrTxt.setText(prefs.getString("ZFPLAB_IP_ADDRESS", "192.168.1.1"));
		portTxt.setText(prefs.getString("ZFTLAB_TCP_PORT", "8000"));
		passTxt.setText(prefs.getString("ZFTLAB_IP_PASSWORD", "0"));
		return view;
	}
}
