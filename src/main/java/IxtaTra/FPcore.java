package IxtaTra;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The client base of the FP command sets. A command goes to the fiscal device server (the ZfpLab
 * server, whose address the app keeps in the ZFP_SETTINGS preference) as one HTTP POST of JSON:
 * {"Command": name, "Args": {name: text, ...}}. The server talks to the device and answers
 * {"Res": {name: text, ...}} or {"Err": {"Type": SErrorType name, "Message": text, "STE1": n,
 * "STE2": n}}. CreateRes turns the answer into the type the command returns.
 */
public class FPcore {

    /** Definitions version of this client library, sent by ApplyClientLibraryDefinitions. */
    public static final int VERSION_DEF = 1;

    public enum SErrorType {
        FPException,
        ServerDefsMismatch,
        ServMismatchBetweenDefinitionAndFPResult,
        ServerAddressNotSet,
        ServerConnectionError,
        ServSockConnectionFailed,
        ServTCPAuth,
        ServWaitOtherClientCmdProcessingTimeOut,
        ServerResponseInvalid,
        ServerErr
    }

    /** A failure of the server or, with FPException, of the device (its status bytes STE1/STE2). */
    public static class SException extends Exception {
        public SErrorType ErrType;
        private final int ste1;
        private final int ste2;

        public SException(SErrorType type, String message, int ste1, int ste2) {
            super(message);
            this.ErrType = type;
            this.ste1 = ste1;
            this.ste2 = ste2;
        }

        public SException(SErrorType type, String message) {
            this(type, message, 0, 0);
        }

        public boolean isFpException() {
            return ErrType == SErrorType.FPException;
        }

        public int getSTE1() {
            return ste1;
        }

        public int getSTE2() {
            return ste2;
        }
    }

    private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    private String serverAddress;
    private int timeout = 30000;

    public void setServerAddress(String address) {
        this.serverAddress = address;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public int getVersionDef() {
        return VERSION_DEF;
    }

    /** Hands the server this library's country and definitions version, so it speaks the same commands. */
    public void ApplyClientLibraryDefinitions() throws Exception {
        String country = getClass().getPackage().getName();
        Do("ApplyClientLibraryDefinitions", "Country", country.substring(country.lastIndexOf('.') + 1), "Defs", VERSION_DEF);
    }

    /** The server reaches the device over TCP at ip:port (password: the device's TCP password). */
    public void ServerSetDeviceTcpSettings(String ipAddress, int tcpPort, String password) throws Exception {
        Do("ServerSetDeviceTcpSettings", "IPaddress", ipAddress, "Port", tcpPort, "Password", password);
    }

    /** The server reaches the device through a serial, USB or Bluetooth port (0: the port's own speed). */
    public void ServerSetDeviceSerialPortSettings(String portName, int baudRate) throws Exception {
        Do("ServerSetDeviceSerialPortSettings", "Port", portName, "Baud", baudRate);
    }

    /**
     * Sends one command with its name/value pairs and returns the server's result fields, in their
     * order (name to text). A null value is sent as absent.
     */
    protected Object Do(String command, Object... nameValuePairs) throws Exception {
        if (serverAddress == null || serverAddress.length() == 0) {
            throw new SException(SErrorType.ServerAddressNotSet, "Server address is not set");
        }
        JsonObject args = new JsonObject();
        for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
            Object value = nameValuePairs[i + 1];
            if (value != null) {
                args.addProperty(String.valueOf(nameValuePairs[i]), toText(value));
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("Command", command);
        request.add("Args", args);
        String reply = post(request.toString());
        JsonObject answer;
        try {
            answer = JsonParser.parseString(reply).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new SException(SErrorType.ServerResponseInvalid, "Server response can not be parsed: " + reply);
        }
        if (answer.has("Err") && answer.get("Err").isJsonObject()) {
            JsonObject err = answer.getAsJsonObject("Err");
            SErrorType type;
            try {
                type = SErrorType.valueOf(err.get("Type").getAsString());
            } catch (RuntimeException e) {
                type = SErrorType.ServerErr;
            }
            throw new SException(type, err.has("Message") ? err.get("Message").getAsString() : type.name(),
                    err.has("STE1") ? err.get("STE1").getAsInt() : 0, err.has("STE2") ? err.get("STE2").getAsInt() : 0);
        }
        Map<String, String> res = new LinkedHashMap<>();
        if (answer.has("Res") && answer.get("Res").isJsonObject()) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : answer.getAsJsonObject("Res").entrySet()) {
                res.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
        return res;
    }

    private String post(String body) throws SException {
        String address = serverAddress.endsWith("/") ? serverAddress : serverAddress + "/";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                in.close();
            }
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            throw new SException(SErrorType.ServerConnectionError, "Can not connect to the server " + address + ": " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String toText(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).format((Date) value);
        }
        if (value instanceof Double || value instanceof Float) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        if (value instanceof byte[]) {
            StringBuilder hex = new StringBuilder();
            for (byte b : (byte[]) value) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        }
        // enums give their device value through toString
        return value.toString();
    }

    /**
     * Turns Do's result into the type a command returns: a plain value (String, Double, Date,
     * byte[], an Option enum) from the first result field, or a *Res object whose public fields
     * take the result fields of the same name.
     */
    @SuppressWarnings("unchecked")
    protected <T> T CreateRes(Object res, Class<T> type) throws Exception {
        Map<String, String> fields = (Map<String, String>) res;
        if (type == String.class || type == Double.class || type == Date.class || type == byte[].class || type.isEnum()) {
            String first = fields.isEmpty() ? null : fields.values().iterator().next();
            return (T) convert(first, type);
        }
        T result = type.getDeclaredConstructor().newInstance();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            Field field;
            try {
                field = type.getDeclaredField(e.getKey());
            } catch (NoSuchFieldException unknown) {
                continue;
            }
            field.setAccessible(true);
            field.set(result, convert(e.getValue(), field.getType()));
        }
        return result;
    }

    private static Object convert(String text, Class<?> type) throws SException {
        if (text == null) {
            return type == boolean.class ? Boolean.FALSE : type == double.class ? 0d : type == int.class ? 0 : null;
        }
        try {
            if (type == String.class) {
                return text;
            }
            if (type == Double.class || type == double.class) {
                return Double.valueOf(text);
            }
            if (type == Integer.class || type == int.class) {
                return Integer.valueOf(text);
            }
            if (type == Boolean.class || type == boolean.class) {
                return "1".equals(text) || "true".equalsIgnoreCase(text);
            }
            if (type == Date.class) {
                return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
            }
            if (type == byte[].class) {
                byte[] bytes = new byte[text.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
                }
                return bytes;
            }
            if (type.isEnum()) {
                for (Object constant : type.getEnumConstants()) {
                    if (constant.toString().equals(text)) {
                        return constant;
                    }
                }
            }
        } catch (Exception e) {
            // falls through to the mismatch below
        }
        throw new SException(SErrorType.ServMismatchBetweenDefinitionAndFPResult, "Value '" + text + "' is not a " + type.getSimpleName());
    }
}
