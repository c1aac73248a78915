// Stand-in for the app's own servers: orders and payments (businessorder, vas4r, the pay host), the recruiter's wallet, background-check orders, the certification and re-check transfers and the blocking answers (force update, frozen account, prohibition).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps, by passport account id, the recruiter's wallet (coin balance and its flow) and the orders a shop
 * page made; keeps the payment orders the sign-info calls make, and answers the pay host with the body
 * for the chosen payment SDK only when the order's signature matches. A payment order is paid only when
 * a payment channel reports it paid, which no channel here does: the SDK stand-ins answer unpaid.
 */
public class PayHandler {

    /** A product order made by a shop page, waiting to be paid from the wallet or by a recharge. */
    public static class ProductOrder {
        public final String orderNo;
        public final String accountId;
        public final String productDesc;
        public final int price;
        /** "0" waiting, "1" done, "2" a recharge for it failed (reason kept). */
        public volatile String status = "0";
        public volatile String failReason;

        ProductOrder(String orderNo, String accountId, String productDesc, int price) {
            this.orderNo = orderNo;
            this.accountId = accountId;
            this.productDesc = productDesc;
            this.price = price;
        }
    }

    /** A payment order the pay host knows: what is to be paid, signed by this server. */
    public static class PayOrder {
        public final String businessOrderId;
        public final String accountId;
        public final String businessKey;
        public final int orderMoney;
        public final String orderDesc;
        public final String currentTime;
        public final String prodKey;
        public final String sign;
        /** The product order a recharge is for, or null for a plain recharge. */
        public final String productOrderNo;
        /** The pay host's own order number, once an SDK body was handed out. */
        public volatile String payOrderNo;
        public volatile String payKind;
        public volatile boolean paid;

        PayOrder(String businessOrderId, String accountId, String businessKey, int orderMoney, String orderDesc,
                 String prodKey, String productOrderNo) {
            this.businessOrderId = businessOrderId;
            this.accountId = accountId;
            this.businessKey = businessKey;
            this.orderMoney = orderMoney;
            this.orderDesc = orderDesc;
            this.currentTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
            this.prodKey = prodKey;
            this.productOrderNo = productOrderNo;
            this.sign = sign(businessKey, orderMoney, businessOrderId, currentTime, prodKey);
        }
    }

    /** A background-check order of a recruiter. */
    public static class CheckOrder {
        public final long orderId;
        public final String orderNo;
        public final String accountId;
        public final String candidateName;
        public final String city;
        public final int age;
        public final String company;
        public final String title;
        public final String createTime;
        /** Report ready: the order is done and its PDF can be fetched. */
        public final boolean reportReady;
        /** The consulting services asked for on the order (the chosen services, then the advice typed), in the order sent. */
        public final List<String> advice = Collections.synchronizedList(new ArrayList<String>());
        /** The addresses the report was forwarded to. */
        public final List<String> forwardedTo = Collections.synchronizedList(new ArrayList<String>());

        CheckOrder(long orderId, String accountId, String candidateName, String city, int age, String company,
                   String title, boolean reportReady) {
            this.orderId = orderId;
            this.orderNo = "BD" + orderId;
            this.accountId = accountId;
            this.candidateName = candidateName;
            this.city = city;
            this.age = age;
            this.company = company;
            this.title = title;
            this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
            this.reportReady = reportReady;
        }
    }

    static final int PAGE_SIZE = 20;
    static final Map<String, Integer> balances = new ConcurrentHashMap<>();
    static final Map<String, List<JsonObject>> flows = new ConcurrentHashMap<>();
    static final Map<String, ProductOrder> productOrders = new ConcurrentHashMap<>();
    public static final Map<String, PayOrder> payOrders = new ConcurrentHashMap<>();
    static final Map<Long, CheckOrder> checkOrders = new ConcurrentHashMap<>();
    /** Certification transfers asked for, by account id and company name. */
    static final Map<String, JsonObject> transfers = new ConcurrentHashMap<>();
    /** The platform's receiving account: name, number, bank. */
    static final String[] PLATFORM_ACCOUNT = {"职聘网络科技有限公司", "6226 0901 1234 5678", "招商银行北京分行营业部"};
    /** Blocking answers a test asked for: action → {code, msg}, given once. */
    static final Map<String, String[]> blocks = new ConcurrentHashMap<>();
    static final Map<String, String[]> intercepts = new ConcurrentHashMap<>();
    /** A forced update was answered: the version check offers the newer version until reset. */
    static volatile boolean updateForced;
    private static final AtomicLong ids = new AtomicLong(880000);
    private static byte[] secret = newSecret();

