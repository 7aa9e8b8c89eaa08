/*
 * Integration tests that drive the device shop over HTTP through helpers inherited from
 * JobTestSupport, checking the JSON replies and also the database directly through jdbc. Before
 * each test, goods() seeds goods under a fresh code so its rows stay apart from other tests.
 * address(), cart() and orderLine() then seed rows owned by a user, which the endpoints read. The
 * flows run from cart to postage quote to order and pay link, from order line to refund and return
 * number, and through the older purchase from app payment to refund, update and delete. Refusal
 * tests check each error message and confirm by SQL that another user's rows are left as they
 * were.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

/** The device shop, its cart, orders, after-sales and the older device purchase. */
class DeviceShopJobsTest extends JobTestSupport {

    /**
     * Goods code made fresh per test by goods(); the helpers and queries below scope their rows
     * with it.
     */
    private String code;

    /** A goods on sale with two types: A at 12 shipped by weight, B at 9 shipped free; 10 each from five up. */
    @BeforeEach
    void goods() {
        code = "T" + newPhone();
        // The goods row that the listing and detail endpoints return; its name 测试设备 is what
        // deviceDetail is checked against.
        jdbc.update("INSERT INTO tb_pluss_device_goods (code, codeName, name, sort, status) VALUES (?, ?, ?, 1, 1)",
                code, "测试机" + code, "测试设备");
        // Both types share the code and differ in groupNo, price and seq; the listing test expects
        // both under typeList.
        jdbc.update("INSERT INTO tb_pluss_device_detail (code, groupNo, type, typeDesc, unitPrice, weight, seq, status)"
                + " VALUES (?, ?, 'A', '标准', 12, 1, 1, 1), (?, ?, 'B', '简版', 9, 1, 2, 1)",
                code, code + "A", code, code + "B");
        // Applies to both types: from 5 pieces each one costs 10 instead of 12 or 9, which the
        // order test's total of 108 depends on.
        jdbc.update("UPDATE tb_pluss_device_detail SET wholesaleMinNum = 5, wholesalePrice = 10 WHERE code = ?", code);
        // Spec rows carry the shipping rule per type; the postage quote of 12 in the order test
        // counts only A's weight, because B's '00' row ships free.
        jdbc.update("INSERT INTO tb_pluss_device_spec (code, spec, weight, postageFlag) VALUES (?, 'A', 1, '01'), (?, 'B', 1, '00')",
                code, code);
    }

    /** A delivery address of the user in an area whose postage is 8 for the first kilo and 2 for each next one. */
    private long address(long uid) {
        // A fresh area code per call, so each user's postage config is the only one for that code.
        String area = "9" + newPhone();
        jdbc.update("INSERT INTO tb_pluss_postage_config (areaCode, status, firstWeight, nextWeight) VALUES (?, '1', 8, 2)", area);
        // The address's areaCode starts with the configured code and adds two more parts; the
        // postage of 12 and 8 in the order tests depends on this address reaching the config.
        jdbc.update("INSERT INTO tb_pluss_user_address (userId, name, phone, areaCode, areaName, address) VALUES (?, '张三', '13800000000', ?, '某地', '一号')",
                uid, area + "-1-2");
        // MAX(id) yields a single id even when the user holds several addresses.
        return jdbc.queryForObject("SELECT MAX(id) FROM tb_pluss_user_address WHERE userId = ?", Long.class, uid);
    }

    /** Puts num goods of a type in the user's cart and returns the cart row's id. */
    private long cart(HttpHeaders h, long uid, String type, int num) {
        JSONObject item = new JSONObject();
        item.put("userId", uid);
        item.put("code", code);
        item.put("type", type);
        item.put("num", num);
        // The reply is not checked; if no row was stored, queryForObject below throws instead.
        post("/mercShopTrolley/addOne", item, h);
        // queryForObject needs exactly one row, so a caller must not hold two cart rows of the
        // same type; cartAddsListsUpdatesAndRemoves switches its first row to B before it adds
        // another A.
        return jdbc.queryForObject("SELECT id FROM tb_pluss_merc_shop_trolley WHERE userId = ? AND type = ?", Long.class, uid, type);
    }

