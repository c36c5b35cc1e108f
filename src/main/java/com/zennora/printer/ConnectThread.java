/*
 * Opens the TCP socket to the owner's host and port on its own thread and stores it and its
 * streams in PrinterConnection's static fields. It reports through the owner's handler: message 0
 * when the socket and both streams are set, and 2 on any IOException, including a failed host
 * lookup.
 */
package com.zennora.printer;

import android.os.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

final class ConnectThread extends Thread{
	
	final PrinterConnection owner;
	ConnectThread(PrinterConnection owner){
		this.owner=owner;
	}
	
	@Override
	public final void run(){
		try {
			 InetAddress serverAddress = InetAddress.getByName(owner.host);
			 // Any earlier shared socket is closed before it is replaced; errors while closing it
			 // are ignored.
			 if(PrinterConnection.socket!=null){
				 try {
					 PrinterConnection.socket.close();
				 } catch (IOException ignored) {
				 }
			 }
			 PrinterConnection.socket = new Socket(serverAddress, owner.port);
			 
			 if(PrinterConnection.socket!=null){
			 	 PrinterConnection.outputStream = PrinterConnection.socket.getOutputStream(); 
				 PrinterConnection.inputStream  = PrinterConnection.socket.getInputStream();
			 }
			 
			 if(PrinterConnection.socket != null && PrinterConnection.outputStream != null && PrinterConnection.inputStream != null){
				 Message msgResult = owner.handler.obtainMessage(0);
				 owner.handler.sendMessage(msgResult);
			 }
			
		  } catch (IOException e) {
			 Message msgResult = owner.handler.obtainMessage(2);
			 owner.handler.sendMessage(msgResult);
		  }
	}
	
}
