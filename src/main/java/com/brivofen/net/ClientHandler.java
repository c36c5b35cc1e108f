/*
 * Serves one accepted connection: it announces the join, reads text chunks, gathers
 * =HEADER=...=FOOTER= frames, parses each as a SyncMessage and answers product or settings
 * download requests on the same socket. Notices go to the server callback and, through broadcast,
 * to every socket in the static client list. Reading ends on end of stream, a read error, an
 * exception or the server stop flag, and the finally block then removes and closes the socket.
 */
package com.brivofen.net;

import android.util.Log;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.sync.SyncMessage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

final class ClientHandler implements Runnable {
	String message;
	private BufferedReader br;
	private Socket socket;
	private boolean stopped;
	private InputStream in;
	final TcpServer server;

	/**
	 * Runs on the accept thread before run starts, so the join notice and its broadcast happen
	 * before any reading.
	 */
	public ClientHandler(TcpServer server, Socket socket) {
		this.server = server;
		br = null;
		in = null;
		message = "";
		this.socket = socket;
		try {
			in = this.socket.getInputStream();
			// Reads decode with the platform default charset, whereas every reply below is written
			// as UTF-8.
			br = new BufferedReader(new InputStreamReader(this.socket
					.getInputStream()));
			message = (socket.getInetAddress() + "~"+"加入了聊天室. 当前在线人数:" + TcpServer.clients
					.size());
			server.listener.call(message);
			broadcast(message);

		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	private void broadcast(String message) {
		// An array snapshot gives the loop a fixed set of sockets while other handlers add or
		// remove clients.
		Object[] clientList = TcpServer.clients.toArray();
		int clientCount = clientList.length;
		for (int i = 0; i < clientCount; i++) {
			Socket client = (Socket) clientList[i];
			try {
				// The writer is left open because closing it would close the socket's output
				// stream; autoflush sends each println at once.
				PrintWriter pw = new PrintWriter(new BufferedWriter(
						new OutputStreamWriter(client.getOutputStream(),
								"UTF-8")), true);
				String msg = "=HEADER=" + message + "=FOOTER=";
				Log.e(server.TAG, msg);
				pw.println(msg);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	public final void run() {
		try {
			while (!stopped) {
				char[] b = new char[1024];
				int l;
				StringBuffer buffer = new StringBuffer();
				while (!stopped) {
					// The server flag marks this handler stopped, but the read below still runs
					// and its chunk is handled before the loop ends.
					if (server.stopped) {
						stopped = true;
					}
					try {
						l = br.read(b);
						// End of stream means the client closed: drop it from the list, close it
						// and report a leave notice with the new count.
						if (l == -1) {
							InetAddress inetAddress = socket.getInetAddress();
							Log.e(server.TAG, "read read -1");
							TcpServer.clients.remove(socket);
							br.close();
							socket.close();
							message = "\n" + inetAddress + "退出:当前在线人数:"
									+ TcpServer.clients.size();
							server.listener.call(message);
							stopped = true;
							break;
						}
						String tmp = new String(b, 0, l);
						// Markers are checked per chunk, so a header must begin a read and a
						// footer must end one; a chunk starting with the header discards earlier
						// text.
						if (tmp.startsWith("=HEADER="))
							buffer = new StringBuffer();
						buffer.append(tmp);
						message = socket.getInetAddress() + " 说: " + tmp;
						String msgContent = "";
						if (tmp.endsWith("=FOOTER=")
								|| tmp.endsWith("=FOOTER=\n")) {
							msgContent = buffer.toString();
							msgContent = msgContent.replace("=HEADER=", "");
							// The newline footer is stripped before the bare one, otherwise its
							// newline would stay in the JSON.
							msgContent = msgContent.replace("=FOOTER=\n", "");
							msgContent = msgContent.replace("=FOOTER=", "");
							SyncMessage msg = Json2Bean.getT(msgContent,
									SyncMessage.class);
							// A null action or a non-numeric argument throws past the IOException
							// catch, ending the handler through the outer catch and finally.
							if (msg.action.equalsIgnoreCase("down_products")) {
								long lastUpdate = Long.parseLong(msg.argument);
								List<Product> products = ProductHelper
										.getInstance().findUpdatedSince(
												lastUpdate);
								long total = ProductHelper.getInstance()
										.countUpdatedSince(lastUpdate);
								// For example, 40 products returned while 100 match since
								// lastUpdate sets hasMore to true.
								if (total > products.size())
									msg.hasMore = true;
								else
									msg.hasMore = false;
								msg.products = products;

								PrintWriter pw = null;
								try {
									pw = new PrintWriter(
											new BufferedWriter(
													new OutputStreamWriter(
															socket.getOutputStream(),
															"UTF-8")), true);
									String jsonData = "=HEADER="
											+ Json2Bean.toJsonFromBean(msg)
											+ "=FOOTER=";
									Log.e(server.TAG, jsonData);
									pw.println(jsonData);
								} catch (IOException e) {
									e.printStackTrace();
								}
								// The callback receives the raw frame text, markers included.
								server.listener.call(buffer.toString());
							} else if (msg.action
									.equalsIgnoreCase("down_settings")) {
								KFTApplication.getInstance().getSettings();
								List<Settings> list = SettingHelper
										.findAllSettings();
								msg.settings = list;

								PrintWriter pw = null;
								try {
									pw = new PrintWriter(
											new BufferedWriter(
													new OutputStreamWriter(
															socket.getOutputStream(),
															"UTF-8")), true);
									String jsonData = "=HEADER="
											+ Json2Bean.toJsonFromBean(msg)
											+ "=FOOTER=";
									Log.e(server.TAG, jsonData);
									pw.println(jsonData);
								} catch (IOException e) {
									e.printStackTrace();
								}
								server.listener.call(buffer.toString());
							}
							// Logged for every completed frame; other actions get no reply or
							// callback.
							Log.e(server.TAG, "客户端发送其它客户端."
									+ DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
						}
					} catch (IOException e) {
						e.printStackTrace();
						stopped = true;
					}
				}
				// Text left in the buffer when reading stops, even an already answered frame, is
				// broadcast to the clients still listed.
				if (buffer.length() > 0)
					broadcast(buffer.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Repeats the end-of-stream removal harmlessly and covers exits by exception.
			TcpServer.clients.remove(socket);
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