    static void reset() {
        balances.clear();
        flows.clear();
        productOrders.clear();
        payOrders.clear();
        checkOrders.clear();
        transfers.clear();
        blocks.clear();
        intercepts.clear();
        updateForced = false;
        secret = newSecret();
    }

    /** The wallet of the account starts with this many coins. */
    public static void setBalance(PassportHandler.Account account, int coins) {
        balances.put(account.id, coins);
    }

    /** An order the prop shop page made for the account; returns it (its orderNo is what the page hands on). */
    public static ProductOrder addProductOrder(PassportHandler.Account account, String productDesc, int price) {
        ProductOrder order = new ProductOrder(String.valueOf(ids.incrementAndGet()), account.id, productDesc, price);
        productOrders.put(order.orderNo, order);
        return order;
    }

    /** A payment order an H5 page of the server made (what its pay button hands to the app). */
    public static PayOrder addPayOrder(PassportHandler.Account account, String businessKey, int orderMoney, String orderDesc) {
        return newPayOrder(account.id, businessKey, orderMoney, orderDesc, null);
    }

    public static CheckOrder addCheckOrder(PassportHandler.Account account, String candidateName, String city, int age,
                                           String company, String title, boolean reportReady) {
        CheckOrder order = new CheckOrder(ids.incrementAndGet(), account.id, candidateName, city, age, company, title,
                reportReady);
        checkOrders.put(order.orderId, order);
        return order;
    }

    /**
     * The next request for the action is answered with the blocking code (e.g. "99999" force update,
     * "4010" account frozen, "6040" prohibition notice) and message.
     */
    public static void blockNext(String action, String code, String msg) {
        blocks.put(action, new String[]{code, msg});
    }