    private long userId(String phone) {
        // The user row is found by the phone that newUser used as the login name.
        return jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
    }

    @Test
    void browseGoodsTagsAndPostage() {
        HttpHeaders h = newUser(newPhone());
        // size=100 together with the code filter keeps the new goods on the first page.
        JSONObject page = get("/deviceGoods/goodList?size=100&code=" + code, h);
        assertThat(page.getIntValue("code")).as(page.toJSONString()).isEqualTo(200);
        JSONObject goods = page.getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertThat(goods.getJSONArray("typeList")).hasSize(2);
        // The listing shows 9, which is B's price, not A's 12.
        assertThat(goods.getBigDecimal("unitPrice")).isEqualByComparingTo("9");

        JSONObject simple = get("/deviceGoods/goodListSimple?code=" + code, h);
        // The simple listing leaves the detail field out.
        assertThat(simple.getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("detail")).isNull();
        assertThat(get("/deviceGoods/deviceDetail/" + code, h).getJSONObject("data").getString("name")).isEqualTo("测试设备");
        assertThat(get("/deviceGoods/tagList", h).getIntValue("code")).isEqualTo(200);
        // No postage config is returned for this user.
        assertThat(get("/postageConfig/get", h).get("data")).isNull();
        assertThat(get("/userApp/postageImg", h).getJSONObject("data").getString("propertyValue")).isNotBlank();
    }

    @Test
    void goodsCrudKeepsCodeAndNameTogether() {
        HttpHeaders h = newUser(newPhone());
        // A new code made fresh by newPhone, so the first save meets no existing goods.
        String c = "N" + newPhone();
        JSONObject goods = new JSONObject();
        goods.put("code", c);
        goods.put("codeName", "新机" + c);
        goods.put("name", "新设备");
        goods.put("status", 1);
        JSONObject reply = post("/deviceGoods/save", goods, h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        // Saving goods also adds one DEVICE_TYPE dict entry whose value is the code.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_dict WHERE pId = 'DEVICE_TYPE' AND value = ?", Integer.class, c)).isEqualTo(1);
        JSONObject one = get("/deviceGoods/one?code=" + c, h).getJSONObject("data");
        // No sort was sent, and the saved goods come back with -1.
        assertThat(one.getIntValue("sort")).isEqualTo(-1);
        assertThat(get("/deviceGoods/page?code=" + c, h).getJSONObject("data").getLongValue("total")).isEqualTo(1);
        assertThat(get("/deviceGoods/list?code=" + c, h).getJSONArray("data")).hasSize(1);

        // Saving the same code and name again is refused as a duplicate.
        assertThat(post("/deviceGoods/save", goods, h).getString("message")).isEqualTo("已存在相同类型的商品数据");
        goods.put("codeName", "别名");
        // The same code with another name is refused with the name-mismatch message, so a code
        // keeps one name.
        assertThat(post("/deviceGoods/save", goods, h).getString("message")).isEqualTo("已经存在的商品编码，编码名称必须和现有名称保持一致");

        // Nothing from call is checked here; the lookup below proves the delete.
        call(org.springframework.http.HttpMethod.DELETE, "/deviceGoods/del/" + one.getLongValue("id"), null, h);
        assertThat(get("/deviceGoods/one?code=" + c, h).get("data")).isNull();
    }

    @Test
    void cartAddsListsUpdatesAndRemoves() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        long uid = userId(phone);
        JSONObject item = new JSONObject();
        item.put("userId", uid);
        item.put("code", code);
        item.put("type", "A");
        item.put("num", 3);
        assertThat(post("/mercShopTrolley/addOne", item, h).getIntValue("code")).isEqualTo(200);
        // Adding the same code and type again goes into the existing row, not a second one.
        item.put("num", 9);
        post("/mercShopTrolley/addOne", item, h);

        JSONArray list = get("/mercShopTrolley/shopTrolleyList", h).getJSONArray("data");
        assertThat(list).hasSize(1);
        JSONObject row = list.getJSONObject(0);
        // After adds of 3 and then 9, the test expects this single row to hold 10.
        assertThat(row.getLong("num")).isEqualTo(10L);
        assertThat(row.getJSONObject("currentType").getString("type")).isEqualTo("A");

        JSONObject upd = new JSONObject();
        upd.put("id", row.getLong("id"));
        upd.put("userId", uid);
        upd.put("code", code);
        upd.put("type", "B");
        upd.put("num", 2);
        // Update rewrites the row by id and switches its type to B.
        assertThat(post("/mercShopTrolley/update", upd, h).getIntValue("code")).isEqualTo(200);
        assertThat(get("/mercShopTrolley/shopTrolleyList", h).getJSONArray("data").getJSONObject(0)
                .getJSONObject("currentType").getString("type")).isEqualTo("B");
        // with two rows of the same goods the reply carries the goods types themselves, no fastjson references or nulls
        long other = cart(h, uid, "A", 1);
        // The body is read as a raw string rather than parsed, so fastjson "$ref" markers would
        // show up as text instead of being resolved.
        String raw = rest.exchange("/mercShopTrolley/shopTrolleyList", org.springframework.http.HttpMethod.GET,
                new org.springframework.http.HttpEntity<>(h), String.class).getBody();
        assertThat(raw).contains("\"typeList\"").doesNotContain("$ref").doesNotContain("null");

        // The POST form of remove takes a JSON array of row ids and removes both rows in one call.
        assertThat(post("/mercShopTrolley/remove", Arrays.asList(row.getLong("id"), other), h).getIntValue("code")).isEqualTo(200);
        assertThat(get("/mercShopTrolley/shopTrolleyList", h).getJSONArray("data")).isEmpty();
    }

