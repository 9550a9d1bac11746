package com.mivorix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the app's own server (the platform behind the base-URL setting), which cannot be
 * had here, and for the SMS gateway behind it: codes are printed to stdout and can be read back
 * with {@link #lastSmsCode}. It answers the endpoints of com.mivorix.core.common.ApiPaths on the
 * loopback address, reading requests as com.mivorix.core.net.ApiRequests signs them (form or
 * query fields data + sign, sign = md5 of data) and replying in the "responseTrans" envelope with
 * the keys the app's models read. Users, SMS codes, cards, orders and payments live in memory; the
 * catalogue (products, banks, ads, versions, the taste-fund activity, the agreement text) comes
 * from seed.json beside this class, the ad images, the PDF and its HTML page from files/.
 */
public final class BackendServer {

    private static final String OK = "000000";
    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final int UNPAID = 1;
    private static final int MATURED = 3;
    private static final int EARNING = 5;

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();

    private final JSONObject seed;
    private final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> banks = new LinkedHashMap<String, JSONObject>();
    private final Map<String, User> usersByPhone = new HashMap<String, User>();
    private final Map<String, User> usersById = new HashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Map<String, PayTicket> payTickets = new HashMap<String, PayTicket>();
    private final List<Payment> payments = new ArrayList<Payment>();
    private final Set<String> tradePwdAuthorized = new HashSet<String>();
    private int nextId = 1;

    private static final class User {
        String userId, phone, password, payPassword, accountType;
        boolean novice = true;
        final List<JSONObject> accounts = new ArrayList<JSONObject>();
        JSONObject activity;
    }

    private static final class Order {
        String orderId, orderNo, userId;
        JSONObject product;
        long amount;
        int status = UNPAID;
        Date orderTime, payTime;
        JSONObject account;
    }

    /** What order/paySms hands out under a pay token, for order/pay. */
    private static final class PayTicket {
        Order order;
        JSONObject account;
    }

    private static final class Payment {
        String userId;
        BigDecimal money;
        Date time;
    }

    /** A failed request: answered with this code and the message the app toasts. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException, JSONException {
        seed = new JSONObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        for (int i = 0; i < seed.getJSONArray("products").length(); i++) {
            JSONObject p = seed.getJSONArray("products").getJSONObject(i);
            products.put(p.getString("productId"), p);
        }
        for (int i = 0; i < seed.getJSONArray("banks").length(); i++) {
            JSONObject bank = seed.getJSONArray("banks").getJSONObject(i);
            banks.put(bank.getString("bankCode"), bank);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new Handler());
    }

    /** Starts the stand-in on the loopback address at this port (the port of the app's base URL). */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend stand-in cannot start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last code the SMS gateway stand-in sent to this phone for this type ("101", "117", "119", or "pay"), or null. */
    public synchronized String lastSmsCode(String phone, String type) {
        return smsCodes.get(phone + "/" + type);
    }

    /* HTTP */

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                String base = "http://" + ex.getRequestHeaders().getFirst("Host");
                if (path.startsWith("/files/")) {
                    serveFile(ex, path.substring("/files/".length()), base);
                } else if (path.equals("/api/order/protocol.do")) {
                    send(ex, 200, "text/html;charset=UTF-8", utf8(agreementPage(readForm(ex))));
                } else {
                    send(ex, 200, "application/json;charset=UTF-8", utf8(answer(path, readForm(ex), base).toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain;charset=UTF-8", utf8(String.valueOf(e)));
            } finally {
                ex.close();
            }
        }
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        return in == null ? null : readAll(in);
    }

    /** files/NAME beside this class; in an .html page {base} becomes the server's own address. */
    private static void serveFile(HttpExchange ex, String name, String base) throws IOException {
        byte[] body = name.contains("..") || name.contains("/") ? null : resource("files/" + name);
        if (body == null) {
            send(ex, 404, "text/plain;charset=UTF-8", utf8("not found"));
        } else if (name.endsWith(".html")) {
            send(ex, 200, "text/html;charset=UTF-8", utf8(new String(body, StandardCharsets.UTF_8).replace("{base}", base)));
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                    : "application/octet-stream", body);
        }
    }

    /** The query string and, for a POST, the url-encoded form body. */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = "POST".equals(ex.getRequestMethod()) ? new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8) : "";
        for (String text : new String[] {ex.getRequestURI().getRawQuery(), body}) {
            for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /* Envelope and signature */

    private JSONObject answer(String path, Map<String, String> form, String base) throws JSONException {
        JSONObject reply = new JSONObject();
        String transId = "";
        try {
            JSONObject req = signedData(form);
            JSONObject trans = req.optJSONObject("requestTrans");
            transId = trans == null ? "" : trans.optString("transId", "");
            String msg;
            synchronized (this) {
                msg = dispatch(path, req, reply, base);
            }
            return reply.put("responseTrans", envelope(OK, msg, transId));
        } catch (ApiError e) {
            return new JSONObject().put("responseTrans", envelope(e.code, e.getMessage(), transId));
        }
    }

    private static JSONObject envelope(String code, String msg, String transId) throws JSONException {
        return obj("responseCode", code, "msg", msg, "transId", transId, "responseTime", format(new Date(), "yyyyMMddHHmmss"));
    }

    private static JSONObject signedData(Map<String, String> form) throws ApiError {
        String data = form.get("data");
        String sign = form.get("sign");
        refuse(data == null || sign == null || !md5(data).equals(sign), "999998", "签名校验失败");
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            throw new ApiError("999999", "请求格式错误");
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(utf8(text))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fails the request with this code and message when the condition holds. */
    private static void refuse(boolean condition, String code, String msg) throws ApiError {
        if (condition) {
            throw new ApiError(code, msg);
        }
    }

    /** A JSON object from key, value pairs. */
    private static JSONObject obj(Object... pairs) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    /** Fills the payload keys of the reply and returns the success message. */
    private String dispatch(String path, JSONObject req, JSONObject reply, String base) throws ApiError, JSONException {
        switch (path) {
            case "/api/version/get.json":
                reply.put("versionList", filtered(seed.getJSONArray("versions"), "transChannel", str(req, "transChannel"), base));
                return "成功";
            case "/api/ad/get.json":
                reply.put("adList", filtered(seed.getJSONArray("ads"), "adChannel", str(req, "adChannel"), base));
                return "成功";
            case "/api/product/getReferList.json":
                return referList(req, reply, base);
            case "/api/product/get.json":
                JSONArray list = new JSONArray();
                for (JSONObject p : req.has("productId") ? Collections.singletonList(product(req)) : products.values()) {
                    list.put(productJson(p, base));
                }
                reply.put("productList", list);
                return "成功";
            case "/api/product/restAmount.json":
                JSONObject p = product(req);
                long collect = Long.parseLong(p.getString("collectAmount"));
                reply.put("productAmount", obj("productId", p.getString("productId"), "restAmount", String.valueOf(rest(p)),
                        "collectAmount", String.valueOf(collect), "raiseAmount", String.valueOf(collect - rest(p))));
                return "成功";
            case "/api/calProduct/get.json":
                return calProduct(req, reply);
            case "/api/order/add.json":
                return addOrder(req, reply);
            case "/api/userPayAccount/get.json":
                reply.put("accountlist", new JSONArray(user(req).accounts));
                return "成功";
            case "/api/userPayAccount/add.json":
                User owner = user(req);
                bindCard(owner, "", str(req, "accountNo"), str(req, "bankCode"), str(req, "bankMobilePhone"),
                        str(req, "cardholderCertiCode"), str(req, "cardholderName"), "1");
                reply.put("accountlist", new JSONArray(owner.accounts));
                return "绑卡成功";
            case "/api/order/paySms.json":
                return paySms(req, reply);
            case "/api/order/pay.json":
                return pay(req, reply);
            case "/api/user/exits.json":
                refuse(usersByPhone.containsKey(str(req, "phone")), "100009", "该手机号已注册");
                return "该手机号未注册";
            case "/api/sms/sendMsg.json":
                return sendSms(req);
            case "/api/user/regist.json":
                return register(req, reply);
            case "/api/user/login.json":
                User u = usersByPhone.get(str(req, "phone"));
                refuse(u == null, "100002", "该手机号未注册");
                refuse(!u.password.equals(str(req, "password")), "100004", "登录密码错误");
                reply.put("user", userJson(u));
                return "登录成功";
            case "/api/user/password.json":
                return password(req);
            case "/api/user/passwordAuth.json":
                return passwordAuth(req);
            case "/api/bank/getBankType.json":
                reply.put("banklist", new JSONArray(banks.values()));
                return "成功";
            case "/api/userAccount/get.json":
                return userAccount(req, reply, base);
            case "/api/userActivity/getList.json":
                JSONObject activity = user(req).activity;
                reply.put("userActivityList", activity == null ? new JSONArray() : new JSONArray().put(activityJson(activity)));
                return "成功";
            case "/api/order/getList.json":
                List<Order> all = userOrders(user(req));
                JSONArray items = new JSONArray();
                for (Order o : page(all, req)) {
                    items.put(orderItem(o, base));
                }
                reply.put("orderList", items).put("totalCount", all.size());
                return "成功";
            case "/api/order/getDetail.json":
                return orderDetail(req, reply);
            case "/api/order/payList.json":
                return payList(req, reply);
            default:
                throw new ApiError("999997", "接口不存在");
        }
    }

    /* Catalogue */

    /** The seed entries whose key matches the value sent (all when none is sent), URLs made absolute. */
    private static JSONArray filtered(JSONArray entries, String key, String value, String base) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (value.isEmpty() || value.equals(entry.optString(key))) {
                out.put(absolute(new JSONObject(entry.toString()), base));
            }
        }
        return out;
    }

    /** Turns every "...Url" value that starts with "/" into an address on this server. */
    private static JSONObject absolute(JSONObject json, String base) throws JSONException {
        for (String key : keys(json)) {
            if (key.endsWith("Url") && json.optString(key).startsWith("/")) {
                json.put(key, base + json.optString(key));
            }
        }
        return json;
    }

    private static List<String> keys(JSONObject json) {
        List<String> list = new ArrayList<String>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }

    /** A product as the app reads it: the seed entry, its pages, what is raised and its dates if bought today. */
    private JSONObject productJson(JSONObject p, String base) throws JSONException {
        JSONObject json = new JSONObject(p.toString());
        JSONObject urls = seed.getJSONObject("productUrls");
        for (String key : keys(urls)) {
            json.put(key, urls.getString(key));
        }
        json.put("raiseAmount", String.valueOf(Long.parseLong(p.getString("collectAmount")) - rest(p)));
        Date lender = addDays(today(), 1);
        json.put("lenderDate", format(lender, DAY)).put("expectDueDate", format(addDays(lender, days(p)), DAY));
        return absolute(json, base);
    }

    /** Products on sale the user may buy: novice products first (for novices and guests), then by priority. */
    private String referList(JSONObject req, JSONObject reply, String base) throws JSONException {
        User u = usersById.get(str(req, "userId"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : products.values()) {
            if (onSale(p) && !("1".equals(p.optString("novice")) && u != null && !u.novice)) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byNovice = b.optString("novice").compareTo(a.optString("novice"));
                return byNovice != 0 ? byNovice : b.optInt("priority") - a.optInt("priority");
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject p : list) {
            out.put(productJson(p, base));
        }
        reply.put("productList", out);
        return "成功";
    }

    /** Revenue per 1,000,000 invested over the product's term; the float rates give the offsets. */
    private String calProduct(JSONObject req, JSONObject reply) throws ApiError, JSONException {
        JSONObject p = product(req);
        BigDecimal million = new BigDecimal(1000000);
        reply.put("calProductVo", obj("productId", p.getString("productId"), "investmentAmount", str(req, "purchaseAmount"),
                "payTime", format(new Date(), TIME), "revenue", plain(interest(million, rate(p), days(p))),
                "minUnsteadyRevenue", plain(interest(million, decimal(p.optString("minUnsteadyRate")), days(p))),
                "maxUnsteadyRevenue", plain(interest(million, decimal(p.optString("maxUnsteadyRate")), days(p)))));
        return "成功";
    }

    /* Orders and payment */

    private String addOrder(JSONObject req, JSONObject reply) throws ApiError, JSONException {
        User u = user(req);
        JSONObject p = product(req);
        long amount;
        try {
            amount = Long.parseLong(str(req, "investmentAmount"));
        } catch (NumberFormatException e) {
            throw new ApiError("200008", "请输入正确的购买金额");
        }
        checkPurchase(u, p, amount);
        Order o = new Order();
        o.orderId = String.valueOf(nextId++);
        o.orderNo = format(new Date(), "yyyyMMddHHmmss") + o.orderId;
        o.userId = u.userId;
        o.product = p;
        o.amount = amount;
        o.orderTime = new Date();
        orders.put(o.orderId, o);
        JSONObject trans = req.optJSONObject("requestTrans");
        String time = format(o.orderTime, TIME);
        reply.put("order", obj("userId", u.userId, "orderId", o.orderId, "orderNo", o.orderNo,
                "orderSource", trans == null ? "" : trans.optString("clientType", ""), "orderTime", time, "opUser", u.phone,
                "receptCustomerId", u.userId, "lendcustomerId", "", "createDate", time, "updateDate", time,
                "status", String.valueOf(o.status)));
        return "下单成功";
    }

    /** The product's rules: on sale, novice only for novices, minimum, increment, maximum, what is left. */
    private void checkPurchase(User u, JSONObject p, long amount) throws ApiError {
        long min = Long.parseLong(p.optString("minInvestment", "0"));
        long step = Long.parseLong(p.optString("minIncrement", "1"));
        long max = Long.parseLong(p.optString("maxInvestment", "0"));
        refuse(!onSale(p), "200002", "该产品当前不可购买");
        refuse("1".equals(p.optString("novice")) && !u.novice, "200003", "新手专享产品仅限未投资过的新用户购买");
        refuse(amount < min, "200004", "购买金额不能低于起投金额" + min + "元");
        refuse(step > 0 && (amount - min) % step != 0, "200005", "起投金额以上须按" + step + "元的整数倍递增");
        refuse(max > 0 && amount > max, "200006", "购买金额不能超过" + max + "元");
        refuse(amount > rest(p), "200007", "购买金额超过产品剩余可投金额");
    }

    /** Binds (or updates) the card described by the request as one of the user's accounts. */
    private JSONObject bindCard(User u, String accountId, String accountNo, String bankCode, String phone,
                                String certiCode, String holderName, String accountType) throws ApiError, JSONException {
        JSONObject bank = banks.get(bankCode);
        refuse(bank == null, "400001", "不支持该银行");
        refuse(!accountNo.matches("\\d{15,19}"), "400002", "银行卡号格式错误");
        refuse(!phone.matches("\\d{11}"), "400003", "银行预留手机号格式错误");
        refuse(!certiCode.matches("\\d{15}|\\d{17}[0-9Xx]"), "400004", "身份证号格式错误");
        JSONObject account = null;
        for (JSONObject a : u.accounts) {
            if (a.getString("accountId").equals(accountId) || a.getString("accountNo").equals(accountNo)) {
                account = a;
            }
        }
        if (account == null) {
            account = obj("accountId", "A" + (nextId++), "cardholderName", holderName);
            u.accounts.add(account);
        }
        if (!holderName.isEmpty()) {
            account.put("cardholderName", holderName);
        }
        account.put("accountType", accountType.isEmpty() ? "1" : accountType).put("accountName", bank.getString("bankName"))
                .put("accountNo", accountNo).put("everyLimit", bank.optString("everyLimit"))
                .put("dailyLimit", bank.optString("dailyLimit")).put("bankCode", bankCode).put("bankMobilePhone", phone)
                .put("cardholderCertiCode", certiCode).put("status", "1");
        return account;
    }

    /** Binds the card sent, sends the pay code to its phone and hands out the pay token. */
    private String paySms(JSONObject req, JSONObject reply) throws ApiError, JSONException {
        User u = user(req);
        Order o = orders.get(str(req, "orderId"));
        refuse(o == null || !o.userId.equals(u.userId), "300001", "订单不存在");
        refuse(o.status != UNPAID, "300003", "该订单已支付");
        checkPurchase(u, o.product, o.amount);
        JSONObject bank = banks.get(str(req, "bankCode"));
        String limit = bank == null ? "" : bank.optString("everyLimit");
        refuse(!limit.isEmpty() && o.amount > Long.parseLong(limit), "400005", "支付金额超过该银行单笔限额" + limit + "元");
        PayTicket ticket = new PayTicket();
        ticket.order = o;
        ticket.account = bindCard(u, str(req, "userPayAccountId"), str(req, "accountNo"), str(req, "bankCode"),
                str(req, "bankMobilePhone"), str(req, "cardholderCertiCode"), "", str(req, "accountType"));
        String token = "T" + (nextId++) + md5(o.orderNo + random.nextLong()).substring(0, 8);
        payTickets.put(token, ticket);
        sendCode(ticket.account.getString("bankMobilePhone"), "pay");
        reply.put("result", obj("orderId", o.orderId, "orderNo", o.orderNo, "payId", token,
                "userPayAccountId", ticket.account.getString("accountId"),
                "userPayAccountStatus", ticket.account.getString("status")));
        return "验证码已发送";
    }

    /** With the right code: the order is paid, the product's rest falls, the payment is recorded. */
    private String pay(JSONObject req, JSONObject reply) throws ApiError, JSONException {
        PayTicket ticket = payTickets.get(str(req, "payToken"));
        refuse(ticket == null, "300004", "支付信息已失效，请重新获取验证码");
        String codeKey = ticket.account.getString("bankMobilePhone") + "/pay";
        Order o = ticket.order;
        refuse(!str(req, "smsCode").equals(smsCodes.get(codeKey)), "300002", "短信验证码错误");
        refuse(o.status != UNPAID, "300003", "该订单已支付");
        refuse(o.amount > rest(o.product), "200007", "产品剩余可投金额不足");
        payTickets.remove(str(req, "payToken"));
        smsCodes.remove(codeKey);
        long left = rest(o.product) - o.amount;
        o.product.put("restAmount", String.valueOf(left));
        if (left == 0) {
            o.product.put("status", "2").put("sale", "false");
        }
        o.status = EARNING;
        o.payTime = new Date();
        o.account = ticket.account;
        User u = usersById.get(o.userId);
        u.novice = false;
        if (u.activity != null && u.activity.optInt("status") == 0) {
            // the taste fund starts with the first investment
            u.activity.put("status", "1").put("beginDate", format(today(), TIME))
                    .put("endDate", format(addDays(today(), u.activity.optInt("interestCycle")), TIME));
        }
        Payment payment = new Payment();
        payment.userId = u.userId;
        payment.money = new BigDecimal(o.amount);
        payment.time = o.payTime;
        payments.add(payment);
        reply.put("result", obj("orderId", o.orderId, "orderNo", o.orderNo, "status", String.valueOf(o.status)));
        return "支付成功";
    }

    /* Users */

    private String sendSms(JSONObject req) throws ApiError {
        String phone = str(req, "phone");
        String type = str(req, "type");
        refuse(!phone.matches("1\\d{10}"), "100010", "手机号格式错误");
        refuse("101".equals(type) && usersByPhone.containsKey(phone), "100009", "该手机号已注册");
        refuse(("117".equals(type) || "119".equals(type)) && !usersByPhone.containsKey(phone), "100002", "该手机号未注册");
        refuse(!"101".equals(type) && !"117".equals(type) && !"119".equals(type), "100011", "短信类型错误");
        sendCode(phone, type);
        return "验证码已发送";
    }

    /** The SMS gateway stand-in: a fresh six-digit code, kept per phone and type and printed. */
    private void sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + type, code);
        System.out.println("[SMS gateway stand-in] to " + phone + " (type " + type + "): 验证码 " + code);
    }

    /** A code is good once. */
    private void checkCode(String phone, String type, String code) throws ApiError {
        refuse(!code.equals(smsCodes.get(phone + "/" + type)), "100003", "短信验证码错误");
        smsCodes.remove(phone + "/" + type);
    }

    private static String checkedPassword(JSONObject req, String key) throws ApiError {
        String password = str(req, key);
        refuse(password.length() < 6 || password.length() > 20, "100005", "密码须为6-20位");
        return password;
    }

    private User userByPhone(JSONObject req) throws ApiError {
        User u = usersByPhone.get(str(req, "phone"));
        refuse(u == null, "100002", "该手机号未注册");
        return u;
    }

    /** A new user is a novice with the taste-fund activity waiting to be used. */
    private String register(JSONObject req, JSONObject reply) throws ApiError, JSONException {
        String phone = str(req, "phone");
        refuse(usersByPhone.containsKey(phone), "100009", "该手机号已注册");
        String password = checkedPassword(req, "password");
        checkCode(phone, "101", str(req, "captcha"));
        User u = new User();
        u.userId = String.valueOf(10000 + nextId++);
        u.phone = phone;
        u.password = password;
        u.accountType = str(req, "accountType");
        u.activity = new JSONObject(seed.getJSONObject("activity").toString());
        u.activity.put("userActivityId", "UA" + u.userId).put("status", "0")
                .put("currentPrincipal", u.activity.getString("maxPrincipal"))
                .put("activityDate", format(new Date(), TIME)).put("beginDate", "").put("endDate", "");
        usersByPhone.put(phone, u);
        usersById.put(u.userId, u);
        reply.put("user", userJson(u));
        return "注册成功";
    }

    /** The three forms of user/password, told apart by their fields (as ApiRequests writes them). */
    private String password(JSONObject req) throws ApiError {
        if (req.has("type")) {
            User u = user(req);
            String type = str(req, "type");
            if ("111".equals(type)) {
                refuse(!u.password.equals(str(req, "oldPassword")), "100004", "原登录密码错误");
                u.password = checkedPassword(req, "newPassword");
                return "登录密码修改成功";
            } else if ("113".equals(type)) {
                refuse(u.payPassword == null, "100006", "尚未设置交易密码");
                refuse(!u.payPassword.equals(str(req, "oldPayPassword")), "100007", "原交易密码错误");
                u.payPassword = checkedPassword(req, "newPayPassword");
                return "交易密码修改成功";
            } else if ("116".equals(type)) {
                u.payPassword = checkedPassword(req, "newPayPassword");
                return "交易密码设置成功";
            }
            throw new ApiError("100011", "修改类型错误");
        }
        User u = userByPhone(req);
        if (req.has("captcha")) {
            String password = checkedPassword(req, "password");
            checkCode(u.phone, "117", str(req, "captcha"));
            u.password = password;
            return "登录密码重置成功，请重新登录";
        }
        refuse(!tradePwdAuthorized.contains(u.phone), "100008", "请先完成身份验证");
        u.payPassword = checkedPassword(req, "payPassword");
        tradePwdAuthorized.remove(u.phone);
        return "交易密码设置成功";
    }

    /** Forgotten trade password: the SMS code plus the ID number and card number of a bound card. */
    private String passwordAuth(JSONObject req) throws ApiError {
        User u = userByPhone(req);
        checkCode(u.phone, "119", str(req, "captcha"));
        for (JSONObject a : u.accounts) {
            if ("1".equals(a.optString("status")) && a.optString("accountNo").equals(str(req, "accountNo"))
                    && a.optString("cardholderCertiCode").equalsIgnoreCase(str(req, "certiCode"))) {
                tradePwdAuthorized.add(u.phone);
                return "身份验证通过";
            }
        }
        throw new ApiError("100012", "身份证号或银行卡号与绑定信息不符");
    }

    private static JSONObject userJson(User u) throws JSONException {
        JSONObject card = u.accounts.isEmpty() ? new JSONObject() : u.accounts.get(0);
        return obj("userId", u.userId, "userAccount", u.phone, "accountType", u.accountType, "userMobile", u.phone,
                "userEmail", "", "nickName", "", "novice", u.novice ? "1" : "0", "grade", "1",
                "userName", card.optString("cardholderName"), "userSex", "", "userBirthDay", "", "certiType", "1",
                "certiCode", card.optString("cardholderCertiCode"), "gesturePassword", "", "switchGesturePassword", "0",
                "accountlist", new JSONArray(u.accounts));
    }

    /** The taste fund as the app reads it; a trial past its end date is finished, with its income. */
    private static JSONObject activityJson(JSONObject activity) throws JSONException {
        JSONObject json = new JSONObject(activity.toString());
        JSONArray items = json.getJSONArray("activityItemList");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            item.put("activityId", json.optString("activityId")).put("incomeAmount", plain(interest(
                    decimal(item.optString("principal")), decimal(item.optString("interestRate")), item.optInt("interestCycle"))));
        }
        Date end = parse(json.optString("endDate"));
        if (json.optInt("status") == 1 && end != null && !today().before(end)) {
            json.put("status", "3");
        }
        json.put("incomeAmount", json.optInt("status") != 3 ? "0.00" : plain(interest(decimal(json.optString("currentPrincipal")),
                decimal(json.optString("maxInterestRate")), json.optInt("interestCycle"))));
        return json;
    }

    /** Sums over the user's paid orders still running: principal plus interest so far, yesterday's, expected. */
    private String userAccount(JSONObject req, JSONObject reply, String base) throws ApiError, JSONException {
        BigDecimal wealth = BigDecimal.ZERO;
        BigDecimal yesterday = BigDecimal.ZERO;
        BigDecimal expected = BigDecimal.ZERO;
        BigDecimal now = BigDecimal.ZERO;
        JSONArray list = new JSONArray();
        for (Order o : userOrders(user(req))) {
            list.put(orderItem(o, base));
            if (statusOf(o) == EARNING) {
                wealth = wealth.add(new BigDecimal(o.amount)).add(earned(o));
                yesterday = yesterday.add(yesterdayEarn(o));
                expected = expected.add(revenue(o));
                now = now.add(earned(o));
            }
        }
        reply.put("userAccountVo", obj("accumulatedWealth", plain(wealth), "yesDayEarn", plain(yesterday),
                "expectRevenue", plain(expected), "nowRevenue", plain(now), "orderList", list));
        return "成功";
    }

    /* Order lists and detail */

    /** Newest first. */
    private List<Order> userOrders(User u) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.userId)) {
                list.add(0, o);
            }
        }
        return list;
    }

    private static String statusName(int status) {
        return status == UNPAID ? "待支付" : status == MATURED ? "已到期" : "收益中";
    }

    private static int statusOf(Order o) {
        return o.status == EARNING && !today().before(dueDate(o)) ? MATURED : o.status;
    }

    private JSONObject orderItem(Order o, String base) throws JSONException {
        return obj("orderId", o.orderId, "orderNo", o.orderNo, "orderTime", format(o.orderTime, TIME),
                "orderStatus", String.valueOf(statusOf(o)), "orderStatusName", statusName(statusOf(o)),
                "investmentAmount", String.valueOf(o.amount),
                "productId", o.product.getString("productId"), "productName", o.product.getString("productName"),
                "payTime", o.payTime == null ? "" : format(o.payTime, TIME), "revenue", plain(revenue(o)),
                "expectDueDate", format(dueDate(o), DAY), "minIncrement", o.product.optString("minIncrement"),
                "cashDescUrl", base + seed.getJSONObject("productUrls").getString("cashDescUrl"));
    }

    private String orderDetail(JSONObject req, JSONObject reply) throws ApiError, JSONException {
        User u = user(req);
        Order o = orders.get(str(req, "orderId"));
        refuse(o == null || !o.userId.equals(u.userId), "300001", "订单不存在");
        JSONObject p = o.product;
        JSONObject account = o.account == null ? new JSONObject() : o.account;
        String unit = p.optString("cycleUnit");
        JSONObject vo = obj("orderId", o.orderId, "orderNo", o.orderNo, "orderTime", format(o.orderTime, TIME),
                "orderStatus", String.valueOf(statusOf(o)), "orderStatusName", statusName(statusOf(o)),
                "investmentAmount", String.valueOf(o.amount), "productId", p.getString("productId"),
                "productName", p.getString("productName"), "payAccountId", account.optString("accountId"),
                "accountNo", account.optString("accountNo"), "accountName", account.optString("accountName"),
                "expectRate", plain(rate(p)),
                "productCycleName", p.optString("productCycle") + ("1".equals(unit) ? "天" : "2".equals(unit) ? "个月" : "年"),
                "paymentMethod", "3".equals(p.optString("paymentMethod")) ? "按月付息，到期还本" : "到期一次性还本付息",
                "revenue", plain(revenue(o)), "lenderDate", format(lenderDate(o), DAY), "expectDueDate", format(dueDate(o), DAY),
                "yesDayEarn", plain(yesterdayEarn(o)), "currentEarns", plain(earned(o)),
                "restDays", String.valueOf(Math.max(0, Math.min(999, daysBetween(today(), dueDate(o))))),
                "expectNextRepay", "", "expectRepayMoney", "");
        JSONArray repays = new JSONArray();
        for (Object[] item : schedule(o)) {
            JSONObject r = obj("repayName", item[0], "repayDate", format((Date) item[1], DAY), "repayMoney", plain((BigDecimal) item[2]));
            repays.put(r);
            if (vo.getString("expectNextRepay").isEmpty() && !((Date) item[1]).before(today())) {
                vo.put("expectNextRepay", r.getString("repayDate")).put("expectRepayMoney", r.getString("repayMoney"));
            }
        }
        reply.put("orderVo", vo.put("repayObject", repays));
        return "成功";
    }

    /** Invest: the user's payments; repay: the scheduled repayments already due; both within the dates sent. */
    private String payList(JSONObject req, JSONObject reply) throws ApiError, JSONException {
        User u = user(req);
        Date start = parse(str(req, "startDate"));
        Date end = parse(str(req, "endDate"));
        List<Object[]> entries = new ArrayList<Object[]>();
        if ("repay".equals(str(req, "type"))) {
            for (Order o : userOrders(u)) {
                for (Object[] item : o.status == EARNING ? schedule(o) : new ArrayList<Object[]>()) {
                    entries.add(new Object[] {item[1], item[2]});
                }
            }
        } else if ("invest".equals(str(req, "type"))) {
            for (Payment payment : payments) {
                if (payment.userId.equals(u.userId)) {
                    entries.add(new Object[] {payment.time, payment.money});
                }
            }
        } else {
            throw new ApiError("500001", "查询类型错误");
        }
        List<Object[]> inRange = new ArrayList<Object[]>();
        for (Object[] entry : entries) {
            Date time = (Date) entry[0];
            if (!time.after(new Date()) && (start == null || !time.before(start)) && (end == null || !time.after(end))) {
                inRange.add(entry);
            }
        }
        Collections.sort(inRange, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return ((Date) b[0]).compareTo((Date) a[0]);
            }
        });
        JSONArray out = new JSONArray();
        for (Object[] entry : page(inRange, req)) {
            out.put(obj("payMoney", plain((BigDecimal) entry[1]), "payTime", format((Date) entry[0], TIME), "status", "1",
                    "totalCount", String.valueOf(inRange.size())));
        }
        reply.put("payList", out).put("totalCount", inRange.size());
        return "成功";
    }

    /** Page pageNum (from 1) of pageSize entries. */
    private static <T> List<T> page(List<T> list, JSONObject req) {
        int size = Math.max(1, req.optInt("pageSize", 10));
        int from = Math.min(list.size(), (Math.max(1, req.optInt("pageNum", 1)) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** The agreement page: the seed text, with the order's terms when a user's own order is named. */
    private String agreementPage(Map<String, String> form) throws JSONException {
        JSONObject agreement = seed.getJSONObject("agreement");
        String title = escape(agreement.getString("title"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>");
        JSONObject req;
        try {
            req = signedData(form);
        } catch (ApiError e) {
            return html.append("<p>").append(escape(e.getMessage())).append("</p></body></html>").toString();
        }
        synchronized (this) {
            Order o = orders.get(str(req, "orderId"));
            if (o != null && o.userId.equals(str(req, "userId"))) {
                String[] rows = {"订单编号", o.orderNo, "投资人", usersById.get(o.userId).phone,
                        "产品名称", o.product.getString("productName"), "投资金额", o.amount + "元",
                        "预期年化收益率", plain(rate(o.product)) + "%", "起息日", format(lenderDate(o), DAY),
                        "到期日", format(dueDate(o), DAY)};
                html.append("<table id=\"order\">");
                for (int i = 0; i < rows.length; i += 2) {
                    html.append("<tr><td>").append(rows[i]).append("</td><td>").append(escape(rows[i + 1])).append("</td></tr>");
                }
                html.append("</table>");
            }
        }
        JSONArray paragraphs = agreement.getJSONArray("paragraphs");
        for (int i = 0; i < paragraphs.length(); i++) {
            html.append("<p>").append(i + 1).append(". ").append(escape(paragraphs.getString(i))).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /* Lookups and arithmetic: rates are yearly percentages over a 365-day year; money has two decimals */

    private static String str(JSONObject req, String key) {
        return req.isNull(key) ? "" : req.optString(key, "").trim();
    }

    private User user(JSONObject req) throws ApiError {
        User u = usersById.get(str(req, "userId"));
        refuse(u == null, "100001", "用户不存在，请重新登录");
        return u;
    }

    private JSONObject product(JSONObject req) throws ApiError {
        JSONObject p = products.get(str(req, "productId"));
        refuse(p == null, "200001", "产品不存在");
        return p;
    }

    private static boolean onSale(JSONObject p) {
        return "1".equals(p.optString("status")) && "true".equals(p.optString("sale"));
    }

    private static long rest(JSONObject p) {
        return Long.parseLong(p.optString("restAmount", "0"));
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal rate(JSONObject p) {
        return decimal(p.optString("productRate")).add(decimal(p.optString("activityRate")));
    }

    private static int toDays(String count, String unit) {
        int n = count.matches("\\d+") ? Integer.parseInt(count) : 0;
        return "3".equals(unit) ? n * 365 : "2".equals(unit) ? n * 30 : n;
    }

    private static int days(JSONObject p) {
        return toDays(p.optString("productCycle"), p.optString("cycleUnit"))
                + toDays(p.optString("extraCycle"), p.optString("extraCycleUnit"));
    }

    private static BigDecimal interest(BigDecimal principal, BigDecimal yearlyPercent, int days) {
        return principal.multiply(yearlyPercent).multiply(new BigDecimal(days)).divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP);
    }

    private static String plain(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal revenue(Order o) {
        return interest(new BigDecimal(o.amount), rate(o.product), days(o.product));
    }

    /** Interest starts the day after payment (or after ordering, while unpaid). */
    private static Date lenderDate(Order o) {
        return addDays(startOfDay(o.payTime != null ? o.payTime : o.orderTime), 1);
    }

    private static Date dueDate(Order o) {
        return addDays(lenderDate(o), days(o.product));
    }

    private static BigDecimal daily(Order o) {
        return revenue(o).divide(new BigDecimal(Math.max(1, days(o.product))), 6, RoundingMode.HALF_UP);
    }

    private static BigDecimal earned(Order o) {
        long elapsed = Math.max(0, Math.min(days(o.product), daysBetween(lenderDate(o), today())));
        return o.status != EARNING ? BigDecimal.ZERO : daily(o).multiply(new BigDecimal(elapsed)).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal yesterdayEarn(Order o) {
        Date yesterday = addDays(today(), -1);
        boolean earning = o.status == EARNING && !yesterday.before(lenderDate(o)) && yesterday.before(dueDate(o));
        return earning ? daily(o).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
    }

    /** {name, date, money} per repayment: monthly interest with the principal at the end, or all at the end. */
    private static List<Object[]> schedule(Order o) {
        List<Object[]> list = new ArrayList<Object[]>();
        BigDecimal revenue = revenue(o);
        BigDecimal principal = new BigDecimal(o.amount);
        if ("3".equals(o.product.optString("paymentMethod"))) {
            int periods = Math.max(1, (days(o.product) + 29) / 30);
            BigDecimal each = revenue.divide(new BigDecimal(periods), 2, RoundingMode.DOWN);
            for (int k = 1; k < periods; k++) {
                list.add(new Object[] {"第" + k + "期付息", addDays(lenderDate(o), 30 * k), each});
            }
            revenue = revenue.subtract(each.multiply(new BigDecimal(periods - 1)));
        }
        list.add(new Object[] {"到期还本付息", dueDate(o), revenue.add(principal)});
        return list;
    }

    /* Dates */

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; blank or unreadable gives null. */
    private static Date parse(String text) {
        for (String pattern : new String[] {TIME, DAY}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static Date startOfDay(Date date) {
        return parse(format(date, DAY));
    }

    private static Date today() {
        return startOfDay(new Date());
    }

    private static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static long daysBetween(Date from, Date to) {
        return Math.round((startOfDay(to).getTime() - startOfDay(from).getTime()) / 86400000.0);
    }
}
