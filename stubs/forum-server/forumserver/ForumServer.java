/*
 * Stand-in for the forum's servers, which cannot be reached here: one small HTTP(S) server on this
 * machine that does their work over in-memory state, seeded from seed.tsv beside this file.
 * It answers by Host header and path, as these hosts do for the app:
 *   android-1-1.hkgolden.com  topics, topic views, reply counts, quotes; login, posting, ratings, bookmarks (https)
 *   apps.hkgolden.com         private messages (https)
 *   forum14.hkgolden.com      profile pages and the images that messages link to
 *   hot-topics.example        the hot topic list
 *   updates.example           the update description and its APK (http and https)
 *   chart.apis.google.com     QR chart images (drawn by zxing core and javase)
 *   www.googleapis.com        video titles (https)
 *   api.na.cx, i.na.cx        the image host: its login page, albums and uploads (https), the pictures
 * The app reaches it through a hosts file that maps those names to 127.0.0.1 (see README).
 * Start it with: java -cp <zxing core and javase jars> stubs/forum-server/forumserver/ForumServer.java [--http 80] [--https 443]
 *   [--keystore target/forum.p12] [--seed stubs/forum-server/seed.tsv]
 * Tests start it in their own JVM through ForumServer.start().
 */
package forumserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ForumServer implements AutoCloseable {
    static final String NO_TOPIC = "此貼文不存在或不在您所屬的會員專區。";
    static final int REPLIES_PER_PAGE = 25;
    static final int TOPICS_PER_PAGE = 40;
    static final int HOT_PER_PAGE = 30;

    public static final class User {
        public String id, email, password, nickname, gender, joinDate;
        public int memberClass;
        public int[] gifts = new int[3];
        public List<String> pictures = new ArrayList<>();
        public Set<String> blocked = new LinkedHashSet<>();
    }

    public static final class Message {
        public String replyId, authorId, src, html;
        public long date;
    }

    public static final class Topic {
        public String id, zone, title, status = "A";
        public int good, bad;
        public Map<String, String> raters = new HashMap<>();
        public List<Message> messages = new ArrayList<>();

        public long lastReply() {
            return messages.get(messages.size() - 1).date;
        }

        public int replies() {
            return messages.size() - 1;
        }
    }

    public static final class Pm {
        public String from, to, title, body;
        public long date;
    }

    /** What a handler answers. */
    static final class Reply {
        int status = 200;
        String type;
        byte[] body;
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    // State
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final Map<String, LinkedHashSet<String>> bookmarks = new HashMap<>();
    public final List<Pm> pms = new ArrayList<>();
    public final Map<String, String> videos = new HashMap<>();
    public String updateVersion = "9.9.9";
    /** The image host: its login tokens (token to user id), albums per user and uploaded pictures. */
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, Map<String, String>> albums = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    private long nextTopicId, nextReplyId, clock;
    private boolean seeding;

    private final String seedPath;
    private final Map<String, Function<Map<String, String>, Reply>> routes = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private static ForumServer running;

    public ForumServer(String seedPath) throws IOException {
        this.seedPath = seedPath;
        reset();
        route("android-1-1.hkgolden.com", "/newtopics.aspx", this::newTopics);
        route("android-1-1.hkgolden.com", "/newview.aspx", this::newView);
        route("android-1-1.hkgolden.com", "/search.aspx", this::search);
        route("android-1-1.hkgolden.com", "/getrepliesnum.aspx", this::repliesNum);
        route("android-1-1.hkgolden.com", "/login.aspx", this::login);
        route("android-1-1.hkgolden.com", "/post.aspx", this::post);
        route("android-1-1.hkgolden.com", "/quotemessage.aspx", this::quote);
        route("android-1-1.hkgolden.com", "/rating/ratinggood.aspx", p -> rate(p, "G"));
        route("android-1-1.hkgolden.com", "/rating/ratingbad.aspx", p -> rate(p, "B"));
        route("android-1-1.hkgolden.com", "/bookmark/getbookmarks.aspx", this::getBookmarks);
        route("android-1-1.hkgolden.com", "/bookmark/addbookmarklink.aspx", this::addBookmarks);
        route("android-1-1.hkgolden.com", "/bookmark/removelink.aspx", this::removeBookmark);
        route("apps.hkgolden.com", "/android_api/v_1_0/pm/getpmlist.aspx", this::pmList);
        route("apps.hkgolden.com", "/android_api/v_1_0/pm/getpm.aspx", this::pmConversation);
        route("forum14.hkgolden.com", "/profilepage.aspx", this::profile);
        route("hot-topics.example", "/hot", this::hot);
        route("updates.example", "/arcHKG/archkgupdate.json", this::update);
        route("chart.apis.google.com", "/chart", this::qrChart);
        route("www.googleapis.com", "/youtube/v3/videos", this::video);
        route("api.na.cx", "/oauth2/auth", this::imageHostLogin);
        route("api.na.cx", "/iris/albums", this::albums);
        route("api.na.cx", "/iris/images", this::upload);
    }

    private void route(String host, String path, Function<Map<String, String>, Reply> handler) {
        routes.put(host + path.toLowerCase(Locale.ROOT), handler);
    }

    // ---------------------------------------------------------------- start and stop

    /**
     * Starts the stand-in for the tests of this JVM on ports 80 and 443. Each Robolectric sandbox
     * (one per graphics mode) loads its own copy of this class: the copy that starts takes the ports
     * from the one that had them.
     */
    public static synchronized ForumServer start() throws Exception {
        Object holder = System.getProperties().get("forumserver.running");
        if (running == null || holder != running) {
            if (holder instanceof AutoCloseable) {
                ((AutoCloseable) holder).close();
            }
            ForumServer server = new ForumServer(System.getProperty("forum.seed", "stubs/forum-server/seed.tsv"));
            server.listen(80, 443, System.getProperty("forum.keystore", "target/forum.p12"));
            running = server;
            System.getProperties().put("forumserver.running", server);
        }
        return running;
    }

    @Override
    public void close() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }

    public void listen(int httpPort, int httpsPort, String keystore) throws Exception {
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        if (httpsPort > 0 && Files.exists(Paths.get(keystore))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                store.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", this::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        ForumServer server = new ForumServer(options.getOrDefault("--seed", "stubs/forum-server/seed.tsv"));
        server.listen(Integer.parseInt(options.getOrDefault("--http", "80")),
                Integer.parseInt(options.getOrDefault("--https", "443")),
                options.getOrDefault("--keystore", "target/forum.p12"));
        System.out.println("forum stand-in listening on 127.0.0.1");
    }

    // ---------------------------------------------------------------- seed

    /** Restores the state of the seed file. */
    public synchronized void reset() throws IOException {
        users.clear();
        topics.clear();
        bookmarks.clear();
        pms.clear();
        videos.clear();
        tokens.clear();
        albums.clear();
        uploads.clear();
        updateVersion = "9.9.9";
        delayMillis = 0;
        lastReferer = null;
        clearPasswords.clear();
        nextTopicId = 6000001;
        nextReplyId = 50000001;
        List<String> lines = Files.readAllLines(Paths.get(seedPath), StandardCharsets.UTF_8);
        // Seeded messages are a minute apart and end now, in the order of the file.
        clock = System.currentTimeMillis() - 60_000L * count(lines);
        Topic topic = null;
        seeding = true;
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            switch (f[0]) {
                case "user": {
                    User user = new User();
                    user.id = f[1];
                    user.email = f[2];
                    user.password = f[3];
                    user.gender = f[4];
                    user.memberClass = Integer.parseInt(f[5]);
                    user.joinDate = f[6];
                    user.nickname = f[7];
                    String[] gifts = f[8].split(",");
                    for (int i = 0; i < 3; i++) user.gifts[i] = Integer.parseInt(gifts[i]);
                    if (f.length > 9) user.pictures.addAll(List.of(f[9].split(" ")));
                    users.put(user.id, user);
                    break;
                }
                case "topic":
                    topic = newTopic(f[1], f[3], f[2], f[4].replace("\\n", "\n"));
                    topic.good = Integer.parseInt(f[5]);
                    topic.bad = Integer.parseInt(f[6]);
                    break;
                case "msg":
                    addMessage(topic, f[1], f[2].replace("\\n", "\n"));
                    break;
                case "html":
                    addMessage(topic, f[1], f[2].replaceAll("<[^>]*>", "")).html = f[2];
                    break;
                case "replies": {
                    String[] authors = f[2].split(",");
                    for (int i = 1, n = Integer.parseInt(f[1]); i <= n; i++) {
                        addMessage(topic, authors[i % authors.length], "第 " + (topic.replies() + 1) + " 個回覆");
                    }
                    break;
                }
                case "topics": {
                    String[] authors = f[3].split(",");
                    for (int i = 1, n = Integer.parseInt(f[2]); i <= n; i++) {
                        String author = authors[i % authors.length];
                        Topic t = newTopic(f[1], f[4] + " " + i, author, "[b]" + f[4] + " " + i + "[/b]");
                        for (int r = 0; r < i % 4; r++) addMessage(t, authors[(i + r + 1) % authors.length], "回覆 " + (r + 1));
                    }
                    break;
                }
                case "bookmark":
                    bookmarks.computeIfAbsent(f[1], k -> new LinkedHashSet<>()).add(f[2]);
                    break;
                case "block":
                    users.get(f[1]).blocked.add(f[2]);
                    break;
                case "pm": {
                    Pm pm = new Pm();
                    pm.from = f[1];
                    pm.to = f[2];
                    pm.title = f[3];
                    pm.body = f[4];
                    pm.date = clock += 60_000L;
                    pms.add(pm);
                    break;
                }
                case "video":
                    videos.put(f[1], f[2]);
                    break;
                default:
                    throw new IOException("unknown seed line: " + line);
            }
        }
        seeding = false;
    }

    private static int count(List<String> lines) {
        int n = 0;
        for (String line : lines) {
            String[] f = line.split("\t");
            if (f[0].equals("replies")) n += Integer.parseInt(f[1]);
            else if (f[0].equals("topics")) n += 3 * Integer.parseInt(f[2]);
            else n++;
        }
        return n;
    }

    Topic newTopic(String zone, String title, String authorId, String src) {
        Topic topic = new Topic();
        topic.id = String.valueOf(nextTopicId++);
        topic.zone = zone;
        topic.title = title;
        topics.put(topic.id, topic);
        addMessage(topic, authorId, src).replyId = topic.id;
        return topic;
    }

    public Message addMessage(Topic topic, String authorId, String src) {
        Message message = new Message();
        message.replyId = String.valueOf(nextReplyId++);
        message.authorId = authorId;
        message.src = src;
        message.html = render(src);
        // Seeded messages are a minute apart; later ones are dated now.
        clock = seeding ? clock + 60_000L : Math.max(clock + 1, System.currentTimeMillis());
        message.date = clock;
        topic.messages.add(message);
        return message;
    }

    /** Turns posted text (the forum's bracket tags) into the HTML a message body holds. */
    static String render(String src) {
        String html = src.replace("&", "&amp;").replaceAll("&amp;(#\\d+;)", "&$1").replace("<", "&lt;").replace(">", "&gt;");
        html = html.replace("[quote]", "<blockquote><div style=\"color: #0000A0;\">").replace("[/quote]", "</div></blockquote>");
        html = html.replaceAll("\\[(/?)(b|i|u)\\]", "<$1$2>").replaceAll("\\[(/?)s\\]", "<$1strike>");
        html = html.replaceAll("\\[(left|right)\\]", "<div style=\"text-align: $1;\">").replaceAll("\\[/(left|right)\\]", "</div>");
        html = html.replaceAll("\\[(/?)center\\]", "<$1center>");
        html = html.replaceAll("\\[size=(\\d)\\]", "<font size=\"$1\">").replaceAll("\\[/size=\\d\\]", "</font>");
        html = html.replaceAll("\\[(red|green|blue|purple|violet|brown|black|pink|orange|gold|maroon|teal|navy|limegreen)\\]", "<font color=\"$1\">")
                .replaceAll("\\[/(red|green|blue|purple|violet|brown|black|pink|orange|gold|maroon|teal|navy|limegreen)\\]", "</font>");
        html = html.replaceAll("\\[url\\](.*?)\\[/url\\]", "<a href=\"$1\">$1</a>");
        html = html.replaceAll("\\[img\\](.*?)\\[/img\\]", "<a href=\"$1\" target=\"_blank\"><img  src=\"$1\"   /></a>");
        Matcher face = FACE.matcher(html);
        StringBuffer faces = new StringBuffer();
        while (face.find()) {
            String file = "/faces/" + (face.group(1) == null ? "" : face.group(1)) + face.group(2) + ".gif";
            face.appendReplacement(faces, Matcher.quoteReplacement(FACES.contains(face.group(2)) ? "<img src=\"" + file + "\" />" : face.group()));
        }
        face.appendTail(faces);
        return faces.toString().replace("\r", "").replace("\n", "<br />");
    }

    /** The emoticon codes the app's editors insert: [name] or [lomore/name]. */
    static final Pattern FACE = Pattern.compile("\\[(lomore/)?([\\w@]+)\\]");
    static final Set<String> FACES = Set.of("@", "369", "adore", "agree", "angel", "angry", "ass", "banghead", "biggrin",
            "bomb", "bouncer", "bouncy", "bye", "censored", "chicken", "clown", "cry", "dead", "devil", "diu", "donno", "fire",
            "flowerface", "frown", "fuck", "good", "hehe", "hi", "hoho", "kill", "kill2", "kiss", "love", "no", "offtopic",
            "oh", "photo", "shocking", "slick", "smile", "sosad", "surprise", "tongue", "wink", "wonder", "wonder2", "yipes", "z");

    // ---------------------------------------------------------------- HTTP

    /** How long every answer waits, so that a test can act while a request runs. */
    public volatile long delayMillis;

    /** The paths of requests that carried a password over plain http, for tests that check the app sent none. */
    public final Set<String> clearPasswords = ConcurrentHashMap.newKeySet();

    /** The Referer header of the last request, for a test that checks who asked for an image. */
    public volatile String lastReferer;

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            if (delayMillis > 0) Thread.sleep(delayMillis);
            lastReferer = exchange.getRequestHeaders().getFirst("Referer");
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params);
            }
            if (params.containsKey("pass") && !(exchange instanceof HttpsExchange)) clearPasswords.add(path);
            params.put("#method", exchange.getRequestMethod());
            params.put("#authorization", String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            Function<Map<String, String>, Reply> handler = routes.get(host + path.toLowerCase(Locale.ROOT));
            if (handler != null) {
                synchronized (this) {
                    reply = handler.apply(params);
                }
            } else if (host.equals("i.na.cx") && uploads.containsKey(path.substring(1))) {
                reply = new Reply(200, "image/png", uploads.get(path.substring(1)));
            } else if (host.equals("forum14.hkgolden.com") && path.startsWith("/testimg/")) {
                reply = image(path.substring(9));
            } else if (host.equals("updates.example") && path.toLowerCase(Locale.ROOT).endsWith(".apk")) {
                reply = new Reply(200, "application/vnd.android.package-archive", ("APK " + path + "\n").repeat(256).getBytes(StandardCharsets.UTF_8));
            } else {
                reply = new Reply(404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        if (reply.location != null) exchange.getResponseHeaders().set("Location", reply.location);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Fields of a multipart body; a file's bytes go in as ISO-8859-1 text. */
    private static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) continue;
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            into.put(name.group(1), part.substring(0, split).contains("filename=") ? value
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", write(value, new StringBuilder()).toString().getBytes(StandardCharsets.US_ASCII));
    }

    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    static Reply fail(String message) {
        return json(obj("success", false, "error_msg", message));
    }

    /** JSON with every character outside ASCII written as an escape. */
    static StringBuilder write(Object value, StringBuilder out) {
        if (value instanceof Map) {
            out.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                write(e.getKey(), out.append(sep)).append(':');
                write(e.getValue(), out);
                sep = ",";
            }
            return out.append('}');
        }
        if (value instanceof List) {
            out.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                write(item, out.append(sep));
                sep = ",";
            }
            return out.append(']');
        }
        if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20 || c > 0x7e) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            return out.append('"');
        }
        return out.append(value);
    }

    static String date(long ms) {
        return "/Date(" + ms + ")/";
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user whose id and MD5 password the request carries, or null. */
    User auth(Map<String, String> p) {
        User user = users.get(p.getOrDefault("user_id", ""));
        return user != null && md5(user.password).equals(p.get("pass")) ? user : null;
    }

    /** For private messages the app sends the e-mail and the plain password; its MD5 is taken too. */
    User pmAuth(Map<String, String> p) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(p.getOrDefault("username", ""))
                    && (user.password.equals(p.get("pass")) || md5(user.password).equals(p.get("pass")))) {
                return user;
            }
        }
        return null;
    }

    String name(String userId) {
        User user = users.get(userId);
        return user == null ? "會員" + userId : user.nickname;
    }

    static int number(Map<String, String> p, String key, int otherwise) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    List<Topic> byLastReply(String zone) {
        return topics.values().stream().filter(t -> zone == null || t.zone.equals(zone))
                .sorted(Comparator.comparingLong(Topic::lastReply).reversed()).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    // ---------------------------------------------------------------- android-1-1.hkgolden.com

    Reply newTopics(Map<String, String> p) {
        String zone = p.getOrDefault("type", "");
        if (!zone.matches("[A-Z]{2}")) return fail("沒有這個討論區");
        return topicList(page(byLastReply(zone), number(p, "page", 1), TOPICS_PER_PAGE));
    }

    Reply topicList(List<Topic> topics) {
        List<Object> list = new ArrayList<>();
        for (Topic t : topics) {
            list.add(obj("Message_ID", t.id, "Message_Title", t.title, "Author_ID", t.messages.get(0).authorId,
                    "Author_Name", name(t.messages.get(0).authorId), "Last_Reply_Date", date(t.lastReply()),
                    "MessageDate", date(t.messages.get(0).date), "Total_Replies", String.valueOf(t.replies()),
                    "Message_Status", t.status, "Rating", String.valueOf(t.good - t.bad), "iconType", "0"));
        }
        return json(obj("success", true, "topic_list", list));
    }

    /** Topics whose title holds the query, or, for "@name", that name started. */
    Reply search(Map<String, String> p) {
        String q = p.getOrDefault("q", "").trim();
        List<Topic> found = new ArrayList<>();
        for (Topic t : byLastReply(null)) {
            boolean match = q.startsWith("@") ? name(t.messages.get(0).authorId).equalsIgnoreCase(q.substring(1).trim())
                    : !q.isEmpty() && t.title.contains(q);
            if (match) found.add(t);
        }
        return topicList(page(found, number(p, "page", 1), TOPICS_PER_PAGE));
    }

    Reply newView(Map<String, String> p) {
        String id = p.getOrDefault("message", "");
        if (!id.matches("\\d+")) {
            return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>Bad request</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        Topic t = topics.get(id);
        if (t == null) return fail(NO_TOPIC);
        String viewer = p.getOrDefault("user_id", "0");
        User user = users.get(viewer);
        int start = Math.max(0, number(p, "start", 0));
        int limit = Math.max(0, number(p, "limit", 26));
        List<Object> messages = new ArrayList<>();
        for (int i = start; i < t.messages.size() && i < start + limit; i++) {
            Message m = t.messages.get(i);
            messages.add(obj("Reply_ID", m.replyId, "Author_ID", m.authorId, "Author_Name", name(m.authorId),
                    "Author_Gender", users.containsKey(m.authorId) ? users.get(m.authorId).gender : "M",
                    "Message_Date", date(m.date), "Message_Body", m.html,
                    "isBlock", user != null && user.blocked.contains(m.authorId) ? "Y" : "N"));
        }
        int bookmarked = 0;
        for (Set<String> set : bookmarks.values()) if (set.contains(id)) bookmarked++;
        return json(obj("success", true, "Message_ID", t.id, "Message_Title", t.title, "Message_Status", t.status,
                "Message_Date", date(t.messages.get(0).date), "Last_Reply_Date", date(t.lastReply()),
                "Total_Replies", String.valueOf(t.replies()), "Rating_Good", String.valueOf(t.good),
                "Rating_Bad", String.valueOf(t.bad), "Rating", String.valueOf(t.good - t.bad),
                "rated", t.raters.containsKey(viewer) ? "Y" : "N",
                "Total_Pages", String.valueOf(Math.max(1, (t.replies() + REPLIES_PER_PAGE - 1) / REPLIES_PER_PAGE)),
                "totalBookmarked", String.valueOf(bookmarked), "messages", messages));
    }

    Reply repliesNum(Map<String, String> p) {
        Topic t = topics.get(p.getOrDefault("messageid", ""));
        if (t == null) return json(obj("success", false, "error_msg", NO_TOPIC, "rcList", new ArrayList<>()));
        return json(obj("success", true, "rcList", List.of(obj("Message_ID", t.id, "totalReplies", t.replies()))));
    }

    Reply login(Map<String, String> p) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(p.getOrDefault("username", ""))
                    && (md5(user.password).equals(p.get("pass")) || user.password.equals(p.get("pass")))) {
                return json(obj("success", true, "error_msg", "",
                        "userinfo", obj("id_key", user.id, "nickname", user.nickname, "mbr_class", user.memberClass)));
            }
        }
        return fail("登入失敗：電郵或密碼錯誤");
    }

    Reply post(Map<String, String> p) {
        User user = auth(p);
        if (user == null) return fail("請重新登入");
        String body = p.getOrDefault("body", "");
        if (body.trim().isEmpty()) return fail("內容不能為空");
        if ("Y".equals(p.get("mt"))) {
            Topic t = topics.get(p.getOrDefault("id", ""));
            if (t == null) return fail(NO_TOPIC);
            if (!t.status.equals("A")) return fail("此主題已被鎖，不能回覆");
            addMessage(t, user.id, body);
            return json(obj("success", true, "error_msg", "", "Message_ID", t.id));
        }
        String zone = p.getOrDefault("ft", "");
        String title = p.getOrDefault("title", "").trim();
        if (!zone.matches("[A-Z]{2}")) return fail("沒有這個討論區");
        if (title.isEmpty() || title.equals("0")) return fail("主題不能為空");
        Topic t = newTopic(zone, title, user.id, body);
        return json(obj("success", true, "error_msg", "", "Message_ID", t.id));
    }

    Reply quote(Map<String, String> p) {
        Topic t = topics.get(p.getOrDefault("messageid", ""));
        if (t == null) return fail(NO_TOPIC);
        String replyId = p.getOrDefault("replyid", "");
        Message found = null;
        for (Message m : t.messages) {
            if (m.replyId.equals(replyId) || (replyId.equals("1") && m == t.messages.get(0))) found = m;
        }
        if (found == null) return fail("找不到這個回覆");
        // Quotes inside the quoted text are left out, so quotes nest one level at a time.
        String text = found.src.replaceAll("(?s)\\[quote\\].*\\[/quote\\]\\n?", "");
        return json(obj("success", true, "error_msg", "", "Message_Body", "[quote]" + text + "[/quote]\n"));
    }

    Reply rate(Map<String, String> p, String kind) {
        User user = auth(p);
        if (user == null) return fail("請重新登入");
        Topic t = topics.get(p.getOrDefault("messageid", ""));
        if (t == null) return fail(NO_TOPIC);
        if (t.raters.containsKey(user.id)) return fail("你已經評過分");
        t.raters.put(user.id, kind);
        if (kind.equals("G")) t.good++;
        else t.bad++;
        return json(obj("success", true, "error_msg", ""));
    }

    Reply getBookmarks(Map<String, String> p) {
        User user = auth(p);
        if (user == null) return fail("請重新登入");
        List<String> ids = new ArrayList<>(bookmarks.getOrDefault(user.id, new LinkedHashSet<>()));
        List<Object> list = new ArrayList<>();
        int start = number(p, "start", 0);
        int end = number(p, "end", ids.size());
        for (int i = Math.max(0, start); i < ids.size() && i < end; i++) {
            Topic t = topics.get(ids.get(i));
            list.add(obj("Message_ID", t.id, "Message_Title", t.title, "Author_Name", name(t.messages.get(0).authorId),
                    "Last_reply_date", date(t.lastReply()), "Total_Replies", t.replies()));
        }
        return json(obj("success", true, "bookmarklink_list", list));
    }

    Reply addBookmarks(Map<String, String> p) {
        User user = auth(p);
        if (user == null) return fail("請重新登入");
        LinkedHashSet<String> set = bookmarks.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
        for (String id : p.getOrDefault("messageid", "").split(",")) {
            if (topics.containsKey(id)) set.add(id);
        }
        return json(obj("success", true, "error_msg", ""));
    }

    Reply removeBookmark(Map<String, String> p) {
        User user = auth(p);
        if (user == null) return fail("請重新登入");
        bookmarks.getOrDefault(user.id, new LinkedHashSet<>()).remove(p.getOrDefault("messageid", ""));
        return json(obj("success", true, "error_msg", ""));
    }

    // ---------------------------------------------------------------- apps.hkgolden.com

    Reply pmList(Map<String, String> p) {
        User user = pmAuth(p);
        if (user == null) return fail("登入失敗");
        LinkedHashSet<String> others = new LinkedHashSet<>();
        for (int i = pms.size() - 1; i >= 0; i--) {
            Pm pm = pms.get(i);
            if (pm.from.equals(user.id)) others.add(pm.to);
            else if (pm.to.equals(user.id)) others.add(pm.from);
        }
        List<Object> list = new ArrayList<>();
        for (String other : others) list.add(obj("Id_key", other, "Username", name(other)));
        return json(obj("success", true, "conversationList", list));
    }

    Reply pmConversation(Map<String, String> p) {
        User user = pmAuth(p);
        if (user == null) return fail("登入失敗");
        String other = p.getOrDefault("to_userID", "");
        List<Object> list = new ArrayList<>();
        for (Pm pm : pms) {
            if ((pm.from.equals(user.id) && pm.to.equals(other)) || (pm.to.equals(user.id) && pm.from.equals(other))) {
                list.add(obj("messagetitle", pm.title, "messagebody", pm.body, "from_userid", pm.from,
                        "to_userid", pm.to, "messagedate", date(pm.date)));
            }
        }
        return json(obj("success", true, "pm", list));
    }

    // ---------------------------------------------------------------- forum14.hkgolden.com

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    Reply profile(Map<String, String> p) {
        User user = users.get(p.getOrDefault("userid", ""));
        if (user == null) {
            return new Reply(404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>找不到會員</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        boolean own = "owner".equals(p.get("filterType"));
        StringBuilder pictures = new StringBuilder();
        for (String url : user.pictures) pictures.append("<img src=\"").append(escape(url)).append("\" />");
        StringBuilder rows = new StringBuilder("<tr><td>主題</td></tr><tr><td>日期</td></tr>");
        for (Topic t : byLastReply(null)) {
            boolean match = own ? t.messages.get(0).authorId.equals(user.id)
                    : t.messages.stream().anyMatch(m -> m.authorId.equals(user.id));
            if (match) {
                rows.append("<tr><td><a href=\"view.aspx?message=").append(t.id).append("\">")
                        .append(escape(t.title)).append("</a></td></tr>");
            }
        }
        String[] giftIds = {"beer", "clown", "block"};
        StringBuilder gifts = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            gifts.append("<span>X ").append(user.gifts[i]).append("<span id=\"ctl00_ContentPlaceHolder1_lb_")
                    .append(giftIds[i]).append("\"></span></span>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(user.nickname) + "</title></head><body>"
                + "<div id=\"ctl00_ContentPlaceHolder1_ProfileForm\"><table><tbody><tr><td><table><tbody>"
                + "<tr><td></td></tr><tr><td></td></tr><tr><td></td></tr>"
                + "<tr><td><table><tbody><tr><td><table><tbody><tr><td></td></tr>"
                + "<tr><td></td><td><table><tbody><tr><td>" + pictures + "</td></tr></tbody></table></td></tr>"
                + "</tbody></table></td></tr></tbody></table></td></tr>"
                + "</tbody></table></td></tr></tbody></table>"
                + "<span id=\"ctl00_ContentPlaceHolder1_lb_nickname\">" + escape(user.nickname) + "</span>"
                + "<span id=\"ctl00_ContentPlaceHolder1_lb_sex\"><font>" + (user.gender.equals("M") ? "男User" : "女User") + "</font></span>"
                + "<span id=\"ctl00_ContentPlaceHolder1_lb_joindate\">" + escape(user.joinDate) + "</span>"
                + "<table id=\"ctl00_ContentPlaceHolder1_pd1\"><tbody>" + "<tr><td></td></tr>".repeat(5)
                + "<tr><td><table><tbody><tr><td>禮物</td><td>" + gifts + "</td></tr></tbody></table></td></tr></tbody></table>"
                + "</div><table id=\"history\"><tbody>" + rows + "</tbody></table></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- other hosts

    Reply hot(Map<String, String> p) {
        String option = p.getOrDefault("option", "{}");
        Matcher page = Pattern.compile("\"page\"\\s*:\\s*(\\d+)").matcher(option);
        Matcher tab = Pattern.compile("\"tab\"\\s*:\\s*(\\d)").matcher(option);
        List<Topic> list;
        if (option.matches(".*\"latest\"\\s*:\\s*true.*")) {
            list = page(byLastReply("BW"), page.find() ? Integer.parseInt(page.group(1)) : 1, HOT_PER_PAGE);
        } else {
            // The tabs: 0 the best rated, 1 the newest, 2 the most replies in the last hour.
            long hourAgo = System.currentTimeMillis() - 3_600_000L;
            Comparator<Topic> order;
            switch (tab.find() ? tab.group(1) : "0") {
                case "1":
                    order = Comparator.comparingLong((Topic t) -> t.messages.get(0).date).reversed();
                    break;
                case "2":
                    order = Comparator.comparingLong((Topic t) -> t.messages.stream().filter(m -> m.date > hourAgo).count()).reversed()
                            .thenComparing(Comparator.comparingLong(Topic::lastReply).reversed());
                    break;
                default:
                    order = Comparator.comparingInt((Topic t) -> t.good - t.bad).reversed()
                            .thenComparing(Comparator.comparingInt(Topic::replies).reversed());
            }
            list = topics.values().stream().sorted(order).limit(HOT_PER_PAGE).collect(Collectors.toList());
        }
        List<Object> items = new ArrayList<>();
        for (Topic t : list) {
            items.add(obj("id", t.id, "t", t.title, "a", name(t.messages.get(0).authorId),
                    "r", String.valueOf(t.replies()), "s", String.valueOf(t.good - t.bad)));
        }
        return json(obj("len", items.size(), "items", items));
    }

    Reply update(Map<String, String> p) {
        return json(obj("version", updateVersion, "downloadLink", "http://updates.example/arcHKG/app-" + updateVersion + ".apk",
                "desc", "版本 " + updateVersion));
    }

    /**
     * Unlike the YouTube Data API, which rejects a request without a key and fills the snippet
     * from its part parameter, this ignores every parameter but id. It treats id as one video, not
     * a comma-separated list, and answers with only the id and snippet title of a seeded video, or
     * an empty items list.
     */
    Reply video(Map<String, String> p) {
        String id = p.getOrDefault("id", "");
        String title = videos.get(id);
        List<Object> items = new ArrayList<>();
        if (title != null) items.add(obj("id", id, "snippet", obj("title", title)));
        return json(obj("items", items));
    }

    // ---------------------------------------------------------------- api.na.cx, the image host

    /** The login page; a right e-mail and password redirect with a token in the fragment. */
    Reply imageHostLogin(Map<String, String> p) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(p.getOrDefault("email", "")) && user.password.equals(p.get("password"))) {
                String token = md5(user.id + ":" + tokens.size() + ":" + System.nanoTime());
                tokens.put(token, user.id);
                Reply reply = new Reply(302, "text/html; charset=utf-8", new byte[0]);
                reply.location = "https://api.na.cx/oauth2/callback#access_token=" + token + "&expires_in=3600&token_type=bearer";
                return reply;
            }
        }
        String form = "<!DOCTYPE html><html><body><form method='post'><input name='email'><input name='password' type='password'>"
                + "<button>登入</button></form></body></html>";
        return new Reply(200, "text/html; charset=utf-8", form.getBytes(StandardCharsets.UTF_8));
    }

    String tokenUser(Map<String, String> p) {
        return tokens.get(p.getOrDefault("#authorization", "").replaceFirst("^Bearer ", ""));
    }

    Reply albums(Map<String, String> p) {
        String user = tokenUser(p);
        if (user == null) return new Reply(401, "application/json; charset=utf-8", "{\"success\":false,\"error_msg\":\"token\"}".getBytes(StandardCharsets.US_ASCII));
        Map<String, String> own = albums.computeIfAbsent(user, k -> new LinkedHashMap<>());
        if ("POST".equals(p.get("#method"))) {
            String id = String.valueOf(albums.values().stream().mapToInt(Map::size).sum() + 1);
            own.put(id, p.getOrDefault("name", ""));
            return json(obj("success", true, "album", obj("id", id, "name", own.get(id))));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> album : own.entrySet()) list.add(obj("id", album.getKey(), "name", album.getValue()));
        return json(obj("success", true, "albums", list));
    }

    Reply upload(Map<String, String> p) {
        String user = tokenUser(p);
        String image = p.get("image");
        if (user == null || !albums.getOrDefault(user, Map.of()).containsKey(p.getOrDefault("album_id", "")) || image == null) {
            return new Reply(401, "application/json; charset=utf-8", "{\"success\":false,\"error_msg\":\"upload\"}".getBytes(StandardCharsets.US_ASCII));
        }
        String id = md5(image).substring(0, 8) + ".png";
        uploads.put(id, image.getBytes(StandardCharsets.ISO_8859_1));
        return json(obj("success", true, "image", obj("id", id, "url", "http://i.na.cx/" + id)));
    }

    /** The QR code of the text chl, drawn at the size chs asks for ("400x400"), as a PNG. */
    Reply qrChart(Map<String, String> p) {
        // Unlike the Google Chart API, which picks the chart type from cht, this ignores cht and
        // every parameter but chs and chl, so it always draws a QR code.
        String[] size = p.getOrDefault("chs", "150x150").split("x");
        try {
            BitMatrix code = new QRCodeWriter().encode(p.getOrDefault("chl", ""), BarcodeFormat.QR_CODE,
                    Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(code, "PNG", png);
            return new Reply(200, "image/png", png.toByteArray());
        } catch (WriterException | IOException | RuntimeException e) {
            return new Reply(400, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small picture in a colour taken from its name: PNG, or GIF for names ending in .gif. */
    static Reply image(String name) {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        if (name.toLowerCase(Locale.ROOT).endsWith(".gif")) return new Reply(200, "image/gif", gif(16, 16, rgb));
        return new Reply(200, "image/png", png(48, 48, rgb));
    }

    static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) packed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] all = new byte[4 + data.length];
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, all, 0, 4);
        System.arraycopy(data, 0, all, 4, data.length);
        CRC32 crc = new CRC32();
        crc.update(all);
        out.writeBytes(intBytes(data.length));
        out.writeBytes(all);
        out.writeBytes(intBytes((int) crc.getValue()));
    }

    private static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** A one-colour GIF; its LZW stream clears the table before every second pixel, so codes stay 3 bits. */
    static byte[] gif(int width, int height, int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[]{(byte) width, 0, (byte) height, 0, (byte) 0x80, 0, 0});
        out.writeBytes(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0, 0, 0});
        out.writeBytes(new byte[]{0x2c, 0, 0, 0, 0, (byte) width, 0, (byte) height, 0, 0, 2});
        ByteArrayOutputStream codes = new ByteArrayOutputStream();
        int bits = 0, count = 0;
        int pixels = width * height;
        List<Integer> stream = new ArrayList<>();
        for (int i = 0; i < pixels; i++) {
            if (i % 2 == 0) stream.add(4);
            stream.add(0);
        }
        stream.add(5);
        for (int code : stream) {
            bits |= code << count;
            count += 3;
            while (count >= 8) {
                codes.write(bits & 0xff);
                bits >>= 8;
                count -= 8;
            }
        }
        if (count > 0) codes.write(bits & 0xff);
        byte[] data = codes.toByteArray();
        for (int i = 0; i < data.length; i += 255) {
            int n = Math.min(255, data.length - i);
            out.write(n);
            out.write(data, i, n);
        }
        out.write(0);
        out.write(0x3b);
        return out.toByteArray();
    }
}
