package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend servers (the *.example hosts), which can't be had here.
 * <p>
 * One small HTTP server on a loopback port. It routes on the tail of the URL path only (host,
 * prefix such as /api/v1/ and the sign field are ignored), reads the form fields the app posts
 * (its own fields plus TIMESTAMP, guid, device, sign) and answers in the app's envelope
 * {"status":1|0,"info":"…","data":…}. State is kept in memory for as long as the server runs.
 * <p>
 * Passwords arrive RSA-encrypted with the public key that ships with the app; the server reads
 * the private key of that pair (PKCS#8 PEM) from the file named by the system property
 * stubserver.key, by default stubs/server/rsa_private_key.pem.
 * <p>
 * Run: {@code java -cp CLASSES stubserver.StubServer [port] [--invite=CODE]} (port 8080 by
 * default; --invite makes an invite code required on registration, see {@link Accounts}).
 * Tests: {@link #start(int)} with 0 for a free port, then {@link #stop()}.
 */
public class StubServer {

    /** A path handler: gets the request, gives the reply's envelope. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** The form fields of one request, its uploaded files, and the token (guid) it carries. */
    public static class Request {
        final Map<String, String> fields;
        final List<Upload> files;

        Request(Map<String, String> fields) {
            this(fields, new ArrayList<>());
        }

        Request(Map<String, String> fields, List<Upload> files) {
            this.fields = fields;
            this.files = files;
        }

        /** The file parts of a multipart request, in the order sent. */
        public List<Upload> files() {
            return files;
        }

        /** A field, trimmed; "" when absent. */
        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value.trim();
        }

        public String guid() {
            return get("guid");
        }
    }

    /** A file part of a multipart request: its field name, file name and content. */
    public static class Upload {
        public final String field;
        public final String filename;
        public final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** The envelope of a reply. */
    public static class Reply {
        final int status;
        final String info;
        final Object data;

        Reply(int status, String info, Object data) {
            this.status = status;
            this.info = info;
            this.data = data;
        }
    }

    public static Reply ok(Object data) {
        return new Reply(1, "成功", data);
    }

    /** A refusal: status 0 and the text the app shows; data is null, never "". */
    public static Reply fail(String info) {
        return new Reply(0, info, null);
    }

    private static StubServer sInstance;

    private final HttpServer mServer;
    private final Map<String, Route> mRoutes = new LinkedHashMap<>();
    private final Accounts mAccounts;
    /** Stored uploads, served back under /uploads/NAME. */
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private Me mMe;
    private Merchants mMerchants;
    private Mall mMall;
    private Chat mChat;
    private Social mSocial;
    private PrivateKey mKey;

    private StubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::serve);
        mAccounts = new Accounts(this);
        mAccounts.addRoutes(mRoutes);
        // the other areas' paths, one line each
        mMe = new Me(this); mMe.addRoutes(mRoutes);
        mMall = new Mall(this); mMall.addRoutes(mRoutes);
        mChat = new Chat(); mChat.addRoutes(mRoutes);
        mSocial = new Social(this); mSocial.addRoutes(mRoutes);
        mMerchants = new Merchants(this); mMerchants.addRoutes(mRoutes);
    }

    /** Starts a fresh server (empty state) on 127.0.0.1; port 0 picks a free one. Returns the bound port. */
    public static int start(int port) throws IOException {
        stop();
        StubServer server = new StubServer(port);
        server.mServer.start();
        synchronized (StubServer.class) {
            sInstance = server;
        }
        return server.mServer.getAddress().getPort();
    }

    /** Stops the running server; the lock is let go first, as a request still served may need it. */
    public static void stop() {
        StubServer running;
        synchronized (StubServer.class) {
            running = sInstance;
            sInstance = null;
        }
        if (running != null) {
            running.mServer.stop(0);
        }
    }

    /** The account part of the running server (tests read the SMS codes it sent through it). */
    public static synchronized Accounts accounts() {
        return sInstance == null ? null : sInstance.mAccounts;
    }

    /** The mall part of the running server: catalog, carts and orders. */
    public static synchronized Mall mall() {
        return sInstance == null ? null : sInstance.mMall;
    }

    /** The social part: posts, skills, help pages, the cloud circle, shares and error reports. */
    public static synchronized Social social() {
        return sInstance == null ? null : sInstance.mSocial;
    }

    /** The chat part of the running server: follows, groups, chat settings, red packets and transfers. */
    public static synchronized Chat chat() {
        return sInstance == null ? null : sInstance.mChat;
    }

    /** The merchants part of the running server: store applications and their review. */
    public static synchronized Merchants merchants() {
        return sInstance == null ? null : sInstance.mMerchants;
    }

    /** The wallet, bank cards, addresses and profile part (other areas pay and credit through it). */
    public static synchronized Me me() {
        return sInstance == null ? null : sInstance.mMe;
    }

    /** Keeps an uploaded file; returns the address it is served at. */
    public synchronized String store(Upload file) {
        String name = (mFiles.size() + 1) + "-" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        mFiles.put(name, file.bytes);
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/uploads/" + name;
    }

    /** Keeps a PNG of the QR code of text (made with ZXing core) as the file name; returns its address. */
    public String storeQrCode(String text, String name) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 280, 280);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return store(new Upload("", name, png.toByteArray()));
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        for (String arg : args) {
            if (arg.startsWith("--invite=")) {
                System.setProperty(Accounts.PROP_INVITE, arg.substring("--invite=".length()));
            } else {
                port = Integer.parseInt(arg);
            }
        }
        int bound = start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + bound);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = null;
        String matched = "";
        // the longest matching tail wins, so "v1offline/a/b/C" is apart from "a/b/C"
        for (Map.Entry<String, Route> entry : mRoutes.entrySet()) {
            if (path.endsWith("/" + entry.getKey()) && entry.getKey().length() > matched.length()) {
                route = entry.getValue();
                matched = entry.getKey();
            }
        }
        byte[] body;
        int code = 200;
        boolean lost = false;
        byte[] file;
        synchronized (this) {
            file = path.startsWith("/uploads/") ? mFiles.get(path.substring("/uploads/".length())) : null;
        }
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if (route == null) {
            System.out.println("[stub] no route: " + path);
            code = 404;
            body = toJson(envelope(fail("no route: " + path))).getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> fields = new HashMap<>();
            List<Upload> files = new ArrayList<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            byte[] raw = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""),
                        fields, files);
            } else {
                parseForm(new String(raw, StandardCharsets.UTF_8), fields);
            }
            Reply reply;
            try {
                synchronized (this) {
                    reply = route.handle(new Request(fields, files));
                    // announced on the red-packet screens' requests: not on the confirmations, which go out
                    // as messages arrive, nor at the sign-in, before the chat service is signed in
                    lost = matched.startsWith("user/redpacket/") && !matched.startsWith("user/redpacket/Confirm")
                            && mChat.waiting(mAccounts.byToken(new Request(fields).guid()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = fail("服务器错误");
            }
            System.out.println("[stub] " + path + " -> " + reply.status + " " + reply.info);
            body = toJson(envelope(reply)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (lost) {
            exchange.getResponseHeaders().set("confirm_redpacket", "1");
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> envelope(Reply reply) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", reply.status);
        map.put("info", reply.info);
        map.put("data", reply.data);
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** application/x-www-form-urlencoded, as sent by Retrofit's @FieldMap and OkHttp's FormBody. */
    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become fields, parts with a file name become uploads. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, List<Upload> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "\r\n--" + boundary;
        int at = text.indexOf(delimiter.substring(2));
        while (at >= 0) {
            int start = text.indexOf("\r\n", at) + 2;
            int end = text.indexOf(delimiter, start);
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                files.add(new Upload(name, filename, content));
            }
            at = end + 2;
        }
    }

    private static String attribute(String headers, String name) {
        Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Decrypts a password sent through the app's EAICoderUtil.getRSAPublicCode (Base64 of
     * RSA/ECB/PKCS1Padding). Returns null when it can't be decrypted.
     */
    public String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("[stub] password not decrypted: " + e);
            return null;
        }
    }

    private PrivateKey privateKey() throws Exception {
        if (mKey == null) {
            String file = System.getProperty("stubserver.key", "stubs/server/rsa_private_key.pem");
            String pem = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "");
            mKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
        }
        return mKey;
    }

    /** JSON of maps, collections, strings, numbers, booleans and null. */
    static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(value, out);
        return out.toString();
    }

    private static void writeJson(Object value, StringBuilder out) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            String sep = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(sep);
                writeJson(String.valueOf(entry.getKey()), out);
                out.append(':');
                writeJson(entry.getValue(), out);
                sep = ",";
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            String sep = "";
            for (Object item : (Collection<?>) value) {
                out.append(sep);
                writeJson(item, out);
                sep = ",";
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
