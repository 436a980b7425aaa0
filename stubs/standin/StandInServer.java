/*
 * Stand-in for the servers the app cannot reach here: the app's own account server (SMS code,
 * register, membership days, nickname, avatar upload, feedback), its billing call (always unpaid),
 * the geetol activation and update, Google translate and text-to-speech, and Baidu translate.
 * One small HTTP server on loopback (127.0.0.1), for runs and tests only. It keeps its state in
 * memory, translates with the word list standin/words.txt, reads the membership plans from
 * standin/plans.json and speaks with Debian's espeak-ng.
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new Random();
    private static final Pattern EN_TOKEN = Pattern.compile("[A-Za-z]+(?:'[A-Za-z]+)?|\\s+|.", Pattern.DOTALL);

    private static String url;
    private static final Map<String, String> zhEn = new HashMap<>();
    private static final Map<String, String> enZh = new HashMap<>();
    private static int longestZh = 1;
    private static JsonArray plans;

    // state, guarded by the class lock
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static int nextId = 1;
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Integer> days = new HashMap<>();
    private static final Map<String, Part> images = new HashMap<>();
    private static final List<String> feedbacks = new ArrayList<>();

    /** One part of a multipart body: its header lines and its bytes. */
    private static class Part {
        String head;
        byte[] data;
    }

    /** Starts the server once per class loader and points the app's network setting at it (again, on each call). */
    public static synchronized String start() {
        if (url == null) {
            try {
                loadData();
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                server.createContext("/", StandInServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty("picturereading.server", url);
        return url;
    }

    public static void main(String[] args) {
        System.out.println(start());
    }

    // ---- test hooks ----

    public static synchronized void setDays(String account, int n) {
        days.put(account, n);
    }

    public static synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public static synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public static synchronized void reset() {
        users.clear();
        nextId = 1;
        codes.clear();
        days.clear();
        images.clear();
        feedbacks.clear();
    }

    // ---- routes ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Part image = path.startsWith("img/") ? image(URLDecoder.decode(path.substring(4), StandardCharsets.UTF_8)) : null;
            JsonElement answer = path.equals("uploadImg") ? upload(multipart(body, type)) : answer(path, p);
            if (path.equals("translate_tts")) {
                speak(ex, p);
            } else if (image != null) {
                Matcher m = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(image.head);
                send(ex, 200, m.find() ? m.group(1) : "application/octet-stream", image.data);
            } else if (answer != null) {
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("nothing at /" + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static synchronized JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "sendSms":
                String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
                codes.put(p.get("phone"), code);
                return object("yzm", code);
            case "register":
                JsonObject user = users.get(p.get("login"));
                if (user == null) {
                    user = object("id", String.valueOf(nextId++), "account", p.get("login"), "nickName", p.get("name"), "user_Img", "");
                    users.put(p.get("login"), user);
                }
                JsonObject reply = user.deepCopy();
                reply.addProperty("day", days.getOrDefault(p.get("login"), 0));
                return object("code", GSON.toJson(reply));
            case "getVipInfo":
                return object("list", List.of(Map.of("day", days.getOrDefault(p.get("account"), 0))));
            case "editNickName":
                for (JsonObject each : users.values()) {
                    if (each.get("id").getAsString().equals(p.get("id"))) {
                        each.addProperty("nickName", p.get("nick"));
                        return object("code", 1);
                    }
                }
                return object("code", 0);
            case "feedback":
                feedbacks.add(p.get("content"));
                return object("code", 1);
            case "payOrder":
                return object("code", 0, "msg", "未支付");
            case "geetol/register":
                return object("issucc", true, "msg", "激活成功");
            case "geetol/update":
                return object("issucc", true, "gds", plans);
            // Unlike Baidu's translate API, this route checks no appid, salt or sign, so any
            // request gets an answer. It echoes from as sent, even when it is auto, where Baidu
            // names the language it detected.
            case "api/trans/vip/translate":
                JsonArray results = new JsonArray();
                for (String line : lines(p.get("q"))) {
                    if (!line.trim().isEmpty()) {
                        results.add(object("src", line, "dst", translate(line, p.get("to"))));
                    }
                }
                return object("from", p.get("from"), "to", p.get("to"), "trans_result", results);
            case "translate_a/single":
                JsonArray sentences = new JsonArray();
                List<String> lines = lines(p.get("q"));
                for (int i = 0; i < lines.size(); i++) {
                    String end = i < lines.size() - 1 ? "\n" : "";
                    sentences.add(GSON.toJsonTree(Arrays.asList(translate(lines.get(i), p.get("tl")) + end, lines.get(i) + end, null, null, 1)));
                }
                // Google answers with the detected source language in this third slot when sl is
                // auto, but here sl is echoed as sent.
                return GSON.toJsonTree(Arrays.asList(sentences, null, p.get("sl")));
            default:
                return null;
        }
    }

    private static synchronized JsonObject upload(Map<String, Part> parts) {
        Part account = parts.get("account"), image = parts.get("image");
        JsonObject user = account == null ? null : users.get(new String(account.data, StandardCharsets.UTF_8));
        if (user == null || image == null || image.data.length == 0) {
            return object("code", 0);
        }
        String login = user.get("account").getAsString();
        images.put(login, image);
        user.addProperty("user_Img", url + "img/" + URLEncoder.encode(login, StandardCharsets.UTF_8));
        return object("code", 1);
    }

    private static synchronized Part image(String account) {
        return images.get(account);
    }

    /** espeak-ng writes its WAV to a pipe with unknown lengths; they are filled in from the bytes. */
    private static void speak(HttpExchange ex, Map<String, String> p) throws IOException, InterruptedException {
        // Google's translate_tts returns MP3 audio, but this route gives WAV from espeak-ng. It
        // knows only two voices: Mandarin for any tl starting with zh, and English for everything
        // else, cht included.
        String voice = String.valueOf(p.get("tl")).startsWith("zh") ? "cmn" : "en";
        Process process = new ProcessBuilder("espeak-ng", "-v", voice, "--stdout", String.valueOf(p.get("q")))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        process.getOutputStream().close();
        byte[] wav = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0 || wav.length < 44 || !new String(wav, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
            send(ex, 500, "text/plain", ("espeak-ng gave no speech, voice " + voice).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).putInt(4, wav.length - 8);
        if (new String(wav, 36, 4, StandardCharsets.ISO_8859_1).equals("data")) {
            header.putInt(40, wav.length - 44);
        }
        send(ex, 200, "audio/wav", wav);
    }

    // ---- translation by the word list ----

    static String translate(String text, String to) {
        boolean toChinese = to != null && (to.startsWith("zh") || to.equals("cht"));
        return toChinese ? toChinese(text) : toEnglish(text);
    }

    /** Longest match over the word list through the text; unknown characters stay, words get single spaces. */
    private static String toEnglish(String s) {
        StringBuilder out = new StringBuilder();
        boolean space = false, run = false;
        for (int i = 0; i < s.length(); ) {
            int len = Math.min(longestZh, s.length() - i);
            while (len > 0 && !zhEn.containsKey(s.substring(i, i + len))) {
                len--;
            }
            if (len > 0) {
                out.append(space || run ? " " : "").append(zhEn.get(s.substring(i, i + len)));
                i += len;
                space = true;
                run = false;
                continue;
            }
            char c = s.charAt(i++);
            if (Character.isWhitespace(c)) {
                space = out.length() > 0;
                run = false;
            } else if (Character.isLetterOrDigit(c)) {
                out.append(space && !run ? " " : "").append(c);
                space = true;
                run = true;
            } else {
                out.append(c);
                space = false;
                run = false;
            }
        }
        return out.toString();
    }

    /** Word by word, case-insensitive; unknown words stay; Chinese is joined without spaces. */
    private static String toChinese(String s) {
        StringBuilder out = new StringBuilder();
        boolean space = false, lastChinese = false;
        Matcher m = EN_TOKEN.matcher(s);
        while (m.find()) {
            String token = m.group();
            if (Character.isWhitespace(token.charAt(0))) {
                space = out.length() > 0;
                continue;
            }
            String zh = Character.isLetter(token.charAt(0)) ? enZh.get(token.toLowerCase(Locale.ROOT)) : null;
            if (space && !lastChinese && zh == null) {
                out.append(' ');
            }
            out.append(zh != null ? zh : token);
            lastChinese = zh != null;
            space = false;
        }
        return out.toString();
    }

    // ---- plumbing ----

    private static void loadData() throws IOException {
        for (String line : new String(resource("words.txt").readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")) {
            String[] pair = line.split("\t");
            if (pair.length == 2) {
                zhEn.putIfAbsent(pair[0].trim(), pair[1].trim());
                enZh.putIfAbsent(pair[1].trim().toLowerCase(Locale.ROOT), pair[0].trim());
                longestZh = Math.max(longestZh, pair[0].trim().length());
            }
        }
        try (InputStream in = resource("plans.json")) {
            plans = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name);
        if (in == null) {
            throw new IOException("/standin/" + name + " is not on the class path");
        }
        return in;
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject object(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static List<String> lines(String q) {
        return Arrays.asList(String.valueOf(q == null ? "" : q).split("\r?\n", -1));
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Parts of a multipart/form-data body by name; the boundary comes from the Content-Type. */
    private static Map<String, Part> multipart(byte[] body, String type) {
        Map<String, Part> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        String all = b.find() ? new String(body, StandardCharsets.ISO_8859_1) : "";
        for (String chunk : all.isEmpty() ? new String[0] : all.split(Pattern.quote("--" + b.group(1)))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headEnd < 0 ? "" : chunk.substring(0, headEnd));
            if (name.find()) {
                String data = chunk.substring(headEnd + 4);
                Part part = new Part();
                part.head = chunk.substring(0, headEnd);
                part.data = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name.group(1), part);
            }
        }
        return parts;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