    @Test
    void cartRefusesAnotherUsersCartAndUpdateWithoutId() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        JSONObject item = new JSONObject();
        // A userId that is not the caller's own, so adding for it must fail.
        item.put("userId", userId(phone) + 100000);
        item.put("code", code);
        item.put("type", "A");
        item.put("num", 1);
        JSONObject reply = post("/mercShopTrolley/addOne", item, h);
        assertThat(reply.getString("message")).as(reply.toJSONString()).isEqualTo("加入购物车失败！");
        item.remove("userId");
        // Without userId the update fails the parameter check.
        reply = post("/mercShopTrolley/update", item, h);
        assertThat(reply.getString("message")).isEqualTo("参数异常");

        // another user's cart row can be neither updated nor removed
        String otherPhone = newPhone();
        HttpHeaders other = newUser(otherPhone);
        long otherUid = userId(otherPhone);
        long row = cart(other, otherUid, "A", 2);
        item.put("id", row);
        item.put("userId", userId(phone));
        item.put("num", 5);
        // The row exists but belongs to the other user, so the update is refused.
        assertThat(post("/mercShopTrolley/update", item, h).getString("message")).isEqualTo("操作失败！");
        get("/mercShopTrolley/remove/" + row, h);
        post("/mercShopTrolley/remove", Arrays.asList(row), h);
        assertThat(jdbc.queryForObject("SELECT CONCAT(userId, '/', num) FROM tb_pluss_merc_shop_trolley WHERE id = ?", String.class, row))
                .isEqualTo(otherUid + "/2");
    }

    @Test
    void newMerchantGiftGoesOnlyToTheCartOfAPassedMerchant() {
        // Inserts the gift goods only when absent, since the code is fixed and shared across tests
        // and runs; DUAL gives the SELECT a row source.
        jdbc.update("INSERT INTO tb_pluss_device_goods (code, codeName, name, sort, status) SELECT 'MP_NEW', '新商户礼包', '新商户礼包', 1, 1"
                + " FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM tb_pluss_device_goods WHERE code = 'MP_NEW')");
        JSONObject gift = new JSONObject();
        gift.put("code", "MP_NEW");
        gift.put("type", "A");
        gift.put("num", 1);
        // a user who is no merchant is refused, and nothing is left in the cart
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        gift.put("userId", userId(phone));
        assertThat(post("/mercShopTrolley/addOne", gift, h).getString("message")).isEqualTo("非商户不允许购买新商户礼包");
        // The refusal leaves nothing in the cart.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_merc_shop_trolley WHERE userId = ?", Integer.class, userId(phone))).isZero();

        // a passed merchant takes it, although another user has bought one already
        jdbc.update("INSERT INTO tb_pluss_merc_order_detail (orderNo, userId, code, type, status, price, num) VALUES (?, ?, 'MP_NEW', 'A', '01', 0, 1)",
                "MO" + newPhone(), userId(phone));
        String merchant = newPhone();
        HttpHeaders m = newUser(merchant);
        // Together with the channel status row below, this is the merchant setup under which the
        // gift is accepted.
        merchantWithStore(merchant);
        // Channel status '3' for merchant code "M" + phone, the same code form that the older
        // purchase test uses.
        jdbc.update("INSERT INTO tb_pluss_merchant_channel_status (channel, merchantCode, status) VALUES (1, ?, '3')", "M" + merchant);
        gift.put("userId", userId(merchant));
        JSONObject reply = post("/mercShopTrolley/addOne", gift, m);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        // One gift lands in the cart even though the earlier user's order line already holds one.
        assertThat(jdbc.queryForObject("SELECT num FROM tb_pluss_merc_shop_trolley WHERE userId = ? AND code = 'MP_NEW'", Long.class,
                userId(merchant))).isEqualTo(1L);
    }

    @Test
    void orderQuotesPostageCreatesPayLinkPagesAndQueriesStatus() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        long uid = userId(phone);
        // The address is made before the cart rows so the quote below has both ids.
        long addressId = address(uid);
        long a = cart(h, uid, "A", 3);
        long b = cart(h, uid, "B", 6);
        JSONObject order = new JSONObject();
        // itemList holds cart row ids, not goods codes.
        order.put("itemList", Arrays.asList(a, b));
        order.put("addressId", addressId);
        // 3 kilos of A: 8 + 2 * 2; B ships free
        JSONObject postage = post("/mercOrderNew/getPostageInfo", order, h);
        // Traced: A weighs 3 × 1 kilo, so the first kilo costs 8 and the two more cost 2 each, 8 +
        // 4 = 12; B's 6 kilos add nothing.
        assertThat(postage.getBigDecimal("data")).as(postage.toJSONString()).isEqualByComparingTo("12");

        order.put("payType", "aliPay");
        JSONObject created = post("/mercOrderNew/create", order, h);
        assertThat(created.getIntValue("code")).as(created.toJSONString()).isEqualTo(200);
        // Traced: 3 × 12 = 36 because 3 is below the minimum of 5, 6 × 10 = 60, and 12 postage
        // gives the actualAmt of 108 checked below.
        String orderNo = created.getJSONObject("data").getString("orderNo");
        assertThat(created.getJSONObject("data").getString("payUrl")).startsWith("alipays://").contains(orderNo);
        // A at 12 each below the wholesale minimum, B at the wholesale 10, plus postage
        assertThat(jdbc.queryForObject("SELECT actualAmt FROM tb_pluss_merc_order_new WHERE orderNo = ?", java.math.BigDecimal.class, orderNo))
                .isEqualByComparingTo("108");

        JSONObject page = get("/mercOrderNew/page", h).getJSONObject("data");
        // The page lists the order with its two lines, A and B, under detailList.
        assertThat(page.getJSONArray("records").getJSONObject(0).getJSONArray("detailList")).hasSize(2);
        // the payer has not opened the pay link, so YS, asked for the order's state, knows no such order yet
        JSONObject status = get("/mercOrderNew/getOrderStatusInfo?orderNo=" + orderNo, h);
        assertThat(status.getString("message")).as(status.toJSONString()).isEqualTo("查询失败：失败原因:Business Failed");
        // received returns what the stub recorded for ys.query; the order number in it shows the
        // status query went upstream.
        assertThat(received("ys.query").toJSONString()).contains(orderNo);
    }

    @Test
    void orderOnTheAlipayChannelPaysByAppOnly() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        long uid = userId(phone);
        JSONObject order = new JSONObject();
        order.put("itemList", Arrays.asList(cart(h, uid, "A", 1)));
        order.put("addressId", address(uid));
        order.put("payType", "wechatPay");
        // With this setting the order is made on the Alipay channel; the finally block removes the
        // row so later tests see no such setting.
        jdbc.update("INSERT INTO tb_pluss_systemconfig (propertyKey, propertyValue) VALUES ('payment_channel_type', '1')");
        try {
            // On this channel wechatPay is refused with the message below.
            assertThat(post("/mercOrderNew/create", order, h).getString("message")).isEqualTo("暂不支持微信支付，请使用支付宝支付");
            order.put("payType", "aliPay");
            JSONObject created = post("/mercOrderNew/create", order, h);
            assertThat(created.getIntValue("code")).as(created.toJSONString()).isEqualTo(200);
            // Type "3" comes with an app order string in aliCode.
            assertThat(created.getJSONObject("data").getString("type")).isEqualTo("3");
            // aliCode is URL-encoded, so it is decoded before its JSON fields are matched.
            String aliCode = java.net.URLDecoder.decode(created.getJSONObject("data").getString("aliCode"), java.nio.charset.StandardCharsets.UTF_8);
            // one A at 12 plus 8 postage, in yuan with two decimals
            assertThat(aliCode).contains(created.getJSONObject("data").getString("orderNo")).contains("\"total_amount\":\"20.00\"")
                    .contains("app_id=2021000000000001");
            // On this channel the status is not queried upstream; the reply says to confirm it
            // oneself.
            assertThat(get("/mercOrderNew/getOrderStatusInfo?orderNo=" + created.getJSONObject("data").getString("orderNo"), h)
                    .getString("message")).isEqualTo("官方通道订单状态，自行确认");
        } finally {
            jdbc.update("DELETE FROM tb_pluss_systemconfig WHERE propertyKey = 'payment_channel_type'");
        }
    }

    @Test
    void orderRefusesEmptyCartAndMissingAddress() {
        HttpHeaders h = newUser(newPhone());
        JSONObject order = new JSONObject();
        // Item ids are present, but there is no addressId.
        order.put("itemList", Arrays.asList(1L));
        // So the address check is the one that fails here.
        assertThat(post("/mercOrderNew/getPostageInfo", order, h).getString("message")).isEqualTo("请先选择地址");
        order.remove("itemList");
        // With neither items nor address the goods message comes back, so items are checked before
        // the address.
        assertThat(post("/mercOrderNew/getPostageInfo", order, h).getString("message")).isEqualTo("缺少商品信息");
        // Without orderNo the status query is refused.
        assertThat(get("/mercOrderNew/getOrderStatusInfo", h).getString("message")).isEqualTo("订单号为空，查询失败");
    }

    /** A paid shop order line of the user: 2 at 12 with postage 8, sent with an express number. */
    private long orderLine(long uid, String status, String expressNo) {
        // A separate order number per line lets the lookup below return exactly one row.
        String orderNo = "MO" + newPhone();
        // The order header has status 01 and channel 4; the caller sets the line's own status.
        jdbc.update("INSERT INTO tb_pluss_merc_order_new (orderNo, userId, status, channel) VALUES (?, ?, '01', 4)", orderNo, uid);
        // Price 12, num 2 and postage 8 give 24 of goods and 8 of postage, the amounts the refund
        // test traces.
        jdbc.update("INSERT INTO tb_pluss_merc_order_detail (orderNo, userId, code, type, status, price, num, postage, expressNo)"
                + " VALUES (?, ?, ?, 'A', ?, 12, 2, 8, ?)", orderNo, uid, code, status, expressNo);
        return jdbc.queryForObject("SELECT id FROM tb_pluss_merc_order_detail WHERE orderNo = ?", Long.class, orderNo);
    }

    @Test
    void afterSalesReceivesShowsLogisticsRefundsAndDeletes() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        String expressNo = "YT" + newPhone();
        // Express rows are matched by expressNo; the orderNo 'x' is not what ties them to the
        // line.
        jdbc.update("INSERT INTO tb_pluss_merc_order_express (orderNo, expressNo, type, status) VALUES ('x', ?, '01', 'GOT')", expressNo);
        // The express detail supplies the logisticProvider that the express endpoint returns.
        jdbc.update("INSERT INTO tb_pluss_merc_order_express_detail (expressNo, logisticProvider, remark) VALUES (?, 'YTO', '已揽收')", expressNo);
        // The line is in status 05 and carries the express number of the GOT express row.
        long id = orderLine(userId(phone), "05", expressNo);

        JSONObject express = get("/mercOrderDetail/express/" + id, h);
        assertThat(express.getString("message")).as(express.toJSONString()).isEqualTo("获取成功");
        assertThat(express.getJSONObject("data").getString("logisticProvider")).isEqualTo("YTO");
        assertThat(get("/mercOrderDetail/getRefundAddress", h).getJSONObject("data").getString("name")).isNotBlank();

        // Once collected by the courier the postage is not refunded: at most 2 * 12
        JSONObject refund = new JSONObject();
        refund.put("id", id);
        // Traced: 30 is below 24 + 8 = 32 but above 2 × 12 = 24, so the refusal shows that postage
        // is left out of the cap.
        refund.put("refundAmt", 30);
        refund.put("refundReason", "不想要了");
        refund.put("picList", Arrays.asList("http://127.0.0.1/p.jpg"));
        assertThat(post("/mercOrderDetail/refund", refund, h).getString("message")).isEqualTo("退款金额超出商品金额");
        refund.put("refundAmt", 24);
        // Exactly 24 is accepted.
        assertThat(post("/mercOrderDetail/refund", refund, h).getIntValue("code")).isEqualTo(200);
        JSONObject line = get("/mercOrderDetail/get/" + id, h).getJSONObject("data");
        // The refund request moves the line to 02 and stores the amount asked for.
        assertThat(line.getString("status")).isEqualTo("02");
        assertThat(line.getBigDecimal("refundAmt")).isEqualByComparingTo("24");

        JSONObject no = new JSONObject();
        no.put("id", id);
        no.put("refundExpressNo", "SF" + expressNo);
        // Sending the return express number moves the line on to 13 and stores the number.
        assertThat(post("/mercOrderDetail/refundExpressNo", no, h).getIntValue("code")).isEqualTo(200);
        JSONObject returned = get("/mercOrderDetail/get/" + id, h).getJSONObject("data");
        assertThat(returned.getString("status")).isEqualTo("13");
        assertThat(returned.getString("refundExpressNo")).isEqualTo("SF" + expressNo);

        // A second line without an express number, used for the receive and delete path.
        long other = orderLine(userId(phone), "05", null);
        assertThat(get("/mercOrderDetail/receiving/" + other, h).getIntValue("code")).isEqualTo(200);
        // Receiving moves the line from 05 to 06.
        assertThat(get("/mercOrderDetail/get/" + other, h).getJSONObject("data").getString("status")).isEqualTo("06");
        // ids[] passes the ids as an array parameter; after the delete the line is no longer
        // returned.
        assertThat(get("/mercOrderDetail/delete?ids[]=" + other, h).getIntValue("code")).isEqualTo(200);
        assertThat(get("/mercOrderDetail/get/" + other, h).get("data")).isNull();
    }

    @Test
    void afterSalesRefusesUnpaidLineMissingPicturesAndUnknownLine() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        // A line in status 00, which the refund rule below does not accept.
        long id = orderLine(userId(phone), "00", null);
        JSONObject refund = new JSONObject();
        refund.put("id", id);
        refund.put("refundAmt", 1);
        refund.put("refundReason", "不想要了");
        // Pictures are checked before status, since this line fails both checks.
        assertThat(post("/mercOrderDetail/refund", refund, h).getString("message")).isEqualTo("请先上传图片");
        refund.put("picList", Arrays.asList("http://127.0.0.1/p.jpg"));
        assertThat(post("/mercOrderDetail/refund", refund, h).getString("message")).isEqualTo("只有“已支付”或“待收货”的订单才能发起退款申请！");
        // Id 0 matches no line.
        assertThat(get("/mercOrderDetail/receiving/0", h).getString("message")).isEqualTo("订单数据异常");

        // another user's paid line can be neither read, received, refunded, given a return number nor deleted
        String otherPhone = newPhone();
        newUser(otherPhone);
        // The other user's line is in 01, a status whose owner could ask for a refund.
        long others = orderLine(userId(otherPhone), "01", null);
        assertThat(get("/mercOrderDetail/get/" + others, h).getString("message")).isEqualTo("订单数据异常");
        assertThat(get("/mercOrderDetail/receiving/" + others, h).getString("message")).isEqualTo("订单数据异常");
        refund.put("id", others);
        assertThat(post("/mercOrderDetail/refund", refund, h).getString("message")).isEqualTo("订单数据异常");
        JSONObject no = new JSONObject();
        no.put("id", others);
        no.put("refundExpressNo", "SF" + otherPhone);
        assertThat(post("/mercOrderDetail/refundExpressNo", no, h).getString("message")).isEqualTo("订单数据异常");
        get("/mercOrderDetail/delete?ids[]=" + others, h);
        assertThat(jdbc.queryForObject("SELECT status FROM tb_pluss_merc_order_detail WHERE id = ?", String.class, others)).isEqualTo("01");
    }

    /**
     * Builds the older purchase request; orderAmount is a fixed 99.5, and linkPhone is what the
     * tests later use to find the stored order.
     */
    private JSONObject purchase(String payCode, String linkPhone, int quantity) {
        JSONObject buy = new JSONObject();
        buy.put("code", code);
        buy.put("type", "A");
        buy.put("quantity", quantity);
        buy.put("orderAmount", 99.5);
        buy.put("payCode", payCode);
        buy.put("linkName", "李四");
        buy.put("linkPhone", linkPhone);
        buy.put("address", "一号");
        return buy;
    }

    @Test
    void olderPurchasePaysByAppRefundsAndIsShown() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        String mc = "M" + phone;
        // Links merchant code "M" + phone to the user, and the purchase copies that code onto the
        // stored order.
        jdbc.update("INSERT INTO tb_pluss_merchant_base_info (merchantCode, merchantName, userId) VALUES (?, '设备商户', ?)", mc, userId(phone));

        JSONObject reply = post("/deviceMerchantBuy/buyDevice", purchase("aliPay", phone, 2), h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        // For aliPay the reply holds the signed order string in aliCode.
        assertThat(reply.getJSONObject("data").getString("aliCode")).contains("out_trade_no");
        // the payer's Alipay app submits the signed order string
        new RestTemplate().getForObject(URI.create(STUB + "/alipay/gateway.do?" + reply.getJSONObject("data").getString("aliCode")), String.class);
        String orderNo = jdbc.queryForObject("SELECT orderNo FROM tb_pluss_device_merchant_buy WHERE linkPhone = ?", String.class, phone);
        // A quantity of 2 gives two detail rows.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_pluss_device_merchant_buy_detail WHERE orderNo = ?", Integer.class, orderNo)).isEqualTo(2);
        assertThat(jdbc.queryForObject("SELECT merchantCode FROM tb_pluss_device_merchant_buy WHERE orderNo = ?", String.class, orderNo)).isEqualTo(mc);

        // A different linkPhone keeps the linkPhone lookup above to one row, since queryForObject
        // throws on two.
        reply = post("/deviceMerchantBuy/v2/buyDevice", purchase("wechatPay", phone + "1", 1), h);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);

        // Setting status 1 by SQL makes the show page list just this order.
        jdbc.update("UPDATE tb_pluss_device_merchant_buy SET status = '1' WHERE orderNo = ?", orderNo);
        JSONObject shown = get("/deviceMerchantBuy/deviceOrderShow", h).getJSONObject("data");
        assertThat(shown.getLongValue("total")).isEqualTo(1);
        assertThat(shown.getJSONArray("records").getJSONObject(0).getIntValue("quantity")).isEqualTo(2);

        org.springframework.http.HttpHeaders f = new org.springframework.http.HttpHeaders();
        // A copy of the user's headers, so setting the form content type leaves h unchanged.
        f.putAll(h);
        f.setContentType(org.springframework.http.MediaType.APPLICATION_FORM_URLENCODED);
        // The refund takes orderNo as a form field rather than as JSON.
        reply = post("/deviceMerchantBuy/deviceRefund", "orderNo=" + orderNo, f);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        // The refund sets the order's status to 2.
        assertThat(jdbc.queryForObject("SELECT status FROM tb_pluss_device_merchant_buy WHERE orderNo = ?", String.class, orderNo)).isEqualTo("2");
        // The stub recorded an Alipay refund request that names this order; the app_id checked
        // here differs from the one the Alipay channel test expects.
        assertThat(received("alipay.trade.refund")).anySatisfy(r -> {
            JSONObject sent = ((JSONObject) r).getJSONObject("data");
            assertThat(sent.getJSONObject("biz_content").getString("out_trade_no")).isEqualTo(orderNo);
            assertThat(sent.getJSONObject("params").getString("app_id")).isEqualTo("2021000000000002");
        });

        long id = jdbc.queryForObject("SELECT id FROM tb_pluss_device_merchant_buy WHERE orderNo = ?", Long.class, orderNo);
        assertThat(get("/deviceMerchantBuy/" + id, h).getJSONObject("data").getString("orderNo")).isEqualTo(orderNo);
        JSONObject upd = new JSONObject();
        upd.put("id", id);
        upd.put("expressNo", "YT" + phone);
        // PUT updates the order by id; the read below shows the new express number.
        call(org.springframework.http.HttpMethod.PUT, "/deviceMerchantBuy", upd, h);
        assertThat(get("/deviceMerchantBuy/" + id, h).getJSONObject("data").getString("expressNo")).isEqualTo("YT" + phone);
        // The plain list with size 5 reports a positive total.
        assertThat(get("/deviceMerchantBuy?size=5", h).getJSONObject("data").getLongValue("total")).isPositive();
        call(org.springframework.http.HttpMethod.DELETE, "/deviceMerchantBuy/" + id, null, h);
        assertThat(get("/deviceMerchantBuy/" + id, h).get("data")).isNull();
    }

    @Test
    void olderPurchaseRefusesUnknownPayWayMissingCodeAndNonMerchantGift() {
        String phone = newPhone();
        HttpHeaders h = newUser(phone);
        // The pay way "cash" is refused.
        assertThat(post("/deviceMerchantBuy/buyDevice", purchase("cash", phone, 1), h).getString("message")).isEqualTo("请选择正确的支付方式");
        JSONObject buy = purchase("aliPay", phone, 1);
        buy.remove("code");
        // The v2 path checks that a goods code is present.
        assertThat(post("/deviceMerchantBuy/v2/buyDevice", buy, h).getString("message")).isEqualTo("缺少设备code");
        buy.put("code", "MP_NEW");
        // The gift code is refused on this path too for a user without merchant setup, as it is in
        // the cart.
        assertThat(post("/deviceMerchantBuy/v2/buyDevice", buy, h).getString("message")).isEqualTo("非商户不允许购买新商户礼包");
    }
}