    /**
     * The next request for the action is answered with the prohibition code "6040" and the id of a new
     * intercept (its message), which the prohibition notice then asks for; returns that id.
     */
    public static String prohibitNext(String action, String reason) {
        String id = "INT" + ids.incrementAndGet();
        intercepts.put(id, new String[]{reason, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())});
        blockNext(action, "6040", id);
        return id;
    }

    /** The intercept with its reason and day, in force while it is kept. */
    private static JsonObject intercept(LocalServer.Request r) {
        String[] found = intercepts.get(r.str("code"));
        if (found == null) {
            return LocalServer.fail("404", "拦截记录不存在");
        }
        JsonArray fields = new JsonArray();
        String[][] rows = {{"禁用原因", found[0]}, {"禁用时间", found[1]}};
        for (String[] row : rows) {
            JsonObject f = new JsonObject();
            f.addProperty("name", row[0]);
            f.addProperty("value", row[1]);
            fields.add(f);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "账号已被禁用");
        data.addProperty("status", true);
        data.add("fields", fields);
        return LocalServer.ok(data);
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        String[] block = blocks.remove(action);
        if (block != null) {
            if ("99999".equals(block[0])) {
                updateForced = true;
            }
            return LocalServer.fail(block[0], block[1]);
        }
        PassportHandler.Account a = PassportHandler.user(r);
        switch (action) {
            case "xingbu.internal.intercept.init-intercept-r-page-for-app":
                return intercept(r);
            case "mobile.public.version-update":
                return updateForced ? forcedUpdate(r) : null;
            case "future.semleads.show-app-leads":
                JsonObject leads = new JsonObject();
                leads.addProperty("showLeads", 0);
                return LocalServer.ok(leads);
            case "future.semleads.save-app-leads":
            case "pay.tenant.log-4app":
                return LocalServer.ok(null);
            case "resourceintegration.resource.app.get-my-wallet":
                return a == null ? null : wallet(a);
            case "resourceintegration.resource.app.get-transactions":
                return a == null ? null : transactions(a, r);
            case "businessorder.new.app.get-order-checkout-info":
                return a == null ? null : checkoutInfo(a, r);
            case "businessorder.new.app.check":
                return a == null ? null : check(a, r);
            case "businessorder.new.app.confirm-start-order":
                return a == null ? null : confirmStart(a, r);
            case "businessorder.new.app.recharge-failed":
                return a == null ? null : rechargeFailed(a, r);
            case "businessorder.new.app.get-order-result-4-recharge":
                return a == null ? null : orderResult(a, r);
            case "vas4r.order.new.app.generate-order-sign-info-by-order-and-amount":
                return a == null ? null : signForOrder(a, r);
            case "vas4r.order.app.generate-order-sign-info-by-amount":
                return a == null ? null : signForAmount(a, r);
            case "vas4r.order.app.get-pay-status":
                return a == null ? null : payStatus(a, r);
            case "pay.tenant.get-app-pay-data":
                return appPayData(r);
            case "rcert.incumbency.get-public-public-transfers-info":
                return a == null ? null : LocalServer.ok(receivingAccount());
            case "rcert.incumbency.get-public-public-transfers-money":
                return a == null ? null : transferAmount(a, r);
            case "rcert.incumbency.get-public-public-transfers-tips":
                return a == null ? null : transferTips(a, r);
            case "rcert.incumbency.submit-public-public-transfers-cert":
                return a == null ? null : submitTransfer(a, r);
            case "sec.yst.get-nc-info":
                return a == null ? null : LocalServer.ok(reCheckTransfer(a));
            case "sec.yst.get-nc-review-status":
                return a == null ? null : reCheckTransferStatus(a);
            case "god.beidiao.order.get-orders-by-page":
                return a == null ? null : checkOrders(a, r);
            case "god.beidiao.order.get-order-detail4app":
                return a == null ? null : checkOrderDetail(a, r);
            case "god.beidiao.order.get-order-report4app":
                return a == null ? null : checkOrderReport(a, r);
            case "god.beidiao.order.advice4app":
                return a == null ? null : checkOrderAdvice(a, r);
            case "god.beidiao.order.forward-report":
                return a == null ? null : forwardReport(a, r);
            default:
                return null;
        }
    }

    /**
     * The job seeker's H5 order page (its pay button hands the signed order to the app through the JS
     * bridge "tongdao") and the report PDF of a finished background check, at the address the report
     * call gave.
     */
    static String page(LocalServer.Request r) {
        if (r.host.equals("m-c." + LocalServer.DOMAIN) && r.path.equals("/vas/order-pay")) {
            PayOrder pay = payOrders.get(r.str("businessOrderId"));
            return pay == null || pay.productOrderNo != null ? null : orderPage(pay);
        }
        if (!r.path.startsWith("/beidiao/report/") || !r.path.endsWith(".pdf")) {
            return null;
        }
        try {
            CheckOrder order = checkOrders.get(Long.parseLong(r.path.substring(16, r.path.length() - 4)));
            return order == null || !order.reportReady ? null : reportPdf(order);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String orderPage(PayOrder pay) {
        JsonObject params = signData(pay);
        params.addProperty("businessKey", pay.businessKey);
        params.addProperty("payKind", 2);
        String link;
        try {
            link = "lptd://lp/f/orderPay?params=" + java.net.URLEncoder.encode(params.toString(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>确认订单</title></head><body>"
                + "<h1>" + pay.orderDesc + "</h1><p>" + String.format(Locale.US, "¥%.2f", pay.orderMoney / 100.0) + "</p>"
                + "<button onclick=\"tongdao.callbackFromH5('" + link + "')\">支付宝支付</button></body></html>";
    }

    private static JsonObject forcedUpdate(LocalServer.Request r) {
        JsonObject v = new JsonObject();
        String version = r.common("version");
        v.addProperty("update", 2);
        v.addProperty("versionName", newerVersion(version.isEmpty() ? "1.0.0" : version));
        v.addProperty("title", "发现新版本");
        v.addProperty("buttonName", "立即更新");
        v.addProperty("url", "https://file." + LocalServer.DOMAIN + "/app/recruit-" + v.get("versionName").getAsString() + ".apk");
        v.addProperty("patchCode", 0);
        v.addProperty("needUpdatePatch", false);
        return LocalServer.ok(v);
    }

    /** "5.2.0" → "5.2.1": the version after the one the app runs. */
    private static String newerVersion(String version) {
        String[] parts = version.split("\\.");
        try {
            parts[parts.length - 1] = String.valueOf(Integer.parseInt(parts[parts.length - 1]) + 1);
            return String.join(".", parts);
        } catch (NumberFormatException e) {
            return version + ".1";
        }
    }

    static int balance(String accountId) {
        Integer b = balances.get(accountId);
        return b == null ? 0 : b;
    }

    private static List<JsonObject> flow(String accountId) {
        List<JsonObject> list = flows.get(accountId);
        if (list == null) {
            flows.putIfAbsent(accountId, Collections.synchronizedList(new ArrayList<JsonObject>()));
            list = flows.get(accountId);
        }
        return list;
    }

    private static JsonObject wallet(PassportHandler.Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("lpCoin", balance(a.id));
        data.addProperty("showRechargeBtn", true);
        List<JsonObject> flow = flow(a.id);
        JsonArray list = new JsonArray();
        synchronized (flow) {
            // newest first; the wallet shows the first few, the flow page the rest
            for (int i = flow.size() - 1; i >= 0 && list.size() < 5; i--) {
                list.add(flow.get(i));
            }
            data.addProperty("isHaveNext", flow.size() > 5 ? 1 : 0);
        }
        data.add("transactionFlowList", list);
        return LocalServer.ok(data);
    }

    private static JsonObject transactions(PassportHandler.Account a, LocalServer.Request r) {
        int page = r.data.has("curPage") ? r.data.get("curPage").getAsInt() : 0;
        List<JsonObject> flow = flow(a.id);
        JsonArray list = new JsonArray();
        int total;
        synchronized (flow) {
            total = flow.size();
            for (int i = total - 1 - page * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--) {
                list.add(flow.get(i));
            }
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        data.addProperty("isHaveNext", (page + 1) * PAGE_SIZE < total ? 1 : 0);
        return LocalServer.ok(data);
    }

    private static ProductOrder productOrder(PassportHandler.Account a, LocalServer.Request r) {
        ProductOrder order = productOrders.get(r.str("orderNo"));
        return order == null || !order.accountId.equals(a.id) ? null : order;
    }

    private static JsonObject checkoutInfo(PassportHandler.Account a, LocalServer.Request r) {
        ProductOrder order = productOrder(a, r);
        if (order == null) {
            return LocalServer.fail("404", "订单不存在");
        }
        int balance = balance(a.id);
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", order.orderNo);
        data.addProperty("productDesc", order.productDesc);
        data.addProperty("originalPrice", order.price);
        data.addProperty("realPrice", order.price);
        data.addProperty("discountAmount", 0);
        data.addProperty("couponId", 0);
        data.addProperty("balance", balance);
        data.addProperty("needRechargeAmount", Math.max(0, order.price - balance));
        return LocalServer.ok(data);
    }

    private static JsonObject check(PassportHandler.Account a, LocalServer.Request r) {
        ProductOrder order = productOrder(a, r);
        if (order == null) {
            return LocalServer.fail("404", "订单不存在");
        }
        if ("1".equals(order.status)) {
            return LocalServer.fail("4001", "订单已支付，请勿重复支付");
        }
        return LocalServer.ok(null);
    }

    /** Pays the order from the wallet, when the balance covers it. */
    private static JsonObject confirmStart(PassportHandler.Account a, LocalServer.Request r) {
        ProductOrder order = productOrder(a, r);
        if (order == null) {
            return LocalServer.fail("404", "订单不存在");
        }
        synchronized (balances) {
            int balance = balance(a.id);
            if ("1".equals(order.status)) {
                return LocalServer.fail("4001", "订单已支付，请勿重复支付");
            }
            if (balance < order.price) {
                return LocalServer.fail("4002", "余额不足，请先充值");
            }
            balances.put(a.id, balance - order.price);
            order.status = "1";
        }
        // a spending; the order names no business type, so 29 (未知)
        flow(a.id).add(transaction(order.orderNo, order.price, order.productDesc, "29"));
        return LocalServer.ok(orderResultData(order));
    }

    private static JsonObject rechargeFailed(PassportHandler.Account a, LocalServer.Request r) {
        ProductOrder order = productOrder(a, r);
        if (order == null) {
            return LocalServer.fail("404", "订单不存在");
        }
        if (!"1".equals(order.status)) {
            order.status = "2";
            order.failReason = r.str("reason");
        }
        return LocalServer.ok(null);
    }

    private static JsonObject orderResult(PassportHandler.Account a, LocalServer.Request r) {
        ProductOrder order = productOrder(a, r);
        if (order == null) {
            return LocalServer.fail("404", "订单不存在");
        }
        return "1".equals(order.status) ? LocalServer.ok(orderResultData(order)) : LocalServer.fail("4003", "订单未支付");
    }

    private static JsonObject orderResultData(ProductOrder order) {
        JsonObject data = new JsonObject();
        data.addProperty("mainTitle", "支付成功");
        data.addProperty("subTitle", order.productDesc);
        return data;
    }

    /** A recharge of the missing amount for a product order. */
    private static JsonObject signForOrder(PassportHandler.Account a, LocalServer.Request r) {
        ProductOrder order = productOrder(a, r);
        if (order == null) {
            return LocalServer.fail("404", "订单不存在");
        }
        int amount = r.data.has("rechargeAmount") ? r.data.get("rechargeAmount").getAsInt() : 0;
        if (amount <= 0) {
            return LocalServer.fail("400", "充值金额不正确");
        }
        PayOrder pay = newPayOrder(a.id, r.str("businessKey"), amount, "充值" + amount + "猎币：" + order.productDesc, order.orderNo);
        return LocalServer.ok(signData(pay));
    }

    /** A plain wallet recharge of the amount the recruiter entered. */
    private static JsonObject signForAmount(PassportHandler.Account a, LocalServer.Request r) {
        int amount = r.data.has("rechargeAmount") ? r.data.get("rechargeAmount").getAsInt() : 0;
        if (amount <= 0) {
            return LocalServer.fail("400", "充值金额不正确");
        }
        PayOrder pay = newPayOrder(a.id, r.str("businessKey"), amount, "充值" + amount + "猎币", null);
        return LocalServer.ok(signData(pay));
    }

    private static JsonObject payStatus(PassportHandler.Account a, LocalServer.Request r) {
        PayOrder pay = payOrders.get(r.str("orderNo"));
        if (pay == null || !pay.accountId.equals(a.id)) {
            return LocalServer.fail("404", "订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("isPaySuc", pay.paid);
        return LocalServer.ok(data);
    }

    private static PayOrder newPayOrder(String accountId, String businessKey, int money, String desc, String productOrderNo) {
        PayOrder pay = new PayOrder("P" + ids.incrementAndGet(), accountId, businessKey, money, desc,
                productOrderNo == null ? "RECHARGE" : "PRODUCT", productOrderNo);
        payOrders.put(pay.businessOrderId, pay);
        return pay;
    }

    private static JsonObject signData(PayOrder pay) {
        JsonObject data = new JsonObject();
        data.addProperty("businessOrderId", pay.businessOrderId);
        data.addProperty("orderMoney", pay.orderMoney);
        data.addProperty("orderDesc", pay.orderDesc);
        data.addProperty("currentTime", pay.currentTime);
        data.addProperty("prodKey", pay.prodKey);
        data.addProperty("sign", pay.sign);
        return data;
    }

    /**
     * The pay host: checks the order and its signature, then hands out the body the chosen SDK needs
     * (payKind 1 WeChat, 2 Alipay, 5 CMB, 18 JD).
     */
    private static JsonObject appPayData(LocalServer.Request r) {
        PayOrder pay = payOrders.get(r.str("businessOrderId"));
        if (pay == null) {
            return LocalServer.fail("404", "支付订单不存在");
        }
        int money = r.data.has("orderMoney") ? r.data.get("orderMoney").getAsInt() : -1;
        if (money != pay.orderMoney || !pay.sign.equals(r.str("sign")) || !pay.businessKey.equals(r.str("businessKey"))) {
            return LocalServer.fail("4100", "签名校验失败");
        }
        if (pay.paid) {
            return LocalServer.fail("4101", "订单已支付");
        }
        String payKind = r.str("payKind");
        if (pay.payOrderNo == null) {
            pay.payOrderNo = "T" + ids.incrementAndGet();
        }
        pay.payKind = payKind;
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", pay.payOrderNo);
        String nonce = sign(pay.payOrderNo, pay.orderMoney, payKind, pay.currentTime, "nonce").substring(0, 32);
        switch (payKind) {
            case "1":
                JsonObject wx = new JsonObject();
                wx.addProperty("appId", "wx_recruit");
                wx.addProperty("partnerId", pay.businessKey);
                wx.addProperty("prepayId", "wx" + pay.payOrderNo);
                wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("noncestr", nonce);
                wx.addProperty("packageValue", "Sign=WXPay");
                wx.addProperty("sign", sign(pay.payOrderNo, pay.orderMoney, "wx", nonce, pay.prodKey));
                data.add("wxpayBody", wx);
                break;
            case "2":
            case "4":
                JsonObject ali = new JsonObject();
                ali.addProperty("appId", "ali_recruit");
                ali.addProperty("orderInfo", "app_id=ali_recruit&out_trade_no=" + pay.payOrderNo + "&total_amount="
                        + pay.orderMoney + "&subject=" + pay.orderDesc + "&sign=" + sign(pay.payOrderNo, pay.orderMoney, "ali", nonce, pay.prodKey));
                data.add("alipayBody", ali);
                break;
            case "5":
                JsonObject cmb = new JsonObject();
                cmb.addProperty("appId", "cmb_recruit");
                cmb.addProperty("merchantNo", pay.businessKey);
                cmb.addProperty("requestData", "orderNo=" + pay.payOrderNo + "&amount=" + pay.orderMoney);
                data.add("cmbpayBody", cmb);
                break;
            case "18":
                JsonObject jd = new JsonObject();
                jd.addProperty("appId", "jd_recruit");
                jd.addProperty("merchant", pay.businessKey);
                jd.addProperty("orderId", pay.payOrderNo);
                jd.addProperty("signData", sign(pay.payOrderNo, pay.orderMoney, "jd", nonce, pay.prodKey));
                data.add("jdPayBody", jd);
                break;
            default:
                return LocalServer.fail("4102", "不支持的支付方式");
        }
        return LocalServer.ok(data);
    }

    /** The platform's account that a company's certification transfer goes to. */
    private static JsonObject receivingAccount() {
        JsonObject account = new JsonObject();
        account.addProperty("compName", PLATFORM_ACCOUNT[0]);
        account.addProperty("account", PLATFORM_ACCOUNT[1]);
        account.addProperty("bankName", PLATFORM_ACCOUNT[2]);
        return account;
    }

    private static String transferKey(PassportHandler.Account a, String compName) {
        return a.id + "|" + compName;
    }

    /**
     * The small amount (under one yuan, random cents) the company is to transfer from its own account
     * within three days; asking again within that time gives the same amount.
     */
    private static JsonObject transferAmount(PassportHandler.Account a, LocalServer.Request r) {
        JsonObject input = r.data.has("incumbencyPubPubTransInputVo") && r.data.get("incumbencyPubPubTransInputVo").isJsonObject()
                ? r.data.getAsJsonObject("incumbencyPubPubTransInputVo") : new JsonObject();
        String compName = input.has("compName") ? input.get("compName").getAsString() : "";
        if (compName.isEmpty()) {
            return LocalServer.fail("400", "公司名称为空");
        }
        JsonObject transfer = transfers.get(transferKey(a, compName));
        if (transfer == null) {
            int cents = 1 + new SecureRandom().nextInt(99);
            transfer = receivingAccount();
            transfer.addProperty("money", String.format(Locale.US, "0.%02d", cents));
            transfer.addProperty("remark", "请使用【" + compName + "】对公账户汇款");
            transfer.addProperty("limitDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    .format(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000)));
            transfers.put(transferKey(a, compName), transfer);
        }
        return LocalServer.ok(transfer);
    }

    private static JsonObject transferTips(PassportHandler.Account a, LocalServer.Request r) {
        JsonObject transfer = transfers.get(transferKey(a, r.str("compName")));
        return transfer == null ? LocalServer.fail("404", "请先获取汇款金额") : LocalServer.ok(transfer);
    }

    /**
     * "I have transferred": no bank reports transfers here, so the amount never arrives; the
     * certification waits for it (status "1", under review) and never passes; it is kept as the
     * recruiter's certification, which the under-review page's refresh and the access check read.
     */
    private static JsonObject submitTransfer(PassportHandler.Account a, LocalServer.Request r) {
        JsonObject input = r.data.has("incumbencyPublicPublicTransferInputVo") && r.data.get("incumbencyPublicPublicTransferInputVo").isJsonObject()
                ? r.data.getAsJsonObject("incumbencyPublicPublicTransferInputVo") : new JsonObject();
        String compName = input.has("compName") ? input.get("compName").getAsString() : "";
        JsonObject transfer = transfers.get(transferKey(a, compName));
        if (transfer == null) {
            return LocalServer.fail("4300", "请先获取汇款金额");
        }
        JsonObject form = new JsonObject();
        form.addProperty("incumbencyCertifyStatus", "1");
        form.addProperty("compName", compName);
        form.addProperty("certMode", "26");
        form.addProperty("certModeName", "公对公打款认证");
        form.addProperty("enumUserCertRoleType", input.has("enumUserCertRoleType") ? input.get("enumUserCertRoleType").getAsInt() : 1);
        form.addProperty("message", "暂未收到" + transfer.get("money").getAsString() + "元对公汇款，到账后将自动完成认证");
        form.addProperty("showPubPubTransBtn", true);
        form.addProperty("showResetIncBtn", true);
        RecruitCertHandler.incumbencyCerts.put(a.id, form);
        return LocalServer.ok(form);
    }

    /**
     * The re-check by transfer: the platform's account and the small amount the recruiter's company
     * is to send from its own account, asked once and kept as the certification's transfer is.
     */
    private static JsonObject reCheckTransfer(PassportHandler.Account a) {
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        String compName = recruiter == null ? "" : recruiter.company;
        JsonObject transfer = transfers.get(transferKey(a, "re-check|" + compName));
        if (transfer == null) {
            transfer = new JsonObject();
            transfer.addProperty("title", "对公打款认证");
            transfer.addProperty("subTitle", "请使用【" + compName + "】对公账户向以下账户汇款，到账后自动完成复审");
            transfer.addProperty("accountName", PLATFORM_ACCOUNT[0]);
            transfer.addProperty("account", PLATFORM_ACCOUNT[1]);
            transfer.addProperty("bankName", PLATFORM_ACCOUNT[2]);
            transfer.addProperty("amount", String.format(Locale.US, "0.%02d元", 1 + new SecureRandom().nextInt(99)));
            transfer.addProperty("amountTip", "请按此金额汇款");
            JsonArray tips = new JsonArray();
            tips.add("请于3日内完成汇款，金额须与上方一致");
            tips.add("汇款账户须为" + compName + "的对公账户");
            transfer.add("tips", tips);
            transfers.put(transferKey(a, "re-check|" + compName), transfer);
        }
        return transfer;
    }

    /** "I have transferred": no bank reports transfers here, so the amount never arrives and the re-check stays open. */
    private static JsonObject reCheckTransferStatus(PassportHandler.Account a) {
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        JsonObject transfer = transfers.get(transferKey(a, "re-check|" + (recruiter == null ? "" : recruiter.company)));
        if (transfer == null) {
            return LocalServer.fail("4300", "请先获取汇款信息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", false);
        data.addProperty("title", "暂未收到" + transfer.get("amount").getAsString() + "对公汇款，到账后将自动完成复审");
        return LocalServer.ok(data);
    }

    /** A flow entry: the coins as a plain amount; businessType "0" is income, any other a spending (the rows add the sign). */
    private static JsonObject transaction(String orderNo, int coins, String name, String businessType) {
        JsonObject t = new JsonObject();
        t.addProperty("businessType", businessType);
        t.addProperty("orderNo", orderNo);
        t.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        t.addProperty("lpCoin", coins);
        t.addProperty("transactionName", name);
        return t;
    }

    private static JsonObject checkOrders(PassportHandler.Account a, LocalServer.Request r) {
        int page = r.data.has("curPage") ? r.data.get("curPage").getAsInt() : 0;
        // type 0: under way, 1: finished
        boolean finished = "1".equals(r.str("type"));
        List<CheckOrder> mine = new ArrayList<>();
        for (CheckOrder o : checkOrders.values()) {
            if (o.accountId.equals(a.id) && o.reportReady == finished) {
                mine.add(o);
            }
        }
        // newest first
        Collections.sort(mine, (x, y) -> Long.compare(y.orderId, x.orderId));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < mine.size() && list.size() < PAGE_SIZE; i++) {
            list.add(orderInfo(mine.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasNext", (page + 1) * PAGE_SIZE < mine.size());
        return LocalServer.ok(data);
    }

    private static CheckOrder checkOrder(PassportHandler.Account a, LocalServer.Request r) {
        try {
            CheckOrder order = checkOrders.get(Long.parseLong(r.str("orderId")));
            return order == null || !order.accountId.equals(a.id) ? null : order;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject orderInfo(CheckOrder o) {
        JsonObject info = new JsonObject();
        info.addProperty("orderId", o.orderId);
        info.addProperty("orderNo", o.orderNo);
        info.addProperty("status", o.reportReady ? 2 : 1);
        info.addProperty("statusName", o.reportReady ? "已完成" : "调查中");
        info.addProperty("candidateName", o.candidateName);
        info.addProperty("resDqName", o.city);
        info.addProperty("resBirthYearAge", o.age);
        info.addProperty("resCompany", o.company);
        info.addProperty("resTitle", o.title);
        info.addProperty("createTime", o.createTime);
        info.addProperty("estimateFinishTime", o.createTime);
        if (o.reportReady) {
            info.addProperty("finishTime", o.createTime);
        }
        return info;
    }

    private static JsonObject checkOrderDetail(PassportHandler.Account a, LocalServer.Request r) {
        CheckOrder o = checkOrder(a, r);
        if (o == null) {
            return LocalServer.fail("404", "订单不存在");
        }
        JsonObject info = orderInfo(o);
        info.addProperty("reportStatus", o.reportReady ? 1 : 0);
        JsonArray nodes = new JsonArray();
        nodes.add(node(o, "订单已提交", 1));
        if (o.reportReady) {
            nodes.add(node(o, "报告已生成", 2));
        }
        JsonArray base = new JsonArray();
        JsonObject identity = new JsonObject();
        identity.addProperty("investType", "base");
        identity.addProperty("sortNo", 1);
        identity.addProperty("investName", "身份核验");
        identity.addProperty("investStatusCode", o.reportReady ? 2 : 1);
        identity.addProperty("investStatusName", o.reportReady ? "已完成" : "调查中");
        base.add(identity);
        JsonArray work = new JsonArray();
        JsonObject employer = identity.deepCopy();
        employer.addProperty("investType", "work");
        employer.addProperty("investName", o.company + " 工作经历");
        work.add(employer);
        JsonObject report = new JsonObject();
        report.add("baseInfo", base);
        report.add("workInfo", work);
        JsonObject data = new JsonObject();
        data.add("orderInfo", info);
        data.add("reportInfo", report);
        data.add("orderProcessNodeList", nodes);
        return LocalServer.ok(data);
    }

    private static JsonObject node(CheckOrder o, String text, int iconType) {
        JsonObject n = new JsonObject();
        n.addProperty("orderId", o.orderId);
        n.addProperty("orderNo", o.orderNo);
        n.addProperty("processNodeInfo", text);
        n.addProperty("processNodeTime", o.createTime);
        n.addProperty("iconType", iconType);
        return n;
    }

    private static JsonObject checkOrderReport(PassportHandler.Account a, LocalServer.Request r) {
        CheckOrder o = checkOrder(a, r);
        if (o == null) {
            return LocalServer.fail("404", "订单不存在");
        }
        if (!o.reportReady) {
            return LocalServer.fail("4200", "报告尚未生成");
        }
        JsonObject data = new JsonObject();
        data.addProperty("reportUrl", "https://file." + LocalServer.DOMAIN + "/beidiao/report/" + o.orderId + ".pdf");
        return LocalServer.ok(data);
    }

    /** Keeps the consulting services asked for on one of the recruiter's orders (adviceInputVo {orderId, advices}). */
    private static JsonObject checkOrderAdvice(PassportHandler.Account a, LocalServer.Request r) {
        JsonElement vo = r.data.get("adviceInputVo");
        JsonObject form = vo == null ? new JsonObject() : vo.isJsonObject() ? vo.getAsJsonObject() : JsonParser.parseString(vo.getAsString()).getAsJsonObject();
        CheckOrder o = form.has("orderId") ? checkOrders.get(form.get("orderId").getAsLong()) : null;
        if (o == null || !o.accountId.equals(a.id)) {
            return LocalServer.fail("404", "订单不存在");
        }
        if (!form.has("advices") || form.getAsJsonArray("advices").size() == 0) {
            return LocalServer.fail("400", "请选择咨询服务");
        }
        for (JsonElement e : form.getAsJsonArray("advices")) {
            o.advice.add(e.getAsString());
        }
        return LocalServer.ok(null);
    }

    /** Keeps the address a finished order's report is forwarded to; an order under way has no report to send. */
    private static JsonObject forwardReport(PassportHandler.Account a, LocalServer.Request r) {
        CheckOrder o = checkOrder(a, r);
        if (o == null) {
            return LocalServer.fail("404", "订单不存在");
        }
        if (!o.reportReady) {
            return LocalServer.fail("4200", "报告尚未生成");
        }
        if (!r.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return LocalServer.fail("400", "请填写正确的邮箱");
        }
        o.forwardedTo.add(r.str("email"));
        return LocalServer.ok(null);
    }

    /** A one-page PDF naming the order (ASCII text in the standard Helvetica font). */
    public static String reportPdf(CheckOrder o) {
        String text = "Background check report " + o.orderNo + " - " + o.age + " years, " + o.createTime;
        String content = "BT /F1 14 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    private static String sign(String businessKey, int money, String orderId, String time, String prodKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(secret);
            md.update((businessKey + "|" + money + "|" + orderId + "|" + time + "|" + prodKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] newSecret() {
        byte[] s = new byte[32];
        new SecureRandom().nextBytes(s);
        return s;
    }
}
