// Stand-in for the app's backend server (not available): an HTTP JSON server on the JDK's com.sun.net.httpserver
// that answers every call of app.network.PentacomixApi and app.signup.SignupLoginApi from state kept in memory,
// seeded from seed.json on the class path; images are solid-colour PNGs that it draws itself under /images/.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Start with {@code java -cp ... server.BackendServer [port] [host]} (default 8080 on 127.0.0.1), or from a test with
 * {@link #start(int)} (port 0 picks a free port on 127.0.0.1), then {@link #port()} and {@link #stop()}.
 * Settings (system properties, read at start): backend.accessTokenTtlSeconds (3600), backend.refreshTokenTtlSeconds
 * (2592000), backend.usageRightHours (72), backend.codeTtlSeconds (600), backend.requestLog (false; true from main).
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);
    static final long DAY_MS = 86_400_000L;
    static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{8,20}$");
    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final List<String> CREDIT_TYPES = List.of("WELCOMEBONUS", "EVENTBONUS", "ADBONUS", "GIFTEVENTBONUS",
            "COMPENSATIONBONUS", "ATTENDEVENTBONUS", "WUFWA");

    // ---- seeded content and state (Gson fills the seed classes; the other fields are state) ----
    static class Author { int authorId; String authorName, authorType; }
    static class FreePolicy { String bmPolicy; int waitingTime, exclusionRange; }
    static class Episode {
        long episodeId; int episodeNumber; String episodeName; int price, uploadDaysAgo, pageCount; String status = "ACTIVE";
        transient long upload, pv; transient Webtoon w;
    }
    static class Webtoon {
        int webtoonId, launchDaysAgo, basePv, baseRateCount; String webtoonName, synopsis, ageGrade, genre, seriesStatus,
                updateCycle, status = "ACTIVE"; List<String> tags = new ArrayList<>(), categoryTypes = new ArrayList<>();
        double baseRate; boolean isEvent, isHorizontal, hasPrologue; List<Author> authors = new ArrayList<>();
        FreePolicy freePolicy; List<Episode> episodes = new ArrayList<>();
        transient long launch, pv;
    }
    static class User {
        int userId, pentaBalance, bonusBalance; String email, password, nickname, birthday, loginType = "GENERAL",
                oauthSocialId; Boolean isMale;
        transient String status = "ACTIVE", fcmToken, countryCode, leaveReason, leaveComment, lastLoginDevice = "";
        transient int accumPenta, accumBonus, wrongPasswords, attendanceDays; transient long signup, lastLogin, leaveTime;
        transient String attendanceDay, missionDay; transient Integer giftBonus;
        transient Map<String, Boolean> settings = new LinkedHashMap<>();
        transient LinkedHashSet<Integer> library = new LinkedHashSet<>(); transient Map<Integer, Integer> rates = new HashMap<>();
    }
    static class Comment {
        long commentId; int userId; String targetType; long targetId; String content, status = "ACTIVE", deleteReason;
        int daysAgo; transient long time;
    }
    static class Banner { int bannerId; String title, content, pageName, targetId, status = "ACTIVE"; }
    static class Popup { int popupId, targetId; String pageName, targetName, status = "ACTIVE"; }
    static class EventDetail { String webtoonId; }
    static class Event {
        String eventId, title, content, eventType, writer, status = "ACTIVE"; int bonusAmount, startDaysAgo, endDaysAhead;
        List<EventDetail> details = new ArrayList<>(); List<Integer> webtoonIds = new ArrayList<>(); transient long from, to;
    }
    static class Notice { int noticeId, daysAgo; String title, noticeType, content, status = "ACTIVE"; transient long time; }
    static class Faq { int faqId; String title, content, status = "ACTIVE"; }
    static class Policy { String policyType, title, content; }
    static class Product { String paymentMethod, productId, price, priceUnit; }
    static class Pkg {
        String packageId, packageName, packageType, description, status = "ACTIVE"; int pentaAmount, bonusAmount;
        List<Product> products = new ArrayList<>();
    }
    static class Gift { String giftType; int startDaysAgo, endDaysAhead; List<Integer> boxes = new ArrayList<>(); transient long from, to; }
    static class Attendance { boolean isAutoGrant; List<Integer> rewards = new ArrayList<>(); }
    static class Mission { String content; int bonusAmount; }
    static class Seed {
        JsonObject appVersion; List<User> users = new ArrayList<>(); List<Webtoon> webtoons = new ArrayList<>();
        List<Comment> comments = new ArrayList<>(); List<Banner> banners = new ArrayList<>(); List<Popup> popups = new ArrayList<>();
        List<Event> events = new ArrayList<>(); List<Notice> notices = new ArrayList<>(); List<Faq> faqs = new ArrayList<>();
        List<Policy> policies = new ArrayList<>(); List<Pkg> packages = new ArrayList<>(); Gift giftEvent;
        Attendance attendance; Mission mission; int welcomeBonus;
    }
    static class Token { final int userId; final long expires; Token(int u, long e) { userId = u; expires = e; } }
    static class Code { String code; long expires; boolean verified; final List<Long> sent = new ArrayList<>(); }
    static class Recent { int episodeNumber; long time; }
    static class View { int imageNumber; double progress; long time; }
    static class Right { int id, userId, webtoonId, episodeNumber; long episodeId, expires; }
    static class Tx {
        int userId, penta, bonus, pentaBalance, bonusBalance; String transactionId, type, description; long time; Right right;
    }
    static class Payment { String paymentId, token; int userId; Pkg pkg; Product product; long time; }
    static class Timer { long recharge; final LinkedHashSet<Long> watched = new LinkedHashSet<>(), wufwa = new LinkedHashSet<>(); }
    static class ApiError extends RuntimeException {
        final int status; final String code;
        ApiError(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    private final Seed seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Webtoon> webtoons = new LinkedHashMap<>();
    private final Map<Long, Episode> episodes = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, Token> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, Code> signupCodes = new HashMap<>(), resetCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Token> resetTickets = new HashMap<>();
    private final Map<String, String[]> pendingSocial = new HashMap<>(); // loginType:socialId -> {email}
    private final Map<String, Set<Integer>> likes = new HashMap<>(); // "EPISODE:101" -> user ids
    private final Map<String, LinkedHashMap<Integer, Recent>> recents = new HashMap<>(); // "u:1" / "d:device"
    private final Map<String, Map<Long, View>> views = new HashMap<>();
    private final List<Right> rights = new ArrayList<>();
    private final List<Tx> transactions = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    private final Map<String, Timer> timers = new HashMap<>(); // "userId:webtoonId"
    private final List<Map<String, Object>> feedback = new ArrayList<>(), errorLogs = new ArrayList<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId, nextRightId = 5001, nextPaymentId = 1;
    private long nextCommentId = 9001;

    private final long accessTtl, refreshTtl, rightTtl, codeTtl;
    private final boolean requestLog;
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(String host, int port) throws IOException {
        accessTtl = Long.getLong("backend.accessTokenTtlSeconds", 3600) * 1000;
        refreshTtl = Long.getLong("backend.refreshTokenTtlSeconds", 30L * 86400) * 1000;
        rightTtl = Long.getLong("backend.usageRightHours", 72) * 3_600_000L;
        codeTtl = Long.getLong("backend.codeTtlSeconds", 600) * 1000;
        requestLog = Boolean.getBoolean("backend.requestLog");
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        load();
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public static BackendServer start(int port) throws IOException { return new BackendServer("127.0.0.1", port); }

    public static BackendServer start(String host, int port) throws IOException { return new BackendServer(host, port); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); executor.shutdownNow(); }

    /** Adds a webtoon, written as seed.json writes them, to the store (a test that needs longer lists than the seed's). */
    public synchronized void addWebtoon(String seedJson) {
        Webtoon w = GSON.fromJson(seedJson, Webtoon.class);
        long now = now();
        w.launch = now - w.launchDaysAgo * DAY_MS;
        for (Episode e : w.episodes) { e.w = w; e.upload = now - e.uploadDaysAgo * DAY_MS; episodes.put(e.episodeId, e); }
        w.episodes.sort(Comparator.comparingInt(e -> e.episodeNumber));
        webtoons.put(w.webtoonId, w);
    }

    /** The last verification code "mailed" to this address (sign-up or find-password), or null. */
    public synchronized String lastCodeFor(String email) { return lastCodes.get(norm(email)); }

    /** Test hook: this access or refresh token expires now, as its time would have run out. */
    public synchronized void expire(String token) {
        accessTokens.computeIfPresent(token, (k, t) -> new Token(t.userId, now() - 1));
        refreshTokens.computeIfPresent(token, (k, t) -> new Token(t.userId, now() - 1));
    }

    /** Test hook: the user id of a valid (unexpired) access token, or null. */
    public synchronized Integer userOfToken(String token) {
        Token t = accessTokens.get(token);
        return t == null || t.expires < now() ? null : t.userId;
    }

    /** The reason this account gave when it left the service (a LeaveServiceReason name), or null. */
    public synchronized String leaveReasonOf(String email) { User u = byEmail(email); return u == null ? null : u.leaveReason; }

    /** The push token that this account's app registered (POST /user), or null. */
    public synchronized String pushTokenOf(String email) { User u = byEmail(email); return u == null ? null : u.fcmToken; }

    /** The feedback sent through POST /help/feedback, oldest first. */
    public synchronized List<Map<String, Object>> feedback() { return new ArrayList<>(feedback); }

    public static void main(String[] args) throws IOException {
        if (System.getProperty("backend.requestLog") == null) System.setProperty("backend.requestLog", "true");
        BackendServer s = start(args.length > 1 ? args[1] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on http://" + s.http.getAddress().getHostString() + ":" + s.port() + "/");
    }

    private void load() {
        long now = now();
        for (Webtoon w : seed.webtoons) {
            w.launch = now - w.launchDaysAgo * DAY_MS;
            webtoons.put(w.webtoonId, w);
            for (Episode e : w.episodes) { e.w = w; e.upload = now - e.uploadDaysAgo * DAY_MS; episodes.put(e.episodeId, e); }
            w.episodes.sort(Comparator.comparingInt(e -> e.episodeNumber));
        }
        for (User u : seed.users) {
            u.signup = now - 30 * DAY_MS; u.accumPenta = u.pentaBalance; u.accumBonus = u.bonusBalance;
            u.settings.put("NOTIFICATION", true);
            users.put(u.userId, u);
        }
        nextUserId = users.keySet().stream().mapToInt(i -> i).max().orElse(1000) + 1;
        for (Comment c : seed.comments) { c.commentId = nextCommentId++; c.time = now - c.daysAgo * DAY_MS; comments.add(c); }
        for (Event e : seed.events) { e.from = now - e.startDaysAgo * DAY_MS; e.to = now + e.endDaysAhead * DAY_MS; }
        for (Notice n : seed.notices) n.time = now - n.daysAgo * DAY_MS;
        if (seed.giftEvent != null) { seed.giftEvent.from = now - seed.giftEvent.startDaysAgo * DAY_MS; seed.giftEvent.to = now + seed.giftEvent.endDaysAhead * DAY_MS; }
    }

    // ---------------------------------------------------------------- transport

    final class Req {
        final HttpExchange x; final String method, path; final Map<String, String> q = new LinkedHashMap<>();
        final Map<String, String> outHeaders = new LinkedHashMap<>(); JsonObject body; int status = 200;
        Req(HttpExchange x) throws IOException {
            this.x = x; method = x.getRequestMethod().toUpperCase(Locale.ROOT); path = x.getRequestURI().getPath();
            String raw = x.getRequestURI().getRawQuery();
            if (raw != null) for (String p : raw.split("&")) {
                if (p.isEmpty()) continue;
                int i = p.indexOf('=');
                q.put(dec(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : dec(p.substring(i + 1)));
            }
            String text = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement el = text.isEmpty() ? null : JsonParser.parseString(text);
            body = el != null && el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        }
        String header(String name) { return x.getRequestHeaders().getFirst(name); }
        String prefix() { String h = header("Host"); return "http://" + (h == null ? "127.0.0.1:" + port() : h) + "/images/"; }
        String qs(String k) { return q.get(k); }
        String bs(String k) { return str(body, k); }
        int qi(String k, int def) { try { String v = q.get(k); return v == null || v.isBlank() ? def : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw bad("Bad number for " + k); } }
    }

    private void handle(HttpExchange x) {
        String log = x.getRequestMethod() + " " + x.getRequestURI();
        try {
            Object out; Req r;
            try {
                r = new Req(x);
                synchronized (this) { out = route(r); }
            } catch (ApiError e) {
                r = null; out = e;
            } catch (com.google.gson.JsonParseException e) {
                r = null; out = bad("Body is not JSON");
            } catch (RuntimeException e) {
                e.printStackTrace(); r = null; out = new ApiError(500, "FAILURE", String.valueOf(e));
            }
            byte[] bytes; String type; int status;
            if (out instanceof ApiError e) {
                status = e.status; type = "application/json; charset=UTF-8";
                bytes = GSON.toJson(result(e.code, e.getMessage())).getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof byte[] png) {
                status = 200; type = "image/png"; bytes = png;
                x.getResponseHeaders().set("Cache-Control", "public, max-age=86400");
            } else {
                status = r.status; type = "application/json; charset=UTF-8";
                bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                r.outHeaders.forEach((k, v) -> x.getResponseHeaders().set(k, v));
            }
            if (!type.startsWith("image")) x.getResponseHeaders().set("Cache-Control", "no-store");
            x.getResponseHeaders().set("Content-Type", type);
            if (requestLog) System.out.println("[http] " + log + " -> " + status);
            x.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = x.getResponseBody()) { os.write(bytes); }
        } catch (IOException e) {
            System.out.println("[http] " + log + " failed: " + e);
        } finally {
            x.close();
        }
    }

    private static final Pattern V3_WEBTOON = Pattern.compile("/api/v3/webtoons/(\\d+)");
    private static final Pattern V3_EPISODE = Pattern.compile("/api/v3/webtoons/(\\d+)/episodes/(-?\\d+)");
    private static final Pattern TIMER = Pattern.compile("/wait-for-free-timer/validate/([^/]+)");

    private Object route(Req r) {
        String p = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        if (p.startsWith("/images/") && p.endsWith(".png") && r.method.equals("GET")) return image(p.substring("/images/".length()));
        Matcher m;
        if (r.method.equals("GET") && (m = V3_EPISODE.matcher(p)).matches()) return episodeV3(r, Long.parseLong(m.group(1)), Integer.parseInt(m.group(2)));
        if (r.method.equals("GET") && (m = V3_WEBTOON.matcher(p)).matches()) return webtoonV3(r, Long.parseLong(m.group(1)));
        if (r.method.equals("GET") && (m = TIMER.matcher(p)).matches()) return validateTimer(r, m.group(1));
        switch (r.method + " " + p) {
            // SignupLoginApi
            case "POST /login": return login(r);
            case "POST /oauth2/verification": return oauthVerification(r);
            case "POST /user/email/authentication": return requestResetCode(r);
            case "POST /user/email/authentication/verify": return verifyResetCode(r);
            case "POST /token/refresh": case "GET /token/refresh": return refresh(r);
            // PentacomixApi: account
            case "POST /oauth2/signup": return oauthSignup(r);
            case "POST /user": return postUser(r);
            case "POST /user/changepassword": return resetPassword(r);
            case "POST /signout": return signOut(r);
            case "DELETE /user": return withdraw(r);
            case "POST /user/setting": return userSetting(r);
            case "GET /user": return getUser(r);
            case "POST /api/v3/auth/verification/sign-up": return sendSignupCode(r);
            case "POST /api/v3/auth/verify-email": return verifySignupCode(r);
            case "POST /api/v3/auth/sign-up": return signUpV3(r);
            // home and lists
            case "GET /banner/list": return banners(r);
            case "GET /popup/list": return popups(r);
            case "GET /app": return ok("OK", "data", seed.appVersion);
            case "GET /api/v3/home": return homeV3(r);
            case "GET /category/webtoon/list": return categoryList(r);
            case "GET /webtoon/list": return webtoonList(r);
            case "GET /userhistory/recent/webtoon/list": return recentList(r);
            case "GET /userhistory/library/webtoon/list": return libraryList(r);
            case "POST /userhistory/library/webtoon": return libraryToggle(r);
            // webtoon, episodes, reading
            case "GET /webtoon": return webtoonV1(r);
            case "GET /userhistory/like": return getLike(r);
            case "POST /userhistory/like": return setLike(r);
            case "GET /userhistory/rate": return getRate(r);
            case "POST /userhistory/rate": return setRate(r);
            case "POST /comment": return addComment(r);
            case "GET /comment/list": return commentList(r);
            case "DELETE /comment": return deleteComment(r);
            case "POST /userhistory/view": return recordView(r);
            case "GET /userhistory/episodeview": return episodeView(r);
            case "GET /userhistory/episode": return viewedEpisodes(r);
            // penta
            case "GET /transaction/balance": return balance(r);
            case "POST /transaction": return addTransaction(r);
            case "GET /transaction/list": return usedList(r);
            case "GET /transaction/history/list": return chargedList(r);
            case "GET /transaction/package/list": return packages(r);
            case "POST /transaction/payment": return addPayment(r);
            case "GET /transaction/usageright/list": return usageRights(r);
            case "POST /wait-for-free-timer/consume/episode": return consumeTimer(r);
            // events, gifts, attendance, mission
            case "GET /event/list": return eventList(r);
            case "GET /event": return event(r);
            case "GET /gift/validation": return giftValidation(r);
            case "GET /gift/select": return giftSelect(r);
            case "GET /attendance/validation": return attendanceValidation(r);
            case "GET /attendance/claim": return attendanceClaim(r);
            case "GET /mission": return mission(r);
            // help
            case "GET /notice/list": return notices(r);
            case "GET /help/faq/list": return faqs(r);
            case "POST /help/feedback": return addFeedback(r);
            case "POST /log": return addLog(r);
            case "GET /policy": return policy(r);
            default: throw new ApiError(404, "NOTFOUND", "No endpoint " + r.method + " " + p);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Wall-clock time from java.time, so that a host that fakes System.currentTimeMillis (Robolectric) leaves it alone. */
    static long now() { return java.time.Clock.systemUTC().millis(); }
    static String iso(long ms) { return ISO.format(Instant.ofEpochMilli(ms)); }
    static String day(long ms) { return DAY.format(Instant.ofEpochMilli(ms)); }
    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    static String norm(String email) { return email == null ? "" : email.trim().toLowerCase(Locale.ROOT); }
    static ApiError bad(String msg) { return new ApiError(400, "FAILURE", msg); }
    static ApiError notFound(String what) { return new ApiError(404, "NOTFOUND", what + " not found"); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
    static Map<String, Object> result(String code, String message) { return m("resultCode", code, "resultMessage", message, "message", message); }
    static Map<String, Object> ok(String message, Object... kv) { Map<String, Object> out = result("SUCCESS", message); out.putAll(m(kv)); return out; }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static long num(String v, String what) {
        try { return v == null ? -1 : (long) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw bad("Bad " + what); }
    }
    String need(String v, String what) { if (v == null || v.isBlank()) throw bad(what + " is required"); return v.trim(); }

    private String randomToken() { byte[] b = new byte[24]; random.nextBytes(b); return HexFormat.of().formatHex(b); }
    private String sixDigits() { return String.format("%06d", random.nextInt(1_000_000)); }

    /**
     * Nothing is e-mailed in this stub: the code is printed to standard output and kept under the
     * normalised address for lastCodeFor, where the real backend would send it by mail.
     */
    private void mail(String email, String code) {
        lastCodes.put(norm(email), code);
        System.out.println("[mail] to " + email + ": code " + code);
    }

    private void rateLimit(Code c) {
        long t = now();
        c.sent.removeIf(s -> s < t - 10 * 60_000L);
        if (c.sent.size() >= 5) throw new ApiError(429, "SENDINGEMAILEXCEEDED", "Too many verification e-mails; try later");
        c.sent.add(t);
    }

    private Integer optUser(Req r) {
        String h = r.header("Authorization");
        if (h == null) return null;
        String t = h.startsWith("Bearer ") ? h.substring(7).trim() : h.trim();
        if (t.isEmpty() || t.equals("null")) return null;
        Token tk = accessTokens.get(t);
        if (tk == null) throw new ApiError(401, "AUTHFAILED", "Unknown access token");
        if (tk.expires < now()) throw new ApiError(401, "EXPIREDTOKEN", "Access token expired");
        User u = users.get(tk.userId);
        if (u == null || !u.status.equals("ACTIVE")) throw new ApiError(401, "AUTHFAILED", "Unknown user");
        return tk.userId;
    }
    private User needUser(Req r) {
        Integer id = optUser(r);
        if (id == null) throw new ApiError(401, "AUTHFAILED", "Login required");
        return users.get(id);
    }
    private User userOf(Req r) { Integer id = optUser(r); return id == null ? null : users.get(id); }

    /** Issues a token pair, puts it in the Authorization / Authorization-refresh headers and returns it. */
    private String[] issue(Req r, User u) {
        String access = randomToken(), refresh = randomToken();
        accessTokens.put(access, new Token(u.userId, now() + accessTtl));
        refreshTokens.put(refresh, new Token(u.userId, now() + refreshTtl));
        u.lastLogin = now();
        r.outHeaders.put("Authorization", access);
        r.outHeaders.put("Authorization-refresh", refresh);
        return new String[]{access, refresh};
    }
    private void revoke(int userId, boolean access) {
        refreshTokens.values().removeIf(t -> t.userId == userId);
        if (access) accessTokens.values().removeIf(t -> t.userId == userId);
    }

    private User byEmail(String email) {
        String e = norm(email);
        return users.values().stream().filter(u -> norm(u.email).equals(e)).findFirst().orElse(null);
    }
    private boolean nicknameTaken(String nick, User except) {
        return users.values().stream().anyMatch(u -> u != except && u.nickname != null && u.nickname.equalsIgnoreCase(nick.trim()));
    }
    private void checkPassword(String pw) {
        if (pw == null || !PASSWORD.matcher(pw).matches())
            throw new ApiError(400, "INVALIDPASSWORDFORMAT", "Password needs 8-20 characters with letters and digits");
    }

    private User createUser(String email, String password, String nickname, String birthday, Boolean isMale, String loginType, String socialId) {
        User u = new User();
        u.userId = nextUserId++; u.email = email.trim(); u.password = password; u.nickname = nickname.trim();
        u.birthday = birthday; u.isMale = isMale; u.loginType = loginType; u.oauthSocialId = socialId; u.signup = now();
        u.settings.put("NOTIFICATION", true);
        users.put(u.userId, u);
        credit(u, "WELCOMEBONUS", "Welcome bonus", 0, seed.welcomeBonus);
        return u;
    }

    private Tx credit(User u, String type, String description, int penta, int bonus) {
        u.pentaBalance += penta; u.bonusBalance += bonus; u.accumPenta += penta; u.accumBonus += bonus;
        Tx t = new Tx();
        t.userId = u.userId; t.type = type; t.description = description; t.penta = penta; t.bonus = bonus;
        t.pentaBalance = u.pentaBalance; t.bonusBalance = u.bonusBalance; t.time = now();
        transactions.add(t);
        return t;
    }

    /** The user object of UserResponse (signuplogin.model.User). */
    private Map<String, Object> socialUser(User u, String[] tokens, boolean welcome) {
        return m("loginType", u.loginType, "userId", String.valueOf(u.userId), "oauthSocialId", u.oauthSocialId,
                "oauthToken", tokens == null ? null : tokens[0], "oauthRefreshToken", tokens == null ? null : tokens[1],
                "nickname", u.nickname, "birthday", u.birthday, "isMale", u.isMale, "userRole", "USER",
                "email", u.email, "welcomeBonus", welcome);
    }

    // ---------------------------------------------------------------- SignupLoginApi

    private Object login(Req r) {
        String email = need(r.bs("email"), "email"), password = r.bs("password");
        User u = byEmail(email);
        if (u == null) throw new ApiError(404, "NOTFOUND", "E-mail or password is incorrect");
        if (u.status.equals("DELETEPENDING")) throw new ApiError(403, "DELETEPENDING", "Account is pending deletion");
        if (!"GENERAL".equals(u.loginType)) throw new ApiError(409, "OAUTH2SIGNUPACCOUNT", "Account signed up with " + u.loginType);
        if (u.wrongPasswords >= 5) throw new ApiError(403, "WRONGPASSWORDEXCEEDED", "Too many wrong passwords; reset it by e-mail");
        if (password == null || !password.equals(u.password)) {
            u.wrongPasswords++;
            if (u.wrongPasswords >= 5) throw new ApiError(403, "WRONGPASSWORDEXCEEDED", "Too many wrong passwords; reset it by e-mail");
            throw new ApiError(404, "NOTFOUND", "E-mail or password is incorrect");
        }
        u.wrongPasswords = 0;
        String[] t = issue(r, u);
        return ok("Login success", "data", m("userId", String.valueOf(u.userId), "nickname", u.nickname, "email", u.email,
                "birthday", u.birthday, "isMale", u.isMale, "welcomeBonus", false,
                "Authorization", t[0], "Authorization- refresh", t[1], "Authorization-refresh", t[1],
                "accessToken", t[0], "refreshToken", t[1]));
    }

    /** A stand-in cannot check a Google/Facebook/Apple token: the social id is derived from it; an e-mail token is its e-mail. */
    private Object oauthVerification(Req r) {
        String type = need(r.bs("loginType"), "loginType").toUpperCase(Locale.ROOT);
        String idToken = r.bs("idToken");
        if (idToken == null || idToken.isBlank()) throw new ApiError(400, "FAILURE", "idToken is required");
        String socialId = type.toLowerCase(Locale.ROOT) + "-" + Integer.toHexString(idToken.trim().hashCode());
        User u = users.values().stream().filter(x -> type.equals(x.loginType) && socialId.equals(x.oauthSocialId)).findFirst().orElse(null);
        if (u != null) {
            if (u.status.equals("DELETEPENDING")) { Map<String, Object> out = result("DELETEPENDING", "Account is pending deletion"); out.put("data", socialUser(u, null, false)); return out; }
            String[] t = issue(r, u);
            return ok("Login success", "data", socialUser(u, t, false));
        }
        String email = idToken.contains("@") ? idToken.trim() : socialId + "@social.invalid";
        User other = byEmail(email);
        if (other != null) throw new ApiError(409, "GENERAL".equals(other.loginType) ? "EMAILSIGNUPACCOUNT" : "CONFLICT", "E-mail already has an account");
        pendingSocial.put(type + ":" + socialId, new String[]{email});
        Map<String, Object> guest = m("loginType", type, "userId", null, "oauthSocialId", socialId, "oauthToken", "",
                "oauthRefreshToken", "", "nickname", null, "birthday", null, "isMale", null, "userRole", "GUEST",
                "email", email, "welcomeBonus", false);
        return ok("Sign-up required", "data", guest);
    }

    private Object requestResetCode(Req r) {
        String email = need(r.bs("email"), "email");
        User u = byEmail(email);
        if (u == null) throw new ApiError(404, "NOTFOUND", "No account with this e-mail");
        if (u.status.equals("DELETEPENDING")) throw new ApiError(403, "DELETEPENDING", "Account is pending deletion");
        if (!"GENERAL".equals(u.loginType)) throw new ApiError(409, "OAUTH2SIGNUPACCOUNT", "Account signed up with " + u.loginType);
        Code c = resetCodes.computeIfAbsent(norm(email), k -> new Code());
        rateLimit(c);
        c.code = sixDigits(); c.expires = now() + codeTtl; c.verified = false;
        mail(u.email, c.code);
        return result("SUCCESS", "Verification code sent");
    }

    private Object verifyResetCode(Req r) {
        String email = r.qs("email") != null ? r.qs("email") : r.bs("email");
        String code = r.qs("authenticationCode") != null ? r.qs("authenticationCode") : r.bs("authenticationCode");
        Code c = resetCodes.get(norm(email));
        if (c == null || code == null || !c.code.equals(code.trim()) || c.expires < now()) {
            Map<String, Object> out = result("FAILURE", "The verification code is wrong or expired");
            out.put("data", null);
            return out;
        }
        resetCodes.remove(norm(email));
        String cpt = randomToken();
        resetTickets.put(cpt, new Token(byEmail(email).userId, now() + 30 * 60_000L));
        return ok("Verified", "data", m("cpt", cpt));
    }

    private Object refresh(Req r) {
        String token = null;
        for (String header : r.x.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : header.split(";")) {
                String s = part.trim();
                if (s.startsWith("Authorization-refresh=")) token = s.substring("Authorization-refresh=".length()).trim();
            }
        Token t = token == null ? null : refreshTokens.get(token);
        // never 401 here: the app's authenticator would be entered again while it holds its lock
        if (t == null || t.expires < now()) {
            if (t != null) refreshTokens.remove(token);
            throw new ApiError(403, "EXPIREDTOKEN", "Refresh token is unknown or expired");
        }
        User u = users.get(t.userId);
        if (u == null || !u.status.equals("ACTIVE")) throw new ApiError(403, "EXPIREDTOKEN", "Account is not active");
        String access = randomToken();
        accessTokens.put(access, new Token(u.userId, now() + accessTtl));
        r.outHeaders.put("Authorization", access);
        return ok("Token refreshed", "data", m("accessToken", access));
    }

    // ---------------------------------------------------------------- account (PentacomixApi)

    private Object oauthSignup(Req r) {
        String type = need(r.bs("loginType"), "loginType").toUpperCase(Locale.ROOT), socialId = need(r.bs("oauthSocialId"), "oauthSocialId");
        String[] pending = pendingSocial.get(type + ":" + socialId);
        String email = r.bs("email");
        if (pending != null && (email == null || email.isBlank() || email.equals("null"))) email = pending[0];
        if (pending == null || email == null || !EMAIL.matcher(email).matches())
            throw new ApiError(400, "AUTHFAILED", "Verify the social account first");
        User other = byEmail(email);
        if (other != null) throw new ApiError(409, other.status.equals("DELETEPENDING") ? "DELETEPENDING" : "DUPLICATEDEMAIL", "E-mail already has an account");
        String nick = need(r.bs("nickname"), "nickname");
        if (nicknameTaken(nick, null)) throw new ApiError(409, "DUPLICATEDNICKNAME", "Nickname is taken");
        User u = createUser(email, null, nick, r.bs("birthday"), r.body.has("isMale") ? Boolean.valueOf(r.bs("isMale")) : null, type, socialId);
        pendingSocial.remove(type + ":" + socialId);
        return ok("Signed up", "data", socialUser(u, issue(r, u), true));
    }

    /** POST /user carries three bodies: push token, password change or profile change. */
    private Object postUser(Req r) {
        User u = needUser(r);
        if (r.body.has("googleplayNotificationToken")) {
            u.fcmToken = r.bs("googleplayNotificationToken"); u.countryCode = r.bs("countryCode");
            return ok("Token saved", "data", null);
        }
        if (r.body.has("currentPassword")) {
            if (!Objects.equals(r.bs("currentPassword"), u.password)) return ok("", "resultCode", "FAILURE", "resultMessage", "Current password does not match", "message", "Current password does not match", "data", null);
            checkPassword(r.bs("password"));
            u.password = r.bs("password"); u.wrongPasswords = 0;
            revoke(u.userId, false);
            return ok("Password changed", "data", socialUser(u, null, false));
        }
        String nick = need(r.bs("nickname"), "nickname");
        if (nicknameTaken(nick, u)) return ok("", "resultCode", "DUPLICATE_NICKNAME", "resultMessage", "This nickname is taken", "message", "This nickname is taken", "data", null);
        u.nickname = nick.trim();
        if (r.body.has("birthday") && r.bs("birthday") != null) u.birthday = r.bs("birthday");
        if (r.body.has("isMale") && r.bs("isMale") != null) u.isMale = Boolean.valueOf(r.bs("isMale"));
        return ok("Profile updated", "data", socialUser(u, null, false));
    }

    private Object resetPassword(Req r) {
        String email = need(r.bs("email"), "email"), cpt = need(r.bs("cpt"), "cpt");
        Token t = resetTickets.get(cpt);
        if (t == null || t.expires < now()) throw new ApiError(400, "EXPIRED", "The reset link has expired");
        User u = users.get(t.userId);
        if (u == null || !norm(u.email).equals(norm(email))) throw new ApiError(400, "AUTHFAILED", "The reset ticket is not for this e-mail");
        checkPassword(r.bs("password"));
        u.password = r.bs("password"); u.wrongPasswords = 0;
        resetTickets.remove(cpt);
        revoke(u.userId, true);
        return result("SUCCESS", "Password has been reset");
    }

    private Object signOut(Req r) {
        User u = needUser(r);
        revoke(u.userId, false);
        String h = r.header("Authorization");
        accessTokens.remove(h.startsWith("Bearer ") ? h.substring(7).trim() : h.trim());
        Map<String, Object> out = result("SUCCESS", "Signed out");
        out.put("status", "ok");
        return out;
    }

    private Object withdraw(Req r) {
        User u = needUser(r);
        u.leaveReason = need(r.qs("leaveServiceReason"), "leaveServiceReason"); u.leaveComment = r.qs("leaveServiceComment");
        u.status = "DELETEPENDING"; u.leaveTime = now();
        revoke(u.userId, true);
        return result("SUCCESS", "Your account will be deleted in 30 days");
    }

    private Object userSetting(Req r) {
        User u = needUser(r);
        if (r.body.has("userSettings") && r.body.get("userSettings").isJsonArray())
            for (JsonElement e : r.body.getAsJsonArray("userSettings")) {
                JsonObject s = e.getAsJsonObject();
                String type = str(s, "userSettingType");
                if (type != null && s.has("value")) u.settings.put(type, Boolean.valueOf(str(s, "value")));
            }
        List<Object> all = u.settings.entrySet().stream().map(e -> (Object) m("userSettingType", e.getKey(), "value", e.getValue())).toList();
        return ok("Saved", "data", m("userSettings", all));
    }

    private Object getUser(Req r) {
        User u = needUser(r);
        long ownComments = comments.stream().filter(c -> c.userId == u.userId && c.status.equals("ACTIVE")).count();
        return ok("OK", "fileUrlPrefix", r.prefix(), "data", m("userId", String.valueOf(u.userId), "email", u.email,
                "nickname", u.nickname, "birthday", u.birthday == null ? "" : u.birthday, "isMale", u.isMale == null || u.isMale,
                "loginType", u.loginType, "userStatus", u.status, "pentaBalance", String.valueOf(u.pentaBalance),
                "bonusBalance", String.valueOf(u.bonusBalance), "accumPentaAmount", String.valueOf(u.accumPenta),
                "accumBonusAmount", String.valueOf(u.accumBonus), "commentCount", String.valueOf(ownComments),
                "signupTime", iso(u.signup), "lastLoginTime", u.lastLogin == 0 ? "" : iso(u.lastLogin),
                "lastLoginDevice", u.lastLoginDevice, "leaveServiceTime", u.leaveTime == 0 ? "" : iso(u.leaveTime)));
    }

    private Object sendSignupCode(Req r) {
        String email = need(r.bs("email"), "email");
        if (!EMAIL.matcher(email).matches()) throw new ApiError(400, "EMAILREGEX", "Invalid e-mail address");
        User u = byEmail(email);
        if (u != null) {
            if (u.status.equals("DELETEPENDING")) throw new ApiError(403, "DELETEPENDING", "Account is pending deletion");
            throw new ApiError(409, "GENERAL".equals(u.loginType) ? "DUPLICATEDEMAIL" : "OAUTH2SIGNUPACCOUNT", "E-mail already has an account");
        }
        Code c = signupCodes.computeIfAbsent(norm(email), k -> new Code());
        rateLimit(c);
        c.code = sixDigits(); c.expires = now() + codeTtl; c.verified = false;
        mail(email.trim(), c.code);
        return result("SUCCESS", "Verification code sent");
    }

    private Object verifySignupCode(Req r) {
        String email = need(r.bs("email"), "email"), code = r.bs("code");
        if (!EMAIL.matcher(email).matches()) throw new ApiError(400, "EMAILREGEX", "Invalid e-mail address");
        Code c = signupCodes.get(norm(email));
        if (c == null || code == null || !c.code.equals(code.trim()) || c.expires < now())
            throw new ApiError(400, "AUTHFAILED", "The verification code is wrong or expired");
        c.verified = true;
        return result("SUCCESS", "Email verified");
    }

    private Object signUpV3(Req r) {
        String email = need(r.bs("email"), "email");
        User other = byEmail(email);
        if (other != null) throw new ApiError(409, other.status.equals("DELETEPENDING") ? "DELETEPENDING" : "DUPLICATEDEMAIL", "E-mail already has an account");
        Code c = signupCodes.get(norm(email));
        if (c == null || !c.verified) throw new ApiError(400, "AUTHFAILED", "Verify the e-mail first");
        checkPassword(r.bs("password"));
        String nick = need(r.bs("nickname"), "nickname");
        if (nicknameTaken(nick, null)) throw new ApiError(409, "DUPLICATEDNICKNAME", "Nickname is taken");
        User u = createUser(email, r.bs("password"), nick, r.bs("birthday"), r.body.has("isMale") ? Boolean.valueOf(r.bs("isMale")) : null, "GENERAL", null);
        signupCodes.remove(norm(email));
        String[] t = issue(r, u);
        return ok("Signed up", "data", m("userId", String.valueOf(u.userId), "email", u.email, "nickname", u.nickname,
                "welcomeBonus", true, "accessToken", t[0], "refreshToken", t[1]));
    }

    // ---------------------------------------------------------------- webtoon JSON

    private static String coverFile(Webtoon w, String size) { return "webtoon/" + w.webtoonId + "/" + size + ".png"; }
    private static String thumbFile(Episode e) { return "webtoon/" + e.w.webtoonId + "/ep/" + e.episodeNumber + "/thumb.png"; }

    private List<Object> images(Webtoon w) {
        String[][] types = {{"LARGEHORIZONTAL", "large_h"}, {"MEDIUMHORIZONTAL", "medium_h"}, {"SMALLHORIZONTAL", "small_h"},
                {"SMALLSQUARE", "small_sq"}, {"SMALLVERTICAL", "small_v"}};
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            String file = coverFile(w, types[i][1]);
            out.add(m("fileSize", image(file).length, "imageFile", file, "imageSizeType", types[i][0],
                    "imageNumber", String.valueOf(i + 1), "originalFileName", types[i][1] + ".png"));
        }
        return out;
    }
    private List<Object> authors(Webtoon w) {
        return w.authors.stream().map(a -> (Object) m("authorId", a.authorId, "authorName", a.authorName, "authorType", a.authorType)).toList();
    }
    private List<Episode> active(Webtoon w) { return w.episodes.stream().filter(e -> e.status.equals("ACTIVE")).toList(); }
    private int episodeLikes(Episode e) { return likes.getOrDefault("EPISODE:" + e.episodeId, Set.of()).size(); }
    private long episodeComments(Episode e) {
        return comments.stream().filter(c -> c.status.equals("ACTIVE") && c.targetType.equals("EPISODE") && c.targetId == e.episodeId).count();
    }
    private int likeCount(Webtoon w) { return w.episodes.stream().mapToInt(this::episodeLikes).sum(); }
    private long commentCount(Webtoon w) { return w.episodes.stream().mapToLong(this::episodeComments).sum(); }
    private long pv(Webtoon w) { return w.basePv + w.pv; }
    private String averageRate(Webtoon w) {
        int n = w.baseRateCount; double sum = w.baseRate * w.baseRateCount;
        for (User u : users.values()) { Integer rate = u.rates.get(w.webtoonId); if (rate != null) { n++; sum += rate; } }
        return String.format(Locale.ROOT, "%.1f", n == 0 ? 0.0 : sum / n);
    }
    private boolean newEpisode(Webtoon w) { return w.episodes.stream().anyMatch(e -> e.upload > now() - 7 * DAY_MS); }
    private boolean newWebtoon(Webtoon w) { return w.launch > now() - 30 * DAY_MS; }
    private int subscribers(Webtoon w) { return (int) users.values().stream().filter(u -> u.library.contains(w.webtoonId)).count(); }

    private Right liveRight(Integer uid, long episodeId) {
        if (uid == null) return null;
        return rights.stream().filter(x -> x.userId == uid && x.episodeId == episodeId && x.expires > now()).findFirst().orElse(null);
    }
    private String historyKey(Integer uid, String deviceId) {
        return uid != null ? "u:" + uid : deviceId != null && !deviceId.isBlank() ? "d:" + deviceId.trim() : null;
    }
    private Timer timer(int uid, int webtoonId) { return timers.computeIfAbsent(uid + ":" + webtoonId, k -> new Timer()); }
    /** Paid episodes that wait-for-free can unlock: all but the last exclusionRange episodes. */
    private List<Integer> bmRange(Webtoon w) {
        if (w.freePolicy == null || !"WUFWA".equals(w.freePolicy.bmPolicy)) return List.of();
        int last = w.episodes.stream().mapToInt(e -> e.episodeNumber).max().orElse(0);
        return w.episodes.stream().filter(e -> e.price > 0 && e.episodeNumber <= last - w.freePolicy.exclusionRange)
                .map(e -> e.episodeNumber).toList();
    }

    private Map<String, Object> episodeV1(Episode e, Integer uid) {
        Right right = liveRight(uid, e.episodeId);
        String key = historyKey(uid, null);
        boolean watched = key != null && views.getOrDefault(key, Map.of()).containsKey(e.episodeId);
        return m("episodeId", String.valueOf(e.episodeId), "episodeName", e.episodeName, "episodeNumber", e.episodeNumber,
                "pageImageFiles", List.of(), "price", String.valueOf(e.price), "season", 1, "status", e.status,
                "thumbnailFile", thumbFile(e), "uploadTime", iso(e.upload), "webtoonId", e.w.webtoonId,
                "likeCount", String.valueOf(episodeLikes(e)), "commentCount", String.valueOf(episodeComments(e)),
                "expireTime", right == null ? "" : iso(right.expires), "newEpisode", e.upload > now() - 7 * DAY_MS,
                "isUserWatched", watched);
    }

    private Map<String, Object> webtoonV1(Webtoon w, Integer uid, boolean withEpisodes) {
        Recent recent = uid == null ? null : recents.getOrDefault("u:" + uid, new LinkedHashMap<>()).get(w.webtoonId);
        Episode bookmark = recent == null ? null : w.episodes.stream().filter(e -> e.episodeNumber == recent.episodeNumber).findFirst().orElse(null);
        Timer t = uid == null ? null : timers.get(uid + ":" + w.webtoonId);
        boolean free = w.freePolicy != null && "WUFWA".equals(w.freePolicy.bmPolicy);
        return m("webtoonId", w.webtoonId, "webtoonName", w.webtoonName, "synopsis", w.synopsis, "images", images(w),
                "ageGrade", w.ageGrade, "genre", w.genre, "seriesStatus", w.seriesStatus, "status", w.status,
                "launchDate", day(w.launch), "tags", String.join(";", w.tags), "authors", authors(w),
                "episodes", withEpisodes ? active(w).stream().map(e -> (Object) episodeV1(e, uid)).toList() : List.of(),
                "averageRate", averageRate(w), "commentCount", String.valueOf(commentCount(w)),
                "likeCount", String.valueOf(likeCount(w)), "pvCount", String.valueOf(pv(w)),
                "viewTime", recent == null ? "" : iso(recent.time),
                "bookmarkEpisodeNumber", recent == null ? "" : String.valueOf(recent.episodeNumber),
                "bookmarkEpisodeName", bookmark == null ? "" : bookmark.episodeName,
                "updateCycle", w.updateCycle, "createTime", iso(w.launch), "isEvent", w.isEvent,
                "isNewWebtoon", newWebtoon(w), "isNewEpisode", newEpisode(w), "isHorizontal", w.isHorizontal,
                "freePolicy", m("isActive", free, "waitingTime", free ? String.valueOf(w.freePolicy.waitingTime) : "",
                        "exclusionRange", free ? String.valueOf(w.freePolicy.exclusionRange) : "",
                        "rechargesDateTime", t == null || t.recharge == 0 ? "" : iso(t.recharge)));
    }

    private Webtoon webtoon(String id) {
        Webtoon w = webtoons.get((int) num(id, "webtoonId"));
        if (w == null || !w.status.equals("ACTIVE")) throw new ApiError(404, "WEBTOON_NOT_FOUND", "Webtoon not found");
        return w;
    }
    private Episode episode(String id) {
        Episode e = episodes.get(num(id, "episodeId"));
        if (e == null || !e.status.equals("ACTIVE")) throw new ApiError(404, "EPISODE_NOT_FOUND", "Episode not found");
        return e;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() || size <= 0 ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    // ---------------------------------------------------------------- home and lists

    private Map<String, Object> targetInfo(Banner b) {
        if ("WEBTOON".equals(b.pageName) && b.targetId != null && webtoons.containsKey((int) num(b.targetId, "targetId"))) {
            Webtoon w = webtoons.get((int) num(b.targetId, "targetId"));
            return m("webtoonName", w.webtoonName, "authors", authors(w), "genre", w.genre, "ageGrade", w.ageGrade,
                    "averageRate", averageRate(w), "updateCycle", w.updateCycle, "isEvent", w.isEvent,
                    "isNewEpisode", newEpisode(w), "isNewWebtoon", newWebtoon(w), "pvCount", pv(w), "uvCount", subscribers(w),
                    "bonusAmount", null, "eventTitle", null, "eventContent", null);
        }
        Event e = "EVENT".equals(b.pageName) ? seed.events.stream().filter(x -> x.eventId.equals(b.targetId)).findFirst().orElse(null) : null;
        return m("webtoonName", null, "authors", null, "genre", null, "ageGrade", null, "averageRate", null, "updateCycle", null,
                "isEvent", e != null, "isNewEpisode", false, "isNewWebtoon", false, "pvCount", null, "uvCount", null,
                "bonusAmount", e == null ? null : e.bonusAmount, "eventTitle", e == null ? null : e.title,
                "eventContent", e == null ? null : e.content);
    }
    private List<Banner> activeBanners(String status, String sortOrder) {
        List<Banner> list = new ArrayList<>(seed.banners.stream().filter(b -> status == null || b.status.equals(status)).toList());
        list.sort(Comparator.comparingInt(b -> b.bannerId));
        if ("DESC".equalsIgnoreCase(sortOrder)) Collections.reverse(list);
        return list;
    }
    private Map<String, Object> bannerJson(Banner b) {
        Map<String, Object> out = m("bannerId", b.bannerId, "title", b.title, "content", b.content, "imageFile", "banner/" + b.bannerId + ".png",
                "pageName", b.pageName, "targetId", b.targetId, "status", b.status, "createTime", iso(seedTime()), "updateTime", iso(seedTime()));
        out.put("targetInfo", targetInfo(b));
        return out;
    }
    private long seedTime() { return webtoons.values().stream().mapToLong(w -> w.launch).min().orElse(now()); }

    private Object banners(Req r) {
        int size = r.qi("pageSize", 100);
        List<Banner> list = activeBanners(r.qs("status"), r.qs("sortOrder"));
        return ok("OK", "fileUrlPrefix", r.prefix(), "page", 1, "pageSize", size, "totalCount", list.size(),
                "data", page(list, 0, size).stream().map(this::bannerJson).toList());
    }

    private Object popups(Req r) {
        int size = r.qi("pageSize", 100);
        List<Object> list = seed.popups.stream().filter(p -> r.qs("status") == null || p.status.equals(r.qs("status")))
                .limit(size).map(p -> (Object) m("popupId", p.popupId, "popupImage", "popup/" + p.popupId + ".png", "pageName", p.pageName,
                        "targetId", p.targetId, "targetName", p.targetName, "status", p.status,
                        "createTime", iso(seedTime()), "updateTime", iso(seedTime()))).toList();
        return ok("OK", "fileUrlPrefix", r.prefix(), "page", 1, "pageSize", size, "totalCount", list.size(), "data", list);
    }

    private List<Webtoon> activeWebtoons() { return webtoons.values().stream().filter(w -> w.status.equals("ACTIVE")).toList(); }

    private Map<String, Object> homeWebtoon(Webtoon w) {
        return m("webtoonId", w.webtoonId, "webtoonName", w.webtoonName, "genre", w.genre, "images", images(w), "authors", authors(w),
                "ageGrade", w.ageGrade, "pvCount", pv(w), "averageRate", averageRate(w), "updateCycle", w.updateCycle,
                "isEvent", w.isEvent, "isNewEpisode", newEpisode(w), "isNewWebtoon", newWebtoon(w), "totalEpisodeCount", active(w).size());
    }

    private Object homeV3(Req r) {
        List<Webtoon> all = activeWebtoons();
        List<Webtoon> byPv = all.stream().sorted(Comparator.comparingLong(this::pv).reversed()).toList();
        List<Object> rankings = new ArrayList<>();
        for (int i = 0; i < byPv.size(); i++) {
            Webtoon w = byPv.get(i);
            rankings.add(m("rank", i + 1, "webtoonId", w.webtoonId, "webtoonName", w.webtoonName, "genre", w.genre,
                    "thumbnailImage", coverFile(w, "small_v"), "authors", authors(w), "pvCount", pv(w), "averageRate", averageRate(w)));
        }
        List<Object> banners = activeBanners("ACTIVE", "ASC").stream().map(b -> {
            Map<String, Object> j = bannerJson(b); j.remove("status"); j.remove("createTime"); j.remove("updateTime"); return (Object) j; }).toList();
        return ok("OK", "fileUrlPrefix", r.prefix(), "data", m("banners", banners, "rankings", rankings,
                "newReleases", all.stream().filter(w -> w.categoryTypes.contains("NEWRELEASE")).map(this::homeWebtoon).toList(),
                "editorPicks", all.stream().filter(w -> w.categoryTypes.contains("EDITORPICK")).map(this::homeWebtoon).toList(),
                "recommendations", all.stream().sorted(Comparator.comparing((Webtoon w) -> Double.parseDouble(averageRate(w))).reversed())
                        .limit(3).map(this::homeWebtoon).toList()));
    }

    private Object categoryList(Req r) {
        String type = need(r.qs("categoryType"), "categoryType");
        int page = r.qi("page", 1), size = r.qi("pageSize", 20);
        Integer uid = optUser(r);
        List<Webtoon> list = activeWebtoons().stream().filter(w -> w.categoryTypes.contains(type)).toList();
        return ok("OK", "fileUrlPrefix", r.prefix(), "page", page, "pageSize", size, "totalCount", list.size(),
                "data", m("categoryType", type, "orderType", "RECENT", "sortOrder", "ASC",
                        "webtoons", page(list, page - 1, size).stream().map(w -> webtoonV1(w, uid, false)).toList()));
    }

    private Object webtoonList(Req r) {
        Integer uid = optUser(r);
        int page = r.qi("page", 1), size = r.qi("pageSize", 20);
        String cycle = r.qs("updateCycle"), genre = r.qs("genre"), sort = r.qs("sortOption"), kw = r.qs("searchKeyWord");
        String status = r.qs("status") == null ? "ACTIVE" : r.qs("status");
        Predicate<Webtoon> f = w -> w.status.equals(status);
        if (cycle != null) f = f.and(w -> Arrays.asList(w.updateCycle.split(",")).contains(cycle));
        if (genre != null && !genre.isBlank()) f = f.and(w -> w.genre.equals(genre));
        if (kw != null) {
            String k = kw.trim().toLowerCase(Locale.ROOT);
            f = f.and(w -> w.webtoonName.toLowerCase(Locale.ROOT).contains(k)
                    || w.authors.stream().anyMatch(a -> a.authorName.toLowerCase(Locale.ROOT).contains(k))
                    || w.tags.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(k)));
        }
        List<Webtoon> list = new ArrayList<>(webtoons.values().stream().filter(f).toList());
        if ("PV".equals(sort)) list.sort(Comparator.comparingLong(this::pv).reversed());
        else if ("LAUNCHDATE".equals(sort)) list.sort(Comparator.comparingLong((Webtoon w) -> w.launch).reversed());
        else if (kw != null) {
            list.sort(Comparator.comparing(w -> w.webtoonName.toLowerCase(Locale.ROOT)));
            if ("DESC".equalsIgnoreCase(r.qs("sortOrder"))) Collections.reverse(list);
        }
        return ok("OK", "fileUrlPrefix", r.prefix(), "page", String.valueOf(page), "totalCount", String.valueOf(list.size()),
                "data", page(list, page - 1, size).stream().map(w -> webtoonV1(w, uid, false)).toList());
    }

    private Object recentList(Req r) {
        User u = needUser(r);
        List<Map.Entry<Integer, Recent>> entries = new ArrayList<>(recents.getOrDefault("u:" + u.userId, new LinkedHashMap<>()).entrySet());
        entries.sort(Comparator.comparingLong((Map.Entry<Integer, Recent> e) -> e.getValue().time).reversed());
        List<Object> data = entries.stream().map(e -> webtoons.get(e.getKey())).filter(w -> w != null && w.status.equals("ACTIVE"))
                .limit(r.qi("pageSize", 100)).map(w -> (Object) webtoonV1(w, u.userId, false)).toList();
        return ok("OK", "fileUrlPrefix", r.prefix(), "page", "1", "totalCount", String.valueOf(data.size()), "data", data);
    }

    private Object libraryList(Req r) {
        User u = needUser(r);
        List<Object> data = u.library.stream().map(webtoons::get).filter(w -> w != null && w.status.equals("ACTIVE"))
                .limit(r.qi("pageSize", 1000)).map(w -> (Object) webtoonV1(w, u.userId, false)).toList();
        return ok("OK", "fileUrlPrefix", r.prefix(), "page", "1", "totalCount", String.valueOf(data.size()), "data", data);
    }

    private Object libraryToggle(Req r) {
        User u = needUser(r);
        Webtoon w = webtoon(need(r.bs("webtoonId"), "webtoonId"));
        boolean add = Boolean.parseBoolean(r.bs("isAdd"));
        if (add) u.library.add(w.webtoonId); else u.library.remove(w.webtoonId);
        return result("SUCCESS", add ? "Added to library" : "Removed from library");
    }

    // ---------------------------------------------------------------- webtoon page, reader

    private Object webtoonV1(Req r) {
        Integer uid = optUser(r);
        return ok("OK", "fileUrlPrefix", r.prefix(), "data", webtoonV1(webtoon(need(r.qs("webtoonId"), "webtoonId")), uid, true));
    }

    private Object webtoonV3(Req r, long id) {
        Integer uid = optUser(r);
        Webtoon w = webtoon(String.valueOf(id));
        int page = r.qi("page", 0), size = r.qi("size", 20);
        List<Episode> eps = active(w);
        String key = historyKey(uid, null);
        Map<Long, View> seen = key == null ? Map.of() : views.getOrDefault(key, Map.of());
        List<Object> content = page(eps, page, size).stream().map(e -> {
            Right right = liveRight(uid, e.episodeId);
            return (Object) m("episodeId", e.episodeId, "episodeNumber", e.episodeNumber, "episodeName", e.episodeName, "season", 1,
                    "price", e.price, "thumbnailFile", thumbFile(e), "uploadTime", iso(e.upload), "createTime", iso(e.upload),
                    "expireTime", right == null ? null : iso(right.expires), "isRead", seen.containsKey(e.episodeId));
        }).toList();
        Map<String, List<Object>> authors = new LinkedHashMap<>();
        for (Author a : w.authors) authors.computeIfAbsent(a.authorType, k -> new ArrayList<>()).add(m("authorId", a.authorId, "authorName", a.authorName, "authorType", a.authorType));
        List<Object> bm = w.freePolicy == null ? List.of() : List.of(m("language", "en", "bmPolicy", w.freePolicy.bmPolicy,
                "waitingTime", w.freePolicy.waitingTime, "exclusionRange", w.freePolicy.exclusionRange, "bmEpisodeRange", bmRange(w)));
        User u = uid == null ? null : users.get(uid);
        Recent recent = uid == null ? null : recents.getOrDefault("u:" + uid, new LinkedHashMap<>()).get(w.webtoonId);
        Map<String, Object> webtoon = m("webtoonId", w.webtoonId, "webtoonName", w.webtoonName, "synopsis", w.synopsis,
                "ageGrade", w.ageGrade, "genre", w.genre, "seriesStatus", w.seriesStatus, "status", w.status,
                "launchDate", day(w.launch), "averageRate", averageRate(w), "commentCount", String.valueOf(commentCount(w)),
                "likeCount", String.valueOf(likeCount(w)), "pvCount", String.valueOf(pv(w)), "subscriberCount", subscribers(w),
                "updateCycle", w.updateCycle, "createTime", iso(w.launch), "isEvent", w.isEvent, "isNewWebtoon", newWebtoon(w),
                "isNewEpisode", newEpisode(w), "isSubscribed", u != null && u.library.contains(w.webtoonId),
                "isHorizontal", w.isHorizontal, "hasPrologue", w.hasPrologue, "isRated", u != null && u.rates.containsKey(w.webtoonId),
                "images", images(w), "authors", authors, "bmPolicies", bm);
        return ok("OK", "fileUrlPrefix", r.prefix(), "data", m("webtoon", webtoon,
                "episodes", m("content", content, "page", page, "pageSize", size, "totalElements", eps.size(),
                        "totalPages", (eps.size() + Math.max(size, 1) - 1) / Math.max(size, 1)),
                "balance", u == null ? null : m("pentaBalance", u.pentaBalance, "bonusBalance", u.bonusBalance, "totalBalance", u.pentaBalance + u.bonusBalance),
                "recentEpisodeNumber", recent == null ? null : recent.episodeNumber));
    }

    private Object episodeV3(Req r, long webtoonId, int number) {
        Integer uid = optUser(r);
        Webtoon w = webtoon(String.valueOf(webtoonId));
        Episode e = active(w).stream().filter(x -> x.episodeNumber == number).findFirst()
                .orElseThrow(() -> new ApiError(404, "EPISODE_NOT_FOUND", "Episode not found"));
        Right right = liveRight(uid, e.episodeId);
        if (e.price > 0 && right == null) throw new ApiError(403, "NOUSAGERIGHT", "Purchase required");
        String key = historyKey(uid, null);
        View v = key == null ? null : views.getOrDefault(key, Map.of()).get(e.episodeId);
        List<Object> pages = new ArrayList<>();
        for (int k = 1; k <= e.pageCount; k++) {
            String file = "webtoon/" + w.webtoonId + "/ep/" + e.episodeNumber + "/p" + k + ".png";
            pages.add(m("imageNumber", k, "imageFile", file, "fileSize", image(file).length, "width", 720, "height", 1280, "originalFileName", "p" + k + ".png"));
        }
        return ok("OK", "fileUrlPrefix", r.prefix(), "data", m("episodeId", e.episodeId, "episodeNumber", e.episodeNumber,
                "episodeName", e.episodeName, "webtoonId", w.webtoonId, "webtoonName", w.webtoonName, "season", 1, "price", e.price,
                "status", e.status, "thumbnailFile", thumbFile(e), "uploadTime", iso(e.upload), "createTime", iso(e.upload),
                "likeCount", episodeLikes(e), "commentCount", episodeComments(e), "pvCount", e.pv, "uvCount", e.pv,
                "isHorizontal", w.isHorizontal, "hasPrologue", w.hasPrologue, "isNewEpisode", e.upload > now() - 7 * DAY_MS,
                "isRead", v != null, "progress", v == null ? 0.0 : v.progress, "expireTime", right == null ? null : iso(right.expires),
                "isLike", uid != null && likes.getOrDefault("EPISODE:" + e.episodeId, Set.of()).contains(uid),
                "bmPolicies", List.of(), "pageImageFiles", pages));
    }

    private void checkTarget(String type, long id) {
        if ("EPISODE".equals(type)) episode(String.valueOf(id));
        else if ("COMMENT".equals(type)) { if (comments.stream().noneMatch(c -> c.commentId == id && c.status.equals("ACTIVE"))) throw notFound("Comment"); }
        else if ("WEBTOON".equals(type)) webtoon(String.valueOf(id));
        else throw bad("Unknown targetType " + type);
    }

    private Object getLike(Req r) {
        Integer uid = optUser(r);
        String type = need(r.qs("targetType"), "targetType"); long id = num(need(r.qs("targetId"), "targetId"), "targetId");
        checkTarget(type, id);
        boolean liked = uid != null && likes.getOrDefault(type + ":" + id, Set.of()).contains(uid);
        Map<String, Object> out = result(liked ? "SUCCESS" : "NOTFOUND", liked ? "Liked" : "Not liked");
        out.put("data", m("targetType", type, "targetId", id, "userLike", liked));
        return out;
    }

    private Object setLike(Req r) {
        User u = needUser(r);
        String type = need(r.bs("targetType"), "targetType"); long id = num(need(r.bs("targetId"), "targetId"), "targetId");
        checkTarget(type, id);
        Set<Integer> set = likes.computeIfAbsent(type + ":" + id, k -> new HashSet<>());
        boolean add = Boolean.parseBoolean(r.bs("isAdd"));
        if (add) set.add(u.userId); else set.remove(u.userId);
        return result("SUCCESS", add ? "Liked" : "Like removed");
    }

    private Object getRate(Req r) {
        User u = needUser(r);
        Webtoon w = webtoon(need(r.qs("webtoonId"), "webtoonId"));
        // the page offers its rating sheet once this answers; a webtoon not rated yet has rate 0
        return ok("OK", "data", m("rate", u.rates.getOrDefault(w.webtoonId, 0), "userId", u.userId, "webtoonId", w.webtoonId));
    }

    private Object setRate(Req r) {
        User u = needUser(r);
        Webtoon w = webtoon(need(r.bs("webtoonId"), "webtoonId"));
        double value;
        try { value = Double.parseDouble(need(r.bs("rate"), "rate")); } catch (NumberFormatException e) { throw bad("Bad rate"); }
        if (value < 0 || value > 10) throw bad("Rate must be between 0 and 10");
        u.rates.put(w.webtoonId, (int) Math.round(value));
        return ok("Rated", "data", m("rate", u.rates.get(w.webtoonId), "userId", u.userId, "webtoonId", w.webtoonId));
    }

    private Map<String, Object> commentJson(Comment c, Integer uid) {
        Episode e = "EPISODE".equals(c.targetType) ? episodes.get(c.targetId) : null;
        Webtoon w = e != null ? e.w : webtoons.get((int) c.targetId);
        User author = users.get(c.userId);
        Set<Integer> l = likes.getOrDefault("COMMENT:" + c.commentId, Set.of());
        return m("commentId", String.valueOf(c.commentId), "createTime", iso(c.time), "userId", String.valueOf(c.userId),
                "userNickname", author == null ? "" : author.nickname, "webtoonId", w == null ? "" : String.valueOf(w.webtoonId),
                "webtoonName", w == null ? "" : w.webtoonName, "episodeId", e == null ? "" : String.valueOf(e.episodeId),
                "status", c.status, "episodeNumber", e == null ? "" : String.valueOf(e.episodeNumber),
                "episodeName", e == null ? "" : e.episodeName, "content", c.content, "likeCount", String.valueOf(l.size()),
                "userLike", uid != null && l.contains(uid));
    }

    private Object addComment(Req r) {
        User u = needUser(r);
        String type = need(r.bs("targetType"), "targetType"); long id = num(need(r.bs("targetId"), "targetId"), "targetId");
        if (!type.equals("EPISODE") && !type.equals("WEBTOON")) throw bad("Comments go on an EPISODE or a WEBTOON");
        checkTarget(type, id);
        Comment c = new Comment();
        c.commentId = nextCommentId++; c.userId = u.userId; c.targetType = type; c.targetId = id;
        c.content = need(r.bs("content"), "content"); c.time = now();
        comments.add(c);
        return result("SUCCESS", "Comment added");
    }

    private Object commentList(Req r) {
        Integer uid = optUser(r);
        String type = need(r.qs("targetType"), "targetType"); long id = num(need(r.qs("targetId"), "targetId"), "targetId");
        checkTarget(type, id);
        List<Object> data = comments.stream().filter(c -> c.status.equals("ACTIVE") && c.targetType.equals(type) && c.targetId == id)
                .sorted(Comparator.comparingLong((Comment c) -> c.time).thenComparingLong(c -> c.commentId).reversed())
                .limit(Math.max(0, r.qi("pageSize", 100))).map(c -> (Object) commentJson(c, uid)).toList();
        return ok("OK", "data", data);
    }

    private Object deleteComment(Req r) {
        User u = needUser(r);
        long id = num(need(r.qs("commentId"), "commentId"), "commentId");
        Comment c = comments.stream().filter(x -> x.commentId == id && x.status.equals("ACTIVE")).findFirst().orElseThrow(() -> notFound("Comment"));
        if (c.userId != u.userId) throw new ApiError(403, "FAILURE", "Only the author can delete a comment");
        c.status = "DELETED"; c.deleteReason = r.qs("deleteReason");
        return result("SUCCESS", "Deleted");
    }

    private Object recordView(Req r) {
        Integer uid = optUser(r);
        Webtoon w = webtoon(need(r.bs("webtoonId"), "webtoonId"));
        int number = (int) num(need(r.bs("episodeNumber"), "episodeNumber"), "episodeNumber");
        Episode e = w.episodes.stream().filter(x -> x.episodeNumber == number).findFirst().orElseThrow(() -> new ApiError(404, "EPISODE_NOT_FOUND", "Episode not found"));
        w.pv++; e.pv++;
        String key = historyKey(uid, r.bs("deviceId"));
        if (key != null) {
            Recent rec = recents.computeIfAbsent(key, k -> new LinkedHashMap<>()).computeIfAbsent(w.webtoonId, k -> new Recent());
            rec.episodeNumber = number; rec.time = now();
            View v = views.computeIfAbsent(key, k -> new HashMap<>()).computeIfAbsent(e.episodeId, k -> new View());
            String image = r.bs("imageNumber"), progress = r.bs("progress");
            v.imageNumber = image == null ? v.imageNumber : (int) num(image, "imageNumber");
            try { if (progress != null) v.progress = Double.parseDouble(progress); } catch (NumberFormatException ex) { throw bad("Bad progress"); }
            v.time = now();
        }
        return result("SUCCESS", "Saved");
    }

    private Object episodeView(Req r) {
        User u = needUser(r);
        Webtoon w = webtoon(need(r.qs("webtoonId"), "webtoonId"));
        int number = (int) num(need(r.qs("episodeNumber"), "episodeNumber"), "episodeNumber");
        Episode e = w.episodes.stream().filter(x -> x.episodeNumber == number).findFirst().orElse(null);
        View v = e == null ? null : views.getOrDefault("u:" + u.userId, Map.of()).get(e.episodeId);
        return ok("OK", "data", m("webtoonId", w.webtoonId, "episodeNumber", number, "imageNumber", v == null ? 0 : v.imageNumber));
    }

    private Object viewedEpisodes(Req r) {
        User u = needUser(r);
        Webtoon w = webtoon(need(r.qs("webtoonId"), "webtoonId"));
        Map<Long, View> seen = views.getOrDefault("u:" + u.userId, Map.of());
        return ok("OK", "data", active(w).stream().filter(e -> seen.containsKey(e.episodeId)).map(e -> episodeV1(e, u.userId)).toList());
    }

    // ---------------------------------------------------------------- penta

    private Object balance(Req r) {
        User u = needUser(r);
        return ok("OK", "data", m("pentaBalance", String.valueOf(u.pentaBalance), "bonusBalance", String.valueOf(u.bonusBalance)));
    }

    private Map<String, Object> txAnswer(String code, String message, User u, String type, String description, int penta, int bonus) {
        Map<String, Object> out = result(code, message);
        out.put("data", m("transactionType", type, "description", description, "pentaAmount", penta, "bonusAmount", bonus,
                "pentaBalance", u.pentaBalance, "bonusBalance", u.bonusBalance));
        return out;
    }

    /** Rents an episode with penta (USEPENTA) or through wait-for-free (WUFWA); business failures answer 200 with a resultCode. */
    private Object addTransaction(Req r) {
        User u = needUser(r);
        String type = need(r.bs("transactionType"), "transactionType"), txId = need(r.bs("transactionId"), "transactionId");
        String description = r.bs("description") == null ? "" : r.bs("description");
        if (transactions.stream().anyMatch(t -> t.userId == u.userId && txId.equals(t.transactionId)))
            return txAnswer("DUPLICATED", "This transaction was already made", u, type, description, 0, 0);
        if (!"EPISODE".equals(r.bs("targetType"))) throw bad("Only EPISODE can be rented");
        Episode e = episodes.get(num(need(r.bs("targetId"), "targetId"), "targetId"));
        if (e == null || !e.status.equals("ACTIVE")) return txAnswer("EPISODE_NOT_FOUND", "Episode not found", u, type, description, 0, 0);
        if (e.price <= 0 || liveRight(u.userId, e.episodeId) != null)
            return txAnswer("SUCCESS", "Usage right already held", u, type, description, 0, 0);
        int penta = 0, bonus = 0;
        if (type.equals("USEPENTA")) {
            if (u.pentaBalance + u.bonusBalance < e.price) return txAnswer("FAILURE", "Not enough penta", u, type, description, 0, 0);
            bonus = Math.min(u.bonusBalance, e.price); penta = e.price - bonus;
        } else if (type.equals("WUFWA")) {
            if (!bmRange(e.w).contains(e.episodeNumber)) return txAnswer("FAILURE", "This episode cannot be rented for free", u, type, description, 0, 0);
            Timer t = timer(u.userId, e.w.webtoonId);
            if (t.recharge > now()) return txAnswer("FAILURE", "Free rental recharges at " + iso(t.recharge), u, type, description, 0, 0);
            t.recharge = now() + e.w.freePolicy.waitingTime * DAY_MS;
            t.wufwa.add(e.episodeId);
        } else throw bad("Unknown transactionType " + type);
        Right right = new Right();
        right.id = nextRightId++; right.userId = u.userId; right.webtoonId = e.w.webtoonId; right.episodeId = e.episodeId;
        right.episodeNumber = e.episodeNumber; right.expires = now() + rightTtl;
        rights.add(right);
        Tx tx = credit(u, type, description.isBlank() ? "To buy an episode usageright" : description, -penta, -bonus);
        u.accumPenta += penta; u.accumBonus += bonus; // spending does not lower the accumulated amounts
        tx.penta = penta; tx.bonus = bonus; tx.transactionId = txId; tx.right = right;
        return txAnswer("SUCCESS", "Usage right granted", u, type, tx.description, penta, bonus);
    }

    private <T> List<T> ordered(List<T> list, java.util.function.ToLongFunction<T> time, String sortOrder) {
        List<T> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong(time));
        if ("DESC".equalsIgnoreCase(sortOrder)) Collections.reverse(out);
        return out;
    }

    private Object usedList(Req r) {
        User u = needUser(r);
        String type = r.qs("transactionType");
        int size = r.qi("pageSize", 100);
        List<Tx> list = ordered(transactions.stream().filter(t -> t.userId == u.userId && (type == null ? t.right != null : t.type.equals(type))).toList(),
                t -> t.time, r.qs("sortOrder"));
        List<Object> data = page(list, 0, size).stream().map(t -> {
            Episode e = t.right == null ? null : episodes.get(t.right.episodeId);
            return (Object) m("transactionType", t.type, "description", t.description, "pentaAmount", t.penta, "bonusAmount", t.bonus,
                    "pentaBalance", t.pentaBalance, "bonusBalance", t.bonusBalance, "transactionTime", iso(t.time),
                    "usageright", e == null ? null : m("usegerightId", t.right.id, "webtoonId", e.w.webtoonId, "webtoonName", e.w.webtoonName,
                            "episodeId", e.episodeId, "episodeNumber", e.episodeNumber, "episodeName", e.episodeName));
        }).toList();
        return ok("OK", "page", 1, "pageSize", size, "totalCount", list.size(), "data", data);
    }

    private Object chargedList(Req r) {
        User u = needUser(r);
        String statuses = r.qs("paymentStatuses");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (statuses == null || Arrays.asList(statuses.split(",")).contains("ACTIVE"))
            for (Payment p : payments) if (p.userId == u.userId) rows.add(m("transactionType", null, "packageName", p.pkg.packageName,
                    "payTime", iso(p.time), "pentaAmount", String.valueOf(p.pkg.pentaAmount), "bonusAmount", String.valueOf(p.pkg.bonusAmount),
                    "price", p.product.price, "priceUnit", p.product.priceUnit, "productId", p.product.productId, "packageId", p.pkg.packageId,
                    "paymentId", p.paymentId, "paymentMethod", p.product.paymentMethod, "paymentStatus", "ACTIVE", "transactionData", p.token,
                    "userId", String.valueOf(u.userId), "userName", u.nickname, "userEmail", u.email, "createdDate", iso(p.time),
                    "description", p.pkg.packageName, "_t", p.time));
        for (Tx t : transactions) if (t.userId == u.userId && CREDIT_TYPES.contains(t.type)) rows.add(m("transactionType", t.type,
                "packageName", null, "payTime", null, "pentaAmount", String.valueOf(t.penta), "bonusAmount", String.valueOf(t.bonus),
                "price", null, "priceUnit", null, "productId", null, "packageId", null, "paymentId", null, "paymentMethod", null,
                "paymentStatus", null, "transactionData", null, "userId", String.valueOf(u.userId), "userName", u.nickname,
                "userEmail", u.email, "createdDate", iso(t.time), "description", t.description, "_t", t.time));
        List<Map<String, Object>> list = ordered(rows, x -> (Long) x.get("_t"), r.qs("sortOrder"));
        list.forEach(x -> x.remove("_t"));
        int size = r.qi("pageSize", 100);
        return ok("OK", "page", 1, "pageSize", size, "totalCount", list.size(), "data", page(list, 0, size));
    }

    private Object packages(Req r) {
        optUser(r);
        String method = r.qs("paymentMethod");
        List<Object> data = seed.packages.stream().filter(p -> p.status.equals("ACTIVE")).map(p -> {
            List<Object> products = p.products.stream().filter(x -> method == null || x.paymentMethod.equals(method))
                    .map(x -> (Object) m("paymentMethod", x.paymentMethod, "productId", x.productId, "price", x.price, "priceUnit", x.priceUnit)).toList();
            return products.isEmpty() ? null : (Object) m("packageId", p.packageId, "packageName", p.packageName, "packageType", p.packageType,
                    "pentaAmount", String.valueOf(p.pentaAmount), "bonusAmount", String.valueOf(p.bonusAmount),
                    "description", p.description, "status", p.status, "products", products);
        }).filter(Objects::nonNull).toList();
        return ok("OK", "data", data);
    }

    /** Records a store purchase once per purchase token and credits its package (the store itself is not consulted). */
    private Object addPayment(Req r) {
        User u = needUser(r);
        String token = need(r.bs("token"), "token"), productId = need(r.bs("productId"), "productId");
        Payment p = payments.stream().filter(x -> x.token.equals(token)).findFirst().orElse(null);
        String code = "SUCCESS", message = "Payment completed";
        if (p != null) { code = "DUPLICATED"; message = "This purchase was already recorded"; }
        else {
            Pkg pkg = null; Product product = null;
            for (Pkg k : seed.packages) for (Product x : k.products) if (x.productId.equals(productId)) { pkg = k; product = x; }
            if (pkg == null) throw notFound("Product " + productId);
            p = new Payment();
            p.paymentId = "P-" + String.format("%04d", nextPaymentId++); p.token = token; p.userId = u.userId; p.pkg = pkg; p.product = product; p.time = now();
            payments.add(p);
            u.pentaBalance += pkg.pentaAmount; u.bonusBalance += pkg.bonusAmount; u.accumPenta += pkg.pentaAmount; u.accumBonus += pkg.bonusAmount;
        }
        Map<String, Object> out = result(code, message);
        out.put("data", m("paymentId", p.paymentId, "packageId", Integer.parseInt(p.pkg.packageId), "productId", p.product.productId,
                "paymentMethod", p.product.paymentMethod, "paymentStatus", "ACTIVE", "price", Double.parseDouble(p.product.price),
                "priceUnit", p.product.priceUnit, "payTime", iso(p.time), "transactionData", p.token, "userId", p.userId));
        return out;
    }

    private Object usageRights(Req r) {
        User u = needUser(r);
        Webtoon w = webtoon(need(r.qs("webtoonId"), "webtoonId"));
        return ok("OK", "data", rights.stream().filter(x -> x.userId == u.userId && x.webtoonId == w.webtoonId && x.expires > now())
                .map(x -> m("usegerightId", x.id, "webtoonId", x.webtoonId, "episodeId", x.episodeId, "episodeNumber", x.episodeNumber,
                        "expireTime", iso(x.expires))).toList());
    }

    private Map<String, Object> timerAnswer(Req r, int webtoonId, Timer t) {
        Map<String, Object> out = ok("OK", "result", "OK", "fileUrlPrefix", r.prefix());
        out.put("data", m("webtoonId", webtoonId, "rechargesDateTime", t.recharge == 0 ? "" : iso(t.recharge),
                "watchedEpisodeIds", new ArrayList<>(t.watched), "wuwfaWatchedEpisodeIds", new ArrayList<>(t.wufwa)));
        return out;
    }

    private Object validateTimer(Req r, String id) {
        User u = needUser(r);
        Webtoon w = webtoon(id);
        return timerAnswer(r, w.webtoonId, timer(u.userId, w.webtoonId));
    }

    private Object consumeTimer(Req r) {
        User u = needUser(r);
        Episode e = episode(need(r.bs("episodeId"), "episodeId"));
        Timer t = timer(u.userId, e.w.webtoonId);
        t.watched.add(e.episodeId);
        return timerAnswer(r, e.w.webtoonId, t);
    }

    // ---------------------------------------------------------------- events, gift, attendance, mission

    private String progress(Event e) { return now() < e.from ? "PENDING" : now() > e.to ? "COMPLETED" : "INPROGRESS"; }

    private Object eventList(Req r) {
        int page = r.qi("page", 1), size = 10;
        String status = r.qs("status");
        List<Event> list = ordered(seed.events.stream().filter(e -> status == null || e.status.equals(status)).toList(), e -> e.from, r.qs("sortOrder"));
        List<Object> data = page(list, page - 1, size).stream().map(e -> (Object) m("eventId", e.eventId, "status", e.status,
                "eventType", e.eventType, "thumbnail", "event/" + e.eventId + "/thumb.png", "dateFrom", day(e.from), "dateTo", day(e.to),
                "progress", progress(e), "title", e.title, "content", e.content, "bonusAmount", String.valueOf(e.bonusAmount),
                "createTime", iso(e.from), "updateTime", iso(e.from), "writer", e.writer, "link", "")).toList();
        return ok("OK", "fileUrlPrefix", r.prefix(), "page", String.valueOf(page), "pageSize", String.valueOf(size),
                "totalCount", String.valueOf(list.size()), "data", data);
    }

    private Object event(Req r) {
        String id = need(r.qs("eventId"), "eventId");
        Event e = seed.events.stream().filter(x -> x.eventId.equals(id) && (r.qs("status") == null || x.status.equals(r.qs("status"))))
                .findFirst().orElseThrow(() -> notFound("Event"));
        List<Object> details = new ArrayList<>();
        for (int i = 0; i < e.details.size() && i < r.qi("pageSize", 300); i++) {
            String file = "event/" + e.eventId + "/detail" + (i + 1) + ".png";
            details.add(m("imageFile", file, "fileSize", image(file).length, "webtoonId", e.details.get(i).webtoonId == null ? "" : e.details.get(i).webtoonId));
        }
        return ok("OK", "fileUrlPrefix", r.prefix(), "data", m("eventId", e.eventId, "title", e.title, "content", e.content,
                "eventType", e.eventType, "bonusAmount", e.bonusAmount, "thumbnail", "event/" + e.eventId + "/thumb.png",
                "dateFrom", day(e.from), "dateTo", day(e.to), "progress", progress(e), "status", e.status,
                "createTime", iso(e.from), "updateTime", iso(e.from), "eventDetail", details,
                "eventWebtoons", e.webtoonIds.stream().map(webtoons::get).filter(Objects::nonNull)
                        .map(w -> m("webtoonId", w.webtoonId, "webtoonName", w.webtoonName)).toList()));
    }

    private boolean giftActive() {
        Gift g = seed.giftEvent;
        return g != null && now() >= g.from && now() <= g.to;
    }

    private Object giftValidation(Req r) {
        User u = needUser(r);
        boolean active = giftActive();
        int max = active ? seed.giftEvent.boxes.stream().mapToInt(i -> i).max().orElse(0) : 0;
        return ok("OK", "data", m("userId", String.valueOf(u.userId), "giftType", active ? seed.giftEvent.giftType : "",
                "eventDate", day(now()), "isConsumed", !active || u.giftBonus != null,
                "consumptionBonus", String.valueOf(u.giftBonus == null ? 0 : u.giftBonus),
                "remainingBonus", String.valueOf(u.giftBonus == null ? max : 0)));
    }

    private Object giftSelect(Req r) {
        User u = needUser(r);
        if (!giftActive()) throw notFound("Gift event");
        int n = r.qi("number", 0);
        if (n < 1 || n > seed.giftEvent.boxes.size()) throw bad("No gift box " + n);
        if (u.giftBonus != null) return ok("", "resultCode", "DUPLICATED", "resultMessage", "The gift was already opened", "message", "The gift was already opened", "data", m("bonusAmount", "0"));
        u.giftBonus = seed.giftEvent.boxes.get(n - 1);
        credit(u, "GIFTEVENTBONUS", seed.giftEvent.giftType + " gift", 0, u.giftBonus);
        return ok("OK", "data", m("bonusAmount", String.valueOf(u.giftBonus)));
    }

    private int nextAttendanceReward(User u) {
        List<Integer> rewards = seed.attendance.rewards;
        return rewards.isEmpty() ? 0 : rewards.get(u.attendanceDays % rewards.size());
    }

    private Object attendanceValidation(Req r) {
        User u = needUser(r);
        boolean today = day(now()).equals(u.attendanceDay);
        int dayNumber = today ? u.attendanceDays : u.attendanceDays + 1;
        int bonus = today ? seed.attendance.rewards.get((u.attendanceDays - 1) % seed.attendance.rewards.size()) : nextAttendanceReward(u);
        return ok("OK", "data", m("isAutoGrant", seed.attendance.isAutoGrant, "isConsumed", today,
                "bonusAmount", String.valueOf(bonus), "dayNumber", String.valueOf(dayNumber)));
    }

    private Object attendanceClaim(Req r) {
        User u = needUser(r);
        if (day(now()).equals(u.attendanceDay))
            return ok("Already claimed today", "data", m("bonusAmount", "", "dayNumber", String.valueOf(u.attendanceDays)));
        int bonus = nextAttendanceReward(u);
        u.attendanceDays++; u.attendanceDay = day(now());
        credit(u, "ATTENDEVENTBONUS", "Attendance day " + u.attendanceDays, 0, bonus);
        return ok("OK", "data", m("bonusAmount", String.valueOf(bonus), "dayNumber", String.valueOf(u.attendanceDays)));
    }

    private Object mission(Req r) {
        User u = needUser(r);
        String content;
        if (day(now()).equals(u.missionDay)) content = "Today's mission is already complete.";
        else {
            u.missionDay = day(now());
            credit(u, "EVENTBONUS", "Daily mission", 0, seed.mission.bonusAmount);
            content = seed.mission.content;
        }
        return ok("OK", "result", "OK", "fileUrlPrefix", r.prefix(), "data", m("content", content));
    }

    // ---------------------------------------------------------------- help

    private Object notices(Req r) {
        int page = r.qi("page", 1), size = r.qi("pageSize", 10);
        List<Notice> list = ordered(seed.notices.stream().filter(n -> n.status.equals("ACTIVE")).toList(), n -> n.time, r.qs("sortOrder"));
        return ok("OK", "totalCount", list.size(), "data", page(list, page - 1, size).stream().map(n -> m("noticeId", n.noticeId,
                "title", n.title, "noticeType", n.noticeType, "status", n.status, "content", n.content,
                "createTime", iso(n.time), "updateTime", iso(n.time))).toList());
    }

    private Object faqs(Req r) {
        int page = r.qi("page", 1), size = 20;
        String status = r.qs("status");
        List<Faq> list = ordered(seed.faqs.stream().filter(f -> status == null || f.status.equals(status)).toList(), f -> f.faqId, r.qs("sortOrder"));
        return ok("OK", "page", page, "pageSize", size, "totalCount", list.size(), "data", page(list, page - 1, size).stream()
                .map(f -> m("faqId", f.faqId, "title", f.title, "content", f.content, "status", f.status,
                        "createTime", iso(seedTime()), "updateTime", iso(seedTime()))).toList());
    }

    private Object addFeedback(Req r) {
        User u = userOf(r);
        feedback.add(m("userId", u == null ? null : u.userId, "userNickname", r.bs("userNickname"), "userEmail", r.bs("userEmail"),
                "feedbackType", r.bs("feedbackType"), "feedbackStatus", r.bs("feedbackStatus"),
                "content", need(r.bs("content"), "content"), "createTime", iso(now())));
        return result("SUCCESS", "Thank you for your feedback");
    }

    private Object addLog(Req r) {
        User u = userOf(r);
        int code;
        try { code = Integer.parseInt(String.valueOf(r.bs("code")).trim()); } catch (NumberFormatException e) { code = 0; }
        errorLogs.add(m("code", code, "message", r.bs("message"), "userId", u == null ? 0 : u.userId, "time", iso(now())));
        return ok("Logged", "data", m("code", code, "message", r.bs("message") == null ? "" : r.bs("message"), "userId", u == null ? 0 : u.userId));
    }

    private Object policy(Req r) {
        String type = need(r.qs("policyType"), "policyType");
        Policy p = seed.policies.stream().filter(x -> x.policyType.equals(type)).findFirst().orElseThrow(() -> notFound("Policy"));
        return ok("OK", "data", m("policyType", p.policyType, "title", p.title, "content", p.content));
    }

    // ---------------------------------------------------------------- images

    /** A solid-colour PNG; the size follows the file name, the colour the folder (one colour per webtoon, event...). */
    private byte[] image(String path) {
        return pngs.computeIfAbsent(path, p -> {
            String name = p.substring(p.lastIndexOf('/') + 1);
            int w = 720, h = 960;
            if (name.endsWith("_h.png")) { w = 640; h = 360; }
            else if (name.endsWith("_sq.png") || name.equals("thumb.png")) { w = 300; h = 300; }
            else if (name.endsWith("_v.png")) { w = 300; h = 400; }
            else if (name.matches("p\\d+\\.png")) { w = 720; h = 1280; }
            else if (p.startsWith("banner/")) { w = 1080; h = 540; }
            else if (p.startsWith("popup/")) { w = 600; h = 800; }
            if (p.startsWith("event/") && name.equals("thumb.png")) { w = 600; h = 300; }
            String[] parts = p.split("/");
            String key = name.matches("p\\d+\\.png") ? p : parts.length > 2 ? parts[0] + "/" + parts[1] : parts[0];
            float hue = (Math.abs(key.hashCode()) % 360) / 360f;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor(hue, 0.35f, 0.85f));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
            return out.toByteArray();
        });
    }

    static { System.setProperty("java.awt.headless", "true"); }
}
