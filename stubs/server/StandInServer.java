// Stands in for the app's REST server (not available here): a small HTTP server on 127.0.0.1 that keeps
// its accounts, tokens, SMS codes and uploaded files in memory and answers the paths of app.api.ApiService in the
// envelope the app reads (com.alderel.bean.Result: code 0 = success, 401 = token expired, msg, data).
// Paths are kept in a route table; later parts of the app add theirs with route(...).
package server;

import com.alderel.bean.LoginInfo;
import com.alderel.bean.LoginUserInfo;
import com.alderel.bean.Result;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vallabex.zdeerhealthy.main.db.requestInfo.PerfectUserInfo;
import com.vallabex.zdeerhealthy.main.db.requestInfo.Sendsms;
import com.vallabex.zdeerhealthy.main.db.requestInfo.SmsLogin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    public static final int OK = 0;
    public static final int TOKEN_EXPIRED = 401;
    public static final int NOT_FOUND = 404;
    public static final int FAILED = 500;

    /** Handles one path; returns the envelope to send (see ok / fail). */
    public interface Route {
        Result<?> handle(Call call) throws Exception;
    }

    /** One request: its body, the caller's token and user (null on open paths without a token). */
    public final class Call {
        public final HttpExchange exchange;
        public final byte[] body;
        public final String token;
        public final Account account;

        Call(HttpExchange exchange, byte[] body, String token, Account account) {
            this.exchange = exchange;
            this.body = body;
            this.token = token;
            this.account = account;
        }

        public <T> T body(Class<T> type) {
            T value = gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
            if (value == null) {
                throw new IllegalArgumentException("请求参数错误");
            }
            return value;
        }
    }

    /** A file sent to /rest/common/attach/upload, served back under its url. */
    public static final class Upload {
        public int id;
        public String fileType;
        public String fileName;
        public String url;
        /** KB, as the app's FileUploadInfo.fileSize reads it. */
        public float fileSize;
        public transient byte[] bytes;
        public transient int userId;
    }

    /** A user: the profile the app gets (LoginUserInfo) and the WeChat open id bound to it. */
    public static final class Account {
        public final LoginUserInfo info = new LoginUserInfo();
        public String openId;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> openPaths = new HashSet<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** uuid → {mobile, code} of every code sent and not yet used. */
    private final Map<String, String[]> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<Integer, Upload> uploads = new LinkedHashMap<>();
    private int nextUserId = 1;
    public final AccountRoutes accountRoutes;
    public final AllevikRoutes allevik;
    /** The message centre and the conversations with the service. */
    public final MessageRoutes messages;
    public final MeasureRoutes measures;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::serveFile);
        route("/rest/mobile/auth/sendSms", true, this::sendSms);
        route("/rest/mobile/auth/smsLogin", true, this::smsLogin);
        route("/rest/mobile/auth/thirdLogin", true, this::thirdLogin);
        route("/rest/mobile/auth/bindMobile", true, this::bindMobile);
        route("/rest/mobile/user/perfectUser", false, this::updateUser);
        route("/rest/mobile/user/updateUser", false, this::updateUser);
        route("/rest/mobile/user/unRegisterUser", false, this::unRegisterUser);
        route("/rest/common/attach/upload", false, this::upload);
        accountRoutes = new AccountRoutes(this);
        allevik = new AllevikRoutes(this);
        messages = new MessageRoutes(this);
        measures = new MeasureRoutes(this);
    }

    /** Adds a path; open paths need no token. */
    public synchronized void route(String path, boolean open, Route route) {
        routes.put(path, route);
        if (open) {
            openPaths.add(path);
        }
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last code texted to this phone, as its owner would read it; null if none was sent. */
    public synchronized String smsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Every file uploaded so far, oldest first. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads.values());
    }

    public static <T> Result<T> ok(T data) {
        Result<T> result = new Result<>();
        result.code = OK;
        result.msg = "成功";
        result.data = data;
        return result;
    }

    public static Result<Object> fail(int code, String msg) {
        Result<Object> result = new Result<>();
        result.code = code;
        result.msg = msg;
        return result;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Result<?> result;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String token = exchange.getRequestHeaders().getFirst("token");
            synchronized (this) {
                Integer userId = token == null ? null : tokens.get(token);
                Account account = userId == null ? null : accounts.get(userId);
                Route route = routes.get(path);
                if (account == null && !openPaths.contains(path)) {
                    result = fail(TOKEN_EXPIRED, "登录信息已失效,请重新登录");
                } else if (route == null) {
                    result = fail(NOT_FOUND, "接口不存在: " + path);
                } else {
                    result = route.handle(new Call(exchange, body, token, account));
                }
            }
        } catch (JsonParseException e) {
            result = fail(FAILED, "请求参数错误");
        } catch (Exception e) {
            result = fail(FAILED, e.getMessage() == null ? e.toString() : e.getMessage());
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + result.code);
        byte[] out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        int status = result.code == TOKEN_EXPIRED || result.code == NOT_FOUND ? result.code : 200;
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** Multipart upload: keeps the "file" part and answers where it is served (FileUploadInfo). */
    private Result<?> upload(Call call) throws IOException {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fail(FAILED, "缺少文件");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) {
                continue;
            }
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"")
                    .matcher(part.substring(0, headerEnd));
            return ok(store(call.account.info.userId, queryParam(call.exchange.getRequestURI().getRawQuery(), "fileType"),
                    name.find() ? name.group(1) : null,
                    part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
        }
        return fail(FAILED, "缺少文件");
    }

    /** Keeps a file of the user (0: the server's own) and serves it under /files/. */
    synchronized Upload store(int userId, String fileType, String fileName, byte[] bytes) {
        Upload upload = new Upload();
        upload.id = uploads.size() + 1;
        upload.userId = userId;
        upload.fileType = fileType;
        upload.fileName = fileName != null ? fileName : "file" + upload.id;
        upload.bytes = bytes;
        upload.fileSize = upload.bytes.length / 1024f;
        upload.url = "http://127.0.0.1:" + getPort() + "/files/" + upload.id + "/" + upload.fileName;
        uploads.put(upload.id, upload);
        return upload;
    }

    static String queryParam(String query, String key) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    /** GET /files/{id}/{name}: an uploaded file's bytes. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Upload upload;
        synchronized (this) {
            upload = path.length > 2 && path[2].matches("\\d+") ? uploads.get(Integer.valueOf(path[2])) : null;
        }
        System.out.println("GET " + exchange.getRequestURI() + " -> " + (upload == null ? 404 : 200));
        byte[] out = upload == null ? new byte[0] : upload.bytes;
        exchange.sendResponseHeaders(upload == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Result<?> sendSms(Call call) {
        String mobile = call.body(Sendsms.class).mobile;
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return fail(FAILED, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String uuid = UUID.randomUUID().toString();
        pendingCodes.put(uuid, new String[]{mobile, code});
        lastCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(uuid);
    }

    /** Uses up the code sent under uuid if it was sent to this mobile and matches; false otherwise. */
    private boolean useCode(SmsLogin login) {
        String[] sent = login.uuid == null ? null : pendingCodes.get(login.uuid);
        if (sent == null || !sent[0].equals(login.mobile) || !sent[1].equals(login.code)) {
            return false;
        }
        pendingCodes.remove(login.uuid);
        return true;
    }

    private Result<?> smsLogin(Call call) {
        SmsLogin login = call.body(SmsLogin.class);
        if (!useCode(login)) {
            return fail(FAILED, "验证码错误");
        }
        Account account = findByMobile(login.mobile);
        int firstLogin = 0;
        if (account == null) {
            account = newAccount();
            account.info.phonenumber = login.mobile;
            account.info.userName = login.mobile;
            firstLogin = 1;
        }
        return ok(loginInfo(account, firstLogin));
    }

    private Result<?> thirdLogin(Call call) {
        // ThirdLogin carries type and openId, the same names as in SmsLogin.
        SmsLogin login = call.body(SmsLogin.class);
        if (login.openId == null || login.openId.isEmpty()) {
            return fail(FAILED, "缺少第三方账号");
        }
        Account account = findByOpenId(login.openId);
        int firstLogin = 0;
        if (account == null) {
            account = newAccount();
            account.openId = login.openId;
            firstLogin = 1;
        }
        return ok(loginInfo(account, firstLogin));
    }

    private Result<?> bindMobile(Call call) {
        SmsLogin login = call.body(SmsLogin.class);
        Account third = login.openId == null ? null : findByOpenId(login.openId);
        if (third == null) {
            return fail(FAILED, "第三方账号不存在");
        }
        if (!useCode(login)) {
            return fail(FAILED, "验证码错误");
        }
        Account owner = findByMobile(login.mobile);
        if (owner != null && owner != third) {
            // The phone already has an account: the open id moves to it and the empty one goes.
            owner.openId = third.openId;
            if (third.info.phonenumber == null) {
                remove(third);
            } else {
                third.openId = null;
            }
            return ok(loginInfo(owner, 0));
        }
        int firstLogin = third.info.phonenumber == null ? 1 : 0;
        third.info.phonenumber = login.mobile;
        third.info.userName = login.mobile;
        return ok(loginInfo(third, firstLogin));
    }

    /** perfectUser and updateUser: stores the given fields on the caller's profile. */
    private Result<?> updateUser(Call call) {
        PerfectUserInfo in = call.body(PerfectUserInfo.class);
        LoginUserInfo user = call.account.info;
        if (in.nickName != null) user.nickName = in.nickName;
        if (in.realName != null) user.realName = in.realName;
        if (in.disease != null) user.disease = in.disease;
        if (in.sex > 0) user.sex = in.sex;
        if (in.height > 0) user.height = in.height;
        if (in.weight > 0) user.weight = in.weight;
        if (in.birth != null && in.birth.matches("\\d{8}")) {
            user.birth = Integer.valueOf(in.birth);
            LocalDate born = LocalDate.parse(in.birth, DateTimeFormatter.BASIC_ISO_DATE);
            user.age = Period.between(born, LocalDate.now()).getYears();
        }
        if (user.height > 0 && user.weight > 0) {
            float meters = user.height / 100f;
            user.bmi = Math.round(user.weight / (meters * meters) * 10) / 10f;
        }
        return ok(user);
    }

    private Result<?> unRegisterUser(Call call) {
        remove(call.account);
        return ok(null);
    }

    private Account newAccount() {
        Account account = new Account();
        account.info.userId = nextUserId++;
        accounts.put(account.info.userId, account);
        return account;
    }

    private void remove(Account account) {
        accounts.remove(account.info.userId);
        tokens.values().removeIf(account.info.userId::equals);
    }

    private LoginInfo loginInfo(Account account, int firstLogin) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.info.userId);
        LoginInfo info = new LoginInfo();
        info.token = token;
        info.firstLogin = firstLogin;
        info.userInfo = account.info;
        info.mobileBindFlag = account.info.phonenumber == null ? 0 : 1;
        return info;
    }

    private Account findByMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile.equals(account.info.phonenumber)) return account;
        }
        return null;
    }

    private Account findByOpenId(String openId) {
        for (Account account : accounts.values()) {
            if (openId.equals(account.openId)) return account;
        }
        return null;
    }

    /** java -cp ... server.StandInServer [port]  (no port or 0: any free port) */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("StandInServer listening on http://127.0.0.1:" + server.getPort() + "/");
    }
}
