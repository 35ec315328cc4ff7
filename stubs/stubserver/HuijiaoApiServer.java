/*
 * Stand-in for the huijiao API server, which can't be had here: an in-memory server on 127.0.0.1:18702 that holds
 * the accounts, their profiles and settings, the phone codes it sent and the tokens it gave, and answers from them.
 * Answers are JSON in the app's first format: {"result":"success",...} or {"result":"Err-NNN","errorMsg":...}.
 * Paths marked (signed in) need the userId and accessToken of a signed-in account (else Err-605).
 *   getToken.html          mobile, areaCode, type     a token for sendSms; isRegist tells whether the number has an account
 *                                                      (a number's tokens past MAX_TOKENS_WITHOUT_PICTURE within a code's
 *                                                      life need the picture code: authcode, graphsid; Err-670 without,
 *                                                      Err-672 wrong)
 *   sendSms.html           mobile, token              "sends" a 6-digit code to the phone (lastSmsCode reads it)
 *   validSms.html          mobile, token, yzm         checks the code (Err-815 wrong, Err-814 expired); gives an smsToken
 *   addBiLinUser.html      mobile, smsToken, password signs up the number, or signs in its account
 *   loginBiLinUser.html    username, password         password sign-in (Err-615 no account, Err-612 wrong password;
 *                                                      after 3 wrong ones Err-670 until a picture code is given)
 *   getGraphCode.html      graphsid                   the picture code (PNG) for authcode; without a graphsid a new one
 *                                                      comes in the cookie "graphsid"
 *   addOtherPlatfromUser.html accountType, openId     QQ/Weibo sign-in; makes an account for a new one
 *   resetPassword.html     username, smsToken, password
 *   refreshToken.html      userId, accessToken        a new token for a given one, even an expired one (Err-604 for
 *                                                      one it never gave or that was signed out)
 *   logout.html            userId, accessToken        forgets the token
 *   queryUserInfo.html     targetUserId (signed in)   the profile ("User") and "UserMedalList"
 *   modifyUserInfo.html    nickname, sex, birthday, city (signed in; Err-889 for a forbidden word)
 *   modifyHeadUrl.do       bucket, fileName (signed in)  the head picture's small and big addresses
 *   getUserBindMobile.html (signed in)                the bound number ("mobile", "" when none)
 *   modifyBindMobile.html  mobile, smsToken (signed in)  binds the number (Err-825 when another account has it)
 *   getConfigByKey.do      key                        the app's switches (audio_super_switch, ab_test_switch)
 *   getUserConfig.do / setUserConfig.do  key, value (signed in)  the user's own settings
 *   queryBlackList.html / removeBlackList.html targetUserId (signed in)
 *   3980/queryGreetMessageList.html maxId (signed in) the greetings newer than maxId
 *   queryZmxyBindState.html (signed in)               whether a Zhima credit account is bound
 *   kf/...                                            the customer service page
 * Other helpers' paths are added with addHandler(path, handler), or addRawHandler for answers that are not JSON.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class HuijiaoApiServer {

    public static final int PORT = 18702;
    /** A phone code is good for this long. */
    static final long CODE_LIFE_MILLIS = 10 * 60 * 1000L;
    /** Wrong passwords for one number before a picture code is asked for. */
    public static final int MAX_WRONG_PASSWORDS = 3;
    /** Tokens for one number within a code's life before a picture code is asked for too. */
    public static final int MAX_TOKENS_WITHOUT_PICTURE = 3;

    /** The handler of one path: the request's parameters and account in, the JSON answer out. */
    public interface Handler {
        JSONObject handle(Request request);
    }

    /** One request: its parameters (query and form body) and the signed-in account, if any. */
    public static final class Request {
        public final Map<String, String> params;
        public final Account account;
        public final byte[] body;

        Request(Map<String, String> params, Account account, byte[] body) {
            this.params = params;
            this.account = account;
            this.body = body;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (Exception e) {
                return def;
            }
        }
    }

    /** An account with its profile. */
    public static final class Account {
        public final int userId;
        public String mobile = "";
        public String areaCode = "86";
        /** md5(md5(password)), as the app sends it. */
        public String passwordMd5;
        public String platform;
        public String openId;
        public String nickname;
        public int sex = -1;
        public String birthday;
        public String city;
        public String smallUrl;
        public String bigUrl;
        public final Map<String, String> config = new LinkedHashMap<>();
        public final List<Integer> blackList = new ArrayList<>();
        public final List<JSONObject> greets = new ArrayList<>();

        Account(int userId) {
            this.userId = userId;
        }

        JSONObject profile() {
            JSONObject json = new JSONObject(true);
            json.put("userId", userId);
            json.put("nickname", nickname);
            json.put("sex", sex);
            json.put("birthday", birthday);
            json.put("city", city);
            json.put("smallUrl", smallUrl);
            return json;
        }
    }

    private static final class PhoneCode {
        final String mobile;
        final String token;
        String code;
        long sentAt;

        PhoneCode(String mobile, String token) {
            this.mobile = mobile;
            this.token = token;
        }
    }

    private static HttpServer server;
    private static final Map<String, Handler> handlers = new HashMap<>();
    private static final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Integer> tokens = new HashMap<>();
    private static final Set<String> expiredTokens = new HashSet<>();
    private static final Map<String, PhoneCode> phoneTokens = new HashMap<>();
    private static final Map<String, String> lastCodes = new HashMap<>();
    private static final Map<String, String> smsTokens = new HashMap<>();
    private static final Map<String, String> graphCodes = new HashMap<>();
    private static final Map<String, List<Long>> tokenTimes = new HashMap<>();
    private static String lastGraphCode;
    private static final Map<String, Integer> wrongPasswords = new HashMap<>();
    private static final Map<String, JSONObject> configs = new HashMap<>();
    private static final List<String> forbiddenWords = new ArrayList<>();
    private static final Random random = new Random();
    private static int nextUserId = 100001;

    private HuijiaoApiServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("huijiao api: port " + PORT, e);
        }
        reset();
        server.createContext("/", HuijiaoApiServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "HuijiaoApiServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The handler of a path whose answer is not JSON (a protobuf reply): the request in, the answer's bytes out. */
    public interface RawHandler {
        byte[] handle(Request request);
    }

    private static final Map<String, RawHandler> rawHandlers = new HashMap<>();

    /** Adds (or replaces) the handler of a path answered with bytes, e.g. "rpc/servant/method". */
    public static synchronized void addRawHandler(String path, RawHandler handler) {
        rawHandlers.put(path, handler);
    }

    /** The signed-in account whose userId and accessToken the parameters carry; null when none. */
    private static Account signedInAccount(Map<String, String> params) {
        String token = params.get("accessToken");
        Integer userId = expiredTokens.contains(token) ? null : tokens.get(token);
        return userId != null && String.valueOf(userId).equals(params.get("userId")) ? accounts.get(userId) : null;
    }

    /** Adds (or replaces) the handler of a path, e.g. "queryAttentionUserList.html". */
    public static synchronized void addHandler(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Forgets every account, code and token and restores the default switches. */
    public static synchronized void reset() {
        accounts.clear();
        tokens.clear();
        expiredTokens.clear();
        phoneTokens.clear();
        lastCodes.clear();
        smsTokens.clear();
        graphCodes.clear();
        tokenTimes.clear();
        lastGraphCode = null;
        wrongPasswords.clear();
        configs.clear();
        forbiddenWords.clear();
        forbiddenWords.add("管理员");
        nextUserId = 100001;
        JSONObject audioSuper = new JSONObject();
        audioSuper.put("audio_super_switch", 1);
        configs.put("audio_super_switch", audioSuper);
        JSONObject abTest = new JSONObject();
        abTest.put("ab_test_switch", new JSONObject());
        configs.put("ab_test_switch", abTest);
        // the karaoke sound effects: names and the engine's reverb modes
        configs.put("soundEffectList", new JSONObject().fluentPut("soundEffectList",
                "[{\"mReverbName\":\"原声\",\"mReverbMode\":0},{\"mReverbName\":\"KTV\",\"mReverbMode\":1},"
                        + "{\"mReverbName\":\"演唱会\",\"mReverbMode\":2}]"));
        registerOwnHandlers();
    }

    /** What getConfigByKey.do answers for the key from now on (until reset). */
    public static synchronized void setConfig(String key, JSONObject config) {
        configs.put(key, config);
    }

    /** The code last sent to a number, as its owner reads it on the phone; null when none was sent. */
    public static synchronized String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The code of the picture served last, as the person reads it; null when none was. */
    public static synchronized String lastGraphCode() {
        return lastGraphCode;
    }

    /**
     * The number a checked phone code's smsToken (validSms.html) stands for; the token is used up. Null for a token
     * the server did not give or that was used.
     */
    public static synchronized String takeSmsToken(String smsToken) {
        return smsToken == null ? null : smsTokens.remove(smsToken);
    }

    /** The picture code of a graphsid; null when none was asked for. */
    public static synchronized String graphCode(String graphsid) {
        return graphCodes.get(graphsid);
    }

    /** Makes an account for a number with a password and, when nickname is given, a full profile. */
    public static synchronized Account addAccount(String mobile, String password, String nickname) {
        Account account = newAccount();
        account.mobile = mobile;
        account.passwordMd5 = md5(md5(password));
        if (nickname != null) {
            account.nickname = nickname;
            account.sex = 1;
            account.birthday = "1990-2-14";
            account.city = "北京市";
            account.smallUrl = "http://127.0.0.1:18703/files/head.png";
        }
        return account;
    }

    public static synchronized Account account(int userId) {
        return accounts.get(userId);
    }

    public static synchronized Account accountOfMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile != null && mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    public static synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** Gives a token to an account, as a sign-in does. */
    public static synchronized String signIn(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.userId);
        return token;
    }

    /** Whether the token is one the server gave and still takes. */
    public static synchronized boolean isTokenValid(String token) {
        return tokens.containsKey(token) && !expiredTokens.contains(token);
    }

    /** Lets every token given so far expire, as time does: they are refused, but can be refreshed. */
    public static synchronized void expireTokens() {
        expiredTokens.addAll(tokens.keySet());
    }

    /** Signs an account out everywhere: its tokens are forgotten. */
    public static synchronized void signOutEverywhere(int userId) {
        tokens.values().removeIf(id -> id == userId);
    }

    private static Account newAccount() {
        Account account = new Account(nextUserId++);
        accounts.put(account.userId, account);
        return account;
    }

    private static void registerOwnHandlers() {
        handlers.put("getToken.html", HuijiaoApiServer::getToken);
        handlers.put("sendSms.html", HuijiaoApiServer::sendSms);
        handlers.put("validSms.html", HuijiaoApiServer::validSms);
        handlers.put("addBiLinUser.html", HuijiaoApiServer::addBiLinUser);
        handlers.put("loginBiLinUser.html", HuijiaoApiServer::loginBiLinUser);
        handlers.put("addOtherPlatfromUser.html", HuijiaoApiServer::addOtherPlatformUser);
        handlers.put("resetPassword.html", HuijiaoApiServer::resetPassword);
        handlers.put("refreshToken.html", HuijiaoApiServer::refreshToken);
        handlers.put("logout.html", r -> {
            tokens.remove(r.get("accessToken"));
            return success();
        });
        handlers.put("queryUserInfo.html", signedIn(HuijiaoApiServer::queryUserInfo));
        handlers.put("modifyUserInfo.html", signedIn(HuijiaoApiServer::modifyUserInfo));
        handlers.put("modifyHeadUrl.do", signedIn(r -> {
            r.account.smallUrl = r.get("bucket");
            r.account.bigUrl = r.get("fileName");
            return success();
        }));
        handlers.put("getUserBindMobile.html", signedIn(r -> success().fluentPut("mobile", r.account.mobile)));
        handlers.put("modifyBindMobile.html", signedIn(HuijiaoApiServer::modifyBindMobile));
        handlers.put("getConfigByKey.do", r -> {
            JSONObject config = configs.get(r.get("key"));
            JSONObject answer = success();
            if (config != null) {
                answer.putAll(config);
            }
            return answer;
        });
        handlers.put("getUserConfig.do", signedIn(r -> success().fluentPut("key", r.get("key"))
                .fluentPut("value", r.account.config.get(r.get("key")))));
        handlers.put("setUserConfig.do", signedIn(r -> {
            if (r.get("key") == null) {
                return error("Err-601", "参数错误");
            }
            r.account.config.put(r.get("key"), r.get("value"));
            return success();
        }));
        handlers.put("queryBlackList.html", signedIn(r -> {
            JSONArray list = new JSONArray();
            for (int id : r.account.blackList) {
                Account blocked = accounts.get(id);
                list.add(new JSONObject().fluentPut("userId", id)
                        .fluentPut("nickname", blocked == null ? String.valueOf(id) : blocked.nickname));
            }
            return success().fluentPut("blackList", list);
        }));
        handlers.put("removeBlackList.html", signedIn(r -> {
            r.account.blackList.remove(Integer.valueOf(r.getInt("targetUserId", 0)));
            return success();
        }));
        handlers.put("3980/queryGreetMessageList.html", signedIn(r -> {
            long maxId = Long.parseLong(r.params.getOrDefault("maxId", "0"));
            JSONArray list = new JSONArray();
            for (JSONObject greet : r.account.greets) {
                if (greet.getLongValue("chatMsgId") > maxId) {
                    list.add(greet);
                }
            }
            return success().fluentPut("greetMessages", list);
        }));
        handlers.put("queryZmxyBindState.html", signedIn(r -> success().fluentPut("isBind",
                "1".equals(r.account.config.get("zmxy_bind")))));
    }

    private static Handler signedIn(Handler handler) {
        return r -> r.account == null ? error("Err-605", "登录已失效") : handler.handle(r);
    }

    private static JSONObject getToken(Request r) {
        String mobile = r.get("mobile");
        if (mobile == null || mobile.trim().isEmpty()) {
            return error("Err-601", "手机号不能为空");
        }
        long now = System.currentTimeMillis();
        List<Long> times = tokenTimes.computeIfAbsent(mobile, m -> new ArrayList<>());
        times.removeIf(time -> now - time > CODE_LIFE_MILLIS);
        if (times.size() >= MAX_TOKENS_WITHOUT_PICTURE) {
            String authcode = r.get("authcode");
            if (authcode == null || authcode.isEmpty()) {
                return error("Err-670", "请输入图中的验证码");
            }
            String code = graphCodes.remove(String.valueOf(r.get("graphsid")));
            if (code == null || !code.equalsIgnoreCase(authcode)) {
                return error("Err-672", "验证码错误");
            }
        }
        times.add(now);
        String token = UUID.randomUUID().toString().replace("-", "");
        phoneTokens.put(token, new PhoneCode(mobile, token));
        return success().fluentPut("data", token).fluentPut("isRegist", String.valueOf(accountOfMobile(mobile) != null));
    }

    private static JSONObject sendSms(Request r) {
        PhoneCode phoneCode = phoneTokens.get(r.get("token"));
        if (phoneCode == null || !phoneCode.mobile.equals(r.get("mobile"))) {
            return error("Err-811", "获取验证码失败，请重试");
        }
        phoneCode.code = String.format("%06d", random.nextInt(1000000));
        phoneCode.sentAt = System.currentTimeMillis();
        lastCodes.put(phoneCode.mobile, phoneCode.code);
        return success();
    }

    private static JSONObject validSms(Request r) {
        PhoneCode phoneCode = phoneTokens.get(r.get("token"));
        if (phoneCode == null || phoneCode.code == null || !phoneCode.mobile.equals(r.get("mobile"))) {
            return error("Err-815", "验证码错误");
        }
        if (System.currentTimeMillis() - phoneCode.sentAt > CODE_LIFE_MILLIS) {
            return error("Err-814", "验证码已失效");
        }
        if (!phoneCode.code.equals(r.get("yzm"))) {
            return error("Err-815", "验证码错误");
        }
        phoneTokens.remove(phoneCode.token);
        String smsToken = UUID.randomUUID().toString().replace("-", "");
        smsTokens.put(smsToken, phoneCode.mobile);
        return success().fluentPut("data", smsToken)
                .fluentPut("isRegist", String.valueOf(accountOfMobile(phoneCode.mobile) != null));
    }

    private static JSONObject accountAnswer(Account account) {
        JSONObject userAccount = new JSONObject(true);
        userAccount.put("userId", account.userId);
        userAccount.put("accessToken", signIn(account));
        userAccount.put("bindMobile", account.mobile != null && !account.mobile.isEmpty());
        userAccount.put("regShareSwitch", 0);
        return success().fluentPut("UserAccount", userAccount);
    }

    private static JSONObject addBiLinUser(Request r) {
        String mobile = r.get("mobile");
        if (mobile == null || !mobile.equals(smsTokens.get(r.get("smsToken")))) {
            return error("Err-816", "验证已失效，请重新获取验证码");
        }
        smsTokens.remove(r.get("smsToken"));
        Account account = accountOfMobile(mobile);
        if (account == null) {
            account = newAccount();
            account.mobile = mobile;
            account.areaCode = r.params.getOrDefault("areaCode", "86");
            account.passwordMd5 = r.get("password");
        }
        return accountAnswer(account);
    }

    private static JSONObject loginBiLinUser(Request r) {
        String username = r.get("username");
        Account account = accountOfMobile(username);
        if (account == null) {
            return error("Err-615", "此号码未绑定");
        }
        int wrong = wrongPasswords.getOrDefault(username, 0);
        if (wrong >= MAX_WRONG_PASSWORDS) {
            String code = graphCodes.remove(String.valueOf(r.get("graphsid")));
            if (code == null || !code.equalsIgnoreCase(String.valueOf(r.get("authcode")))) {
                return error("Err-670", "请输入图中的验证码");
            }
        }
        if (account.passwordMd5 == null || !account.passwordMd5.equals(r.get("password"))) {
            wrongPasswords.put(username, wrong + 1);
            return error("Err-612", "密码错误");
        }
        wrongPasswords.remove(username);
        return accountAnswer(account);
    }

    private static JSONObject addOtherPlatformUser(Request r) {
        String platform = r.get("accountType");
        String openId = r.get("openId");
        if (platform == null || openId == null || r.get("authToken") == null) {
            return error("Err-601", "授权信息不全");
        }
        for (Account account : accounts.values()) {
            if (platform.equals(account.platform) && openId.equals(account.openId)) {
                return accountAnswer(account);
            }
        }
        Account account = newAccount();
        account.platform = platform;
        account.openId = openId;
        return accountAnswer(account);
    }

    private static JSONObject resetPassword(Request r) {
        String mobile = r.get("username");
        if (mobile == null || !mobile.equals(smsTokens.get(r.get("smsToken")))) {
            return error("Err-816", "验证已失效，请重新获取验证码");
        }
        Account account = accountOfMobile(mobile);
        if (account == null) {
            return error("Err-615", "此号码未绑定");
        }
        smsTokens.remove(r.get("smsToken"));
        account.passwordMd5 = r.get("password");
        wrongPasswords.remove(mobile);
        return accountAnswer(account);
    }

    private static JSONObject refreshToken(Request r) {
        expiredTokens.remove(r.get("accessToken"));
        Integer userId = tokens.remove(r.get("accessToken"));
        if (userId == null || userId != r.getInt("userId", -1)) {
            return error("Err-604", "请重新登录");
        }
        return success().fluentPut("accessToken", signIn(accounts.get(userId)));
    }

    private static JSONObject queryUserInfo(Request r) {
        Account target = accounts.get(r.getInt("targetUserId", r.account.userId));
        if (target == null) {
            return error("Err-801", "用户不存在");
        }
        return success().fluentPut("User", target.profile()).fluentPut("UserMedalList", "[]");
    }

    private static JSONObject modifyUserInfo(Request r) {
        String nickname = r.get("nickname");
        if (nickname != null) {
            for (String word : forbiddenWords) {
                if (nickname.contains(word)) {
                    return error("Err-889", "昵称包含敏感词，请修改");
                }
            }
            r.account.nickname = nickname;
        }
        if (r.get("sex") != null) {
            r.account.sex = r.getInt("sex", -1);
        }
        if (r.get("birthday") != null) {
            r.account.birthday = r.get("birthday");
        }
        if (r.get("city") != null) {
            r.account.city = r.get("city");
        }
        return success();
    }

    private static JSONObject modifyBindMobile(Request r) {
        String mobile = r.get("mobile");
        if (mobile == null || !mobile.equals(smsTokens.get(r.get("smsToken")))) {
            return error("Err-816", "验证已失效，请重新获取验证码");
        }
        Account other = accountOfMobile(mobile);
        if (other != null && other != r.account) {
            return error("Err-825", "该手机号已被其他账号绑定");
        }
        smsTokens.remove(r.get("smsToken"));
        r.account.mobile = mobile;
        r.account.areaCode = r.params.getOrDefault("areaCode", "86");
        return success();
    }

    static JSONObject success() {
        return new JSONObject(true).fluentPut("result", "success");
    }

    static JSONObject error(String result, String message) {
        return new JSONObject(true).fluentPut("result", result).fluentPut("errorMsg", message);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            if ("getGraphCode.html".equals(path)) {
                sendGraphCode(exchange, params.get("graphsid"));
                return;
            }
            if (path.startsWith("kf/")) {
                send(exchange, 200, "text/html; charset=UTF-8",
                        "<html><body><h1>客服</h1><p>请描述你遇到的问题</p></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] rawAnswer = null;
            synchronized (HuijiaoApiServer.class) {
                RawHandler rawHandler = rawHandlers.get(path);
                if (rawHandler != null) {
                    rawAnswer = rawHandler.handle(new Request(params, signedInAccount(params), body));
                }
            }
            if (rawAnswer != null) {
                send(exchange, 200, "application/x-protobuf", rawAnswer);
                return;
            }
            JSONObject answer;
            synchronized (HuijiaoApiServer.class) {
                Handler handler = handlers.get(path);
                if (handler == null) {
                    send(exchange, 404, "text/plain", ("no handler for " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String token = params.get("accessToken");
                Integer userId = expiredTokens.contains(token) ? null : tokens.get(token);
                Account account = userId != null && String.valueOf(userId).equals(params.get("userId"))
                        ? accounts.get(userId) : null;
                answer = handler.handle(new Request(params, account, body));
            }
            send(exchange, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendGraphCode(HttpExchange exchange, String graphsid) throws IOException {
        String code;
        if (graphsid == null) {
            graphsid = UUID.randomUUID().toString().replace("-", "");
            exchange.getResponseHeaders().add("Set-Cookie", "graphsid=" + graphsid + "; Path=/");
        }
        synchronized (HuijiaoApiServer.class) {
            code = String.format("%04d", random.nextInt(10000));
            graphCodes.put(graphsid, code);
            lastGraphCode = code;
        }
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 28, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
