/*
 * Answers every request on a single context by switching on the method plus the path, with a
 * second pass for paths that carry ids. Each route runs under a lock on the server object, so
 * requests and the synchronized test hooks never interleave. All state is in memory and shared:
 * users in registration order, token maps for sessions, password resets and pending two-step
 * operations, a code outbox, uploaded files and one id counter. Protected operations take two
 * calls: valid checks the data and names the second factor, then invoke checks that factor and
 * calls execute. Business errors travel as Fail exceptions, which handle turns into the status and
 * JSON body.
 */
package com.dratelor.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Test-side stand-in for the exchange's HTTP API (GrabMealService, UpLogService, BannerService),
 * served at the root on 127.0.0.1 with the JDK's HttpServer. Users, sessions, security settings,
 * verification codes, two-step operations, wallets, fiat orders, invites and missions live here;
 * trading and market data are in {@link Exchange}. Codes that a real server would send by SMS or
 * mail go to an outbox that tests read with {@link #lastCode(String)}.
 */
public final class ApiServer {

    /** A business error answered as a non-2xx JSON body {code, msg}. */
    static final class Fail extends RuntimeException {
        /**
         * HTTP status sent for this failure, such as 400, 401 or 404; code is the string placed in
         * the body's code field.
         */
        final int status;
        final String code;

        Fail(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * One account. fid comes from the shared nextId counter, password and fundPwd hold SHA-256
     * hex, and histories, withdrawals, fiatOrders and rewards are kept newest first because
     * entries are inserted at index 0.
     */
    static final class User {
        int fid;
        String loginName, password, phone, areacode, email, fundPwd, googleKey, pendingGoogleKey;
        String pendingEmail, nationality = "CN", residence, address, realName, idNo, recommendCode;
        /**
         * activated starts true; only a mail registration sets it false, until GET users/activate
         * accepts the mailed code.
         */
        boolean phoneBound, mailBound, activated = true;
        /**
         * realCheck is 0 until the identity route sets 1, then reviewIdentity sets 2 (passed) or 3
         * (failed); level becomes 1 after personal and at least 2 after a passed review;
         * payInterval 0, 1 or 2 is read by valid; inviter is the inviting user's fid, or 0 for
         * none.
         */
        int idType, level, realCheck, payInterval, inviter;
        /**
         * Times are epoch ms; fundPwdOkAt is when invoke last accepted the fund password for an
         * order, which opens the two-hour window for payInterval 1.
         */
        long created, lastLogin, fundPwdOkAt;
        final List<Integer> favourites = new ArrayList<>();
        final List<Map<String, Object>> banks = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> histories = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> fiatOrders = new ArrayList<>();
        final List<Map<String, Object>> rewards = new ArrayList<>();
        /**
         * Per coin id, the activity account as {available, cumulative}, created on first use by
         * activity().
         */
        final Map<Integer, BigDecimal[]> activity = new HashMap<>();
        /**
         * Mission ids already paid by settleMissions, so each mission pays a user once.
         */
        final Set<Integer> missionsPaid = new HashSet<>();
    }

    /** A protected operation waiting for its second factor (authverify/valid → invoke). */
    private static final class Pending {
        /**
         * The user who started the operation; invoke refuses the token for anyone else.
         */
        User user;
        /**
         * Business type as rewritten by valid, so it can be AddGoogle or DeleteGoogle instead of
         * what the client sent.
         */
        String type;
        /**
         * Parsed businessData that execute reads once the second factor passes.
         */
        JsonObject data;
    }

    /**
     * serializeNulls keeps null fields such as femail in the JSON instead of dropping them;
     * disableHtmlEscaping keeps characters such as = and & literal in links and otpauth strings.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Shared by verification codes, tokens and Google secrets.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The routes read coins, pairs, orders, fills and balances from this object and change
     * balances through it.
     */
    final Exchange ex;
    /**
     * JSON configuration; publishRelease writes into its version object, so it changes at runtime.
     */
    private final JsonObject seed;
    private final HttpServer http;
    private final List<User> users = new ArrayList<>();
    /**
     * Session token to user. Only logout and a password reset remove entries, so tokens do not
     * expire on a timer.
     */
    private final Map<String, User> sessions = new HashMap<>();
    /**
     * One-time tokens from passwordResetAuth, removed when passwordReset uses them.
     */
    private final Map<String, User> resetTokens = new HashMap<>();
    /**
     * Token from valid to the operation waiting for its second factor; removed only after invoke
     * accepts that factor.
     */
    private final Map<String, Pending> pendings = new HashMap<>();
    /**
     * Entries are {to, type, code}, newest last; checkCode removes an entry when its code is
     * accepted.
     */
    private final List<String[]> outbox = new ArrayList<>();
    /**
     * Uploaded file bytes; the list index is the id in the files/<index> url.
     */
    private final List<byte[]> files = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    /**
     * APK bytes from publishRelease; null until then, so the release url is not served before a
     * release.
     */
    private byte[] releaseApk;
    /**
     * Path to the last "Accept-Language language" text, as language(path) returns it.
     */
    private final Map<String, String> languages = new HashMap<>();
    /**
     * One counter for user fids and the ids of bank cards, withdrawal addresses and fiat orders,
     * so no two ids of any kind repeat.
     */
    private int nextId = 10001;
    /**
     * Base url ending in a slash, prefixed to every relative link in replies.
     */
    private String base;

    ApiServer(JsonObject seed, int port) throws IOException {
        this.seed = seed;
        ex = new Exchange(seed);
        // Port 0 lets the system pick a free port; backlog 0 means the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // Threads are pooled, but handle runs each route under the server lock, so routes still
        // run one at a time.
        http.setExecutor(Executors.newCachedThreadPool());
        // Built from the bound port, so it is correct even when port 0 was passed.
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // Runs after ex exists because it credits balances and places orders; the book is filled
        // before start() serves anything.
        seedHouse();
    }

    void start() {
        http.start();
    }

    void stop() {
        // stop(0) closes at once without waiting for exchanges; shutdownNow then ends the pool
        // created in the constructor.
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    // ---- hooks for tests (what the chain, the mail/SMS gateway and the back office do) ----

    /** The last verification code or activation code sent to a phone number or mail address. */
    public synchronized String lastCode(String to) {
        // Newest first, so after a resend the latest code comes back; codes already removed by
        // checkCode are no longer found, and null means nothing is left for that address.
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(to)) {
                return outbox.get(i)[2];
            }
        }
        return null;
    }

    /** "Accept-Language language" (the header and the query parameter) of the last request to a path. */
    public synchronized String language(String path) {
        // Both parts come from handle, so a missing header or parameter shows as "null"; null
        // overall when the path was never requested.
        return languages.get(path);
    }

    /** An on-chain deposit reaching the user's wallet account. */
    public synchronized void deposit(String loginName, int coinId, BigDecimal amount) {
        User u = byName(loginName);
        // Goes to the WALLET account, then a DEPOSIT history row is added, which also completes
        // the DEPOSIT mission.
        ex.credit(u.fid, Exchange.WALLET, coinId, amount);
        history(u, coinId, "DEPOSIT", amount);
    }

    /** Back office: identity documents reviewed (frealischeck 2 passed, 3 failed). */
    public synchronized void reviewIdentity(String loginName, boolean passed) {
        User u = byName(loginName);
        u.realCheck = passed ? 2 : 3;
        if (passed) {
            // The level only rises: a user above 2 keeps their level.
            u.level = Math.max(u.level, 2);
        }
    }

    /** Back office: the payment of a fiat buy order arrived; CNYT is credited to the wallet. */
    public synchronized void confirmFiatPayment(int orderId) {
        for (User u : users) {
            for (Map<String, Object> o : u.fiatOrders) {
                // Only buy orders (orderType 1) with this id are paid; the whole order amount is
                // credited in the order's coin and recorded as a DEPOSIT.
                if (((Integer) o.get("id")) == orderId && (Integer) o.get("orderType") == 1) {
                    o.put("status", 1);
                    ex.credit(u.fid, Exchange.WALLET, (Integer) o.get("coinId"), (BigDecimal) o.get("amount"));
                    history(u, (Integer) o.get("coinId"), "DEPOSIT", (BigDecimal) o.get("amount"));
                }
            }
        }
    }

    /** Another trader (the market maker's account) takes the best ask (side 1) or the best bid (-1). */
    public synchronized void marketTrade(int contractId, int side, BigDecimal qty) {
        Exchange.Pair p = ex.pair(contractId);
        // Uses the house account from the seed; side 1 buys at the best ask's price and -1 sells
        // at the best bid's, so the order meets the top of the book, and an empty side throws from
        // get(0).
        ex.place(byName(seed.getAsJsonObject("house").get("loginName").getAsString()).fid, contractId, side,
                (side == 1 ? p.asks : p.bids).get(0).price, qty);
    }

    /** Back office: publishes an app release; queryVersion announces it and its url serves the file. */
    public synchronized void publishRelease(String version, int isforce, String content, byte[] apk) {
        // Writes into the seed, which queryVersion copies on each request; the url stays the
        // seed's, and routeWithPath serves releaseApk when a GET hits that url path.
        JsonObject v = seed.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("isforce", isforce);
        v.addProperty("content", content);
        releaseApk = apk;
    }

    /** RFC 6238 code (30 s steps, 6 digits) of a base32 secret, as an authenticator app shows it. */
    public static String totp(String secret, long timeMillis) {
        try {
            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
            ByteArrayOutputStream key = new ByteArrayOutputStream();
            int buffer = 0, bits = 0;
            // Base32 decode: each character adds 5 bits to buffer, and whenever 8 or more are
            // pending the top 8 are written as a byte, so a 16-character secret gives 80 bits, a
            // 10-byte key.
            for (char c : secret.toUpperCase().toCharArray()) {
                buffer = (buffer << 5) | alphabet.indexOf(c);
                bits += 5;
                if (bits >= 8) {
                    key.write((buffer >> (bits - 8)) & 0xff);
                    bits -= 8;
                }
            }
            // Number of the 30-second step, e.g. 59,999 ms gives 1 and 60,000 ms gives 2.
            long counter = timeMillis / 30000;
            byte[] msg = new byte[8];
            // The step number as an 8-byte big-endian message, lowest byte last.
            for (int i = 7; i >= 0; i--, counter >>= 8) {
                msg[i] = (byte) counter;
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.toByteArray(), "HmacSHA1"));
            byte[] h = mac.doFinal(msg);
            // Low 4 bits of the last HMAC byte pick an offset 0..15; the 4 bytes from there, top
            // bit masked, form a 31-bit number whose last 6 digits are returned with leading
            // zeros, e.g. 12345 becomes "012345".
            int off = h[h.length - 1] & 0xf;
            int bin = ((h[off] & 0x7f) << 24) | ((h[off + 1] & 0xff) << 16) | ((h[off + 2] & 0xff) << 8) | (h[off + 3] & 0xff);
            return String.format("%06d", bin % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- plumbing ----

    static Map<String, Object> m(Object... kv) {
        // Keys and values alternate; LinkedHashMap keeps argument order, so JSON fields come out
        // in that order, and m() with no arguments is an empty object.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object result) {
        // Success envelope used by most routes; code is the string "200", not a number.
        return m("code", "200", "msg", "success", "hasError", false, "result", result);
    }

    /**
     * One parsed request: path without leading slashes or query, seg its parts split on "/", q the
     * decoded query, raw the body bytes, body its JSON if it parsed, user from the token.
     */
    private static final class Req {
        String method, path;
        String[] seg;
        final Map<String, String> q = new HashMap<>();
        byte[] raw;
        JsonElement body;
        User user;
        String token;

        JsonObject obj() {
            // Never null, so routes can read missing keys without checks.
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String s(String key) {
            // Missing or JSON-null keys read as "".
            return str(obj(), key);
        }

        int qi(String key, int def) {
            String v = q.get(key);
            // Parsed through Double so "3.0" gives 3; missing or empty gives def, and other text
            // throws NumberFormatException, answered 500.
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // Objects and arrays come back as their JSON text; numbers come back as their string form.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static BigDecimal dec(JsonObject o, String key) {
        try {
            // Trimmed first; an empty or non-numeric value becomes a 400 Fail instead of a 500.
            return new BigDecimal(str(o, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "40000001", "bad number: " + key);
        }
    }

    private void handle(HttpExchange h) throws IOException {
        Req r = new Req();
        int status = 200;
        Object reply;
        try {
            r.method = h.getRequestMethod();
            // The raw path keeps segments encoded; stripping leading slashes makes "/login" and
            // "login" route alike.
            r.path = h.getRequestURI().getRawPath().replaceAll("^/+", "");
            r.seg = r.path.split("/");
            String query = h.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    // Pairs without "=" or with an empty name are dropped; a repeated name keeps
                    // its last value.
                    if (i > 0) {
                        r.q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    }
                }
            }
            r.raw = readAll(h.getRequestBody());
            String ct = String.valueOf(h.getRequestHeaders().getFirst("Content-Type"));
            // Multipart bodies are left to multipartFile; a body that does not parse leaves body
            // null while raw still holds it, which gateway relies on for its form.
            if (r.raw.length > 0 && !ct.startsWith("multipart")) {
                try {
                    r.body = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    r.body = null;
                }
            }
            r.token = h.getRequestHeaders().getFirst("authorization");
            // All state is read and written under this lock, the same monitor the synchronized
            // hooks use.
            synchronized (this) {
                // Recorded before routing, so failed requests are recorded too.
                languages.put(r.path, h.getRequestHeaders().getFirst("Accept-Language") + " " + r.q.get("language"));
                if (r.token != null && !r.token.isEmpty()) {
                    // an expired token is refused (401) only by the routes that need a user
                    r.user = sessions.get(r.token);
                }
                reply = route(r);
            }
        } catch (Fail f) {
            status = f.status;
            reply = m("code", f.code, "msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = m("code", "500", "msg", String.valueOf(e));
        }
        byte[] out;
        String type = "application/json; charset=UTF-8";
        if (reply instanceof byte[]) {
            out = (byte[]) reply;
            // PNG data has 'P' as its second byte; all other bytes, including uploads and the
            // release APK, are labelled image/jpeg.
            type = out.length > 3 && out[1] == 'P' ? "image/png" : "image/jpeg";
        } else if (reply instanceof String) {
            out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            // Strings are HTML pages.
            type = "text/html; charset=UTF-8";
        } else {
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        h.getResponseHeaders().set("Content-Type", type);
        // The length is known up front, so the response is sent with a fixed length.
        h.sendResponseHeaders(status, out.length);
        try (OutputStream os = h.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static User need(Req r) {
        if (r.user == null) {
            // 401 covers both no token and a token that is not in sessions.
            throw new Fail(401, "401", "please log in");
        }
        return r.user;
    }

    private User byName(String loginName) {
        for (User u : users) {
            // Phone numbers match exactly, login names and mail addresses ignoring case; the first
            // match in registration order wins.
            if (loginName.equalsIgnoreCase(u.loginName) || loginName.equals(u.phone) || loginName.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        throw new Fail(400, "40002002", "user not found");
    }

    private User findByName(String loginName) {
        try {
            return byName(loginName);
        } catch (Fail f) {
            return null;
        }
    }

    /**
     * Digits may start with 0, so codes are kept as strings of exactly n characters.
     */
    private static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Two hex characters per byte, e.g. 24 bytes give a 48-character session token.
     */
    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private void send(String to, String type) {
        if (to == null || to.isEmpty()) {
            throw new Fail(400, "40001001", "no phone number or mail address");
        }
        // A new code does not replace older ones in the outbox; checkCode only honours the newest
        // entry for the address.
        String code = randomDigits(6);
        outbox.add(new String[]{to, type, code});
        System.out.println("[stub server] code for " + to + " (" + type + "): " + code);
    }

    /** Checks a code sent to `to`; type is checked when given. A code is used once. */
    private void checkCode(String to, String type, String code) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            String[] o = outbox.get(i);
            // The newest entry for the address, and for the type when one is given, decides: a
            // wrong code stops the search, so once codes A then B are sent to a phone, A always
            // fails and B works once.
            if (o[0].equals(to) && (type == null || type.isEmpty() || type.equals(o[1]))) {
                if (o[2].equals(code)) {
                    outbox.remove(i);
                    return;
                }
                break;
            }
        }
        throw new Fail(400, "40001002", "wrong verification code");
    }

    private static void human(Req r) {
        // The check passes when afsRequest is absent; only a present one with an empty sessionId
        // fails.
        JsonObject afs = r.obj().has("afsRequest") ? r.obj().getAsJsonObject("afsRequest") : null;
        if (afs != null && str(afs, "sessionId").isEmpty()) {
            throw new Fail(400, "40001003", "human check failed");
        }
    }

    private void history(User u, int coinId, String type, BigDecimal amount) {
        // Inserted at index 0 so histories read newest first; createdTime is a Long in ms, which
        // the histories route casts back.
        u.histories.add(0, m("coinId", coinId, "type", type, "amount", Exchange.n(amount), "createdTime", System.currentTimeMillis()));
    }

    private static Map<String, Object> page(List<?> all, int page, int size) {
        // A page below 1 becomes 1 and a size of 0 or less becomes 10. With 25 items, page 3 size
        // 10 gives items 20..24, isLastPage true and nextPage 3; page 5 gives an empty list, still
        // last.
        page = Math.max(page, 1);
        size = size <= 0 ? 10 : size;
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        boolean last = to >= all.size();
        // The sublist is copied so the reply does not hold a view of the caller's list.
        return m("list", new ArrayList<>(all.subList(from, to)), "nextPage", last ? page : page + 1,
                "isLastPage", last, "hasNextPage", !last, "total", all.size());
    }

    private String url(String path) {
        // Absolute http or https links and empty paths pass through; others get base, e.g.
        // "banner/a.png" becomes base + "banner/a.png".
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private JsonObject coin(int coinId) {
        JsonObject c = ex.coins.get(coinId);
        if (c == null) {
            // Unknown ids become a 400 here rather than a null error later.
            throw new Fail(400, "40005002", "unknown coin " + coinId);
        }
        return c;
    }

    private static BigDecimal cd(JsonObject c, String key) {
        // A setting missing from the coin reads as 0.
        return c.has(key) ? c.get(key).getAsBigDecimal() : BigDecimal.ZERO;
    }

    // ---- routes ----

    private Object route(Req r) throws IOException {
        String p = r.path;
        String mth = r.method;
        // Matches "METHOD path" with the path already stripped of leading slashes and query;
        // anything not listed goes to routeWithPath.
        switch (mth + " " + p) {
            // account & session
            case "POST login": return login(r);
            case "POST users/register": return register(r);
            // Without a token this removes the null key and still succeeds.
            case "GET logout": sessions.remove(r.token); return m();
            case "GET portal/user/users/userAlreadyExist":
                if (findByName(r.q.get("loginName")) != null) {
                    throw new Fail(400, "40002001", "user already exists");
                }
                return m();
            case "GET portal/user/users/userinfo": return userEntity(need(r));
            case "POST users/passwordResetAuth": {
                // An unknown user fails before the code is checked; a code of any type sent to
                // that name is accepted.
                User u = byName(r.s("loginName"));
                checkCode(r.s("loginName"), null, r.s("smsCaptcha"));
                // The one-time token the client sends back with the new password.
                String t = randomHex(16);
                resetTokens.put(t, u);
                return m("data", t);
            }
            case "POST users/passwordReset": {
                User u = resetTokens.remove(r.s("token"));
                if (u == null) {
                    throw new Fail(400, "40001004", "reset link expired");
                }
                u.password = newPassword(r.s("passWord"), r.s("confirmPassword"));
                // Drops every session of the user, logging them out everywhere.
                sessions.values().removeAll(Collections.singleton(u));
                return m();
            }
            case "POST user/sendSmsVerificationCode": {
                human(r);
                JsonObject s = r.obj().getAsJsonObject("sendSmsRequest");
                send(str(s, "mobile"), str(s, "sendSmsType"));
                return m();
            }
            case "POST user/sendEmailVerificationCode": {
                human(r);
                JsonObject s = r.obj().getAsJsonObject("sendMailRequest");
                send(str(s, "mail"), str(s, "sendMailType"));
                return m();
            }
            case "POST portal/user/sendSms": {
                User u = need(r);
                // A bound phone wins over the posted number, so once a phone is bound the codes
                // always go there.
                send(u.phoneBound ? u.phone : r.s("mobile"), r.s("sendSmsType"));
                return m();
            }
            case "POST portal/user/sendEmail": {
                User u = need(r);
                send(u.mailBound ? u.email : r.s("mail"), r.s("sendMailType"));
                return m();
            }
            case "GET portal/user/users/activateUserSendMail": {
                // The email parameter goes through byName, so a login name or phone number also
                // finds the user.
                User u = byName(r.q.get("email"));
                if (u.activated) {
                    throw new Fail(400, "40002004", "account already activated");
                }
                send(u.email, "activate");
                return m("hasError", false, "code", "200", "msg", "sent");
            }
            case "GET users/activate": { // the link in the activation / binding mail
                String mail = r.q.get("email");
                for (User u : users) {
                    // Two cases share the link: an inactive mail account, or a mail waiting to be
                    // bound after email_verify; either way the code must be the newest sent to
                    // that address.
                    if (mail != null && (mail.equalsIgnoreCase(u.email) && !u.activated || mail.equalsIgnoreCase(u.pendingEmail))) {
                        checkCode(mail, null, r.q.get("code"));
                        u.activated = true;
                        u.email = mail;
                        u.mailBound = true;
                        u.pendingEmail = null;
                        return m("code", "200", "msg", "activated");
                    }
                }
                throw new Fail(400, "40001004", "link expired");
            }
            case "GET portal/config/getSmsCode": return ok(seed.get("countries"));
            // security, identity, bank cards
            case "POST portal/user/user/email_verify": {
                User u = need(r);
                String mail = r.s("email");
                // findByName also compares login names and phones, so a mail equal to any of them
                // counts as used.
                if (mail.isEmpty() || findByName(mail) != null) {
                    throw new Fail(400, "40002001", "mail address already used");
                }
                // Binding completes only when GET users/activate is called with the mailed code.
                u.pendingEmail = mail;
                send(mail, "bindEmail");
                return m("hasError", false, "code", "200", "msg", "sent");
            }
            case "POST portal/user/user/mobile_verify": {
                User u = need(r);
                String mobile = r.s("mobile").trim();
                if (u.phoneBound) {
                    throw new Fail(400, "40002007", "a phone number is already bound");
                }
                // The number must match no user by login name, phone or mail.
                if (findByName(mobile) != null) {
                    throw new Fail(400, "40002001", "phone number already used");
                }
                // The code must have been sent with type bindPhone.
                checkCode(mobile, "bindPhone", r.s("smsCaptcha"));
                u.phone = mobile;
                u.areacode = r.s("areaCode");
                u.phoneBound = true;
                return m("hasError", false, "code", "200", "msg", "success");
            }
            case "POST portal/user/users/authentication/personal": return personal(need(r), r.obj());
            case "POST portal/user/user/authentication/identity": {
                User u = need(r);
                // Only the presence of the three paths is checked; realCheck 1 marks the
                // submission until reviewIdentity decides.
                for (String k : new String[]{"frontPath", "backPath", "handheldPath"}) {
                    if (r.s(k).isEmpty()) {
                        throw new Fail(400, "40003002", "missing " + k);
                    }
                }
                u.realCheck = 1;
                return m("hasError", false, "code", "200", "msg", "submitted");
            }
            case "POST portal/user/users/fileUpload": {
                need(r);
                // The list index is the file id, e.g. the first upload is named upload1.jpg and
                // served at files/0.
                files.add(multipartFile(r.raw));
                return ok(m("fileName", "upload" + files.size() + ".jpg", "url", base + "files/" + (files.size() - 1), "base64", null));
            }
            case "GET portal/user/users/googleAuthentication/secretKey": {
                User u = need(r);
                StringBuilder key = new StringBuilder();
                // 16 base32 characters, an 80-bit secret, kept as pending until an AddGoogle
                // operation passes invoke; a new call replaces the pending secret.
                for (int i = 0; i < 16; i++) {
                    key.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(RANDOM.nextInt(32)));
                }
                u.pendingGoogleKey = key.toString();
                // The same otpauth link is also returned as a Base64 PNG QR code.
                String qr = "otpauth://totp/Exchange:" + u.loginName + "?secret=" + key;
                return ok(m("equipmentNumber", u.loginName, "totpKey", u.pendingGoogleKey, "qecode", qr,
                        "base64", Base64.getEncoder().encodeToString(qr(qr, "png"))));
            }
            case "POST authverify/valid": return valid(r);
            case "POST authverify/invoke": return invoke(r);
            case "GET portal/user/bank/getAll": {
                List<JsonElement> all = new ArrayList<>();
                // Flattens the banks of every region into one list.
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("banks").entrySet()) {
                    for (JsonElement b : e.getValue().getAsJsonArray()) {
                        all.add(b);
                    }
                }
                return all;
            }
            case "GET portal/user/bank/getBankByRegion": {
                need(r);
                // The region value is lowercased to match seed keys; a missing parameter looks up
                // "null" and returns an empty array unless the seed has such a key.
                JsonElement list = seed.getAsJsonObject("banks").get(String.valueOf(r.q.get("bankRegionEnum")).toLowerCase());
                return list == null ? new JsonArray() : list;
            }
            case "GET userBankinfo/getAll": return need(r).banks;
            // market data
            case "GET portal/order/commons/markets": {
                List<Object> list = new ArrayList<>();
                int i = 0;
                for (JsonElement e : seed.getAsJsonArray("markets")) {
                    JsonObject c = coin(e.getAsInt());
                    // orderId is the position in the seed's markets list, counting from 0.
                    list.add(m("currencyId", e.getAsInt(), "symbol", c.get("symbol").getAsString(), "minWithdrawQuantity", cd(c, "minWithdraw"),
                            "withdrawFlatFee", cd(c, "withdrawFlatFee"), "withdrawFeeRatio", cd(c, "withdrawFeeRatio"), "orderId", i++));
                }
                return m("result", list);
            }
            case "GET portal/order/commons/pairs": {
                List<Object> list = new ArrayList<>();
                for (Exchange.Pair pair : ex.pairs.values()) {
                    list.add(pairEntity(pair));
                }
                return m("code", "200", "msg", "success", "result", list);
            }
            case "GET portal/order/commons/prices": {
                List<Object> list = new ArrayList<>();
                for (int id : ex.coins.keySet()) {
                    list.add(m("currencyId", id, "symbol", ex.symbol(id), "latest", Exchange.n(ex.usd(id))));
                }
                return ok(list);
            }
            case "GET portal/order/commons/rates": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, BigDecimal> e : ex.rates.entrySet()) {
                    list.add(m("name", e.getKey(), "rate", e.getValue(), "updateTime", System.currentTimeMillis()));
                }
                return ok(list);
            }
            case "GET portal/order/commons/currencies": {
                List<Object> list = new ArrayList<>();
                for (JsonObject c : ex.coins.values()) {
                    list.add(m("id", c.get("id").getAsInt(), "symbol", c.get("symbol").getAsString(), "displayPrecision", c.get("displayPrecision").getAsInt()));
                }
                return list;
            }
            case "GET portal/order/quot/queryIndicatorList": {
                List<Object> list = new ArrayList<>();
                for (Exchange.Pair pair : ex.pairs.values()) {
                    list.add(ex.snapshot(pair));
                }
                return list;
            }
            case "GET portal/order/quot/queryIndicatorListByType": return indicators(r.qi("type", 1));
            case "GET portal/order/quot/queryCandlestick": {
                // range is in ms and must be at least 60,000; a missing range throws
                // NumberFormatException and answers 500.
                long range = Long.parseLong(r.q.get("range"));
                if (range < 60000) {
                    throw new Fail(400, "40004004", "bad range");
                }
                return m("success", true, "code", "200", "data", m("lines", ex.candles(ex.pair(r.qi("symbol", 0)), range)));
            }
            case "GET portal/order/quot/querySnapshot":
                return m("result", ex.depth(ex.pair(r.qi("contractId", 0)), r.qi("num", 20), null));
            case "GET portal/order/quot/queryTickTrade":
                return m("data", m("trades", ex.tickTrades(ex.pair(r.qi("contractId", 0)), r.qi("num", 20))));
            case "GET portal/config/configs": return configs();
            case "GET portal/config/getCoinIntroduce": {
                List<Object> list = new ArrayList<>();
                int id = 1;
                // id counts seed entries from 1 whether or not they match, so an entry keeps the
                // same id; keyword is the lowercased symbol plus "-introduce", compared ignoring
                // case.
                for (JsonElement e : seed.getAsJsonArray("introduce")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    String keyword = o.get("symbol").getAsString().toLowerCase() + "-introduce";
                    if (keyword.equalsIgnoreCase(r.q.get("keyword"))) {
                        o.addProperty("id", id);
                        o.addProperty("keyword", keyword);
                        o.addProperty("languageid", r.q.get("languageid"));
                        // The issuetime date at local midnight, as an epoch-ms string.
                        o.addProperty("createtime", String.valueOf(LocalDate.parse(str(o, "issuetime")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
                        list.add(o);
                    }
                    id++;
                }
                return list;
            }
            // favourites
            case "GET portal/order/contract": {
                List<Object> list = new ArrayList<>();
                for (int id : need(r).favourites) {
                    list.add(ex.snapshot(ex.pair(id)));
                }
                return list;
            }
            case "PUT portal/order/contract":
            case "DELETE portal/order/contract":
            // POST replaces the favourites, PUT adds, DELETE removes; removing before adding keeps
            // each id once and moves a re-added one to the end. A body that is not an array gives
            // no ids, so a POST then clears the list.
            case "POST portal/order/contract": {
                User u = need(r);
                List<Integer> ids = new ArrayList<>();
                if (r.body != null && r.body.isJsonArray()) {
                    for (JsonElement e : r.body.getAsJsonArray()) {
                        // Each contractId goes through ex.pair and the id of the returned pair is
                        // stored.
                        ids.add(ex.pair(e.getAsJsonObject().get("contractId").getAsInt()).id);
                    }
                }
                if (mth.equals("POST")) {
                    u.favourites.clear();
                }
                u.favourites.removeAll(ids);
                if (!mth.equals("DELETE")) {
                    u.favourites.addAll(ids);
                }
                return m();
            }
            // orders
            case "GET portal/order/orders/open": return openOrders(need(r), r);
            case "GET portal/order/orders/history": {
                User u = need(r);
                List<Object> list = new ArrayList<>();
                // Scanning from the end lists the newest orders first; doneTime above 0 marks a
                // finished order.
                for (int i = ex.orders.size() - 1; i >= 0; i--) {
                    Exchange.Order o = ex.orders.get(i);
                    if (o.uid == u.fid && o.doneTime > 0) {
                        // filledMeanPrice is turnover / filled at 8 places, 0 when nothing filled;
                        // canceledQuantity is the unfilled rest only for cancelled orders;
                        // doneTime is multiplied by 1000 for the timestamp.
                        list.add(m("orderId", o.id, "contractId", o.contractId, "side", o.side, "price", Exchange.n(o.price),
                                "quantity", Exchange.n(o.qty), "filledQuantity", Exchange.n(o.filled),
                                "canceledQuantity", Exchange.n(o.canceled ? o.left : BigDecimal.ZERO),
                                "filledCurrency", Exchange.n(o.turnover),
                                "filledMeanPrice", Exchange.n(o.filled.signum() == 0 ? BigDecimal.ZERO : o.turnover.divide(o.filled, 8, RoundingMode.HALF_UP)),
                                "timestamp", o.doneTime * 1000));
                    }
                }
                return page(list, r.qi("page", 1), r.qi("size", 10));
            }
            case "GET portal/order/orders/match": {
                User u = need(r);
                List<Object> list = new ArrayList<>();
                for (int i = ex.fills.size() - 1; i >= 0; i--) {
                    Exchange.Fill f = ex.fills.get(i);
                    Exchange.Pair pair = ex.pair(f.contractId);
                    // commodityId 0 or missing keeps every fill; otherwise only fills of pairs
                    // with that base coin.
                    if (f.uid == u.fid && (r.qi("commodityId", 0) == 0 || pair.base == r.qi("commodityId", 0))) {
                        list.add(m("matchAmount", Exchange.n(f.price.multiply(f.qty)), "matchPrice", Exchange.n(f.price), "matchQty", Exchange.n(f.qty),
                                "matchTime", f.time, "contractId", f.contractId, "contractName", pair.symbol, "fee", Exchange.n(f.fee), "side", f.side));
                    }
                }
                return page(list, r.qi("page", 1), r.qi("size", 10));
            }
            // assets
            case "GET portal/order/account/getBalance": {
                User u = need(r);
                // Defaults to WALLET; every coin is listed, whatever applId is asked.
                int appl = r.qi("applId", Exchange.WALLET);
                List<Object> list = new ArrayList<>();
                for (int id : ex.coins.keySet()) {
                    BigDecimal[] b = ex.bal(u.fid, appl, id);
                    // b[0] is available and b[1] frozen; balance is their sum.
                    list.add(m("currencyId", id, "coinId", id, "currency", ex.symbol(id), "balance", Exchange.n(b[0].add(b[1])),
                            "available", Exchange.n(b[0]), "frozen", Exchange.n(b[1])));
                }
                return ok(list);
            }
            case "GET portal/asset/singleCoinWalletInfo": {
                User u = need(r);
                int id = r.qi("coinId", 0);
                JsonObject c = coin(id);
                BigDecimal[] b = ex.bal(u.fid, Exchange.WALLET, id);
                // useWithdraw is what was withdrawn in the last 24 h; limitValue and
                // maxWithdrawAmount both report the daily limit.
                return m("totalAmount", Exchange.n(b[0].add(b[1])), "frozenAmount", Exchange.n(b[1]), "availableBalance", Exchange.n(b[0]),
                        "useWithdraw", Exchange.n(withdrawn24h(u, id)), "limitValue", cd(c, "dailyLimit"), "withdrawFee", cd(c, "withdrawFeeRatio"),
                        "minWithdrawAmount", cd(c, "minWithdraw"), "maxWithdrawAmount", cd(c, "dailyLimit"), "comfirms", cd(c, "confirms"),
                        "networkFee", cd(c, "withdrawFlatFee"));
            }
            case "GET accounts/wallet/histories": {
                User u = need(r);
                // Missing bounds cover all time.
                long from = Long.parseLong(r.q.getOrDefault("startTime", "0"));
                long to = Long.parseLong(r.q.getOrDefault("endTime", String.valueOf(Long.MAX_VALUE)));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> h : u.histories) {
                    long t = (Long) h.get("createdTime");
                    // Both sides are Integer, so equals compares the values.
                    if (h.get("coinId").equals(r.qi("coinId", 0)) && t >= from && t <= to) {
                        list.add(h);
                    }
                }
                return page(list, r.qi("page", 1), r.qi("size", 10));
            }
            case "GET portal/wallet/address/withdraw": return ok(need(r).addresses);
            case "GET portal/asset/virtual/withdraw/orders": {
                User u = need(r);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> w : u.withdrawals) {
                    if (w.get("coinId").equals(r.qi("coinId", 0))) {
                        list.add(w);
                    }
                }
                // This route pages with pageIndex and pageSize.
                return page(list, r.qi("pageIndex", 1), r.qi("pageSize", 10));
            }
            case "POST portal/asset/account/transfer": {
                User u = need(r);
                JsonObject b = r.obj();
                // An unknown coin id fails with 400 through coin().
                int id = coin(b.get("currencyId").getAsInt()).get("id").getAsInt();
                int from = b.get("fromApplId").getAsInt(), to = b.get("toApplId").getAsInt();
                BigDecimal q = dec(b, "quantity");
                // Only applIds 1 and 5 are accepted, they must differ, and the amount must be
                // positive.
                if (q.signum() <= 0 || from == to || (from != 1 && from != 5) || (to != 1 && to != 5)) {
                    throw new Fail(400, "40005003", "bad transfer");
                }
                ex.credit(u.fid, from, id, q.negate());
                ex.credit(u.fid, to, id, q);
                // Signed from the wallet's side: negative when the coins leave WALLET, positive
                // when they arrive.
                history(u, id, from == Exchange.WALLET ? "TO_SPOT" : "FROM_SPOT", from == Exchange.WALLET ? q.negate() : q);
                return m("code", "200", "msg", "success");
            }
            // fiat
            case "GET portal/asset/getDeploy": return deploy(need(r));
            case "POST portal/asset/legal_buy": return ok(legalBuy(need(r), r.obj()));
            case "GET portal/asset/legalFlower": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : need(r).fiatOrders) {
                    list.add(m("id", o.get("id"), "orderNumber", o.get("orderNumber"), "price", o.get("price"), "amount", o.get("amount"),
                            "realOrderAmount", o.get("realOrderAmount"), "type", o.get("type"), "status", o.get("status"),
                            "orderType", o.get("orderType"), "date", o.get("date")));
                }
                return ok(page(list, r.qi("pageNo", 1), r.qi("pageSize", 10)));
            }
            case "GET portal/asset/legalFlower/details": return ok(fiatOrder(need(r), r.qi("id", 0)));
            case "POST portal/asset/legalFlower/status": {
                // orderId may arrive as "12.0", so it is parsed through Double.
                Map<String, Object> o = fiatOrder(need(r), (int) Double.parseDouble(r.s("orderId")));
                // Only moves an order from 5 (awaiting payment) to 3 (processing), and only when
                // the client asks for 5.
                if (!"5".equals(r.s("orderStatus")) || (Integer) o.get("status") != 5) {
                    throw new Fail(400, "40006001", "order is not awaiting payment");
                }
                o.put("status", 3);
                o.put("statusName", "processing");
                return m("hasError", false, "code", "200", "msg", "success");
            }
            case "PUT deposit": return ok(twdDeposit(need(r), r.obj()));
            case "GET twd/deposit": {
                User u = need(r);
                for (Map<String, Object> o : u.fiatOrders) {
                    if (o.get("orderNumber").equals(r.q.get("orderNumber"))) {
                        // Status 1 (credited) reads SUCCESS; every other status reads PENDING.
                        return ok(m("status", (Integer) o.get("status") == 1 ? "SUCCESS" : "PENDING", "amount", ((BigDecimal) o.get("amount")).intValue(),
                                "type", "TWD", "createdTime", o.get("date"), "coinId", o.get("coinId"), "id", o.get("id"),
                                "loginName", u.loginName, "orderNumber", o.get("orderNumber"), "userId", u.fid));
                    }
                }
                throw new Fail(404, "40006002", "order not found");
            }
            case "POST gateway/spgateway": return gateway(r);
            // home content
            case "GET portal/banner/getBanner": return ok(banners(r.q.get("language")));
            case "GET portal/config/getBannerInfo": return banners(r.q.get("languageid"));
            case "GET activity_json": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    list.add(m("content1", str(b, "content1"), "content2", str(b, "content2"), "thumbUrl", url(str(b, "url"))));
                }
                return m("bannerList", list);
            }
            case "GET support/notices/top": {
                List<Object> list = new ArrayList<>();
                // The first pair's start time serves as release time; with no pairs next() throws
                // and the request answers 500.
                long t = ex.pairs.values().iterator().next().start;
                for (JsonElement e : seed.getAsJsonArray("notices")) {
                    JsonObject n = e.getAsJsonObject();
                    list.add(m("link", url(str(n, "link")), "title", str(n, "title"), "releaseTime", t));
                }
                return ok(list);
            }
            case "POST portal/config/queryVersion": {
                // Copied so rewriting url does not change the seed.
                JsonObject v = seed.getAsJsonObject("version").deepCopy();
                v.addProperty("url", url(str(v, "url")));
                return Collections.singletonList(v);
            }
            case "GET report.gif": reports.add(new HashMap<String, Object>(r.q)); return ok("ok");
            // invite & missions
            case "GET activities/missions": return ok(missions(r.user));
            case "GET activities/accounts": return ok(activityAccounts(need(r)));
            case "POST activities/accounts/transfer": {
                User u = need(r);
                int id = coin(r.obj().get("coinId").getAsInt()).get("id").getAsInt();
                BigDecimal q = dec(r.obj(), "amount");
                BigDecimal[] a = activity(u, id);
                // Only the available part a[0] is checked and reduced; the cumulative a[1] keeps
                // the total earned.
                if (q.signum() <= 0 || a[0].compareTo(q) < 0) {
                    throw new Fail(400, "40005001", "insufficient balance");
                }
                a[0] = a[0].subtract(q);
                ex.credit(u.fid, Exchange.WALLET, id, q);
                history(u, id, "FROM_ACTIVITY", q);
                return m();
            }
            case "GET activities/accounts/details": {
                User u = need(r);
                // Settled first so missions finished since the last call show up as rewards.
                settleMissions(u);
                return ok(page(u.rewards, r.qi("page", 1), r.qi("size", 10)));
            }
            case "GET activities/referrals/friends": return ok(page(friends(need(r)), r.qi("page", 1), r.qi("size", 10)));
            case "GET activities/referrals/general": {
                User u = need(r);
                settleMissions(u);
                return ok(m("referralCode", u.recommendCode, "referralLink", inviteLink(u), "totalRefered", String.valueOf(friends(u).size()),
                        "invitationAwardTotal", Exchange.n(rewardSum(u, "REFER_MISSION_REWARDS")),
                        "commissionAwardTotal", Exchange.n(rewardSum(u, "REFER_TRANSACTION_COMMISSION")),
                        "commissionProportion", str(seed.getAsJsonObject("invite"), "commissionProportion")));
            }
            case "GET activities/referrals/inviteUserLink": {
                User u = need(r);
                JsonObject inv = seed.getAsJsonObject("invite");
                // recallLink is the invite link with the invitee id added.
                return ok(m("title", str(inv, "title"), "subtitle", str(inv, "subtitle"), "thumbnailLink", base + "banner/invite.png",
                        "recallLink", inviteLink(u) + "&invitee=" + r.q.get("inviteesId")));
            }
            // JPEG QR code of the user's invite link.
            case "GET activities/referrals/sharePoster": return qr(inviteLink(need(r)), "jpg");
            case "GET users/invitationNumber": {
                User u = need(r);
                return m("recommendcode", u.recommendCode, "count", friends(u).size());
            }
            default:
                return routeWithPath(r);
        }
    }

    private Object routeWithPath(Req r) throws IOException {
        String[] s = r.seg;
        String mth = r.method;
        // Path userBankinfo/delete/<cardId>; a non-numeric id throws NumberFormatException and
        // answers 500.
        if (mth.equals("DELETE") && r.path.startsWith("userBankinfo/delete/") && s.length == 3) {
            User u = need(r);
            if (!u.banks.removeIf(b -> b.get("fid").equals(Integer.valueOf(s[2])))) {
                throw new Fail(404, "40003003", "card not found");
            }
            return m();
        }
        // Path portal/order/orders/<orderId>; the raw segment goes to ex.find.
        if (mth.equals("DELETE") && r.path.startsWith("portal/order/orders/") && s.length == 4) {
            User u = need(r);
            Exchange.Order o = ex.find(s[3]);
            if (o == null || o.uid != u.fid) {
                throw new Fail(404, "40004005", "order not found");
            }
            if (o.doneTime > 0) {
                throw new Fail(400, "40004006", "order already finished");
            }
            ex.cancel(o);
            return m();
        }
        // Path portal/wallet/address/recharge/<coinId>; coins with memo share one deposit account
        // and tell the user their fid as the account.
        if (mth.equals("GET") && r.path.startsWith("portal/wallet/address/recharge/") && s.length == 5) {
            User u = need(r);
            JsonObject c = coin(Integer.parseInt(s[4]));
            if (c.has("memo")) {
                return ok(m("fadderess", str(c, "depositAccount"), "account", String.valueOf(u.fid)));
            }
            // First 40 hex characters of SHA-256 over "fid/coinId/symbol", so a user gets the same
            // address for a coin on every call.
            String addr = sha256(u.fid + "/" + s[4] + "/" + c.get("symbol").getAsString()).substring(0, 40);
            return ok(m("fadderess", "0x" + addr, "account", ""));
        }
        // Path portal/wallet/address/withdraw/<coinId>/<addressId>: s[4] is the coin and s[5] the
        // address fid.
        if (mth.equals("DELETE") && r.path.startsWith("portal/wallet/address/withdraw/") && s.length == 6) {
            User u = need(r);
            if (!u.addresses.removeIf(a -> a.get("fcoinid").equals(Integer.valueOf(s[4])) && a.get("fid").equals(Integer.valueOf(s[5])))) {
                throw new Fail(404, "40005004", "address not found");
            }
            return m();
        }
        if (mth.equals("GET") && s[0].equals("files") && s.length == 2) {
            int i = Integer.parseInt(s[1]);
            // An index out of range falls through to the later checks and ends as a 404.
            if (i >= 0 && i < files.size()) {
                return files.get(i);
            }
        }
        // Compared with the path stripped of its leading slash, so the release is only served when
        // the seed url is relative.
        if (mth.equals("GET") && releaseApk != null && r.path.equals(str(seed.getAsJsonObject("version"), "url"))) {
            return releaseApk;
        }
        // Any banner/... path answers with a PNG QR code of that path as a placeholder image.
        if (mth.equals("GET") && s[0].equals("banner")) {
            return qr(r.path, "png");
        }
        if (mth.equals("GET") && s[0].equals("h5") && s.length == 2 && s[1].endsWith(".html")) {
            // A FileNotFoundException from StubServers.open becomes a 404.
            try (InputStream in = StubServers.open(s[1], StubServers.DIR + s[1])) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } catch (FileNotFoundException e) {
                throw new Fail(404, "404", "no page " + r.path);
            }
        }
        if (mth.equals("GET") && (s[0].equals("notice") || s[0].equals("register"))) {
            return "<html><body><h1>" + r.path + "</h1></body></html>";
        }
        throw new Fail(404, "404", "no route " + mth + " " + r.path);
    }

    // ---- account ----

    private Object login(Req r) {
        human(r);
        User u = findByName(r.s("loginName"));
        // Stored passwords are SHA-256 hex; an unknown user and a wrong password give the same
        // answer.
        if (u == null || !u.password.equals(sha256(r.s("passWord")))) {
            throw new Fail(400, "401003", "wrong account or password");
        }
        // Checked after the password, so a wrong password on an inactive account still reads as a
        // wrong password.
        if (!u.activated) {
            throw new Fail(400, "40002003", "account not activated");
        }
        u.lastLogin = System.currentTimeMillis();
        // 24 random bytes, a 48-character hex token.
        String token = randomHex(24);
        sessions.put(token, u);
        return m("data", token);
    }

    private String newPassword(String pwd, String confirm) {
        // At least 6 characters and equal to the confirmation; the hash is returned for storing.
        if (pwd.length() < 6 || !pwd.equals(confirm)) {
            throw new Fail(400, "40002005", "passwords do not match or are too short");
        }
        return sha256(pwd);
    }

    private Object register(Req r) {
        String name = r.s("loginName").trim();
        // A non-empty areacode means a phone registration; otherwise the name must contain "@".
        boolean phone = !r.s("areacode").isEmpty();
        if (name.isEmpty() || (!phone && !name.contains("@"))) {
            throw new Fail(400, "40002006", "bad login name");
        }
        if (findByName(name) != null) {
            throw new Fail(400, "40002001", "user already exists");
        }
        String pwd = newPassword(r.s("passWord"), r.s("confirmPassword"));
        // The code must be the newest one sent to this name, of any type.
        checkCode(name, null, r.s("smsCaptcha"));
        User inviter = null;
        for (User x : users) {
            // A later matching user replaces an earlier one; an empty recommendCode matches no
            // one.
            if (!r.s("recommendCode").isEmpty() && r.s("recommendCode").equalsIgnoreCase(x.recommendCode)) {
                inviter = x;
            }
        }
        User u = newUser(name, pwd);
        if (phone) {
            u.phone = name;
            u.areacode = r.s("areacode");
            u.phoneBound = true;
        } else {
            u.email = name;
            // Mail accounts start inactive and get an activation code at once.
            u.activated = false;
            send(name, "activate");
        }
        if (inviter != null) {
            u.inviter = inviter.fid;
            // Every REFER mission pays the inviter now, recorded under the new user's name;
            // settleMissions skips REFER so it is not paid twice.
            for (JsonElement e : seed.getAsJsonArray("missions")) {
                JsonObject ms = e.getAsJsonObject();
                if (str(ms, "bizEvent").equals("REFER")) {
                    reward(inviter, ms.get("coin").getAsInt(), ms.get("amount").getAsBigDecimal(), "REFER_MISSION_REWARDS", u.loginName);
                }
            }
        }
        // A token is always returned, but stored only for an active account, so a mail registrant
        // has to activate and then log in.
        String token = randomHex(24);
        if (u.activated) {
            sessions.put(token, u);
        }
        return m("data", token);
    }

    private User newUser(String name, String pwdHash) {
        User u = new User();
        u.fid = nextId++;
        u.loginName = name;
        u.password = pwdHash;
        u.created = System.currentTimeMillis();
        // e.g. fid 10001: 10001 × 7919 = 79,197,919, mod 1,000,000 gives 197,919, which is "48PR"
        // in base 36, so the code is "48PR10001".
        u.recommendCode = Integer.toString(u.fid * 7919 % 1000000, 36).toUpperCase() + u.fid;
        users.add(u);
        return u;
    }

    /** The seed's house account: funds both accounts and rests a few levels around each price. */
    private void seedHouse() {
        JsonObject h = seed.getAsJsonObject("house");
        // The password is a hash of random hex, so no password for the house is known; the login
        // name doubles as its bound mail.
        User u = newUser(h.get("loginName").getAsString(), sha256(randomHex(16)));
        u.email = u.loginName;
        u.mailBound = true;
        for (int id : ex.coins.keySet()) {
            // Each coin's seed balance goes to the SPOT account.
            ex.credit(u.fid, Exchange.SPOT, id, h.get("balance").getAsBigDecimal());
        }
        BigDecimal spread = h.get("spread").getAsBigDecimal();
        for (JsonElement e : seed.getAsJsonArray("pairs")) {
            JsonObject pj = e.getAsJsonObject();
            Exchange.Pair p = ex.pair(pj.get("contractId").getAsInt());
            // Levels run from the outermost to the nearest. Ask = seedPrice × (1 + spread × i)
            // rounded up to a multiple of tick, bid rounded down: seedPrice 10.03, tick 0.1,
            // spread 0.01, i 1 gives ask 10.1303 → 10.2 and bid 9.9297 → 9.9.
            for (int i = h.get("levels").getAsInt(); i >= 1; i--) {
                BigDecimal step = spread.multiply(BigDecimal.valueOf(i));
                BigDecimal ask = p.seedPrice.multiply(BigDecimal.ONE.add(step)).divide(p.tick, 0, RoundingMode.UP).multiply(p.tick);
                BigDecimal bid = p.seedPrice.multiply(BigDecimal.ONE.subtract(step)).divide(p.tick, 0, RoundingMode.DOWN).multiply(p.tick);
                // Side -1 rests a sell at the ask and side 1 a buy at the bid, each for the pair's
                // houseQty.
                ex.place(u.fid, p.id, -1, ask, pj.get("houseQty").getAsBigDecimal());
                ex.place(u.fid, p.id, 1, bid, pj.get("houseQty").getAsBigDecimal());
            }
        }
    }

    private Map<String, Object> userEntity(User u) {
        // femail shows only once bound; the Google key and its otpauth link are included when
        // bound; ftradepassword is always null; flastlogintime is a string, or null before the
        // first login.
        return m("fid", u.fid, "floginname", u.loginName, "ftelephone", u.phone, "femail", u.mailBound ? u.email : null,
                "fistelephonebind", u.phoneBound, "fismailbind", u.mailBound, "fgooglebind", u.googleKey != null,
                "fgoogleauthenticator", u.googleKey, "fgoogleurl", u.googleKey == null ? null : "otpauth://totp/Exchange:" + u.loginName + "?secret=" + u.googleKey,
                "fnationality", u.nationality, "fcountryresidence", u.residence, "faddressinfo", u.address,
                "frealname", u.realName, "fidentityno", u.idNo, "fidentitytype", u.idType, "fidentitylevel", u.level,
                "frealischeck", u.realCheck, "tradepasswordNotNull", u.fundPwd != null, "ftradepassword", null,
                "paypasswdinterval", u.payInterval, "bindBankCard", !u.banks.isEmpty(), "recommendcode", u.recommendCode,
                "loginIp", "127.0.0.1", "flastlogintime", u.lastLogin == 0 ? null : String.valueOf(u.lastLogin));
    }

    private Object personal(User u, JsonObject b) {
        if (str(b, "realName").isEmpty() || str(b, "idCard").isEmpty() || str(b, "country").isEmpty()) {
            throw new Fail(400, "40003001", "name, id number and country are required");
        }
        // Once level is 1 or more the data cannot be sent again.
        if (u.level >= 1) {
            throw new Fail(400, "40003004", "identity already verified");
        }
        u.realName = str(b, "realName");
        u.idNo = str(b, "idCard");
        u.idType = b.has("idType") ? b.get("idType").getAsInt() : 1;
        u.nationality = str(b, "country");
        // Residence defaults to the nationality.
        u.residence = str(b, "fcountryresidence").isEmpty() ? u.nationality : str(b, "fcountryresidence");
        u.address = str(b, "address");
        u.level = 1;
        return m("hasError", false, "code", "200", "msg", "success");
    }

    // ---- two-step operations ----

    private Object valid(Req r) {
        User u = need(r);
        String type = r.s("businessType");
        String raw = r.s("businessData");
        // businessData is a JSON string inside the body; blank gives an empty object, and JSON
        // that is not an object throws and answers 500.
        JsonObject d = raw.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
        // Default second factor: Google if bound, else phone, else mail.
        String second = u.googleKey != null ? "googleAuth" : u.phoneBound ? "mobileAuth" : "emailAuth";
        switch (type) {
            case "PlaceOrder": {
                if (u.fundPwd == null) {
                    throw new Fail(400, "40003005", "please set the fund password first");
                }
                Exchange.Pair p = ex.pair(d.get("contractId").getAsInt());
                BigDecimal price = dec(d, "price"), qty = dec(d, "quantity");
                int side = d.get("side").getAsInt();
                if (qty.signum() <= 0 || price.signum() <= 0) {
                    throw new Fail(400, "40004003", "price or quantity too small");
                }
                // A buy needs price × qty × (1 + taker) of the quote coin, a sell qty of the base
                // coin, both from SPOT available; e.g. price 2, qty 5, taker 0.001 needs 10.01.
                BigDecimal need = side == 1 ? price.multiply(qty).multiply(BigDecimal.ONE.add(p.taker)) : qty;
                if (ex.bal(u.fid, Exchange.SPOT, side == 1 ? p.quote : p.base)[0].compareTo(need) < 0) {
                    throw new Fail(400, "40005001", "insufficient balance");
                }
                // payInterval 2 never asks, 1 skips the fund password for 2 h (7,200,000 ms) after
                // invoke last accepted it, 0 asks for every order.
                boolean free = u.payInterval == 2 || (u.payInterval == 1 && System.currentTimeMillis() - u.fundPwdOkAt < 7200000L);
                if (free) {
                    // Placed at once, with no pending token.
                    execute(u, type, d);
                    return ok(m("token", null, "authType", "placeOrderSuccess"));
                }
                second = "capitalPasswordAuth";
                break;
            }
            case "UserVirtualWithdrawOrderSubmit":
                // The fund password in businessData is checked now; the withdrawal limits here and
                // again in execute.
                fundPassword(u, str(d, "tradePwd"));
                withdrawCheck(u, d.get("coinId").getAsInt(), dec(d, "amount"), str(d, "withdrawAddress"));
                break;
            case "AddWithdrawAddress":
                fundPassword(u, str(d, "tradePwd"));
                coin(d.get("coinId").getAsInt());
                if (str(d, "withdrawAddress").trim().isEmpty()) {
                    throw new Fail(400, "40005005", "address required");
                }
                break;
            case "LegalCurrencyWithdrawal":
            case "TwdWithdraw":
                fundPassword(u, str(d, "tradePassword"));
                sellCheck(u, d);
                break;
            case "AddBankCard":
                fundPassword(u, str(d, "tradePassWord"));
                if (str(d, "account").trim().isEmpty() || bankName(str(d, "bankId")) == null) {
                    throw new Fail(400, "40003006", "bank and account required");
                }
                break;
            case "UpdatePayPasswdInterval": { // one step: the fund password in businessData is the check
                fundPassword(u, str(d, "tradePwd"));
                int interval = d.has("paypasswdinterval") ? d.get("paypasswdinterval").getAsInt() : -1;
                if (interval < 0 || interval > 2) {
                    throw new Fail(400, "40003014", "unknown fund password rule");
                }
                u.payInterval = interval;
                return m("hasError", false, "code", "200", "msg", "success");
            }
            case "InsertOrUpdateCapitalPasswordAuth":
                // Only validates here, so setting the first fund password needs no fund password;
                // execute stores the hash after the second factor.
                newPassword(str(d, "newPassword"), str(d, "confirmPassword"));
                if (u.password.equals(sha256(str(d, "newPassword")))) {
                    throw new Fail(400, "40003007", "fund password must differ from the login password");
                }
                break;
            default:
                if (d.has("totpKey")) {
                    type = "AddGoogle";
                    // the app sends googleCode as a number, so its leading zeros are gone
                    if (u.googleKey != null || !str(d, "totpKey").equals(u.pendingGoogleKey) || !googleOk(u.pendingGoogleKey, String.format("%6s", str(d, "googleCode")).replace(' ', '0'))) {
                        throw new Fail(400, "40003008", "wrong Google code");
                    }
                    // The new key is not trusted yet, so the second factor is phone or mail.
                    second = u.phoneBound ? "mobileAuth" : "emailAuth";
                } else if (u.googleKey != null && d.entrySet().isEmpty()) {
                    type = "DeleteGoogle";
                } else {
                    throw new Fail(400, "40003009", "unknown business type " + type);
                }
        }
        Pending pd = new Pending();
        pd.user = u;
        pd.type = type;
        pd.data = d;
        // 32 hex characters; the token stays until invoke succeeds.
        String token = randomHex(16);
        pendings.put(token, pd);
        return ok(m("token", token, "authType", second));
    }

    private Object invoke(Req r) {
        User u = need(r);
        Pending pd = pendings.get(r.s("token"));
        // The token must exist and belong to the caller.
        if (pd == null || pd.user != u) {
            throw new Fail(400, "40003010", "verification expired, please start again");
        }
        JsonObject body = r.obj().has("authVerifyBody") ? r.obj().getAsJsonObject("authVerifyBody") : new JsonObject();
        String auth = str(body, "authType");
        // Orders always take the fund password, whatever the client sends as authType.
        if (pd.type.equals("PlaceOrder")) {
            if (!auth.equals("capitalPasswordAuth")) {
                throw new Fail(400, "40003011", "fund password required");
            }
            fundPassword(u, str(body.getAsJsonObject("capitalPasswordAuthData"), "capitalPassword"));
            u.fundPwdOkAt = System.currentTimeMillis();
        } else if (auth.equals("mobileAuth") && u.phoneBound) {
            JsonObject a = body.getAsJsonObject("mobileAuthData");
            checkCode(u.phone, str(a, "sendSmsType"), str(a, "mobileCode"));
        } else if (auth.equals("emailAuth") && u.mailBound) {
            JsonObject a = body.getAsJsonObject("emailAuthData");
            checkCode(u.email, str(a, "sendMailType"), str(a, "emailCode"));
        } else if (auth.equals("googleAuth") && u.googleKey != null) {
            if (!googleOk(u.googleKey, str(body.getAsJsonObject("googleAuthData"), "currentCode"))) {
                throw new Fail(400, "40003008", "wrong Google code");
            }
        } else {
            throw new Fail(400, "40003012", "verification method not available");
        }
        // Removed only after the check passes, so a wrong code can be retried with the same token;
        // a Fail raised inside execute comes after removal, so the operation must then start again
        // at valid.
        pendings.remove(r.s("token"));
        execute(u, pd.type, pd.data);
        return m("code", "200", "msg", "success");
    }

    private void execute(User u, String type, JsonObject d) {
        switch (type) {
            case "PlaceOrder":
                // No balance check happens here besides what ex.place does.
                ex.place(u.fid, d.get("contractId").getAsInt(), d.get("side").getAsInt(), dec(d, "price"), dec(d, "quantity"));
                break;
            case "UserVirtualWithdrawOrderSubmit": {
                int id = d.get("coinId").getAsInt();
                BigDecimal amount = dec(d, "amount");
                // Checked again because the balance or the 24-hour total may have changed since
                // valid.
                JsonObject c = withdrawCheck(u, id, amount, str(d, "withdrawAddress"));
                ex.credit(u.fid, Exchange.WALLET, id, amount.negate());
                history(u, id, "WITHDRAWAL", amount.negate());
                // Fee is recorded only; the debit is the full amount. e.g. amount 2, flat fee
                // 0.001, ratio 0.002 gives a fee of 0.005.
                BigDecimal fee = cd(c, "withdrawFlatFee").add(amount.multiply(cd(c, "withdrawFeeRatio")));
                u.withdrawals.add(0, m("coinId", id, "amount", Exchange.n(amount), "coinName", c.get("symbol").getAsString(),
                        "comfirms", cd(c, "confirms"), "createTime", System.currentTimeMillis(), "fee", Exchange.n(fee), "statusVal", 1,
                        "withdrawAddress", str(d, "withdrawAddress"), "memo", str(d, "memo")));
                break;
            }
            case "AddWithdrawAddress":
                u.addresses.add(m("fid", nextId++, "fcoinid", d.get("coinId").getAsInt(), "fadderess", str(d, "withdrawAddress").trim(),
                        "fremark", str(d, "remark"), "fuid", u.fid, "fcreatetime", System.currentTimeMillis(), "memo", str(d, "memo")));
                break;
            case "LegalCurrencyWithdrawal":
            case "TwdWithdraw": {
                // Checked again; the returned card's name and number go into the order.
                Map<String, Object> card = sellCheck(u, d);
                int id = d.get("coinId").getAsInt();
                BigDecimal q = dec(d, "quantity");
                ex.credit(u.fid, Exchange.WALLET, id, q.negate());
                history(u, id, "WITHDRAWAL", q.negate());
                boolean twd = type.equals("TwdWithdraw");
                // Order type 4 for TWD and 2 for CNYT sells, created in status 3 (processing).
                fiat(u, twd ? 4 : 2, id, dec(d, "price"), q, 3, card.get("fname") + " " + card.get("fbanknumber"));
                break;
            }
            case "AddBankCard":
                u.banks.add(m("fid", nextId++, "fname", bankName(str(d, "bankId")), "fbanknumber", str(d, "account").trim(),
                        "frealname", u.realName, "fuid", u.fid, "fcreatetime", System.currentTimeMillis(), "fstatus", 1,
                        "ftype", d.has("coinId") ? d.get("coinId").getAsInt() : 1, "init", false, "version", 0, "auditStatus", 3,
                        "branchBank", str(d, "branchBank")));
                break;
            case "InsertOrUpdateCapitalPasswordAuth":
                u.fundPwd = sha256(str(d, "newPassword"));
                break;
            case "AddGoogle":
                // The pending secret becomes the active key.
                u.googleKey = u.pendingGoogleKey;
                u.pendingGoogleKey = null;
                break;
            case "DeleteGoogle":
                u.googleKey = null;
                break;
            default:
                throw new Fail(400, "40003009", "unknown business type " + type);
        }
    }

    private void fundPassword(User u, String pwd) {
        // Checked before comparing, so an unset fund password gives its own error.
        if (u.fundPwd == null) {
            throw new Fail(400, "40003005", "please set the fund password first");
        }
        if (!u.fundPwd.equals(sha256(pwd))) {
            throw new Fail(400, "40003013", "wrong fund password");
        }
    }

    private static boolean googleOk(String key, String code) {
        long now = System.currentTimeMillis();
        // Accepts the code of the previous, current or next 30-second step; surrounding spaces in
        // the code are ignored.
        for (long d = -30000; d <= 30000; d += 30000) {
            if (totp(key, now + d).equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    // ---- wallet ----

    private BigDecimal withdrawn24h(User u, int coinId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> w : u.withdrawals) {
            // Only withdrawals of this coin younger than 24 h (86,400,000 ms) count.
            if (w.get("coinId").equals(coinId) && (Long) w.get("createTime") > System.currentTimeMillis() - 86400000L) {
                sum = sum.add((BigDecimal) w.get("amount"));
            }
        }
        return sum;
    }

    private JsonObject withdrawCheck(User u, int coinId, BigDecimal amount, String address) {
        JsonObject c = coin(coinId);
        if (address.trim().isEmpty()) {
            throw new Fail(400, "40005005", "address required");
        }
        if (amount.compareTo(cd(c, "minWithdraw")) < 0) {
            throw new Fail(400, "40005006", "amount out of range");
        }
        // Includes this amount: daily limit 10, already 8, asking 3 gives 11 > 10 and is refused.
        if (withdrawn24h(u, coinId).add(amount).compareTo(cd(c, "dailyLimit")) > 0) {
            throw new Fail(400, "40005007", "daily withdrawal limit reached");
        }
        // Only the available part of WALLET counts.
        if (ex.bal(u.fid, Exchange.WALLET, coinId)[0].compareTo(amount) < 0) {
            throw new Fail(400, "40005001", "insufficient balance");
        }
        return c;
    }

    // ---- fiat ----

    private Map<String, Object> fiat(User u, int orderType, int coinId, BigDecimal price, BigDecimal q, int status, String bank) {
        JsonObject f = seed.getAsJsonObject("fiat");
        long now = System.currentTimeMillis();
        int id = nextId++;
        // orderType indexes these names: 1 CNYT buy, 2 CNYT sell, 3 TWD deposit, 4 TWD withdraw;
        // index 0 is not used.
        String[] names = {"", "CNYT buy", "CNYT sell", "TWD deposit", "TWD withdraw"};
        // a sale pays out what the sell screen shows: 5 less under 500, 1% less from 500
        BigDecimal real = orderType % 2 == 1 ? q.multiply(price)
                : (q.compareTo(new BigDecimal(500)) < 0 ? q.subtract(new BigDecimal(5)) : q.multiply(new BigDecimal("0.99"))).max(BigDecimal.ZERO);
        // Odd order types pay q × price; for sells, 300 gives 295, 1000 gives 990 and 3 gives 0.
        // orderNumber is "F" + ms + id; bankAccount is the payee account for buys and the given
        // card text otherwise.
        Map<String, Object> o = m("id", id, "orderNumber", "F" + now + id, "date", now, "coinId", coinId, "price", price,
                "amount", q, "realOrderAmount", Exchange.n(real), "type", names[orderType], "orderType", orderType,
                "status", status, "statusName", status == 5 ? "awaiting payment" : "processing", "unit", ex.symbol(coinId),
                "name", str(f, "payeeName"), "bankName", str(f, "payeeBank"), "bankAccount", orderType == 1 ? str(f, "payeeAccount") : bank,
                "remark", randomDigits(6));
        // Newest first.
        u.fiatOrders.add(0, o);
        return o;
    }

    private Map<String, Object> fiatOrder(User u, int id) {
        for (Map<String, Object> o : u.fiatOrders) {
            if (o.get("id").equals(id)) {
                return o;
            }
        }
        throw new Fail(404, "40006002", "order not found");
    }

    private BigDecimal[] fiatUsed(User u, int orderType) {
        BigDecimal[] used = {BigDecimal.ZERO, BigDecimal.ZERO};
        long day = System.currentTimeMillis() - 86400000L;
        for (Map<String, Object> o : u.fiatOrders) {
            // Orders of the type from the last 24 h count unless their status is 2; the result is
            // {count, total amount}.
            if ((Integer) o.get("orderType") == orderType && (Long) o.get("date") > day && (Integer) o.get("status") != 2) {
                used[0] = used[0].add(BigDecimal.ONE);
                used[1] = used[1].add((BigDecimal) o.get("amount"));
            }
        }
        return used;
    }

    private Object deploy(User u) {
        JsonObject f = seed.getAsJsonObject("fiat");
        BigDecimal[] buy = fiatUsed(u, 1), sell = fiatUsed(u, 2);
        Map<String, Object> d = m("buyLegalSize", buy[0].intValue(), "buyLegalValue", buy[1], "sellLegalSize", sell[0].intValue(), "sellLegalValue", sell[1]);
        for (String k : new String[]{"maxBuySize", "maxBuyMoney", "oneLegalBuyMinMoney", "oneLegalBuyMaxMoney", "maxSellSize", "maxSellMoney",
                "oneLegalSellMinMoney", "oneLegalSellMaxMoney"}) {
            d.put(k, f.get(k).getAsBigDecimal());
        }
        return m("hasError", false, "data", d);
    }

    private void limits(User u, int orderType, BigDecimal q, String dir) {
        JsonObject f = seed.getAsJsonObject("fiat");
        BigDecimal[] used = fiatUsed(u, orderType);
        // dir picks the keys, e.g. "Buy" reads oneLegalBuyMinMoney, oneLegalBuyMaxMoney,
        // maxBuySize and maxBuyMoney.
        if (q.compareTo(f.get("oneLegal" + dir + "MinMoney").getAsBigDecimal()) < 0 || q.compareTo(f.get("oneLegal" + dir + "MaxMoney").getAsBigDecimal()) > 0) {
            throw new Fail(400, "40006003", "amount out of range");
        }
        // The count must be below maxSize before this order, and the sum with q must not exceed
        // the money limit: maxBuyMoney 1000, used 800, q 300 is refused.
        if (used[0].intValue() >= f.get("max" + dir + "Size").getAsInt() || used[1].add(q).compareTo(f.get("max" + dir + "Money").getAsBigDecimal()) > 0) {
            throw new Fail(400, "40006004", "daily limit reached");
        }
    }

    private Object legalBuy(User u, JsonObject b) {
        BigDecimal q = dec(b, "quantity");
        limits(u, 1, q, "Buy");
        // Status 5 (awaiting payment); confirmFiatPayment credits it later.
        return fiat(u, 1, b.get("coinId").getAsInt(), dec(b, "price"), q, 5, null);
    }

    private Map<String, Object> sellCheck(User u, JsonObject d) {
        BigDecimal q = dec(d, "quantity");
        int coinId = d.get("coinId").getAsInt();
        coin(coinId);
        // Daily fiat limits apply to coin 1 only.
        if (coinId == 1) {
            limits(u, 2, q, "Sell");
        }
        if (q.signum() <= 0 || ex.bal(u.fid, Exchange.WALLET, coinId)[0].compareTo(q) < 0) {
            throw new Fail(400, "40005001", "insufficient balance");
        }
        for (Map<String, Object> card : u.banks) {
            // bankId may arrive as "12.0"; the card must also have auditStatus 3.
            if (String.valueOf(card.get("fid")).equals(str(d, "bankId").replaceAll("\\.0$", "")) && card.get("auditStatus").equals(3)) {
                return card;
            }
        }
        throw new Fail(400, "40003003", "card not found");
    }

    private Object twdDeposit(User u, JsonObject b) {
        BigDecimal q = dec(b, "number");
        if (q.signum() <= 0) {
            throw new Fail(400, "40006003", "amount out of range");
        }
        JsonObject f = seed.getAsJsonObject("fiat");
        // Price 1, so realOrderAmount equals the quantity; the order stays at status 3 until the
        // gateway pays it.
        Map<String, Object> o = fiat(u, 3, Integer.parseInt(str(b, "coinId")), BigDecimal.ONE, q, 3, null);
        // TradeInfo is unpadded URL-safe Base64 of {orderNumber, amount}; TradeSha is uppercase
        // SHA-256 hex of it, which gateway recomputes.
        String info = Base64.getUrlEncoder().withoutPadding().encodeToString(GSON.toJson(m("orderNumber", o.get("orderNumber"), "amount", q)).getBytes(StandardCharsets.UTF_8));
        return m("orderNumber", o.get("orderNumber"), "url", base + str(f, "twdGateway"),
                "request", m("Version", "1.5", "MerchantID", str(f, "twdMerchant"), "TradeInfo", info, "TradeSha", sha256(info).toUpperCase()));
    }

    /** The payment gateway page the app's web view posts to: a valid form pays the TWD order. */
    private Object gateway(Req r) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String kv : new String(r.raw, StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        String info = String.valueOf(form.get("TradeInfo"));
        // A missing TradeSha never equals the hash, so the form is refused.
        if (!sha256(info).toUpperCase().equals(form.get("TradeSha"))) {
            return "<html><body>payment refused</body></html>";
        }
        String number = str(JsonParser.parseString(new String(Base64.getUrlDecoder().decode(info), StandardCharsets.UTF_8)).getAsJsonObject(), "orderNumber");
        for (User u : users) {
            for (Map<String, Object> o : u.fiatOrders) {
                // Only orders at status 3 are paid, and status 1 afterwards keeps a repeated post
                // from crediting twice.
                if (o.get("orderNumber").equals(number) && (Integer) o.get("status") == 3) {
                    o.put("status", 1);
                    ex.credit(u.fid, Exchange.WALLET, (Integer) o.get("coinId"), (BigDecimal) o.get("amount"));
                    history(u, (Integer) o.get("coinId"), "DEPOSIT", (BigDecimal) o.get("amount"));
                }
            }
        }
        return "<html><body>payment done</body></html>";
    }

    private String bankName(String bankId) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("banks").entrySet()) {
            for (JsonElement b : e.getValue().getAsJsonArray()) {
                // ".0" is stripped as in sellCheck, since ids may arrive as doubles.
                if (str(b.getAsJsonObject(), "id").equals(bankId.replaceAll("\\.0$", ""))) {
                    return str(b.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    // ---- market helpers ----

    private Map<String, Object> pairEntity(Exchange.Pair p) {
        Map<String, Object> e = m("contractId", p.id, "symbol", p.symbol, "currencyId", p.quote, "commodityId", p.base,
                "priceTick", p.tick, "lotSize", p.lot, "rawPriceTick", p.tick, "rawLotSize", p.lot,
                "takerFeeRatio", p.taker, "makerFeeRatio", p.maker, "sortIndex", p.sort);
        // Snapshot fields are added last, so they win on any shared key.
        e.putAll(ex.snapshot(p));
        return e;
    }

    private Object indicators(int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Exchange.Pair p : ex.pairs.values()) {
            Map<String, Object> s = ex.snapshot(p);
            Map<String, Object> row = m("contractId", p.id, "currencyId", p.quote, "contractName", p.symbol,
                    "timestamp", s.get("timestamp"), "sign", ((BigDecimal) s.get("priceChange")).signum());
            for (String k : new String[]{"lastPrice", "priceChangeRadio", "priceChange", "priceHigh", "priceLow", "totalVolume", "totalTurnover"}) {
                // Plain strings, without exponent notation.
                row.put(k, ((BigDecimal) s.get(k)).toPlainString());
            }
            list.add(row);
        }
        // Type 1 sorts by turnover high to low, type 2 by priceChangeRadio low to high, any other
        // type by priceChangeRadio high to low.
        final String key = type == 1 ? "totalTurnover" : "priceChangeRadio";
        Comparator<Map<String, Object>> c = Comparator.comparing(x -> new BigDecimal((String) x.get(key)));
        list.sort(type == 2 ? c : c.reversed());
        return list;
    }

    private Object configs() {
        List<Object> currencies = new ArrayList<>();
        Map<String, Object> indexes = new LinkedHashMap<>();
        for (JsonObject c : ex.coins.values()) {
            int id = c.get("id").getAsInt();
            // Coins marked fiat cannot be deposited or withdrawn and get currencyType 2.
            boolean fiat = c.has("fiat");
            currencies.add(m("currencyId", id, "symbol", str(c, "symbol"), "fullName", str(c, "fullName"), "displayPrecision", c.get("displayPrecision").getAsInt(),
                    "sortid", id, "isrecharge", !fiat, "iswithdraw", !fiat, "minDeposit", 0, "maxDeposit", 0, "minWithdrawQuantity", cd(c, "minWithdraw"),
                    "maxwithdraw", cd(c, "maxWithdraw"), "depositFee", 0, "withdrawFeeRatio", cd(c, "withdrawFeeRatio"), "withdrawFlatFee", cd(c, "withdrawFlatFee"),
                    "isAccountCurrency", true, "coinlogo", base + "banner/coin-" + id + ".png", "currencyType", fiat ? 2 : 1, "presetFee", 0,
                    "postageCurrency", id, "rechargeconfirmation", cd(c, "confirms").intValue(), "withdrawConfirmation", cd(c, "confirms").intValue(),
                    "minWithdrawPrecision", c.get("displayPrecision").getAsInt(), "withdrawQuotaKyc1", cd(c, "dailyLimit"), "withdrawQuotaKyc2", cd(c, "dailyLimit"),
                    "status", 1, "withdrawThreshold", 0, "istempshare", false, "isshare", false, "type", 1,
                    "smallType", c.has("memo") ? "SINGLE_ACCOUNT_SERIES" : "DEFAULT"));
            // USD quote of each coin from ex.usd.
            indexes.put(str(c, "symbol"), Exchange.n(ex.usd(id)));
        }
        List<Object> pairs = new ArrayList<>();
        for (Exchange.Pair p : ex.pairs.values()) {
            pairs.add(m("contractId", p.id, "type", 1, "symbol", p.symbol, "commodityId", p.base, "currencyId", p.quote,
                    "priceTick", p.tick.toPlainString(), "rawPriceTick", p.tick, "lotSize", p.lot.toPlainString(), "rawLotSize", p.lot,
                    "takerFeeRatio", p.taker.toPlainString(), "makerFeeRatio", p.maker.toPlainString(), "maxGear", 20, "sort", p.sort, "status", 1));
        }
        return ok(m("CURRENCYS", currencies, "INDEXES", Collections.singletonList(m("quotes", indexes)), "PAIRS", pairs,
                "RATES", Collections.singletonList(m("quotes", ex.rates))));
    }

    private List<Object> banners(String language) {
        List<Object> list = new ArrayList<>();
        // Banners run from the first pair's start for 365 days.
        long t = ex.pairs.values().iterator().next().start;
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            list.add(m("id", b.get("id").getAsInt(), "status", 1, "title", str(b, "title"), "location", 1, "url", url(str(b, "url")),
                    "skipUrl", url(str(b, "skipUrl")), "language", language, "starTime", t, "endTime", t + 365L * 86400000L,
                    "content", str(b, "content"), "terminalType", "APP", "thumbUrl", url(str(b, "url"))));
        }
        return list;
    }

    private Object openOrders(User u, Req r) {
        int contractId = r.qi("contractId", 0);
        List<Object> list = new ArrayList<>();
        for (int i = ex.orders.size() - 1; i >= 0; i--) {
            Exchange.Order o = ex.orders.get(i);
            // doneTime 0 marks an open order; contractId 0 keeps every pair; newest first.
            if (o.uid == u.fid && o.doneTime == 0 && (contractId == 0 || o.contractId == contractId)) {
                list.add(m("orderId", o.id, "contractId", o.contractId, "side", o.side, "price", Exchange.s(o.price),
                        "quantity", Exchange.s(o.qty), "leftQuantity", Exchange.s(o.left), "filled", o.filled.signum() > 0,
                        "placeTimestamp", o.time * 1000));
            }
        }
        // When contractId is in the query the reply is a plain list; otherwise it is paged by
        // pageNo and pageSize.
        if (r.q.containsKey("contractId")) {
            return m("list", list);
        }
        return page(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    // ---- missions & invites ----

    private BigDecimal[] activity(User u, int coinId) {
        BigDecimal[] a = u.activity.get(coinId);
        if (a == null) {
            // {available, cumulative}, created on first use.
            a = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
            u.activity.put(coinId, a);
        }
        return a;
    }

    private void reward(User u, int coinId, BigDecimal amount, String type, String from) {
        BigDecimal[] a = activity(u, coinId);
        // Both parts rise; only the activity transfer lowers available.
        a[0] = a[0].add(amount);
        a[1] = a[1].add(amount);
        u.rewards.add(0, m("createTime", System.currentTimeMillis(), "amount", Exchange.n(amount), "coinId", coinId, "type", type, "userName", from));
    }

    /** Trading fees: the inviter's share goes to the inviter's activity account. */
    void onFee(int uid, int coinId, BigDecimal fee) {
        // For a fee paid by uid, an invited user's inviter gets fee × invite.commission in the
        // fee's coin, e.g. fee 0.002 at 0.2 gives 0.0004.
        for (User u : users) {
            if (u.fid == uid && u.inviter != 0) {
                for (User inv : users) {
                    if (inv.fid == u.inviter) {
                        BigDecimal share = fee.multiply(seed.getAsJsonObject("invite").get("commission").getAsBigDecimal());
                        reward(inv, coinId, share, "REFER_TRANSACTION_COMMISSION", u.loginName);
                    }
                }
            }
        }
    }

    private boolean missionDone(User u, String event) {
        switch (event) {
            // REGISTER counts as done for every user.
            case "REGISTER": return true;
            case "KYC1": return u.level >= 1;
            case "KYC2": return u.realCheck == 2;
            case "REFER": return !friends(u).isEmpty();
            case "WITHDRAWAL": return !u.withdrawals.isEmpty();
            case "DEPOSIT":
                for (Map<String, Object> h : u.histories) {
                    if ("DEPOSIT".equals(h.get("type"))) {
                        return true;
                    }
                }
                return false;
            case "TRADE_SPOT":
                for (Exchange.Fill f : ex.fills) {
                    if (f.uid == u.fid) {
                        return true;
                    }
                }
                return false;
            default: return false;
        }
    }

    /** Pays each newly completed mission once (REFER is paid per friend at registration). */
    private void settleMissions(User u) {
        for (JsonElement e : seed.getAsJsonArray("missions")) {
            JsonObject ms = e.getAsJsonObject();
            int id = ms.get("id").getAsInt();
            String event = str(ms, "bizEvent");
            // REFER is skipped; the id is marked before the reward so a mission pays once.
            if (!event.equals("REFER") && !u.missionsPaid.contains(id) && missionDone(u, event)) {
                u.missionsPaid.add(id);
                reward(u, ms.get("coin").getAsInt(), ms.get("amount").getAsBigDecimal(), "MISSION_REWARDS", u.loginName);
            }
        }
    }

    private List<Object> missions(User u) {
        if (u != null) {
            settleMissions(u);
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("missions")) {
            JsonObject ms = e.getAsJsonObject();
            String event = str(ms, "bizEvent");
            int coinId = ms.get("coin").getAsInt();
            // status is false when no user is logged in.
            list.add(m("id", ms.get("id").getAsInt(), "name", str(ms, "name"), "status", u != null && missionDone(u, event), "bizEvent", event,
                    "specify_coin_id", coinId, "ruleDescr", str(ms, "name") + ": " + ms.get("amount").getAsInt() + " " + ex.symbol(coinId),
                    "buttonDescr", "Go", "iconLink", base + "banner/mission-" + ms.get("id").getAsInt() + ".png", "amount", ms.get("amount").getAsInt(),
                    "displayAmount", ms.get("amount").getAsInt() + " " + ex.symbol(coinId), "appEvent", ms.has("appEvent") ? str(ms, "appEvent") : "NATIVE",
                    "isHot", ms.get("isHot").getAsBoolean(), "appLink", ms.has("appLink") ? base + str(ms, "appLink") : "", "htmlLink", ""));
        }
        return list;
    }

    private Object activityAccounts(User u) {
        settleMissions(u);
        BigDecimal grand = BigDecimal.ZERO, total = BigDecimal.ZERO;
        List<Object> accounts = new ArrayList<>();
        for (Map.Entry<Integer, BigDecimal[]> e : u.activity.entrySet()) {
            BigDecimal usd = ex.usd(e.getKey());
            // grand values the cumulative totals and total the available ones, each at the coin's
            // ex.usd price.
            grand = grand.add(e.getValue()[1].multiply(usd));
            total = total.add(e.getValue()[0].multiply(usd));
            accounts.add(m("coinId", e.getKey(), "totalAmount", Exchange.n(e.getValue()[0]),
                    "availableAmountValuation", Exchange.n(e.getValue()[0].multiply(usd)), "cumulatedAmount", Exchange.n(e.getValue()[1])));
        }
        return m("grandTotal", Exchange.n(grand), "total", Exchange.n(total), "accounts", accounts);
    }

    private List<Object> friends(User u) {
        List<Object> list = new ArrayList<>();
        for (User f : users) {
            if (f.inviter == u.fid) {
                BigDecimal done = BigDecimal.ZERO;
                for (Map<String, Object> w : u.rewards) {
                    // Sums every reward recorded under this friend's name, commissions included.
                    if (f.loginName.equals(w.get("userName"))) {
                        done = done.add((BigDecimal) w.get("amount"));
                    }
                }
                String n = f.loginName;
                list.add(m("userId", f.fid, "userName", n.length() > 4 ? n.substring(0, 3) + "****" + n.substring(n.length() - 2) : n,
                        "fullName", f.realName, "completedReward", Exchange.n(done), "expectedReward", Exchange.n(referReward()),
                        "coinId", seed.get("usdCoin").getAsInt()));
            }
        }
        return list;
    }

    private BigDecimal referReward() {
        for (JsonElement e : seed.getAsJsonArray("missions")) {
            if (str(e.getAsJsonObject(), "bizEvent").equals("REFER")) {
                // The first REFER mission's amount, or 0 when there is none.
                return e.getAsJsonObject().get("amount").getAsBigDecimal();
            }
        }
        return BigDecimal.ZERO;
    }

    private BigDecimal rewardSum(User u, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> w : u.rewards) {
            if (type.equals(w.get("type"))) {
                sum = sum.add((BigDecimal) w.get("amount"));
            }
        }
        return sum;
    }

    private String inviteLink(User u) {
        // The register path answers with a plain HTML page in routeWithPath.
        return base + "register?code=" + u.recommendCode;
    }

    // ---- bytes ----

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            // Lowercase hex of SHA-256 over the UTF-8 bytes, 64 characters.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A QR code of the text as PNG or JPEG bytes (share posters, Google key, placeholder images). */
    private static byte[] qr(String text, String format) {
        try {
            // A 240×240 module grid drawn black on white; format "png" or "jpg" is handed to
            // ImageIO.
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++) {
                for (int y = 0; y < bits.getHeight(); y++) {
                    img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content of the part named "file" of a multipart body. */
    private static byte[] multipartFile(byte[] raw) {
        // ISO-8859-1 maps each byte to one char and back, so binary content survives the string
        // search.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("name=\"file\"");
        int start = name < 0 ? -1 : text.indexOf("\r\n\r\n", name);
        if (start < 0) {
            throw new Fail(400, "40003014", "file part missing");
        }
        // The boundary is the body's first line, e.g. "--xyz".
        String boundary = text.substring(0, text.indexOf("\r\n"));
        // Content ends before CRLF plus the boundary; without a closing boundary it runs to the
        // end of the body.
        int end = text.indexOf("\r\n" + boundary, start + 4);
        return text.substring(start + 4, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
