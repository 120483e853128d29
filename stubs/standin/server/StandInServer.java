/*
 * Stand-in for the app's backend server, which can't be had. A small in-memory server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a port the caller picks (0 = any free port). It speaks the
 * protocol that ServerConnector speaks: form or multipart POST (or GET with query parameters) to
 * base URL + "v3/<area>/<action>", common fields user_id/access_token/device_id/..., and a JSON reply
 * {"result":1,"response":{..}} or {"result":0,"message":..,"error":N}. Every reply is computed from what
 * the server holds and was sent. Services that are not rebuilt (receipt recognition, QuickBooks, e-mail,
 * purchase verification) are plain stand-ins: recognition reads nothing from the image, QuickBooks is a
 * connected flag the caller completes, mails are recorded instead of sent, and no purchase is ever
 * verified as paid unless a test's own call says so.
 */
package standin.server;

import com.google.gson.Gson;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each request is parsed into one parameter map, query first and body second, so body fields
 * overwrite query fields. It is logged to requests and then dispatched under a lock on the server,
 * the same lock the public helper methods take. Login, registration, verify-code and config paths
 * need no session; every other path first needs an access_token mapped to the given user_id of an
 * existing account. Accounts, projects, invoices, groups, contacts and custom categories all take
 * ids from one counter that starts after 1000. A Failure becomes result 0 with its code; any other
 * runtime error becomes ERROR_GENERAL.
 */
public class StandInServer {

    /** Error codes shared with com.TorreNix.generatedAPI.api.ErrorCode. */
    public static final int ERROR_AUTH_FAIL = 1, ERROR_EMPTY_IMG_OF_ZIP = 2, ERROR_HAS_CONNECT_QB = 3,
            ERROR_LIMIT_RECOGNIZE_COUNT_OF_NON_VIP = 4, ERROR_NO_USER_BIND_PHONE = 5, ERROR_QB_NO_PAYMENT_ACCOUNT = 6;
    /** Any other failure (wrong password, unknown e-mail, bad invite code ...): ErrorCode.ERROR_GENERAL. */
    public static final int ERROR_GENERAL = 100;

    /** Products the app sells (Play SKU ids), by PaymentProductType code. */
    static final String[][] PRICES = {{"10", "premium_month"}, {"8", "premium_year"}, {"7", "team_year"}};

    public static class Failure extends RuntimeException {
        final int code;
        Failure(int code, String msg) { super(msg); this.code = code; }
    }

    public static class Account {
        public long id;
        public String name = "", email, password, avatarUrl = "", snsUid, deviceId;
        public int snsType;
        public String receiveEmail = "";
        public boolean visitor, qbConnected, everVip;
        public Long groupId;
        public JsonObject vip;
        public long defaultCurrency = 1;
        public JsonObject qbPaymentAccount;
        public int leftExportEmailCount = 3, leftExportContactCount = 3;
        public int recognitions;
    }

    public static class Record {
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        Record(Map<String, String> params, Map<String, byte[]> files) { this.params = params; this.files = files; }
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final AtomicLong ids = new AtomicLong(1000);
    public final Map<Long, Account> users = new LinkedHashMap<>();
    public final Map<String, Long> sessions = new LinkedHashMap<>();
    public final Map<Long, JsonObject> projects = new LinkedHashMap<>();
    public final Map<Long, JsonObject> invoices = new LinkedHashMap<>();
    public final Map<Long, List<JsonObject>> categories = new LinkedHashMap<>();
    public final Map<Long, JsonObject> contacts = new LinkedHashMap<>();
    public final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    public final Map<String, String> verifyCodes = new LinkedHashMap<>();
    public final List<JsonObject> sentMails = new ArrayList<>();
    public final List<JsonObject> advices = new ArrayList<>();
    /** Every request the server took: path → parameters (and file parts). */
    public final List<Map.Entry<String, Record>> requests = Collections.synchronizedList(new ArrayList<>());
    public int serverMode = 1;
    public String latestVersion = "1.6.1";
    public boolean needUpdate, needForceUpdate;
    /** Recognitions a non-VIP user may make; past them recognition fails with ERROR_LIMIT_RECOGNIZE_COUNT_OF_NON_VIP. */
    public int freeRecognitions = 20;
    /** Set only by a test: purchase tokens that the stand-in verification accepts as paid. */
    public final List<String> paidPurchaseTokens = new ArrayList<>();
    /** purchase token -> id of the account a paid purchase belongs to (set by verify_order or restore). */
    public final Map<String, Long> purchaseOwners = new LinkedHashMap<>();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public StandInServer start() { http.start(); return this; }

