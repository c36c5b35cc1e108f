/*
 * Starts a TCP listener whose accept thread and pooled per-client handlers share this object's
 * stop flag, callback and server socket, plus one static client list common to every instance.
 */
package com.brivofen.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TcpServer {
	MessageCallback listener;
	static List<Socket> clients = new ArrayList<Socket>();

	public static List<Socket> getClients() {
		return clients;
	}

	public static void resetClients() {
		// Replaces the list reference instead of clearing it; handlers reach the list through the
		// static field, so later adds and removes use the new list.
		clients = new ArrayList<Socket>();
	}

	ServerSocket serverSocket = null;
	ExecutorService threadPool = null;

	String TAG = "TCP_SERVER";
	boolean stopped;

	public TcpServer(int port, MessageCallback listener) {
		try {
			stopped = false;
			this.listener = listener;
			serverSocket = new ServerSocket(port);
			threadPool = Executors.newCachedThreadPool();
			new Thread(new AcceptLoop(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
			// A bind or startup failure is rethrown with the port, so a returned instance has its
			// socket bound and accept thread started.
			throw new IllegalStateException("Could not start server on port " + port, e);
		}
	}

	public final void stop() {
		// Only sets the flag: the accept loop and handlers see it on their next pass, not while
		// blocked in accept or read.
		stopped = true;
	}

	public final void closeServer() {
		if (serverSocket != null)
			try {
				// Closing the listener makes a blocked accept throw, which AcceptLoop prints
				// before checking the flag again.
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
}
