/*
 * Stand-in: the ZfpLab fiscal device server, a separate Android app (com.evbelor.zfplabserver) that
 * the app reaches over HTTP (default http://localhost:4444/) and that drives the fiscal printer.
 * Neither that app nor a fiscal printer can be had here. Not the real server's code: written from
 * the commands the app's IxtaTra FP classes send (FPcore's JSON: {"Command", "Args"} answered with
 * {"Res"} or {"Err"}). It keeps one emulated printer: receipts opened, items sold with their VAT
 * group, payments, closing in cash, cancelling, X and Z reports from the day's totals, the cash
 * drawer and raw reads; what the printer would print is kept as paper lines. Loopback only.
 */
package zfplabserver;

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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ZfpLabServer {

    /** A device answer other than OK: the status bytes STE1/STE2 of the printer. */
    static final class DeviceError extends Exception {
        final String type;
        final int ste1;
        final int ste2;

        DeviceError(String type, String message, int ste1, int ste2) {
            super(message);
            this.type = type;
            this.ste1 = ste1;
            this.ste2 = ste2;
        }
    }

    private HttpServer server;
    private final String serialNumber;
    private final String fiscalMemoryNumber;

    private String country = "";
    private String deviceLink;
    private boolean receiptOpen;
    private double receiptTotal;
    private double receiptPaid;
    private final Map<String, Double> receiptGroups = new LinkedHashMap<>();
    private final Map<String, Double> receiptPayments = new LinkedHashMap<>();
    private final Map<String, Double> dayGroups = new LinkedHashMap<>();
    private final Map<String, Double> dayPayments = new LinkedHashMap<>();
    private int dayReceipts;
    private int receiptNumber;
    private int zNumber;
    private int drawerOpenings;
    private final StringBuilder rawOut = new StringBuilder();
    private final List<String> paper = new ArrayList<>();
    private final List<String> commands = new ArrayList<>();

    public ZfpLabServer(String serialNumber, String fiscalMemoryNumber) {
        this.serialNumber = serialNumber;
        this.fiscalMemoryNumber = fiscalMemoryNumber;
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

    /** What the printer printed, line by line. */
    public synchronized List<String> paper() {
        return new ArrayList<>(paper);
    }

    /** The names of the commands received, in order. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    public synchronized int drawerOpenings() {
        return drawerOpenings;
    }

    /** How the server reaches the printer ("tcp 10.0.0.5:8000", "serial ZK123"), null before it is set. */
    public synchronized String deviceLink() {
        return deviceLink;
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            JsonObject request = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            Map<String, String> args = new LinkedHashMap<>();
            if (request.has("Args")) {
                for (Map.Entry<String, com.google.gson.JsonElement> e : request.getAsJsonObject("Args").entrySet()) {
                    args.put(e.getKey(), e.getValue().getAsString());
                }
            }
            JsonObject res = new JsonObject();
            for (Map.Entry<String, String> e : execute(request.get("Command").getAsString(), args).entrySet()) {
                res.addProperty(e.getKey(), e.getValue());
            }
            reply.add("Res", res);
        } catch (DeviceError e) {
            JsonObject err = new JsonObject();
            err.addProperty("Type", e.type);
            err.addProperty("Message", e.getMessage());
            err.addProperty("STE1", e.ste1);
            err.addProperty("STE2", e.ste2);
            reply.add("Err", err);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("Type", "ServerErr");
            err.addProperty("Message", String.valueOf(e.getMessage()));
            reply.add("Err", err);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static DeviceError illegal(String message) {
        return new DeviceError("FPException", message + ": command is illegal in the current context", 0x30, 0x32);
    }

    private static double number(Map<String, String> args, String name, double def) {
        String v = args.get(name);
        return v == null || v.isEmpty() ? def : Double.parseDouble(v);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    synchronized Map<String, String> execute(String command, Map<String, String> args) throws DeviceError {
        commands.add(command);
        Map<String, String> res = new LinkedHashMap<>();
        switch (command) {
            case "ApplyClientLibraryDefinitions":
                country = args.getOrDefault("Country", "");
                return res;
            case "ServerSetDeviceTcpSettings":
                deviceLink = "tcp " + args.get("IPaddress") + ":" + args.get("Port");
                return res;
            case "ServerSetDeviceSerialPortSettings":
                deviceLink = "serial " + args.get("Port");
                return res;
            default:
                break;
        }
        if (deviceLink == null) {
            throw new DeviceError("ServSockConnectionFailed", "The server has no settings for the fiscal device", 0, 0);
        }
        switch (command) {
            // ReadStatus in this stub always reports a fiscalized printer with paper in, the cover
            // shut, no non-fiscal receipt open and no Z report needed; only the open fiscal
            // receipt flag follows the emulated state. A real printer reports these flags from its
            // actual status.
            case "ReadStatus":
                res.put("Opened_Fiscal_Receipt", receiptOpen ? "1" : "0");
                res.put("Opened_Non_fiscal_Receipt", "0");
                res.put("Fiscalized", "1");
                res.put("Paper_out", "0");
                res.put("Cover_open", "0");
                res.put("Z_report_needed", "0");
                break;
            case "ReadSerialNum":
                res.put("SerialNum", serialNumber);
                break;
            case "ReadSerialAndFiscalNums":
                res.put("SerialNumber", serialNumber);
                res.put("FMNumber", fiscalMemoryNumber);
                break;
            case "OpenReceipt":
                if (receiptOpen) {
                    throw new DeviceError("FPException", "Opened fiscal receipt: command is illegal in the current context", 0x34, 0x32);
                }
                receiptOpen = true;
                receiptTotal = 0;
                receiptPaid = 0;
                receiptGroups.clear();
                receiptPayments.clear();
                paper.add("FISCAL RECEIPT " + (receiptNumber + 1) + " operator " + args.get("OperNum")
                        + (args.containsKey("UniqueReceiptNumber") ? " " + args.get("UniqueReceiptNumber") : ""));
                break;
            case "SellPLUwithSpecifiedVAT":
            case "SellPLUfromDep":
            case "SellPLUwithSpecifiedVATfromDep":
            case "SellPLUfromDep_": {
                if (!receiptOpen) {
                    throw illegal("No receipt is open");
                }
                double price = number(args, "Price", 0);
                double qty = number(args, "Quantity", 1);
                double amount = price * qty;
                amount = amount * (1 + number(args, "DiscAddP", 0) / 100) + number(args, "DiscAddV", 0);
                String group = args.containsKey("OptionVATClass") ? args.get("OptionVATClass") : "Dep" + args.get("DepNum");
                receiptGroups.merge(group, amount, Double::sum);
                receiptTotal += amount;
                paper.add(args.get("NamePLU") + " " + money(qty) + " x " + money(price) + " = " + money(amount) + " " + group);
                break;
            }
            case "Payment":
            case "PayExactSum": {
                if (!receiptOpen) {
                    throw illegal("No receipt is open");
                }
                double amount = "PayExactSum".equals(command) ? receiptTotal - receiptPaid
                        : number(args, "Amount", receiptTotal - receiptPaid);
                pay(args.get("OptionPaymentType"), amount);
                break;
            }
            case "CashPayCloseReceipt":
            case "CloseReceipt": {
                if (!receiptOpen) {
                    throw illegal("No receipt is open");
                }
                double due = receiptTotal - receiptPaid;
                if (due > 0.004) {
                    if ("CloseReceipt".equals(command)) {
                        throw illegal("The receipt is not paid");
                    }
                    pay("0", due);
                }
                paper.add("TOTAL " + money(receiptTotal));
                if (receiptPaid - receiptTotal > 0.004) {
                    paper.add("CHANGE " + money(receiptPaid - receiptTotal));
                    dayPayments.merge("0", receiptTotal - receiptPaid, Double::sum);
                }
                for (Map.Entry<String, Double> e : receiptGroups.entrySet()) {
                    dayGroups.merge(e.getKey(), e.getValue(), Double::sum);
                }
                receiptOpen = false;
                receiptNumber++;
                dayReceipts++;
                paper.add("END OF FISCAL RECEIPT " + receiptNumber);
                break;
            }
            case "CancelReceipt":
                if (receiptOpen) {
                    for (Map.Entry<String, Double> e : receiptPayments.entrySet()) {
                        dayPayments.merge(e.getKey(), -e.getValue(), Double::sum);
                    }
                    receiptOpen = false;
                    paper.add("RECEIPT CANCELLED");
                }
                break;
            case "PrintDailyReport": {
                if (receiptOpen) {
                    throw new DeviceError("FPException", "Opened fiscal receipt: command is illegal in the current context", 0x34, 0x32);
                }
                boolean z = "Z".equals(args.get("OptionZeroing"));
                paper.add(z ? "Z REPORT " + (zNumber + 1) : "X REPORT");
                double total = 0;
                for (Map.Entry<String, Double> e : dayGroups.entrySet()) {
                    paper.add("VAT " + e.getKey() + " " + money(e.getValue()));
                    total += e.getValue();
                }
                for (Map.Entry<String, Double> e : dayPayments.entrySet()) {
                    paper.add("PAYMENT " + e.getKey() + " " + money(e.getValue()));
                }
                paper.add("RECEIPTS " + dayReceipts);
                paper.add("TOTAL " + money(total));
                if (z) {
                    zNumber++;
                    dayGroups.clear();
                    dayPayments.clear();
                    dayReceipts = 0;
                }
                break;
            }
            case "CashDrawerOpen":
                drawerOpenings++;
                break;
            case "PrintDiagnostics":
                paper.add("DIAGNOSTICS " + country + " " + serialNumber + " FM " + fiscalMemoryNumber + " via " + deviceLink);
                break;
            case "PaperFeed":
                paper.add("");
                break;
            case "RawWrite": {
                String hex = args.getOrDefault("Bytes", "");
                if (hex.equals("1D49")) { // GS I: printer information
                    rawOut.append("ZFP ").append(country).append(' ').append(serialNumber).append('\n');
                }
                break;
            }
            case "RawRead": {
                int count = (int) number(args, "Count", 0);
                String end = args.getOrDefault("EndChar", "");
                int n = count > 0 ? Math.min(count, rawOut.length())
                        : end.isEmpty() || rawOut.indexOf(end) < 0 ? rawOut.length() : rawOut.indexOf(end) + end.length();
                StringBuilder hex = new StringBuilder();
                for (byte b : rawOut.substring(0, n).getBytes(StandardCharsets.UTF_8)) {
                    hex.append(String.format("%02X", b & 0xFF));
                }
                rawOut.delete(0, n);
                res.put("Bytes", hex.toString());
                break;
            }
            default:
                throw new DeviceError("FPException", "Unsupported command " + command, 0x30, 0x31);
        }
        return res;
    }

    private void pay(String type, double amount) {
        receiptPaid += amount;
        receiptPayments.merge(type, amount, Double::sum);
        dayPayments.merge(type, amount, Double::sum);
        paper.add("PAYMENT " + type + " " + money(amount));
    }

    /** java zfplabserver.ZfpLabServer [port]: runs until stopped (the app's default is 4444). */
    public static void main(String[] argv) throws Exception {
        int port = new ZfpLabServer("ZK123456", "50123456").start(argv.length > 0 ? Integer.parseInt(argv[0]) : 4444);
        System.out.println("ZfpLab server stand-in on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }
}