    public void stop() { http.stop(0); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public synchronized Account userByEmail(String email) {
        for (Account a : users.values()) if (email != null && email.equalsIgnoreCase(a.email)) return a;
        return null;
    }

    public synchronized Record lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) if (requests.get(i).getKey().equals(path)) return requests.get(i).getValue();
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^v3/", "");
            requests.add(Map.entry(path, new Record(p, files)));
            JsonObject response;
            synchronized (this) {
                response = dispatch(path, p, files);
            }
            reply.addProperty("result", 1);
            reply.add("response", response);
        } catch (Failure f) {
            reply.addProperty("result", 0);
            reply.addProperty("message", f.getMessage());
            reply.addProperty("error", f.code);
        } catch (RuntimeException e) {
            reply.addProperty("result", 0);
            reply.addProperty("message", "bad request: " + e);
            reply.addProperty("error", ERROR_GENERAL);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject dispatch(String path, Map<String, String> p, Map<String, byte[]> files) {
        JsonObject r = new JsonObject();
        switch (path) {
            // ---- no session needed
            case "user/visitor_login": {
                String device = need(p, "device_id");
                Account a = null;
                for (Account u : users.values()) if (u.visitor && device.equals(u.deviceId)) a = u;
                if (a == null) {
                    a = newAccount();
                    a.visitor = true;
                    a.deviceId = device;
                    a.name = "Visitor";
                }
                return login(a, p);
            }
            case "user/login": {
                Account a = userByEmail(need(p, "email"));
                if (a == null) throw new Failure(ERROR_GENERAL, "This e-mail has no account");
                if (!a.password.equals(need(p, "password"))) throw new Failure(ERROR_GENERAL, "Wrong password");
                return login(a, p);
            }
            case "user/register": {
                String email = need(p, "email");
                if (userByEmail(email) != null) throw new Failure(ERROR_GENERAL, "This e-mail is already registered");
                Account a = newAccount();
                a.email = email;
                a.name = email.substring(0, Math.max(0, email.indexOf('@')));
                a.password = need(p, "password");
                return login(a, p);
            }
            case "user/third_login": {
                String uid = need(p, "sns_uid");
                int sns = Integer.parseInt(need(p, "sns_type"));
                Account a = null;
                for (Account u : users.values()) if (uid.equals(u.snsUid) && u.snsType == sns) a = u;
                if (a == null) {
                    a = newAccount();
                    a.snsUid = uid;
                    a.snsType = sns;
                }
                if (p.get("name") != null) a.name = p.get("name");
                if (p.get("avatar_url") != null) a.avatarUrl = p.get("avatar_url");
                return login(a, p);
            }
            case "user/mail_check":
                r.addProperty("is_registered", userByEmail(need(p, "email")) != null);
                return r;
            case "user/get_verify_code": {
                String email = need(p, "email");
                if (userByEmail(email) == null) throw new Failure(ERROR_GENERAL, "This e-mail has no account");
                verifyCodes.put(email.toLowerCase(), String.valueOf(100000 + (ids.incrementAndGet() * 7919) % 900000));
                r.addProperty("is_success", true);
                return r;
            }
            case "user/verify_code_check":
                if (!codeMatches(p)) throw new Failure(ERROR_GENERAL, "Wrong verification code");
                r.addProperty("is_success", true);
                return r;
            case "user/update_password": {
                if (!codeMatches(p)) throw new Failure(ERROR_GENERAL, "Wrong verification code");
                userByEmail(p.get("email")).password = need(p, "password");
                verifyCodes.remove(p.get("email").toLowerCase());
                r.addProperty("is_success", true);
                return r;
            }
            case "config/get_app_config":
                r.add("app_config", appConfig());
                return r;
            case "config/get_currency_list":
                r.add("currency_list", currencies());
                return r;
            default:
                break;
        }
        Account me = session(p);
        switch (path) {
            case "user/get_user_info":
                r.add("user", user(me));
                return r;
            case "user/bind_email": {
                String email = need(p, "email");
                if (userByEmail(email) != null) throw new Failure(ERROR_GENERAL, "This e-mail is already registered");
                me.email = email;
                me.password = need(p, "password");
                me.visitor = false;
                r.add("user", user(me));
                return r;
            }
            case "user/update_user_info":
                if (p.get("name") != null) me.name = p.get("name");
                if (p.get("receive_email") != null) me.receiveEmail = p.get("receive_email");
                if (p.get("avatar_url") != null) me.avatarUrl = p.get("avatar_url");
                if (files.containsKey("avatar_file")) me.avatarUrl = baseUrl() + "files/avatar_" + me.id + ".jpg";
                if (p.get("sns_uid") != null) { me.snsUid = p.get("sns_uid"); me.snsType = Integer.parseInt(p.getOrDefault("sns_type", "1")); }
                r.add("user", user(me));
                return r;
            case "user/logout":
                sessions.remove(p.get("access_token"));
                r.addProperty("is_success", true);
                return r;
            case "user/clear_user_info":
                sessions.values().removeIf(id -> id == me.id);
                projects.values().removeIf(o -> o.get("user_id").getAsLong() == me.id);
                invoices.values().removeIf(o -> o.get("user_id").getAsLong() == me.id);
                users.remove(me.id);
                r.addProperty("is_success", true);
                return r;
            case "user/send_user_info":
                sentMails.add(mail(need(p, "email"), null, "user data of " + me.id));
                r.addProperty("is_success", true);
                return r;
            case "user/commit_advice": {
                JsonObject a = new JsonObject();
                for (Map.Entry<String, String> e : p.entrySet()) a.addProperty(e.getKey(), e.getValue());
                need(p, "content");
                advices.add(a);
                r.addProperty("is_success", true);
                return r;
            }
            case "userConfig/get_user_config":
                r.add("user_config", userConfig(me));
                return r;
            case "userConfig/set_user_config":
                if (p.get("currency_id") != null) me.defaultCurrency = Long.parseLong(p.get("currency_id"));
                if (p.get("qb_payment_account") != null) me.qbPaymentAccount = JsonParser.parseString(p.get("qb_payment_account")).getAsJsonObject();
                r.add("user_config", userConfig(me));
                return r;
            // ---- projects
            case "project/get_project_list":
            case "project/get_archive_list": {
                boolean archive = path.endsWith("archive_list");
                JsonArray list = new JsonArray();
                int archived = 0;
                for (JsonObject o : visibleProjects(me)) {
                    boolean a = o.get("is_archive").getAsBoolean();
                    if (a) archived++;
                    // The app's list counts and filters archived projects itself (ProjectListAdapter).
                    if (a || !archive) list.add(project(o));
                }
                r.add("project_list", list);
                if (!archive) r.addProperty("archive_amount", archived);
                return r;
            }
            case "project/create_project":
                r.add("project", project(newProject(me, need(p, "name"))));
                return r;
            case "project/update_project_name":
                ownProject(me, p).addProperty("name", need(p, "name"));
                r.addProperty("is_success", true);
                return r;
            case "project/delete_project": {
                JsonObject o = ownProject(me, p);
                long id = o.get("id").getAsLong();
                projects.remove(id);
                invoices.values().removeIf(i -> i.get("project_id").getAsLong() == id);
                r.addProperty("is_success", true);
                return r;
            }
            case "project/change_archive_status": {
                JsonObject o = ownProject(me, p);
                o.addProperty("is_archive", !o.get("is_archive").getAsBoolean());
                r.add("project", project(o));
                return r;
            }
            case "project/share_project": {
                JsonObject o = ownProject(me, p);
                if (me.groupId == null) throw new Failure(ERROR_GENERAL, "You are not in a team");
                o.addProperty("project_type", Integer.parseInt(need(p, "project_type")));
                o.addProperty("group_id", me.groupId);
                r.add("project", project(o));
                return r;
            }
            case "project/stop_share_project": {
                JsonObject o = ownProject(me, p);
                o.addProperty("project_type", 1);
                o.remove("group_id");
                r.add("project", project(o));
                return r;
            }
            case "project/move_invoices_to_project": {
                long target = ownProject(me, p).get("id").getAsLong();
                for (long id : idList(need(p, "invoice_id_list"))) ownInvoice(me, id).addProperty("project_id", target);
                r.addProperty("is_success", true);
                return r;
            }
            // ---- invoices
            case "item/recognized_invoice_new": {
                // The camera's first-run sample comes without an image: its receipt has no picture.
                boolean sample = !"0".equals(p.getOrDefault("sample_invoice", "0"));
                if (!sample && !files.containsKey("image_file")) throw new Failure(ERROR_GENERAL, "No image");
                if (!isVip(me) && me.recognitions >= freeRecognitions) throw new Failure(ERROR_LIMIT_RECOGNIZE_COUNT_OF_NON_VIP, "No free recognitions left");
                me.recognitions++;
                long now = now();
                JsonObject inv = new JsonObject();
                long id = ids.incrementAndGet();
                inv.addProperty("id", id);
                inv.addProperty("user_id", me.id);
                inv.addProperty("project_id", defaultProject(me).get("id").getAsLong());
                inv.addProperty("total", 0d);
                inv.addProperty("tax", 0d);
                inv.addProperty("date", now);
                inv.addProperty("created_at", now);
                inv.addProperty("store_name", "");
                inv.addProperty("remarks", "");
                inv.addProperty("category_id", categoryList(me).get(0).get("id").getAsLong());
                inv.addProperty("currency_id", me.defaultCurrency);
                inv.addProperty("saved", false);
                inv.addProperty("image_url", sample ? "" : baseUrl() + "files/invoice_" + id + ".jpg");
                imageSize(inv, files.get("image_file"));
                invoices.put(id, inv);
                JsonArray list = new JsonArray();
                list.add(invoice(inv));
                r.add("invoice_list", list);
                return r;
            }
            case "item/update_or_create_invoice": {
                JsonObject inv;
                if (p.get("id") != null && !p.get("id").isEmpty() && !"0".equals(p.get("id"))) {
                    inv = ownInvoice(me, Long.parseLong(p.get("id")));
                } else {
                    inv = new JsonObject();
                    long id = ids.incrementAndGet();
                    inv.addProperty("id", id);
                    inv.addProperty("user_id", me.id);
                    inv.addProperty("created_at", now());
                    inv.addProperty("image_url", files.containsKey("image_file") ? baseUrl() + "files/invoice_" + id + ".jpg" : "");
                    imageSize(inv, files.get("image_file"));
                    invoices.put(id, inv);
                }
                if (p.get("project_id") != null) inv.addProperty("project_id", ownProject(me, p).get("id").getAsLong());
                else if (!inv.has("project_id")) inv.addProperty("project_id", defaultProject(me).get("id").getAsLong());
                inv.addProperty("total", Double.parseDouble(p.getOrDefault("total", "0")));
                inv.addProperty("tax", Double.parseDouble(p.getOrDefault("tax", "0")));
                inv.addProperty("date", Long.parseLong(p.getOrDefault("date", String.valueOf(now()))));
                inv.addProperty("store_name", p.getOrDefault("store_name", ""));
                inv.addProperty("remarks", p.getOrDefault("remarks", ""));
                if (p.get("consume_type") != null) inv.addProperty("category_id", Long.parseLong(p.get("consume_type")));
                if (!inv.has("category_id")) inv.addProperty("category_id", categoryList(me).get(0).get("id").getAsLong());
                inv.addProperty("currency_id", Long.parseLong(p.getOrDefault("currency_id", String.valueOf(me.defaultCurrency))));
                inv.addProperty("saved", true);
                r.addProperty("is_success", true);
                return r;
            }
            case "item/update_all_invoice_info": {
                for (JsonElement e : JsonParser.parseString(need(p, "invoice_list")).getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    JsonObject inv;
                    if (m.has("id") && !m.get("id").isJsonNull()) {
                        inv = ownInvoice(me, m.get("id").getAsLong());
                    } else { // an item without id is a receipt written by hand: created here
                        inv = new JsonObject();
                        long id = ids.incrementAndGet();
                        inv.addProperty("id", id);
                        inv.addProperty("user_id", me.id);
                        inv.addProperty("created_at", now());
                        inv.addProperty("image_url", "");
                        inv.addProperty("category_id", categoryList(me).get(0).get("id").getAsLong());
                        inv.addProperty("currency_id", me.defaultCurrency);
                        for (String k : new String[]{"store_name", "remarks"}) inv.addProperty(k, "");
                        for (String k : new String[]{"total", "tax"}) inv.addProperty(k, 0d);
                        inv.addProperty("date", now());
                        invoices.put(id, inv);
                    }
                    if (!m.has("project_id") || m.get("project_id").isJsonNull() || m.get("project_id").getAsLong() == 0) {
                        m.addProperty("project_id", inv.has("project_id") ? inv.get("project_id").getAsLong() : defaultProject(me).get("id").getAsLong());
                    }
                    for (String k : new String[]{"total", "tax", "date", "store_name", "remarks", "project_id", "currency_id"}) {
                        if (m.has(k) && !m.get(k).isJsonNull()) inv.add(k, m.get(k));
                    }
                    if (m.has("consume_type") && !m.get("consume_type").isJsonNull()) inv.add("category_id", m.get("consume_type"));
                    inv.addProperty("saved", true);
                }
                r.addProperty("is_success", true);
                return r;
            }
            case "item/save_invoice_list":
                for (long id : idList(need(p, "invoice_id_list"))) ownInvoice(me, id).addProperty("saved", true);
                r.addProperty("is_success", true);
                return r;
            case "item/delete_invoices":
                for (long id : idList(need(p, "invoice_id_list"))) invoices.remove(ownInvoice(me, id).get("id").getAsLong());
                r.addProperty("is_success", true);
                return r;
            case "item/clear_unsaved_invoices":
                invoices.values().removeIf(i -> i.get("user_id").getAsLong() == me.id && !i.get("saved").getAsBoolean());
                r.addProperty("is_success", true);
                return r;
            case "item/get_invoice_list": {
                List<JsonObject> list = projectInvoices(me, Long.parseLong(need(p, "project_id")));
                String keyword = p.get("keyword");
                if (keyword != null && !keyword.isEmpty()) list.removeIf(i -> !i.get("store_name").getAsString().toLowerCase().contains(keyword.toLowerCase()));
                String field = "1".equals(p.get("sort_field")) ? "created_at" : "date";
                list.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
                // Pages run from the month of `date` (none: from now) older (query_type 0, Up) or newer (1, Down).
                long anchor = p.get("date") == null || p.get("date").isEmpty() ? Long.MAX_VALUE
                        : java.time.Instant.ofEpochSecond(Long.parseLong(p.get("date"))).atZone(zone(p)).plusMonths(1).toEpochSecond();
                boolean newer = "1".equals(p.get("query_type"));
                list.removeIf(i -> newer == i.get(field).getAsLong() < anchor);
                if (newer) Collections.reverse(list);
                int index = Integer.parseInt(p.getOrDefault("page_index", "0"));
                int count = Integer.parseInt(p.getOrDefault("page_count", "20"));
                JsonArray page = new JsonArray();
                for (int i = index * count; i < Math.min(list.size(), (index + 1) * count); i++) page.add(invoice(list.get(i)));
                r.add("invoice_list", page);
                r.add("total_amount_list", totals(list, field, zone(p)));
                r.addProperty("total", list.size());
                return r;
            }
            case "item/get_total_amount": {
                List<JsonObject> list = projectInvoices(me, Long.parseLong(need(p, "project_id")));
                JsonArray t = totals(list, "1".equals(p.get("sort_field")) ? "created_at" : "date", zone(p));
                r.add("total_amount", t.size() > 0 ? t.get(0) : totalAmount(now(), 0, 0));
                return r;
            }
            // ---- export
            case "bill/bill_create_page": {
                List<JsonObject> list = p.get("project_id") != null ? projectInvoices(me, Long.parseLong(p.get("project_id"))) : ownInvoices(me);
                String field = "1".equals(p.get("sort_field")) ? "created_at" : "date";
                long start = Long.parseLong(p.getOrDefault("start_month", "0"));
                long end = p.get("end_month") != null ? Long.parseLong(p.get("end_month")) : Long.MAX_VALUE;
                list.removeIf(i -> i.get(field).getAsLong() < start || i.get(field).getAsLong() > end);
                list.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
                JsonArray page = new JsonArray();
                List<Long> allIds = new ArrayList<>();
                int size = Integer.parseInt(p.getOrDefault("page_count", "20")), from = Integer.parseInt(p.getOrDefault("page_index", "0")) * size;
                for (int k = 0; k < list.size(); k++) {
                    if (k >= from && k < from + size) page.add(invoice(list.get(k)));
                    allIds.add(list.get(k).get("id").getAsLong());
                }
                r.add("invoice_list", page);
                r.addProperty("invoice_id_list", allIds.toString().replace(" ", ""));
                r.addProperty("first_invoice_month", list.isEmpty() ? now() : list.get(list.size() - 1).get(field).getAsLong());
                r.addProperty("last_invoice_month", list.isEmpty() ? now() : list.get(0).get(field).getAsLong());
                return r;
            }
            case "bill/export_project_page": {
                JsonArray list = new JsonArray();
                for (JsonObject o : visibleProjects(me)) list.add(project(o));
                r.add("project_list", list);
                return r;
            }
            case "bill/send_bill_by_mail": {
                List<Long> idList = idList(need(p, "invoice_id_list"));
                if (bool(p.get("add_zip"))) {
                    boolean anyImage = false;
                    for (long id : idList) anyImage |= !ownInvoice(me, id).get("image_url").getAsString().isEmpty();
                    if (!anyImage) throw new Failure(ERROR_EMPTY_IMG_OF_ZIP, "No image to put in the zip");
                }
                JsonObject m = mail(need(p, "to_mail"), p.get("cc_mail"), idList.toString());
                for (String k : new String[]{"add_zip", "add_pdf", "add_excel", "add_csv", "date_format"}) if (p.get(k) != null) m.addProperty(k, p.get(k));
                sentMails.add(m);
                for (long id : idList) ownInvoice(me, id).addProperty("is_exported", true);
                if (me.leftExportEmailCount > 0 && !isVip(me)) me.leftExportEmailCount--;
                r.addProperty("is_success", true);
                return r;
            }
            // ---- categories
            case "category/get_consumption_categories": {
                JsonArray list = new JsonArray();
                for (JsonObject c : categoryList(me)) list.add(c);
                r.add("category_list", list);
                return r;
            }
            case "category/create_category": {
                String name = need(p, "name");
                JsonObject c = category(ids.incrementAndGet(), name, true);
                categoryList(me).add(c);
                r.add("category", c);
                return r;
            }
            case "category/reorder_categories": {
                List<JsonObject> list = categoryList(me);
                List<JsonObject> ordered = new ArrayList<>();
                for (long id : idList(p.getOrDefault("category_ids", "[]"))) for (JsonObject c : list) if (c.get("id").getAsLong() == id) ordered.add(c);
                for (JsonObject c : list) if (!ordered.contains(c)) ordered.add(c);
                for (long id : idList(p.getOrDefault("delete_category_ids", "[]"))) for (JsonObject c : ordered) if (c.get("id").getAsLong() == id) c.addProperty("has_deleted", true);
                list.clear();
                list.addAll(ordered);
                return r;
            }
            // ---- contacts
            case "contact/get_contact_list":
                return contactLists(me);
            case "contact/add_contact": {
                Account friend = userByEmail(need(p, "email"));
                if (friend == null) throw new Failure(ERROR_NO_USER_BIND_PHONE, "No user has this e-mail");
                JsonObject c = new JsonObject();
                c.addProperty("contact_id", ids.incrementAndGet());
                c.addProperty("owner_id", me.id);
                c.addProperty("friend_id", friend.id);
                c.addProperty("friend_name", p.getOrDefault("friend_name", friend.name));
                c.addProperty("own_name", p.getOrDefault("own_name", me.name));
                c.addProperty("status", 1);
                contacts.put(c.get("contact_id").getAsLong(), c);
                return contactLists(me);
            }
            case "contact/update_contact_status": {
                JsonObject c = contacts.get(Long.parseLong(need(p, "contact_id")));
                // The one who was added (the passive side) blocks or unblocks the contact.
                if (c == null || c.get("friend_id").getAsLong() != me.id) throw new Failure(ERROR_GENERAL, "No such contact");
                c.addProperty("status", Integer.parseInt(p.getOrDefault("status", "1")));
                r.addProperty("is_success", true);
                return r;
            }
            case "contact/send_project_to_contact": {
                JsonObject c = contacts.get(Long.parseLong(need(p, "contact_id")));
                if (c == null) throw new Failure(ERROR_GENERAL, "No such contact");
                sentMails.add(mail(users.get(c.get("friend_id").getAsLong()).email, null, need(p, "invoice_id_list") + " " + p.getOrDefault("msg", "")));
                if (me.leftExportContactCount > 0 && !isVip(me)) me.leftExportContactCount--;
                r.addProperty("is_success", true);
                return r;
            }
            // ---- groups
            case "group/join_group": {
                String code = need(p, "invite_code");
                JsonObject g = null;
                for (JsonObject o : groups.values()) if (code.equalsIgnoreCase(o.get("invite_code").getAsString())) g = o;
                if (g == null) throw new Failure(ERROR_GENERAL, "Wrong invitation code");
                JsonArray members = g.getAsJsonArray("member_ids");
                if (members.size() >= g.get("limit_member_number").getAsInt()) throw new Failure(ERROR_GENERAL, "The team is full");
                members.add(me.id);
                me.groupId = g.get("id").getAsLong();
                r.add("group", group(g));
                return r;
            }
            case "group/quit_group": {
                JsonObject g = myGroup(me);
                removeMember(g, me.id);
                r.addProperty("success", true);
                r.add("user", user(me));
                return r;
            }
            case "group/delete_member": {
                JsonObject g = myGroup(me);
                if (g.get("admin_id").getAsLong() != me.id) throw new Failure(ERROR_GENERAL, "Only the team owner can remove members");
                for (long id : idList(need(p, "user_ids"))) removeMember(g, id);
                r.add("group", group(g));
                return r;
            }
            // ---- QuickBooks (not rebuilt: a connected flag completed through qbAuthComplete)
            case "quickbooks/get_auth_url":
                if (me.qbConnected) throw new Failure(ERROR_HAS_CONNECT_QB, "QuickBooks is already connected");
                r.addProperty("auth_url", baseUrl() + "qb/auth?user_id=" + me.id);
                return r;
            case "quickbooks/get_user_qb_info": {
                JsonObject qb = new JsonObject();
                if (me.qbConnected) {
                    JsonArray accounts = new JsonArray();
                    for (String[] a : new String[][]{{"35", "Checking"}, {"36", "Savings"}, {"41", "Credit card"}}) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", a[0]);
                        o.addProperty("name", a[1]);
                        accounts.add(o);
                    }
                    qb.add("bank_account", accounts);
                }
                r.add("user_qb", qb);
                return r;
            }
            case "quickbooks/get_match_categories": {
                requireQb(me);
                JsonArray data = new JsonArray();
                for (JsonObject c : categoryList(me)) {
                    if (c.has("has_deleted") && c.get("has_deleted").getAsBoolean()) continue;
                    JsonObject m = new JsonObject();
                    m.addProperty("id", "qb" + c.get("id").getAsLong());
                    m.addProperty("name", c.get("name").getAsString());
                    if (c.has("qb_mapped")) m.add("user_category", c.get("qb_mapped"));
                    data.add(m);
                }
                r.add("data", data);
                return r;
            }
            case "quickbooks/update_match_categories": {
                requireQb(me);
                for (JsonElement e : JsonParser.parseString(need(p, "qb_category_map_list")).getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    for (JsonObject c : categoryList(me)) {
                        if (("qb" + c.get("id").getAsLong()).equals(m.get("id").getAsString()) && m.has("user_category")) c.add("qb_mapped", m.get("user_category"));
                    }
                }
                r.addProperty("is_success", true);
                return r;
            }
            case "quickbooks/sync_data":
                requireQb(me);
                r.addProperty("is_success", true);
                return r;
            case "quickbooks/disconnect":
                me.qbConnected = false;
                me.qbPaymentAccount = null;
                r.add("user", user(me));
                return r;
            case "quickbooks/send_bill_by_qb":
                requireQb(me);
                if (me.qbPaymentAccount == null) throw new Failure(ERROR_QB_NO_PAYMENT_ACCOUNT, "Choose a payment account first");
                for (long id : idList(need(p, "invoice_id_list"))) ownInvoice(me, id).addProperty("is_exported", true);
                r.addProperty("is_success", true);
                return r;
            // ---- VIP (purchase verification is not rebuilt: nothing is paid unless a test says so)
            case "payment/get_prices": {
                JsonArray list = new JsonArray();
                for (String[] pr : PRICES) {
                    JsonObject o = new JsonObject();
                    o.addProperty("product_type", Integer.parseInt(pr[0]));
                    o.addProperty("payment_id", pr[1]);
                    list.add(o);
                }
                r.add("vip_prices", list);
                return r;
            }
            case "payment/verify_order": {
                String token = purchaseToken(need(p, "data"));
                boolean paid = paidPurchaseTokens.contains(token);
                int product = Integer.parseInt(need(p, "payment_product_type"));
                boolean enterprise = product == 7 || product == 9 || product == 11 || product >= 13;
                if (paid) grantVip(me, product, enterprise ? 0 : 2, 365L * 86400);
                if (paid) purchaseOwners.putIfAbsent(token, me.id);
                r.add("user", user(me));
                r.addProperty("has_paid", paid);
                return r;
            }
            case "payment/restore": {
                // A paid purchase is restored to the account that bought it (or to the caller if
                // nobody has yet), which gets a new session; an unpaid one restores nothing.
                String token = purchaseToken(need(p, "data"));
                if (!paidPurchaseTokens.contains(token)) return r;
                Account owner = users.get(purchaseOwners.computeIfAbsent(token, t -> me.id));
                if (owner == me && !isVip(me)) grantVip(me, 2, 2, 365L * 86400);
                JsonObject restored = login(owner, new LinkedHashMap<>());
                r.add("user", restored.get("user"));
                r.add("user_session", restored.get("user_session"));
                return r;
            }
            case "payment/obtain_trial": {
                if (me.everVip) throw new Failure(ERROR_GENERAL, "The trial has been used");
                long count = Long.parseLong(need(p, "period_count"));
                long days = "1".equals(need(p, "period_unit")) ? count * 30 : count;
                grantVip(me, 0, 3, days * 86400);
                r.add("user", user(me));
                return r;
            }
            default:
                throw new Failure(ERROR_GENERAL, "Unknown path " + path);
        }
    }

