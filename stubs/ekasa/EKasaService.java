/*
 * Stand-in: the Slovak eKasa service that registers receipts with the tax authority and prints them
 * on the cash register's printer (the app's ISkasaApi talks to it at SKArgs.host). It can't be had
 * here. Not the real service's code: written from the app's calls (paths and JSON of ISkasaApi, the
 * ISkasaResponse it reads). It registers sale receipts (items K, returns V that must name a receipt
 * it registered) and documents without items (UF, VK, VY), gives each a number and its codes, keeps
 * the day's totals for the X and Z reports, opens the drawer, and keeps what it printed. Loopback only.
 */
package ekasa;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class EKasaService {
    private HttpServer server;
    private final String cashRegisterCode;
    private final String authorization;

    private int lastNumber;
    private final Set<String> registeredOkps = new HashSet<>();
    private final Map<String, Double> dayTotals = new LinkedHashMap<>();
    private int dayReceipts;
    private int drawerOpenings;
    private final List<String> paper = new ArrayList<>();

    /** account: "user:password" whose Base64 the app sends as Authorization (null: not checked). */
    public EKasaService(String cashRegisterCode, String account) {
        this.cashRegisterCode = cashRegisterCode;
        this.authorization = account == null ? null : Base64.getEncoder().encodeToString(account.getBytes(StandardCharsets.UTF_8));
    }

    /** Listens on 127.0.0.1 at port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> paper() {
        return new ArrayList<>(paper);
    }

    public synchronized int drawerOpenings() {
        return drawerOpenings;
    }

    private void serve(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject reply;
        int http = 200;
        if (authorization != null && (auth == null || !auth.replaceFirst("^Basic ", "").equals(authorization))) {
            http = 401;
            reply = answer(401);
            reply.addProperty("error", "Unauthorized");
        } else {
            try {
                String text = body.toString("UTF-8");
                reply = handle(exchange.getRequestURI().getPath(), text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject());
            } catch (RuntimeException e) {
                http = 400;
                reply = answer(400);
                reply.addProperty("error", String.valueOf(e.getMessage()));
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(http, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject answer(int status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        return reply;
    }

    private static JsonObject result(boolean success, String message, int errorCode) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("message", message);
        if (errorCode != Integer.MIN_VALUE) {
            r.addProperty("ekasaErrorCode", errorCode);
        }
        return r;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    synchronized JsonObject handle(String path, JsonObject body) {
        JsonObject reply = answer(200);
        if (path.startsWith("/api/v1/drawer/")) {
            drawerOpenings++;
            return reply;
        }
        if (path.equals("/api/v1/reports")) {
            String type = body.get("type").getAsString();
            if (!cashRegisterCode.equals(body.get("cashRegisterCode").getAsString())) {
                reply.add("printResponse", result(false, "Unknown cash register " + body.get("cashRegisterCode").getAsString(), Integer.MIN_VALUE));
                return reply;
            }
            paper.add(type + " REPORT");
            double total = 0;
            for (Map.Entry<String, Double> e : dayTotals.entrySet()) {
                paper.add(e.getKey() + " " + money(e.getValue()));
                total += e.getValue();
            }
            paper.add("DOCUMENTS " + dayReceipts);
            paper.add("TOTAL " + money(total));
            if ("Z".equals(type)) {
                dayTotals.clear();
                dayReceipts = 0;
            }
            reply.add("printResponse", result(true, "Printed", Integer.MIN_VALUE));
            return reply;
        }
        JsonObject receipt = body.getAsJsonObject("receiptInfo");
        String code = receipt.has("cashRegisterCode") ? receipt.get("cashRegisterCode").getAsString() : "";
        boolean print = path.equals("/api/v1/receipts/print");
        if (!print && !path.equals("/api/v1/receipts/register")) {
            throw new IllegalArgumentException("no such path " + path);
        }
        if (!cashRegisterCode.equals(code)) {
            JsonObject failed = result(false, "Unknown cash register " + code, 1);
            reply.add(print ? "printResponse" : "receiptResponse", failed);
            return reply;
        }
        String type = receipt.has("type") ? receipt.get("type").getAsString() : "PD";
        double amount = receipt.get("amount").getAsDouble();
        JsonArray items = receipt.has("items") ? receipt.getAsJsonArray("items") : new JsonArray();
        if (print) {
            paper.add("DOCUMENT " + type + " " + code);
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                paper.add(item.get("type").getAsString() + " " + item.get("name").getAsString() + " " + money(item.get("quantity").getAsDouble())
                        + " " + money(item.get("price").getAsDouble()) + " VAT " + money(item.get("vatRate").getAsDouble()));
            }
            paper.add("TOTAL " + money(amount));
            if (body.has("customSections") && body.getAsJsonObject("customSections").has("linesAfterPayment")) {
                for (JsonElement line : body.getAsJsonObject("customSections").getAsJsonArray("linesAfterPayment")) {
                    paper.add(line.getAsString());
                }
            }
            reply.add("printResponse", result(true, "Printed", Integer.MIN_VALUE));
            return reply;
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if ("V".equals(item.get("type").getAsString()) && item.has("referenceReceiptId")
                    && !registeredOkps.contains(item.get("referenceReceiptId").getAsString())) {
                reply.add("receiptResponse", result(false, "Returned item names no registered receipt: "
                        + item.get("referenceReceiptId").getAsString(), 2));
                return reply;
            }
        }
        lastNumber++;
        // Here the OKP is a SHA-1 of the cash register code, the running number and the request
        // body, and the PKP below is derived from that OKP. In eKasa the PKP is a signature of the
        // receipt data, and the OKP is the SHA-1 of that PKP, shown in the same five groups of
        // eight hex digits.
        String okp = digest("OKP", code + lastNumber + body);
        registeredOkps.add(okp);
        dayTotals.merge(type, amount, Double::sum);
        dayReceipts++;
        JsonObject info = new JsonObject();
        info.addProperty("number", lastNumber);
        info.addProperty("okp", okp);
        info.addProperty("pkp", Base64.getEncoder().encodeToString(digest("PKP", okp).getBytes(StandardCharsets.UTF_8)));
        info.addProperty("uid", "O-" + digest("UID", okp).replace("-", "").substring(0, 32));
        JsonObject registered = result(true, "Registered", 0);
        registered.add("registrationInfo", info);
        reply.add("receiptResponse", registered);
        return reply;
    }

    /** Five dash-separated groups of 8 hex digits from a SHA-1 of the text. */
    private static String digest(String salt, String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest((salt + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                if (i > 0 && i % 4 == 0) {
                    s.append('-');
                }
                s.append(String.format("%02x", d[i] & 0xFF));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** java ekasa.EKasaService [port] [cashRegisterCode] [account]: runs until stopped. */
    public static void main(String[] argv) throws Exception {
        EKasaService service = new EKasaService(argv.length > 1 ? argv[1] : "88812345678900001", argv.length > 2 ? argv[2] : null);
        int port = service.start(argv.length > 0 ? Integer.parseInt(argv[0]) : 8888);
        System.out.println("eKasa stand-in on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }
}
