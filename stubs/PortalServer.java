/*
 * Stand-in for the platform's sign-in and billing portal (the real server is not available here).
 * Answers the SDK's /tpf/i/*.action requests from in-memory state and serves plain HTML pages that
 * call the SDK's JavaScript bridge "sdk". Billing answers unpaid unless a test's own call on this
 * object sets it.
 *
 * Run: java stubs/PortalServer.java [port]   (default 8080)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PortalServer {
    private static final long THIRTY_DAYS = 30L * 24 * 60 * 60 * 1000;
    private static final String PREFIX = "/tpf/i/";
    private static final String[] CARRIED = {"token", "serial", "productId", "productName", "price", "count",
            "orderID", "fee", "desc", "queryType", "bundleId", "flag", "extra", "username", "password",
            "appID", "authToken"};

    private record Paid(String account, String label) {}

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final long startStamp = System.currentTimeMillis();
    private final Random random = new Random();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();        // token -> account
    private final Map<String, String> devices = new ConcurrentHashMap<>();       // authToken -> account last signed in on the device
    private final Map<String, Paid> paidOrders = new ConcurrentHashMap<>();      // serial -> who paid
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();      // phone -> last code
    private final Map<String, List<String>> accountBundles = new ConcurrentHashMap<>();
    private final List<String[]> gifts = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> recordData = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> activeRecord = new CopyOnWriteArrayList<>();
    private final Map<String, String> bundles = new LinkedHashMap<>();          // fixed after construction
    private final List<String[]> skus = new ArrayList<>();                       // fixed after construction

    private int balance;
    private boolean subscribed;
    private boolean paymentsAllowed;
    private int updateVersion;
    private String updateUrl;
    private boolean updateMandatory;

    public PortalServer(int port) throws IOException {
        bundles.put("b1", "Starter bundle");
        bundles.put("b2", "Gold bundle");
        skus.add(new String[] {"coin100", "100 coins", "1.00"});
        skus.add(new String[] {"coin500", "500 coins", "4.50"});
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public PortalServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PortalServer s = new PortalServer(port).start();
        System.out.println("PortalServer on 127.0.0.1:" + s.port());
    }

    // ---- test controls ----

    public void setOrderPaid(String serial) { paidOrders.put(serial, new Paid("", "")); }
    public synchronized void setBalance(int coins) { balance = coins; }
    public synchronized void setSubscribed(boolean on) { subscribed = on; }
    public synchronized void setPaymentsAllowed(boolean on) { paymentsAllowed = on; }

    public synchronized void offerUpdate(int versionCode, String url, boolean mandatory) {
        updateVersion = versionCode;
        updateUrl = url;
        updateMandatory = mandatory;
    }

    public void addGift(String id, String name) { gifts.add(new String[] {id, name}); }
    public String smsCode(String phone) { return phone == null ? null : smsCodes.get(phone); }
    public List<Map<String, String>> recordDataPosts() { return new ArrayList<>(recordData); }
    public List<Map<String, String>> activeRecordPosts() { return new ArrayList<>(activeRecord); }

    private synchronized boolean subscribed() { return subscribed; }
    private synchronized boolean paymentsAllowed() { return paymentsAllowed; }
    private synchronized int balance() { return balance; }
    private synchronized void addBalance(int coins) { balance += coins; }

    private synchronized String appFile(String versionCode) {
        if (updateUrl == null || toInt(versionCode) >= updateVersion) { return ""; }
        return "<appFile>" + el("url", updateUrl) + el("patchURL", "") + el("size", "1024")
                + el("patchSize", "0") + el("mandatoryUpdate", String.valueOf(updateMandatory))
                + el("versionCode", String.valueOf(updateVersion)) + "</appFile>";
    }

    private String issueToken(String account, String authToken) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        devices.put(authToken == null ? "" : authToken, account);
        return token;
    }

    private String accountOf(String token) { return token == null ? null : tokens.get(token); }

    private void markPaid(String serial, String account, String label) {
        paidOrders.put(serial, new Paid(account == null ? "" : account, label));
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX) || !path.endsWith(".action")) {
                send(ex, 404, "text/plain; charset=utf-8", "not found\n");
                return;
            }
            String name = path.substring(PREFIX.length(), path.length() - ".action".length());
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            if (post) { p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), UTF_8))); }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) { host = "127.0.0.1:" + port(); }
            String html = page(name, p, post);
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html);
                return;
            }
            String xml = api(name, p, host);
            if (xml == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found\n");
            } else {
                send(ex, 200, "text/xml; charset=utf-8", xml);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", "error: " + e + "\n");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) { return m; }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) { continue; }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return m;
    }

    // ---- XML API ----

    private static String[] required(String name) {
        return switch (name) {
            case "init", "authSubExt", "queryAuthSubExt", "authSub" -> new String[] {"appID", "authToken"};
            case "autoLogin" -> new String[] {"account", "authToken"};
            case "guestLogin" -> new String[] {"authToken"};
            case "getOrder" -> new String[] {"serial"};
            case "queryBundle", "querySkuDetail" -> new String[] {"appID"};
            case "sendSms" -> new String[] {"phone"};
            case "directPay" -> new String[] {"serial", "phone", "code"};
            case "checkVersion", "getGameCoinBalance", "getSubBundle", "getSubGiftList",
                    "recordData", "activeRecord" -> new String[0];
            default -> null;
        };
    }

    private String api(String name, Map<String, String> p, String host) {
        String[] req = required(name);
        if (req == null) { return null; }
        for (String r : req) {
            if (p.getOrDefault(r, "").isEmpty()) { return result(1, "missing parameter " + r, 0, "", ""); }
        }
        StringBuilder x = new StringBuilder();
        int code = 0;
        String desc = "ok";
        String account = accountOf(p.get("token"));
        switch (name) {
            case "init" -> x.append(el("smsCode", "10690000")).append(el("queryIntervals", "300"))
                    .append(el("maxQueryInterVal", "3600")).append(el("gstorePackageName", "com.android.vending"))
                    .append(el("tracePeriod", "30")).append(el("adTimeStamp", String.valueOf(startStamp)))
                    .append(appFile(p.get("versionCode")));
            case "checkVersion" -> x.append(appFile(p.get("versionCode")));
            case "autoLogin" -> x.append(el("token", issueToken(p.get("account"), p.get("authToken")))).append(el("expires", "2"));
            case "guestLogin" -> {
                String guest = p.getOrDefault("account", "");
                if (guest.isEmpty()) { guest = "guest_" + String.format("%08x", random.nextInt()); }
                x.append(el("token", issueToken(guest, p.get("authToken")))).append(el("expires", "2"))
                        .append(el("loginType", "guest")).append(el("account", guest));
            }
            case "getOrder" -> {
                String serial = p.get("serial");
                x.append("<orderInfo>").append(el("serial", serial))
                        .append(el("orderStatus", paidOrders.containsKey(serial) ? "1" : "0")).append("</orderInfo>");
            }
            case "getGameCoinBalance", "getSubBundle", "getSubGiftList" -> {
                if (account == null) {
                    code = 2;
                    desc = "not signed in";
                } else if (name.equals("getGameCoinBalance")) {
                    x.append(el("gameCoinBalance", String.valueOf(balance())));
                } else if (name.equals("getSubBundle")) {
                    for (String id : accountBundles.getOrDefault(account, List.of())) {
                        x.append("<myBundleInfo>").append(el("id", id))
                                .append(el("name", bundles.getOrDefault(id, id))).append("</myBundleInfo>");
                    }
                } else {
                    for (String[] g : gifts) {
                        x.append("<myGiftInfo>").append(el("id", g[0])).append(el("name", g[1])).append("</myGiftInfo>");
                    }
                }
            }
            case "authSubExt", "queryAuthSubExt" -> {
                if (subscribed()) {
                    desc = String.valueOf(System.currentTimeMillis() + THIRTY_DAYS);
                } else {
                    code = 9905;
                    desc = "http://" + host + PREFIX + "authSubPage.action?appID=" + enc(p.get("appID"))
                            + "&authToken=" + enc(p.get("authToken"));
                }
            }
            case "authSub" -> {
                if (!subscribed()) {
                    code = 2608;
                    desc = "no subscription";
                }
            }
            case "queryBundle" -> {
                for (Map.Entry<String, String> b : bundles.entrySet()) {
                    x.append("<bundleInfo>").append(el("id", b.getKey())).append(el("name", b.getValue()))
                            .append("</bundleInfo>");
                }
            }
            case "querySkuDetail" -> {
                x.append(el("total", String.valueOf(skus.size())));
                for (String[] s : skus) {
                    x.append("<skuDetailList>").append(el("productId", s[0])).append(el("name", s[1]))
                            .append(el("price", s[2])).append("</skuDetailList>");
                }
            }
            case "sendSms" -> {
                smsCodes.put(p.get("phone"), String.format("%06d", random.nextInt(1_000_000)));
                x.append(el("phone", p.get("phone")));
            }
            case "directPay" -> {
                if (!p.get("code").equals(smsCodes.get(p.get("phone")))) {
                    code = 3;
                    desc = "wrong code";
                } else if (!paymentsAllowed()) {
                    code = 20505;
                    desc = "payment refused";
                } else {
                    markPaid(p.get("serial"), account, "direct payment");
                    desc = "paid";
                    x.append(el("serial", p.get("serial")));
                }
            }
            case "recordData" -> recordData.add(Collections.unmodifiableMap(new LinkedHashMap<>(p)));
            case "activeRecord" -> activeRecord.add(Collections.unmodifiableMap(new LinkedHashMap<>(p)));
            default -> { }
        }
        return result(0, "ok", code, desc, x.toString());
    }

    private static String result(int resultCode, String resultDesc, int operCode, String operDesc, String more) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Result>" + el("ResultCode", String.valueOf(resultCode))
                + el("ResultDesc", resultDesc) + el("operResultCode", String.valueOf(operCode))
                + el("operDesc", operDesc) + more + "</Result>\n";
    }

    // ---- HTML pages ----

    private String page(String name, Map<String, String> p, boolean post) {
        String serial = p.getOrDefault("serial", "");
        if (post && "login".equals(p.get("step"))) {
            if (empty(p.get("account")) || empty(p.get("password"))) {
                return loginForm(name, p, "Enter account and password", true);
            }
            Map<String, String> q = new LinkedHashMap<>(p);
            q.put("token", issueToken(p.get("account"), p.get("authToken")));
            q.remove("password");
            String script = "sdk.innerLoginSuccess(" + js(q.get("token")) + "," + js("2") + ");";
            return name.equals("subbundle") ? bundleForm(q, script) : payForm(name, q, script);
        }
        switch (name) {
            case "loginPage": {
                if (!post) { return loginForm(name, p, null, false); }
                if (empty(p.get("account")) || empty(p.get("password"))) {
                    return loginForm(name, p, "Enter account and password", false);
                }
                return bridge(success(issueToken(p.get("account"), p.get("authToken")), "2", 0));
            }
            case "pay":
            case "payasyn": {
                if (!post) {
                    return accountOf(p.get("token")) == null ? loginForm(name, p, null, true) : payForm(name, p, null);
                }
                if (!paymentsAllowed()) { return bridge(success(serial, "", 20505)); }
                markPaid(serial, accountOf(p.get("token")),
                        p.getOrDefault("productName", "") + " x" + p.getOrDefault("count", "1"));
                return bridge(success(serial, "", 0));
            }
            case "buyGameCoin": {
                String orderID = p.getOrDefault("orderID", "");
                if (!post) {
                    return form(name, "Buy game coins", p, "<p>" + esc(p.getOrDefault("desc", "")) + "</p><p>Coins: "
                            + esc(p.getOrDefault("fee", "")) + "</p>", "Buy", null);
                }
                // The coin purchase has no result call: the page closes and the game asks for the order.
                if (!paymentsAllowed()) { return html("Payment refused", "<p>Payment refused</p>", "sdk.close();"); }
                addBalance(toInt(p.get("fee")));
                markPaid(orderID, accountOf(p.get("token")), p.getOrDefault("fee", "") + " coins");
                return html("Paid", "<p>Paid</p>", "sdk.close();");
            }
            case "recharge": {
                if (!post) {
                    return form(name, "Recharge", p, "<p>Balance: " + balance() + "</p>"
                            + "<p>Amount: <input name=\"amount\" value=\"\"></p>", "Recharge", null);
                }
                if (!paymentsAllowed()) { return bridge(success("", "", 20505)); }
                addBalance(toInt(p.get("amount")));
                return bridge(success("", "", 0));
            }
            case "queryConsumption": {
                String account = accountOf(p.get("token"));
                StringBuilder b = new StringBuilder("<h1>Purchases</h1><ul>");
                int n = 0;
                for (Map.Entry<String, Paid> e : paidOrders.entrySet()) {
                    if (account != null && account.equals(e.getValue().account())) {
                        b.append("<li>").append(esc(e.getKey())).append(" ").append(esc(e.getValue().label())).append("</li>");
                        n++;
                    }
                }
                b.append("</ul>");
                return html("Purchases", n == 0 ? "<h1>Purchases</h1><p>No records</p>" : b.toString(), null);
            }
            case "subbundle": {
                String account = devices.get(p.getOrDefault("authToken", ""));
                if (!empty(p.get("bundleId")) && account == null) { return loginForm(name, p, null, true); }
                if (!post) { return bundleForm(p, null); }
                String script = "";
                if (!empty(p.get("username")) && !empty(p.get("password"))) {
                    account = p.get("username");
                    script = "sdk.innerLoginSuccess(" + js(issueToken(account, p.get("authToken"))) + "," + js("2") + ");";
                }
                if (!subscribed()) { return bridge(script + success("", "", 2608)); }
                String bundleId = p.getOrDefault("bundleId", "");
                if (!bundleId.isEmpty() && account != null) {
                    accountBundles.computeIfAbsent(account, k -> new CopyOnWriteArrayList<>()).add(bundleId);
                }
                return bridge(script + success("", "", 0));
            }
            case "subapplication": {
                if (!post) { return form(name, "Subscribe", p, "", "Subscribe", null); }
                return bridge(success("", "", subscribed() ? 0 : 2608));
            }
            case "authSubPage": {
                if (!post) { return form(name, "Subscribe", p, "", "Subscribe", null); }
                if (!subscribed()) {
                    return html("Subscription refused", "<p>Subscription refused</p>", "sdk.close();");
                }
                return bridge(success("", String.valueOf(System.currentTimeMillis() + THIRTY_DAYS), 0));
            }
            default:
                return null;
        }
    }

    private String payForm(String name, Map<String, String> p, String script) {
        String body = "<p>Product: " + esc(p.getOrDefault("productName", "")) + "</p><p>Price: "
                + esc(p.getOrDefault("price", "")) + "</p><p>Count: " + esc(p.getOrDefault("count", "")) + "</p>";
        return form(name, "Pay", p, body, "Pay", script);
    }

    private String bundleForm(Map<String, String> p, String script) {
        return form("subbundle", "Subscribe to bundle", p, "<p>Bundle: "
                + esc(bundles.getOrDefault(p.getOrDefault("bundleId", ""), "")) + "</p>", "Subscribe", script);
    }

    private static String loginForm(String name, Map<String, String> p, String message, boolean step) {
        String fields = (message == null ? "" : "<p>" + esc(message) + "</p>")
                + (step ? "<input type=\"hidden\" name=\"step\" value=\"login\">" : "")
                + "<p>Account: <input name=\"account\" value=\"\"></p>"
                + "<p>Password: <input type=\"password\" name=\"password\" value=\"\"></p>";
        return form(name, "Sign in", p, fields, "Sign in", null);
    }

    private static String form(String name, String title, Map<String, String> p, String fields, String button,
                               String script) {
        StringBuilder b = new StringBuilder("<h1>").append(esc(title)).append("</h1>\n");
        b.append("<form method=\"post\" action=\"").append(name).append(".action\">\n");
        boolean hasPassword = fields.contains("name=\"password\"");
        for (String k : CARRIED) {
            String v = p.get(k);
            if (v != null && !(hasPassword && (k.equals("password") || k.equals("username")))) {
                b.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(v)).append("\">\n");
            }
        }
        b.append(fields).append("\n<p><button type=\"submit\">").append(esc(button)).append("</button></p>\n</form>");
        return html(title, b.toString(), script);
    }

    private static String bridge(String script) { return html("Done", "<p>Done</p>", script); }

    private static String success(String session, String expires, int code) {
        return "sdk.operationSuccess(" + js(session) + "," + js(expires) + "," + code + ");";
    }

    private static String html(String title, String body, String script) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>\n"
                + body + "\n<p><button type=\"button\" onclick=\"sdk.close()\">Close</button></p>\n"
                + (script == null ? "" : "<script>" + script + "</script>\n") + "</body></html>\n";
    }

    // ---- small helpers ----

    private static String el(String name, String text) { return "<" + name + ">" + esc(text) + "</" + name + ">"; }

    private static String esc(String s) {
        if (s == null) { return ""; }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String js(String s) {
        String v = s == null ? "" : s;
        return "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\u003c")
                .replace("\n", "\\n").replace("\r", "\\r") + "\"";
    }

    private static String enc(String s) { return URLEncoder.encode(s == null ? "" : s, UTF_8); }
    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
