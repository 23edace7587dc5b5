/*
 * Stand-in for the app's own backends (the account and billing server and the material and cloud
 * server), which can't be had. One JDK HttpServer; every base URL in the app reads the setting
 * "livepicture.server", which tests and the start point here. Catalogue from data/ beside this
 * folder (goods.json, sorts.json, files.json; files/ holds the media); uploads go to a temp dir and
 * are listed back. Every URL in a reply is built from the request's Host. Any method is taken.
 * Fields come from the query, a url-encoded body or a multipart body.
 *
 * Account server, reply {code: 200 ok | 4xx, content, data}; the user is the header userId
 * (HeaderInterceptor) or the field userId:
 *   v1/user/login/          code                 -> UserInfoBean (created on first sign-in)
 *   v1/user/info            userId               -> UserInfoBean
 *   v2/good/virtual/        -                    -> {goods: [{id, name, price, actualPrice, desc, days}]}
 *   v1/wechat/pay/prepay/   goodId               -> unpaid order; {prepayId, tradeNo, partnerId,
 *                                                   signature: {appid, partnerid, prepayid, packageValue,
 *                                                   noncestr, timestamp, sign}}
 *   v1/ali/pay/prepay/      goodId               -> unpaid order; {payUrl, tradeNo}
 *   v1/balance/order/all    -                    -> the user's orders, newest first: [{tradeNo,
 *                                                   merchantNo, transactionId, payType, payCode, amount,
 *                                                   goodId, goodName, createTime}]
 *   vipGrade is 1 only while a paid order runs; nothing here pays an order.
 * Material and cloud server, reply {code: 0 ok | 4xx, msg, data}:
 *   api/v1/type/list (and filemanage2/public/filemanage/file/typeData)
 *                           type                 -> [{id, name, type, icon}]
 *                                                   (templateApiImage lists "-1": the template
 *                                                   screen's page of local templates)
 *   api/v1/file/list (and filemanage2/public/filemanage/file/appData)
 *                           type, category (empty: all), page_num (optional)
 *                                                -> [item] or, with page_num, {current_page, last_page,
 *                                                   per_page: 10, total, data: [item]}; item = {id, ufid,
 *                                                   name, desc, sort, file, cover, cover2, video, suffix,
 *                                                   duration, width, height, updatetime, version,
 *                                                   picture_need, video_need, text_need}
 *   api/v1/backup/create    uuid, title, duration, type, parts file (file.zip), cover (cover.jpg) -> {ubid}
 *   api/v1/backup/update    the same and ubid    -> -
 *   api/v1/backup/delete    uuid, ubid           -> -
 *   api/v1/backup/list      uuid                 -> [{appkey, uuid, id, ubid, title, cover, file, duration,
 *                                                   createtime, updatetime}] (times "yyyy-MM-dd HH:mm:ss")
 *   api/v1/ugc/create       type, type_name, name, desc, width, height, picture_need, video_need,
 *                           text_need, parts file, cover -> {id}; listed by file/list under the sort
 *                           named type_name (made when new)
 * Files: GET files/<path> (data/files, e.g. files/model/segment.param and .bin for ModelManager),
 * GET uploads/<path> (what was uploaded).
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    public static final String SETTING = "livepicture.server";
    private static StubServer shared;

    public final String url;
    public final List<User> users = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    private final HttpServer http;
    private final Path data;
    private final Path store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonArray goods;
    private final JsonObject sorts;
    private final JsonObject files;
    private final Map<String, JsonObject> backups = new LinkedHashMap<>();
    private int serial = 1;

    public static class User {
        public int userId;
        public String code, nickName, token, createTime;
    }

    public static class Order {
        public String tradeNo, payType, goodName;
        public int userId, goodId, amount, days;
        public long createTime;
        public boolean paid;
    }

    private StubServer(int port, Path data) throws IOException {
        this.data = data;
        store = Files.createTempDirectory("livepicture-server");
        goods = read("goods.json").getAsJsonArray();
        sorts = read("sorts.json").getAsJsonObject();
        files = read("files.json").getAsJsonObject();
        for (String type : files.keySet())
            for (JsonElement item : files.getAsJsonArray(type))
                for (String key : new String[]{"file", "cover"})
                    item.getAsJsonObject().addProperty(key, "files/" + item.getAsJsonObject().get(key).getAsString());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // started from a daemon thread, so the dispatcher is a daemon and a test or run can end
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts a server on the port (0: a free one) with the data under stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Paths.get(System.getProperty(SETTING + ".data", "stubs/server/data")).toAbsolutePath());
    }

    /**
     * One server for the whole JVM; points the setting at it and returns its base URL. Each
     * Robolectric sandbox loads this class anew, so a setting already made names the running one.
     */
    public static synchronized String startShared() throws IOException {
        if (shared == null && System.getProperty(SETTING) != null) return System.getProperty(SETTING);
        if (shared == null) {
            shared = start(0);
            System.setProperty(SETTING, shared.url);
        }
        return shared.url;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server stand-in at " + server.url + " (set -D" + SETTING + "=" + server.url + ")");
        Thread.currentThread().join();
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name)));
    }

    private static final class Request {
        final HttpExchange exchange;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> uploads = new HashMap<>();

        Request(HttpExchange exchange) {
            this.exchange = exchange;
        }

        String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        String host() {
            return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("files/")) {
                sendFile(exchange, data.resolve("files"), path.substring(6));
                return;
            }
            if (path.startsWith("uploads/")) {
                sendFile(exchange, store, path.substring(8));
                return;
            }
            Request request = parse(exchange);
            Object reply;
            switch (path) {
                case "v1/user/login": reply = login(request); break;
                case "v1/user/info": reply = userInfo(request); break;
                case "v2/good/virtual": reply = account(200, "ok", obj("goods", goods)); break;
                case "v1/wechat/pay/prepay": reply = prepay(request, "WECHAT"); break;
                case "v1/ali/pay/prepay": reply = prepay(request, "ALIPAY"); break;
                case "v1/balance/order/all": reply = userOrders(request); break;
                case "api/v1/type/list":
                case "filemanage2/public/filemanage/file/typeData": reply = sortList(request); break;
                case "api/v1/file/list":
                case "filemanage2/public/filemanage/file/appData": reply = fileList(request); break;
                case "api/v1/backup/create": reply = saveBackup(request, true); break;
                case "api/v1/backup/update": reply = saveBackup(request, false); break;
                case "api/v1/backup/delete": reply = deleteBackup(request); break;
                case "api/v1/backup/list": reply = backupList(request); break;
                case "api/v1/ugc/create": reply = createUgc(request); break;
                default:
                    send(exchange, 404, "application/json", gson.toJson(material(404, "no endpoint " + path, null)).getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- account and billing --------------------------------------------------------------

    private JsonObject login(Request request) {
        String code = request.get("code");
        if (code.isEmpty()) return account(400, "missing code", null);
        // A code is the user's only key and is returned as openId. The first sign-in with a code
        // makes user users.size() + 1, and a repeat of the same code finds that user again.
        // WeChat's sign-in codes are single-use and are exchanged with WeChat for the openid, so a
        // client that sends a fresh code per sign-in gets a new user here each time.
        User user = users.stream().filter(u -> u.code.equals(code)).findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.userId = users.size() + 1;
            user.code = code;
            user.nickName = "微信用户" + user.userId;
            user.token = UUID.randomUUID().toString();
            user.createTime = now();
            users.add(user);
        }
        return account(200, "ok", userJson(request, user));
    }

    private JsonObject userInfo(Request request) {
        User user = user(request);
        return user == null ? account(401, "not signed in", null) : account(200, "ok", userJson(request, user));
    }

    private User user(Request request) {
        String id = request.get("userId");
        if (id.isEmpty()) id = String.valueOf(request.exchange.getRequestHeaders().getFirst("userId"));
        for (User user : users) if (String.valueOf(user.userId).equals(id)) return user;
        return null;
    }

    private JsonObject userJson(Request request, User user) {
        long expiry = 0;
        for (Order order : orders) {
            if (order.userId != user.userId || !order.paid) continue;
            expiry = Math.max(expiry, order.days == 0 ? Long.MAX_VALUE : order.createTime + order.days * 86_400_000L);
        }
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        json.addProperty("nickName", user.nickName);
        json.addProperty("sex", 0);
        json.addProperty("openId", user.code);
        json.addProperty("headUrl", request.host() + "files/avatar.png");
        json.addProperty("appId", 1);
        json.addProperty("createTime", user.createTime);
        json.addProperty("createTimeTimestamp", "0");
        json.addProperty("updateTime", user.createTime);
        json.addProperty("token", user.token);
        json.addProperty("status", "1");
        json.addProperty("vipGrade", expiry > System.currentTimeMillis() ? 1 : 0);
        json.addProperty("vipExpireDate", expiry);
        json.addProperty("userType", 0);
        json.addProperty("rank", 0);
        return json;
    }

    private JsonObject prepay(Request request, String payType) {
        User user = user(request);
        if (user == null) return account(401, "not signed in", null);
        JsonObject good = null;
        for (JsonElement g : goods)
            if (g.getAsJsonObject().get("id").getAsString().equals(request.get("goodId"))) good = g.getAsJsonObject();
        if (good == null) return account(400, "no such good", null);
        Order order = new Order();
        order.tradeNo = "T" + System.currentTimeMillis() + serial++;
        order.payType = payType;
        order.userId = user.userId;
        order.goodId = good.get("id").getAsInt();
        order.goodName = good.get("name").getAsString();
        order.amount = good.get("actualPrice").getAsInt();
        order.days = good.get("days").getAsInt();
        order.createTime = System.currentTimeMillis();
        orders.add(order);
        // Alipay's app payment takes an order string signed with sign and sign_type, with the
        // trade fields inside biz_content. This one has a fixed app_id, plain pairs and no sign.
        // The amount is read as hundredths, so an actualPrice of 1990 becomes total_amount=19.9.
        if (payType.equals("ALIPAY"))
            return account(200, "ok", obj("payUrl", "app_id=stub&out_trade_no=" + order.tradeNo + "&total_amount=" + order.amount / 100.0
                    + "&subject=" + order.goodName, "tradeNo", order.tradeNo));
        String prepayId = "wx" + order.tradeNo;
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // WeChat Pay's app payment expects sign to be computed over these fields with the
        // merchant's key. Here it is only the hex of Java's String.hashCode of prepayId plus
        // nonce, and appid and partnerid are fixed strings.
        JsonObject signature = obj("appid", "stub-wechat-app", "partnerid", "stub-merchant", "prepayid", prepayId,
                "packageValue", "Sign=WXPay", "noncestr", nonce, "sign", Integer.toHexString((prepayId + nonce).hashCode()));
        signature.addProperty("timestamp", order.createTime / 1000);
        return account(200, "ok", obj("prepayId", prepayId, "tradeNo", order.tradeNo, "partnerId", "stub-merchant", "signature", signature));
    }

    private JsonObject userOrders(Request request) {
        User user = user(request);
        if (user == null) return account(401, "not signed in", null);
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.userId != user.userId) continue;
            JsonObject json = obj("tradeNo", order.tradeNo, "merchantNo", "stub-merchant", "payType", order.payType,
                    "payCode", order.paid ? "SUCCESS" : "NOTPAY", "goodName", order.goodName);
            json.addProperty("amount", order.amount);
            json.addProperty("goodId", order.goodId);
            json.addProperty("createTime", order.createTime);
            list.add(json);
        }
        return account(200, "ok", list);
    }

    // ---- materials ---------------------------------------------------------------------------

    private JsonObject sortList(Request request) {
        String type = request.get("type");
        JsonArray list = new JsonArray();
        if (sorts.has(type)) {
            for (JsonElement s : sorts.getAsJsonArray(type)) {
                JsonObject sort = s.getAsJsonObject().deepCopy();
                sort.addProperty("type", type);
                sort.addProperty("icon", sort.has("icon") ? request.host() + "files/" + sort.get("icon").getAsString() : "");
                list.add(sort);
            }
        }
        return material(0, "ok", list);
    }

    private JsonObject fileList(Request request) {
        String type = request.get("type"), category = request.get("category");
        JsonArray list = new JsonArray();
        if (files.has(type)) {
            for (JsonElement e : files.getAsJsonArray(type)) {
                JsonObject item = e.getAsJsonObject();
                String sort = item.has("sort") ? item.get("sort").getAsString() : "";
                if (category.isEmpty() || category.equals(sort)) list.add(item(request, item, sort));
            }
        }
        if (request.get("page_num").isEmpty()) return material(0, "ok", list);
        int page = Math.max(1, Integer.parseInt(request.get("page_num"))), size = 10;
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) slice.add(list.get(i));
        JsonObject paged = new JsonObject();
        paged.addProperty("current_page", page);
        paged.addProperty("last_page", Math.max(1, (list.size() + size - 1) / size));
        paged.addProperty("per_page", size);
        paged.addProperty("total", list.size());
        paged.add("data", slice);
        return material(0, "ok", paged);
    }

    private static JsonObject item(Request request, JsonObject from, String sort) {
        String file = from.get("file").getAsString(), cover = request.host() + from.get("cover").getAsString();
        JsonObject item = obj("id", from.get("id").getAsString(), "ufid", from.get("id").getAsString(), "name", from.get("name").getAsString(),
                "desc", text(from, "desc"), "sort", sort, "file", request.host() + file, "cover", cover, "cover2", cover, "video", "",
                "suffix", file.substring(file.lastIndexOf('.') + 1), "version", "1");
        for (String number : new String[]{"duration", "width", "height", "picture_need", "video_need", "text_need"})
            item.addProperty(number, from.has(number) ? from.get(number).getAsNumber() : 0);
        item.addProperty("updatetime", from.has("updatetime") ? from.get("updatetime").getAsLong() : 1700000000L);
        return item;
    }

    private JsonObject createUgc(Request request) throws IOException {
        String type = request.get("type"), typeName = request.get("type_name");
        if (type.isEmpty() || !request.uploads.containsKey("file") || !request.uploads.containsKey("cover"))
            return material(400, "missing type, file or cover", null);
        if (!sorts.has(type)) sorts.add(type, new JsonArray());
        String sortId = null;
        for (JsonElement s : sorts.getAsJsonArray(type))
            if (s.getAsJsonObject().get("name").getAsString().equals(typeName)) sortId = s.getAsJsonObject().get("id").getAsString();
        if (sortId == null) {
            sortId = "u" + serial++;
            sorts.getAsJsonArray(type).add(obj("id", sortId, "name", typeName));
        }
        String id = "ugc" + serial++;
        String dir = "ugc/" + id + "/";
        Files.createDirectories(store.resolve(dir));
        Files.write(store.resolve(dir + "file.zip"), request.uploads.get("file"));
        Files.write(store.resolve(dir + "cover.jpg"), request.uploads.get("cover"));
        JsonObject item = obj("id", id, "sort", sortId, "name", request.get("name"), "desc", request.get("desc"),
                "file", "uploads/" + dir + "file.zip", "cover", "uploads/" + dir + "cover.jpg");
        for (String number : new String[]{"width", "height", "picture_need", "video_need", "text_need"})
            item.addProperty(number, request.get(number).isEmpty() ? 0 : Integer.parseInt(request.get(number)));
        item.addProperty("updatetime", System.currentTimeMillis() / 1000);
        if (!files.has(type)) files.add(type, new JsonArray());
        files.getAsJsonArray(type).add(item);
        return material(0, "ok", obj("id", id));
    }

    // ---- cloud drafts ------------------------------------------------------------------------

    private JsonObject saveBackup(Request request, boolean create) throws IOException {
        String uuid = request.get("uuid");
        if (uuid.isEmpty() || !request.uploads.containsKey("file") || !request.uploads.containsKey("cover"))
            return material(400, "missing uuid, file or cover", null);
        JsonObject backup;
        if (create) {
            String ubid = "ub" + serial++;
            backup = obj("appkey", request.get("appkey"), "uuid", uuid, "id", String.valueOf(serial++), "ubid", ubid, "createtime", now());
            backups.put(ubid, backup);
        } else {
            backup = backups.get(request.get("ubid"));
            if (backup == null || !backup.get("uuid").getAsString().equals(uuid)) return material(404, "no such backup", null);
        }
        // each version gets its own folder, so a changed draft has a new file URL
        String dir = "backup/" + backup.get("ubid").getAsString() + "/" + serial++ + "/";
        Files.createDirectories(store.resolve(dir));
        Files.write(store.resolve(dir + "file.zip"), request.uploads.get("file"));
        Files.write(store.resolve(dir + "cover.jpg"), request.uploads.get("cover"));
        backup.addProperty("title", request.get("title"));
        backup.addProperty("duration", request.get("duration"));
        backup.addProperty("file", "uploads/" + dir + "file.zip");
        backup.addProperty("cover", "uploads/" + dir + "cover.jpg");
        backup.addProperty("updatetime", now());
        return create ? material(0, "ok", obj("ubid", backup.get("ubid").getAsString())) : material(0, "ok", null);
    }

    private JsonObject deleteBackup(Request request) {
        JsonObject backup = backups.get(request.get("ubid"));
        if (backup == null || !backup.get("uuid").getAsString().equals(request.get("uuid"))) return material(404, "no such backup", null);
        backups.remove(request.get("ubid"));
        return material(0, "ok", null);
    }

    private JsonObject backupList(Request request) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = new ArrayList<>(backups.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            if (!all.get(i).get("uuid").getAsString().equals(request.get("uuid"))) continue;
            JsonObject backup = all.get(i).deepCopy();
            backup.addProperty("file", request.host() + backup.get("file").getAsString());
            backup.addProperty("cover", request.host() + backup.get("cover").getAsString());
            list.add(backup);
        }
        return material(0, "ok", list);
    }

    // ---- plumbing ----------------------------------------------------------------------------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof JsonElement) json.add((String) pairs[i], (JsonElement) pairs[i + 1]);
            else json.addProperty((String) pairs[i], (String) pairs[i + 1]);
        }
        return json;
    }

    private static JsonObject account(int code, String content, JsonElement data) {
        JsonObject json = obj("content", content, "data", data);
        json.addProperty("code", code);
        return json;
    }

    private static JsonObject material(int code, String msg, JsonElement data) {
        JsonObject json = obj("msg", msg, "data", data);
        json.addProperty("code", code);
        return json;
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        parseForm(request, exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) parseMultipart(request, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else parseForm(request, new String(body, StandardCharsets.UTF_8));
        return request;
    }

    private static void parseForm(Request request, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) request.fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(Request request, byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headStart = start + mark.length + 2;
            int next = indexOf(body, mark, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) request.uploads.put(name, content);
            else request.fields.put(name, new String(content, StandardCharsets.UTF_8));
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void sendFile(HttpExchange exchange, Path root, String rel) throws IOException {
        Path file = root.resolve(URLDecoder.decode(rel, StandardCharsets.UTF_8)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", ("no file " + rel).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".ttf") ? "font/ttf" : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
        }
    }
}