    // ---------------------------------------------------------------------------------------------
    /** Finishes the QuickBooks connection the way the auth page would. */
    public synchronized void qbAuthComplete(long userId) { users.get(userId).qbConnected = true; }

    /** Creates a team owned by the user, as the team purchase would; returns its invite code. */
    public synchronized String createGroup(long adminId, int limit) {
        JsonObject g = new JsonObject();
        long id = ids.incrementAndGet();
        g.addProperty("id", id);
        g.addProperty("admin_id", adminId);
        g.addProperty("invite_code", "T" + id);
        g.addProperty("limit_member_number", limit);
        g.addProperty("status", 1);
        JsonArray members = new JsonArray();
        members.add(adminId);
        g.add("member_ids", members);
        groups.put(id, g);
        users.get(adminId).groupId = id;
        return g.get("invite_code").getAsString();
    }

    /** Gives a user VIP as a verified purchase would (test use only). */
    public synchronized void grantVip(Account a, int productType, int vipType, long seconds) {
        JsonObject v = new JsonObject();
        v.addProperty("device_type", 1);
        v.addProperty("product_type", productType);
        v.addProperty("vip_type", vipType);
        v.addProperty("left_seconds", seconds);
        v.addProperty("auto_renewing", false);
        a.vip = v;
        a.everVip = true;
    }

