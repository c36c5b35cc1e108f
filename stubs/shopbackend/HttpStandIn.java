/*
 * Stand-in: a small HTTP/1.1 server for the stand-ins of servers that can't be had (the shop backend).
 * Not the real server's code: written from the app's own calls. One port speaks both plain HTTP and
 * TLS (the first byte of a connection tells them apart), because the app reaches its server as
 * "https://" + host (core Api) and as "http://" + host (resource downloads) with one address.
 * The TLS certificate is a self-signed one made with the JDK's keytool when the server starts.
 */
package shopbackend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public abstract class HttpStandIn {

    /** One request as the handler sees it. */
    public static class Request {
        public String method;
        public String path;
        /** "https" when the request came over TLS, else "http". */
        public String scheme = "http";
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** One reply. */
    public static class Response {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] body = new byte[0];

        public static Response of(int status, String contentType, byte[] body) {
            Response r = new Response();
            r.status = status;
            r.contentType = contentType;
            r.body = body;
            return r;
        }
    }

    private ServerSocket server;
    private SSLContext tls;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });

    protected abstract Response handle(Request request) throws Exception;

    /** Starts on 127.0.0.1 at the given port (0: a free port from 1024 to 9999). Returns the port. */
    public int start(int port) throws IOException {
        tls = makeTls();
        if (port == 0) {
            for (int p = 2000 + (int) (Math.random() * 7000), tries = 0; server == null && tries < 200; tries++, p = 1024 + (p + 97) % 8976) {
                try {
                    server = new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
                } catch (IOException busy) {
                    // try the next one
                }
            }
            if (server == null) {
                throw new IOException("no free port");
            }
        } else {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }
        Thread accept = new Thread(this::acceptLoop, "stand-in-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            plain.setSoTimeout(30000);
            BufferedInputStream first = new BufferedInputStream(plain.getInputStream());
            first.mark(1);
            int b = first.read();
            if (b < 0) {
                return;
            }
            first.reset();
            InputStream in;
            OutputStream out;
            Socket conn = plain;
            if (b == 0x16) { // a TLS handshake record
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(new Resumed(plain, first),
                        plain.getInetAddress().getHostAddress(), plain.getPort(), true);
                ssl.setUseClientMode(false);
                conn = ssl;
                in = new BufferedInputStream(ssl.getInputStream());
            } else {
                in = first;
            }
            out = conn.getOutputStream();
            while (true) {
                Request request = read(in);
                if (request == null) {
                    return;
                }
                request.scheme = conn == plain ? "http" : "https";
                Response response;
                try {
                    response = handle(request);
                } catch (Exception e) {
                    response = Response.of(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                write(out, response);
                if ("close".equalsIgnoreCase(request.header("connection"))) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /**
     * The accepted socket with the bytes already read for the peek put back in front of its input,
     * for the TLS layer to start from the first byte (works with any TLS provider, Conscrypt too).
     */
    private static final class Resumed extends Socket {
        private final Socket socket;
        private final InputStream in;

        Resumed(Socket socket, InputStream in) {
            this.socket = socket;
            this.in = in;
        }

        @Override public InputStream getInputStream() {
            return in;
        }

        @Override public OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Override public synchronized void close() throws IOException {
            socket.close();
        }

        @Override public boolean isConnected() {
            return socket.isConnected();
        }

        @Override public boolean isClosed() {
            return socket.isClosed();
        }

        @Override public boolean isInputShutdown() {
            return socket.isInputShutdown();
        }

        @Override public boolean isOutputShutdown() {
            return socket.isOutputShutdown();
        }

        @Override public void shutdownInput() throws IOException {
            socket.shutdownInput();
        }

        @Override public void shutdownOutput() throws IOException {
            socket.shutdownOutput();
        }

        @Override public InetAddress getInetAddress() {
            return socket.getInetAddress();
        }

        @Override public InetAddress getLocalAddress() {
            return socket.getLocalAddress();
        }

        @Override public int getPort() {
            return socket.getPort();
        }

        @Override public int getLocalPort() {
            return socket.getLocalPort();
        }

        @Override public java.net.SocketAddress getRemoteSocketAddress() {
            return socket.getRemoteSocketAddress();
        }

        @Override public java.net.SocketAddress getLocalSocketAddress() {
            return socket.getLocalSocketAddress();
        }

        @Override public synchronized void setSoTimeout(int timeout) throws java.net.SocketException {
            socket.setSoTimeout(timeout);
        }

        @Override public synchronized int getSoTimeout() throws java.net.SocketException {
            return socket.getSoTimeout();
        }

        @Override public void setTcpNoDelay(boolean on) throws java.net.SocketException {
            socket.setTcpNoDelay(on);
        }

        @Override public boolean getTcpNoDelay() throws java.net.SocketException {
            return socket.getTcpNoDelay();
        }
    }

    private static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] parts = line.split(" ");
        Request r = new Request();
        r.method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        int q = target.indexOf('?');
        r.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            parseForm(target.substring(q + 1), r.query);
        }
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int c = h.indexOf(':');
            if (c > 0) {
                r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
        }
        String length = r.header("content-length");
        if (length != null) {
            r.body = readN(in, Integer.parseInt(length));
        } else if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                    size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(readN(in, size));
                readLine(in);
            }
            readLine(in);
            r.body = body.toByteArray();
        }
        return r;
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        for (int off = 0; off < n; ) {
            int got = in.read(data, off, n - off);
            if (got < 0) {
                throw new IOException("short body");
            }
            off += got;
        }
        return data;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void write(OutputStream out, Response r) throws IOException {
        String head = "HTTP/1.1 " + r.status + " " + (r.status < 400 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + r.contentType + "\r\n"
                + "Content-Length: " + r.body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    /** a=1&b=2, URL-decoded, into the map. */
    public static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int e = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8");
                String v = e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8");
                into.put(k, v);
            } catch (java.io.UnsupportedEncodingException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    private static SSLContext makeTls() throws IOException {
        try {
            File dir = new File(System.getProperty("java.io.tmpdir"), "shop-backend-tls");
            dir.mkdirs();
            File store = new File(dir, "standin.p12");
            char[] pass = "standin".toCharArray();
            if (!store.exists()) {
                String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
                Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                        "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                        "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin")
                        .redirectErrorStream(true).start();
                p.getInputStream().readAllBytes();
                if (p.waitFor() != 0 || !store.exists()) {
                    throw new IOException("keytool failed");
                }
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
