/*
 * Stand-in for the shop backend (the HTTP API under /be/api/ that the app's Retrofit services call).
 * The real server can't be had; this one is written from the app's own calls, not from the
 * server's code. It keeps what it is sent (users, products, categories, customers, sale orders with
 * their details and payments, cash boxes, vouchers, coupons, settings, desks, stock ...) in memory,
 * and answers each query from what it holds, in the reply envelope the app reads:
 * {"data": ..., "error": {"code": 0, "message": ""}}.
 *
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=shopbackend.ShopBackend -Dexec.args="8443 stubs/shopbackend/seed.json"
 * then give the login screen the server 127.0.0.1:8443. Tests start it in-process: new ShopBackend().seed(file).start(0).
 */
package shopbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class ShopBackend extends HttpStandIn {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Tables of JSON objects, each object with a numeric "id". */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();
    /** access token -> user id */
    private final Map<String, Long> tokens = new HashMap<>();
    /** uploaded and seeded files: id -> bytes */
    private final Map<Long, byte[]> files = new HashMap<>();
    private final Map<String, Function<Request, JsonElement>> routes = new LinkedHashMap<>();
    /** Requests as "METHOD path", in order: what the app asked for. */
    public final List<String> log = new ArrayList<>();

    /** An error reply: {"data": null, "error": {code, message}}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public ShopBackend() {
        routes();
    }

    public static void main(String[] args) throws Exception {
        ShopBackend backend = new ShopBackend();
        if (args.length > 1) {
            backend.seed(new File(args[1]));
        }
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("shop backend stand-in on 127.0.0.1:" + port + " (http and https)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data

    /** Loads tables from a JSON file: {"users": [...], "products": [...], ...}. */
    public synchronized ShopBackend seed(File json) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                insert(table.getKey(), row.getAsJsonObject());
            }
        }
        return this;
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        long id = row.has("id") && !row.get("id").isJsonNull() ? row.get("id").getAsLong() : 0;
        long next = nextIds.getOrDefault(table, 1L);
        if (id <= 0) {
            id = next;
        }
        nextIds.put(table, Math.max(next, id + 1));
        row.addProperty("id", id);
        long now = System.currentTimeMillis() / 1000;
        if (!row.has("createTime")) {
            row.addProperty("createTime", now);
        }
        if (!row.has("updateTime")) {
            row.addProperty("updateTime", now);
        }
        table(table).add(row);
        return row;
    }

    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    private JsonObject byId(String table, String id) {
        JsonObject row = id == null ? null : find(table, "id", id);
        if (row == null) {
            throw new ApiError(404, table + " " + id + " not found");
        }
        return row;
    }

    private static boolean same(JsonElement field, String value) {
        if (field.isJsonPrimitive()) {
            JsonPrimitive p = field.getAsJsonPrimitive();
            if (p.isNumber()) {
                try {
                    return p.getAsDouble() == Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            if (p.isBoolean()) {
                return p.getAsBoolean() == ("1".equals(value) || "true".equalsIgnoreCase(value));
            }
            return p.getAsString().equals(value);
        }
        return false;
    }

    /** Copies the fields of src into row (an update), and stamps updateTime. */
    private static JsonObject merge(JsonObject row, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            if (!"id".equals(e.getKey())) {
                row.add(e.getKey(), e.getValue());
            }
        }
        row.addProperty("updateTime", System.currentTimeMillis() / 1000);
        return row;
    }

    // ---------------------------------------------------------------- queries

    private static final java.util.Set<String> PAGING = new java.util.HashSet<>(java.util.Arrays.asList(
            "offset", "limit", "order", "orderBy", "searchWord", "searchBy", "preciseSearchWord", "withDeleted",
            "updateTime", "days", "types", "lang", "language", "needWeighted", "pkgName", "verCode", "verName", "type"));

    /**
     * Rows of a table that a list query asks for: field filters (a parameter named like a field
     * the rows have), searchWord (in any text field; exact with preciseSearchWord=1), updateTime
     * (changed since, with deleted rows only when withDeleted=1), orderBy/order, offset/limit.
     * Returns {total, <listField>: [...]}.
     */
    private JsonObject list(String table, String listField, Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        String word = q.getOrDefault("searchWord", q.get("searchBy"));
        boolean precise = "1".equals(q.get("preciseSearchWord"));
        boolean withDeleted = "1".equals(q.get("withDeleted"));
        long since = parseLong(q.get("updateTime"), 0);
        synchronized (this) {
            next:
            for (JsonObject row : table(table)) {
                if (row.has("deleted") && row.get("deleted").getAsBoolean() && !(withDeleted && since > 0)) {
                    continue;
                }
                if (since > 0 && (!row.has("updateTime") || row.get("updateTime").getAsLong() <= since)) {
                    continue;
                }
                for (Map.Entry<String, String> p : q.entrySet()) {
                    if (!PAGING.contains(p.getKey()) && row.has(p.getKey()) && !row.get(p.getKey()).isJsonNull()
                            && !same(row.get(p.getKey()), p.getValue())) {
                        continue next;
                    }
                }
                if (word != null && !word.isEmpty() && !matches(row, word, precise)) {
                    continue;
                }
                rows.add(row);
            }
        }
        String orderBy = q.get("orderBy");
        if (orderBy != null) {
            Comparator<JsonObject> c = Comparator.comparing(r -> sortKey(r, orderBy));
            rows.sort("desc".equalsIgnoreCase(q.get("order")) ? c.reversed() : c);
        }
        int offset = (int) parseLong(q.get("offset"), 0);
        int limit = (int) parseLong(q.get("limit"), Integer.MAX_VALUE);
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && page.size() < limit; i++) {
            page.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.add(listField, page);
        return out;
    }

    private static boolean matches(JsonObject row, String word, boolean precise) {
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                String v = e.getValue().getAsString();
                if (precise ? v.equalsIgnoreCase(word) : v.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String sortKey(JsonObject row, String field) {
        JsonElement v = row.get(field);
        if (v == null || !v.isJsonPrimitive()) {
            return "";
        }
        return v.getAsJsonPrimitive().isNumber() ? String.format(Locale.ROOT, "%020.4f", v.getAsDouble()) : v.getAsString();
    }

    private static long parseLong(String s, long def) {
        try {
            return s == null || s.isEmpty() ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- requests

    /** Form fields, query parameters or a JSON object body, as one flat map of strings. */
    private static Map<String, String> params(Request r) {
        Map<String, String> p = new LinkedHashMap<>(r.query);
        String type = r.header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r.bodyText(), p);
        } else if (r.body.length > 0 && type != null && type.contains("json")) {
            JsonElement body = JsonParser.parseString(r.bodyText());
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        return p;
    }

    /** The request's fields as a JSON object (numbers and booleans kept as such). */
    private static JsonObject body(Request r) {
        String type = r.header("content-type");
        if (r.body.length > 0 && type != null && type.contains("json")) {
            JsonElement e = JsonParser.parseString(r.bodyText());
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : params(r).entrySet()) {
            o.add(e.getKey(), literal(e.getValue()));
        }
        return o;
    }

    private static JsonElement jsonBody(Request r) {
        return r.body.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(r.bodyText());
    }

    /** A form value as JSON: number, boolean, array/object or text. */
    private static JsonElement literal(String v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v.matches("-?\\d+(\\.\\d+)?")) {
            return new JsonPrimitive(Double.parseDouble(v) == Math.rint(Double.parseDouble(v)) && !v.contains(".")
                    ? (Number) Long.parseLong(v) : (Number) Double.parseDouble(v));
        }
        if ("true".equals(v) || "false".equals(v)) {
            return new JsonPrimitive(Boolean.parseBoolean(v));
        }
        if (v.startsWith("[") || v.startsWith("{")) {
            try {
                return JsonParser.parseString(v);
            } catch (RuntimeException notJson) {
                return new JsonPrimitive(v);
            }
        }
        return new JsonPrimitive(v);
    }

    private JsonObject user(Request r) {
        Long id = tokens.get(r.header("x-auth-token"));
        if (id == null) {
            throw new ApiError(1, "not logged in");
        }
        return byId("users", String.valueOf(id));
    }

    @Override
    protected Response handle(Request r) throws Exception {
        synchronized (log) {
            log.add(r.method + " " + r.path);
        }
        if ("/".equals(r.path) && "GET".equals(r.method)) {
            return Response.of(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        }
        if (r.path.startsWith("/be/api/resource/download") || r.path.startsWith("/files/")) {
            String id = r.path.startsWith("/files/") ? r.path.substring(7) : r.query.get("id");
            byte[] data = files.get(parseLong(id, -1));
            return data == null ? Response.of(404, "text/plain", new byte[0]) : Response.of(200, "application/octet-stream", data);
        }
        if (r.path.startsWith(BILLS) && r.path.endsWith(".pdf")) { // WebActivity's print fetches it with no token
            byte[] bill = bill(r.path.substring(BILLS.length(), r.path.length() - 4));
            return bill == null ? Response.of(404, "text/plain", new byte[0]) : Response.of(200, "application/pdf", bill);
        }
        Function<Request, JsonElement> route = routes.get(r.method + " " + r.path);
        if (route == null) {
            route = routes.get(r.method + " " + r.path.replaceFirst("^/v1/", "v1/"));
        }
        JsonObject reply = new JsonObject();
        JsonObject error = new JsonObject();
        if (route == null) {
            return Response.of(404, "application/json", "{\"error\":{\"code\":404,\"message\":\"no such endpoint\"}}".getBytes(StandardCharsets.UTF_8));
        }
        try {
            JsonElement data;
            synchronized (this) {
                data = route.apply(r);
            }
            reply.add("data", data);
            error.addProperty("code", 0);
            error.addProperty("message", "");
        } catch (ApiError e) {
            reply.add("data", JsonNull.INSTANCE);
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
        }
        reply.add("error", error);
        return Response.of(200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- routes

    private void on(String method, String path, Function<Request, JsonElement> handler) {
        routes.put(method + " " + path, handler);
    }

    /** GET path: a list query on a table, {total, field: [...]}, for a logged-in user. */
    private void listing(String path, String table, String field) {
        on("GET", path, r -> {
            user(r);
            return list(table, field, params(r));
        });
    }

    /** POST path: a new row from the request's fields, returned as it is stored. */
    private void creating(String method, String path, String table) {
        on(method, path, r -> {
            user(r);
            return insert(table, body(r));
        });
    }

    /** PUT path: the row with the request's id, updated with its fields. */
    private void updating(String path, String table) {
        on("PUT", path, r -> {
            user(r);
            JsonObject b = body(r);
            return merge(byId(table, b.has("id") ? b.get("id").getAsString() : null), b);
        });
    }

    /** GET path: one row by id (or by another field the request names). */
    private void single(String path, String table, String... keys) {
        on("GET", path, r -> {
            user(r);
            Map<String, String> q = params(r);
            for (String k : keys) {
                String[] kv = k.split("=");
                String field = kv.length > 1 ? kv[1] : kv[0];
                if (q.containsKey(kv[0])) {
                    JsonObject row = find(table, field, q.get(kv[0]));
                    if (row == null) {
                        throw new ApiError(404, table + " " + q.get(kv[0]) + " not found");
                    }
                    return row;
                }
            }
            throw new ApiError(2, "missing " + String.join("/", keys));
        });
    }

    private static JsonObject simple(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, GSON.toJsonTree(value));
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private void routes() {
        // ---- users and login
        on("POST", "/be/api/user/login", r -> {
            Map<String, String> p = params(r);
            return login(p.get("username"), p.get("password"));
        });
        on("POST", "/be/api/user/login/code", r -> {
            JsonObject u = find("users", "loginCode", params(r).get("code"));
            if (u == null) {
                throw new ApiError(2, "unknown login code");
            }
            return login(u.get("username").getAsString(), u.get("password").getAsString());
        });
        on("POST", "/be/api/user/logout", r -> {
            tokens.remove(r.header("x-auth-token"));
            return JsonNull.INSTANCE;
        });
        on("GET", "/be/api/user/profile", r -> profile(user(r)));
        on("POST", "/be/api/user/confirm", r -> {
            user(r);
            Map<String, String> p = params(r);
            JsonObject u = p.containsKey("id") ? find("users", "id", p.get("id")) : find("users", "username", p.get("username"));
            if (u == null || !u.get("password").getAsString().equals(p.get("password"))) {
                throw new ApiError(2, "wrong user or password");
            }
            return profile(u);
        });
        on("GET", "/be/api/user-manage/users", r -> {
            user(r);
            JsonObject out = list("users", "users", params(r));
            JsonArray users = new JsonArray();
            for (JsonElement u : out.getAsJsonArray("users")) {
                users.add(profile(u.getAsJsonObject()));
            }
            out.add("users", users);
            return out;
        });
        on("PUT", "/be/api/user-manage/user-password", r -> {
            JsonObject me = user(r);
            JsonObject b = body(r);
            JsonObject u = b.has("id") ? byId("users", b.get("id").getAsString()) : me;
            if (b.has("oldPassword") && !u.get("password").getAsString().equals(b.get("oldPassword").getAsString())) {
                throw new ApiError(2, "wrong password");
            }
            u.addProperty("password", b.has("password") ? b.get("password").getAsString() : b.get("newPassword").getAsString());
            return simple("id", u.get("id").getAsLong());
        });
        listing("/be/api/pos/managers", "posManagers", "managers");

        // ---- products, categories, stock, desks
        creating("POST", "/be/api/product/product", "products");
        updating("/be/api/product/product", "products");
        creating("POST", "/be/api/stock/stock", "stocks");
        updating("/be/api/stock/stock", "stocks");
        listing("/be/api/product/sku/barcodes", "skuBarcodes", "productSkuBarcodes");
        listing("/be/api/package/sku/barcodes", "specSkuBarcodes", "packageSkuBarcodes");
        on("GET", "/be/api/product/categories", r -> {
            user(r);
            Map<String, String> q = params(r);
            if (q.containsKey("parentId")) {
                q.put("parentId", q.remove("parentId"));
            }
            return list("categories", "productCategories", q);
        });
        listing("/be/api/desk/desks", "desks", "desks");
        on("PUT", "/be/api/desk/desk", r -> {
            user(r);
            JsonObject b = body(r);
            merge(byId("desks", b.get("id").getAsString()), b);
            return list("desks", "desks", new HashMap<>());
        });
        listing("/be/api/gift/products", "giftProducts", "giftProducts");
        listing("/be/api/gift/groups", "giftGroups", "giftGroups");
        single("/be/api/pos/product", "products", "id", "productNumber", "barcode=barCode1");
        Function<Request, JsonElement> product = routes.get("GET /be/api/pos/product");
        on("GET", "/be/api/pos/product", r -> { // the product with its stock in each warehouse
            JsonObject p = product.apply(r).getAsJsonObject().deepCopy();
            JsonArray stocks = new JsonArray();
            for (JsonObject s : table("stocks")) {
                if (same(s.get("productId"), p.get("id").getAsString())) {
                    JsonObject w = find("warehouses", "id", s.get("warehouseId").getAsString());
                    JsonObject line = s.deepCopy();
                    line.addProperty("warehouseName", w == null ? "" : w.get("name").getAsString());
                    stocks.add(line);
                }
            }
            p.add("stocks", stocks);
            p.add("statistic", statistic(p.get("id").getAsLong()));
            return p;
        });
        on("GET", "/be/api/pos/products", r -> {
            user(r);
            Map<String, String> q = params(r);
            JsonObject out = list("products", "products", q);
            int deleted = 0;
            for (JsonElement p : out.getAsJsonArray("products")) {
                if (p.getAsJsonObject().has("deleted") && p.getAsJsonObject().get("deleted").getAsBoolean()) {
                    deleted++;
                }
            }
            out.addProperty("totalDeleted", deleted);
            return out;
        });
        listing("/be/api/promo-products", "promoProducts", "list");
        on("GET", "/be/api/pos/stocks", r -> { // each stock with its product and warehouse; the search word looks in the product
            user(r);
            Map<String, String> q = params(r);
            String word = q.remove("searchWord");
            JsonObject out = list("stocks", "stocks", q);
            JsonArray rows = new JsonArray();
            for (JsonElement e : out.getAsJsonArray("stocks")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                JsonObject p = find("products", "id", s.get("productId").getAsString());
                JsonObject w = find("warehouses", "id", s.get("warehouseId").getAsString());
                s.add("product", p == null ? new JsonObject() : p.deepCopy());
                s.add("warehouse", w == null ? new JsonObject() : w.deepCopy());
                if (word == null || word.isEmpty() || (p != null && matches(p, word, false))) {
                    rows.add(s);
                }
            }
            out.add("stocks", rows);
            out.addProperty("total", rows.size());
            return out;
        });
        listing("/be/api/warehouse/warehouses", "warehouses", "warehouses");
        on("POST", "/be/api/resource/image", r -> {
            user(r);
            return upload(r);
        });

        // ---- customers, vouchers, coupons
        listing("/be/api/customer/customers", "customers", "customers");
        single("/be/api/customer/customer", "customers", "id", "vatId");
        creating("POST", "/be/api/customer/customer", "customers");
        updating("/be/api/customer/customer", "customers");
        on("POST", "/be/api/customer-pay/pay", r -> {
            user(r);
            JsonObject b = body(r);
            JsonObject c = byId("customers", b.get("customerId").getAsString());
            double balance = cents(amount(c, "balance").add(amount(b, "amount")), 2);
            c.addProperty("balance", balance);
            b.addProperty("balance", balance);
            return insert("customerPays", b);
        });
        listing("/be/api/vouchers", "vouchers", "voucherReleases");
        single("/be/api/voucher", "vouchers", "id", "voucherId");
        on("POST", "/be/api/voucher/sell", r -> {
            user(r);
            JsonObject b = body(r);
            if (!b.has("voucherId")) {
                b.addProperty("voucherId", "V" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase(Locale.ROOT));
            }
            b.addProperty("used", false);
            b.addProperty("releaseType", "sell");
            return insert("vouchers", b);
        });
        single("/be/api/coupon/release", "couponReleases", "couponId", "id");
        listing("/be/api/coupon/releases", "couponReleases", "couponReleases");
        listing("/be/api/coupon/rules", "couponRules", "couponRules");
        listing("/be/api/sale/reductions", "saleReductions", "saleReductions");

        // ---- sale orders
        on("POST", "/be/api/pos/sale/order", r -> {
            JsonObject saler = user(r);
            JsonObject b = body(r);
            JsonObject existing = b.has("posOrderId") ? find("saleOrders", "posOrderId", b.get("posOrderId").getAsString()) : null;
            JsonObject order = existing != null ? existing : insert("saleOrders", b);
            if (existing == null) {
                order.addProperty("soId", String.format(Locale.ROOT, "SO%08d", order.get("id").getAsLong()));
                order.addProperty("orderStatus", "unpaid");
                order.addProperty("temp", true);
                order.addProperty("totalPrice", 0);
                order.addProperty("paid", 0);
                if (!order.has("salerId")) {
                    order.addProperty("salerId", saler.get("id").getAsLong());
                }
            }
            withTotals(order);
            JsonObject out = new JsonObject();
            out.add("id", order.get("id"));
            out.add("soId", order.get("soId"));
            out.add("orderStatus", order.get("orderStatus"));
            out.add("temp", order.get("temp"));
            out.addProperty("detailsCount", Integer.parseInt(order.get("detailsCount").getAsString()));
            out.add("totalPrice", order.get("totalPrice"));
            return out;
        });
        on("POST", "/be/api/pos/sale/order/details", r -> details(r));
        on("POST", "/be/api/pos/sale/order/details-pn", r -> details(r));
        on("POST", "/be/api/pos/sale/order/pay", r -> {
            user(r);
            JsonObject b = body(r);
            JsonObject order = byId("saleOrders", b.get("id").getAsString());
            if (committed(order) && "paid".equals(order.get("orderStatus").getAsString())) { // paid in full: it stays as it is
                return simple("id", order.get("id").getAsLong());
            }
            b.addProperty("saleOrderId", order.get("id").getAsLong());
            b.remove("id");
            insert("payments", b);
            BigDecimal paid = amount(order, "paid").add(amount(b, "paid")).add(amount(b, "cardPay"));
            order.addProperty("paid", cents(paid, decimals(order)));
            order.addProperty("orderStatus", paid.compareTo(amount(order, "totalPrice")) >= 0 ? "paid" : "partPaid");
            return simple("id", order.get("id").getAsLong());
        });
        on("POST", "/be/api/pos/sale/order/commit-pay", r -> {
            user(r);
            JsonObject b = body(r);
            JsonObject order = byId("saleOrders", b.get("id").getAsString());
            boolean again = committed(order); // its payment committed before: the order stays as it is
            if (!again) {
                merge(order, b);
                order.addProperty("temp", false);
                order.addProperty("orderStatus", b.has("unpaid") && b.get("unpaid").getAsDouble() > 0 ? "partPaid" : "paid");
                order.addProperty("paymentDateTime", b.has("paymentDateTime") ? b.get("paymentDateTime").getAsString() : now());
            }
            JsonObject out = new JsonObject();
            out.add("id", order.get("id"));
            out.add("soId", order.get("soId"));
            out.addProperty("checkId", "CK" + order.get("id").getAsLong());
            out.addProperty("scId", "SC" + order.get("id").getAsLong());
            out.addProperty("detailsCount", detailsOf(order.get("id").getAsLong()).size());
            out.add("totalPrice", order.get("totalPrice"));
            if (!again && b.has("releaseVoucher") && b.get("releaseVoucher").getAsBoolean()) {
                JsonObject v = new JsonObject();
                v.addProperty("voucherId", "V" + order.get("soId").getAsString());
                v.add("price", order.get("totalPrice"));
                v.addProperty("used", false);
                v.add("releaseOrderId", order.get("id"));
                v.addProperty("releaseType", "order");
                out.add("releaseVoucher", insert("vouchers", v));
            }
            return out;
        });
        on("GET", "/be/api/sale/orders/main", r -> {
            user(r);
            JsonObject out = list("saleOrders", "saleOrders", params(r));
            for (JsonElement o : out.getAsJsonArray("saleOrders")) {
                withTotals(o.getAsJsonObject());
            }
            return out;
        });
        on("GET", "/be/api/pos/sale/order", r -> {
            user(r);
            for (Map.Entry<String, String> e : params(r).entrySet()) {
                JsonObject o = find("saleOrders", e.getKey(), e.getValue());
                if (o != null) {
                    o.add("currency", find("currencies", "id", o.has("currencyId") ? o.get("currencyId").getAsString() : "1"));
                    return withTotals(o);
                }
            }
            throw new ApiError(404, "sale order not found");
        });
        on("GET", "/be/api/sale/order", r -> {
            user(r);
            JsonObject o = withTotals(byId("saleOrders", params(r).get("id")));
            JsonObject out = o.deepCopy();
            out.add("details", GSON.toJsonTree(detailsOf(o.get("id").getAsLong())));
            return out;
        });
        on("GET", "/be/api/sale/order/print", r -> {
            user(r);
            JsonObject o = withTotals(byId("saleOrders", params(r).get("id")));
            JsonObject out = o.deepCopy();
            out.add("details", GSON.toJsonTree(detailsOf(o.get("id").getAsLong())));
            out.add("payments", GSON.toJsonTree(rowsWith("payments", "saleOrderId", o.get("id").getAsLong())));
            return out;
        });
        on("GET", "/be/api/sale/order/details", r -> { // each detail with its product, as the order's lines show it
            user(r);
            JsonObject out = list("saleOrderDetails", "details", params(r));
            JsonArray rows = new JsonArray();
            for (JsonElement e : out.getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                JsonObject p = find("products", "id", d.get("productId").getAsString());
                d.add("product", p == null ? new JsonObject() : p.deepCopy());
                rows.add(d);
            }
            out.add("details", rows);
            return out;
        });
        updating("/be/api/sale/order", "saleOrders");
        on("DELETE", "/be/api/pos/sale/orders", r -> {
            user(r);
            int n = 0;
            for (JsonElement id : body(r).getAsJsonArray("ids")) {
                n += table("saleOrders").removeIf(o -> o.get("id").getAsLong() == id.getAsLong()) ? 1 : 0;
                table("saleOrderDetails").removeIf(d -> d.get("saleOrderId").getAsLong() == id.getAsLong());
            }
            return simple("detailsCount", n);
        });
        on("POST", "/be/api/sale/orders/clear-details", r -> {
            user(r);
            JsonObject b = body(r);
            JsonArray ids = b.has("ids") ? b.getAsJsonArray("ids") : b.getAsJsonArray("saleOrderIds");
            int n = 0;
            for (JsonElement id : ids) {
                List<JsonObject> details = table("saleOrderDetails");
                int before = details.size();
                details.removeIf(d -> d.get("saleOrderId").getAsLong() == id.getAsLong());
                n += before - details.size();
            }
            return simple("detailsCount", n);
        });
        on("GET", "/be/api/pos/report/german-day", r -> {
            user(r);
            String day = params(r).get("date");
            Map<String, double[]> byPayType = new LinkedHashMap<>();
            for (JsonObject p : table("payments")) {
                JsonObject o = find("saleOrders", "id", p.get("saleOrderId").getAsString());
                String date = o != null && o.has("orderDateTime") ? o.get("orderDateTime").getAsString() : "";
                if (day == null || date.startsWith(day)) {
                    String type = p.has("payType") ? p.get("payType").getAsString() : "cash";
                    double[] sum = byPayType.computeIfAbsent(type, k -> new double[2]);
                    sum[0] += p.has("paid") ? p.get("paid").getAsDouble() : 0;
                    sum[1]++;
                }
            }
            JsonArray items = new JsonArray();
            for (Map.Entry<String, double[]> e : byPayType.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("payType", e.getKey());
                item.addProperty("total", cents(BigDecimal.valueOf(e.getValue()[0]), 2));
                item.addProperty("count", (int) e.getValue()[1]);
                items.add(item);
            }
            return items;
        });

        // ---- cash boxes
        on("POST", "/be/api/pos/cash-box", r -> {
            user(r);
            return insert("cashBoxes", body(r));
        });
        on("POST", "/be/api/pos/cash-boxes", r -> {
            user(r);
            JsonArray saved = new JsonArray();
            for (JsonElement box : body(r).getAsJsonArray("posCashBoxes")) {
                saved.add(insert("cashBoxes", box.getAsJsonObject()));
            }
            JsonObject out = new JsonObject();
            out.add("cashBoxes", saved);
            return out;
        });

        // ---- VAT numbers and invoices
        on("GET", "/be/api/vat/no", r -> {
            user(r);
            String type = params(r).getOrDefault("type", "vat");
            JsonObject counter = find("counters", "type", type);
            if (counter == null) {
                JsonObject c = new JsonObject();
                c.addProperty("type", type);
                c.addProperty("index", 0);
                counter = insert("counters", c);
            }
            counter.addProperty("index", counter.get("index").getAsInt() + 1);
            JsonObject out = new JsonObject();
            out.addProperty("index", counter.get("index").getAsInt());
            out.addProperty("type", type);
            return out;
        });
        on("POST", "/be/api/vat/no/commits", r -> {
            user(r);
            int n = 0;
            for (JsonElement id : body(r).getAsJsonArray("ids")) {
                JsonObject o = find("saleOrders", "id", id.getAsString());
                if (o != null) {
                    o.addProperty("vatNoCommitted", true);
                    n++;
                }
            }
            return simple("detailsCount", n);
        });
        single("/be/api/vat", "invoices", "id=saleOrderId");
        creating("POST", "/be/api/vat/sale-order", "invoices");
        updating("/be/api/vat", "invoices");
        for (String route : new String[] {"POST /be/api/vat/sale-order", "PUT /be/api/vat"}) { // the eKasa's answers, sent as JSON text, kept as objects
            Function<Request, JsonElement> store = routes.get(route);
            routes.put(route, r -> {
                JsonObject row = store.apply(r).getAsJsonObject();
                for (String field : new String[] {"slovakiaVat", "slovakiaReturnVat"}) {
                    if (row.has(field) && row.get(field).isJsonPrimitive()) {
                        row.add(field, JsonParser.parseString(row.get(field).getAsString()));
                    }
                }
                return row;
            });
        }
        for (String doc : new String[] {"chl", "per"}) {
            on("POST", "/be/api/tax/" + doc, r -> taxDocument(r, doc, false));
            on("POST", "/be/api/tax/cancel-" + doc, r -> taxDocument(r, doc, true));
        }

        // ---- purchase, replenish, stock check
        listing("/be/api/purchase/orders", "purchaseOrders", "purchaseOrders");
        listing("/be/api/purchase/order/details", "purchaseOrderDetails", "details");
        on("POST", "/be/api/pos/replenish/order", r -> {
            user(r);
            JsonObject o = insert("replenishOrders", body(r));
            o.addProperty("status", "draft");
            o.addProperty("roId", String.format(Locale.ROOT, "RO%08d", o.get("id").getAsLong()));
            o.add("currency", table("currencies").get(0)); // the shop's main currency
            JsonObject out = simple("id", o.get("id").getAsLong());
            out.add("replenishOrderId", o.get("id"));
            return out;
        });
        on("POST", "/be/api/pos/replenish/details", r -> addDetails(r, "replenishOrders", "replenishOrderId", "replenishDetails"));
        on("POST", "/be/api/pos/replenish/order/commit", r -> commit(r, "replenishOrders"));
        listing("/be/api/replenish/orders", "replenishOrders", "replenishOrders");
        listing("/be/api/replenish/details", "replenishDetails", "details");
        on("POST", "/be/api/pos/stock/check", r -> {
            user(r);
            JsonObject o = insert("stockChecks", body(r));
            o.addProperty("status", "draft");
            return simple("id", o.get("id").getAsLong());
        });
        on("POST", "/be/api/pos/stock/check/details", r -> addDetails(r, "stockChecks", "stockCheckId", "stockCheckDetails"));
        on("POST", "/be/api/pos/stock/check/save-commit", r -> commit(r, "stockChecks"));

        // ---- settings, currencies, memos, POS registration
        on("GET", "/be/api/currencies/main", r -> {
            user(r);
            return list("currencies", "currencies", params(r));
        });
        single("/be/api/currency/currency", "currencies", "id");
        on("GET", "/be/api/system-setting/group-settings", r -> {
            user(r);
            return settings(params(r).get("groupName"));
        });
        on("GET", "/be/api/system-setting/web-shop", r -> {
            user(r);
            return settings("WebShop");
        });
        on("GET", "/be/api/system-setting/sale/order", r -> {
            user(r);
            return settings("Sales");
        });
        on("GET", "/be/api/pos/system-setting/startup", r -> {
            user(r);
            // by category ("list": {Pos: {...}, PosTicket: {...}, ...}), and each setting by its code at the top
            JsonObject byCategory = new JsonObject();
            JsonObject out = new JsonObject();
            for (JsonObject s : table("settings")) {
                String category = s.has("category") ? s.get("category").getAsString() : "System";
                if (!byCategory.has(category)) {
                    byCategory.add(category, new JsonObject());
                }
                byCategory.getAsJsonObject(category).add(s.get("code").getAsString(), setting(s));
                out.add(s.get("code").getAsString(), setting(s));
            }
            out.addProperty("total", table("settings").size());
            out.add("list", byCategory);
            return out;
        });
        on("PUT", "/be/api/system-setting/settings", r -> {
            user(r);
            // {"settings": {code: {"value": ...}}}, as SettingApi.updateSettings sends it
            String category = null;
            for (Map.Entry<String, JsonElement> e : body(r).getAsJsonObject("settings").entrySet()) {
                JsonObject s = find("settings", "code", e.getKey());
                if (s == null) {
                    s = new JsonObject();
                    s.addProperty("code", e.getKey());
                    s.addProperty("name", e.getKey());
                    insert("settings", s);
                }
                s.add("value", e.getValue().getAsJsonObject().get("value"));
                category = s.has("category") ? s.get("category").getAsString() : null;
            }
            return settings(category);
        });
        on("GET", "/be/api/pos/manage/startup", r -> {
            JsonObject me = user(r);
            JsonObject out = new JsonObject();
            out.add("managers", GSON.toJsonTree(table("posManagers")));
            JsonArray users = new JsonArray();
            for (JsonObject u : table("users")) {
                users.add(profile(u));
            }
            out.add("users", users);
            out.add("warehouses", GSON.toJsonTree(table("warehouses")));
            out.add("couponRules", GSON.toJsonTree(table("couponRules")));
            out.add("settings", GSON.toJsonTree(table("settings")));
            out.add("saleReductions", GSON.toJsonTree(table("saleReductions")));
            out.add("handyMemos", GSON.toJsonTree(table("handyMemos")));
            out.add("privileges", me.has("managePrivileges") ? me.get("managePrivileges") : new JsonObject());
            return out;
        });
        on("GET", "/be/api/handy/memos", r -> {
            user(r);
            Map<String, String> q = params(r);
            String types = q.remove("types");
            JsonObject out = list("handyMemos", "handyMemos", q);
            if (types != null) {
                List<String> wanted = java.util.Arrays.asList(types.replaceAll("[\\[\\] ]", "").split(","));
                JsonArray kept = new JsonArray();
                for (JsonElement m : out.getAsJsonArray("handyMemos")) {
                    if (wanted.contains(m.getAsJsonObject().get("type").getAsString())) {
                        kept.add(m);
                    }
                }
                out.add("handyMemos", kept);
                out.addProperty("total", kept.size());
            }
            return out;
        });
        on("GET", "/be/api/pos/id", r -> {
            Map<String, String> q = params(r);
            JsonObject pos = find("poses", "macAddress", q.get("macAddress"));
            if (pos == null) {
                JsonObject p = new JsonObject();
                p.addProperty("macAddress", q.get("macAddress"));
                p.addProperty("name", q.get("name"));
                p.addProperty("status", "active");
                p.addProperty("loginTimes", 0);
                pos = insert("poses", p);
            }
            pos.addProperty("version", q.get("version"));
            pos.addProperty("loginTimes", pos.get("loginTimes").getAsInt() + 1);
            // the registry, as a licence server that always refuses: no POS is authorised or given a
            // code, whatever it sends and whatever pos-handset stored
            pos.addProperty("authorized", false);
            pos.remove("authCode");
            return pos;
        });
        on("PUT", "/be/api/pos-manage/pos-handset", r -> {
            JsonObject b = body(r);
            merge(byId("poses", b.get("id").getAsString()), b);
            return simple("id", b.get("id").getAsLong());
        });

        // ---- app update, uploads, voices
        on("GET", "/api/app/update", r -> { // the package's newest release, whatever version asks: the app compares
            Map<String, String> q = params(r);
            JsonObject newest = null;
            for (JsonObject a : table("appReleases")) {
                if ((!q.containsKey("pkgName") || !a.has("pkgName") || a.get("pkgName").getAsString().equals(q.get("pkgName")))
                        && (newest == null || version(a) > version(newest))) {
                    newest = a;
                }
            }
            return newest == null ? JsonNull.INSTANCE : newest;
        });
        on("POST", "/api/app/crash-log", r -> insert("crashLogs", body(r)));
        for (String kind : new String[] {"image", "audio", "file"}) {
            routes.put("POST v1/" + kind, r -> upload(r));
        }
        on("GET", "/api/number/price", r -> {
            JsonObject voice = find("voices", "text", params(r).get("text"));
            return voice == null ? JsonNull.INSTANCE : voice.get("url");
        });
    }

    // ---------------------------------------------------------------- handlers

    /**
     * A product's totals as the product detail reads them (ProStatistic): its stock rows' numbers,
     * what committed sale orders sold of it (less returns), what came back damaged, what was purchased.
     */
    private JsonObject statistic(long productId) {
        BigDecimal stock = BigDecimal.ZERO;
        for (JsonObject s : rowsWith("stocks", "productId", productId)) {
            stock = stock.add(amount(s, "number"));
        }
        BigDecimal sold = BigDecimal.ZERO;
        BigDecimal bad = BigDecimal.ZERO;
        for (JsonObject d : rowsWith("saleOrderDetails", "productId", productId)) {
            JsonObject order = find("saleOrders", "id", d.get("saleOrderId").getAsString());
            if (order != null && committed(order)) {
                sold = sold.add(amount(d, "number"));
                bad = d.has("returnBad") && d.get("returnBad").getAsBoolean() ? bad.subtract(amount(d, "number")) : bad;
            }
        }
        BigDecimal purchased = BigDecimal.ZERO;
        for (JsonObject d : rowsWith("purchaseOrderDetails", "productId", productId)) {
            purchased = purchased.add(amount(d, "number"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("sumStock", stock.doubleValue());
        out.addProperty("sumSale", sold.doubleValue());
        out.addProperty("sumBadStock", bad.doubleValue());
        out.addProperty("sumPurchase", purchased.doubleValue());
        return out;
    }

    /** Where the Hungarian bill of sale order ID is kept as ID.pdf. */
    private static final String BILLS = "/be/statics/resources/szamlazzHu/pdf/";

    /** The bill of a committed sale order as a PDF: its lines, total and payment; null when there is none. */
    private synchronized byte[] bill(String orderId) {
        JsonObject order = find("saleOrders", "id", orderId);
        if (order == null || !committed(order)) {
            return null;
        }
        withTotals(order);
        int decimals = decimals(order);
        List<String> lines = new ArrayList<>();
        lines.add("Order " + order.get("soId").getAsString() + "  " + (order.has("paymentDateTime") ? order.get("paymentDateTime").getAsString() : ""));
        for (JsonObject d : detailsOf(order.get("id").getAsLong())) {
            JsonObject p = d.has("productId") ? find("products", "id", d.get("productId").getAsString()) : null;
            String title = d.has("title1") ? d.get("title1").getAsString() : p != null ? p.get("title1").getAsString() : "";
            lines.add((d.has("productNumber") ? d.get("productNumber").getAsString() : "") + " " + title + "  " + amount(d, "number").stripTrailingZeros().toPlainString()
                    + " x " + amount(d, d.has("soPrice") ? "soPrice" : "price").setScale(decimals, RoundingMode.HALF_UP) + " = "
                    + lineTotal(d, decimals));
        }
        lines.add("Total: " + amount(order, "totalPayPrice").setScale(decimals, RoundingMode.HALF_UP));
        lines.add("Paid (" + (order.has("payType") ? order.get("payType").getAsString() : "Cash") + "): "
                + amount(order, "paid").setScale(decimals, RoundingMode.HALF_UP) + "  change: " + amount(order, "change").setScale(decimals, RoundingMode.HALF_UP));
        return Pdf.page("Bill " + order.get("soId").getAsString(), lines);
    }

    private static long version(JsonObject release) {
        return (release.has("verCode") ? release.get("verCode") : release.get("versionCode")).getAsLong();
    }

    /** Keeps a file that GET /files/ID (and /be/api/resource/download?id=ID) serves; returns its id. */
    public synchronized long putFile(String name, byte[] data) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("size", data.length);
        long id = insert("files", f).get("id").getAsLong();
        files.put(id, data);
        return id;
    }

    private JsonObject login(String username, String password) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new ApiError(2, "user name and password are needed");
        }
        JsonObject u = find("users", "username", username);
        if (u == null || !u.get("password").getAsString().equals(password)) {
            throw new ApiError(2, "wrong user name or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.get("id").getAsLong());
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", token);
        data.addProperty("timezone", u.has("systemTimeZone") ? u.get("systemTimeZone").getAsInt() : 0);
        data.addProperty("utcTime", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("toTime", System.currentTimeMillis() / 1000);
        data.addProperty("expireTime", 0);
        data.addProperty("systemClosed", false);
        data.addProperty("language", u.has("language") ? u.get("language").getAsString() : "en");
        data.addProperty("extend", 0);
        return data;
    }

    /** A user as the app reads it: everything but the password. */
    private static JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.remove("loginCode");
        JsonObject privilege = new JsonObject(); // the user's rights as UserProfile.privilege reads them
        for (String k : new String[] {"priceChangeability", "saleOrderEditability", "costPriceAccessibility",
                "productEditability", "canGrantPrivileges", "deleted", "workingTimeStart", "workingTimeEnd"}) {
            if (u.has(k)) {
                privilege.add(k, u.get(k));
            }
        }
        p.add("privilege", privilege);
        return p;
    }

    private JsonElement details(Request r) {
        user(r);
        JsonElement body = jsonBody(r);
        JsonArray rows = body.isJsonArray() ? body.getAsJsonArray()
                : body.getAsJsonObject().has("details") ? body.getAsJsonObject().getAsJsonArray("details") : new JsonArray();
        long orderId = 0;
        for (JsonElement e : rows) {
            JsonObject d = e.getAsJsonObject();
            if (!d.has("saleOrderId") && body.isJsonObject() && body.getAsJsonObject().has("saleOrderId")) {
                d.add("saleOrderId", body.getAsJsonObject().get("saleOrderId"));
            }
            d.remove("id");
            if (!d.has("number") && d.has("unitNumber")) { // the line's quantity: its units and its packs at the product's packing
                JsonObject p = d.has("productId") ? find("products", "id", d.get("productId").getAsString()) : null;
                double n = d.get("unitNumber").getAsDouble();
                for (String[] pack : new String[][] {{"boxNumber", "packingBox"}, {"bigBagNumber", "packingBigBag"}, {"bagNumber", "packingBag"}}) {
                    n += d.has(pack[0]) && p != null && p.has(pack[1]) ? d.get(pack[0]).getAsDouble() * p.get(pack[1]).getAsDouble() : 0;
                }
                d.addProperty("number", n);
            }
            orderId = d.get("saleOrderId").getAsLong();
            if (!committed(byId("saleOrders", String.valueOf(orderId)))) { // lines sent again for a committed order are not added
                insert("saleOrderDetails", d);
            }
        }
        JsonObject out = new JsonObject();
        if (orderId != 0) {
            JsonObject order = withTotals(byId("saleOrders", String.valueOf(orderId)));
            out.add("id", order.get("id"));
            out.add("soId", order.get("soId"));
            out.addProperty("detailsCount", detailsOf(orderId).size());
            out.add("totalPrice", order.get("totalPrice"));
        }
        return out;
    }

    private List<JsonObject> rowsWith(String table, String field, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsLong() == value) {
                out.add(row);
            }
        }
        return out;
    }

    private List<JsonObject> detailsOf(long orderId) {
        return rowsWith("saleOrderDetails", "saleOrderId", orderId);
    }

    /** The decimals of the order's currency (2 when it names none). */
    private int decimals(JsonObject order) {
        JsonObject c = order.has("currencyId") ? find("currencies", "id", order.get("currencyId").getAsString()) : null;
        return c != null && c.has("decimals") ? c.get("decimals").getAsInt() : 2;
    }

    /** A field's amount as a decimal (0 when absent), as the server keeps money. */
    private static BigDecimal amount(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** To the cent (the currency's decimals), half up. */
    private static double cents(BigDecimal v, int decimals) {
        return v.setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The order's detailsCount, sumNumber, totalPrice (each line's number times its price, to the
     * cent, summed) and totalPayPrice (what is due: the total with the shipping fee, less the
     * reductions its payment made).
     */
    private JsonObject withTotals(JsonObject order) {
        int decimals = decimals(order);
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal number = BigDecimal.ZERO;
        List<JsonObject> details = detailsOf(order.get("id").getAsLong());
        for (JsonObject d : details) {
            total = total.add(lineTotal(d, decimals));
            number = number.add(amount(d, "number"));
        }
        if (!details.isEmpty() || !order.has("totalPrice")) {
            order.addProperty("totalPrice", cents(total, decimals));
        }
        order.addProperty("detailsCount", String.valueOf(details.size()));
        order.addProperty("sumNumber", number.doubleValue());
        order.addProperty("totalPayPrice", cents(amount(order, "totalPrice").add(amount(order, "shippingFee"))
                .subtract(amount(order, "reductionThresholdReduction")).subtract(amount(order, "wipedChange")), decimals));
        return order;
    }

    /** A line's amount to the cent: its own totalPrice where it has one, else its number times its price. */
    private static BigDecimal lineTotal(JsonObject d, int decimals) {
        BigDecimal total = d.has("totalPrice") ? amount(d, "totalPrice")
                : amount(d, "number").multiply(amount(d, d.has("soPrice") ? "soPrice" : "price"));
        return total.setScale(decimals, RoundingMode.HALF_UP);
    }

    /** An order whose payment is committed (commit-pay): its lines and payment stay as they are. */
    private static boolean committed(JsonObject order) {
        return order.has("temp") && !order.get("temp").getAsBoolean();
    }

    private JsonElement addDetails(Request r, String orderTable, String key, String detailTable) {
        user(r);
        JsonObject b = body(r);
        long orderId = b.get(key).getAsLong();
        JsonObject order = byId(orderTable, String.valueOf(orderId));
        JsonElement details = b.get("details");
        JsonArray rows = details.isJsonArray() ? details.getAsJsonArray() : JsonParser.parseString(details.getAsString()).getAsJsonArray();
        for (JsonElement d : rows) {
            JsonObject row = d.getAsJsonObject();
            row.remove("id");
            row.addProperty(key, orderId);
            insert(detailTable, row);
        }
        JsonObject out = new JsonObject();
        out.add("id", order.get("id"));
        out.addProperty("detailsCount", rowsWith(detailTable, key, orderId).size());
        return out;
    }

    private JsonElement commit(Request r, String orderTable) {
        user(r);
        JsonObject b = body(r);
        JsonObject order = byId(orderTable, b.get("id").getAsString());
        boolean commit = !b.has("commit") || b.get("commit").getAsInt() == 1;
        order.addProperty("status", commit ? "committed" : "saved");
        if (b.has("memo")) {
            order.add("memo", b.get("memo"));
        }
        return simple("id", order.get("id").getAsLong());
    }

    /** A setting as the app reads it: its fields, with the currency or warehouse it names as "entity". */
    private JsonObject setting(JsonObject s) {
        JsonObject out = s.deepCopy();
        String type = s.has("fieldType") ? s.get("fieldType").getAsString() : "";
        if (("currency".equals(type) || "warehouse".equals(type)) && s.has("value")) {
            JsonObject entity = find("currency".equals(type) ? "currencies" : "warehouses", "id", s.get("value").getAsString());
            if (entity != null) {
                out.add("entity", entity);
            }
        }
        return out;
    }

    /** {total, systemSettings: {code: setting}} for a category (all when null). */
    private JsonObject settings(String category) {
        JsonObject byCode = new JsonObject();
        int n = 0;
        for (JsonObject s : table("settings")) {
            if (category == null || (s.has("category") && s.get("category").getAsString().equals(category))
                    || (s.has("groupName") && s.get("groupName").getAsString().equals(category))) {
                byCode.add(s.get("code").getAsString(), setting(s));
                n++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", n);
        out.add("systemSettings", byCode);
        return out;
    }

    private JsonElement upload(Request r) {
        String type = r.header("content-type");
        JsonObject image = new JsonObject();
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
            byte[] body = r.body;
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0 || !part.contains("filename=")) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                JsonObject f = new JsonObject();
                f.addProperty("name", head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                f.addProperty("size", content.length());
                f = insert("files", f);
                files.put(f.get("id").getAsLong(), content.getBytes(StandardCharsets.ISO_8859_1));
                f.addProperty("url", "/files/" + f.get("id").getAsLong());
                image = f;
            }
        }
        if (!image.has("id")) {
            throw new ApiError(2, "no file in the request");
        }
        return image;
    }

    /**
     * A Chilean (chl) or Peruvian (per) tax document for a sale order, numbered per country, with
     * its PDF (and, for chl, XML) kept as files; a cancellation marks the order's document cancelled.
     * Replies carry the field names the app reads (CHLTaxData, PRTaxData), with absolute URLs.
     */
    private JsonElement taxDocument(Request r, String country, boolean cancel) {
        user(r);
        JsonObject b = body(r);
        String base = r.scheme + "://" + r.header("host");
        JsonObject doc;
        if (cancel) {
            String orderId = b.get("orderId").getAsString();
            doc = null;
            for (JsonObject d : table("taxDocuments")) {
                if (d.get("country").getAsString().equals(country) && same(d.get("orderId"), orderId)) {
                    doc = d;
                }
            }
            if (doc == null) {
                throw new ApiError(404, "no tax document for order " + orderId);
            }
            doc.addProperty("status", "cancelled");
            doc.add("reason", b.get("reason"));
        } else {
            byId("saleOrders", b.get("orderId").getAsString());
            int number = 1;
            for (JsonObject d : table("taxDocuments")) {
                if (d.get("country").getAsString().equals(country)) {
                    number++;
                }
            }
            doc = b.deepCopy();
            doc.remove("id");
            doc.addProperty("country", country);
            doc.addProperty("number", number);
            doc.addProperty("status", "issued");
            doc = insert("taxDocuments", doc);
        }
        String title = country.toUpperCase(Locale.ROOT) + " tax document " + doc.get("number").getAsInt()
                + ("cancelled".equals(doc.get("status").getAsString()) ? " (cancelled)" : "");
        long pdf = putFile(country + "-" + doc.get("number").getAsInt() + ".pdf", Pdf.page(title, doc.toString()));
        JsonObject out = new JsonObject();
        out.add("id", doc.get("id"));
        if ("chl".equals(country)) {
            long xml = putFile(country + "-" + doc.get("number").getAsInt() + ".xml",
                    ("<DTE><Folio>" + doc.get("number").getAsInt() + "</Folio></DTE>").getBytes(StandardCharsets.UTF_8));
            out.addProperty("Folio", String.valueOf(doc.get("number").getAsInt()));
            out.add("status", doc.get("status"));
            out.addProperty("url_xml", base + "/files/" + xml);
            out.addProperty("url_pdf", base + "/files/" + pdf);
            out.addProperty("message", title);
        } else {
            out.addProperty("enlace", base + "/files/" + pdf);
            out.add("tipo_de_comprobante", doc.get("tipo_de_comprobante"));
            out.addProperty("enlace_del_pdf", base + "/files/" + pdf);
        }
        return out;
    }
}
