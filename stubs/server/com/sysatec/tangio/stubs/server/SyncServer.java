/*
 * Serves the app's sync HTTP API from one JDK HttpServer whose single handler routes each request
 * by path prefix: /apk/ files, create-token, the dev SMS endpoints, the token-protected sync API
 * and the bare context path, with anything else a 404 and any exception a 500. A token API call
 * must carry Basic credentials of an email and a token that create-token issued for that email.
 * The store, the delete records and the request log are shared across exchanges and guarded by the
 * instance lock. Each push goes through put, which stamps a strictly increasing dateUpdated, and a
 * store or sales push reruns the stock balance computation.
 */
package com.sysatec.tangio.stubs.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.springframework.security.crypto.bcrypt.BCrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's sync server (the REST back end that the app talks to), for the tests and the
 * start command. It runs in-process on localhost under the context path /tangio/ and keeps a data store
 * that is loaded from stubs/server/data.json and changed by what the app pushes:
 * create-token (BCrypt check of the user's PIN or password), paged pulls of every entity newer than the
 * posted date, pushes merged by uuid (a new record takes the starting values of the fields not pushed),
 * deletes served back as delete records, blobs, sales-structure change history, the dev SMS endpoints, the app-update files under /apk/, and store stock balances computed from
 * the opening balances, goods receipts, adjustments and sales pushed to it.
 */
public class SyncServer {

    public static final String CONTEXT = "/tangio/";
    private static final String TOKEN_API = CONTEXT + "api/sync/v2/token/";

    private final ObjectMapper mapper = new ObjectMapper();
    /** collection name (the entity name in lower camel case, as in the app's URIs) -> uuid -> item */
    private final Map<String, Map<String, Map<String, Object>>> store = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> deleteRecords = new ArrayList<>();
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> smsMessages = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    /** collection name -> field -> the value that a new record has on the server when the app does not push it */
    private Map<String, Map<String, Object>> startingValues;
    private int appVersionCode;
    private HttpServer server;

    /** Starts on localhost; port 0 takes a free port. */
    public static SyncServer start(int port) throws IOException {
        SyncServer s = new SyncServer();
        s.load();
        s.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + CONTEXT;
    }

    public void stop() {
        server.stop(0);
    }

    /** The items of a collection, e.g. "outletVisit" (a copy). */
    public synchronized List<Map<String, Object>> items(String collection) {
        return new ArrayList<>(collection(collection).values());
    }

    public synchronized Map<String, Object> item(String collection, String uuid) {
        return collection(collection).get(uuid);
    }

    /** Adds or changes an item as an administrator on the server would; it gets a new dateUpdated. */
    public synchronized void put(String collection, Map<String, Object> item) {
        Map<String, Object> old = collection(collection).get((String) item.get("uuid"));
        Map<String, Object> merged = old == null ? new LinkedHashMap<>() : new LinkedHashMap<>(old);
        merged.putAll(item);
        merged.put("dateUpdated", nextDate());
        collection(collection).put((String) merged.get("uuid"), merged);
    }

    public byte[] blob(String type, String uuid) {
        return blobs.get(type + "/" + uuid);
    }

    /** Method and path of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @SuppressWarnings("unchecked")
    private void load() throws IOException {
        try (InputStream in = SyncServer.class.getResourceAsStream("/data.json")) {
            Map<String, Object> data = mapper.readValue(in, Map.class);
            appVersionCode = ((Number) data.remove("appVersionCode")).intValue();
            startingValues = (Map<String, Map<String, Object>>) data.remove("startingValues");
            Map<String, String> blobFiles = (Map<String, String>) data.remove("blobs");
            for (Map.Entry<String, String> e : blobFiles.entrySet()) {
                blobs.put(e.getKey(), Base64.getDecoder().decode(e.getValue()));
            }
            for (Map.Entry<String, Object> e : data.entrySet()) {
                for (Map<String, Object> item : (List<Map<String, Object>>) e.getValue()) {
                    item.putIfAbsent("dateUpdated", 1000L);
                    collection(e.getKey()).put((String) item.get("uuid"), item);
                }
            }
        }
        computeStockBalances();
    }

    private Map<String, Map<String, Object>> collection(String name) {
        return store.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private long lastDate;

    /** Strictly increasing "now", so that an incremental pull never misses a change made in the same ms. */
    private synchronized long nextDate() {
        lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
        return lastDate;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + path);
            }
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/apk/")) {
                apk(ex, path.substring(5));
            } else if (path.equals(CONTEXT + "api/sync/v2/create-token")) {
                createToken(ex);
            } else if (path.startsWith(CONTEXT + "api/dev/smssync/")) {
                sms(ex, path.substring((CONTEXT + "api/dev/smssync/").length()), body);
            } else if (path.startsWith(TOKEN_API)) {
                if (!authorized(ex)) {
                    send(ex, 401, null);
                    return;
                }
                token(ex, path.substring(TOKEN_API.length()), query, body);
            } else if (path.equals(CONTEXT) || path.equals(CONTEXT.substring(0, CONTEXT.length() - 1))) {
                // an entity without a URI for this operation posts to the base URL itself
                if (query.containsKey("entityUuid")) {
                    json(ex, map("uuid", query.get("entityUuid")));
                } else {
                    json(ex, page(new ArrayList<>(), query, path));
                }
            } else {
                send(ex, 404, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null);
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void createToken(HttpExchange ex) throws IOException {
        String[] credentials = basic(ex);
        if (credentials != null) {
            for (Map<String, Object> user : items("user")) {
                if (!credentials[0].equalsIgnoreCase((String) user.get("email"))) continue;
                List<Map<String, Object>> userCredentials = (List<Map<String, Object>>) user.get("credentials");
                for (Map<String, Object> c : userCredentials == null ? new ArrayList<Map<String, Object>>() : userCredentials) {
                    String hash = (String) c.get("credentials");
                    if (hash != null && BCrypt.checkpw(credentials[1], hash)) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, credentials[0].toLowerCase());
                        json(ex, map("synchronizationToken", token, "userUuid", user.get("uuid")));
                        return;
                    }
                }
            }
        }
        send(ex, 401, null);
    }

    private boolean authorized(HttpExchange ex) {
        String[] credentials = basic(ex);
        return credentials != null && credentials[0].equalsIgnoreCase(tokens.get(credentials[1]));
    }

    private String[] basic(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return null;
        String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        int i = decoded.indexOf(':');
        return i < 0 ? null : new String[]{decoded.substring(0, i), decoded.substring(i + 1)};
    }

    private void token(HttpExchange ex, String rest, Map<String, String> query, byte[] body) throws IOException {
        String[] parts = rest.split("/");
        if (rest.startsWith("pull/blob/")) {
            byte[] blob = parts.length > 3 ? blobs.get(parts[2] + "/" + parts[3]) : null;
            if (blob == null) {
                send(ex, 404, null); // also the prebuilt client database: the app then pulls normally
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                send(ex, 200, blob);
            }
        } else if (rest.equals("push/blob")) {
            uploadBlob(ex, body);
            send(ex, 200, new byte[0]);
        } else if (parts[0].equals("pull") && parts.length == 2) {
            json(ex, page(pull(parts[1], date(body), query), query, ex.getRequestURI().getPath()));
        } else if (parts[0].equals("push") && parts.length == 2) {
            json(ex, map("uuid", push(parts[1], body, basic(ex)[0])));
        } else if (parts[0].equals("delete") && parts.length == 2) {
            delete(parts[1], body);
            send(ex, 200, new byte[0]);
        } else if (parts[0].equals("salesStructureGroupAssignmentChangeHistory") && parts.length == 2) {
            long since = date(body);
            List<Map<String, Object>> changes = new ArrayList<>();
            for (Map<String, Object> c : items("salesStructureGroupAssignmentChangeHistory")) {
                if (parts[1].equals(c.get("entityName")) && ((Number) c.get("dateChanged")).longValue() > since) changes.add(c);
            }
            changes.sort(Comparator.comparingLong(c -> ((Number) c.get("dateChanged")).longValue()));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : changes) {
                Map<String, Object> copy = new LinkedHashMap<>(c);
                copy.remove("uuid");
                copy.remove("dateUpdated");
                out.add(copy);
            }
            json(ex, page(out, query, ex.getRequestURI().getPath()));
        } else {
            send(ex, 404, null);
        }
    }

    /** Items of a collection changed at or after the given date, oldest first. */
    private synchronized List<Map<String, Object>> pull(String collection, long since, Map<String, String> query) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (collection.equals("synchronizationDeleteRecord")) {
            for (Map<String, Object> d : deleteRecords) {
                if (((Number) d.get("dateUpdated")).longValue() >= since) out.add(d);
            }
            return out;
        }
        String groupPath = null;
        if (query.containsKey("salesStructureGroupUuid")) {
            Map<String, Object> group = item("salesStructureGroup", query.get("salesStructureGroupUuid"));
            groupPath = group == null ? "" : (String) group.get("path");
        }
        for (Map<String, Object> item : collection(collection).values()) {
            if (((Number) item.get("dateUpdated")).longValue() < since) continue;
            Object path = item.get("salesStructureGroupPath");
            if (groupPath != null && path != null && !path.toString().startsWith(groupPath)) continue;
            out.add(item);
        }
        out.sort(Comparator.comparingLong(i -> ((Number) i.get("dateUpdated")).longValue()));
        return out;
    }

    /** One page of the items, with a host-relative link to the next page. */
    private Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> query, String path) {
        int perPage = query.containsKey("itemsPerPage") ? Integer.parseInt(query.get("itemsPerPage")) : 50;
        int pageNumber = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        int from = Math.min(all.size(), (pageNumber - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        int pages = (all.size() + perPage - 1) / perPage;
        Map<String, String> next = new LinkedHashMap<>(query);
        next.put("page", String.valueOf(pageNumber + 1));
        StringBuilder nextUri = new StringBuilder(path).append('?');
        for (Map.Entry<String, String> e : next.entrySet()) {
            nextUri.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        nextUri.setLength(nextUri.length() - 1);
        return map("items", new ArrayList<>(all.subList(from, to)),
                "nextPageUri", pageNumber < pages ? nextUri.toString() : null,
                "numberOfItems", to - from,
                "totalNumberOfItems", all.size(),
                "numberOfPages", pages,
                "pageNumber", pageNumber,
                "uri", path);
    }

    @SuppressWarnings("unchecked")
    private synchronized String push(String collection, byte[] body, String email) throws IOException {
        Map<String, Object> request = mapper.readValue(body, Map.class);
        Map<String, Object> data = (Map<String, Object>) request.get("entityData");
        // the server records who created and last changed an item, and sends it back with the item
        for (Map<String, Object> user : collection("user").values()) {
            if (!email.equalsIgnoreCase((String) user.get("email"))) continue;
            Map<String, Object> old = collection(collection).get((String) data.get("uuid"));
            data.put("createdByUser", old != null && old.get("createdByUser") != null ? old.get("createdByUser") : user.get("uuid"));
            data.put("updatedByUser", user.get("uuid"));
        }
        // a new record is kept whole, with the starting values of the fields that the app does not push
        if (!collection(collection).containsKey((String) data.get("uuid"))) {
            startingValues.getOrDefault(collection, new HashMap<>()).forEach(data::putIfAbsent);
        }
        put(collection, data);
        if (collection.startsWith("store") || collection.equals("outletSales")) {
            computeStockBalances();
        }
        return (String) data.get("uuid");
    }

    @SuppressWarnings("unchecked")
    private synchronized void delete(String collection, byte[] body) throws IOException {
        Map<String, Object> request = mapper.readValue(body, Map.class);
        remove(collection, (String) request.get("uuid"));
    }

    /** Deletes an item as an administrator on the server would; it is served back as a delete record. */
    public synchronized void remove(String collection, String uuid) {
        collection(collection).remove(uuid);
        deleteRecords.add(map("uuid", UUID.randomUUID().toString(),
                "entityName", Character.toUpperCase(collection.charAt(0)) + collection.substring(1),
                "entityUuid", uuid, "dateUpdated", nextDate()));
    }

    /** multipart/form-data with the parts file, name, blobDataType and blobUuid. */
    private void uploadBlob(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        blobs.put(new String(parts.get("blobDataType"), StandardCharsets.UTF_8) + "/"
                + new String(parts.get("blobUuid"), StandardCharsets.UTF_8), parts.get("file"));
    }

    /**
     * Current and today's stock of every store and product: opening balances set the quantity of their
     * products, goods receipts add, adjustments add their signed quantities and sales from a store subtract,
     * each applied in the order of its date.
     */
    @SuppressWarnings("unchecked")
    private void computeStockBalances() {
        List<Object[]> moves = new ArrayList<>(); // date, store, items, items key, sign (0 = set)
        for (Map<String, Object> t : collection("storeOpeningBalance").values()) moves.add(new Object[]{t.get("appliedDate"), t.get("store"), t.get("storeOpeningBalanceItems"), 0});
        for (Map<String, Object> t : collection("storeGoodReceipt").values()) moves.add(new Object[]{t.get("appliedDate"), t.get("store"), t.get("storeGoodReceiptItems"), 1});
        for (Map<String, Object> t : collection("storeAdjustment").values()) moves.add(new Object[]{t.get("appliedDate"), t.get("store"), t.get("storeAdjustmentItems"), 1});
        for (Map<String, Object> t : collection("outletSales").values()) {
            if (t.get("store") != null) moves.add(new Object[]{t.get("invoiceDate"), t.get("store"), t.get("outletSalesItems"), -1});
        }
        moves.sort(Comparator.comparingLong(m -> m[0] == null ? 0L : ((Number) m[0]).longValue()));
        Map<String, Double> balances = new LinkedHashMap<>();
        for (Object[] m : moves) {
            if (m[1] == null || m[2] == null) continue;
            for (Map<String, Object> line : (Collection<Map<String, Object>>) m[2]) {
                Object product = line.get("product");
                if (product instanceof Map) product = ((Map<String, Object>) product).get("uuid");
                String key = m[1] + "|" + product;
                double quantity = line.get("quantity") == null ? 0 : ((Number) line.get("quantity")).doubleValue();
                int sign = (Integer) m[3];
                balances.put(key, sign == 0 ? quantity : balances.getOrDefault(key, 0d) + sign * quantity);
            }
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (Map.Entry<String, Double> b : balances.entrySet()) {
            String[] storeAndProduct = b.getKey().split("\\|");
            Map<String, Object> current = collection("storeCurrentStockBalance").get(uuid("current", b.getKey()));
            if (current != null && b.getValue().equals(((Number) current.get("quantity")).doubleValue())) continue;
            put("storeCurrentStockBalance", map("uuid", uuid("current", b.getKey()), "store", storeAndProduct[0],
                    "product", storeAndProduct[1], "quantity", b.getValue()));
            put("storeDailyStockBalance", map("uuid", uuid("daily" + today.getTimeInMillis(), b.getKey()),
                    "store", storeAndProduct[0], "product", storeAndProduct[1], "quantity", b.getValue(),
                    "stockDate", today.getTimeInMillis()));
        }
    }

    private static String uuid(String kind, String key) {
        return UUID.nameUUIDFromBytes((kind + "|" + key).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @SuppressWarnings("unchecked")
    private synchronized void sms(HttpExchange ex, String rest, byte[] body) throws IOException {
        if (rest.equals("send")) {
            Map<String, Object> message = mapper.readValue(body, Map.class);
            smsMessages.computeIfAbsent((String) message.get("to"), k -> new ArrayList<>())
                    .add(map("messageId", UUID.randomUUID().toString(), "fromAddress", message.get("from"),
                            "message", message.get("message"), "isBinary", message.get("isBinary")));
            send(ex, 200, new byte[0]);
        } else if (rest.equals("mark")) {
            Map<String, Object> mark = mapper.readValue(body, Map.class);
            List<Map<String, Object>> inbox = smsMessages.getOrDefault((String) mark.get("to"), new ArrayList<>());
            inbox.removeIf(m -> m.get("messageId").equals(mark.get("messageId")));
            send(ex, 200, new byte[0]);
        } else {
            json(ex, smsMessages.getOrDefault(rest, new ArrayList<>()));
        }
    }

    private void apk(HttpExchange ex, String file) throws IOException {
        if (file.equals("tangio-mobile-version-code.properties")) {
            ex.getResponseHeaders().set("Content-Type", "text/plain");
            send(ex, 200, ("versionCode=" + appVersionCode + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (file.equals("tangio.apk") && blobs.containsKey("apk")) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            send(ex, 200, blobs.get("apk"));
        } else {
            send(ex, 404, null);
        }
    }

    /** The posted date: epoch ms, or an ISO 8601 string. */
    private long date(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim().replace("\"", "");
        if (s.isEmpty() || s.equals("null")) return 0;
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(s.replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2").replace("Z", "+00:00")).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad date " + s, e);
        }
    }

    private void json(HttpExchange ex, Object value) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        send(ex, 200, mapper.writeValueAsBytes(value));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