    private Account newAccount() {
        Account a = new Account();
        a.id = ids.incrementAndGet();
        users.put(a.id, a);
        newProject(a, "My receipts");
        return a;
    }

    private JsonObject login(Account a, Map<String, String> p) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, a.id);
        if (p.get("device_id") != null) a.deviceId = a.deviceId == null ? p.get("device_id") : a.deviceId;
        JsonObject s = new JsonObject();
        s.addProperty("user_id", a.id);
        s.addProperty("access_token", token);
        s.addProperty("device_type", 1);
        s.addProperty("device_id", p.getOrDefault("device_id", ""));
        JsonObject r = new JsonObject();
        r.add("user_session", s);
        r.add("user", user(a));
        return r;
    }

    private Account session(Map<String, String> p) {
        Long id = sessions.get(p.get("access_token"));
        if (id == null || !String.valueOf(id).equals(p.get("user_id")) || !users.containsKey(id)) {
            throw new Failure(ERROR_AUTH_FAIL, "Please log in again");
        }
        return users.get(id);
    }

    private boolean codeMatches(Map<String, String> p) {
        String code = verifyCodes.get(need(p, "email").toLowerCase());
        return code != null && code.equals(need(p, "verify_code"));
    }

    /** The purchase token inside the store receipt (the purchase's original JSON) sent as data. */
    private static String purchaseToken(String data) {
        JsonObject receipt = JsonParser.parseString(data).getAsJsonObject();
        return receipt.has("purchaseToken") ? receipt.get("purchaseToken").getAsString() : "";
    }

    private static boolean isVip(Account a) { return a.vip != null && a.vip.get("left_seconds").getAsLong() > 0; }

    private JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("id", a.id);
        u.addProperty("avatar_url", a.avatarUrl);
        u.addProperty("name", a.name);
        if (a.email != null) u.addProperty("email", a.email);
        u.addProperty("sns_type", a.snsType);
        if (a.snsUid != null) u.addProperty("sns_uid", a.snsUid);
        u.addProperty("receive_email", a.receiveEmail);
        u.addProperty("is_connect_qb", a.qbConnected);
        u.addProperty("is_vip", isVip(a));
        if (a.vip != null) u.add("user_vip_info", a.vip);
        u.addProperty("left_export_email_count", a.leftExportEmailCount);
        u.addProperty("left_export_contact_count", a.leftExportContactCount);
        if (a.groupId != null && groups.containsKey(a.groupId)) u.add("group", group(groups.get(a.groupId)));
        return u;
    }

    private JsonObject simpleUser(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("id", a.id);
        u.addProperty("avatar_url", a.avatarUrl);
        u.addProperty("name", a.name);
        if (a.email != null) u.addProperty("email", a.email);
        return u;
    }

    private JsonObject group(JsonObject g) {
        JsonObject o = new JsonObject();
        Account admin = users.get(g.get("admin_id").getAsLong());
        JsonObject adminJson = simpleUser(admin);
        adminJson.addProperty("sns_type", admin.snsType);
        adminJson.addProperty("receive_email", "1");
        adminJson.addProperty("is_connect_qb", admin.qbConnected);
        adminJson.addProperty("is_vip", isVip(admin));
        o.add("admin_user", adminJson);
        JsonArray members = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("member_ids")) {
            Account m = users.get(e.getAsLong());
            if (m == null || m == admin) continue;
            JsonObject mj = simpleUser(m);
            mj.addProperty("sns_type", m.snsType);
            mj.addProperty("receive_email", "1");
            mj.addProperty("is_connect_qb", m.qbConnected);
            mj.addProperty("is_vip", isVip(m));
            members.add(mj);
        }
        o.add("member_users", members);
        o.addProperty("status", g.get("status").getAsInt());
        o.addProperty("invite_code", g.get("invite_code").getAsString());
        o.addProperty("limit_member_number", g.get("limit_member_number").getAsInt());
        return o;
    }

    private JsonObject myGroup(Account me) {
        if (me.groupId == null || !groups.containsKey(me.groupId)) throw new Failure(ERROR_GENERAL, "You are not in a team");
        return groups.get(me.groupId);
    }

    private void removeMember(JsonObject g, long id) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("member_ids")) if (e.getAsLong() != id) kept.add(e);
        g.add("member_ids", kept);
        if (users.containsKey(id)) users.get(id).groupId = null;
    }

    private JsonObject appConfig() {
        JsonObject c = new JsonObject();
        c.addProperty("server_time", now());
        c.addProperty("server_mode", serverMode);
        c.addProperty("latest_version", latestVersion);
        c.addProperty("need_update", needUpdate);
        c.addProperty("need_force_update", needForceUpdate);
        c.addProperty("vip_support_email", "vip-support@localhost");
        c.addProperty("non_vip_support_email", "support@localhost");
        c.addProperty("need_show", false);
        c.addProperty("title", "");
        c.addProperty("trial_day", 7);
        c.addProperty("invitation_reward_vip_days", 7);
        c.addProperty("per_recognize_count_to_alert_subscribe", 10);
        return c;
    }

    private JsonObject userConfig(Account a) {
        JsonObject c = new JsonObject();
        for (JsonElement e : currencies()) if (e.getAsJsonObject().get("id").getAsLong() == a.defaultCurrency) c.add("default_currency", e);
        c.addProperty("cid", a.defaultCurrency);
        if (a.qbPaymentAccount != null) c.add("qb_payment_account", a.qbPaymentAccount);
        c.addProperty("has_ever_vip", a.everVip);
        return c;
    }

    private static JsonArray currencies() {
        JsonArray list = new JsonArray();
        String[][] seed = {{"1", "USD", "1", "$", "US Dollar"}, {"2", "EUR", "0.92", "€", "Euro"}, {"3", "GBP", "0.79", "£", "British Pound"},
                {"4", "JPY", "151.2", "¥", "Japanese Yen"}, {"5", "CAD", "1.36", "$", "Canadian Dollar"}};
        for (String[] s : seed) {
            JsonObject c = new JsonObject();
            c.addProperty("id", Long.parseLong(s[0]));
            c.addProperty("name", s[1]);
            c.addProperty("rate", Double.parseDouble(s[2]));
            c.addProperty("mark", s[3]);
            c.addProperty("full_name", s[4]);
            list.add(c);
        }
        return list;
    }

    private static JsonObject category(long id, String name, boolean custom) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("is_custom", custom);
        c.addProperty("source", 0);
        c.addProperty("has_deleted", false);
        return c;
    }

    private List<JsonObject> categoryList(Account a) {
        return categories.computeIfAbsent(a.id, k -> {
            List<JsonObject> list = new ArrayList<>();
            String[] seed = {"Meals", "Travel", "Office", "Transport", "Lodging", "Other"};
            for (int i = 0; i < seed.length; i++) list.add(category(i + 1, seed[i], false));
            return list;
        });
    }

    private JsonObject categoryById(Account a, long id) {
        for (JsonObject c : categoryList(a)) if (c.get("id").getAsLong() == id) return c;
        return categoryList(a).get(0);
    }

    private JsonObject newProject(Account a, String name) {
        JsonObject o = new JsonObject();
        long id = ids.incrementAndGet();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("project_type", defaultProjectOf(a) == null ? 2 : 1);
        o.addProperty("is_archive", false);
        o.addProperty("user_id", a.id);
        projects.put(id, o);
        return o;
    }

    private JsonObject defaultProjectOf(Account a) {
        for (JsonObject o : projects.values()) if (o.get("user_id").getAsLong() == a.id && o.get("project_type").getAsInt() == 2) return o;
        return null;
    }

    private JsonObject defaultProject(Account a) {
        JsonObject o = defaultProjectOf(a);
        return o != null ? o : newProject(a, "My receipts");
    }

    private List<JsonObject> visibleProjects(Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : projects.values()) {
            boolean shared = a.groupId != null && o.has("group_id") && o.get("group_id").getAsLong() == a.groupId;
            if (o.get("user_id").getAsLong() == a.id || shared) list.add(o);
        }
        return list;
    }

    private JsonObject ownProject(Account a, Map<String, String> p) {
        JsonObject o = projects.get(Long.parseLong(need(p, "project_id")));
        if (o == null || !visibleProjects(a).contains(o)) throw new Failure(ERROR_GENERAL, "No such project");
        return o;
    }

    private List<JsonObject> projectInvoices(Account a, long projectId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : invoices.values()) {
            if (i.get("project_id").getAsLong() == projectId && i.get("saved").getAsBoolean()) list.add(i);
        }
        return list;
    }

    private List<JsonObject> ownInvoices(Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : invoices.values()) if (i.get("user_id").getAsLong() == a.id && i.get("saved").getAsBoolean()) list.add(i);
        return list;
    }

    private JsonObject ownInvoice(Account a, long id) {
        JsonObject i = invoices.get(id);
        if (i == null || (i.get("user_id").getAsLong() != a.id && !visibleProjects(a).contains(projects.get(i.get("project_id").getAsLong())))) {
            throw new Failure(ERROR_GENERAL, "No such receipt");
        }
        return i;
    }

    private JsonObject project(JsonObject o) {
        JsonObject r = o.deepCopy();
        List<JsonObject> list = projectInvoices(null, o.get("id").getAsLong());
        double total = 0, tax = 0;
        List<Long> idList = new ArrayList<>();
        boolean exported = !list.isEmpty();
        for (JsonObject i : list) {
            total += i.get("total").getAsDouble();
            tax += i.get("tax").getAsDouble();
            idList.add(i.get("id").getAsLong());
            exported &= i.has("is_exported") && i.get("is_exported").getAsBoolean();
        }
        r.addProperty("invoice_count", list.size());
        r.addProperty("total_amount", total);
        r.addProperty("tax_amount", tax);
        r.addProperty("invoice_id_list", idList.toString().replace(" ", ""));
        r.addProperty("is_exported", exported);
        r.addProperty("icon_path", "");
        return r;
    }

    /** Keeps the pixel size of an uploaded receipt picture as the image's width and height (0 when it can't be read). */
    private static void imageSize(JsonObject inv, byte[] image) {
        java.awt.image.BufferedImage b = null;
        try {
            b = image == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
        } catch (IOException e) {
            // not a picture the JDK reads
        }
        if (image != null) {
            inv.addProperty("image_width", b == null ? 0d : b.getWidth());
            inv.addProperty("image_height", b == null ? 0d : b.getHeight());
        }
    }

    private JsonObject invoice(JsonObject i) {
        Account owner = users.get(i.get("user_id").getAsLong());
        JsonObject r = new JsonObject();
        r.addProperty("id", i.get("id").getAsLong());
        r.addProperty("total", i.get("total").getAsDouble());
        r.addProperty("tax", i.get("tax").getAsDouble());
        r.addProperty("date", i.get("date").getAsLong());
        r.addProperty("created_at", i.get("created_at").getAsLong());
        r.addProperty("store_name", i.get("store_name").getAsString());
        r.addProperty("remarks", i.get("remarks").getAsString());
        r.add("project", project(projects.get(i.get("project_id").getAsLong())));
        r.add("user_category", categoryById(owner, i.get("category_id").getAsLong()));
        for (JsonElement e : currencies()) if (e.getAsJsonObject().get("id").getAsLong() == i.get("currency_id").getAsLong()) r.add("currency", e);
        if (!r.has("currency")) r.add("currency", currencies().get(0));
        r.addProperty("is_exported", i.has("is_exported") && i.get("is_exported").getAsBoolean());
        r.addProperty("export_type", 0);
        String url = i.get("image_url").getAsString();
        if (!url.isEmpty()) {
            JsonObject img = new JsonObject();
            img.addProperty("id", i.get("id").getAsLong());
            img.addProperty("url", url);
            img.addProperty("thumbnail_url", url);
            if (i.has("image_width")) { img.add("width", i.get("image_width")); img.add("height", i.get("image_height")); }
            r.add("image", img);
        }
        r.add("user", simpleUser(owner));
        return r;
    }

    /** The client's time zone, sent as whole hours off UTC. */
    private static java.time.ZoneOffset zone(Map<String, String> p) {
        return java.time.ZoneOffset.ofHours(Integer.parseInt(p.getOrDefault("time_zone", "0")));
    }

    private JsonArray totals(List<JsonObject> list, String field, java.time.ZoneOffset zone) {
        // One total per month, newest first, keyed by the first second of the month in the client's zone.
        Map<Long, double[]> months = new LinkedHashMap<>();
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
        for (JsonObject i : sorted) {
            java.time.ZonedDateTime t = java.time.Instant.ofEpochSecond(i.get(field).getAsLong()).atZone(zone);
            long key = t.withDayOfMonth(1).toLocalDate().atStartOfDay(zone).toEpochSecond();
            double[] sum = months.computeIfAbsent(key, k -> new double[2]);
            sum[0] += i.get("total").getAsDouble();
            sum[1] += i.get("tax").getAsDouble();
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, double[]> e : months.entrySet()) out.add(totalAmount(e.getKey(), e.getValue()[0], e.getValue()[1]));
        return out;
    }

    private static JsonObject totalAmount(long date, double amount, double tax) {
        JsonObject t = new JsonObject();
        t.addProperty("date", date);
        t.addProperty("amount", amount);
        t.addProperty("tax_amount", tax);
        return t;
    }

    private JsonObject contactLists(Account me) {
        JsonArray active = new JsonArray(), passive = new JsonArray();
        for (JsonObject c : contacts.values()) {
            if (c.get("owner_id").getAsLong() == me.id) active.add(contact(c, users.get(c.get("friend_id").getAsLong())));
            else if (c.get("friend_id").getAsLong() == me.id) passive.add(contact(c, users.get(c.get("owner_id").getAsLong())));
        }
        JsonObject r = new JsonObject();
        r.add("active_contacts", active);
        r.add("passive_contacts", passive);
        return r;
    }

    private JsonObject contact(JsonObject c, Account other) {
        JsonObject o = new JsonObject();
        o.addProperty("contact_id", c.get("contact_id").getAsLong());
        o.addProperty("friend_name", c.get("friend_name").getAsString());
        o.addProperty("own_name", c.get("own_name").getAsString());
        o.addProperty("status", c.get("status").getAsInt());
        o.add("friend", simpleUser(other));
        return o;
    }

    private void requireQb(Account me) {
        if (!me.qbConnected) throw new Failure(ERROR_GENERAL, "QuickBooks is not connected");
    }

    private static JsonObject mail(String to, String cc, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        if (cc != null) m.addProperty("cc", cc);
        m.addProperty("content", content);
        return m;
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static boolean bool(String v) { return "1".equals(v) || "true".equalsIgnoreCase(v); }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) throw new Failure(ERROR_GENERAL, key + " is required");
        return v;
    }

    private static List<Long> idList(String json) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) out.add(e.getAsLong());
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) files.put(name, bytes);
            else params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** Runs the server on its own: java standin.server.StandInServer [port]. */
    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("stand-in server at " + s.baseUrl());
    }
}
