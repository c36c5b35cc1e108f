/*
 * Manages one printer network connection through static socket and stream fields, so all instances
 * share the same connection, which ConnectThread fills in. The handler receives 0 when connected,
 * 1 when closed, 2 when the connection fails and 4 when a write fails. send and readByte have a
 * stream only after message 0 has been delivered.
 */
package com.zennora.printer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class PrinterConnection{
	
	String host=null;
	int port=0;
	
	final Handler handler;
	private ConnectThread connectThread=null;
	
	static Socket socket=null;
	static OutputStream outputStream=null;
	static InputStream inputStream=null;
	
	
    public PrinterConnection(Handler handler) {
  		this.handler=handler;
  		
	}
    
    /**
     * Blocks until a byte arrives; returns -1 at end of stream or on any exception, including a
     * null stream before connecting.
     */
    public static int readByte(){
    	int iReturn;
    	try {
    		iReturn = inputStream.read();
    	} catch (Exception e) {
			Log.d("WIFI-printer",e.toString());
			iReturn = -1;
    	}
    	
    	return iReturn;
    }
    
    
  	/**
  	 * The streams are closed before the socket; the fields are cleared and message 1 is sent only
  	 * when a socket existed, and an IOException skips both.
  	 */
  	public final void close(){
  		
	  	try{	
	  		if(outputStream!=null){
				outputStream.close();
			}
			  	
			if(inputStream!=null){
			  	inputStream.close();
		    }
		  	
		  	if(socket!=null){	  		
		  		socket.close();
		  		
		  		outputStream    =null;
			  	inputStream     =null;
	  	  		socket    =null;
	  	  		
	  	  		Message msgResult = handler.obtainMessage(1);
			    handler.sendMessage(msgResult);
	  		}
	  	}catch(IOException e){
	  		Log.d("WIFI-printer",e.toString());
	  	}
	  
  }  
  	
  	
  	public final void connect(String strHost,int iPort){
		this.host=strHost;
	    this.port=iPort;
	    
  		// Dropping the reference does not stop a running thread; a new thread is started on every
  		// call.
  		if(connectThread!=null){
  			connectThread=null;
  		}
  		
  	  	if(connectThread==null){
	  		connectThread=new ConnectThread(this);
	  		connectThread.start();
	  	}
  	}
  	

	/**
	 * Null data is ignored, and the write is skipped without notice when there is no connected
	 * socket; the flush sends each call at once.
	 */
	public final void send(byte data[]) {
		if (data == null) {
			return;
		}

		try {
			OutputStream out = outputStream;
			if (null != socket && socket.isConnected()
					&& !socket.isOutputShutdown() && null != out) {
				out.write(data);
				out.flush();
			}
		} catch (IOException e) {
			Log.d("WIFI-printer", e.toString());
			
    		Message msgResult = handler.obtainMessage(4);
	  		handler.sendMessage(msgResult);
		}
	}

}
