/*
 * Runs on its own thread, accepting connections on the server socket, adding each to the shared
 * client list and handing it to a pooled ClientHandler.
 */
package com.brivofen.net;

import java.io.IOException;
import java.net.Socket;

final class AcceptLoop implements Runnable {
	final TcpServer server;

	AcceptLoop(TcpServer server) {
		this.server = server;
	}

	public final void run() {
		while (true) {
			try {
				if (server.stopped)
					break;
				Socket socket = server.serverSocket.accept();
				// The socket is listed before its handler is built, so the handler's join notice
				// counts it and is broadcast to it too.
				TcpServer.clients.add(socket);
				server.threadPool.execute(new ClientHandler(server, socket));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
