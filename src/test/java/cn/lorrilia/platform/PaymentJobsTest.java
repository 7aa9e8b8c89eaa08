/*
 * Drives the payment side of the platform end to end: collecting by scanned code, order queries
 * and closing, refunds, member balances and recharges, bills and settlement records, and signed
 * channel pay notifications. Each test builds a fresh merchant straight in the database with
 * merchant, calls the endpoints through the inherited get, post and call helpers, and checks the
 * reply, the order rows and what received reports for a channel key. Two outputs are read outside
 * HTTP: the payCallback RabbitMQ queue, drained by payCallbackMessage, and a loopback HTTP server
 * shared by all tests that collects downstream merchant notifications into MERCHANT_NOTIFIES.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import cn.lorrilia.platform.merchant.MerchantService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.sxf.pay.SxfPayService;
import cn.lorrilia.platform.util.SignUtils;

/** Collecting money, orders, refunds, bills. */
class PaymentJobsTest extends JobTestSupport {

    /**
     * Used only to pull messages from the payCallback queue in payCallbackMessage; nothing is sent
     * through it here.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    /**
     * Called directly so a pay notification can be handed to the service with a signature the test
     * controls.
     */
    @Autowired
    private SxfPayService sxfPayService;

    /**
     * Called directly to create the downstream merchant's UnionPay order in the trade-query test.
     */
    @Autowired
    private MerchantService merchantService;

    /**
     * The qualifier picks one implementation of PayService; channelPayNotifyMarksTheOrderPaid
     * gives it a YS-style notification.
     */
    @Autowired
    @Qualifier("ysPayOldService")
    private PayService ysPayOldService;

    /** What the downstream merchant's notify address on this machine received. */
    private static final BlockingQueue<String> MERCHANT_NOTIFIES = new LinkedBlockingQueue<>();

    /**
     * Set once by merchantNotifyUrl and then shared by every test instance, so the server behind
     * it is started at most once per JVM.
     */
    private static String merchantNotifyUrl;

    /**
     * Starts the notify server lazily; synchronized so two callers can't both see null and start
     * two servers. Later calls return the cached URL.
     */
    private static synchronized String merchantNotifyUrl() throws Exception {
        if (merchantNotifyUrl == null) {
            // Port 0 lets the OS pick a free port, read back below; the backlog 0 leaves the
            // system default.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every request body is queued in MERCHANT_NOTIFIES and answered 200 with the body
            // "success", whatever the path suffix or method.
            server.createContext("/notify", ex -> {
                MERCHANT_NOTIFIES.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] ok = "success".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, ok.length);
                ex.getResponseBody().write(ok);
                ex.close();
            });
            server.start();
            // The URL is built from the bound port, so it stays valid for the life of this server.
            merchantNotifyUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/notify";
        }
        return merchantNotifyUrl;
    }

    /** A logged-in merchant whose onboarding passed on this channel: base info, channel row, rates, store. */
    private HttpHeaders merchant(String phone, int channel) {
        // newUser logs in a new account; the rows below turn it into a merchant, all keyed on the
        // phone so tests don't share data: merchantCode M+phone, merchantId C+phone, store
        // S+phone.
        HttpHeaders h = newUser(phone);
        // Other helpers rebuild these keys from the phone alone (pendingOrder, member), so the
        // prefixes must stay in step with them.
        String code = "M" + phone;
        Long userId = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
        jdbc.update("UPDATE tb_pluss_user_app SET merchantCode = ?, userType = 'promoter', userName = ? WHERE loginName = ?",
                code, "boss" + phone, phone);
        jdbc.update("INSERT INTO tb_pluss_merchant_base_info (merchantCode, merchantName, alias, userId, contactName, province, city, district, createDt)"
                + " VALUES (?, ?, ?, ?, '张三', '浙江省', '杭州市', '西湖区', NOW())", code, "店" + phone, "店" + phone, String.valueOf(userId));
        // Status '3' is the state scanPay accepts; scanPayRefusesWhatItCannotCollect sets it to
        // '2' and gets the "not passed" refusal. Settlement is D1, which the YS notify in
        // channelPayNotifyMarksTheOrderPaid relies on.
        jdbc.update("INSERT INTO tb_pluss_merchant_channel_status (channel, merchantCode, merchantId, status, valid, userId,"
                + " settlementType, srcMerchantNo) VALUES (?, ?, ?, '3', 1, ?, 'D1', ?)", channel, code, "C" + phone, String.valueOf(userId), "SRC" + phone);
        // The rate row is keyed by the channel merchantId C+phone, not the merchantCode.
        jdbc.update("INSERT INTO tb_pluss_merchant_rate_new (channel, merchantId, wxRate, aliRate, bankRate, bankRateLarge, createTime)"
                + " VALUES (?, ?, 38, 38, 38, 21, NOW())", channel, "C" + phone);
        jdbc.update("INSERT INTO tb_pluss_merchant_store (storeId, storeName, merchantCode, merchantName, status, createDt)"
                + " VALUES (?, ?, ?, ?, '1', NOW())", "S" + phone, "门店" + phone, code, "店" + phone);
        // Callers send this header with each request so the server knows which merchant acts.
        h.set("merchantCode", code);
        return h;
    }

    /**
     * Type "0" sends a scanned payment code; memberScanPay-by-card uses type "1" with a member
     * card code instead.
     */
    private JSONObject scanPay(HttpHeaders h, String authCode, double fee) {
        JSONObject dto = new JSONObject();
        dto.put("type", "0");
        dto.put("authCode", authCode);
        dto.put("consumeFee", fee);
        return post("/merchantOrder/scanPay", dto, h);
    }

    /** An order of this merchant that waits for the customer (status 5), as the order creation leaves it. */
    private String pendingOrder(String phone, String prefix, String aisle, String payTypeCode) {
        // The nanoTime suffix keeps order numbers unique across calls in one run; the row starts
        // at status 5 with consumeFee 12.5 and enterFee 12.45, the latter overwritten by the YS
        // notify.
        String orderNumber = prefix + System.nanoTime();
        jdbc.update("INSERT INTO tb_pluss_merchant_order (orderNumber, merchantCode, merchantName, storeId, storeName, consumeFee,"
                + " enterFee, status, orderType, payTypeCode, payTypeName, aisleSwitch, settlementType, createDt, updateTime)"
                + " VALUES (?, ?, ?, ?, ?, 12.5, 12.45, '5', '1', ?, '微信', ?, 1, NOW(), NOW())",
                orderNumber, "M" + phone, "店" + phone, "S" + phone, "门店" + phone, payTypeCode, aisle);
        return orderNumber;
    }

    /**
     * Reads a single column; queryForObject throws if the order number matches no row or more than
     * one.
     */
    private String orderStatus(String orderNumber) {
        return jdbc.queryForObject("SELECT status FROM tb_pluss_merchant_order WHERE orderNumber = ?", String.class, orderNumber);
    }

    /**
     * Each case is channel id, payment code, the received key of the channel call, and the
     * payTypeCode the order must get.
     */
    @Test
    void scanPayCollectsThroughEachChannel() {
        // The code's digits decide which payTypeCode the order gets; channel 1 is expected to
        // store sxfPay1, 3 aliPay and 4 bank.
        String[][] cases = {{"1", "134567890123456789", "sxf.pay", "sxfPay1"}, {"3", "284567890123456789", "ryx.pay", "aliPay"},
                {"4", "624567890123456789", "ys.pay", "bank"}};
        for (String[] c : cases) {
            String phone = newPhone();
            HttpHeaders h = merchant(phone, Integer.parseInt(c[0]));
            JSONObject reply = scanPay(h, c[1], 12.5);
            assertThat(reply.getIntValue("code")).as(c[0] + " " + reply).isEqualTo(200);
            String orderNumber = reply.getJSONObject("data").getString("orderNumber");
            // the channel's pay time (Beijing time, as the channels answer) is the time of the payment
            Map<String, Object> row = jdbc.queryForMap("SELECT status, payTypeCode, merchantCode, ABS(TIMESTAMPDIFF(MINUTE, createDt,"
                    + " transDt)) < 2 paidNow FROM tb_pluss_merchant_order WHERE orderNumber = ?", orderNumber);
            // paidNow comes back from MySQL as 1 when the boolean comparison holds, so a paid time
            // more than two minutes from createDt fails here.
            assertThat(row).containsEntry("status", "1").containsEntry("payTypeCode", c[3]).containsEntry("merchantCode", "M" + phone)
                    .containsEntry("paidNow", 1);
            // The channel's received record must name this order, proving the request went to the
            // channel the merchant is on.
            assertThat(received(c[2]).toJSONString()).contains(orderNumber);
            // Exactly one APP_SCAN_PAY operation record per order: zero or a duplicate both fail.
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_operation_record WHERE dictValue = 'APP_SCAN_PAY'"
                    + " AND extension LIKE ?", Integer.class, "%" + orderNumber + "%")).isEqualTo(1);
        }
    }

    /**
     * Three refusals in order: a code none of the channels accepts, no authCode at all, and a
     * merchant whose channel row is no longer in the accepted state.
     */
    @Test
    void scanPayRefusesWhatItCannotCollect() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        assertThat(scanPay(h, "934567890123456789", 1).getString("message")).isEqualTo("请扫微信、支付宝或云闪付的付款码！");
        JSONObject noCode = new JSONObject();
        noCode.put("type", "0");
        noCode.put("consumeFee", 1);
        assertThat(post("/merchantOrder/scanPay", noCode, h).getString("message")).isEqualTo("无支付码信息");
        // Dropping the channel status from '3' to '2' is enough for the same valid code to be
        // refused.
        jdbc.update("UPDATE tb_pluss_merchant_channel_status SET status = '2' WHERE merchantCode = ?", "M" + phone);
        assertThat(scanPay(h, "134567890123456789", 1).getString("message")).isEqualTo("当前进件状态未通过，请耐心等待或联系客服！");
    }

    /**
     * The order is created by the service, paid by fetching its redirect link, and only then found
     * paid by tradeQuery, which also fans out to the queue, the merchant notify and the voice box.
     */
    @Test
    void tradeQueryFindsPaymentPaidAndRunsPostProcessing() throws Exception {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        // the payer's page orders a UnionPay payment of a downstream merchant's order (no HTTP entry in this tree)
        Map<String, Object> params = new HashMap<>();
        params.put("merchantCode", "M" + phone);
        params.put("comsumeMoney", "12.5");
        params.put("payWay", "UNIONPAY");
        params.put("mercOrderNo", "MO" + phone);
        params.put("mercNotifyUrl", merchantNotifyUrl());
        // The reply's data carries orderNumber and redirectUrl; both are needed below.
        Map<String, Object> payData = merchantService.tradePay(params).getData();
        String orderNumber = (String) payData.get("orderNumber");
        // until the payer opens the pay link, the order stays waiting
        JSONObject waiting = get("/merchantOrder/tradeQuery/" + orderNumber, h);
        assertThat(waiting.getJSONObject("data").getString("status")).as(waiting.toJSONString()).isEqualTo("5");
        assertThat(orderStatus(orderNumber)).isEqualTo("5");
        // Fetching the pay link is what moves the payment on at the channel; before it, the query
        // above still sees status 5.
        new RestTemplate().getForObject(URI.create((String) payData.get("redirectUrl")), String.class);
        String box = "BOX" + phone;
        // The voice box is bound to the merchant by the base-info id; it is inserted before the
        // second query so the post-processing that query runs can find it.
        jdbc.update("INSERT INTO tb_pluss_device_stock (deviceNo, code, type, status, actMercId, createTime) SELECT ?, ?, 'WIFI', '3', id,"
                + " NOW() FROM tb_pluss_merchant_base_info WHERE merchantCode = ?", box, "YYX" + phone, "M" + phone);
        JSONObject reply = get("/merchantOrder/tradeQuery/" + orderNumber, h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        assertThat(reply.getJSONObject("data").getString("status")).isEqualTo("1");
        assertThat(orderStatus(orderNumber)).isEqualTo("1");
        assertThat(payCallbackMessage(orderNumber)).as("payCallback message").isNotNull();
        // Waits up to 10 seconds for the loopback server to receive the notify; poll returns null
        // on timeout, which then fails the contains check.
        String notify = MERCHANT_NOTIFIES.poll(10, TimeUnit.SECONDS);
        assertThat(notify).as("merchant notify").contains("MO" + phone).contains("\"status\":\"1\"");
        // The voice-box push is checked once without polling, so this pause gives it time to be
        // recorded.
        Thread.sleep(500);
        assertThat(received("mqtt").toJSONString()).as("voice box push").contains(box);
        assertThat(jdbc.queryForObject("SELECT mercNotifyStatus FROM tb_pluss_merchant_order WHERE orderNumber = ?", String.class,
                orderNumber)).isEqualTo("1");
        // a paid order is answered from the row, an unknown one is refused
        assertThat(get("/merchantOrder/tradeQuery/" + orderNumber, h).getString("message")).isEqualTo("获取成功");
        // An order number that matches nothing is refused with a different message from the paid
        // one.
        assertThat(get("/merchantOrder/tradeQuery/NOPE" + orderNumber, h).getString("message")).isEqualTo("订单数据异常");
        JSONObject query = new JSONObject();
        query.put("orderNumber", orderNumber);
        // Both endpoints are retired and answer with a fixed refusal message, whatever order is
        // named.
        assertThat(post("/merchantOrder/leshuaPayQuery", query, h).getString("message")).isEqualTo("当前接口不可用，请升级APP后再使用！");
        assertThat(post("/merchantOrder/queryWechatOrderResult", query, h).getString("message")).isEqualTo("暂不支持该接口");
    }

    /**
     * Polls for up to 10 seconds in one-second receives; returns null if no message names the
     * order in time.
     */
    private JSONObject payCallbackMessage(String orderNumber) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Messages for other orders are consumed and dropped here, so a later call can't find
            // them.
            Message m = rabbitTemplate.receive("payCallback", 1000);
            // Matching is a plain substring test on the body, so an order number contained in
            // another would also match.
            if (m != null && new String(m.getBody()).contains(orderNumber)) {
                // JSON.parse then toString handles a body that is either a JSON object or a JSON
                // string holding one; both end as an object.
                return JSON.parseObject(JSON.parse(new String(m.getBody())).toString());
            }
        }
        return null;
    }

    /**
     * The pending order is on aisle 2 with sxfPay1, so closing it must reach the channel 1 close
     * call.
     */
    @Test
    void closeOrderClosesOnTheChannel() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        String orderNumber = pendingOrder(phone, "SXF_W_", "2", "sxfPay1");
        JSONObject reply = get("/merchantOrder/closeOrder?orderNumber=" + orderNumber, h);
        assertThat(reply.getString("message")).as(reply.toJSONString()).isEqualTo("关闭成功");
        assertThat(received("sxf.close").toJSONString()).contains(orderNumber);
        // An unknown order number is refused without calling the channel.
        assertThat(get("/merchantOrder/closeOrder?orderNumber=NOPE", h).getString("message")).isEqualTo("订单不存在！！");
    }

    /**
     * Pays 20 through channel 1, then refunds the whole order through returnOrder with an empty
     * noticeCode.
     */
    @Test
    void refundReturnsAPaidOrder() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        // The refund is of a real paid order, so the order number comes from the scanPay reply.
        JSONObject paid = scanPay(h, "134567890123456789", 20);
        String orderNumber = paid.getJSONObject("data").getString("orderNumber");
        JSONObject reply = get("/merchantOrder/returnOrder?orderNumber=" + orderNumber + "&noticeCode=", h);
        assertThat(reply.getString("message")).as(reply.toJSONString()).isEqualTo("退款成功");
        assertThat(received("sxf.refund").toJSONString()).contains(orderNumber);
        // the refund is a second row (status 2); the paid row keeps status 1 and records the refunded amount
        assertThat(jdbc.queryForList("SELECT status, refundAmt FROM tb_pluss_merchant_order WHERE orderNumber = ? ORDER BY id",
                orderNumber).toString()).isEqualTo("[{status=1, refundAmt=20.00}, {status=2, refundAmt=20.00}]");
        // A second refund of the same order is refused because the first one is already recorded.
        assertThat(get("/merchantOrder/returnOrder?orderNumber=" + orderNumber + "&noticeCode=", h).getString("message"))
                .isEqualTo("订单已退款，请勿重复操作！");
        // the pay-password variant checks the password first
        assertThat(get("/merchantOrder/returnOrderV2?orderNumber=" + orderNumber + "&noticeCode=", h).getString("message"))
                .isEqualTo("缺少支付密码");
        // With a password given, the check moves on to the password itself; 000000 is refused as
        // wrong.
        assertThat(get("/merchantOrder/returnOrderV2?orderNumber=" + orderNumber + "&noticeCode=&payPassword=000000", h)
                .getString("message")).isEqualTo("支付密码错误");
    }

    /**
     * returnOrderSend files a notice for the order; confuseStaffReturnOrder then settles that
     * notice as refused.
     */
    @Test
    void staffRefundRequestIsSentToTheBossWhoCanRefuseIt() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        String orderNumber = pendingOrder(phone, "SXF_W_", "2", "sxfPay1");
        Long userId = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
        // The order is still pending (status 5); the request is accepted anyway, since only a
        // notice is written.
        JSONObject reply = get("/merchantOrder/returnOrderSend?orderNumber=" + orderNumber + "&userId=" + userId, h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        String noticeCode = jdbc.queryForObject("SELECT noticeCode FROM tb_pluss_notice WHERE orderNumber = ?", String.class, orderNumber);
        // The notice code is read from the notice row because the send reply isn't used for it.
        assertThat(get("/merchantOrder/confuseStaffReturnOrder?noticeCode=" + noticeCode, h).getIntValue("code")).isEqualTo(200);
        assertThat(jdbc.queryForMap("SELECT isDeal, isApply FROM tb_pluss_notice WHERE noticeCode = ?", noticeCode).toString())
                .isEqualTo("{isDeal=1, isApply=0}");
        // An unknown order gets a refusal and no notice.
        assertThat(get("/merchantOrder/returnOrderSend?orderNumber=NOPE&userId=" + userId, h).getString("message")).isEqualTo("该订单不存在");
    }

    /** A member of the merchant's store with this balance. */
    private String member(String phone, String memberPhone, double balance) {
        // Both recharge and given balances start equal to the balance passed in, and the given
        // amounts start at 0.
        String memberCode = "VIP" + memberPhone;
        jdbc.update("INSERT INTO tb_pluss_merchant_menber (memberCode, cardNo, nickName, phone, merchantCode, merchantName, storeId,"
                + " storeName, usableRechargeFee, totalRechargeFee, usableGiveFee, totalGiveFee, createDt)"
                + " VALUES (?, ?, '会员', ?, ?, ?, ?, ?, ?, ?, 0, 0, NOW())", memberCode, "CARD" + memberPhone, memberPhone,
                "M" + phone, "店" + phone, "S" + phone, "门店" + phone, balance, balance);
        return memberCode;
    }

    /**
     * Reads only the recharge balance; the given balance is checked separately where it matters.
     */
    private double balance(String memberCode) {
        return jdbc.queryForObject("SELECT usableRechargeFee FROM tb_pluss_merchant_menber WHERE memberCode = ?", Double.class, memberCode);
    }

    /**
     * Pays 30 from a balance of 100, leaving 70; a second payment of 80 exceeds 70 and is refused,
     * both by memberCode and by card code.
     */
    @Test
    void memberCodePayTakesTheMemberBalance() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        // The member's own phone is a second newPhone, so member and merchant never share a key.
        String memberCode = member(phone, newPhone(), 100);
        Long userId = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
        JSONObject dto = new JSONObject();
        dto.put("memberCode", memberCode);
        // The memberCode itself is sent as the authCode for this endpoint.
        dto.put("authCode", memberCode);
        dto.put("userId", String.valueOf(userId));
        dto.put("storeId", "S" + phone);
        dto.put("consumeFee", 30);
        // a rebate that starts tomorrow does not apply yet, and stays for later
        jdbc.update("INSERT INTO tb_pluss_activity_consum_return (merchantCode, storeId, type, comsumeMoney, returnMoney, timeType, startDt, endDt)"
                + " VALUES (?, ?, 0, 10, 5, 1, NOW() + INTERVAL 1 DAY, NOW() + INTERVAL 10 DAY)", "M" + phone, "S" + phone);
        JSONObject reply = post("/merchantOrder/memberScanPay", dto, h);
        assertThat(reply.getJSONObject("data").getString("orderNumber")).as(reply.toJSONString()).startsWith("XF700");
        // 100 minus the 30 paid; the rebate that starts tomorrow adds nothing.
        assertThat(balance(memberCode)).isEqualTo(70.0);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_activity_consum_return WHERE merchantCode = ?", Integer.class, "M" + phone))
                .isEqualTo(1);
        dto.put("consumeFee", 80);
        // 80 is more than the 70 left, so nothing is taken.
        assertThat(post("/merchantOrder/memberScanPay", dto, h).getString("message")).isEqualTo("会员余额不足，请充值");

        // the cashier scans the member's card code instead (the member's app shows it; no job here issues one)
        String cardCode = "7" + System.nanoTime();
        // The card code is valid from a minute ago to five minutes ahead, so the scan below lands
        // inside its window.
        jdbc.update("INSERT INTO tb_pluss_merchant_member_code (code, cardNo, merchantCode, startTime, endTime)"
                + " VALUES (?, ?, ?, NOW() - INTERVAL 1 MINUTE, NOW() + INTERVAL 5 MINUTE)", cardCode,
                jdbc.queryForObject("SELECT cardNo FROM tb_pluss_merchant_menber WHERE memberCode = ?", String.class, memberCode), "M" + phone);
        JSONObject byCard = new JSONObject();
        byCard.put("type", "1");
        byCard.put("authCode", cardCode);
        byCard.put("consumeFee", 80);
        // The card scan is refused with the same message and the balance stays 70, so no partial
        // charge happened.
        assertThat(post("/merchantOrder/scanPay", byCard, h).getString("message")).isEqualTo("会员余额不足，请充值");
        assertThat(balance(memberCode)).isEqualTo(70.0);
    }

    /**
     * Balance trace: 10 at start, +50 recorded as paid gives 60, +40 by scan gives 100, +1500 once
     * confirmed gives 1600, then +12.5 from a scanned order gives 1612.5.
     */
    @Test
    void memberRechargeByScanOrRecordedAsPaid() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        String memberPhone = newPhone();
        String memberCode = member(phone, memberPhone, 10);
        // the member binds the official account; its balance notices go there
        JSONObject bind = new JSONObject();
        bind.put("id", jdbc.queryForObject("SELECT id FROM tb_pluss_merchant_menber WHERE memberCode = ?", Integer.class, memberCode));
        bind.put("openid", "openid-" + memberPhone);
        // The PUT writes the openid on the member row so the later balance notice has a recipient.
        assertThat(call(HttpMethod.PUT, "/merchantMenber", bind, h).getIntValue("code")).isEqualTo(200);
        JSONObject dto = new JSONObject();
        dto.put("type", "1");
        dto.put("phone", memberPhone);
        dto.put("rechargeMoney", "50");
        JSONObject cash = post("/merchantOrder/memberRecharge", dto, h);
        assertThat(cash.getString("message")).as(cash.toJSONString()).isEqualTo("充值成功");
        // Type "1" records the recharge as paid without any channel call: 10 + 50 = 60.
        assertThat(balance(memberCode)).isEqualTo(60.0);
        // The notice names both the bound openid and the member's card number.
        assertThat(received("wechat.template").toJSONString()).contains("openid-" + memberPhone).contains("CARD" + memberPhone);
        dto.put("type", "0");
        dto.put("authCode", "134567890123456789");
        dto.put("rechargeMoney", "40");
        // Type "0" collects the 40 by scan before crediting: 60 + 40 = 100.
        assertThat(post("/merchantOrder/memberRecharge", dto, h).getString("message")).isEqualTo("充值成功");
        assertThat(balance(memberCode)).isEqualTo(100.0);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_member_order WHERE memberCode = ? AND orderType = '1'"
                + " AND orderStatus = '1'", Integer.class, memberCode)).isEqualTo(2);
        dto.put("phone", "10000000000");
        // A phone that matches no member of this merchant is refused.
        assertThat(post("/merchantOrder/memberRecharge", dto, h).getString("message")).isEqualTo("会员信息有误！");
        // a scan recharge above the payer's password-free limit waits for the password; the order query finds it paying
        dto.put("phone", memberPhone);
        dto.put("rechargeMoney", "1500");
        // 1500 is above the payer's password-free limit, so the order stays waiting (orderStatus
        // 2) and nothing is credited yet.
        assertThat(post("/merchantOrder/memberRecharge", dto, h).getString("message")).isEqualTo("等待支付中...");
        String waiting = jdbc.queryForObject("SELECT orderNumber FROM tb_pluss_member_order WHERE memberCode = ? AND orderStatus = '2'",
                String.class, memberCode);
        get("/merchantOrder/tradeQuery/" + waiting, h);
        // Querying an order still waiting for the password credits nothing.
        assertThat(balance(memberCode)).isEqualTo(100.0);
        JSONObject poll = new JSONObject();
        poll.put("orderNumber", waiting);
        poll.put("memberCode", memberCode);
        poll.put("aisle", "2");
        poll.put("orderFee", "1500");
        // the payer enters the password; the order query confirms it, then the app's poll: one credit, one recharge record
        new RestTemplate().getForObject(URI.create(STUB + "/sxf/pay/" + jdbc.queryForObject(
                "SELECT transNo FROM tb_pluss_merchant_order WHERE orderNumber = ?", String.class, waiting)), String.class);
        get("/merchantOrder/tradeQuery/" + waiting, h);
        // The order query confirms the payment and the poll records it: balance 100 + 1500 = 1600
        // and one recharge row, with no double credit from the two steps.
        post("/merchantOrder/memberRechargeQuery", poll, h);
        assertThat(balance(memberCode)).isEqualTo(1600.0);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_merchant_menber_recharge WHERE orderNumber = ?", Integer.class, waiting))
                .isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT orderStatus FROM tb_pluss_member_order WHERE orderNumber = ?", String.class, waiting))
                .isEqualTo("1");
        // a paid scan order recorded by the poll credits what was paid and the activity's bonus, not the amounts the poll names;
        // a tier without an amount is passed over
        jdbc.update("INSERT INTO tb_pluss_activity_recharge (merchantCode, storeId, rechargeMoney, giveMoney, timeType) VALUES (?, ?, 10, 2, 0),"
                + " (?, ?, NULL, 3, 0)", "M" + phone, "S" + phone, "M" + phone, "S" + phone);
        // A plain scanned payment of 12.5 is then named to the poll as a recharge, with orderFee
        // 9000 and giveMoney 500 in the request.
        String scanned = scanPay(h, "134567890123456789", 12.5).getJSONObject("data").getString("orderNumber");
        poll.put("orderNumber", scanned);
        poll.put("aisle", "0");
        poll.put("orderFee", "9000");
        poll.put("giveMoney", "500");
        // The poll credits the paid 12.5 and the bonus 2 from the tier with amount 10; the 9000
        // and 500 in the request are ignored, and the NULL-amount tier's 3 is never added.
        post("/merchantOrder/memberRechargeQuery", poll, h);
        // 1600 + 12.5 = 1612.5 recharge and 0 + 2 = 2 given; the four decimals are how the columns
        // come back.
        assertThat(jdbc.queryForMap("SELECT usableRechargeFee, usableGiveFee FROM tb_pluss_merchant_menber WHERE memberCode = ?", memberCode).toString())
                .isEqualTo("{usableRechargeFee=1612.5000, usableGiveFee=2.0000}");
        // polling the recorded order again succeeds and records nothing more
        assertThat(post("/merchantOrder/memberRechargeQuery", poll, h).getIntValue("code")).isEqualTo(200);
        // The repeated poll leaves a single member order for the scanned number and the balance
        // unchanged.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_member_order WHERE orderNumber = ?", Integer.class, scanned)).isEqualTo(1);
        assertThat(balance(memberCode)).isEqualTo(1612.5);
    }

    /**
     * Covers the bill pages, the member bill figures, a mailed bill request with its rate limit,
     * and that another merchant can't read these rows.
     */
    @Test
    void billsAndABillRequestByMail() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        Long userId = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
        // One statistics row for today is enough for the bill page to return one record.
        jdbc.update("INSERT INTO tb_pluss_merchant_bill_statistics (userId, type, startDate, endDate, amount, count)"
                + " VALUES (?, 1, CURDATE(), CURDATE(), 12.5, 1)", userId);
        JSONObject page = get("/bill/page?current=1&size=10&userId=" + userId, h);
        assertThat(page.getJSONObject("data").getJSONArray("records")).as(page.toJSONString()).hasSize(1);
        assertThat(get("/bill/member/history/page?current=1&size=10", h).getIntValue("code")).isEqualTo(200);
        jdbc.update("INSERT INTO tb_pluss_member_order (orderNumber, memberCode, merchantCode, orderFee, orderType, orderStatus, createDt)"
                + " VALUES (?, 'VIP1', ?, '7.5', '0', '1', NOW())", "XF700" + phone, "M" + phone);
        JSONObject current = get("/bill/member/current?type=1", h);
        // The member order inserted just above has type '0' and status '1', and its 7.5 is what
        // comes back as consumeAmount.
        assertThat(current.getJSONObject("data").getBigDecimal("consumeAmount")).as(current.toJSONString()).isEqualByComparingTo("7.5");
        JSONObject req = new JSONObject();
        req.put("userId", userId);
        req.put("startTime", System.currentTimeMillis() - 86_400_000L);
        req.put("endTime", System.currentTimeMillis());
        req.put("email", phone + "@mail.example");
        JSONObject sent = post("/bill/reqSendBill", req, h);
        assertThat(sent.getIntValue("code")).as(sent.toJSONString()).isEqualTo(200);
        // the request is recorded for the bill mailing, which builds the workbook and mails it
        JSONObject records = get("/bill/sendBillRecord/page?userId=" + userId, h);
        assertThat(records.getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("email"))
                .isEqualTo(phone + "@mail.example");
        // The same request again within a minute is refused by the rate limit.
        assertThat(post("/bill/reqSendBill", req, h).getString("message")).isEqualTo("操作过于频繁, 请于一分钟后再操作");
        req.remove("email");
        // The missing email is reported even within the minute, so the email check comes before
        // the rate limit.
        assertThat(post("/bill/reqSendBill", req, h).getString("message")).isEqualTo("缺少目标邮箱");
        // another merchant asking for this merchant's bills or mailings gets only its own (none)
        HttpHeaders other = merchant(newPhone(), 1);
        // Passing the first merchant's userId doesn't help: the pages filter by the caller and
        // come back empty.
        assertThat(get("/bill/page?current=1&size=10&userId=" + userId, other).getJSONObject("data").getJSONArray("records")).isEmpty();
        assertThat(get("/bill/sendBillRecord/page?userId=" + userId, other).getJSONObject("data").getJSONArray("records")).isEmpty();
    }

    /**
     * Reads the merchant's settlement rows, then adds, fetches, lists, deletes and pages them
     * through the makeMoney endpoints.
     */
    @Test
    void settlementRecordsOfTheMerchant() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        jdbc.update("INSERT INTO tb_pluss_make_money (billId, createTime, merchantId, planAmount, suspendAmount, realAmount, state)"
                + " VALUES (?, '2026-01-02 03:04:05', ?, 10000, 0, 9950, '1')", "B" + phone, "C" + phone);
        JSONObject bills = get("/queryBills?current=1&size=10", h);
        // The row holds 9950 and the reply shows 99.5, so queryBills divides by 100.
        assertThat(bills.toJSONString()).contains("\"realAmount\":99.5");
        JSONObject row = new JSONObject();
        row.put("billId", "B2" + phone);
        row.put("merchantId", "C" + phone);
        row.put("realAmount", 1);
        assertThat(post("/makeMoney/save", row, h).getIntValue("code")).isEqualTo(200);
        JSONObject one = get("/makeMoney/one?billId=B2" + phone, h);
        assertThat(one.getJSONObject("data").getString("merchantId")).as(one.toJSONString()).isEqualTo("C" + phone);
        // Two rows: the inserted one and the one saved through the endpoint.
        assertThat(get("/makeMoney/list?merchantId=C" + phone, h).getJSONArray("data")).hasSize(2);
        assertThat(call(HttpMethod.DELETE, "/makeMoney/del/" + one.getJSONObject("data").getString("id"), null, h).getIntValue("code"))
                .isEqualTo(200);
        // After deleting the saved row, one is left for this merchantId.
        assertThat(get("/makeMoney/page?merchantId=C" + phone, h).getJSONObject("data").getIntValue("total")).isEqualTo(1);
        // an account that is no merchant yet
        assertThat(get("/queryBills", newUser(newPhone())).getString("message")).isEqualTo("请先进行商户认证");
    }

    /**
     * Plain create, update, list and delete of one order row, each checked in the database as well
     * as by the reply code.
     */
    @Test
    void merchantOrderRowsCanBeAddedChangedListedAndRemoved() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        String orderNumber = "CRUD" + System.nanoTime();
        JSONObject order = new JSONObject();
        order.put("orderNumber", orderNumber);
        order.put("merchantCode", "M" + phone);
        order.put("consumeFee", 8.8);
        order.put("status", "5");
        // The id isn't returned by the create, so it is read back by order number.
        assertThat(post("/merchantOrder", order, h).getIntValue("code")).isEqualTo(200);
        Long id = jdbc.queryForObject("SELECT id FROM tb_pluss_merchant_order WHERE orderNumber = ?", Long.class, orderNumber);
        order.put("id", id);
        order.put("status", "1");
        // The PUT needs the id set above; the status moves from 5 to 1.
        assertThat(call(HttpMethod.PUT, "/merchantOrder", order, h).getIntValue("code")).isEqualTo(200);
        assertThat(orderStatus(orderNumber)).isEqualTo("1");
        JSONObject list = get("/merchantOrder?page=1&size=5", h);
        assertThat(list.getIntValue("code")).as(list.toJSONString()).isEqualTo(200);
        assertThat(list.getJSONObject("data").getJSONArray("records")).isNotEmpty();
        assertThat(call(HttpMethod.DELETE, "/merchantOrder/" + id, null, h).getIntValue("code")).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_merchant_order WHERE id = ?", Integer.class, id)).isZero();
    }

    /**
     * Two payments, 30 by the merchant and 10 by a staff member, are both counted in each figure:
     * count 2 and total 40.
     */
    @Test
    void ownOrdersListsDetailAndFigures() {
        String phone = newPhone();
        HttpHeaders h = merchant(phone, 1);
        String orderNumber = scanPay(h, "134567890123456789", 30).getJSONObject("data").getString("orderNumber");
        // the second payment is taken by a staff member of the shop
        String staffPhone = newPhone();
        JSONObject staff = new JSONObject();
        staff.put("merchantCode", "M" + phone);
        staff.put("storeId", "S" + phone);
        staff.put("loginName", staffPhone);
        staff.put("userName", "店员" + staffPhone);
        staff.put("phone", staffPhone);
        staff.put("password", "pw654321");
        // The staff account is saved under the merchant and store, then logs in with the password
        // given here.
        assertThat(post("/userApp/saveStaffInfo", staff, h).getIntValue("code")).isEqualTo(200);
        HttpHeaders staffHeaders = login(staffPhone, "pw654321");
        // The staff member pays on behalf of the same merchant, so the header names M+phone.
        staffHeaders.set("merchantCode", "M" + phone);
        scanPay(staffHeaders, "284567890123456789", 10);
        JSONObject detail = get("/merchantOrder/" + orderNumber, h);
        assertThat(detail.getJSONObject("data").getString("orderNumber")).as(detail.toJSONString()).isEqualTo(orderNumber);
        JSONObject range = new JSONObject();
        range.put("startTime", System.currentTimeMillis() - 86_400_000L);
        range.put("endTime", System.currentTimeMillis());
        JSONObject census = post("/merchantOrder/queryMerchantOrderCensusData", range, h);
        // orderCount 2 includes the staff payment, so the figures cover the merchant, not only the
        // logged-in user.
        assertThat(census.getJSONObject("data").getString("orderCount")).as(census.toJSONString()).isEqualTo("2");
        JSONObject byDay = post("/merchantOrder/queryMerchantOrderListGroupByDay", range, h);
        assertThat(byDay.getJSONObject("data").getJSONObject("pager").getIntValue("total")).as(byDay.toJSONString()).isEqualTo(2);
        JSONObject bills = post("/merchantOrder/queryMerchantOrderList", range, h);
        assertThat(bills.getJSONObject("data").getIntValue("orderCount")).as(bills.toJSONString()).isEqualTo(2);
        JSONObject user = new JSONObject();
        user.put("userId", jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone));
        JSONObject home = post("/merchantOrder/queryHomePageData", user, h);
        assertThat(home.getIntValue("code")).as(home.toJSONString()).isEqualTo(200);
        JSONObject check = post("/merchantOrder/queryCheckOrderData", range, h);
        assertThat(check.getJSONObject("data").getIntValue("orderNum")).as(check.toJSONString()).isEqualTo(2);
        // 30 + 10 = 40, compared as a number so the scale of the reply doesn't matter.
        assertThat(check.getJSONObject("data").getBigDecimal("totalConsumFee")).isEqualByComparingTo("40");
        JSONObject plugin = get("/merchantOrder/plugin/order/page?page=1&size=5", h);
        assertThat(plugin.getJSONObject("data").getJSONArray("records")).as(plugin.toJSONString()).isEmpty();
        JSONArray coupons = get("/merchantOrder/couponList/" + orderNumber, h).getJSONArray("data");
        assertThat(coupons).isEmpty();
        range.put("merchantCode", "M" + phone);
        JSONObject fee = post("/merchantOrder/queryMerchantOrderFee", range, h);
        assertThat(fee.getJSONObject("data").getJSONObject("pager").getIntValue("total")).as(fee.toJSONString()).isEqualTo(2);
        // what the request must name is refused when missing
        range.remove("merchantCode");
        // The same range without merchantCode is refused, as is the home page request without
        // userId.
        assertThat(post("/merchantOrder/queryMerchantOrderFee", range, h).getString("message")).isEqualTo("没有商家编码");
        assertThat(post("/merchantOrder/queryHomePageData", new JSONObject(), h).getString("message")).isEqualTo("无用户id");
    }

    /** Signed as the SXF stand-in signs, with the channel's test key. */
    private static String channelSign(String content) throws Exception {
        // The key file is read on every call from a path relative to the working directory, so
        // tests must run from the project root.
        Properties keys = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/server/stub-keys.properties")) {
            keys.load(in);
        }
        // SHA1withRSA over the UTF-8 bytes, with the private key given as Base64 PKCS#8; the
        // result is Base64 text.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("channel.private")))));
        s.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    /**
     * A channel 1 notify is first rejected with a signature over other content, then accepted when
     * signed over its own sign content; a YS notify then shows how enterFee is derived.
     */
    @Test
    void channelPayNotifyMarksTheOrderPaid() throws Exception {
        String phone = newPhone();
        merchant(phone, 1);
        String orderNumber = pendingOrder(phone, "SXF_W_", "2", "sxfPay1");
        Map<String, String> notify = new HashMap<>();
        notify.put("ordNo", orderNumber);
        notify.put("uuid", "U" + orderNumber);
        notify.put("bizCode", "0000");
        notify.put("payTime", "20261217010203");
        notify.put("transactionId", "T" + orderNumber);
        notify.put("buyerId", "buyer");
        // A copy, so adding the bad sign doesn't touch the map that is signed correctly below.
        Map<String, String> forged = new HashMap<>(notify);
        forged.put("sign", channelSign("other"));
        // The bad signature is refused and the order keeps status 5.
        assertThat(JSON.toJSONString(sxfPayService.payNotifyCallBack(forged))).contains("\"code\":\"fail\"");
        assertThat(orderStatus(orderNumber)).isEqualTo("5");
        // The sign is computed before it is put in the map, over the fields already present.
        notify.put("sign", channelSign(SignUtils.getSignContent(notify)));
        assertThat(JSON.toJSONString(sxfPayService.payNotifyCallBack(notify))).contains("\"code\":\"success\"");
        assertThat(payCallbackMessage(orderNumber)).as("payCallback message").isNotNull();
        assertThat(jdbc.queryForMap("SELECT status, transNo FROM tb_pluss_merchant_order WHERE orderNumber = ?", orderNumber).toString())
                .isEqualTo("{status=1, transNo=U" + orderNumber + "}");

        // the YS notify of a D1 order: the amount that reaches the merchant is the total less the channel fee
        String ysPhone = newPhone();
        // Channel 4 gives this merchant's order the aisle used by the YS notify path.
        merchant(ysPhone, 4);
        String ysOrder = pendingOrder(ysPhone, "YS_W_", "4", "wechatPay");
        Map<String, String> ys = new HashMap<>();
        ys.put("out_trade_no", ysOrder);
        ys.put("trade_no", "YT" + ysOrder);
        ys.put("notify_type", "directpay.status.sync");
        ys.put("notify_time", "2026-12-17 01:02:03");
        ys.put("trade_status", "TRADE_SUCCESS");
        ys.put("total_amount", "12.50");
        ys.put("payee_fee", "0.10");
        ys.put("channel_recv_sn", "4200" + ysOrder);
        // The map is copied into a JSONObject and signed with the YS-specific content rule before
        // sign is added.
        ys.put("sign", channelSign(SignUtils.getYSSignContent(new JSONObject(new HashMap<>(ys)))));
        assertThat(ysPayOldService.payNotifyCallBack(ys)).isEqualTo("success");
        assertThat(payCallbackMessage(ysOrder)).as("payCallback message").isNotNull();
        // enterFee becomes 12.50 total less 0.10 fee = 12.40, replacing the 12.45 pendingOrder
        // wrote.
        assertThat(jdbc.queryForMap("SELECT status, enterFee FROM tb_pluss_merchant_order WHERE orderNumber = ?", ysOrder).toString())
                .isEqualTo("{status=1, enterFee=12.4000}");
    }
}
